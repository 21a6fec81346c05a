/*
 * Turns navigation requests from push payloads, system and chat messages, intents, JSON objects
 * and URI strings into screen launches, conversations or event-bus posts. route is the type-based
 * entry point: intents unwrap to a Parcelable, messages reduce to system-message data, and strings
 * split by prefix into dsvs links or plain URIs. dsvs links have their query parsed into a string
 * map, wrapped in a JSONObject and passed to handleJsonRoute, whose integer page switch decides
 * the destination. Parse and format failures are caught and printed inside each handler, so a bad
 * payload opens nothing instead of crashing. The user-agreement dialog at the end shares two
 * static fields across calls, so only one agreement flow is active at a time.
 */
package tv.telnevia.vs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.JpushBean;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.bind.AccountBindActivity;
import tv.telnevia.vs.bind.AccountListActivity;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.data.QIYUBundle;
import tv.telnevia.vs.game.events.ClashRoyaleRecordDetailActivity;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.home.PrimaryEventsActivity;
import tv.telnevia.vs.im.ChatRoomListActivity;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.match.ThirdMatchHomeActivity;
import tv.telnevia.vs.match.peace.PeaceMatchActivity;
import tv.telnevia.vs.match.peace.PeaceMatchRankActivity;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.order.OrderCommitActivity;
import tv.telnevia.vs.order.OrderDetailActivity;
import tv.telnevia.vs.order.OrderListActivity;
import tv.telnevia.vs.profile.CoachProfileActivity;
import tv.telnevia.vs.profile.EditNickActivity;
import tv.telnevia.vs.profile.ProfileEditSignActivity;
import tv.telnevia.vs.profile.RewardHomeActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateCompletedActivity;
import tv.telnevia.vs.profile.bind.AlipaySettingActivity;
import tv.telnevia.vs.profile.fame.FameHomeActivity;
import tv.telnevia.vs.profile.fame.FameRecordActivity;
import tv.telnevia.vs.profile.vip.VipPayActivity;
import tv.telnevia.vs.setting.FeedbackActivity;
import tv.telnevia.vs.shop.DiamondRechargeActivity;
import tv.telnevia.vs.shop.OrderRecordActivity;
import tv.telnevia.vs.shop.RechargeDetailActivity;
import tv.telnevia.vs.shop.ShopMallActivity;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;
import tv.telnevia.vs.shop.goods.ShopGoodsListActivity;
import tv.telnevia.vs.shop.permit.PermitDetailActivity;
import tv.telnevia.vs.team.CoachListActivity;
import tv.telnevia.vs.team.TeamApplyActivity;
import tv.telnevia.vs.team.TeamApplyAuditActivity;
import tv.telnevia.vs.team.TeamCreateActivity;
import tv.telnevia.vs.team.TeamDetailActivity;
import tv.telnevia.vs.team.TeamEditNameActivity;
import tv.telnevia.vs.team.TeamEnrollEditActivity;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.team.TeamInviteActivity;
import tv.telnevia.vs.team.TeamSignActivity;
import tv.telnevia.vs.ticket.TicketListActivity;
import tv.telnevia.vs.ticket.TicketMatchListActivity;
import tv.telnevia.vs.ticket.WelfareCenterActivity;
import tv.telnevia.vs.view.UserAgreementDialog;

/**
 * All members are static; the only mutable state is the pair of agreement-dialog fields near the
 * bottom.
 */
public class DeepLinkRouter {

    /**
     * Keys looked up in URI queries and JSON routes: roomId, matchId and leaderId are read from
     * dsinvite links, while the snake_case keys are read from the team link and from JSON route
     * objects.
     */
    public static final String PARAM_MATCH_ID = "matchId";
    public static final String PARAM_MATCH_ID_SNAKE = "match_id";
    public static final String PARAM_ROOM_ID = "roomId";
    public static final String PARAM_LEADER_ID = "leaderId";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_TEAM_ID = "team_id";
    public static final String PARAM_GAME_ID = "game_id";         // 游戏ID
    public static final String PARAM_COLLECTION_ID = "collection_id"; // 赛事合集ID
    public static final String PARAM_SERVER_ID = "server_id";      // 服务器ID
    public static final String PARAM_SEASON_ID = "season_id";      // 赛季ID
    public static final String PARAM_ROOM_MODE = "room_mode";      // 房间模式
    public static final String PARAM_FROM_TYPE = "from_type";
    public static final String PARAM_OPEN_SHARE = "open_share";

    public static final int ROUTE_TYPE_DEFAULT = 1;
    private static final int ROUTE_PAGE_FIRST = 1;
    private static final int ROUTE_PAGE_SECOND = 2;

