/*
 * Robolectric tests of the video player screen and its controller view. video writes a 200 KiB
 * file and registers its duration with the shadow metadata retriever, and open starts
 * PlayerActivity with that uri as fileUri, then idles. Tests drive the controller's buttons, seek
 * bar and key events, as well as the long-press comparison, reset and exit. They then read the
 * player, the view's filter group and the controller's texts.
 */
package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.lut.filters.VideoControllerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerActivityTest {

    /** A video file of the given length, as the host's media framework reports it. */
    static Uri video(long durationMs) throws Exception {
        // Naming the file by duration keeps clips of different lengths in separate files within
        // one test run.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip" + durationMs + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[200 * 1024]);
        }
        Uri uri = Uri.fromFile(file);
        // The metadata is keyed by a data source built from the same uri the player later
        // receives, so the player sees this duration.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return uri;
    }

    static PlayerActivity open(Uri video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("fileUri", video);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Idling lets the player's startup work, posted during setup, finish before the test reads
        // its state.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void playsWithTheControllerAndRewindsAtTheEnd() throws Exception {
        PlayerActivity player = open(video(3000));
        VideoControllerView controller = player.mediaController;
        assertEquals(3, player.exoPlayer.j());
        assertSame(player.exoPlayer, player.playerView.player);
        assertFalse(player.exoPlayer.i());

        // Playback advances with looper time: 1000 ms later the controller shows 00:03 in total
        // and 00:01 elapsed. The 0..1000 bar sits near 1000 * 1000 / 3000 = 333.
        controller.pauseButton.performClick();
        assertTrue(player.exoPlayer.i());
        assertTrue(controller.pauseButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1000, player.exoPlayer.f(), 50);
        controller.updateProgress();
        assertEquals("00:03", controller.durationText.getText().toString());
        assertEquals("00:01", controller.currentTimeText.getText().toString());
        assertEquals(333, controller.progressBar.getProgress(), 20);

        // A user change of the bar to 500 of 1000 seeks to 500 * 3000 / 1000 = 1500 ms.
        shadowOf((SeekBar) controller.progressBar).getOnSeekBarChangeListener().onProgressChanged((SeekBar) controller.progressBar, 500, true);
        assertEquals(1500, player.exoPlayer.f(), 50);

        // The media pause and play keys switch the state back and forth, just as the pause button
        // does.
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertFalse(player.exoPlayer.i());
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        assertTrue(player.exoPlayer.i());

        // Another 2000 ms passes the 3000 ms end, after which the position reads 0 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, player.exoPlayer.f());
        assertFalse(player.exoPlayer.i());
        assertEquals(3, player.exoPlayer.j());
    }

    @Test
    public void filtersLongPressResetExitAndBack() throws Exception {
        PlayerActivity player = open(video(3000));
        assertEquals(View.INVISIBLE, player.saveButton.getVisibility());
        // Applying preset 1 shows save and makes the view's filter a group whose first entry is
        // originalFilter.
        LutFilterFragmentTest.tap(player.playerFragment.filtersView, 1);
        assertEquals(View.VISIBLE, player.saveButton.getVisibility());
        b.e.a.c.n.b_2 group = (b.e.a.c.n.b_2) player.playerView.filter;
        assertSame(player.originalFilter, group.filters.get(0));
        assertTrue(player.originalFilter instanceof b.e.a.c.n.c_2);

        LutFilterFragmentTest.drag(player.playerFragment.effectPanel.seekbarOne, 0.6f);
        LutFilterFragmentTest.drag(player.playerFragment.effectPanel.seekbarTwo, 0.2f);
        assertEquals(0.6f, player.sharpenFilter.k, 0.01f);
        assertEquals(0.2f, player.vignetteFilter.k, 0.01f);
        // The player hides the third effect bar, unlike the photo editor, which keeps it visible.
        assertEquals(View.INVISIBLE, player.playerFragment.effectPanel.seekbarThree.getVisibility());

        // A long press sets the k values of originalFilter and sharpenFilter to 4 and 0. The
        // ACTION_UP passed straight to touchListener puts them back to 0 and 0.6.
        player.playerView.performLongClick();
        assertEquals(4f, player.originalFilter.k, 0f);
        assertEquals(0f, player.sharpenFilter.k, 0f);
        long now = SystemClock.uptimeMillis();
        player.touchListener.onTouch(player.playerView, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(0f, player.originalFilter.k, 0f);
        assertEquals(0.6f, player.sharpenFilter.k, 0.01f);

        // Reset sets sharpen to 0, vignette back to 0.75, and the first effect bar to 0.
        player.resetButton.performClick();
        assertEquals(0f, player.sharpenFilter.k, 0f);
        assertEquals(0.75f, player.vignetteFilter.k, 0f);
        assertEquals(0f, player.playerFragment.effectPanel.seekbarOne.getCurrentValue(), 0f);

        player.onBackPressed();
        assertTrue(player.isFinishing());
        PlayerActivity other = open(video(2000));
        other.findViewById(R.id.video_exit_btn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void controllerRules() throws Exception {
        PlayerActivity player = open(video(3725000));
        VideoControllerView controller = player.mediaController;
        // formatTime adds hours only when there are any: 3725000 ms is 1 h 2 min 5 s, giving
        // 1:02:05, while 65000 ms gives 01:05 with two-digit minutes.
        assertEquals("1:02:05", controller.formatTime(3725000));
        assertEquals("01:05", controller.formatTime(65000));
        player.exoPlayer.a(1862500L);
        controller.updateProgress();
        // 1862500 is half of 3725000, so the 0..1000 bar reads 500.
        assertEquals(500, controller.progressBar.getProgress());

        KeyEvent repeat = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 1);
        // A headset-hook down with repeat count 1 returns true and changes nothing. A space down
        // switches the state, and the space up is handled without switching it back. Volume up is
        // not handled and returns false.
        assertTrue(controller.dispatchKeyEvent(repeat));
        assertFalse(player.exoPlayer.i());
        assertTrue(controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        assertTrue(player.exoPlayer.i());
        assertTrue(controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE)));
        assertTrue(player.exoPlayer.i());
        assertFalse(controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // before the player is attached, play/pause does nothing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("fileUri", video(3000));
        // create alone stops before start and resume, so the controller exists without a media
        // player. The pause click and play key must not throw, and the key is still reported as
        // handled.
        PlayerActivity early = Robolectric.buildActivity(PlayerActivity.class, intent).create().get();
        early.mediaController.pauseButton.performClick();
        assertTrue(early.mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        assertNull(early.mediaController.mediaPlayer);
    }
}
