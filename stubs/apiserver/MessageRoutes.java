// Part of the API stand-in: IM log-in tokens (the IM stand-in takes a user's token as that user's IM id), the IM's
// user profiles, the game chat rooms (with the day's share allowance), the match chat rooms of the events the user is
// enrolled in (an event's chat_id), the league group chats, each user's friends and chat reports, and the system
// messages the server sends a user through the IM (notice).
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.im.message.MKSystemMessage;

import static apiserver.ApiServer.obj;
import static apiserver.ApiServer.page;

public class MessageRoutes {
    /** Each user's friends (uid -> entries {uid, nick, photo_url}), in the order they were added. */
    public static final Map<Integer, List<Map<String, Object>>> friends = new LinkedHashMap<>();
    /** Chat reports sent: reporter_uid, reported_uid, reason, msg. */
    public static final List<Map<String, Object>> reports = new ArrayList<>();
    /**
     * The league group chats (the groups whose chats offer @ mentions and a do-not-disturb switch), by IM group id:
     * teamId, teamName, notice, badgeUrl and "members" (uids).
     */
    public static final Map<String, Map<String, Object>> leagueGroups = new LinkedHashMap<>();
    /** Team invitations a user may share to chat rooms (counted in MediaRoutes.chatShares). */
    static final int DAILY_CHAT_SHARES = 3;

    static void register() {
        ApiServer.route(ApiUrls.RONG_TOKEN, r -> obj("token", String.valueOf(r.uid())));
        ApiServer.route(ApiUrls.RONG_VISITOR_TOKEN, r -> obj("token", "visitor_" + Store.nextId()));
        ApiServer.route(ApiUrls.USER_SIMPLE_INFO, MessageRoutes::simpleInfo);
        ApiServer.route(ApiUrls.chatrooms, MessageRoutes::chatRooms);
        ApiServer.route(ApiUrls.currentRoomList, r -> page(EventRoutes.events.stream().filter(e -> e.get("chat_id") != null
                && EnrollRoutes.enrolment(e, TeamRoutes.viewer(r)) != null).collect(Collectors.toList())));
        leagueGroups.put("lol_league_1", obj("teamId", 1, "teamName", "英雄联盟联赛群", "notice", "比赛日晚八点签到",
                "badgeUrl", EventRoutes.pic("league/1"), "members", new ArrayList<>(List.of(2001, 2002, 2003))));
        ApiServer.route(ApiUrls.msgGroupList, r -> page(new ArrayList<>(leagueGroups.keySet())));
        ApiServer.route(ApiUrls.msgGroup, MessageRoutes::leagueGroup);
        ApiServer.route(ApiUrls.friends, MessageRoutes::friendGroups);
        ApiServer.route(ApiUrls.reportChat, MessageRoutes::report);
    }

    /** The profile the IM shows for a user id (as MKUser reads it); an id that is not a user's is refused. */
    static Object simpleInfo(ApiServer.Request r) {
        int uid = r.num("uid", 0);
        if (uid <= 0) throw new ApiServer.Fail(1, "用户不存在");
        return ProfileRoutes.publicUser(uid);
    }

    /**
     * The lobby chat room of each game (of the one game asked for, when game_id is not 0), with how many team
     * invitations the viewer may still share to them and the text such an invitation carries.
     */
    static Object chatRooms(ApiServer.Request r) {
        int gameId = r.num("game_id", 0);
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> game : EventRoutes.games) {
            int id = ((Number) game.get("game_id")).intValue();
            if (gameId != 0 && gameId != id) continue;
            rooms.add(obj("chatroom_id", "lobby_" + id, "chatroom_name", game.get("game_name") + "聊天室",
                    "icon", game.get("icon"), "description", game.get("game_name") + "玩家交流"));
        }
        int viewer = TeamRoutes.viewer(r);
        int shared = 0;
        for (int u : MediaRoutes.chatShares) {
            if (u == viewer) shared++;
        }
        Map<String, Object> reply = page(rooms);
        reply.put("today_surplus_count", viewer == 0 ? 0 : Math.max(0, DAILY_CHAT_SHARES - shared));
        reply.put("team_chat_share_text", "战队招人啦，快来加入我们一起开黑！");
        return reply;
    }

    /** A league group as LOLTempBean reads it, with its members; an unknown group answers 113024 (dissolved). */
    static Object leagueGroup(ApiServer.Request r) {
        Map<String, Object> g = leagueGroups.get(r.str("team_id"));
        if (g == null) throw new ApiServer.Fail(113024, "该群已解散");
        List<Map<String, Object>> members = new ArrayList<>();
        for (Object uid : (List<?>) g.get("members")) {
            Map<String, Object> u = TeamRoutes.user(((Number) uid).intValue());
            members.add(obj("uid", uid, "nick", u.get("nick"), "photo_url", u.get("photo_url")));
        }
        return obj("teamId", g.get("teamId"), "teamName", g.get("teamName"), "notice", g.get("notice"),
                "badgeUrl", g.get("badgeUrl"), "membersList", members);
    }

    /** The user's friends grouped by the first letter of their nick ("#" when it is not a-z), letters in order. */
    static Object friendGroups(ApiServer.Request r) {
        Map<String, List<Map<String, Object>>> groups = new TreeMap<>((a, b) ->
                a.equals("#") == b.equals("#") ? a.compareTo(b) : (a.equals("#") ? 1 : -1));
        for (Map<String, Object> friend : friends.getOrDefault(r.uid(), new ArrayList<>())) {
            String nick = String.valueOf(friend.get("nick"));
            char c = nick.isEmpty() ? '#' : Character.toUpperCase(nick.charAt(0));
            String letter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(friend);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
            list.add(obj("ch", e.getKey(), "list", e.getValue()));
        }
        return page(list);
    }

    /**
     * Sends uid a system message of this type (data: title, text, icon, target, attachment) from sender, the notice kind
     * whose list shows it (admin_id 系统通知, match_update 赛事动态, coach the team notices).
     */
    static void notice(int uid, String sender, int type, Map<String, Object> data) {
        MKSystemMessage content = new MKSystemMessage();
        content.setContent(ApiServer.GSON.toJson(obj("type", type, "data", data)));
        RongIMClient.getInstance().deliver(String.valueOf(uid), Conversation.ConversationType.SYSTEM, sender, content);
    }

    /** A type-607 team notice to uid from admin_id: kind 1 a new teammate (newUid), 3 joined, 4 left, 0 else. */
    static void teamNotice(int uid, Map<String, Object> team, int kind, int newUid, String title, String text) {
        notice(uid, "admin_id", 607, obj("title", title, "text", text, "icon", team.get("badge_url"), "attachment",
                obj("type", kind, "team_id", team.get("team_id"), "team_name", team.get("team_name"), "new_teammate_uid", newUid)));
    }

    /** Keeps a chat report; one without a reason is refused. */
    static Object report(ApiServer.Request r) {
        int uid = r.uid();
        if (r.str("reason").isEmpty()) throw new ApiServer.Fail(1, "请选择举报原因");
        reports.add(obj("reporter_uid", uid, "reported_uid", r.str("reported_uid"), "reason", r.str("reason"), "msg", r.str("msg")));
        return null;
    }
}
