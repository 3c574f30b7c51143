/*
 * Receives progress, completion and failure callbacks from the h composer and mirrors them on the
 * Mp4ComposeActivity screen. Each callback logs first, then posts its view changes through
 * runOnUiThread. Completion also asks the system to index the finished file at the activity's
 * outputPath, so the file shows up in the media store.
 */
package app.lut.filters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import b.e.a.b.h;

import com.quariren.app.CircularProgressBar;
import com.quariren.app.Mp4ComposeActivity;
import com.quariren.app.R;

public class ComposeProgressListener implements h.a_2 {
    public final Mp4ComposeActivity activity;
    public final CircularProgressBar progressBar;

    public ComposeProgressListener(Mp4ComposeActivity activity, CircularProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    // progress callback
    public void a(double progress) {
        Log.d("SAMPLE", "onProgress = " + progress);
        activity.runOnUiThread(() -> {
            // Progress is scaled by 100 and truncated, so 0.456 shows 45 on both the bar and
            // progressText.
            progressBar.setProgress((int) (100.0 * progress));
            this.activity.progressText.setText(String.valueOf((int) (100.0 * progress)));
        });
    }

    // completion callback
    public void a() {
        Log.d("SAMPLE", "onCompleted()");

        Context context = activity.getApplicationContext();
        // outputPath is read only at completion, so it must already name the written file.
        final String filePath = activity.outputPath;
        String contentType = "video/mp4";

        // The media store takes no file path ("_data") from an app that targets Android 11 or
        // later, so the media scanner indexes outputPath and adds its row.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{contentType}, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

        activity.runOnUiThread(() -> {
            progressBar.setProgress(100.0F);
            // Cancel is swapped for the play and share buttons, and play is enabled for the
            // finished video.
            activity.findViewById(R.id.cancel_button).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.start_play_movie).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.share_button).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.start_play_movie).setEnabled(true);
            progressBar.setProgress(100);
            this.activity.progressText.setText(String.valueOf(100));
        });
    }

    // failure callback
    public void a(Exception exception) {
        // Failure is logged and shown; cancel is hidden, back leaves the screen.
        Log.d("SAMPLE", "onFailed()", exception);
        activity.runOnUiThread(() -> {
            activity.findViewById(R.id.cancel_button).setVisibility(View.INVISIBLE);
            // getMessage() can be null, in which case the toast reads "Export failed: null".
            Toast.makeText(activity, "Export failed: " + exception.getMessage(), Toast.LENGTH_LONG).show();
        });
    }
}
