/*
 * Provides a view that edits hue, saturation and lightness for eight selectable color slots, each
 * slot keeping its own three values. Eight image buttons pick the slot by setting selectedIndex
 * and highlighting one button, after which updateDisplay copies that slot's stored values into the
 * value labels and the three stepped seek bars. Moving a seek bar runs its listener, which stores
 * the value into the current slot through setHue, setSaturation or setLightness and, when
 * changeListener is set, forwards the value, a channel name and the slot index to it as a
 * LutFilterFragment. initialize must run before anything else because every other method reads the
 * views it looks up; each constructor calls it, and it ends by zeroing the panel.
 */
package com.quariren.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lut.filters.LutFilterFragment;
import app.lut.filters.StepRangeException;

public class HSLPanel extends RelativeLayout implements View.OnClickListener {

    public TextView hueTitleView;
    public TextView hueValueView;
    public SeekBarStep hueSeekBar;


    public TextView saturationTitleView;
    public TextView saturationValueView;
    public SeekBarStep saturationSeekBar;


    public TextView lightnessTitleView;
    public TextView lightnessValueView;
    public SeekBarStep lightnessSeekBar;


    public ImageButton redButton;
    public ImageButton orangeButton;
    public ImageButton yellowButton;
    public ImageButton greenButton;
    public ImageButton magentaButton;
    public ImageButton purpleButton;
    public ImageButton blueButton;
    public ImageButton cyanButton;


    /**
     * Slot being edited, 0 to 7, in the button order red, orange, yellow, green, magenta, purple,
     * blue, cyan set in onClick. Any other value makes the setters store nothing and makes
     * updateDisplay show zeros.
     */
    public int selectedIndex = 0;



    /**
     * The digit in each name is the slot index, so hueAt3, saturationAt3 and lightnessAt3 belong
     * to the green button. All 24 fields start at zero, and resetPanel sets them back to zero.
     */
    public float hueAt0 = 0.0f;
    public float saturationAt0 = 0.0f;
    public float lightnessAt0 = 0.0f;


    public float hueAt1 = 0.0f;
    public float saturationAt1 = 0.0f;
    public float lightnessAt1 = 0.0f;


    public float hueAt2 = 0.0f;
    public float saturationAt2 = 0.0f;
    public float lightnessAt2 = 0.0f;
    public float hueAt3 = 0.0f;
    public float saturationAt3 = 0.0f;
    public float lightnessAt3 = 0.0f;
    public float hueAt4 = 0.0f;
    public float saturationAt4 = 0.0f;
    public float lightnessAt4 = 0.0f;
    public float hueAt5 = 0.0f;
    public float saturationAt5 = 0.0f;
    public float lightnessAt5 = 0.0f;
    public float hueAt6 = 0.0f;
    public float saturationAt6 = 0.0f;
    public float lightnessAt6 = 0.0f;
    public float hueAt7 = 0.0f;
    public float saturationAt7 = 0.0f;
    public float lightnessAt7 = 0.0f;

    /**
     * May stay null, in which case seek bar moves are only stored in this panel. The seek bar
     * listeners cast it to LutFilterFragment before calling applyHslValue.
     */
    public HSLChangeListener changeListener;

    /**
     * Has to run once per instance before any other method, because all of them dereference the
     * views found here.
     */
    public  void initialize(Context context) {

        // One typeface loaded from the app's assets is shared by all six labels, each set to 13
        // scaled pixels.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirRoman.otf");


        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this panel makes the inflated views its children, so the findViewById calls
        // below can locate them.
        inflater.inflate(R.layout.hsl_panel, this, true);

        hueTitleView = findViewById(R.id.titleOneHSL);
        hueValueView = findViewById(R.id.valueOneHSL);
        hueSeekBar = findViewById(R.id.seekbarOneHSL);

        hueTitleView.setTypeface(font);
        hueTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        hueValueView.setTypeface(font);
        hueValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);



        saturationTitleView = findViewById(R.id.titleTwoHSL);
        saturationValueView = findViewById(R.id.valueTwoHSL);
        saturationSeekBar = findViewById(R.id.seekbarTwoHSL);



