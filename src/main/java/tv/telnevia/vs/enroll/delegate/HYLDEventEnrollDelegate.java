/*
 * Runs the enrollment screen for one event kind. It loads the event through the presenter, then
 * fills in the enroll and end times, a rank panel and the rewards, and switches the main button
 * between enroll, matching and a punish countdown. Solo enrollment goes straight to the presenter.
 * Team mode (game mode 16) goes through TeamSelectActivity, and the selection comes back over
 * EventBus. Matching state lives in a MatchingModel taken from DataManager, whose match id decides
 * the button state and what a click does. A Runnable posted on the button ticks the punish time
 * down once per second until it reaches zero, and onDestroy removes it.
 */
package tv.telnevia.vs.enroll.delegate;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Random;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.util.GameStarter;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.ErrorCode;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.HYLDLevelBean;
import tv.telnevia.vs.data.HYLDLevelRewardBean;
import tv.telnevia.vs.data.HYLDPrepareBean;
import tv.telnevia.vs.data.HYLDTeamRankBean;
import tv.telnevia.vs.data.MatchingAddrBean;
import tv.telnevia.vs.data.MatchingGameStartBean;
import tv.telnevia.vs.data.MatchingModel;
import tv.telnevia.vs.enroll.EventsPrepareScheduleActivity;
import tv.telnevia.vs.enroll.HYLDAwardsActivity;
import tv.telnevia.vs.enroll.TeamSelectActivity;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.data.HYLDTeamMatchingData;
import tv.telnevia.vs.enroll.presenter.EnrollContract;
import tv.telnevia.vs.enroll.presenter.EnrollPresenter;
import tv.telnevia.vs.enroll.view.MatchingManager;
import tv.telnevia.vs.game.rank.BrawlRankListActivity;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.view.HYLDStarLevelView;

/**
 * Receives presenter results through EnrollContract.Callback: event, rewards and prepare data,
 * plus errors from the EnrollPresenter built in createPresenter.
 */
public class HYLDEventEnrollDelegate extends BaseEventDelegate implements EnrollContract.Callback {
    private View allRewardsScoreView, gameTimesView;
    private TextView enrollTimeText, endTimeText;
    /**
     * Set by bindRewards before any emptiness check, so reward clicks always see the latest loaded
     * list, even an empty one.
     */
    private ArrayList<HYLDLevelRewardBean> rewardList;
    /**
     * Filled from the EVENTBUS_HYLD_TEAM_MATCHING message; its selected user list becomes the
     * enroll id string.
     */
    HYLDTeamMatchingData teamMatchingData;
    /**
     * Either a comma-separated list of selected uids or the logged-in user's uid; it keeps its
     * previous value when neither source is available.
     */
    String userSelectedIds;
    /**
     * Created only in onMatchingFail for the enroll-fail code; dismissMatchingDialog depends on it
     * existing.
     */
    BaseNiceDialog matchingDialog;

    private ViewGroup rankContainer;
    private View rewardsInfoView;
    private View singleRankView, teamRankView;
    /**
     * refreshEnrollInfo runs on every onResume, and inflating with a root appends children, so
     * this flag keeps the rank layout from being added more than once.
     */
    private boolean rankViewAdded = false;

    /**
     * Holds the matching state for this screen; a match id above 0 means a matching is in
     * progress, and comparing it with the event's match id tells whether it belongs to this event.
     */
    private MatchingModel matchingModel;

    // Counts the punish time down once per second and refreshes the button text
    private Runnable punishCountdown = new Runnable() {
        @Override
        public void run() {
            // Drops any queued copy before acting, so only one tick is pending even when
            // bindEventBean has also posted this runnable.
            button.removeCallbacks(this);
            if (eventBean != null) {
                int time = eventBean.getPunishTimes();
                // Example: with 3 seconds left, a tick stores 2 and reposts; when a tick sees 0,
                // it restores the normal background and stops; the text is refreshed in both
                // cases.
                if (time > 0) {
                    eventBean.setPunishTimes(time - 1);
                    button.removeCallbacks(this);
                    button.postDelayed(this, 1000);
                } else {
                    button.removeCallbacks(this);
                    button.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
                }
                updateEnrollButtonText(eventBean);
            }
        }
    };

