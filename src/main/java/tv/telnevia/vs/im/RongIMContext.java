/*
 * Connects the app to the Rong IM SDK as one shared instance and reacts to what arrives over it.
 * init and getInstance create that instance. Its constructor installs the receive and
 * connection-status listeners and registers the custom message types, row providers and
 * conversation-list behaviour; loginIM then fetches a user or visitor token from the app server
 * and connects with it. Every incoming message passes through onReceived, where system messages
 * can raise a popup, run a server action and be dispatched by numeric type to team, order, ticket,
 * badge and playoff handlers. Once connected, user and group providers fill the SDK cache through
 * later HTTP calls, and buildUserExtraJSONStr supplies the user flags carried in the extra field.
 */
package tv.telnevia.vs.im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.SplashActivity;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.my.DisturbTimeBean;
import tv.telnevia.vs.api.model.order.CoachPushOrderBean;
import tv.telnevia.vs.api.model.team.LOLTempBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.enroll.hszz.HSZZEventDetailActivity;
import tv.telnevia.vs.im.config.MessageConversation;
import tv.telnevia.vs.im.config.MessageDataProcessor;
import tv.telnevia.vs.im.data.RongToken;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessage;
import tv.telnevia.vs.im.message.MKCustomTeamInviteMessage;
import tv.telnevia.vs.im.message.MKEventsAnnouncementMessage;
import tv.telnevia.vs.im.message.MKImageMessage;
import tv.telnevia.vs.im.message.MKReferenceMessage;
import tv.telnevia.vs.im.message.MKShareMessage;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.im.message.MKTextMessage;
import tv.telnevia.vs.im.message.MKToppedMessage;
import tv.telnevia.vs.im.message.MKTransMessage;
import tv.telnevia.vs.im.message.TeamCoachOrderMessage;
import tv.telnevia.vs.im.message.UrlShareMessage;
import tv.telnevia.vs.im.message.provider.CSPullLeaveMsgItemProviderEx;
import tv.telnevia.vs.im.message.provider.MKCustomGameInviteMessageProvider;
import tv.telnevia.vs.im.message.provider.MKCustomTeamInviteMessageProvider;
import tv.telnevia.vs.im.message.provider.MKCustomUrlShareMessageProvider;
import tv.telnevia.vs.im.message.provider.MKEventAnnouncementMessageProvider;
import tv.telnevia.vs.im.message.provider.MKSystemMessageProvider;
import tv.telnevia.vs.im.message.provider.TeamCoachOrderMessageProvider;
import tv.telnevia.vs.im.notification.NotificationHelper;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.badge.BadgeAwardDialog;
import tv.telnevia.vs.operate.DialogQueue;
import tv.telnevia.vs.order.view.InstructorOrderDialog;
import tv.telnevia.vs.push.PeacePlayOffPushHandler;
import tv.telnevia.vs.push.TicketPushHelper;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.ticket.FirstWinDialog;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.PopupMessageWindow;
import tv.telnevia.vs.vshome.ultraconversation.adapter.UltraMessageProviders;

public class RongIMContext extends RongIMClient.OnReceiveMessageWrapperListener {
    private final String TAG = RongIMContext.class.getSimpleName();

    //好友消息有更改
    public static final String UPDATE_FRIEND = "update_friend";

    //显示小红点
    public static final String UPDATE_RED_DOT = "update_red_dot";

    public static final String CHANGEINFO = "CHANGEINFO";

    /**
     * The single instance. init creates it under the class lock, and its constructor registers it
     * as the SDK's listener.
     */
    private static RongIMContext mInstance;

    /**
     * The context passed to the first init. It is used for string resources, the main-process
     * check in connect and the foreground checks.
     */
    private Context mContext;

    /**
     * Guards against parallel token requests, one flag for each kind of login. Each flag is set
     * before the request and cleared in both the success and the failure callback, so a finished
     * request always allows the next one.
     */
    private boolean mSigningIn = false;
    private boolean mSigningInVisitor = false;

    /**
     * Static, yet replaced by a new empty list each time the constructor runs. It holds the
     * activities that popActivity and popAllActivity may finish.
     */
    private static ArrayList<Activity> mActivities;

    /** The app's message types by object name: the constructor that decodes one from its bytes. */
    private final Map<String, Constructor<? extends MessageContent>> mMessageConstructors = new HashMap<>();

