/* Stand-in for the crash-report kit's utilities (not served): the app icon's resource id. */
package c.a.a.a.p.b;

import android.content.Context;

public class j {
    public static int c(Context context) {
        return context.getApplicationContext().getApplicationInfo().icon;
    }
}
