// Part of the API stand-in: chat rooms and their channels — rooms and membership, roles and rights, members,
// mutes, black list and applications, categories and channels with their settings, voice channels, the
// channel chat's card, pins and mute state, chat emoji, and the post bars with their topics and replies.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;

public class ChatRoutes {
    /** Channel kinds (chan_type). */
    static final int TEXT = 1;
    static final int VOICE = 2;
    static final int POST_BAR = 3;
    static final int LINK = 4;

    /** Rights (authority ids), by kind: common, text, voice, post bar. */
    static final int ACCESS = 10001;
    static final int MANAGE_CATEGORY = 10002;
    static final int EDIT_CHANNEL = 10003;
    static final int EDIT_ROLE = 10004;
    static final int NOTICE_ALL = 10005;
    static final int NOTICE_ROLE = 10006;
    static final int DELETE_ROOM = 10007;
    static final int TRANSFER_ROOM = 10008;
    /** Seeing a channel at all; given with ACCESS. */
    static final int VISIT = 10009;
    static final int SEND_MESSAGE = 20001;
    static final int SEND_PICTURE = 20002;
    static final int SEND_LINK = 20003;
    static final int MANAGE_MESSAGE = 20004;
    static final int VIEW_HISTORY = 20005;
    static final int USE_EMOJI = 20006;
    static final int VOICE_JOIN = 30001;
    static final int VOICE_TALK = 30002;
    static final int VOICE_MANAGE = 30003;
    static final int ADD_POST = 40001;
    static final int REPLY_POST = 40002;
    static final int MANAGE_POST = 40003;

    static final int[][] RIGHTS = {
            {ACCESS, MANAGE_CATEGORY, EDIT_CHANNEL, EDIT_ROLE, NOTICE_ALL, NOTICE_ROLE, DELETE_ROOM, TRANSFER_ROOM},
            {SEND_MESSAGE, SEND_PICTURE, SEND_LINK, MANAGE_MESSAGE, VIEW_HISTORY, USE_EMOJI},
            {VOICE_JOIN, VOICE_TALK, VOICE_MANAGE},
            {ADD_POST, REPLY_POST, MANAGE_POST}};
    static final String[] RIGHT_KINDS = {"通用权限", "文字频道权限", "语音频道权限", "论坛频道权限"};
    static final Map<Integer, String> RIGHT_NAMES = new LinkedHashMap<>();
    /** What every member may do unless a role says more. */
    static final List<Integer> MEMBER_RIGHTS = Arrays.asList(ACCESS, SEND_MESSAGE, SEND_PICTURE, SEND_LINK,
            VIEW_HISTORY, USE_EMOJI, VOICE_JOIN, VOICE_TALK, ADD_POST, REPLY_POST);

    /** Rooms: chat_id, name, photo_url, background, production, in_type, question, answer, answer_way, push_type, notice_chan_id, owner_id, official, game_id, create_time, entry_list, tools. */
    public static final Map<Integer, Map<String, Object>> rooms = new LinkedHashMap<>();
    /** chat_id -> uid -> member: uid, join_time, roles (ids), mute_time (end, seconds), mute_type, push_type. */
    public static final Map<Integer, Map<Integer, Map<String, Object>>> members = new HashMap<>();
    /** chat_id -> roles: role_id, name, color, default (1 for the members' role), sort, authority_ids. */
    public static final Map<Integer, List<Map<String, Object>>> roles = new HashMap<>();
    /** chat_id -> categories: cat_id, chat_id, name, sort. */
    public static final Map<Integer, List<Map<String, Object>>> categories = new HashMap<>();
    /** Channels by chan_id (see channel()). */
    public static final Map<Integer, Map<String, Object>> channels = new LinkedHashMap<>();
    /** Applications to join: apply_id, chat_id, uid, question, answer, answer_way, in_type, status 0 waiting/1 agreed/2 rejected, create_time. */
    public static final List<Map<String, Object>> applies = new ArrayList<>();
    /** chat_id -> black-listed uids. */
    public static final Map<Integer, List<Integer>> blacks = new HashMap<>();
    /** "chat_id:uid" -> when the app black-listed them (seconds). */
    static final Map<String, Long> blackTimes = new HashMap<>();
    /** chat_id -> chat emoji: id, chat_id, img_url. */
    public static final Map<Integer, List<Map<String, Object>>> emojis = new HashMap<>();
    /** Post-bar topics: topic_id, chat_id, chan_id, uid, title, content, content_config, images, top, great, create_time, team_id. */
    public static final List<Map<String, Object>> topics = new ArrayList<>();
    /** Replies: reply_id, chat_id, chan_id, topic_id, uid, content, content_config, images, to_reply_id, create_time. */
    public static final List<Map<String, Object>> replies = new ArrayList<>();
    /** Pinned channel messages: chat_id, chan_id, message_id, uid, content, create_time. */
    public static final List<Map<String, Object>> pins = new ArrayList<>();
    /** Reports: topic_id or reply_id, reason_id, uid. */
    public static final List<Map<String, Object>> reports = new ArrayList<>();
    /** Words the content check masks. */
    public static final List<String> sensitiveWords = new ArrayList<>(Arrays.asList("外挂", "代练"));

    static final int EMOJI_LIMIT = 30;
    static final int OFFICIAL_OWNER = 2001;

    static {
        String[][] names = {{"10001", "访问频道"}, {"10002", "管理频道分类"}, {"10003", "编辑频道信息"}, {"10004", "编辑身份组权限"},
                {"10005", "@所有人"}, {"10006", "@身份组"}, {"10007", "解散聊天室"}, {"10008", "转让聊天室"},
                {"20001", "发送消息"}, {"20002", "发送图片/视频"}, {"20003", "发送外链"}, {"20004", "管理频道消息"},
                {"20005", "浏览历史消息"}, {"20006", "使用表情"}, {"30001", "加入连麦"}, {"30002", "开始连麦"},
                {"30003", "管理连麦"}, {"40001", "创建主题帖"}, {"40002", "发表帖子回复"}, {"40003", "管理帖子回复"}};
        for (String[] n : names) RIGHT_NAMES.put(Integer.parseInt(n[0]), n[1]);
    }

