/*
 * Drives an event enrollment screen: it binds the detail views, then renders the event's title,
 * rules, ticket cost, action buttons, prize table, schedule timeline and top-three results from
 * gameEvent2. applyGameEvent stores the event and calls onEnrollClick, the central render pass
 * that the countdown end, a schedule tap and external callers all route back through. Tapping a
 * schedule stage copies that stage's fields into gameEvent2 and renders again. refreshRunnable,
 * posted to the main thread by formatInterval, keeps rewriting the enroll button's remaining-time
 * label until release removes it. The render methods dereference the views that initViews looks
 * up, so they rely on it having run first.
 */
package tv.telnevia.vs.enroll.delegate;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.CenterLayoutManager;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.BonusConfBean;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.ErrorCode;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.MatchingAddrBean;
import tv.telnevia.vs.data.MatchingModel;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.data.SpecialMatchData;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.enroll.ScheduleDetailActivity;
import tv.telnevia.vs.enroll.adapter.ScheduleAdapter;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.enroll.event.EventActions;
import tv.telnevia.vs.enroll.presenter.EventPresenter;
import tv.telnevia.vs.enroll.view.InputInviteCodeDialog;
import tv.telnevia.vs.game.events.BrawlStarsDataActivity;
import tv.telnevia.vs.game.events.LandlordDataDetailActivity;
import tv.telnevia.vs.game.events.NbaDataDetailActivity;
import tv.telnevia.vs.game.events.PeaceDataDetailActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.FourModeRankActivity;
import tv.telnevia.vs.team.SingleModeRankActivity;
import tv.telnevia.vs.team.TeamModeRankActivity;
import tv.telnevia.vs.view.countdownview.CountdownView;

/**
 * Also serves as the click listener for the guide mask and the two rewards layouts. Fields such as
 * gameEvent2, event, seriesEvent, btn1, btn2, chatButton, countdownView, guideMask, bindBean and
 * enrollPresenter are not declared in this class but are read and written here.
 */
public class EventEnrollDelegate2 extends EventEnrollDelegate implements View.OnClickListener {
    //头部信息
    protected TextView enrollTickets, userNumber, scheduleTips, allScheduleButton;
    private TextView roomNameText;
    protected TextView rules;
    protected TextView btnResultAll;
    //比赛安排
    protected View scheduleInfoLayout;
    protected TextView rewardTips;
    protected View rewardsHistoryLayout;
    protected RecyclerView scheduleList;
    protected ScheduleAdapter scheduleAdapter;
    LottieAnimationView guideAnimation;
    /**
     * Re-applies the enroll button label. formatInterval reposts it each time it runs with under
     * an hour left, so it forms a self-rescheduling loop; release removes and nulls it, and
     * formatInterval stops posting once it is null.
     */
    protected Runnable refreshRunnable = () -> showCurrentEvent();
    //历史
    private View rewardsHistoryMore;
    /**
     * Five prize rows, index 0 for first place through index 4 for fifth; showBonusRanking relies
     * on exactly five entries.
     */
    private RelativeLayout[] rankingLayouts;
    private View moreRewardsButton;
    //比赛结果
    protected View gameResultLayout;
    /**
     * Three result slots, matched one to one with the three medal drawables in updateRankingUsers.
     */
    private ConstraintLayout userRankingLayouts[];
    private ImageView[] userHeaderImages;
    /**
     * Assigned only in applyGameEvent when the match type is 3; startMatching dereferences it and
     * is reached only from onRefresh under that same type check.
     */
    private MatchingModel matchingModel;
    /**
     * Source of getMatchType; while null the match type is 1.
     */
    private SpecialMatchData specialMatchData;
    /**
     * -1 until a schedule item is tapped, then the tapped position.
     */
    private int selectedIndex = -1;

    public EventEnrollDelegate2(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
    }

    @Override
    public void onPause() {
        // Each pause logs how long the page has been open, through openPrizeHistory.
        super.onPause();
        openPrizeHistory();
    }

