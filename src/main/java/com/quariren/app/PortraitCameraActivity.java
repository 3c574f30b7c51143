/*
 * Opens the camera screen with the portrait layout. After the parent's view setup, it sets a
 * 720×1280 preview size and a 1280×720 recording size. launch starts it from any activity.
 */
package com.quariren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.lut.filters.CameraActivity;

public class PortraitCameraActivity extends CameraActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PortraitCameraActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_portrate);

        setupViews();

        previewWidth = 720;
        previewHeight = 1280;

        recordWidth = 1280;
        recordHeight = 720;
    }
}
