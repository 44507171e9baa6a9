// Stand-in for the shrunk support library's activity helper: the framework's permission request.
package android.support.v4.app;

import android.app.Activity;

public class a {
    /** The answer comes back to the activity's onRequestPermissionsResult with requestCode. */
    public static void a( Activity activity, String[] permissions, int requestCode ) {
        activity.requestPermissions( permissions, requestCode );
    }
}
