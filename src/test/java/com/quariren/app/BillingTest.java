/*
 * Robolectric tests of how the editor, player and camera screens handle a locked preset and the
 * purchase flow. Each test registers products, purchases or a flow result on d_2, opens a screen,
 * taps a filter cell and checks the buy popup's texts and visibility, toasts, and the boolean
 * stored under the product id in the "Quariren" shared preferences. Position 3 of the filters list
 * is the locked cell in every screen tested here.
 */
package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import b.a.a.a.d_2;
import b.a.a.a.m;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingTest {

    /**
     * Calls d_2.reset after every test, whether it passed or failed.
     */
    @After
    public void unpaidStore() {
        d_2.reset();
    }

    /**
     * Writes a 64x48 PNG to external storage and opens the editor on its file URI, idling the main
     * looper.
     */
    static ImageEditActivity editor() throws Exception {
        File file = ImageEditActivityTest.photo("store.png", 64, 48, Bitmap.CompressFormat.PNG);
        return ImageEditActivityTest.open(Uri.fromFile(file));
    }

    /**
     * The preferences the tests read grants from, one boolean per product id.
     */
    static SharedPreferences prefs(android.content.Context context) {
        return context.getSharedPreferences("Quariren", 0);
    }

    @Test
    public void lockedPresetWithoutProductSaysPurchaseNotFound() throws Exception {
        ImageEditActivity editor = editor();
        // With no product registered, tapping position 3 must open the buy popup in its fallback
        // state: no buy button, and save hidden while the popup is up.
        LutFilterFragmentTest.tap(editor.controlsFragment.filtersView, 3);
        assertEquals(View.VISIBLE, editor.buyPopup.getVisibility());
        assertEquals("Purchase not found", editor.packNameView.getText().toString());
        assertEquals("Connect to Internet", editor.authorView.getText().toString());
        assertEquals(View.INVISIBLE, editor.buyButton.getVisibility());
        assertEquals(View.INVISIBLE, editor.saveButton.getVisibility());

        // Closing the popup hides it and brings the save button back.
        editor.findViewById(R.id.buyclosebtnImage).performClick();
        assertEquals(View.INVISIBLE, editor.buyPopup.getVisibility());
        assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
    }

    @Test
    public void buyingARegisteredProductUnlocksItsPresets() throws Exception {
        // The title is registered with a parenthesised suffix; the popup shows "Island " with the
        // suffix cut off but the trailing space kept.
        d_2.registerProduct("island_filters", "Island (Quariren)", "Eight island presets", "$1.99");
        ImageEditActivity editor = editor();
        LutFilterFragmentTest.tap(editor.controlsFragment.filtersView, 3);
        assertEquals("Island ", editor.packNameView.getText().toString());
        assertEquals("$1.99", editor.priceView.getText().toString());
        assertEquals("Eight island presets", editor.authorView.getText().toString());
        assertEquals(View.VISIBLE, editor.buyButton.getVisibility());

        // This first attempt comes before any setFlowResult call in the test, and must grant
        // nothing.
        editor.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs(editor).getBoolean("island_filters", false));

        // A flow result of 0 with an empty message makes the next attempt grant: the preference
        // turns true and d() holds for the purchase found for the id. The cell is tapped again
        // before the second buy click.
        d_2.setFlowResult(0, "");
        LutFilterFragmentTest.tap(editor.controlsFragment.filtersView, 3);
        editor.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs(editor).getBoolean("island_filters", false));
        assertTrue(d_2.findPurchase("island_filters").d());

        // Hiding the popup by hand and tapping the same cell again checks that the unlocked preset
        // no longer opens it.
        editor.buyPopup.setVisibility(View.INVISIBLE);
        LutFilterFragmentTest.tap(editor.controlsFragment.filtersView, 3);
        assertEquals(View.INVISIBLE, editor.buyPopup.getVisibility());
    }

    @Test
    public void onlyPurchasedStateGrantsOnRestore() throws Exception {
        // Two purchases exist before the editor opens, one with state 2 and one with state 1;
        // opening must grant only the one with state 1 and leave d() false on the other.
        m pending = d_2.registerPurchase("beach_filters", 2, false);
        m bought = d_2.registerPurchase("city_filters", 1, true);
        ImageEditActivity editor = editor();
        assertFalse(prefs(editor).getBoolean("beach_filters", false));
        assertFalse(pending.d());
        assertTrue(prefs(editor).getBoolean("city_filters", false));
        assertTrue(bought.d());
    }

    @Test
    public void playerFlowResults() throws Exception {
        // Registered without a suffix here, so the player's popup shows "Island" unchanged.
        d_2.registerProduct("island_filters", "Island", "Eight island presets", "$1.99");
        PlayerActivity player = PlayerActivityTest.open(PlayerActivityTest.video(3000));
        LutFilterFragmentTest.tap(player.playerFragment.filtersView, 3);
        assertEquals(View.VISIBLE, player.buyPopupView.getVisibility());
        assertEquals("Island", player.packNameView.getText().toString());

        // Result 6 with a message: the message must appear as a toast and nothing is granted.
        d_2.setFlowResult(6, "Store error");
        player.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Store error", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(player).getBoolean("island_filters", false));

        // Result 7 grants under "android.test.purchased" rather than under the product id, and the
        // save button shows again.
        d_2.setFlowResult(7, "");
        LutFilterFragmentTest.tap(player.playerFragment.filtersView, 3);
        player.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs(player).getBoolean("android.test.purchased", false));
        assertEquals(View.VISIBLE, player.saveButton.getVisibility());
    }

    @Test
    public void cameraOpensThePurchaseFlowForALockedPreset() {
        // The camera case uses its own product id, with flow result 1 set before the activity
        // opens.
        d_2.registerProduct("clintbeach_filters", "Oren", "Nine beach presets", "$1.99");
        d_2.setFlowResult(1, "Canceled");
        PortraitCameraActivity camera = CameraActivityTest.open();
        // The adjust button shows the controls; position 1 of the authors list is picked and the
        // main looper is advanced 800 ms before the filters list is tapped.
        camera.adjustButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LutFilterFragmentTest.tap(camera.cameraFragment.authorsView, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        // No buy click follows this tap, yet result 1's message is toasted, so on the camera the
        // tap on the locked cell starts the flow itself.
        LutFilterFragmentTest.tap(camera.cameraFragment.filtersView, 3);
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(camera).getBoolean("clintbeach_filters", false));

        // With result 0 the same tap grants the product, d() holds for its purchase, and the
        // record button is visible.
        d_2.setFlowResult(0, "");
        LutFilterFragmentTest.tap(camera.cameraFragment.filtersView, 3);
        assertTrue(prefs(camera).getBoolean("clintbeach_filters", false));
        assertTrue(d_2.findPurchase("clintbeach_filters").d());
        assertEquals(View.VISIBLE, camera.recordButton.getVisibility());
    }
}
