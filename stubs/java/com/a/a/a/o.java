// Stand-in for the shrunk Volley string request: a real Volley StringRequest whose reply body
// reaches the listener as a String and whose failure reaches the error listener.
package com.a.a.a;

import com.a.a.aa;
import com.a.a.u;
import com.a.a.v;
import com.android.volley.toolbox.StringRequest;

public class o extends com.a.a.o {
    public o( int method, String url, v listener, u errorListener ) {
        super( new StringRequest( method, url, listener::a, error -> errorListener.a( new aa( error ) ) ) );
    }
}
