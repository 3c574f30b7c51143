package com.quariren.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds the player's view.
 */
public class MovieWrapperView extends FrameLayout {

    public MovieWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