    static void register() {
        seed();
        RongIMClient.groupMembers = ChatRoutes::imMembers;
        // rooms and membership
        ApiServer.route(ApiUrls.CHAT_ROOM_LIST, ChatRoutes::roomList);
        ApiServer.route(ApiUrls.CHAT_ROOM_INFO, ChatRoutes::roomInfo);
        ApiServer.route(ApiUrls.CHAT_ROOM_MEMBER_COUNT, r -> obj("uc", members(room(r)).size()));
        ApiServer.route(ApiUrls.CHAT_JOIN, ChatRoutes::join);
        ApiServer.route(ApiUrls.P6, ChatRoutes::apply);
        ApiServer.route(ApiUrls.CHAT_QUIT, ChatRoutes::quit);
        ApiServer.route(ApiUrls.CHAT_DISSOLVE, ChatRoutes::dissolve);
        // the manager screen
        ApiServer.route(ApiUrls.CHAT_MANAGER_INFO, ChatRoutes::managerInfo);
        ApiServer.route(ApiUrls.CHAT_INFO_UPDATE, ChatRoutes::updateInfo);
        ApiServer.route(ApiUrls.CHAT_PUSH_TYPE_LIST, r -> list(pushTypes()));
        ApiServer.route(ApiUrls.CHAT_PUSH_TYPE_SET, r -> set(admin(r), "push_type", r.num("push_type", 1)));
        ApiServer.route(ApiUrls.CHAT_USER_PUSH_TYPE_SET, r -> set(member(r), "push_type", r.num("push_type", 1)));
        ApiServer.route(ApiUrls.CHAT_NOTICE_CHANNEL_SET, r -> set(admin(r), "notice_chan_id", channelOf(r).get("chan_id")));
        ApiServer.route(ApiUrls.CHAT_ANSWER_WAYS, r -> list(Arrays.asList(obj("value", 1, "label", "文字回答"),
                obj("value", 2, "label", "图文回答"))));
        ApiServer.route(ApiUrls.CHAT_JOIN_THRESHOLD_SET, ChatRoutes::setThreshold);
        ApiServer.route(ApiUrls.CHAT_ENTRY_GET_SETTING, ChatRoutes::entrySetting);
        ApiServer.route(ApiUrls.CHAT_ENTRY_SET, ChatRoutes::setEntries);
        ApiServer.route(ApiUrls.TOOL_LIST, ChatRoutes::tools);
        ApiServer.route(ApiUrls.ADD_TOOL, r -> toggleTool(r, true));
        ApiServer.route(ApiUrls.REMOVE_TOOL, r -> toggleTool(r, false));
        // roles
        ApiServer.route(ApiUrls.CHAT_ROLE_LIST, ChatRoutes::roleList);
        ApiServer.route(ApiUrls.CHAT_ROLE_CREATE, ChatRoutes::createRole);
        ApiServer.route(ApiUrls.CHAT_ROLE_UPDATE, ChatRoutes::updateRole);
        ApiServer.route(ApiUrls.CHAT_ROLE_DELETE, ChatRoutes::deleteRole);
        ApiServer.route(ApiUrls.CHAT_ROLE_SORT, ChatRoutes::sortRoles);
        ApiServer.route(ApiUrls.CHAT_ROLE_PERMISSIONS, ChatRoutes::rolePermissions);
        ApiServer.route(ApiUrls.CHAT_ROLE_PERMISSIONS_SET, r -> set(roleOf(r), "authority_ids", ints(r, "authority_ids")));
        ApiServer.route(ApiUrls.ROLE_USER_LIST, ChatRoutes::roleUsers);
        ApiServer.route(ApiUrls.ROLE_USER_ADD, ChatRoutes::addRoleUsers);
        ApiServer.route(ApiUrls.ROLE_USER_REMOVE, ChatRoutes::removeRoleUser);
        ApiServer.route(ApiUrls.GET_USER_ROLES, ChatRoutes::userRoles);
        ApiServer.route(ApiUrls.SET_USER_ROLES, ChatRoutes::setUserRoles);
        // members
        ApiServer.route(ApiUrls.CHAT_MEMBER_LIST, ChatRoutes::memberList);
        ApiServer.route(ApiUrls.CHAT_MEMBER_REMOVE, ChatRoutes::removeMember);
        ApiServer.route(ApiUrls.CHAT_MUTE_TIME_LIST, r -> list(Arrays.asList(obj("value", 600, "label", "10分钟"),
                obj("value", 3600, "label", "1小时"), obj("value", 86400, "label", "1天"), obj("value", 604800, "label", "7天"))));
        ApiServer.route(ApiUrls.CHAT_MEMBER_MUTE, ChatRoutes::mute);
        ApiServer.route(ApiUrls.CHAT_MEMBER_UNMUTE, r -> set(memberOf(r, r.num("uid", 0)), "mute_time", 0L));
        ApiServer.route(ApiUrls.CHAT_BLACK_LIST, ChatRoutes::blackList);
        ApiServer.route(ApiUrls.CHAT_BLACK_REMOVE, r -> {
            admin(r);
            blacks(room(r)).remove(Integer.valueOf(r.num("uid", 0)));
            return obj();
        });
        ApiServer.route(ApiUrls.CHAT_APPLY_LIST, ChatRoutes::applyList);
        ApiServer.route(ApiUrls.CHAT_APPLY_AGREE, r -> decide(r, true));
        ApiServer.route(ApiUrls.CHAT_APPLY_REJECT, r -> decide(r, false));
        // categories and channels
        ApiServer.route(ApiUrls.CHAT_CATEGORY_LIST, ChatRoutes::categoryList);
        ApiServer.route(ApiUrls.CHANNEL_CATEGORY_LIST, ChatRoutes::categoryList);
        ApiServer.route(ApiUrls.CREATE_CATEGORY, ChatRoutes::createCategory);
        ApiServer.route(ApiUrls.CHAT_CATEGORY_RENAME, r -> set(categoryOf(r), "name", required(r, "name")));
        ApiServer.route(ApiUrls.CHAT_CATEGORY_DELETE, ChatRoutes::deleteCategory);
        ApiServer.route(ApiUrls.CHAT_CATEGORY_SORT, ChatRoutes::sortCategories);
        ApiServer.route(ApiUrls.CHANNEL_CATEGORY_UPDATE, ChatRoutes::moveChannel);
        ApiServer.route(ApiUrls.CAT_CHANNEL_LIST, ChatRoutes::catChannelList);
        ApiServer.route(ApiUrls.CHANNEL_SORT, ChatRoutes::sortChannels);
        ApiServer.route(ApiUrls.CREATE_CHANNEL, ChatRoutes::createChannel);
        ApiServer.route(ApiUrls.CHANNEL_EDIT_NAME, r -> set(editableChannel(r), "name", required(r, "name")));
        ApiServer.route(ApiUrls.CHANNEL_EDIT_NOTICE, r -> {
            Map<String, Object> c = editableChannel(r);
            c.put("notice", r.str("notice"));
            c.put("notice_config", r.str("notice_config"));
            return obj();
        });
        ApiServer.route(ApiUrls.CHANNEL_DELETE, ChatRoutes::deleteChannel);
        ApiServer.route(ApiUrls.CHANNEL_SETTING_SUMMARY, ChatRoutes::channelSummary);
        ApiServer.route(ApiUrls.CHANNEL_PRIVATE_SET, r -> set(editableChannel(r), "is_pri", r.num("is_pri", 0)));
        ApiServer.route(ApiUrls.CHANNEL_LIMIT_SET, r -> set(editableChannel(r), "is_op", r.num("is_op", 0)));
        ApiServer.route(ApiUrls.CHANNEL_MAX_CONNECT_SET, r -> set(editableChannel(r), "max_connect", r.num("max_connect", 0)));
        ApiServer.route(ApiUrls.CHANNEL_MEMBER_LIST, ChatRoutes::channelMembers);
        ApiServer.route(ApiUrls.CHANNEL_MEMBER_CANDIDATES, ChatRoutes::channelMemberCandidates);
        ApiServer.route(ApiUrls.CHANNEL_MEMBER_ADD, r -> editList(r, listKey(r, "user"), ints(r, "uids"), true));
        ApiServer.route(ApiUrls.CHANNEL_MEMBER_REMOVE, r -> editList(r, listKey(r, "user"), Arrays.asList(r.num("uid", 0)), false));
        ApiServer.route(ApiUrls.CHANNEL_ROLE_LIST, ChatRoutes::channelRoles);
        ApiServer.route(ApiUrls.CHANNEL_ROLE_CANDIDATES, ChatRoutes::channelRoleCandidates);
        ApiServer.route(ApiUrls.CHANNEL_ROLE_ADD, r -> editList(r, listKey(r, "role"), ints(r, "role_ids"), true));
        ApiServer.route(ApiUrls.CHANNEL_ROLE_DELETE, r -> editList(r, listKey(r, "role"), Arrays.asList(r.num("role_id", 0)), false));
        ApiServer.route(ApiUrls.CHANNEL_PERMISSION_LIST, ChatRoutes::channelPermissions);
        ApiServer.route(ApiUrls.CHANNEL_PERMISSION_SET, ChatRoutes::setChannelPermission);
        ApiServer.route(ApiUrls.RELATE_TYPE_LIST, r -> ApiServer.page(Arrays.asList(obj("link_type", 0, "link_name", "不关联"),
                obj("link_type", 1, "link_name", "关联赛事"))));
        ApiServer.route(ApiUrls.EVENT_COLLECTION_LIST, r -> ApiServer.page(Arrays.asList(obj("id", 1, "name", "和平精英周赛"),
                obj("id", 2, "name", "和平精英月赛"))));
        ApiServer.route(ApiUrls.SAVE_CHANNEL_RELATE, r -> {
            Map<String, Object> c = editableChannel(r);
            c.put("link_id", r.str("link_id"));
            c.put("link_type", r.num("link_type", 0));
            c.put("link_img", r.str("link_img"));
            return obj();
        });
        ApiServer.route(ApiUrls.CHAT_CHANNEL_PUSH_TYPES, ChatRoutes::channelPushTypes);
        ApiServer.route(ApiUrls.CHANNEL_PUSH_TYPE_OPTIONS, r -> list(Arrays.asList(obj("value", 0, "label", "跟随聊天室设置"),
                obj("value", 1, "label", "所有消息都通知"), obj("value", 2, "label", "仅我被@时通知"), obj("value", 3, "label", "不通知"))));
        ApiServer.route(ApiUrls.CHANNEL_PUSH_TYPE_SET, r -> {
            member(r);
            userPush(channelOf(r)).put(r.uid(), r.num("push_type", 0));
            return obj();
        });
        ApiServer.route(ApiUrls.SEARCH_CHANNEL, r -> searchChannels(r, 0));
        ApiServer.route(ApiUrls.SEARCH_CHANNEL_TYPE_ONE, r -> searchChannels(r, TEXT));
        ApiServer.route(ApiUrls.SEARCH_CHANNEL_TYPE_TWO, r -> searchChannels(r, 0));
        ApiServer.route(ApiUrls.SEARCH_CHANNEL_TYPE_THREE, r -> searchChannels(r, 0));
        ApiServer.route(ApiUrls.CHANNEL_AUTHORITIES, ChatRoutes::authorities);
        ApiServer.route(ApiUrls.CHANNEL_USER_AUTHORITIES, ChatRoutes::authorities);
        ApiServer.route(ApiUrls.CHANNEL_MENTION_ROLES, ChatRoutes::mentionRoles);
        ApiServer.route(ApiUrls.CHANNEL_MENTION_MEMBERS, ChatRoutes::mentionMembers);
        // the channel chat
        ApiServer.route(ApiUrls.ULTRA_CHANNEL_INFO, ChatRoutes::channelCard);
        ApiServer.route(ApiUrls.ULTRA_CHANNEL_DETAIL, ChatRoutes::channelDetail);
        ApiServer.route(ApiUrls.ULTRA_CHANNEL_MEMBERS, ChatRoutes::ultraMembers);
        ApiServer.route(ApiUrls.ULTRA_MUTE_STATUS, ChatRoutes::muteStatus);
        ApiServer.route(ApiUrls.TOPPED_MESSAGES, ChatRoutes::pinned);
        ApiServer.route(ApiUrls.ULTRA_MESSAGE_TOP, ChatRoutes::pin);
        ApiServer.route(ApiUrls.CANCEL_TOPPING, ChatRoutes::unpin);
        ApiServer.route(ApiUrls.CHAT_CONTENT_CHECK, ChatRoutes::contentCheck);
        // voice channels
        ApiServer.route(ApiUrls.VOICE_ROOM_INFO, ChatRoutes::voiceRoom);
        ApiServer.route(ApiUrls.VOICE_ROOM_JOIN, ChatRoutes::voiceJoin);
        ApiServer.route(ApiUrls.VOICE_ROOM_LEAVE, r -> {
            voiceMembers(channelOf(r)).remove(Integer.valueOf(r.uid()));
            return obj();
        });
        ApiServer.route(ApiUrls.VOICE_ROOM_KICK, r -> {
            Map<String, Object> c = channelOf(r);
            if (!rights(r.uid(), c).contains(VOICE_MANAGE)) throw new ApiServer.Fail(403, "没有管理连麦的权限");
            voiceMembers(c).remove(Integer.valueOf(r.num("uid", 0)));
            return obj();
        });
        ApiServer.route(ApiUrls.VOICE_ROOM_USERS, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int uid : ints(r, "uids")) list.add(voiceUser(uid, room(r)));
            return list;
        });
        // chat emoji
        ApiServer.route(ApiUrls.CHAT_EMOJI_LIST, r -> obj("limit", EMOJI_LIMIT, "list", emojis(room(r))));
        ApiServer.route(ApiUrls.CHAT_EMOJI_ADD, ChatRoutes::addEmoji);
        ApiServer.route(ApiUrls.CHAT_EMOJI_DELETE, r -> {
            admin(r);
            emojis(room(r)).removeIf(e -> num(e, "id") == r.num("id", 0));
            return obj();
        });
        ApiServer.route(ApiUrls.CHAT_EMOJI_SORT, ChatRoutes::sortEmoji);
        ApiServer.route(ApiUrls.CHAT_EXPRESSION_CONFIG, ChatRoutes::expressionConfig);
        ApiServer.route(ApiUrls.CHAT_EXPRESSION_LIST, r -> ApiServer.page(new ArrayList<>()));
        // post bars
        ApiServer.route(ApiUrls.TOPIC_CHANNEL_INFO, ChatRoutes::topicChannelInfo);
        ApiServer.route(ApiUrls.POST_LIST, ChatRoutes::postList);
        ApiServer.route(ApiUrls.POST_PUBLISH, ChatRoutes::publish);
        ApiServer.route(ApiUrls.TOPIC_DETAIL, r -> topicJson(topicOf(r)));
        ApiServer.route(ApiUrls.POST_TOP, r -> set(managedTopic(r), "top", r.num("top", 0)));
        ApiServer.route(ApiUrls.POST_GREAT, r -> set(managedTopic(r), "great", r.num("great", 0)));
        ApiServer.route(ApiUrls.POST_DELETE, ChatRoutes::deleteTopic);
        ApiServer.route(ApiUrls.POST_REPORT, r -> {
            reports.add(obj("topic_id", r.num("topic_id", 0), "reply_id", r.num("reply_id", 0),
                    "reason_id", r.num("reason_id", 0), "uid", r.uid()));
            return obj();
        });
        ApiServer.route(ApiUrls.REPORT_REASON_LIST, r -> list(Arrays.asList(obj("reason_id", 1, "reason_name", "广告引流", "desc", ""),
                obj("reason_id", 2, "reason_name", "辱骂攻击", "desc", ""), obj("reason_id", 3, "reason_name", "违法违规", "desc", ""))));
        ApiServer.route(ApiUrls.TOPIC_REPLY_LIST, ChatRoutes::replyList);
        ApiServer.route(ApiUrls.REPLY_REPLY_LIST, ChatRoutes::replyReplies);
        ApiServer.route(ApiUrls.REPLY_DETAIL, r -> replyJson(replyOf(r.num("reply_id", 0))));
        ApiServer.route(ApiUrls.TOPIC_REPLY, ChatRoutes::reply);
        ApiServer.route(ApiUrls.REPLY_DELETE, ChatRoutes::deleteReply);
    }

    // ------------------------------------------------------------------ seed data

    static void seed() {
        Map<String, Object> official = newRoom("和平精英官方聊天室", OFFICIAL_OWNER, 1, 1);
        official.put("production", "和平精英玩家的官方聚集地");
        int chatId = num(official, "chat_id");
        Map<String, Object> talk = newCategory(chatId, "闲聊区");
        Map<String, Object> match = newCategory(chatId, "赛事区");
        Map<String, Object> lobby = newChannel(chatId, num(talk, "cat_id"), "大厅", TEXT);
        lobby.put("notice", "欢迎来到官方聊天室，文明交流");
        newChannel(chatId, num(talk, "cat_id"), "开黑语音", VOICE);
        newChannel(chatId, num(match, "cat_id"), "赛事讨论", POST_BAR);
        Map<String, Object> link = newChannel(chatId, num(match, "cat_id"), "赛事官网", LINK);
        link.put("link_url", "https://web.app.example/match/");
        official.put("notice_chan_id", lobby.get("chan_id"));
        addTopic(chatId, num(channels.values().stream().filter(c -> num(c, "chan_type") == POST_BAR).findFirst().get(), "chan_id"),
                OFFICIAL_OWNER, "周赛报名开始啦", "本周六晚八点开赛，欢迎报名", "");

        Map<String, Object> club = newRoom("电竞交流圈", 2002, 2, 1);
        club.put("question", "你最喜欢的游戏是？");
        club.put("production", "回答问题后加入");
        int clubId = num(club, "chat_id");
        newChannel(clubId, num(newCategory(clubId, "综合"), "cat_id"), "综合聊天", TEXT);
    }

    public static Map<String, Object> newRoom(String name, int owner, int inType, int official) {
        int chatId = Store.nextId();
        Map<String, Object> room = obj("chat_id", chatId, "name", name, "photo_url", TeamRoutes.pic("chat/" + chatId),
                "background", TeamRoutes.pic("chat/bg/" + chatId), "production", "", "in_type", inType, "question", "",
                "answer", "", "answer_way", 1, "push_type", 1, "notice_chan_id", 0, "owner_id", owner, "official", official,
                "game_id", 1, "create_time", now());
        room.put("entry_list", new ArrayList<Map<String, Object>>());
        room.put("tools", new ArrayList<Integer>());
        rooms.put(chatId, room);
        members.put(chatId, new LinkedHashMap<>());
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(obj("role_id", Store.nextId(), "name", "成员", "color", "#FFFFFF", "default", 1, "sort", 0,
                "authority_ids", new ArrayList<>(MEMBER_RIGHTS)));
        List<Integer> adminRights = new ArrayList<>();
        for (int[] kind : RIGHTS) for (int id : kind) if (id != DELETE_ROOM && id != TRANSFER_ROOM) adminRights.add(id);
        list.add(obj("role_id", Store.nextId(), "name", "管理员", "color", "#6D6BFF", "default", 0, "sort", 1,
                "authority_ids", adminRights));
        roles.put(chatId, list);
        categories.put(chatId, new ArrayList<>());
        blacks.put(chatId, new ArrayList<>());
        emojis.put(chatId, new ArrayList<>());
        addMember(chatId, owner);
        return room;
    }

    /** Makes uid a member of the room (tests use this to set up a room's people). */
    public static Map<String, Object> addMember(int chatId, int uid) {
        Map<String, Object> m = obj("uid", uid, "join_time", now(), "roles", new ArrayList<Integer>(),
                "mute_time", 0L, "mute_type", 2, "push_type", 2);
        members.get(chatId).put(uid, m);
        return m;
    }

    /** Hands a room to uid (tests use this to act as a room's owner). */
    public static void setOwner(int chatId, int uid) {
        Map<String, Object> room = rooms.get(chatId);
        if (!members.get(chatId).containsKey(uid)) addMember(chatId, uid);
        room.put("owner_id", uid);
    }

    public static Map<String, Object> newCategory(int chatId, String name) {
        List<Map<String, Object>> list = categories.get(chatId);
        Map<String, Object> c = obj("cat_id", Store.nextId(), "chat_id", chatId, "name", name, "sort", list.size());
        list.add(c);
        return c;
    }

    public static Map<String, Object> newChannel(int chatId, int catId, String name, int type) {
        int chanId = Store.nextId();
        Map<String, Object> c = obj("chan_id", chanId, "chat_id", chatId, "cat_id", catId, "name", name, "chan_type", type,
                "notice", "", "notice_config", "", "is_pri", 0, "is_op", 0, "max_connect", type == VOICE ? 10 : 0,
                "link_id", "", "link_type", 0, "link_img", "", "link_url", "", "sort", channels.size(),
                "icon_url", TeamRoutes.pic("icon/channel/" + type), "create_time", now(), "tool_id", 0);
        c.put("pri_user", new ArrayList<Integer>());
        c.put("pri_role", new ArrayList<Integer>());
        c.put("op_user", new ArrayList<Integer>());
        c.put("op_role", new ArrayList<Integer>());
        c.put("voice", new ArrayList<Integer>());
        c.put("user_push", new HashMap<Integer, Integer>());
        c.put("configure", new HashMap<Integer, Integer>());
        channels.put(chanId, c);
        return c;
    }

    static Map<String, Object> addTopic(int chatId, int chanId, int uid, String title, String content, String config) {
        Map<String, Object> t = obj("topic_id", Store.nextId(), "chat_id", chatId, "chan_id", chanId, "uid", uid,
                "title", title, "content", content, "content_config", config, "images", new ArrayList<String>(),
                "videos", new ArrayList<String>(), "top", 0, "great", 0, "create_time", now(), "team_id", 0);
        topics.add(t);
        return t;
    }

    // ------------------------------------------------------------------ lookups and rights

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> listOf(Map<String, Object> m, String key) {
        return (List<T>) m.get(key);
    }

    static Object list(List<?> list) {
        return obj("list", list);
    }

    static Object set(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return obj();
    }

    static String required(ApiServer.Request r, String name) {
        String v = r.str(name).trim();
        if (v.isEmpty()) throw new ApiServer.Fail(400, "名称不能为空");
        return v;
    }

    /** The ints of a list param: a JSON array, repeated params or a comma separated value. */
    static List<Integer> ints(ApiServer.Request r, String name) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = r.json.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
            return out;
        }
        List<String> values = r.all(name);
        if (values.isEmpty() && !r.str(name).isEmpty()) values = Arrays.asList(r.str(name));
        for (String v : values) {
            for (String p : v.replace("[", "").replace("]", "").split(",")) {
                if (!p.trim().isEmpty()) out.add(Integer.parseInt(p.trim()));
            }
        }
        return out;
    }

    static Map<String, Object> room(ApiServer.Request r) {
        Map<String, Object> room = rooms.get(r.num("chat_id", 0));
        if (room == null) throw new ApiServer.Fail(404, "聊天室不存在");
        return room;
    }

    static Map<Integer, Map<String, Object>> members(Map<String, Object> room) {
        return members.get(num(room, "chat_id"));
    }

    static List<Integer> blacks(Map<String, Object> room) {
        return blacks.get(num(room, "chat_id"));
    }

    static List<Map<String, Object>> emojis(Map<String, Object> room) {
        return emojis.get(num(room, "chat_id"));
    }

    static List<Map<String, Object>> roles(Map<String, Object> room) {
        return roles.get(num(room, "chat_id"));
    }

    static Map<String, Object> memberOf(ApiServer.Request r, int uid) {
        Map<String, Object> m = members(room(r)).get(uid);
        if (m == null) throw new ApiServer.Fail(404, "该用户不在聊天室中");
        return m;
    }

    /** The caller's membership. */
    static Map<String, Object> member(ApiServer.Request r) {
        Map<String, Object> m = members(room(r)).get(r.uid());
        if (m == null) throw new ApiServer.Fail(403, "请先加入聊天室");
        return m;
    }

    static boolean isOwner(Map<String, Object> room, int uid) {
        return num(room, "owner_id") == uid;
    }

    /** The room's rights of uid: every right for the owner, else the members' role and the user's roles. */
    static Set<Integer> roomRights(Map<String, Object> room, int uid) {
        Set<Integer> rights = new LinkedHashSet<>();
        Map<String, Object> m = members(room).get(uid);
        if (m == null) return rights;
        if (isOwner(room, uid)) {
            for (int[] kind : RIGHTS) for (int id : kind) rights.add(id);
            return rights;
        }
        List<Integer> own = listOf(m, "roles");
        for (Map<String, Object> role : roles(room)) {
            if (num(role, "default") == 1 || own.contains(num(role, "role_id"))) rights.addAll(listOf(role, "authority_ids"));
        }
        return rights;
    }

    static boolean isAdmin(Map<String, Object> room, int uid) {
        Set<Integer> rights = roomRights(room, uid);
        return isOwner(room, uid) || rights.contains(EDIT_ROLE) || rights.contains(EDIT_CHANNEL);
    }

    /** The room, when the caller may manage it. */
    static Map<String, Object> admin(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (!isAdmin(room, r.uid())) throw new ApiServer.Fail(403, "没有管理权限");
        return room;
    }

    static Map<String, Object> channelOf(ApiServer.Request r) {
        Map<String, Object> c = channels.get(r.num("chan_id", 0));
        if (c == null) throw new ApiServer.Fail(404, "频道不存在");
        return c;
    }

    static Map<String, Object> editableChannel(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        if (!rights(r.uid(), c).contains(EDIT_CHANNEL)) throw new ApiServer.Fail(403, "没有编辑频道的权限");
        return c;
    }

    static Map<String, Object> roomOfChannel(Map<String, Object> c) {
        return rooms.get(num(c, "chat_id"));
    }

    /** uid's rights in a channel: the room's, less access in a private channel it is not let into, less speaking in a limited one. */
    static Set<Integer> rights(int uid, Map<String, Object> c) {
        Map<String, Object> room = roomOfChannel(c);
        Set<Integer> rights = roomRights(room, uid);
        if (rights.contains(ACCESS)) rights.add(VISIT);
        boolean admin = isAdmin(room, uid);
        Map<String, Object> m = members(room).get(uid);
        List<Integer> own = m == null ? new ArrayList<>() : listOf(m, "roles");
        if (!admin && num(c, "is_pri") == 1 && !listed(c, "pri", uid, own)) {
            rights.remove(ACCESS);
            rights.remove(VISIT);
        }
        if (!admin && num(c, "is_op") == 1 && !listed(c, "op", uid, own)) {
            rights.removeAll(Arrays.asList(SEND_MESSAGE, VOICE_TALK, ADD_POST, REPLY_POST));
        }
        Map<Integer, Integer> configure = configure(c);
        for (Map.Entry<Integer, Integer> e : configure.entrySet()) {
            if (!admin && e.getValue() == 0) rights.remove(e.getKey());
        }
        if (m != null && ((Number) m.get("mute_time")).longValue() > now()) {
            rights.removeAll(Arrays.asList(SEND_MESSAGE, SEND_PICTURE, SEND_LINK, VOICE_TALK, ADD_POST, REPLY_POST));
        }
        return rights;
    }

    static boolean listed(Map<String, Object> c, String prefix, int uid, List<Integer> roleIds) {
        if (ChatRoutes.<Integer>listOf(c, prefix + "_user").contains(uid)) return true;
        for (int roleId : roleIds) if (ChatRoutes.<Integer>listOf(c, prefix + "_role").contains(roleId)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, Integer> configure(Map<String, Object> c) {
        return (Map<Integer, Integer>) c.get("configure");
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, Integer> userPush(Map<String, Object> c) {
        return (Map<Integer, Integer>) c.get("user_push");
    }

    static List<Integer> voiceMembers(Map<String, Object> c) {
        return listOf(c, "voice");
    }

    /** Whom the IM server forwards a group's sent message to: a room's members for its channels ("chat" + id), a team's or a league group's for its group chat. */
    static List<String> imMembers(Conversation.ConversationType type, String targetId) {
        List<?> uids = new ArrayList<>();
        if (type == Conversation.ConversationType.ULTRA_GROUP) {
            for (Map.Entry<Integer, Map<Integer, Map<String, Object>>> e : members.entrySet()) {
                if (("chat" + e.getKey()).equals(targetId)) uids = new ArrayList<>(e.getValue().keySet());
            }
        } else if (type == Conversation.ConversationType.GROUP && MessageRoutes.leagueGroups.containsKey(targetId)) {
            uids = listOf(MessageRoutes.leagueGroups.get(targetId), "members");
        } else if (type == Conversation.ConversationType.GROUP) {
            for (Map<String, Object> t : TeamRoutes.teams) {
                if ((AppConstants.TEAM_PREFIX + TeamRoutes.num(t.get("team_id"))).equals(targetId)) uids = TeamRoutes.uids(t);
            }
        }
        List<String> out = new ArrayList<>();
        for (Object uid : uids) out.add(String.valueOf(uid));
        return out;
    }

    static Map<String, Object> user(int uid) {
        Map<String, Object> u = TeamRoutes.users.get(uid);
        if (u != null) return u;
        return obj("uid", uid, "nick", "用户" + uid, "photo_url", TeamRoutes.pic("avatar/" + uid), "introduction", "", "user_type", 0);
    }

    /** The colour of uid's first coloured role in the room. */
    static String roleColor(Map<String, Object> room, int uid) {
        Map<String, Object> m = members(room).get(uid);
        if (m == null) return "";
        for (Map<String, Object> role : roles(room)) {
            if (num(role, "default") == 0 && ChatRoutes.<Integer>listOf(m, "roles").contains(num(role, "role_id"))) {
                return (String) role.get("color");
            }
        }
        return "";
    }

    static List<Map<String, Object>> sortedChannels(int chatId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : channels.values()) if (num(c, "chat_id") == chatId) list.add(c);
        list.sort(Comparator.comparingInt(c -> num(c, "sort")));
        return list;
    }

    static List<Map<String, Object>> sortedCategories(int chatId) {
        List<Map<String, Object>> list = new ArrayList<>(categories.get(chatId));
        list.sort(Comparator.comparingInt(c -> num(c, "sort")));
        return list;
    }

    static <T> List<T> slice(List<T> list, ApiServer.Request r, int defSize) {
        int offset = Math.max(0, r.num("offset", 0));
        int size = r.num("size", r.num("limit", defSize));
        if (offset >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + size)));
    }

    // ------------------------------------------------------------------ rooms and membership

    /** The rooms the user joined and the official rooms; signed out, the official rooms only. */
    static Object roomList(ApiServer.Request r) {
        int uid = signedIn(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : rooms.values()) {
            if (members(room).containsKey(uid) || num(room, "official") == 1) {
                list.add(obj("chat_id", room.get("chat_id"), "name", room.get("name"), "photo_url", room.get("photo_url"),
                        "game_id", room.get("game_id"), "sort", list.size(), "atNum", 0));
            }
        }
        return ApiServer.page(list);
    }

    static Map<String, Object> noticeInfo(Map<String, Object> room) {
        Map<String, Object> c = channels.get(num(room, "notice_chan_id"));
        if (c == null) return null;
        return obj("chan_id", c.get("chan_id"), "name", c.get("name"), "notice", c.get("notice"),
                "notice_config", c.get("notice_config"));
    }

    static List<Map<String, Object>> entries(Map<String, Object> room) {
        return listOf(room, "entry_list");
    }

    /** The caller's uid, 0 when signed out. */
    static int signedIn(ApiServer.Request r) {
        return r.token == null || Store.tokens.get(r.token) == null ? 0 : r.uid();
    }

    static Object roomInfo(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        int uid = signedIn(r);
        Map<String, Object> m = members(room).get(uid);
        int pending = 0;
        for (Map<String, Object> a : applies) if (num(a, "chat_id") == num(room, "chat_id") && num(a, "status") == 0) pending++;
        Map<String, Object> info = new LinkedHashMap<>(room);
        info.remove("tools");
        info.put("uc", members(room).size());
        info.put("apply_user_count", isAdmin(room, uid) ? pending : 0);
        info.put("notice_info", noticeInfo(room));
        info.put("answer_way_name", num(room, "answer_way") == 2 ? "图文回答" : "文字回答");
        String link = ApiUrls.WEB_BASE_URL + "chatroom/" + room.get("chat_id");
        info.put("share_info", shared(obj("title", room.get("name"), "sub_title", room.get("production"), "icon", room.get("photo_url"),
                "route_url", link, "source", 1,
                "h5_url", link, "copy_text", "邀请你加入聊天室「" + room.get("name") + "」，点击链接加入：" + link)));
        info.put("extra", obj("admin_chatroom", isAdmin(room, uid) ? 1 : 0, "admin_role", roomRights(room, uid).contains(EDIT_ROLE) ? 1 : 0,
                "delete_chatroom", isOwner(room, uid) ? 1 : 0, "has_unaudited_apply", pending > 0 ? 1 : 0,
                "is_in_blacklist", blacks(room).contains(uid) ? 1 : 0, "is_owner", isOwner(room, uid) ? 1 : 0,
                "is_user_in", m == null ? 0 : 1, "user_join_time", m == null ? 0 : m.get("join_time"),
                "user_push_type", m == null ? 1 : m.get("push_type")));
        return info;
    }

    static Object join(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        int uid = r.uid();
        if (blacks(room).contains(uid)) throw new ApiServer.Fail(403, "你已被移出该聊天室");
        if (members(room).containsKey(uid)) return obj();
        if (num(room, "in_type") != 1) throw new ApiServer.Fail(403, "加入该聊天室需要申请");
        addMember(num(room, "chat_id"), uid);
        return obj();
    }

    /** An application with the answer to the room's question; a room open to all lets the user in at once. */
    static Object apply(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        int uid = r.uid();
        if (blacks(room).contains(uid)) throw new ApiServer.Fail(403, "你已被移出该聊天室");
        if (members(room).containsKey(uid)) throw new ApiServer.Fail(400, "你已在聊天室中");
        if (num(room, "in_type") == 1) {
            addMember(num(room, "chat_id"), uid);
            return obj();
        }
        if (r.str("answer").trim().isEmpty()) throw new ApiServer.Fail(400, "请填写回答");
        for (Map<String, Object> a : applies) {
            if (num(a, "chat_id") == num(room, "chat_id") && num(a, "uid") == uid && num(a, "status") == 0) {
                throw new ApiServer.Fail(400, "申请已提交，请等待审核");
            }
        }
        applies.add(obj("apply_id", Store.nextId(), "chat_id", room.get("chat_id"), "uid", uid,
                "question", room.get("question"), "answer", r.str("answer"), "answer_way", r.num("answer_way", 1),
                "in_type", room.get("in_type"), "status", 0, "create_time", now()));
        return obj();
    }

    static Object quit(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (isOwner(room, r.uid())) throw new ApiServer.Fail(400, "聊天室创建者不能退出");
        member(r);
        members(room).remove(r.uid());
        for (Map<String, Object> c : channels.values()) voiceMembers(c).remove(Integer.valueOf(r.uid()));
        return obj();
    }

    static Object dissolve(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (!isOwner(room, r.uid())) throw new ApiServer.Fail(403, "只有创建者可以解散聊天室");
        int chatId = num(room, "chat_id");
        rooms.remove(chatId);
        channels.values().removeIf(c -> num(c, "chat_id") == chatId);
        topics.removeIf(t -> num(t, "chat_id") == chatId);
        applies.removeIf(a -> num(a, "chat_id") == chatId);
        return obj();
    }

    // ------------------------------------------------------------------ the manager screen

    static List<Map<String, Object>> pushTypes() {
        return Arrays.asList(obj("value", 1, "label", "所有消息都通知"), obj("value", 2, "label", "仅我被@时通知"),
                obj("value", 3, "label", "不通知"));
    }

    static String pushTypeName(int value) {
        for (Map<String, Object> t : pushTypes()) if (num(t, "value") == value) return (String) t.get("label");
        return "";
    }

    static Object managerInfo(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        int pending = 0;
        for (Map<String, Object> a : applies) if (num(a, "chat_id") == num(room, "chat_id") && num(a, "status") == 0) pending++;
        Map<String, Object> info = new LinkedHashMap<>(room);
        info.remove("tools");
        info.put("admin_role", roomRights(room, r.uid()).contains(EDIT_ROLE) ? 1 : 0);
        info.put("delete_chatroom", isOwner(room, r.uid()) ? 1 : 0);
        info.put("apply_user_count", pending);
        info.put("notice_id", room.get("notice_chan_id"));
        info.put("notice_info", noticeInfo(room));
        info.put("push_type_name", pushTypeName(num(room, "push_type")));
        info.put("answer_way_name", num(room, "answer_way") == 2 ? "图文回答" : "文字回答");
        return info;
    }

    static Object updateInfo(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        if (r.params.containsKey("name") || r.json.has("name")) {
            String name = r.str("name").trim();
            if (name.isEmpty()) throw new ApiServer.Fail(400, "聊天室名称不能为空");
            if (name.length() > 12) throw new ApiServer.Fail(400, "聊天室名称不能超过12个字");
            room.put("name", name);
        }
        if (r.params.containsKey("production") || r.json.has("production")) {
            String production = r.str("production");
            if (production.length() > 20) throw new ApiServer.Fail(400, "简介不能超过20个字");
            room.put("production", production);
        }
        for (String key : new String[]{"photo_url", "background"}) {
            if (r.params.containsKey(key) || r.json.has(key)) room.put(key, r.str(key));
        }
        return obj();
    }

    static Object setThreshold(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        int inType = r.num("in_type", 1);
        if ((inType == 2 || inType == 3) && r.str("question").trim().isEmpty()) throw new ApiServer.Fail(400, "请填写问题");
        room.put("in_type", inType);
        room.put("question", r.str("question"));
        room.put("answer", r.str("answer"));
        room.put("answer_way", inType == 2 ? 1 : r.num("answer_way", 1)); // a question to answer is answered in words
        return obj();
    }

    static Object entrySetting(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        List<String> icons = new ArrayList<>();
        for (int i = 1; i <= 6; i++) icons.add(TeamRoutes.pic("entry/" + i));
        return obj("icon_config", icons, "list", entries(room));
    }

    static Object setEntries(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        List<Map<String, Object>> list = new ArrayList<>();
        JsonElement e = r.json.get("list");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                Map<String, Object> entry = obj("entry_id", list.size() + 1, "name", x.getAsJsonObject().has("name")
                        ? x.getAsJsonObject().get("name").getAsString() : "", "icon", x.getAsJsonObject().has("icon")
                        ? x.getAsJsonObject().get("icon").getAsString() : "", "jump_id", x.getAsJsonObject().has("jump_id")
                        ? x.getAsJsonObject().get("jump_id").getAsString() : "");
                if (((String) entry.get("name")).isEmpty() || ((String) entry.get("jump_id")).isEmpty()) {
                    throw new ApiServer.Fail(400, "请填写完整的入口信息");
                }
                list.add(entry);
            }
        }
        room.put("entry_list", list);
        return obj();
    }

    static Object tools(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        List<Integer> added = listOf(room, "tools");
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"战绩查询", "赛事日历", "组队大厅"};
        for (int i = 0; i < names.length; i++) {
            list.add(obj("tool_id", i + 1, "name", names[i], "icon", TeamRoutes.pic("tool/" + (i + 1)),
                    "link_url", "https://web.app.example/tool/" + (i + 1), "is_add", added.contains(i + 1) ? 1 : 0));
        }
        return ApiServer.page(list);
    }

    static Object toggleTool(ApiServer.Request r, boolean add) {
        Map<String, Object> room = admin(r);
        List<Integer> added = listOf(room, "tools");
        Integer id = r.num("tool_id", 0);
        added.remove(id);
        if (add) added.add(id);
        return obj();
    }

    // ------------------------------------------------------------------ roles

    static Map<String, Object> roleJson(Map<String, Object> room, Map<String, Object> role, int uid) {
        int count = 0;
        List<Integer> memberIds = new ArrayList<>();
        for (Map<String, Object> m : members(room).values()) {
            if (num(role, "default") == 1 || ChatRoutes.<Integer>listOf(m, "roles").contains(num(role, "role_id"))) {
                count++;
                memberIds.add(num(m, "uid"));
            }
        }
        Map<String, Object> m = members(room).get(uid);
        boolean owned = num(role, "default") == 1 ? m != null : m != null && ChatRoutes.<Integer>listOf(m, "roles").contains(num(role, "role_id"));
        int all = 0;
        for (int[] kind : RIGHTS) all += kind.length;
        return obj("role_id", role.get("role_id"), "name", role.get("name"), "color", role.get("color"),
                "default", role.get("default"), "sort", role.get("sort"), "member_count", count, "member_list", memberIds,
                "authority_count", listOf(role, "authority_ids").size(), "is_owned", owned ? 1 : 0,
                "has_all_authority", listOf(role, "authority_ids").size() >= all ? 1 : 0);
    }

    static List<Map<String, Object>> sortedRoles(Map<String, Object> room) {
        List<Map<String, Object>> list = new ArrayList<>(roles(room));
        list.sort(Comparator.comparingInt(x -> num(x, "sort")));
        return list;
    }

    static Object roleList(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        List<Map<String, Object>> custom = new ArrayList<>();
        List<Map<String, Object>> defaults = new ArrayList<>();
        int uid = signedIn(r);
        for (Map<String, Object> role : sortedRoles(room)) {
            (num(role, "default") == 1 ? defaults : custom).add(roleJson(room, role, uid));
        }
        return obj("custom_list", custom, "default_list", defaults);
    }

    static Map<String, Object> roleOf(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        for (Map<String, Object> role : roles(room)) if (num(role, "role_id") == r.num("role_id", 0)) return role;
        throw new ApiServer.Fail(404, "身份组不存在");
    }

    static void checkRoleName(Map<String, Object> room, String name, int exceptId) {
        if (name.isEmpty()) throw new ApiServer.Fail(400, "身份组名称不能为空");
        for (Map<String, Object> role : roles(room)) {
            if (num(role, "role_id") != exceptId && name.equals(role.get("name"))) throw new ApiServer.Fail(400, "身份组名称已存在");
        }
    }

    static Object createRole(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        String name = r.str("name").trim();
        checkRoleName(room, name, 0);
        int roleId = Store.nextId();
        roles(room).add(obj("role_id", roleId, "name", name, "color", r.str("color", "#FFFFFF"), "default", 0,
                "sort", roles(room).size(), "authority_ids", new ArrayList<>(MEMBER_RIGHTS)));
        return obj("role_id", roleId);
    }

    static Object updateRole(ApiServer.Request r) {
        Map<String, Object> role = roleOf(r);
        String name = r.str("name").trim();
        checkRoleName(room(r), name, num(role, "role_id"));
        role.put("name", name);
        role.put("color", r.str("color", (String) role.get("color")));
        if (r.json.has("authority_ids")) role.put("authority_ids", ints(r, "authority_ids"));
        return obj();
    }

    static Object deleteRole(ApiServer.Request r) {
        Map<String, Object> role = roleOf(r);
        if (num(role, "default") == 1) throw new ApiServer.Fail(400, "默认身份组不能删除");
        Map<String, Object> room = room(r);
        roles(room).remove(role);
        Integer roleId = num(role, "role_id");
        for (Map<String, Object> m : members(room).values()) ChatRoutes.<Integer>listOf(m, "roles").remove(roleId);
        return obj();
    }

    static Object sortRoles(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        List<Integer> order = ints(r, "role_ids");
        for (Map<String, Object> role : roles(room)) {
            int i = order.indexOf(num(role, "role_id"));
            if (i >= 0) role.put("sort", i + 1);
        }
        return obj();
    }

    static Object rolePermissions(ApiServer.Request r) {
        Map<String, Object> role = roleOf(r);
        List<Integer> enabled = listOf(role, "authority_ids");
        List<Map<String, Object>> kinds = new ArrayList<>();
        for (int k = 0; k < RIGHTS.length; k++) {
            List<Map<String, Object>> rights = new ArrayList<>();
            for (int id : RIGHTS[k]) {
                rights.add(obj("authority_id", id, "name", RIGHT_NAMES.get(id), "desc", "", "is_enable", enabled.contains(id) ? 1 : 0));
            }
            kinds.add(obj("cate", RIGHT_KINDS[k], "authority_list", rights));
        }
        return list(kinds);
    }

    static Map<String, Object> userJson(Map<String, Object> room, int uid, int viewer) {
        Map<String, Object> u = user(uid);
        Map<String, Object> m = members(room).get(uid);
        long muteTime = m == null ? 0 : ((Number) m.get("mute_time")).longValue();
        boolean manageable = !isOwner(room, uid) && isAdmin(room, viewer);
        return obj("uid", uid, "nick", u.get("nick"), "photo_url", u.get("photo_url"), "user_type", u.getOrDefault("user_type", 0),
                "role_color", roleColor(room, uid), "mute", muteTime > now() ? 1 : 0, "mute_time", muteTime,
                "is_manage_member", manageable ? 1 : 0, "manage_other", manageable ? 1 : 0, "manage_role", manageable ? 1 : 0);
    }

    static boolean matches(Map<String, Object> room, int uid, String keyword) {
        if (keyword == null || keyword.isEmpty()) return true;
        return String.valueOf(user(uid).get("nick")).contains(keyword) || String.valueOf(uid).equals(keyword);
    }

    static Object roleUsers(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        Map<String, Object> role = null;
        for (Map<String, Object> x : roles(room)) if (num(x, "role_id") == r.num("role_id", 0)) role = x;
        if (role == null) throw new ApiServer.Fail(404, "身份组不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : members(room).values()) {
            int uid = num(m, "uid");
            if ((num(role, "default") == 1 || ChatRoutes.<Integer>listOf(m, "roles").contains(num(role, "role_id")))
                    && matches(room, uid, r.str("keyword"))) {
                list.add(userJson(room, uid, r.uid()));
            }
        }
        return obj("list", slice(list, r, 20), "notice_all", 0);
    }

    static Object addRoleUsers(ApiServer.Request r) {
        Map<String, Object> role = roleOf(r);
        Map<String, Object> room = room(r);
        for (int uid : ints(r, "uids")) {
            Map<String, Object> m = members(room).get(uid);
            if (m == null) continue;
            List<Integer> own = listOf(m, "roles");
            if (!own.contains(num(role, "role_id"))) own.add(num(role, "role_id"));
        }
        return obj();
    }

    static Object removeRoleUser(ApiServer.Request r) {
        Map<String, Object> role = roleOf(r);
        Map<String, Object> m = memberOf(r, r.num("uid", 0));
        ChatRoutes.<Integer>listOf(m, "roles").remove(Integer.valueOf(num(role, "role_id")));
        return obj();
    }

    static Object userRoles(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        int uid = r.num("uid", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> role : sortedRoles(room)) {
            if (num(role, "default") == 0) list.add(roleJson(room, role, uid));
        }
        return list(list);
    }

    static Object setUserRoles(ApiServer.Request r) {
        admin(r);
        Map<String, Object> m = memberOf(r, r.num("uid", 0));
        m.put("roles", ints(r, "role_ids"));
        return obj();
    }

    // ------------------------------------------------------------------ members

    static Object memberList(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        List<Integer> roleFilter = ints(r, "role_ids");
        List<Integer> excludeUids = ints(r, "exclude_uids");
        int excludeRole = r.num("exclude_role_id", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : members(room).values()) {
            int uid = num(m, "uid");
            List<Integer> own = listOf(m, "roles");
            if (!matches(room, uid, r.str("keyword")) || excludeUids.contains(uid) || own.contains(excludeRole)) continue;
            if (!roleFilter.isEmpty()) {
                boolean hit = false;
                for (int id : roleFilter) hit |= own.contains(id);
                if (!hit) continue;
            }
            list.add(userJson(room, uid, r.uid()));
        }
        return obj("list", slice(list, r, 20), "notice_all", 0);
    }

    /** Kicks a member; black 1 also keeps them out. */
    static Object removeMember(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        int uid = r.num("uid", 0);
        if (isOwner(room, uid)) throw new ApiServer.Fail(403, "不能移出聊天室创建者");
        memberOf(r, uid);
        members(room).remove(uid);
        if (r.num("black", 0) == 1 && !blacks(room).contains(uid)) {
            blacks(room).add(uid);
            blackTimes.put(room.get("chat_id") + ":" + uid, now());
        }
        return obj();
    }

    static Object mute(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        int uid = r.num("uid", 0);
        if (isOwner(room, uid)) throw new ApiServer.Fail(403, "不能禁言聊天室创建者");
        int seconds = r.num("mute_time", 0);
        if (seconds <= 0) throw new ApiServer.Fail(400, "请选择禁言时长");
        Map<String, Object> m = memberOf(r, uid);
        long end = now() + seconds;
        m.put("mute_time", end);
        m.put("mute_type", 2);
        m.put("mute_reason", r.str("reason"));
        return obj("mute_time", end);
    }

    static Object blackList(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int uid : blacks(room)) {
            Map<String, Object> u = user(uid);
            list.add(obj("uid", uid, "nick", u.get("nick"), "photoUrl", u.get("photo_url"), "introduction", u.get("introduction"),
                    "createTime", blackTimes.getOrDefault(room.get("chat_id") + ":" + uid, 0L)));
        }
        return list(slice(list, r, 20));
    }

    static Map<String, Object> applyJson(Map<String, Object> a) {
        Map<String, Object> u = user(num(a, "uid"));
        Map<String, Object> j = new LinkedHashMap<>(a);
        j.put("nick", u.get("nick"));
        j.put("photo_url", u.get("photo_url"));
        j.put("introduction", u.get("introduction"));
        j.put("user_type", u.getOrDefault("user_type", 0));
        return j;
    }

    static Object applyList(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : applies) {
            if (num(a, "chat_id") == num(room, "chat_id") && num(a, "status") == 0) list.add(applyJson(a));
        }
        return obj("list", slice(list, r, 10), "is_audited", false);
    }

    static Object decide(ApiServer.Request r, boolean agree) {
        Map<String, Object> room = admin(r);
        for (Map<String, Object> a : applies) {
            if (num(a, "apply_id") == r.num("apply_id", 0) && num(a, "chat_id") == num(room, "chat_id")) {
                if (num(a, "status") != 0) throw new ApiServer.Fail(400, "该申请已处理");
                a.put("status", agree ? 1 : 2);
                if (agree && !members(room).containsKey(num(a, "uid"))) addMember(num(room, "chat_id"), num(a, "uid"));
                return obj();
            }
        }
        throw new ApiServer.Fail(404, "申请不存在");
    }

    // ------------------------------------------------------------------ categories and channels

    static Object categoryList(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        int current = 0;
        Map<String, Object> c = channels.get(r.num("chan_id", 0));
        if (c != null) current = num(c, "cat_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cat : sortedCategories(num(room, "chat_id"))) {
            Map<String, Object> j = new LinkedHashMap<>(cat);
            j.put("selected", num(cat, "cat_id") == current);
            list.add(j);
        }
        return list(list);
    }

    static Map<String, Object> categoryOf(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (!roomRights(room, r.uid()).contains(MANAGE_CATEGORY)) throw new ApiServer.Fail(403, "没有管理分类的权限");
        for (Map<String, Object> cat : categories.get(num(room, "chat_id"))) {
            if (num(cat, "cat_id") == r.num("cat_id", 0)) return cat;
        }
        throw new ApiServer.Fail(404, "分类不存在");
    }

    static Object createCategory(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (!roomRights(room, r.uid()).contains(MANAGE_CATEGORY)) throw new ApiServer.Fail(403, "没有管理分类的权限");
        String name = required(r, "name");
        for (Map<String, Object> cat : categories.get(num(room, "chat_id"))) {
            if (name.equals(cat.get("name"))) throw new ApiServer.Fail(400, "分类名称已存在");
        }
        return obj("cat_id", newCategory(num(room, "chat_id"), name).get("cat_id"));
    }

    static Object deleteCategory(ApiServer.Request r) {
        Map<String, Object> cat = categoryOf(r);
        for (Map<String, Object> c : channels.values()) {
            if (num(c, "cat_id") == num(cat, "cat_id")) throw new ApiServer.Fail(400, "请先移走或删除分类下的频道");
        }
        categories.get(num(cat, "chat_id")).remove(cat);
        return obj();
    }

    static Object sortCategories(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (!roomRights(room, r.uid()).contains(MANAGE_CATEGORY)) throw new ApiServer.Fail(403, "没有管理分类的权限");
        List<Integer> order = ints(r, "cat_ids");
        for (Map<String, Object> cat : categories.get(num(room, "chat_id"))) {
            int i = order.indexOf(num(cat, "cat_id"));
            if (i >= 0) cat.put("sort", i);
        }
        return obj();
    }

    static Object moveChannel(ApiServer.Request r) {
        Map<String, Object> c = editableChannel(r);
        int catId = r.num("cat_id", 0);
        boolean found = false;
        for (Map<String, Object> cat : categories.get(num(c, "chat_id"))) found |= num(cat, "cat_id") == catId;
        if (!found) throw new ApiServer.Fail(404, "分类不存在");
        c.put("cat_id", catId);
        return categoryList(r);
    }

    /** The room's categories, each followed by its channels, in CatChannelListBean's rows (type 1 category, 2 channel). */
    static Object catChannelList(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        int chatId = num(room, "chat_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cat : sortedCategories(chatId)) {
            list.add(obj("type", 1, "cat_id", cat.get("cat_id"), "chat_id", chatId, "name", cat.get("name"),
                    "cat_sort", cat.get("sort"), "chan_id", 0, "chan_type", 0));
            for (Map<String, Object> c : sortedChannels(chatId)) {
                if (num(c, "cat_id") != num(cat, "cat_id")) continue;
                list.add(obj("type", 2, "cat_id", c.get("cat_id"), "chat_id", chatId, "name", c.get("name"),
                        "cat_sort", cat.get("sort"), "chan_id", c.get("chan_id"), "chan_type", c.get("chan_type"),
                        "icon_url", c.get("icon_url"), "link_id", c.get("link_id"), "link_type", c.get("link_type"),
                        "push_type", 0, "push_type_name", "", "create_time", c.get("create_time"), "tool_id", 0));
            }
        }
        return list(list);
    }

    /** The new order: every channel row with the category it now sits in. */
    static Object sortChannels(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (!roomRights(room, r.uid()).contains(MANAGE_CATEGORY)) throw new ApiServer.Fail(403, "没有管理分类的权限");
        JsonElement e = r.json.get("list");
        if (e == null || !e.isJsonArray()) throw new ApiServer.Fail(400, "排序不能为空");
        JsonArray rows = e.getAsJsonArray();
        int sort = 0;
        for (JsonElement row : rows) {
            int chanId = row.getAsJsonObject().has("chan_id") ? row.getAsJsonObject().get("chan_id").getAsInt() : 0;
            Map<String, Object> c = channels.get(chanId);
            if (c == null || num(c, "chat_id") != num(room, "chat_id")) continue;
            c.put("sort", sort++);
            if (row.getAsJsonObject().has("cat_id")) c.put("cat_id", row.getAsJsonObject().get("cat_id").getAsInt());
        }
        return obj();
    }

    static Object createChannel(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (!roomRights(room, r.uid()).contains(EDIT_CHANNEL)) throw new ApiServer.Fail(403, "没有创建频道的权限");
        String name = required(r, "name");
        int type = r.num("chan_type", TEXT);
        if (type < TEXT || type > LINK) throw new ApiServer.Fail(400, "频道类型不正确");
        int catId = r.num("cat_id", 0);
        boolean found = false;
        for (Map<String, Object> cat : categories.get(num(room, "chat_id"))) found |= num(cat, "cat_id") == catId;
        if (!found) throw new ApiServer.Fail(400, "请选择频道分类");
        return obj("chan_id", newChannel(num(room, "chat_id"), catId, name, type).get("chan_id"));
    }

    static Object deleteChannel(ApiServer.Request r) {
        Map<String, Object> c = editableChannel(r);
        channels.remove(num(c, "chan_id"));
        topics.removeIf(t -> num(t, "chan_id") == num(c, "chan_id"));
        Map<String, Object> room = roomOfChannel(c);
        if (num(room, "notice_chan_id") == num(c, "chan_id")) room.put("notice_chan_id", 0);
        return obj();
    }

    static String joinIds(List<Integer> ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            if (b.length() > 0) b.append(',');
            b.append(id);
        }
        return b.toString();
    }

    static Object channelSummary(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        String catName = "";
        int catSort = 0;
        for (Map<String, Object> cat : categories.get(num(c, "chat_id"))) {
            if (num(cat, "cat_id") == num(c, "cat_id")) {
                catName = (String) cat.get("name");
                catSort = num(cat, "sort");
            }
        }
        List<Map<String, Object>> cfg = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : configure(c).entrySet()) {
            cfg.add(obj("authority_id", e.getKey(), "chan_id", c.get("chan_id"), "configure", e.getValue()));
        }
        return obj("chan_id", c.get("chan_id"), "chat_id", c.get("chat_id"), "cat_id", c.get("cat_id"), "cat_name", catName,
                "cat_sort", catSort, "chan_type", c.get("chan_type"), "name", c.get("name"), "notice", c.get("notice"),
                "notice_config", c.get("notice_config"), "is_pri", c.get("is_pri"), "is_op", c.get("is_op"),
                "pri_user", joinIds(listOf(c, "pri_user")), "pri_role", joinIds(listOf(c, "pri_role")),
                "op_user", joinIds(listOf(c, "op_user")), "op_role", joinIds(listOf(c, "op_role")),
                "max_connect", c.get("max_connect"), "link_id", c.get("link_id"), "link_type", c.get("link_type"),
                "link_img", c.get("link_img"), "link_url", c.get("link_url"), "push_type", 0, "push_type_name", "",
                "tool_id", 0, "authority_cfg_list", cfg);
    }

    /** type 1: the private channel's people ("pri_…"), 2: those allowed to speak ("op_…"). */
    static String listKey(ApiServer.Request r, String what) {
        return (r.num("type", 1) == 2 ? "op_" : "pri_") + what;
    }

    static Object editList(ApiServer.Request r, String key, List<Integer> ids, boolean add) {
        Map<String, Object> c = editableChannel(r);
        List<Integer> list = listOf(c, key);
        for (Integer id : ids) {
            list.remove(id);
            if (add) list.add(id);
        }
        return obj();
    }

    static Object channelMembers(ApiServer.Request r) {
        if (r.num("chan_id", 0) == 0) return memberList(r);
        Map<String, Object> c = channelOf(r);
        Map<String, Object> room = roomOfChannel(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int uid : ChatRoutes.<Integer>listOf(c, listKey(r, "user"))) {
            if (members(room).containsKey(uid)) list.add(userJson(room, uid, r.uid()));
        }
        return obj("list", slice(list, r, 20), "notice_all", 0);
    }

    static Object channelMemberCandidates(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        Map<String, Object> room = roomOfChannel(c);
        List<Integer> listed = listOf(c, listKey(r, "user"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : members(room).values()) {
            int uid = num(m, "uid");
            if (!listed.contains(uid) && matches(room, uid, r.str("keyword"))) list.add(userJson(room, uid, r.uid()));
        }
        return obj("list", slice(list, r, 20), "notice_all", 0);
    }

    static Object channelRoles(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        Map<String, Object> room = roomOfChannel(c);
        List<Integer> listed = listOf(c, listKey(r, "role"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> role : sortedRoles(room)) {
            if (listed.contains(num(role, "role_id"))) list.add(roleJson(room, role, 0));
        }
        return ApiServer.page(list);
    }

    static Object channelRoleCandidates(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        Map<String, Object> room = roomOfChannel(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> role : sortedRoles(room)) {
            if (num(role, "default") == 0) list.add(roleJson(room, role, 0));
        }
        return ApiServer.page(list);
    }

    /** The rights of a voice channel that can be switched off for its members. */
    static Object channelPermissions(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        int type = num(c, "chan_type");
        int kind = type == VOICE ? 2 : type == POST_BAR ? 3 : 1;
        List<Map<String, Object>> rights = new ArrayList<>();
        for (int id : RIGHTS[kind]) {
            Integer configured = configure(c).get(id);
            rights.add(obj("authority_id", id, "name", RIGHT_NAMES.get(id), "desc", "", "type", kind + 1,
                    "chan_type", type, "configure", configured == null ? 1 : configured));
        }
        return list(Arrays.asList(obj("cate", RIGHT_KINDS[kind], "authority_list", rights)));
    }

    static Object setChannelPermission(ApiServer.Request r) {
        Map<String, Object> c = editableChannel(r);
        configure(c).put(r.num("authority_id", 0), r.num("configure", 1));
        return obj();
    }

    static Object channelPushTypes(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        int uid = r.uid();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cat : sortedCategories(num(room, "chat_id"))) {
            List<Map<String, Object>> chans = new ArrayList<>();
            for (Map<String, Object> c : sortedChannels(num(room, "chat_id"))) {
                if (num(c, "cat_id") != num(cat, "cat_id") || num(c, "chan_type") != TEXT) continue;
                Integer push = userPush(c).get(uid);
                int value = push == null ? 0 : push;
                chans.add(obj("chan_id", c.get("chan_id"), "chat_id", c.get("chat_id"), "cat_id", c.get("cat_id"),
                        "name", c.get("name"), "chan_type", c.get("chan_type"), "push_type", value,
                        "push_type_name", value == 0 ? "跟随聊天室设置" : pushTypeName(value), "type", 2));
            }
            if (!chans.isEmpty()) list.add(obj("cat_id", cat.get("cat_id"), "name", cat.get("name"), "channel_list", chans));
        }
        return list(list);
    }

    static Map<String, Object> channelJson(Map<String, Object> c) {
        List<String> avatars = new ArrayList<>();
        for (int uid : voiceMembers(c)) avatars.add((String) user(uid).get("photo_url"));
        return obj("chan_id", c.get("chan_id"), "chat_id", c.get("chat_id"), "cat_id", c.get("cat_id"), "name", c.get("name"),
                "chan_type", c.get("chan_type"), "icon_url", c.get("icon_url"), "is_pri", c.get("is_pri"),
                "link_id", c.get("link_id"), "link_type", c.get("link_type"), "link_url", c.get("link_url"),
                "max_connect", c.get("max_connect"), "cur_connect", voiceMembers(c).size(), "voice_avatars", avatars,
                "youme_chan_id", "chan_" + c.get("chan_id"), "create_time", c.get("create_time"), "cat_sort", c.get("sort"));
    }

    /** The room's channels the caller may see, by category, whose name holds the search text; kind 1 only text channels. */
    static Object searchChannels(ApiServer.Request r, int kind) {
        Map<String, Object> room = room(r);
        int uid = r.uid();
        String search = r.str("search").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cat : sortedCategories(num(room, "chat_id"))) {
            List<Map<String, Object>> chans = new ArrayList<>();
            for (Map<String, Object> c : sortedChannels(num(room, "chat_id"))) {
                if (num(c, "cat_id") != num(cat, "cat_id")) continue;
                if (kind != 0 && num(c, "chan_type") != kind) continue;
                if (!search.isEmpty() && !String.valueOf(c.get("name")).contains(search)) continue;
                if (!rights(uid, c).contains(VISIT)) continue;
                chans.add(channelJson(c));
            }
            if (!chans.isEmpty() || (search.isEmpty() && kind == 0)) {
                list.add(obj("cat_id", cat.get("cat_id"), "chat_id", room.get("chat_id"), "name", cat.get("name"),
                        "channel_list", chans, "expanded", true));
            }
        }
        return list(list);
    }

    static Object authorities(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        int uid = r.num("uid", 0);
        if (uid == 0) uid = r.uid();
        Map<String, Object> room = roomOfChannel(c);
        Map<String, Object> info = channelJson(c);
        info.put("notice", c.get("notice"));
        info.put("notice_config", c.get("notice_config"));
        info.put("is_op", c.get("is_op"));
        return obj("auth_ids", new ArrayList<>(rights(uid, c)), "chan_info", info,
                "is_user_in", members(room).containsKey(uid) ? 1 : 0, "role_color", roleColor(room, uid));
    }

    static Object mentionRoles(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        if (!roomRights(room, r.uid()).contains(NOTICE_ROLE)) return list(new ArrayList<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> role : sortedRoles(room)) {
            if (num(role, "default") == 0) list.add(roleJson(room, role, 0));
        }
        return list(list);
    }

    static Object mentionMembers(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : members(room).values()) {
            int uid = num(m, "uid");
            if (uid != r.uid() && matches(room, uid, r.str("keyword"))) list.add(userJson(room, uid, r.uid()));
        }
        return obj("list", slice(list, r, 20), "notice_all", roomRights(room, r.uid()).contains(NOTICE_ALL) ? 1 : 0);
    }

    // ------------------------------------------------------------------ the channel chat

    static Object channelCard(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        Map<String, Object> room = roomOfChannel(c);
        return obj("name", c.get("name"), "icon_url", c.get("icon_url"), "chatroom_name", room.get("name"),
                "link_id", c.get("link_id"), "link_type", c.get("link_type"), "link_img", c.get("link_img"),
                "link_url", c.get("link_url"));
    }

    static Map<String, Object> ultraMember(Map<String, Object> room, int uid) {
        Map<String, Object> u = user(uid);
        return obj("uid", uid, "nick", u.get("nick"), "photo_url", u.get("photo_url"), "introduction", u.get("introduction"),
                "role_color", roleColor(room, uid), "user_type", u.getOrDefault("user_type", 0), "show_status", 0);
    }

    static Object channelDetail(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        Map<String, Object> room = roomOfChannel(c);
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> role : sortedRoles(room)) {
            if (num(role, "default") == 1) continue;
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> m : members(room).values()) {
                if (ChatRoutes.<Integer>listOf(m, "roles").contains(num(role, "role_id"))) users.add(ultraMember(room, num(m, "uid")));
            }
            if (!users.isEmpty()) groups.add(obj("role_id", role.get("role_id"), "name", role.get("name"), "user_list", users));
        }
        return obj("notice", c.get("notice"), "notice_config", c.get("notice_config"),
                "has_edit_channel", rights(r.uid(), c).contains(EDIT_CHANNEL) ? 1 : 0, "role_user_list", groups,
                "share_info", shared(obj("title", c.get("name"), "sub_title", room.get("name"), "icon", c.get("icon_url"),
                        "route_url", "dsvs://route?page=61&chat_id=" + c.get("chat_id") + "&chan_id=" + c.get("chan_id")
                                + "&chan_type=" + c.get("chan_type"), "source", 2)));
    }

    /** Share info with the card a share into a channel shows (chan_info). */
    static Map<String, Object> shared(Map<String, Object> share) {
        share.put("chan_info", new LinkedHashMap<>(share));
        return share;
    }

    static Object ultraMembers(ApiServer.Request r) {
        Map<String, Object> room = room(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : members(room).values()) list.add(ultraMember(room, num(m, "uid")));
        return ApiServer.page(slice(list, r, 10));
    }

    static Object muteStatus(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        Map<String, Object> m = members(roomOfChannel(c)).get(r.uid());
        if (m == null) return obj("mute", 0, "mute_time", 0, "mute_type", 0);
        long end = ((Number) m.get("mute_time")).longValue();
        return obj("mute", end > now() ? 1 : 0, "mute_time", end, "mute_type", m.get("mute_type"));
    }

    static Object pinned(ApiServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = pins.size() - 1; i >= 0; i--) {
            Map<String, Object> p = pins.get(i);
            if (num(p, "chan_id") != r.num("chan_id", 0)) continue;
            Map<String, Object> u = user(num(p, "uid"));
            list.add(obj("message_id", p.get("message_id"), "chat_id", String.valueOf(p.get("chat_id")),
                    "chan_id", String.valueOf(p.get("chan_id")), "content", p.get("content"), "uid", p.get("uid"),
                    "nick", u.get("nick"), "photo_url", u.get("photo_url"), "create_time", String.valueOf(p.get("create_time")),
                    "user_type", 0, "role_color", ""));
        }
        return ApiServer.page(slice(list, r, 50));
    }

    static Object pin(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        if (!rights(r.uid(), c).contains(MANAGE_MESSAGE)) throw new ApiServer.Fail(403, "没有管理消息的权限");
        String id = r.str("message_id");
        if (id.isEmpty()) throw new ApiServer.Fail(400, "消息不存在");
        pins.removeIf(p -> id.equals(p.get("message_id")));
        pins.add(obj("chat_id", c.get("chat_id"), "chan_id", c.get("chan_id"), "message_id", id, "uid", r.uid(),
                "content", r.str("content"), "create_time", now()));
        return obj();
    }

    static Object unpin(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        if (!rights(r.uid(), c).contains(MANAGE_MESSAGE)) throw new ApiServer.Fail(403, "没有管理消息的权限");
        String id = r.str("message_id");
        pins.removeIf(p -> id.equals(p.get("message_id")));
        return obj();
    }

    static Object contentCheck(ApiServer.Request r) {
        String content = r.str("content");
        List<String> found = new ArrayList<>();
        for (String w : sensitiveWords) if (content.contains(w)) found.add(w);
        return obj("words", found);
    }

    // ------------------------------------------------------------------ voice channels

    static Map<String, Object> voiceUser(int uid, Map<String, Object> room) {
        Map<String, Object> u = user(uid);
        return obj("uid", uid, "nick", u.get("nick"), "photo_url", u.get("photo_url"), "role_color", roleColor(room, uid));
    }

    static Object voiceRoom(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        Map<String, Object> room = roomOfChannel(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int uid : voiceMembers(c)) list.add(voiceUser(uid, room));
        Set<Integer> rights = rights(r.uid(), c);
        int max = num(c, "max_connect");
        return obj("name", c.get("name"), "icon_url", c.get("icon_url"), "photo_url", room.get("photo_url"), "max_connect", max,
                "currentMemberNum", list.size(), "list", list, "has_edit_channel", rights.contains(EDIT_CHANNEL),
                "has_voice_manage", rights.contains(VOICE_MANAGE), "has_voice_talking", rights.contains(VOICE_TALK),
                "has_connect_pri", rights.contains(VOICE_JOIN));
    }

    static Object voiceJoin(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        if (num(c, "chan_type") != VOICE) throw new ApiServer.Fail(400, "不是语音频道");
        int uid = r.uid();
        Set<Integer> rights = rights(uid, c);
        if (!rights.contains(VOICE_JOIN) || !rights.contains(VISIT)) throw new ApiServer.Fail(403, "没有加入连麦的权限");
        List<Integer> voice = voiceMembers(c);
        if (voice.contains(uid)) return obj("chan_id", c.get("chan_id"));
        int max = num(c, "max_connect");
        if (max > 0 && voice.size() >= max) throw new ApiServer.Fail(400, "语音频道人数已满");
        for (Map<String, Object> other : channels.values()) voiceMembers(other).remove(Integer.valueOf(uid));
        voice.add(uid);
        return obj("chan_id", c.get("chan_id"), "youme_chan_id", "chan_" + c.get("chan_id"));
    }

    // ------------------------------------------------------------------ chat emoji

    static Object addEmoji(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        List<Map<String, Object>> list = emojis(room);
        List<String> urls = new ArrayList<>();
        for (String u : r.str("img_urls").split(",")) if (!u.trim().isEmpty()) urls.add(u.trim());
        if (urls.isEmpty()) throw new ApiServer.Fail(400, "请选择表情图片");
        if (list.size() + urls.size() > EMOJI_LIMIT) throw new ApiServer.Fail(400, "表情数量已达上限");
        for (String url : urls) list.add(obj("id", Store.nextId(), "chat_id", room.get("chat_id"), "img_url", url));
        return obj();
    }

    static Object sortEmoji(ApiServer.Request r) {
        Map<String, Object> room = admin(r);
        List<Integer> order = ints(r, "ids");
        List<Map<String, Object>> list = emojis(room);
        list.sort(Comparator.comparingInt(e -> {
            int i = order.indexOf(num(e, "id"));
            return i < 0 ? Integer.MAX_VALUE : i;
        }));
        return obj();
    }

    static Object expressionConfig(ApiServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : rooms.values()) {
            List<Map<String, Object>> emoji = new ArrayList<>();
            for (Map<String, Object> e : emojis(room)) emoji.add(obj("id", e.get("id"), "chat_id", e.get("chat_id"), "img_url", e.get("img_url")));
            list.add(obj("chat_id", room.get("chat_id"), "name", room.get("name"), "photo_url", room.get("photo_url"), "emoji_list", emoji));
        }
        return list(list);
    }

    // ------------------------------------------------------------------ post bars

    static Map<String, Object> postBar(ApiServer.Request r) {
        Map<String, Object> c = channelOf(r);
        if (num(c, "chan_type") != POST_BAR) throw new ApiServer.Fail(400, "不是帖子频道");
        if (!rights(r.uid(), c).contains(VISIT)) throw new ApiServer.Fail(403, "没有访问该频道的权限");
        return c;
    }

    static Object topicChannelInfo(ApiServer.Request r) {
        Map<String, Object> c = postBar(r);
        Set<Integer> rights = rights(r.uid(), c);
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> t : topics) {
            if (num(t, "chan_id") == num(c, "chan_id") && num(t, "top") == 1) top.add(obj("topic_id", t.get("topic_id"), "title", t.get("title")));
        }
        return obj("chat_id", c.get("chat_id"), "chan_id", c.get("chan_id"), "name", c.get("name"), "icon_url", c.get("icon_url"),
                "game_id", 0, "can_post", rights.contains(ADD_POST) ? 1 : 0, "can_manage", rights.contains(MANAGE_POST) ? 1 : 0,
                "top_list", top);
    }

    static int replyCount(int topicId) {
        int n = 0;
        for (Map<String, Object> reply : replies) if (num(reply, "topic_id") == topicId) n++;
        return n;
    }

    static Map<String, Object> topicJson(Map<String, Object> t) {
        Map<String, Object> u = user(num(t, "uid"));
        Map<String, Object> j = new LinkedHashMap<>(t);
        j.put("nick", u.get("nick"));
        j.put("photo_url", u.get("photo_url"));
        j.put("user_type", u.getOrDefault("user_type", 0));
        j.put("role_color", roleColor(rooms.get(num(t, "chat_id")), num(t, "uid")));
        j.put("reply_count", replyCount(num(t, "topic_id")));
        return j;
    }

    /** type 0: newest first, 1: most replied first, 2: essence only; pinned topics lead. */
    static Object postList(ApiServer.Request r) {
        Map<String, Object> c = postBar(r);
        int type = r.num("type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : topics) {
            if (num(t, "chan_id") != num(c, "chan_id")) continue;
            if (type == 2 && num(t, "great") != 1) continue;
            list.add(topicJson(t));
        }
        Comparator<Map<String, Object>> order = type == 1
                ? Comparator.comparingInt((Map<String, Object> t) -> -num(t, "reply_count"))
                : Comparator.comparingLong((Map<String, Object> t) -> -((Number) t.get("create_time")).longValue());
        list.sort(Comparator.comparingInt((Map<String, Object> t) -> -num(t, "top")).thenComparing(order)
                .thenComparingInt(t -> -num(t, "topic_id")));
        return list(slice(list, r, 20));
    }

    static List<String> strings(ApiServer.Request r, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.json.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else out.addAll(r.all(name));
        return out;
    }

    static Object publish(ApiServer.Request r) {
        Map<String, Object> c = postBar(r);
        if (!rights(r.uid(), c).contains(ADD_POST)) throw new ApiServer.Fail(403, "没有发帖的权限");
        String title = r.str("title").trim();
        String content = r.str("content").trim();
        if (title.isEmpty()) throw new ApiServer.Fail(400, "请输入标题");
        if (title.length() > 30) throw new ApiServer.Fail(400, "标题不能超过30个字");
        if (content.isEmpty() && strings(r, "images").isEmpty()) throw new ApiServer.Fail(400, "请输入内容");
        Map<String, Object> t = addTopic(num(c, "chat_id"), num(c, "chan_id"), r.uid(), title, r.str("content"), r.str("content_config"));
        t.put("images", strings(r, "images"));
        t.put("team_id", r.num("team_id", 0));
        return obj("topic_id", t.get("topic_id"));
    }

    static Map<String, Object> topicOf(ApiServer.Request r) {
        postBar(r);
        for (Map<String, Object> t : topics) if (num(t, "topic_id") == r.num("topic_id", 0)) return t;
        throw new ApiServer.Fail(404, "帖子不存在或已被删除");
    }

    static Map<String, Object> managedTopic(ApiServer.Request r) {
        Map<String, Object> t = topicOf(r);
        if (!rights(r.uid(), channelOf(r)).contains(MANAGE_POST)) throw new ApiServer.Fail(403, "没有管理帖子的权限");
        return t;
    }

    static Object deleteTopic(ApiServer.Request r) {
        Map<String, Object> t = topicOf(r);
        if (num(t, "uid") != r.uid() && !rights(r.uid(), channelOf(r)).contains(MANAGE_POST)) {
            throw new ApiServer.Fail(403, "没有删除该帖子的权限");
        }
        topics.remove(t);
        replies.removeIf(x -> num(x, "topic_id") == num(t, "topic_id"));
        return obj();
    }

    static Map<String, Object> replyOf(int replyId) {
        for (Map<String, Object> reply : replies) if (num(reply, "reply_id") == replyId) return reply;
        throw new ApiServer.Fail(404, "回复不存在或已被删除");
    }

    static Map<String, Object> replyJson(Map<String, Object> reply) {
        Map<String, Object> u = user(num(reply, "uid"));
        Map<String, Object> j = new LinkedHashMap<>(reply);
        j.put("nick", u.get("nick"));
        j.put("photo_url", u.get("photo_url"));
        j.put("user_type", u.getOrDefault("user_type", 0));
        j.put("role_color", roleColor(rooms.get(num(reply, "chat_id")), num(reply, "uid")));
        int toReply = num(reply, "to_reply_id");
        if (toReply != 0) {
            for (Map<String, Object> x : replies) {
                if (num(x, "reply_id") == toReply) {
                    j.put("to_uid", x.get("uid"));
                    j.put("to_nick", user(num(x, "uid")).get("nick"));
                }
            }
        }
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Map<String, Object> x : replies) {
            if (num(x, "to_reply_id") == num(reply, "reply_id")) {
                Map<String, Object> a = new LinkedHashMap<>(x);
                a.put("nick", user(num(x, "uid")).get("nick"));
                a.put("photo_url", user(num(x, "uid")).get("photo_url"));
                answers.add(a);
            }
        }
        j.put("reply_count", answers.size());
        j.put("reply_reply_list", answers.size() > 2 ? answers.subList(0, 2) : answers);
        return j;
    }

    /** The topic's replies (not the answers to replies), oldest first; sort 3 newest first. */
    static Object replyList(ApiServer.Request r) {
        Map<String, Object> t = topicOf(r);
        List<Map<String, Object>> list = new ArrayList<>();
        int floor = 0;
        for (Map<String, Object> reply : replies) {
            if (num(reply, "topic_id") != num(t, "topic_id") || num(reply, "to_reply_id") != 0) continue;
            Map<String, Object> j = replyJson(reply);
            j.put("floor", ++floor);
            list.add(j);
        }
        if (r.num("sort", 1) == 3) java.util.Collections.reverse(list);
        return list(slice(list, r, 20));
    }

    static Object replyReplies(ApiServer.Request r) {
        replyOf(r.num("reply_id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> reply : replies) {
            if (num(reply, "to_reply_id") == r.num("reply_id", 0)) list.add(replyJson(reply));
        }
        return list(slice(list, r, 20));
    }

    static Object reply(ApiServer.Request r) {
        Map<String, Object> t = topicOf(r);
        if (!rights(r.uid(), channelOf(r)).contains(REPLY_POST)) throw new ApiServer.Fail(403, "没有回复的权限");
        String content = r.str("content").trim();
        if (content.isEmpty() && strings(r, "images").isEmpty()) throw new ApiServer.Fail(400, "请输入回复内容");
        int to = r.num("reply_id", 0);
        if (to != 0) replyOf(to);
        Map<String, Object> reply = obj("reply_id", Store.nextId(), "chat_id", t.get("chat_id"), "chan_id", t.get("chan_id"),
                "topic_id", t.get("topic_id"), "uid", r.uid(), "content", r.str("content"), "content_config", r.str("content_config"),
                "images", strings(r, "images"), "to_reply_id", to, "create_time", now());
        replies.add(reply);
        return obj("reply_id", reply.get("reply_id"));
    }

    static Object deleteReply(ApiServer.Request r) {
        Map<String, Object> reply = replyOf(r.num("reply_id", 0));
        if (num(reply, "uid") != r.uid() && !rights(r.uid(), channelOf(r)).contains(MANAGE_POST)) {
            throw new ApiServer.Fail(403, "没有删除该回复的权限");
        }
        replies.remove(reply);
        replies.removeIf(x -> num(x, "to_reply_id") == num(reply, "reply_id"));
        return obj();
    }
}
