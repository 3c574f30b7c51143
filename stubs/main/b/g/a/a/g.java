/* Stand-in for the video player engine (not served): its renderers factory. */
package b.g.a.a;

import android.content.Context;

public class g {
    public g(Context context) {
    }
}
