// Stand-in for Play services' camera update factory (shrunk name).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b {
    public static a_2 a( LatLng target, float zoom ) {
        return new a_2( target, zoom );
    }
}
