package app.lut.filters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.quariren.app.Mp4ComposeActivity;

/**
 * Once the media scan completes, shares the scanned video to a story, in the way
 * ImageEditActivity.shareToStory shares a photo. Without the story app, opens its store page.
 */
public class StoryScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Mp4ComposeActivity activity;

    public StoryScanListener(Mp4ComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent story = new Intent("com.instagram.share.ADD_TO_STORY");
        story.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        story.setDataAndType(uri, "video/*");
        if (activity.getPackageManager().resolveActivity(story, 0) != null) {
            activity.startActivity(story);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
        }
    }
}
