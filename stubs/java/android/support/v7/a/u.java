// Stand-in for the shrunk support library's compat activity: a plain framework Activity.
package android.support.v7.a;

import android.app.Activity;

public class u extends Activity {
}
