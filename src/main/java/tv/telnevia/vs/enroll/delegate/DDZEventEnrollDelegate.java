/*
 * Runs the detail screen of one card-game match event on top of a shared base delegate: it binds
 * extra views in initViews, fills them in refreshView and updateRewardRanking, and handles
 * enrolment through the app-wide MatchingModel. enroll looks at the match id held in that model.
 * If none is held, it records this event's ids and asks for a matching address. Success launches
 * the game and starts MatchingManager. The DDZ_ENROLL_FAIL code instead disables the enroll button
 * and opens a waiting dialog. Event-bus messages reload the event detail through the presenter,
 * and a game-start message also stores the bean whose Android scheme startGame opens. View fields
 * stay null until initViews assigns them, so the refresh methods depend on it having run first.
 */
package tv.telnevia.vs.enroll.delegate;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.List;
import java.util.Random;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.util.GameStarter;
import tv.telnevia.vs.data.BonusConfBean;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.ErrorCode;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.MatchingAddrBean;
import tv.telnevia.vs.data.MatchingGameStartBean;
import tv.telnevia.vs.data.MatchingModel;
import tv.telnevia.vs.enroll.GameAwardsActivity;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.view.DDZStartConfirmDialog;
import tv.telnevia.vs.enroll.view.MatchingManager;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.shop.permit.PermitBuyDialog;
import tv.telnevia.vs.utils.ClickUtils;

/**
 * 斗地主赛事报名委托类
 * 
 * 负责处理斗地主赛事的报名流程、匹配逻辑和游戏启动
 * 集成了积分系统、晋级通道购买、匹配等待等功能
 */
public class DDZEventEnrollDelegate extends BaseEventDelegate {

    // 获取匹配模型实例，用于处理匹配相关操作
    private MatchingModel matchingModel = DataManager.getInstance().getMatchingData();
    
    // 匹配相关视图组件
    private TextView  endTimeTipsText;            // 结束时间提示文本
    // 积分系统
    private TextView  scoreText;                  // 积分文本显示

    // 等待匹配对话框和确认对话框
    DDZStartConfirmDialog startConfirmDialog;     // 开始确认对话框
    /**
     * Built only in handleEnrollFailure and closed through dismissWaitingDialog, so it holds the
     * most recently shown waiting dialog.
     */
    BaseNiceDialog        waitingDialog;          // 等待匹配对话框

    // 晋级通道相关
    private View passView;                        // 晋级通道视图
    private TextView timesText;                   // 报名次数文本
    private TextView addTimesButton;              // 添加次数按钮

    // 奖励排名相关
    private TextView rewardTipsText;              // 奖励提示文本
    private TextView gameResultText;              // 游戏结果文本
    private View     gameTimesLayout;             // 游戏次数布局
    private View     extraLayout;                 // 额外布局
    private TextView rankText;                    // 排名文本
    private TextView enrollTimeText;              // 报名时间文本
    private TextView endTimeText;                 // 结束时间文本
    /**
     * Three score-ranking rows taken from scoreRankLayout; the array is built only when that
     * layout exists, and updateRewardRanking reads indexes 0 to 2.
     */
    private View[] rankingViews;                  // 排名视图数组

    // 匹配地址和游戏启动相关
    MatchingGameStartBean gameStartBean;         // 游戏启动信息

    /**
     * 构造函数
     * 
     * @param ctx 基础兼容Activity
     * @param m 赛事数据模型
     */
    public DDZEventEnrollDelegate(final BaseCompatActivity ctx, EventsModel m) {
        // Only forwards to the base delegate; the view fields of this class are assigned later, in
        // initViews.
        super(ctx, m);
    }

