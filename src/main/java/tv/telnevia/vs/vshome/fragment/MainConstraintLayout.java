/*
 * Detects a long press anywhere on the layout without consuming any touch. Every event is
 * inspected in dispatchTouchEvent and then passed on to the normal ConstraintLayout dispatch. A
 * down event starts a fresh Timer whose task fires 400 ms later and runs the runnable given to
 * setOnLongClickRunnable. Moving more than 10 pixels, lifting, cancelling, or calling
 * cancelLongPress cancels the pending task first. The runnable runs on the Timer's own thread, not
 * the UI thread.
 */
package tv.telnevia.vs.vshome.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Timer;
import java.util.TimerTask;

public class MainConstraintLayout extends ConstraintLayout {

    /**
     * Holds the last raw screen position seen. It is set on down and updated on every move, so the
     * 10-pixel check measures movement since the previous move event, not since the press began.
     */
    private float downX = 0;
    private float downY = 0;

    public MainConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public MainConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaced on every down, after the old timer is cancelled, so at most one task from this view
     * is pending.
     */
    private Timer timer;
    private TimerTask longPressTask;
    private Runnable longClickRunnable;

    public void cancelLongPress(){
        super.cancelLongPress();
        if (longPressTask != null){
            longPressTask.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                if (timer != null){
                    timer.cancel();
                }
                timer = new Timer();
                if (longPressTask != null){
                    longPressTask.cancel();
                }
                longPressTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (longClickRunnable != null){
                            longClickRunnable.run();
                        }
                    }
                };
                timer.schedule(longPressTask, 400);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getRawX();
                float y = ev.getRawY();
                float xOffset = Math.abs(x - downX);
                float yOffset = Math.abs(y - downY);
                if (xOffset > 10 || yOffset > 10){
                    if (longPressTask != null){
                        longPressTask.cancel();
                    }
                }
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (longPressTask != null){
                    longPressTask.cancel();
                }
                if (timer != null){
                    timer.cancel();
                }
                break;
        }
        // Always forwarded, so children still receive their clicks and scrolls whether or not a
        // long press fires.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnLongClickRunnable(Runnable r){
        this.longClickRunnable = r;
    }
}
