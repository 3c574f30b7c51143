/*
 * Plays the video given as the "fileUri" extra in a GL view whose filter group chains an image
 * filter, a sharpen filter and a vignette filter, while a LutFilterFragment overlay drives them
 * through callbacks. The player and GL view are built anew in onResume and released in onPause, so
 * onCreate must first create the sharpen and vignette filters that onResume reuses. Slider
 * callbacks write the filters and save their values, which a long-press release and the export
 * intent read back. Billing connects in onCreate, productMap gets product details by SKU, choosing
 * a filter opens a buy popup, and granted purchases are flagged in shared preferences.
 */
package com.quariren.app;

import androidx.appcompat.app.AppCompatActivity;
import a.b.k.s;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.a.a.a.d_2;
import b.a.a.a.j;
import b.a.a.a.o;
import b.a.a.a.p;
import app.lut.filters.LutFilterFragment;
import app.lut.filters.VideoControllerView;
import app.lut.filters.PlayerEventListener;
import app.lut.filters.PlayerPurchaseListener;
import app.lut.filters.PlayerBillingSetupListener;
import b.e.a.c.n.e_2;
import b.g.a.a.c0;
import b.g.a.a.g;
import b.g.a.a.l;
import b.g.a.a.l0.k;
import b.g.a.a.l0.q;
import b.g.a.a.o0.m;
import b.g.a.a.o0.r;
import b.g.a.a.p0.a0;
import b.g.a.a.v;
import b.h.a.c_2;

import com.quariren.app.widget.MovieWrapperView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Plays a video with filters

