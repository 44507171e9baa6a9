// Stand-in for the shrunk Volley response listener.
package com.a.a;

public interface v {
    /** Called on the main thread with the parsed reply. */
    void a( Object response );
}
