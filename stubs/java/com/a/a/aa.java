// Stand-in for the shrunk Volley error: wraps the real Volley error.
package com.a.a;

public class aa extends Exception {
    public aa( Throwable cause ) {
        super( cause );
    }
}
