// Stand-in for Play services' location services (shrunk name). The fused provider is replaced by
// the framework's GPS provider of the client's context; a run feeds it through Robolectric.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.q;

public class i {
    /** The location api, handed to the client builder. */
    public static final Object a = new Object();
    /** The fused location provider. */
    public static final i b = new i();

    private static LocationManager locationManager( q client ) {
        return (LocationManager) client.context.getSystemService( Context.LOCATION_SERVICE );
    }

    /** The last known location, or null. */
    public Location a( q client ) {
        return locationManager( client ).getLastKnownLocation( LocationManager.GPS_PROVIDER );
    }

    /** Delivers each new location to the listener on the main thread, at the request's interval. */
    public void a( q client, LocationRequest request, g listener ) {
        locationManager( client ).requestLocationUpdates( LocationManager.GPS_PROVIDER, request.interval, 0,
                listener::a, Looper.getMainLooper() );
    }
}
