package app.shader;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * The colour lookup table filter: the table is a 512x512 image of 8x8 tiles, blended with the
 * input by the intensity.
 */
public class FilterRenderer extends GPUImageLookupFilter {

    public void setLutImage(Bitmap lut) {
        setBitmap(lut);
    }
}
