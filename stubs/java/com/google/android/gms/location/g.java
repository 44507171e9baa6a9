// Stand-in for Play services' location listener (shrunk name).
package com.google.android.gms.location;

import android.location.Location;

public interface g {
    void a( Location location );
}
