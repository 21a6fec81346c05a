/*
 * Runs one Runnable on a main-looper Handler. Each run works out the time left from a fixed end
 * time on the elapsed-realtime clock instead of adding up intervals, so late runs don't add drift.
 * start removes any pending run first, which makes a second call a restart. cancel clears the
 * running flag as well as the pending run.
 */
package tv.telnevia.vs.view.countdownview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A restartable countdown on the main thread: onTick every interval with the time left, then
 * onFinish. setTime changes the length of the next start; remainingMillis holds the time left.
 */
public abstract class CountDownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisInFuture;
    private long interval;
    private long stopAt;
    private boolean running;
    public long remainingMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A run that was already taken from the queue when cancel was called stops here.
            if (!running) {
                return;
            }
            remainingMillis = stopAt - SystemClock.elapsedRealtime();
            if (remainingMillis <= 0) {
                remainingMillis = 0;
                running = false;
                onFinish();
                return;
            }
            onTick(remainingMillis);
            // The last wait is cut to the time left: with 300ms left and a 1000ms interval it
            // waits 300ms. The floor of 1 keeps the delay positive.
            long delay = Math.min(interval, remainingMillis);
            handler.postDelayed(this, Math.max(delay, 1));
        }
    };

    public CountDownTimer(long millisInFuture, long interval) {
        setTime(millisInFuture, interval);
    }

    public void setTime(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        // A zero or negative interval falls back to 1000ms.
        this.interval = interval > 0 ? interval : 1000;
        this.remainingMillis = millisInFuture;
    }

    public synchronized CountDownTimer start() {
        handler.removeCallbacks(tick);
        // A length of zero or less calls onFinish at once, inside start itself.
        if (millisInFuture <= 0) {
            remainingMillis = 0;
            running = false;
            onFinish();
            return this;
        }
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        running = true;
        handler.post(tick);
        return this;
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