    /**
     * Values compared against the JSON page field in handleJsonRoute; a page value only has an
     * effect if that switch has a case for it, so 7, 13 and 34 open nothing.
     */
    public static final int ROUTE_CODE_1 = 1;
    public static final int ROUTE_CODE_2 = 2;
    public static final int ROUTE_CODE_3 = 3;
    public static final int ROUTE_CODE_4 = 4;
    public static final int ROUTE_CODE_5 = 5;
    public static final int ROUTE_CODE_6 = 6;
    public static final int ROUTE_CODE_8 = 8;
    public static final int ROUTE_CODE_9 = 9;
    public static final int ROUTE_CODE_10 = 10;
    public static final int ROUTE_CODE_11 = 11;
    public static final int ROUTE_CODE_12 = 12;
    public static final int ROUTE_CODE_13 = 13;
    public static final int ROUTE_CODE_14 = 14;
    public static final int ROUTE_CODE_15 = 15;
    public static final int ROUTE_CODE_16 = 16;
    public static final int ROUTE_CODE_17 = 17;
    public static final int ROUTE_CODE_18 = 18;
    public static final int ROUTE_CODE_19 = 19;
    public static final int ROUTE_CODE_20 = 20;
    public static final int ROUTE_CODE_21 = 21;
    public static final int ROUTE_CODE_22 = 22;
    public static final int ROUTE_CODE_23 = 23;
    public static final int ROUTE_CODE_24 = 24;
    public static final int ROUTE_CODE_25 = 25;
    public static final int ROUTE_CODE_26 = 26;
    public static final int ROUTE_CODE_27 = 27;
    public static final int ROUTE_CODE_28 = 28;
    public static final int ROUTE_CODE_29 = 29;
    public static final int ROUTE_CODE_30 = 30;
    public static final int ROUTE_CODE_31 = 31;
    public static final int ROUTE_CODE_32 = 32;
    public static final int ROUTE_CODE_33 = 33;
    public static final int ROUTE_CODE_35 = 35;
    public static final int ROUTE_CODE_36 = 36;
    public static final int ROUTE_CODE_37 = 37;
    public static final int ROUTE_CODE_38 = 38;
    public static final int ROUTE_CODE_39 = 39;
    public static final int ROUTE_CODE_40 = 40;
    public static final int ROUTE_CODE_41 = 41;
    public static final int ROUTE_CODE_42 = 42;
    public static final int ROUTE_CODE_43 = 43;
    public static final int ROUTE_CODE_44 = 44;
    public static final int ROUTE_CODE_45 = 45;
    public static final int ROUTE_CODE_46 = 46;
    public static final int ROUTE_CODE_47 = 47;
    public static final int ROUTE_CODE_48 = 48;
    public static final int ROUTE_CODE_49 = 49;
    public static final int ROUTE_CODE_50 = 50;
    public static final int ROUTE_CODE_51 = 51;
    public static final int ROUTE_CODE_52 = 52;
    public static final int ROUTE_CODE_53 = 53;
    public static final int ROUTE_CODE_54 = 54;

    /**
     * Opens a jump target: a dsvs or web link.
     */
    public static void jump(Context context, String target) {
        // target is a String, so only route's string branch applies: a case-sensitive dsvs prefix
        // selects handleDsvsLink, anything else handleUriString, and null matches no branch and
        // does nothing.
        route(context, target);
    }

    /**
     * Routes whatever a caller holds: an intent's parameters, a system message or its data, a
     * parcelable, a JSON route, or a dsvs/uri link.
     */
    public static void route(Context context, Object data) {
        // Branch order matters: MKSystemMessageContent.Data and Message are tested before the
        // general Parcelable check, so those objects reach their dedicated handlers and never
        // handleParcelable.
        if (data instanceof Intent) {
            handleIntentParams(context, (Intent) data);
        } else if (data instanceof MKSystemMessageContent.Data) {
            handleSystemMessage(context, (MKSystemMessageContent.Data) data);
        } else if (data instanceof Message) {
            handleRongMessage(context, (Message) data);
        } else if (data instanceof Parcelable) {
            handleParcelable(context, (Parcelable) data);
        } else if (data instanceof JSONObject) {
            handleJsonRoute(context, data);
        } else if (data instanceof String) {
            // The prefix test is case-sensitive, unlike handleDsvsLink's scheme check, so a string
            // starting with DSVS is routed through handleUriString instead.
            if (((String) data).startsWith("dsvs")) {
                handleDsvsLink(context, (String) data);
            } else {
                handleUriString(context, (String) data);
            }
        }
    }

    /**
     * Intent中携带的路由参数处理
     *
     * @param context
     * @param intent
     */
    public static void handleIntentParams(Context context, Intent intent) {
        // A null intent or one without the extra_params Parcelable is silently ignored.
        if (intent == null) {
            return;
        }
        Parcelable params = intent.getParcelableExtra("extra_params");
        if (params == null) {
            return;
        }
        handleParcelable(context, params);
    }

