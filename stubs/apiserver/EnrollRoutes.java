// Part of the API stand-in: enrolment — game-account bindings, the user's view of an event (enrolled, reserved,
// who joined), enrolling alone, in a four-player group or with a team, cancelling, the game-1 (Peace) and card-game
// (HSZZ) event pages with their contestants, teams, rewards and schemes, and "my enrolments".
package apiserver;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;
import static apiserver.ApiServer.page;

public class EnrollRoutes {
    /**
     * Enrolments: match_id, room_id, uid, team_id (0 when not with a team), leader_uid (the group's or team's leader;
     * the user's own uid when alone), pay_status (1 paid or free, 0 waiting to pay), time (seconds).
     */
    public static final List<Map<String, Object>> enrolments = new ArrayList<>();
    /** Reservations: match_id, uid. */
    public static final List<Map<String, Object>> reservations = new ArrayList<>();
    /** Bound game accounts: uid, game_id, server_id, user_game_id, user_game_nick, update_time. */
    public static final List<Map<String, Object>> bindings = new ArrayList<>();
    /** Members of a four-player group. */
    static final int GROUP_SIZE = 4;

    static void register() {
        seed();
        // the user's view of an event
        ApiServer.route(ApiUrls.matchInfo, r -> personal(EventRoutes.withRanking(EventRoutes.event(r.num("match_id", 0))), viewer(r)));
        ApiServer.route(ApiUrls.roomGameEvent, r -> personal(EventRoutes.withRanking(eventOfRoom(r.num("room_id", 0))), viewer(r)));
        ApiServer.route(ApiUrls.reserveRoom, EnrollRoutes::reserve);
        ApiServer.route(ApiUrls.recommendMatch, r -> obj("list", recommend(viewer(r))));
        ApiServer.route(ApiUrls.enrollList, EnrollRoutes::myEnrolments);
        // game accounts and checks before enrolling
        ApiServer.route(ApiUrls.gameInfoDetail, r -> bindBean(r.uid(), r.num("game_id", 0)));
        ApiServer.route(ApiUrls.gameInfo, r -> bindBean(r.uid(), r.num("game_id", 0)));
        ApiServer.route(ApiUrls.setGameInfo, EnrollRoutes::bind);
        ApiServer.route(ApiUrls.hylPlayerInfo, EnrollRoutes::player);
        ApiServer.route(ApiUrls.hszzPlayerInfo, EnrollRoutes::player);
        ApiServer.route(ApiUrls.autoBindByMp, r -> obj("mp_data", obj("userName", "gh_game_bind",
                "path", "pages/bind/index?game_id=" + r.num("game_id", 0))));
        ApiServer.route(ApiUrls.autoBindGameInfo, EnrollRoutes::autoBind);
        ApiServer.route(ApiUrls.basicCheck, r -> authState(r.uid()));
        ApiServer.route(ApiUrls.ppPunish, r -> obj("remain_time", 0));
        ApiServer.route(ApiUrls.punishInfo, r -> obj("punish_remain_sec", 0, "punish_msg", ""));
        // enrolling in a room: alone, a four-player group, a team
        ApiServer.route(ApiUrls.enroll2In, r -> enrolled(r.uid(), enrollAlone(r, eventOfRoom(r.num("room_id", 0)))));
        ApiServer.route(ApiUrls.enroll2CreateGroup, r -> enrolled(r.uid(), enrollAlone(r, eventOfRoom(r.num("room_id", 0)))));
        ApiServer.route(ApiUrls.enroll2TeamIn, EnrollRoutes::enrollTeamInRoom);
        ApiServer.route(ApiUrls.enroll2JoinGroup, EnrollRoutes::joinGroup);
        ApiServer.route(ApiUrls.enroll2PwdCheck, EnrollRoutes::checkPassword);
        ApiServer.route(ApiUrls.enroll2Out, r -> quit(r.uid(), eventOfRoom(r.num("room_id", 0))));
        ApiServer.route(ApiUrls.enroll2Kick, EnrollRoutes::kick);
        ApiServer.route(ApiUrls.membersInfo, EnrollRoutes::members);
        ApiServer.route(ApiUrls.myTeamList, EnrollRoutes::myTeams);
        ApiServer.route(ApiUrls.roomScheme, r -> scheme(r.uid(), eventOfRoom(r.num("room_id", 0))));
        ApiServer.route(ApiUrls.nbaScheme, r -> scheme(r.uid(), eventOfRoom(r.num("room_id", 0))));
        // game 1 (Peace) event pages
        ApiServer.route(ApiUrls.peaceMatchInfo, r -> peaceEvent(EventRoutes.event(r.num("match_id", 0)), viewer(r)));
        ApiServer.route(ApiUrls.peaceEnrollIn, r -> enrolled(r.uid(), enrollAlone(r, EventRoutes.event(r.num("match_id", 0)))));
        ApiServer.route(ApiUrls.peaceEnrollTeamIn, EnrollRoutes::peaceEnrollTeam);
        ApiServer.route(ApiUrls.peaceEnrollOver, r -> quit(r.uid(), EventRoutes.event(r.num("match_id", 0))));
        ApiServer.route(ApiUrls.peaceUserRoom, r -> page(contestants(EventRoutes.event(r.num("match_id", 0)))));
        ApiServer.route(ApiUrls.peaceTeamRoom, r -> page(enrolledTeams(EventRoutes.event(r.num("match_id", 0)))));
        ApiServer.route(ApiUrls.matchUserList, r -> {
            List<Map<String, Object>> users = contestants(EventRoutes.event(r.num("match_id", 0)));
            return obj("user_count", users.size(), "page_count", 1, "user_list", users);
        });
        ApiServer.route(ApiUrls.matchTeamList, r -> {
            List<Map<String, Object>> teams = enrolledTeams(EventRoutes.event(r.num("match_id", 0)));
            for (Map<String, Object> t : teams) t.put("team_info", t.get("user_room"));
            return obj("team_count", teams.size(), "page_count", 1, "team_list", teams);
        });
        ApiServer.route(ApiUrls.peaceTeamEnrollList, EnrollRoutes::teamsToEnroll);
        ApiServer.route(ApiUrls.peaceTeamUserList, EnrollRoutes::teamUsers);
        ApiServer.route(ApiUrls.peacePayInfo, EnrollRoutes::payDetail);
        ApiServer.route(ApiUrls.peaceTeamDetailAlt, EnrollRoutes::payDetail);
        ApiServer.route(ApiUrls.peaceEnrollPay, r -> {
            throw new ApiServer.Fail(30001, "未支付");
        });
        ApiServer.route(ApiUrls.peaceRankBonus, r -> page(rankBonus(EventRoutes.event(r.num("match_id", 0)), 1)));
        ApiServer.route(ApiUrls.peaceKillBonus, r -> page(rankBonus(EventRoutes.event(r.num("match_id", 0)), 2)));
        ApiServer.route(ApiUrls.peaceRankBonusPoint, r -> page(rankBonus(EventRoutes.event(r.num("match_id", 0)), 1)));
        ApiServer.route(ApiUrls.historyGamePrize, r -> prizeHistory(EventRoutes.event(r.num("match_id", 0)), viewer(r)));
        // card-game (HSZZ, game 9) event pages
        ApiServer.route(ApiUrls.hszzMatchInfo, r -> hszzEvent(EventRoutes.event(r.num("match_id", 0)), viewer(r)));
        ApiServer.route(ApiUrls.hszzEnrollIn, r -> enrolled(r.uid(), enrollAlone(r, EventRoutes.event(r.num("match_id", 0)))));
        ApiServer.route(ApiUrls.hszzEnrollOver, r -> quit(r.uid(), EventRoutes.event(r.num("match_id", 0))));
        ApiServer.route(ApiUrls.hszzEnrollList, EnrollRoutes::hszzContestants);
        ApiServer.route(ApiUrls.hszzReward, r -> page(hszzRewards(EventRoutes.event(r.num("match_id", 0)))));
        ApiServer.route(ApiUrls.hszzUserMatch, r -> page(hszzStages(EventRoutes.event(r.num("match_id", 0)), viewer(r))));
        ApiServer.route(ApiUrls.hszzScheme, r -> scheme(r.uid(), EventRoutes.event(r.num("match_id", 0))));
        // matching rooms (the socket pairs the players) and the game-5 prepare room
        ApiServer.route(ApiUrls.matchStart, r -> matchingAddr(r, EventRoutes.event(r.num("match_id", 0))));
        ApiServer.route(ApiUrls.hylTeamStart, r -> matchingAddr(r, EventRoutes.event(r.num("match_id", 0))));
        ApiServer.route(ApiUrls.matchNba, EnrollRoutes::nbaRoom);
        ApiServer.route(ApiUrls.hylLevels, r -> obj("list", levels()));
        ApiServer.route(ApiUrls.hylTrophies, r -> {
            r.uid();
            EventRoutes.event(r.num("match_id", 0));
            return obj();
        });
        ApiServer.route(ApiUrls.hylPrepareInfo, r -> prepare(matchingRoom(r)));
        ApiServer.route(ApiUrls.hylBannedInfo, r -> banned(matchingRoom(r)));
        ApiServer.route(ApiUrls.hylBannedBrawlers, EnrollRoutes::ban);
        ApiServer.route(ApiUrls.hylStartGame, r -> obj("scheme", "telnevia-game://room?room_id=" + matchingRoom(r).get("room_id")));
        ApiServer.route(ApiUrls.hylPrepareQuit, r -> {
            matchingRoom(r);
            return obj();
        });
    }

