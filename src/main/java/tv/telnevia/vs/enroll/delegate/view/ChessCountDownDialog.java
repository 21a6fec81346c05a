/*
 * Shows a dialog that counts down from a given number of seconds as mm:ss, with a message and a
 * confirm button that closes it. newInstance packs the seconds and the message into the arguments.
 * onCreateView binds the views, then reads those arguments and starts an RxJava one-second
 * interval on the main thread. Each tick of that interval updates the time text and decrements
 * remainingSeconds. When the count reaches zero, or the button is pressed, the dialog dismisses
 * itself, and onDetach disposes the interval if it is still running.
 */
package tv.telnevia.vs.enroll.delegate.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.view.textview.NumberTextView;

public class ChessCountDownDialog extends BaseDialogFragment {

    private TextView titleView;
    private NumberTextView timeView;
    private TextView hintView;
    private Button confirmButton;

    private Disposable countDownSubscription;
    /**
     * Seconds still to show. It is set from the "time" argument and decremented once per tick, and
     * it is shared between startCountDown and onTick.
     */
    private long remainingSeconds;

    public ChessCountDownDialog() {
    }

    /**
     * The time is in seconds and is shown as minutes and seconds. The message is shown in the hint
     * view.
     */
    public static ChessCountDownDialog newInstance(AppCompatActivity activity, long time, String message) {
        ChessCountDownDialog dialog = new ChessCountDownDialog();
        dialog.setActivity(activity);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle bundle = new Bundle();
        // The keys "time" and "message" must match the ones read back in startCountDown.
        bundle.putLong("time", time);
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        if (dialog.getDialog() != null && dialog.getDialog().getWindow() != null) {
            dialog.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.dialog_count_down_chess, container, false);
        // Views must be bound before the countdown starts, because hintView is set at once and the
        // first tick writes to timeView immediately.
        bindViews(rootView);
        startCountDown();
        // The listener is attached after bindViews, which is what assigns confirmButton.
        setupListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null && getContext() != null) {
            // This runs in onStart, once the dialog window exists. The width is the screen width
            // less 30 dp and the height follows the content.
            getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dipToPx(getContext(), 30.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View rootView) {
        // Tapping outside does not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        titleView = rootView.findViewById(R.id.tv_title);
        timeView = rootView.findViewById(R.id.tv_time);
        hintView = rootView.findViewById(R.id.tv_hint);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
    }

    private void startCountDown() {
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing time defaults to 0, which makes the first tick dismiss the dialog.
            remainingSeconds = arg.getLong("time", 0);
            String text = arg.getString("message");
            hintView.setText(text);
            // With an initial delay of 0 the first tick runs at once, so the full time shows
            // without a blank first second.
            countDownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onTick)
                    .subscribe();
        }
    }

    private void onTick(Long long1) throws Exception {
        // With time 90, the first tick shows 01:30 and the 90th shows 00:01. The 91st tick, 90
        // seconds after the start, finds zero and closes the dialog.
        if(remainingSeconds == 0) {
            // Time's up!
            if(countDownSubscription != null && !countDownSubscription.isDisposed()) {
                countDownSubscription.dispose();
            }
            dismiss();
        } else {
            // Minutes are whole sixties and seconds are the remainder, each padded to two digits,
            // so 125 gives 02:05.
            timeView.setText(String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60));
            remainingSeconds--;
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void setupListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the ticks once the fragment leaves its activity, so onTick no longer writes to
        // views or calls dismiss.
        if(countDownSubscription != null && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
        }
    }
}
