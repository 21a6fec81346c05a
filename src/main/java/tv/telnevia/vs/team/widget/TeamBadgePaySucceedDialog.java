/*
 * Shows a full-screen, undimmed success animation after a team badge payment and closes itself
 * about two seconds after playback starts. onCreate builds the two Runnables once, so onDismiss
 * can remove exactly the instances posted through App. onResume schedules startAnimation, which
 * loads the Lottie file and, when playback starts, schedules closeDialog. convertView must have
 * run before startAnimation, since that is where animationView is set.
 */
package tv.telnevia.vs.team.widget;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;

public class TeamBadgePaySucceedDialog extends BaseNiceDialog{

    public static TeamBadgePaySucceedDialog newInstance() {
        TeamBadgePaySucceedDialog dialog = new TeamBadgePaySucceedDialog();
        // Touches outside the dialog do not close it, and the background stays undimmed.
        dialog.setOutCancel(false);
        dialog.setDimAmount(0.0F);
        return dialog;
    }

    private LottieAnimationView animationView;
    private Runnable startRunnable;
    private Runnable closeRunnable;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_pay_succeed_team_create;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle_DimDisable);
        startRunnable = this::startAnimation;
        closeRunnable = this::closeDialog;
    }

    private void closeDialog() {
        if (animationView!= null) {
            animationView.cancelAnimation();
        }
        dismiss();
    }

    @Override
    public void convertView(final ViewHolder holder, BaseNiceDialog dialog) {
        animationView = (LottieAnimationView) holder.getView(R.id.lav);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen plays the animation again after
        // 100 ms.
        App.postDelayed(startRunnable, 100L);
    }

    @Override
    public void onDismiss( final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removing both callbacks stops a pending start or close from running after the dialog is
        // gone.
        App.removeCallbacks(startRunnable);
        App.removeCallbacks(closeRunnable);
    }

    private void startAnimation() {
        animationView.setImageAssetsFolder("enroll");
        LottieComposition comp = LottieCompositionFactory.fromAssetSync(getContext(), "team/team_create/team_create_pay_succeed.json").getValue();
        // If the asset fails to load there is nothing to show, so the dialog closes at once.
        if (comp == null) {
            dismiss();
            return;
        }
        animationView.setComposition(comp);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                App.postDelayed(closeRunnable, 2000L);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.playAnimation();
    }

    @Override
    public void dismiss() {
        // This allows dismissing after the host has saved its state, which a delayed close can run
        // into.
        dismissAllowingStateLoss();
    }
}
