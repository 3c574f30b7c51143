/*
 * Stand-in for the GL player view (not served, a renderer): a GLSurfaceView that holds its
 * player, filter and scale type; it draws nothing.
 */
package b.e.a.d;

import android.content.Context;
import android.opengl.GLSurfaceView;

import b.e.a.c.n.a_2;
import b.g.a.a.c0;

public class c_2 extends GLSurfaceView {
    public c0 player;
    public a_2 filter;
    public d_2 scaleType;

    public c_2(Context context) {
        super(context);
    }

    public void a(c0 player) {
        this.player = player;
    }

    public void setGlFilter(a_2 filter) {
        this.filter = filter;
    }

    public void setPlayerScaleType(d_2 scaleType) {
        this.scaleType = scaleType;
    }
}
