/*
 * Drives an event-detail screen: it takes a GameEvent through applyGameEvent, picks either the
 * selected series schedule or the event itself as the displayed event, and renders title, rules,
 * tickets, action buttons, the schedule strip, prize tiers, participants, reward history and an
 * optional third-party notice bubble. Most rendering funnels through onEnrollClick, which is
 * re-run after schedule taps, countdown ends and enroll success. Selecting a series schedule
 * copies that schedule's fields onto gameEvent2, so later rendering that reads gameEvent2 shows
 * the chosen schedule. A self-reposting main-thread runnable refreshes the enroll label's
 * countdown until release removes it. initViews must run before any event is applied, since
 * rendering dereferences the view fields without null checks.
 */
package tv.telnevia.vs.enroll.delegate;

import android.animation.Animator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.CenterLayoutManager;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.BonusConfBean;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.PrizeHistoryInfo;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.enroll.ScheduleDetailActivity;
import tv.telnevia.vs.enroll.adapter.BaseScheduleAdapter;
import tv.telnevia.vs.enroll.adapter.ScheduleAdapter;
import tv.telnevia.vs.enroll.adapter.ScheduleSeriesAdapter;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.enroll.event.EventActions;
import tv.telnevia.vs.enroll.presenter.EventPresenter;
import tv.telnevia.vs.enroll.view.EnrollPasswordDialog;
import tv.telnevia.vs.game.events.BrawlStarsDataActivity;
import tv.telnevia.vs.game.events.LandlordDataDetailActivity;
import tv.telnevia.vs.game.events.NbaDataDetailActivity;
import tv.telnevia.vs.game.events.PeaceDataDetailActivity;
import tv.telnevia.vs.home.PrimaryEventsActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.view.ExpandableLayout;
import tv.telnevia.vs.team.MatchMemberListActivity;
import tv.telnevia.vs.view.countdownview.CountdownView;

/**
 * Extends the enroll delegate, whose fields (gameEvent2, event, seriesEvent, btn1, btn2, btn3,
 * countdownView, guideMask, enrollPresenter) are shared state here; also handles clicks for the
 * rewards-more, rewards-history-more and participants-more views it registers itself on.
 */
public class EventDetailDelegate extends EventEnrollDelegate implements View.OnClickListener {

    /**
     * The five prize-tier rows filled by openPrizeHistory; index 0 keeps its layout's own crown
     * image while rows 1 to 4 get crowns 2 to 5.
     */
    protected RelativeLayout[] rankingLayouts;
    /**
     * Six avatar slots for the first joined users; slots beyond the list length are made INVISIBLE
     * rather than GONE so the row keeps its spacing.
     */
    protected ImageView[] participantAvatars;
    /**
     * Six avatar slots for the reward history, filled from the image list only for series events.
     */
    private ImageView[] userHeaderImages;
    protected View scheduleInfoLayout;
    protected View gameResultLayout;
    protected View rewardsHistoryLayout;
    protected View participantsInfoLayout;
    protected View allRewardsLayout;
    protected View allRewardsScoreLayout;
    /**
     * Third-party notice bubble; it is wired once in onEnrollAction and hidden while the password
     * dialog is open.
     */
    protected View bubbleLayout;
    protected ExpandableLayout expandableLayout;
    protected TextView eventNoticeText;
    protected ImageView eventNoticeIcon;
    LottieAnimationView scheduleGuideAnimation;

    private View rewardsMoreLayout;
    private View rewardsHistoryMoreLayout;
    private TextView titleText;
    protected TextView ticketsText;
    protected TextView userNumberText;
    protected TextView rulesText;
    protected TextView scheduleTipsText;
    protected TextView allScheduleText;
    protected TextView resultAllText;
    protected TextView participantsText;
    protected TextView participantsCountText;
    protected TextView rewardTipsText;
    protected RecyclerView scheduleList;
    protected BaseScheduleAdapter scheduleAdapter;
    /**
     * Three rows for the room ranking, matched one to one with the three rank icons in
     * updateRoomRank.
     */
    private ConstraintLayout[] userRankingLayouts;
    /**
     * Re-enters refreshEnrollCountdown; formatCountdown reposts it on the main thread, and
     * startChat and release remove pending posts so only one chain runs at a time.
     */
    protected Runnable refreshRunnable = this::refreshEnrollCountdown;

    /**
     * Index of the chosen schedule in the strip; -1 means none has been chosen yet, which lets
     * selectDefaultSchedule pick one.
     */
    private int selectedPosition = -1;

