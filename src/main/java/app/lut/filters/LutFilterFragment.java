/*
 * Shows a photo-editing panel that runs a sample asset bitmap through one GPUImage filter group of
 * tone, colour, HSL and LUT stages, and hands re-rendered bitmaps to the host activity through
 * FragmentListener. onAttach takes the host as listener, onCreate builds the preset, tool and
 * author lists, and onCreateView builds the views, the filter stages and the slider listeners, so
 * the filter and panel fields stay null until onCreateView has run. Slider, HSL and intensity
 * changes set one stage value and re-render. A preset tap swaps the LUT bitmap, checks its unlock
 * key against shared preferences or an installed package, and a second tap opens the intensity
 * panel.
 */
package app.lut.filters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.support.helpers.ResourceHelper;
import app.authors.Author;
import app.authors.AuthorAdapter;
import app.authors.AuthorViewHolder;
import app.authors.SelectableAuthor;
import app.filters.FilterAdapter;
import app.filters.FilterItem;
import app.filters.FilterViewHolder;
import app.filters.SelectableFilter;
import app.shader.FilterRenderer;
import app.shader.HslFilter;
import app.lut.filters.tools.ToolAdapter;
import app.lut.filters.tools.ToolCell;
import app.lut.filters.tools.ToolEvents;
import app.lut.filters.tools.ToolItem;

import com.quariren.app.HSLPanel;
import com.quariren.app.R;
import com.quariren.app.SeekBarStep;
import com.quariren.app.SlidersPanel;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Passes itself to the three adapters in onCreate and to hslPanel.changeListener in onCreateView,
 * so preset, tool and author taps arrive here as onFilterSelected, onToolSelected and
 * onAuthorSelected. Nearly all state lives in public fields that these callbacks read and write
 * without locking. The delayed runnables in reloadFilters and onAuthorSelected use a Handler made
 * on the calling thread, so they run later on that thread's looper.
 */
public class LutFilterFragment extends Fragment implements FilterViewHolder.FilterSelectListener, ToolEvents.ToolListener, AuthorViewHolder.AuthorSelectListener, HSLPanel.HSLChangeListener{

    /**
     * Last stage of the filter group; holds the current LUT bitmap and intensity value, both set
     * again on every preset tap and written by the intensity slider.
     */
    public FilterRenderer filterRenderer;
    /**
     * These seven library filters are created in onCreateView and driven by nine slider rows:
     * contrast, brightness and gamma by the Contrast panel, exposure, highlights and shadows by
     * the Light panel, vibrance, temperature and tint by the Temperature panel.
     */
    public GPUImageContrastFilter contrastFilter;
    public GPUImageGammaFilter gammaFilter;
    public GPUImageBrightnessFilter brightnessFilter;
    public GPUImageExposureFilter exposureFilter;
    public GPUImageHighlightShadowFilter highlightShadowFilter;
    public GPUImageWhiteBalanceFilter whiteBalanceFilter;
    public GPUImageVibranceFilter vibranceFilter;
    /**
     * Built from the text of the shaders/hsl.txt asset; its per-colour hue, saturation and
     * brightness fields are written only by applyHslValue.
     */
    public HslFilter hslFilter;
    /**
     * Read only by resetEffectSliders; when true, the third effect row is made INVISIBLE on each
     * reset and nothing here makes it visible again.
     */
    public Boolean hideEffectSliders = false;
    /**
     * Order of this list is the order of the stages in the group built in onCreateView, so tone
     * and colour stages run before the HSL stage and the LUT stage runs last.
     */
    public List<GPUImageFilter> filterStages;
    /**
     * Holds the source image and the filter group; every call to getBitmapWithFilterApplied
     * renders the whole chain again, so each slider step costs a full render.
     */
    public GPUImage gpuRenderer;
    /**
     * Its items list is cleared and refilled in place by reloadFilters and onAuthorSelected, so
     * the rows shown can differ from filterList after an author switch.
     */
    public FilterAdapter filterAdapter;
    public ToolAdapter toolAdapter;
    public List<ToolItem> toolItems;
    public AuthorAdapter authorAdapter;
    /**
     * Default preset list built once in onCreate and handed to the adapter; later author switches
     * fill the adapter from createFiltersForAuthor and leave this field as it was.
     */
    public List<FilterItem> filterList;
    public List<Author> authorItems;
    /**
     * This must stay equal to the "free" literal checked when a preset is tapped. Entries keyed with
     * it are never locked.
     */
    public String defaultFilterKey = "free";
    /**
     * Empty until an author is tapped; createFiltersForAuthor matches no branch for it and returns
     * the default list, so the empty value and the first author give the same presets.
     */
    public String selectedAuthor = "";
    /**
     * Title of the tool whose panel is open, or empty when none is; onToolSelected compares the
     * tapped title with it to decide between closing everything and switching panel.
     */
    public String selectedTool = "";
    /**
     * LUT path of the last unlocked non-original preset tapped, compared on the next tap to spot a
     * repeat; it is cleared whenever the intensity panel opens, a locked preset is tapped or the
     * original is tapped.
     */
    public String lastFilterPath = "";
    /**
     * Carried into every newly tapped preset so a change made on the intensity slider survives a
     * preset switch; set to 1.0 in onCreateView and afterwards only by the intensity slider.
     */
    public float intensity;

    /**
     * The lists and panels below are found in onCreateView and stay null before it, so the reset
     * and tool methods must not run earlier.
     */
    public RecyclerView authorsView;
    public RecyclerView filtersView;
    public RecyclerView toolsView;
    public ConstraintLayout intensityLayout;
    public SeekBarStep intensitySeekBar;
    public TextView intensityValue;
    public ImageButton authorShowButton;
    public HSLPanel hslPanel;

    public SlidersPanel contrastPanel;
    public SlidersPanel lightPanel;
    public SlidersPanel temperaturePanel;
    public SlidersPanel effectPanel;

    /**
     * Taken from the host in onAttach and set to null in onDetach; every preview, slider value,
     * lock notice and author change goes out through it.
     */
    public FragmentListener listener;

