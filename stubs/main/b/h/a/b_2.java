/*
 * Stand-in for the uri-to-path helper (not served): a file uri gives its path; a content uri is
 * copied into the cache folder and gives the copy's path. Callbacks come on the main thread,
 * after the call returns.
 */
package b.h.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 {
    public final Context context;
    public final c_2 callback;
    public final Handler main = new Handler(Looper.getMainLooper());
    public File copy;

    public b_2(Context context, c_2 callback) {
        this.context = context;
        this.callback = callback;
    }

    public void a(Uri uri, int sdk) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme)) {
            String path = uri.getPath();
            main.post(() -> callback.onExportRequested(path, false, false, true, null));
        } else if ("content".equals(scheme)) {
            a();
            File target = new File(context.getCacheDir(), "export_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    throw new IOException("no content at " + uri);
                }
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                copy = target;
                main.post(() -> callback.onPlaybackState(100));
                main.post(callback::onComplete);
                main.post(() -> callback.onExportRequested(target.getPath(), true, false, true, null));
            } catch (IOException e) {
                target.delete();
                main.post(() -> callback.onExportRequested(null, false, false, false, e.getMessage()));
            }
        } else {
            main.post(() -> callback.onExportRequested(null, false, true, false, "unsupported uri " + uri));
        }
    }

    /** Deletes the copy, if any. */
    public void a() {
        if (copy != null) {
            copy.delete();
            copy = null;
        }
    }
}
