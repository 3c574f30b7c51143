/*
 * Robolectric tests of the home screen and the welcome screen. Each test builds MainActivity from
 * an intent and idles the main looper. It then presses buttons or feeds activity results, and
 * reads the intents the activity started from its shadow. A launcher start starts the welcome
 * screen for result. Chooser results with request codes 33 and 22 send the picked media to the
 * editor or the player, and VIEW intents skip the chooser entirely.
 */
package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import b.a.a.a.d_2;
import b.a.a.a.m;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void unpaidStore() {
        d_2.reset();
    }

    static MainActivity home(Intent intent) {
        // setup drives the activity through create, start and resume; the idle afterwards runs
        // work posted during startup before the test inspects started intents.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void homeOpensRestoresPurchasesAndShowsTheWelcome() {
        // A purchase registered before launch must show up afterwards as a true island_filters
        // flag in the private preferences, and owned.d() must then return true. The home label
        // must also use a typeface other than the default.
        m owned = d_2.registerPurchase("island_filters", 1, false);
        MainActivity main = home(launcher());

        TextView label = main.findViewById(R.id.textSnap);
        assertEquals("EDIT PHOTO", label.getText().toString());
        assertTrue(label.getTypeface() != Typeface.DEFAULT);
        assertTrue(main.getSharedPreferences("Quariren", Context.MODE_PRIVATE).getBoolean("island_filters", false));
        assertTrue(owned.d());

        // Even a plain launcher start queues the welcome screen for result with request code 998,
        // which is why later tests discard that entry first.
        ShadowActivity.IntentForResult welcome = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), welcome.intent.getComponent().getClassName());
        assertEquals(998, welcome.requestCode);
    }

    @Test
    public void welcomeButtonReturnsHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The start button must finish the welcome screen with RESULT_OK, which is what
        // MainActivity receives for request 998.
        welcome.findViewById(R.id.welcome_start_btn).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
    }

    @Test
    public void photoChooserResultOpensTheEditor() {
        MainActivity main = home(launcher());
        // Discards the welcome intent queued at launch, so the next read returns the chooser.
        shadowOf(main).getNextStartedActivityForResult();
        main.findViewById(R.id.bb).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(33, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getParcelableExtra("fileUri"));
    }

    @Test
    public void videoChooserResultOpensThePlayer() {
        MainActivity main = home(launcher());
        shadowOf(main).getNextStartedActivityForResult();
        main.findViewById(R.id.video_btn).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(22, chooser.requestCode);
        assertEquals("video/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri video = Uri.parse("content://media/external/video/1");
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(video));
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getParcelableExtra("fileUri"));
    }

    @Test
    public void viewIntentsOpenEditorOrPlayerDirectly() throws Exception {
        Uri photo = Uri.parse("content://media/external/images/2");
        // A VIEW intent with an image or video MIME type opens the editor or the player during
        // startup, without going through a chooser.
        MainActivity main = home(new Intent(Intent.ACTION_VIEW).setDataAndType(photo, "image/jpeg"));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getParcelableExtra("fileUri"));

        Uri video = Uri.parse("content://media/external/video/2");
        main = home(new Intent(Intent.ACTION_VIEW).setDataAndType(video, "video/mp4"));
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // without a type in the intent, the type comes from the uri's provider
        new ImageEditActivityTest().forgetStorageRoots();
        // The uri uses the app's FileProvider authority and a .jpg name, and the intent carries no
        // type, yet the editor must still open.
        Uri typeless = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.quariren.app.provider",
                new File(Environment.getExternalStorageDirectory(), "shared.jpg"));
        main = home(new Intent(Intent.ACTION_VIEW, typeless));
        assertEquals(ImageEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraButtonsOpenTheCamera() {
        MainActivity main = home(launcher());
        // Both the camera_btn and bb3 buttons start PortraitCameraActivity.
        main.findViewById(R.id.camera_btn).performClick();
        assertEquals(PortraitCameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.bb3).performClick();
        assertEquals(PortraitCameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriptionButtonTogglesThePageAndRecolours() {
        MainActivity main = home(launcher());
        TextView label = main.findViewById(R.id.textSnap4);
        // user_btn shows the web view and colours the textSnap4 label 0xff3dabe1, and bb4 hides
        // the view and sets 0xffffffe1. getCurrentTextColor returns ARGB ints, so the literals
        // include the alpha byte.
        main.findViewById(R.id.user_btn).performClick();
        assertEquals(View.VISIBLE, main.webView.getVisibility());
        assertEquals(0xff3dabe1, label.getCurrentTextColor());
        main.findViewById(R.id.bb4).performClick();
        assertEquals(View.INVISIBLE, main.webView.getVisibility());
        assertEquals(0xffffffe1, label.getCurrentTextColor());
    }

    @Test
    public void aFailureWhileOpeningShowsItsMessage() {
        MainActivity main = home(launcher());
        // getData throws, so onActivityResult with the photo request code 33 must not propagate
        // the SecurityException. Instead it shows an AlertDialog reading "Could not open media",
        // and the positive button dismisses it once the looper has run.
        Intent unreadable = new Intent() {
            @Override
            public Uri getData() {
                throw new SecurityException("no access");
            }
        };
        main.onActivityResult(33, Activity.RESULT_OK, unreadable);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Could not open media", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
