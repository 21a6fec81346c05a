/*
 * Shown after a reservation, with a Lottie animation. Tapping the animation adds a calendar entry
 * for the stored SimpleEventBean and closes the dialog, and the close icon only dismisses it.
 * setSimpleEvent has to be called before the tap for an entry to be written.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.utils.CalendarUtils;

public class CalendarRemindDialog extends BaseDialog implements View.OnClickListener {
    LottieAnimationView reserveAnimation;

    private SimpleEventBean simpleEvent;

    public CalendarRemindDialog(Context context) {
        super(context);
    }

    public CalendarRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setSimpleEvent(SimpleEventBean simpleEventBean) {
        simpleEvent = simpleEventBean;
    }

    @Override
    public void onClick(View v) {
        // Tapping the animation writes the calendar entry, and the close icon simply dismisses.
        switch (v.getId()) {
            case R.id.iv_reserve_success:
                addToCalendar();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar_remind);
        setupViews();
    }

    private void addToCalendar() {
        if (context != null && simpleEvent != null) {
            // Event times arrive in seconds and are multiplied by 1000L, which gives long
            // milliseconds. For example, 1,000,000 s becomes 1,000,000,000 ms.
            long startTime = simpleEvent.getStartTime() * 1000L;
            long enrollTime = simpleEvent.getEnrollTime() * 1000L;
            long endEnrollTime = simpleEvent.getEndEnrollTime() * 1000L;
            // The title uses the start time's month-day and hour-minute plus the game name. The
            // calendar entry itself spans the enrollment window, enrollTime to endEnrollTime, not
            // the start time.
            String title = context.getString(R.string.calendar_title, DateUtils.formatChineseMonthDay(startTime), DateUtils.formatHourMinute(startTime), simpleEvent.getGameName());
            // The cast requires the dialog to have been built with an AppCompatActivity context.
            CalendarUtils.addEvent((AppCompatActivity) context, title, context.getString(R.string.calendar_description), enrollTime, endEnrollTime);
        }
        // Dismisses even when context or simpleEvent is null and no entry was added.
        dismiss();
    }

    private void setupViews() {
        // Outside touches do not close the dialog, so the two icons are the intended ways out.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Assigning the flags replaces any existing flags with FLAG_DIM_BEHIND alone. A
            // dimAmount of 0 means the background is not visibly darkened.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0f;
            dialogWindow.setAttributes(lp);
        }
        reserveAnimation = findViewById(R.id.iv_reserve_success);
        reserveAnimation.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // Image assets for the animation come from the "reserve" assets folder, and the animation
        // itself comes from reserve_success.json.
        reserveAnimation.setImageAssetsFolder("reserve");
        reserveAnimation.setAnimation("reserve_success.json");
    }
}
