/* Stand-in for the GL video lookup-table filter (not served): holds its table. */
package b.e.a.c.n;

import android.graphics.Bitmap;

public class c_2 extends a_2 {
    public final Bitmap lut;

    public c_2(Bitmap lut) {
        this.lut = lut;
    }
}
