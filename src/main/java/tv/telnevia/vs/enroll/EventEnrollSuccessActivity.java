/*
 * Shows the screen that confirms a user's enrollment in a match. It fills in the event details and
 * the player's game nickname, plays a two-stage success animation, adds a calendar reminder and
 * lists recommended matches below. The event comes either whole in the launching intent or as an
 * id that is fetched from the server. initialData resolves the event and starts the recommendation
 * request, and onResume redraws the event each time the screen returns. The resumed flag lets a
 * late fetch redraw by itself and limits the first animation to the first resume.
 */
package tv.telnevia.vs.enroll;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventsListData;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.enroll.event.EventApi;
import tv.telnevia.vs.home.adapter.HomeGameEventsAdapter;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.BindPhoneActivity;
import tv.telnevia.vs.setting.SettingActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.CalendarUtils;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;

public class EventEnrollSuccessActivity extends BaseUIActivity
        implements View.OnClickListener {
    // 服务器/游戏
    TextView serverText;
    // 比赛名称
    TextView eventTitleText;
    // 奖励
    TextView rewardValueText;

    // 比赛封面
    ImageView eventImage;
    // 比赛类型
    ImageView typeImage;

    // vip
    View vipFlagsLayout;
    /**
     * Holds the two tag labels in display order; index i shows the event's i-th tag, so the list
     * size caps how many tags can appear.
     */
    ArrayList<TextView> vipTextViews;

    // 加载成功动画
    LottieAnimationView successAnimation;
    /**
     * Second animation view, started only when the first animation ends, so the two play one after
     * the other rather than together.
     */
    LottieAnimationView successAnimation2;
    TextView nameValueText;
    // 比赛id
    TextView eventIdText;
    // 比赛开始时间
    TextView startTimeText;
    // 推荐文字
    TextView recommendText;
    // 展开按钮
    TextView expandButton;

    private TextView messageNoticeText;
    private TextView comeOnText;
    private View messageNoticeLayout;

    private HomeGameEventsAdapter eventsAdapter;
    View userInfoLayout;
    RecyclerView eventsRecycler;
    /**
     * Null until it is read from the intent or returned by the id fetch; startChat and
     * updateEventView skip their work while it is null.
     */
    private GameEvent gameEvent;
    private BindInfo bindInfo;
    /**
     * False until the first onResume finishes; it decides whether a finished fetch may redraw by
     * itself and whether the first success animation still needs to play.
     */
    private boolean resumed = false;


    /**
     * Launches the screen with the full event already known, so no fetch is needed and the
     * calendar entry is added right away in initialData.
     */
    public static void start(Context context, GameEvent event, BindInfo bindInfo) {
        Intent intent = new Intent(context, EventEnrollSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", event);
        bundle.putParcelable("binding_params", bindInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launches the screen with only a match id; initialData then fetches the event, but only when
     * the id is above zero.
     */
    public static void start(Context context, int eventId, BindInfo bindInfo) {
        Intent intent = new Intent(context, EventEnrollSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", eventId);
        bundle.putParcelable("binding_params", bindInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too soon after the previous one, so a double tap cannot open the
        // same screen or share sheet twice.
        if (AppUtils.isRapidClick(800)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_share:
                //分享
                if (UserSession.getUser() != null) {
                    // Sharing is skipped entirely when no user is logged in, because the share
                    // needs the user's uid.
                    MatchNavigator.getInstance().shareMatch(this, gameEvent, UserSession.getUser().getUid());
                }
                break;
            case R.id.btn_chat:
                //群聊
                startChat();
                break;

            case R.id.btn_service:
                //客服
                DeepLinkRouter.openCustomerService(getContext());
                break;
            case R.id.lyt_message_notice:
                //消息提醒设置
                checkPhoneBinding();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups the base class makes during
        // its own onCreate find this layout.
        setContentView(R.layout.activity_enroll_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText(getString(R.string.enroll_success));

        serverText = findViewById(R.id.txt_server);
        eventTitleText = findViewById(R.id.txt_event_title);
        rewardValueText = findViewById(R.id.txt_reward_value);

        eventImage = findViewById(R.id.img_event);
        typeImage = findViewById(R.id.img_type);
        vipFlagsLayout = findViewById(R.id.lyt_vip_flags);
        vipTextViews = new ArrayList<>();
        vipTextViews.add(findViewById(R.id.txt_vip1));
        vipTextViews.add(findViewById(R.id.txt_vip2));

        nameValueText = findViewById(R.id.txt_name_value);
        eventIdText = findViewById(R.id.txt_event_id_value);
        startTimeText = findViewById(R.id.txt_start_time);
        recommendText = findViewById(R.id.txt_recommend);
        expandButton = findViewById(R.id.btn_expand);
        messageNoticeText = findViewById(R.id.txt_message_notice);
        messageNoticeLayout = findViewById(R.id.lyt_message_notice);
        comeOnText = findViewById(R.id.text2);

        successAnimation = findViewById(R.id.success_ani);
        successAnimation2 = findViewById(R.id.success_ani2);
        // Both animations load their image assets from the same assets subfolder, which must hold
        // the images used by both JSON files.
        successAnimation.setImageAssetsFolder("enroll");
        successAnimation2.setImageAssetsFolder("enroll");
        userInfoLayout = findViewById(R.id.lyt_user_info);

        eventsRecycler = findViewById(R.id.recycler_events);
        // The adapter starts empty; recommended matches are appended later by showRecommendEvents
        // when the request returns.
        eventsAdapter = new HomeGameEventsAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eventsRecycler.setLayoutManager(linearLayoutManager);
        eventsRecycler.setAdapter(eventsAdapter);

        eventsAdapter.setOnItemClickListener((adapter, view, position) -> onEventItemClick(adapter, view, position));
    }

    //数据列表点击事件
    private void onEventItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the default rapid-click window, unlike the 800 passed in onClick.
        if (AppUtils.isRapidClick()) {
            return;
        }
        GameEvent event = (GameEvent) adapter.getItem(position);
        // Assumes every item is a GameEvent; a tap opens that match's detail page by its match id.
        MatchNavigator.getInstance().openMatchDetail(this, event.getMatchId());
    }

    @Override
    protected void initialData() {
        Intent in = getIntent();
        if (in != null) {
            Bundle bundle = in.getExtras();
            if (bundle != null) {
                gameEvent = bundle.getParcelable("game_params");
                bindInfo = bundle.getParcelable("binding_params");
                // With no parcelable event present, the id path is used; getInt returns 0 when the
                // key is missing, so the positive check also covers launches that carry neither
                // extra.
                if (null == this.gameEvent) {
                    int matchId = bundle.getInt("match_id");
                    if (matchId > 0) {
                        loadEventById(matchId);
                    }
                } else {
                    // Start and enrollment-end times are in seconds. They are long, so
                    // multiplying by 1000 avoids int overflow: 1,700,000,000 s becomes
                    // 1,700,000,000,000 ms, far above the int maximum of 2,147,483,647.
                    String title1 = mContext.getString(R.string.calendar_title1, DateUtils.formatChineseMonthDay(gameEvent.getStartTime() * 1000), DateUtils.formatHourMinute(gameEvent.getStartTime() * 1000), gameEvent.getGameName());
                    CalendarUtils.addEvent((AppCompatActivity) mContext, title1, mContext.getString(R.string.calendar_description1), gameEvent.getEndEnrollTime() * 1000, gameEvent.getStartTime() * 1000);
                }
            }
        }
        // Recommendations load on every path, whether the event was passed in, fetched by id or
        // absent.
        loadRecommendEvents();
    }

    @Override
    protected void initialEvent() {
        findViewById(R.id.btn_chat).setOnClickListener(this);
        findViewById(R.id.btn_service).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        messageNoticeLayout.setOnClickListener(this);
        // This layout gets the shared click handler, but its id matches no case, so taps on it
        // fall through to default and do nothing.
        userInfoLayout.setOnClickListener(this);
        successAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 动画结束时调用
                successAnimation.pauseAnimation();
                successAnimation2.setAnimation("successful2.json"); // 设置动画文件
                successAnimation2.playAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume so that returning from phone binding or settings refreshes the
        // notice row. The flag is set only after drawing, so the first call still sees resumed as
        // false and starts the animation.
        updateEventView();
        resumed = true;
    }

    private void loadEventById(int matchId) {
        EventApi.fetchMatchGameEvent(matchId, new EventApi.GameEventCallback() {
            @Override
            public void onSuccess(GameEvent gameEvent, String message, int code) {
                if (gameEvent != null) {
                    EventEnrollSuccessActivity.this.gameEvent = gameEvent;
                    // Before the first resume, onResume will draw the fetched event itself.
                    // Redrawing here only matters when the fetch finishes after the screen is
                    // already showing.
                    if (resumed){
                        updateEventView();
                    }
                    if (mContext != null) {
                        String title = mContext.getString(
                                R.string.calendar_title1,
                                DateUtils.formatChineseMonthDay(gameEvent.getStartTime() * 1000),
                                DateUtils.formatHourMinute(gameEvent.getStartTime() * 1000),
                                EventEnrollSuccessActivity.this.gameEvent.getGameName()
                        );
                        // Adds the same calendar entry as the intent path in initialData: it spans
                        // from the enrollment end time to the start time, both converted from
                        // seconds to milliseconds.
                        CalendarUtils.addEvent((AppCompatActivity) mContext,title,mContext.getString( R.string.calendar_description1),gameEvent.getEndEnrollTime() * 1000, gameEvent.getStartTime() * 1000);
                    }
                }
            }
            @Override
            public void onFail(int code, String message) {
                // A failed fetch only shows the server message; gameEvent stays null, so the event
                // fields stay at their layout defaults and chat stays inert.
                ToastUtil.showToastAsync(message);
            }
        });
    }

    // ================== 数据填充 ==================
    private void updateEventView() {
        if (gameEvent != null) {
            gameEvent.getEnrollTime();
            long startTime = gameEvent.getStartTime();
            eventTitleText.setText(gameEvent.getRoomName());
            if (gameEvent.getGameId() == 3) {
                comeOnText.setText(getString(R.string.come_on_chap_nba));
            } else {
                comeOnText.setText(getString(R.string.come_on_chap));
            }
            Log.d("hhhhhhhhh", "updateEventView :" + gameEvent.getRoomName());
            ImageLoader2.loadImage(this, gameEvent.getMatchIcon(), R.drawable.img_placeholder, R.drawable.img_placeholder, 2, eventImage);
            // Match type 1 chooses its icon from the game mode text. All other types choose by
            // room mode: 1 means single, 4 means double and any other value means team, with match
            // type 3 picking the series variant of each. For example, room mode 4 with match type
            // 3 gives the series double icon.
            if (gameEvent.getMatchType() == 1) {
                if (gameEvent.getGameMode().contains("竞速")) {
                    typeImage.setImageResource(R.drawable.ic_speed);
                } else {
                    typeImage.setImageResource(R.drawable.ic_prop);
                }
            } else {
                switch (gameEvent.getRoomMode()) {
                    case 1:
                        if (gameEvent.getMatchType() == 3) {
                            typeImage.setImageResource(R.drawable.ic_series_single);
                        } else {
                            typeImage.setImageResource(R.drawable.ic_singlesign);
                        }
                        break;
                    case 4:
                        if (gameEvent.getMatchType() == 3) {
                            typeImage.setImageResource(R.drawable.ic_series_double);
                        } else {
                            typeImage.setImageResource(R.drawable.ic_double);
                        }
                        break;
                    default:
                        if (gameEvent.getMatchType() == 3) {
                            typeImage.setImageResource(R.drawable.ic_series_team);
                        } else {
                            typeImage.setImageResource(R.drawable.ic_teamsign);
                        }
                        break;
                }
            }
            ArrayList<String> tagsList = gameEvent.getGameTag();
            if (tagsList != null && tagsList.size() > 0) {
                vipFlagsLayout.setVisibility(View.VISIBLE);
                int tagCount = tagsList.size();
                int totalViews = vipTextViews.size();
                // Caps the number of shown tags at the two available labels; for example, tags A,
                // B and C show only A and B.
                if (tagCount > 2) {
                    tagCount = 2;
                }
                // 先隐藏所有VIP文本视图
                for (int i = 0; i < totalViews; i++) {
                    vipTextViews.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < tagCount; i++) {
                    TextView view = vipTextViews.get(i);
                    view.setText(tagsList.get(i));
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                vipFlagsLayout.setVisibility(View.GONE);
            }
            StringBuffer timeString = new StringBuffer();
            StringBuffer totalPrize = new StringBuffer("比赛奖励：").append(gameEvent.getTotalPrize());
            rewardValueText.setText(totalPrize);
            // Game id 3 always gets one combined server icon. Other games choose by server id,
            // where 1 selects one server icon and any other id the other.
            if (gameEvent.getGameId() == 3) {
                serverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qq_wechat, 0, 0, 0);
            } else {
                if (gameEvent.getServerId() == 1) {
                    serverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qqsign, 0, 0, 0);
                } else {
                    serverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weixinsign, 0, 0, 0);
                }
            }

            eventIdText.setText("" + gameEvent.getMatchId());
            if (gameEvent.getTicketTypeConf() != null && gameEvent.getTicketTypeConf().size() > 0) {
                List<TicketTypeBean> list = gameEvent.getTicketTypeConf();
                TicketTypeBean bean = null;
                int ticketCount = 0;
                // Adds up the ticket counts across every ticket type and labels the total with the
                // last type's name; for example, entries of 1 and 2 tickets give 3 with the second
                // entry's name.
                for (int i = 0; i < list.size(); i++) {
                    bean = list.get(i);
                    ticketCount = ticketCount + bean.getTicketCount();
                }
                if (bean != null) {
                    timeString.append(getString(R.string.entry_tickets, ticketCount, bean.getTicketName()));
                }
            } else {
                timeString.append(getString(R.string.enroll_free1));
            }

            // The start time is in seconds, as the helper's name and the ×1000 conversions
            // elsewhere indicate.
            startTimeText.setText(DateUtils.formatUnixSeconds(startTime));
        }

        //游戏昵称、消息提醒
        updateNoticeAndNick();
    }

    //游戏昵称、消息提醒
    private void updateNoticeAndNick() {
        //是否需要显示消息提醒
        if (UserSession.getUserData().getMessageNotificationStatus() != 1) {
            // The reminder row is hidden only when the status is exactly 1; any other value,
            // including an unset one, shows it.
            messageNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            messageNoticeLayout.setVisibility(View.GONE);
        }

        if (null != bindInfo) {
            String userGameNick = bindInfo.getUser_game_nick();
            if (TextUtils.isEmpty(userGameNick)) {
                // An empty or null nickname is shown as a placeholder instead of leaving the field
                // blank.
                userGameNick = "--";
            }
            nameValueText.setText(userGameNick);
        }
        // Only the first draw, before the first onResume completes, starts the animation chain, so
        // later resumes do not replay it.
        if (!resumed) {
            successAnimation.setAnimation("successful1.json"); // 设置动画文件
            successAnimation.playAnimation();
        }
    }

    // 加载推荐比赛列表
    private void loadRecommendEvents() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.recommendMatch).build().request(new HttpCallback<ResultData<EventsListData<GameEvent>>>() {
            @Override
            public void onSuccess(ResultData<EventsListData<GameEvent>> result, String message, int code) {
                handleRecommendResult(result, message, code);
            }

            public void handleRecommendResult(ResultData<EventsListData<GameEvent>> result, String message, int code) {
                // Only code 0 with data shows the list. Other codes leave the heading and the list
                // untouched, while a transport failure below hides the heading.
                if (result.getCode() == 0 && result.getData() != null) {
                    List<GameEvent> events = result.getData().getList();
                    showRecommendEvents(events);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Passing null is what hides the recommendation heading.
                showRecommendEvents(null);
            }
        });
    }

    private void showRecommendEvents(List<GameEvent> events) {
        if (events != null && eventsAdapter != null) {
            recommendText.setVisibility(View.VISIBLE);
            // addData appends rather than replaces, so the list grows if this method runs more
            // than once.
            eventsAdapter.addData(events);
            eventsAdapter.loadMoreComplete();
        } else {
            recommendText.setVisibility(View.GONE);
        }
    }

    //加入群聊
    private void startChat() {
        if (gameEvent == null) {
            return;
        }
        String chatId = gameEvent.getChatId();
        // Opens the event's chatroom with the room name as its title; it needs the event, which is
        // why a null gameEvent returns early.
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.CHATROOM, chatId, gameEvent.getRoomName());
    }

    //检查手机号是否绑定
    private void checkPhoneBinding() {
        MKUser user = UserSession.getUser();
        // With no logged-in user, tapping the reminder row does nothing.
        if (user != null) {
            if (TextUtils.isEmpty(user.getPhonenum())) {
                //绑定手机号
                BindPhoneActivity.launch(new Bundle());
            } else {
                //跳转设置
                SettingActivity.open(EventEnrollSuccessActivity.this);
            }
        }
    }

}
