/*
 * Drives the detail screen for one kind of matchmaking event by overriding EventDetailDelegate
 * hooks. initViews looks up the extra panels on the activity, and openRewardsList and
 * openPrizeHistory then fill them from the inherited gameEvent, so those lookups must run first.
 * onStatusChanged starts or resumes matching through a MatchingModel shared via DataManager, then
 * shows a floating window and MatchingManager, or on one failure code opens a waiting dialog.
 * Event-bus messages store the game-start bean or reload the match through enrollPresenter, and
 * enterRoom later opens the stored bean's scheme.
 */
package tv.telnevia.vs.enroll.delegate;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtil;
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
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.shop.permit.PermitBuyDialog;
import tv.telnevia.vs.utils.AppUtils;

public class DdzEnrollDelegate extends EventDetailDelegate {

    /**
     * Shared matching state taken from the DataManager singleton; a match id above zero is read as
     * a matching already in progress, and onStatusChanged both checks it and writes the new match
     * and game ids into it.
     */
    private MatchingModel matchingModel = DataManager.getInstance().getMatchingData();

    public DdzEnrollDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
    }

    private View extraLayout;
    private View passView;
    private View timesLayout;
    private TextView enrollTimeView;
    private TextView endTimeView;
    private TextView timesView;
    private TextView scoreView;
    private TextView rankView;
    private TextView gameResultView;
    private TextView rewardTipsView;//最终奖励或赛事奖励
    private TextView endTimeTipsView;
    private TextView addTimesButton;

    /**
     * The three podium rows inside allRewardsScoreLayout; stays null when that layout is absent,
     * which openPrizeHistory checks before using it.
     */
    private View[] rankingViews;

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventMsg) {
        // Messages that arrive while the delegate is not attached are dropped before any reload or
        // view work.
        if (!attached) {
            return;
        }
        switch (eventMsg.getType()) {
            case EventBusKey.EVENTBUS_PERMIT_BUY_SUCCEED:
                rebindSchedules();
                break;

            case EventBusKey.EVENTBUS_GAME_START:
                // The start bean is stored before the reload so a later enterRoom call can open
                // its Android scheme; until this message arrives, enterRoom does nothing.
                matchingStartBean = (MatchingGameStartBean) eventMsg.getData();
                rebindSchedules();
                break;

            case EventBusKey.EVENTBUS_DDZ_GAME_STARTED:
                // The payload is unboxed to an int, and only a message for this screen's match
                // triggers a reload, so notices about other matches are ignored.
                int matchId = (int) eventMsg.getData();
                if (matchId == event.getMatchId()) {
                    enrollPresenter.loadData(matchId);
                }
                break;

            default:
                // Every other message type keeps the base class handling.
                super.onEventMainThread(eventMsg);
        }

    }

    /**
     * Compared with getSpecialMatchId to choose the score-based rewards layout and the awards
     * screen over the ranked-prize path.
     */
    private static final int LOTTERY_EVENT_ID = 3;

    @Override
    public void onClick(View v) {
        // Only the rewards-more row is handled here; every other view id is passed to the base
        // class.
        int i = v.getId();
        if (i != R.id.lyt_rewards_more) {
            super.onClick(v);
        } else {
            onRewardsMoreClick();
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each view is looked up on the whole activity and may be null when the layout lacks it,
        // which is why the panels below are null-checked.
        extraLayout = activity.findViewById(R.id.lyt_ddz_extra);
        passView = activity.findViewById(R.id.ddz_pass);
        rewardTipsView = (TextView) activity.findViewById(R.id.txt_reward_tips);
        gameResultView = (TextView) activity.findViewById(R.id.txt_game_result);
        timesLayout = activity.findViewById(R.id.lyt_game_times);

        if (allRewardsScoreLayout != null) {
            // Exactly three rows, matching the loop bound of the score branch in openPrizeHistory.
            rankingViews = new View[3];
            rankingViews[0] = allRewardsScoreLayout.findViewById(R.id.lyt_ranking_1);
            rankingViews[1] = allRewardsScoreLayout.findViewById(R.id.lyt_ranking_2);
            rankingViews[2] = allRewardsScoreLayout.findViewById(R.id.lyt_ranking_3);
        }
        if (timesLayout != null) {
            enrollTimeView = (TextView) timesLayout.findViewById(R.id.tv_enroll_time);
            endTimeView = (TextView) timesLayout.findViewById(R.id.tv_end_time);
            timesLayout.setVisibility(View.VISIBLE);

            // Only looked up when the times layout exists; otherwise it stays null, and
            // openPrizeHistory checks for that before setting its text.
            endTimeTipsView = (TextView) activity.findViewById(R.id.tv_end_time_tips);
        }

        activity.findViewById(R.id.lyt_rewards_more).setOnClickListener(this);
        if (extraLayout != null) {
            // These views and the click listeners below are only bound when extraLayout exists, so
            // they remain null otherwise.
            timesView = (TextView) extraLayout.findViewById(R.id.tv_times);
            scoreView = (TextView) extraLayout.findViewById(R.id.tv_score);
            addTimesButton = (TextView) extraLayout.findViewById(R.id.btn_add_times);
            addTimesButton.setOnClickListener(v -> onAddTimesClick(v));
            extraLayout.findViewById(R.id.txt_ddz_score).setOnClickListener(v -> onScoreRulesClick(v));
        }
        rankView = (TextView) activity.findViewById(R.id.tv_rank);


    }

    @Override
    public void onEnrollClick() {
        // The base enroll handling runs first, then the extra panel is refreshed with times,
        // points and remaining entries.
        super.onEnrollClick();
        openRewardsList();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onStatusChanged() {
        if (gameEvent == null) {
            return;
        }
        // A positive id in the shared model means a matching is already running, so no new address
        // request is made in that case.
        if (matchingModel.getMatchId() > 0) {
            // Only one matching at a time: a different match shows a toast and stops here.
            if (matchingModel.getMatchId() != gameEvent.getMatchId()) {
                ToastUtil.showToastAsync(activity.getString(R.string.matching_tips));
                return;
            }
            // Same match: the floating window and MatchingManager are shown again for the running
            // matching without a new request.
            MatchingManager.getInstance().updateMatchState(0, gameEvent.getGameId(), false);
            //弹起悬浮框
            FloatWindowManager.show(getActivity(), gameEvent.getGameId(), false);
            MatchingManager.getInstance().show();
        } else {
            // A zero or negative remaining interval is read as an ended match, so no matching is
            // started.
            if (gameEvent.getEndTimeInterval() <= 0) {
                ToastUtil.showToastAsync(activity.getString(R.string.match_is_over));
                return;
            }
            // The ids are recorded before the request so handleMatchingAddr can compare the
            // model's match id with this screen's when the callback arrives.
            matchingModel.setMatchId(gameEvent.getMatchId());
            matchingModel.setGameId(gameEvent.getGameId());
            matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack() {
                @Override
                public void onSuccess(MatchingAddrBean bean, String msg, int matchId) {
                    handleMatchingAddr(bean);
                }

                @Override
                public void onFail(int code, String msg) {
                    onMatchingFail(code, msg);
                }
            });
        }
    }

    /**
     * Created lazily by openDataDetail on first use and reused on later calls.
     */
    DDZStartConfirmDialog confirmDialog;

    @Override
    protected void startChat(EventBean detailInfo) {
        // The layout params belong to btn1 and are changed in place, clearing its margins after it
        // is hidden.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1.setVisibility(View.GONE);
        btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        lp.setMargins(0, 0, 0, 0);
        rightTitle.setVisibility(View.VISIBLE);
        // Passes the inherited event field, not the detailInfo argument.
        updateEnrollButton(event);
    }

    @Override
    protected void updateEnrollButton(EventBean detailInfo) {
        String subfix = activity.getString(R.string.ddz_matching_tips, detailInfo.getEnrollMin());
        SpannableString ss = new SpannableString(activity.getString(R.string.enroll_start_matching) + subfix);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        // The 12dp span starts at fixed offset 4 and runs for subfix.length() characters; with a
        // 6-character subfix it covers indices 4 to 10 of the combined text.
        ss.setSpan(ass, 4, 4 + subfix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        btn2.setText(ss);
    }

    @Override
    protected void enrollWithAuth() {
        // In this subclass the auth-enroll hook only hides the schedule info layout.
        scheduleInfoLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showEnrollClosedTips() {
        participantsInfoLayout.setVisibility(View.GONE);
    }

    private void onAddTimesClick(View v) {
        // The click does nothing without a loaded event carrying a pass check, since the dialog
        // needs that pass check's id, price, image and rule.
        if (gameEvent == null || gameEvent.getPassCheck() == null) {
            return;
        }
        // When a purchase-success bus message arrives, onEventMainThread reloads the match data.
        PermitBuyDialog.newInstance((AppCompatActivity) getActivity(),
                gameEvent.getPassCheck().getId(),
                gameEvent.getPassCheck().getPrice(),
                gameEvent.getPassCheck().getBuyImg(),
                gameEvent.getPassCheck().getRule()).showDialog();
    }

    private void onScoreRulesClick(View v) {
       BrowserActivity.openUrl(getActivity(),ApiUrls.pointsRulesPage);
    }

    @Override
    protected boolean isBindValid() {
        // Once the match has ended, account binding is no longer checked and the call always
        // succeeds.
        if (matchEnded) {
            return true;
        }
        // Without an event, bind data or a bound account, the reminder is shown only if an
        // activity is present, and false is returned either way.
        if (gameEvent == null || bindBean == null || !bindBean.isAccountBind()) {
            if (getActivity() != null) {
                showBindingRemind();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void openTeamPrize() {
        super.openTeamPrize();
    }

    /**
     * Set only by the EVENTBUS_GAME_START message; read by enterRoom.
     */
    MatchingGameStartBean matchingStartBean;
    /**
     * Created in onMatchingFail and dismissed by the button bound in bindWaitingDialog.
     */
    BaseNiceDialog waitingDialog;

    @Override
    protected void enterRoom() {
        if (matchingStartBean == null) {
            return;
        }
        String url = matchingStartBean.getAndroidScheme();
        // A null or empty scheme is skipped, so no app is launched.
        if (!TextUtils.isEmpty(url)) {
            AppUtils.openUrl(getActivity(), url);
        }

    }

    @Override
    protected void openPrizeHistory() {
        if (gameEvent == null) {
            return;
        }
        List<BonusConfBean> bonusConfBeanList = null;
        // The special id shows the score layout with up to three podium rows; any other event
        // shows the five ranked rows with crown icons.
        if (gameEvent.getSpecialMatchId() == LOTTERY_EVENT_ID) {
            if (allRewardsLayout != null) {
                allRewardsLayout.setVisibility(View.GONE);
            }
            if (allRewardsScoreLayout != null) {
                allRewardsScoreLayout.setVisibility(View.VISIBLE);
            }
            if (gameEvent.getSpecialMatchJson() != null) {
                bonusConfBeanList = gameEvent.getSpecialMatchJson().getBonusConf();
            }

            // The crown icons below are set before the list check, so they show even when there is
            // no prize data.
            if (rankingViews == null || rankingViews[0] == null) {
                return;
            }
            ((ImageView) rankingViews[0].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_score_rank_1);
            ((ImageView) rankingViews[1].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_score_rank_2);
            ((ImageView) rankingViews[2].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_score_rank_3);

            // An empty prize list returns here, which also skips setting the result title and
            // reward tip at the end of this method.
            if (ListUtils.isEmpty(bonusConfBeanList)) {
                return;
            }
            int size = bonusConfBeanList.size();
            // Rows beyond the list are removed with GONE; with two prizes, rows 0 and 1 are filled
            // and row 2 is gone.
            for (int i = 0; i < 3; i++) {
                if (i >= size) {
                    rankingViews[i].setVisibility(View.GONE);
                    continue;
                }

                BonusConfBean bean = bonusConfBeanList.get(i);
                rankingViews[i].setVisibility(View.VISIBLE);
                TextView scoreTxt = ((TextView) rankingViews[i].findViewById(R.id.tv_score));
                TextView name = ((TextView) rankingViews[i].findViewById(R.id.txt_reward));
                scoreTxt.setText(getActivity().getString(R.string.accumulated_scores, bean.getValue()));
                // The count is joined to the prize name and only the count's digits are colored; a
                // count of 10 colors indices 0 to 2.
                SpannableString spannableString = new SpannableString(bean.getPrize_count() + bean.getPrize_name());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F98629")), 0,
                        String.valueOf(bean.getPrize_count()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                name.setText(spannableString);
            }
        } else {
            if (allRewardsLayout != null) {
                allRewardsLayout.setVisibility(View.VISIBLE);
            }
            if (allRewardsScoreLayout != null) {
                allRewardsScoreLayout.setVisibility(View.GONE);
            }
            // rankingLayouts comes from the base class and must hold at least five entries, since
            // indices 0 to 4 are used without checks.
            bonusConfBeanList = gameEvent.getBonusConf();
            ((ImageView) rankingLayouts[0].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_1);
            ((ImageView) rankingLayouts[1].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_2);
            ((ImageView) rankingLayouts[2].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_3);
            ((ImageView) rankingLayouts[3].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_4);
            ((ImageView) rankingLayouts[4].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_5);

            if (ListUtils.isEmpty(bonusConfBeanList)) {
                return;
            }
            int size = bonusConfBeanList.size();
            // Unlike the score branch, missing rows get "--" and INVISIBLE, so they keep their
            // space; with three prizes, rows 3 and 4 are blank.
            for (int i = 0; i < 5; i++) {
                TextView rankingTxt = ((TextView) rankingLayouts[i].findViewById(R.id.txt_ranking));
                TextView rewardTxt = ((TextView) rankingLayouts[i].findViewById(R.id.txt_reward));
                rankingTxt.setVisibility(View.GONE);
                // Game mode 13 also gets its own reward text color.
                if (gameEvent.getGameModeId() == 13) {
                    rewardTxt.setTextColor(Color.parseColor("#A7A6D3"));
                }

                if (i < size) {
                    BonusConfBean bean = bonusConfBeanList.get(i);
                    rewardTxt.setText(activity.getString(R.string.name_value, bean.getPrize_count(), bean.getPrize_name()));

                    rankingLayouts[i].setVisibility(View.VISIBLE);
                } else {
                    rewardTxt.setText("--");
                    rankingLayouts[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        String gameResultStr = activity.getString(R.string.game_result);
        // Mode 13 appends the single-rank label at 12dp, spanning from the end of the title to the
        // end of the text, and uses the final-rewards tip; other modes use the plain title and
        // game-rewards tip.
        if (gameEvent.getGameModeId() == 13) {
            String singleRank = activity.getString(R.string.single_rank);
            SpannableString spannableString = new SpannableString(gameResultStr + singleRank);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), gameResultStr.length(),
                    gameResultStr.length() + singleRank.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            gameResultView.setText(spannableString);
            rewardTipsView.setText(activity.getString(R.string.final_rewards));
        } else {
            gameResultView.setText(gameResultStr);
            rewardTipsView.setText(activity.getString(R.string.game_rewards));

            // Mode 12 also replaces the end-time tip, but only when that view was found in
            // initViews.
            if (gameEvent.getGameModeId() == 12) {
                if (endTimeTipsView != null) {
                    endTimeTipsView.setText(getActivity().getString(R.string.ddz_end_time1));
                }
            }
        }
    }

    private void onRewardsMoreClick() {
        if (gameEvent == null) {
            return;
        }
        // The special event opens the awards screen with its special-match data; other events fall
        // back to the team prize, which this class passes straight to the base class.
        if (gameEvent.getSpecialMatchId() == LOTTERY_EVENT_ID) {
            GameAwardsActivity.start(getActivity(), gameEvent.getSpecialMatchJson());
        } else {
            openTeamPrize();
        }
    }

    /**
     * Shows enroll/end times and, for a logged-in user, points and remaining entries.
     */
    private void openRewardsList() {
        if (gameEvent == null) {
            return;
        }
        // The chat button is hidden whenever an event is loaded, even if the extra panel is
        // absent.
        chatButton.setVisibility(View.GONE);
        // The times and points panels are only filled when extraLayout exists; timesLayout is
        // checked separately inside it.
        if (extraLayout != null) {
            if (timesLayout != null) {
                timesLayout.setVisibility(View.VISIBLE);
                // Stored times are multiplied by 1000 before formatting (5 becomes 5000); the long
                // literal keeps the product from overflowing an int.
                enrollTimeView.setText(DateUtils.formatDateTime(gameEvent.getEnrollTime() * 1000L));
                // An end time of zero is shown as "--" instead of a formatted time.
                if (gameEvent.getEndTime() == 0L) {
                    endTimeView.setText("--");
                } else {
                    endTimeView.setText(DateUtils.formatDateTime(gameEvent.getEndTime() * 1000L));
                }
            }
            if (UserSession.isLogin()) {
                // Statuses 3 and 4 hide the points panel; every other status shows it.
                if (gameEvent.getStatus() != 3 && gameEvent.getStatus() != 4) {
                    extraLayout.setVisibility(View.VISIBLE);
                    scoreView.setText("" + gameEvent.getUserPointsSum());
                    // Remaining entries are only written when a pass is set; otherwise the pass
                    // view is hidden and the times text keeps its earlier value.
                    if (gameEvent.getPassId() > 0) {
                        timesView.setText("" + gameEvent.getRemainJoinNum());
                        // After a purchase the add button is hidden and the pass view follows the
                        // paid limit; before one, the button shows and the pass view follows the
                        // free limit, hidden whenever that limit is zero.
                        if (gameEvent.getPassCheckHasPurchased() > 0) {
                            addTimesButton.setVisibility(View.GONE);
                            if (gameEvent.getPaidPassLimit() == 0) {
                                passView.setVisibility(View.GONE);
                            } else {
                                passView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            addTimesButton.setVisibility(View.VISIBLE);
                            if (gameEvent.getFreePassLimit() == 0) {
                                passView.setVisibility(View.GONE);
                            } else {
                                passView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        passView.setVisibility(View.GONE);
                    }
                } else {
                    extraLayout.setVisibility(View.GONE);
                }
                // Only mode 13 shows the user's rank, and only when the rank view exists.
                if (gameEvent.getGameModeId() == 13) {
                    if (rankView != null) {
                        rankView.setText("" + gameEvent.getMatchRank());
                    }
                }
            } else {
                extraLayout.setVisibility(View.GONE);
            }
        }
    }

    private void handleMatchingAddr(MatchingAddrBean matchingAddrBean) {
        if (gameEvent == null) {
            return;
        }
        // The result is dropped when it is null or the model's match id no longer equals this
        // screen's, so a result for another match does not open the window here.
        if (matchingAddrBean == null || matchingModel.getMatchId() != gameEvent.getMatchId()) {
            return;
        }
        // The state update uses the game id stored in the model at request time, while the window
        // uses the current event's game id; both come from the same event when the request starts.
        MatchingManager.getInstance().updateMatchState(0, matchingModel.getGameId(), false);
        //弹起悬浮框
        FloatWindowManager.show(getActivity(), gameEvent.getGameId(), false);
        MatchingManager.getInstance().show();
    }

    private void onMatchingFail(int code, String msg) {
        // Only this enroll-fail code disables btn2 with the error text and opens the waiting
        // dialog; every other failure shows the server message as a toast.
        if (code == ErrorCode.DDZ_ENROLL_FAIL.getCode()) {
            btn2.setText(ErrorCode.DDZ_ENROLL_FAIL.getMsg());
            btn2.setVisibility(View.VISIBLE);
            btn2.setEnabled(false);
            // Touching outside does not close the dialog; its own button, bound in
            // bindWaitingDialog, dismisses it.
            waitingDialog = NiceDialog.init().setLayoutId(R.layout.dialog_matching_waiting).setConvertListener(new ViewConvertListener() {

                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                    bindWaitingDialog(holder, dialog);
                }
            }).setOutCancel(false).setWidth(268);
            // The activity must be a FragmentActivity, since the dialog is shown through its
            // support fragment manager.
            waitingDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager());
        } else {
            ToastUtil.showToastAsync(msg);
        }
    }

    private void bindWaitingDialog(ViewHolder holder, BaseNiceDialog dialog) {
        holder.getView(R.id.btn).setOnClickListener(this::onNoticeIconClick);
        // The avatar is only loaded when a user is in the session; otherwise the image view keeps
        // its layout default.
        if (UserSession.getUser() != null) {
            ImageView avatar = (ImageView) holder.getView(R.id.iv_user_head);
            ImageLoader2.load(getActivity(), UserSession.getUser().getPhotoUrl(), avatar);
        }
        KeywordTextView textView = (KeywordTextView) holder.getView(R.id.tv_waiting_tips);
        // nextInt(5) yields 0 to 4, so the shown round is 1 to 5; a draw of 2 gives "3", which is
        // inserted into the tip and highlighted.
        int round = new Random().nextInt(5) + 1;
        String roundStr = String.valueOf(round);
        String contentText = getActivity().getString(R.string.ddz_matching_waiting_tips, roundStr);
        textView.highlightKeyword(contentText, roundStr, Color.parseColor("#FFAC00"));
    }

    private void onNoticeIconClick(View v) {
        waitingDialog.dismiss();
    }

    private void rebindSchedules() {
        // Reloads by the current event's match id; the presenter's result refreshes the screen.
        enrollPresenter.loadData(gameEvent.getMatchId());
    }

    private void openDataDetail() {
        // The dialog is built once; its cancel action closes it and then calls enterRoom, while
        // its confirm action does nothing.
        if (confirmDialog == null) {
            confirmDialog = new DDZStartConfirmDialog(activity, new DialogHelper.DialogActionListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    confirmDialog.dismiss();
                    enterRoom();
                }

                @Override
                public void onConfirmWithText(DialogInterface dialog, Editable text) {
                }
            });

        }
        confirmDialog.show();
    }
}