    @Override
    public void release() {
        super.release();
        if (enrollPresenter != null) {
            enrollPresenter.detach();
        }
        if (eventsModel != null) {
            eventsModel = null;
        }
        if (bindBean != null) {
            bindBean = null;
        }
        if (refreshRunnable != null) {
            App.removeMainCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the guide mask is handled here; the rewards history and more-rewards layouts, which
        // also use this listener, fall through to the base class.
        switch (v.getId()) {
            case R.id.guide_mask:
                dismissGuide();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Invite-code messages carry the code as their data and are cast to String, so the posted
        // payload must be a String; every other message type goes to the base handler.
        if (msg.getType() != EventBusKey.EVENTBUS_POST_INVITE_CODE) {
            super.onEventMainThread(msg);
        } else {
            joinRoomWithCode((String) msg.getData());
        }
    }

    @Override
    protected void initViews() {
        // The detail container is made visible before the base class initialises its own views.
        View detailView = activity.findViewById(R.id.view_events_detail);
        detailView.setVisibility(View.VISIBLE);
        super.initViews();
        roomNameText = activity.findViewById(R.id.txt_events_title);
        enrollTickets = activity.findViewById(R.id.txt_enroll_tickets);
        userNumber = activity.findViewById(R.id.txt_user_number);
        scheduleTips = activity.findViewById(R.id.txt_schedule_tips);
        allScheduleButton = activity.findViewById(R.id.txt_all_schedule);
        allScheduleButton.setOnClickListener(v -> {
            openSchedule(v);
        });
        rules = activity.findViewById(R.id.txt_rule);
        btnResultAll = activity.findViewById(R.id.txt_result_all);
        btnResultAll.setOnClickListener(v -> {
            onResultAllClick(v);
        });
        this.scheduleInfoLayout = activity.findViewById(R.id.lyt_schedule_info);
        this.rewardTips = activity.findViewById(R.id.txt_reward_tips1);
        rewardsHistoryLayout = activity.findViewById(R.id.lyt_rewards_history);
        scheduleList = activity.findViewById(R.id.list_schedule);
        countdownView = activity.findViewById(R.id.txt_start_time);
        rewardsHistoryMore = activity.findViewById(R.id.lyt_rewards_history_more);
        rewardsHistoryMore.setOnClickListener(this);
        //引导
        guideAnimation = activity.findViewById(R.id.img_schedule_guide);
        // Horizontal schedule strip; CenterLayoutManager lets a tapped item be scrolled to the
        // middle.
        scheduleAdapter = new ScheduleAdapter();
        scheduleList.setAdapter(scheduleAdapter);
        CenterLayoutManager layoutManager = new CenterLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scheduleList.setLayoutManager(layoutManager);
        scheduleAdapter.setOnItemClickListener((adapter, view, position) -> {
            onScheduleItemClick(layoutManager, adapter, view, position);
        });
        // Exactly five rows are required because showBonusRanking loops over five and sets crowns
        // on indices 1 to 4 unconditionally.
        rankingLayouts = new RelativeLayout[5];
        rankingLayouts[0] = activity.findViewById(R.id.lyt_ranking_1);
        rankingLayouts[1] = activity.findViewById(R.id.lyt_ranking_2);
        rankingLayouts[2] = activity.findViewById(R.id.lyt_ranking_3);
        rankingLayouts[3] = activity.findViewById(R.id.lyt_ranking_4);
        rankingLayouts[4] = activity.findViewById(R.id.lyt_ranking_5);
        moreRewardsButton = activity.findViewById(R.id.lyt_rewards_more);
        moreRewardsButton.setOnClickListener(this);
        gameResultLayout = activity.findViewById(R.id.lyt_game_result);
        userRankingLayouts = new ConstraintLayout[3];
        userRankingLayouts[0] = activity.findViewById(R.id.user_ranking_1);
        userRankingLayouts[1] = activity.findViewById(R.id.user_ranking_2);
        userRankingLayouts[2] = activity.findViewById(R.id.user_ranking_3);
        userHeaderImages = new ImageView[6];
        userHeaderImages[0] = activity.findViewById(R.id.user_header_1);
        userHeaderImages[1] = activity.findViewById(R.id.user_header_2);
        userHeaderImages[2] = activity.findViewById(R.id.user_header_3);
        userHeaderImages[3] = activity.findViewById(R.id.user_header_4);
        userHeaderImages[4] = activity.findViewById(R.id.user_header_5);
        userHeaderImages[5] = activity.findViewById(R.id.user_header_6);
        // When a countdown finishes the screen is re-rendered, so the buttons and countdown move
        // on to the next phase, e.g. from enrollment closing to match start.
        countdownView.setOnCountdownEndListener(cv -> {
            onCountdownEnd(cv);
        });
    }

    private void openSchedule(View v) {
        ScheduleDetailActivity.start(activity, gameEvent2);
    }

    private void onResultAllClick(View v) {
        openRankPage();
    }

    /**
     * Records and highlights the tapped stage; only positions past 1 are scrolled to the centre.
     * selectSchedule then copies that stage into gameEvent2 and re-renders.
     */
    private void onScheduleItemClick(CenterLayoutManager layoutManager, BaseQuickAdapter adapter, View view, int position) {
        selectedIndex = position;
        scheduleAdapter.setScheduleType(position);
        if (position > 1) {
            layoutManager.scrollToCenter(scheduleList, position);
        }
        selectSchedule(position);
    }

    private void onCountdownEnd(CountdownView cv) {
        onEnrollAction();
    }

    @Override
    public void onReserveClick() {

    }

    @Override
    public void applyGameEvent(GameEvent gameEvent) {
        gameEvent2 = gameEvent;
        specialMatchData = gameEvent.getSpecialMatchData();
        if (enrollPresenter != null) {
            if (bindBean == null && UserSession.isLogin()) {
                enrollPresenter.loadEnrollInfo(gameEvent2.getGameId(), gameEvent2.getServerId());
            }
        }
        if (getMatchType() == 3) {
            matchingModel = DataManager.getInstance().getMatchingData();
        }
        onEnrollClick();
    }

    @Override
    protected void showReserveSuccess() {
        super.showReserveSuccess();
        // After a successful reservation the match data is reloaded so the screen reflects the new
        // reserve state.
        enrollPresenter.loadData(gameEvent2.getMatchId());
    }

    @Override
    protected void onRefresh() {
        if (!isDestroyed() && gameEvent2 != null) {
            if (!UserSession.isLogin()) {
                UserSession.oneKeyLogin(activity);
                return;
            }
            if (gameEvent2.getStatus() == 3) {
                openChat();
            } else if (gameEvent2.getIsEnrolled() == 1 && getMatchType() == 3) {
                startMatching();
            } else {
                handleEnrollClick();
            }
        }
    }

    /**
     * Logs the time on the page as now minus createTime; e.g. createTime 10,000 and now 70,000 log
     * 60,000. Nothing is logged while createTime is 0 or negative.
     */
    protected void openPrizeHistory() {
        if (createTime > 0) {
            long duration = System.currentTimeMillis() - createTime;
            EventActions.logEventAccess(gameEvent2, duration, false);
        }
    }

    @Override
    protected void openRankPage() {
        EventBean bean;
        if (getMatchType() == 3) {
            bean = seriesEvent;
        } else {
            bean = gameEvent2;
        }
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("source", bean.getRoomId());
        bundle.putParcelableArrayList("extra_params", bean.getRoomRank());
        switch (getRoomMode()) {
            case 1:
                SingleModeRankActivity.start(bundle);
                break;
            case 3:
            case 4:
                TeamModeRankActivity.start(bundle);
                break;
            case 2:
                FourModeRankActivity.start(bundle);
                break;
        }
    }

    protected void onEnrollAction() {
        onEnrollClick();
    }

    @Override
    public void onEnrollClick() {
        if (gameEvent2 == null || isDestroyed()) {
            return;
        }
        event = gameEvent2;
        if (event == null) {
            return;
        }
        roomNameText.setText(event.getRoomName());
        rules.setText(gameEvent2.getRules());
        enrollTickets.setText(buildTicketText(event));
        switch (gameEvent2.getStatus()) {
            case 3:
                startChat(event);
                break;
            case 4:
                enrollWithAuth();
                break;
            default:
                gameResultLayout.setVisibility(View.GONE);
                chatButton.setVisibility(View.VISIBLE);
                long enrollTime1 = gameEvent2.getEnrollTime() - System.currentTimeMillis() / 1000;
                if (gameEvent2.getIsReserve() == 1 && enrollTime1 > 0) {
                    showEnrollClosedTips();
                } else {
                    showEnrolledState(event);
                }
                break;
        }
        // Whatever the status, the prize table, the schedule strip and the history label are
        // refreshed afterwards.
        showBonusRanking(event.getBonusConf());
        refreshScheduleList();
        openWithdraw();
    }

    @Override
    public void onQuitSuccess() {
        // The room mode is checked for the event before the base quit handling runs.
        EventActions.verifyRoomMode(gameEvent2, false);
        super.onQuitSuccess();
    }

    @Override
    public void onStatusChanged() {
        if (gameEvent2 == null || gameEvent2.getSpecialMatchData() == null) {
            return;
        }
        EventActions.readRoomMode(gameEvent2);
        if (gameEvent2.getSpecialMatchData().getEnrollType() == 1) {
            int roomId = gameEvent2.getRoomId();
            EnrollApi.enrollRoom(getRoomMode(), roomId);
        } else {
            showCancelDialog();
        }
    }

    @Override
    protected int getMatchType() {
        if (specialMatchData != null) {
            return specialMatchData.getFormat();
        }
        return 1;
    }

    /**
     * Body of refreshRunnable; updateEnrollButton calls formatInterval, which may post the
     * runnable again.
     */
    private void showCurrentEvent() {
        if (isDestroyed()) {
            return;
        }
        if (gameEvent2 != null) {
            updateEnrollButton((EventBean) gameEvent2);
        }
    }

    /**
     * Game ids 3, 4 and 5 each open their own data detail activity for the room; every other id
     * falls back to PeaceDataDetailActivity.
     */
    private void openChat() {
        if (event == null) {
            return;
        }
        switch (event.getGameId()) {
            case 3:
                NbaDataDetailActivity.start(activity, event.getRoomId());
                break;
            case 4:
                LandlordDataDetailActivity.start(activity, event.getRoomId());
                break;
            case 5:
                BrawlStarsDataActivity.start(activity, event.getRoomId());
                break;
            default:
                PeaceDataDetailActivity.start(activity, event.getRoomId());
                break;
        }
    }

    /**
     * Finished-match state. The ranking button is enabled only for enrolled users, and in room
     * mode 3 they must also have isIn equal to 1; everyone else sees a disabled match-over label.
     */
    protected void startChat(EventBean bean) {
        updateRankingUsers(bean);
        btn2.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        if (bean.getIsEnrolled() == 1) {
            if (bean.getRoomMode() == 3) {
                if (bean.getIsIn() == 1) {
                    btn2.setEnabled(true);
                    btn2.setText(activity.getString(R.string.see_ranking_list));
                } else {
                    btn2.setEnabled(false);
                    btn2.setText(activity.getString(R.string.match_over));
                }
            } else {
                btn2.setEnabled(true);
                btn2.setText(activity.getString(R.string.see_ranking_list));
            }
        } else {
            btn2.setEnabled(false);
            btn2.setText(activity.getString(R.string.match_over));
        }
    }

    /**
     * Status-4 state: the result section and the secondary buttons are hidden and the main button
     * is a disabled cancelled label.
     */
    protected void enrollWithAuth() {
        gameResultLayout.setVisibility(View.GONE);
        btn2.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        btn2.setText(activity.getString(R.string.cancelled));
        btn2.setEnabled(false);
    }

    /**
     * With time left before the start, enrolled users get btn1 and a countdown to enrollment end
     * while enrollment is open, then btn2 and a countdown to the start. Non-enrolled users see
     * full, a live enroll label, or in-play. With no time left the button is always a disabled
     * in-play label.
     */
    protected void showEnrolledState(EventBean bean) {
        long startInterval = bean.getStartInterval();
        // Any pending refresh is cancelled so that only the open-enrollment path, through
        // updateEnrollButton, posts it again.
        if (refreshRunnable != null) {
            App.removeMainCallbacks(refreshRunnable);
        }
        if (startInterval > 0) {
            if (bean.getIsEnrolled() == 1) {
                btn1.setVisibility(View.VISIBLE);
                if (gameEvent2.getSpecialMatchData() != null && gameEvent2.getSpecialMatchData().getFormat() == 3) {
                    btn2.setText(activity.getString(R.string.enroll_start_matching));
                } else {
                    btn2.setText(activity.getString(R.string.entry_game));
                }
                if (!bean.enrollTimeOut()) {
                    btn2.setEnabled(false);
                    btn1.setEnabled(true);
                    countdownView.start(gameEvent2.getEnrollEndInterval());
                } else {
                    btn2.setEnabled(true);
                    btn1.setEnabled(false);
                    countdownView.start(gameEvent2.getStartInterval());
                }
            } else {
                // Only an exact match of count and maximum is treated as full.
                if (bean.getEnrollCount() == bean.getEnrollMax()) {
                    btn2.setEnabled(false);
                    btn2.setText(R.string.full);
                } else if (!bean.enrollTimeOut()) {
                    btn2.setEnabled(true);
                    updateEnrollButton(bean);
                    countdownView.start(gameEvent2.getEnrollEndInterval());
                } else {
                    btn2.setText(activity.getString(R.string.event_in_play));
                    btn2.setEnabled(false);
                    countdownView.start(gameEvent2.getStartInterval());
                }
                btn1.setVisibility(View.GONE);
            }
        } else {
            btn2.setText(activity.getString(R.string.event_in_play));
            btn2.setEnabled(false);
            btn2.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.GONE);
        }
    }

    /**
     * Reservation phase: btn1 is hidden, btn2 gets the default background and btn1's margins are
     * zeroed. A user who has already reserved sees a disabled reserved label; otherwise reserving
     * is enabled only while the enroll time in seconds is still in the future. The countdown runs
     * to the reserve time.
     */
    protected void showEnrollClosedTips() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1.setVisibility(View.GONE);
        btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        layoutParams.setMargins(0, 0, 0, 0);
        if (gameEvent2.getUserReserve() == 1) {
            btn2.setText(activity.getString(R.string.reserved));
            btn2.setEnabled(false);
        } else {
            btn2.setText(activity.getString(R.string.reserve));
            if (gameEvent2.getEnrollTime() - System.currentTimeMillis() / 1000 <= 0) {
                btn2.setEnabled(false);
            } else {
                btn2.setEnabled(true);
            }
        }
        countdownView.start(gameEvent2.getReserveTimeInterval());
    }

