/*
 * Drives an event enroll screen: it holds the latest GameEvent, an optional series event and the
 * user's game-account binding, wires the bottom buttons and chat to click handling, and reacts to
 * event-bus messages about binding, certification, login, reservation and enrollment. An enroll
 * attempt goes through handleEnrollClick (reservation window, enroll deadline, payment-account
 * count, binding), then enrollWithAuth (face verification or phone check), then enrollByFlow,
 * which picks a password join, a join-team reminder or onStatusChanged. The hooks onRefresh,
 * onEnrollClick, onReserveClick, onStatusChanged and onJoinWithPassword have empty bodies here,
 * and the flow calls them at its decision points. The constructor builds the presenter before
 * looking up views, and most click paths expect applyGameEvent to have set gameEvent2 first.
 */
package tv.telnevia.vs.enroll.delegate;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.enroll.EventEnrollSuccessActivity;
import tv.telnevia.vs.enroll.PrizeHistoryActivity;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.data.GameScheme;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.enroll.event.EventActions;
import tv.telnevia.vs.enroll.presenter.EventPresenter;
import tv.telnevia.vs.enroll.view.BindingCheckDialog;
import tv.telnevia.vs.enroll.view.BindingPhoneDialog;
import tv.telnevia.vs.enroll.view.BindingRemindDialog;
import tv.telnevia.vs.enroll.view.BindingTipsDialog;
import tv.telnevia.vs.enroll.view.CalendarRemindDialog;
import tv.telnevia.vs.enroll.view.OptionsWithCheckBoxDialog;
import tv.telnevia.vs.enroll.view.ReserveSuccessDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.WithdrawHomeActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.team.FourModeRankActivity;
import tv.telnevia.vs.team.SingleModeRankActivity;
import tv.telnevia.vs.team.TeamGamePrizeActivity;
import tv.telnevia.vs.team.TeamModeRankActivity;
import tv.telnevia.vs.team.TeamRecommendActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.CalendarUtils;
import tv.telnevia.vs.view.countdownview.CountdownView;

public class EventEnrollDelegate extends BaseEnrollDelegate implements View.OnClickListener {
    /**
     * The event the buttons act on; enterRoom fills it from seriesEvent, or else from gameEvent2,
     * when it is still null.
     */
    protected EventBean event;
    /**
     * Latest event passed to applyGameEvent; many click and bus paths read it without a null
     * check.
     */
    protected GameEvent gameEvent2;
    /**
     * Kept so onResume can reload binding info while it is showing and showBinding can push new
     * data into it.
     */
    BindingRemindDialog remindDialog;
    BindingCheckDialog checkDialog;
    protected SeriesEventBean seriesEvent;
    /**
     * Null until showBinding delivers a result; applyGameEvent requests enroll info only while it
     * is still null.
     */
    protected BindBean bindBean = null;
    protected EventPresenter enrollPresenter;
    protected EventsModel eventsModel;
    protected TextView rightTitle, btn1, btn2, btn3, chatButton;
    protected View guideMask;
    protected List<BindInfo> bindInfos = null;
    private LottieAnimationView successAnimation;
    private BindBean pendingBind;
    protected CountdownView countdownView;
    protected boolean pendingFlag = false;
    /**
     * Set by the no-account bus message; while true, isBindValid passes without looking at the
     * binding.
     */
    protected boolean matchEnded = false;
    protected long createTime = System.currentTimeMillis();

