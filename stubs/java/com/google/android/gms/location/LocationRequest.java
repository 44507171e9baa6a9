// Stand-in for Play services' location request: keeps the interval and the priority.
package com.google.android.gms.location;

public class LocationRequest {
    long interval;
    int priority;

    /** The update interval in milliseconds. */
    public LocationRequest a( long interval ) {
        this.interval = interval;
        return this;
    }

    public LocationRequest a( int priority ) {
        this.priority = priority;
        return this;
    }
}
