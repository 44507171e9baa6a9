// Stand-in for the shrunk Volley request: carries the real Volley request that the queue sends.
package com.a.a;

import com.android.volley.Request;

public class o {
    final Request<?> request;

    protected o( Request<?> request ) {
        this.request = request;
    }
}
