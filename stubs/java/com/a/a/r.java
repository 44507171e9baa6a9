// Stand-in for the shrunk Volley request queue: hands each request to the real Volley queue.
package com.a.a;

import com.android.volley.RequestQueue;

public class r {
    private final RequestQueue queue;

    public r( RequestQueue queue ) {
        this.queue = queue;
    }

    /** Adds a request to the queue, which sends it on Volley's own threads. */
    public void a( o request ) {
        queue.add( request.request );
    }
}
