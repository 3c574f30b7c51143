/* Stand-in for the video player engine (not served): its media source for a uri. */
package b.g.a.a.l0;

import android.net.Uri;

public class o extends k {
    public final Uri uri;
    public final b.g.a.a.o0.o dataSourceFactory;

    public o(Uri uri, b.g.a.a.o0.o dataSourceFactory, b.g.a.a.i0.e_2 extractors, b.g.a.a.o0.r loadErrorPolicy,
             String cacheKey, int checkInterval, Object eventHandler, Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
