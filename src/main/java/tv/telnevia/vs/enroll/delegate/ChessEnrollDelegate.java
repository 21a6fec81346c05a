/*
 * Drives the chess event detail screen on top of the base enroll delegate: it picks the state of
 * the action buttons, fills the reward, score and result panels, and starts matchmaking.
 * applyGameEvent and onEnrollClick redraw everything from gameEvent2. Game mode 18 goes through
 * openWithdraw, which shows win-count progress, and any other mode goes through onEnrollSuccess,
 * which shows ranking rewards and points. onStatusChanged asks the server for punishment info,
 * then either joins matching through the MatchingModel shared via DataManager or stores the
 * punishment seconds. The punishCountdown runnable, posted on btn2 once a second, counts those
 * seconds down. Event bus messages reset matching or mark a report as done.
 */
package tv.telnevia.vs.enroll.delegate;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.BonusConfBean;
import tv.telnevia.vs.data.ChessPunishInfoBean;
import tv.telnevia.vs.data.ChessResultBean;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.ErrorCode;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.MatchingAddrBean;
import tv.telnevia.vs.data.MatchingGameStartBean;
import tv.telnevia.vs.data.MatchingModel;
import tv.telnevia.vs.data.ScoreConfigBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.delegate.view.ChessCountDownDialog;
import tv.telnevia.vs.enroll.view.MatchingManager;
import tv.telnevia.vs.game.popcart.PopkartDataDetailActivity;
import tv.telnevia.vs.game.rank.ChessRankListActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.ReportUserActivity;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * Uses the base class's widgets (btn1, btn2, chatButton, rightTitle), its event fields (event,
 * gameEvent2) and its presenter. It adds the chess panels and the matching state.
 */
public class ChessEnrollDelegate extends EventEnrollDelegate {
    private View resultLayout;
    private TextView ruleText;
    private TextView reportedView;
    private View singleAwardLayout;
    private View gameScoresLayout;
    private View gameTimesLayout;
    /**
     * The five reward rows, indexed 0 to 4. openChat creates the array the first time it inflates
     * the rewards stub.
     */
    protected RelativeLayout[] rankingLayouts;
    /**
     * Inflated by whichever of openChat or initEntertainmentRewards runs first. Both skip
     * inflating when this is already set, so only one of the two stubs is inflated per delegate.
     */
    private View rewardsView;

    //games award
    private TextView completedTimeText;
    /**
     * Child 0 is kept, and initEntertainmentRewards rebuilds the progress markers after it on
     * every call.
     */
    private ViewGroup progressContainer;

    private TextView ticketsText;

    /**
     * Shared matching state taken from DataManager: match id, game id, state and remaining time.
     * It outlives this delegate, which is why other screens' matches can show up here.
     */
    private MatchingModel matchingModel;
    /**
     * Set when a game-start event arrives, and cleared again in enterRoom and release.
     */
    private MatchingGameStartBean matchingStartBean;

