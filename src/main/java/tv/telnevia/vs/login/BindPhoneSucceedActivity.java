/*
 * Shown after a phone number is bound; the "isNew" extra chooses between a new-user reward notice
 * with a recommended match and a plain confirmation with a back button. For new users, initialData
 * calls ProfilePresenter.loadRecord, and the presenter answers through onPhoneMatchRecommend,
 * which fills in the match card. Two Lottie compositions play in turn: the first plays once, and
 * when it ends the second loops while alphaAnimator fades in the UID text. Every exit control goes
 * through onBackPressed, which opens HomeActivity, and onDestroy stops whichever animations are
 * still running.
 */
package tv.telnevia.vs.login;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.login.BindPhoneMatchRecommendBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class BindPhoneSucceedActivity extends BaseUIActivity implements ProfileContract.ProfileView {
    private LottieAnimationView lottieView;
    private Button backBtn;
    private TextView phoneText;
    private TextView percentText;
    private View statusBar;
    private TextView uidText;

    /**
     * 赠送金币部分
     */
    private ImageView rewardLeftIcon;
    private TextView rewardRightText;
    /**
     * 比赛相关
     */
    private ConstraintLayout matchLayout;
    private ImageView lineIcon;
    private ImageView eventImage;
    private TextView eventTitleText;
    private ImageView typeImage;
    private LinearLayout vipFlagsLayout;
    private TextView vipText1;
    private TextView vipText2;
    private LinearLayout timeRightLayout;
    private ImageView timeIcon;
    private NumberRegularTextView timeText;
    private TextView serverText;
    private Button applyButton;
    private TextView toHomeText;
    private ImageView backButton;

    /**
     * Created at the end of initialData; the Lottie end listener starts it, and that cannot happen
     * until at least 300 ms after initialData returns, so the field is already set by then.
     */
    private ValueAnimator alphaAnimator;

    // isNew 为 true 时显示新用户奖励并加载推荐比赛
    public static void start(Activity context, boolean isNew){
        // Started without expecting a result; initialData reads the flag back under the same
        // "isNew" key.
        Intent intent = new Intent(context, BindPhoneSucceedActivity.class);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }
    /**
     * Created in initialData with this activity as its view, so results come back through
     * onPhoneMatchRecommend.
     */
    private ProfilePresenter profilePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_succeed;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.GONE);
        bindViews();
    }

    @Override
    protected void initialData() {
        profilePresenter = new ProfilePresenter(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras, isNew stays false: the back button is shown, but the reward views keep
        // whatever visibility the layout gives them.
        boolean isNew = false;

        uidText.setText("UID:"+ UserSession.getUserData().getUid());
        if (bundle != null) {
            isNew = bundle.getBoolean("isNew");
            if (isNew) {
                String rewardedBeanNum = "40" + getString(R.string.unit_gold);
                String bindRewardNotice = String.format(getResources().getString(R.string.bind_phone_notice4), rewardedBeanNum);

                // The span covers only the reward amount, found by searching the formatted text.
                // bind_phone_notice4 must therefore place the amount through its format argument;
                // otherwise indexOf returns -1 and setSpan rejects the range. For example, if the
                // amount starts at index 5 and is 4 characters long, characters 5 to 8 are
                // coloured.
                int start = bindRewardNotice.indexOf(rewardedBeanNum);
                int end = start + rewardedBeanNum.length();
                SpannableStringBuilder style = new SpannableStringBuilder(bindRewardNotice);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f98629)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rewardRightText.setText(style);
                rewardLeftIcon.setVisibility(View.VISIBLE);
                rewardRightText.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showToast(getString(R.string.phone_already_registered_hint));
                rewardRightText.setVisibility(View.GONE);
                rewardLeftIcon.setVisibility(View.GONE);
            }
        }

        // The match card starts hidden in both cases and is shown only when the presenter delivers
        // a recommendation; new users get no back button, only the other exit controls.
        if (isNew) {
            matchLayout.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            profilePresenter.loadRecord();
        } else {
            matchLayout.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
        }

        lottieView.setRepeatCount(0);
        lottieView.setImageAssetsFolder("login/register/register_succeed0");
        // Both compositions are loaded synchronously before anything plays; if the first fails to
        // load, no animation plays and the UID fade never starts.
        LottieComposition composition0 = LottieCompositionFactory.fromAssetSync(this, "login/register/register_succeed0.json").getValue();
        LottieComposition composition1 = LottieCompositionFactory.fromAssetSync(this, "login/register/register_succeed1.json").getValue();
        if (composition0 != null) {
            lottieView.setComposition(composition0);
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback can arrive after the activity is torn down, so it returns
                    // early instead of touching views.
                    if (isDestroy(BindPhoneSucceedActivity.this)) return;
                    // Removing the listener before switching compositions keeps later end events
                    // from the looping composition from running this switch again.
                    lottieView.removeAllAnimatorListeners();
                    if (composition1 != null) {
                        // The image folder is switched together with the composition so the second
                        // animation loads its own images.
                        lottieView.setImageAssetsFolder("login/register/register_succeed1");
                        lottieView.setComposition(composition1);
                        // The second composition repeats. The
                        // first uses repeat count 0 so that it ends and reaches this listener.
                        lottieView.setRepeatCount(ValueAnimator.INFINITE);
                        lottieView.playAnimation();
                        // The UID fade starts together with the loop, roughly when the first
                        // animation finishes.
                        alphaAnimator.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Playback starts 300 ms later; playLottie checks for teardown first, because the
            // runnable may fire after onDestroy.
            lottieView.postDelayed(() -> playLottie(), 300);
        }

        // Given a single value, the animator runs from 0 to 100 over one second; onAlphaUpdate
        // maps that value onto the UID text's alpha.
        alphaAnimator = ValueAnimator.ofFloat(100f);
        alphaAnimator.setDuration(1000);
        alphaAnimator.addUpdateListener(animation -> onAlphaUpdate(animation));
    }

    private void playLottie(){
        if (isDestroy(BindPhoneSucceedActivity.this)) return;
        lottieView.playAnimation();
    }

    private void onAlphaUpdate(ValueAnimator animation){
        if (isDestroy(BindPhoneSucceedActivity.this)) return;
        float value = (float) animation.getAnimatedValue();
        // Scales 0–100 down to an alpha of 0–1; for example, a value of 50 gives an alpha of 0.5.
        uidText.setAlpha(value / 100);
    }

    @Override
    protected void initialEvent() {
        // All four controls, including the toolbar title hidden in initialView, call
        // onBackPressed, so each of them leads to the home screen.
        getToolbar().getLeftTitle().setOnClickListener(view -> onLeftTitleClick(view));
        backBtn.setOnClickListener(view -> onBackButtonClick(view));
        toHomeText.setOnClickListener(view -> onToHomeClick(view));
        backButton.setOnClickListener(view -> onBackIconClick(view));
    }

    private void onLeftTitleClick(View view) {
        onBackPressed();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void onToHomeClick(View view) {
        onBackPressed();
    }

    private void onBackIconClick(View view) {
        onBackPressed();
    }

    @Override
    public void onPhoneMatchRecommend(BindPhoneMatchRecommendBean bean) {
        // This presenter callback can arrive after teardown, so it is ignored once the activity is
        // destroyed; otherwise it shows the card and fills it from the bean.
        if (isDestroy(this)) return;
        matchLayout.setVisibility(View.VISIBLE);

        ImageLoader2.loadRoundedImage(this, bean.getMatchIcon(), R.drawable.img_placeholder, R.drawable.img_placeholder, 5, eventImage);
        eventTitleText.setText(bean.getRoomName());

        long displayStartTime = 0;
        // For matchType 1 the icon comes from gameModeId: 12 to 17 each have their own icon and
        // any other value gets the ranked icon.
        if (bean.getMatchType() == 1) {
            // 赛事类型
            switch (bean.getGameModeId()) {
                case 12:
                    typeImage.setImageResource(R.drawable.ic_challenge);
                    break;
                case 13:
                    typeImage.setImageResource(R.drawable.ic_bounty);
                    break;
                case 14:
                    typeImage.setImageResource(R.drawable.ic_football);
                    break;
                case 15:
                    typeImage.setImageResource(R.drawable.ic_single);
                    break;
                case 16:
                    typeImage.setImageResource(R.drawable.ic_hyld_team);
                    break;
                case 17:
                    typeImage.setImageResource(R.drawable.ic_colosseum);
                    break;
                default:
                    typeImage.setImageResource(R.drawable.ic_ranked);
                    break;
            }

            displayStartTime = bean.getEndTime();
        } else {
            // For other match types, roomMode 1 and 4 pick single and double icons, and any other
            // value picks the team icon; matchType 3 switches each of these to its series variant.
            switch (bean.getRoomMode()){
                case 1:
                    if(bean.getMatchType() == 3){
                        typeImage.setImageResource(R.drawable.ic_series_single);
                    }else {
                        typeImage.setImageResource(R.drawable.ic_singlesign);
                    }
                    break;
                case 4:
                    if(bean.getMatchType() == 3){
                        typeImage.setImageResource(R.drawable.ic_series_double);
                    }else {
                        typeImage.setImageResource(R.drawable.ic_double);
                    }
                    break;
                default:
                    if(bean.getMatchType() == 3) {
                        typeImage.setImageResource(R.drawable.ic_series_team);
                    } else {
                        typeImage.setImageResource(R.drawable.ic_teamsign);
                    }
                    break;
            }

            // This start time feeds the series date range and the single-time label below.
            displayStartTime = bean.getStartTime();
        }

        // 显示VIP标签
        ArrayList<String> gameTags = bean.getGameTag();
        if (null != gameTags && gameTags.size() > 0) {
            vipFlagsLayout.setVisibility(View.VISIBLE);

            int tagSize = gameTags.size();
            List<TextView> tagViewList = new ArrayList<>();
            tagViewList.add(vipText1);
            tagViewList.add(vipText2);
            int viewSize = tagViewList.size();

            // At most two tag views exist, so with three tags only the first two are shown, and
            // with one tag only vipText1 is shown.
            int realSize = tagSize > viewSize ? viewSize : tagSize;

            // 隐藏所有标签
            for (int i=0; i<viewSize; i++) {
                // Both views are hidden first so that a tag left from an earlier bind does not
                // stay visible when fewer tags arrive.
                TextView item = tagViewList.get(i);
                item.setVisibility(View.GONE);
            }

            for (int i=0; i<realSize; i++) {
                TextView item = tagViewList.get(i);
                String text = gameTags.get(i);
                item.setText(text);
                item.setVisibility(View.VISIBLE);
            }
        } else {
            vipFlagsLayout.setVisibility(View.GONE);
        }

        // 显示比赛时间
        if (bean.getMatchType() == 3) {
            // 系列赛特殊逻辑
            timeIcon.setImageResource(R.drawable.ic_calendar);
            // 系列赛显示start到end时间
            String startDate = DateUtils.formatUnixSecondsWithPattern(displayStartTime, "MM.dd");
            // Series matches reach this branch with displayStartTime set to getStartTime, so the
            // label reads "MM.dd - MM.dd" from start date to end date.
            String endDate = DateUtils.formatUnixSecondsWithPattern(bean.getEndTime(), "MM.dd");
            timeText.setText(startDate + " - " + endDate);
        } else if(bean.getMatchType() == 1){
            // matchType 1 shows the enrolment-to-end span as "HH:mm-HH:mm" and leaves timeIcon as
            // the layout sets it.
            String start = DateUtils.formatUnixSecondsWithPattern(bean.getEnrollTime(), "HH:mm");
            String end = DateUtils.formatUnixSecondsWithPattern(bean.getEndTime(), "HH:mm");
            timeText.setText(start+"-"+end);
        } else {
            timeIcon.setImageResource(R.drawable.ic_time);
            timeText.setText(DateUtils.formatUnixSecondsWithPattern(displayStartTime, "HH:mm"));
        }

        // 显示比赛渠道
        if (bean.getServerId() == 1) {
            // serverId 1 gets one channel icon, and every other value gets the other one.
            serverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qqsign, 0, 0, 0);
        } else {
            serverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weixinsign, 0, 0, 0);
        }

        // The subscribe label is shown only when isSubscribable holds; otherwise the button offers
        // to apply.
        if (isSubscribable(bean)) {
            applyButton.setText(getString(R.string.subscribe_now));
        } else {
            applyButton.setText(getString(R.string.apply_now));
        }
        applyButton.setOnClickListener(view -> onApplyClick(bean, view));
    }

    private void onApplyClick(BindPhoneMatchRecommendBean bean, View view){
        // Hands the match to MatchNavigator, then closes this screen 1.5 s later; finishIfAlive
        // skips finish() if the activity is already gone by then.
        MatchNavigator.getInstance().joinMatch(BindPhoneSucceedActivity.this, bean.getMatchId());
        applyButton.postDelayed(()->finishIfAlive(), 1500);
    }

    private void finishIfAlive(){
        if (!isDestroy(BindPhoneSucceedActivity.this)) {
            finish();
        }
    }

    private boolean isSubscribable(BindPhoneMatchRecommendBean bean) {
        // Both times are compared in Unix seconds. With isReserve equal to 1 and enrolment opening
        // 600 s from now, the difference is 600 > 0, so the match is subscribable; an enrolment
        // time at or before now gives false.
        long now = System.currentTimeMillis() / 1000;
        long displayStartTime = bean.getEnrollTime();
        long time = displayStartTime - now;
        return bean.getIsReserve() == 1 && time > 0;
    }

    /**
     * Does not call super, so the default back behaviour never runs; back and every exit control
     * instead start HomeActivity with arguments 0 and 0.
     */
    @Override
    public void onBackPressed() {
        // 返回首页
        HomeActivity.start(this, 0, 0);
    }

    private void bindViews(){
        lottieView = (LottieAnimationView) findViewById(R.id.lav);
        backBtn = (Button) findViewById(R.id.btn_back);

        rewardLeftIcon = (ImageView) findViewById(R.id.iv_reward_left);
        rewardRightText = (TextView) findViewById(R.id.tv_reward_right);

        phoneText = (TextView) findViewById(R.id.tv_phone);
        matchLayout = (ConstraintLayout) findViewById(R.id.cl_match);
        percentText = (TextView) findViewById(R.id.tv_percent);
        lineIcon = (ImageView) findViewById(R.id.iv_line);
        eventImage = (ImageView) findViewById(R.id.img_event);
        eventTitleText = (TextView) findViewById(R.id.txt_event_title);
        typeImage = (ImageView) findViewById(R.id.img_type);
        vipFlagsLayout = findViewById(R.id.lyt_vip_flags);
        vipText1 = findViewById(R.id.txt_vip1);
        vipText2 = findViewById(R.id.txt_vip2);

        timeRightLayout = (LinearLayout) findViewById(R.id.ll_time_right);
        timeIcon = (ImageView) findViewById(R.id.iv_time);
        timeText = (NumberRegularTextView) findViewById(R.id.txt_time);
        serverText = (TextView) findViewById(R.id.txt_server);
        applyButton = (Button) findViewById(R.id.btn_apply);
        toHomeText = (TextView) findViewById(R.id.tv_to_home);

        statusBar = findViewById(R.id.status_bar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        uidText = (TextView) findViewById(R.id.tv_uid);

        // Sizes the status_bar view to the system status bar height by changing its existing
        // layout params in place.
        int height = StatusBarUtils.getStatusBarHeight((Context) this);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = height;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Lottie view and the fade are released only if they are still running at teardown;
        // the callbacks that touch them check isDestroy first, so setting these fields to null
        // here is not reached through those callbacks.
        if (null != lottieView && lottieView.isAnimating()) {
            lottieView.pauseAnimation();
            lottieView.cancelAnimation();
            lottieView.removeAllAnimatorListeners();
            lottieView = null;
        }
        if (null != alphaAnimator && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator = null;
        }
    }

}