    public HYLDEventEnrollDelegate(BaseCompatActivity activity, EventsModel model) {
        super(activity, model);
        // May be null if DataManager holds no matching data; requestTeamMatchingAddr and
        // bindEventBean check for that before use.
        matchingModel = DataManager.getInstance().getMatchingData();
    }

    /**
     * Does nothing without a non-empty selection, a matching model or a loaded event. It writes
     * the match, game and team flag into the shared model before the request, so later checks on
     * the model's match id see this event.
     */
    private void requestTeamMatchingAddr(HYLDTeamMatchingData data) {
        if (data != null && !ListUtils.isEmpty(data.getUserSelected())) {
            if (null == matchingModel || null == gameEvent) {
                return;
            }
            matchingModel.setMatchId(gameEvent.getMatchId());
            matchingModel.setGameId(gameEvent.getGameId());
            matchingModel.setTeamMode(gameEvent.getGameModeId() == 16);
            // "[1, 2, 3]" -> "1,2,3"
            String params = data.getUserSelected().toString();
            if (!TextUtils.isEmpty(params)) {
                params = params.replace("[", "");
                params = params.replace("]", "");
                // The pattern \\s* strips every whitespace character, so the list text "[101,
                // 202]" ends as "101,202".
                params = params.replaceAll("\\s*", "");
            }
            // Match and team ids come from the selection data, not from gameEvent; both callbacks
            // are routed to the same handlers the solo path uses.
            matchingModel.getTeamMatchingAddr(data.getMatchId(), data.getTeamId(), params, new MatchingModel.MatchingCallBack() {
                @Override
                public void onSuccess(MatchingAddrBean data, String addr, int port) {
                    onMatchingAddrReady(data);
                }

                @Override
                public void onFail(int code, String message) {
                    onMatchingFail(code, message);
                }
            });
        }
    }

    /**
     * Builds the id string from the team selection when one exists, otherwise from the logged-in
     * user. Example: a selection of [101, 202] sends "101,202"; a solo user with uid 7 sends "7".
     */
    private void requestEnroll() {
        if (this.teamMatchingData != null && ListUtils.isNotEmpty(teamMatchingData.getUserSelected())) {
            userSelectedIds = teamMatchingData.getUserSelected().toString();
            if (!TextUtils.isEmpty(userSelectedIds)) {
                userSelectedIds = userSelectedIds.replace("[", "");
                userSelectedIds = userSelectedIds.replace("]", "");
                userSelectedIds = userSelectedIds.replaceAll("\\s*", "");
            }
        } else {
            MKUser user = LoginManager.getUser();
            if (user != null) {
                userSelectedIds = String.valueOf(user.getUid());
            }
        }
        ((EnrollPresenter)presenter).enroll(gameEvent.getMatchId(), userSelectedIds);
    }

    /**
     * Wires the dialog's button to dismiss it, loads the user's avatar when logged in, and shows a
     * tip with a highlighted number.
     */
    private void bindWaitingDialog(ViewHolder holder, BaseNiceDialog dialog) {
        holder.getView(R.id.btn).setOnClickListener(view -> dismissMatchingDialog(view));
        if (LoginManager.getUser() != null)
            ImageLoader2.load(getContext(), LoginManager.getUser().getPhotoUrl(), (ImageView) holder.getView(R.id.iv_user_head));
        KeywordTextView view = (KeywordTextView) holder.getView(R.id.tv_waiting_tips);
        // nextInt(5) yields 0 to 4, so the keyword is "1" to "5"; the same string is put into the
        // tip and then highlighted.
        String keyWord = String.valueOf(new Random().nextInt(5) + 1);
        view.highlightKeyword(getContext().getString(R.string.ddz_matching_waiting_tips, keyWord), keyWord, Color.parseColor("#FFAC00"));
    }

    private void dismissMatchingDialog(View view) {
        matchingDialog.dismiss();
    }

    private void openRankExplain(View view) {
        BrowserActivity.startActivity(getContext(), ApiUrls.RANK_EXPLAIN_URL);
    }

