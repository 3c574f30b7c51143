/*
 * Builds a record that pairs a caller-supplied key with an app icon's resource id and pixel size,
 * found by decoding only the drawable's bounds. Any failure is logged and yields null rather than
 * an exception.
 */
package c.a.a.a.p.g;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

public class n {
    /** Icon height in pixels. */
    public final int d;
    /**
     * The key passed to the factory; never null when the object comes from a(Context, String).
     */
    public final String a;
    /** Icon resource id. */
    public final int b;
    /** Icon width in pixels. */
    public final int c_4;

    /**
     * Returns null when str is null or when any step inside the try throws.
     */
    public static n a(Context context, String str) {
        if (str != null) {
            try {
                int resourceId = c.a.a.a.p.b.j.c(context);
                c.a.a.a.c_2 logger = c.a.a.a.f.a();
                String message = "App icon resource ID is " + resourceId;
                // Level 3 equals Log.DEBUG, so the id is printed only when the logger allows debug
                // output for this tag.
                if (logger.a("Fabric", 3)) {
                    Log.d("Fabric", message, null);
                }
                // Only the bounds are decoded, not the pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                return new n(str, resourceId, options.outWidth, options.outHeight);
            } catch (Exception e) {
                // Level 6 equals Log.ERROR.
                if (c.a.a.a.f.a().a("Fabric", 6)) {
                    Log.e("Fabric", "Failed to load icon", e);
                }
            }
        }
        return null;
    }

    /**
     * Stores the values exactly as given, with no range or null checks.
     */
    public n(String key, int resourceId, int width, int height) {
        this.a = key;
        this.b = resourceId;
        this.c_4 = width;
        this.d = height;
    }
}
