/*
 * Shows an enrollment-success dialog with the player's game info and start time, plays a Lottie
 * animation and closes itself after two seconds. setData has to run before the dialog is first
 * created, because onCreate reads both beans once in initViews. The auto-close runnable is posted
 * on the animation view and removed in dismiss, so closing the dialog by hand cancels the pending
 * timer.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.peace.EnrollResultBean;

public class EnrollSuccessDialog extends BaseDialog {


    private void onCloseClick(View v) {
        dismiss();
    }


    /**
     * Enrollment result that supplies the game-info text and the start time.
     */
    private EnrollResultBean resultBean;

    private TextView enrollAccountText;

    private TextView enrollAccount1Text;

    private TextView timeText;

    private LottieAnimationView successAnimation;

    /**
     * Event details; only its room mode is read, to pick the text view that gets the game info.
     */
    private SimpleEventBean eventBean;

    /**
     * Posted with a 2000 ms delay. The context and isShowing checks make it do nothing once the
     * dialog has already gone.
     */
    private Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            if (EnrollSuccessDialog.this.getContext() == null || !EnrollSuccessDialog.this.isShowing()) {
                return;
            }

            EnrollSuccessDialog.this.dismiss();
        }
    };

    public EnrollSuccessDialog(Context context) {
        super(context, R.style.shareDialog);
        setCanceledOnTouchOutside(true);
    }

    public EnrollSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only stores references. The views are filled in initViews, so a later call does not update a
     * dialog that is already created.
     */
    public void setData(SimpleEventBean simpleEventBean, EnrollResultBean enrollResultBean) {
        resultBean = enrollResultBean;
        eventBean = simpleEventBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enroll_success);
        initViews();

    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (successAnimation != null) {
            // Dropping the delayed runnable here stops a stale two-second close from firing after
            // a manual dismiss.
            successAnimation.removeCallbacks(dismissRunnable);
        }
    }

    private void initViews() {
        timeText = (TextView) findViewById(R.id.tv_time);
        enrollAccount1Text = (TextView) findViewById(R.id.tv_enroll_account1);
        enrollAccountText = (TextView) findViewById(R.id.tv_enroll_account);

        successAnimation = (LottieAnimationView) findViewById(R.id.iv_enroll_success);


        if (resultBean != null) {

            // Room mode 1 puts the info into tv_enroll_account1 and hides tv_enroll_account as
            // INVISIBLE, which keeps its space in the layout. Any other mode writes the info into
            // tv_enroll_account and shows it.
            if (eventBean.getRoomMode() == 1) {
                enrollAccount1Text.setText(resultBean.getUserGameInfo());
                enrollAccountText.setVisibility(View.INVISIBLE);
            } else {
                enrollAccountText.setText(resultBean.getUserGameInfo());
                enrollAccountText.setVisibility(View.VISIBLE);
            }
            timeText.setText(resultBean.getStartTime());

        }

        successAnimation.setVisibility(View.VISIBLE);
        // The animation is loaded by its asset name.
        successAnimation.setAnimation("enroll_success1.json");
        successAnimation.playAnimation();

        // Close the dialog automatically after two seconds
        successAnimation.postDelayed(dismissRunnable, 2000);
    }

    private void setListeners() {
        findViewById(R.id.btn_close).setOnClickListener(v -> onCloseClick(v));

        setOnDismissListener(dialog -> onDismissed(dialog));
    }

    private void onDismissed(DialogInterface dialog) {
        unregisterEventBus();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
