/*
 * Robolectric tests of PortraitCameraActivity: opening from the home screen, recording, taking a
 * photo, flash, filters, switching lens, and how the camera is held across pause, stop, restart
 * and a restart started on another thread. Cameras are first added to the shadow CameraManager,
 * each with a lens facing and a flash flag. Most steps idle the main looper after a click so that
 * posted work has run before the assertions.
 */
package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;

import app.lut.filters.CameraActivity;
import b.e.a.a.e_2;
import b.e.a.a.g;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Builds characteristics holding just the lens facing and flash availability and registers
     * them under the id, so the activity sees exactly the cameras a test adds.
     */
    static void addCamera(String id, int facing, boolean flash) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = (ShadowCameraCharacteristics) org.robolectric.shadow.api.Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera(id, camera);
    }

    /**
     * setup runs the activity through create, start and resume; idling afterwards lets posted
     * camera work finish before a test looks at it.
     */
    static PortraitCameraActivity open() {
        PortraitCameraActivity camera = Robolectric.buildActivity(PortraitCameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /**
     * The drawable resource id the button's image was created from, used to tell which icon it
     * shows.
     */
    static int icon(android.widget.ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cameraFromHomeRecordsCapturesAndSwitchesLens() throws Exception {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, true);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, false);
        // Reaches the camera the way the user does: the home screen's camera button starts an
        // intent, which then builds the activity.
        MainActivity main = MainActivityTest.home(MainActivityTest.launcher());
        main.findViewById(R.id.camera_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        PortraitCameraActivity camera = Robolectric.buildActivity(PortraitCameraActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        e_2 recorder = camera.recorder;
        // The GL view must be the first child of wrap_view, flash must be enabled because the back
        // camera reports a flash, and the filter panel starts hidden.
        assertSame(camera.glView, ((android.widget.FrameLayout) camera.findViewById(R.id.wrap_view)).getChildAt(0));
        assertTrue(camera.flashButton.isEnabled());
        assertTrue(camera.cameraFragment.isHidden());

        // Record toggles: the first click starts (field c true, recording icon, panel shown), the
        // second stops (c false, ready icon, panel hidden); a third starts again and a fourth is
        // clicked without checking.
        camera.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.c);
        assertEquals(R.drawable.recordcam, icon(camera.recordButton));
        assertFalse(camera.cameraFragment.isHidden());
        camera.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recorder.c);
        assertEquals(R.drawable.readycam, icon(camera.recordButton));
        assertTrue(camera.cameraFragment.isHidden());
        camera.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.c);
        camera.recordButton.performClick();

        // A flash click sets the recorder's flashOn and swaps in the flash icon.
        camera.flashButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.flashOn);
        assertEquals(R.drawable.flash, icon(camera.flashButton));

        // With the panel open, picking position 1 makes the recorder's filter a b_2 whose first
        // entry is a c_2; dragging the second bar to 0.3 sets k on vignetteFilter to about 0.3 and
        // leaves filterGroup as the recorder's filter. A second adjust click hides the panel.
        camera.adjustButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.cameraFragment.isHidden());
        LutFilterFragmentTest.tap(camera.cameraFragment.filtersView, 1);
        assertTrue(recorder.filter instanceof b.e.a.c.n.b_2);
        assertTrue(((b.e.a.c.n.b_2) recorder.filter).filters.get(0) instanceof b.e.a.c.n.c_2);
        LutFilterFragmentTest.drag(camera.cameraFragment.effectPanel.seekbarTwo, 0.3f);
        assertEquals(0.3f, camera.vignetteFilter.k, 0.01f);
        assertSame(camera.filterGroup, recorder.filter);
        camera.adjustButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.cameraFragment.isHidden());

        // In photo mode a record click saves a picture: the loop waits up to 200 rounds of 10 ms,
        // about two seconds, for a file to appear in the public pictures folder, then expects
        // exactly one file and a media scan broadcast.
        camera.captureModeButton.performClick();
        assertEquals(R.drawable.modephoto, icon(camera.captureModeButton));
        camera.recordButton.performClick();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (int wait = 0; wait < 200 && pictures.list().length == 0; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pictures.list().length);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // Switching lens builds a new recorder facing front, and flash turns disabled because
        // camera 1 was added without a flash.
        camera.findViewById(R.id.btn_switch_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(recorder, camera.recorder);
        assertEquals(g.FRONT, camera.recorder.facing);
        assertFalse(camera.flashButton.isEnabled());
    }

    @Test
    public void oneCameraAtATimeAndOnlyWhileShown() throws Exception {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, true);
        // A single back camera here; the controller is kept so each lifecycle step can be driven
        // on its own.
        ActivityController<PortraitCameraActivity> controller = Robolectric.buildActivity(PortraitCameraActivity.class).setup();
        PortraitCameraActivity camera = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        e_2 recorder = camera.recorder;

        // a pause without a stop (a dialog) keeps the open camera
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The same recorder instance after pause and resume shows the camera was neither closed
        // nor reopened.
        assertSame(recorder, camera.recorder);

        // once stopped, the finished camera thread reopens nothing in the background
        controller.pause().stop();
        // Idling lets any posted work run before checking that stop left no recorder and an empty
        // wrap_view frame.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(camera.recorder);
        assertEquals(0, ((android.widget.FrameLayout) camera.findViewById(R.id.wrap_view)).getChildCount());
        // record while no camera is open does nothing
        camera.recordButton.performClick();
        assertFalse(camera.isRecording);
        // Restart and resume must open a camera again.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(camera.recorder);

        // a restart from the camera thread builds the view on the UI thread before the recorder
        camera.releaseCamera();
        // restartCamera runs on a plain thread; any throwable is kept in a one-slot array, because
        // a lambda can only capture effectively final locals, and checked after join.
        Throwable[] failure = new Throwable[1];
        Thread cameraThread = new Thread(() -> {
            try {
                CameraActivity.restartCamera(camera);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        cameraThread.start();
        cameraThread.join();
        // Idling runs whatever the camera thread posted to the main looper; only then are the GL
        // view and the recorder checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertSame(camera.glView, ((android.widget.FrameLayout) camera.findViewById(R.id.wrap_view)).getChildAt(0));
        assertNotNull(camera.recorder);
    }
}
