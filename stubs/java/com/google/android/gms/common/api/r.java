// Stand-in for Play services' client builder (shrunk name): builds a q for a context.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class r {
    private final Context context;
    private final List<s> callbacks = new ArrayList<>();

    public r( Context context ) {
        this.context = context;
    }

    /** The api to use; this stand-in serves only the location api. */
    public r a( Object api ) {
        return this;
    }

    public r a( s callback ) {
        callbacks.add( callback );
        return this;
    }

    /** This stand-in's client never fails to connect, so the listener is never called. */
    public r a( t listener ) {
        return this;
    }

    public q b() {
        return new q( context, callbacks );
    }
}
