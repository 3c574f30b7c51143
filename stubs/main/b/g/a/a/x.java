/* Stand-in for the video player engine (not served): its player interface and event listener. */
package b.g.a.a;

import b.g.a.a.l0.y;
import b.g.a.a.n0.g;

public interface x {
    interface b_2 {
        void a(d0 timeline, Object manifest, int reason);

        void a(y trackGroups, g trackSelections);

        void a(boolean isLoading);

        /** States: 1 idle, 2 buffering, 3 ready, 4 ended. */
        void a(boolean playWhenReady, int state);

        /** A seek is done. */
        void b();

        void a(w error);

        void a(int reason);

        void a(h parameters);
    }
}
