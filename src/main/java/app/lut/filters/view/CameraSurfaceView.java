/*
 * Forwards touches from the GL surface to a single listener, replaced by each setTouchListener
 * call, passing measured sizes.
 */
package app.lut.filters.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The camera preview surface. Touches go to the touch listener with the view's size.
 */
public class CameraSurfaceView extends GLSurfaceView {

    public TouchListener touchListener;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener set, touches are dropped but still consumed.
        if (touchListener != null) {
            touchListener.onTouch(event, getMeasuredWidth(), getMeasuredHeight());
        }
        // Returning true claims every gesture, so the view keeps receiving the move and up events
        // after each down.
        return true;
    }

    public interface TouchListener {
        void onTouch(MotionEvent event, int width, int height);
    }
}
