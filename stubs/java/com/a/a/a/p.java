// Stand-in for the shrunk Volley factory: makes a real Volley request queue.
package com.a.a.a;

import android.content.Context;

import com.a.a.r;
import com.android.volley.toolbox.Volley;

public class p {
    public static r a( Context context ) {
        return new r( Volley.newRequestQueue( context ) );
    }
}
