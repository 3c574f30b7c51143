/* Stand-in for the video player engine (not served): its utilities. */
package b.g.a.a.p0;

import android.os.Looper;

public class a0 {
    /** The calling thread's looper, else the main one. */
    public static Looper a() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
