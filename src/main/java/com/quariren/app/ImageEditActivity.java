/*
 * Activity for editing one photo: it decodes the image named in its launch intent, downscales it
 * and renders it through a GPUImage filter group of a FilterRenderer base filter followed by
 * sharpen, vignette and grain, showing the result in a zoomable ImageViewTouch. A
 * LutFilterFragment drives edits through the FragmentListener callbacks, which swap the base
 * filter's bitmap, change filter strengths or open a purchase popup. Product details that
 * queryProducts fetches fill productMap, which the popup and buy button read by pack name, and
 * completed purchases are recorded in shared preferences by handlePurchase. The rendered image can
 * be saved on a background task or written to a JPEG and handed to other apps. onCreate builds the
 * pipeline and filters before loadImage runs, because loadImage feeds both.
 */
package com.quariren.app;

import androidx.appcompat.app.AlertDialog;
import a.b.k.s;
import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.lut.filters.BillingConnectionListener;
import app.lut.filters.LutFilterFragment;
import app.shader.FilterRenderer;
import app.shader.GrainFilter;

import b.a.a.a.d_2;
import b.a.a.a.k;
import b.a.a.a.o;
import b.a.a.a.p;
import b.a.a.a.q;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements the fragment's listener so the controls fragment can call back into the activity; the
 * fields are public and are assigned in onCreate, loadImage or the callbacks rather than in a
 * constructor.
 */
public class ImageEditActivity extends androidx.appcompat.app.AppCompatActivity implements LutFilterFragment.FragmentListener {

    public LutFilterFragment controlsFragment;

    /**
     * Product entries keyed by the value each entry's b() returns; queryProducts fills it
     * asynchronously, and onFilterChanged and the buy button read it with selectedPack, so a
     * lookup made before the query callback has run returns null.
     */
    public Map<String, o> productMap = new HashMap<String, o>();

    /**
     * Downscaled ARGB_8888 copy of the loaded photo, which is both the pipeline's input and the
     * image shown on long press; the activity recycles it in onDestroy.
     */
    public Bitmap sourceBitmap;
    public Context context;

    /**
     * List order is render order: base filter first, then sharpen, vignette and grain, as applied
     * by the filter group built in onCreate.
     */
    public List<GPUImageFilter> filterList;
    public FilterRenderer baseFilter;
    public GPUImageSharpenFilter sharpenFilter;
    public GPUImageVignetteFilter vignetteFilter;
    public GrainFilter noiseFilter;

    public Uri imageUri;
    public String fileExtension;
    /**
     * Dimensions of the decoded and possibly rotated bitmap, taken before the 2048-pixel
     * downscale.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Single GPUImage instance; each preview, save and share calls getBitmapWithFilterApplied on
     * it to get a fresh render of sourceBitmap through the whole chain.
     */
    public GPUImage pipeline;

    public ImageViewTouch imageView;
    public AuthorPanel authorPanel;
    public ProgressBar progressBar;
    public String filePath;
    /**
     * Set only after loadImage has displayed an image; showPreview returns early while it is
     * false.
     */
    public Boolean imageLoaded = false;

    public ImageButton saveButton;
    public ImageButton resetButton;
    public ImageButton shareButton;
    public ImageButton shareStoryButton;

    public ViewGroup buyPopup;
    public TextView packNameView;
    public TextView authorView;
    public TextView priceView;
    public Button buyButton;

    public ViewGroup exportPanel;
    public ImageButton socialBaseButton;
    public ImageButton storyButton;
    public ImageButton exportButton;
    public ImageButton exportCloseButton;

    public d_2 billingClient;

    /**
     * Pack name of the last filter reported through onFilterChanged; the buy button launches the
     * purchase for this pack's product.
     */
    public String selectedPack = "";

