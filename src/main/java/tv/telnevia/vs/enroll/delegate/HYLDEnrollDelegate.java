/*
 * Drives an event detail screen for one match: it shows enroll and end times, rank panels, rewards
 * and a punish countdown, and runs enrolment followed by a matching request. A click reaches
 * onStatusChanged. For mode id 16 it opens team selection, and a later EVENTBUS_HYLD_TEAM_MATCHING
 * message for this match submits enrolment. For other modes it submits at once through
 * HyldPresenter. A successful enrol leads to updateRewardHistory, which asks the shared
 * MatchingModel for a matching address and broadcasts EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS on
 * success. The matching model, the punish counter on the event and btn2's text and enabled state
 * are shared between the event-bus handler, the button code and the countdown runnable.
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

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtil;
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
import tv.telnevia.vs.enroll.presenter.EventViews;
import tv.telnevia.vs.enroll.presenter.HyldPresenter;
import tv.telnevia.vs.enroll.view.MatchingManager;
import tv.telnevia.vs.game.rank.BrawlRankListActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.HYLDStarLevelView;

/**
 * Fills in the presenter view callbacks and overrides the base delegate's button, bind-check and
 * layout hooks with this event type's behaviour.
 */
public class HYLDEnrollDelegate extends EventDetailDelegate implements EventViews.HyldView {

    private TextView enrollTimeText;
    private TextView endTimeText;
    /**
     * Last reward list received from the presenter, reused by the rewards-more click and
     * openTeamPrize; it stays null until showRewards runs.
     */
    private ArrayList<HYLDLevelRewardBean> rewardList;
    private View gameTimesLayout;
    private View teamRankView;
    private View singleRankView;
    private View rewardsInfoView;
    private ViewGroup rankContainer;
    /**
     * Set once the rank layout has been inflated, so repeated enroll clicks do not inflate another
     * copy into rankContainer.
     */
    private boolean rankInitialized = false;
    /**
     * Taken from the DataManager singleton, so matching state set here is visible to any other
     * code reading the same model.
     */
    private MatchingModel matchingModel;
    /**
     * Kept from the latest team-matching message and read later by updateRewardHistory, after
     * enrolment succeeds.
     */
    HYLDTeamMatchingData teamMatchingData;
    String selectedUserIds;
    BaseNiceDialog waitingDialog;
    private View allRewardsScoreView;

    public HYLDEnrollDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
        // Fetched once here; later code compares its match id with gameEvent's to tell this
        // match's matching apart from another match's.
        matchingModel = DataManager.getInstance().getMatchingData();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Messages that arrive while the delegate is detached are ignored, so no view is touched
        // after the screen is gone.
        if (!attached) {
            return;
        }

