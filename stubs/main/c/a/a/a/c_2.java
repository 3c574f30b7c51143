/* Stand-in for the crash-report kit's logger (not served): logs from INFO up. */
package c.a.a.a;

import android.util.Log;

public class c_2 {
    public int minLevel = Log.INFO;

    /** Whether messages of this level are logged. */
    public boolean a(String tag, int level) {
        return level >= minLevel;
    }
}
