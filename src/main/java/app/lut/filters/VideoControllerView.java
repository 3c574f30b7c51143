package app.lut.filters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import b.g.a.a.b_2;
import b.g.a.a.c0;

import com.quariren.app.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Overlay controller whose content is inflated by setAnchorView. controlHandler takes message 1
 * (hide) and message 2 (progress tick); delayHandler runs progressUpdater.
 */
public class VideoControllerView extends FrameLayout {
    public StringBuilder formatBuilder;
    public Formatter formatter;
    public c0 mediaPlayer;
    public View anchorView;
    public ProgressBar progressBar;
    public TextView durationText;
    public TextView currentTimeText;
    public boolean isShowing;
    public boolean isDragging;
    public ImageButton pauseButton;
    public Handler controlHandler;
    public Handler delayHandler;
    public Context context;
    public View controllerView;
    /**
     * Does nothing until createView has run. updatePlayPauseButton reposts this runnable 500 ms
     * later, so once started it keeps rescheduling itself every 500 ms.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (controllerView != null) {
                updatePlayPauseButton();
                VideoControllerView.this.updateProgress();
            }
        }
    };

    public VideoControllerView(Activity context) {
        super(context);
        // rewind listener, created but never attached
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long pos = mediaPlayer.f() - 5000L;
                mediaPlayer.a(pos);
                updateProgress();
                show(3000);
            }
        };
        // fast forward listener, created but never attached
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long pos = mediaPlayer.f() + 15000L;
                mediaPlayer.a(pos);
                updateProgress();
                show(3000);
            }
        };
        this.context = context;
        // create the layout parameters that will be used to attach the video controller to the
        // window manager
        this.windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.x = 0;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it, and
        // FLAG_SPLIT_TOUCH lets a multi-touch gesture be shared with them.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        windowParams.token = null;
        windowParams.windowAnimations = 0;
        // initialize the controlHandler
        controlHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                long seekTime;
                switch (msg.what) {
                    case 1:
                        hide();
                        break;
                    // update the controller UI, specifically the progress
                    case 2:
                        // updateProgress returns 0 when there is no player or while dragging,
                        // which makes the next delay a full 1000 ms.
                        seekTime = updateProgress();
                        // keep updating while the controller is shown and the user is not dragging
                        if (!isDragging && isShowing) {
                            // update the position
                            msg = obtainMessage(2);
                            // The delay lands the next tick on a whole second of playback, so the
                            // seconds shown stay in step. For example, 3400 gives 1000 - 400 = 600
                            // ms.
                            sendMessageDelayed(msg, 1000 - (seekTime % 1000));
                        }
                        break;
                }
            }
        };
        delayHandler = new Handler();
    }

    /**
     * Checks whether the media player is set, neither idle nor ended, and set to play.
     */
    public final boolean isPlayable() {
        // 4 is the ended state, 1 the idle state
        return mediaPlayer != null && 
               mediaPlayer.j() != 4 &&
               mediaPlayer.j() != 1 && 
               mediaPlayer.i();
    }

