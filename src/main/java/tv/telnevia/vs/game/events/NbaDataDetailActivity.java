/*
 * Shows one player's result for an NBA game room: a header with both teams, a win or lose badge
 * and scores, then the player's stat lines. start() launches it with a positive room id.
 * initialData() reads that id and asks EventPresenter.showKill for the data, which comes back
 * through onNbaResult, or through onMessage to show the empty state. Once data is bound, the
 * Lottie background plays; its end starts the alpha and scale animators that fade the content in
 * and bounce the avatars. Scrolling fades the top bar background in, and onDestroy cancels all
 * three animations.
 */
package tv.telnevia.vs.game.events;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.game.NbaResultBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.NetworkUtils2;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.view.NbaDataView;
import tv.telnevia.vs.game.events.view.ProfileDataItemView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * Binds game result data delivered through the EventApi.EventListener callbacks, and drives the
 * intro and scroll animations from view state kept in its fields.
 */
public class NbaDataDetailActivity extends BaseUIActivity implements EventApi.EventListener {

    // 开始动画与滑动动画
    private LottieAnimationView bgTopLottie;
    private ConstraintLayout contentLayout;

    private View topBgView;
    /**
     * Scroll distance in pixels over which the top background fades in: 44dp plus the status bar
     * height, computed in initialView().
     */
    private int titleBarHeight;
    private TextView backView;
    private NestedScrollView scrollView;

    private View statusBarView;
    // 数据为空时
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button emptyButton;

    private EventPresenter presenter;
    /**
     * Room id taken from the launch extras; 0 when the extra is missing.
     */
    private int roomId;

    private ConstraintLayout leftTeamLayout, rightTeamLayout;
    private RelativeLayout leftAvatarLayout, rightAvatarLayout;

    /**
     * Fades the content and team layouts from 0 to 1 over 100ms; started only from the Lottie end
     * callback.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Scales both avatar containers through 0, 1.2, 0.87 and 1.0 over 400ms, so they overshoot,
     * dip and settle at full size.
     */
    private ValueAnimator scaleAnimator;

    /**
     * Tracks whether the top background has already been set fully opaque, so deep scrolling sets
     * alpha 1 once instead of on every scroll event.
     */
    private boolean topBarOpaque;

    private ImageView winIcon0, winIcon1;
    private RoundedImageView avatar0, avatar1;
    private TextView nameView0, nameView1;
    private NumberTextView scoreView0, scoreView1;

    private NbaDataView dataView;

    private NumberRegularTextView scoreProfile, reboundProfile, assistProfile, blockProfile, stealProfile;
    /* 干扰 */
    private ProfileDataItemView disturbItem;

    /* 失误 */
    private ProfileDataItemView faultItem;

    /* mvp值 */
    private ProfileDataItemView mvpItem;

    /* 合理性 */
    private ProfileDataItemView reasonableItem;

    /* 总得分score 总出手次数 三分球球数 三分球出手次数 三分球命中率 出手命中率 */
    private ProfileDataItemView profileShootSink, profileShootAttempts, profileThreeSink, profileThreeAttempts, profileThreeRate, profileHitRate;


