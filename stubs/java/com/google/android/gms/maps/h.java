// Stand-in for Play services' map-ready callback (shrunk name).
package com.google.android.gms.maps;

public interface h {
    void a( c map );
}