    // ------------------------------------------------------------------ seed

    /** Events open for enrolment now: alone, four-player, team and paid ones, for game 2, game 1 and the card game. */
    static void seed() {
        long now = System.currentTimeMillis() / 1000;
        // match type 2: an ordinary room event (1 would be instant matching, 3 a series)
        open(EventRoutes.addEvent(201, "卡丁车周末单人赛", 2, 1, now + 7200, 3, 50));
        Map<String, Object> four = open(EventRoutes.addEvent(201, "卡丁车四人组队赛", 2, 2, now + 7200, 2, 40));
        four.put("team_max", GROUP_SIZE);
        open(EventRoutes.addEvent(201, "卡丁车双人战队赛", 2, 4, now + 7200, 0, 32));
        Map<String, Object> paid = open(EventRoutes.addEvent(201, "卡丁车门票赛", 2, 1, now + 7200, 5, 50));
        paid.put("ticket", 1);
        paid.put("ticket_type_conf", List.of(obj("ticket_id", 1, "ticket_name", "入场券", "ticket_count", 1,
                "icon_url", EventRoutes.pic("ticket/1"))));
        open(EventRoutes.addEvent(101, "和平精英单排公开赛", 0, 1, now + 7200, 20, 100));
        open(EventRoutes.addEvent(101, "和平精英四排战队赛", 0, 3, now + 7200, 0, 25));
        EventRoutes.addCollection(901, 9, "皇室战争挑战赛");
        open(EventRoutes.addEvent(901, "皇室战争周赛", 0, 1, now + 7200, 6, 64));
        EventRoutes.addEvent(901, "皇室战争新手杯", 0, 1, now + 86400, 0, 32);
        // team events need as many members as the team's room mode holds; seed data: the map each game-1 event is played on
        String[] maps = {"海岛", "沙漠", "雨林"};
        int played = 0;
        for (Map<String, Object> e : EventRoutes.events) {
            if (!e.containsKey("team_max")) e.put("team_max", teamSize(num(e.get("room_mode"))));
            if (num(e.get("game_id")) == 1) e.put("map_name", maps[played++ % maps.length]);
        }
    }

    /** Opens enrolment now, until ten minutes before the start. */
    static Map<String, Object> open(Map<String, Object> e) {
        long now = System.currentTimeMillis() / 1000;
        e.put("enroll_time", now - 1800);
        e.put("end_enroll_time", ((Number) e.get("start_time")).longValue() - 600);
        return e;
    }

    static int teamSize(int roomMode) {
        switch (roomMode) {
            case 2:
            case 3: return 4;
            case 4: return 2;
            default: return 1;
        }
    }

    /** Past winners of the event's collection: the top three of each played room win 100, 50 and 50 diamonds. */
    static Object prizeHistory(Map<String, Object> event, int uid) {
        Map<Integer, Map<String, Object>> won = new LinkedHashMap<>();
        for (Map<String, Object> room : EventRoutes.rooms) {
            if (!event.get("cid").equals(EventRoutes.event(num(room.get("match_id"))).get("cid"))) continue;
            for (Map<String, Object> p : EventRoutes.players(room)) {
                if (num(p.get("rank")) > 3) continue;
                Map<String, Object> w = won.computeIfAbsent(num(p.get("uid")), k -> obj("img", p.get("photo_url"), "nick", p.get("nick"), "prize_count", "0"));
                w.put("prize_count", String.valueOf(Integer.parseInt((String) w.get("prize_count")) + (num(p.get("rank")) == 1 ? 100 : 50)));
            }
        }
        List<Map<String, Object>> ranks = new ArrayList<>(won.values());
        ranks.sort((a, b) -> Integer.parseInt((String) b.get("prize_count")) - Integer.parseInt((String) a.get("prize_count")));
        for (int i = 0; i < ranks.size(); i++) ranks.get(i).put("rank", i + 1);
        Map<String, Object> me = won.get(uid);
        return obj("money_data", obj("now_rank", ranks.indexOf(me) + 1, "up_rank", 0, "rank_list", ranks, "user_rank_list", ranks),
                "user_info", obj("img", EventRoutes.pic("avatar/" + uid), "nick", ChatRoutes.user(uid).get("nick"),
                        "now_money_count", me == null ? "0" : me.get("prize_count"), "money_desc", "1场", "up_money_count", 0,
                        "now_coin_count", "0", "coin_desc", "0%", "up_coin_count", 0, "now_ticket_count", "0", "ticket_desc", "1张", "up_ticket_count", 0));
    }