    /**
     * Parcelable 类型的参数处理
     *
     * @param context
     * @param parcelable
     */
    public static void handleParcelable(Context context, Parcelable parcelable) {
        try {
            // The branches are tried in order: system message content, QIYUBundle, Rong Message,
            // and finally everything else as a Uri.
            if (parcelable instanceof MKSystemMessageContent) {
                // 系统类消息
                MKSystemMessageContent systemMessageContent = (MKSystemMessageContent) parcelable;
                systemMessageContent.getType();
                MKSystemMessageContent.Data systemMsgData = systemMessageContent.getData();
                // Both the data and its attachment must be present; without either nothing is
                // opened.
                if (systemMsgData == null) {
                    return;
                }
                MKSystemMessageContent.Attachment attachment = systemMsgData.getAttachment();
                if (attachment == null) {
                    return;
                }
                // Only targets 1 and 2 act here; unlike handleSystemMessage there is no game 9
                // path, no brawlstars-cn prefix and no fallback for other targets.
                int target = systemMsgData.getTarget();
                switch (target) {
                    default:
                        break;
                    case 2:
                        // 推送H5页面
                        String h5_url = attachment.getH5_url();
                        if (!TextUtils.isEmpty(h5_url)) {
                            // An h5_url that is itself a dsvs link is routed internally instead of
                            // loaded in the browser.
                            if (h5_url.startsWith("dsvs")) {
                                handleDsvsLink(context, h5_url);
                            } else {
                                BrowserActivity.openUrlWithTitle(context, systemMsgData.getTitle(), h5_url);
                            }
                        }
                        break;
                    case 1:
                        // 打开赛事或房间
                        if (attachment.getMatch_id() > 0) {
                            // A positive match id wins over the room id; leaderId is passed as 0
                            // because a system message carries none.
                            MatchNavigator.getInstance().enterMatch(context, attachment.getMatch_id(), 0);
                        } else if (attachment.getRoom_id() > 0) {
                            MatchNavigator.getInstance().enterRoom(context, attachment.getRoom_id(), 0);
                        }
                        break;
                }
            } else if (parcelable instanceof QIYUBundle) {
                // 七鱼客服
                openCustomerService(context);
            } else if (parcelable instanceof Message) {
                // 单人聊天视图
                Message message = (Message) parcelable;
                // Only private conversations with sender user info open a chat; group or chatroom
                // messages and messages lacking content or user info are dropped.
                if (null == message || message.getConversationType() != Conversation.ConversationType.PRIVATE
                        || message.getContent() == null || message.getContent().getUserInfo() == null) {
                    return;
                }
                UserInfo mUserInfo = message.getContent().getUserInfo();
                RongIM.getInstance().startConversation(context
                        , Conversation.ConversationType.PRIVATE
                        , mUserInfo.getUserId(), mUserInfo.getName());
            } else {
                // 根据Url跳转H5
                Uri data = (Uri) parcelable;
                // Any Parcelable not matched above is cast to Uri, so a different type throws
                // ClassCastException, which the outer catch absorbs.
                if (data == null) {
                    return;
                }
                String uriString = data.toString();
                String host = data.getHost();
                // A Uri with a host goes through the named-host checks; one without a host is
                // treated as a JSON push payload in the else branch.
                if (!TextUtils.isEmpty(host)) {
                    if (host.equals("dsinvite")) {
                        // All three query parameters must be present and numeric, since
                        // Integer.parseInt throws on null or text; for
                        // roomId=5&matchId=0&leaderId=7 this calls enterRoom(context, 5, 7), and
                        // any positive matchId would take precedence.
                        int roomId = Integer.parseInt(data.getQueryParameter(PARAM_ROOM_ID));
                        int matchId = Integer.parseInt(data.getQueryParameter(PARAM_MATCH_ID));
                        int leaderId = Integer.parseInt(data.getQueryParameter(PARAM_LEADER_ID));
                        if (matchId > 0) {
                            MatchNavigator.getInstance().enterMatch(context, matchId, leaderId);
                        } else if (roomId > 0) {
                            MatchNavigator.getInstance().enterRoom(context, roomId, leaderId);
                        }
                    } else if (host.equals("team")) {
                        // The team invite needs a logged-in user and a non-empty path; the parsed
                        // team_id is broadcast as EVENTBUS_TEAM_INVITE rather than opening a
                        // screen directly.
                        if (UserSession.isLogin()) {
                            String path = data.getPath();
                            if (!TextUtils.isEmpty(path)) {
                                int teamId = Integer.parseInt(data.getQueryParameter(PARAM_TEAM_ID));
                                if (teamId > 0) {
                                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_INVITE, teamId));
                                }
                            }
                        } else {
                            // The original Uri is handed to oneKeyLogin here, whereas
                            // handleUriString calls the overload without it.
                            UserSession.oneKeyLogin(context, parcelable);
                        }
                    } else if (host.equals("viewcoaches")) {
                        if (UserSession.isLogin()) {
                            CoachListActivity.start();
                        } else {
                            UserSession.oneKeyLogin(context, parcelable);
                        }
                    } else if (!TextUtils.isEmpty(uriString) && uriString.startsWith("dsvs")) {
                        // dsvs links are checked only after the three named hosts, so a dsvs link
                        // whose host is dsinvite, team or viewcoaches takes those branches
                        // instead.
                        handleDsvsLink(context, uriString);
                    } else if ("https".equals(data.getScheme()) || "http".equals(data.getScheme())) {
                        // Only http and https links open the in-app browser, with an empty title;
                        // other schemes with a host are ignored.
                        BrowserActivity.openUrlWithTitle(context, "", data.toString());
                    }
                } else {
                    // With no host, the Uri's text is parsed by Gson as a JpushBean, and its
                    // n_extras is routed by calling handleParcelable again on that object.
                    JpushBean jpushBean = GsonUtils.fromJson(data.toString(), JpushBean.class);
                    if (jpushBean != null) {
                        if (jpushBean.getN_extras() != null) {
                            handleParcelable(context, jpushBean.getN_extras());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the chain, such as a bad cast, a missing query parameter or invalid
            // JSON, ends here with a printed stack trace and no navigation.
            e.printStackTrace();
        }
    }

    /**
     * 解析Uri串
     *
     * @param context
     * @param uriString
     */
    public static void handleUriString(Context context, String uriString) {
        try {
            // Mirrors the Uri branch of handleParcelable but starts from text; when reached
            // through route, strings starting with dsvs never arrive here, though direct callers
            // can pass them.
            Uri data = Uri.parse(uriString);
            if (data == null) {
                return;
            }
            String uri = data.toString();
            String host = data.getHost();
            // A string without a host, such as a bare path or opaque text, falls through and opens
            // nothing.
            if (!TextUtils.isEmpty(host)) {
                if (host.equals("dsinvite")) {
                    int roomId = Integer.parseInt(data.getQueryParameter(PARAM_ROOM_ID));
                    int matchId = Integer.parseInt(data.getQueryParameter(PARAM_MATCH_ID));
                    int leaderId = Integer.parseInt(data.getQueryParameter(PARAM_LEADER_ID));
                    if (matchId > 0) {
                        MatchNavigator.getInstance().enterMatch(context, matchId, leaderId);
                    } else if (roomId > 0) {
                        MatchNavigator.getInstance().enterRoom(context, roomId, leaderId);
                    }
                } else if (host.equals("team")) {
                    if (UserSession.isLogin()) {
                        String path = data.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            int teamId = Integer.parseInt(data.getQueryParameter(PARAM_TEAM_ID));
                            if (teamId > 0) {
                                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_INVITE, teamId));
                            }
                        }
                    } else {
                        // The login call here does not carry the link, unlike the Parcelable path.
                        UserSession.oneKeyLogin(context);
                    }
                } else if (host.equals("viewcoaches")) {
                    if (UserSession.isLogin()) {
                        CoachListActivity.start();
                    } else {
                        UserSession.oneKeyLogin(context);
                    }
                } else if (!TextUtils.isEmpty(uri) && uri.startsWith("dsvs")) {
                    handleDsvsLink(context, uri);
                } else if ("https".equals(data.getScheme()) || "http".equals(data.getScheme())) {
                    BrowserActivity.openUrlWithTitle(context, "", data.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开客户服务
     *
     * @param context
     */
    public static void openCustomerService(Context context) {
        // When the customer-service SDK reports itself unavailable, the call returns without
        // showing anything.
        if (Unicorn.isServiceAvailable()) {
            Unicorn.openServiceActivity(context
                    , "星桥客服"
                    , new ConsultSource("http://app.example/", "我的", "客服测试数据"));
        }
    }

    /**
     * 标准化的JSON数据接口进行路由处理
     *
     * @param data
     */
    public static void handleJsonRoute(Context context, Object data) {
        try {
            JSONObject jsonObject = (JSONObject) data;
            if (jsonObject == null) {
                return;
            }
            // A page field takes precedence; the url field is used only when page is absent.
            if (jsonObject.has("page")) {
                boolean isLogin = UserSession.isLogin();
                int page = jsonObject.optInt("page");
                // 除 6、35 以外的路由需要先登录
                if (page != ROUTE_CODE_6 && page != ROUTE_CODE_35 && !isLogin) {
                    // Pages other than 6 and 35 require login; the whole route object is stored
                    // via DataManager.setInitData before the login flow starts, and the route is
                    // not opened at this point.
                    DataManager.getInstance().setInitData(data);
                    UserSession.oneKeyLogin(context, null);
                    return;
                }

                // user can be null; cases that need it check before use, and those that do not
                // still run.
                MKUser user = UserSession.getUser();
                switch (page) {
                    // Values from dsvs links arrive as strings, and org.json's optInt converts
                    // numeric text, so page "6" selects case 6 while non-numeric text yields 0 and
                    // falls to default.
                    case ROUTE_CODE_1:
                        RewardHomeActivity.start(context);
                        break;
                    case ROUTE_CODE_2:
                        Intent  ticketIntent = new Intent(context, TicketListActivity.class);
                        context.startActivity(ticketIntent);
                        break;
                    case ROUTE_CODE_3:
                        // 我的绑定账号
                        Intent bindIntent = new Intent(context, AccountListActivity.class);
                        context.startActivity(bindIntent);
                        break;
                    case ROUTE_CODE_4:
                        // 客服
                        openCustomerService(context);
                        break;
                    case ROUTE_CODE_5:
                        // 商城
                        ShopMallActivity.start();
                        break;
                    case ROUTE_CODE_6:
                        // 打开赛事
                        int matchId = jsonObject.optInt("match_id");
                        int roomId = jsonObject.optInt("room_id");
                        int gameId = jsonObject.optInt("game_id");
                        // A positive match_id wins over room_id; for a match, game_id 1 opens the
                        // match detail, 9 the game-9 flow, and any other value enters the match
                        // with leader 0.
                        if (matchId > 0) {
                            if (gameId == 1) {
                                MatchNavigator.getInstance().openMatchDetail(context, matchId);
                            } else if (gameId == 9) {
                                MatchNavigator.getInstance().openGame9Match(context, matchId);
                            } else {
                                MatchNavigator.getInstance().enterMatch(context, matchId, 0);
                            }
                        } else if (roomId > 0) {
                            MatchNavigator.getInstance().enterRoom(context, roomId, 0);
                        }
                        break;
                    case ROUTE_CODE_8:
                        // Cases 8 and 28 behave identically: a verified face and ID card opens the
                        // completed page, otherwise the authentication flow starts.
                        if (user == null) {
                            return;
                        }
                        if (user.isFaceIdcardVerified()) {
                            AuthenticateCompletedActivity.start(context);
                        } else {
                            AuthenticateActivity.start(context);
                        }
                        break;
                    case ROUTE_CODE_9:
                        AlipaySettingActivity.start(context);
                        break;
                    case ROUTE_CODE_10:
                        TeamCreateActivity.start(context);
                        break;
                    case ROUTE_CODE_11:
                        // 充值
                        DiamondRechargeActivity.launchWithWebviewBack();
                        break;
                    case ROUTE_CODE_12:
                        VipPayActivity.start(context);
                        break;
                    case ROUTE_CODE_14:
                        // 用户详情
                        int uid = jsonObject.optInt("uid");
                        UserActivity.start(context, uid);
                        break;
                    case ROUTE_CODE_15:
                        // 打开战队
                        uid = jsonObject.optInt("uid");;
                        // uid reuses the variable declared in case 14; the four values default to
                        // 0 when absent.
                        int team_id = jsonObject.optInt("team_id");
                        int from_type = jsonObject.optInt("from_type");
                        int open_share = jsonObject.optInt("open_share");
                        TeamHomeActivity.startWithShare(team_id, from_type, uid, open_share);
                        break;
                    case ROUTE_CODE_16:
                        // 反馈
                        Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
                        context.startActivity(feedbackIntent);
                        break;

                    case ROUTE_CODE_17:
                        CoachListActivity.start();
                        break;
                    case ROUTE_CODE_18:
                        // 订单列表
                        OrderListActivity.start(context);
                        break;
                    // team_id is parsed from its string form, so a missing key yields an empty
                    // string, NumberFormatException and no navigation.
                    case ROUTE_CODE_19:
                        // 战队主页
                        TeamNavigator.openTeamHome(context, Integer.parseInt(jsonObject.optString(PARAM_TEAM_ID)));
                        break;
                    case ROUTE_CODE_20:
                        // 私信
                        String targetId = jsonObject.optString(PARAM_UID);
                        // The target id is passed as a string and the conversation opens with an
                        // empty title.
                        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, "");
                        break;
                    case ROUTE_CODE_21:
                        // 充值消费记录
                        RechargeDetailActivity.start();
                        break;
                    case ROUTE_CODE_22:
                        TicketMatchListActivity.startFromList(context , jsonObject.optInt("ticket_id"));
                        break;
                    case ROUTE_CODE_23:
                        TicketMatchListActivity.startFromNormal(context , jsonObject.optInt("ticket_id"));
                        break;
                    case ROUTE_CODE_24:
                        TeamEnrollEditActivity.launch(new Bundle());
                        break;
                    case ROUTE_CODE_25:
                        // 订单详情，订单页
                        int order_uid = jsonObject.optInt("uid");
                        String order_create_time = jsonObject.optString("create_time");
                        if (user != null) {
                            // Mode 0 is used when the order's uid equals the logged-in user's, 1
                            // otherwise; for a logged-in uid 100 and order uid 100 this calls
                            // start(context, 0, 100, create_time), and nothing opens when user is
                            // null.
                            if (user.getUid() == order_uid) {
                                OrderDetailActivity.start(context, 0, order_uid, order_create_time);
                            } else {
                                OrderDetailActivity.start(context, 1, order_uid, order_create_time);
                            }
                        }
                        break;
                    case ROUTE_CODE_26:
                        // 教练介绍
                        int taId = jsonObject.optInt("uid");
                        if (taId > 0) {
                            CoachProfileActivity.start(context, taId);
                        }
                        break;
                    case ROUTE_CODE_27:
                        // 三方比赛列表
                        ThirdMatchHomeActivity.start(context);
                        break;
                    case ROUTE_CODE_28:
                        if (user == null) {
                            return;
                        }
                        if (user.isFaceIdcardVerified()) {
                            AuthenticateCompletedActivity.start(context);
                        } else {
                            AuthenticateActivity.start(context);
                        }
                        break;
                    case ROUTE_CODE_29:
                        // 首页跳转，首页的Tab序号
                        int tab = jsonObject.optInt("tab");
                        int fast = jsonObject.optInt("fast");
                        int home_game_id = jsonObject.optInt("game_id", 0);
                        // game_id defaults to 0, so startWithGame is used only for a positive id;
                        // tab and fast default to 0 as well.
                        if (home_game_id > 0) {
                            HomeActivity.startWithGame(context, tab, fast, home_game_id);
                        } else {
                            HomeActivity.start(context, tab, fast);
                        }
                        break;
                    case ROUTE_CODE_30:
                        int coach_uid = jsonObject.optInt("coach_uid");
                        int courseIndex = jsonObject.optInt("index");
                        // The commit page opens only for a positive coach_uid; index defaults to
                        // 0.
                        if (coach_uid > 0) {
                            OrderCommitActivity.startWithUid(context, coach_uid, courseIndex);
                        }
                        break;
                    case ROUTE_CODE_31:
                        // The destination depends on config fetched asynchronously, so the welfare
                        // center opens only when the callback fires, possibly after the calling
                        // screen has gone.
                        DataManager.getInstance().getConfigSetting(new DataManager.IGetData<SettingBean>() {
                            @Override
                            public void getData(SettingBean bean) {
                                openWelfareCenter(context, bean);
                            }
                        });
                        break;
                    case ROUTE_CODE_32:
                        // 加入战队
                        String teamId = jsonObject.optString(PARAM_TEAM_ID);
                        TeamApplyActivity.start(teamId);
                        break;
                    case ROUTE_CODE_33:
                        // 权限详情页
                        PermitDetailActivity.launch(jsonObject.optInt("pid"));
                        break;

                    case ROUTE_CODE_35:
                        // 跳转到游戏赛事
                        long cid = jsonObject.optInt(PARAM_COLLECTION_ID);
                        int game_id = jsonObject.optInt(PARAM_GAME_ID);
                        if (game_id == 1) {
                            PeaceMatchActivity.start(cid, jsonObject.optInt(PARAM_SERVER_ID, 1));
                        } else {
                            // 赛事合集
                            EventsCategoryEntity category = new EventsCategoryEntity();
                            category.setCid(cid);
                            category.setGameId(game_id);
                            // The category carries only cid and game id; -1 is passed as the
                            // second argument.
                            PrimaryEventsActivity.start(category, -1);
                        }
                        break;
                    case ROUTE_CODE_36:
                        EditNickActivity.start(context);
                        break;
                    case ROUTE_CODE_37:
                        // 编辑战队名称
                        int edit_team_id =  jsonObject.optInt(PARAM_TEAM_ID);
                        TeamEditNameActivity.start(context, edit_team_id , 1);
                        break;

                    case ROUTE_CODE_38:
                        // 绑定账号
                        int bindGameId = jsonObject.optInt(PARAM_GAME_ID);
                        AccountBindActivity.start(context, bindGameId);
                        break;

                    // getInt, unlike optInt, throws JSONException when season_id or room_mode is
                    // missing, so the ranking page opens only when both are present.
                    case ROUTE_CODE_39:
                        // 排行榜
                        PeaceMatchRankActivity.start(context
                                , jsonObject.getInt(PARAM_SEASON_ID)
                                , jsonObject.getInt(PARAM_ROOM_MODE));
                        break;

                    case ROUTE_CODE_40:
                        // 赛事详情
                        int matchrId = jsonObject.optInt("match_id");
                        MatchNavigator.getInstance().openMatchDetail(context, matchrId);
                        break;
                    case ROUTE_CODE_41:
                        // 商品详情
                        int exchangeId = jsonObject.optInt("exchange_id");
                        ShopGoodsDetailActivity.startWithBack(context , exchangeId , true);
                        break;
                    case ROUTE_CODE_42:
                        FameRecordActivity.start(context);
                        break;
                    case ROUTE_CODE_43:
                        TeamDetailActivity.startByIdWithFlag(context, jsonObject.optInt("team_id"), true);
                        break;
                    case ROUTE_CODE_44:
                        // 入队申请审核
                        TeamApplyAuditActivity.start(context, jsonObject.optString("team_id"));
                        break;
                    case ROUTE_CODE_45:
                        // 战队邀请
                        TeamInviteActivity.start(context);
                        break;
                    case ROUTE_CODE_46:
                        // 编辑签名
                        ProfileEditSignActivity.start(context);
                        break;
                    case ROUTE_CODE_47:
                        // 战队签到
                        TeamSignActivity.start(context, jsonObject.optInt(PARAM_TEAM_ID) , "");
                        break;
                    case ROUTE_CODE_48:
                        // 荣誉数据
                        FameHomeActivity.startWithTab(context , jsonObject.optInt("tab"));
                        break;
                    case ROUTE_CODE_49:
                        // 订单记录
                        OrderRecordActivity.start();
                        break;
                    case ROUTE_CODE_50:
                        // 进入群聊
                        final String groupId = jsonObject.optString("group_id");
                        // The raw IGetData callback receives an untyped object, cast to the result
                        // type before forwarding.
                        DataManager.getInstance().getGroupWhiteList(new DataManager.IGetData() {
                            @Override
                            public void getData(Object object) {
                                onWhiteListLoaded((ResultData<ListData<String>>) object);
                            }

                            // 白名单加载后进入群聊
                            public void onWhiteListLoaded(ResultData<ListData<String>> result) {
                                RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, groupId, "");
                            }

                            @Override
                            public void getFail(String message) {
                                // Failure opens the same group conversation as success, so the
                                // chat is entered either way once the whitelist request completes.
                                RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, groupId, "");
                            }
                        });
                        break;
                    case ROUTE_CODE_51:
                        // 进入聊天室
                        String chatRoomId = jsonObject.optString("room_id");
                        String chatRoomName = jsonObject.optString("room_name");
                        RongIM.getInstance().startConversation(context
                                , Conversation.ConversationType.CHATROOM
                                , chatRoomId, chatRoomName);
                        break;
                    case ROUTE_CODE_52:
                        // 商品列表
                        ShopGoodsListActivity.start(context, jsonObject.optInt("type"));
                        break;
                    case ROUTE_CODE_53:
                        // 聊天室列表
                        ChatRoomListActivity.startActivity(context);
                        break;
                    case ROUTE_CODE_54:
                        // 赛事战绩详情
                        int joinedMatchId = jsonObject.optInt("match_id");
                        // getString throws when match_name is missing, so this page needs both
                        // keys, while a missing match_id defaults to 0.
                        String matchName = jsonObject.getString("match_name");
                        ClashRoyaleRecordDetailActivity.start(context, joinedMatchId, matchName);
                        break;
                    // Unknown page values, including 0 from a missing or non-numeric page, do
                    // nothing.
                    default:
                        break;
                }

            } else if (jsonObject.has("url")) {
                // A route object without page but with url is opened through AppUtils.openUrl;
                // with neither key nothing happens.
                String url = jsonObject.optString("url");
                AppUtils.openUrl(context, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null setting or a false web flag opens the native welfare center; the web page opens only
     * when the context is an Activity that is not destroyed, and otherwise nothing opens.
     */
    private static void openWelfareCenter(Context context, SettingBean setting) {
        if (setting != null && setting.isWebTicketCenter()) {
            if (context instanceof Activity) {
                Activity mContext = (Activity) context;
                if (!BaseCompatActivity.isDestroy(mContext)) {
                    BrowserActivity.openUrl(context, ApiUrls.welfarePage);
                }
            }
        } else {
            WelfareCenterActivity.start();
        }
    }

    /**
     * Dsvs协议的路由处理
     *
     * @param context
     * @param dsvsLink dsvs 协议链接，参数放在 query 中
     */
    public static void handleDsvsLink(Context context, String dsvsLink) {
        // Empty links are ignored, and non-dsvs schemes are skipped by the case-insensitive check
        // below.
        if (TextUtils.isEmpty(dsvsLink)) {
            return;
        }
        try {
            Uri uri = Uri.parse(dsvsLink);
            String scheme = uri.getScheme();
            if ("dsvs".equalsIgnoreCase(scheme)) {
                // The encoded query is split before decoding, so an escaped ampersand or equals
                // sign inside a value does not break the key/value split; a link without a query
                // makes parseQueryParams throw, which the catch below absorbs.
                String query = uri.getEncodedQuery();
                Map<String, String> params = parseQueryParams(query);
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each value is decoded in place through the entry; keys stay encoded.
                    entry.setValue(Uri.decode(entry.getValue()));
                }
                if (ObjectUtils.isNotEmpty(params)) {
                    JSONObject jsonObject = new JSONObject(params);
                    handleJsonRoute(context, jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a query on ampersands and each pair on its first equals sign; a pair without an
     * equals sign becomes a key with an empty value.
     */
    public static Map<String, String> parseQueryParams(String query) {
        // 先替换值中的 == 和 =\"，避免被 = 拆分
        String newQuery = query.replace("==", "##");
        newQuery = newQuery.replace("=\"", "#\"");

        Map<String, String> params = new HashMap<>();
        // String.split never returns null, and for an empty query it returns one empty element.
        String[] kvs = newQuery.split("&");
        if (kvs != null && kvs.length > 0) {
            for (String kv : kvs) {
                String key = "";
                String value = "";
                // The limit of 2 keeps every later equals sign in the value, so a=b=c yields key a
                // and value b=c.
                String[] ks = kv.split("=", 2);
                if (ks.length == 2) {
                    key = ks[0];
                    value = ks[1];
                } else if (ks.length == 1) {
                    key = ks[0];
                } else {
                    continue;
                }

                if (key != "") {
                    value = value.replace("##", "==");
                    value = value.replace("#\"", "=\"");
                    // A repeated key keeps its last value because HashMap.put replaces the earlier
                    // entry.
                    params.put(key, value);
                }
            }
        }
        return params;
    }


    /**
     * 推送消息处理
     *
     * @param context
     * @param msg
     */
    public static void handleRongMessage(Context context, Message msg) {
        if (msg == null) {
            return;
        }
        MessageContent content = msg.getContent();
        // Only messages whose content is an MKSystemMessage are routed; every other content type
        // is ignored.
        if (content instanceof MKSystemMessage) {
            MKSystemMessageContent.Data contentData = ((MKSystemMessage) content).getContentData();
            handleSystemMessage(context, contentData);
        }
    }

    /**
     * 系统消息路由
     *
     * @param context
     * @param data
     */
    public static void handleSystemMessage(Context context, MKSystemMessageContent.Data data) {
        if (data == null) {
            return;
        }
        MKSystemMessageContent.Attachment attachment = data.getAttachment();
        if (attachment == null) {
            return;
        }
        int target = data.getTarget();
        switch (target) {
            case 1:
                // 打开赛事或房间
                if (attachment.getGameId() > 0 && attachment.getGameId() == 9) {
                    // Game 9 is checked first and opens its match flow with whatever match id is
                    // attached, even 0; otherwise a positive match id beats the room id.
                    MatchNavigator.getInstance().openGame9Match(context, attachment.getMatch_id());
                } else if (attachment.getMatch_id() > 0) {
                    MatchNavigator.getInstance().enterMatch(context, attachment.getMatch_id(), 0);
                } else if (attachment.getRoom_id() > 0) {
                    MatchNavigator.getInstance().enterRoom(context, attachment.getRoom_id(), 0);
                }
                break;
            case 2:
                // 推送H5页面
                String h5_url = attachment.getH5_url();
                if (!TextUtils.isEmpty(h5_url)) {
                    if (h5_url.startsWith("dsvs")) {
                        handleDsvsLink(context, h5_url);
                    } else if (h5_url.startsWith("brawlstars-cn")) {
                        // brawlstars-cn 协议链接
                        AppUtils.openUrl(context, h5_url);
                    } else {
                        // Links with neither the dsvs nor the brawlstars-cn prefix open in the
                        // in-app browser titled with the message title.
                        BrowserActivity.openUrlWithTitle(context, data.getTitle(), h5_url);
                    }
                }
                break;
            default:
                // Any target other than 1 or 2 with a non-empty h5_url is tried as a dsvs link,
                // and handleDsvsLink ignores anything with another scheme.
                if (!TextUtils.isEmpty(attachment.getH5_url())) {
                    handleDsvsLink(context, attachment.getH5_url());
                }
                break;
        }
    }

    /**
     * Shared by all callers: the flag blocks a second agreement dialog while one is active, and
     * the field keeps the dialog so the exit prompt can show it again.
     */
    private static boolean isAgreementShowing;
    private static Dialog agreementDialog;

    /**
     * The flag is set before the dialog is built, so repeated calls return early until the user
     * agrees or exits.
     */
    public static void showUserAgreement(final Activity activity, final DialogHelper.ConfirmListener listener) {
        if (isAgreementShowing) {
            return;
        }
        isAgreementShowing = true;
        agreementDialog = new UserAgreementDialog(activity, new UserAgreementDialog.UserAgreementCallback() {

            @Override
            public void onAgree() {
                // Agreeing dismisses the dialog, stores user_terms1 as 1 through SpUtils, runs the
                // listener and only then clears the flag.
                DialogHelper.dismissQuietly(agreementDialog);
                SpUtils.put("user_terms1", 1);
                // 同意用户协议
                if (listener != null) {
                    listener.onConfirm();
                }
                isAgreementShowing = false;
            }

            @Override
            public void onDisagree() {
                // 不同意用户协议
                showExitConfirm(activity);
            }

        });
        // agreementDialog is not cleared after agreeing, only the flag, so the next call replaces
        // it with a new dialog.
        agreementDialog.show();
    }

    /**
     * Asks the user to confirm the refusal: exiting ends the flow and closes the activity, while
     * choosing to agree shows the kept agreement dialog again.
     */
    private static void showExitConfirm(final Activity activity) {
        DialogHelper.showTextDialog(activity,
                activity.getString(R.string.user_agreement_tips),
                activity.getString(R.string.user_agreement1),
                activity.getString(R.string.exit),
                false,
                activity.getString(R.string.to_agree),
                true,
                false,
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Exiting logs the analytics event, resets both static fields so a later
                        // call can start over, and posts EVENTBUS_EXIT with null data.
                        Analytics.onEvent("User_Agreement_Exit");
                        DialogHelper.dismissQuietly(dialog);
                        isAgreementShowing = false;
                        agreementDialog = null;
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_EXIT
                                , null));

                        // The activity is finished only when it is not already finishing.
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable etContent) {
                        // The agreement dialog is re-shown only if it still exists; the flag stays
                        // set, so the flow remains active.
                        DialogHelper.dismissQuietly(dialog);
                        if (agreementDialog != null) {
                            agreementDialog.show();
                        }
                    }
                });
    }
}
