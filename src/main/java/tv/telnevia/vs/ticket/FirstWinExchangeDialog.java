/*
 * Shows a non-cancelable success dialog that plays a Lottie asset and, on the navigate button,
 * opens PrimaryEventsActivity for the cid given to newInstance. The cid travels through the
 * arguments bundle and is read back in convertView, which also wires the views. The animation is
 * loaded in a runnable posted to the animation view.
 */
package tv.telnevia.vs.ticket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.home.PrimaryEventsActivity;

@Deprecated
public class FirstWinExchangeDialog extends BaseNiceDialog {
    private Button navigateButton;
    private AppCompatActivity activity;
    private LottieAnimationView lottieView;
    /**
     * Read from the arguments in convertView; it stays 0 when there are none, and that 0 is then
     * what the navigate button passes on.
     */
    private int cid;

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static FirstWinExchangeDialog newInstance(AppCompatActivity activity, int cid) {
        FirstWinExchangeDialog dialog = new FirstWinExchangeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        dialog.setArguments(bundle);
        dialog.setOutCancel(false);
        dialog.setWidth(268);
        dialog.setActivity(activity);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_first_win_exchange;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cid = bundle.getInt("cid");
        }

        setCancelable(false);
        navigateButton = (Button) holder.getView(R.id.btn_navigate);
        lottieView = (LottieAnimationView) holder.getView(R.id.lav);

        holder.getView(R.id.rl_close).setOnClickListener(this::onCloseClick);
        // Posting defers the asset load until the view's message queue runs it, after convertView
        // has returned.
        lottieView.post(this::playSuccessAnimation);
        navigateButton.setOnClickListener(v -> onNavigateClick(dialog, v));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void playSuccessAnimation() {
        // Skips loading when the view is missing or when the host activity is already destroyed by
        // the time the posted runnable runs.
        if (lottieView != null && !BaseCompatActivity.isDestroy(activity)) {
            lottieView.setImageAssetsFolder("home");
            lottieView.setAnimation("succeed_green_oval.json");
        }
    }

    private void onNavigateClick(BaseNiceDialog dialog, View view) {
        EventsCategoryEntity entity = new EventsCategoryEntity();
        entity.setCid(cid);
        PrimaryEventsActivity.start(entity, 0);
        // Dismisses the dialog handed to convertView, which is this fragment, after the activity
        // start has been requested.
        dialog.dismiss();
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        return super.show(manager);
    }

    @Override
    public void dismiss() {
        // Uses the same guarded dismissal as FirstWinDialog: state loss is allowed and failures
        // are printed.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