    /**
     * Does nothing for roomId 0 or below, so the screen is never opened without a usable room id.
     */
    public static void start(Context context, int roomId) {
        if (roomId > 0) {
            Intent intent = new Intent(context, NbaDataDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("roomId", roomId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before the base class's onCreate runs.
        setContentView(R.layout.activity_data_detail_nba);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        statusBarView = findViewById(R.id.v_status);
        winIcon0 = findViewById(R.id.iv_win0);
        winIcon1 = findViewById(R.id.iv_win1);

        avatar0 = findViewById(R.id.iv_avtar0);
        nameView0 = findViewById(R.id.tv_name0);
        scoreView0 = findViewById(R.id.tv_score0);

        avatar1 = findViewById(R.id.iv_avtar1);
        nameView1 = findViewById(R.id.tv_name1);
        scoreView1 = findViewById(R.id.tv_score1);

        scrollView = findViewById(R.id.nsv_content);

        emptyLayout = findViewById(R.id.ll_empty);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        emptyButton = findViewById(R.id.btn_empty);

        topBgView = findViewById(R.id.v_bg_top);
        backView = findViewById(R.id.tv_back);

        dataView = findViewById(R.id.ndv);
        scoreProfile = findViewById(R.id.tv_score_profile);
        reboundProfile = findViewById(R.id.tv_backboard_profile);
        assistProfile = findViewById(R.id.tv_assist_profile);
        blockProfile = findViewById(R.id.tv_block_profile);
        stealProfile = findViewById(R.id.tv_steal_profile);

        disturbItem = findViewById(R.id.pdiv_disturb);
        faultItem = findViewById(R.id.pdiv_fault);
        mvpItem = findViewById(R.id.pdiv_mvp_value);
        reasonableItem = findViewById(R.id.pdiv_reasonable_value);

        profileShootSink = findViewById(R.id.pdiv_shoot_sink);
        profileShootAttempts = findViewById(R.id.pdiv_shoot_attempts);
        profileThreeSink = findViewById(R.id.pdiv_three_sink);
        profileThreeAttempts = findViewById(R.id.pdiv_three_attempts);
        profileThreeRate = findViewById(R.id.pdiv_three_rate);
        profileHitRate = findViewById(R.id.pdiv_hit_rate);
        scrollView = findViewById(R.id.nsv_content);

        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        emptyButton = findViewById(R.id.btn_empty);
        topBgView = findViewById(R.id.v_bg_top);
        backView = findViewById(R.id.tv_back);

        bgTopLottie = findViewById(R.id.lav_bg_top);

        contentLayout = findViewById(R.id.cl_content);
        leftTeamLayout = findViewById(R.id.cl_left_team);
        rightTeamLayout = findViewById(R.id.cl_right_team);
        leftAvatarLayout = findViewById(R.id.rl_avatar0);
        rightAvatarLayout = findViewById(R.id.rl_avatar1);

        // The status bar view, the top background and the Lottie view all grow by the status bar
        // height so they reach under the status bar; titleBarHeight adds the same amount.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        statusBarView.getLayoutParams().height += statusBarHeight;
        topBgView.getLayoutParams().height += statusBarHeight;
        //加状态栏高度
        titleBarHeight = DensityUtils.dipToPx(this, 44) + statusBarHeight;

        bgTopLottie.getLayoutParams().height += statusBarHeight;
        // The animators are built here, before any data arrives, so they exist when the Lottie end
        // callback fires.
        initAnimations();
    }

    @Override
    protected void initialData() {
        // Without extras the method returns before creating the presenter, so no request is made
        // and the screen keeps its initial layout.
        if (getIntent().getExtras() == null) {
            return;
        }
        roomId = getIntent().getExtras().getInt("roomId", 0);

        presenter = new EventPresenter(this);
        // Starts the request. Its outcome arrives through onNbaResult on success or onMessage with
        // type "nbaGameResult" on failure.
        presenter.showKill(roomId);

    }

    /**
     * Loads the background composition from assets asynchronously and chains the intro. The Lottie
     * end callback starts the fade and scale animators together, so content appears only after the
     * background animation finishes.
     */
    private void initAnimations() {
        bgTopLottie.setImageAssetsFolder("profile/nba_data");
        // The composition is applied when loading completes; setAnimationComposition ignores it if
        // bgTopLottie has already been cleared in onDestroy.
        LottieCompositionFactory.fromAsset(this, "profile/nba_data/nba_data_bg.json").addListener(composition ->
                setAnimationComposition(composition));
        bgTopLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Both animators are checked because onDestroy sets them to null.
                if (contentLayout != null) {
                    if (alphaAnimator != null && scaleAnimator != null) {
                        alphaAnimator.start();
                        scaleAnimator.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        alphaAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        alphaAnimator.addUpdateListener(animation -> updateContentAlpha(animation));
        alphaAnimator.setDuration(100);

        scaleAnimator = ValueAnimator.ofFloat(0f, 1.2f, 0.87f, 1.0f);
        scaleAnimator.addUpdateListener(animation -> updateAvatarScale(animation));
        scaleAnimator.setDuration(400);
    }

    private void setAnimationComposition(LottieComposition composition) {
        if (bgTopLottie != null) {
            bgTopLottie.setComposition(composition);
        }
    }

    /**
     * Called on each frame of alphaAnimator. It makes the content and both team layouts visible
     * and applies the same alpha to all three, e.g. 0.5 halfway through the 100ms.
     */
    private void updateContentAlpha(ValueAnimator animator) {
        float alphaStart = (Float) animator.getAnimatedValue();
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setAlpha(alphaStart);

            leftTeamLayout.setVisibility(View.VISIBLE);
            leftTeamLayout.setAlpha(alphaStart);

            rightTeamLayout.setVisibility(View.VISIBLE);
            rightTeamLayout.setAlpha(alphaStart);
        }
    }

    /**
     * Called on each frame of scaleAnimator. It shows both avatar containers and sets the same X
     * and Y scale on them, e.g. 1.2 at the peak of the overshoot.
     */
    private void updateAvatarScale(ValueAnimator animator) {
        float scaleStart = (Float) animator.getAnimatedValue();
        if (leftAvatarLayout != null) {
            leftAvatarLayout.setVisibility(View.VISIBLE);
            leftAvatarLayout.setScaleX(scaleStart);
            leftAvatarLayout.setScaleY(scaleStart);

            rightAvatarLayout.setVisibility(View.VISIBLE);
            rightAvatarLayout.setScaleX(scaleStart);
            rightAvatarLayout.setScaleY(scaleStart);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        // Back press closes the screen; scrolling drives the top bar fade.
        backView.setOnClickListener(v -> onBackClick(v));
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    /**
     * Fades the top background in proportion to scroll. For example, with titleBarHeight 200,
     * scrollY 50 gives alpha 0.25 and scrollY 200 gives 1.0. Past that height it is pinned at 1,
     * and the flag skips redundant setAlpha calls until the user scrolls back within range.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY <= titleBarHeight) {
            float alpha = scrollY * 1f / titleBarHeight;
            topBgView.setAlpha(alpha);
            topBarOpaque = false;
        } else {
            if (!topBarOpaque) {
                topBarOpaque = true;
                topBgView.setAlpha(1f);
            }
        }
    }


    @Override
    public void onNbaResult(NbaResultBean dataBean) {
        // Ignores results that arrive while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // A successful result swaps the empty layout for the scroll content, undoing what
        // onMessage may have shown earlier.
        scrollView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        dataView.setData(dataBean);

        NbaResultBean.MyDataBean myData = dataBean.getMy_data();
        ArrayList<NbaResultBean.NbaTeamBean> teamBeans = dataBean.getTeamBean();

        if (myData != null) {
            // Red and winner are flags where 1 means true. Red selects the left slot (index 0) for
            // the player's badge and score colour, and blue selects the right slot (index 1). The
            // winner flag picks the gold win icon and colour or the grey lose icon and colour.
            boolean isRed = myData.getRed() == 1;
            boolean isWin = myData.getWinner() == 1;

            //设置胜负图和比分的字体颜色
            if (isRed) {
                //自己是红方
                if (isWin) {
                    Glide.with(this).load(R.drawable.ic_win_nba).into(winIcon0);
                    scoreView0.setTextColor(getResources().getColor(R.color.color_ebc77c));
                } else {
                    Glide.with(this).load(R.drawable.ic_lose_nba).into(winIcon0);
                    scoreView0.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                }
                winIcon0.setVisibility(View.VISIBLE);
            } else {
                //自己是蓝队
                if (isWin) {
                    Glide.with(this).load(R.drawable.ic_win_nba).into(winIcon1);
                    scoreView1.setTextColor(getResources().getColor(R.color.color_ebc77c));
                } else {
                    Glide.with(this).load(R.drawable.ic_lose_nba).into(winIcon1);
                    scoreView1.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                }
                winIcon1.setVisibility(View.VISIBLE);
            }

            //设置两个队的真实头像、名称和分数,确保红队在前,蓝队在后
            if (teamBeans != null && teamBeans.size() > 0) {
                // The first team goes to the left slots if it is red, otherwise to the right, and
                // the second team takes the other side. This keeps red on the left whatever the
                // list order. With only one team, the other side keeps its layout defaults.
                NbaResultBean.NbaTeamBean team1 = teamBeans.get(0);
                NbaResultBean.NbaTeamBean team2 = null;
                if (teamBeans.size() > 1) {
                    team2 = teamBeans.get(1);
                }

                if (team1.getRed() == 1) {
                    // A missing or failed team image falls back to the default avatar.
                    Glide.with(this).load(team1.getTeam_img()).error(R.drawable.ic_avatar).into(avatar0);

                    if (!TextUtils.isEmpty(team1.getTeam_name())) {
                        nameView0.setText(team1.getTeam_name());
                    } else {
                        // Empty names and scores show the "- -" placeholder instead of blank text.
                        nameView0.setText("- -");
                    }

                    if (!TextUtils.isEmpty(team1.getTotal_score())) {
                        scoreView0.setText(team1.getTotal_score());
                    } else {
                        scoreView0.setText("- -");
                    }

                    if (team2 != null) {
                        Glide.with(this).load(team2.getTeam_img()).error(R.drawable.ic_avatar).into(avatar1);
                        if (!TextUtils.isEmpty(team2.getTeam_name())) {
                            nameView1.setText(team2.getTeam_name());
                        } else {
                            nameView1.setText("- -");
                        }

                        if (!TextUtils.isEmpty(team2.getTotal_score())) {
                            scoreView1.setText(team2.getTotal_score());
                        } else {
                            scoreView1.setText("- -");
                        }
                    }
                } else {
                    // Mirror of the branch above, for when the first team is blue: it fills the
                    // right-hand views first and puts the second team on the left.
                    Glide.with(this).load(team1.getTeam_img()).error(R.drawable.ic_avatar).into(avatar1);

                    if (!TextUtils.isEmpty(team1.getTeam_name())) {
                        nameView1.setText(team1.getTeam_name());
                    } else {
                        nameView1.setText("- -");
                    }

                    if (!TextUtils.isEmpty(team1.getTotal_score())) {
                        scoreView1.setText(team1.getTotal_score());
                    } else {
                        scoreView1.setText("- -");
                    }

                    if (team2 != null) {
                        Glide.with(this).load(team2.getTeam_img()).error(R.drawable.ic_avatar).into(avatar0);
                        if (!TextUtils.isEmpty(team2.getTeam_name())) {
                            nameView0.setText(team2.getTeam_name());
                        } else {
                            nameView0.setText("- -");
                        }

                        if (!TextUtils.isEmpty(team2.getTotal_score())) {
                            scoreView0.setText(team2.getTotal_score());
                        } else {
                            scoreView0.setText("- -");
                        }
                    }
                }
            }

            //设置简介和自定义控件
            if (!TextUtils.isEmpty(myData.getScore())) {
                scoreProfile.setText(myData.getScore());
            }
            if (!TextUtils.isEmpty(myData.getRebound())) {
                reboundProfile.setText(myData.getRebound());
            }
            if (!TextUtils.isEmpty(myData.getAssist())) {
                assistProfile.setText(myData.getAssist());
            }
            if (!TextUtils.isEmpty(myData.getBlockShot())) {
                blockProfile.setText(myData.getBlockShot());
            }
            if (!TextUtils.isEmpty(myData.getSteal())) {
                stealProfile.setText(myData.getSteal());
            }

            if (!TextUtils.isEmpty(myData.getInterfere())) {
                disturbItem.setValue(myData.getInterfere());
            }

            if (!TextUtils.isEmpty(myData.getMiss())) {
                faultItem.setValue(myData.getMiss());
            }

            if (!TextUtils.isEmpty(myData.getMvpValue())) {
                mvpItem.setValue(myData.getMvpValue());
            }

            if (!TextUtils.isEmpty(myData.getTeamWorkScore())) {
                reasonableItem.setValue(myData.getTeamWorkScore());
            }

            if (!TextUtils.isEmpty(myData.getTotalPoint())) {
                profileShootSink.setValue(myData.getTotalPoint());
            }

            if (!TextUtils.isEmpty(myData.getTotalThrow())) {
                profileShootAttempts.setValue(myData.getTotalThrow());
            }

            if (!TextUtils.isEmpty(myData.getThreePoint())) {
                profileThreeSink.setValue(myData.getThreePoint());
            }

            if (!TextUtils.isEmpty(myData.getThreeScoreThrow())) {
                profileThreeAttempts.setValue(myData.getThreeScoreThrow());
            }

            if (!TextUtils.isEmpty(myData.getThreeHitRate())) {
                // The rate is shown with a percent sign appended, e.g. "45" becomes "45%".
                profileThreeRate.setValue(myData.getThreeHitRate() + "%");
            }

            if (!TextUtils.isEmpty(myData.getTotalHitRate())) {
                profileHitRate.setValue(myData.getTotalHitRate() + "%");
            }
        }

        // The intro starts only after a successful result is bound. Its end callback then fades in
        // the content and scales the avatars, so the failure path never runs the intro.
        bgTopLottie.playAnimation();
    }

    /**
     * Reacts only to the "nbaGameResult" message type. It hides the content, shows the empty
     * layout, and picks the no-data text when the network is connected or the network-error text
     * when it is not.
     */
    @Override
    public void onMessage(String type, String mesage) {
        if (type.equals("nbaGameResult")) {
            scrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            emptyImage.setImageResource(R.drawable.ic_empty_no_bonus);

            if (NetworkUtils2.isNetworkConnected(this)) {
                emptyText.setText(R.string.game_no_data);
            } else {
                emptyText.setText(R.string.error_network);
            }
        }
    }

    @Override
    public void onFinish() {
        // Shows the loading dialog through MonkeyLoadingDialog.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        // Dismisses the loading dialog instance.
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Hands the request's Call to addCallToList.
        addCallToList(call);
    }


    @Override
    protected void onDestroy() {
        // Listeners are removed before cancelling, because cancelling an animator also calls
        // onAnimationEnd, which would otherwise start the content animators during destruction.
        if (bgTopLottie != null) {
            bgTopLottie.removeAllAnimatorListeners();
            bgTopLottie.cancelAnimation();
            bgTopLottie = null;
        }

        // Both animators are cancelled and set to null; the end callback and the composition
        // callback check for null before using them.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        super.onDestroy();
    }
}