        switch (event.getType()) {
            case EventBusKey.EVENTBUS_GAME_START:
                // Only resets matching when the started game belongs to this match, so a matching
                // run for another match is left intact.
                if(matchingModel.getMatchId() == gameEvent.getMatchId()){
                    matchingModel.reset();
                }
                break;
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
            case EventBusKey.EVENTBUS_HYLD_QUIT:
                // A login or quit reloads the match data, so the screen reflects the new session
                // or exit state.
                enrollPresenter.loadData(gameEvent.getMatchId());
                break;
            case EventBusKey.EVENTBUS_MATCHING_DISMISS:
                if (matchingModel != null) {
                    // Matching was dismissed, so the model is cleared and btn2 is re-enabled;
                    // startChat disables it while matching is in progress.
                    matchingModel.reset();
                }
                updateEnrollButton(this.event);
                btn2.setEnabled(true);
                break;
            case EventBusKey.EVENTBUS_DDZ_GAME_STARTED:
                break;
            case EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING: {
                HYLDTeamMatchingData teamMatchingData = (HYLDTeamMatchingData) event.getData();
                this.teamMatchingData = teamMatchingData;
                // Enrolment is submitted only for a message about this match, but the data is
                // stored either way for updateRewardHistory.
                if (teamMatchingData != null && teamMatchingData.getMatchId() == gameEvent.getMatchId()) {
                    selectDefaultSchedule();
                }
                break;
            }
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_rewards_more:
                HYLDAwardsActivity.start(getContext(), rewardList);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void release() {
        super.release();
        if(punishCountdown!=null){
            btn2.removeCallbacks(punishCountdown);
            punishCountdown=null;
        }
    }

    @Override
    public void showRewards(ListData<HYLDLevelRewardBean> rewards) {
        // The presenter's list is cast to ArrayList because bindRewards keeps it for
        // HYLDAwardsActivity.start.
        bindRewards((ArrayList) rewards.getList());
    }

    @Override
    protected void initPresenter() {
        enrollPresenter = new HyldPresenter(this, eventsModel);
    }

    @Override
    public void showPrepare(HYLDPrepareBean prepare) {
        // The presenter may answer after the activity has finished, so no page is started and no
        // toast is shown then.
        if (isActivityFinished()) {
            return;
        }

        if (prepare != null) {
            EventsPrepareScheduleActivity.startPage(getContext(), prepare);
        }
    }

    @Override
    public void showPrepareError(int code, String message) {
        if (isActivityFinished()) {
            return;
        }
        ToastUtil.showToastAsync(message);
    }

    @Override
    public void onEnrollSuccess() {
        if (isActivityFinished()) {
            return;
        }

        // Enrolment has been accepted, so the matching request starts now.
        updateRewardHistory();
    }

    @Override
    public void showEnrollError(int code, String message) {
        if (isActivityFinished()) {
            return;
        }

        ToastUtil.showToastAsync(message);
    }

    @Override
    public void applyGameEvent(GameEvent event) {
        super.applyGameEvent(event);

        // Rewards are loaded only for modes other than 16; the result comes back through
        // showRewards into bindRewards.
        if (event.getGameModeId() != 16) {
            ((HyldPresenter) enrollPresenter).loadRewards();
        }

        // After super has run, event points at the same object as gameEvent, so the countdown
        // below decrements the punish counter on the event itself.
        this.event = gameEvent;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The rank container is shown straight away, but its content is inflated only on the first
        // enroll click.
        rankContainer = activity.findViewById(R.id.lyt_hyld_rank);
        rankContainer.setVisibility(View.VISIBLE);
        rewardsInfoView = activity.findViewById(R.id.lyt_rewards_info);
        allRewardsScoreView = activity.findViewById(R.id.lyt_all_rewards_score);
        gameTimesLayout = activity.findViewById(R.id.lyt_game_times);
        // The layout may lack these views, so each one is null-checked before use.
        if (allRewardsScoreView != null) {
            allRewardsScoreView.setVisibility(View.GONE);
        }
        if (gameTimesLayout != null) {
            enrollTimeText = gameTimesLayout.findViewById(R.id.tv_enroll_time);
            endTimeText = gameTimesLayout.findViewById(R.id.tv_end_time);
            gameTimesLayout.setVisibility(View.VISIBLE);
        }

        activity.findViewById(R.id.lyt_rewards_more).setOnClickListener(this);
    }

    @Override
    public void onEnrollClick() {
        // Each enroll click also refreshes the times and rank panels, inflating them the first
        // time.
        super.onEnrollClick();
        openRewardsList();
    }

    @Override
    public void onStatusChanged() {
        if(gameEvent!=null){
            // A positive match id means a matching run is in progress. For this match the floating
            // window and matching UI are shown again; for another match only a toast appears, and
            // no new enrolment starts in either case.
            if(matchingModel.getMatchId()>0){
                if(matchingModel.getMatchId() == gameEvent.getMatchId()) {
                    boolean isDDZ = gameEvent.getGameModeId() == 16;
                    // The first argument is 0, and isDDZ is true only for mode 16.
                    MatchingManager.getInstance().updateMatchState(0,gameEvent.getGameId(),isDDZ);
                    FloatWindowManager.show(getActivity(), gameEvent.getGameId(),false);
                    MatchingManager.getInstance().show();
                }else{
                    ToastUtil.showToastAsync(activity.getString(R.string.matching_tips));
                }
                return;
            }
            if(gameEvent.getGameModeId() == 16){
                if(isActivityFinished()){
                    return;
                }
                TeamSelectActivity.start(getContext(), gameEvent);
            }else{
                // Non-team modes enrol at once with the logged-in user's uid, unless earlier team
                // data is still held.
                selectDefaultSchedule();
            }

        }
    }
    /**
     * Ticks once per second. Each tick removes one from the event's punish counter and reposts
     * itself, and it rewrites btn2's text every time. From 3 it goes to 2, 1, then 0, and on the
     * tick that sees 0 it stops and restores the default background.
     */
    private Runnable punishCountdown=new Runnable() {
        @Override
        public void run() {
            btn2.removeCallbacks(this);
            if(event==null){
                return;
            }
            int punishTimes = event.getPunishTimes();
            if(punishTimes>0) {
                event.setPunishTimes(--punishTimes);
                btn2.removeCallbacks(this);
                btn2.postDelayed(this,1000);
            }else{
                btn2.removeCallbacks(this);
                btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
            }
            updateEnrollButton(event);
        }
    };

    @Override
    protected void handleEnrollClick() {
        // While the punish counter is positive, the enroll action is blocked with a toast instead
        // of reaching the base class.
        if (event != null && event.getPunishTimes() > 0) {
            ToastUtil.showToastAsync(activity.getString(R.string.hyld_punished_toast));
        } else {
            super.handleEnrollClick();
        }
    }

    @Override
    protected void startChat(EventBean bean) {
        // The params belong to btn1, which is hidden here; its margins are cleared below.
        LinearLayout.LayoutParams buttonParam = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1.setVisibility(View.GONE);
        // When punished, the countdown starts one second from now, with the red background. Any
        // earlier tick is removed first so only one chain of ticks runs.
        if(bean.getPunishTimes()>0){
            btn2.removeCallbacks(punishCountdown);
            btn2.postDelayed(punishCountdown,1000);
            btn2.setBackground(activity.getResources().getDrawable(R.drawable.red_button_pressed));
        }else{
            btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        }
        buttonParam.setMargins(0, 0, 0, 0);
        rightTitle.setVisibility(View.VISIBLE);
        if (matchingModel != null ) {
            if(matchingModel.getMatchId() == this.gameEvent.getMatchId()){
                // A non-zero state for this match means matching is in progress, so btn2 shows the
                // matching text and cannot be pressed until a dismiss message re-enables it.
                if (matchingModel.getState() != 0) {
                    btn2.setText(activity.getString(R.string.enroll_matching));
                    btn2.setEnabled(false);
                }else{
                    updateEnrollButton(event);
                    btn2.setEnabled(true);
                }
            }else{
                updateEnrollButton(event);
            }
        } else {
            updateEnrollButton(event);
        }
    }

    @Override
    protected void updateEnrollButton(EventBean event) {
        // The punish counter counts seconds and is scaled to milliseconds for the formatter, so 90
        // becomes 90000. The punished text goes through Html.fromHtml so markup in the string
        // resource is rendered.
        CharSequence text = event.getPunishTimes()>0?Html.fromHtml(activity.getString(R.string.hyld_punished, DateUtils.formatMinuteSecond(event.getPunishTimes()*1000))): activity.getString(R.string.enroll_start_matching);
        btn2.setText(text);
    }

    @Override
    protected void enrollWithAuth() {
        scheduleInfoLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showEnrollClosedTips() {
        participantsInfoLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean isBindValid() {
        // Once the match has ended, no account binding is required; otherwise a bound account is
        // needed, or a binding reminder is shown and false returned.
        if (matchEnded) {
            return true;
        }
        if (gameEvent != null && bindBean != null && bindBean.isAccountBind()) {
            return true;
        }
        showBindingRemind();
        return false;
    }

    @Override
    public void showRewardsOrPrepareError(int error, String msg) {
    }

    @Override
    protected void openTeamPrize() {
        // Does nothing until a non-empty reward list has arrived.
        if (!ListUtils.isEmpty(rewardList)) {
            HYLDAwardsActivity.start(getContext(), rewardList);
        }
    }

    private void requestTeamMatching(HYLDTeamMatchingData data) {
        // Needs a non-empty user selection plus a model and event. Otherwise no request is made
        // and the model is left unchanged.
        if(data!=null&&!ListUtils.isEmpty(data.getUserSelected())&&matchingModel != null && gameEvent != null ) {
            matchingModel.setMatchId(gameEvent.getMatchId());
            matchingModel.setGameId(gameEvent.getGameId());
            matchingModel.setTeamMode(gameEvent.getGameModeId() == 16);
            // For example, a selection of 101 and 202 prints as "[101, 202]" and is sent as
            // "101,202".
            String userIds = data.getUserSelected().toString();
            // turn the list's "[a, b]" form into "a,b"
            if (!TextUtils.isEmpty(userIds)) {
                userIds = userIds.replace("[", "");
                userIds = userIds.replace("]", "");
                userIds = userIds.replaceAll("\\s*", "");
            }
            // The match and team ids come from the message data, not from gameEvent; the callbacks
            // share the result and failure handling of the single-player path.
            matchingModel.getTeamMatchingAddr(data.getMatchId(), data.getTeamId(), userIds, new MatchingModel.MatchingCallBack() {
                @Override
                public void onSuccess(MatchingAddrBean matchingAddrBean, String logId, int delayMS) {
                    onMatchingAddr(matchingAddrBean);
                }

                @Override
                public void onFail(int code, String msg) {
                    showMatchingFail(code,msg);
                }
            });
        }
    }

    private void openRewardsList() {
        if (gameEvent == null) {
            return;
        }
        // The chat button is hidden. Times arrive in seconds and are multiplied by 1000L so the
        // product is a long, since current second values times 1000 exceed int range.
        chatButton.setVisibility(View.GONE);
        if(gameTimesLayout!=null) {
            gameTimesLayout.setVisibility(View.VISIBLE);
            enrollTimeText.setText(DateUtils.formatDotDateMinute(gameEvent.getEnrollTime() * 1000L));
            // An end time of 0 means none is set, so "--" is shown instead of a date.
            if (gameEvent.getEndTime() == 0) {
                endTimeText.setText("--");
            } else {
                endTimeText.setText(DateUtils.formatDotDateMinute(gameEvent.getEndTime() * 1000L));
            }
        }
        if (rankContainer != null) {
            if (!rankInitialized) {
                rankInitialized = true;
                Context context = rankContainer.getContext();
                if(gameEvent.getGameModeId() == 16){
                    // inflate with a non-null root attaches the layout and returns the root
                    // itself, so teamRankView and singleRankView refer to rankContainer, and later
                    // lookups search the whole container.
                    teamRankView = LayoutInflater.from(context).inflate(R.layout.layout_hyld_rank_team, rankContainer);
                    teamRankView.findViewById(R.id.tv_rank_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The full rank list requires login; logged-out users are sent to
                            // one-key login instead.
                            if (UserSession.isLogin()) {
                                BrawlRankListActivity.start(getContext(), gameEvent.getMatchId());
                            } else {
                                UserSession.oneKeyLogin(activity);
                            }
                        }
                    });
                }else {
                    singleRankView = LayoutInflater.from(context).inflate(R.layout.layout_hyld_rank_single, rankContainer);
                    singleRankView.findViewById(R.id.tv_rank_explain).setOnClickListener(this::onBubbleClick);
                }
            }

            // Both binders check for their own view. Only one of teamRankView and singleRankView
            // is set, so only the matching panel is filled.
            rebindSchedules();
            openDataDetail();
        }
    }

    private void onBubbleClick(View view) {
        BrowserActivity.openUrl(getContext(), ApiUrls.levelMsgPage);
    }

    private void rebindSchedules() {
        // Runs only for the single-rank layout and only when level data exists.
        if (gameEvent == null || gameEvent.getHyldLevel() == null || singleRankView == null) {
            return;
        }
        if (UserSession.isLogin()) {
            if (singleRankView.getVisibility() == View.GONE) {
                singleRankView.setVisibility(View.VISIBLE);
            }
            HYLDStarLevelView starView = singleRankView.findViewById(R.id.iv_star);
            ImageView rankView = singleRankView.findViewById(R.id.iv_rank);
            TextView rankText = singleRankView.findViewById(R.id.tv_rank);
            HYLDLevelBean bean = gameEvent.getHyldLevel();
            // The star view stands as a presence check for the whole single-rank layout before the
            // icon and name are bound.
            if (starView != null) {
                starView.setStars(bean.getLevel(), bean.getStars());
                ImageLoader2.load(getContext(), bean.getIcon(), rankView);
                rankText.setText(bean.getName());
            }
        } else {
            // Logged-out users do not see the level panel.
            singleRankView.setVisibility(View.GONE);
        }
    }

    private void openDataDetail() {
        if (gameEvent == null || gameEvent.getHyldTeamRank() == null || teamRankView == null) {
            return;
        }
        View rankDetailView = teamRankView.findViewById(R.id.lyt_rank_detail);
        if (rankDetailView == null) {
            return;
        }
        TextView timeText = teamRankView.findViewById(R.id.tv_remaining_time);
        HYLDTeamRankBean teamRank = gameEvent.getHyldTeamRank();
        TextView tips = teamRankView.findViewById(R.id.tv_empty_tips);
        // End date and the current time are both in seconds. An end date 7200 seconds away passes
        // 7200 to the formatter, and a past end date gives a negative value.
        long time = teamRank.getEndDate() - (System.currentTimeMillis() / 1000);
        timeText.setText(getContext().getString(R.string.hyld_event_remaining_time, DateUtils.formatDayHour(time)));
        // Team details appear only when the team has both a positive score and a team id.
        // Otherwise the empty tip shows, and the detail view turns INVISIBLE so it keeps its
        // space.
        if (teamRank.getScore() > 0 && teamRank.getTeamId() > 0) {
            rankDetailView.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
            ImageView logoView = teamRankView.findViewById(R.id.iv_team);
            TextView teamName = teamRankView.findViewById(R.id.tv_team_name);
            TextView score = teamRankView.findViewById(R.id.tv_rank_score);
            TextView rank = teamRankView.findViewById(R.id.tv_rank);
            if (logoView != null) {
                ImageLoader2.load(getContext(), teamRank.getBadgeUrl(), logoView);
                teamName.setText(teamRank.getTeamName());
                score.setText(getContext().getString(R.string.hyld_team_score, teamRank.getScore()));
                // The rank is turned into a String, because TextView.setText(int) would treat the
                // number as a resource id.
                rank.setText("" + teamRank.getRank());
            }
        } else {
            tips.setVisibility(View.VISIBLE);
            rankDetailView.setVisibility(View.INVISIBLE);
        }

        // The team panel replaces the rewards info block, so that block is hidden.
        if (rewardsInfoView != null) {
            rewardsInfoView.setVisibility(View.GONE);
        }
    }

    private void bindRewards(ArrayList<HYLDLevelRewardBean> rewards) {
        // The list is stored before the checks, so award clicks see it even when no ranking slots
        // exist to fill.
        rewardList = rewards;
        if (rankingLayouts == null || ListUtils.isEmpty(rewards)) {
            return;
        }

        rewardsInfoView.setVisibility(View.VISIBLE);
        int len = rankingLayouts.length;
        int rewardsSize = rewards.size();
        // Every slot is visited. With 3 slots and 2 rewards, slots 0 and 1 show icon and prize
        // text, while slot 2 gets "--" and turns INVISIBLE, keeping its space.
        for (int i = 0; i < len; i++) {
            TextView rankView = rankingLayouts[i].findViewById(R.id.txt_ranking);
            TextView reward = rankingLayouts[i].findViewById(R.id.txt_reward);
            rankView.setVisibility(View.GONE);
            if (i < rewardsSize) {
                HYLDLevelRewardBean bean = rewards.get(i);
                ImageView crownIcon = rankingLayouts[i].findViewById(R.id.img_crown);
                ImageLoader2.load(getContext(), bean.getIcon(), crownIcon);
                String name = activity.getString(R.string.name_value, bean.getPrizeCount(), bean.getPrizeName());
                reward.setText(name);
                rankingLayouts[i].setVisibility(View.VISIBLE);
            } else {
                reward.setText("--");
                rankingLayouts[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onMatchingAddr(MatchingAddrBean bean) {
        if (gameEvent == null) {
            return;
        }
        // The address itself is not used; only a success broadcast is posted, and only while an
        // event is loaded.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS));
    }

    /**
     * Reads the room id from the scheme's room_id query parameter and, when it is positive, asks
     * the presenter for prepare data, which arrives through showPrepare.
     */
    private void onGameStart(MatchingGameStartBean bean) {
        if (bean == null){
            return;
        }

        try {
            Uri uri = Uri.parse(bean.getScheme());
            int roomId = Integer.valueOf(uri.getQueryParameter("room_id"));
            if (roomId <= 0) {
                return;
            }
            ((HyldPresenter)enrollPresenter).loadPrepare(roomId);
        } catch (Exception e) {
        }
    }

    private void showMatchingFail(int code, String msg) {
        // For the DDZ_ENROLL_FAIL code, btn2 shows that error's message and is disabled, and a
        // waiting dialog is opened that cannot be cancelled by tapping outside. Any other failure
        // only shows a toast.
        if (code == ErrorCode.DDZ_ENROLL_FAIL.getCode()) {
            btn2.setText(ErrorCode.DDZ_ENROLL_FAIL.getMsg());
            btn2.setVisibility(View.VISIBLE);
            btn2.setEnabled(false);
            waitingDialog = NiceDialog.init().setLayoutId(R.layout.dialog_matching_waiting).setConvertListener(new ViewConvertListener() {
                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog baseNiceDialog) {
                    bindWaitingDialog(holder, baseNiceDialog);
                }
            }).setOutCancel(false).setWidth(268);
            // getContext() is cast to FragmentActivity to reach its fragment manager.
            waitingDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
        }else {
            ToastUtil.showToastAsync(msg);
        }

    }

    private void selectDefaultSchedule() {
        // Team members chosen in the stored data are used when present, turned from "[101, 202]"
        // into "101,202". Otherwise the logged-in uid is used. With neither, the value from an
        // earlier call, or null, is kept.
        if (teamMatchingData != null && ListUtils.isNotEmpty(teamMatchingData.getUserSelected())) {
            selectedUserIds = teamMatchingData.getUserSelected().toString();
            // turn the list's "[a, b]" form into "a,b"
            if (!TextUtils.isEmpty(selectedUserIds)) {
                selectedUserIds = selectedUserIds.replace("[", "");
                selectedUserIds = selectedUserIds.replace("]", "");
                selectedUserIds = selectedUserIds.replaceAll("\\s*", "");
            }
        } else {
            MKUser user = UserSession.getUser();
            if (user != null) {
                selectedUserIds = String.valueOf(user.getUid());
            }
        }
        ((HyldPresenter)enrollPresenter).submitEnroll(gameEvent.getMatchId(), selectedUserIds);
    }

    private void updateRewardHistory() {
        // Mode 16 asks for team matching with the stored team data. Other modes need a positive
        // end-time interval to ask for single matching; without one they only show a match-over
        // toast.
        if (gameEvent.getGameModeId() == 16) {
            requestTeamMatching(teamMatchingData);
        }else if(gameEvent.getEndTimeInterval()>0){
            matchingModel.setMatchId(gameEvent.getMatchId());
            matchingModel.setGameId(gameEvent.getGameId());
            // Mode 16 is handled on the branch above, so team mode is always set false here.
            matchingModel.setTeamMode(gameEvent.getGameModeId() == 16);
            matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack(){
                @Override
                public void onSuccess(MatchingAddrBean matchingAddrBean, String logId, int delayMS) {
                    onMatchingAddr(matchingAddrBean);
                }

                @Override
                public void onFail(int code, String msg) {
                    showMatchingFail(code,msg);
                }
            });
        } else {
            ToastUtil.showToastAsync(activity.getString(R.string.match_is_over));
        }
    }

    private void bindWaitingDialog(ViewHolder holder, BaseNiceDialog baseNiceDialog) {
        holder.getView(R.id.btn).setOnClickListener(this::onNoticeIconClick);
        if(UserSession.getUser()!=null){
            ImageLoader2.load(getContext(), UserSession.getUser().getPhotoUrl(),  (ImageView) holder.getView(R.id.iv_user_head));
        }
        KeywordTextView tips = (KeywordTextView) holder.getView(R.id.tv_waiting_tips);
        // nextInt(5)+1 gives a number from 1 to 5, which is put into the waiting text and
        // highlighted.
        String number = String.valueOf(new Random().nextInt(5)+1);
        tips.highlightKeyword(getContext().getString(R.string.ddz_matching_waiting_tips,number), number, Color.parseColor("#FFAC00"));
    }

    private void onNoticeIconClick(View view) {
        // Dismisses the dialog stored by showMatchingFail; the dialog's button is wired to this in
        // bindWaitingDialog.
        waitingDialog.dismiss();
    }
}
