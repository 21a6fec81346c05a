/*
 * Holds one CountDownTimer at a time. start cancels the old timer, clamps the input and renders
 * it. It then either ends at once for zero or builds a timer whose callbacks store the time left
 * and re-render. render splits milliseconds into days, hours, minutes, seconds and hundredths,
 * folds hidden larger units into the next unit shown, and joins the shown parts with suffixes from
 * the config or the defaults.
 */
package tv.telnevia.vs.view.countdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a time counting down as text, e.g. "02:15:09" or with days "1天02:15:09". Which parts
 * show, their suffixes and the text look come from a CountdownConfig. At zero the end listener
 * is told (and the view hides itself when the config asks for it).
 */
public class CountdownView extends AppCompatTextView {

    private CountdownConfig config;
    private CountDownTimer timer;
    private OnCountdownEndListener endListener;
    private long remaining;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConfig(CountdownConfig config) {
        applyConfig(config);
    }

    public void applyConfig(CountdownConfig config) {
        this.config = config;
        if (config != null) {
            if (config.getTimeTextSize() != null) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTimeTextSize());
            }
            if (config.getTimeTextColor() != null) {
                setTextColor(config.getTimeTextColor());
            }
        }
        // Re-renders with the stored time, so a new config takes effect at once even while no
        // timer runs.
        render(remaining);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Counts down from millis.
     */
    public void start(long millis) {
        stop();
        // Negative input counts as zero: it renders zeros and ends straight away.
        remaining = Math.max(millis, 0);
        render(remaining);
        if (remaining <= 0) {
            onEnd();
            return;
        }
        // Ticks every 10ms when hundredths are shown so the last digits move; otherwise it ticks
        // once a second.
        long interval = isOn(config == null ? null : config.isShowMillisecond(), false) ? 10 : 1000;
        timer = new CountDownTimer(remaining, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                render(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                remaining = 0;
                render(0);
                onEnd();
            }
        };
        timer.start();
    }

    public void setRemainingTime(long millis) {
        start(millis);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public long getRemainingTime() {
        return remaining;
    }

    /**
     * Hides the view first if the config asks for it, then tells the listener. With no config the
     * view never hides.
     */
    private void onEnd() {
        if (config != null && isOn(config.isHideOnZero(), false)) {
            setVisibility(GONE);
        }
        if (endListener != null) {
            endListener.onEnd(this);
        }
    }

    private static boolean isOn(Boolean value, boolean defValue) {
        return value == null ? defValue : value;
    }

    private static String suffix(String value, String defValue) {
        return value == null ? defValue : value;
    }

    private void render(long millis) {
        // For example, 93,785,400ms splits into 1 day, 2 hours, 3 minutes, 5 seconds and 40
        // hundredths.
        long days = millis / 86400000L;
        long hours = millis % 86400000L / 3600000L;
        long minutes = millis % 3600000L / 60000L;
        long seconds = millis % 60000L / 1000L;
        long centis = millis % 1000L / 10L;
        CountdownConfig c = config;
        // Without a config, days show only when there is at least one; a config value overrides
        // that either way.
        boolean showDay = c == null ? days > 0 : isOn(c.isShowDay(), days > 0);
        boolean showHour = c == null || isOn(c.isShowHour(), true);
        boolean showMinute = c == null || isOn(c.isShowMinute(), true);
        boolean showSecond = c == null || isOn(c.isShowSecond(), true);
        boolean showMillis = c != null && isOn(c.isShowMillisecond(), false);
        if (!showDay) {
            // Hidden days are folded into hours, so 1 day and 2 hours becomes 26 hours.
            hours += days * 24;
        }
        StringBuilder text = new StringBuilder();
        if (showDay) {
            text.append(days).append(suffix(c == null ? null : c.getDaySuffix(), "天"));
        }
        if (showHour) {
            text.append(DisplayUtils.formatTwoDigits((int) hours)).append(suffix(c == null ? null : c.getHourSuffix(), ":"));
        } else {
            // Hidden hours move into minutes the same way: 26 hours and 3 minutes become 1563
            // minutes.
            minutes += hours * 60;
        }
        if (showMinute) {
            text.append(DisplayUtils.formatTwoDigits((int) minutes));
            // The minute suffix is written only when seconds follow, and the second suffix only
            // when hundredths follow, so the text never ends in a separator.
            if (showSecond) {
                text.append(suffix(c == null ? null : c.getMinuteSuffix(), ":"));
            }
        }
        if (showSecond) {
            text.append(DisplayUtils.formatTwoDigits((int) seconds));
            if (showMillis) {
                text.append(suffix(c == null ? null : c.getSecondSuffix(), "."));
            }
        }
        if (showMillis) {
            text.append(DisplayUtils.formatTwoDigits((int) centis));
        }
        // The optional trailing suffix goes after every part.
        if (c != null && c.getSuffix() != null) {
            text.append(c.getSuffix());
        }
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the timer from updating a view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView view);
    }

    public void cancel() {
        stop();
    }
}
