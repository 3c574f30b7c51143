/* Stand-in for the video player engine (not served): its base media source, with the listeners of its events. */
package b.g.a.a.l0;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class k implements q {
    public final Dispatcher b = new Dispatcher();

    /** Removes the listener. */
    public void a(b.g.a.a.e0.a_2 listener) {
        b.listeners.remove(listener);
    }

    public static class Dispatcher {
        public final List<b.g.a.a.e0.a_2> listeners = new ArrayList<>();

        public void a(Handler handler, b.g.a.a.e0.a_2 listener) {
            listeners.add(listener);
        }
    }
}
