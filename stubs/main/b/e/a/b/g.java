/*
 * Stand-in for the video composer's task (not served): without the GL pass it copies the source
 * to the output, reporting progress from the bytes copied, then completion. An I/O error goes to
 * the failure callback; an interrupt (shutdownNow) stops it and removes the partial output.
 */
package b.e.a.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class g implements Runnable {
    public final h task;

    public g(h task) {
        this.task = task;
    }

    @Override
    public void run() {
        File source = new File(task.src);
        File output = new File(task.dst);
        long total = source.length();
        long copied = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    out.close();
                    output.delete();
                    return;
                }
                out.write(buffer, 0, read);
                copied += read;
                task.h.a(total > 0 ? (double) copied / total : 1.0);
            }
        } catch (IOException e) {
            task.h.a(e);
            return;
        }
        task.h.a();
    }
}
