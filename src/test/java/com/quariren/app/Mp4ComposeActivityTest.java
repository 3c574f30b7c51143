/*
 * Robolectric tests of video export. saveFromPlayer opens the player on a generated clip, applies
 * preset row 1, sets the first effect bar to 0.4 and presses save, then returns the intent the
 * player started. The tests build Mp4ComposeActivity from that intent and call finish to wait for
 * the export before checking the progress, buttons and output file. One test lets the export
 * complete and follows the play and share paths; the other cancels while a named pipe holds the
 * export's read open.
 */
package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.lut.filters.ShareScanListener;
import app.lut.filters.StoryScanListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mp4ComposeActivityTest {

    static Intent saveFromPlayer(Uri video) {
        PlayerActivity player = PlayerActivityTest.open(video);
        LutFilterFragmentTest.tap(player.playerFragment.filtersView, 1);
        LutFilterFragmentTest.drag(player.playerFragment.effectPanel.seekbarOne, 0.4f);
        player.saveButton.performClick();
        // Idling runs what the save click posted, so the intent to Mp4ComposeActivity has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(player).getNextStartedActivity();
    }

    static void finish(Mp4ComposeActivity compose) throws Exception {
        // shutdown followed by awaitTermination on what exportTask.a() returns waits up to 10
        // seconds. A false result fails the test. The idle then runs whatever the export posted
        // back to the main thread.
        compose.exportTask.a().shutdown();
        assertTrue(compose.exportTask.a().awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exportsTheVideoAndSharesIt() throws Exception {
        new ImageEditActivityTest().forgetStorageRoots();
        // on a device the public folders lie inside the external storage; the host keeps them apart
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile().toPath());
        Uri video = PlayerActivityTest.video(3000);
        Intent export = saveFromPlayer(video);
        // The extras carry the source path and effect values: sharpness 0.4 from the drag, and
        // vignette 0.75, the value the player keeps without a vignette drag.
        assertEquals(Mp4ComposeActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(video.getPath(), export.getStringExtra("filePath"));
        assertEquals(0.4f, export.getFloatExtra("sharpness", 0f), 0.01f);
        assertEquals(0.75f, export.getFloatExtra("vignette", 0f), 0.01f);

        Mp4ComposeActivity compose = Robolectric.buildActivity(Mp4ComposeActivity.class, export).setup().get();
        assertEquals(0.4f, compose.sharpnessFilter.k, 0.01f);
        assertTrue(compose.originalFilter.lut != null);
        finish(compose);
        // After completion the progress text reads 100, play is shown and cancel hidden, and the
        // output has the same byte length as the source. The output lies in the public Movies
        // folder, and its path was handed to the media scanner.
        assertEquals("100", compose.progressText.getText().toString());
        assertEquals(100f, ((CircularProgressBar) compose.findViewById(R.id.progress_bar)).progress, 0f);
        assertEquals(View.VISIBLE, compose.findViewById(R.id.start_play_movie).getVisibility());
        assertEquals(View.INVISIBLE, compose.findViewById(R.id.cancel_button).getVisibility());
        File output = new File(compose.outputPath);
        assertEquals(new File(video.getPath()).length(), output.length());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), output.getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(compose.outputPath));

        compose.findViewById(R.id.start_play_movie).performClick();
        // Playback goes through a content uri from the app's FileProvider with a read grant, not a
        // file path.
        Intent play = shadowOf(compose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals("content", play.getData().getScheme());
        assertEquals("com.quariren.app.provider", play.getData().getAuthority());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        compose.findViewById(R.id.share_button).performClick();
        assertEquals(View.VISIBLE, compose.exportPanel.getVisibility());
        compose.socialShareButton.performClick();
        compose.storyShareButton.performClick();
        // the host's media scanner records the scan; its answer comes to the listeners as on a device
        Uri scanned = Uri.parse("content://media/external/video/media/7");
        new ShareScanListener(compose).onScanCompleted(compose.outputPath, scanned);
        assertEquals("market://details?id=com.socialbase", shadowOf(compose).getNextStartedActivity().getDataString());
        new StoryScanListener(compose).onScanCompleted(compose.outputPath, scanned);
        assertEquals("market://details?id=com.instagram.android", shadowOf(compose).getNextStartedActivity().getDataString());

        compose.findViewById(R.id.back_button).performClick();
        assertTrue(compose.isFinishing());
    }

    @Test
    public void cancelStopsARunningExport() throws Exception {
        // a pipe as the source keeps the export waiting until the test feeds it
        File pipe = new File(Environment.getExternalStorageDirectory(), "slow.mp4");
        // Needs a host with mkfifo. Opening a FIFO for writing blocks until a reader opens it, so
        // the write below happens only once the export is reading the pipe.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        Intent export = saveFromPlayer(PlayerActivityTest.video(3000)).putExtra("filePath", pipe.getPath());
        Mp4ComposeActivity compose = Robolectric.buildActivity(Mp4ComposeActivity.class, export).setup().get();

        // Cancel is pressed while the export still waits on the pipe; the 4096 bytes written
        // afterwards let that blocked read return.
        compose.findViewById(R.id.cancel_button).performClick();
        try (FileOutputStream feed = new FileOutputStream(pipe)) {
            feed.write(new byte[4096]);
        }
        finish(compose);
        assertTrue(compose.exportTask.a().isShutdown());
        // A cancelled export leaves no output file, and the buttons keep their running state:
        // cancel visible, play hidden.
        assertFalse(new File(compose.outputPath).exists());
        assertEquals(View.VISIBLE, compose.findViewById(R.id.cancel_button).getVisibility());
        assertEquals(View.INVISIBLE, compose.findViewById(R.id.start_play_movie).getVisibility());
    }
}