    /**
     * Creates an object with the media controller.
     *
     * @return a view object that has the {@link R.layout.media_controller}
     */
    public View createView() {
        // The null root means the layout's own root layout params are dropped; setAnchorView
        // supplies MATCH_PARENT params when adding the view.
        controllerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_controller, null);
        // initalize all the views in the media controller
        bindViews(controllerView);
        return controllerView;
    }

    /**
     * Dispatch incoming events to controls locally
     *
     * @param event the KeyEvent to be dispatched
     * @return result of {@link View#dispatchKeyEvent(KeyEvent)}
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // save the event keyCode
        int keyCode = event.getKeyCode();
        // check if the key is down
        final boolean uniqueDown = event.getRepeatCount() == 0
                                   && event.getAction() == KeyEvent.ACTION_DOWN;
        // ensure that the user wants to control the player
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            keyCode == KeyEvent.KEYCODE_SPACE) {
            // Only the first down event acts, so holding the key or its repeats never toggles more
            // than once.
            if (uniqueDown) {
                // toggle the player's play/pause states
                togglePlayback();
                // show the controller with auto hide
                show(3000);
                // if pause or play button is found, ensure that it is focused
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            // Down and up events are both consumed, so the up event never reaches the default
            // handling.
            return true;
        }
        // if the user wants to play and the player is currently not playing the currently paused media
        else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Acts only while isPlayable() is false, so a second press of PLAY changes nothing.
            if (uniqueDown && !isPlayable() && mediaPlayer != null) {
                mediaPlayer.a(true);
                updatePlayPauseButton();
                // restart the controller
                show(3000);
            }
            return true;
        }
        // if the user wants to pause the player and is not currently paused
        else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP ||
                 keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && isPlayable()) {
                mediaPlayer.a(false);
                updatePlayPauseButton();
                // restart the controller
                show(3000);
            }
            return true;
        }
        // volume and camera keys
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                 keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                 keyCode == KeyEvent.KEYCODE_VOLUME_MUTE ||
                 keyCode == KeyEvent.KEYCODE_CAMERA) {
            // leave these keys to the default handling
            return super.dispatchKeyEvent(event);
        }
        // if the back or menu buttons are pressed
        else if (keyCode == KeyEvent.KEYCODE_BACK ||
                 keyCode == KeyEvent.KEYCODE_MENU) {
            // only handle on key press
            if (uniqueDown) {
                // hide the media controller
                hide();
            }
            return true;
        }
        // start controller again
        show(3000);
        return super.dispatchKeyEvent(event);
    }

    public WindowManager.LayoutParams windowParams;

    /**
     * Updates the progress of the current media in playback.
     *
     * @return the current position that the progress bar was at
     */
    public long updateProgress() {
        // nothing to update without a player or while the user drags the progress bar
        if (mediaPlayer == null || isDragging) {
            return 0;
        }
        // get current player position and duration of media
        long position = mediaPlayer.f();
        long duration = mediaPlayer.h();
        // if media duration is found, set progress of progress bar
        if (progressBar != null) {
            if (duration > 0) {
                // convert position to a value out of 1000
                int pos = (int) (1000L * position / duration);
                progressBar.setProgress(pos);
            }
        }
        // set the timers
        if (durationText != null) {
            durationText.setText(formatTime((int) duration));
        }
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime((int) position));
        }
        // return the current position
        return position;
    }

    /**
     * Formats the current media time.
     *
     * @param timeMs the current time in millisecond
     * @return the current time in hour, minute and the current second of the
     * media in playback
     */
    public final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // formatter appends to the shared formatBuilder, so it must be cleared or every result
        // would carry the earlier text. bindViews must run first, since it creates both objects.
        formatBuilder.setLength(0);
        // 3725000 ms gives 3725 s and shows "1:02:05"; 65000 ms shows "01:05".
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                         : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Update play pause button based on the mediaPlayer.
     * <p>
     * if mediaPlayer state is on the STATE_IDLE or STATE_ENDED, or is not playable, set the button to play button.
     * if the mediaPlayer state is playing, set the button to pause
     */
    public final void updatePlayPauseButton() {
        // if either controller view or play pause button not found return
        if (controllerView == null || pauseButton == null) {
            return;
        }
        // set the button to pause button if the player state is playing
        if (isPlayable()) {
            pauseButton.setImageResource(R.drawable.ic_video_pause);
        }
        // set the button to play button if the player state is on one of these states
        else {
            pauseButton.setImageResource(R.drawable.ic_video_play);
        }
        // Every call reposts progressUpdater, which calls back here, so this keeps a 500 ms loop
        // running while the views are bound.
        delayHandler.postDelayed(progressUpdater, 500);
    }

    /**
     * Find and bind all the required views
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onFinishInflate() {
        // Only rebinds once a controller view exists; before createView there is nothing to bind.
        if (controllerView != null) {
            bindViews(controllerView);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(VideoControllerView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(VideoControllerView.class.getName());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A timeout of 0 schedules no hide, so the controller stays up while the finger is
                // down. ACTION_UP then re-arms a 3 s hide.
                show(0);
                // show the media controller UI forever.
                return true;
            case MotionEvent.ACTION_UP:
                // show the media controller UI for 3 seconds.
                show(3000);
                return true;
            case MotionEvent.ACTION_CANCEL:
                hide();
                return true;
            default:
                // Every touch action is consumed, so touches never pass through the controller.
                return true;
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // show media controller UI
        show(3000);
        // Returning false lets the trackball event keep propagating after the controller is shown.
        return false;
    }

    /**
     * Replaces the content of this layout with a newly inflated controller view.
     *
     * @param view not used
     */
    public void setAnchorView(View view) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Clearing first keeps repeated calls from stacking several controllers in this layout.
        removeAllViews();
        View v = createView();
        addView(v, frameParams);
    }

    /**
     * Set the enabled state of the controller element
     */
    @Override
    public void setEnabled(boolean enabled) {
        // enable/disable the pause button
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        // enable/disable the progress bar
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // the pause button is disabled while no player is set
        try {
            if (pauseButton != null && mediaPlayer == null) {
                pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ignore) {
        }

        super.setEnabled(enabled);
    }

    /**
     * Sets the player
     *
     * @param player the c0 to be controlled.
     */
    public void setMediaPlayer(c0 player) {
        // Once the views are bound, this also starts the 500 ms progressUpdater loop.
        mediaPlayer = player;
        // update the play/ pause button of the controller
        updatePlayPauseButton();
    }

    /**
     * Bind all the required views to the {@link R.layout.media_controller}
     *
     * @param v the view
     */
    public final void bindViews(View v) {
        pauseButton = v.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            // The same listener serves both play and pause, since togglePlayback picks the
            // direction.
            pauseButton.setOnClickListener(pauseClickListener);
        }

        // initialize content progress bar and attach onSeekChangeListener from the content
        // progress bar
        progressBar = v.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // The 0 to 1000 scale must match updateProgress and onProgressChanged, which both work
            // in parts per thousand.
            progressBar.setMax(1000);
        }
        durationText = v.findViewById(R.id.time);
        currentTimeText = v.findViewById(R.id.time_current);
        // initialize string formatter to display the time
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    public void show(int timeout) {
        // The one-time setup runs only on the first show; later calls just refresh the button and
        // the timers.
        if (!isShowing && anchorView != null) {
            // activate the content progress bar
            updateProgress();
            // request focus on pause button
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            // the pause button is disabled while no player is set
            try {
                if (pauseButton != null && mediaPlayer == null) {
                    pauseButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ignore) {
            }
            // set visibility of media controller as visible
            isShowing = true;
        }
        // update play/pause button accordingly
        updatePlayPauseButton();
        // start the progress updates
        controlHandler.sendEmptyMessage(2);
        // post delayed handler to hide the video controller
        Message msg = controlHandler.obtainMessage(1);
        // A timeout of 0 schedules nothing and also leaves any earlier pending hide in place.
        if (timeout != 0) {
            // Dropping the earlier hide means only the latest timeout counts. Two show(3000) calls
            // 1 s apart hide 3 s after the second one.
            controlHandler.removeMessages(1);
            controlHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Toggles the media player between playing and pausing
     */
    public final void togglePlayback() {
        if (isPlayable()) {
            mediaPlayer.a(false);
        } else if (mediaPlayer != null) {
            mediaPlayer.a(true);
        }
        // update play pause button
        updatePlayPauseButton();
    }

    public void hide() {
        // hiding does nothing here
    }


    /**
     * Initaialize the on seek listener which is used to change the
     * player and the media time
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // the user starts dragging the progress bar
        public void onStartTrackingTouch(SeekBar bar) {
            // display the controller on UI until seeking is complete
            show(3600000);
            // prevent updateProgress() from updating the progress
            isDragging = true;
            // prevent the initialized handler from updating the progress
            controlHandler.removeMessages(2);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only user moves seek. The bar's own setProgress calls from updateProgress would
            // otherwise seek the player back to where it already is.
            if (!fromuser) {
                return;
            }
            // calculate new time
            long newPosition = (mediaPlayer.h() * progress) / 1000L;
            // seek the user to new displayed position
            ((b_2) mediaPlayer).a((int) newPosition);
            // update current time
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime((int) newPosition));
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared first; otherwise the updateProgress call below would return early without
            // refreshing.
            isDragging = false;
            // update progress
            updateProgress();
            // show pause/ play button accordingly
            updatePlayPauseButton();
            // show the video controller again
            show(3000);
            // resume the progress updates
            controlHandler.sendEmptyMessage(2);
        }
    };

    // define on click listener for play pause button
    public View.OnClickListener pauseClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            togglePlayback();
            show(3000);
            // restart media controller UI again
        }
    };
}