    /**
     * initPresenter runs first and uses eventsModel, so the field is assigned before it; initViews
     * then looks up views on the activity.
     */
    public EventEnrollDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity);
        this.eventsModel = eventsModel;
        initPresenter();
        initViews();
    }

    @Override
    public void showGameEvent(GameEvent gameEvent) {
        applyGameEvent(gameEvent);
    }

    /**
     * The previous event's source, cid and collection name are copied onto the incoming object
     * before it replaces gameEvent2, so a refreshed event keeps them. Binding info is requested
     * only when logged in and not yet loaded.
     */
    @Override
    public void applyGameEvent(GameEvent gameEvent) {
        if (gameEvent2 != null) {
            copyGameEventInfo(gameEvent2, gameEvent);
        }
        gameEvent2 = this.gameEvent = gameEvent;

        if (enrollPresenter != null && bindBean == null && UserSession.isLogin()) {
            enrollPresenter.loadEnrollInfo(gameEvent2.getGameId(), gameEvent2.getServerId());
        }
    }


    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(int code, String msg) {
    }

    @Override
    public void showLoadError(int code, String msg) {

    }

    /**
     * The toast is skipped once the activity is finishing.
     */
    @Override
    public void showQuitError(int code, String msg) {
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.showToastAsync(msg);
        }
    }

    /**
     * On a successful quit, shows a toast, deletes the calendar reminder for this event when one
     * is known, and closes the screen.
     */
    @Override
    public void onQuitSuccess() {

        if (activity != null && !activity.isFinishing()) {
            String formatString = activity.getString(R.string.quit_game_success);
            ToastUtil.showToastAsync(formatString);
            if (null != event) {
                // The calendar title is rebuilt from the start date, time and game name, in the
                // order CalendarRemindDialog gives them. Only entries titled exactly this way are
                // deleted. Start time is in seconds and is multiplied as long to get milliseconds.
                String startTime = activity.getString(R.string.calendar_title,
                        DateUtils.formatChineseMonthDay(event.getStartTime() * 1000L),
                        DateUtils.formatHourMinute(event.getStartTime() * 1000L), event.getGameName());
                CalendarUtils.deleteEventsByTitle((AppCompatActivity) activity, startTime);
            }
            activity.finish();
        }
    }

    /**
     * Messages are ignored while the delegate is not attached. Several cases cast the payload to
     * int, so those messages must carry an Integer id, and they act only when it matches this
     * event's match or room id.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        if (!attached) {
            return;
        }
        int type = msg.getType();
        switch (type) {
            // Both a finished and a cancelled phone binding resume the flow at enrollByFlow.
            case EventBusKey.EVENTBUS_CANCEL_BINDING_PHONE:
            case EventBusKey.EVENTBUS_BINDING_PHONE_SUCCESS:
                enrollByFlow();
                break;
            case EventBusKey.EVENTBUS_CERTIFICATION_COMPLETED:
                if (event == null || (int) msg.getData() != event.getMatchId()) {
                    return;
                }
                enrollByFlow();
                break;
            // Relies on gameEvent2 being set to reload match data after login.
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                enrollPresenter.loadData(gameEvent2.getMatchId());
                break;
            case EventBusKey.EVENTBUS_CONTINUE_ENROLL:
                onRefresh();
                break;
            case EventBusKey.EVENTBUS_START_GAME:
                int roomId = (int) msg.getData();
                if (event != null && event.getRoomId() == roomId) {
                    enterRoom();
                }
                break;
            // Marks the event reserved locally before calling the reserve hook, so the hook sees
            // the new state, then shows the reserve result.
            case EventBusKey.EVENTBUS_GAME_EVENT_RESERVED:
                int matchId1 = (int) msg.getData();
                if (event != null && event.getMatchId() == matchId1) {
                    event.setUserReserve(1);
                    onReserveClick();
                    showReserveSuccess();
                }
                break;
            // Same pattern as reservation: flag enrolled, call the hook, then open the success
            // page.
            case EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED:
                int roomId1 = (int) msg.getData();
                if (event != null && event.getRoomId() == roomId1) {
                    event.setIsEnrolled(1);
                    onEnrollClick();
                    showEnrollSuccess();
                }
                break;
            case EventBusKey.EVENTBUS_GAME_EVENT_ENROLL_FAIL:
                EventActions.inspectRoomMode(gameEvent2);
                break;
            // Sets matchEnded, so the next isBindValid check skips the binding test, then
            // refreshes.
            case EventBusKey.EVENTBUS_ENROLL_WITH_NO_ACCOUNT:
                int reservedMatch = (int) msg.getData();
                if (event == null || reservedMatch != event.getMatchId()) {
                    return;
                }
                matchEnded = true;
                onRefresh();
                break;
        }
    }


    @Override
    public void onStatusChanged() {
    }

    @Override
    public void onEnrollClick() {

    }

    @Override
    public void onReserveClick() {
    }

    /**
     * When the user comes back while the binding reminder is open, binding info is reloaded so
     * showBinding can update the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (enrollPresenter != null && remindDialog != null && remindDialog.isShowing()) {
            enrollPresenter.loadEnrollInfo(gameEvent2.getGameId(), gameEvent2.getServerId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn1:
                onCancelButtonClick();
                break;
            case R.id.btn2:
                // Refresh is throttled: a second tap within 1000 ms is dropped.
                if (!AppUtils.isRapidClick(1000)) {
                    onRefresh();
                }
                break;
            case R.id.txt_chat:
                openChat();
                break;
            case R.id.lyt_rewards_more:
                openTeamPrize();
                break;
            case R.id.lyt_rewards_history_more:
                openPrizeHistory();
                break;
        }
    }

    protected void onRefresh() {
    }

    /**
     * Detaches the presenter, drops held data, pauses the animation and dismisses an open remind
     * dialog before clearing its reference.
     */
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

        if (successAnimation != null)
            successAnimation.pauseAnimation();

        if (remindDialog != null && remindDialog.isShowing()) {
            remindDialog.dismiss();
        }
        remindDialog = null;
    }

    /**
     * Result of a binding lookup; stored, and forwarded to the remind dialog if it is on screen.
     */
    @Override
    public void showBinding(BindBean bindBean) {
        this.bindBean = bindBean;
        this.pendingBind = bindBean;
        if (remindDialog != null && remindDialog.isShowing()) {
            remindDialog.onBindDataChanged(gameEvent2, this.bindBean);
        }
    }

    /**
     * Both times are in seconds. Example: enroll time 1000 and now 900 give diff 100, so with
     * isReserve 1 the result is true; at now 1000 the diff is 0 and it is false.
     */
    public boolean isReserveValid(EventBean eventBean) {
        long current = System.currentTimeMillis() / 1000;
        long diff = eventBean.getEnrollTime() - current;
        return eventBean.getIsReserve() == 1 && diff > 0;
    }

    /**
     * Casts the activity to BaseUIActivity to reach the toolbar's right title, so the host must be
     * one. The guide mask starts hidden; btn3 may be absent from the layout, hence its null check.
     */
    protected void initViews() {
        btn2 = activity.findViewById(R.id.btn2);
        btn1 = activity.findViewById(R.id.btn1);
        btn3 = activity.findViewById(R.id.btn3);
        chatButton = activity.findViewById(R.id.txt_chat);

        BaseUIActivity baseUIActivity = (BaseUIActivity) this.activity;
        rightTitle = baseUIActivity.getToolbar().getRightTitle();
        successAnimation = activity.findViewById(R.id.img_enroll_success);
        guideMask = activity.findViewById(R.id.guide_mask);
        guideMask.setVisibility(View.GONE);

        guideMask.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn1.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        if (btn3 != null) {
            btn3.setOnClickListener(this);
        }
    }

    protected void initPresenter() {
        enrollPresenter = new EventPresenter<>(this, eventsModel);
    }


    /**
     * Asks for the match status of the current event's match id.
     */
    protected void openEventDetail() {
        if (event != null) {
            EnrollApi.requestMatchStatus(event.getMatchId());
            gameEvent2.getSource();
        }
    }

    /**
     * A bound account on the event's own server gets the success animation; any other case shows a
     * dialog instead.
     */
    protected void showReserveSuccess() {

        if (bindBean != null && bindBean.isAccountBind() && bindBean.getServerId() == gameEvent2.getServerId()) {
            playEnrollAnimation();
        } else {
            ReserveSuccessDialog dialog = new ReserveSuccessDialog(getContext());
            dialog.setEvent(gameEvent2);
            dialog.show();
        }
    }

    /**
     * Match type 3 reports the series event, any other type reports gameEvent2; bindBean must be
     * non-null here, and its game id is stamped before it is passed on.
     */
    protected void showEnrollSuccess() {
        if (getMatchType() == 3) {
            bindBean.setGameId(seriesEvent.getGameId());
            EventEnrollSuccessActivity.start(activity, seriesEvent.getMatchId(), bindBean);
        } else {
            bindBean.setGameId(gameEvent2.getGameId());
            EventEnrollSuccessActivity.start(activity, gameEvent2, bindBean);
        }
    }


    /**
     * For reservable events a calendar reminder dialog is shown instead of the animation. The end
     * listener hides the animation view; a new listener is added on each call.
     */
    protected void playEnrollAnimation() {
        if (gameEvent2.getIsReserve() == 1) {
            CalendarRemindDialog remindDialog = new CalendarRemindDialog(getContext());
            remindDialog.setSimpleEvent(event);
            remindDialog.show();
        } else {
            successAnimation.setVisibility(View.VISIBLE);
            successAnimation.setImageAssetsFolder("enroll");
            successAnimation.setAnimation("enroll_success.json");
        }

        successAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                successAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * The button text is the enroll label followed by the ticket text from buildTicketText, e.g.
     * the label then "(Gold x 2)", with the ticket part in a 12dp span.
     */
    protected void updateEnrollButton(EventBean item) {

        String ticketString = buildTicketText(item);

        String enrollText = activity.getString(R.string.enroll);
        String text = enrollText.concat(ticketString);
        SpannableString s = new SpannableString(text);

        // ticket text is drawn smaller, starting right after the enroll label
        int start = 4;
        if (!TextUtils.isEmpty(ticketString)) {
            s.setSpan(new AbsoluteSizeSpan(12, true), start, start + ticketString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        btn2.setText(s);
    }

    /**
     * Each ticket type becomes "name x count", with a newline between entries but not after the
     * last, and the whole list is wrapped in parentheses. Example: A with 1 and B with 3 give "(A
     * x 1\nB x 3)". A null or empty list yields the free-entry text, without parentheses.
     */
    protected String buildTicketText(EventBean item) {
        String enrollText;
        StringBuilder sb = new StringBuilder();
        if (item.getTicketTypeConf() != null && item.getTicketTypeConf().size() > 0) {

            List<TicketTypeBean> listTicketType = item.getTicketTypeConf();
            final int totalCount = listTicketType.size();
            for (int i = 0; i < totalCount; i++) {
                TicketTypeBean bean = listTicketType.get(i);
                enrollText = bean.getTicketName() + " x " + bean.getTicketCount() + (i < (totalCount - 1) ? "\n" : "");
                sb.append(enrollText);
            }
            sb.insert(0, "(").append(")");
        } else {
            enrollText = activity.getString(R.string.enroll_free);
            sb.append(enrollText);
        }

        return sb.toString();
    }

    protected void onCancelButtonClick() {
        showCancelDialog();
    }

    /**
     * Decision order: during the reservation window only the detail request runs; if not enrolled,
     * a closed deadline ends the flow unless match type is 1, then the payment-account and binding
     * checks must both pass before auth; if already enrolled, a positive start interval enters the
     * room, otherwise the screen closes.
     */
    protected void handleEnrollClick() {
        if (gameEvent2 == null || event == null) {
            return;
        }
        if (isReserveValid(gameEvent2)) {
            openEventDetail();
        } else {
            if (event.getIsEnrolled() == 0) {
                if (gameEvent2.getMatchType() != 1 && event.enrollTimeOut()) {
                    showEnrollClosedTips();
                } else {
                    if (checkAccountOvermuch()) {
                        return;
                    }

                    if (isBindValid()) {
                        enrollWithAuth();
                    }

                }
            } else {
                if (event.getStartInterval() > 0) {
                    enterRoom();
                } else {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Returns true when no user is logged in or the user has a phone number; an empty number shows
     * the binding dialog and returns false.
     */
    protected boolean checkPhoneBound() {
        boolean isBind = true;
        MKUser user = UserSession.getUser();
        if (user != null) {
            String phoneNum = user.getPhonenum();
            if (TextUtils.isEmpty(phoneNum)) {
                isBind = false;
                new BindingPhoneDialog(getContext()).show();
            }
        }
        return isBind;
    }

    /**
     * Copies game id, server name and server id from gameEvent2 onto event so the tips dialog
     * shows the current server.
     */
    protected void showBindingTips() {
        if (gameEvent2 == null || event == null) {
            return;
        }
        BindingTipsDialog bindingTipsDialog = new BindingTipsDialog(getContext());
        event.setGameId(gameEvent2.getGameId());
        event.setServerName(gameEvent2.getServerName());
        event.setServerId(gameEvent2.getServerId());
        bindingTipsDialog.setData(event, bindBean);
        bindingTipsDialog.show();
        gameEvent2.getSource();
    }

    /**
     * Uses the stored scheme when present; otherwise it fetches one with auto-enter set, and the
     * fetch calls enterRoom again after saving the scheme on the event. The room-mode check runs
     * on every call that gets past the null guards.
     */
    protected void enterRoom() {
        if (isActivityDestroyed()) {
            return;
        }
        if (event == null) {
            if (seriesEvent != null) {
                event = seriesEvent;
            } else {
                event = gameEvent2;
            }
        }
        if (event == null) {
            return;
        }
        String scheme = event.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            AppUtils.openUrl(getContext(), scheme);
        } else {
            fetchSchemeAndEnter(event, true);
        }
        EventActions.checkRoomMode(gameEvent2, false);
    }

    /**
     * Reservable events and match type 1 reload match data through the presenter; all others go
     * straight to the enroll hook.
     */
    protected void checkEnrollAuth() {

        if (gameEvent2.getIsReserve() == 1 || gameEvent2.getMatchType() == 1) {
            enrollPresenter.loadData(gameEvent2.getMatchId());
        } else {
            onEnrollClick();
        }
    }

    protected void checkFaceVerify() {
        if (event != null) {
            if (!UserSession.getUser().isFaceIdcardVerified()) {
                ToastUtil.showToastAsync(getContext().getString(R.string.identity_verified_tips));
                App.postToMainThreadDelayed(this::onEnrollSuccess, 2000);
            } else {
                enrollByFlow();
            }
        } else {
            ToastUtil.showToastAsync("未获取到人脸识别信息");
        }
    }

    /**
     * Runs after a delay, so it checks the activity is still alive before starting the page.
     */
    private void onEnrollSuccess() {
        if (!BaseCompatActivity.isDestroy(activity)) {
            AuthenticateActivity.start(activity);
        }
    }

    /**
     * Returns true, stopping enrollment, when the user data flags too many payment accounts; it
     * toasts and opens the withdraw page 2500 ms later. Missing user data counts as false.
     */
    protected boolean checkAccountOvermuch() {
        boolean result = false;
        UserData userData = UserSession.getUserData();
        if (userData != null) {
            if (userData.isAccountOvermuch()) {
                ToastUtil.showToastAsync(getContext().getString(R.string.multiple_pay_account_tips));
                App.postToMainThreadDelayed(this::openWithdraw, 2500);
                result = true;
            }
        }
        return result;
    }

    /**
     * Delayed like the verification page, so it also checks the activity first.
     */
    private void openWithdraw() {
        if (!isActivityDestroyed()) {
            WithdrawHomeActivity.start(getContext());
        }
    }

    /**
     * Valid only when an account is bound on the same server as the event, or when matchEnded is
     * set; any failure also opens the binding reminder, so callers only need the boolean.
     */
    protected boolean isBindValid() {
        boolean ret = false;
        if (!matchEnded) {
            if (bindBean != null) {
                if (bindBean.isAccountBind() && bindBean.getServerId() == gameEvent2.getServerId()) {
                    ret = true;
                }
            }
        } else {
            ret = true;
        }

        if (!ret) {
            showBindingRemind();
        }
        return ret;
    }

    /**
     * The preference defaults to true; ticking the checkbox stores false, so the reminder is not
     * shown again. Left continues enrollment through onStatusChanged; right opens team
     * recommendations with an empty bundle.
     */
    protected void showJoinTeamRemind() {
        if (SpUtils.getBoolean("join_team_check_state", true)) {
            OptionsWithCheckBoxDialog multipleOptionsDialog = new OptionsWithCheckBoxDialog(getContext());
            multipleOptionsDialog.configure("", getContext().getString(R.string.enroll_remind_text),
                    getContext().getString(R.string.continue_enroll), false, getContext().getString(R.string.join_team),
                    true, new OptionsWithCheckBoxDialog.OptionsDialogListener() {
                        @Override
                        public void onLeftClick(DialogInterface dialog, boolean isChecked) {
                            onStatusChanged();
                            SpUtils.putBoolean("join_team_check_state", !isChecked);
                        }

                        @Override
                        public void onRightClick(DialogInterface dialog, boolean isChecked) {
                            SpUtils.putBoolean("join_team_check_state", !isChecked);
                            Bundle bundle = new Bundle();
                            TeamRecommendActivity.start(bundle);
                        }
                    });
        } else {
            onStatusChanged();
        }
    }

    /**
     * Falls back to room mode 1 when no event is loaded.
     */
    protected int getRoomMode() {
        int roomMode = 1;
        if (gameEvent2 != null) {
            roomMode = gameEvent2.getRoomMode();
        }
        return roomMode;
    }

    /**
     * Falls back to match type 2 when no event is loaded, so series handling (type 3) needs a
     * loaded event.
     */
    protected int getMatchType() {
        int matchType = 2;
        if (gameEvent2 != null) {
            matchType = gameEvent2.getMatchType();
        }
        return matchType;
    }

    /**
     * Room mode 1 opens the single ranking, 2 the four-player one, 3 and 4 the team one; any other
     * mode opens nothing. The room id goes under "source".
     */
    protected void openRankPage() {
        EventBean param;
        if (getMatchType() == 3) {
            param = seriesEvent;
        } else {
            param = gameEvent2;
        }
        if (param == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("source", param.getRoomId());
        bundle.putParcelableArrayList("extra_params", param.getRoomRank());

        switch (getRoomMode()) {

            case 1:
                SingleModeRankActivity.start(bundle);
                break;
            case 2:
                FourModeRankActivity.start(bundle);
                break;
            case 3:
            case 4:
                TeamModeRankActivity.start(bundle);
                break;
        }
    }

    /**
     * A null on either side leaves both objects untouched.
     */
    protected void copyGameEventInfo(GameEvent from, GameEvent to) {
        if (from == null || to == null) {
            return;
        }
        to.setSource(from.getSource());
        to.setCid(from.getCid());
        to.setCollectionName(from.getCollectionName());
    }

    /**
     * The dialog is kept in remindDialog so onResume, showBinding and release can reach it.
     */
    protected void showBindingRemind() {
        if (gameEvent2 == null || getContext() == null) {
            return;
        }
        remindDialog = new BindingRemindDialog(getContext());
        remindDialog.setBindData(gameEvent2, bindBean);
        remindDialog.show();
    }

    /**
     * Accepts only a binding for the same game; it reloads enroll info and, when the server
     * differs, re-runs the enroll click while not resumed or stores the binding while resumed.
     */
    private void onBindUpdated(BindBean bind) {
        if (bind != null && bind.getGameId() == gameEvent2.getGameId()) {
            bindBean = bind;
            enrollPresenter.loadEnrollInfo(gameEvent2.getGameId(), gameEvent2.getServerId());
            if (bind.getServerId() != gameEvent2.getServerId()) {
                if (!resumed) {
                    handleEnrollClick();
                } else {
                    pendingBind = bind;
                }
            }
        }
    }

    /**
     * The dialog is kept in checkDialog.
     */
    private void showBindingCheck(BindInfo bind) {
        if (gameEvent2 == null) {
            return;
        }
        checkDialog = new BindingCheckDialog(getContext());
        checkDialog.setBindData(gameEvent2, bind);
        checkDialog.show();
    }

    /**
     * Strict-auth events go through face verification; the rest need a bound phone before
     * enrollByFlow.
     */
    private void enrollWithAuth() {
        if (event.getStrictAuth() == 1) {
            checkFaceVerify();
        } else {
            if (checkPhoneBound()) {
                enrollByFlow();
            }
        }
    }

    /**
     * Both dismissing and confirming the dialog close the screen, since enrollment is over.
     */
    private void showEnrollClosedTips() {
        DialogHelper.showHighlightDialog(activity, "", activity.getString(R.string.enroll_closed_tips), activity.getString(R.string.confirm), true,
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }

                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                        activity.finish();
                    }
                });
    }

    private boolean isIntentResolvable(Intent intent) {

        List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(intent, 0x00000040);
        return apps != null && apps.size() > 0;
    }

    /**
     * 请求房间的跳转Scheme
     */
    private void fetchSchemeAndEnter(EventBean event, boolean isAutoClick) {
        String requestUrl;
        if (event.getGameId() == 3) {
            requestUrl = ApiUrls.nbaScheme;
        } else {
            requestUrl = ApiUrls.roomScheme;
        }
        HttpClient httpClient = new HttpClient.RequestBuilder().setUrl(requestUrl).addParam("room_id", event.getRoomId()).build();
        httpClient.execute(new HttpCallback<ResultData<GameScheme>>() {
            @Override
            public void onSuccess(ResultData<GameScheme> result, String msg, int resultCode) {
                handleSchemeResult(result, msg, resultCode);
            }

            // Code 0 with data stores the scheme on the passed-in event, which shadows the field,
            // and re-enters the room when isAutoClick is set; any other code is routed to onFail,
            // which toasts unless the activity is finishing.
            void handleSchemeResult(ResultData<GameScheme> scheme, String msg, int resultCode) {
                if (scheme.getCode() == 0 && scheme.getData() != null) {
                    if (event != null) {
                        event.setScheme(scheme.getData().getScheme());
                        if (isAutoClick) {
                            enterRoom();
                        }
                    }
                } else {
                    onFail(scheme.getCode(), scheme.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!activity.isFinishing()) {
                    ToastUtil.showToastAsync(msg);
                }
            }
        });
    }

    /**
     * Passes the event's bonus configuration to the prize page; gameEvent2 must be set.
     */
    protected void openTeamPrize() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_params", gameEvent2.getBonusConf());
        TeamGamePrizeActivity.start(bundle);
    }

    /**
     * The history page gets the match id and room mode under separate keys.
     */
    private void openPrizeHistory() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_params", gameEvent2.getMatchId());
        bundle.putInt("extra_params_int", gameEvent2.getRoomMode());
        PrizeHistoryActivity.start(activity, bundle);
    }

    /**
     * Confirming quits the series room for match type 3 and gameEvent2's room otherwise;
     * cancelling does nothing.
     */
    private void showCancelDialog() {
        if (isActivityDestroyed()) {
            return;
        }
        DialogHelper.showTextDialog(activity, activity.getString(R.string.cancel_enroll_tips), "",
                activity.getString(R.string.cancel),
                false,
                activity.getString(R.string.confirm),
                true,
                true,
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                        if (getMatchType() == 3) {
                            enrollPresenter.quitEvent(seriesEvent.getRoomId());
                        } else {
                            enrollPresenter.quitEvent(gameEvent2.getRoomId());
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
    }

    /**
     * Match type 3 chats in the series event's room, other types in gameEvent2's.
     */
    private void openChat() {
        if (gameEvent2.getMatchType() == 3) {
            startChat(seriesEvent);
        } else {
            startChat(gameEvent2);
        }
    }

    /**
     * Logged-out users are sent to one-key login; a missing chat id shows a toast; only enrolled
     * users open the chat room, others get a limit dialog.
     */
    private void startChat(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        if (isActivityDestroyed()) {
            return;
        }

        if (UserSession.isLogin()) {
            String chatId = eventBean.getChatId();
            if (TextUtils.isEmpty(chatId)) {
                ToastUtil.showToastAsync(getContext().getString(R.string.no_chat_room));
            } else {
                if (eventBean.getIsEnrolled() == 1) {
                    RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.CHATROOM, chatId, eventBean.getRoomName());
                } else {
                    DialogHelper.showHighlightDialog(getContext(), getContext().getString(R.string.chat_limit), getContext().getString(R.string.chat_limit_tips),
                            getContext().getResources().getString(R.string.i_got_it), false, null);
                }
            }
        } else {
            UserSession.oneKeyLogin(getContext());
        }
    }

    /**
     * Match type 1 skips straight to onStatusChanged; third-party events that need a password go
     * to onJoinWithPassword.
     */
    private void enrollByFlow() {
        if (getMatchType() == 1) {
            onStatusChanged();
        } else {
            if (event.getIsThird() == 1 && event.getThirdNeedPwd() == 1) {
                onJoinWithPassword();
            } else {
                // "guide_join_team" starts at 0. Example: the first single-mode enroll reads 0,
                // stores 1 and continues without the reminder; the next one reads 1 and shows the
                // join-team reminder.
                int canJoinTeam = SpUtils.getInt("guide_join_team", 0);
                if (canJoinTeam == 1 && getRoomMode() == 1) {
                    showJoinTeamRemind();
                } else {
                    if (canJoinTeam == 0 && getRoomMode() == 1) {
                        SpUtils.putInt("guide_join_team", 1);
                    }

                    onStatusChanged();
                }
            }
        }
    }

    /**
     * Empty here; enrollByFlow calls it for third-party events that need a password.
     */
    protected void onJoinWithPassword() {

    }
}
