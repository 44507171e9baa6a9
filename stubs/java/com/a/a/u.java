// Stand-in for the shrunk Volley error listener.
package com.a.a;

public interface u {
    /** Called on the main thread when the request failed. */
    void a( aa error );
}
