// Stand-in for Play services' location services (shrunk name). The fused provider is replaced by
// the framework's GPS provider of the client's context; a run feeds it through Robolectric.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.q;

import java.util.HashMap;
import java.util.Map;

public class i {
    /** The location api, handed to the client builder. */
    public static final Object a = new Object();
    /** The fused location provider. */
    public static final i b = new i();

    private final Map<g, LocationListener> listeners = new HashMap<>();

    private static LocationManager locationManager( q client ) {
        return (LocationManager) client.context.getSystemService( Context.LOCATION_SERVICE );
    }

    /** The last known location, or null. */
    public Location a( q client ) {
        return locationManager( client ).getLastKnownLocation( LocationManager.GPS_PROVIDER );
    }

    /**
     * Delivers each new location to the listener on the main thread, at the request's interval. A
     * listener's new request replaces its earlier one.
     */
    public void a( q client, LocationRequest request, g listener ) {
        locationManager( client ).requestLocationUpdates( LocationManager.GPS_PROVIDER, request.interval, 0,
                listeners.computeIfAbsent( listener, each -> each::a ), Looper.getMainLooper() );
    }

    /** Stops the updates to the listener. */
    public void a( q client, g listener ) {
        LocationListener registered = listeners.remove( listener );
        if ( registered != null )
            locationManager( client ).removeUpdates( registered );
    }
}
