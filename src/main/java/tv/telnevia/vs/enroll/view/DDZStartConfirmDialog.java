/*
 * Dialog with a single start button that stays disabled for a 5-second countdown after each show,
 * then enables with the join text. The countdown ticks once a second on the main thread. Pressing
 * the button reports onCancel to the optional listener. The back key also posts an EventBus
 * message before the default handling, and dismiss cancels any pending tick.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.data.EventBusKey;

public class DDZStartConfirmDialog extends BaseDialog implements View.OnClickListener {

    private DialogHelper.DialogActionListener callback;
    private TextView startButton;

    /**
     * Starting value restored on every show.
     */
    private static int defaultCountdown = 5;
    private int countdown = 5;

    public DDZStartConfirmDialog(Context context) {
        super(context);
    }

    public DDZStartConfirmDialog(Context context, DialogHelper.DialogActionListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_start_ddz);
        bindViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                if (callback != null) {
                    callback.onCancel(this);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Code 114 is posted before the normal back handling, and the key is not consumed
            // here.
            EventBusKey.EventBusMsg eb = new EventBusKey.EventBusMsg(114, "");
            org.greenrobot.eventbus.EventBus.getDefault().post(eb);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // Shows only when not already showing and the context is present and not restricted. An
        // exception from super.show is swallowed, and then no countdown starts.
        if (!isShowing() && context != null && !context.isRestricted()) {
            try {
                super.show();
                countdown = defaultCountdown;
                updateButton();
                // The first tick comes after 1000 ms. The button shows 5 at once, then 4, 3, 2 and
                // 1, and about 5 s after show the count reaches 0 and the button enables.
                App.postToMainThreadDelayed(countdownTask, 1000L);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void dismiss() {
        if (countdownTask != null) {
            // Removing the pending tick stops it from updating the button after dismiss, and from
            // running beside the new chain on the next show.
            App.removeMainCallbacks(countdownTask);
        }
        super.dismiss();
    }

    private void bindViews() {
        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself only while the count is positive, so the chain stops after
            // the tick that reaches 0.
            if (countdown > 0) {
                countdown--;
                updateButton();
                App.postToMainThreadDelayed(countdownTask, 1000L);
            }
        }
    };

    private void updateButton() {
        if (countdown > 0) {
            startButton.setEnabled(false);
            startButton.setText(getContext().getString(R.string.join_game1, countdown));
        } else {
            startButton.setEnabled(true);
            startButton.setText(getContext().getString(R.string.join_game));
        }
    }

}
