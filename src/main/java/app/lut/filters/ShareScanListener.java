/*
 * Runs after a media scan finishes and hands the scanned video's content URI to an app through a
 * custom SEND action. When no activity resolves that intent, it opens the receiving app's store
 * listing instead.
 */
package app.lut.filters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.quariren.app.Mp4ComposeActivity;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Mp4ComposeActivity activity;

    public ShareScanListener(Mp4ComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        try {
            Intent intent = new Intent("com.socialbase.SEND");
            // Lets the receiving app read the scanner's URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uri, "video/mpeg4");
            // resolveActivity returns null when nothing handles the action, which selects the
            // store branch.
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null) {
                activity.startActivity(intent);
            } else {
                // the receiving app is missing, open its store page
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.socialbase")));
                } catch (ActivityNotFoundException e) {
                    // Without an app for market: links, the same listing opens as a web page.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.socialbase")));
                }
            }
        } catch (Throwable e) {
            // Every error, including a failed web launch, is only printed, so nothing is thrown
            // out of the scan callback.
            e.printStackTrace();
        }
    }
}