    /**
     * The host context must implement FragmentListener, otherwise attaching throws a
     * RuntimeException at once rather than failing at the first preview.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LutFilterFragment.FragmentListener) {
            listener = (LutFilterFragment.FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Builds the data behind the three adapters before any view exists; getContext() is already
     * set here because onAttach has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        // createFilterList resolves colours through getContext(), which is the reason this cannot
        // run before the fragment is attached.
        filterList = createFilterList();

        filterAdapter = new FilterAdapter(this, filterList, getContext());

        // These titles are the exact strings compared in onToolSelected; a renamed title would
        // still be stored in selectedTool but would no longer open its panel.
        toolItems = new ArrayList<>();
        toolItems.add(new ToolItem( "Presets", R.drawable.fr));
        toolItems.add(new ToolItem("Contrast", R.drawable.contrast));
        toolItems.add(new ToolItem("Light", R.drawable.light));
        toolItems.add(new ToolItem("Temperature", R.drawable.temperature));
        toolItems.add(new ToolItem("Effects", R.drawable.effects));
        toolItems.add(new ToolItem("HSL", R.drawable.hsl_on));

        toolAdapter = new ToolAdapter(this, toolItems, false);

        // Names are matched with equals in createFiltersForAuthor, so each must be spelled and
        // cased exactly as there; a name with no branch gets the default preset list.
        authorItems = new ArrayList<>();
        authorItems.add(new Author("MARA LINDQVIST"));
        authorItems.add(new Author("OREN"));
        authorItems.add(new Author("TESSA MORROW"));
        authorItems.add(new Author("JONAS ELDER"));
        authorItems.add(new Author("PIA SORENSEN"));
        authorItems.add(new Author("SOCIALBASE"));

        authorAdapter = new AuthorAdapter(this, authorItems, getContext());
    }

    /**
     * Builds the default preset list category by category. Each category gets a tint from a colour
     * resource, one to three free entries keyed with defaultFilterKey, then entries keyed with the
     * category's own preference name, which onFilterSelected looks up in shared preferences.
     * Thumbnail paths put "th" after the folder, and onFilterSelected strips it to find the LUT,
     * so "island/thseychelles.png" leads to "island/seychelles.png".
     */
    public List<FilterItem> createFilterList(){
        List<FilterItem> list = new ArrayList<FilterItem>();

        Resources resources = getContext().getResources();
        int star_tint = ResourceHelper.resolveColor(this, resources, R.color.island);
        // Maps to "island/original.png", the same asset used as the source image, and
        // onFilterSelected treats any path containing "/original" as the no-effect preset that
        // never opens the intensity panel.
        list.add(new FilterItem("island/thoriginal.png", "NO EFFECT", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thseychelles.png"), "SEYCHELLES", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thboracay.png"), "BORACAY", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thborabora.png"), "BORA BORA", star_tint, "island_filters"));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thuluwatu.png"), "ULUWATU", star_tint, "island_filters"));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thmaldives.png"), "MALDIVES", star_tint, "island_filters"));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thfiji.png"), "FIJI", star_tint, "island_filters"));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thboraboraplus.png"), "BORA\nBORA+", star_tint, "island_filters"));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thhavana.png"), "HAVANA", star_tint, "island_filters"));
        list.add(new FilterItem(ResourceHelper.concat("island/", "thtahiti.png"), "TAHITI", star_tint, "island_filters"));

        // Each category's last entry goes through addAndGetResources, and the Resources it returns
        // is the one that resolves the tint of the next category.
        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("island/", "thvanuatu.png"), "VANUATU", star_tint, "island_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.agfa);

        // This category and the following ones repeat the island pattern; only the folder name,
        // the colour resource and the preference key change.
        list.add(new FilterItem(ResourceHelper.concat("35mm/", "thAgfa.png"), "AGFA", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("35mm/", "thTRI-X.png"), "TRI-X",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("35mm/", "thEktar.png"), "EKTAR", star_tint, "35mm_filters"));
        list.add(new FilterItem(ResourceHelper.concat("35mm/", "thPortra160.png"), "KODAK 1", star_tint, "35mm_filters"));
        list.add(new FilterItem(ResourceHelper.concat("35mm/", "th35Portra400.png"), "KODAK 2", star_tint, "35mm_filters"));
        list.add(new FilterItem(ResourceHelper.concat("35mm/", "th35Portra800.png"), "KODAK 3", star_tint, "35mm_filters"));
        list.add(new FilterItem(ResourceHelper.concat("35mm/", "thFuji.png"), "FUJI", star_tint, "35mm_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("35mm/", "thFujiNeopan.png"), "FUJI\nNEOPAN", star_tint, "35mm_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.summerdaze);

        list.add(new FilterItem(ResourceHelper.concat("summerdaze/", "thavalon.png"), "AVALON",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("summerdaze/", "thcoogee.png"), "COOGEE",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("summerdaze/", "thkutti.png"), "KUTTI", star_tint, "summerdaze_filters"));
        list.add(new FilterItem(ResourceHelper.concat("summerdaze/", "thpalmbeach.png"), "PALM\nBEACH", star_tint, "summerdaze_filters"));
        list.add(new FilterItem(ResourceHelper.concat("summerdaze/", "thbondi.png"), "BONDI", star_tint, "summerdaze_filters"));
        list.add(new FilterItem(ResourceHelper.concat("summerdaze/", "thcampcove.png"), "CAMP\nCOVE", star_tint, "summerdaze_filters"));
        list.add(new FilterItem(ResourceHelper.concat("summerdaze/", "thclovelly.png"), "CLOVELLY", star_tint, "summerdaze_filters"));
        list.add(new FilterItem(ResourceHelper.concat("summerdaze/", "thmanly.png"), "MANLY", star_tint, "summerdaze_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("summerdaze/", "thmilkbeach.png"), "MILK\nBEACH", star_tint, "summerdaze_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.wanderlust);

        list.add(new FilterItem(ResourceHelper.concat("wanderlust/", "thaster.png"), "ASTER", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("wanderlust/", "thhush.png"), "HUSH", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("wanderlust/", "thcressida.png"), "CRESSIDA", star_tint, "wanderlust_filters"));
        list.add(new FilterItem(ResourceHelper.concat("wanderlust/", "thburntsienna.png"), "BURNT\nSIENNA", star_tint, "wanderlust_filters"));
        list.add(new FilterItem(ResourceHelper.concat("wanderlust/", "thlinen.png"), "LINEN", star_tint, "wanderlust_filters"));
        list.add(new FilterItem(ResourceHelper.concat("wanderlust/", "thvioletta.png"), "VIOLETTA", star_tint, "wanderlust_filters"));
        list.add(new FilterItem(ResourceHelper.concat("wanderlust/", "thluna.png"), "LUNA", star_tint, "wanderlust_filters"));
        list.add(new FilterItem(ResourceHelper.concat("wanderlust/", "thodessa.png"), "ODESSA", star_tint, "wanderlust_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("wanderlust/", "thblush.png"), "BLUSH", star_tint, "wanderlust_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.city);

        list.add(new FilterItem(ResourceHelper.concat("city/", "thcity1.png"), "JAIPUR",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("city/", "thbeirut.png"), "BEIRUT",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("city/", "thcity0.png"), "FLORENCE", star_tint, "city_filters"));
        list.add(new FilterItem(ResourceHelper.concat("city/", "thcity2.png"), "PARIS", star_tint, "city_filters"));
        list.add(new FilterItem(ResourceHelper.concat("city/", "thcity3.png"), "VIENNA", star_tint, "city_filters"));
        list.add(new FilterItem(ResourceHelper.concat("city/", "thportland.png"), "PORTLAND", star_tint, "city_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("city/", "thseattle.png"), "SEATTLE", star_tint, "city_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.classic);

        list.add(new FilterItem(ResourceHelper.concat("classic/", "thbonnie.png"), "BONNIE", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("classic/", "thbianca.png"), "BIANCA", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("classic/", "thnatalie.png"), "NATALIE", star_tint, "classic_filters"));
        list.add(new FilterItem(ResourceHelper.concat("classic/", "thdaphne.png"), "DAPHNE", star_tint, "classic_filters"));
        list.add(new FilterItem(ResourceHelper.concat("classic/", "thashleigh.png"), "ASHLEIGH", star_tint, "classic_filters"));
        list.add(new FilterItem(ResourceHelper.concat("classic/", "thgigi.png"), "GIGI", star_tint, "classic_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("classic/", "tholivia.png"), "OLIVIA", star_tint, "classic_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.cali);

        list.add(new FilterItem(ResourceHelper.concat("cali/", "thcali3.png"), "PALISADES",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("cali/", "thcali7.png"), "ZUMA",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("cali/", "thcali2.png"), "NEWPORT", star_tint, "cali_filters"));
        list.add(new FilterItem(ResourceHelper.concat("cali/", "thcali6.png"), "VENICE", star_tint, "cali_filters"));
        list.add(new FilterItem(ResourceHelper.concat("cali/", "thcali0.png"), "DUME", star_tint, "cali_filters"));
        list.add(new FilterItem(ResourceHelper.concat("cali/", "thcali1.png"), "LAGUNA", star_tint, "cali_filters"));
        list.add(new FilterItem(ResourceHelper.concat("cali/", "thcali4.png"), "POINT\nDUME", star_tint, "cali_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("cali/", "thcali5.png"), "SANTA\nMONICA", star_tint, "cali_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.beach);

        list.add(new FilterItem(ResourceHelper.concat("beach/", "thbeach5.png"), "POP",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("beach/", "thbeach8.png"), "TIJUANA",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("beach/", "thbeach7.png"), "SOUTH\nBEACH", star_tint, "beach_filters"));
        list.add(new FilterItem(ResourceHelper.concat("beach/", "thbeach2.png"), "CANCUN", star_tint, "beach_filters"));
        list.add(new FilterItem(ResourceHelper.concat("beach/", "thbeach0.png"), "BAEWATCH", star_tint, "beach_filters"));
        list.add(new FilterItem(ResourceHelper.concat("beach/", "thbeach1.png"), "CABO", star_tint, "beach_filters"));
        list.add(new FilterItem(ResourceHelper.concat("beach/", "thbeach3.png"), "MIAMI", star_tint, "beach_filters"));
        list.add(new FilterItem(ResourceHelper.concat("beach/", "thbeach4.png"), "MIDNIGHT\nSUN", star_tint, "beach_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("beach/", "thbeach6.png"), "ROSE BAY", star_tint, "beach_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.middle);

        list.add(new FilterItem(ResourceHelper.concat("middle/", "thmiddle0.png"), "ABU\nDHABI",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("middle/", "thmiddle1.png"), "DUBAI", star_tint, "middle_filters"));
        list.add(new FilterItem(ResourceHelper.concat("middle/", "thmiddle2.png"), "JUMEIRAH", star_tint, "middle_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("middle/", "thmiddle3.png"), "ZAYA", star_tint, "middle_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.royal);

        list.add(new FilterItem(ResourceHelper.concat("royal/", "throyal2.png"), "KING",star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("royal/", "throyal3.png"), "QUEEN", star_tint, "royal_filters"));
        list.add(new FilterItem(ResourceHelper.concat("royal/", "throyal0.png"), "DUCHESS", star_tint, "royal_filters"));

        resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("royal/", "throyal1.png"), "DUKE", star_tint, "royal_filters"), this);
        star_tint = ResourceHelper.resolveColor(this, resources, R.color.luxor);

        list.add(new FilterItem(ResourceHelper.concat("luxor/", "thluxe3.png"), "VOGUE", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("luxor/", "thluxe2.png"), "VERONA", star_tint, defaultFilterKey));
        list.add(new FilterItem(ResourceHelper.concat("luxor/", "thluxe0.png"), "VALENCIA", star_tint, "luxor_filters"));
        list.add(new FilterItem(ResourceHelper.concat("luxor/", "thluxe1.png"), "VALENTINA", star_tint, "luxor_filters"));
        list.add(new FilterItem(ResourceHelper.concat("luxor/", "thluxe4.png"), "VOLTERRA", star_tint, "luxor_filters"));

        // "ALL ACCESS" carries the "all_filters" key, which a preset tap checks to open every
        // non-free preset. It reuses the tint of the category before it.
        list.add(new FilterItem(ResourceHelper.concat("all/", "thallaccess.png"), "ALL ACCESS", star_tint, "all_filters"));
        return list;
    }

    /**
     * Reports whether the external package is present by asking PackageManager for it: a
     * NameNotFoundException means absent, writes the flag false and returns false. When present it
     * returns true, and if the flag was already true it writes true again and calls reloadFilters,
     * which later taps the first preset. Called from onFilterSelected, so a tap can trigger that
     * reload and, through it, another call to onFilterSelected.
     */
    public final boolean isSocialbaseInstalled() {
        // Mode 0 is Context.MODE_PRIVATE; onFilterSelected opens the same file name to read unlock
        // flags.
        final SharedPreferences prefs = this.getActivity().getSharedPreferences("Quariren", 0);
        try {
            getContext().getPackageManager().getPackageInfo("com.socialbase", 0);
            if (prefs.getBoolean("socialbase_filters", false)) {
                prefs.edit().putBoolean("socialbase_filters", true).apply();//activation
                reloadFilters();
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            prefs.edit().putBoolean("socialbase_filters", false).apply();//deactivation
            return false;
        }
    }

    /**
     * Rebuilds the adapter rows for the current selectedAuthor, each wrapped as unselected, and
     * redraws the whole list. After 400 ms it scrolls to the start and after another 300 ms clicks
     * the first row, whose preset is the original entry in every list, so onFilterSelected applies
     * the original LUT about 700 ms after this call.
     */
    public void reloadFilters(){
        filterAdapter.items.clear();
        List<FilterItem> filterlist = createFiltersForAuthor();
        for(FilterItem item: filterlist){
            filterAdapter.items.add(new SelectableFilter(item, false));
        }
        filterAdapter.notifyDataSetChanged();
        // The waits give the RecyclerView time to lay out the new rows; before layout
        // findViewHolderForAdapterPosition returns null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                filtersView.scrollToPosition(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A row not yet laid out makes this throw NullPointerException, which
                            // is swallowed, so the reload then ends with no preset applied.
                            filtersView.findViewHolderForAdapterPosition(0).itemView.performClick();
                        }
                        catch (NullPointerException ignored){}
                    }
                }, 300);
            }
        }, 400);
    }

    /**
     * Resets the sliders first and then pushes the same defaults into the filters. It then clears
     * the HSL panel, reloads island/original.png as the source image and rebuilds the preset list.
     * The values here must stay equal to the slider resets; for example, 5000 for setTemperature
     * matches the Temperature slider default.
     */
    public void resetAllAdjustments(){
        // Each slider reset stops its own row early on StepRangeException, which is why the direct
        // filter sets below follow and bring every stage to its default whatever the rows did.
        resetContrastSliders();
        resetEffectSliders();
        resetLightSliders();
        resetTemperatureSliders();

        contrastFilter.setContrast(1.0f);
        gammaFilter.setGamma(1.0f);
        brightnessFilter.setBrightness(0.0F);
        exposureFilter.setExposure(0.0F);
        highlightShadowFilter.setShadows(0.0F);
        highlightShadowFilter.setHighlights(1.0F);
        whiteBalanceFilter.setTemperature(5000.0F);
        whiteBalanceFilter.setTint(0.0F);
        vibranceFilter.setVibrance(0.0F);

        // The HSL stage is reset through the panel; the filter stages above are reset here
        // directly.
        hslPanel.resetPanel();

        Bitmap bitmap = loadAssetBitmap(getContext(), "island/original.png");
        gpuRenderer.setImage(bitmap);
        // reloadFilters ends by tapping the first preset, whose LUT is the original asset, so the
        // LUT stage returns to its start state about 700 ms after the other stages.
        reloadFilters();
    }

    /**
     * Resets the intensity row and the three Contrast rows. Each row sits in its own try block, so
     * a StepRangeException stops only the rest of that row and the next row still runs.
     */
    public void resetContrastSliders(){
        try{
            // In every setRange call here the larger bound comes first, the smaller second and the
            // step third; the intensity row therefore spans 0 to 1 in 0.01 steps.
            intensitySeekBar.setRange(1f, 0f, 0.01f);
            intensitySeekBar.setCurrentProgress(1.0f);
            // "%.2f" uses the default locale, so 1.0 shows as "1.00" or with a comma in locales
            // that use one.
            intensityValue.setText(String.format("%.2f", 1.0f));
            contrastFilter.setContrast(1.0f);
        } catch (StepRangeException e){ }

        try{
            // Contrast spans 0.5 to 1.5 in 0.01 steps, which is 100 steps with 1.0 in the middle.
            contrastPanel.seekbarOne.setRange(1.5f, 0.5f, 0.01f);
            contrastPanel.seekbarOne.setCurrentProgress(1.0f);
            contrastPanel.valueOne.setText(String.format("%.2f", 1.0f));
            contrastFilter.setContrast(1.0f);
        } catch (StepRangeException e){ }

        try {
            // Brightness spans -0.5 to 0.5 with 0 as the neutral default, shown as "0.00".
            contrastPanel.seekbarTwo.setRange(0.5f, -0.5f, 0.01f);
            contrastPanel.seekbarTwo.setCurrentProgress(0f);
            contrastPanel.valueTwo.setText(String.format("%.2f", 0f));
            brightnessFilter.setBrightness(0F);
        } catch (StepRangeException e){ }

        try {
            // Gamma spans 0 to 3, so the default 1.0 sits one third along the bar rather than at
            // its centre.
            contrastPanel.seekbarThree.setRange(3.0f, 0F, 0.01f);
            contrastPanel.seekbarThree.setCurrentProgress(1f);
            contrastPanel.valueThree.setText(String.format("%.2f", 1.0f));
            gammaFilter.setGamma(1f);
        } catch (StepRangeException e){ }
    }

    /**
     * Only the slider widgets are reset. Their listeners in onCreateView hand the values to the
     * host through onSliderChanged as "sharpen", "vignette" and "noise".
     */
    public void resetEffectSliders(){
        try{
            // Sharpen starts at 0, the bottom of its 0 to 1 range; this row and the next two set
            // no filter in this class.
            effectPanel.seekbarOne.setRange(1f, 0f, 0.01f);
            effectPanel.seekbarOne.setCurrentProgress(0f);
            effectPanel.valueOne.setText(String.format("%.2f", 0f));
        } catch (StepRangeException e){ }

        try{
            // Vignette tops out at 0.75 rather than 1; its value reaches the host under the name
            // "vignette".
            effectPanel.seekbarTwo.setRange(0.75f, 0f, 0.01f);
            effectPanel.seekbarTwo.setCurrentProgress(0f);
            effectPanel.valueTwo.setText(String.format("%.2f", 0f));
        } catch (StepRangeException e){ }

        try{
            effectPanel.seekbarThree.setRange(1f, 0f, 0.01f);
            effectPanel.seekbarThree.setCurrentProgress(0f);
            effectPanel.valueThree.setText(String.format("%.2f", 0f));

            // Only hides the Grain row when the flag is set; a false flag leaves any earlier
            // hiding in place.
            if (hideEffectSliders) {
                effectPanel.seekbarThree.setVisibility(View.INVISIBLE);
                effectPanel.valueThree.setVisibility(View.INVISIBLE);
                effectPanel.titleThree.setVisibility(View.INVISIBLE);
            }
        } catch (StepRangeException e){ }
    }

    /**
     * Light panel mapping: Exposure drives exposureFilter.setExposure, Highlights drives
     * highlightShadowFilter.setHighlights and Shadows drives highlightShadowFilter.setShadows. The listeners in onCreateView
     * use the same mapping.
     */
    public void resetLightSliders(){
        try{
            // Exposure spans -1.2 to 1.2 in 0.01 steps, 240 steps with 0 in the middle.
            lightPanel.seekbarOne.setRange(1.2f, -1.2f, 0.01f);
            lightPanel.seekbarOne.refreshDrawableState();
            lightPanel.seekbarOne.setCurrentProgress(0f);
            lightPanel.valueOne.setText(String.format("%.2f", 0f));
            exposureFilter.setExposure(0f);
        } catch (StepRangeException e){ }

        try{
            lightPanel.seekbarTwo.setRange(1.0f, -1.0f, 0.01f);
            // Highlights spans -1 to 1 but starts at 1.0, the top end, matching the 1.0 given to
            // setHighlights in resetAllAdjustments.
            lightPanel.seekbarTwo.setCurrentProgress(1.0f);
            lightPanel.valueTwo.setText(String.format("%.2f", 1.0f));
            highlightShadowFilter.setHighlights(1f);
        } catch (StepRangeException e){ }

        try{
            // Shadows spans 0 to 1 and starts at 0, the bottom end.
            lightPanel.seekbarThree.setRange(1f, 0f, 0.01f);
            lightPanel.seekbarThree.setCurrentProgress(0f);
            lightPanel.valueThree.setText(String.format("%.2f", 0f));
            highlightShadowFilter.setShadows(0f);
        } catch (StepRangeException e){ }
    }

    /**
     * Temperature panel mapping: Vibrance drives vibranceFilter.setVibrance, Temperature drives
     * whiteBalanceFilter.setTemperature and Tint drives whiteBalanceFilter.setTint. The listeners in onCreateView use the same mapping.
     */
    public void resetTemperatureSliders(){
        try{
            // Vibrance spans -1.5 to 1.5 with 0 in the middle.
            temperaturePanel.seekbarOne.setRange(1.5f, -1.5f, 0.01f);
            temperaturePanel.seekbarOne.setCurrentProgress(0f);
            temperaturePanel.valueOne.setText(String.format("%.2f", 0f));
            vibranceFilter.setVibrance(0f);
        }
        catch (StepRangeException e){ }

        try{
            // Temperature spans 2000 to 10000 in steps of 100, which is 80 steps; the default 5000
            // lies 30 steps from the low end and shows as "5000.00".
            temperaturePanel.seekbarTwo.setRange(10000, 2000, 100);
            temperaturePanel.seekbarTwo.setCurrentProgress(5000f);
            temperaturePanel.valueTwo.setText(String.format("%.2f", 5000f));
            whiteBalanceFilter.setTemperature(5000f);
        }
        catch (StepRangeException e){ }

        try{
            // Tint spans -100 to 100 in 0.01 steps, which is 20000 steps, with 0 in the middle.
            temperaturePanel.seekbarThree.setRange(100, -100, 0.01f);
            temperaturePanel.seekbarThree.setCurrentProgress(0f);
            temperaturePanel.valueThree.setText(String.format("%.2f", 0f));
            whiteBalanceFilter.setTint(0F);
        }
        catch (StepRangeException e){ }
    }

    /**
     * Returns a fresh preset list for selectedAuthor by exact string match; an empty or unknown
     * name falls through to the default list, as the first branch does. Every list starts with an
     * original entry, which reloadFilters and onAuthorSelected rely on when they click the first
     * row. Folders, tints and unlock keys follow the same pattern as createFilterList.
     */
    public List<FilterItem> createFiltersForAuthor(){
        // Replaced in every branch below; this first list is never returned.
        List<FilterItem> list = new ArrayList<FilterItem>();

        if (selectedAuthor.equals("MARA LINDQVIST")) {
            list = createFilterList();
        }
        else if (selectedAuthor.equals("OREN")) {
            list = new ArrayList<FilterItem>();

            Resources resources = getContext().getResources();
            int star_tint = ResourceHelper.resolveColor(this, resources, R.color.clintbeach);
            // Thumbnails here are JPEG, and onFilterSelected swaps "jpg" for "png", so
            // "clintbeach/thRetroMe.jpg" leads to the LUT asset "clintbeach/RetroMe.png".
            list.add(new FilterItem("clintbeach/thoriginal.jpg", "NO EFFECT", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("clintbeach/", "thRetroMe.jpg"), "RETRO ME", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("clintbeach/", "thTanMe.jpg"), "TAN ME", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("clintbeach/", "thSandbar.jpg"), "SANDBAR", star_tint, "clintbeach_filters"));
            list.add(new FilterItem(ResourceHelper.concat("clintbeach/", "thKaneohe.jpg"), "KANEOHE", star_tint, "clintbeach_filters"));
            list.add(new FilterItem(ResourceHelper.concat("clintbeach/", "thMoanaPlus.jpg"), "MOANA+", star_tint, "clintbeach_filters"));
            list.add(new FilterItem(ResourceHelper.concat("clintbeach/", "thBronze.jpg"), "BRONZE", star_tint, "clintbeach_filters"));
            list.add(new FilterItem(ResourceHelper.concat("clintbeach/", "thIndio.jpg"), "INDIO", star_tint, "clintbeach_filters"));

            resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("clintbeach/", "thRyb.jpg"), "RYB", star_tint, "clintbeach_filters"), this);
            star_tint = ResourceHelper.resolveColor(this, resources, R.color.colorpop);

            list.add(new FilterItem(ResourceHelper.concat("colorpop/", "thLaCroix.jpg"), "LA CROIX", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("colorpop/", "thBlowPop.jpg"), "BLOW POP", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("colorpop/", "thBluesClue.jpg"), "BLUE\nCLUES", star_tint, "colorpop_filters"));
            list.add(new FilterItem(ResourceHelper.concat("colorpop/", "thGlowup.jpg"), "GLOWUP", star_tint, "colorpop_filters"));
            list.add(new FilterItem(ResourceHelper.concat("colorpop/", "thTokyoPlus.jpg"), "TOKYO+", star_tint, "colorpop_filters"));

            resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("colorpop/", "thWarmingTones.jpg"), "WARMING\nTONES", star_tint, "colorpop_filters"), this);
            star_tint = ResourceHelper.resolveColor(this, resources, R.color.constellation);

            list.add(new FilterItem(ResourceHelper.concat("constellation/", "thamber.png"), "AMBER",star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("constellation/", "thearth.png"), "EARTH",star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("constellation/", "thmars.png"), "MARS", star_tint, "constellation_filters"));
            list.add(new FilterItem(ResourceHelper.concat("constellation/", "thmercury.png"), "MERCURY", star_tint, "constellation_filters"));
            list.add(new FilterItem(ResourceHelper.concat("constellation/", "thpluto.png"), "PLUTO", star_tint, "constellation_filters"));
            list.add(new FilterItem(ResourceHelper.concat("constellation/", "thsaturn.png"), "SATURN", star_tint, "constellation_filters"));

            resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("constellation/", "thvenus.png"), "VENUS", star_tint, "constellation_filters"), this);
            star_tint = ResourceHelper.resolveColor(this, resources, R.color.seassons);

            list.add(new FilterItem(ResourceHelper.concat("seassons/", "thSpringPlus.jpg"), "SPRING+", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("seassons/", "thSummerPlus.jpg"), "SUMMER+", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("seassons/", "thFallPlus.jpg"), "FALL+", star_tint, "seassons_filters"));
            list.add(new FilterItem(ResourceHelper.concat("seassons/", "thAutumnPlus.jpg"), "AUTUMN+", star_tint, "seassons_filters"));
            list.add(new FilterItem(ResourceHelper.concat("seassons/", "thWinterPlus.jpg"), "WINTER+", star_tint, "seassons_filters"));
        }
        else if (selectedAuthor.equals("TESSA MORROW")) {
            list = new ArrayList<FilterItem>();

            Resources resources = getContext().getResources();
            int star_tint = ResourceHelper.resolveColor(this, resources, R.color.summer);
            list.add(new FilterItem("summer/thoriginal.jpg", "NO EFFECT", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("summer/", "thalkrm.png"), "ALKRM", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("summer/", "thazur.png"), "AZUR", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("summer/", "thblossom.png"), "BLOSSOM", star_tint, "summer_filters"));
            list.add(new FilterItem(ResourceHelper.concat("summer/", "thcalla.png"), "CALLA", star_tint, "summer_filters"));
            list.add(new FilterItem(ResourceHelper.concat("summer/", "thcielo.png"), "CIELO", star_tint, "summer_filters"));
            list.add(new FilterItem(ResourceHelper.concat("summer/", "thclaudia.png"), "CLAUDIA", star_tint, "summer_filters"));
            list.add(new FilterItem(ResourceHelper.concat("summer/", "thpomelo.png"), "POMELO", star_tint, "summer_filters"));

            resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("summer/", "thterre.png"), "TERRE", star_tint, "summer_filters"), this);
            star_tint = ResourceHelper.resolveColor(this, resources, R.color.portraits);

            list.add(new FilterItem(ResourceHelper.concat("portrait/", "thamoli.png"), "AMOLI", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("portrait/", "thcarel.png"), "CAREL", star_tint, "portrait_filters"));
            list.add(new FilterItem(ResourceHelper.concat("portrait/", "thharumi.png"), "HARUMI", star_tint, "portrait_filters"));
            list.add(new FilterItem(ResourceHelper.concat("portrait/", "thkayomi.png"), "KAYOMI", star_tint, "portrait_filters"));

            resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("portrait/", "thsai.png"), "SAI", star_tint, "portrait_filters"), this);
            star_tint = ResourceHelper.resolveColor(this, resources, R.color.films);

            list.add(new FilterItem(ResourceHelper.concat("film/", "thancien.png"), "ANCIEN",star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("film/", "thcinema.png"), "CINEMA", star_tint, "film_filters"));
            list.add(new FilterItem(ResourceHelper.concat("film/", "thellee.png"), "ELLE", star_tint, "film_filters"));
            list.add(new FilterItem(ResourceHelper.concat("film/", "thgrantorino.png"), "GRAN\nTORINO", star_tint, "film_filters"));
            list.add(new FilterItem(ResourceHelper.concat("film/", "thpixel.png"), "PIXEL", star_tint, "film_filters"));
        }
        else if (selectedAuthor.equals("JONAS ELDER")) {
            list = new ArrayList<FilterItem>();

            Resources resources = getContext().getResources();
            int star_tint = ResourceHelper.resolveColor(this, resources, R.color.clintbeach);
            list.add(new FilterItem("sawyer/thoriginal.jpg", "NO EFFECT", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("sawyer/", "thflatfilm.jpg"), "FLAT FILM", star_tint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("sawyer/", "thgoldenboy.jpg"), "GOLDEN BOY", star_tint, "sawyer_filters"));
            list.add(new FilterItem(ResourceHelper.concat("sawyer/", "tholdfaithful.jpg"), "OLD FAITHFUL", star_tint, "sawyer_filters"));
            list.add(new FilterItem(ResourceHelper.concat("sawyer/", "thtraveler.jpg"), "THE TRAVELER", star_tint, "sawyer_filters"));
            list.add(new FilterItem(ResourceHelper.concat("sawyer/", "thportra400.jpg"), "PORTRA 400", star_tint, "sawyer_filters"));
            list.add(new FilterItem(ResourceHelper.concat("sawyer/", "thleicamonochrome.jpg"), "LEICA", star_tint, "sawyer_filters"));
        }
        else if (selectedAuthor.equals("PIA SORENSEN")) {
            list = new ArrayList<FilterItem>();

            Resources resources = getContext().getResources();
            int defaultTint = ResourceHelper.resolveColor(this, resources, R.color.jasselfie);
            list.add(new FilterItem("jasselfie/thoriginal.jpg", "NO EFFECT", defaultTint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("jasselfie/", "thselfie1.jpg"), "ANGEL", defaultTint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("jasselfie/", "thselfie2.jpg"), "JADORE", defaultTint, "jas_selfie_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasselfie/", "thselfie3.jpg"), "BABY", defaultTint, "jas_selfie_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasselfie/", "thselfie4.jpg"), "BRONZED", defaultTint, "jas_selfie_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasselfie/", "thselfie5.jpg"), "VIOLET", defaultTint, "jas_selfie_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasselfie/", "thselfie6.jpg"), "DREAMY", defaultTint, "jas_selfie_filters"));

            resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("jasselfie/", "thselfie7.jpg"), "CHANEL", defaultTint, "jas_selfie_filters"), this);
            defaultTint = ResourceHelper.resolveColor(this, resources, R.color.jasfilms);
            list.add(new FilterItem(ResourceHelper.concat("jasfilm/", "thjasminefilm1.jpg"), "VINTAGE", defaultTint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("jasfilm/", "thjasminefilm2.jpg"), "FADED", defaultTint, "jas_film_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasfilm/", "thjasminefilm3.jpg"), "POLAROID", defaultTint, "jas_film_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasfilm/", "thjasminefilm4.jpg"), "JAZ", defaultTint, "jas_film_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasfilm/", "thjasminefilm5.jpg"), "VIBE", defaultTint, "jas_film_filters"));

            resources = ResourceHelper.addAndGetResources(list, new FilterItem(ResourceHelper.concat("jasfilm/", "thjasminefilm6.jpg"), "RETRO", defaultTint, "jas_film_filters"), this);
            defaultTint = ResourceHelper.resolveColor(this, resources, R.color.constellation);
            list.add(new FilterItem(ResourceHelper.concat("jasboss/", "thdecor1.jpg"), "MARBLE", defaultTint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("jasboss/", "thdecor2.jpg"), "PEACH", defaultTint, "jas_boss_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasboss/", "thfood1.jpg"), "COFFEE", defaultTint, "jas_boss_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasboss/", "thfood2.jpg"), "ALMOND", defaultTint, "jas_boss_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasboss/", "thfood3.jpg"), "PANCAKE", defaultTint, "jas_boss_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasboss/", "thfood4.jpg"), "COCO", defaultTint, "jas_boss_filters"));
            list.add(new FilterItem(ResourceHelper.concat("jasboss/", "thfood5.jpg"), "HONEY", defaultTint, "jas_boss_filters"));
        }
        else if (selectedAuthor.equals("SOCIALBASE")) {
            // Apart from the original entry, every preset here carries the key that
            // onFilterSelected checks through isSocialbaseInstalled instead of a preference flag.
            list = new ArrayList<FilterItem>();

            Resources resources = getContext().getResources();
            int defaultTint = ResourceHelper.resolveColor(this, resources, R.color.clintbeach);
            list.add(new FilterItem("socialbase/thoriginal.jpg", "NO EFFECT", defaultTint, defaultFilterKey));
            list.add(new FilterItem(ResourceHelper.concat("socialbase/", "thbluelagoon.jpg"), "BLUE LAGOON", defaultTint, "socialbase_filters"));
            list.add(new FilterItem(ResourceHelper.concat("socialbase/", "thkuttideux.jpg"), "KUTTI DEUX", defaultTint, "socialbase_filters"));
            list.add(new FilterItem(ResourceHelper.concat("socialbase/", "thretrorose.jpg"), "RETRO ROSE", defaultTint, "socialbase_filters"));
            list.add(new FilterItem(ResourceHelper.concat("socialbase/", "thsummerselfie.jpg"), "SUMMER SELFIE", defaultTint, "socialbase_filters"));
            list.add(new FilterItem(ResourceHelper.concat("socialbase/", "thtealncoco.jpg"), "TEAL N COCO", defaultTint, "socialbase_filters"));
            list.add(new FilterItem(ResourceHelper.concat("socialbase/", "thmonochrome.jpg"), "MONOCHROME", defaultTint, "socialbase_filters"));
        }
        else {
            list = createFilterList();
        }
        return list;
    }

    /**
     * Builds all views and the render chain, then sets each panel's defaults before attaching that
     * panel's listeners. The rendering fields and panels that every other method uses are first
     * assigned here, so this must complete before any tap or reset can work.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment returns the view and the FragmentManager adds
        // it to the container.
        View v = inflater.inflate(R.layout.fragment_lut, container, false);
        toolsView = v.findViewById(R.id.rvConstraintTools);
        // All three lists scroll horizontally and reuse the adapters built in onCreate, so their
        // contents are ready as soon as the views exist.
        LinearLayoutManager toolManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        toolsView.setLayoutManager(toolManager);
        toolsView.setAdapter(toolAdapter);

        filtersView = v.findViewById(R.id.rvFilterView);
        LinearLayoutManager filtersViewManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filtersView.setLayoutManager(filtersViewManager);
        filtersView.setAdapter(filterAdapter);

        authorsView = v.findViewById(R.id.rvAuthorView);
        LinearLayoutManager authorsViewManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        authorsView.setLayoutManager(authorsViewManager);
        authorsView.setAdapter(authorAdapter);

        intensityLayout = v.findViewById(R.id.intensityPanel);

        intensityValue = v.findViewById(R.id.valueIntensity);
        // One Typeface loaded from the app assets serves both intensity labels, both set to 13 sp.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/AvenirRoman.otf");
        intensityValue.setTypeface(type);
        intensityValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        TextView titleIntensity = v.findViewById(R.id.titleIntensity);
        titleIntensity.setTypeface(type);
        titleIntensity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        intensitySeekBar = v.findViewById(R.id.seekbarIntensity);

        contrastPanel = v.findViewById(R.id.contrastGroup);

        // Row titles are set in code; row one, two and three of each panel match the filter
        // mapping used by the reset methods and by the listeners below.
        lightPanel = v.findViewById(R.id.lightGroup);
        lightPanel.titleOne.setText("Exposure");
        lightPanel.titleTwo.setText("Highlights");
        lightPanel.titleThree.setText("Shadows");
        temperaturePanel = v.findViewById(R.id.temperatureGroup);
        temperaturePanel.titleOne.setText("Vibrance");
        temperaturePanel.titleTwo.setText("Temperature");
        temperaturePanel.titleThree.setText("Tint");
        effectPanel = v.findViewById(R.id.effectGroup);
        effectPanel.titleOne.setText("Sharpen");
        effectPanel.titleTwo.setText("Vignette");
        effectPanel.titleThree.setText("Grain");
        hslPanel = v.findViewById(R.id.hslGroup);
        // Hands HSL changes from the panel back to this fragment.
        hslPanel.changeListener = this;

        // island/original.png becomes the source image here and, further down, the initial LUT
        // bitmap as well.
        gpuRenderer = new GPUImage(getContext());
        Bitmap bitmap = loadAssetBitmap(getContext(), "island/original.png");
        gpuRenderer.setImage(bitmap);

        filterRenderer = new FilterRenderer();

        // Created with library defaults; the reset calls below give each its panel default before
        // the first slider move.
        contrastFilter = new GPUImageContrastFilter();
        gammaFilter = new GPUImageGammaFilter();
        brightnessFilter = new GPUImageBrightnessFilter();
        exposureFilter = new GPUImageExposureFilter();
        highlightShadowFilter = new GPUImageHighlightShadowFilter();
        whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
        vibranceFilter = new GPUImageVibranceFilter();

        // Read the HSL shader source, joining lines with '\n'; stays null if the asset cannot be read
        Context context = getContext();
        String hslShader = null;
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            InputStream stream = context.getAssets().open("shaders/hsl.txt");
            reader = new BufferedReader(new InputStreamReader(stream));
            // The newline goes before every line but the first, so lines "a", "b" and "c" become
            // "a\nb\nc" with no trailing newline.
            boolean firstLine = true;
            String line;
            while ((line = reader.readLine()) != null) {
                if (firstLine) {
                    firstLine = false;
                } else {
                    builder.append('\n');
                }
                builder.append(line);
            }
            hslShader = builder.toString();
        } catch (IOException e) {
            // On a read failure the shader text stays null and is still passed to HslFilter.
            Log.e("HU", "Error opening asset " + "shaders/hsl.txt");
        } finally {
            // If open() threw, reader was never made and there is nothing to close; closing the
            // reader also closes the asset stream it wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("HU", "Error closing asset " + "shaders/hsl.txt");
                }
            }
        }
        hslFilter = new HslFilter(hslShader);

        // Stages go to the filter group in list order, and filterRenderer, which holds the LUT
        // and intensity, comes last.
        this.filterStages = new LinkedList<>();
        this.filterStages.add(contrastFilter);
        this.filterStages.add(gammaFilter);
        this.filterStages.add(brightnessFilter);
        this.filterStages.add(exposureFilter);
        this.filterStages.add(highlightShadowFilter);
        this.filterStages.add(vibranceFilter);
        this.filterStages.add(whiteBalanceFilter);
        this.filterStages.add(hslFilter);
        this.filterStages.add(filterRenderer);

        // GPUImage renders the stages in filterStages order through this one group, so a new stage
        // must be added to the list before this line to take part.
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(this.filterStages);
        gpuRenderer.setFilter(filterGroup);
        // Until a preset is tapped the LUT stage uses the same bitmap as the source image, at
        // intensity 1.0.
        filterRenderer.setLutImage(bitmap);
        filterRenderer.setIntensity(1.0f);

        intensity = 1.0f;

        // The result of this first render is discarded; nothing goes to the host until a slider
        // moves or a preset is tapped.
        gpuRenderer.getBitmapWithFilterApplied();

        // Each reset runs before that panel's listeners are attached, so setting the defaults
        // finds no listener yet on those rows.
        resetContrastSliders();

            // Each adjustment listener writes the slider value into its filter. It then sends the
            // bitmap returned by gpuRenderer.getBitmapWithFilterApplied() to the host with toSave false.
            contrastPanel.seekbarOne.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    // Contrast, brightness and gamma rows each set one filter and re-render
                    // synchronously on every progress step, so a drag triggers one full render per
                    // step.
                    contrastFilter.setContrast(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {}

                @Override
                public void onStopTracking(float v) {}
            });

            contrastPanel.seekbarTwo.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    brightnessFilter.setBrightness(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {
                }

                @Override
                public void onStopTracking(float v) {
                }
            });

            contrastPanel.seekbarThree.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    gammaFilter.setGamma(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {
                }

                @Override
                public void onStopTracking(float v) {
                }
            });

        resetLightSliders();

            lightPanel.seekbarOne.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    // Light rows map Exposure to setExposure and both Highlights and Shadows to
                    // the one highlightShadowFilter, each step rendering and previewing like the
                    // contrast rows.
                    exposureFilter.setExposure(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {
                }

                @Override
                public void onStopTracking(float v) {
                }
            });

            lightPanel.seekbarTwo.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    highlightShadowFilter.setHighlights(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {
                }

                @Override
                public void onStopTracking(float v) {
                }
            });

            lightPanel.seekbarThree.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    highlightShadowFilter.setShadows(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {}

                @Override
                public void onStopTracking(float v) {}
            });

        resetTemperatureSliders();

            temperaturePanel.seekbarOne.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    vibranceFilter.setVibrance(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {
                }

                @Override
                public void onStopTracking(float v) {
                }
            });

            temperaturePanel.seekbarTwo.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    // Temperature and Tint both write the same whiteBalanceFilter, so each render
                    // uses the latest value of the other row too.
                    whiteBalanceFilter.setTemperature(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {
                }

                @Override
                public void onStopTracking(float v) {
                }
            });

            temperaturePanel.seekbarThree.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) {
                    whiteBalanceFilter.setTint(v);
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }

                @Override
                public void onStartTracking(float v) {
                }

                @Override
                public void onStopTracking(float v) {
                }
            });

        resetEffectSliders();

            // The effect sliders drive the host's own filters, so their values go to the host.
            effectPanel.seekbarOne.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) { listener.onSliderChanged(v, "sharpen"); }

                @Override
                public void onStartTracking(float v) {}

                @Override
                public void onStopTracking(float v) {}
            });

            effectPanel.seekbarTwo.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float v) { listener.onSliderChanged(v, "vignette"); }

                @Override
                public void onStartTracking(float v) {}

                @Override
                public void onStopTracking(float v) {}
            });

            effectPanel.seekbarThree.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
                // The row titled Grain reports under the name "noise", so the host has to match
                // that string, not the title.
                @Override
                public void onProgressChanged(float v) { listener.onSliderChanged(v, "noise"); }

                @Override
                public void onStartTracking(float v) {}

                @Override
                public void onStopTracking(float v) {}
            });

        authorShowButton = v.findViewById(R.id.authorShowButton);
        // Toggles only between VISIBLE and INVISIBLE; if the list is GONE a tap leaves it as it
        // is.
        authorShowButton.setOnClickListener(view -> {
            if (authorsView.getVisibility() == View.VISIBLE) {
                authorsView.setVisibility(View.INVISIBLE);
            } else if (authorsView.getVisibility() == View.INVISIBLE) {
                authorsView.setVisibility(View.VISIBLE);
            }
        });

        ImageButton closeIntensityButton = v.findViewById(R.id.btn_closeIntensity);
        // Closing the intensity panel brings back the preset list, the author list and its toggle
        // button, undoing what a repeated preset tap hid.
        closeIntensityButton.setOnClickListener(view -> {
            intensityLayout.setVisibility(View.INVISIBLE);
            filtersView.setVisibility(View.VISIBLE);
            authorsView.setVisibility(View.VISIBLE);
            authorShowButton.setVisibility(View.VISIBLE);
        });

        // Range 0 to 1 comes from resetContrastSliders; the null check skips the update if the LUT
        // stage has not been created.
        intensitySeekBar.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
            @Override
            public void onProgressChanged(float v) {
                // Besides updating the label, the value goes into filterRenderer's intensity and
                // is kept in intensity so the next preset starts from it.
                if (filterRenderer != null){
                    intensityValue.setText(String.format("%.2f", v));
                    filterRenderer.setIntensity(v);
                    intensity = v;
                    Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
                    listener.showPreview(newBitmap, false);
                }
            }

            @Override
            public void onStartTracking(float v) { }

            @Override
            public void onStopTracking(float v) { }
        });

        return v;
    }

    /**
     * On an IOException the stack trace is printed, and decodeStream is still called with the
     * stream left null. An opened stream is closed once decoded.
     */
    public final Bitmap loadAssetBitmap(Context c, String name) {
        AssetManager mng = c.getAssets();
        InputStream is = null;
        try {
            is = mng.open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Applies the tapped preset's LUT, previews it with toSave true, then decides whether the
     * preset is unlocked. A locked preset is reported to the host with its key and tint; an
     * unlocked one arms or fires the repeat-tap check that opens the intensity panel.
     * reloadFilters and onAuthorSelected also reach this method by clicking the first row.
     */
    @Override
    public void onFilterSelected(SelectableFilter item) {

        // Turns a thumbnail path into the LUT asset path: every "/th" becomes "/" and every "jpg"
        // becomes "png", so "35mm/thTRI-X.png" becomes "35mm/TRI-X.png".
        String lutPath = item.imagePath;
        lutPath = lutPath.replace("/th", "/");
        lutPath = lutPath.replace("jpg", "png");

        Context c = getContext();
        Bitmap bitmap = loadAssetBitmap(c, lutPath);

        // The LUT is set and a preview sent before any lock check, so every tap re-renders the
        // image whatever the outcome below.
        filterRenderer.setIntensity(intensity);
        filterRenderer.setLutImage(bitmap);
        filterRenderer.setIntensity(intensity);

        Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
        listener.showPreview(newBitmap, true);
        boolean unlocked = true;

        // The && short-circuits, so the install check, with its preference write and possible
        // reload, runs only for the install-gated key.
        if(item.unlockKey.equals("socialbase_filters") && !isSocialbaseInstalled()){
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle("SocialBase Filters");
            dialog.setMessage("Install Socialbase app and relaunch Quariren for unlocking the filters.");
            dialog.setCancelable(false);
            // The dialog cannot be dismissed by back or an outside touch, so its OK button,
            // handled by SocialbaseDialogListener, is the only way out.
            SocialbaseDialogListener dialogListener = new SocialbaseDialogListener(this);
            dialog.setPositiveButton("OK", dialogListener);
            AlertDialog alert = dialog.create();
            alert.show();

            // Reloading ends by tapping the first preset about 700 ms later, which applies the
            // original LUT in place of the refused one.
            reloadFilters();
        }
        else {
            // Unlock order: the install-gated key depends only on the package check; "free" is
            // always unlocked; any other key is unlocked when "all_filters" is true, else by its
            // own flag, which is false when absent. For example "island_filters" with
            // "all_filters" false and "island_filters" true is unlocked.
            if(item.unlockKey.equals("socialbase_filters"))
                unlocked = isSocialbaseInstalled();
            else if (!item.unlockKey.equals("free") &&
                    !getContext().getSharedPreferences("Quariren", 0).getBoolean("all_filters", false)){
                unlocked = getContext().getSharedPreferences("Quariren", 0).getBoolean(item.unlockKey, false);
            }
            if(!unlocked){
                // Clearing lastFilterPath means a later tap on the same locked preset is never
                // counted as a repeat.
                listener.onFilterChanged(item.unlockKey, item.color);
                lastFilterPath = "";
            }
            else {
                // The original preset never opens the intensity panel and clears the stored path,
                // so a tap on it between two taps of one preset breaks the repeat.
                if (!lutPath.contains("/original")){
                    // a second tap on the same preset opens the intensity panel
                    if (lastFilterPath.equals(lutPath)) {
                        intensityLayout.setVisibility(View.VISIBLE);
                        filtersView.setVisibility(View.INVISIBLE);
                        authorsView.setVisibility(View.INVISIBLE);
                        authorShowButton.setVisibility(View.INVISIBLE);
                        lastFilterPath = "";
                    }
                    // Stored after the comparison above, so the comparison sees the path from the
                    // previous tap; a tap that opened the panel leaves it cleared.
                    else lastFilterPath = lutPath;
                }
                else lastFilterPath = "";
            }
        }
    }

    /**
     * Writes one HSL value into hslFilter and re-renders. prop picks the field group and type_pos
     * the colour: 0 red, 1 orange, 2 yellow, 3 green, 4 magenta, 5 purple, 6 blue, 7 aqua. An
     * unknown prop or a type_pos outside 0 to 7 changes no field but still renders and previews.
     */
    public void applyHslValue(float value, String prop, int type_pos) {

        if(prop.equals("hue")) {
            if(type_pos == 0) {
                hslFilter.redHue = value;
            }
            else if(type_pos == 1) {
                hslFilter.orangeHue = value;
            }
            else if(type_pos == 2){
                hslFilter.yellowHue = value;
            }
            else if(type_pos == 3) {
                hslFilter.greenHue = value;
            }
            else if(type_pos == 4)  {
                hslFilter.magentaHue = value;
            }
            else if(type_pos == 5)  {
                hslFilter.purpleHue = value;
            }
            else if(type_pos == 6)  {
                hslFilter.blueHue = value;
            }
            else if(type_pos == 7)  {
                hslFilter.aquaHue = value;
            }
        }
        else if(prop.equals("saturation")){
            if(type_pos == 0) {
                hslFilter.redSat = value;
            }
            else if(type_pos == 1){
                hslFilter.orangeSat = value;
            }
            else if(type_pos == 2) {
                hslFilter.yellowSat = value;
            }
            else if(type_pos == 3){
                hslFilter.greenSat = value;
            }
            else if(type_pos == 4){
                hslFilter.magentaSat = value;
            }
            else if(type_pos == 5){
                hslFilter.purpleSat = value;
            }
            else if(type_pos == 6){
                hslFilter.blueSat = value;
            }
            else if(type_pos == 7){
                hslFilter.aquaSat = value;
            }
        }
        else if(prop.equals("lightness")){
            // Lightness is tripled before storing, so a panel value of 0.5 becomes a brightness of
            // 1.5; hue and saturation are stored as given.
            value *= 3;
            if(type_pos == 0) {
                hslFilter.redBrightness = value;
            }
            else if(type_pos == 1){
                hslFilter.orangeBrightness = value;
            }
            else if(type_pos == 2){
                hslFilter.yellowBrightness = value;
            }
            else if(type_pos == 3) {
                hslFilter.greenBrightness = value;
            }
            else if(type_pos == 4){
                hslFilter.magentaBrightness = value;
            }
            else if(type_pos == 5){
                hslFilter.purpleBrightness = value;
            }
            else if(type_pos == 6){
                hslFilter.blueBrightness = value;
            }
            else if(type_pos == 7){
                hslFilter.aquaBrightness = value;
            }
        }
        // Renders and previews with toSave false on every call, including calls that changed
        // nothing.
        Bitmap newBitmap = gpuRenderer.getBitmapWithFilterApplied();
        listener.showPreview(newBitmap, false);
    }

    /**
     * The host's resetTools runs first on every tool tap. Tapping the open tool again hides every
     * panel and list, clears item.selected and empties selectedTool. Any other title is stored and
     * shows its one panel, with the preset and author lists shown only for Presets. An unmatched
     * title is stored but changes no visibility.
     */
    @Override
    public void onToolSelected(ToolCell item) {
        listener.resetTools();

        // A tap on the open tool's title closes all panels, including the preset list, and returns
        // early so no panel is reopened.
        if (item.title.equals(selectedTool)){
            lightPanel.setVisibility(View.INVISIBLE);
            effectPanel.setVisibility(View.INVISIBLE);
            temperaturePanel.setVisibility(View.INVISIBLE);
            contrastPanel.setVisibility(View.INVISIBLE);
            filtersView.setVisibility(View.INVISIBLE);
            authorsView.setVisibility(View.INVISIBLE);
            authorShowButton.setVisibility(View.INVISIBLE);
            intensityLayout.setVisibility(View.INVISIBLE);
            hslPanel.setVisibility(View.INVISIBLE);
            item.selected = false;
            selectedTool = "";
            return;
        }

        // Stored before the visibility branches, so the next tap of the same title takes the close
        // path above.
        selectedTool = item.title;

        // Presets hides the intensity panel as well, so reopening presets always shows the list
        // rather than the intensity slider.
        if (item.title.equals("Presets")) {
            lightPanel.setVisibility(View.INVISIBLE);
            effectPanel.setVisibility(View.INVISIBLE);
            temperaturePanel.setVisibility(View.INVISIBLE);
            contrastPanel.setVisibility(View.INVISIBLE);
            filtersView.setVisibility(View.VISIBLE);
            authorShowButton.setVisibility(View.VISIBLE);
            authorsView.setVisibility(View.VISIBLE);
            intensityLayout.setVisibility(View.INVISIBLE);
            hslPanel.setVisibility(View.INVISIBLE);
        } else if (item.title.equals("Contrast")) {
            filtersView.setVisibility(View.INVISIBLE);
            lightPanel.setVisibility(View.INVISIBLE);
            effectPanel.setVisibility(View.INVISIBLE);
            temperaturePanel.setVisibility(View.INVISIBLE);
            contrastPanel.setVisibility(View.VISIBLE);
            authorsView.setVisibility(View.INVISIBLE);
            authorShowButton.setVisibility(View.INVISIBLE);
            intensityLayout.setVisibility(View.INVISIBLE);
            hslPanel.setVisibility(View.INVISIBLE);
        } else if (item.title.equals("Light")) {
            filtersView.setVisibility(View.INVISIBLE);
            effectPanel.setVisibility(View.INVISIBLE);
            temperaturePanel.setVisibility(View.INVISIBLE);
            contrastPanel.setVisibility(View.INVISIBLE);
            lightPanel.setVisibility(View.VISIBLE);
            intensityLayout.setVisibility(View.INVISIBLE);
            authorsView.setVisibility(View.INVISIBLE);
            authorShowButton.setVisibility(View.INVISIBLE);
            hslPanel.setVisibility(View.INVISIBLE);
        } else if (item.title.equals("Temperature")) {
            filtersView.setVisibility(View.INVISIBLE);
            lightPanel.setVisibility(View.INVISIBLE);
            effectPanel.setVisibility(View.INVISIBLE);
            contrastPanel.setVisibility(View.INVISIBLE);
            temperaturePanel.setVisibility(View.VISIBLE);
            intensityLayout.setVisibility(View.INVISIBLE);
            authorsView.setVisibility(View.INVISIBLE);
            authorShowButton.setVisibility(View.INVISIBLE);
            hslPanel.setVisibility(View.INVISIBLE);
        } else if (item.title.equals("Effects")) {
            filtersView.setVisibility(View.INVISIBLE);
            lightPanel.setVisibility(View.INVISIBLE);
            effectPanel.setVisibility(View.VISIBLE);
            contrastPanel.setVisibility(View.INVISIBLE);
            temperaturePanel.setVisibility(View.INVISIBLE);
            intensityLayout.setVisibility(View.INVISIBLE);
            authorsView.setVisibility(View.INVISIBLE);
            authorShowButton.setVisibility(View.INVISIBLE);
            hslPanel.setVisibility(View.INVISIBLE);
        } else if (item.title.equals("HSL")) {
            filtersView.setVisibility(View.INVISIBLE);
            lightPanel.setVisibility(View.INVISIBLE);
            effectPanel.setVisibility(View.INVISIBLE);
            contrastPanel.setVisibility(View.INVISIBLE);
            temperaturePanel.setVisibility(View.INVISIBLE);
            intensityLayout.setVisibility(View.INVISIBLE);
            authorsView.setVisibility(View.INVISIBLE);
            authorShowButton.setVisibility(View.INVISIBLE);
            hslPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the preset list to the tapped author and refills the adapter rows in place, all
     * unselected. Like reloadFilters it waits 400 ms, scrolls to the start, waits 300 ms more and
     * clicks the first row, the author's original preset. The host learns of the author change
     * only if that click succeeds.
     */
    @Override
    public void onAuthorSelected(SelectableAuthor item) {
        // Stored first because createFiltersForAuthor reads this field to choose the list.
        selectedAuthor = item.name;
        filterAdapter.items.clear();
        List<FilterItem> filterlist = createFiltersForAuthor();
        for(FilterItem filterItem: filterlist){
            filterAdapter.items.add(new SelectableFilter(filterItem, false));
        }
        filterAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null checks cover a fragment whose views are gone by the time the delayed
                // code runs.
                if(filtersView != null){
                    filtersView.scrollToPosition(0);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(filtersView != null){
                            filtersView.scrollToPosition(0);
                            try {
                                // If the first row is not laid out this throws before
                                // onAuthorChanged, so the host is not told of the new author.
                                filtersView.findViewHolderForAdapterPosition(0).itemView.performClick();
                                listener.onAuthorChanged(selectedAuthor);
                            }
                            catch (NullPointerException ignored){

                            }
                        }
                    }
                }, 300);

            }
        }, 400);
    }

    /**
     * Host contract. onFilterChanged receives a locked preset's unlock key and tint. In this
     * class, showPreview gets toSave true only from a preset tap.
     */
    public interface FragmentListener {
        /**
         * Receives the three effect slider values under the names "sharpen", "vignette" and
         * "noise"; those values are not applied in this fragment's chain.
         */
        void onSliderChanged(float value, String sliderType);
        /**
         * Called after every render in this class; false comes from sliders and HSL changes.
         */
        void showPreview(Bitmap bitmap, boolean toSave);
        /**
         * Called only from onAuthorSelected, after the first preset of the new author has been
         * clicked.
         */
        void onAuthorChanged(String authorName);
        /**
         * The int is the tint given to the preset's FilterItem in the list builders.
         */
        void onFilterChanged(String unlockKey, int color);
        /**
         * Called at the start of every tool tap, before any visibility changes here.
         */
        void resetTools();
    }

}
