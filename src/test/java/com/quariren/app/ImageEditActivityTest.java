/*
 * Robolectric tests of ImageEditActivity opened on a photo URI: loading and downscaling, EXIF
 * orientation, error dialogs, filter edits, the long-press comparison, reset, exit, saving to the
 * gallery and sharing. photo writes a one-colour bitmap to external storage, open starts the
 * editor with a URI as the fileUri extra, and alert reads the latest dialog's message. The GPU
 * pipeline is read through ShadowGPUImage, whose renders count shows how many times edits rendered
 * the photo.
 */
package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import android.content.ContentValues;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.quariren.app.shadows.ShadowGPUImage;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    @Before
    public void forgetStorageRoots() throws Exception {
        // FileProvider keeps its roots in a static cache, but each test has its own storage folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // setAccessible lets reflection read the field; clearing the map makes the next
        // getUriForFile look up roots again for this test's storage folder.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes a width by height ARGB bitmap of one colour to external storage, compressed at
     * quality 90 in the given format, and returns the file.
     */
    static File photo(String name, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    /**
     * The URI goes in the fileUri extra as given, null included, which the missing-path test uses.
     */
    static ImageEditActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtra("fileUri", uri);
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void loadsAContentPhotoAndShowsIt() throws Exception {
        // A 3000x1500 photo behind the app's FileProvider content URI loads as 2048x1024: both
        // sides scaled by 2048/3000, so the 2:1 aspect is kept.
        File file = photo("big.png", 3000, 1500, Bitmap.CompressFormat.PNG);
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.quariren.app.provider", file);
        ImageEditActivity editor = open(uri);
        assertTrue(editor.imageLoaded);
        assertEquals(2048, editor.sourceBitmap.getWidth());
        assertEquals(1024, editor.sourceBitmap.getHeight());
        assertNotNull(editor.imageView.getDrawable());
    }

    @Test
    public void loadsAFileJpegWithExif() throws Exception {
        // The orientation tag is written after the image is saved, so only the file's metadata
        // carries the rotation, not its pixels.
        File file = photo("exif.jpg", 100, 60, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ImageEditActivity editor = open(Uri.fromFile(file));
        assertTrue(editor.imageLoaded);
        assertEquals("jpg", editor.fileExtension);
        // upright once: the decoder applies the orientation on P and later
        assertEquals(60, editor.sourceBitmap.getWidth());
        assertEquals(100, editor.sourceBitmap.getHeight());
    }

    /**
     * The message text of the latest AlertDialog, read from the framework's message view.
     */
    static String alert() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aMissingOrUnreadablePhotoShowsItsMessage() {
        // A null URI and a file that does not exist give two different messages, and neither
        // leaves the editor loaded.
        ImageEditActivity editor = open(null);
        assertEquals("Could not display the image as the path was empty", alert());
        assertFalse(editor.imageLoaded);

        editor = open(Uri.fromFile(new File("/nowhere/missing.png")));
        assertTrue(alert().startsWith("Could not display the photo:"));
        assertFalse(editor.imageLoaded);
    }

    @Test
    public void editingLongPressResetAndExit() throws Exception {
        ImageEditActivity editor = open(Uri.fromFile(photo("edit.png", 80, 60, Bitmap.CompressFormat.PNG)));
        // renders is read after opening, so the count below covers only the three edits: one tap
        // and two drags, one render each.
        ShadowGPUImage pipeline = Shadow.extract(editor.pipeline);
        int renders = pipeline.renders;
        LutFilterFragmentTest.tap(editor.controlsFragment.filtersView, 2);
        LutFilterFragmentTest.drag(editor.controlsFragment.effectPanel.seekbarOne, 0.5f);
        LutFilterFragmentTest.drag(editor.controlsFragment.effectPanel.seekbarTwo, 0.3f);
        assertEquals(renders + 3, pipeline.renders);
        assertTrue(pipeline.filter instanceof GPUImageFilterGroup);

        // A long press shows the unfiltered source bitmap; ACTION_UP sent through the touch
        // listener puts back a bitmap other than the source.
        editor.imageView.performLongClick();
        assertSame(editor.sourceBitmap, ((FastBitmapDrawable) editor.imageView.getDrawable()).getBitmap());
        long now = SystemClock.uptimeMillis();
        editor.touchListener.onTouch(editor.imageView, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNotSame(editor.sourceBitmap, ((FastBitmapDrawable) editor.imageView.getDrawable()).getBitmap());

        // Reset must bring the noise intensity back to 0 and the intensity bar to 1.0.
        editor.noiseFilter.setIntensity(0.6f);
        editor.resetButton.performClick();
        assertEquals(0f, editor.noiseFilter.intensity, 0f);
        assertEquals(1.0f, editor.controlsFragment.intensitySeekBar.getCurrentValue(), 0.001f);

        // The exit button finishes the activity.
        editor.findViewById(R.id.exit_btn).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void savingToTheGallery() throws Exception {
        // Running AsyncTasks inline makes the save's background work happen within the click, so
        // one idle is enough to show the result dialog.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageEditActivity editor = open(Uri.fromFile(photo("save.png", 80, 60, Bitmap.CompressFormat.PNG)));
        editor.saveButton.performClick();
        assertEquals(View.VISIBLE, editor.exportPanel.getVisibility());
        editor.exportButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image successfully saved!", alert());
        // The first insert into the content resolver is the saved image, stored as a JPEG although
        // the source is a PNG.
        ContentValues saved = shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        editor.exportCloseButton.performClick();
        assertEquals(View.INVISIBLE, editor.exportPanel.getVisibility());
    }

    @Test
    public void sharingGoesToTheAppsOrTheirStorePages() throws Exception {
        ImageEditActivity editor = open(Uri.fromFile(photo("share.png", 80, 60, Bitmap.CompressFormat.PNG)));
        // With neither target app installed, both buttons open that app's market page instead.
        editor.socialBaseButton.performClick();
        assertEquals("market://details?id=com.socialbase", shadowOf(editor).getNextStartedActivity().getDataString());
        editor.storyButton.performClick();
        assertEquals("market://details?id=com.instagram.android", shadowOf(editor).getNextStartedActivity().getDataString());

        // Registering an activity that filters the share action for image types makes the button
        // send there; the intent must carry a content URI from the app's provider authority, not a
        // file URI.
        ComponentName app = new ComponentName("com.socialbase", "com.socialbase.Share");
        IntentFilter send = new IntentFilter("com.socialbase.SEND");
        send.addDataType("image/*");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(app, send);
        editor.socialBaseButton.performClick();
        Intent shared = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.socialbase.SEND", shared.getAction());
        assertEquals("content", shared.getData().getScheme());
        assertEquals("com.quariren.app.provider", shared.getData().getAuthority());
    }
}
