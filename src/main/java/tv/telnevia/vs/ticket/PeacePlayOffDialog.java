/*
 * Shows a playoff invitation built from a parcelable system-message attachment. It fills in the
 * match name, a title and hint chosen by whether the first prize is zero, a button text chosen by
 * the free and reserve flags, and a rule line with the match reward. After inflating, views are
 * bound first, then filled, then given listeners; the saved playoff JSON in the user data is
 * cleared, so building the dialog consumes the invitation. A Lottie background plays while a
 * ValueAnimator fades the texts in one after another. Skip turns the layout into a
 * quit-confirmation state, exit dismisses, and the action button enters the match through
 * MatchNavigator; each tap is logged with the current rewardType label.
 */
package tv.telnevia.vs.ticket;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.api.model.match.peace.PlayOffBean;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.MatchNavigator;

public class PeacePlayOffDialog extends BaseDialogFragment {
    private ImageView bgImage;
    private ImageView closeImage;
    private TextView closeText;
    private TextView actionText;
    private ImageView iconImage;
    private LottieAnimationView bgAnimation;
    private TextView titleText;
    private TextView hintText;
    private TextView matchNameText;
    private TextView ruleText;
    private ImageView btnBgImage;
    private ConstraintLayout quitLayout;
    private MKSystemMessageContent.Attachment attachment;
    /**
     * Latest dialog built by newInstance, reported by isInstanceShowing and cleared in onDismiss.
     */
    private static PeacePlayOffDialog instance;
    /**
     * The pattern 0.## drops trailing zeros, so 12.00 prints as 12 and 12.50 as 12.5. It is
     * created in bindData and reused by onSkipClick.
     */
    private DecimalFormat decimalFormat;
    /**
     * Drives the text fades. It is created only when a Lottie composition loads, so it may stay
     * null, which is why onDismiss checks it.
     */
    private ValueAnimator animator;
    /**
     * Analytics label sent with each event. It keeps this initial value when the attachment or
     * match data is missing; otherwise bindData sets it by whether the first prize is zero.
     */
    private String rewardType = "无奖金弹框";

    /**
     * Each call replaces the tracked instance, so isInstanceShowing reports on the latest one only.
     */
    public static PeacePlayOffDialog newInstance(AppCompatActivity activity, MKSystemMessageContent.Attachment attachment) {
        instance = new PeacePlayOffDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", attachment);
        instance.setArguments(bundle);
        instance.bindActivity(activity);
        instance.setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        return instance;
    }

    public static boolean isInstanceShowing() {
        return instance != null && instance.getDialog() != null && instance.getDialog().isShowing();
    }

    @Override
    public int getLayoutId() {
        return 5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout rootView = (ConstraintLayout) inflater.inflate(R.layout.dialog_peace_play_off, container, false);
        // Order matters: bindData writes into the views that bindViews finds, and bindListeners
        // needs the same views.
        bindViews(rootView);
        bindData();
        bindListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            if (getContext() == null) {
                return;
            }
            // The width comes from 370 through DensityUtils.dipToPx and the height wraps the
            // content. This is set on each start because the window exists only after the dialog
            // is created, and the dialog is made non-cancelable.
            dialog.getWindow().setLayout(DensityUtils.dipToPx(getContext(), 370.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
        }
    }

    private void bindViews(View rootView) {
        bgImage = rootView.findViewById(R.id.iv_bg);
        titleText = rootView.findViewById(R.id.tv_title);
        hintText = rootView.findViewById(R.id.tv_hint);
        iconImage = rootView.findViewById(R.id.iv_icon);
        matchNameText = rootView.findViewById(R.id.tv_match_name);
        bgAnimation = rootView.findViewById(R.id.lav_bg);
        actionText = rootView.findViewById(R.id.tv_btn);
        ruleText = rootView.findViewById(R.id.tv_rule);
        closeImage = rootView.findViewById(R.id.iv_close);
        closeText = rootView.findViewById(R.id.tv_close);
        quitLayout = rootView.findViewById(R.id.cl_quit);
        btnBgImage = rootView.findViewById(R.id.iv_btn_bg);
    }

    private void bindData() {
        UserData userData = UserSession.getUserData();
        // Clears the stored playoff JSON and saves before the arguments are checked, so the
        // invitation is consumed even if the data turns out to be empty.
        userData.setPeacePlayoffJson("");
        UserSession.saveUserData(userData);
        decimalFormat = new DecimalFormat("0.##");

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                attachment = bundle.getParcelable("params");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Without an attachment, or later without match data, the method returns early: texts keep
        // their layout defaults, no animation starts and the Fusai_Popup event is not logged.
        if (attachment == null) {
            return;
        }
        matchNameText.setText(attachment.getRoom_name());
        PlayOffBean matchData = attachment.getMatchData();
        if (matchData == null) {
            return;
        }
        double firstReward = matchData.getFirstMoney();
        if (firstReward == 0) {
            rewardType = "无奖金弹框";
            titleText.setText(getString(R.string.playoff_title0));
            hintText.setText(getString(R.string.playoff_hint0));
        } else {
            rewardType = "有奖金弹框";
            // The amount is in hundredths. Dividing by 100 and rounding down to two places turns
            // 12345 into 123.45 and 1999.9 into 19.99; the format and unit string then build the
            // text.
            BigDecimal b = BigDecimal.valueOf(firstReward / 100.0);
            b = b.setScale(2, BigDecimal.ROUND_DOWN);
            String moneyPrize = decimalFormat.format(b) + getString(R.string.unit_cny);
            String playoffTitle = String.format(getString(R.string.playoff_title1), moneyPrize);
            // Colors the first occurrence of the amount inside the formatted title; index plus
            // length gives the exclusive end of the span.
            int index = playoffTitle.indexOf(moneyPrize);
            int endIndex = index + moneyPrize.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(playoffTitle);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff2929)), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(builder);
            hintText.setText(getString(R.string.playoff_hint1));
        }

