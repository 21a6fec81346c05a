/*
 * Shows the user's enrollment record for one game event and the actions open to them on it. The
 * event comes in through the intent extras. It is then swapped for a fresh server copy, and its
 * title, type icon, tags, prize, server icon, id, start time and the bound game nickname are drawn
 * into the views. The bottom buttons are derived from the event's status, enrollment flag and time
 * intervals, and a main-thread handler re-derives them when the enrollment window closes or the
 * start time arrives. Event bus messages can join the game, open NBA matching or reload the bound
 * account. Joining opens the event's scheme URL, fetching that scheme from the server first when
 * it is missing.
 */
package tv.telnevia.vs.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventsListData;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.enroll.data.GameScheme;
import tv.telnevia.vs.enroll.event.EventActions;
import tv.telnevia.vs.enroll.event.EventApi;
import tv.telnevia.vs.enroll.view.BindingTipsDialog;
import tv.telnevia.vs.game.events.BrawlStarsDataActivity;
import tv.telnevia.vs.game.events.LandlordDataDetailActivity;
import tv.telnevia.vs.game.events.NbaDataDetailActivity;
import tv.telnevia.vs.game.events.PeaceDataDetailActivity;
import tv.telnevia.vs.home.adapter.HomeGameEventsAdapter;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.BindPhoneActivity;
import tv.telnevia.vs.setting.SettingActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * Up to three requests start from initialData: bind info, a fresh event and recommended events.
 * They write into the shared fields event and bindInfo and into the views, and their responses can
 * arrive in any order.
 */
public class EventEnrollRecordActivity extends BaseUIActivity implements View.OnClickListener {

    TextView serverText, titleText, rewardText;
    ImageView eventImage, typeImage;

    View vipFlagsLayout;

    /**
     * Holds the two tag views in display order, so index i shows tag i and at most two tags are
     * ever visible.
     */
    ArrayList<TextView> vipTags;

    TextView nameText, eventIdText, startTimeText, recommendText;

    View userInfoLayout;

    RecyclerView eventsRecycler;

    protected TextView chatButton, statusButton, cancelButton;

    protected TextView messageNoticeText;
    protected View messageNoticeLayout;

    private HomeGameEventsAdapter eventAdapter;

    /**
     * Null until initialData reads the intent, then replaced by the server copy when loadGameEvent
     * succeeds; click handlers and the button logic all read this one object.
     */
    private GameEvent event;

    /**
     * The user's game account for this event's game and server; stays null until loadBindInfo gets
     * a code-0 response, and is handed to the binding-tips dialog as is.
     */
    private BindInfo bindInfo;
    /**
     * Becomes true after the first onResume, which lets loadGameEvent skip drawing when onResume
     * is still going to draw anyway.
     */
    private boolean resumed = false;