    public EventDetailDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
    }

    /**
     * Runs on each repost of refreshRunnable; it stops silently once the delegate is destroyed,
     * and otherwise redraws the enroll label for the series schedule when the match type is 3 or
     * for gameEvent2 otherwise, which in turn may schedule the next tick.
     */
    private void refreshEnrollCountdown() {
        if (isDestroyed()) return;
        EventBean event = getMatchType() == 3 ? seriesEvent : gameEvent2;
        if (null != event) {
            updateEnrollButton(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        reportAccessDuration();
    }

    @Override
    public void release() {
        // The cached password is dropped only for rooms that need one, so a later visit prompts
        // again.
        super.release();
        if (gameEvent2 != null && gameEvent2.getThirdNeedPwd() > 0) {
            SpUtils.remove("key_enroll_pwd" + gameEvent2.getRoomId());
        }
        if (enrollPresenter != null) {
            enrollPresenter.detach();
        }

        if (eventsModel != null) {
            eventsModel = null;
        }
        if (bindBean != null) {
            bindBean = null;
        }
        // Removing the callbacks before nulling the field stops a queued tick from firing into a
        // released delegate.
        if (refreshRunnable != null) {
            App.removeMainCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
    }

    @Override
    public void applyGameEvent(GameEvent gameEvent) {
        if (gameEvent2 != null) {
            copyGameEventInfo(gameEvent2, gameEvent);
        }
        gameEvent2 = this.gameEvent = gameEvent;
        // Enroll info is fetched only once per binding: skipped when bindBean already exists or
        // the user is not logged in.
        if (enrollPresenter != null && null == bindBean && UserSession.isLogin()) {
            enrollPresenter.loadEnrollInfo(gameEvent2.getGameId(), gameEvent2.getServerId());
        }
        // The adapter is rebuilt first so the default schedule selection below can mark its item
        // on the new adapter.
        rebindSchedules();
        // For series matches the default schedule must be applied before onEnrollClick, because
        // onEnrollClick reads seriesEvent as the displayed event.
        if (getMatchType() == 3) {
            selectDefaultSchedule();
        }
        onEnrollClick();
        showGuideOnce();
    }

    @Override
    public void onQuitSuccess() {
        EventActions.verifyRoomMode(gameEvent2, false);
        super.onQuitSuccess();
    }

    @Override
    public void onEnrollClick() {
        if (gameEvent2 == null || isDestroyed())
            return;

        // Match type 3 shows the selected series schedule; without one (seriesEvent null) nothing
        // is drawn.
        event = getMatchType() == 3 ? seriesEvent : gameEvent2;
        if (event == null)
            return;

        titleText.setText(event.getRoomName());
        rulesText.setText(gameEvent2.getRules());
        ticketsText.setText(buildTicketText(event));

        // Status 3 shows the enrolled or over state with rankings, status 4 shows the cancelled
        // state, and every other status shows either the reserve button or the enroll and start
        // countdown.
        switch (gameEvent2.getStatus()) {
            case 3:
                showEnrolledState(event);
                break;
            case 4:
                showCancelDialog();
                break;
            default:
                gameResultLayout.setVisibility(View.GONE);
                chatButton.setVisibility(View.VISIBLE);
                if (gameEvent2.canReserve()) {
                    openChat();
                } else {
                    startChat(event);
                }
                break;
        }
        openPrizeHistory();
        enrollWithAuth();
        updateRewardHistory();
        showEnrollClosedTips();
        onEnrollAction();
    }

    @Override
    public void onStatusChanged() {
        if (!isDestroyed()) {
            if (event != null) {
                EventActions.readRoomMode(gameEvent2);
                int roomId = event.getRoomId();
                EnrollApi.enrollRoom(getRoomMode(), roomId);
                gameEvent2.getSource();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (!isDestroyed()) {
            if (event != null) {
                EventActions.readRoomMode(gameEvent2);
                int roomId = event.getRoomId();
                EnrollApi.enrollRoomWithCode(getRoomMode(), roomId, "", message);
                gameEvent2.getSource();
            }
        }
    }

    @Override
    public void showReserveSuccess() {
    }

    @Override
    protected void initPresenter() {
        enrollPresenter = new EventPresenter<>(this, eventsModel);
    }

    @Override
    protected void onJoinWithPassword() {
        String pwd = SpUtils.getString("key_enroll_pwd" + gameEvent2.getRoomId(), "");
        if (TextUtils.isEmpty(pwd)) {
            new EnrollPasswordDialog(getContext(), event, new EnrollPasswordDialog.EnrollPasswordCallback() {
                @Override
                public void onPasswordSet(String pwd) {
                    SpUtils.putString("key_enroll_pwd" + gameEvent2.getRoomId(), pwd);
                    showMessage(pwd);
                    if (!TextUtils.isEmpty(event.getThirdLink())) {
                        bubbleLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnrolled() {
                    if (!TextUtils.isEmpty(event.getThirdLink())) {
                        bubbleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }).show();
            // The bubble is hidden while the dialog is up and shown again by either callback when
            // the event has a third-party link.
            if (bubbleLayout != null && bubbleLayout.getVisibility() == View.VISIBLE) {
                bubbleLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            showMessage(pwd);
        }
    }

    @Override
    protected void updateEnrollButton(EventBean event) {
        String countdown = formatCountdown(event.getEnrollEndInterval());
        SpannableString enroll = new SpannableString(activity.getString(R.string.enroll)
                .concat(countdown));
        if(!TextUtils.isEmpty(countdown))
        {
            enroll.setSpan(new AbsoluteSizeSpan(12, true), 4,
                    countdown.length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        btn2.setText(enroll);
    }

    @Override
    protected String buildTicketText(EventBean event) {
        String tickets;
        if (event.getTicketTypeConf() != null && event.getTicketTypeConf().size() > 0) {
            TicketTypeBean ticketBean = event.getTicketTypeConf().get(0);
            if (ticketBean.getTicketCount() > 0) {
                tickets = activity.getString(R.string.enroll_tickets,
                        ticketBean.getTicketCount(), ticketBean.getTicketName());
            } else {
                tickets = activity.getString(R.string.enroll_free1);
            }
        } else {
            tickets = activity.getString(R.string.enroll_free1);
        }
        return tickets;
    }

    /**
     * State for status 3: rankings are drawn, only btn2 remains, and it opens the ranking list for
     * an enrolled user, except in room mode 3 where the user must also be in (isIn 1); otherwise
     * it is disabled as over.
     */
    protected void showEnrolledState(EventBean event) {
        updateRoomRank(event);
        btn2.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);

        if (event.getIsEnrolled() == 1) {
            if (event.getRoomMode() == 3) {
                if (event.getIsIn() == 1) {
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
     * State for status 4: results hidden, only a disabled cancelled button.
     */
    protected void showCancelDialog() {
        gameResultLayout.setVisibility(View.GONE);

        btn2.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        btn2.setText(activity.getString(R.string.cancelled));
        btn2.setEnabled(false);
    }

    /**
     * Button and countdown state before and during play; any pending label refresh is cancelled
     * first, and updateEnrollButton may start a new one.
     */
    protected void startChat(EventBean event) {
        long startInterval = event.getStartInterval();
        if (refreshRunnable != null) {
            App.removeMainCallbacks(refreshRunnable);
        }
        // A positive start interval means the match has not started; zero or less falls to the
        // in-play state with no countdown started.
        if (startInterval > 0) {
            if (event.getIsEnrolled() == 1) {
                btn1.setVisibility(View.VISIBLE);
                if (gameEvent2.getSource() == 1 && btn3 != null) {
                    btn3.setVisibility(View.GONE);
                }

                btn2.setText(activity.getString(R.string.entry_game));
                // Enrolled users wait: while enrollment is still open entry is disabled and btn1
                // enabled, with the countdown to enroll end; after enroll end entry is enabled and
                // the countdown runs to the start.
                if (!event.enrollTimeOut()) {
                    btn2.setEnabled(false);
                    btn1.setEnabled(true);
                    countdownView.start(gameEvent2.getEnrollEndInterval());
                } else {
                    btn2.setEnabled(true);
                    btn1.setEnabled(false);
                    countdownView.start(gameEvent2.getStartInterval());
                }
            } else {
                // A full room disables enrollment before the time checks are consulted, so a full
                // room never shows the countdown label.
                if (event.isEnrolledFull()) {
                    btn2.setEnabled(false);
                    btn2.setText(R.string.full);
                } else if (!event.enrollTimeOut()) {
                    btn2.setEnabled(true);
                    updateEnrollButton(event);
                    countdownView.start(gameEvent2.getEnrollEndInterval());
                } else {
                    btn2.setText(activity.getString(R.string.event_in_play));
                    btn2.setEnabled(false);
                    countdownView.start(gameEvent2.getStartInterval());
                }

                if (gameEvent2.getSource() == 1 && btn3 != null) {
                    btn3.setVisibility(View.VISIBLE);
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
     * Reserve state: btn1 is hidden and btn2 takes the full width by zeroing btn1's margins, and
     * the countdown runs on the reserve interval.
     */
    protected void openChat() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1.setVisibility(View.GONE);
        btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        layoutParams.setMargins(0, 0, 0, 0);

        if (gameEvent2.getUserReserve() == 1) {
            btn2.setText(activity.getString(R.string.reserved));
            btn2.setEnabled(false);
            if (gameEvent2.getSource() == 1 && btn3 != null) {
                btn3.setVisibility(View.GONE);
            }
        } else {
            btn2.setText(activity.getString(R.string.reserve));
            // enrollTime is compared in seconds against the current time, so reservation is
            // disabled once enrollment has opened; for example enrollTime 100 seconds ahead leaves
            // the button enabled.
            if (gameEvent2.getEnrollTime() - System.currentTimeMillis() / 1000 <= 0) {
                btn2.setEnabled(false);
            } else {
                btn2.setEnabled(true);
            }
            if (gameEvent2.getSource() == 1 && btn3 != null) {
                btn3.setVisibility(View.VISIBLE);
            }
        }
        countdownView.start(gameEvent2.getReserveTimeInterval());
    }

    protected void refreshMatchData() {
        enrollPresenter.loadData(gameEvent2.getMatchId());
    }

    @Override
    protected void onCancelButtonClick() {
        // Ignores the click until an event has been applied.
        if (gameEvent2 == null) return;
        super.onCancelButtonClick();
        gameEvent2.getSource();
    }

    @Override
    protected void onRefresh() {
        if (isDestroyed()) return;
        if (event != null) {
            if (!UserSession.isLogin()) {
                UserSession.oneKeyLogin(activity);
                return;
            }
            if (gameEvent2.getStatus() == 3) {
                openDataDetail();
            } else {
                handleEnrollClick();
            }
        }
    }

    @Override
    protected void initViews() {
        // The detail content lives in a ViewStub; when the stub is not found the method returns
        // before setting any field here, leaving every view field null.
        ViewStub viewStub = activity.findViewById(R.id.view_events_detail);
        if (viewStub == null) return;
        viewStub.inflate();

        super.initViews();

        titleText = activity.findViewById(R.id.txt_events_title);
        ticketsText = activity.findViewById(R.id.txt_enroll_tickets);
        userNumberText = activity.findViewById(R.id.txt_user_number);
        scheduleTipsText = activity.findViewById(R.id.txt_schedule_tips);
        allScheduleText = activity.findViewById(R.id.txt_all_schedule);
        allScheduleText.setOnClickListener(this::onAllScheduleClick);
        rulesText = activity.findViewById(R.id.txt_rule);
        resultAllText = activity.findViewById(R.id.txt_result_all);
        resultAllText.setOnClickListener(this::onResultClick);
        scheduleInfoLayout = activity.findViewById(R.id.lyt_schedule_info);
        participantsText = activity.findViewById(R.id.txt_participants);
        rewardTipsText = activity.findViewById(R.id.txt_reward_tips1);
        rewardsHistoryLayout = activity.findViewById(R.id.lyt_rewards_history);
        scheduleList = activity.findViewById(R.id.list_schedule);
        participantsInfoLayout = activity.findViewById(R.id.lyt_participants_info);
        countdownView = activity.findViewById(R.id.txt_start_time);
        rewardsHistoryMoreLayout = activity.findViewById(R.id.lyt_rewards_history_more);
        rewardsHistoryMoreLayout.setOnClickListener(this);
        scheduleGuideAnimation = activity.findViewById(R.id.img_schedule_guide);
        // The adapter type follows the match type; applyGameEvent replaces it again through
        // rebindSchedules.
        if (getMatchType() == 3) {
            scheduleAdapter = new ScheduleSeriesAdapter();
        } else {
            scheduleAdapter = new ScheduleAdapter();
        }
        scheduleList.setAdapter(scheduleAdapter);
        CenterLayoutManager layoutManager = new CenterLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        scheduleList.setLayoutManager(layoutManager);
        // This listener is replaced by onScheduleSelected as soon as rebindSchedules runs.
        scheduleAdapter.setOnItemClickListener((adapter, view, position) ->
                onScheduleItemClick(layoutManager, adapter, view, position));

        // The array sizes must match the view ids below, because later loops run over the array
        // lengths and dereference every slot.
        rankingLayouts = new RelativeLayout[5];
        rankingLayouts[0] = activity.findViewById(R.id.lyt_ranking_1);
        rankingLayouts[1] = activity.findViewById(R.id.lyt_ranking_2);
        rankingLayouts[2] = activity.findViewById(R.id.lyt_ranking_3);
        rankingLayouts[3] = activity.findViewById(R.id.lyt_ranking_4);
        rankingLayouts[4] = activity.findViewById(R.id.lyt_ranking_5);

        rewardsMoreLayout = activity.findViewById(R.id.lyt_rewards_more);
        rewardsMoreLayout.setOnClickListener(this);

        // user rank layouts
        gameResultLayout = activity.findViewById(R.id.lyt_game_result);
        userRankingLayouts = new ConstraintLayout[3];
        userRankingLayouts[0] = activity.findViewById(R.id.user_ranking_1);
        userRankingLayouts[1] = activity.findViewById(R.id.user_ranking_2);
        userRankingLayouts[2] = activity.findViewById(R.id.user_ranking_3);

        participantsCountText = activity.findViewById(R.id.tv_participants);
        View participantsMore = activity.findViewById(R.id.lyt_participants_more);
        participantsMore.setOnClickListener(this);
        participantAvatars = new ImageView[6];
        participantAvatars[0] = activity.findViewById(R.id.user_1);
        participantAvatars[1] = activity.findViewById(R.id.user_2);
        participantAvatars[2] = activity.findViewById(R.id.user_3);
        participantAvatars[3] = activity.findViewById(R.id.user_4);
        participantAvatars[4] = activity.findViewById(R.id.user_5);
        participantAvatars[5] = activity.findViewById(R.id.user_6);
        userHeaderImages = new ImageView[6];
        userHeaderImages[0] = activity.findViewById(R.id.user_header_1);
        userHeaderImages[1] = activity.findViewById(R.id.user_header_2);
        userHeaderImages[2] = activity.findViewById(R.id.user_header_3);
        userHeaderImages[3] = activity.findViewById(R.id.user_header_4);
        userHeaderImages[4] = activity.findViewById(R.id.user_header_5);
        userHeaderImages[5] = activity.findViewById(R.id.user_header_6);

        // When the countdown finishes the whole screen state is recomputed via onEnrollSuccess.
        if (countdownView != null) {
            countdownView.setOnCountdownEndListener(this::onCountdownEnd);
        }

        allRewardsLayout = activity.findViewById(R.id.lyt_all_rewards);
        allRewardsScoreLayout = activity.findViewById(R.id.lyt_all_rewards_score);
        bubbleLayout = activity.findViewById(R.id.lyt_bubble);
    }

    private void onAllScheduleClick(View view) {
        ScheduleDetailActivity.start(activity, gameEvent2);
    }

    private void onResultClick(View view) {
        openRankPage();
    }

    /**
     * Marks the tapped schedule, centres it in the strip when it is past the first two items, then
     * applies it.
     */
    private void onScheduleItemClick(CenterLayoutManager manager, BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        scheduleAdapter.setScheduleType(selectedPosition);
        if (position > 1) {
            manager.scrollToCenter(scheduleList, position);
        }
        selectSchedule(position);
    }

    private void onCountdownEnd(CountdownView view) {
        onEnrollSuccess();
    }

    protected void reportAccessDuration() {
        // createTime of zero or less means no start time was recorded, so nothing is logged; the
        // duration is in milliseconds.
        if (createTime > 0) {
            long duration = System.currentTimeMillis() - createTime;
            EventActions.logEventAccess(gameEvent2, duration, false);
        }
    }

    protected void showEnrollClosedTips() {
        // The full notice appears only when the enroll count exactly equals the maximum.
        participantsText.setText(activity.getResources().getString(R.string.participants));
        if (event.getEnrollMax() == event.getEnrollCount()) {
            participantsCountText.setText(getContext().getString(R.string.already_full));
        } else {
            participantsCountText.setText("");
        }

        // Up to six avatars are shown from the joined-user preview; an empty or missing list hides
        // the whole participants section.
        List<TeamRankBean> list = gameEvent2.getUserJoinedPeek();
        if (!ListUtils.isEmpty(list)) {
            participantsInfoLayout.setVisibility(View.VISIBLE);
            int length = participantAvatars.length;
            int size = list.size();
            for (int i = 0; i < length; i++) {
                if (i < size) {
                    TeamRankBean bean = list.get(i);
                    participantAvatars[i].setVisibility(View.VISIBLE);
                    ImageLoader2.load(activity, bean.getPhoto_url(), participantAvatars[i]);
                } else {
                    participantAvatars[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            participantsInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Re-running onEnrollClick redraws every section from the current event data.
     */
    protected void onEnrollSuccess() {
        onEnrollClick();
    }

    protected void openWithdraw() {
        // Opens the member list with the match id and room id passed as strings.
        if (event != null) {
            MatchMemberListActivity.start( "" + gameEvent2.getMatchId(),
                    "" + gameEvent2.getRoomId());
        }
    }

    private void onEnrollAction() {
        // Only third-party events (isThird 1) keep the bubble; others hide it.
        if (event != null && event.getIsThird() == 1) {
            // A blank slogan is replaced with the default text on the event itself, so later reads
            // see the default.
            if (TextUtils.isEmpty(event.getThirdSlogan())) {
                event.setThirdSlogan(getContext().getString(R.string.default_third_slogan));
            }
            if (bubbleLayout != null && !TextUtils.isEmpty(event.getThirdLink())) {
                // Wiring happens only when the bubble is GONE, so repeated redraws do not reload
                // the icon or re-register listeners; if the bubble was already shown, the slogan
                // text is not refreshed.
                if (bubbleLayout.getVisibility() == View.GONE) {
                    bubbleLayout.setVisibility(View.VISIBLE);
                    eventNoticeIcon = bubbleLayout.findViewById(R.id.iv_event_notice);
                    expandableLayout = bubbleLayout.findViewById(R.id.expandable_layout);
                    eventNoticeText = bubbleLayout.findViewById(R.id.tv_event_notice);
                    bubbleLayout.setOnClickListener(this::onBubbleClick);
                    eventNoticeIcon.setOnClickListener(this::onNoticeIconClick);
                    ImageLoader2.loadWithPlaceholder(getContext(), event.getMatchIcon(),
                            R.drawable.ic_avatar, R.drawable.ic_avatar, eventNoticeIcon);
                    eventNoticeText.setText(event.getThirdSlogan());
                    NestedScrollView scrollView = activity.findViewById(R.id.lyt_scrollview);
                    // Any scroll of the page collapses the expanded notice.
                    scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
                }
            }
        } else {
            if (bubbleLayout != null) {
                bubbleLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onBubbleClick(View view) {
        if (!TextUtils.isEmpty(event.getThirdLink())) {
            BrowserActivity.openUrl(getContext(), event.getThirdLink());
        }
    }

    private void onNoticeIconClick(View view) {
        // First tap expands the notice; a tap while expanded opens the third-party link if there
        // is one.
        if (!expandableLayout.isExpanded()) {
            expandableLayout.expand();
        } else if (!TextUtils.isEmpty(event.getThirdLink())) {
            BrowserActivity.openUrl(getContext(), event.getThirdLink());
        }
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (expandableLayout.isExpanded()) {
            expandableLayout.collapse();
        }
    }

    @Override
    public void onClick(View view) {
        // Unhandled ids fall through to the base class handler.
        switch (view.getId()) {
            case R.id.btn3:
                openRewardsList();
                break;
            case R.id.lyt_participants_more:
                openWithdraw();
                break;
            case R.id.guide_mask:
                dismissGuide();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void openRewardsList() {
        // Opens the primary events list for this event's category, built from its cid and
        // collection name, with 2 as the second argument.
        if (gameEvent2 != null) {
            EventsCategoryEntity categoryBean = new EventsCategoryEntity();
            categoryBean.setCid(gameEvent2.getCid());
            categoryBean.setCollectionName(gameEvent2.getCollectionName());
            PrimaryEventsActivity.start(categoryBean, 2);
        }
    }

    private void rebindSchedules() {
        // Builds a fresh adapter and reapplies the remembered selection, so a new event keeps the
        // user's chosen schedule index.
        if (getMatchType() == 3) {
            scheduleAdapter = new ScheduleSeriesAdapter();
        } else {
            scheduleAdapter = new ScheduleAdapter();
        }
        scheduleList.setAdapter(scheduleAdapter);
        scheduleAdapter.setOnItemClickListener(this::onScheduleSelected);
        if (selectedPosition > -1) {
            scheduleAdapter.setScheduleType(selectedPosition);
        }
    }

    /**
     * Same steps as onScheduleItemClick, but it reads the layout manager from the list, skipping
     * the scroll if there is none.
     */
    private void onScheduleSelected(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        scheduleAdapter.setScheduleType(selectedPosition);
        if (position > 1) {
            CenterLayoutManager layoutManager = (CenterLayoutManager) scheduleList.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToCenter(scheduleList, position);
            }
        }
        selectSchedule(position);
    }

    private void openDataDetail() {
        // Game id 3, 4 and 5 each open their own data page; every other id opens the default one,
        // always keyed by room id.
        if (event == null) return;
        int gameId = event.getGameId();
        switch (gameId) {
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

    protected void openPrizeHistory() {
        // Nothing is changed when there are no bonuses, so the prize rows keep whatever they last
        // showed.
        if (event == null) return;
        List<BonusConfBean> bonuses = event.getBonusConf();
        if (ListUtils.isEmpty(bonuses)) return;
        // Score-type third-party bonuses show a single entry using the first bonus, with the other
        // two rows and the regular tier section hidden.
        if (event.getIsThird() == 1 && event.getThirdBonusType() == 1) { // score
            if (allRewardsLayout != null) {
                allRewardsLayout.setVisibility(View.GONE);
                rewardsMoreLayout.setVisibility(View.GONE);
            }
            if (allRewardsScoreLayout != null) {
                allRewardsScoreLayout.setVisibility(View.VISIBLE);
                View rankingLayout = allRewardsScoreLayout.findViewById(R.id.lyt_ranking_1);
                ImageView crownIcon = rankingLayout.findViewById(R.id.img_crown);
                // The crown is resized to 36 by 32 dip for the score icon; if the params are null
                // the size is left as is.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) crownIcon.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = DensityUtils.dipToPx(getContext(), 36);
                    layoutParams.height = DensityUtils.dipToPx(getContext(), 32);
                }
                allRewardsScoreLayout.findViewById(R.id.lyt_ranking_2).setVisibility(View.GONE);
                allRewardsScoreLayout.findViewById(R.id.lyt_ranking_3).setVisibility(View.GONE);
                crownIcon.setImageResource(R.drawable.ic_kill);
                ((TextView) rankingLayout.findViewById(R.id.tv_score)).setText(activity.getString(R.string.beat_one));
                TextView rewardText = rankingLayout.findViewById(R.id.txt_reward);
                BonusConfBean rewardBean = bonuses.get(0);
                rewardText.setText(activity.getString(R.string.name_value, rewardBean.getPrize_count(), rewardBean.getPrize_name()));
            }
        } else {
            ((ImageView) rankingLayouts[1].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_2);
            ((ImageView) rankingLayouts[2].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_3);
            ((ImageView) rankingLayouts[3].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_4);
            ((ImageView) rankingLayouts[4].findViewById(R.id.img_crown)).setImageResource(R.drawable.ic_crown_5);
            // Five rows are always walked; rows with no bonus get a placeholder and become
            // INVISIBLE so the layout keeps its shape.
            int size = bonuses.size();
            for (int i = 0; i < 5; i++) {
                TextView rankText = rankingLayouts[i].findViewById(R.id.txt_ranking);
                TextView rewardText = rankingLayouts[i].findViewById(R.id.txt_reward);
                rankText.setVisibility(View.GONE);
                if (i < size) {
                    BonusConfBean rewardBean = bonuses.get(i);
                    rewardText.setText(activity.getString(R.string.name_value,
                            rewardBean.getPrize_count(), rewardBean.getPrize_name()));
                    rankingLayouts[i].setVisibility(View.VISIBLE);
                } else {
                    rewardText.setText("--");
                    rankingLayouts[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected void enrollWithAuth() {
        // Fills the schedule strip: series matches use their real schedules, others get a
        // synthetic list built by buildScheduleList, which is not clickable.
        List<SeriesEventBean> schedules;
        if (getMatchType() == 3) {
            schedules = gameEvent2.getMatchSchedules();
            if (ListUtils.isEmpty(schedules)) return;
            int match0 = 0;
            allScheduleText.setVisibility(View.VISIBLE);
            scheduleAdapter.setEnabled(true);
            int size = schedules.size();
            // match0 becomes the 1-based index of the first schedule with selfStatus 2, or the
            // list size when none has it; for statuses 1, 1, 2, 3 it is 3 of 4.
            for (int i = 0; i < schedules.size(); i++) {
                SeriesEventBean schedule = schedules.get(i);
                if (schedule.getSelfStatus() == 2) {
                    match0 = i + 1;
                    break;
                }
            }
            if (match0 == 0) match0 = schedules.size();
            String tips = MessageFormat.format(
                    "", match0, size);
            scheduleTipsText.setText(tips);
            // Past the fifth item the strip is scrolled to show the item just before the
            // selection.
            if (selectedPosition > 4)
                scheduleList.scrollToPosition(selectedPosition - 1);
        } else {
            scheduleTipsText.setText("");
            allScheduleText.setVisibility(View.GONE);
            schedules = buildScheduleList();
            scheduleAdapter.setEnabled(false);
        }
        scheduleAdapter.setNewData(schedules);
    }

    private void selectSchedule(int position) {
        // Series schedules only; an out-of-range position or a null entry leaves the state
        // unchanged.
        if (gameEvent2 == null || ListUtils.isEmpty(gameEvent2.getMatchSchedules())) return;
        List<SeriesEventBean> schedules = gameEvent2.getMatchSchedules();
        if (schedules.size() > position) {
            SeriesEventBean bean = schedules.get(position);
            if (null != bean) {
                applySeries(bean);
                onEnrollClick();
            }
        }
    }

    /**
     * Sets seriesEvent and copies the schedule's timing, status, reserve, enroll, bonus, ticket
     * and rank fields onto gameEvent2, overwriting its own values.
     */
    private void applySeries(SeriesEventBean bean) {
        if (bean != null) {
            seriesEvent = bean;
            gameEvent2.setStatus(bean.getStatus());
            gameEvent2.setStartTime(bean.getStartTime());
            gameEvent2.setCreateTime(bean.getCreateTime());
            gameEvent2.setEndEnrollTime(bean.getEndEnrollTime());
            gameEvent2.setEnrollTime(bean.getEnrollTime());
            gameEvent2.setUserReserve(bean.getUserReserve());
            gameEvent2.setIsReserve(bean.getIsReserve());
            gameEvent2.setIsEnrolled(bean.getIsEnrolled());
            gameEvent2.setBonusConf(bean.getBonusConf());
            gameEvent2.setTicketTypeConf(bean.getTicketTypeConf());
            gameEvent2.setRoomRank(bean.getRoomRank());
        }
    }

    /**
     * Keeps a valid remembered selection; otherwise picks the first schedule with selfStatus 2, or
     * the last one when none has it, and leaves selectedPosition on the pick.
     */
    private void selectDefaultSchedule() {
        List<SeriesEventBean> schedules = gameEvent2.getMatchSchedules();
        if (ListUtils.isEmpty(schedules)) return;
        int size = schedules.size();
        seriesEvent = null;
        if (selectedPosition > -1 && selectedPosition < size) {
            seriesEvent = schedules.get(selectedPosition);
        } else {
            for (int i = 0; i < size; i++) {
                SeriesEventBean bean = schedules.get(i);
                selectedPosition = i;
                if (bean != null && bean.getSelfStatus() == 2) {
                    seriesEvent = bean;
                    break;
                }
                // Only this fallback marks the item on the adapter; the other two paths leave that
                // to the caller.
                if (i == size - 1) {
                    scheduleAdapter.setScheduleType(selectedPosition);
                    seriesEvent = bean;
                }
            }
        }
        if (seriesEvent != null) {
            applySeries(seriesEvent);
        }
    }

    /**
     * Shows up to three ranked rows; an empty or missing ranking hides the results section.
     */
    private void updateRoomRank(EventBean event) {
        int length = userRankingLayouts.length;
        // A fetched event holds its ranking as JSON (room_rank); only a parceled copy holds it as beans.
        if (event.getRoomRank() == null && getRoomMode() != 2) {
            event.setRoomRank(new Gson().fromJson(event.getRoom_rank(), new TypeToken<ArrayList<TeamRankBean>>() {
            }.getType()));
        }
        List<TeamRankBean> list = event.getRoomRank();
        if (ListUtils.isEmpty(list)) {
            gameResultLayout.setVisibility(View.GONE);
            return;
        }

        gameResultLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < length; i++) {
            ImageView imgUserRank, imgUserHeader;
            TextView txtMemberName;
            ConstraintLayout constraintLayout;

            constraintLayout = userRankingLayouts[i];
            imgUserHeader = constraintLayout.findViewById(R.id.img_user_header);
            txtMemberName = constraintLayout.findViewById(R.id.txt_member_name);
            imgUserRank = constraintLayout.findViewById(R.id.img_user_rank);

            int[] rankImages = new int[]{R.drawable.icon_prize_history_1, R.drawable.icon_prize_history_2, R.drawable.icon_prize_history_3};
            if (i < list.size()) {
                constraintLayout.setVisibility(View.VISIBLE);
                TeamRankBean rankBean = list.get(i);
                imgUserRank.setImageResource(rankImages[i]);
                // Room mode 1 shows user photo and nick, modes 3 and 4 show team image and name;
                // other modes leave the row's earlier content.
                switch (getRoomMode()) {
                    case 1:
                        ImageLoader2.load(activity, rankBean.getPhoto_url(), imgUserHeader);
                        txtMemberName.setText(rankBean.getNick());
                        break;
                    case 3:
                    case 4:
                        ImageLoader2.load(activity, rankBean.getTeam_img(), imgUserHeader);
                        txtMemberName.setText(rankBean.getTeam_name());
                        break;
                }
            } else {
                constraintLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateRewardHistory() {
        // The heading text switches between users and teams on room mode 1.
        if (gameEvent2.getRoomMode() == 1) {
            rewardTipsText.setText(activity.getResources().getString(R.string.history_users));
        } else {
            rewardTipsText.setText(activity.getResources().getString(R.string.history_teams));
        }

        if (getMatchType() == 3) {
            // Reward history appears only for series matches with a non-empty image list.
            PrizeHistoryInfo prizeHistoryInfo = gameEvent2.getHistoryPrizeList();
            if (prizeHistoryInfo != null) {
                List<String> list = prizeHistoryInfo.getImgList();
                if (ListUtils.isEmpty(list)) {
                    rewardsHistoryLayout.setVisibility(View.GONE);
                } else {
                    int total = prizeHistoryInfo.getUpCount();
                    rewardsHistoryLayout.setVisibility(View.VISIBLE);
                    // The extra count is written only when positive; otherwise the text keeps its
                    // previous value.
                    if (total > 0) {
                        userNumberText.setText("+" + total);
                    }
                    int length = userHeaderImages.length;
                    for (int i = 0; i < length; i++) {
                        if (i < list.size()) {
                            userHeaderImages[i].setVisibility(View.VISIBLE);
                            ImageLoader2.load(activity, list.get(i), userHeaderImages[i]);
                        } else {
                            userHeaderImages[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }

            } else {
                rewardsHistoryLayout.setVisibility(View.GONE);
            }
        } else {
            rewardsHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the interval as milliseconds and returns text for the largest whole unit: days, else
     * hours, else minutes, else seconds; zero or negative returns empty text.
     */
    private String formatCountdown(long surplus) {
        if (surplus > 0) {
            long day = surplus / 1000 / 60 / 60 / 24;
            if (day > 0) {
                return "" + day + "";
            }
            long h = surplus / 1000 / 60 / 60;
            if (h > 0) {
                return "" + h + "";
            }
            // Only intervals under one hour repost the refresh: every 10 s below two minutes,
            // every 60 s up to an hour, and every second under a minute. For example 90,000 ms
            // gives 1 minute and a 10 s repost.
            if (refreshRunnable != null) {
                App.removeMainCallbacks(refreshRunnable);
                long m = surplus / 1000 / 60;
                if (m > 0) {
                    String msg = "" + m + "";
                    if (m < 2) {
                        App.postToMainThreadDelayed(refreshRunnable, 10_000);
                    } else {
                        App.postToMainThreadDelayed(refreshRunnable, 60_000);
                    }
                    return msg;
                } else {
                    String msg = "" + surplus / 1000 + "";
                    App.postToMainThreadDelayed(refreshRunnable, 1000);
                    return msg;
                }
            }
        }

        return "";
    }

    private List<SeriesEventBean> buildScheduleList() {
        // Builds one display stage per timestamp: an optional creation stage when reservable, then
        // enroll open, enroll end, start and a final stage with time 0, giving 4 or 5 entries.
        List<SeriesEventBean> list = new ArrayList<>();
        String[] names;
        List<Long> times = new ArrayList<>();
        int total;
        // The name array is picked by the same reserve flag, so its length must cover the 4 or 5
        // stages indexed below.
        if (gameEvent2.getIsReserve() == 0) {
            names = activity.getResources().getStringArray(R.array.event_schedules);
        } else {
            names = activity.getResources().getStringArray(R.array.event_schedules1);
        }
        if (gameEvent2.getIsReserve() == 1) {
            times.add(gameEvent2.getCreateTime());
        }

        times.add(gameEvent2.getEnrollTime());
        times.add(gameEvent2.getEndEnrollTime());
        times.add(gameEvent2.getStartTime());
        times.add(0L);
        total = times.size();

        Integer[] status;
        // Each array holds one selfStatus per stage in order: 1 for finished stages, 2 for the
        // current one and 3 for later ones; statuses 3 and 4 mark every stage 1.
        switch (gameEvent2.getStatus()) {
            case 3:
            case 4:
                if (gameEvent2.getIsReserve() == 1) {
                    status = new Integer[]{1, 1, 1, 1, 1};
                } else {
                    status = new Integer[]{1, 1, 1, 1};
                }
                break;
            default:
                long startInterval = gameEvent2.getStartInterval();
                if (gameEvent2.getIsReserve() == 1) {
                    if (startInterval <= 0) {
                        status = new Integer[]{1, 1, 1, 2, 3};
                    } else if (gameEvent2.getReserveTimeInterval() <= 0) {
                        if (gameEvent2.enrollTimeOut()) {
                            status = new Integer[]{1, 1, 2, 3, 3};
                        } else {
                            status = new Integer[]{1, 2, 3, 3, 3};
                        }
                    } else {
                        status = new Integer[]{2, 3, 3, 3, 3};
                    }
                } else {
                    // Without reservation: started gives 1, 1, 2, 3; enrollment closed but not
                    // started gives 1, 2, 3, 3; still enrolling gives 2, 3, 3, 3.
                    if (startInterval <= 0) {
                        status = new Integer[]{1, 1, 2, 3};
                    } else if (gameEvent2.enrollTimeOut()) {
                        status = new Integer[]{1, 2, 3, 3};
                    } else {
                        status = new Integer[]{2, 3, 3, 3};
                    }
                }
                break;
        }
        List<Integer> statusList = Arrays.asList(status);

        // Every entry is flagged single and carries the stage name in its prize field and the
        // stage timestamp in its start time.
        for (int i = 0; i < total; i++) {
            SeriesEventBean schedule = new SeriesEventBean();
            schedule.setMatchId(gameEvent2.getMatchId());
            schedule.setGameId(gameEvent2.getGameId());
            schedule.setPrize(names[i]);
            schedule.setStartTime(times.get(i));
            schedule.setSelfStatus(statusList.get(i));
            schedule.setSingle(1);
            list.add(schedule);
        }

        return list;
    }

    private void showGuideOnce() {
        // The preference flag is written before the guide shows, so it plays at most once while
        // that preference is kept.
        if (gameEvent2.getMatchType() == 3 &&
                SpUtils.getInt("guide_schedule", 0) == 0) {
            SpUtils.putInt("guide_schedule", 1);
            guideMask.setVisibility(View.VISIBLE);
            // The asset folder is set only on the first run, so the animation is not reloaded on
            // the same view.
            if (scheduleGuideAnimation.getImageAssetsFolder() == null) {
                scheduleGuideAnimation.setImageAssetsFolder("schedule");
                scheduleGuideAnimation.setAnimation("schedule.json");
                scheduleGuideAnimation.playAnimation();
                scheduleGuideAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        hideGuide();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }
    }

    private void hideGuide() {
        // The same fade drives both views over 2000 ms; with fill-after off they would snap back
        // to full opacity, so both are set GONE when it ends.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(2000);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                guideMask.setVisibility(View.GONE);
                scheduleGuideAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        guideMask.startAnimation(animation);
        scheduleGuideAnimation.startAnimation(animation);
    }

    private void dismissGuide() {
        // Clearing the listener stops further taps from starting another fade while this one runs.
        guideMask.setOnClickListener(null);
        if (scheduleGuideAnimation != null) {
            if (scheduleGuideAnimation.isAnimating()) {
                scheduleGuideAnimation.pauseAnimation();
            }
        }
        hideGuide();
    }
}
