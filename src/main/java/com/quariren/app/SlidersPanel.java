/*
 * Compound view that inflates a three-slider layout into itself and exposes each slider, with its
 * title and value labels, as public fields for callers to fill. Every constructor runs initViews,
 * so a panel built in code or inflated from XML ends up with the same children and styling.
 */
package com.quariren.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

/* Custom view for 3 SeekBarSteps */

public class SlidersPanel
        extends RelativeLayout {


    //region Variables

    public TextView titleOne, valueOne;
    public SeekBarStep seekbarOne;

    public TextView titleTwo, valueTwo;
    public SeekBarStep seekbarTwo;

    public TextView titleThree, valueThree;
    public SeekBarStep seekbarThree;

    //endregion

    //region Constructor

    public SlidersPanel(Context context) {
        super(context);
        initViews(context);
    }

    public
    SlidersPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public
    SlidersPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    //endregion

    //region Functions

    public void
    initViews(Context context) {
        // The font is loaded from assets once per panel and shared by all six labels.
        Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/AvenirRoman.otf");
        // With attachToRoot set to true, the layout's children go directly under this
        // RelativeLayout, so the findViewById calls below on this view find them.
        LayoutInflater.from(context).inflate(R.layout.sliders_panel, this, true);

        // Slider 1
        titleOne = findViewById(R.id.titleOne);
        valueOne = findViewById(R.id.valueOne);
        seekbarOne = findViewById(R.id.seekbarOne);
        titleOne.setTypeface(type);
        // Each label is fixed at 13sp here, overriding any text size the layout file sets.
        titleOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        valueOne.setTypeface(type);
        valueOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // Slider 2
        titleTwo = findViewById(R.id.titleTwo);
        valueTwo = findViewById(R.id.valueTwo);
        seekbarTwo = findViewById(R.id.seekbarTwo);
        titleTwo.setTypeface(type);
        titleTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        valueTwo.setTypeface(type);
        valueTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // Slider 3
        titleThree = findViewById(R.id.titleThree);
        valueThree = findViewById(R.id.valueThree);
        seekbarThree = findViewById(R.id.seekbarThree);
        titleThree.setTypeface(type);
        titleThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        valueThree.setTypeface(type);
        valueThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

    }

    //endregion

}