    public ChessEnrollDelegate(BaseCompatActivity activity, EventsModel model) {
        super(activity, model);
        // The model must be fetched here, after super, because the event and click callbacks read
        // it.
        initMatchingModel();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // The base class handles the message first. The switch below only adds chess-specific
        // reactions.
        super.onEventMainThread(event);
        switch (event.getType()) {
            case EventBusKey.EVENTBUS_GAME_START:
                // The game-start payload is kept, and resetMatching clears the shared model and
                // puts back the start-matching label.
                matchingStartBean = (MatchingGameStartBean) event.getData();
                resetMatching();
                break;
            // The shared model is cleared for this code and for the dismiss and timeout messages,
            // and then onReserveClick recomputes the reserve or start-matching button.
            case 114:
            case EventBusKey.EVENTBUS_MATCHING_DISMISS:
            case EventBusKey.EVENTBUS_MATCHING_TIMEOUT:
                if (matchingModel != null)
                    matchingModel.reset();
                onReserveClick();
                break;
            case EventBusKey.EVENTBUS_TEAM_REPORT_SUCCESS:
                // reportedView is only set by showCancelDialog, for an opponent row that can still
                // be reported. It stays null when no such row was drawn.
                if (reportedView != null) {
                    reportedView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chess_report, 0);
                    reportedView.setOnClickListener(null);
                }
                break;
        }
    }

    @Override
    public void applyGameEvent(GameEvent bean) {
        super.applyGameEvent(bean);
        onEnrollClick();
    }

    @Override
    public void onEnrollClick() {
        if (isInvalid()) {
            return;
        }
        // Points event at the same bean as gameEvent2, so the countdown, onRefresh and openChat,
        // which read event, see the current data.
        event = gameEvent2;
        if (gameEvent2 == null) return;

        int gameStatus = gameEvent2.getStatus();
        ruleText.setText(gameEvent2.getRules());
        // Status 4 shows a disabled cancelled button, and status 3 hides all actions. Any other
        // status hides the result panel and shows either the reserve button or the enroll button.
        switch (gameStatus) {
            case 4:
                showEnrollClosedTips();
                break;
            case 3:
                enrollWithAuth();
                break;
            default:
                resultLayout.setVisibility(View.GONE);
                chatButton.setVisibility(View.GONE);
                if (gameEvent2.canReserve()) {
                    showReserveButton();
                } else {
                    updateEnrollButton(event);
                }
                break;
        }

        ticketsText.setVisibility(View.VISIBLE);
        // Ticket text is set for every status, including closed and ended events.
        ticketsText.setText(buildTicketText(event));

        // Mode 18 uses the win-count rewards panel, and every other mode uses the ranking rewards
        // and points panels.
        if (gameEvent2.getGameModeId() == 18) {
            openWithdraw();
        } else {
            onEnrollSuccess();
        }
    }

    @Override
    public void onReserveClick() {
        if (isInvalid()) {
            return;
        }
        long interval = gameEvent2.getEndTimeInterval();
        if (interval > 0) {
            if (isReserveValid(gameEvent2)) {
                showReserveButton();
            } else {
                startChat(gameEvent2);
            }
        } else {
            enrollWithAuth();
        }
    }

    /**
     * Ticks once a second on btn2's handler, decrementing the punishment seconds stored on event
     * and redrawing the label. Starting at 2: the first run sets 1 and reposts, the next sets 0
     * and reposts, and the run after that sees 0, restores the default background, stops reposting
     * and shows the start-matching text. Removing callbacks before each post keeps at most one
     * tick pending.
     */
    private Runnable punishCountdown = new Runnable() {
        @Override
        public void run() {
            btn2.removeCallbacks(this);
            if (isInvalid()) {
                return;
            }
            if (event != null) {
                int remain = event.getPunishTimes();
                if (remain > 0) {
                    event.setPunishTimes(--remain);
                    btn2.removeCallbacks(this);
                    btn2.postDelayed(this, 1000);
                } else {
                    btn2.removeCallbacks(this);
                    btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
                }
                updateEnrollButton(event);
            }
        }
    };

    @Override
    public void release() {
        super.release();
        if (countdownView != null) {
            countdownView.cancel();
        }
        if (punishCountdown != null) {
            matchingModel.setRemainTime(0);
            btn2.removeCallbacks(punishCountdown);
        }
        matchingStartBean = null;
    }

    @Override
    public void onStatusChanged() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.url(ApiUrls.punishInfo)
                .addParam("match_id", gameEvent2.getMatchId())
                .build()
                .execute(new HttpCallback<ResultData<ChessPunishInfoBean>>() {
                    @Override
                    public void onSuccess(ResultData<ChessPunishInfoBean> o, String s, int i) {
                        handleResult(o, s, i);
                    }

                    public void handleResult(ResultData<ChessPunishInfoBean> resultData, String errMsg, int action) {
                        // A missing body, missing data or no remaining seconds all count as not
                        // punished.
                        if (resultData == null || resultData.getData() == null || resultData.getData().getPunishRemainSec() <= 0) {
                            // A positive match id in the shared model means a matching is already
                            // running. If it is this match, the floating window and matching UI
                            // come back; if it is another match, only a toast is shown.
                            if (matchingModel.getMatchId() > 0) {
                                if (matchingModel.getMatchId() == gameEvent2.getMatchId()) {
                                    MatchingManager.getInstance().updateMatchState(0, gameEvent2.getGameId(), false);
                                    FloatWindowManager.show(getActivity(), gameEvent2.getGameId(), false);
                                    MatchingManager.getInstance().show();
                                } else {
                                    ToastUtil.showToastAsync(activity.getString(R.string.matching_tips));
                                }
                            } else {
                                // The ids are written into the shared model before the
                                // asynchronous address request. onMatchingAddrReady compares them,
                                // which drops a reply that arrives after the user has switched
                                // matches.
                                if (gameEvent2.getEndTimeInterval() > 0) {
                                    matchingModel.setMatchId(gameEvent2.getMatchId());
                                    matchingModel.setGameId(gameEvent2.getGameId());
                                    matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack() {
                                        @Override
                                        public void onSuccess(MatchingAddrBean data, String msg, int requestCode) {
                                            onMatchingAddrReady(data);
                                        }

                                        @Override
                                        public void onFail(int status, String errMsg) {
                                            onMatchingFail(status, errMsg);
                                        }
                                    });
                                } else {
                                    ToastUtil.showToastAsync(activity.getString(R.string.match_is_over));
                                }
                            }
                        } else {
                            // The punishment seconds, narrowed from long to int, become the
                            // event's punish times. onEnrollClick then redraws the label as
                            // punished. The countdown dialog is shown only when the host is an
                            // AppCompatActivity.
                            gameEvent2.setPunishTimes((int) resultData.getData().getPunishRemainSec());
                            onEnrollClick();
                            if (activity instanceof AppCompatActivity) {
                                ChessCountDownDialog.newInstance((AppCompatActivity) activity,
                                        resultData.getData().getPunishRemainSec(),
                                        resultData.getData().getPunishMsg()).showDialog();
                            }
                        }
                    }

                    @Override
                    public void onFail(int status, String errBody) {
                        // A failed lookup only shows the error body and changes no button state.
                        ToastUtil.showToast(errBody);
                    }
                });
    }

    @Override
    protected void initViews() {
        super.initViews();
        ViewStub stub = (ViewStub) activity.findViewById(R.id.view_chess_detail);
        if (stub != null) {
            stub.inflate();
            stub.setVisibility(View.VISIBLE);
        }
        ticketsText = (TextView) activity.findViewById(R.id.txt_enroll_tickets);
        resultLayout = activity.findViewById(R.id.lyt_game_result);
        singleAwardLayout = activity.findViewById(R.id.lyt_single_award);
        gameTimesLayout = activity.findViewById(R.id.lyt_game_times);
        gameScoresLayout = activity.findViewById(R.id.lyt_game_scores);
        ruleText = (TextView) activity.findViewById(R.id.txt_rule);
        // The score explain icon sits inside the scores layout looked up just above. Tapping it
        // opens the points description page in the in-app browser.
        ImageView scoreExplain = (ImageView) gameScoresLayout.findViewById(R.id.iv_score_explain);
        scoreExplain.setOnClickListener(this::onScoreExplainClick);
    }

    private void onScoreExplainClick(View v) {
        BrowserActivity.openUrl(activity, ApiUrls.pointsDescPage);
    }

    /**
     * Hides every action, which is used for ended events (status 3, or an end interval of zero or
     * less).
     */
    protected void enrollWithAuth() {
        rightTitle.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
    }

    /**
     * Shows a single disabled button with the cancelled label, for status 4.
     */
    protected void showEnrollClosedTips() {
        btn2.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        btn2.setText(activity.getString(R.string.cancelled));
        btn2.setEnabled(false);
    }


    /**
     * Lays out btn2 as the only full-width button. While punish seconds remain, it turns btn2 red
     * and schedules punishCountdown one second out.
     */
    protected void startChat(EventBean bean) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1.setVisibility(View.GONE);
        btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        layoutParams.setMargins(0, 0, 0, 0);
        if (gameEvent2.getPunishTimes() > 0) {
            btn2.removeCallbacks(punishCountdown);
            btn2.postDelayed(punishCountdown, 1000);
            btn2.setBackground(activity.getResources().getDrawable(R.drawable.red_button_pressed));
        } else {
            btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        }

        // The matching label appears only when the shared model holds this same match with a
        // non-zero state. In every case btn2 stays enabled, so the user can tap it again.
        if (matchingModel == null || matchingModel.getMatchId() != gameEvent2.getMatchId()) {
            updateEnrollButton(bean);
            btn2.setEnabled(true);
        } else {
            if (matchingModel.getState() != 0) {
                btn2.setText(activity.getString(R.string.matching));
                btn2.setEnabled(true);
            } else {
                updateEnrollButton(bean);
                btn2.setEnabled(true);
            }
        }

        rightTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the base pending flag and puts a share icon on the title. The button stays disabled
     * when the user has already reserved (getUserReserve is 1) or when the reserve window has run
     * out.
     */
    protected void showReserveButton() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1.setVisibility(View.GONE);
        btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        layoutParams.setMargins(0, 0, 0, 0);
        rightTitle.setVisibility(View.VISIBLE);
        pending = true;
        rightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_profile_share, 0);
        if (gameEvent2.getUserReserve() == 1) {
            btn2.setText(activity.getString(R.string.reserved));
            btn2.setEnabled(false);
        } else {
            btn2.setText(activity.getString(R.string.reserve));
            if (gameEvent2.getReserveTimeInterval() > 0) {
                btn2.setEnabled(true);
            } else {
                btn2.setEnabled(false);
            }
        }
    }

    @Override
    protected void updateEnrollButton(EventBean bean) {
        CharSequence btnText;
        if (bean.getPunishTimes() > 0) {
            String text = activity.getString(R.string.hyld_punished, DateUtils.formatMinuteSecond(bean.getPunishTimes() * 1000));
            btnText = Html.fromHtml(text);
        } else {
            btnText = activity.getString(R.string.enroll_start_matching);
        }
        btn2.setText(btnText);
    }

    @Override
    protected void onRefresh() {
        if (isInvalid() || event == null) {
            return;
        }
        long interval = gameEvent2.getEndTimeInterval();
        if (interval > 0) {
            if (!UserSession.isLogin()) {
                UserSession.oneKeyLogin(activity);
                return;
            }
            handleEnrollClick();
        } else {
            if (gameEvent2.getStatus() == 3) {
                Intent intent = new Intent(activity, PopkartDataDetailActivity.class);
                intent.putExtra("match_id", gameEvent2.getMatchId());
                intent.putExtra("room_id", gameEvent2.getRoomId());
                activity.startActivity(intent);
            } else {
                MatchNavigator.getInstance().navigate(activity, gameEvent2);
            }
        }
    }

    @Override
    protected void onCancelButtonClick() {
        if (isInvalid()) {
            return;
        }

        // Status 3 or past the end time: open the match data page
        if (gameEvent2.getStatus() == 3 || gameEvent2.getEndTimeInterval() <= 0) {
            Intent intent = new Intent(activity, PopkartDataDetailActivity.class);
            intent.putExtra("match_id", gameEvent2.getMatchId());
            intent.putExtra("room_id", gameEvent2.getRoomId());
            activity.startActivity(intent);
            return;
        }

        MatchNavigator.getInstance().navigate(activity, gameEvent2);
    }

    @Override
    protected String buildTicketText(EventBean bean) {
        String ticketText;
        if (bean.getTicketTypeConf() != null
                && bean.getTicketTypeConf().size() > 0) {
            TicketTypeBean enrollBean = bean.getTicketTypeConf().get(0);
            if (enrollBean.getTicketCount() > 0) {
                ticketText = activity.getString(R.string.enroll_tickets, enrollBean.getTicketCount(), enrollBean.getTicketName());
            } else {
                ticketText = activity.getString(R.string.enroll_free1);
            }
        } else {
            ticketText = activity.getString(R.string.enroll_free1);
        }
        return ticketText;
    }

    private void enterRoom(MatchingAddrBean matchRoom) {
        // The room id stored here is what reportUser later sends with a report.
        gameEvent2.setRoomId(matchRoom.getRoomId());
        if (!isInvalid() && matchingModel != null) {
            // The matching UI is shown only while the delegate is still valid, but the label and
            // start bean are updated either way.
            MatchingManager.getInstance().updateMatchState(0, matchingModel.getGameId(), false);
            MatchingManager.getInstance().show();
        }
        btn2.setText(activity.getString(R.string.matching));
        matchingStartBean = null;
    }

    private void onMatchingAddrReady(MatchingAddrBean bean) {
        // The address is used only if the shared model still holds this event's match. A reply for
        // a match the user has left is dropped.
        if (!isInvalid() && gameEvent2 != null && bean != null) {
            if (matchingModel.getMatchId() == gameEvent2.getMatchId()) {
                enterRoom(bean);
            }
        }
    }

    private void onMatchingFail(int status, String errMsg) {
        // The enroll failure code shows that code's own message, the punishment code shows errMsg
        // in a simple dialog, and any other status shows errMsg as a toast.
        if (status == ErrorCode.PAOPAO_ENROLL_FAIL.getCode()) {
            ToastUtil.showToastAsync(ErrorCode.PAOPAO_ENROLL_FAIL.getMsg());
        } else if (status == ErrorCode.PAOPAO_ENROLL_PUNISHMENT.getCode()) {
            DialogHelper.showSimpleDialog(getContext(), "惩罚通知", errMsg, "知道了", false, null);
        } else {
            ToastUtil.showToastAsync(errMsg);
        }
    }

    private String openPrizeHistory() {
        StringBuilder text = new StringBuilder();
        text.append("小黑屋");
        int remainTime = matchingModel.getRemainTime();
        // Remaining time is held in seconds and multiplied by 1000 for the formatter, so 90
        // becomes 90000.
        text.append(" (" + DateUtils.formatMinuteSecond(remainTime * 1000) + ")");
        return text.toString();
    }

    private void showCancelDialog() {
        // Returns without drawing when there is no chess data, no logged-in user or no results.
        if (gameEvent2 == null || gameEvent2.getChess() == null) {
            return;
        }
        MKUser user = UserSession.getUser();
        if (user == null) {
            return;
        }
        ArrayList<ChessResultBean> results = gameEvent2.getChess().getResults();
        if (!ListUtils.isNotEmpty(results)) {
            return;
        }
        for (int i = 0; i < results.size(); i++) {
            ViewGroup ranking = null;
            // The first result fills ranking row 1 with the red piece, and every later result
            // writes into row 2 with the black piece, so only two results have their own row.
            if (i == 0) {
                ranking = resultLayout.findViewById(R.id.user_ranking_1);
            } else {
                ranking = resultLayout.findViewById(R.id.user_ranking_2);
            }
            ChessResultBean resultBean = results.get(i);
            ImageView chessIcon = ranking.findViewById(R.id.iv_role);
            ImageView iconView = ranking.findViewById(R.id.img_user_header);
            TextView txtName = ranking.findViewById(R.id.tv_user_name);
            TextView txtGameTips = ranking.findViewById(R.id.tv_result_tips);
            TextView txtScore = ranking.findViewById(R.id.tv_result);
            TextView noResult = resultLayout.findViewById(R.id.tv_no_results);
            ImageLoader2.load(activity, resultBean.getPhotoUrl(), iconView);
            txtName.setText(resultBean.getNick());
            if (i == 0) {
                chessIcon.setImageResource(R.drawable.ic_chess_red);
            } else {
                chessIcon.setImageResource(R.drawable.ic_chess_black);
            }
            // Result 0 shows the no-results text and reveals the shared no-results label. 1 is a
            // win and 2 a loss, each with its own color, and 3 is a draw. Any other value leaves
            // the score text as it was.
            switch (resultBean.getResult()) {
                case 0:
                    txtScore.setText(getContext().getString(R.string.chess_no_results));
                    if (noResult.getVisibility() == View.GONE) {
                        noResult.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    txtScore.setText(getContext().getString(R.string.chess_win));
                    txtScore.setTextColor(activity.getResources().getColor(R.color.color_f98629));
                    break;
                case 2:
                    txtScore.setText(getContext().getString(R.string.chess_lose));
                    txtScore.setTextColor(activity.getResources().getColor(R.color.color_9ca0ba));
                    break;
                case 3:
                    txtScore.setText(getContext().getString(R.string.chess_draw));
                    txtScore.setTextColor(activity.getResources().getColor(R.color.color_9ca0ba));
                    break;
            }
            iconView.setOnClickListener(v -> openPlayerProfile(resultBean, v));
            txtName.setOnClickListener(v -> openPlayerName(resultBean, v));
            // The player's own row and rows already reported get the plain report icon, and no
            // report listener is attached in those branches.
            if (resultBean.getUid() == user.getUid()) {
                //不能举报自己QaQ
                txtScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chess_report, 0);
            } else if (resultBean.getReported() == 1) {
                txtScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chess_report, 0);
            } else {
                // Kept so event EVENTBUS_TEAM_REPORT_SUCCESS can switch this row's icon and detach its listener once the
                // report goes through.
                reportedView = txtScore;
                //只能举报对方一次QaQ
                txtScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chess_reported, 0);
                txtScore.setOnClickListener(v -> reportUser(resultBean, v));
            }
            // The tip line is formatted with the game time and eat count from the same result.
            txtGameTips.setText(getContext().getString(R.string.chess_result_tips, resultBean.getGameTime(), resultBean.getEatCount()));
        }
    }

    private void openPlayerProfile(ChessResultBean resultBean, View v) {
        UserActivity.start(getContext(), resultBean.getUid());
    }

    private void openPlayerName(ChessResultBean resultBean, View v) {
        UserActivity.start(getContext(), resultBean.getUid());
    }

    private void reportUser(ChessResultBean resultBean, View v) {
        // Both ids are sent as strings. The room id comes from gameEvent2, which enterRoom may
        // have updated.
        ReportUserActivity.start(resultBean.getUid() + "", gameEvent2.getRoomId() + "");
    }

    private void openChat() {
        // Inflates the ranking rewards stub once. It wires the more button to this delegate's
        // click handling, caches the five rows and writes the deadline from the end time in
        // seconds times 1000.
        if (rewardsView == null) {
            ViewStub viewStub = activity.findViewById(R.id.lyt_point_race_rank_rewards);
            if (viewStub == null) {
                return;
            }
            rewardsView = viewStub.inflate();
            if (rewardsView == null) return;
            activity.findViewById(R.id.lyt_rewards_more).setOnClickListener(this);
            rankingLayouts = new RelativeLayout[5];
            rankingLayouts[0] = rewardsView.findViewById(R.id.lyt_ranking_1);
            rankingLayouts[1] = rewardsView.findViewById(R.id.lyt_ranking_2);
            rankingLayouts[2] = rewardsView.findViewById(R.id.lyt_ranking_3);
            rankingLayouts[3] = rewardsView.findViewById(R.id.lyt_ranking_4);
            rankingLayouts[4] = rewardsView.findViewById(R.id.lyt_ranking_5);

            if (completedTimeText == null) {
                completedTimeText = (TextView) rewardsView.findViewById(R.id.txt_completed_time);
                completedTimeText.setText(activity.getString(R.string.enroll_deadline,
                        DateUtils.formatDateTime(gameEvent2.getEndTime() * 1000L)));
            }
        }
        RelativeLayout[] relativeLayouts = rankingLayouts;
        List<BonusConfBean> bonusConfBeans = event.getBonusConf();

        // Row 0 keeps the crown from its layout, and rows 1 to 4 get crowns 2 to 5.
        ImageView imageView = relativeLayouts[1].findViewById(R.id.img_crown);
        imageView.setImageResource(R.drawable.ic_crown_2);
        imageView = relativeLayouts[2].findViewById(R.id.img_crown);
        imageView.setImageResource(R.drawable.ic_crown_3);
        imageView = relativeLayouts[3].findViewById(R.id.img_crown);
        imageView.setImageResource(R.drawable.ic_crown_4);
        imageView = relativeLayouts[4].findViewById(R.id.img_crown);
        imageView.setImageResource(R.drawable.ic_crown_5);
        int bonusSize = bonusConfBeans.size();
        // Rows with a bonus entry show prize count and name. Rows past the bonus count become
        // INVISIBLE, which keeps their space. With 3 bonuses, rows 0 to 2 show and rows 3 and 4
        // are hidden.
        for (int i = 0; i < 5; i++) {
            TextView rankText = (TextView) relativeLayouts[i].findViewById(R.id.txt_ranking);
            TextView rewardText = (TextView) relativeLayouts[i].findViewById(R.id.txt_reward);
            rankText.setVisibility(View.GONE);
            if (i < bonusSize) {
                BonusConfBean aBonus = bonusConfBeans.get(i);
                rewardText.setText(activity.getString(R.string.name_value, aBonus.getPrize_count(), aBonus.getPrize_name()));
                relativeLayouts[i].setVisibility(View.VISIBLE);
            } else {
                rewardText.setText("--");
                relativeLayouts[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initEntertainmentRewards() {
        // Inflates the entertainment rewards stub once and caches its progress container.
        if (rewardsView == null) {
            ViewStub viewStub = activity.findViewById(R.id.lyt_entertainment_rank_rewards);
            if (viewStub == null) {
                return;
            }
            rewardsView = viewStub.inflate();

            if (progressContainer == null) {
                progressContainer = (ViewGroup) rewardsView.findViewById(R.id.lyt_current_progress);
            }
        }
        ArrayList<BonusConfBean> bonuses = gameEvent2.getBonusConf();
        if (ListUtils.isEmpty(bonuses)) {
            return;
        }
        BonusConfBean bonus = bonuses.get(0);
        // The first bonus's value is parsed as the number of wins needed, and it also sets the
        // marker count and the tip text.
        int winTimes = Integer.parseInt(bonus.getValue());
        if (bonus != null) {
            // For status 3 the progress row is hidden. Otherwise it is rebuilt from the chess
            // progress count.
            if (gameEvent2.getStatus() == 3) {
                progressContainer.setVisibility(View.GONE);
            } else {
                progressContainer.setVisibility(View.VISIBLE);
                int count = gameEvent2.getChess().getProgress();
                int children = progressContainer.getChildCount();
                // Removing index 1 a total of children minus 1 times leaves only child 0, so
                // markers from an earlier call do not pile up.
                if (children > 1) {
                    for (int i = 1; i < children; i++) {
                        progressContainer.removeViewAt(1);
                    }
                }
                // One LayoutParams, 18 by 14 dp with a 3 dp right margin, is shared by every
                // marker. For 5 needed wins and a progress of 2, two markers are filled and three
                // are gray.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImageLoader2.dpToPx(activity, 18.0F),
                        ImageLoader2.dpToPx(activity, 14.0F));
                layoutParams.rightMargin = ImageLoader2.dpToPx(activity, 3.0F);
                // one marker per required win, filled up to the current progress
                for (int i = 0; i < winTimes; i++) {
                    ImageView imageView = new ImageView(getContext());
                    if (i < count) {
                        imageView.setImageResource(R.drawable.ic_chess_win_min);
                    } else {
                        imageView.setImageResource(R.drawable.ic_chess_win_gray);
                    }
                    imageView.setLayoutParams(layoutParams);
                    progressContainer.addView(imageView);
                }
            }

            // The coin icon falls back to the bundled coin drawable. Any exception while filling
            // these views is caught and ignored, leaving them as they were.
            try {
                String tips = activity.getString(R.string.win_and_get_coin, winTimes);
                TextView awardText = (TextView) rewardsView.findViewById(R.id.tv_coin_num);
                TextView tipsText = (TextView) rewardsView.findViewById(R.id.tv_coin_tips);
                ImageView coinIcon = (ImageView) rewardsView.findViewById(R.id.iv_coin);
                ImageLoader2.loadWithFallback(getContext(), bonus.getIcon(), R.drawable.ic_chess_reward_coin, R.drawable.ic_chess_reward_coin, coinIcon);
                tipsText.setText(tips);
                awardText.setText(bonus.getPrize_count() + bonus.getPrize_name());
            } catch (Exception e) {
            }
        }
    }

    private void openWithdraw() {
        // Mode 18 path: the win-count panel is filled first, then the rewards view is shown.
        initEntertainmentRewards();
        rewardsView.setVisibility(View.VISIBLE);
        // For status 3 or 4 the results and the start and end times are shown, with "--" for an
        // end time of 0. Other statuses hide both panels.
        if (gameEvent2.getStatus() == 3
                || gameEvent2.getStatus() == 4) {
            showCancelDialog();
            resultLayout.setVisibility(View.VISIBLE);
            gameTimesLayout.setVisibility(View.VISIBLE);
            TextView startTimeText = (TextView) gameTimesLayout.findViewById(R.id.tv_start_time);
            TextView endTimeText = (TextView) gameTimesLayout.findViewById(R.id.tv_end_time);
            startTimeText.setText(DateUtils.formatDotDateTime(gameEvent2.getEnrollTime() * 1000L));
            if (gameEvent2.getEndTime() == 0) {
                endTimeText.setText("--");
            } else {
                endTimeText.setText(DateUtils.formatDotDateTime(gameEvent2.getEndTime() * 1000L));
            }
        } else {
            resultLayout.setVisibility(View.GONE);
            gameTimesLayout.setVisibility(View.GONE);
        }
    }

    private void onEnrollSuccess() {
        // Non-mode-18 path: the ranking rewards and single-game award panels are always shown.
        openChat();
        rewardsView.setVisibility(View.VISIBLE);
        singleAwardLayout.setVisibility(View.VISIBLE);
        if (gameScoresLayout.getVisibility() == View.GONE) {
            gameTimesLayout.setVisibility(View.VISIBLE);
            rewardsView.setVisibility(View.VISIBLE);
        }

        // For status 3 or 4 the results and times replace the scores panel, with "--" for an end
        // time of 0.
        if (gameEvent2.getStatus() == 3
                || gameEvent2.getStatus() == 4) {
            showCancelDialog();
            resultLayout.setVisibility(View.VISIBLE);
            gameTimesLayout.setVisibility(View.VISIBLE);
            gameScoresLayout.setVisibility(View.GONE);

            TextView startTimeText = (TextView) gameTimesLayout.findViewById(R.id.tv_start_time);
            TextView endTimeText = (TextView) gameTimesLayout.findViewById(R.id.tv_end_time);
            startTimeText.setText(DateUtils.formatDotDateTime(gameEvent2.getEnrollTime() * 1000L));
            if (gameEvent2.getEndTime() == 0) {
                endTimeText.setText("--");
            } else {
                endTimeText.setText(DateUtils.formatDotDateTime(gameEvent2.getEndTime() * 1000L));
            }
        } else {
            // While the event is running, the scores panel shows the user's points sum and rank,
            // and see-all opens the rank list for this match.
            gameScoresLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            gameTimesLayout.setVisibility(View.GONE);
            TextView winScoreTxt = (TextView) gameScoresLayout.findViewById(R.id.tv_score);
            TextView pointRankTxt = (TextView) gameScoresLayout.findViewById(R.id.tv_rank);
            TextView seeAllBtn = gameScoresLayout.findViewById(R.id.see_all_score_rank);
            if (seeAllBtn != null) {
                seeAllBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChessRankListActivity.startByMatchId(getContext(), gameEvent2.getMatchId());
                    }
                });
            }
            winScoreTxt.setText("" + gameEvent2.getUserPointsSum());
            pointRankTxt.setText("" + gameEvent2.getMatchRank());
            gameScoresLayout.findViewById(R.id.tv_score);
        }

        // Only the first score configuration is read. Win and draw get a "+" prefix, while the
        // loss value is shown as formatted, with no prefix added.
        List<ScoreConfigBean> configBeans = gameEvent2.getScoreConf();
        if (!ListUtils.isEmpty(configBeans)) {
            ScoreConfigBean scoreConfig = configBeans.get(0);
            if (scoreConfig != null) {
                TextView winScore = (TextView) singleAwardLayout.findViewById(R.id.tv_win_score);
                winScore.setText("+" + activity.getString(R.string.placeholder_score, scoreConfig.getWin()));
                TextView drawScore = (TextView) singleAwardLayout.findViewById(R.id.tv_draw_score);
                drawScore.setText("+" + activity.getString(R.string.placeholder_score, scoreConfig.getDraw()));
                TextView loseScore = (TextView) singleAwardLayout.findViewById(R.id.tv_loss_score);
                loseScore.setText(activity.getString(R.string.placeholder_score, scoreConfig.getLose()));
            }
        }
    }

    protected void onEnrollAction() {
        // Reserved events, and match type 1, reload data through the presenter instead of
        // redrawing from the current bean.
        if (gameEvent2.getIsReserve() == 1
                || gameEvent2.getMatchType() == 1) {
            enrollPresenter.loadData(gameEvent2.getMatchId());
        } else {
            onEnrollClick();
        }
    }

    private void initMatchingModel() {
        // The instance comes from the DataManager singleton, so its state is shared with the
        // matching UI.
        matchingModel = DataManager.getInstance().getMatchingData();
    }

    private void resetMatching() {
        if (matchingModel != null) {
            matchingModel.reset();
        }
        // The shared model is cleared when present, and the button label returns to start-matching
        // in every case.
        btn2.setText(activity.getString(R.string.enroll_start_matching));
    }

    @Override
    public void onQuitSuccess() {

    }
}
