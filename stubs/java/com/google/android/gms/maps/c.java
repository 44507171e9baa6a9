// Stand-in for Play services' map (shrunk name). Nothing is rendered: the map keeps its camera and
// flags for a run to read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class c {
    public LatLng cameraTarget;
    public float cameraZoom;
    public boolean myLocationEnabled;
    public final Settings settings = new Settings();

    /** Moves the camera. */
    public void a( a_2 update ) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    /** Turns the my-location layer on or off. */
    public void a( boolean enabled ) {
        myLocationEnabled = enabled;
    }

    public Settings a() {
        return settings;
    }

    /** The map's controls. */
    public static class Settings {
        public boolean myLocationButtonEnabled;

        /** Shows or hides the my-location button. */
        public void a( boolean enabled ) {
            myLocationButtonEnabled = enabled;
        }
    }
}
