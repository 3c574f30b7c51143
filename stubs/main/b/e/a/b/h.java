/*
 * Stand-in for the GL video composer (not served; its GL pass is a renderer): holds the compose
 * settings and the executor that runs g.
 */
package b.e.a.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class h {
    public final String src;
    public final String dst;
    public b.e.a.c.n.a_2 c;
    public boolean f;
    public a_2 h;
    public e_2 i;
    public boolean l;
    public boolean m;
    public ExecutorService executor;

    public h(String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    public synchronized ExecutorService a() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public interface a_2 {
        void a(double progress);

        void a();

        void a(Exception exception);
    }
}