public class PlayerActivity
        extends AppCompatActivity
        implements
        LutFilterFragment.FragmentListener,
        c_2  {


    // Layout
    public ViewGroup rootView;
    /**
     * Mutable copy of the latest preview from showPreview. onResume rebuilds the image filter from
     * it and onExportRequested saves it as PNG, so it stays null until a first preview arrives.
     */
    public Bitmap snapshot;
    public LutFilterFragment playerFragment;
    public b.e.a.d.c_2 playerView;
    public ViewGroup controllerContainer;
    public VideoControllerView mediaController;

    // Authors info
    public AuthorPanel authorPanel;

    // Buy pop-up
    public ViewGroup buyPopupView;
    public Button buyButton;
    public TextView packNameView;
    public TextView packPriceView;
    public TextView packAuthorView;

    // Buttons
    public ImageButton saveButton;
    public ImageButton resetButton;

    // Billing
    public d_2 billingClient;
    public b.h.a.b_2 uriPathHelper;
    /**
     * Filled asynchronously by loadProductDetails, so lookups before that callback, or for SKUs
     * the store did not return, give null.
     */
    public Map<String, o> productMap = new HashMap<>();
    /**
     * Last SKU reported by onFilterChanged, read when the buy button starts a purchase.
     */
    public String currentSku = "";

    // Video player
    public Uri videoUri;
    public c0 exoPlayer;

    // Filters
    public b.e.a.c.n.c_2 originalFilter;
    public e_2 vignetteFilter;
    public b.e.a.c.n.d_2 sharpenFilter;
    public b.e.a.c.n.b_2 filterGroup;

    // Filter values
    public float vignetteValue = 0.75f;
    /**
     * Together with vignetteValue, holds the last slider settings. The vignette default of 0.75
     * matches what onCreate and the reset button give the vignette filter, so restoreFilterValues
     * lands on the same value before any slider moves.
     */
    public float sharpenValue = 0.0f;
    /**
     * Set by the long-click listener and cleared on release, so only a press that became a long
     * press leads to restoreFilterValues.
     */
    public Boolean longPressActive = false;



    /**
     * Fragment callback that only hides the author panel that onAuthorChanged shows.
     */
    @Override
    public void resetTools() {
        authorPanel.setVisibility(View.INVISIBLE);
    }


    /**
     * Returning true consumes the long click, so no ordinary click follows when the finger lifts.
     */
    public View.OnLongClickListener longPressListener = new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
            applyLongPressFilter();
            longPressActive = true;
            return true;
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
            // An OnTouchListener that returns true keeps the view's own onTouchEvent from running,
            // so it is called here by hand. Without it the view would never detect the long press
            // that longPressListener handles.
            v.onTouchEvent(event);

            // Cancel is treated like up, so the long-press look does not stick when the gesture is
            // taken away, for example by a parent view.
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                if(longPressActive) {
                    longPressActive = false;

                    restoreFilterValues();
                }
            }

            return true;
        }
    };


    //region Lifecycle

    @Override public void
    onBackPressed() {
        uriPathHelper.a();

        super.onBackPressed();
    }

    @Override public void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here. onResume passes it into the media source, and the save button and export
        // reuse it.
        videoUri = getIntent().getParcelableExtra("fileUri");

        //region *** Billing ***

        d_2.b_2 builder =
                d_2.a(this);
        builder.d = true;
        builder.e = new PlayerPurchaseListener(this);
        billingClient = builder.a();

        // Connect to Play Store
        billingClient.a(new PlayerBillingSetupListener(this));

        // Built with this activity in both arguments. The save button, back press and onDestroy
        // all call into it.
        uriPathHelper = new b.h.a.b_2(this, this);

        //endregion

        setContentView(R.layout.activity_player);

        //region *** Layout ***

        playerFragment = new LutFilterFragment();
        // The fragment is added to frame_container_player without a back-stack entry, so a back
        // press finishes the activity instead of popping the fragment.
        showFragment(playerFragment, false, "one");
        // commit only schedules the transaction, so this flag is set before the fragment's views
        // are created.
        playerFragment.hideEffectSliders = true;

        rootView = findViewById(R.id.rootView);

        // Player controller
        mediaController = new VideoControllerView(this);
        mediaController.setAnchorView(rootView);

        controllerContainer = findViewById(R.id.frame_container_controller);
        controllerContainer.addView(mediaController);

        // Buy popup
        buyPopupView = findViewById(R.id.buypopupVideo);

        packNameView = findViewById(R.id.popPackNameVideo);
        // One font instance is shared by the three popup labels and the buy button.
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/AvenirRoman.otf");
        packNameView.setTypeface(type);

        packPriceView = findViewById(R.id.popPackPriceVideo);
        packPriceView.setTypeface(type);

        packAuthorView = findViewById(R.id.popPackAuthorVideo);
        packAuthorView.setTypeface(type);

        buyButton = findViewById(R.id.popbuybtnVideo);
        buyButton.setTypeface(type);
        // The button is visible only when onFilterChanged found details for currentSku, so the map
        // lookup below then has an entry.
        buyButton.setOnClickListener(v -> {
            buyPopupView.setVisibility(View.INVISIBLE);

            // Launch the billing flow
            j.b_2 flowBuilder =
                    j.a();
            flowBuilder.a = productMap.get(currentSku);
            j flowParams =
                    flowBuilder.a();

            billingClient.a(this, flowParams);
        });

        ImageButton closePopup = findViewById(R.id.buyclosebtnVideo);
        closePopup.setOnClickListener(v -> {
            buyPopupView.setVisibility(View.INVISIBLE);
            // Dismissing without buying makes the fragment reload its filters and brings back the
            // save button that onFilterChanged hid.
            playerFragment.reloadFilters();
            saveButton.setVisibility(View.VISIBLE);
        });

        // Save button
        saveButton = findViewById(R.id.savevideo_btn);
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream inStream = null;
        Bitmap img = null;

        // If the asset cannot be read, the stack trace is printed and img stays null, which is
        // still passed to the image filter below.
        try {
            inStream = assetManager.open("island/original.png");
            img = BitmapFactory.decodeStream(inStream);
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Created here so restoreFilterValues and applyLongPressFilter have an object to write
        // before any preview exists. This asset-based filter joins the group in onResume only when
        // it is replaced by one built from a snapshot.
        originalFilter = new b.e.a.c.n.c_2(img);

        List<b.e.a.c.n.a_2> filters = new ArrayList<>();
        filters.add(originalFilter);

        sharpenFilter = new b.e.a.c.n.d_2();
        filters.add(sharpenFilter);

        vignetteFilter = new e_2();
        filters.add(vignetteFilter);
        vignetteFilter.k = 0.75f;

        // This group is never set on a view, because onResume replaces filterGroup before calling
        // setGlFilter.
        filterGroup = new b.e.a.c.n.b_2(filters);

        saveButton.setOnClickListener(v -> {
            uriPathHelper.a(videoUri, Build.VERSION.SDK_INT);
        });

        // Reset button
        resetButton = findViewById(R.id.resetvideo_btn);
        resetButton.setOnClickListener(v -> {
            // Puts the filters and the saved values back to the onCreate defaults and clears the
            // fragment's own adjustments. Any exception is silently dropped.
            try {

                sharpenFilter.k = 0.0f;
                vignetteFilter.k = 0.75f;

                playerFragment.resetAllAdjustments();

                vignetteValue = 0.75f;
                sharpenValue = 0.0f;

            } catch (Exception t) {

            }
        });

        // Close button
        View closeButton = findViewById(R.id.video_exit_btn);
        closeButton.setOnClickListener(v -> {
            try {
                PlayerActivity.this.finish();
            } catch (Exception t) {

            }
        });


        // Author panel
        authorPanel = findViewById(R.id.authorVideo);
        authorPanel.closeButton.setOnClickListener(v -> {
            authorPanel.setVisibility(View.INVISIBLE);
        });

        //endregion

    }

    @Override public void
    onDestroy() {
        super.onDestroy();
        // isChangingConfigurations is true when the activity is destroyed only to be recreated,
        // for example on rotation. The call is skipped then and runs on a real finish.
        if (!isChangingConfigurations()) {
            uriPathHelper.a();
        }


    }

    @Override public void onPause() {
        super.onPause();

        // onResume creates a new GL view and player every time, so both are released and dropped
        // here. Emptying the wrapper leaves a single view in it after the next onResume's addView.
        playerView.onPause();
        ((MovieWrapperView)findViewById(R.id.layout_movie_wrapper)).removeAllViews();
        playerView = null;
        exoPlayer.b(false);
        exoPlayer.k();
        exoPlayer = null;

    }

    @Override public void
    onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 88888 && grantResults.length > 0) {
            int readExternalPermission = grantResults[0];
        }
    }

    //endregion

    @Override public void
    onResume() {
        super.onResume();

        // 1. Create a default TrackSelector
        b.g.a.a.n0.c_2 trackSelector =
                new b.g.a.a.n0.c_2();
        m bandwidthMeter =
                new m(1000000L, 2000, b.g.a.a.p0.e_2.a);

        String versionName;
        // get version name from AndroidManifest.xml
        try {
            String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to "?" so the user-agent string below is still built when the package
            // lookup fails.
            versionName = "?";
        }


        // For example, versionName "1.2" on Android release "10" gives "yourApplicationName/1.2
        // (Linux;Android 10) ExoPlayerLib/2.9.3".
        String userAgent = "yourApplicationName/" + versionName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.9.3";
        b.g.a.a.o0.o dataSourceFactory = new b.g.a.a.o0.o(
                this,
                userAgent,
                bandwidthMeter
        );
        k videoSource = new b.g.a.a.l0.o(
                videoUri,
                dataSourceFactory,
                new b.g.a.a.i0.e_2(),
                new r(),
                null,
                1048576,
                null,
                null
        );

        // 2. Init loadControl
        b.g.a.a.e_2 loadControl =
                new b.g.a.a.e_2();


        Looper mainLooper = a0.a();
        b.g.a.a.e0.a_2.a_3 analyticCollector = new b.g.a.a.e0.a_2.a_3();
        b.g.a.a.o0.e_2 playerBandwidthMeter = s.b();

        // 3. Create the player
        exoPlayer = new c0(
                this,
                new g(this),
                trackSelector,
                loadControl,
                null,
                playerBandwidthMeter,
                analyticCollector,
                mainLooper
        );

        // 4. Prepare the player with the video source
        c0 player = exoPlayer;
        player.m();
        k mediaSource = videoSource;
        q oldSource = player.A;
        // A source already held in player.A is unregistered from the event listener, and
        // player.m.g() runs, before the new source is stored.
        if (oldSource != null) {
            b.g.a.a.e0.a_2 eventListener = player.m;
            ((k) oldSource).a(eventListener);
            player.m.g();
        }
        player.A = mediaSource;
        Handler handler = player.d;
        b.g.a.a.e0.a_2 eventListener = player.m;
        k source = mediaSource;
        // The new source's b receives the player's handler and event listener.
        source.b.a(handler, eventListener);
        b.g.a.a.f0.j audioFocusManager = player.n;
        boolean isPlaying = player.i();
        // When audioFocusManager.a_5 is null the command is 1. Otherwise a() supplies it while the
        // player is playing, and it is -1 when the player is not.
        int playerCommand = audioFocusManager.a_5 == null ? 1 : (isPlaying ? audioFocusManager.a() : -1);
        player.a(player.i(), playerCommand);
        l playerImplInternal = player.c;
        // Internal state is rebuilt and flag o and counter n_2 are updated before the source is
        // posted to the internal handler as message 0 with arguments 1 and 1. The returned
        // playbackInfo is applied afterwards.
        v playbackInfo = playerImplInternal.a(true, true, 2);
        playerImplInternal.o = true;
        playerImplInternal.n_2++;
        playerImplInternal.e.h.a.obtainMessage(0, 1, 1, source).sendToTarget();
        playerImplInternal.a(playbackInfo, false, 4, 1, false, false);

        // The controller gets the new player on every resume, because the previous one was
        // released in onPause.
        mediaController.setMediaPlayer(exoPlayer);

        // apply the listener
        exoPlayer.a(new PlayerEventListener(this));

        // 5. MovieWrapperView
        playerView = new b.e.a.d.c_2(this);
        playerView.a(exoPlayer);
        RelativeLayout.LayoutParams pvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Margins are in pixels: 20 on the left, top and right, and 80 at the bottom.
        pvParams.setMargins(20, 20, 20, 80);
        playerView.setLayoutParams(pvParams);
        ((MovieWrapperView)findViewById(R.id.layout_movie_wrapper)).addView(playerView);
        playerView.setPlayerScaleType(b.e.a.d.d_2.RESIZE_FIT_WIDTH);
        playerView.onResume();
        playerView.setOnLongClickListener(longPressListener);
        // Both listeners go on each new view. The touch listener forwards events so the long-click
        // listener can fire.
        playerView.setOnTouchListener(touchListener);

        // Apply filters
        List<b.e.a.c.n.a_2> filters = new ArrayList<>();
        // A snapshot from an earlier showPreview survives pause and resume, so the image filter is
        // rebuilt from it. Without one the group holds only sharpen and vignette.
        if (snapshot != null) {
            originalFilter = new b.e.a.c.n.c_2(snapshot);
            filters.add(originalFilter);
        }
        filters.add(sharpenFilter);
        filters.add(vignetteFilter);

        filterGroup = new b.e.a.c.n.b_2(filters);
        playerView.setGlFilter(filterGroup);

    }

    //region Purchases
    public void
    restorePurchases() {
        // Restore purchases
        b.a.a.a.m.a_2 purchasesResult = billingClient.a("inapp");
        // Grants each "inapp" purchase. A null result does nothing, and an exception stops the
        // loop, leaving later purchases ungranted.
        if (purchasesResult != null) {
            try {

                for (b.a.a.a.m purchase : purchasesResult.a) {
                    grantPurchase(purchase);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Undoes applyLongPressFilter. The image filter's k goes back to 0 and the other two get the
     * last slider values, so releasing a long press returns to the user's settings.
     */
    public void
    restoreFilterValues() {
        originalFilter.k = 0;
        vignetteFilter.k = vignetteValue;
        sharpenFilter.k = sharpenValue;
    }

    /**
     * Requests details for every SKU below as "inapp" products. The callback fills productMap only
     * when result.a is 0, and a SKU listed twice simply overwrites its own map entry.
     */
    public final void
    loadProductDetails() {
        p.b_2 builder =
                p.a();

        // Skus
        List<String> productList = new ArrayList<>();
        productList.add("island_filters");
        productList.add("all_filters");
        productList.add("android.test.purchased");
        productList.add("beach_filters");
        productList.add("film_filters");
        productList.add("portrait_filters");
        productList.add("beach_filters");
        productList.add("summer_filters");
        productList.add("cali_filters");
        productList.add("city_filters");
        productList.add("classic_filters");
        productList.add("clintbeach_filters");
        productList.add("colorpop_filters");
        productList.add("constellation_filters");
        productList.add("luxor_filters");
        productList.add("middle_filters");
        productList.add("royal_filters");
        productList.add("seassons_filters");
        productList.add("sawyer_filters");
        productList.add("summerdaze_filters");
        productList.add("wanderlust_filters");
        productList.add("35mm_filters");


        builder.a(productList);
        builder.a = "inapp";

        billingClient.a(builder.a(), new b.a.a.a.q() {
            @Override
            public void a(b.a.a.a.k result, List<o> list) {
                if (result.a == 0) {
                    for (o skuDetails : list) {
                        productMap.put(skuDetails.b(), skuDetails);
                    }
                }
            }
        });
    }
    //endregion

    public void
    applyLongPressFilter() {
        // Sets the held-press state: the image filter's k becomes 4 and the other two get their
        // defaults. vignetteValue and sharpenValue stay untouched because restoreFilterValues
        // needs them afterwards.
        originalFilter.k = 4;
        vignetteFilter.k = 0.75f;
        sharpenFilter.k = 0.0f;
    }

    //region Fragments
    public void showFragment(Fragment fragment, boolean addToBackStack, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag names the fragment and, only when addToBackStack is true, its back-stack entry
        // as well.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.add(R.id.frame_container_player, fragment, tag);
        transaction.commit();
    }
    //endregion

    //region *** LUT Filter Fragment ***

    @Override
    public void showPreview(Bitmap bitmap, boolean showActions) {
        try {
            authorPanel.setVisibility(View.INVISIBLE);

            // Stored as a separate mutable copy for onResume and export, while the filter below is
            // built from the bitmap as passed in.
            snapshot = bitmap.copy(bitmap.getConfig(), true);

            originalFilter = new b.e.a.c.n.c_2(bitmap);

            List<b.e.a.c.n.a_2> filters = new ArrayList<>();
                filters.add(originalFilter);
                filters.add(sharpenFilter);
                filters.add(vignetteFilter);
                filterGroup = new b.e.a.c.n.b_2(filters);

            playerView.setGlFilter(filterGroup);

            // Without showActions, the save button and the popup keep their current visibility.
            if (showActions) {
                saveButton.setVisibility(View.VISIBLE);
                buyPopupView.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void grantPurchase(b.a.a.a.m purchase) {
        // Only when purchase.a() is 1 is the purchase's c() key set true in the app's preferences.
        // If d() is also false, the purchase is acknowledged with its b() value, and the
        // acknowledgement result is ignored.
        SharedPreferences preferences = getApplication().getSharedPreferences("Quariren", 0);
        b.a.a.a.b_2 acknowledgeListener = new b.a.a.a.b_2() {
            @Override
            public void a(b.a.a.a.k result) {}
        };
        if (purchase.a() == 1) {
            preferences.edit().putBoolean(purchase.c(), true).apply();

            // Acknowledge the purchase if it has not been acknowledged yet
            if (!purchase.d()) {
                b.a.a.a.a_2.b_2 paramsBuilder = b.a.a.a.a_2.b();
                paramsBuilder.b = purchase.b();
                b.a.a.a.a_2 params = paramsBuilder.a();
                billingClient.a(params, acknowledgeListener);
            }
        }
    }

    /**
     * Unlike grantPurchase, this writes each purchase's key before delegating, so the flag is set
     * whatever purchase.a() returns. An element that is not b.a.a.a.m makes the loop throw
     * ClassCastException.
     */
    public static void grantAllPurchases(PlayerActivity activity, List list) {
        SharedPreferences preferences = activity.getApplication().getSharedPreferences("Quariren", 0);
        for (b.a.a.a.m purchase : (List<b.a.a.a.m>) list) {
            preferences.edit().putBoolean(purchase.c(), true).apply();
            activity.grantPurchase(purchase);
        }
    }


    @Override
    public void onFilterChanged(String sku, int uiColor) {
        currentSku = sku;

        // If the details are not loaded yet or the store returned none for this SKU, the popup
        // shows a not-found message and hides the buy button.
        o currentOffer = productMap.get(currentSku);

        if (currentOffer != null) {
            // The title from the details' JSON has the text in parentheses stripped, and the
            // description fills the author line.
            packNameView.setText(currentOffer.b_4.optString("title").replace("(Quariren)", ""));
            packPriceView.setText(currentOffer.a());
            packAuthorView.setText(currentOffer.b_4.optString("description"));
            buyButton.setVisibility(View.VISIBLE);
        } else {
            packNameView.setText("Purchase not found");
            packPriceView.setText("");
            packAuthorView.setText("Connect to Internet");
            buyButton.setVisibility(View.INVISIBLE);
        }

        // Save stays hidden while the popup is open. The close button, or showPreview with
        // showActions, brings it back.
        saveButton.setVisibility(View.INVISIBLE);

        buyPopupView.setVisibility(View.VISIBLE);
        buyPopupView.setBackgroundColor(uiColor);
    }

    @Override
    public void onAuthorChanged(String author) {
        authorPanel.setVisibility(View.VISIBLE);
        authorPanel.setAuthor(author);
    }

    @Override
    public void
    onSliderChanged(float val, String name) {

        // Only the names "vignette" and "sharpen" change anything, writing both the filter and the
        // saved value used by restoreFilterValues and export. Any other name just reapplies the
        // same group.
        if(name.equals("vignette")) {
            vignetteFilter.k = val;
            vignetteValue = val;
        }

        if(name.equals("sharpen")) {
            sharpenFilter.k = val;
            sharpenValue = val;
        }

        playerView.setGlFilter(filterGroup);
    }

    @Override
    public void onExportRequested(String path, boolean copied, boolean unsupported, boolean wasSuccessful, String reason) {
        try {
            // Overwrites the app-private bitmap.png each time, and the compose screen receives
            // only the file name. If snapshot is null the exception is caught and no screen
            // starts.
            try (FileOutputStream os = openFileOutput("bitmap.png", MODE_PRIVATE)) {
                snapshot.compress(Bitmap.CompressFormat.PNG, 100, os);
            }

            Intent share = new Intent(PlayerActivity.this, Mp4ComposeActivity.class);
            share.putExtra("image", "bitmap.png");
            share.putExtra("fileUri", videoUri);
            share.putExtra("filePath", path);
            // Export uses the saved slider values, not the long-press ones.
            share.putExtra("vignette", vignetteValue);
            share.putExtra("sharpness", sharpenValue);
            startActivity(share);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() { }


    @Override
    public void onPlaybackState(int state) { }

    //endregion

}
