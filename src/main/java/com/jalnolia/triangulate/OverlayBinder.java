package com.jalnolia.triangulate;

import android.os.Binder;

/**
 * Binder that gives access to the Overlay service
 */
public
class OverlayBinder extends Binder {
    /**
     * Gives clients in the same process direct access to the Overlay service.
     */
    final Overlay overlay;

    public OverlayBinder( Overlay overlay ) {
        this.overlay = overlay;
    }

    /**
     * Package-private, so only classes in this package can reach the service this way.
     */
    Overlay getOverlay() { return overlay; }
}
