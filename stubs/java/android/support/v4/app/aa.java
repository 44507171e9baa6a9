// Stand-in for the shrunk support library's fragment activity: a plain framework Activity.
package android.support.v4.app;

import android.app.Activity;

public class aa extends Activity {
}