    public static void start(Context context, GameEvent event) {
        Intent at = new Intent(context, EventEnrollRecordActivity.class);
        Bundle bundle = new Bundle();
        Log.d("hhhhhhhhh", "startActivity:" + event.getRoomName());
        // The key used here must match the one initialData reads back with getParcelable.
        bundle.putParcelable("game_params", event);
        at.putExtras(bundle);
        context.startActivity(at);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Drops any click that follows another within the 800 ms window, so a double tap cannot,
        // for example, open two cancel dialogs.
        if (AppUtils.isRapidClick(800)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
                confirmCancelEnroll();
                break;

            case R.id.btn_chat:
                startChat();
                break;

            case R.id.btn_service:
                DeepLinkRouter.openCustomerService(getContext());
                break;
            case R.id.btn_share:
                // Sharing needs the session user's uid, so the tap does nothing without a
                // logged-in user.
                if (UserSession.getUser() != null) {
                    MatchNavigator.getInstance().share(this, event, UserSession.getUser().getUid());
                }
                break;
            case R.id.btn_status:
                onStatusButtonClick();
                break;

            case R.id.lyt_message_notice:
                onMessageNoticeClick();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_enroll_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText(getString(R.string.enroll_record));
        serverText = findViewById(R.id.txt_server);
        titleText = findViewById(R.id.txt_event_title);
        rewardText = findViewById(R.id.txt_reward_value);
        eventImage = findViewById(R.id.img_event);
        typeImage = findViewById(R.id.img_type);
        vipFlagsLayout = findViewById(R.id.lyt_vip_flags);
        vipTags = new ArrayList<>();
        vipTags.add((TextView) findViewById(R.id.txt_vip1));
        vipTags.add((TextView) findViewById(R.id.txt_vip2));

        nameText = findViewById(R.id.txt_name_value);
        eventIdText = findViewById(R.id.txt_event_id_value);
        startTimeText = findViewById(R.id.txt_start_time);

        recommendText = findViewById(R.id.txt_recommend);

        userInfoLayout = findViewById(R.id.lyt_user_info);

        eventsRecycler = findViewById(R.id.recycler_events);
        // The adapter starts empty; showRecommendEvents later appends the server list to it.
        eventAdapter = new HomeGameEventsAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eventsRecycler.setLayoutManager(layoutManager);
        eventsRecycler.setAdapter(eventAdapter);
        eventAdapter.setOnItemClickListener(this::onEventItemClick);
        findViewById(R.id.lyt_event_brief).setOnClickListener(this::onEventBriefClick);

        chatButton = findViewById(R.id.btn_chat);

        statusButton = findViewById(R.id.btn_status);
        cancelButton = findViewById(R.id.btn_cancel);

        messageNoticeText = findViewById(R.id.txt_message_notice);
        messageNoticeLayout = findViewById(R.id.lyt_message_notice);
    }

    /**
     * Opens the match of the tapped recommended item by its match id, ignoring taps that come too
     * close together.
     */
    private void onEventItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils.isRapidClick()) return;
        GameEvent event = (GameEvent) adapter.getItem(position);
        MatchNavigator.getInstance().openMatch(this, event.getMatchId());
    }

    private void onEventBriefClick(View v) {
        if (event != null) {
            // Game id 1 opens the match room screen; every other game id opens the plain match
            // screen.
            if (event.getGameId() == 1) {
                MatchNavigator.getInstance().openMatchRoom(getContext(), event.getMatchId());
            } else {
                MatchNavigator.getInstance().openMatch(getContext(), event.getMatchId());
            }

        }
    }

    @Override
    protected void initialData() {
        Intent at = getIntent();
        if (at != null && at.getExtras() != null) {
            Bundle bundle = at.getExtras();
            event = bundle.getParcelable("game_params");
            // With an event present, the bind info and a fresh event copy are requested at once;
            // without one, only the recommendations load.
            if (event != null) {
                loadBindInfo(event.getGameId(), event.getServerId());
                loadGameEvent(event.getMatchId());
            }
        }

        loadRecommendEvents();
    }

    @Override
    protected void initialEvent() {
        chatButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        messageNoticeLayout.setOnClickListener(this);

        findViewById(R.id.btn_service).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        userInfoLayout.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Drops any pending button refresh, so the delayed runnable cannot fire after the screen
        // is gone.
        refreshHandler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made on other screens, such as the notification
        // setting, show when the user returns.
        updateEventView();
        resumed = true;
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        super.onEventMainThread(eventBusMsg);
        switch (eventBusMsg.getType()) {
            // Each case acts only when the broadcast id matches this screen's room or match. For
            // case EVENTBUS_START_GAME, gameId 3 goes to the matching screen instead of joining directly.
            case EventBusKey.EVENTBUS_START_GAME:
                // The payload is expected to be an Integer room id; the message is ignored unless
                // it equals this screen's room id.
                int roomId = (Integer) eventBusMsg.getData();
                if (roomId == event.getRoomId()) {
                    int gameId = event.getGameId();
                    if (gameId == 3) {
                        openNbaMatching();
                    } else {
                        joinGame();
                    }
                }
                break;

            case EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED:
                if (event != null) {
                    // Reloads the account for the same game and server, so the nickname updates
                    // after binding elsewhere.
                    loadBindInfo(event.getGameId(), event.getServerId());
                }
                break;

            case EventBusKey.EVENTBUS_NBA_START_GAME:
                // The NBA start message is matched on match id rather than room id, and it always
                // joins directly.
                int matchId = (Integer) eventBusMsg.getData();
                if (matchId == event.getMatchId()) {
                    joinGame();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Replaces event with the server's copy of the match; on failure the intent copy stays in
     * place and the server message is toasted.
     */
    private void loadGameEvent(int matchId) {

        EventApi.fetchMatchGameEvent(matchId, new EventApi.GameEventCallback() {

            @Override
            public void onSuccess(GameEvent data, String msg, int code) {
                if (data != null) {
                    event = data;
                    // Before the first resume nothing is drawn here, because onResume will call
                    // updateEventView itself.
                    if (resumed) {
                        updateEventView();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    /**
     * Redraws the whole card from event and bindInfo. It can run many times, so each part resets
     * what it shows instead of adding to it.
     */
    private void updateEventView() {
        StringBuffer rewardBuffer;

        if (event != null) {
            event.getEnrollTime();
            long startTime = event.getStartTime();

            titleText.setText(event.getRoomName());
            Log.d("hhhhhhhhh", "updateEventView :" + event.getRoomName());
            ImageLoader2.load(this, event.getMatchIcon(), R.drawable.img_placeholder, R.drawable.img_placeholder, 2, eventImage);

            // Match type 1 picks the speed or prop icon by the game mode text. Otherwise room mode
            // 1 means single, 4 means double and anything else means team, each with a series
            // variant when match type is 3. For example, match type 3 with room mode 4 shows
            // ic_series_double.
            if (event.getMatchType() == 1) {
                if (event.getGameMode().contains("竞速")) {
                    typeImage.setImageResource(R.drawable.ic_speed);
                } else {
                    typeImage.setImageResource(R.drawable.ic_prop);
                }
            } else {
                int roomMode = event.getRoomMode();
                if (roomMode == 1) {
                    if (event.getMatchType() == 3) {
                        //系列赛-单排
                        typeImage.setImageResource(R.drawable.ic_series_single);
                    } else {
                        typeImage.setImageResource(R.drawable.ic_singlesign);
                    }
                } else if (roomMode == 4) {
                    if (event.getMatchType() == 3) {
                        //系列赛-双排
                        typeImage.setImageResource(R.drawable.ic_series_double);
                    } else {
                        typeImage.setImageResource(R.drawable.ic_double);
                    }
                } else {
                    if (event.getMatchType() == 3) {
                        //系列赛-组队排位
                        typeImage.setImageResource(R.drawable.ic_series_team);
                    } else {
                        //组队排位
                        typeImage.setImageResource(R.drawable.ic_teamsign);
                    }
                }
            }

            ArrayList<String> tagsArrays = event.getGameTag();
            if (tagsArrays != null && tagsArrays.size() > 0) {
                vipFlagsLayout.setVisibility(View.VISIBLE);
                int tagsCount = tagsArrays.size();
                int itemsCount = vipTags.size();
                // Caps the count at the two tag views; with three tags, only the first two are
                // shown.
                if (tagsCount > 2) tagsCount = 2;
                // All tag views are hidden first, so a shorter tag list after a refresh leaves no
                // stale tag visible.
                for (int i = 0; i < itemsCount; i++) {
                    vipTags.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < tagsCount; i++) {
                    TextView textView = vipTags.get(i);
                    textView.setText(tagsArrays.get(i));
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                vipFlagsLayout.setVisibility(View.GONE);
            }

            StringBuffer ticketBuffer = new StringBuffer();
            // The reward line is this fixed prefix followed by the event's total prize.
            rewardBuffer = new StringBuffer("比赛奖励：");

            rewardBuffer.append(event.getTotalPrize());
            rewardText.setText(rewardBuffer);

            // Game id 3 always gets the combined icon whatever the server is; for other games,
            // server id 1 picks one icon and any other id picks the other.
            if (event.getGameId() == 3) {
                serverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qq_wechat, 0, 0, 0);
            } else if (event.getServerId() == 1) {
                serverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qqsign, 0, 0, 0);
            } else {
                serverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weixinsign, 0, 0, 0);
            }
            eventIdText.setText("" + event.getMatchId());

            List<TicketTypeBean> ticketList;
            if (event.getTicketTypeConf() != null && event.getTicketTypeConf().size() > 0) {
                ticketList = event.getTicketTypeConf();
                int ticketCount = 0;

                TicketTypeBean ticketTypeBean = null;

                int length = ticketList.size();

                // Adds up the counts of all ticket types and labels the total with the last type's
                // name. For example, 2 of type A plus 3 of type B gives 5 with name B.
                for (int i = 0; i < length; i++) {
                    ticketTypeBean = ticketList.get(i);
                    ticketCount += ticketTypeBean.getTicketCount();
                }

                if (ticketTypeBean != null) {
                    ticketBuffer.append(getString(R.string.entry_tickets, ticketCount, ticketTypeBean.getTicketName()));
                }

            } else {
                ticketBuffer.append(getString(R.string.enroll_free1));
            }


            // The start time is in Unix seconds and is formatted by DateUtils.
            startTimeText.setText(DateUtils.formatUnixSeconds(startTime));

        }

        // The notice row shows for any notification status other than 1.
        if (UserSession.getUserData().getMessageNotificationStatus() != 1) {
            messageNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            messageNoticeLayout.setVisibility(View.GONE);
        }

        // The nickname is only written once bindInfo has loaded; an empty nickname shows as "--".
        if (bindInfo != null) {
            String nick = bindInfo.getUser_game_nick();
            /**
             * 如果昵称为空 显示为 --
             */
            if (TextUtils.isEmpty(nick)) {
                nick = "--";
            }
            nameText.setText(nick);
        }

        // Buttons are recomputed after every redraw, so they always follow the latest event copy.
        updateActionButtons();
    }

    /**
     * Status 4 shows the cancelled state, status 3 the finished state, and any other status the
     * enrollment state. It returns early once the activity is destroyed, because it also runs from
     * the delayed refresh.
     */
    public void updateActionButtons() {
        if (event == null) return;
        if (isDestroy(this)) return;
        int status = event.getStatus();
        switch (status) {
            case 4:
                showCancelledStatus();
                break;
            case 3:
                updateEnrolledButtons(event);
                break;
            default:
                chatButton.setVisibility(View.VISIBLE);
                updateEnrollButton(event);
        }
    }

    /**
     * Used for status 3. Ranking is offered only to enrolled users, and in room mode 3 only when
     * isIn is 1; every other case shows a disabled match-over button.
     */
    protected void updateEnrolledButtons(EventBean event) {
        statusButton.setVisibility(View.VISIBLE);
        chatButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        if (event.getIsEnrolled() == 1) {
            if (event.getRoomMode() == 3) {
                if (event.getIsIn() == 1) {
                    statusButton.setEnabled(true);
                    statusButton.setText(getString(R.string.see_ranking_list));
                } else {
                    statusButton.setEnabled(false);
                    statusButton.setText(getString(R.string.match_over));
                }
            } else {
                statusButton.setEnabled(true);
                statusButton.setText(getString(R.string.see_ranking_list));
            }
        } else {
            statusButton.setEnabled(false);
            statusButton.setText(getString(R.string.match_over));
        }
    }

    protected void showCancelledStatus() {
        statusButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        statusButton.setText(getString(R.string.cancelled));
        statusButton.setEnabled(false);
    }

    /**
     * Before the start (startInterval above 0) and while enrolled, the enter button stays disabled
     * with cancel offered until enrollment times out. After that it is enabled and cancel is
     * hidden. Each branch schedules the next refresh. Once started, a disabled in-play button
     * replaces everything. When not enrolled and not started, only the chat visibility set by the
     * caller changes.
     */
    protected void updateEnrollButton(EventBean event) {
        if (event.getStartInterval() > 0) {
            if (event.getIsEnrolled() == 1) {
                statusButton.setText(getString(R.string.entry_game));

                if (!event.enrollTimeOut()) {
                    statusButton.setEnabled(false);
                    cancelButton.setVisibility(View.VISIBLE);
                    if (this.event.getEnrollEndInterval() > 0) {
                        // The delay is the seconds left until enrollment ends, turned into
                        // milliseconds. For example, an end time 90 s away gives a delay of 90000
                        // ms, after which the buttons are recomputed.
                        refreshHandler.postDelayed(refreshRunnable, (this.event.getEndEnrollTime() - System.currentTimeMillis() / 1000) * 1000);
                    }
                } else {
                    statusButton.setEnabled(true);
                    cancelButton.setVisibility(View.GONE);
                    if (this.event.getStartInterval() > 0) {
                        // Same scheme as above, but measured to the start time, so the buttons
                        // switch to the in-play state when the match begins.
                        refreshHandler.postDelayed(refreshRunnable, (this.event.getStartTime() - System.currentTimeMillis() / 1000) * 1000);
                    }
                }
            }
        } else {
            cancelButton.setVisibility(View.GONE);
            statusButton.setText(getString(R.string.event_in_play));
            statusButton.setEnabled(false);
            statusButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The handler runs on the main looper, so the delayed refresh touches the views on the UI
     * thread.
     */
    private Runnable refreshRunnable = () -> refreshActions();
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());

    private void refreshActions() {
        updateActionButtons();
    }

    /**
     * Loads recommended events. A non-zero code leaves the list and label as they were, while a
     * failed request hides the label.
     */
    private void loadRecommendEvents() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.recommendMatch);
        builder.build().execute(new HttpCallback<ResultData<EventsListData<GameEvent>>>() {

            @Override
            public void onSuccess(ResultData<EventsListData<GameEvent>> data, String msg, int code) {
                handleResult(data, msg, code);
            }

            public void handleResult(ResultData<EventsListData<GameEvent>> resultData, String msg, int code) {
                if (resultData.getCode() == 0 && resultData.getData() != null) {
                    showRecommendEvents(resultData.getData().getList());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showRecommendEvents((List<GameEvent>) null);
            }
        });
    }

    private void showRecommendEvents(List<GameEvent> list) {
        if (list == null || eventAdapter == null) {
            // INVISIBLE, not GONE, keeps the label's space in the layout.
            recommendText.setVisibility(View.INVISIBLE);
        } else {
            recommendText.setVisibility(View.VISIBLE);
            // addData appends rather than replaces, so each call adds to what is already listed.
            eventAdapter.addData(list);
            eventAdapter.loadMoreComplete();
        }
    }

    /**
     * Opens the event's chat room in the messaging SDK, titled with the room name.
     */
    private void startChat() {
        String id = event.getChatId();
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.CHATROOM, id, event.getRoomName());
    }


    /**
     * Users without a phone number are sent to bind one first; others go to settings. Nothing
     * happens without a session user.
     */
    private void onMessageNoticeClick() {
        MKUser user = UserSession.getUser();
        if (user != null) {
            if (TextUtils.isEmpty(user.getPhonenum())) {
                BindPhoneActivity.launch(new Bundle());
            } else {
                SettingActivity.open(this);
            }
        }
    }

    ///退出报名
    private void confirmCancelEnroll() {
        if (isDestroy(this)) return;
        // Only the confirm action has an effect: it quits the enrollment for the current room id.
        DialogHelper.showTextDialog(this,
                getString(R.string.cancel_enroll_tips),
                "",
                getString(R.string.cancel),
                false,
                getString(R.string.confirm),
                true,
                true,
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                        quitEnrollment(event.getRoomId());
                    }
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
    }
    ///报名按钮 状态
    private void onStatusButtonClick() {
        // Status 3 opens the per-game data screen. Before the start it shows the binding tips, and
        // after the start it simply closes this screen.
        if (isDestroy(this)) return;
        if (event == null) return;
        if (event.getStatus() == 3) {
            openDataDetail();
        } else {
            if (event.getStartInterval() > 0) {
                showBindingTips();
            } else {
                finish();
            }
        }
    }

    /**
     * The dialog gets bindInfo as it is now, which may still be null if its request has not
     * returned.
     */
    protected void showBindingTips() {
        BindingTipsDialog dialog = new BindingTipsDialog(this);
        dialog.setData(event, bindInfo);
        dialog.show();
    }

    /**
     * With a scheme, it opens the URL directly. Without one, it fetches the scheme, and that
     * callback calls joinGame again. checkRoomMode runs on each pass, so it runs on the first pass
     * without a scheme as well.
     */
    private void joinGame() {
        if (isDestroy(this)) return;
        String scheme = event.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            AppUtils.openUrl(this, scheme);
        } else {
            fetchSchemeAndJoin(event, true);
        }
        EventActions.checkRoomMode(event, false);
    }

    private void openNbaMatching() {
        NBARoomMatchingActivity.start(this, event.getMatchId());
    }

    private void fetchSchemeAndJoin(EventBean event, boolean join) {
        // Game id 3 asks the NBA scheme endpoint; every other game asks the room scheme endpoint,
        // both keyed by room id.
        String url = (event.getGameId() == 3) ? ApiUrls.nbaScheme : ApiUrls.roomScheme;
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(url)
                .addParam("room_id", event.getRoomId());
        builder.build().execute(new HttpCallback<ResultData<GameScheme>>() {

            @Override
            public void onSuccess(ResultData<GameScheme> data, String msg, int code) {
                handleResult(data, msg, code);
            }

            public void handleResult(ResultData<GameScheme> resultData, String msg, int code) {
                if (resultData.getCode() == 0 && resultData.getData() != null) {
                    // The scheme is stored on the object passed in, and also on the field that
                    // joinGame reads.
                    if (event != null) {
                        String scheme = resultData.getData().getScheme();
                        event.setScheme(scheme);
                        // Re-entering joinGame only with a non-empty scheme means an empty server
                        // reply cannot start another fetch round.
                        if (join && !TextUtils.isEmpty(scheme)) {
                            if (EventEnrollRecordActivity.this.event != null) {
                                EventEnrollRecordActivity.this.event.setScheme(scheme);
                            }
                            joinGame();
                        }
                    }
                } else {
                    // A non-zero code is sent to onFail, so the server message is toasted the same
                    // way as a transport failure.
                    onFail(code, msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // No toast is shown once the screen is finishing.
                if (!isFinishing()) {
                    ToastUtil.showToastAsync(msg);
                }
            }
        });
    }

    /**
     * 退出游戏
     *
     * @param roomId
     */
    public void quitEnrollment(int roomId) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.enroll2Out)
                .addParam("room_id", roomId);
        HttpClient.RequestCall requestCall = builder.build();
        requestCall.enqueue(new HttpCallback<ResultData<Object>>() {

            @Override
            public void onSuccess(ResultData<Object> data, String msg, int code) {
                handleResult(data, msg, code);
            }

            public void handleResult(ResultData<Object> resultData, String msg, int code) {
                if (resultData.getCode() == 0) {
                    if (resultData.getData() == null || BaseCompatActivity.isDestroy((Activity) mContext)) {
                        return;
                    } else {
                        ToastUtil.showToastAsync(mContext.getString(R.string.quit_game_success));
                        finish();
                    }
                } else {
                    // Passes the server's own message, not the callback's msg, to the failure
                    // toast.
                    onFail(code, resultData.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (BaseCompatActivity.isDestroy((Activity) mContext)) {
                    return;
                }
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    private void openDataDetail() {
        if (event == null) {
            return;
        }

        int gameId = event.getGameId();
        // Game ids 3, 4 and 5 each have their own data screen and any other id falls back to the
        // default one, all keyed by room id.
        switch (gameId) {
            case 3:
                NbaDataDetailActivity.start(this, event.getRoomId());
                break;

            case 4:
                LandlordDataDetailActivity.start(this, event.getRoomId());
                break;

            case 5:
                BrawlStarsDataActivity.start(this, event.getRoomId());
                break;

            default:
                PeaceDataDetailActivity.start(this, event.getRoomId());
                break;
        }
    }

    /**
     * Fetches the bound game account for a game and server. Code 0 stores the data even when it is
     * null, replacing any earlier value, while a failure keeps the old bindInfo.
     */
    public void loadBindInfo(int gameId, int serverId) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.gameInfo)
                .addParam("game_id", gameId)
                .addParam("server_id", serverId);
        builder.build().execute(new HttpCallback<ResultData<BindInfo>>() {

            @Override
            public void onSuccess(ResultData<BindInfo> data, String msg, int code) {
                handleResult(data, msg, code);
            }

            public void handleResult(ResultData<BindInfo> resultData, String msg, int code) {
                if (resultData.getCode() == 0) {
                    bindInfo = resultData.getData();
                    if (bindInfo != null) {
                        // The nickname is written raw here; the "--" fallback for an empty name is
                        // only applied by updateEventView.
                        nameText.setText(bindInfo.getUser_game_nick());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


}
