/*
 * Renders a filtered copy of the video at the "filePath" extra into a timestamped mp4 in the
 * public Movies directory as soon as the activity is created. The filter chain holds three
 * filters: originalFilter, built from a bitmap read from the app-private file named by the "image"
 * extra (falling back to the asset island/original.png), then sharpnessFilter and vignetteFilter,
 * whose strengths come from extras. exportTask is given the source, the output path and the chain,
 * then run on the executor returned by exportTask.a(). The cancel button shuts down that same
 * executor, and the share panel's buttons run the media scanner on outputPath before handing off
 * to their listeners.
 */
package com.quariren.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.lut.filters.StoryScanListener;
import app.lut.filters.ShareScanListener;
import app.lut.filters.ComposeProgressListener;
import b.e.a.b.g;
import b.e.a.b.h;
import b.e.a.c.n.a_2;
import b.e.a.c.n.b_2;
import b.e.a.c.n.c_2;
import b.e.a.c.n.d_2;
import b.e.a.c.n.e_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Mp4ComposeActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Created at the end of onCreate; cancelling and running both go through exportTask.a(), so
     * they act on the same executor.
     */
    public h exportTask;
    public String sourceFilePath;
    public String outputPath;

    public c_2 originalFilter;
    public d_2 sharpnessFilter;
    public e_2 vignetteFilter;
    public b_2 filterChain;

    public ViewGroup exportPanel;

    public ImageButton storyShareButton, socialShareButton, closeExportButton;

    public TextView progressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(R.style.AppTheme);

        setContentView(R.layout.activity_mp4compose);

        findViewById(R.id.cancel_button).setOnClickListener(v -> {
            if (exportTask != null) {
                // shutdownNow interrupts the running composition and discards anything still
                // queued.
                exportTask.a().shutdownNow();
            }
        });

        findViewById(R.id.start_play_movie).setOnClickListener(v -> {
            // The authority is the package name plus ".provider" and must match the manifest's
            // FileProvider entry; the read grant lets the viewing app open a file it does not own.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, "video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        });

        findViewById(R.id.back_button).setOnClickListener(v -> {
            onBackPressed();
        });

        findViewById(R.id.share_button).setOnClickListener(v -> {
            exportPanel.setVisibility(View.VISIBLE);
        });


        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        // getExtras returns null when the intent has no extras, so this line requires the caller
        // to supply at least one; a missing "filePath" leaves sourceFilePath null.
        sourceFilePath = extras.getString("filePath");

        Bitmap bitmap = null;

        // Any failure here (missing name, missing file, undecodable data) is caught and leaves
        // bitmap null, which selects the asset fallback below.
        String img = getIntent().getStringExtra("image");
        try {
            FileInputStream is = openFileInput(img);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        originalFilter = new c_2(bitmap);

        if(bitmap == null) {

            AssetManager assetManager = this.getApplicationContext().getAssets();
            InputStream fis = null;
            try {
                fis = assetManager.open("island/original.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the asset failed to open, fis is null and decodeStream returns null, so
            // originalFilter ends up built with a null bitmap.
            bitmap = BitmapFactory.decodeStream(fis);
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            originalFilter = new c_2(bitmap);
        }


        // The list order is originalFilter, sharpnessFilter, vignetteFilter.
        ArrayList<a_2> filters = new ArrayList<>();
        filters.add(originalFilter);

        sharpnessFilter = new d_2();
        filters.add(sharpnessFilter);

        // Set after the filter is added; the list holds the same object, so the value still
        // reaches the chain. Defaults: sharpness 0.0, vignette 0.75.
        sharpnessFilter.k = intent.getFloatExtra("sharpness", 0.0f);
        vignetteFilter = new e_2();
        filters.add(vignetteFilter);
        vignetteFilter.k = intent.getFloatExtra("vignette", 0.75f);

        filterChain = new b_2(filters);




        Button playButton = findViewById(R.id.start_play_movie);
        final Typeface typefaceDemiBold = Typeface.createFromAsset(getAssets(), "fonts/AvenirDemi.ttf");
        playButton.setTypeface(typefaceDemiBold);

        Button cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setTypeface(typefaceDemiBold);

        Button shareButton = findViewById(R.id.share_button);
        shareButton.setTypeface(typefaceDemiBold);

        TextView saveTitle = findViewById(R.id.titelSave);
        saveTitle.setTypeface(typefaceDemiBold);


        progressText = findViewById(R.id.titelProgress);
        progressText.setTypeface(typefaceDemiBold);

        exportPanel = findViewById(R.id.videoexportpanel);


        socialShareButton = findViewById(R.id.videoexportpanelSocialBaseBtn);
        socialShareButton.setOnClickListener(v -> {
            // Scanning makes the finished file known to the media store before the listener
            // receives the activity.
            MediaScannerConnection.scanFile(Mp4ComposeActivity.this, new String[]{outputPath},
                    null, new ShareScanListener(Mp4ComposeActivity.this));


        });
        storyShareButton = findViewById(R.id.videoexportpanelStoryBtn);
        storyShareButton.setOnClickListener(v -> {
            MediaScannerConnection.scanFile(Mp4ComposeActivity.this, new String[]{outputPath},
                    null, new StoryScanListener(Mp4ComposeActivity.this));

        });
        closeExportButton = findViewById(R.id.videoexportpanelcloseBtn);
        closeExportButton.setOnClickListener(v -> {
            // share_button shows this panel and this button hides it again.
            exportPanel.setVisibility(View.INVISIBLE);
        });



        outputPath = createOutputPath();
        final CircularProgressBar circleProgressBar = findViewById(R.id.progress_bar);

        // Nothing in this class enables playback again.
        findViewById(R.id.start_play_movie).setEnabled(false);

        exportTask = new h(sourceFilePath, outputPath);
        // Crop mode, filter chain and progress listener are set before execute, since the task
        // reads its settings when it runs.
        exportTask.i = b.e.a.b.e_2.PRESERVE_ASPECT_CROP;
        exportTask.c = filterChain;
        exportTask.f = false;
        exportTask.m = false;
        exportTask.l = false;
        exportTask.h = new ComposeProgressListener(this, circleProgressBar);
        // The g wrapping exportTask runs on exportTask.a(), the same executor the cancel button
        // shuts down.
        exportTask.a().execute(new g(exportTask));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 88888: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Mp4ComposeActivity.this, "permission has been grunted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Mp4ComposeActivity.this, "[WARN] permission is not grunted.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public File getMoviesDirectory() {
        // Writing to this shared directory depends on external storage write access, which
        // MainActivity requests.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }


    public String createOutputPath() {
        // The name is year and month, "_", day, "-", hours, minutes and seconds, followed directly
        // by "filter_apply.mp4" with no separator; two exports within the same second get the same
        // path.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM_dd-HHmmss");
        return getMoviesDirectory().getAbsolutePath() + "/" + fmt.format(new Date()) + "filter_apply.mp4";
    }


}
