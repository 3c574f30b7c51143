/*
 * setProgress clamps and stores the value and invalidates the view; onDraw then draws a full track
 * ring and, over it, an arc whose sweep grows with the stored progress.
 */
package com.quariren.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircularProgressBar extends View {

    public float progress;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(12f);
        trackPaint.setColor(0xff555555);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12f);
        arcPaint.setColor(0xff3ec1fe);
    }

    public void setProgress(float progress) {
        // Clamping keeps the sweep between 0 and 360 degrees: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the 12-pixel stroke, centred on the oval's edge,
        // from being clipped at the view's sides.
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, the top, and sweeps 3.6 degrees per unit: progress 25
        // gives 90 degrees, a quarter ring ending at the right.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, arcPaint);
    }
}
