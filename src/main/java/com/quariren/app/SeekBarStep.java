package com.quariren.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.lut.filters.StepRangeException;

/**
 * A SeekBar over a float range: each of its integer positions is one step from the minimum. The
 * listener hears the user's moves; setCurrentProgress only moves the bar.
 */
public class SeekBarStep extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public float minValue = 0f;
    public float maxValue = 1f;
    public OnSeekBarStepChangeListener stepListener;

    public SeekBarStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    /**
     * The step must be positive and fit at least once between min and max.
     */
    public void setRange(float max, float min, float step) throws StepRangeException {
        if (!(max > min) || !(step > 0) || step > max - min) {
            throw new StepRangeException("bad range " + min + ".." + max + " by " + step);
        }
        minValue = min;
        maxValue = max;
        setMax(Math.round((max - min) / step));
    }

    public void setCurrentProgress(float value) {
        setProgress(Math.round((value - minValue) / (maxValue - minValue) * getMax()));
    }

    public float getCurrentValue() {
        return minValue + (maxValue - minValue) * getProgress() / getMax();
    }

    public void setOnSeekBarStepChangeListener(OnSeekBarStepChangeListener listener) {
        stepListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && stepListener != null) {
            stepListener.onProgressChanged(getCurrentValue());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (stepListener != null) {
            stepListener.onStartTracking(getCurrentValue());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (stepListener != null) {
            stepListener.onStopTracking(getCurrentValue());
        }
    }

    public interface OnSeekBarStepChangeListener {
        void onProgressChanged(float value);

        void onStartTracking(float value);

        void onStopTracking(float value);
    }
}
