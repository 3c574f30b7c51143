/*
 * Home screen that turns a picked or incoming image or video into a launch of ImageEditActivity or
 * PlayerActivity, passing the Uri under the "fileUri" extra. Picks go through the system chooser
 * with request code 33 for images and 22 for videos, and onActivityResult routes each code to its
 * activity. A launch intent with data is routed the same way by MIME type; without data,
 * WelcomeActivity is started instead. billingClient is built in onCreate with listeners that
 * receive this activity, and is used by restorePurchases, loadProducts and processPurchase.
 * Purchase state is kept as boolean flags in the "Quariren" shared preferences.
 */
package com.quariren.app;

import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import b.a.a.a.a_2;
import b.a.a.a.b_2;
import b.a.a.a.d_2;
import b.a.a.a.k;
import b.a.a.a.m;
import b.a.a.a.o;
import b.a.a.a.p;
import b.a.a.a.q;
import app.lut.filters.MediaErrorDialogListener;
import app.lut.filters.PurchasesUpdateListener;
import app.lut.filters.MainBillingSetupListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {


    public WebView webView;
    public ImageButton userButton;

    /**
     * Assigned in onCreate, so restorePurchases, loadProducts, processPurchase and onDestroy must
     * not run before onCreate or they dereference null.
     */
    public d_2 billingClient;

    /**
     * Filled only from the loadProducts callback, keyed by each entry's b() value, so it stays
     * empty until that callback succeeds; a later entry with the same key replaces the earlier
     * one.
     */
    public Map<String, o> inappProductsMap = new HashMap();


    /**
     * Runs billingClient.a("inapp") and hands every entry of result.a to processPurchase; a null
     * result does nothing, and an exception ends the loop, so entries after the failing one are
     * not processed.
     */
    public void restorePurchases(){
        m.a_2 result = billingClient.a("inapp");
        if(result != null){
            try {
                for (m p : result.a) {
                    this.processPurchase(p);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called from onCreate; the flag keeps the display awake only while this activity's window is
     * showing.
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Builds the query from a fixed list of product id strings with type "inapp", then fills
     * inappProductsMap from the asynchronous callback.
     */
    public final void loadProducts(){

        p.b_2 queryProductDetailsParams = p.a();
        List<String> inappProducts = new ArrayList<>();
        inappProducts.add("island_filters");
        inappProducts.add("all_filters");
        inappProducts.add("android.test.purchased");
        inappProducts.add("beach_filters");
        inappProducts.add("film_filters");
        inappProducts.add("portrait_filters");
        inappProducts.add("beach_filters");
        inappProducts.add("summer_filters");
        inappProducts.add("cali_filters");
        inappProducts.add("city_filters");
        inappProducts.add("classic_filters");
        inappProducts.add("clintbeach_filters");
        inappProducts.add("colorpop_filters");
        inappProducts.add("constellation_filters");
        inappProducts.add("luxor_filters");
        inappProducts.add("middle_filters");
        inappProducts.add("royal_filters");
        inappProducts.add("seassons_filters");
        inappProducts.add("sawyer_filters");
        inappProducts.add("summerdaze_filters");
        inappProducts.add("wanderlust_filters");
        inappProducts.add("artist_selfie_filters");
        inappProducts.add("artist_film_filters");
        inappProducts.add("artist_boss_filters");
        inappProducts.add("35mm_filters");
        queryProductDetailsParams.a(inappProducts);
        queryProductDetailsParams.a = "inapp";
        this.billingClient.a(queryProductDetailsParams.a(), new q() {
            @Override
            public void a(k billingResult, List<o> productDetailsList) {
                // Only a billingResult.a of 0 stores anything; any other code leaves the map as it
                // was.
                if(billingResult.a == 0) {
                    for (o p : productDetailsList) {
                        inappProductsMap.put(p.b(), p);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        try {
            if (requestCode == 33) {

                if (resultCode == RESULT_OK && imageReturnedIntent != null) {

                    Intent intent = new Intent(this, ImageEditActivity.class);
                    intent.putExtra("fileUri", imageReturnedIntent.getData());
                    startActivity(intent);
                }
            }
            if (requestCode == 22) {
                if (resultCode == RESULT_OK && imageReturnedIntent != null) {

                    Intent intent = new Intent(this, PlayerActivity.class);
                    intent.putExtra("fileUri", imageReturnedIntent.getData());
                    startActivity(intent);
                }
            }
        } catch (RuntimeException ex){

            AlertDialog.Builder b = new AlertDialog.Builder(this);

            String message = "Could not open media";
            b.setMessage(message);

            b.setCancelable(true);

            b.setPositiveButton("OK", new MediaErrorDialogListener(this));
            final Dialog alert = b.create();

            // A dialog shown while the activity is finishing has no usable window, so the error is
            // silently dropped in that case.
            if (!isFinishing()) {
                alert.show();
            }
        }

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);        //call super!
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        d_2.b_2 builder = d_2.a(this);
        builder.d = true;
        builder.e = new PurchasesUpdateListener(this);
        this.billingClient = builder.a();
        this.billingClient.a(new MainBillingSetupListener(this));

        this.setTheme(R.style.AppTheme);

        setContentView(R.layout.activity_main);


        // Loaded once and shared by all four action labels.
        final Typeface avenirRoman = Typeface.createFromAsset(getAssets(), "fonts/AvenirRoman.otf");

        // Each action is wired to two views with identical handlers (camera_btn/bb3,
        // bb2/video_btn, image_btn/bb, user_btn/bb4), so a change to one handler must be copied to
        // its twin.
        findViewById(R.id.camera_btn).setOnClickListener(view -> PortraitCameraActivity.launch(this));
        findViewById(R.id.bb3).setOnClickListener(view -> PortraitCameraActivity.launch(this));

        TextView cameraLabel = findViewById(R.id.textSnap3);
        cameraLabel.setTypeface(avenirRoman);

        // Single-item video pick; result code 22 sends the chosen Uri to PlayerActivity.
        findViewById(R.id.bb2).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 22);
        });
        findViewById(R.id.video_btn).setOnClickListener(v -> {

            Intent intent = new Intent();
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 22);
        });
        TextView videoLabel = findViewById(R.id.textSnap2);
        videoLabel.setTypeface(avenirRoman);

        keepScreenOn();

        // Single-item image pick; result code 33 sends the chosen Uri to ImageEditActivity.
        findViewById(R.id.image_btn).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 33);
        });

        findViewById(R.id.bb).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 33);
        });
        TextView photoLabel = findViewById(R.id.textSnap);
        photoLabel.setTypeface(avenirRoman);
        webView = findViewById(R.id.webview);

        // The transparent background lets the layout beneath show through wherever the page itself
        // is transparent; the software layer turns off hardware acceleration for this view only.
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // The page is loaded once here; the toggles below only change its visibility and never
        // reload it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.subscriptions.example/subscribe");

        userButton = findViewById(R.id.user_btn);
        final TextView userLabel = findViewById(R.id.textSnap4);
        userLabel.setTypeface(avenirRoman);

        findViewById(R.id.user_btn).setOnClickListener(v -> {

            // Only INVISIBLE counts as hidden, so any other state, including GONE, is switched to
            // INVISIBLE; visible uses the blue tint (61, 171, 225) on label and button.
            if(webView.getVisibility() == View.INVISIBLE) {
                webView.setVisibility(View.VISIBLE);
                userLabel.setTextColor(Color.argb(255, 61, 171, 225));
                userButton.setColorFilter(Color.argb(255, 61, 171, 225));
            }else{
                webView.setVisibility(View.INVISIBLE);
                userLabel.setTextColor(Color.argb(255, 255, 255, 225));
                userButton.setColorFilter(Color.argb(255, 255, 255, 255));
            }
        });

        findViewById(R.id.bb4).setOnClickListener(v -> {

            if(webView.getVisibility() == View.INVISIBLE) {
                webView.setVisibility(View.VISIBLE);
                userLabel.setTextColor(Color.argb(255, 61, 171, 225));
                userButton.setColorFilter(Color.argb(255, 61, 171, 225));
            }else{
                webView.setVisibility(View.INVISIBLE);
                userLabel.setTextColor(Color.argb(255, 255, 255, 225));
                userButton.setColorFilter(Color.argb(255, 255, 255, 255));
            }
        });


        // These three requests share code 123, which onRequestPermissionsResult has no case for,
        // so their results are ignored here.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);

        final Intent intent = getIntent();
        final Uri data = intent.getData();
        // String.valueOf turns a null type into "null", which matches neither branch, so data
        // without a resolvable type opens nothing.
        final String type = String.valueOf(intent.resolveType(this));

        if(data != null) {
            if (type.indexOf("image/") != -1) {

                Intent intent2 = new Intent(this, ImageEditActivity.class);
                intent2.putExtra("fileUri", data);
                startActivity(intent2);


            }else if (type.indexOf("video/") != -1) {
                Intent intent2 = new Intent(this, PlayerActivity.class);
                intent2.putExtra("fileUri", data);
                startActivity(intent2);
            }
        }else{
            // Code 998 has no branch in onActivityResult, so the welcome screen's result is
            // ignored.
            Intent intent2 = new Intent(this, WelcomeActivity.class);
            startActivityForResult(intent2, 998);
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including recreation after a configuration change, after which
        // onCreate builds a new client.
        billingClient.a();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 88888 is handled, and neither the granted nor the denied branch acts.
        switch (requestCode) {
            case 88888: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {


                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so any one of the three permissions missing triggers a single
        // request for all three under code 88888 each time the activity returns.
        if ((checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 88888);
        }

    }

    /**
     * Sets the p.c() flag to true for every entry regardless of p.a(), then calls processPurchase,
     * which sets it again only when p.a() is 1; an empty list does nothing.
     */
    public static void processPurchases(MainActivity activity, List<m> purchasesList) {
        SharedPreferences prefs = activity.getApplication().getSharedPreferences("Quariren", Context.MODE_PRIVATE);
        for (m p:purchasesList) {
            prefs.edit().putBoolean(p.c(), true).apply();
            activity.processPurchase(p);
        }
    }

    /**
     * Only entries with p.a() equal to 1 set their flag; for those where p.d() is false, a params
     * object carrying p.b() is passed to billingClient.a along with cb.
     */
    public final void processPurchase(m p) {

        SharedPreferences prefs = this.getApplication().getSharedPreferences("Quariren", Context.MODE_PRIVATE);
        // The callback body is empty, so the outcome of the call below is never checked.
        b_2 cb = new b_2(){
            @Override
            public void a(k billingResult) {
            }
        };

        if (p.a() == 1) {
            prefs.edit().putBoolean(p.c(), true).apply();
            if (!p.d()) {
                // Acknowledge the purchase.

                a_2.b_2 acknowledgeParamsBuilder = a_2.b();
                acknowledgeParamsBuilder.b = p.b();
                a_2 acknowledgePurchaseParams = acknowledgeParamsBuilder.a();
                billingClient.a(acknowledgePurchaseParams,cb);
            }
        }
    }

}
