// Stand-in for Play services' api client (shrunk name): connecting always succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.List;

public class q {
    public final Context context;
    private final List<s> callbacks;

    q( Context context, List<s> callbacks ) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** Connects, then tells every connection callback. */
    public void b() {
        for ( s callback : callbacks ) {
            callback.a( null );
        }
    }

    /** Disconnects: no callback is told of anything more. */
    public void c() {
        callbacks.clear();
    }
}
