package tv.telnevia.vs.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown or tick timer on the main thread. start counts a number of seconds down in steps;
 * startTicking reports how many periods have passed. cancel stops either.
 */
public class CountDown {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    /**
     * Every stepSeconds the listener gets the seconds left, total minus the time passed, until it
     * reaches 0 or less (that value is reported too).
     */
    public void start(long totalSeconds, int stepSeconds, CountDownListener listener) {
        cancel();
        final long step = Math.max(stepSeconds, 1);
        task = new Runnable() {
            long remaining = totalSeconds;

            @Override
            public void run() {
                remaining -= step;
                listener.action(remaining);
                if (remaining > 0 && task == this) {
                    handler.postDelayed(this, step * 1000);
                }
            }
        };
        handler.postDelayed(task, step * 1000);
    }

    /**
     * After each periodMillis the ticker gets the number of periods passed before it: 0, 1, 2...
     */
    public void startTicking(int periodMillis, Ticker ticker) {
        cancel();
        task = new Runnable() {
            long count = 0;

            @Override
            public void run() {
                ticker.onTick(count++);
                if (task == this) {
                    handler.postDelayed(this, periodMillis);
                }
            }
        };
        handler.postDelayed(task, periodMillis);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }

    public interface CountDownListener {
        void action(long remaining);
    }

    public interface Ticker {
        void onTick(long elapsed);
    }
}