        // The free and reserve flags pick one of four button texts. 0 and 0 give text0, 0 and
        // non-zero give text1, non-zero and 0 give text2, and both non-zero give text3.
        if (matchData.getIsFree() == 0) {
            if (matchData.getIsReserve() == 0) {
                actionText.setText(getString(R.string.playoff_btn_text0));
            } else {
                actionText.setText(getString(R.string.playoff_btn_text1));
            }
        } else {
            if (matchData.getIsReserve() == 0) {
                actionText.setText(getString(R.string.playoff_btn_text2));
            } else {
                actionText.setText(getString(R.string.playoff_btn_text3));
            }
        }

        // A zero count shows the match's own rule text, the ic_playoff1 icon and animation 0.
        // Otherwise the count is formatted like the first prize but without the unit, colored
        // inside match_rule_colon1, and shown with ic_playoff0 and animation 1.
        int matchReward = matchData.getCount();
        if (matchReward == 0) {
            ruleText.setText(matchData.getMatchRule());
            Glide.with(hostActivity).load(R.drawable.ic_playoff1).into(iconImage);
            playAnimation(0);
        } else {
            BigDecimal b = BigDecimal.valueOf(matchReward / 100.0);
            b = b.setScale(2, BigDecimal.ROUND_DOWN);
            String moneyPrize = decimalFormat.format(b);
            String moneyPrizeText = String.format(getString(R.string.match_rule_colon1), moneyPrize);
            int index = moneyPrizeText.indexOf(moneyPrize);
            int endIndex = index + moneyPrize.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(moneyPrizeText);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff2929)), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ruleText.setText(builder);
            Glide.with(hostActivity).load(R.drawable.ic_playoff0).into(iconImage);
            playAnimation(1);
        }
        Analytics.onEventWithLabel("Fusai_Popup", rewardType);
    }

    private void bindListeners() {
        closeImage.setOnClickListener(this::onSkipClick);
        closeText.setOnClickListener(this::onExitClick);
        actionText.setOnClickListener(this::onActionClick);
    }

    private void onSkipClick(View view) {
        Analytics.onEventWithLabel("Fusai_Popup_Skip", rewardType);
        // Switches to the quit-confirmation state: the close text, quit layout and button
        // background appear, while the hint, rule, close icon and Lottie background are hidden.
        // The close icon also stops taking clicks, so skip cannot run twice.
        closeText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        ruleText.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
        quitLayout.setVisibility(View.VISIBLE);
        bgAnimation.setVisibility(View.GONE);
        btnBgImage.setVisibility(View.VISIBLE);
        closeImage.setClickable(false);
        if (attachment != null && attachment.getMatchData() != null) {
            int rewardCNY = attachment.getMatchData().getCount();
            // The title becomes playoff_title2 when there is no match reward. Otherwise it becomes
            // playoff_title3 with the amount formatted and colored as bindData does for the first
            // prize; for example, 500 becomes 5 plus the unit.
            if (rewardCNY == 0) {
                titleText.setText(getString(R.string.playoff_title2));
            } else {
                BigDecimal b = BigDecimal.valueOf(rewardCNY / 100.0);
                b = b.setScale(2, BigDecimal.ROUND_DOWN);
                String moneyPrize = decimalFormat.format(b) + getString(R.string.unit_cny);
                String playoffTitle = String.format(getString(R.string.playoff_title3), moneyPrize);
                int index = playoffTitle.indexOf(moneyPrize);
                int endIndex = index + moneyPrize.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(playoffTitle);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff2929)), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.setText(builder);
            }
        }
    }

    private void onExitClick(View view) {
        Analytics.onEventWithLabel("Fusai_Popup_Exit", rewardType);
        dismiss();
    }

    private void onActionClick(View view) {
        Analytics.onEventWithLabel("Fusai_Popup_Click", rewardType);
        if (attachment != null) {
            // Enters the match only when there is an attachment, but the dialog closes either way.
            MatchNavigator.getInstance().enterMatch(hostActivity, attachment.getMatch_id());
        }
        dismiss();
    }


    private void playAnimation(int type) {
        bgAnimation.setImageAssetsFolder("match/peace/playoff");
        LottieResult<LottieComposition> compositionTask;
        if (type == 0) {
            // Loads synchronously on the calling thread, so the composition is ready before
            // setComposition. A failed load leaves getValue null and skips both the Lottie play
            // and the text fade.
            compositionTask = LottieCompositionFactory.fromAssetSync(App.getAppContext(), "match/peace/peace_playoff0.json");
        } else {
            compositionTask = LottieCompositionFactory.fromAssetSync(App.getAppContext(), "match/peace/peace_playoff1.json");
        }
        if (compositionTask != null) {
            LottieComposition composition = compositionTask.getValue();
            if (composition != null) {
                bgAnimation.setComposition(composition);
                bgAnimation.playAnimation();
                // With a single value the animator runs toward 3400 within 2000 ms. The values it
                // emits are compared against the thresholds in onAnimationUpdate, not against
                // elapsed time.
                animator = ValueAnimator.ofFloat(3400);
                animator.addUpdateListener(this::onAnimationUpdate);
                animator.setDuration(2000);
                animator.start();
            }
        }
    }

    // Fades the texts in one after another along the animation timeline
    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Stops the animator once the host is gone, so the listener no longer touches the views of
        // a destroyed screen.
        if (isHostDestroyed()) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            return;
        }
        float value = (float) valueAnimator.getAnimatedValue();
        // Each text fades over a window 200 wide. The title fades from 1400 to 1600, so at 1500
        // its alpha is (1500 - 1400) / 200 = 0.5; below the window the alpha is left unchanged.
        if (value >= 1400 && value < 1600) {
            titleText.setAlpha((value - 1400) / 200);
        } else if (value >= 1600) {
            titleText.setAlpha(1f);
        }

        // The hint, match name and button follow the same way, starting at 1480, 1520 and 1600.
        if (value >= 1480 && value < 1680) {
            hintText.setAlpha((value - 1480) / 200);
        } else if (value >= 1680) {
            hintText.setAlpha(1f);
        }

        if (value >= 1520 && value < 1720) {
            matchNameText.setAlpha((value - 1520) / 200);
        } else if (value >= 1720) {
            matchNameText.setAlpha(1f);
        }

        if (value >= 1600 && value < 1800) {
            actionText.setAlpha((value - 1600) / 200);
        } else if (value >= 1800) {
            actionText.setAlpha(1f);
        }

        // The rule line fades last, from 3200 to 3400. Since 3400 is the final value, it is set to
        // full alpha only on the last frame.
        if (value >= 3200 && value < 3400) {
            ruleText.setAlpha((value - 3200) / 200);
        } else if (value >= 3400) {
            ruleText.setAlpha(1f);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels the fade and drops its listener, so no update runs after dismissal.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        // Clears the static reference only when it still points here, so a newer dialog built by
        // newInstance stays tracked.
        if (instance == this) {
            instance = null;
        }
    }
}
