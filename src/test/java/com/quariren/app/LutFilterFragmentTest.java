/*
 * Robolectric tests that drive the photo editor's filter panel through its public fields, with a
 * new editor opened on a freshly written 64x48 PNG before each test. The helpers tap, drag and
 * tapTool imitate user input and idle the main looper, so work posted by clicks has run before the
 * assertions read views, filter values and render counts. The renders helper reads a counter kept
 * by ShadowGPUImage on the panel's renderer, so tests compare counts taken before and after input
 * rather than fixed totals. Lock behaviour depends on flags in the "Quariren" preferences file and
 * on which packages the shadow package manager reports as installed.
 */
package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quariren.app.shadows.ShadowGPUImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.filters.FilterViewHolder;
import app.lut.filters.LutFilterFragment;
import app.lut.filters.StepRangeException;
import b.a.a.a.d_2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LutFilterFragmentTest {

    ImageEditActivity editor;
    LutFilterFragment panel;

    /**
     * Runs before each test, so every test starts from a new activity, and panel is the
     * controlsFragment that activity built rather than a separately created fragment.
     */
    @Before
    public void openEditorWithPhoto() throws Exception {
        File file = ImageEditActivityTest.photo("panel.png", 64, 48, Bitmap.CompressFormat.PNG);
        editor = ImageEditActivityTest.open(Uri.fromFile(file));
        panel = editor.controlsFragment;
    }

    /**
     * JUnit runs this after each test whether it passed or failed, so the d_2.reset() call happens
     * every time.
     */
    @After
    public void unpaidStore() {
        d_2.reset();
    }

    int renders() {
        // Reads the counter from the shadow attached to the panel's own renderer; the editor's
        // pipeline has a separate shadow and counter, which the adjustment test reads apart from
        // this one.
        return ((ShadowGPUImage) Shadow.extract(panel.gpuRenderer)).renders;
    }

    static void tap(RecyclerView list, int position) {
        // The first idle lets the RecyclerView lay out the scrolled-to row, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the second
        // idle runs whatever the click posted.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the bar as the user's finger does. */
    static void drag(SeekBarStep bar, float value) {
        bar.setCurrentProgress(value);
        // Passing fromUser as true matters because the panel's listener receives it exactly as it
        // would from a real drag.
        bar.onProgressChanged(bar, bar.getProgress(), true);
    }

    static void tapTool(LutFilterFragment panel, String title) {
        // Finds the tool by title instead of by position, so the tests keep working if the order
        // of tools changes; an unknown title fails the test.
        for (int i = 0; i < panel.toolAdapter.items.size(); i++) {
            if (panel.toolAdapter.items.get(i).title.equals(title)) {
                tap(panel.toolsView, i);
                return;
            }
        }
        fail("no tool " + title);
    }

    @Test
    public void presetsApplyAndASecondTapOpensIntensity() {
        assertTrue(panel.authorAdapter.items.get(0).selected);
        FilterViewHolder free = (FilterViewHolder) panel.filtersView.findViewHolderForAdapterPosition(1);
        FilterViewHolder locked = (FilterViewHolder) panel.filtersView.findViewHolderForAdapterPosition(3);
        assertEquals(View.INVISIBLE, free.lockView.getVisibility());
        assertEquals(View.VISIBLE, locked.lockView.getVisibility());

        int before = renders();
        editor.saveButton.setVisibility(View.INVISIBLE);
        tap(panel.filtersView, 1);
        assertTrue(renders() > before);
        assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
        assertEquals("island/seychelles.png", panel.lastFilterPath);
        assertEquals(View.INVISIBLE, panel.intensityLayout.getVisibility());

        tap(panel.filtersView, 1);
        assertEquals(View.VISIBLE, panel.intensityLayout.getVisibility());
        assertEquals(View.INVISIBLE, panel.filtersView.getVisibility());

        drag(panel.intensitySeekBar, 0.5f);
        // The expected text is formatted with %.2f in the default locale, the same way the panel
        // is expected to format it, so the comparison does not depend on the decimal separator.
        assertEquals(String.format("%.2f", 0.5f), panel.intensityValue.getText().toString());
        assertEquals(0.5f, panel.intensity, 0.001f);

        // The close button reverses the second tap, hiding the intensity bar and bringing the
        // preset list back.
        panel.getView().findViewById(R.id.btn_closeIntensity).performClick();
        assertEquals(View.INVISIBLE, panel.intensityLayout.getVisibility());
        assertEquals(View.VISIBLE, panel.filtersView.getVisibility());
    }

    @Test
    public void anAuthorSwapsTheListAndShowsItsPanel() {
        // The filter list is swapped as soon as author row 1 is tapped. The first item's selection
        // and the author panel are checked only after 800 ms of looper time, so they may come from
        // delayed posted work.
        tap(panel.authorsView, 1);
        assertEquals("OREN", panel.selectedAuthor);
        assertEquals("clintbeach/thoriginal.jpg", panel.filterAdapter.items.get(0).imagePath);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(panel.filterAdapter.items.get(0).selected);
        assertEquals(View.VISIBLE, editor.authorPanel.getVisibility());
        assertEquals(R.drawable.clint, shadowOf(((app.authors.AuthorViewHolder) panel.authorsView
                .findViewHolderForAdapterPosition(1)).imageView.getDrawable()).getCreatedFromResId());
        assertEquals("Jordan Vale", editor.authorPanel.nameView.getText().toString());
        // The profile button must start an activity whose data is an http link, which the shadow
        // records as the next started activity.
        editor.authorPanel.instagramButton.performClick();
        assertEquals("http://instagram.com/_u/jordan", shadowOf(editor).getNextStartedActivity().getDataString());
        editor.authorPanel.closeButton.performClick();
        assertEquals(View.INVISIBLE, editor.authorPanel.getVisibility());
    }

    @Test
    public void toolsShowOnePanelAndASecondTapClosesAll() {
        tapTool(panel, "Contrast");
        assertEquals(View.VISIBLE, panel.contrastPanel.getVisibility());
        assertEquals(View.INVISIBLE, panel.filtersView.getVisibility());
        tapTool(panel, "Light");
        assertEquals(View.VISIBLE, panel.lightPanel.getVisibility());
        assertEquals(View.INVISIBLE, panel.contrastPanel.getVisibility());
        tapTool(panel, "Light");
        assertEquals(View.INVISIBLE, panel.lightPanel.getVisibility());
        assertEquals("", panel.selectedTool);
        tapTool(panel, "Presets");
        assertEquals(View.VISIBLE, panel.filtersView.getVisibility());
    }

    @Test
    public void adjustmentBarsRerenderAndEffectsReachTheHost() {
        // Each drag on the contrast, light and temperature bars adds exactly one render on the
        // panel's renderer.
        int before = renders();
        drag(panel.contrastPanel.seekbarOne, 1.2f);
        drag(panel.lightPanel.seekbarTwo, 0.5f);
        drag(panel.temperaturePanel.seekbarTwo, 6000f);
        assertEquals(before + 3, renders());

        // The effect bars render the editor's own pipeline instead, once per drag. The third one
        // sets the editor's noise filter intensity, and it stays visible in the editor.
        int editorRenders = ((ShadowGPUImage) Shadow.extract(editor.pipeline)).renders;
        drag(panel.effectPanel.seekbarOne, 0.5f);
        drag(panel.effectPanel.seekbarTwo, 0.3f);
        drag(panel.effectPanel.seekbarThree, 0.4f);
        assertEquals(editorRenders + 3, ((ShadowGPUImage) Shadow.extract(editor.pipeline)).renders);
        assertEquals(0.4f, editor.noiseFilter.intensity, 0.001f);
        assertEquals(View.VISIBLE, panel.effectPanel.seekbarThree.getVisibility());
    }

    @Test
    public void hslSwatchesKeepTheirOwnValues() {
        tapTool(panel, "HSL");
        HSLPanel hsl = panel.hslPanel;
        assertEquals(View.VISIBLE, hsl.getVisibility());
        // With orange chosen, a hue drag to 20 is stored as orangeHue 20, but a lightness drag to
        // 10 reads back as orangeBrightness 30, so the lightness bar value is not stored
        // unchanged. Red stays at 0.
        hsl.orangeButton.performClick();
        drag(hsl.hueSeekBar, 20f);
        drag(hsl.lightnessSeekBar, 10f);
        assertEquals(20f, panel.hslFilter.orangeHue, 0.01f);
        assertEquals(30f, panel.hslFilter.orangeBrightness, 0.01f);
        assertEquals(0f, panel.hslFilter.redHue, 0.01f);

        // Switching swatches reloads the bar from that swatch's stored value: red shows its 0, and
        // orange shows 20 again after red was set to -50. hueAt0 and hueAt1 hold those two hues.
        hsl.redButton.performClick();
        assertEquals(0f, hsl.hueSeekBar.getCurrentValue(), 0.01f);
        drag(hsl.hueSeekBar, -50f);
        hsl.orangeButton.performClick();
        assertEquals(20f, hsl.hueSeekBar.getCurrentValue(), 0.01f);
        assertEquals(-50f, hsl.hueAt0, 0.01f);
        assertEquals(20f, hsl.hueAt1, 0.01f);
        assertEquals(20f, panel.hslFilter.orangeHue, 0.01f);
    }

    @Test
    public void lockRules() {
        Context app = RuntimeEnvironment.getApplication();
        // Without a purchase flag, tapping locked row 3 shows the buy popup and applies nothing,
        // so lastFilterPath stays empty.
        tap(panel.filtersView, 3);
        assertEquals(View.VISIBLE, editor.buyPopup.getVisibility());
        assertEquals("", panel.lastFilterPath);

        editor.buyPopup.setVisibility(View.INVISIBLE);
        // commit writes before it returns, so the next tap already sees the flag.
        app.getSharedPreferences("Quariren", 0).edit().putBoolean("island_filters", true).commit();
        tap(panel.filtersView, 3);
        assertEquals(View.INVISIBLE, editor.buyPopup.getVisibility());

        // With island_filters cleared and only all_filters set, row 13 still opens and applies its
        // preset, so all_filters alone unlocks it.
        app.getSharedPreferences("Quariren", 0).edit().putBoolean("island_filters", false)
                .putBoolean("all_filters", true).commit();
        tap(panel.filtersView, 13);
        assertEquals(View.INVISIBLE, editor.buyPopup.getVisibility());
        assertEquals("35mm/Ektar.png", panel.lastFilterPath);
    }

    @Test
    public void socialbasePresetsNeedTheirApp() {
        // Presets of the SOCIALBASE author need an installed package. Without it, the tap shows a
        // dialog and stores socialbase_filters as false. The assertion reads the flag with a
        // default of true, so a missing key would also fail.
        panel.selectedAuthor = "SOCIALBASE";
        panel.reloadFilters();
        tap(panel.filtersView, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(app().getSharedPreferences("Quariren", 0).getBoolean("socialbase_filters", true));
        ShadowDialog.getLatestDialog().dismiss();

        PackageInfo socialbase = new PackageInfo();
        socialbase.packageName = "com.socialbase";
        shadowOf(app().getPackageManager()).installPackage(socialbase);
        // Clears the recorded dialogs so the null check below sees only what the second tap shows.
        ShadowDialog.reset();
        tap(panel.filtersView, 1);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("socialbase/bluelagoon.png", panel.lastFilterPath);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void seekBarStepRangeAndSteps() throws Exception {
        SeekBarStep bar = panel.intensitySeekBar;
        // setRange(max, min, step) gives (10000 - 2000) / 100 = 80 integer steps, and the value
        // 5000 maps to progress (5000 - 2000) / 100 = 30 and reads back as 5000.
        bar.setRange(10000, 2000, 100);
        assertEquals(80, bar.getMax());
        bar.setCurrentProgress(5000f);
        assertEquals(30, bar.getProgress());
        assertEquals(5000f, bar.getCurrentValue(), 0.001f);
        // The rejected cases are equal bounds, max below min, a zero step and a step larger than
        // the span; each must throw StepRangeException.
        for (float[] bad : new float[][]{{1f, 1f, 0.1f}, {0f, 1f, 0.1f}, {1f, 0f, 0f}, {1f, 0f, 2f}}) {
            try {
                bar.setRange(bad[0], bad[1], bad[2]);
                fail("accepted " + bad[0] + " " + bad[1] + " " + bad[2]);
            } catch (StepRangeException expected) {
            }
        }
        // The max is still 80, so a rejected setRange leaves the earlier range in place.
        assertEquals(80, bar.getMax());
    }
}