    /**
     * Team mode delegates to the stored team selection. Solo mode asks for an address only while
     * the end time interval is positive; otherwise it shows the match-over toast.
     */
    private void startMatching() {
        if (gameEvent.getGameModeId() == 16) {
            this.requestTeamMatchingAddr(teamMatchingData);
        } else {
            if (gameEvent.getEndTimeInterval() > 0) {
                matchingModel.setMatchId(gameEvent.getMatchId());
                matchingModel.setGameId(gameEvent.getGameId());
                matchingModel.setTeamMode(gameEvent.getGameModeId() == 16);
                matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack() {
                    @Override
                    public void onSuccess(MatchingAddrBean data, String addr, int port) {
                        onMatchingAddrReady(data);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        onMatchingFail(code, message);
                    }
                });
            } else {
                ToastUtils.show(activity.getString(R.string.match_is_over));
            }
        }
    }

    /**
     * Reads room_id from the start scheme and enters only positive room ids. Example: a scheme
     * ending "?room_id=42" calls enterRoom(42); a missing or non-numeric parameter makes parseInt
     * throw, and the catch swallows it.
     */
    private void joinRoom(MatchingGameStartBean matchingGameStartBean) {
        if (matchingGameStartBean != null) {
            try {
                Uri uri = Uri.parse(matchingGameStartBean.getScheme());
                String room = uri.getQueryParameter("room_id");
                int roomId = Integer.parseInt(room);
                if (roomId > 0) {
                    ((EnrollPresenter) presenter).enterRoom(roomId);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only the enroll-fail code disables the button, shows that code's message on it and opens a
     * waiting dialog that can't be cancelled from outside; any other code just toasts the given
     * message.
     */
    private void onMatchingFail(int code, String message) {
        if (code == ErrorCode.DDZ_ENROLL_FAIL.getCode()) {
            button.setText(ErrorCode.DDZ_ENROLL_FAIL.getMsg());
            button.setVisibility(View.VISIBLE);
            button.setEnabled(false);
            matchingDialog = NiceDialog.init().setLayoutId(R.layout.dialog_matching_waiting).setConvertListener(new ViewConvertListener() {
                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                    bindWaitingDialog(holder, dialog);
                }
            }).setOutCancel(false)
                    .setWidth(268);
            // The cast requires the delegate's context to be a FragmentActivity.
            matchingDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * Ignores the address data itself; it only posts the team-matching success message, and skips
     * even that when no event is loaded.
     */
    private void onMatchingAddrReady(MatchingAddrBean data) {
        if (null == gameEvent) return;
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS));
    }

    /**
     * Opens the schedule screen only when the activity is still alive and data arrived.
     */
    @Override
    public void onPrepareLoaded(HYLDPrepareBean data) {
        if (isActivityFinished()) return;
        if (data != null) {
            EventsPrepareScheduleActivity.start(getContext(), data);
        }
    }

    /**
     * Removes the pending countdown tick so it cannot run against the button after destruction,
     * then drops the runnable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (punishCountdown != null) {
            button.removeCallbacks(punishCountdown);
            punishCountdown = null;
        }
    }

    @Override
    public void onRequestError(int errorCode, String errorMessage) {
        if (!isActivityFinished()) {
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void onOtherError(int code, String message) {

    }

    /**
     * With a matching in progress for this event, it relaunches the game and resets the manager;
     * for another event it shows a toast. With no matching, team mode opens team selection and
     * solo mode enrolls directly.
     */
    @Override
    public void onEnrollClick() {
        if (gameEvent != null) {
            if (matchingModel.getMatchId() > 0) {
                if (matchingModel.getMatchId() == gameEvent.getMatchId()) {
                    boolean isTeamMode = gameEvent.getGameModeId() == 16;
                    // The order matters: the matching manager is told about the start before the
                    // game is launched, and is reset only afterwards.
                    MatchingManager.getInstance().startMatching(0, gameEvent.getGameId(), isTeamMode);
                    GameStarter.startGame(getContext(), gameEvent.getGameId(), false);
                    MatchingManager.getInstance().reset();
                } else {
                    ToastUtils.show(activity.getString(R.string.matching_tips));
                }
            } else {
                // Team mode goes through TeamSelectActivity first. The selection returns as
                // message EVENTBUS_HYLD_TEAM_MATCHING, which calls requestEnroll.
                if (gameEvent.getGameModeId() == 16) {
                    if (isActivityFinished()) return;
                    TeamSelectActivity.start(getContext(), gameEvent);
                } else {
                    requestEnroll();
                }
            }
        }
    }

    @Override
    protected void onRewardsClick() {
        // Opens the awards screen only when rewards have been loaded.
        if (!ListUtils.isEmpty(rewardList)) {
            HYLDAwardsActivity.start(getContext(), rewardList);
        }
    }

    /**
     * Rewards are requested only outside team mode. The loaded event is then also used as
     * eventBean, so countdown ticks change gameEvent's punish time as well.
     */
    @Override
    public void onEventLoaded(GameEvent event) {
        super.onEventLoaded(event);
        if (event.getGameModeId() != 16) {
            ((EnrollPresenter) presenter).loadRewards();
        }
        eventBean = gameEvent;
    }

    @Override
    public void onRewardsLoaded(ListData<HYLDLevelRewardBean> data) {
        // The cast requires getList to return an ArrayList.
        bindRewards((ArrayList<HYLDLevelRewardBean>) data.getList());
    }

    @Override
    public void onResume() {
        // Re-reads times and rank on every resume so they reflect the latest event data and login
        // state.
        super.onResume();
        refreshEnrollInfo();
    }

    /**
     * Hides the shared match info, writes enroll and end times, inflates the rank layout for the
     * event's mode once, then rebinds both rank panels.
     */
    private void refreshEnrollInfo() {
        if (gameEvent == null) return;
        matchInfoView.setVisibility(View.GONE);
        if (gameTimesView != null) {
            gameTimesView.setVisibility(View.VISIBLE);
            // Times are in seconds; multiplying by 1000L makes the product a long even if the
            // getter returns an int.
            enrollTimeText.setText(TimeUtils.formatDateTime(gameEvent.getEnrollTime() * 1000L));
            // An end time of 0 is shown as "--" instead of being formatted.
            if (gameEvent.getEndTime() == 0) {
                endTimeText.setText("--");
            } else {
                endTimeText.setText(TimeUtils.formatDateTime(gameEvent.getEndTime() * 1000L));
            }
        }
        if (rankContainer != null) {
            if (!rankViewAdded) {
                rankViewAdded = true;
                Context context = rankContainer.getContext();
                if (gameEvent.getGameModeId() == 16) {
                    // inflate with a root attaches the layout and returns the root, so
                    // teamRankView is the container itself and later lookups search the whole
                    // container.
                    teamRankView = LayoutInflater.from(context).inflate(R.layout.layout_hyld_rank_team, rankContainer);
                    teamRankView.findViewById(R.id.tv_rank_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (LoginManager.isLogin()) {
                                BrawlRankListActivity.start(getContext(), gameEvent.getMatchId());
                            } else {
                                LoginManager.login(activity);
                            }
                        }
                    });
                } else {
                    singleRankView = LayoutInflater.from(context).inflate(R.layout.layout_hyld_rank_single, rankContainer);
                    singleRankView.findViewById(R.id.tv_rank_explain).setOnClickListener(view -> openRankExplain(view));
                }
            }
            // Both binders run; each returns early when its mode's view was never inflated, though
            // bindTeamRank first hides the rewards panel when the event has no team rank.
            bindSingleRank();
            bindTeamRank();
        }

    }

    /**
     * Shows level, stars, icon and name when logged in; hides the panel when logged out. Without
     * level data it changes nothing.
     */
    private void bindSingleRank() {
        if (gameEvent == null || gameEvent.getHyldLevel() == null) {
            return;
        }
        if (singleRankView == null) return;
        if (LoginManager.isLogin()) {
            if (singleRankView.getVisibility() == View.GONE) singleRankView.setVisibility(View.VISIBLE);
            HYLDStarLevelView starView = (HYLDStarLevelView) singleRankView.findViewById(R.id.iv_star);
            ImageView levelImgView = singleRankView.findViewById(R.id.iv_rank);
            TextView rankTextView = singleRankView.findViewById(R.id.tv_rank);
            HYLDLevelBean level = gameEvent.getHyldLevel();
            // The level fields are set only when the star view exists in the inflated layout.
            if (starView != null) {
                starView.setLevelAndStars(level.getLevel(), level.getStars());
                ImageLoader2.load(getContext(), level.getIcon(), levelImgView);
                rankTextView.setText(level.getName());
            }
        } else {
            singleRankView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a fixed set of reward slots in order. Example: 3 slots and 2 rewards give two visible
     * slots and a third set to "--" and INVISIBLE, which keeps its space; rewards past the slot
     * count are not shown.
     */
    private void bindRewards(ArrayList<HYLDLevelRewardBean> rewards) {
        rewardList = rewards;
        if (rewardItemViews == null || ListUtils.isEmpty(rewards)) {
            if (rewardsInfoView != null)
                rewardsInfoView.setVisibility(View.GONE);
            return;
        }
        // Unlike the early return above, this line assumes rewardsInfoView was found in initViews.
        rewardsInfoView.setVisibility(View.VISIBLE);
        int viewCount = rewardItemViews.length;
        int rewardCount = rewards.size();
        for (int i = 0; i < viewCount; i++) {
            TextView txtRanking = (TextView) rewardItemViews[i].findViewById(R.id.txt_ranking);
            TextView gbeanTextView = (TextView) rewardItemViews[i].findViewById(R.id.txt_reward);
            txtRanking.setVisibility(View.GONE);
            if (i < rewardCount) {
                HYLDLevelRewardBean bean = rewards.get(i);
                ImageLoader2.load(getContext(), bean.getIcon(), (ImageView) rewardItemViews[i].findViewById(R.id.img_crown));
                gbeanTextView.setText(activity.getString(R.string.name_value, bean.getPrizeCount(), bean.getPrizeName()));
                rewardItemViews[i].setVisibility(View.VISIBLE);
            } else {
                gbeanTextView.setText("--");
                rewardItemViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the team's badge, name, score and rank, or an empty tip, together with the remaining
     * time. The rewards panel is hidden in every branch that reaches the team data.
     */
    private void bindTeamRank() {
        if (gameEvent == null || gameEvent.getHyldTeamRank() == null) {
            if (rewardsInfoView != null)
                rewardsInfoView.setVisibility(View.GONE);
            return;
        }
        if (teamRankView == null) return;
        View rankDetailView = teamRankView.findViewById(R.id.lyt_rank_detail);
        if (rankDetailView == null) return;
        TextView remainingTimeText = (TextView) teamRankView.findViewById(R.id.tv_remaining_time);
        HYLDTeamRankBean bean = gameEvent.getHyldTeamRank();
        TextView emptyText = teamRankView.findViewById(R.id.tv_empty_tips);
        // end date is in seconds
        long duration = (bean.getEndDate() - System.currentTimeMillis() / 1000);
        remainingTimeText.setText(getContext().getString(R.string.hyld_event_remaining_time,
                TimeUtils.formatDuration(duration)));
        // Both a positive score and a positive team id are needed to show the detail; otherwise
        // the empty tip shows and the detail goes INVISIBLE.
        if (bean.getScore() > 0 && bean.getTeamId() > 0) {
            rankDetailView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            ImageView teamIcon = teamRankView.findViewById(R.id.iv_team);
            TextView teamName = teamRankView.findViewById(R.id.tv_team_name);
            TextView teamScore = teamRankView.findViewById(R.id.tv_rank_score);
            TextView teamRank = teamRankView.findViewById(R.id.tv_rank);
            if (teamIcon != null) {
                ImageLoader2.load(getContext(), bean.getBadgeUrl(), teamIcon);
                teamName.setText(bean.getTeamName());
                teamScore.setText(getContext().getString(R.string.hyld_team_score, bean.getScore()));
                teamRank.setText(bean.getRank() + "");
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
            rankDetailView.setVisibility(View.INVISIBLE);
        }
        if (rewardsInfoView != null)
            rewardsInfoView.setVisibility(View.GONE);
    }


    /**
     * Hides the button container, sets the button background and countdown from the punish time,
     * then picks the button text from the matching state.
     */
    @Override
    protected void bindEventBean(EventBean bean) {
        // The cast requires the container's parent to be a LinearLayout; its margins are zeroed
        // below.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        buttonContainer.setVisibility(View.GONE);
        if (bean.getPunishTimes() > 0) {
            // Removing before posting keeps repeated binds from queuing two ticks, which would
            // take two seconds off every second.
            button.removeCallbacks(punishCountdown);
            button.postDelayed(punishCountdown, 1000);
            button.setBackground(activity.getResources().getDrawable(R.drawable.red_button_pressed));
        } else {
            button.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        }
        lp.setMargins(0, 0, 0, 0);
        contentView.setVisibility(View.VISIBLE);
        // A matching for this event in a non-zero state shows the matching text with the button
        // disabled; state 0 restores the normal text and enables the button.
        if (matchingModel != null && matchingModel.getMatchId() == gameEvent.getMatchId()) {
            if (matchingModel.getState() != 0) {
                button.setText(activity.getString(R.string.enroll_matching));
                button.setEnabled(false);
            } else {
                updateEnrollButtonText(eventBean);
                button.setEnabled(true);
            }
        } else {
            updateEnrollButtonText(eventBean);
        }

    }

    @Override
    public void onStartMatchingClick() {
        // Skipped once the activity is finishing.
        if (isActivityFinished()) return;
        startMatching();
    }

    @Override
    protected void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareError(int errorCode, String message) {
        if (!isActivityFinished()) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_rewards_more:
                // Opens the awards screen with whatever rewardList holds; every other id goes to
                // the base handler.
                HYLDAwardsActivity.start(getContext(), rewardList);
                return;
            default:
                super.onClick(view);
                return;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Messages arriving while the screen is not resumed are dropped entirely.
        if (!isResumed) return;
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
            case EventBusKey.EVENTBUS_HYLD_QUIT:
                // Login success and quitting the game both re-request this match's status from the
                // server.
                presenter.requestMatchStatus(gameEvent.getMatchId());
                break;
            case EventBusKey.EVENTBUS_GAME_START:
                // The model is cleared only when its matching belongs to this event.
                if (matchingModel.getMatchId() == gameEvent.getMatchId()) {
                    matchingModel.reset();
                }
                break;
            case EventBusKey.EVENTBUS_MATCHING_DISMISS:
                // Clears any matching state and restores an enabled enroll button.
                if (matchingModel != null) matchingModel.reset();
                updateEnrollButtonText(eventBean);
                button.setEnabled(true);
                break;
            case EventBusKey.EVENTBUS_DDZ_GAME_STARTED:
                break;
            case EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING:
                teamMatchingData = (HYLDTeamMatchingData) msg.getData();
                // A selection is acted on only when it was made for this event's match.
                if (teamMatchingData != null && teamMatchingData.getMatchId() == gameEvent.getMatchId()) {
                    requestEnroll();
                }
                break;
            default:
                super.onEventMainThread(msg);
                break;
        }
    }

    @Override
    protected void checkEnrollAllowed() {
        // A punished user gets a toast and the base enroll checks are skipped.
        if (eventBean != null && eventBean.getPunishTimes() > 0) {
            ToastUtils.show(activity.getString(R.string.hyld_punished_toast));
        } else {
            super.checkEnrollAllowed();
        }
    }

    @Override
    protected void updateEnrollButtonText(EventBean bean) {
        CharSequence text;
        // Example: 90 punish seconds become 90000 ms, and the formatted text goes into an HTML
        // string resource.
        if (bean.getPunishTimes() > 0) {
            text = Html.fromHtml(activity.getString(R.string.hyld_punished,
                    TimeUtils.formatMillis(bean.getPunishTimes() * 1000)));
        } else {
            text = activity.getString(R.string.enroll_start_matching);
        }
        button.setText(text);
    }

    @Override
    protected void createPresenter() {
        // The presenter gets this delegate as its callback and shares the event model.
        presenter = new EnrollPresenter(this, eventsModel);
    }

    @Override
    protected void initViews() {
        // Runs after the base views exist, then shows the rank container, hides the score panel
        // and sends clicks on the rewards-more view to onClick.
        super.initViews();
        rankContainer = activity.findViewById(R.id.lyt_hyld_rank);
        rankContainer.setVisibility(View.VISIBLE);
        rewardsInfoView = activity.findViewById(R.id.lyt_rewards_info);
        allRewardsScoreView = activity.findViewById(R.id.lyt_all_rewards_score);
        gameTimesView = activity.findViewById(R.id.lyt_game_times);
        if (allRewardsScoreView != null)
            allRewardsScoreView.setVisibility(View.GONE);
        if (gameTimesView != null) {
            enrollTimeText = (TextView) gameTimesView.findViewById(R.id.tv_enroll_time);
            endTimeText = (TextView) gameTimesView.findViewById(R.id.tv_end_time);
            gameTimesView.setVisibility(View.VISIBLE);
        }
        activity.findViewById(R.id.lyt_rewards_more).setOnClickListener(this);
    }

    /**
     * Passes when binding was skipped or the account is bound; otherwise it shows the login dialog
     * and blocks the action.
     */
    @Override
    protected boolean checkBindAndLogin() {
        if (bindSkipped) {
            return true;
        }
        if (gameEvent != null && bindInfo != null && bindInfo.isAccountBind()) {
            return true;
        }
        showLoginDialog();
        return false;
    }
}
