/*
 * Runs the detail screen for a matchmaking event. It inflates the detail stub and fills the score,
 * rules, schedule and top-three rewards from gameEvent2, then keeps the bottom button btn2 in step
 * with the event's time window and with the MatchingModel taken from DataManager. onEnrollClick
 * draws the panels and then calls onReserveClick, which chooses the reserve state, the matching
 * button or the ended state. onStatusChanged asks the model for a match address; on success btn2
 * is marked as matching, and on failure onEnrollError shows a toast or a dialog. Presenter
 * callbacks and event-bus messages pass the remaining penalty time, or a reset of the model, back
 * through onReserveClick, and countdownRunnable counts that time down on btn2.
 */
package tv.telnevia.vs.enroll.delegate;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.BonusConfBean;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.ErrorCode;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.MatchingAddrBean;
import tv.telnevia.vs.data.MatchingModel;
import tv.telnevia.vs.data.MatchingStatusBean;
import tv.telnevia.vs.data.UserRankBean;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.presenter.EventViews;
import tv.telnevia.vs.enroll.presenter.MatchingPresenter;
import tv.telnevia.vs.enroll.view.MatchingManager;
import tv.telnevia.vs.game.popcart.PopkartDataDetailActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.countdownview.CountdownView;

/**
 * Matchmaking version of EventEnrollDelegate that also receives the presenter's matching-status
 * callbacks through EventViews.MatchingStatusView.
 */
public class EventMatchingDelegate extends EventEnrollDelegate implements EventViews.MatchingStatusView {
    private boolean rightTitleShown;
    private RelativeLayout resultLayout;
    private LinearLayout ongoingLayout;
    private LinearLayout countdownLayout;
    private LottieAnimationView eventStateAnimation;
    private ImageView dotImage;
    private TextView countdownTipsText;
    private TextView scheduleText;
    private TextView rulesText;
    /**
     * Rows for first, second and third place. They are bound in initViews only when the detail
     * stub is found, and showCancelDialog reads indexes 0 to 2.
     */
    private RelativeLayout[] rankingLayouts;
    private View rewardsMoreView;
    private View rankingMoreView;
    /**
     * Matching state read from DataManager in the constructor: match id, game id, state and
     * remaining penalty seconds. The dismiss, timeout and game-start bus messages reset it.
     */
    private MatchingModel matchingModel;

    private TextView scoreTipsText;
    private TextView scoreText;
    private TextView scoreValueText;
    private ConstraintLayout scoreLayout;