        saturationTitleView.setTypeface(font);
        saturationTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        saturationValueView.setTypeface(font);
        saturationValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);



        lightnessTitleView = findViewById(R.id.titleThreeHSL);
        lightnessValueView = findViewById(R.id.valueThreeHSL);
        lightnessSeekBar = findViewById(R.id.seekbarThreeHSL);



        lightnessTitleView.setTypeface(font);
        lightnessTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        lightnessValueView.setTypeface(font);
        lightnessValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        redButton = findViewById(R.id.redButtonHSL);
        orangeButton = findViewById(R.id.orangeButtonHSL);
        yellowButton = findViewById(R.id.yellowButtonHSL);
        greenButton = findViewById(R.id.greenButtonHSL);
        magentaButton = findViewById(R.id.magentaButtonHSL);
        purpleButton = findViewById(R.id.purpleButtonHSL);
        blueButton = findViewById(R.id.blueButtonHSL);
        cyanButton = findViewById(R.id.cyanButtonHSL);

        // The panel itself handles every button click; onClick tells the buttons apart by
        // comparing the clicked view with each field.
        redButton.setOnClickListener(this);
        orangeButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        magentaButton.setOnClickListener(this);
        purpleButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        cyanButton.setOnClickListener(this);


        // The final reset leaves every slot at zero, the red button highlighted and all three bars
        // and labels at zero.
        attachSeekBarListeners();
        resetPanel();
    }
    /**
     * Puts the unselected image on all eight buttons; callers then set the highlighted image on
     * one button, so only the selected slot appears on.
     */
    public void resetButtonImages() {

        redButton.setImageResource(R.drawable.hsl);
        orangeButton.setImageResource(R.drawable.hsl);
        yellowButton.setImageResource(R.drawable.hsl);
        greenButton.setImageResource(R.drawable.hsl);
        magentaButton.setImageResource(R.drawable.hsl);
        purpleButton.setImageResource(R.drawable.hsl);
        blueButton.setImageResource(R.drawable.hsl);
        cyanButton.setImageResource(R.drawable.hsl);
    }
    /**
     * Returns the panel to its starting state: red highlighted, all 24 stored values zero, bars
     * and labels at zero, slot 0 selected. The stored values are cleared by direct assignment, not
     * through the setters.
     */
    public void resetPanel(){


        resetButtonImages();

        redButton.setImageResource(R.drawable.hsl_on);

        hueAt0 = 0.0f;
        saturationAt0 = 0.0f;
        lightnessAt0 = 0.0f;


        hueAt1 = 0.0f;
        saturationAt1 = 0.0f;
        lightnessAt1 = 0.0f;


        hueAt2 = 0.0f;
        saturationAt2 = 0.0f;
        lightnessAt2 = 0.0f;
        hueAt3 = 0.0f;
        saturationAt3 = 0.0f;
        lightnessAt3 = 0.0f;
        hueAt4 = 0.0f;
        saturationAt4 = 0.0f;
        lightnessAt4 = 0.0f;
        hueAt5 = 0.0f;
        saturationAt5 = 0.0f;
        lightnessAt5 = 0.0f;
        hueAt6 = 0.0f;
        saturationAt6 = 0.0f;
        lightnessAt6 = 0.0f;
        hueAt7 = 0.0f;
        saturationAt7 = 0.0f;
        lightnessAt7 = 0.0f;

        resetSeekBars();
        selectedIndex = 0;

    }

    /**
     * Shows the value with two decimals in the default locale, so 12.3456f appears as 12.35, then
     * stores it in the hue field of the selected slot. With selectedIndex outside 0 to 7 the label
     * still changes but nothing is stored.
     */
    public void setHue(float hue){
        hueValueView.setText(String.format("%.2f", hue));

        if(selectedIndex == 0) {
            hueAt0 = hue;
        }
        else if(selectedIndex == 1) {
            hueAt1 = hue;
        }
        else if(selectedIndex == 2) {
            hueAt2 = hue;
        }
        else if(selectedIndex == 3) {
            hueAt3 = hue;
        }
        else if(selectedIndex == 4) {
            hueAt4 = hue;
        }
        else if(selectedIndex == 5) {
            hueAt5 = hue;
        }
        else if(selectedIndex == 6) {
            hueAt6 = hue;
        }
        else if(selectedIndex == 7) {
            hueAt7 = hue;
        }

    }
    /**
     * Works like setHue, writing the label first and then the saturation field of the selected
     * slot.
     */
    public void setSaturation(float saturation){
        saturationValueView.setText(String.format("%.2f", saturation));

        if(selectedIndex == 0) {
            saturationAt0 = saturation;
        }
        else if(selectedIndex == 1) {
            saturationAt1 = saturation;
        }
        else if(selectedIndex == 2) {
            saturationAt2 = saturation;
        }
        else if(selectedIndex == 3) {
            saturationAt3 = saturation;
        }
        else if(selectedIndex == 4) {
            saturationAt4 = saturation;
        }
        else if(selectedIndex == 5) {
            saturationAt5 = saturation;
        }
        else if(selectedIndex == 6) {
            saturationAt6 = saturation;
        }
        else if(selectedIndex == 7) {
            saturationAt7 = saturation;
        }
    }
    /**
     * Lightness counterpart of setHue: label first, then the selected slot's lightness field.
     */
    public void setLightness(float lightness){
        lightnessValueView.setText(String.format("%.2f", lightness));

        if(selectedIndex == 0) {
            lightnessAt0 = lightness;
        }
        else if(selectedIndex == 1) {
            lightnessAt1 = lightness;
        }
        else if(selectedIndex == 2) {
            lightnessAt2 = lightness;
        }
        else if(selectedIndex == 3) {
            lightnessAt3 = lightness;
        }
        else if(selectedIndex == 4) {
            lightnessAt4 = lightness;
        }
        else if(selectedIndex == 5) {
            lightnessAt5 = lightness;
        }
        else if(selectedIndex == 6) {
            lightnessAt6 = lightness;
        }
        else if(selectedIndex == 7) {
            lightnessAt7 = lightness;
        }
    }
    /**
     * Gives each bar the bounds 100 and -100 with a 0.01 step, moves it to zero and shows 0.00.
     * Each bar has its own try block, so a StepRangeException on one bar still lets the other two
     * be reset.
     */
    public void resetSeekBars() {
        try {
            hueSeekBar.setRange(100.0f, -100.0f, 0.01f);
            hueSeekBar.setCurrentProgress(0.0f);
            hueValueView.setText(String.format("%.2f", 0.0f));
        } catch (StepRangeException e) {
            // Invalid step range: leave this bar as it is.
        }
        try{
            saturationSeekBar.setRange(100.0f, -100.0f, 0.01f);
            saturationSeekBar.setCurrentProgress(0.0f);
            saturationValueView.setText(String.format("%.2f", 0.0f));
        }
        catch(StepRangeException e) {
            // Invalid step range: leave this bar as it is.
        }
        try{
            lightnessSeekBar.setRange(100.0f, -100.0f, 0.01f);
            lightnessSeekBar.setCurrentProgress(0.0f);
            lightnessValueView.setText(String.format("%.2f", 0.0f));
        }
        catch(StepRangeException e) {
            // Invalid step range: leave this bar as it is.
        }
    }
    /**
     * Switches the edited slot: every button is cleared, the clicked one highlighted and
     * selectedIndex set to its slot. A view that matches no button leaves selectedIndex unchanged
     * but still clears every highlight. For example, clicking blue after its hue was set to 20
     * shows 20.00 and places the hue bar at 20.
     */
    @Override
    public void onClick(View view) {
        resetButtonImages();
        if (view == redButton) {
            redButton.setImageResource(R.drawable.hsl_on);
            selectedIndex = 0;
        }
        else if (view == orangeButton) {
            orangeButton.setImageResource(R.drawable.hsl_on);
            selectedIndex = 1;
        }
        else if (view == yellowButton) {
            yellowButton.setImageResource(R.drawable.hsl_on);
            selectedIndex = 2;
        }
        else if (view == greenButton) {
            greenButton.setImageResource(R.drawable.hsl_on);
            selectedIndex = 3;
        }
        else if (view == magentaButton) {
            magentaButton.setImageResource(R.drawable.hsl_on);
            selectedIndex = 4;
        }
        else if (view == purpleButton) {
            purpleButton.setImageResource(R.drawable.hsl_on);
            selectedIndex = 5;
        }
        else if (view == blueButton) {
            blueButton.setImageResource(R.drawable.hsl_on);
            selectedIndex = 6;
        }
        else if (view == cyanButton){
            cyanButton.setImageResource(R.drawable.hsl_on);
            selectedIndex = 7;
        }

        updateDisplay(true);
    }
    /**
     * Reads the selected slot's three values and writes them to the labels, and to the bars only
     * when updateSeekBars is true, so false refreshes the text alone. Any exception, including the
     * one from unboxing a null argument, is printed and ends the update, so the labels may already
     * be changed while the bars are not.
     */
    public void updateDisplay(Boolean updateSeekBars) {
        try {
            // These zero defaults remain when selectedIndex is outside 0 to 7.
            float hueValue = 0.0f;
            float saturationValue = 0.0f;
            float lightnessValue = 0.0f;
            if (selectedIndex == 0) {
                hueValue = hueAt0;
                saturationValue = saturationAt0;
                lightnessValue = lightnessAt0;
            } else if (selectedIndex == 1) {
                hueValue = hueAt1;
                saturationValue = saturationAt1;
                lightnessValue = lightnessAt1;
            } else if (selectedIndex == 2) {
                hueValue = hueAt2;
                saturationValue = saturationAt2;
                lightnessValue = lightnessAt2;
            } else if (selectedIndex == 3) {
                hueValue = hueAt3;
                saturationValue = saturationAt3;
                lightnessValue = lightnessAt3;
            } else if (selectedIndex == 4) {
                hueValue = hueAt4;
                saturationValue = saturationAt4;
                lightnessValue = lightnessAt4;
            } else if (selectedIndex == 5) {
                hueValue = hueAt5;
                saturationValue = saturationAt5;
                lightnessValue = lightnessAt5;
            } else if (selectedIndex == 6) {
                hueValue = hueAt6;
                saturationValue = saturationAt6;
                lightnessValue = lightnessAt6;
            } else if (selectedIndex == 7) {
                hueValue = hueAt7;
                saturationValue = saturationAt7;
                lightnessValue = lightnessAt7;
            }
            hueValueView.setText(String.format("%.2f", hueValue));
            saturationValueView.setText(String.format("%.2f", saturationValue));
            lightnessValueView.setText(String.format("%.2f", lightnessValue));

            if (updateSeekBars) {
                hueSeekBar.setCurrentProgress(hueValue);
                saturationSeekBar.setCurrentProgress(saturationValue);
                lightnessSeekBar.setCurrentProgress(lightnessValue);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Connects each bar to its own channel: a progress change stores the value through the
     * matching setter, then passes the value, the channel name hue, saturation or lightness, and
     * the current selectedIndex to changeListener. Start and stop tracking events do nothing.
     */
    public void attachSeekBarListeners() {
        hueSeekBar.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
            @Override
            public void onStartTracking(float currentValue) {

            }

            @Override
            public void onStopTracking(float currentValue) {

            }

            @Override
            public void onProgressChanged(float currentValue) {

                // The value is stored and labelled before the listener is called, so the panel's
                // state already matches what the listener receives.
                setHue(currentValue);
                if (changeListener != null) {
                    ((LutFilterFragment) changeListener).applyHslValue(currentValue,"hue",selectedIndex);
                }
            }
        });
        saturationSeekBar.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
            @Override
            public void onStartTracking(float currentValue) {

            }

            @Override
            public void onStopTracking(float currentValue) {

            }

            @Override
            public void onProgressChanged(float currentValue) {
                setSaturation(currentValue);
                if (changeListener != null) {
                    ((LutFilterFragment) changeListener).applyHslValue(currentValue,"saturation",selectedIndex);
                }
            }
        });
        lightnessSeekBar.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
            @Override
            public void onStartTracking(float currentValue) {

            }

            @Override
            public void onStopTracking(float currentValue) {

            }

            @Override
            public void onProgressChanged(float currentValue) {
                setLightness(currentValue);
                if (changeListener != null) {
                    ((LutFilterFragment) changeListener).applyHslValue(currentValue,"lightness",selectedIndex);
                }
            }
        });
    }

    /**
     * Has no methods; in this class its only use is the changeListener field, which is cast to
     * LutFilterFragment before applyHslValue is called.
     */
    public interface HSLChangeListener{

    }
    /**
     * Each constructor passes its arguments to RelativeLayout and then builds the panel through
     * initialize.
     */
    public HSLPanel(Context context) {
        super(context);
        initialize(context);
    }

    public HSLPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public HSLPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }
}
