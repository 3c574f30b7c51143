package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    static File photo(String name, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    static ImageEditActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtra("fileUri", uri);
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void loadsAContentPhotoAndShowsIt() throws Exception {
        File file = photo("big.png", 3000, 1500, Bitmap.CompressFormat.PNG);
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.quariren.app.provider", file);
        ImageEditActivity editor = open(uri);
        if (!editor.imageLoaded) System.out.println("DIALOG " + shadowOf(ShadowDialog.getLatestDialog()).getClass() + " " + ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).<android.widget.TextView>findViewById(android.R.id.message).getText());
        assertTrue(editor.imageLoaded);
        assertEquals(2048, editor.sourceBitmap.getWidth());
        assertEquals(1024, editor.sourceBitmap.getHeight());
        assertNotNull(editor.imageView.getDrawable());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frame_container).getVisibility());
    }
}
