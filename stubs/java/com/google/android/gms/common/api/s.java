// Stand-in for Play services' connection callbacks (shrunk name).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface s {
    /** The client is connected. */
    void a( Bundle bundle );

    /** The connection was suspended. */
    void b( int cause );
}
