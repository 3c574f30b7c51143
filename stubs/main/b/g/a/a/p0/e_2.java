/* Stand-in for the video player engine (not served): its clock. */
package b.g.a.a.p0;

import android.os.SystemClock;

public class e_2 {
    public static final e_2 a = new e_2();

    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