    /**
     * The first call creates the instance and logs in. Later calls only re-run loginIM, whose
     * in-flight flags drop a token request of the same kind that is still pending.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            synchronized (RongIMContext.class) {
                if (mInstance == null) {
                    mInstance = new RongIMContext(context);
                    mInstance.loginIM();
                }
            }
        } else {
            mInstance.loginIM();
        }
    }

    /**
     * A call made before init falls back to the application context, so this accessor can also
     * start a login as a side effect.
     */
    public static RongIMContext getInstance() {
        if (mInstance == null) {
            init(App.getInstance().getApplicationContext());
        }
        return mInstance;
    }

    private UltraMessageProviders providerManager;

    /** The providers of the channel message lists' rows. */
    public UltraMessageProviders getProviderManager() {
        // Created lazily on the first call and then reused for every later caller.
        if (providerManager == null) {
            providerManager = new UltraMessageProviders();
        }
        return providerManager;
    }

    public RongIMContext(Context context) {
        this.mContext = context;
        // The status listener passed here is a field initializer, so it is already assigned when
        // the constructor body runs.
        initListener();
        registerMessages();
        // Resets the shared list. A second construction would drop the activities pushed so far.
        mActivities = new ArrayList<>();
    }

    /**
     * Registers the app's custom message types (so they can be decoded by object name) and the
     * providers that draw their rows in a conversation.
     */
    private void registerMessages() {
        // Each class's MessageTag value (its object name) is mapped to its public byte[]
        // constructor. A class without that constructor is only logged and left out, so
        // getConstructorByObjectName returns null for its name.
        Class<?>[] types = {MKSystemMessage.class, MKTransMessage.class, MKImageMessage.class, MKTextMessage.class,
                MKReferenceMessage.class, MKShareMessage.class, MKToppedMessage.class, MKCustomGameInviteMessage.class,
                MKCustomTeamInviteMessage.class, MKEventsAnnouncementMessage.class, TeamCoachOrderMessage.class,
                UrlShareMessage.class};
        for (Class<?> type : types) {
            try {
                mMessageConstructors.put(type.getAnnotation(MessageTag.class).value(),
                        type.asSubclass(MessageContent.class).getConstructor(byte[].class));
            } catch (NoSuchMethodException e) {
                LogUtils.d(TAG, "no byte[] constructor: " + type.getName());
            }
        }
        // Row providers that tell the SDK how to draw each custom message inside a conversation.
        RongIM.registerMessageTemplate(new MKCustomGameInviteMessageProvider());
        RongIM.registerMessageTemplate(new MKCustomTeamInviteMessageProvider());
        RongIM.registerMessageTemplate(new MKCustomUrlShareMessageProvider());
        RongIM.registerMessageTemplate(new MKEventAnnouncementMessageProvider());
        RongIM.registerMessageTemplate(new TeamCoachOrderMessageProvider());
        RongIM.registerMessageTemplate(new CSPullLeaveMsgItemProviderEx());
        RongIM.registerMessageTemplate(new MKSystemMessageProvider());
        // The conversation list (the Messages tab) keeps the notice conversations; a tap opens
        // their notices, and their unread total drives the tab's dot.
        MessageDataProcessor processor = new MessageDataProcessor();
        RongConfigCenter.conversationListConfig().setDataProcessor(processor);
        RongIM.setConversationListBehaviorListener(this::onConversationClick);
        // The notice senders are no users the server describes: their rows are named as the
        // screens a tap on them opens are.
        String[][] senders = {{"admin_id", "系统通知"}, {"match_update", "赛事动态"}, {"activity", "活动助手"},
                {"qykf_msg", mContext.getString(R.string.customer_service_center)}, {"vip", "其它通知"},
                {"interaction", "其它通知"}, {"add", "其它通知"}, {"reply", "其它通知"}};
        // Each pair is a target id and its display name. It is seeded into the SDK user cache
        // without a portrait, so these rows never wait on getSimpleUserInfo.
        for (String[] sender : senders) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(sender[0], sender[1], null));
        }
        // The observer's own count is ignored. It would include SYSTEM conversations the processor
        // filters out, so the total is recomputed from the filtered list each time it changes.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(count -> postNoticeUnread(processor),
                Conversation.ConversationType.SYSTEM);
    }

    /**
     * The tab's dot counts only the conversations the tab lists: an unread notice of a kind the
     * list drops would light a dot nothing on the tab can clear.
     */
    private void postNoticeUnread(MessageDataProcessor processor) {
        // Asynchronous and limited to SYSTEM conversations. On error nothing is posted at all.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Example: if the filter keeps two conversations with 3 and 2 unread, the event
                // carries 5. An empty filtered list posts 0.
                int unread = 0;
                for (Conversation conversation : processor.filtered(conversations)) {
                    unread += conversation.getUnreadMessageCount();
                }
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_SYS_MSG_UNREAD_COUNT, unread));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.SYSTEM);
    }

    /**
     * Opens the notices of a notice conversation by its sender kind: match updates, the activity
     * helper, customer service, or the plain notice list for the rest. Any other conversation is
     * left to open as a chat.
     */
    private boolean onConversationClick(Context context, View view, BaseUiConversation conversation) {
        // Returning false hands the tap back to the SDK's default behaviour. That happens here
        // when there is no last message or its sender id is missing.
        if (conversation.mCore == null || conversation.mCore.getSenderUserId() == null) {
            return false;
        }
        MessageConversation row = new MessageConversation();
        row.setBaseUiConversation(conversation);
        // MessageConversation classifies the row from its sender. Type 0 marks a row it does not
        // treat as a notice conversation.
        int type = row.getItemType();
        if (type == 0) {
            return false;
        }
        Bundle bundle = new Bundle();
        // Each notice screen receives the conversation's target id under "source" to know which
        // notices to list.
        bundle.putString("source", conversation.mCore.getTargetId());
        if (type == MessageConversation.TYPE_MATCH_UPDATE) {
            EventsActionMsgActivity.start(bundle);
        } else if (type == MessageConversation.TYPE_ACTIVITY) {
            ActivityHelperMsgActivity.start(bundle);
        } else if (type == MessageConversation.TYPE_QYKF_MSG) {
            DeepLinkRouter.openCustomerService(context);
        } else {
            SystemMsgActivity.start(bundle);
        }
        // Returning true tells the SDK the tap was handled, so it does not open its own
        // conversation screen.
        return true;
    }

    /** The constructor (taking the encoded bytes) of the registered type with this object name, or null. */
    public Constructor<? extends MessageContent> getConstructorByObjectName(String objectName) {
        // A null name returns null directly instead of looking it up.
        return objectName == null ? null : mMessageConstructors.get(objectName);
    }

    public Context getContext() {
        return mContext;
    }

    private void initListener() {
        // Every incoming message reaches onReceived through this registration, including offline
        // ones delivered after a connect.
        RongIM.setOnReceiveMessageListener(this);
        RongIMClient.setConnectionStatusListener(connectionStatusListener);
    }

    //登录逻辑，分为登录访客和登录用户
    public void loginIM() {
        // The session state decides which token endpoint is used. A logged-in user gets a personal
        // identity; otherwise a visitor identity is used.
        if (UserSession.isLogin()) {
            loginIMNormal();
        } else {
            this.loginIMAsVisitor();
        }
    }

    private void loginIMNormal() {
        if (mSigningIn) {
            return;
        }
        mSigningIn = true;
        // The token request takes no parameters beyond the URL, and the server identifies the
        // user.
        new HttpClient.Builder().url(ApiUrls.RONG_TOKEN).build().enqueue(new HttpCallback<ResultData<RongToken>>() {
            @Override
            public void onSuccess(ResultData<RongToken> tResultData, String message, int code) {
                LogUtils.d(TAG, "RongIM onSuccessloginIMNormal");
                mSigningIn = false;
                // Code 0 connects with the returned token. A non-zero code carrying a message is
                // routed to onFail, which clears the flag again and logs it; a non-zero code
                // without a message is dropped silently.
                if (tResultData != null && tResultData.getCode() == 0) {
                    RongToken token = tResultData.getData();
                    connect(token.getToken());
                } else if (tResultData != null && tResultData.getMessage() != null) {
                    onFail(tResultData.getCode(), tResultData.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String message) {
                mSigningIn = false;
                LogUtils.d(TAG, "loginIM fail: code:" + failCode + "  message:" + message);
            }
        });
    }

    public void loginIMAsVisitor() {
        if (mSigningInVisitor) {
            return;
        }
        mSigningInVisitor = true;
        // Same flow as loginIMNormal, but against the visitor token endpoint and guarded by its
        // own flag.
        new HttpClient.Builder().url(ApiUrls.RONG_VISITOR_TOKEN).build().enqueue(new HttpCallback<ResultData<RongToken>>() {
            @Override
            public void onSuccess(ResultData<RongToken> tResultData, String message, int code) {
                mSigningInVisitor = false;
                if (tResultData != null && tResultData.getCode() == 0) {
                    RongToken token = tResultData.getData();
                    connect(token.getToken());
                } else if (tResultData != null && tResultData.getMessage() != null) {
                    onFail(tResultData.getCode(), tResultData.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String message) {
                mSigningInVisitor = false;
                LogUtils.d(TAG, "loginIM fail: code:" + failCode + "  message:" + message);
            }
        });
    }

    private void connect(final String token) {
        // 只在主进程中连接
        if (!this.mContext.getApplicationInfo().packageName.equals(ApplicationUtils.getProcessName(App.getAppContext()))) {
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtils.d(TAG, "RongIM onTokenIncorrect");
            }


            @Override
            public void onSuccess(final String userId) {
                LogUtils.d(TAG, "RongIM onSuccess" + userId);
                // EVENTBUS_RONG_LOGGED tells listeners the IM connection is up.
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_RONG_LOGGED, null));

                // The provider answers null at once and starts getSimpleUserInfo. That HTTP call
                // later refreshes the SDK cache, and caching is turned on by the second argument.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        getSimpleUserInfo(s);
                        return null;
                    }
                }, true);

                //刷新群的信息
                RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                    @Override
                    public Group getGroupInfo(String s) {
                        // Qualified with the outer instance because the anonymous provider's own
                        // getGroupInfo method would shadow it.
                        RongIMContext.this.getGroupInfo(s);
                        return null;
                    }
                }, true);

                // Visitors skip this step. For a logged-in user the current profile is pushed once
                // the connection is up, so outgoing messages carry it.
                if (UserSession.isLogin() && UserSession.getUser() != null) {
                    MKUser user = UserSession.getUser();
                    setCurrentUserInfo(user);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d(TAG, "RongIM onError: code:" + errorCode.getValue() + "  msg:" + errorCode.getMessage());
                // Only a redirect retries, and it reuses the same token. Every other error is just
                // logged.
                if (errorCode.equals(RongIMClient.ErrorCode.RC_CONN_REDIRECTED)) {
                    connect(token);
                }
            }
        });

    }

    public void disconnect() {
        RongIM.getInstance().disconnect();
    }

    public void logout() {
        // Logging out is skipped unless the connection is up. disconnect, by contrast, is called
        // unconditionally.
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            RongIM.getInstance().logout();
        }
    }

    /**
     * One listener instance handles all connection state changes for the whole app.
     */
    RongIMClient.ConnectionStatusListener connectionStatusListener = new RongIMClient.ConnectionStatusListener() {

        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            switch (connectionStatus) {
                // A blocked user and a kicked-off device get the same handling: log out of IM and
                // post EVENTBUS_NOT_LOGGED_IN_YET with true. The forced logout for action 20000 posts the same event.
                case CONN_USER_BLOCKED://用户被屏蔽
                    logout();
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET, true));
                    break;

                // These states end in connectAgain, which does nothing. The connection stays down
                // until loginIM or checkAndLogin runs again.
                case DISCONNECTED://断开连接
                case TOKEN_INCORRECT://token错误
                    connectAgain();
                    break;

                case KICKED_OFFLINE_BY_OTHER_CLIENT://当前用户在其他设备上登录，此设备被踢下线
                    logout();
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET, true));
                    break;
                default:
                    break;
            }
        }

        // 暂不自动重连
        private void connectAgain() {
        }
    };

    //消息监控
    private PopupMessageWindow popupMessageWindow;

    @Override
    public boolean onReceived(Message message, int i, boolean hasPackage, boolean offLine) {
        MessageContent messageContent = message.getContent();
        LogUtils.d(TAG, "onReceived:" + messageContent.toString());
        LogUtils.d(TAG, "===left===" + i + "===hasPackage===" + hasPackage + "===offline===" + offLine);
        // The popup check runs before any dispatch and returns early for anything that is not a
        // SYSTEM conversation shown in the foreground.
        onMsgNotify(message);

        if (messageContent instanceof MKSystemMessage) {
            MKSystemMessage mkSystemMessage = (MKSystemMessage) messageContent;
            MKSystemMessageContent content = mkSystemMessage.getMessageContent();
            if (content != null) {

                // The server action runs for every system message with content, before and
                // independent of the type switch below.
                handleAction(content);

                // Types not listed here get no further handling beyond handleAction.
                switch (mkSystemMessage.getMessageContent().getType()) {
                    case 604://电竞门票
                        TicketPushHelper.onMessage(message);
                        break;
                    case 602:
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MESSAGE_GAME_EVENT_NOTIFY, content));
                        break;
                    case 607:
                        if (content.getData() != null) {
                            // Attachment type 1 is stored only when the new teammate is the
                            // current user. Type 3 posts team event 7 and type 4 posts event 8.
                            // Any other attachment type is ignored.
                            MKSystemMessageContent.Attachment attachment =
                                    content.getData().getAttachment();
                            if (attachment != null) {
                                int type = attachment.getType();
                                // 入队
                                if (type == 1 && UserSession.getUser() != null
                                        && attachment.getNewTeammateUid() == UserSession.getUser().getUid()) {
                                    // The new team's uid, name and id are kept in shared
                                    // preferences under these keys for later reads.
                                    SpUtils.put("json_success_team_uid", attachment.getNewTeammateUid());
                                    SpUtils.put("json_success_team_name", attachment.getTeamName());
                                    SpUtils.put("json_success_team_id", attachment.getTeamId());
                                } else if (type == 3) {
                                    // 入队成功
                                    TeamEventbusBean eventbusBean = new TeamEventbusBean();
                                    eventbusBean.setType(7);
                                    eventbusBean.setTeamId(attachment.getTeamId());
                                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, eventbusBean));
                                } else if (type == 4) {
                                    // 出队
                                    TeamEventbusBean eventbusBean = new TeamEventbusBean();
                                    eventbusBean.setType(8);
                                    eventbusBean.setTeamId(attachment.getTeamId());
                                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, eventbusBean));
                                }
                            }
                        }
                        break;

                    case 611://订单
                        // The raw content string is passed here rather than the parsed content,
                        // because handlerOrderMsg parses it into its own order model.
                        handlerOrderMsg(mkSystemMessage.getContent());
                        break;
                    case 614: //和平赛
                        handlePeacePlayoff(content);
                        break;

                    //徽章奖励
                    case 615:
                        // The dialog needs a current activity, a logged-in user and an attachment.
                        // It is queued through DialogQueue instead of being shown directly.
                        AppCompatActivity activity = App.getCurrentActivity();
                        if (UserSession.getUser() != null
                                && content.getData() != null && activity != null
                                && content.getData().getAttachment() != null && content.getType() == 615) {
                            DialogQueue.getInstance().showDialog(
                                    BadgeAwardDialog.newInstance(activity,
                                            content.getData().getAttachment()));
                        }
                        break;
                }
            }
        }
        // A group message returns true in the foreground or when offline, and false only for a
        // live message while the app is in the background. A private message always returns false,
        // and it raises the app's own notification only when live and backgrounded. Every other
        // conversation type returns true.
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            if (ApplicationUtils.isAppForegroundProcess(mContext)) {
                return true;
            }
            if (offLine) {
                return true;
            }
            return false;
        } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (!ApplicationUtils.isAppForegroundProcess(mContext)) {
                if (!offLine) {
                    NotificationHelper.showPrivate(mContext, message);
                }
            }
            return false;
        }
        return true;
    }

    private void handleAction(MKSystemMessageContent content) {
        // Any missing link from content to action ends handling, so a system message without an
        // action does nothing here.
        if (content == null ||
                content.getData() == null ||
                content.getData().getAttachment() == null ||
                content.getData().getAttachment().getAction() == null) {
            return;
        }
        ActionBean actionBean = content.getData().getAttachment().getAction();

        // Only codes 30000, 20000 and 20001 are acted on. Any other code is ignored.
        switch (actionBean.getCode()) {
            case 30000:
                MKUser localUser = UserSession.getUser();
                if (localUser == null) {
                    break;
                }

                ActionBean.Params params = actionBean.getParams();
                if (params == null) {
                    break;
                }

                // The action applies only to the logged-in user it names. A uid mismatch leaves
                // everything untouched.
                if (params.getUid() != localUser.getUid()) {
                    break;
                }

                int userType = params.getUserType();
                // A negative userType leaves the stored user as it is, but EVENTBUS_PROFILE_NICK_COLOR_CHANGED is still
                // posted.
                if (userType >= 0) {
                    localUser.setUserType(userType);
                    UserSession.saveUser(localUser);
                }
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED));
                break;

            case 20000:
                //强制退出登录
                UserSession.logout();
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET, true));
                break;
            case 20001:
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_FORBIDDEN_WORDS));
                break;
        }
    }

    /**
     * Own orders return before anything else, so they neither count nor post EVENTBUS_DOT_SHOW_HOME.
     */
    private void handlerOrderMsg(String message) {
        MKUser user = UserSession.getUser();
        if (user == null) {
            return;
        }
        int userID = user.getUid();
        // The order fields come from the raw JSON text. Nothing happens unless every link down to
        // the order data is present.
        CoachPushOrderBean orderBean = new Gson().fromJson(message, CoachPushOrderBean.class);
        if (orderBean != null && orderBean.getData() != null && orderBean.getData().getAttachment() != null &&
                orderBean.getData().getAttachment().getOrder_data() != null) {
            //自己发出的订单不弹框
            if (orderBean.getData().getAttachment().getUid() == userID) {
                return;
            }
            CoachPushOrderBean.DataBean.AttachmentBean.OrderDataBean bean =
                    orderBean.getData().getAttachment().getOrder_data();
            // Only status "0" counts and pops the dialog. Other statuses only post EVENTBUS_DOT_SHOW_HOME.
            if ("0".equals(bean.getStatus())) {
                //保存接单的数量
                SpUtils.put("key_coach_order_local",
                        SpUtils.getInt("key_coach_order_local", 0) + 1);

                AppCompatActivity activity
                        = App.getCurrentActivity();
                // The dialog is shown only on a live activity other than the splash screen,
                // compared by simple class name.
                if (activity != null && !activity.isFinishing() &&
                        !activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())) {
                    //启动页不显示
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("order_dialog_data", bean);
                    InstructorOrderDialog orderDialog = InstructorOrderDialog.newInstance(activity, bundle);
                    orderDialog.show(activity.getSupportFragmentManager());
                }
            }
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_DOT_SHOW_HOME));
        }
    }

    private void handleFirstReward(MKSystemMessageContent content) {
        if (content == null ||
                content.getData() == null ||
                content.getData().getAttachment() == null) {
            return;
        }

        int itemCount = content.getData().getAttachment().getItemCount();
        if (itemCount > 0) {
            AppCompatActivity activity = App.getCurrentActivity();
            if (BaseCompatActivity.isDestroy(activity)) {
                return;
            }

            FirstWinDialog dialog = FirstWinDialog.newInstance(activity, itemCount);
            dialog.show(activity.getSupportFragmentManager());
        }
    }

    private void handlePeacePlayoff(MKSystemMessageContent content) {
        // Playoff pushes are handled entirely by PeacePlayOffPushHandler.
        PeacePlayOffPushHandler.handle(content);
    }

    private void onMsgNotify(Message message) {

        // Popups appear only while the app is in the foreground and only for SYSTEM conversations.
        if (!ApplicationUtils.isAppForegroundProcess(this.mContext)) {
            return;
        }

        if (!message.getConversationType().equals(Conversation.ConversationType.SYSTEM)) {
            return;
        }

        //免打扰时段设置
        DisturbTimeBean disturbTimeBean = null;
        // A missing or unparsable setting leaves the bean null, so popups stay allowed.
        String disturbtimeData = SpUtils.getString("disturb_time");
        boolean status = true;
        try {
            disturbTimeBean = new Gson().fromJson(disturbtimeData, DisturbTimeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (disturbTimeBean != null && disturbTimeBean.isOpen()) {
            int startData = disturbTimeBean.getStartHour();
            int endData = disturbTimeBean.getEndHour();
            Calendar c = Calendar.getInstance();
            int cHour = c.get(Calendar.HOUR_OF_DAY);

            // 开启后只在设定的时段内弹出
            if (cHour < startData || cHour > endData) {
                status = false;
            }
        }

        Object object = message.getContent();
        // Runs only when the time window allowed the popup, and it can still block it. A type 602
        // message for game 9 is suppressed while HSZZEventDetailActivity is current; otherwise
        // attachment type 5 is suppressed. A message without an attachment keeps the time-window
        // result.
        if (status && object instanceof MKSystemMessage) {
            MKSystemMessageContent mkMessage = ((MKSystemMessage) object).getMessageContent();
            if (mkMessage != null && mkMessage.getData() != null && mkMessage.getData().getAttachment() != null) {
                // 602类型的9号游戏消息在事件详情页不弹
                if (mkMessage.getType() == 602 && mkMessage.getData().getAttachment().getGameId() == 9) {
                    status = !(App.getCurrentActivity() instanceof HSZZEventDetailActivity);
                } else {
                    status = (mkMessage.getData().getAttachment().getType() != 5);
                }
            }
        }

        if (!status) {
            return;
        }

        if (this.popupMessageWindow != null && this.popupMessageWindow.isShowing()) {
            this.popupMessageWindow.dismiss();
        }

        // The popup attaches to the current top activity rather than to the stored context,
        // because a window needs a live activity.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.popupMessageWindow = new PopupMessageWindow(activity);
        this.popupMessageWindow.showMessage(message);
    }

    public void pushActivity(Activity activity) {
        // Duplicates are not checked, so the same activity pushed twice appears twice.
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        // Only tracked activities are finished here. An untracked one is left running.
        if (mActivities.contains(activity)) {
            activity.finish();
            mActivities.remove(activity);
        }
    }

    public void popAllActivity() {
        try {
            // Finishes every tracked activity and then empties the list. Any exception is printed
            // and leaves the list uncleared.
            for (Activity activity : mActivities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            mActivities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重登录
    public void onUserLogin(MKUser user) {
        // If IM is not connected, setCurrentUserInfo already starts loginIM through checkAndLogin,
        // and the loginIM below then returns on the in-flight flag. If IM is connected, logout
        // ends the old session and loginIM fetches a token for the new user.
        setCurrentUserInfo(user);
        logout();
        loginIM();
    }

    public void setCurrentUserInfo(MKUser user) {
        if (user == null) {
            return;
        }
        checkAndLogin();

        // The SDK id is the numeric uid as text. A missing photo URL gives a null portrait.
        UserInfo userInfo = new UserInfo("" + user.getUid(), user.getNick(), user.getPhotoUrl() == null ? null : Uri.parse(user.getPhotoUrl()));
        userInfo.setExtra(buildUserExtraJSONStr(user));
        // Makes outgoing messages carry this sender info, including the extra flags.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        RongIM.getInstance().setCurrentUserInfo(userInfo);
    }

    /*
     * 未连接时重新登录IM
     */
    public void checkAndLogin() {
        if (RongIM.getInstance() == null) {
            return;
        }
        // Any state other than CONNECTED, including connecting, starts a login. The in-flight
        // flags keep such repeated calls from issuing duplicate token requests.
        if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            this.loginIM();
        }
    }

    /**
     * 获取历史系统消息，本地没有时从服务端拉取
     *
     * @param targetId
     * @param callback
     */
    public void getHistorySystemMessages(String targetId, RongIMClient.ResultCallback<List<Message>> callback) {
        // A null callback, or an SDK that is not ready, returns without fetching, and the callback
        // is never invoked.
        if (callback == null) {
            return;
        }

        if (RongIM.getInstance() == null) {
            return;
        }
        final Conversation.ConversationType conversationType = Conversation.ConversationType.SYSTEM;

        // Local history is read first, at most 20 messages. The server is asked only when the
        // local result is null or empty, and errors from either step go to the caller's onError.
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages == null || messages.size() <= 0) {
                    RongIM.getInstance().getRemoteHistoryMessages(conversationType, targetId, -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            LogUtils.d(TAG, "getRemoteHistoryMessages onSuccess");
                            callback.onSuccess(messages);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtils.d(TAG, "getRemoteHistoryMessages onError: errorCode.value:" + errorCode.getValue() + "  errorCode.message:" + errorCode.getMessage());
                            callback.onError(errorCode);
                        }
                    });
                } else {
                    LogUtils.d(TAG, "getHistoryMessages onSuccess");
                    callback.onSuccess(messages);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d(TAG, "getHistoryMessages onError: errorCode.value:" + errorCode.getValue() + "  errorCode.message:" + errorCode.getMessage());
                callback.onError(errorCode);
            }
        });
    }

    public void getSimpleUserInfo(final String id) {
        // An empty id returns without a request, so the SDK keeps no cached info for it.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        new HttpClient.Builder().param("uid", id).url(ApiUrls.USER_SIMPLE_INFO).build().enqueue(new HttpCallback<ResultData<MKUser>>() {
            @Override
            public void onSuccess(ResultData<MKUser> data, String msg, int code) {
                // Only code 0 refreshes the cache. Failures and other codes leave the SDK without
                // info for this id.
                if (data.getCode() == 0) {
                    Log.d("RongIMContext", "getSimpleUserInfo:" + id);
                    MKUser user = data.getData();
                    Uri photoUrl = null;
                    try {
                        // If parsing fails, for example when the URL is missing, the portrait is
                        // simply left null.
                        photoUrl = Uri.parse(user.getPhotoUrl());
                    } catch (Exception e) {
                    }
                    UserInfo userInfo = new UserInfo(user.getUid() + "", user.getNick(), photoUrl);
                    userInfo.setExtra(buildUserExtraJSONStr(user));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onFail(int failCode, String message) {

            }
        });
    }

    public void getGroupInfo(final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // A "team_" id is resolved from the locally cached team list without any network call.
        // Example: "team_42" matches the team whose id is 42, and if no team matches, nothing is
        // cached.
        if (groupId.startsWith("team_")) {
            final String groupId2 = groupId.replace("team_", "");
            List<TeamItemBean> teamList = DataManager.getInstance().getTeamList();
            if (!ListUtils.isNotEmpty(teamList)) {
                return;
            }
            for (TeamItemBean teamItemBean : teamList) {
                if (teamItemBean == null) {
                    continue;
                }
                if (groupId2.equals(teamItemBean.getTeamId() + "")) {
                    Group group = new Group(groupId,
                            teamItemBean.getTeamName(), null);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    return;
                }
            }

        } else {
            // Any other id asks the server. Code 113024 removes the group conversation, while any
            // other non-zero code does nothing.
            new HttpClient.Builder().param("team_id", groupId).url(ApiUrls.TEAM_INFO).build().enqueue(new HttpCallback<ResultData<LOLTempBean>>() {
                @Override
                public void onSuccess(ResultData<LOLTempBean> data, String msg, int code) {
                    if (data.getCode() == 0) {
                        LOLTempBean teamItemBean = data.getData();
                        Log.d("RongIMContext", "getGroupInfo:" + teamItemBean.getTeamName() + " id:" + teamItemBean.getTeamId());
                        Uri photoUrl = null;
                        try {
                            photoUrl = Uri.parse(teamItemBean.getBadgeUrl());
                        } catch (Exception e) {
                        }
                        // The cache entry is keyed by the team id in the response, not by the
                        // requested groupId.
                        Group group = new Group(teamItemBean.getTeamId() + "",
                                teamItemBean.getTeamName(), photoUrl);
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    } else if (data.getCode() == 113024) {
                        //移除该群会话
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                    }
                }

                @Override
                public void onFail(int failCode, String message) {
                    Log.d("RongIMContext", "getGroupInfo onFail: " + message);
                }
            });
        }
    }

    /** The extra of a message sent by the current user: that user's extra fields. */
    public String buildExtraJSONStr() {
        // Returns "" when nobody is logged in.
        return buildUserExtraJSONStr(UserSession.getUser());
    }

    /**
     * The user's extra fields plus what channel rows show by the name: the worn badge, the
     * official auth (each as JSON text) and the user's role colour in the channel.
     */
    public String buildUserExtraJSONStr(MKUser user, String roleColor) {
        // If the base extra is empty, the value comes back unchanged: that is "" for a null user,
        // or null after a JSON failure. Badge and auth are stored as JSON text inside the JSON,
        // and putOpt skips a null roleColor.
        String extra = buildUserExtraJSONStr(user);
        if (TextUtils.isEmpty(extra)) {
            return extra;
        }
        try {
            JSONObject userJson = new JSONObject(extra);
            if (user.badge != null) {
                userJson.put("badge", new Gson().toJson(user.badge));
            }
            if (user.getOfficialAuth() != null) {
                userJson.put("official_auth", new Gson().toJson(user.getOfficialAuth()));
            }
            userJson.putOpt("role_color", roleColor);
            return userJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Example: a verified VIP user without official auth yields is_vip 1, faced true, and official
     * 0. A null user gives "", and a JSON failure gives null.
     */
    public String buildUserExtraJSONStr(MKUser user) {
        if (user == null) {
            return "";
        }
        try {
            JSONObject userJson = new JSONObject();
            userJson.put("is_vip", user.isVip() ? 1 : 0);
            userJson.put("faced", user.isFaceIdcardVerified());
            userJson.put("is_coach", user.getIsCoach());
            userJson.put("user_type", user.getUserType());
            userJson.put("official", user.getOfficialAuth() != null ? user.getOfficialAuth().getStatus() : 0);
            return userJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
