/*
 * Host stand-in for GPUImage's rendering: Robolectric has no OpenGL ES or EGL, so under the host
 * the image given to setImage comes back unfiltered (as a copy) from getBitmapWithFilterApplied.
 * The app itself uses the real GPUImage.
 */
package com.quariren.app.shadows;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    public Bitmap image;
    public GPUImageFilter filter;
    public int renders;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected void setFilter(GPUImageFilter gpuFilter) {
        filter = gpuFilter;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        renders++;
        return image == null ? null : image.copy(image.getConfig(), true);
    }
}