    /**
     * 绑定等待匹配对话框内容
     * 
     * @param h ViewHolder
     * @param dialog 对话框
     */
    private void bindWaitingDialog(ViewHolder h, BaseNiceDialog dialog) {
        // The dialog's button closes it through the waitingDialog field rather than the dialog
        // argument, so that field must already hold the dialog being shown.
        h.getView(R.id.btn).setOnClickListener(this::dismissWaitingDialog);

        // The avatar is loaded only when user info is present; otherwise the image view keeps
        // whatever the layout gives it.
        if (LoginManager.getUserInfo() != null) {
            ImageLoader2.loadImage(getContext(), LoginManager.getUserInfo().getPhotoUrl(), (ImageView) h.getView(R.id.iv_user_head));
        }
        KeywordTextView tv  = (KeywordTextView) h.getView(R.id.tv_waiting_tips);
        // nextInt(5) + 1 yields 1 to 5; for example, a draw of 2 shows "3". The same string is
        // passed as the format argument and as the keyword, so that number is highlighted in the
        // tip colour.
        String          waitMinutes = String.valueOf(new Random().nextInt(5) + 1);
        tv.setKeywordText(getContext().getString(R.string.ddz_matching_waiting_tips, waitMinutes), waitMinutes,
                Color.parseColor("#FFAC00"));

    }

    /**
     * 关闭等待匹配对话框
     * 
     * @param view 触发关闭的视图
     */
    private void dismissWaitingDialog(View view) {
        // Relies on waitingDialog having been set in handleEnrollFailure before the button could
        // be pressed.
        waitingDialog.dismiss();
    }

    /**
     * 处理购买晋级通道点击事件
     * 
     * @param view 触发点击的视图
     */
    private void onBuyPassClick(View view) {
        // Does nothing unless the event carries pass-check data, because every dialog argument
        // comes from it.
        if (gameEvent == null || gameEvent.getPassCheck() == null) return;

        // The context is cast to AppCompatActivity. A completed purchase comes back as
        // EVENTBUS_PERMIT_BUY_SUCCEED, which reloads the event detail.
        PermitBuyDialog
                .newInstance((AppCompatActivity) getContext(), gameEvent.getPassCheck().getId(),
                        gameEvent.getPassCheck().getPrice(), gameEvent.getPassCheck().getBuyImg(),
                        gameEvent.getPassCheck().getRule())
                .showDialog();
    }

    /**
     * 按当前赛事ID重新加载赛事数据
     */
    private void notifyMatchStart() {
        // gameEvent is read without a null check, so callers must only call this once the event
        // has loaded.
        presenter.loadEventDetail(gameEvent.getMatchId());
    }