    public EventMatchingDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
        // This runs after the superclass constructor returns, so matchingModel is still null while
        // that constructor runs.
        loadMatchingModel();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // The superclass handles every message first. The switch below then adds the
        // matching-specific reactions.
        super.onEventMainThread(msg);
        // Type EVENT_BUS_LOGIN_SUCCESS reloads the matching status. Types EVENTBUS_MATCHING_DISMISS and EVENTBUS_MATCHING_TIMEOUT clear the model and re-evaluate
        // the button. Type EVENTBUS_GAME_START clears the model and closes the screen.
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                ((MatchingPresenter) enrollPresenter).loadMatchingStatus();
                break;
            case EventBusKey.EVENTBUS_MATCHING_DISMISS:
            case EventBusKey.EVENTBUS_MATCHING_TIMEOUT:
                if (matchingModel != null) {
                    matchingModel.reset();
                }
                // Redraws btn2 from the reset model, so a matching label gives way to the enroll
                // or reserve state.
                onReserveClick();
                break;
            case EventBusKey.EVENTBUS_GAME_START:
                if (matchingModel != null) {
                    matchingModel.reset();
                }
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }

    @Override
    protected void initPresenter() {
        // Later code casts enrollPresenter to MatchingPresenter, so it must be created here as
        // one. A logged-out user gets the status load later, through the EVENT_BUS_LOGIN_SUCCESS
        // case.
        enrollPresenter = new MatchingPresenter(this, eventsModel);
        if (UserSession.isLogin()) {
            ((MatchingPresenter) enrollPresenter).loadMatchingStatus();
        }
    }

    @Override
    public void showMatchingStatus(MatchingStatusBean data) {
        if (matchingModel == null || data == null) {
            return;
        }
        // The remaining time is in seconds. openPrizeHistory multiplies it by 1000, and
        // countdownRunnable takes one away per 1000 ms tick.
        int time = data.getRemainTime();
        matchingModel.setRemainTime(time);
        // With a positive time and a model that is not matching this event, this path reaches
        // startChat, which starts the countdown.
        onReserveClick();
    }

    @Override
    public void showMatchingError(int code, String errorMsg) {

    }

    @Override
    public void onQuitSuccess() {

    }

    @Override
    public void applyGameEvent(GameEvent gameEvent2) {
        super.applyGameEvent(gameEvent2);
        onEnrollClick();
    }

    @Override
    public void onEnrollClick() {
        // Every redraw below reads gameEvent2, so nothing is drawn while isInvalid() holds.
        if (isInvalid()) {
            return;
        }
        // Copies gameEvent2 into event, which onRefresh checks for null before it acts.
        event = gameEvent2;
        // Special match id 1 shows the score panel with the user's points and rank. If the special
        // content is null, the panel is shown with whatever text it already had.
        if (gameEvent2.getSpecialMatchId() == 1) {
            scoreLayout.setVisibility(View.VISIBLE);
            if (gameEvent2.getSpecialMatchContent() != null) {
                scoreText.setText(String.valueOf(gameEvent2.getSpecialMatchContent().getUserPoints()));
                scoreValueText.setText(String.valueOf(gameEvent2.getSpecialMatchContent().getRank()));
            }
        } else {
            scoreLayout.setVisibility(View.GONE);
        }
        rulesText.setText(gameEvent2.getRules());
        // openChat picks the state panel, then fills the schedule line and the reward rows.
        openChat();
        onReserveClick();
    }

    @Override
    public void onReserveClick() {
        if (isInvalid()) {
            return;
        }
        // An end interval above zero means the event is still open. Inside the reserve window the
        // reserve button is shown; otherwise startChat shows the matching button. An ended event
        // goes to enrollWithAuth.
        if (gameEvent2.getEndTimeInterval() > 0) {
            if (isReserveValid(gameEvent2)) {
                showEnrollClosedTips();
            } else {
                startChat((EventBean) gameEvent2);
            }
        } else {
            enrollWithAuth();
        }
    }

    @Override
    public void release() {
        super.release();
        if (countdownView != null) {
            countdownView.stop();
        }
        if (countdownRunnable != null) {
            // Zeroes the remaining time and removes any queued tick, so the countdown no longer
            // writes to btn2 after release.
            matchingModel.setRemainTime(0);
            btn2.removeCallbacks(countdownRunnable);
        }
    }

    // Counts the remaining penalty time down once a second
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing this runnable first keeps at most one tick queued, however many times it
            // has been posted.
            btn2.removeCallbacks(this);
            if (matchingModel != null) {
                int time = matchingModel.getRemainTime();
                if (time > 0) {
                    // For example, 65 becomes 64, and the label is redrawn from 64 * 1000 ms
                    // before the next tick is queued one second later.
                    matchingModel.setRemainTime(--time);
                    btn2.setText(openPrizeHistory());
                    btn2.removeCallbacks(this);
                    btn2.postDelayed(this, 1000);
                } else {
                    btn2.removeCallbacks(this);
                    // At zero the ticking stops. onReserveClick then finds no remaining time, so
                    // startChat shows the enabled enroll button.
                    onReserveClick();
                }
            }
        }
    };

    @Override
    public void onStatusChanged() {
        // A positive model match id that differs from this event means another event is being
        // matched. Only a toast is shown, and the model is left unchanged.
        if (matchingModel.getMatchId() > 0 && matchingModel.getMatchId() != gameEvent2.getMatchId()) {
            //正在匹配其他赛事
            ToastUtil.showToastAsync(activity.getString(R.string.matching_tips));
        } else {
            if (gameEvent2.getEndTimeInterval() > 0) {
                //未结束的赛事，请求匹配房间
                matchingModel.setMatchId(gameEvent2.getMatchId());
                matchingModel.setGameId(gameEvent2.getGameId());
                matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack() {
                    @Override
                    public void onSuccess(MatchingAddrBean data, String msg, int type) {
                        onMatchingAddress(data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failures go through onEnrollError, which handles the punishment code and
                        // generic messages.
                        onEnrollError(code, msg);
                    }
                });
            } else {
                ToastUtil.showToastAsync(activity.getString(R.string.match_is_over));
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ViewStub viewStub1 = activity.findViewById(R.id.view_matching_events_detail);
        // All views below are bound only when the stub is found. If it is not, every view field
        // stays null.
        if (viewStub1 != null) {
            View detailInfoContainer = viewStub1.inflate();
            detailInfoContainer.setVisibility(View.VISIBLE);
            scoreLayout = detailInfoContainer.findViewById(R.id.lyt_score_info);
            scoreTipsText = detailInfoContainer.findViewById(R.id.txt_score_tips1);
            scoreText = detailInfoContainer.findViewById(R.id.txt_score);
            scoreValueText = detailInfoContainer.findViewById(R.id.txt_score1);
            countdownLayout = detailInfoContainer.findViewById(R.id.lyt_countdown_info);
            ongoingLayout = detailInfoContainer.findViewById(R.id.lyt_ongoing_info);
            eventStateAnimation = ongoingLayout.findViewById(R.id.img_event_state);
            dotImage = ongoingLayout.findViewById(R.id.img_dot);
            resultLayout = detailInfoContainer.findViewById(R.id.lyt_result);
            countdownTipsText = detailInfoContainer.findViewById(R.id.txt_countdown_tips);
            countdownView = detailInfoContainer.findViewById(R.id.txt_start_time);
            // The schedule text is looked up in the activity, not in the inflated container.
            scheduleText = activity.findViewById(R.id.txt_schedule);
            rulesText = detailInfoContainer.findViewById(R.id.txt_rule);
            rankingLayouts = new RelativeLayout[3];
            rankingLayouts[0] = detailInfoContainer.findViewById(R.id.lyt_ranking_1);
            rankingLayouts[1] = detailInfoContainer.findViewById(R.id.lyt_ranking_2);
            rankingLayouts[2] = detailInfoContainer.findViewById(R.id.lyt_ranking_3);
            rewardsMoreView = detailInfoContainer.findViewById(R.id.lyt_rewards_more);
            rankingMoreView = detailInfoContainer.findViewById(R.id.lyt_ranking_more);
            // "Ranking more" opens the rank page directly. "Rewards more" and the score tips go to
            // this delegate's own click listener.
            rankingMoreView.setOnClickListener(this::onRankingMoreClick);
            rewardsMoreView.setOnClickListener(this);

            scoreTipsText.setOnClickListener(this);

            // Hides the chat entry and puts the share icon on the toolbar's right title.
            activity.findViewById(R.id.txt_chat).setVisibility(View.GONE);
            rightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_profile_share, 0);
            rightTitleShown = true;
        }
    }

    private void onRankingMoreClick(View view) {
        openRankPage();
    }

    /**
     * Used for ended events. If a room id is set, btn2 offers room details; otherwise btn2 is
     * disabled with the match-over text. In both cases btn1 and the right title are hidden.
     */
    protected void enrollWithAuth() {
        rightTitle.setVisibility(View.GONE);
        if (gameEvent2.getRoomId() > 0) {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            btn2.setText(activity.getString(R.string.room_detail));
        } else {
            btn2.setText(activity.getString(R.string.match_over));
            btn2.setEnabled(false);
            btn1.setVisibility(View.GONE);
        }
    }

    /**
     * Has three outcomes. If this event is being matched and the model state is non-zero, btn2 is
     * disabled with the matching label. If penalty time remains, btn2 gets the alternate
     * background, the countdown label and a one-second tick. Otherwise btn2 is the enabled enroll
     * button.
     */
    protected void startChat(EventBean eventBean) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1.setVisibility(View.GONE);
        btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        lp.setMargins(0, 0, 0, 0);
        if (matchingModel != null && matchingModel.getMatchId() == gameEvent2.getMatchId()) {
            //正在匹配当前赛事
            if (matchingModel.getState() != 0) {
                btn2.setText(activity.getString(R.string.enroll_matching));
                btn2.setEnabled(false);
            } else {
                updateEnrollButton(eventBean);
                btn2.setEnabled(true);
            }
        } else {
            if (matchingModel.getRemainTime() > 0) {
                btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector1));
                btn2.setText(openPrizeHistory());
                // Clears any earlier tick before posting, so only one countdown runs at a time.
                btn2.removeCallbacks(countdownRunnable);
                btn2.postDelayed(countdownRunnable, 1000);
                btn2.setEnabled(false);
            } else {
                updateEnrollButton(eventBean);
                btn2.setEnabled(true);
            }
        }
        rightTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Reserve state for an open event. If getUserReserve is 1, btn2 shows "reserved" and is
     * disabled. Otherwise it shows "reserve" and is enabled only while the reserve interval is
     * above zero.
     */
    protected void showEnrollClosedTips() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1.setVisibility(View.GONE);
        btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        lp.setMargins(0, 0, 0, 0);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitleShown = true;
        rightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_profile_share, 0);
        if (gameEvent2.getUserReserve() == 1) {
            btn2.setText(activity.getString(R.string.reserved));
            btn2.setEnabled(false);
        } else {
            btn2.setText(activity.getString(R.string.reserve));
            if (gameEvent2.getReserveTimeInterval() <= 0) {
                btn2.setEnabled(false);
            } else {
                btn2.setEnabled(true);
            }
        }
    }

    @Override
    protected void updateEnrollButton(EventBean eventBean) {
        String text = buildTicketText(eventBean);
        // The 12 dip span covers characters 4 to 4 + text.length(), so it matches the ticket text
        // only when the enroll label is exactly four characters. For example, a 4-character label
        // plus 6 characters of ticket text gives a span of 4..10.
        int index = 4;
        String enrollText = activity.getString(R.string.enroll_start_matching);
        enrollText += text;
        SpannableString spanString = new SpannableString(enrollText);
        // The ticket text after the label is drawn in a smaller size
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        spanString.setSpan(span, index, index + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        btn2.setText(spanString);
    }


    @Override
    protected void onRefresh() {
        if (isInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        // For an ended event, status 3 opens the data detail screen with the match and room ids,
        // and any other status goes to MatchNavigator. For an open event, the user must be logged
        // in before handleEnrollClick runs.
        if (gameEvent2.getEndTimeInterval() <= 0) {
            //已结束
            if (gameEvent2.getStatus() == 3) {
                Intent intent = new Intent(activity, PopkartDataDetailActivity.class);
                intent.putExtra("match_id", gameEvent2.getMatchId());
                intent.putExtra("room_id", gameEvent2.getRoomId());
                activity.startActivity(intent);
            } else {
                MatchNavigator.getInstance().navigate(activity, gameEvent2);
            }
        } else {
            if (!UserSession.isLogin()) {
                // Returns after starting login. The login-success bus message later reloads the
                // matching status.
                UserSession.oneKeyLogin(activity);
                return;
            }
            handleEnrollClick();
        }
    }

    @Override
    protected void onCancelButtonClick() {
        if (isInvalid()) {
            return;
        }
        // Unlike onRefresh, this sends any ended event to the data detail screen, as well as
        // status 3 events that have not ended.
        if (gameEvent2.getStatus() == 3 || gameEvent2.getEndTimeInterval() <= 0) {
            //直接跳转到数据详情那里
            Intent intent = new Intent(activity, PopkartDataDetailActivity.class);
            intent.putExtra("match_id", gameEvent2.getMatchId());
            intent.putExtra("room_id", gameEvent2.getRoomId());
            activity.startActivity(intent);
        } else {
            MatchNavigator.getInstance().navigate(activity, gameEvent2);
        }
    }



    private void startMatching(MatchingAddrBean addrBean) {
        // The room id from the matching reply is stored on the event before the button changes.
        gameEvent2.setRoomId(addrBean.getRoomId());
        if (!isInvalid() && matchingModel != null) {
            // MatchingManager is updated with state 0 and the stored game id before it is shown.
            MatchingManager.getInstance().updateMatchState(0, matchingModel.getGameId(), false);
            MatchingManager.getInstance().show();
        }
        btn2.setText(activity.getString(R.string.enroll_matching));
        btn2.setEnabled(false);
    }

    private void onMatchingAddress(MatchingAddrBean data) {
        // Ignores the reply when it is null or when the model has moved to another match since the
        // request was sent.
        if (data != null && matchingModel.getMatchId() == gameEvent2.getMatchId()) {
            startMatching(data);
        }
    }

    private void onEnrollError(int code, String msg) {
        // The enroll-fail code shows its fixed ErrorCode message. The punishment code shows the
        // server message in a dialog and then reloads the status, which brings back the remaining
        // time that drives the countdown. Any other code shows the raw message as a toast.
        if (code == ErrorCode.PAOPAO_ENROLL_FAIL.getCode()) {
            ToastUtil.showToastAsync(ErrorCode.PAOPAO_ENROLL_FAIL.getMsg());
        } else if (code == ErrorCode.PAOPAO_ENROLL_PUNISHMENT.getCode()) {
            DialogHelper.showSimpleDialog(getContext(), "惩罚通知",
                    msg, "知道了", false, null);
            ((MatchingPresenter) enrollPresenter).loadMatchingStatus();
        } else {
            ToastUtil.showToastAsync(msg);
        }
    }

    private String openPrizeHistory() {
        // Fixed prefix plus the remaining time. Seconds are converted to milliseconds, so 90
        // seconds is passed as 90000.
        return "小黑屋" + " (" + DateUtils.formatMinuteSecond(matchingModel.getRemainTime() * 1000) + ")";
    }

    private void loadMatchingModel() {
        matchingModel = DataManager.getInstance().getMatchingData();
    }

    /**
     * Fills the top-three reward table. Rows 2 and 3 get their crown images, each row gets its
     * label from event_ranking, and each row shows the count and name of the matching bonus entry,
     * or "--" past the end of the list. For example, two entries fill rows 1 and 2 and leave "--"
     * in row 3. The "more" view appears only with more than three entries. A null or empty list
     * leaves the reward text unchanged.
     */
    private void showCancelDialog() {
        if (gameEvent2 == null) {
            return;
        }
        ImageView cupImageView = rankingLayouts[1].findViewById(R.id.img_crown);
        cupImageView.setImageResource(R.drawable.ic_crown_2);
        cupImageView = rankingLayouts[2].findViewById(R.id.img_crown);
        cupImageView.setImageResource(R.drawable.ic_crown_3);
        String[] rankArray = activity.getResources().getStringArray(R.array.event_ranking);
        List<BonusConfBean> bonusConfBeans = gameEvent2.getBonusConf();
        if (bonusConfBeans != null && bonusConfBeans.size() != 0) {
            int dataSize = bonusConfBeans.size();
            for (int i = 0; i < 3; i++) {
                TextView rankTextView = rankingLayouts[i].findViewById(R.id.txt_ranking);
                TextView rewardTextView = rankingLayouts[i].findViewById(R.id.txt_reward);
                rankTextView.setText(rankArray[i]);
                if (i < dataSize) {
                    BonusConfBean bonusConfBean = bonusConfBeans.get(i);
                    rewardTextView.setText(activity.getString(R.string.name_value, bonusConfBean.getPrize_count(), bonusConfBean.getPrize_name()));
                } else {
                    rewardTextView.setText("--");
                }
            }
            if (dataSize > 3) {
                rewardsMoreView.setVisibility(View.VISIBLE);
            } else {
                rewardsMoreView.setVisibility(View.GONE);
            }
        }
    }

    private void openChat() {
        // Status 4 shows the cancelled panel and status 3 the result panel. Any other status goes
        // to onEnrollSuccess, which chooses between the countdown and ongoing panels.
        switch (gameEvent2.getStatus()) {
            case 4:
                showCancelledState();
                break;
            case 3:
                showResultState();
                break;
            default:
                onEnrollSuccess();
                break;
        }
        bindScheduleTime();
        showCancelDialog();
    }

    private void startOngoingAnimation() {
        ((AnimationDrawable) dotImage.getDrawable()).start();
        eventStateAnimation.setImageAssetsFolder("ing");
        eventStateAnimation.setAnimation("ing.json");
    }

    private void openWithdraw() {
        // Stops the dot and pauses the Lottie view only while the ongoing panel is visible.
        if (ongoingLayout.getVisibility() == View.VISIBLE) {
            ((AnimationDrawable) dotImage.getDrawable()).stop();
            eventStateAnimation.pauseAnimation();
        }
    }

    private void onEnrollSuccess() {
        // Match type 1 uses the end-time countdown. Other types with a start interval above zero
        // count down to one of three targets: the reserve time if getIsReserve is 1, else the
        // enroll deadline if it has not passed, else the start time. With no start interval left,
        // the ongoing panel and its animations are shown.
        if (gameEvent2.getMatchType() == 1) {
            showEndCountdown();
        } else {
            resultLayout.setVisibility(View.GONE);
            if (gameEvent2.getStartInterval() > 0) {
                countdownLayout.setVisibility(View.VISIBLE);
                ongoingLayout.setVisibility(View.GONE);
                openWithdraw();
                if (gameEvent2.getIsReserve() == 1) {
                    countdownTipsText.setText(activity.getString(R.string.game_reserve_time));
                    countdownView.start(gameEvent2.getReserveTimeInterval());
                } else if (!gameEvent2.enrollTimeOut()) {
                    countdownTipsText.setText(activity.getString(R.string.game_enroll_countdown));
                    countdownView.start(gameEvent2.getEnrollEndInterval());
                } else {
                    countdownTipsText.setText(activity.getString(R.string.game_start_countdown));
                    countdownView.start(gameEvent2.getStartInterval());
                }
                // When the chosen countdown finishes, onEnrollAction syncs the state again.
                countdownView.setOnCountdownEndListener(this::onStartCountdownEnd);
            } else {
                countdownLayout.setVisibility(View.GONE);
                ongoingLayout.setVisibility(View.VISIBLE);
                ((BaseCompatActivity) activity).getToolbar().getRightTitle().setVisibility(View.GONE);
                startOngoingAnimation();
            }
        }
    }

    private void onStartCountdownEnd(CountdownView view) {
        //开赛时间结束 再次同步状态
        onEnrollAction();
    }

    private void showEndCountdown() {
        ((BaseCompatActivity) activity).getToolbar().getRightTitle().setVisibility(View.GONE);
        // While the end interval is above zero, the countdown targets the reserve time inside the
        // reserve window, or the end time otherwise. When the interval has run out, the result
        // panel is shown instead.
        long timeInterval = gameEvent2.getEndTimeInterval();
        if (timeInterval > 0) {
            resultLayout.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.VISIBLE);
            ongoingLayout.setVisibility(View.GONE);

            if (isReserveValid(gameEvent2)) {
                countdownTipsText.setText(activity.getString(R.string.game_reserve_time));
                countdownView.start(gameEvent2.getReserveTimeInterval());
            } else {
                countdownTipsText.setText(activity.getString(R.string.game_end_time));
                countdownView.start(timeInterval);
            }
            countdownView.setOnCountdownEndListener(this::onEndCountdownEnd);
        } else {
            showResultState();
        }
    }

    private void onEndCountdownEnd(CountdownView view) {
        //比赛结束时间结束 再次同步状态
        onEnrollAction();
    }

    /**
     * The cancelled view reuses the generic over panel without its image and hides the ranking and
     * reward sections.
     */
    private void showCancelledState() {
        countdownLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        ongoingLayout.setVisibility(View.GONE);
        resultLayout.findViewById(R.id.lyt_normal_over).setVisibility(View.VISIBLE);
        TextView overTextView = resultLayout.findViewById(R.id.txt_event_over);
        ImageView overImageView = resultLayout.findViewById(R.id.img_event_over);
        overImageView.setVisibility(View.GONE);
        overTextView.setText(activity.getString(R.string.game_cancelled));
        resultLayout.findViewById(R.id.lyt_ranking_info).setVisibility(View.GONE);
        resultLayout.findViewById(R.id.lyt_rewards_info).setVisibility(View.GONE);
    }

    private void showResultState() {
        countdownLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        ongoingLayout.setVisibility(View.GONE);
        ((BaseCompatActivity) activity).getToolbar().getRightTitle().setVisibility(View.GONE);
        UserRankBean userRankBean = gameEvent2.getUser_rank();
        // With a null rank, a null prize or a prize id of 0 or below, the generic game-over panel
        // is shown. Otherwise the panel shows the user's rank and the prize count and name.
        if (userRankBean == null || userRankBean.getPrize() == null || userRankBean.getPrize().getPrize_id() <= 0) {
            resultLayout.findViewById(R.id.lyt_normal_over).setVisibility(View.VISIBLE);
            resultLayout.findViewById(R.id.lyt_ranking_info).setVisibility(View.GONE);
            resultLayout.findViewById(R.id.lyt_rewards_info).setVisibility(View.GONE);
            TextView overTextView = resultLayout.findViewById(R.id.txt_event_over);
            ImageView overImageView = resultLayout.findViewById(R.id.img_event_over);
            overImageView.setVisibility(View.VISIBLE);
            overTextView.setText(activity.getString(R.string.game_over));
        } else {
            UserRankBean.PrizeBean prizeBean = userRankBean.getPrize();
            resultLayout.findViewById(R.id.lyt_normal_over).setVisibility(View.GONE);
            resultLayout.findViewById(R.id.lyt_ranking_info).setVisibility(View.VISIBLE);
            resultLayout.findViewById(R.id.lyt_rewards_info).setVisibility(View.VISIBLE);
            TextView rankTextView = resultLayout.findViewById(R.id.txt_2);
            rankTextView.setText(String.valueOf(userRankBean.getRank()));
            TextView awardsTextView = resultLayout.findViewById(R.id.txt_awards);
            TextView awardsUnitTextView = resultLayout.findViewById(R.id.txt_awards_unit);
            awardsTextView.setText(String.valueOf(prizeBean.getPrize_count()));
            awardsUnitTextView.setText(prizeBean.getPrize_name());
        }
    }

    private void bindScheduleTime() {
        // startTime is in Unix seconds. The two day checks receive milliseconds (x1000), while
        // formatUnixSecondsWithPattern takes the raw seconds. The result reads "<today or
        // month-day> HH:mm <total-rounds text for 1>".
        long startTime = gameEvent2.getStartTime();
        StringBuffer stringBuffer = new StringBuffer();
        if (DateUtils.isSameDay(startTime * 1000)) {
            stringBuffer.append(activity.getString(R.string.today));
        } else {
            stringBuffer.append(DateUtils.formatChineseMonthDay(startTime * 1000));
        }
        stringBuffer.append(" ");
        stringBuffer.append(DateUtils.formatUnixSecondsWithPattern(startTime, "HH:mm")).append(" " + activity.getString(R.string.total_rounds, 1));
        scheduleText.setText(stringBuffer);
    }

    protected void onEnrollAction() {
        // Events that are neither reserved nor match type 1 are redrawn locally through
        // onEnrollClick. The others are reloaded through the presenter by match id.
        if (gameEvent2.getIsReserve() != 1 && gameEvent2.getMatchType() != 1) {
            onEnrollClick();
        } else {
            enrollPresenter.loadData(gameEvent2.getMatchId());
        }
    }

}