    /**
     * Renders the filtered image, writes it as a quality-100 JPEG in the external storage root
     * named by the current second, and sends it as a FileProvider content URI to whatever handles
     * the custom SEND action; if nothing does, it opens that app's store listing.
     */
    public void shareToSocialBase() {
        try {
            Bitmap bitmap = pipeline.getBitmapWithFilterApplied();
            String fileName = null;
            Date now = new Date();
            CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
            File f;
            FileOutputStream outStream;
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            try {
                // Two shares within the same second produce the same name, so the later file
                // overwrites the earlier one.
                fileName = extStorageDirectory + "/" + stamp + ".jpg";
                f = new File(fileName);
                outStream = new FileOutputStream(f);
                try (outStream) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                }
                // The authority is the package name plus .provider and has to match the app's
                // declared FileProvider; the read grant flag lets the receiving app open the URI.
                Uri contentUri = FileProvider.getUriForFile(this, context.getApplicationContext().getPackageName() + ".provider", f);
                Intent intent = new Intent("com.socialbase.SEND");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "image/*");
                intent.putExtra("content_url", "content-owner.example");

                // Verify that the intent will resolve to an activity
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                } else {

                    // Tries the market scheme first and falls back to the web listing when no
                    // activity handles that scheme.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.socialbase")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + "com.socialbase")));
                    }

                }
            } catch (Throwable e) {
                this.showAlert("Error while sharing image:" + e.getMessage());
            }
            // Reached after both success and the inner catch, so the rendered bitmap is recycled
            // either way; the outer catch reports failures in rendering itself.
            bitmap.recycle();
        } catch (Exception ex) {
            this.showAlert("Error while sharing image:" + ex.getMessage());
        }
    }

    /**
     * Same steps as shareToSocialBase, but sends an add-to-story action with an image/jpeg type
     * and no extra, and falls back to the story app's store listing.
     */
    public void shareToStory() {
        try {
            Bitmap bitmap = pipeline.getBitmapWithFilterApplied();
            String fileName = null;
            Date now = new Date();
            CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
            File f;
            FileOutputStream outStream;
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            try {
                fileName = extStorageDirectory + "/" + stamp + ".jpg";
                f = new File(fileName);
                outStream = new FileOutputStream(f);
                try (outStream) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                }
                Uri contentUri = FileProvider.getUriForFile(this, context.getApplicationContext().getPackageName() + ".provider", f);
                Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "image/jpeg");

                // Verify that the intent will resolve to an activity
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                } else {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.instagram.android")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + "com.instagram.android")));
                    }

                }
            } catch (Throwable e) {
                this.showAlert("Error while sharing image:" + e.getMessage());
            }
            bitmap.recycle();
        } catch (Exception ex) {
            this.showAlert("Error while sharing image:" + ex.getMessage());
        }
    }

    /**
     * Shows the unfiltered sourceBitmap with the current display matrix, so zoom and pan stay
     * where they were during the press-and-hold comparison.
     */
    public void showOriginal() {
        Matrix matrix = imageView.getDisplayMatrix();
        Bitmap displayBmp = sourceBitmap;
        try {
            // The last two arguments are the minimum and maximum zoom passed to ImageViewTouch,
            // the same pair every render in this activity uses.
            imageView.setImageBitmap(displayBmp, matrix, 0.99f, 5.0f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True from a long press until the finger lifts; touchListener reads it to know the filtered
     * preview has to be restored.
     */
    public Boolean longPressed = false;

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            showOriginal();
            longPressed = true;
            // Returning true consumes the long click, so no further click handling runs for it.
            return true;
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Forwards the event to the view's own handler first, so pinch, pan and long-press
            // detection keep working even though this listener consumes every event.
            v.onTouchEvent(event);
            // Either action ends the gesture: for example hold to see the original, then release,
            // and ACTION_UP triggers refreshPreview, which re-renders the filtered image with the
            // current matrix.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (longPressed) {
                    longPressed = false;
                    refreshPreview();
                }
            }
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only request code 53 is handled here; its result URI replaces imageUri and the photo
            // is reloaded through loadImage.
            if(requestCode == 53)
            {
                imageUri = data.getData();
                // requireNonNull throws if the result carries no URI or the URI has no path,
                // before loadImage runs.
                File f = new File(Objects.requireNonNull(Objects.requireNonNull(imageUri).getPath()));
                loadImage();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the billing client, view listeners, filter chain and popup and export buttons, then
     * loads the image from the launch intent and adds the controls fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_image_edit);

        pipeline = new GPUImage(this);

        // The listener lambda passes purchases to handlePurchases only when the result code is 0
        // and the list is not null.
        d_2.b_2 billingBuilder = d_2.a(this);
        billingBuilder.d = true;
        billingBuilder.e = (billingResult, purchases) -> {
            if (billingResult.a == 0) {
                if (purchases != null) {
                    handlePurchases(this, purchases);
                }
            }
        };
        billingClient = billingBuilder.a();
        billingClient.a(new BillingConnectionListener(this));

        // Kept as a field because loadImage and the share methods read context rather than this.
        context = this;

        imageView = this.findViewById(R.id.imageView);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setOnLongClickListener(longClickListener);
        // The touch listener depends on longClickListener being set, since its forwarding to
        // onTouchEvent is what lets the view detect the long press.
        imageView.setOnTouchListener(touchListener);
        // The single-tap, double-tap and drawable-change listeners only log.
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                Log.d("Quariren", "onSingleTapConfirmed");
            }
        });
        imageView.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                Log.d("Quariren", "onDoubleTap");
            }
        });
        imageView.setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {
            @Override
            public void onDrawableChanged(Drawable drawable) {
                Log.i("Quariren", "onBitmapChanged: " + drawable);
            }
        });

        ConstraintLayout mainLayout = findViewById(R.id.rootView);

        // Create filter chain
        baseFilter = new FilterRenderer();
        sharpenFilter = new GPUImageSharpenFilter();
        vignetteFilter = new GPUImageVignetteFilter();
        // 0.75 is also the value the reset button restores.
        vignetteFilter.setVignetteStart(0.75f);
        // Center the vignette
        PointF center = new PointF(0.5f,0.5f);
        vignetteFilter.setVignetteCenter(center);
        noiseFilter = new GrainFilter();

        // Set up list of filters
        filterList = new LinkedList<GPUImageFilter>();
        filterList.add(baseFilter);
        filterList.add(sharpenFilter);
        filterList.add(vignetteFilter);
        filterList.add(noiseFilter);

        // Grain starts at zero intensity so the first render adds no noise; sharpen keeps its
        // library default.
        noiseFilter.setIntensity(0.0f);

        // Apply the list
        GPUImageFilterGroup filterChain = new GPUImageFilterGroup(filterList);
        // The group is set once; later edits only change the filter objects held in filterList,
        // and the next render uses their new values.
        pipeline.setFilter(filterChain);

        Intent thisIntent = getIntent();

        Bundle extras = thisIntent.getExtras();
        // A filePath extra is turned into a file URI; a fileUri extra, when present, overrides it.
        filePath = extras.getString("filePath");
        if (filePath != null) {
            File fi = new File(filePath);
            imageUri = Uri.fromFile(fi);
        }
        Uri cameraUri = thisIntent.getParcelableExtra("fileUri");
        if (cameraUri != null) {
            imageUri = cameraUri;
        }

        buyPopup = this.findViewById(R.id.buypopupImage);

        packNameView = this.findViewById(R.id.popPackNameImage);
        // One font loaded from assets is shared by the title, price, author and buy views of the
        // popup.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/AvenirRoman.otf");

        packNameView.setTypeface(typeface);

        priceView = this.findViewById(R.id.popPackPriceImage);
        priceView.setTypeface(typeface);
        authorView = this.findViewById(R.id.popPackAuthorImage);
        authorView.setTypeface(typeface);

        buyButton = this.findViewById(R.id.popbuybtnImage);
        buyButton.setTypeface(typeface);

        // Hides the popup and launches the purchase flow with the productMap entry stored under
        // selectedPack.
        buyButton.setOnClickListener(v ->{
            buyPopup.setVisibility(View.INVISIBLE);
            o sd = productMap.get(selectedPack);

            // An activity reference from which the billing flow will be launched.
            // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync().
            b.a.a.a.j.b_2 flowBuilder = b.a.a.a.j.a();
            flowBuilder.a = sd;
            b.a.a.a.j flowParams = flowBuilder.a();
            billingClient.a(ImageEditActivity.this, flowParams);
        });

        ImageButton packCloseButton = this.findViewById(R.id.buyclosebtnImage);
        // Closing the popup without buying asks the fragment to reload its filters and shows the
        // save button again, undoing what onFilterChanged hid.
        packCloseButton.setOnClickListener(v ->{
            buyPopup.setVisibility(View.INVISIBLE);
            controlsFragment.reloadFilters();
            saveButton.setVisibility(View.VISIBLE);
        });

        exportPanel = this.findViewById(R.id.exportpanel);

        socialBaseButton = this.findViewById(R.id.exportpanelSocialBaseBtn);
        socialBaseButton.setOnClickListener(v ->{
            shareToSocialBase();
        });
        storyButton = this.findViewById(R.id.exportpanelStoryBtn);
        storyButton.setOnClickListener(v ->{
            shareToStory();
        });

        exportButton = this.findViewById(R.id.exportpanelBtn);
        exportButton.setOnClickListener(v ->{
            // Saving runs on SaveImageTask so rendering and writing stay off the main thread while
            // the task shows the progress bar.
            new SaveImageTask().execute();
        });

        exportCloseButton = this.findViewById(R.id.exportpanelcloseBtn);
        exportCloseButton.setOnClickListener(v ->{
            exportPanel.setVisibility(View.INVISIBLE);
        });

        // Runs after the pipeline, filters and image view exist, because loadImage feeds the
        // pipeline, sets the base filter bitmap and displays the result.
        loadImage();

        controlsFragment = new LutFilterFragment();
        // Added without a back stack entry, so the back button does not pop it.
        showFragment(controlsFragment, false, "one");

        saveButton = findViewById(R.id.save_btn);
        saveButton.setOnClickListener(v ->{
            // Save only opens the export panel; the export itself starts from the panel's buttons.
            exportPanel.setVisibility(View.VISIBLE);
        });

        resetButton = findViewById(R.id.reset_btn);
        // Restores sharpen, grain and vignette start to their initial values and lets the fragment
        // reset its own controls; the preview is not re-rendered here and any exception is
        // discarded.
        resetButton.setOnClickListener(v ->{
            try {

                sharpenFilter.setSharpness(0.0f);
                noiseFilter.setIntensity(0.0f);
                vignetteFilter.setVignetteStart(0.75f);
                controlsFragment.resetAllAdjustments();

            } catch (Exception ex) {

            }
        });

        ImageButton exitButton = findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(v ->{
            try {
                finish();
            } catch (Exception ex) {

            }
        });

        authorPanel = this.findViewById(R.id.authorImage);

        authorPanel.closeButton.setOnClickListener(v ->{
            authorPanel.setVisibility(View.INVISIBLE);
        });

        progressBar = this.findViewById(R.id.progressBar);

    }

    /**
     * Calls billingClient.a() after the superclass teardown and frees sourceBitmap's pixel memory
     * if loadImage produced one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        billingClient.a();
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            System.gc();
        }
    }

    /**
     * Fetches inapp purchases and passes each one to handlePurchase; an exception from any one
     * stops the loop for the rest and is only printed.
     */
    public void restorePurchases(){
        b.a.a.a.m.a_2 purchasesResult = billingClient.a("inapp");

        if(purchasesResult != null) {
            try {
                for (b.a.a.a.m pr : purchasesResult.a){
                    handlePurchase(pr);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Re-renders the full chain and shows it with the current display matrix, so zoom and position
     * are kept.
     */
    public void refreshPreview() {

        Matrix matrix = imageView.getDisplayMatrix();
        try {
            Bitmap displayBmp = pipeline.getBitmapWithFilterApplied();
            imageView.setImageBitmap(displayBmp, matrix, 0.99f, 5.0f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Resolves imageUri's extension, decodes the bitmap, handles JPEG orientation, downscales,
     * stores sourceBitmap, sets the default base filter bitmap and shows the first render. Any
     * decode or orientation failure shows an alert and returns before imageLoaded is set.
     */
    public final void loadImage() {

        if (imageUri != null) {
            String imagePath = "";
            // For content URIs the extension comes from the MIME type the resolver reports; for
            // other URIs it is taken from the path.
            if (imageUri.getScheme().equals("content")) {
                ContentResolver cr = getContentResolver();
                String mime = cr.getType(imageUri);
                fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            } else {
                imagePath = imageUri.getPath();
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(imagePath)).toString());
            }

            Bitmap bitmap = null;

            // ImageDecoder is available from P on; older versions decode through MediaStore.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), imageUri);
                    bitmap = ImageDecoder.decodeBitmap(source);
                } catch (Exception ex) {
                    this.showAlert("Could not display the photo:" + ex.getMessage());
                    return;
                }

            } else {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                } catch (Exception ex) {
                    this.showAlert("Could not display the image:" + ex.getMessage());
                    return;
                }
            }

            // Only an extension of exactly jpg or JPG triggers the orientation step; every other
            // format goes straight to scaling.
            if (fileExtension != null && ((fileExtension.equals("jpg") || fileExtension.equals("JPG"))))
            {
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(imageUri);
                    ExifInterface exif = new ExifInterface(in);
                    // ImageDecoder (P and later) applies the orientation itself; before P the
                    // bitmap is rotated by it here
                    Matrix matrix = new Matrix();
                    matrix.postRotate(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 0 : exif.getRotationDegrees());
                    // The bitmap is redrawn even with zero rotation; the copy keeps the rotated
                    // bitmap's config and mutability, and the rotated bitmap is then recycled.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap = rotatedBitmap.copy(rotatedBitmap.getConfig(),rotatedBitmap.isMutable());
                    rotatedBitmap.recycle();

                } catch (IOException ex) {
                    this.showAlert("Could not display the image with correct orientation:" + ex.getMessage());
                    return;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();

            float reqWidth = bitmap.getWidth();
            float reqHeight = bitmap.getHeight();

            // Limit the longer side to 2048 pixels
            if (imageWidth >= 2048 || imageHeight >= 2048) {
                if (imageWidth > imageHeight) {
                    float ratioOrig = imageHeight * (2048F / imageWidth);
                    reqWidth = 2048;
                    reqHeight = ratioOrig;
                } else {
                    float ratioOrig = imageWidth * (2048F / imageHeight);
                    reqHeight = 2048;
                    reqWidth = ratioOrig;
                }
            }

            // The int casts truncate, so 3001×2000 scales to 2048 by 1364.88, which becomes 1364.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)reqWidth, (int)reqHeight, true);
            // The ARGB_8888 copy becomes sourceBitmap and the scaled bitmap is recycled, so the
            // pipeline and showOriginal share this one copy.
            sourceBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888,scaledBitmap.isMutable());
            scaledBitmap.recycle();
            pipeline.setImage(sourceBitmap);

            AssetManager assetManager = context.getAssets();
            Bitmap lutData = null;

            InputStream inStream = null;
            try {
                // island/original.png from assets is the base filter bitmap used before the
                // fragment supplies one; if it cannot be opened, lutData stays null and is still
                // passed to setBitmap.
                inStream = assetManager.open("island/original.png");
                lutData = BitmapFactory.decodeStream(inStream);
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            baseFilter.setBitmap(lutData);

            Bitmap displayBmp = pipeline.getBitmapWithFilterApplied();
            // A null matrix lets the view lay the new image out fit-to-screen instead of keeping
            // an earlier zoom.
            imageView.setImageBitmap( displayBmp, null, 0.99f, 5.0f);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

            imageLoaded = true;

        } else {
            this.showAlert("Could not display the image as the path was empty");
        }
    }

    /**
     * Requests details for a fixed list of product IDs of type inapp; the callback runs later and,
     * when the result code is 0, stores each returned entry in productMap, replacing any entry
     * under the same key.
     */
    public final void queryProducts() {
        p.b_2 params = p.a();
        List<String> skuList = new ArrayList<String> ();
        skuList.add("island_filters");
        skuList.add("all_filters");
        skuList.add("android.test.purchased");
        skuList.add("beach_filters");
        skuList.add("film_filters");
        skuList.add("portrait_filters");
        skuList.add("beach_filters");
        skuList.add("summer_filters");
        skuList.add("cali_filters");
        skuList.add("city_filters");
        skuList.add("classic_filters");
        skuList.add("clintbeach_filters");
        skuList.add("colorpop_filters");
        skuList.add("constellation_filters");
        skuList.add("luxor_filters");
        skuList.add("middle_filters");
        skuList.add("royal_filters");
        skuList.add("seassons_filters");
        skuList.add("sawyer_filters");
        skuList.add("summerdaze_filters");
        skuList.add("wanderlust_filters");
        skuList.add("jas_selfie_filters");
        skuList.add("jas_film_filters");
        skuList.add("jas_boss_filters");
        skuList.add("35mm_filters");

        params.a(skuList);

        params.a = "inapp";

        billingClient.a(params.a(), new q() {
            @Override
            public void a(k billingResult, List<o> skuDetailsList) {
                // 0 is the OK response code
                if (billingResult.a == 0) {
                    for (o sd: skuDetailsList) {
                        productMap.put(sd.b(), sd);
                    }
                }
            }
        });
    }

    /**
     * Renders the chain and passes the result to s.b on Q and later or to s.a before it, returning
     * OK or NOK for SaveImageTask; it runs on the task's worker thread.
     */
    public String saveImage() {
        String msg = "";
        Bitmap bitmap = null;
        try {
            bitmap = pipeline.getBitmapWithFilterApplied();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                s.b(this.getContentResolver(), bitmap, "");
            } else {
                s.a(this.getContentResolver(), bitmap, "");
            }

            bitmap.recycle();

            msg = "OK";
        } catch (Exception ex) {
            msg = "NOK";
        }


        return msg;
    }

    /**
     * Called by the fragment to hide the author panel.
     */
    @Override
    public void resetTools() {
        authorPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the purchase popup for pack, filled from productMap, with its background set to color
     * and the save button hidden until the popup closes or showPreview is called with toSave true.
     */
    @Override
    public void onFilterChanged(String pack, int color) {

        // The socialbase_filters pack never opens the popup and leaves selectedPack unchanged.
        if (pack.equals("socialbase_filters"))
        {
            return;
        }

        selectedPack = pack;

        o sd = productMap.get(selectedPack);
        if (sd != null) {
            // The suffix (Quariren) is removed from the title before display.
            packNameView.setText(sd.b_4.optString("title").replace("(Quariren)", ""));
            priceView.setText(sd.a());
            authorView.setText(sd.b_4.optString("description"));
            buyButton.setVisibility(View.VISIBLE);
        } else {
            packNameView.setText("Purchase not found");
            priceView.setText("");
            authorView.setText("Connect to Internet");
            buyButton.setVisibility(View.INVISIBLE);
        }

        buyPopup.setBackgroundColor(color);

        saveButton.setVisibility(View.INVISIBLE);
        buyPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the author panel for the name the fragment passes; resetTools and showPreview hide it
     * again.
     */
    @Override
    public void onAuthorChanged(String authorName) {
        authorPanel.setVisibility(View.VISIBLE);
        authorPanel.setAuthor(authorName);
    }

    /**
     * Runs saveImage off the main thread; onPreExecute and onPostExecute run on the main thread
     * and show and hide the progress bar around it.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... unused) {
            return saveImage();
        }

        @Override
        public void onPostExecute(String msg) {
            super.onPostExecute(msg);
            progressBar.setVisibility(View.INVISIBLE);

            // saveImage returns the literal OK or NOK, which this branch turns into the message
            // the user sees.
            if (msg == "OK") {
                showAlert("Image successfully saved!");
            } else {
                showAlert("Error while saving Image!");
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses the bitmap the fragment chose as the base filter's input and re-renders with the
     * current matrix; toSave also shows the save button and hides the purchase popup. Nothing
     * renders before loadImage has succeeded.
     */
    @Override
    public void showPreview(Bitmap bmp, boolean toSave) {

        authorPanel.setVisibility(View.INVISIBLE);

        if (!imageLoaded)
            return;

        baseFilter.setBitmap(bmp);

        Matrix matrix = imageView.getDisplayMatrix();
        try {
            Bitmap displayBmp = pipeline.getBitmapWithFilterApplied();
            imageView.setImageBitmap(displayBmp, matrix, 0.99f, 5.0f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (toSave)
        {
            saveButton.setVisibility(View.VISIBLE);
            buyPopup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the adjustment name to one filter setting, then re-renders; an unrecognised name
     * changes nothing but still re-renders.
     */
    @Override
    public void onSliderChanged(float strength, String adjustment) {
        if (adjustment.equals("sharpen")) {
            sharpenFilter.setSharpness(strength);
        }

        if (adjustment.equals("noise")) {
            noiseFilter.setIntensity(strength);
        }

        if (adjustment.equals("vignette")) {
            // Each vignette change also fixes the end at 0.90, so a start of 0.75 gives a fade
            // from distance 0.75 to 0.90.
            vignetteFilter.setVignetteStart(strength);
            vignetteFilter.setVignetteEnd(0.90f);
        }

        Matrix matrix = imageView.getDisplayMatrix();
        try {
            Bitmap displayBmp = pipeline.getBitmapWithFilterApplied();
            imageView.setImageBitmap(displayBmp, matrix, 0.99f, 5.0f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static helper used by the purchase listener in onCreate to route each purchase to the
     * activity's handlePurchase.
     */
    public static void handlePurchases(ImageEditActivity context, List<b.a.a.a.m> purchases){

        for (b.a.a.a.m pr: purchases) {
            context.handlePurchase(pr);
        }
    }

    /**
     * For a purchase in state 1, stores a true flag in the private Quariren preferences under the
     * key purchase.c() returns, then acknowledges it if purchase.d() is false; other states are
     * ignored and the acknowledgement callback does nothing.
     */
    public final void handlePurchase(b.a.a.a.m purchase){

        SharedPreferences prefs = getApplication().getSharedPreferences("Quariren", Context.MODE_PRIVATE);

        b.a.a.a.b_2 acknowledgePurchaseResponse = new b.a.a.a.b_2() {
            @Override
            public void a(k billingResult) {

            }
        };
        // 1 is the purchased state
        if (purchase.a() == 1) {
            // apply writes asynchronously, so the flag is visible in memory at once but may reach
            // disk later.
            prefs.edit().putBoolean(purchase.c(), true).apply();

            if (!purchase.d()) {
                // Acknowledge purchase and grant the item to the user
                b.a.a.a.a_2.b_2 acknowledgeBuilder = b.a.a.a.a_2.b();
                acknowledgeBuilder.b = purchase.b();
                b.a.a.a.a_2 acknowledgePurchaseParams = acknowledgeBuilder.a();
                billingClient.a(acknowledgePurchaseParams, acknowledgePurchaseResponse);

            }
        }
    }

    /**
     * Adds the fragment to frame_container without replacing what is there; with shouldAppend the
     * transaction also goes on the back stack under tag.
     */
    public void showFragment(Fragment fragment, boolean shouldAppend, String tag) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (shouldAppend) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.add(R.id.frame_container, fragment, tag);
        fragmentTransaction.commit();
    }

    /**
     * Shows a cancelable message whose OK button only dismisses it; it is skipped while the
     * activity is finishing, so no dialog is attached to a closing window.
     */
    public final void showAlert(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        Dialog alertDialog = builder.create();
        if (!ImageEditActivity.this.isFinishing()) {
            alertDialog.show();
        }
    }
}