    /**
     * A null or empty list returns early and leaves the previous table. Otherwise crowns for
     * places 2 to 5 are set while place 1 keeps its layout default; rows beyond the list become
     * invisible and keep their space. For example, three prizes show rows 0 to 2, and rows 3 and 4
     * read "--".
     */
    private void showBonusRanking(List<BonusConfBean> confList) {
        if (ListUtils.isEmpty(confList)) {
            return;
        }
        ((ImageView) rankingLayouts[1].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_2);
        ((ImageView) rankingLayouts[2].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_3);
        ((ImageView) rankingLayouts[3].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_4);
        ((ImageView) rankingLayouts[4].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_5);
        int size = confList.size();
        for (int i = 0; i < 5; i++) {
            RelativeLayout rankingLayout = rankingLayouts[i];
            TextView textRanking = rankingLayout.findViewById(R.id.txt_ranking);
            TextView textReward = rankingLayout.findViewById(R.id.txt_reward);
            textRanking.setVisibility(View.GONE);
            if (i < size) {
                BonusConfBean bonusConfBean = confList.get(i);
                textReward.setText(activity.getString(R.string.name_value, bonusConfBean.getPrize_count(), bonusConfBean.getPrize_name()));
                rankingLayout.setVisibility(View.VISIBLE);
            } else {
                textReward.setText("--");
                rankingLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The strip is rebuilt from gameEvent2's own timestamps through onEnrollSuccess, not from its
     * match schedules, and the tips text and the all-schedule button are cleared or hidden.
     */
    private void refreshScheduleList() {
        scheduleTips.setText("");
        allScheduleButton.setVisibility(View.GONE);
        List<SeriesEventBean> listData = onEnrollSuccess();
        scheduleAdapter.setEnabled(false);
        scheduleAdapter.setNewData(listData);
    }

    /**
     * The position indexes gameEvent2's match schedules; an empty list, an out-of-range position
     * or a null entry is ignored. On a hit the stage is copied in and the screen re-rendered,
     * which also rebuilds the strip.
     */
    private void selectSchedule(int pos) {
        if (gameEvent2 == null || ListUtils.isEmpty(gameEvent2.getMatchSchedules())) {
            return;
        }
        List<SeriesEventBean> scheduleBeans = gameEvent2.getMatchSchedules();
        if (scheduleBeans.size() > pos) {
            SeriesEventBean eventBean = scheduleBeans.get(pos);
            if (eventBean != null) {
                applySchedule(eventBean);
                onEnrollClick();
            }
        }
    }

    /**
     * Overwrites gameEvent2's status, times, reserve and enroll flags, prizes, tickets and ranks
     * in place, so the event's earlier values are lost. seriesEvent is what openRankPage uses for
     * format-3 events.
     */
    private void applySchedule(SeriesEventBean eventBean) {
        if (eventBean != null) {
            seriesEvent = eventBean;
            gameEvent2.setStatus(eventBean.getStatus());
            gameEvent2.setStartTime(eventBean.getStartTime());
            gameEvent2.setCreateTime(eventBean.getCreateTime());
            gameEvent2.setEndEnrollTime(eventBean.getEndEnrollTime());
            gameEvent2.setEnrollTime(eventBean.getEnrollTime());
            gameEvent2.setUserReserve(eventBean.getUserReserve());
            gameEvent2.setIsReserve(eventBean.getIsReserve());
            gameEvent2.setIsEnrolled(eventBean.getIsEnrolled());
            gameEvent2.setBonusConf(eventBean.getBonusConf());
            gameEvent2.setTicketTypeConf(eventBean.getTicketTypeConf());
            gameEvent2.setRoomRank(eventBean.getRoomRank());
        }
    }

    /**
     * An empty rank list hides the whole result section. Otherwise slots are shown up to the rank
     * count, e.g. two ranks show slots 0 and 1 and hide slot 2. Room mode 1 shows player photo and
     * nickname, modes 3 and 4 team image and name; other modes set only the medal and leave the
     * image and name unchanged.
     */
    private void updateRankingUsers(EventBean bean) {
        int length = userRankingLayouts.length;
        List<TeamRankBean> rankBeans = bean.getRoomRank();
        if (ListUtils.isEmpty(rankBeans)) {
            gameResultLayout.setVisibility(View.GONE);
            return;
        } else {
            gameResultLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < length; i++) {
            ConstraintLayout layout = userRankingLayouts[i];
            ImageView imgIcon = layout.findViewById(R.id.img_user_header);
            TextView txtName = layout.findViewById(R.id.txt_member_name);
            ImageView imgRank = layout.findViewById(R.id.img_user_rank);
            // Indexed by i, which stays within 0 to 2 because there are three slots.
            int[] imgRankRes = new int[]{R.drawable.icon_prize_history_1, R.drawable.icon_prize_history_2, R.drawable.icon_prize_history_3};
            if (i < rankBeans.size()) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
                continue;
            }
            TeamRankBean teamRankBean = rankBeans.get(i);
            imgRank.setImageResource(imgRankRes[i]);
            switch (getRoomMode()) {
                case 1:
                    ImageLoader2.load(activity, teamRankBean.getPhoto_url(), imgIcon);
                    txtName.setText(teamRankBean.getNick());
                    break;
                case 3:
                case 4:
                    ImageLoader2.load(activity, teamRankBean.getTeam_img(), imgIcon);
                    txtName.setText(teamRankBean.getTeam_name());
                    break;
            }
        }
    }

    /**
     * Room mode 1 labels the history as users and every other mode as teams; the history section
     * itself is always hidden.
     */
    private void openWithdraw() {
        //历史记录
        if (gameEvent2.getRoomMode() == 1) {
            rewardTips.setText(activity.getResources().getString(R.string.history_users));
        } else {
            rewardTips.setText(activity.getResources().getString(R.string.history_teams));
        }
        rewardsHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * Converts milliseconds to seconds and returns only the number of the largest whole unit,
     * without a unit: days, hours, minutes, then seconds. For example, 5,400,000 ms is 5,400 s,
     * which returns "1" for one hour. A non-positive interval gives "", and so does anything under
     * an hour once refreshRunnable is null.
     */
    private String formatInterval(long interval) {
        String text = "";
        if (interval > 0) {
            interval = interval/1000;
            long day = interval / 86400;
            if (day > 0) {
                text = String.valueOf(day) + "";
                return text;
            }
            long hour = interval / (60 * 60);
            if (hour > 0) {
                text = String.valueOf(hour) + "";
                return text;
            }
            // Under an hour left: refresh the button more often the closer the deadline gets
            if (refreshRunnable != null) {
                App.removeMainCallbacks(refreshRunnable);
                // Under two minutes the label refreshes every 10 s, otherwise every 60 s; e.g. 90
                // s gives "1" and a 10 s repost, and under a minute, e.g. 45 s, gives "45" with a
                // 1 s repost.
                long mus = interval / 60;
                if (mus > 0) {
                    text = String.valueOf(mus) + "";
                    if (mus < 2) {
                        App.postToMainThreadDelayed(refreshRunnable, 1000 * 10);
                    } else {
                        App.postToMainThreadDelayed(refreshRunnable, 1000 * 60);
                    }
                } else {
                    text = String.valueOf(interval) + "";
                    App.postToMainThreadDelayed(refreshRunnable, 1000);
                }
            }
        }
        return text;
    }

    @Override
    protected void updateEnrollButton(EventBean bean) {
        String timeText = formatInterval(bean.getEnrollEndInterval());
        SpannableString spannableString = new SpannableString(activity.getString(R.string.enroll).concat(timeText));
        if (!TextUtils.isEmpty(timeText)) {
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 4, timeText.length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        btn2.setText(spannableString);
    }

    @Override
    protected void initPresenter() {
        enrollPresenter = new EventPresenter<>(this, eventsModel);
    }

    @Override
    protected String buildTicketText(EventBean bean) {
        String ticketText = "";
        if (bean.getTicketTypeConf() != null && bean.getTicketTypeConf().size() > 0) {
            TicketTypeBean ticketTypeBean = bean.getTicketTypeConf().get(0);
            if (ticketTypeBean.getTicketCount() > 0) {
                ticketText = activity.getString(R.string.enroll_tickets, ticketTypeBean.getTicketCount(), ticketTypeBean.getTicketName());
            } else {
                ticketText = activity.getString(R.string.enroll_free1);
            }
        } else {
            ticketText = activity.getString(R.string.enroll_free1);
        }
        return ticketText;
    }

    /**
     * Builds the schedule strip. A reservable event gets five stages (create, enroll open, enroll
     * end, start, end); otherwise the create stage is left out, giving four. The title array
     * chosen must hold at least as many entries as there are stages.
     */
    private List<SeriesEventBean> onEnrollSuccess() {
        List<SeriesEventBean> scheduleList = new ArrayList<>();
        String[] scheduleTitle = gameEvent2.getIsReserve() == 0 ? activity.getResources().getStringArray(R.array.event_schedules) : activity.getResources().getStringArray(R.array.event_schedules1);
        List<Long> scheduleTime = new ArrayList<>();
        if (gameEvent2.getIsReserve() == 1) {
            scheduleTime.add(gameEvent2.getCreateTime());
        }
        scheduleTime.add(gameEvent2.getEnrollTime());
        scheduleTime.add(gameEvent2.getEndEnrollTime());
        scheduleTime.add(gameEvent2.getStartTime());
        // The final stage has no timestamp and stores 0.
        scheduleTime.add(0L);
        int scheduleLen = scheduleTime.size();

        List<Integer> scheduleType;
        Integer[] scheduleTypes;
        // Status 3 or 4 marks every stage 1. Otherwise the code depends on whether the start is
        // still ahead, whether reservation is still open and whether enrollment has timed out. For
        // example, a non-reserve event not yet started with enrollment still open gets {2,3,3,3}.
        switch (gameEvent2.getStatus()) {
            case 3:
            case 4:
                // Each array's length matches scheduleLen: five entries when isReserve is 1 and
                // four otherwise, which get(i) in the loop below depends on.
                scheduleTypes = gameEvent2.getIsReserve() == 1 ? new Integer[]{1, 1, 1, 1, 1} : new Integer[]{1, 1, 1, 1};
                break;
            default:
                long startInterval = gameEvent2.getStartInterval();
                if (gameEvent2.getIsReserve() == 1) {
                    if (startInterval > 0) {
                        if (gameEvent2.getReserveTimeInterval() <= 0) {
                            if (gameEvent2.enrollTimeOut()) {
                                scheduleTypes = new Integer[]{1, 1, 2, 3, 3};
                            } else {
                                scheduleTypes = new Integer[]{1, 2, 3, 3, 3};
                            }
                        } else {
                            scheduleTypes = new Integer[]{2, 3, 3, 3, 3};
                        }
                    } else {
                        scheduleTypes = new Integer[]{1, 1, 1, 2, 3};
                    }
                } else {
                    if (startInterval > 0) {
                        if (gameEvent2.enrollTimeOut()) {
                            scheduleTypes = new Integer[]{1, 2, 3, 3};
                        } else {
                            scheduleTypes = new Integer[]{2, 3, 3, 3};
                        }
                    } else {
                        scheduleTypes = new Integer[]{1, 1, 2, 3};
                    }
                }
                break;
        }
        scheduleType = Arrays.asList(scheduleTypes);

        for (int i = 0; i < scheduleLen; i++) {
            SeriesEventBean eventBean = new SeriesEventBean();
            eventBean.setMatchId(gameEvent2.getMatchId());
            eventBean.setPrize(scheduleTitle[i]);
            eventBean.setStartTime(scheduleTime.get(i));
            eventBean.setSelfStatus(scheduleType.get(i));
            // Each stage carries the event's match id, its title as prize text, its time and its
            // status code.
            eventBean.setSingle(1);
            scheduleList.add(eventBean);
        }
        return scheduleList;
    }

    /**
     * One two-second fade is shared by the mask and the animation view. fillAfter is false, so
     * both views would snap back to full opacity; the end listener hides them instead.
     */
    private void fadeOutGuide() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.0f);
        animation.setDuration(2000);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                guideMask.setVisibility(View.GONE);
                guideAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        guideMask.startAnimation(animation);
        guideAnimation.startAnimation(animation);
    }

    private void dismissGuide() {
        // The listener is cleared first so further taps cannot restart the fade, and a running
        // Lottie animation is paused before fading.
        guideMask.setOnClickListener(null);
        if (guideAnimation != null && guideAnimation.isAnimating()) {
            guideAnimation.pauseAnimation();
        }
        fadeOutGuide();
    }

    protected void showCancelDialog() {
        // Asks for an invite code; used when the event's enroll type is not 1.
        InputInviteCodeDialog cancelEnrollDialog = new InputInviteCodeDialog(getContext());
        cancelEnrollDialog.show();
    }

    protected void joinRoomWithCode(String code) {
        // Enrolls into the current room with the given code and an empty last argument.
        int roomId = gameEvent2.getRoomId();
        EnrollApi.enrollRoomWithCode(getRoomMode(), roomId, code, "");
    }

    private void startMatching() {
        // Blocks with a tip if the shared model is already matching a different match (e.g. model
        // id 12 and event id 15). A model id of 0 or the same id proceeds while the match end is
        // still ahead; otherwise the user is told the match is over.
        if (matchingModel.getMatchId() > 0 && matchingModel.getMatchId() != gameEvent2.getMatchId()) {
            ToastUtil.showToastAsync(activity.getString(R.string.matching_tips));
        } else if (gameEvent2.getEndTimeInterval() > 0) {
            // Set before the request so onMatchingAddrLoaded can check that the reply still
            // belongs to this match.
            matchingModel.setMatchId(gameEvent2.getMatchId());
            matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack() {
                @Override
                public void onSuccess(MatchingAddrBean bean, String message, int totalCount) {
                    onMatchingAddrLoaded(bean);
                }

                @Override
                public void onFail(int status, String message) {
                    // Failure toasts are suppressed once the delegate is destroyed.
                    if (!isDestroyed()) {
                        ToastUtil.showToastAsync(ErrorCode.PAOPAO_ENROLL_FAIL.getMsg());
                    }
                }
            });
        } else {
            ToastUtil.showToastAsync(activity.getString(R.string.match_is_over));
        }
    }

    private void onMatchingAddrLoaded(MatchingAddrBean bean) {
        // A reply is dropped if the shared model has since switched to another match.
        if (matchingModel.getMatchId() == gameEvent2.getMatchId()) {
            applyMatchingRoom(bean);
        }
    }

    private void applyMatchingRoom(MatchingAddrBean bean) {
        // The matched room replaces the event's room id, and the button becomes a disabled
        // matching label.
        gameEvent2.setRoomId(bean.getRoomId());
        isDestroyed();
        btn2.setText(activity.getString(R.string.enroll_matching));
        btn2.setEnabled(false);
    }
}