    /**
     * 处理报名失败情况
     * 
     * @param code 错误码
     * @param message 错误消息
     */
    private void handleEnrollFailure(int code, String message) {
        // Only the DDZ_ENROLL_FAIL code changes the screen; every other code just shows the server
        // message as a toast.
        if (code == ErrorCode.DDZ_ENROLL_FAIL.getCode()) {
            /*--- 报名按钮显示错误信息并禁用 ---*/
            ErrorCode ec = ErrorCode.DDZ_ENROLL_FAIL;
            enrollButton.setText(ec.getMsg());
            enrollButton.setVisibility(View.VISIBLE);
            // The button keeps the error text and stays disabled until resetEnrollButton or
            // updateEnrollButton rewrites it.
            enrollButton.setEnabled(false);

            /*--- 显示匹配等待弹窗 ---*/
            waitingDialog = NiceDialog.init()
                    .setLayoutId(R.layout.dialog_matching_waiting)
                    .setConvertListener(new ViewConvertListener() {

                        @Override
                        protected void convertView(ViewHolder h, BaseNiceDialog dialog) {
                            bindWaitingDialog(h, dialog);
                        }
                    })
                    .setOutCancel(false)
                    .setWidth(268);
            // Showing the dialog needs the context to be a FragmentActivity for its support
            // fragment manager.
            waitingDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * 处理匹配地址获取成功
     * 
     * @param bean 匹配地址信息
     */
    private void onMatchingAddrSuccess(MatchingAddrBean bean) {
        if (gameEvent == null) return;
        // The match id stored in the shared model is compared with this event's id, so an address
        // result that belongs to another event is ignored.
        if (bean != null && matchingModel.getMatchId() == gameEvent.getMatchId()) {
            // Same three-step sequence as the already-matching branch of enroll: update the
            // matching state, launch the game, then start matching.
            MatchingManager.getInstance().updateMatchingState(0, matchingModel.getGameId(), false);

            GameStarter.startGame(getContext(), gameEvent.getGameId(), false);

            MatchingManager.getInstance().startMatching();
        }
    }

    /**
     * 显示开始确认对话框
     */
    private void showStartConfirm() {
        // Created lazily once and reused on later calls; confirming dismisses it before startGame,
        // and onInputConfirm stays empty because this dialog takes no text input.
        if (startConfirmDialog == null) {
            startConfirmDialog =
                    new DDZStartConfirmDialog(activity, new ConfirmDialogHelper.DialogListener() {
                        @Override
                        public void onInputConfirm(DialogInterface d, Editable et) {}

                        @Override
                        public void onConfirm(DialogInterface d) {
                            startConfirmDialog.dismiss();
                            startGame();
                        }
                    });
        }
        startConfirmDialog.show();
    }

    /**
     * 刷新赛事信息显示
     * 
     * 更新游戏时间、次数、积分等信息
     */
    private void refreshEventInfo() {
        if (gameEvent == null) return;

        // The base status block is hidden because this screen shows times and counts in its own
        // layouts.
        statusLayout.setVisibility(View.GONE);

        if (gameTimesLayout != null) {
            gameTimesLayout.setVisibility(View.VISIBLE);

            /*--- 修改并显示报名时间 ---*/
            enrollTimeText.setText(TimeUtils.formatDateTime(gameEvent.getEnrollTime() * 1000L));

            /*--- 修改并显示结束时间 ---*/
            if (gameEvent.getEndTime() == 0) {
                // An end time of 0 means none is set, so a dash is shown instead of a formatted
                // date.
                endTimeText.setText("--");
            } else {
                endTimeText.setText(TimeUtils.formatDateTime(gameEvent.getEndTime() * 1000L));
            }
        }

        // When the extra layout is absent, the rest is skipped, including the rank update below.
        if (extraLayout == null) return;

        if (LoginManager.isLogin()) {
            // 状态为3或4时不显示报名次数和积分
            if (gameEvent.getStatus() == 3 || gameEvent.getStatus() == 4) {
                extraLayout.setVisibility(View.GONE);
            } else {
                extraLayout.setVisibility(View.VISIBLE);
                // The points sum is turned into text by string concatenation so that setText does
                // not read the int as a resource id.
                scoreText.setText("" + gameEvent.getUserPointsSum());
                /*--- 判断门票信息 ---*/
                if (gameEvent.getPassId() > 0) {
                    timesText.setText("" + gameEvent.getRemainJoinNum());

                    /*--- 门票已购买，隐藏购买按钮，并按付费次数上限显示晋级通道 ---*/
                    if (gameEvent.getPassCheckHasPurchased() > 0) {
                        addTimesButton.setVisibility(View.GONE);
                        if (gameEvent.getPaidPassLimit() == 0) {
                            passView.setVisibility(View.GONE);
                        } else {
                            passView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        /*--- 门票未购买，展示购买按钮，并按免费次数上限显示晋级通道 ---*/
                        addTimesButton.setVisibility(View.VISIBLE);
                        if (gameEvent.getFreePassLimit() == 0) {
                            passView.setVisibility(View.GONE);
                        } else {
                            passView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    /*--- 没有门票类型 ---*/
                    passView.setVisibility(View.GONE);
                }
            }

            // 更新一次斗主排名
            if (gameEvent.getGameModeId() == 13) {
                // Only game mode 13 shows the match rank, and rankText may be missing from the
                // layout.
                if (rankText != null) rankText.setText("" + gameEvent.getMatchRank());
            }
        } else {
            // Logged-out users see no counts, points or pass views.
            extraLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resetEnrollButton(EventBean data) {

        /*--- 恢复报名按钮布局 ---*/
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pointsTipsView.getLayoutParams();
        pointsTipsView.setVisibility(View.GONE);
        enrollButton.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        lp.setMargins(0, 0, 0, 0);

        enrollLayout.setVisibility(View.VISIBLE);

        // Rebuilds the enroll label through the override below, which also replaces any error text
        // left by handleEnrollFailure.
        updateEnrollButton(eventBean);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void updateRewardHint() {
        // This event type never shows the base reward hint.
        rewardHintView.setVisibility(View.GONE);

    }

    /**
     * 处理奖励排名显示
     * 
     * 根据不同游戏类型显示相应的排名奖励信息
     */
    @Override
    protected void updateRewardRanking() {
        if (gameEvent == null) return;

        List<BonusConfBean> bonusConf = null;
        // Special match id 3 swaps in the score-ranking layout and reads its bonuses from the
        // special-match JSON instead of the event.
        if (gameEvent.getSpecialMatchId() == 3) {
            if (rewardRankLayout != null) rewardRankLayout.setVisibility(View.GONE);
            if (scoreRankLayout != null) scoreRankLayout.setVisibility(View.VISIBLE);

            if (gameEvent.getSpecialMatchJson() != null) {
                bonusConf = gameEvent.getSpecialMatchJson().getBonusConf();
            }
            // Returns before touching the rows if they were never bound; only index 0 is checked,
            // on the assumption that all three were found together.
            if (rankingViews == null || rankingViews[0] == null) return;

            ((ImageView) rankingViews[0].findViewById(R.id.img_crown))
                    .setImageResource(R.drawable.ic_score_rank_1);
            ((ImageView) rankingViews[1].findViewById(R.id.img_crown))
                    .setImageResource(R.drawable.ic_score_rank_2);
            ((ImageView) rankingViews[2].findViewById(R.id.img_crown))
                    .setImageResource(R.drawable.ic_score_rank_3);

            // An empty bonus list returns here, which also skips setting the result title and
            // reward tips at the end of the method.
            if (ListUtils.isEmpty(bonusConf)) return;

            /*--- 填充奖励 ---*/
            int size = bonusConf.size();
            // Always three rows. With two bonuses, rows 0 and 1 are filled and row 2 is GONE.
            for (int i = 0; i < 3; i++) {
                if (i >= size) {
                    rankingViews[i].setVisibility(View.GONE);
                } else {
                    BonusConfBean b = bonusConf.get(i);
                    rankingViews[i].setVisibility(View.VISIBLE);
                    TextView scoreText  = rankingViews[i].findViewById(R.id.tv_score);
                    TextView rewardText = rankingViews[i].findViewById(R.id.txt_reward);
                    scoreText.setText(getContext().getString(R.string.accumulated_scores, b.getValue()));
                    // Count and name are joined, and only the count's characters are coloured; for
                    // example, 50 with the name "coins" colours indexes 0 to 2 of "50coins".
                    SpannableString ssb = new SpannableString(b.getPrize_count() + b.getPrize_name());
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F98629")), 0,
                            String.valueOf(b.getPrize_count()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    rewardText.setText(ssb);
                }
            }
        } else {
            if (rewardRankLayout != null) rewardRankLayout.setVisibility(View.VISIBLE);
            if (scoreRankLayout != null) scoreRankLayout.setVisibility(View.GONE);

            // Five crown rows from the base delegate are filled here; the loop below indexes them
            // 0 to 4.
            bonusConf = gameEvent.getBonusConf();
            ((ImageView) rewardRankViews[0].findViewById(R.id.img_crown))
                    .setImageResource(R.drawable.ic_crown_1);
            ((ImageView) rewardRankViews[1].findViewById(R.id.img_crown))
                    .setImageResource(R.drawable.ic_crown_2);
            ((ImageView) rewardRankViews[2].findViewById(R.id.img_crown))
                    .setImageResource(R.drawable.ic_crown_3);
            ((ImageView) rewardRankViews[3].findViewById(R.id.img_crown))
                    .setImageResource(R.drawable.ic_crown_4);
            ((ImageView) rewardRankViews[4].findViewById(R.id.img_crown))
                    .setImageResource(R.drawable.ic_crown_5);

            // As in the score branch, an empty list skips the title and tips update below.
            if (ListUtils.isEmpty(bonusConf)) return;

            /*--- 填充奖励 ---*/
            int size = bonusConf.size();
            // With three bonuses, rows 3 and 4 get a dash and become INVISIBLE, keeping their
            // space, while the score branch uses GONE.
            for (int i = 0; i < 5; i++) {
                TextView txtRank = rewardRankViews[i].findViewById(R.id.txt_ranking);
                TextView txtVal  = rewardRankViews[i].findViewById(R.id.txt_reward);
                txtRank.setVisibility(View.GONE);

                // Mode 13 tints the reward text; other modes keep the layout's colour.
                if(gameEvent.getGameModeId() == 13){
                    txtVal.setTextColor(Color.parseColor("#A7A6D3"));
                }
                if (i < size) {
                    BonusConfBean b = bonusConf.get(i);
                    txtVal.setText(activity.getString(R.string.name_value, b.getPrize_count(), b.getPrize_name()));
                    rewardRankViews[i].setVisibility(View.VISIBLE);
                } else {
                    txtVal.setText("--");
                    rewardRankViews[i].setVisibility(View.INVISIBLE);
                }

            }
        }

        // For mode 13 the single_rank suffix is appended at 12 dip. For example, a 4-character
        // title with a 3-character suffix gets the span over indexes 4 to 7.
        String str = activity.getString(R.string.game_result);
        if (gameEvent.getGameModeId() == 13) {
            String        subStr = activity.getString(R.string.single_rank);
            SpannableString ssb    = new SpannableString(str.concat(subStr));
            ssb.setSpan(new AbsoluteSizeSpan(12, true), str.length(),
                    str.length() + subStr.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            gameResultText.setText(ssb);
            rewardTipsText.setText(activity.getString(R.string.final_rewards));
        } else {
            gameResultText.setText(str);
            rewardTipsText.setText(activity.getString(R.string.game_rewards));

            // Mode 12 replaces the end-time caption when that view was bound.
            if (gameEvent.getGameModeId() == 12 && endTimeTipsText != null) {
                endTimeTipsText.setText(getContext().getString(R.string.ddz_end_time1));
            }
        }

    }

    @Override
    protected void updateDescView() {
        // The base description view is always hidden for this event type.
        descView.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void startGame() {
        /*--- 通过 scheme 启动游戏 ---*/
        if (gameStartBean == null) return;

        String scheme = gameStartBean.getAndroidScheme();
        // An empty or null scheme opens nothing.
        if (!TextUtils.isEmpty(scheme))
        ClickUtils.openScheme(getContext(), scheme);
    }

    @Override
    public void enroll() {
        if (gameEvent == null) return;

        // A match id above 0 in the shared model means a match is already in progress somewhere.
        // If it is this event, the game is relaunched; if it is another event, a toast explains
        // why enrolment cannot go ahead.
        if (matchingModel.getMatchId() > 0) {
            /*--- 已在匹配中 ---*/
            if (matchingModel.getMatchId() == gameEvent.getMatchId()) {
                MatchingManager.getInstance().updateMatchingState(0, gameEvent.getGameId(), false);

                GameStarter.startGame(getContext(), gameEvent.getGameId(), false);

                MatchingManager.getInstance().startMatching();
            } else {
                ToastUtils.show(activity.getString(R.string.matching_tips));
            }

        } else {
            /*--- 第一次匹配 ---*/
            if (gameEvent.getEndTimeInterval() > 0) {
                // The ids are stored before the request so that onMatchingAddrSuccess finds this
                // event's id when it compares them.
                matchingModel.setMatchId(gameEvent.getMatchId());
                matchingModel.setGameId(gameEvent.getGameId());
                matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack() {
                    @Override
                    public void onFail(int code, String message) {
                        handleEnrollFailure(code, message);
                    }

                    @Override
                    public void onSuccess(MatchingAddrBean bean, String url, int status) {
                        onMatchingAddrSuccess(bean);
                    }
                });
            } else {
                ToastUtils.show(activity.getString(R.string.match_is_over));
            }
        }
    }

    @Override
    protected void showRewardsMore() {
        super.showRewardsMore();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        refreshEventInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The rewards-more row is handled here; every other click goes to the base delegate.
        if (id == R.id.lyt_rewards_more) {
            onRewardsMoreClick();
        } else {
            super.onClick(v);
        }
    }

    private void onRewardsMoreClick() {
        if (gameEvent == null) return;
        
        // Special match 3 opens the awards screen with its JSON; other events use the base rewards
        // view.
        if (gameEvent.getSpecialMatchId() == 3) {
            GameAwardsActivity.start(getContext(), gameEvent.getSpecialMatchJson());
        } else {
            showRewardsMore();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Messages are ignored while the delegate is inactive.
        if (!active) return;
        switch (msg.getType()) {

            case EventBusKey.EVENTBUS_GAME_START: {
                // The cast assumes the message data is a MatchingGameStartBean. It is stored
                // before the reload so that a later startGame can use its scheme.
                gameStartBean = (MatchingGameStartBean) msg.getData();
                notifyMatchStart();
            }
            break;

            case EventBusKey.EVENTBUS_PERMIT_BUY_SUCCEED: {
                // Reloads after a pass purchase so that remaining joins and the pass views reflect
                // the new state.
                presenter.loadEventDetail(gameEvent.getMatchId());
            }
            break;

            case EventBusKey.EVENTBUS_DDZ_GAME_STARTED: {
                // Unboxing assumes the data is a non-null Integer.
                int id = (int) msg.getData();
                // Event EVENTBUS_DDZ_GAME_STARTED reloads only when the carried id equals this event's matchId.
                if (id == eventBean.getMatchId()) {
                    presenter.loadEventDetail(id);
                }
            }
            break;

            default:
                // Unhandled message types fall through to the base delegate.
                super.onEventMainThread(msg);
        }
    }

    private void openRulesPage(View v) {
        // Opens the score rules page from the score label in the extra layout.
        BrowserActivity.startActivity(getContext(), ApiUrls.DDZ_SCORE_URL);
    }

    @Override
    protected void updateEnrollButton(EventBean data) {
        // The 12 dip span starts at index 4, so it covers txt only when the start-matching prefix
        // is four characters long; with a 10-character txt, the span runs from 4 to 14.
        String txt = activity.getString(R.string.ddz_matching_tips, data.getEnrollMin());
        SpannableString ssb = new SpannableString(activity.getString(R.string.enroll_start_matching) + txt);
        ssb.setSpan(new AbsoluteSizeSpan(12, true), 4, txt.length() + 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        enrollButton.setText(ssb);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // These lookups can return null when the screen's layout lacks a view, which is why later
        // code checks several of them.
        extraLayout = activity.findViewById(R.id.lyt_ddz_extra);
        passView  = activity.findViewById(R.id.ddz_pass);
        rewardTipsText = activity.findViewById(R.id.txt_reward_tips);
        gameResultText = activity.findViewById(R.id.txt_game_result);

        gameTimesLayout = activity.findViewById(R.id.lyt_game_times);

        if (scoreRankLayout != null) {
            rankingViews = new View[]{
                    scoreRankLayout.findViewById(R.id.lyt_ranking_1),
                    scoreRankLayout.findViewById(R.id.lyt_ranking_2),
                    scoreRankLayout.findViewById(R.id.lyt_ranking_3),
            };
        }

        if (gameTimesLayout != null) {
            enrollTimeText = gameTimesLayout.findViewById(R.id.tv_enroll_time);
            endTimeText    = gameTimesLayout.findViewById(R.id.tv_end_time);
            // The end-time caption is bound only when the game-times layout exists, matching the
            // null check in updateRewardRanking.
            gameTimesLayout.setVisibility(View.VISIBLE);

            endTimeTipsText = activity.findViewById(R.id.tv_end_time_tips);
        }

        // The rewards-more view is dereferenced without a check, so it must be in the layout; its
        // clicks reach onClick above.
        activity.findViewById(R.id.lyt_rewards_more).setOnClickListener(this);

        if (extraLayout != null) {
            timesText     = extraLayout.findViewById(R.id.tv_times);
            scoreText     = extraLayout.findViewById(R.id.tv_score);
            addTimesButton = extraLayout.findViewById(R.id.btn_add_times);
            // Method references route the extra layout's buttons to the pass purchase and the
            // rules page.
            addTimesButton.setOnClickListener(this::onBuyPassClick);

            extraLayout.findViewById(R.id.txt_ddz_score).setOnClickListener(this::openRulesPage);
        }

        rankText = activity.findViewById(R.id.tv_rank);
    }

    @Override
    protected boolean checkAccountBind() {
        // An earlier successful check short-circuits. Otherwise the event and bind info must both
        // exist and show a bound account; if not, the bind dialog is shown when a context is
        // available, and false is returned.
        if (bindChecked) return true;

        if (gameEvent != null && bindInfo != null && bindInfo.isAccountBind()) {
            return true;
        }

        if (getContext() != null) showBindAccountDialog();

        return false;
    }
}
