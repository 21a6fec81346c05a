// Part of the API stand-in: IM log-in tokens (the IM stand-in takes a user's token as that user's IM id), the game
// chat rooms, each user's friends and chat reports.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;
import static apiserver.ApiServer.page;

public class MessageRoutes {
    /** Each user's friends (uid -> entries {uid, nick, photo_url}), in the order they were added. */
    public static final Map<Integer, List<Map<String, Object>>> friends = new LinkedHashMap<>();
    /** Chat reports sent: reporter_uid, reported_uid, reason, msg. */
    public static final List<Map<String, Object>> reports = new ArrayList<>();

    static void register() {
        ApiServer.route(ApiUrls.RONG_TOKEN, r -> obj("token", String.valueOf(r.uid())));
        ApiServer.route(ApiUrls.RONG_VISITOR_TOKEN, r -> obj("token", "visitor_" + Store.nextId()));
        ApiServer.route(ApiUrls.chatrooms, MessageRoutes::chatRooms);
        ApiServer.route(ApiUrls.friends, MessageRoutes::friendGroups);
        ApiServer.route(ApiUrls.reportChat, MessageRoutes::report);
    }

    /** The lobby chat room of each game (of the one game asked for, when game_id is not 0). */
    static Object chatRooms(ApiServer.Request r) {
        int gameId = r.num("game_id", 0);
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> game : EventRoutes.games) {
            int id = ((Number) game.get("game_id")).intValue();
            if (gameId != 0 && gameId != id) continue;
            rooms.add(obj("chatroom_id", "lobby_" + id, "chatroom_name", game.get("game_name") + "聊天室",
                    "icon", game.get("icon"), "description", game.get("game_name") + "玩家交流"));
        }
        return page(rooms);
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

    /** Keeps a chat report; one without a reason is refused. */
    static Object report(ApiServer.Request r) {
        int uid = r.uid();
        if (r.str("reason").isEmpty()) throw new ApiServer.Fail(1, "请选择举报原因");
        reports.add(obj("reporter_uid", uid, "reported_uid", r.str("reported_uid"), "reason", r.str("reason"), "msg", r.str("msg")));
        return null;
    }
}
