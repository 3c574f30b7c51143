/* Stand-in for the video player engine (not served): its data source factory. */
package b.g.a.a.o0;

import android.content.Context;

public class o {
    public final Context context;
    public final String userAgent;

    public o(Context context, String userAgent, e_2 bandwidthMeter) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
