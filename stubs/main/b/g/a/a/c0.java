/*
 * Stand-in for the video player engine (not served): the player that PlayerActivity builds and
 * prepares by hand. Its engine is l.
 */
package b.g.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c0 extends b_2 {
    public final l c = new l();
    public final Handler d;
    public final b.g.a.a.e0.a_2 m = new b.g.a.a.e0.a_2();
    public final b.g.a.a.f0.j n = new b.g.a.a.f0.j();
    public b.g.a.a.l0.q A;

    public c0(Context context, g renderersFactory, b.g.a.a.n0.c_2 trackSelector, e_2 loadControl,
              Object drmSessionManager, b.g.a.a.o0.e_2 bandwidthMeter, b.g.a.a.e0.a_2.a_3 analytics,
              Looper looper) {
        d = new Handler(looper);
    }

    /** Checks that it is called on the player's thread. */
    public void m() {
        if (Looper.myLooper() != d.getLooper()) {
            throw new IllegalStateException("player used off its thread");
        }
    }

    /** Plays when ready, where the audio focus command allows it (-1 does not). */
    public void a(boolean playWhenReady, int playerCommand) {
        if (c.playWhenReady != (playWhenReady && playerCommand != -1)) {
            c.setPlayWhenReady(playWhenReady && playerCommand != -1);
        }
    }

    public void a(x.b_2 listener) {
        c.listeners.add(listener);
    }

    public void a(boolean playWhenReady) {
        c.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void a(long positionMs) {
        c.seekTo(positionMs);
    }

    /** Stops. */
    public void b(boolean reset) {
        c.stop();
    }

    /** Releases. */
    public void k() {
        c.stop();
        c.listeners.clear();
        A = null;
    }

    public long f() {
        return c.position();
    }

    public long h() {
        return c.durationMs;
    }

    public boolean i() {
        return c.playWhenReady;
    }

    public int j() {
        return c.state;
    }
}