    // ------------------------------------------------------------------ lookups

    static int num(Object o) {
        return EventRoutes.num(o);
    }

    static int viewer(ApiServer.Request r) {
        return TeamRoutes.viewer(r);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The event whose own room is roomId, or the event of a played room. */
    static Map<String, Object> eventOfRoom(int roomId) {
        for (Map<String, Object> e : EventRoutes.events) if (num(e.get("room_id")) == roomId) return e;
        Map<String, Object> played = EventRoutes.room(roomId);
        return EventRoutes.event(num(played.get("match_id")));
    }

    static List<Map<String, Object>> enrolmentsOf(Map<String, Object> event) {
        int matchId = num(event.get("match_id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> en : enrolments) if (num(en.get("match_id")) == matchId) out.add(en);
        return out;
    }

    static Map<String, Object> enrolment(Map<String, Object> event, int uid) {
        for (Map<String, Object> en : enrolmentsOf(event)) if (num(en.get("uid")) == uid) return en;
        return null;
    }

    static boolean reserved(Map<String, Object> event, int uid) {
        for (Map<String, Object> r : reservations) {
            if (num(r.get("match_id")) == num(event.get("match_id")) && num(r.get("uid")) == uid) return true;
        }
        return false;
    }

    static Map<String, Object> binding(int uid, int gameId) {
        for (Map<String, Object> b : bindings) {
            if (num(b.get("uid")) == uid && num(b.get("game_id")) == gameId) return b;
        }
        return null;
    }

    /** The people enrolled: seeded before the stand-in started plus those enrolled since. */
    static int enrolledCount(Map<String, Object> event) {
        return num(event.get("enroll_count")) + enrolmentsOf(event).size();
    }

    static boolean hasTicket(Map<String, Object> event) {
        Object conf = event.get("ticket_type_conf");
        return num(event.getOrDefault("ticket", 0)) > 0 && conf instanceof List && !((List<?>) conf).isEmpty();
    }

    static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** The ids of a uid list sent as a JSON array or as "1,2,3". */
    static List<Integer> uids(ApiServer.Request r, String name) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = r.json.get(name);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsInt()));
            return out;
        }
        List<String> values = new ArrayList<>(r.all(name));
        if (values.isEmpty()) values.add(r.str(name));
        for (String v : values) {
            for (String p : v.replace("[", "").replace("]", "").split(",")) {
                if (!p.trim().isEmpty()) out.add(Integer.parseInt(p.trim()));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ the user's view of an event

    /** A copy of the event as the viewer sees it: enrolled or not, reserved or not, the latest who joined. */
    public static Map<String, Object> personal(Map<String, Object> event, int uid) {
        Map<String, Object> e = new LinkedHashMap<>(event);
        Map<String, Object> mine = uid == 0 ? null : enrolment(event, uid);
        e.put("is_enroll", mine != null ? 1 : 0);
        e.put("is_in", mine != null ? 1 : 0);
        e.put("user_reserve", uid != 0 && reserved(event, uid) ? 1 : 0);
        e.put("enroll_count", enrolledCount(event));
        List<Map<String, Object>> users = new ArrayList<>();
        List<Map<String, Object>> teams = new ArrayList<>();
        List<Integer> seenTeams = new ArrayList<>();
        List<Map<String, Object>> list = enrolmentsOf(event);
        for (int i = list.size() - 1; i >= 0; i--) {
            Map<String, Object> en = list.get(i);
            Map<String, Object> u = TeamRoutes.user(num(en.get("uid")));
            if (users.size() < 6) {
                users.add(obj("uid", u.get("uid"), "nick", u.get("nick"), "photo_url", u.get("photo_url")));
            }
            int teamId = num(en.get("team_id"));
            Map<String, Object> t = teamId == 0 ? null : TeamRoutes.teamById(teamId);
            if (t != null && !seenTeams.contains(teamId)) {
                seenTeams.add(teamId);
                teams.add(TeamRoutes.teamItem(t, uid));
            }
        }
        e.put("user_joined_peek", users);
        e.put("team_joined_peek", teams);
        if (!e.containsKey("bonus_conf")) {
            List<Map<String, Object>> prizes = new ArrayList<>();
            for (Map<String, Object> b : rankBonus(event, 1)) {
                prizes.add(obj("prize_count", String.valueOf(b.get("prize_count")), "prize_name", b.get("prize_name"), "type", 7, "icon", b.get("icon")));
            }
            e.put("bonus_conf", prizes);
        }
        // a brawl arena (game 5, instant matching) gives each player three started matches
        if (num(event.get("game_id")) == 5 && num(event.get("match_type")) == 1) {
            int played = 0;
            synchronized (Store.class) {
                for (Map<String, Object> room : MatchingSocket.rooms.values()) {
                    if (room.get("match_id").equals(event.get("match_id")) && Boolean.TRUE.equals(room.get("started"))
                            && MatchingSocket.seats(room).stream().anyMatch(s -> num(s.get("uid")) == uid)) played++;
                }
            }
            e.put("match_c", Math.max(0, 3 - played));
        }
        return e;
    }

    static Object reserve(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> event = EventRoutes.event(r.num("match_id", 0));
        if (!reserved(event, uid)) reservations.add(obj("match_id", event.get("match_id"), "uid", uid));
        return obj("match_id", event.get("match_id"));
    }

    /** Up to three events still open for enrolment that the user has not joined. */
    static List<Map<String, Object>> recommend(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : EventRoutes.events) {
            if (out.size() >= 3) break;
            if (num(e.get("status")) == 3 || ((Number) e.get("end_enroll_time")).longValue() <= now()) continue;
            if (uid != 0 && enrolment(e, uid) != null) continue;
            out.add(personal(e, uid));
        }
        return out;
    }

    /** The user's enrolments of a game (all games for 0), latest first, as EventRecordBean. */
    static Object myEnrolments(ApiServer.Request r) {
        int uid = r.uid();
        int gameId = r.num("game_id", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = enrolments.size() - 1; i >= 0; i--) {
            Map<String, Object> en = enrolments.get(i);
            if (num(en.get("uid")) != uid) continue;
            Map<String, Object> e = EventRoutes.event(num(en.get("match_id")));
            if (gameId != 0 && num(e.get("game_id")) != gameId) continue;
            Map<String, Object> b = binding(uid, num(e.get("game_id")));
            list.add(obj("type", num(e.get("room_mode")), "gameId", e.get("game_id"), "matchId", e.get("match_id"),
                    "serverId", e.get("server_id"), "matchIcon", e.get("match_icon"), "roomName", e.get("room_name"),
                    "startTime", e.get("start_time"), "enrollTime", en.get("time"),
                    "process", Math.min(100, enrolledCount(e) * 100 / Math.max(1, num(e.get("enroll_max")))),
                    "userGameNick", b == null ? "" : b.get("user_game_nick")));
        }
        return page(list);
    }

    // ------------------------------------------------------------------ game accounts

    /** BindBean: the account the user bound for the game, empty fields when none. */
    static Object bindBean(int uid, int gameId) {
        Map<String, Object> b = binding(uid, gameId);
        Map<String, Object> game = EventRoutes.game(gameId);
        return obj("game_id", gameId, "server_id", b == null ? 0 : b.get("server_id"),
                "game_name", game.get("game_name"), "icon", game.get("icon"),
                "user_game_id", b == null ? "" : b.get("user_game_id"),
                "user_game_nick", b == null ? "" : b.get("user_game_nick"),
                "update_time", b == null ? "" : String.valueOf(b.get("update_time")),
                "is_bind_role", b == null ? 0 : 1, "game_bind_type", 0, "bind_closed", 0,
                "game_prize", new ArrayList<>(), "prize_remark", "");
    }

    static Object bind(ApiServer.Request r) {
        int uid = r.uid();
        int gameId = r.num("game_id", 0);
        EventRoutes.game(gameId);
        String gameUid = r.str("user_game_id").trim();
        String nick = r.str("user_game_nick").trim();
        if (gameUid.isEmpty() && nick.isEmpty()) throw new ApiServer.Fail(-1, "请填写游戏账号");
        Map<String, Object> b = binding(uid, gameId);
        if (b == null) {
            b = obj("uid", uid, "game_id", gameId);
            bindings.add(b);
        }
        b.put("server_id", r.num("server_id", 1));
        // an account sent by one of its id and nick alone is known by that one for both
        b.put("user_game_id", gameUid.isEmpty() ? nick : gameUid);
        b.put("user_game_nick", nick.isEmpty() ? gameUid : nick);
        b.put("update_time", now());
        return obj();
    }

    /** The user's bound account of a game user id, to bind again. */
    static Object autoBind(ApiServer.Request r) {
        int uid = r.uid();
        for (Map<String, Object> b : bindings) {
            if (num(b.get("uid")) == uid && r.str("user_game_id").equals(b.get("user_game_id"))) return bindBean(uid, num(b.get("game_id")));
        }
        throw new ApiServer.Fail(-1, "游戏账号不存在");
    }

    /** A game player looked up by id (the app sends it URL-encoded): its nick is the id's letters and digits after "玩家". */
    static Object player(ApiServer.Request r) {
        String id = java.net.URLDecoder.decode(r.str("user_game_id"), java.nio.charset.StandardCharsets.UTF_8).trim();
        if (!id.matches("[0-9A-Za-z#%]{4,}")) throw new ApiServer.Fail(-1, "游戏账号不存在");
        return obj("user_game_id", id, "user_game_nick", "玩家" + id.replaceAll("[^0-9A-Za-z]", ""), "name", "玩家" + id);
    }

    /** Face verification never passes here; the phone counts as bound when the user has one. */
    static Object authState(int uid) {
        Object phone = TeamRoutes.user(uid).get("phonenum");
        return obj("face_idcard_verified", false, "mobile_bound", phone != null && !String.valueOf(phone).isEmpty(),
                "idcard", "", "idname", "");
    }

    // ------------------------------------------------------------------ enrolling

    /** Enrolment is open from enroll_time until end_enroll_time; finished events and full ones take no one. */
    static void checkOpen(Map<String, Object> event, int people) {
        long now = now();
        if (num(event.get("status")) == 3) throw new ApiServer.Fail(-1, "比赛已结束");
        if (((Number) event.get("enroll_time")).longValue() > now) throw new ApiServer.Fail(-1, "报名还未开始");
        if (((Number) event.get("end_enroll_time")).longValue() <= now) throw new ApiServer.Fail(-1, "报名已截止");
        if (enrolledCount(event) + people > num(event.get("enroll_max"))) throw new ApiServer.Fail(-1, "报名人数已满");
    }

    static void checkAccount(int uid, Map<String, Object> event) {
        if (binding(uid, num(event.get("game_id"))) == null) throw new ApiServer.Fail(-1, "请先绑定游戏账号");
    }

    static void checkPassword(Map<String, Object> event, ApiServer.Request r) {
        Object pwd = event.get("room_pwd");
        if (pwd != null && !String.valueOf(pwd).isEmpty() && !String.valueOf(pwd).equals(r.str("enroll_pwd"))) {
            throw new ApiServer.Fail(-1, "报名密码错误");
        }
    }

    /**
     * A ticket entry takes the tickets from those the user holds in the shop; without enough it answers with the
     * ticket to get (the app then offers the shop's exchanges for it).
     */
    static void checkTicket(Map<String, Object> event, int uid) {
        if (hasTicket(event)) {
            // The app reads this back from the data's toString form, so it holds no URL.
            @SuppressWarnings("unchecked")
            Map<String, Object> conf = (Map<String, Object>) ((List<?>) event.get("ticket_type_conf")).get(0);
            if (ShopRoutes.count(uid, num(conf.get("ticket_id"))) < num(conf.get("ticket_count"))) {
                throw new ApiServer.Fail(40001, "入场券不足", obj("ticket_type_conf", obj("ticket_id", conf.get("ticket_id"),
                        "ticket_name", conf.get("ticket_name"), "ticket_count", conf.get("ticket_count"))));
            }
            ShopRoutes.spend(uid, num(conf.get("ticket_id")), num(conf.get("ticket_count")), "报名" + event.get("room_name"));
        }
    }

    public static Map<String, Object> addEnrolment(Map<String, Object> event, int uid, int teamId, int leader, int payStatus) {
        Map<String, Object> en = obj("match_id", event.get("match_id"), "room_id", event.get("room_id"), "uid", uid,
                "team_id", teamId, "leader_uid", leader, "pay_status", payStatus, "time", now());
        enrolments.add(en);
        ProfileRoutes.levelUp(uid, true);
        return en;
    }

    /** Enrols the user alone (room mode 2: as the leader of a new four-player group). */
    static Map<String, Object> enrollAlone(ApiServer.Request r, Map<String, Object> event) {
        int uid = r.uid();
        if (enrolment(event, uid) != null) throw new ApiServer.Fail(-1, "您已报名该比赛");
        checkOpen(event, 1);
        checkAccount(uid, event);
        checkPassword(event, r);
        checkTicket(event, uid);
        addEnrolment(event, uid, 0, uid, 1);
        enrolNotice(uid, event, true);
        return event;
    }

    /** The match update (602 from match_update) telling uid of an enrolment in the event made or cancelled, with its time. */
    static void enrolNotice(int uid, Map<String, Object> event, boolean made) {
        MessageRoutes.notice(uid, "match_update", 602, obj("title", made ? "报名成功" : "已取消报名",
                "text", (made ? "你已报名" : "你已取消报名") + event.get("room_name") + "，比赛时间"
                        + time(((Number) event.get("start_time")).longValue(), "MM-dd HH:mm"),
                "icon", event.get("match_icon"), "target", 1, "attachment",
                obj("match_id", event.get("match_id"), "room_id", event.get("room_id"), "game_id", event.get("game_id"))));
    }

    /** EnrollResultBean for an enrolment just made. */
    static Object enrolled(int uid, Map<String, Object> event) {
        Map<String, Object> b = binding(uid, num(event.get("game_id")));
        return obj("matchId", event.get("match_id"), "start_time", time(((Number) event.get("start_time")).longValue(), "MM-dd HH:mm"),
                "user_game_info", b == null ? "" : b.get("user_game_nick"), "is_need_guide", 0);
    }

    /** Joins another user's four-player group. */
    static Object joinGroup(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> event = eventOfRoom(r.num("room_id", 0));
        int leader = r.num("leader_uid", 0);
        Map<String, Object> lead = enrolment(event, leader);
        if (lead == null || num(lead.get("leader_uid")) != leader) throw new ApiServer.Fail(-1, "队伍不存在");
        if (enrolment(event, uid) != null) throw new ApiServer.Fail(-1, "您已报名该比赛");
        if (group(event, leader).size() >= GROUP_SIZE) throw new ApiServer.Fail(-1, "队伍人数已满");
        checkOpen(event, 1);
        checkAccount(uid, event);
        addEnrolment(event, uid, 0, leader, 1);
        enrolNotice(uid, event, true);
        return obj();
    }

    static List<Map<String, Object>> group(Map<String, Object> event, int leader) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> en : enrolmentsOf(event)) if (num(en.get("leader_uid")) == leader) out.add(en);
        return out;
    }

    /** With a team_id: the leader enrols the picked members of the team; without: like enrolling alone. */
    static Object enrollTeamInRoom(ApiServer.Request r) {
        Map<String, Object> event = eventOfRoom(r.num("room_id", 0));
        if (r.num("team_id", 0) == 0) {
            enrollAlone(r, event);
            return obj();
        }
        enrollTeam(r, event, 1);
        return obj();
    }

    static void enrollTeam(ApiServer.Request r, Map<String, Object> event, int payStatus) {
        int uid = r.uid();
        Map<String, Object> team = TeamRoutes.teamById(r.num("team_id", 0));
        if (team == null) throw new ApiServer.Fail(-1, "战队不存在或已解散");
        int role = TeamRoutes.roleOf(team, uid);
        if (role != TeamRoutes.ROLE_LEADER && role != TeamRoutes.ROLE_VICE) throw new ApiServer.Fail(-1, "只有队长可以报名");
        List<Integer> picked = uids(r, "uid_list");
        if (!picked.contains(uid)) picked.add(0, uid);
        int need = num(event.getOrDefault("team_max", 1));
        if (picked.size() < need) throw new ApiServer.Fail(-1, "参赛队员不足" + need + "人");
        for (int member : picked) {
            if (TeamRoutes.roleOf(team, member) == 0) throw new ApiServer.Fail(-1, "队员不在战队中");
            if (enrolment(event, member) != null) throw new ApiServer.Fail(-1, TeamRoutes.user(member).get("nick") + "已报名该比赛");
        }
        checkOpen(event, picked.size());
        checkAccount(uid, event);
        checkPassword(event, r);
        for (int member : picked) {
            addEnrolment(event, member, num(team.get("team_id")), uid, payStatus);
            enrolNotice(member, event, true);
        }
    }

    /** Game 1 team enrolment: a paid match leaves the team waiting to pay. */
    static Object peaceEnrollTeam(ApiServer.Request r) {
        Map<String, Object> event = EventRoutes.event(r.num("match_id", 0));
        enrollTeam(r, event, hasTicket(event) ? 0 : 1);
        return enrolled(r.uid(), event);
    }

    static Object checkPassword(ApiServer.Request r) {
        checkPassword(eventOfRoom(r.num("room_id", 0)), r);
        return obj();
    }

    /** Cancels the user's enrolment; a leader takes the group or team out with them. */
    static Object quit(int uid, Map<String, Object> event) {
        Map<String, Object> mine = enrolment(event, uid);
        if (mine == null) throw new ApiServer.Fail(-1, "您未报名该比赛");
        if (((Number) event.get("start_time")).longValue() <= now()) throw new ApiServer.Fail(-1, "比赛已开始，不能取消报名");
        boolean leader = num(mine.get("leader_uid")) == uid;
        for (Iterator<Map<String, Object>> it = enrolments.iterator(); it.hasNext(); ) {
            Map<String, Object> en = it.next();
            if (num(en.get("match_id")) == num(event.get("match_id"))
                    && (num(en.get("uid")) == uid || (leader && num(en.get("leader_uid")) == uid))) {
                it.remove();
                enrolNotice(num(en.get("uid")), event, false);
            }
        }
        return obj("match_id", event.get("match_id"), "room_id", event.get("room_id"));
    }

    /** A group leader removes members from the group. */
    static Object kick(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> event = eventOfRoom(r.num("room_id", 0));
        List<Integer> out = uids(r, "kick_uids");
        enrolments.removeIf(en -> num(en.get("match_id")) == num(event.get("match_id"))
                && num(en.get("leader_uid")) == uid && num(en.get("uid")) != uid && out.contains(num(en.get("uid"))));
        return obj();
    }

    static Map<String, Object> foursomeUser(int uid, boolean leader) {
        Map<String, Object> u = TeamRoutes.user(uid);
        return obj("uid", uid, "nick", u.get("nick"), "photo_url", u.get("photo_url"), "sex", u.get("sex"),
                "introduction", u.get("introduction"), "kills", "0", "is_leader", leader ? 1 : 0, "is_robot", 0);
    }

    /** The members of a room's group (room_id, leader_uid) or of a team (team_id), as FoursomeUserInfo. */
    static Object members(ApiServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int teamId = r.num("team_id", 0);
        if (teamId != 0) {
            Map<String, Object> team = TeamRoutes.teamById(teamId);
            if (team == null) throw new ApiServer.Fail(-1, "战队不存在或已解散");
            for (Map<String, Object> m : TeamRoutes.members(team)) {
                list.add(foursomeUser(num(m.get("uid")), num(m.get("role")) == TeamRoutes.ROLE_LEADER));
            }
            return obj("list", list);
        }
        Map<String, Object> event = eventOfRoom(r.num("room_id", 0));
        int leader = r.num("leader_uid", 0);
        for (Map<String, Object> en : group(event, leader)) {
            list.add(foursomeUser(num(en.get("uid")), num(en.get("uid")) == leader));
        }
        return obj("list", list);
    }

    /** The teams the user leads (role 1) or vice-leads (role 5), as the team picker's rows. */
    static Object myTeams(ApiServer.Request r) {
        int uid = r.uid();
        int role = r.num("role", TeamRoutes.ROLE_LEADER);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : TeamRoutes.teams) {
            if (TeamRoutes.roleOf(t, uid) == role) list.add(TeamRoutes.teamItem(t, uid));
        }
        return obj("list", list);
    }

    /** The launch link of the game room, for enrolled users only. */
    static Object scheme(int uid, Map<String, Object> event) {
        if (enrolment(event, uid) == null) throw new ApiServer.Fail(-1, "您未报名该比赛");
        return obj("scheme", "telnevia-game://room?game_id=" + event.get("game_id") + "&room_id=" + event.get("room_id")
                + "&match_id=" + event.get("match_id"), "isNeedGuide", 0);
    }

    // ------------------------------------------------------------------ game 1 (Peace) pages

    /**
     * The Peace page's status from the times: 5 reservable or 1 before enrolment opens, 6 enrolling (9 when full),
     * 2 closed before the start, 8 playing, 3 over.
     */
    static int peaceStatus(Map<String, Object> e) {
        long now = now();
        if (num(e.get("status")) == 3) return 3;
        if (((Number) e.get("enroll_time")).longValue() > now) return num(e.getOrDefault("is_reserve", 0)) == 1 ? 5 : 1;
        if (((Number) e.get("end_enroll_time")).longValue() > now) return enrolledCount(e) >= num(e.get("enroll_max")) ? 9 : 6;
        if (((Number) e.get("start_time")).longValue() > now) return 2;
        if (((Number) e.get("end_time")).longValue() > now) return 8;
        return 3;
    }

    /** The fields CommonEventBean reads by their Java names, and the user's enrolment. */
    static Map<String, Object> commonEvent(Map<String, Object> event, int uid) {
        Map<String, Object> e = personal(event, uid);
        e.put("cid", event.get("cid"));
        e.put("collectionName", event.get("collection_name"));
        e.put("gameModeId", event.get("game_mode_id"));
        e.put("gameModeName", event.get("game_mode"));
        e.put("teamMax", event.get("team_max"));
        e.put("userReserve", e.get("user_reserve"));
        e.put("isReserve", event.getOrDefault("is_reserve", 0));
        e.put("isIn", e.get("is_in"));
        e.put("strictAuth", 0);
        e.put("isThird", 0);
        e.put("now", now());
        e.put("rules", event.getOrDefault("rules", "按报名顺序分配房间，开赛前进入游戏房间，比赛结束后按排名发放奖励。"));
        e.put("bgImg", event.get("match_icon"));
        e.put("matchDetailIcon", event.get("match_icon"));
        e.put("chatId", "");
        if (hasTicket(event)) e.put("ticketTypeConf", ((List<?>) event.get("ticket_type_conf")).get(0));
        e.put("process", Math.min(100, enrolledCount(event) * 100 / Math.max(1, num(event.get("enroll_max")))));
        Map<String, Object> mine = uid == 0 ? null : enrolment(event, uid);
        Map<String, Object> b = uid == 0 ? null : binding(uid, num(event.get("game_id")));
        e.put("enroll_info", obj("enroll_status", mine == null ? 0 : (num(mine.get("pay_status")) == 1 ? 1 : 2),
                "user_game_nick", b == null ? "" : b.get("user_game_nick"),
                "team_id", mine == null ? 0 : mine.get("team_id"), "pay_way", 0));
        return e;
    }

    static Object peaceEvent(Map<String, Object> event, int uid) {
        Map<String, Object> e = commonEvent(event, uid);
        e.put("status", peaceStatus(event));
        e.put("map_name", event.get("map_name"));
        Map<String, Object> first = rankBonus(event, 1).get(0);
        e.put("bonus_conf", List.of(obj("prize_name", first.get("prize_name"), "prize_count", String.valueOf(first.get("prize_count")), "type", 7)));
        return e;
    }

    /** The people enrolled, as ranked contestants in enrolment order. */
    static List<Map<String, Object>> contestants(Map<String, Object> event) {
        List<Map<String, Object>> out = new ArrayList<>();
        int rank = 1;
        for (Map<String, Object> en : enrolmentsOf(event)) {
            Map<String, Object> u = TeamRoutes.user(num(en.get("uid")));
            Map<String, Object> b = binding(num(en.get("uid")), num(event.get("game_id")));
            out.add(obj("uid", u.get("uid"), "nick", u.get("nick"), "photo_url", u.get("photo_url"),
                    "user_type", u.get("user_type"), "user_game_nick", b == null ? "" : b.get("user_game_nick"),
                    "rank", rank++, "point", "0", "rank_kills", "0", "kills", "0", "power", "0"));
        }
        return out;
    }

    /** The teams enrolled with their enrolled members, as TeamBean. */
    static List<Map<String, Object>> enrolledTeams(Map<String, Object> event) {
        Map<Integer, Map<String, Object>> byTeam = new LinkedHashMap<>();
        for (Map<String, Object> en : enrolmentsOf(event)) {
            int teamId = num(en.get("team_id"));
            Map<String, Object> t = teamId == 0 ? null : TeamRoutes.teamById(teamId);
            if (t == null) continue;
            Map<String, Object> row = byTeam.computeIfAbsent(teamId, k -> obj("team_id", t.get("team_id"),
                    "team_name", t.get("team_name"), "badge_url", t.get("badge_url"), "badge_color", t.get("badge_color"),
                    "red", t.getOrDefault("red", 0), "user_room", new ArrayList<Map<String, Object>>()));
            Map<String, Object> u = TeamRoutes.user(num(en.get("uid")));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> users = (List<Map<String, Object>>) row.get("user_room");
            users.add(obj("uid", u.get("uid"), "nick", u.get("nick"), "photo_url", u.get("photo_url")));
        }
        return new ArrayList<>(byTeam.values());
    }

    /** The teams the user can enrol: those they lead or vice-lead; a team already in is disabled. */
    static Object teamsToEnroll(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> event = EventRoutes.event(r.num("match_id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : TeamRoutes.teams) {
            int role = TeamRoutes.roleOf(t, uid);
            if (role != TeamRoutes.ROLE_LEADER && role != TeamRoutes.ROLE_VICE) continue;
            boolean in = false;
            for (Map<String, Object> en : enrolmentsOf(event)) if (num(en.get("team_id")) == num(t.get("team_id"))) in = true;
            list.add(obj("teamId", t.get("team_id"), "teamName", t.get("team_name"), "badgeUrl", t.get("badge_url"),
                    "red", t.getOrDefault("red", 0), "role", String.valueOf(role), "disable", in ? "已报名" : ""));
        }
        return obj("list", list);
    }

    /** A team's members for picking who plays; members already in the match are disabled. */
    static Object teamUsers(ApiServer.Request r) {
        Map<String, Object> event = EventRoutes.event(r.num("match_id", 0));
        Map<String, Object> t = TeamRoutes.teamById(r.num("team_id", 0));
        if (t == null) throw new ApiServer.Fail(-1, "战队不存在或已解散");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : TeamRoutes.members(t)) {
            int uid = num(m.get("uid"));
            Map<String, Object> u = TeamRoutes.user(uid);
            Map<String, Object> b = binding(uid, num(event.get("game_id")));
            list.add(obj("uid", uid, "nick", u.get("nick"), "photo_url", u.get("photo_url"), "user_type", u.get("user_type"),
                    "user_game_nick", b == null ? "" : b.get("user_game_nick"), "role", String.valueOf(m.get("role")),
                    "active", 1, "is_vip", 0, "disable", enrolment(event, uid) != null ? "已报名" : ""));
        }
        return obj("list", list);
    }

    /** The team's payment: who is in and whether it is paid (it never is for a paid match). */
    static Object payDetail(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> event = EventRoutes.event(r.num("match_id", 0));
        Map<String, Object> t = TeamRoutes.teamById(r.num("team_id", 0));
        if (t == null) throw new ApiServer.Fail(-1, "战队不存在或已解散");
        List<Map<String, Object>> users = new ArrayList<>();
        int paid = 1;
        int leader = 0;
        for (Map<String, Object> en : enrolmentsOf(event)) {
            if (num(en.get("team_id")) != num(t.get("team_id"))) continue;
            Map<String, Object> u = TeamRoutes.user(num(en.get("uid")));
            users.add(obj("nick", u.get("nick"), "photoUrl", u.get("photo_url"), "isPay", en.get("pay_status")));
            paid = Math.min(paid, num(en.get("pay_status")));
            leader = num(en.get("leader_uid"));
        }
        return obj("team_id", t.get("team_id"), "team_name", t.get("team_name"), "badge_url", t.get("badge_url"),
                "badge_color", t.get("badge_color"), "red", t.getOrDefault("red", 0), "is_leader", leader == uid ? 1 : 0,
                "ticket_name", "入场券", "now", now(), "pay_time", ((Number) event.get("end_enroll_time")).longValue(),
                "pay_status", paid, "user_room", users);
    }

    /** Rank (type 1) or kill (type 2) prizes of the event, in diamonds (prize type 7): its total prize, 500 and 200. */
    static List<Map<String, Object>> rankBonus(Map<String, Object> event, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        int[] prizes = {num(String.valueOf(event.get("total_prize")).replace("钻石", "")), 500, 200};
        for (int i = 0; i < prizes.length; i++) {
            out.add(obj("type", 7, "rankType", type, "rank", String.valueOf(i + 1), "killScore", type == 2 ? 10 - i * 3 : 0,
                    "prize_count", prizes[i], "prize_name", "钻石", "icon", EventRoutes.pic("prize/" + (i + 1))));
        }
        return out;
    }

    // ------------------------------------------------------------------ card-game (HSZZ) pages

    /** The bottom button: 2 enroll, 3 enrolled and waiting, 5 enter the game, 4 closed or over. */
    static Object hszzEvent(Map<String, Object> event, int uid) {
        Map<String, Object> e = commonEvent(event, uid);
        int status = peaceStatus(event);
        e.put("status", status == 8 ? 2 : status);
        e.put("match_type_name", "淘汰赛");
        boolean in = uid != 0 && enrolment(event, uid) != null;
        int button;
        String text;
        if (status == 3) {
            button = 4;
            text = "比赛已结束";
        } else if (in) {
            boolean started = ((Number) event.get("start_time")).longValue() <= now();
            button = started ? 5 : 3;
            text = started ? "进入比赛" : "已报名，等待开赛";
        } else if (status == 6) {
            button = 2;
            text = "立即报名";
        } else if (status == 9) {
            button = 4;
            text = "报名已满";
        } else if (status == 1 || status == 5) {
            button = 4;
            text = "报名未开始";
        } else {
            button = 4;
            text = "报名已截止";
        }
        e.put("bottom_button_status", button);
        e.put("bottom_button_text", text);
        e.put("is_need_guide", 0);
        e.put("stage_start_time", event.get("start_time"));
        e.put("bg_img_list", List.of(String.valueOf(event.get("match_icon"))));
        e.put("video_list", new ArrayList<>());
        return e;
    }

    static Object hszzContestants(ApiServer.Request r) {
        Map<String, Object> event = EventRoutes.event(r.num("match_id", 0));
        List<Map<String, Object>> all = contestants(event);
        return obj("process", Math.min(100, enrolledCount(event) * 100 / Math.max(1, num(event.get("enroll_max")))),
                "list", EventRoutes.slice(all, r.num("offset", 0), r.num("count", 10)));
    }

    static List<Map<String, Object>> hszzRewards(Map<String, Object> event) {
        List<Map<String, Object>> out = new ArrayList<>();
        String[] names = {"冠军", "亚军", "季军"};
        int[] diamonds = {1000, 500, 200};
        for (int i = 0; i < names.length; i++) {
            out.add(obj("rank", i + 1, "rankText", names[i], "rankIcon", EventRoutes.pic("rank/" + (i + 1)),
                    "reward", List.of(obj("type", 1, "rewardType", 1, "icon", EventRoutes.pic("diamond"),
                            "prizeCount", diamonds[i], "unit", "个", "prizeName", "钻石"))));
        }
        return out;
    }

    /** The user's first stage (show_type 0: the current one, shown in full): against the contestant enrolled next to them. */
    static List<Map<String, Object>> hszzStages(Map<String, Object> event, int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (uid == 0 || enrolment(event, uid) == null) return out;
        List<Map<String, Object>> list = enrolmentsOf(event);
        int opponent = 0;
        for (int i = 0; i < list.size(); i++) {
            if (num(list.get(i).get("uid")) == uid) {
                int j = i % 2 == 0 ? i + 1 : i - 1;
                if (j < list.size()) opponent = num(list.get(j).get("uid"));
            }
        }
        long start = ((Number) event.get("start_time")).longValue();
        out.add(obj("stage_name", "第1轮", "stage_bo", "BO3", "match_start_time", start,
                "match_start_time_text", time(start, "MM-dd HH:mm"), "room_id", event.get("room_id"),
                "room_id_text", "房间号 " + event.get("room_id"), "show_type", 0,
                "mine", stageUser(uid, event), "opponent", opponent == 0 ? obj("nick", "待定", "card_bottom_text", NO_CARDS) : stageUser(opponent, event)));
        return out;
    }

    static Map<String, Object> stageUser(int uid, Map<String, Object> event) {
        Map<String, Object> u = TeamRoutes.user(uid);
        Map<String, Object> b = binding(uid, num(event.get("game_id")));
        return obj("uid", uid, "nick", u.get("nick"), "photo_url", u.get("photo_url"),
                "user_game_nick", b == null ? "" : b.get("user_game_nick"), "crowns", 0, "trophies", 0,
                "card_list", new ArrayList<>(), "card_bottom_text", NO_CARDS, "join_status", 0, "copy_card_url", "");
    }

    /** The line under a player's cards: the stand-in keeps no decks, so there is none to copy. */
    static final String NO_CARDS = "暂无卡组";

    // ------------------------------------------------------------------ matching rooms

    /** Players per room: three at the card table (game 4), two elsewhere. */
    static int roomSize(Map<String, Object> event) {
        return num(event.get("game_id")) == 4 ? 3 : 2;
    }

    /** A seat in a room of the match, on the matching socket. */
    static Object matchingAddr(ApiServer.Request r, Map<String, Object> event) {
        r.uid();
        if (((Number) event.get("end_time")).longValue() <= now() || num(event.get("status")) == 3) {
            throw new ApiServer.Fail(-1, "比赛已结束");
        }
        Map<String, Object> room = MatchingSocket.roomFor(event, roomSize(event), true);
        return obj("roomId", room.get("room_id"), "addr", MatchingSocket.address());
    }

    /** NBA: the user's group or team (or the user alone) meets in one room; it is matched once all of them joined. */
    static Object nbaRoom(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> event = EventRoutes.event(r.num("match_id", 0));
        Map<String, Object> mine = enrolment(event, uid);
        List<Integer> people = new ArrayList<>();
        String teamName = String.valueOf(TeamRoutes.user(uid).get("nick"));
        if (mine != null) {
            int leader = num(mine.get("leader_uid"));
            for (Map<String, Object> en : group(event, leader)) people.add(num(en.get("uid")));
            Map<String, Object> t = TeamRoutes.teamById(num(mine.get("team_id")));
            if (t != null) teamName = String.valueOf(t.get("team_name"));
        }
        if (!people.contains(uid)) people.add(uid);
        List<Map<String, Object>> members = new ArrayList<>();
        for (int p : people) {
            members.add(obj("uid", p, "nick", TeamRoutes.user(p).get("nick"), "status", 2, "itemType", 2));
        }
        Map<String, Object> room = MatchingSocket.roomFor(event, people.size(), false);
        // a user not enrolled in the event is in no team
        return obj("roomId", room.get("room_id"), "addr", MatchingSocket.address(), "waitTime", 30,
                "teamsList", mine == null ? List.of() : List.of(obj("teamName", teamName, "members", members)));
    }

    static Map<String, Object> matchingRoom(ApiServer.Request r) {
        r.uid();
        Map<String, Object> room = MatchingSocket.rooms.get(r.num("room_id", 0));
        if (room == null) throw new ApiServer.Fail(-1, "房间不存在");
        return room;
    }

    static List<Map<String, Object>> levels() {
        List<Map<String, Object>> out = new ArrayList<>();
        String[] names = {"青铜", "白银", "黄金", "钻石"};
        for (int i = 0; i < names.length; i++) {
            out.add(obj("level", i + 1, "name", names[i], "icon", EventRoutes.pic("level/" + (i + 1)),
                    "prizeCount", (i + 1) * 50, "prizeName", "钻石"));
        }
        return out;
    }

    /** The prepare room of a started match: the seats split into two sides, with the brawlers to pick. */
    static Object prepare(Map<String, Object> room) {
        List<Map<String, Object>> seats = MatchingSocket.seats(room);
        List<Map<String, Object>> sideA = new ArrayList<>();
        List<Map<String, Object>> sideB = new ArrayList<>();
        for (int i = 0; i < seats.size(); i++) {
            Map<String, Object> s = seats.get(i);
            Map<String, Object> m = obj("uid", num(s.get("uid")), "nick", s.get("nick"), "photo_url", s.get("photo_url"),
                    "is_robot", s.get("is_robot"), "role", 0, "itemType", 0);
            (i < (seats.size() + 1) / 2 ? sideA : sideB).add(m);
        }
        List<Map<String, Object>> brawlers = new ArrayList<>();
        for (int i = 1; i <= 8; i++) brawlers.add(obj("id", i, "pic", EventRoutes.pic("brawler/" + i), "flag", 0));
        return obj("roomId", room.get("room_id"), "groupid", "room_" + room.get("room_id"), "gameMode", 1,
                "readyTime", 60, "punishTimes", "0", "locationName", "宝石争霸", "locationPic", EventRoutes.pic("map/1"),
                "brawlers", brawlers, "sideA", sideA, "sideB", sideB);
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, List<Integer>> bans(Map<String, Object> room) {
        return (Map<Integer, List<Integer>>) room.get("banned");
    }

    /** The brawlers each side banned. */
    static Object banned(Map<String, Object> room) {
        List<Map<String, Object>> seats = MatchingSocket.seats(room);
        List<Map<String, Object>> sideA = new ArrayList<>();
        List<Map<String, Object>> sideB = new ArrayList<>();
        for (int i = 0; i < seats.size(); i++) {
            List<Integer> ids = bans(room).getOrDefault(num(seats.get(i).get("uid")), new ArrayList<>());
            for (int id : ids) {
                (i < (seats.size() + 1) / 2 ? sideA : sideB).add(obj("id", id, "pic", EventRoutes.pic("brawler/" + id), "flag", 1));
            }
        }
        return obj("sideA", sideA, "sideB", sideB);
    }

    static Object ban(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> room = matchingRoom(r);
        bans(room).put(uid, uids(r, "brawler_id"));
        return obj();
    }
}
