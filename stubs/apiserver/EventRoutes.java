// Part of the API stand-in: the events (matches), their collections and lobbies, played rooms with their results,
// game records and ranks, the game-1 season hub and the matches users host.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;
import static apiserver.ApiServer.page;

public class EventRoutes {
    /** The games: game_id, game_name, icon, servers. */
    public static final List<Map<String, Object>> games = new ArrayList<>();
    /** Event collections: cid, game_id, collection_name, img. */
    public static final List<Map<String, Object>> collections = new ArrayList<>();
    /** The events, in GameEvent's JSON shape (match_id, game_id, cid, room_id, room_name, times in seconds ...). */
    public static final List<Map<String, Object>> events = new ArrayList<>();
    /** Played rooms: room_id, match_id, game_id, room_name, start_time, players [{uid, nick, rank, score, kill, result}]. */
    public static final List<Map<String, Object>> rooms = new ArrayList<>();
    /** Banners: id, title, img, type (1 url, 2 match), url, match_id, show_type. */
    public static final List<Map<String, Object>> banners = new ArrayList<>();
    /** Matches users host (MatchHomeBean.ListBean's JSON) with host_uid. */
    public static final List<Map<String, Object>> hostedMatches = new ArrayList<>();
    /** The unused invite codes of each hosted match (by its id) that asks a password. */
    static final Map<Integer, List<String>> inviteCodes = new LinkedHashMap<>();
    /** Deposit (earnest money) paid per host uid, in fen. Payments never reach the stand-in, so it stays 0. */
    public static final Map<Integer, Integer> deposits = new LinkedHashMap<>();
    /** Game ids shown as pages of the Events tab. */
    static final int[] DISPLAY_GAMES = {1, 2};
    /** The kinds of game-1 events (their match_type, as PeaceEventBean names them): 排位赛, 积分排位赛, 积分淘汰赛. */
    static final int RANK = 4, POINT_RANK = 5, POINT_KNOCKOUT = 6;

    static void register() {
        seed();
        ApiServer.route(ApiUrls.games, r -> page(games));
        ApiServer.route(ApiUrls.homeGameList, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : DISPLAY_GAMES) list.add(game(id));
            return page(list);
        });
        ApiServer.route(ApiUrls.banners, r -> page(banners));
        ApiServer.route(ApiUrls.slideChat, EventRoutes::lobby);
        ApiServer.route(ApiUrls.collectionList, r -> page(filter(collections, "game_id", r.num("game_id", 0))));
        ApiServer.route(ApiUrls.collectionMatchList, EventRoutes::collectionMatches);
        ApiServer.route(ApiUrls.roomList, EventRoutes::eventPage);
        ApiServer.route(ApiUrls.fastMatchList, EventRoutes::eventPage);
        ApiServer.route(ApiUrls.matchInfo, r -> withRanking(event(r.num("match_id", 0))));
        ApiServer.route(ApiUrls.roomGameEvent, r -> withRanking(event(num(room(r.num("room_id", 0)).get("match_id")))));
        // played rooms: records, results and ranks
        ApiServer.route(ApiUrls.roomRecord2, EventRoutes::recordSummary);
        ApiServer.route(ApiUrls.roomInfoList, EventRoutes::recordList);
        ApiServer.route(ApiUrls.roomInfoDetail, EventRoutes::gameStats);
        ApiServer.route(ApiUrls.chickenGameResult, EventRoutes::peaceResult);
        ApiServer.route(ApiUrls.ddzResultInfo, EventRoutes::ddzResult);
        ApiServer.route(ApiUrls.ddzResultList, r -> page(slice(ddzPlayers(r), r.num("offset", 0), r.num("limit", 10))));
        ApiServer.route(ApiUrls.nbaResult, EventRoutes::nbaResult);
        ApiServer.route(ApiUrls.hylRoomInfo, EventRoutes::brawlResult);
        ApiServer.route(ApiUrls.hylRoomDetail, EventRoutes::brawlDetail);
        ApiServer.route(ApiUrls.gameResult, EventRoutes::kartResult);
        ApiServer.route(ApiUrls.peaceRankRoomList, r -> myPeaceRooms(r, 0, RANK));
        ApiServer.route(ApiUrls.peaceRankRoomHisList, r -> myPeaceRooms(r, r.num("year", 0), RANK));
        ApiServer.route(ApiUrls.peaceKillRoomList, r -> myPeaceRooms(r, 0, POINT_KNOCKOUT));
        ApiServer.route(ApiUrls.peaceKillRoomHisList, r -> myPeaceRooms(r, r.num("year", 0), POINT_KNOCKOUT));
        ApiServer.route(ApiUrls.peacePointRankRoomList, r -> myPeaceRooms(r, 0, POINT_RANK));
        ApiServer.route(ApiUrls.peacePointRankRoomHisList, r -> myPeaceRooms(r, r.num("year", 0), POINT_RANK));
        ApiServer.route(ApiUrls.chessMyRoomList, r -> page(slice(myRoomRows(r, 6, 0), r.num("offset", 0), r.num("num", 10))));
        ApiServer.route(ApiUrls.chessMyScoreRooms, r -> page(slice(myRoomRows(r, 6, r.num("rank_id", 0)), r.num("offset", 0), r.num("num", 10))));
        ApiServer.route(ApiUrls.chessMyMatchList, EventRoutes::myChessRankings);
        ApiServer.route(ApiUrls.hszzMatchList, EventRoutes::myClashMatches);
        ApiServer.route(ApiUrls.hszzRoomList, EventRoutes::clashRooms);
        ApiServer.route(ApiUrls.ddzGoldRankList, EventRoutes::myLandlordMatches);
        ApiServer.route(ApiUrls.hylTeamRank, EventRoutes::brawlRank);
        ApiServer.route(ApiUrls.chessScoreRank, EventRoutes::chessRank);
        ApiServer.route(ApiUrls.reportList, r -> {
            int uid = r.uid();
            List<String> list = new ArrayList<>();
            for (Map<String, Object> rep : ProfileRoutes.reports) {
                if (num(rep.get("uid")) == uid && r.str("room_id").equals(rep.get("room_id"))) list.add(String.valueOf(rep.get("report_uid")));
            }
            return obj("list", list);
        });
        // the game-1 hub
        ApiServer.route(ApiUrls.peaceMatchList, EventRoutes::peaceHub);
        ApiServer.route(ApiUrls.peaceMatchRoomMode, r -> obj("room_mode", firstMode(r.num("cid", 0))));
        ApiServer.route(ApiUrls.peaceSeasonBonus, EventRoutes::seasonBonus);
        ApiServer.route(ApiUrls.peaceUserPointRank, EventRoutes::peaceUserRank);
        ApiServer.route(ApiUrls.peaceTeamPointRank, EventRoutes::peaceTeamRank);
        ApiServer.route(ApiUrls.peaceUserResultAlt, EventRoutes::peaceUserResults);
        ApiServer.route(ApiUrls.peaceTeamResultAlt, EventRoutes::peaceTeamResults);
        // matches users host
        ApiServer.route(ApiUrls.tpMatchEntry, EventRoutes::hostMatch);
        ApiServer.route(ApiUrls.tpMatchList, EventRoutes::hostedMatches);
        ApiServer.route(ApiUrls.tpMatch, r -> hosted(r.uid(), r.num("id", r.num("match_id", 0))));
        ApiServer.route(ApiUrls.tpMatchNum, r -> obj("num", myHosted(r.uid(), r.num("match_status", 0)).size()));
        ApiServer.route(ApiUrls.getMatchCodeData, EventRoutes::codeCounts);
        ApiServer.route(ApiUrls.getMatchCode, EventRoutes::handOutCodes);
        ApiServer.route(ApiUrls.assistantAccount, r -> account(r.uid()));
        ApiServer.route(ApiUrls.assistantBillList, r -> page(slice(bills(r.uid()), r.num("offset", 0), r.num("num", 10))));
    }

    // ---- state ----

    static void seed() {
        long now = System.currentTimeMillis() / 1000;
        String[][] names = {{"1", "和平精英"}, {"2", "跑跑卡丁车"}, {"3", "最强NBA"}, {"4", "欢乐斗地主"},
                {"5", "荒野乱斗"}, {"6", "天天象棋"}, {"9", "皇室战争"}};
        for (String[] n : names) {
            int id = Integer.parseInt(n[0]);
            games.add(obj("game_id", id, "game_name", n[1], "icon", pic("game/" + id),
                    "servers", List.of(obj("game_id", id, "server_id", 1, "server_name", "QQ区"),
                            obj("game_id", id, "server_id", 2, "server_name", "微信区"))));
        }
        deposits.put(2001, 100000); // seed data: the seeded host 2001 (阿飞) holds a 1,000 yuan deposit
        addCollection(101, 1, "和平精英周赛");
        addCollection(102, 1, "和平精英新手赛");
        addCollection(201, 2, "卡丁车竞速赛");
        addCollection(401, 4, "斗地主积分赛");
        addCollection(501, 5, "荒野乱斗杯");
        addCollection(902, 9, "皇室战争锦标赛");
        addEvent(101, "周末四排挑战赛", 0, 3, now + 3600, 40, 100);
        addEvent(101, "午夜单排赛", POINT_KNOCKOUT, 1, now + 7200, 12, 100);
        addEvent(102, "新手双排练习赛", 0, 4, now + 1800, 3, 50);
        addEvent(201, "城市竞速杯", 1, 1, now + 5400, 8, 8);
        addEvent(401, "斗地主冠军赛", 0, 1, now + 900, 20, 60);
        addEvent(501, "乱斗三人组队赛", 0, 3, now + 2700, 9, 30);
        addEvent(902, "皇家对决赛", 0, 1, now + 4000, 16, 64);
        banners.add(obj("id", 1, "title", "周末四排挑战赛", "img", pic("banner/1"), "type", 2,
                "url", "", "match_id", events.get(0).get("match_id"), "param", "", "show_type", 1));
        // finished events with their played rooms, among seeded players
        String[] bots = {"风行者", "夜枭", "北极星", "青柠", "阿杰", "小满"};
        // the seeded players are users of their own (uids 900-905), their pages show their names
        for (int i = 0; i < bots.length; i++) TeamRoutes.addUser(900 + i, bots[i], 0, "");
        // seed data: played an hour, 3, 10 and 20 days ago, so the day, week and month ranks differ; the game-1 one
        // counts for the season's points (积分排位赛)
        int[] finished = {101, 401, 501, 201};
        long[] ago = {3600, 86400 * 3, 86400 * 10, 86400 * 20};
        List<Map<String, Object>> over = new ArrayList<>();
        for (int f = 0; f < finished.length; f++) {
            Map<String, Object> e = addEvent(finished[f], collection(finished[f]).get("collection_name") + "第" + (f + 1) + "期",
                    f == 0 ? POINT_RANK : 0, 1, now - ago[f], bots.length, 100);
            e.put("status", 3);
            over.add(e);
            Map<String, Object> room = rooms(e);
            for (int i = 0; i < bots.length; i++) {
                addPlayer(room, 900 + i, bots[i], i + (f == 2 && i > 0 ? 2 : 1), (bots.length - i) * 10, bots.length - i);
            }
        }
        // seed data: the seeded users 2001-2005 (TeamRoutes.seed) played after the bots, 阿飞 and 小鱼 the first event,
        // 老K the second, 夏天 and 青山 the third, so their records, results and ranks show; 阿飞 came second in the third
        // (the bots after the first a place down), so its bonus has arrived in his wallet (ProfileRoutes.seed)
        String[] seeded = {"阿飞", "小鱼", "老K", "夏天", "青山"};
        int[] at = {0, 0, 1, 2, 2}, rank = {7, 8, 7, 8, 9}, points = {5, 3, 5, 5, 3};
        for (int i = 0; i < seeded.length; i++) play(2001 + i, seeded[i], num(over.get(at[i]).get("match_id")), rank[i], points[i], 1);
        play(2001, "阿飞", num(over.get(2).get("match_id")), 2, 55, 5);
    }

    public static void addCollection(int cid, int gameId, String name) {
        collections.add(obj("cid", (long) cid, "game_id", gameId, "collection_name", name, "img", pic("collection/" + cid)));
    }

    /** An event of a collection; start is in seconds, enrolment opens an hour before start and closes at start. */
    public static Map<String, Object> addEvent(int cid, String name, int matchType, int roomMode, long start, int enrolled, int max) {
        Map<String, Object> c = collection(cid);
        int gameId = num(c.get("game_id"));
        int matchId = Store.nextId();
        Map<String, Object> e = obj("match_id", matchId, "room_id", Store.nextId(), "game_id", gameId,
                "game_name", game(gameId).get("game_name"), "cid", (long) cid, "collection_name", c.get("collection_name"),
                "room_name", name, "match_type", matchType, "room_mode", roomMode, "room_mode_name", modeName(roomMode),
                "server_id", 1, "server_name", "QQ区", "game_mode", "经典模式", "game_mode_id", 1, "status", 1,
                "create_time", start - 86400, "enroll_time", start - 3600, "end_enroll_time", start, "start_time", start,
                "end_time", start + 3600, "match_icon", pic("match/" + matchId), "enroll_count", enrolled,
                "enroll_max", max, "enroll_min", 2, "total_prize", "1000钻石", "ticket", 0,
                "game_tag", List.of(modeName(roomMode)), "is_third", 0, "share_url", ApiUrls.WEB_BASE_URL + "match/" + matchId);
        events.add(e);
        return e;
    }

    static String modeName(int roomMode) {
        switch (roomMode) {
            case 1: return "单排";
            case 3: return "四排";
            case 4: return "双排";
            default: return "组队";
        }
    }

    static String pic(String name) {
        return System.getProperty("api.base", "http://127.0.0.1/") + "pic/" + name + ".png";
    }

    static Map<String, Object> game(int id) {
        for (Map<String, Object> g : games) if (num(g.get("game_id")) == id) return g;
        throw new ApiServer.Fail(1, "没有这个游戏");
    }

    static Map<String, Object> collection(long cid) {
        for (Map<String, Object> c : collections) if (((Number) c.get("cid")).longValue() == cid) return c;
        throw new ApiServer.Fail(1, "没有这个赛事合集");
    }

    /** The event of matchId, or a code-1 reply naming the missing event. */
    public static Map<String, Object> event(int matchId) {
        for (Map<String, Object> e : events) if (num(e.get("match_id")) == matchId) return e;
        throw new ApiServer.Fail(1, "赛事不存在");
    }

    /** The played room of roomId (or an event's own room), or a code-1 reply. */
    public static Map<String, Object> room(int roomId) {
        for (Map<String, Object> r : rooms) if (num(r.get("room_id")) == roomId) return r;
        for (Map<String, Object> e : events) if (num(e.get("room_id")) == roomId) return e;
        throw new ApiServer.Fail(1, "房间不存在");
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> from, String key, long value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : from) if (value == 0 || ((Number) m.get(key)).longValue() == value) out.add(m);
        return out;
    }

    /** The page [offset, offset + limit) of list. */
    static <T> List<T> slice(List<T> list, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    // ---- the Events tab ----

    /** A game's lobby: its chat room and one module per event collection of the game (tapping opens the collection). */
    static Object lobby(ApiServer.Request r) {
        int gameId = r.num("game_id", 1);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : filter(collections, "game_id", gameId)) {
            items.add(obj("module_id", c.get("cid"), "link_type", 1, "link_id", String.valueOf(c.get("cid")),
                    "ticket_id", 0, "pic", c.get("img"), "name", c.get("collection_name")));
        }
        return obj("chatroom_id", "lobby_" + gameId, "slide", obj("name", game(gameId).get("game_name") + "赛事", "itemList", items));
    }

    /** The events of a collection, filtered by the drawer's room_mode / server_id / time_slot, one page of skip/limit. */
    static Object collectionMatches(ApiServer.Request r) {
        Map<String, Object> c = collection(Long.parseLong(r.str("cid", "0")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : filter(events, "cid", ((Number) c.get("cid")).longValue())) {
            if (r.num("room_mode", 0) > 0 && num(e.get("room_mode")) != r.num("room_mode", 0)) continue;
            if (r.num("server_id", 0) > 0 && num(e.get("server_id")) != r.num("server_id", 0)) continue;
            // time_slot 1 morning, 2 afternoon, 3 evening (by the start hour); is_filter 1 only open events
            int hour = java.time.Instant.ofEpochSecond(((Number) e.get("start_time")).longValue()).atZone(java.time.ZoneId.systemDefault()).getHour();
            if (r.num("time_slot", 0) > 0 && (hour < 12 ? 1 : hour < 18 ? 2 : 3) != r.num("time_slot", 0)) continue;
            if (r.num("is_filter", 0) == 1 && num(e.get("status")) != 1) continue;
            list.add(listed(e, r));
        }
        list.sort(Comparator.comparingLong(e -> ((Number) e.get("start_time")).longValue()));
        return obj("cid", c.get("cid"), "collection_name", c.get("collection_name"), "gameId", c.get("game_id"),
                "list", slice(list, r.num("skip", 0), r.num("limit", 10)));
    }

    /** One page (skip/limit) of a game's events, optionally of one room_mode (0 = all). */
    static Object eventPage(ApiServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : filter(events, "game_id", r.num("game_id", 0))) {
            if (r.num("room_mode", 0) > 0 && num(e.get("room_mode")) != r.num("room_mode", 0)) continue;
            list.add(listed(e, r));
        }
        return page(slice(list, r.num("skip", r.num("offset", 0)), r.num("limit", 10)));
    }

    /** A listed event as the asking user sees it: enrolled or not, and the count with the enrolments stored since. */
    static Map<String, Object> listed(Map<String, Object> e, ApiServer.Request r) {
        Map<String, Object> out = copyOf(e);
        int uid = TeamRoutes.viewer(r);
        out.put("is_enroll", uid != 0 && EnrollRoutes.enrolment(e, uid) != null ? 1 : 0);
        out.put("enroll_count", EnrollRoutes.enrolledCount(e));
        return out;
    }

    // ---- played rooms ----

    /** The played room of an event (made on first use): where its results are kept. */
    static Map<String, Object> rooms(Map<String, Object> event) {
        int roomId = num(event.get("room_id"));
        for (Map<String, Object> r : rooms) if (num(r.get("room_id")) == roomId) return r;
        Map<String, Object> r = obj("room_id", roomId, "match_id", event.get("match_id"), "game_id", event.get("game_id"),
                "room_name", event.get("room_name"), "match_icon", event.get("match_icon"), "room_mode", event.get("room_mode"),
                "start_time", event.get("start_time"), "end_time", event.get("end_time"), "status", 3,
                "players", new ArrayList<Map<String, Object>>());
        rooms.add(r);
        return r;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> players(Map<String, Object> room) {
        Object p = room.get("players");
        return p instanceof List ? (List<Map<String, Object>>) p : new ArrayList<>();
    }

    static void addPlayer(Map<String, Object> room, int uid, String nick, int rank, int score, int kills) {
        players(room).removeIf(p -> num(p.get("uid")) == uid);
        players(room).add(obj("uid", uid, "nick", nick, "photo_url", pic("avatar/" + uid), "user_type", 0,
                "user_game_nick", nick, "rank", rank, "score", score, "kills", kills, "result", rank == 1 ? 1 : 3));
        players(room).sort(Comparator.comparingInt(p -> num(p.get("rank"))));
    }

    /**
     * A user played matchId and finished rank, with score points and kills: the event's room keeps the result, the
     * event counts as finished, and the user's records, the result screens and the ranks show it.
     */
    public static Map<String, Object> play(int uid, String nick, int matchId, int rank, int score, int kills) {
        Map<String, Object> e = event(matchId);
        e.put("status", 3);
        Map<String, Object> room = rooms(e);
        addPlayer(room, uid, nick, rank, score, kills);
        // whoever played was enrolled
        if (EnrollRoutes.enrolment(e, uid) == null) EnrollRoutes.addEnrolment(e, uid, 0, uid, 1);
        return room;
    }

    static Map<String, Object> mine(Map<String, Object> room, int uid) {
        for (Map<String, Object> p : players(room)) if (num(p.get("uid")) == uid) return p;
        return null;
    }

    /** The uid asked about: the uid parameter, else the logged-in user. */
    static int who(ApiServer.Request r) {
        int uid = r.num("uid", 0);
        return uid > 0 ? uid : r.uid();
    }

    /** The user's played rooms, newest first, of one game (0 = all) and one match (0 = all). */
    static List<Map<String, Object>> myRooms(int uid, int gameId, int matchId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : rooms) {
            if (mine(room, uid) == null) continue;
            if (gameId > 0 && num(room.get("game_id")) != gameId) continue;
            if (matchId > 0 && num(room.get("match_id")) != matchId) continue;
            out.add(room);
        }
        out.sort((a, b) -> Long.compare(((Number) b.get("start_time")).longValue(), ((Number) a.get("start_time")).longValue()));
        return out;
    }

    /** A played room as a record row: the user's result in it. */
    static Map<String, Object> row(Map<String, Object> room, int uid) {
        Map<String, Object> me = mine(room, uid);
        Map<String, Object> row = copyOf(room);
        row.remove("players");
        row.put("rank", me == null ? 0 : me.get("rank"));
        row.put("point", me == null ? 0 : me.get("score"));
        row.put("points", String.valueOf(me == null ? 0 : me.get("score")));
        row.put("result", me == null ? 0 : me.get("result"));
        row.put("season_id", num(room.get("game_id")) == 1 ? 1 : 0);
        return row;
    }

    static List<Map<String, Object>> myRoomRows(ApiServer.Request r, int gameId, int matchId) {
        int uid = who(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : myRooms(uid, gameId, matchId)) out.add(row(room, uid));
        return out;
    }

    /** Played, won, kills per room (in hundredths) and points, over the rooms given. */
    static List<Map<String, Object>> stats(List<Map<String, Object>> played, int uid) {
        int wins = 0, kills = 0, points = 0;
        for (Map<String, Object> room : played) {
            Map<String, Object> me = mine(room, uid);
            if (num(me.get("rank")) == 1) wins++;
            kills += num(me.get("kills"));
            points += num(me.get("score"));
        }
        return List.of(obj("name", "参赛", "value", String.valueOf(played.size())),
                obj("name", "获胜", "value", String.valueOf(wins)),
                obj("name", "场均击杀", "value", String.valueOf(played.isEmpty() ? 0 : kills * 100 / played.size())),
                obj("name", "积分", "value", String.valueOf(points)));
    }

    /** RecordBean: per game the user played, its stats; and the totals over all games. */
    static Object recordSummary(ApiServer.Request r) {
        int uid = who(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : games) {
            List<Map<String, Object>> played = myRooms(uid, num(g.get("game_id")), 0);
            if (played.isEmpty()) continue;
            list.add(obj("game_id", g.get("game_id"), "icon", g.get("icon"), "name", g.get("game_name"), "params", stats(played, uid)));
        }
        return obj("list", list, "all", stats(myRooms(uid, 0, 0), uid));
    }

    /** RecordListBean: one page of the user's rooms of a game (or of a match); rank and result as text. */
    static Object recordList(ApiServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : myRoomRows(r, r.num("game_id", 0), r.num("match_id", 0))) {
            row.put("rank", String.valueOf(row.get("rank")));
            row.put("result", String.valueOf(row.get("result")));
            rows.add(row);
        }
        return page(slice(rows, r.num("offset", 0), r.num("count", 10)));
    }

    /** InfoBean: per game, the user's rooms, wins, kills and best rank. */
    static Object gameStats(ApiServer.Request r) {
        int uid = who(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : games) {
            List<Map<String, Object>> played = myRooms(uid, num(g.get("game_id")), 0);
            int wins = 0, kills = 0, best = 0, sum = 0;
            for (Map<String, Object> room : played) {
                Map<String, Object> me = mine(room, uid);
                int rank = num(me.get("rank"));
                if (rank == 1) wins++;
                kills += num(me.get("kills"));
                best = best == 0 ? rank : Math.min(best, rank);
                sum += rank;
            }
            list.add(obj("game_id", g.get("game_id"), "room_count", played.size(), "win_count", wins, "kill_count", kills,
                    "sum_money", 0, "chiji_count", wins, "have_money_count", 0, "rank", best,
                    "avg_rank", played.isEmpty() ? 0 : sum / played.size(), "grade", played.isEmpty() ? "" : "青铜"));
        }
        return obj("list", list);
    }

    /** The player whose result a screen shows: the logged-in user if they played the room, else its winner. */
    static Map<String, Object> viewer(ApiServer.Request r, Map<String, Object> room) {
        Integer uid = r.token == null ? null : Store.tokens.get(r.token);
        Map<String, Object> me = uid == null ? null : mine(room, uid);
        if (me != null) return me;
        if (players(room).isEmpty()) throw new ApiServer.Fail(1, "比赛还没有成绩");
        return players(room).get(0);
    }

    static Object peaceResult(ApiServer.Request r) {
        Map<String, Object> room = room(r.num("room_id", 0));
        Map<String, Object> me = viewer(r, room);
        return obj("img", me.get("photo_url"), "nick", me.get("nick"), "userType", 0, "is_vip", 0,
                "user_game_nick", me.get("user_game_nick"), "room_name", room.get("room_name"), "rank", String.valueOf(me.get("rank")),
                "mapName", event(num(room.get("match_id"))).get("map_name"), "mapUrl", pic("map/" + room.get("match_id")), "param_1", String.valueOf(me.get("kills")),
                "param_2", String.valueOf(me.get("score")), "param_3", String.valueOf(players(room).size()),
                "bonus_text", obj("prize_count", num(me.get("rank")) == 1 ? 100 : 0, "prize_name", "钻石"));
    }

    static Object ddzResult(ApiServer.Request r) {
        Map<String, Object> room = room(r.num("room_id", 0));
        Map<String, Object> me = viewer(r, room);
        return obj("uid", me.get("uid"), "nick", me.get("nick"), "photo_url", me.get("photo_url"),
                "room_name", room.get("room_name"), "start_time", room.get("start_time"), "user_game_nick", me.get("user_game_nick"),
                "rank", me.get("rank"), "points", String.valueOf(me.get("score")),
                "bonus_text", obj("prize_count", num(me.get("rank")) == 1 ? 100 : 0, "prize_name", "钻石"));
    }

    static List<Map<String, Object>> ddzPlayers(ApiServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : players(room(r.num("room_id", 0)))) {
            out.add(obj("uid", p.get("uid"), "photo_url", p.get("photo_url"), "nick", p.get("nick"), "score", p.get("score"),
                    "win_times", p.get("kills"), "give_time", String.valueOf(num(p.get("rank")) * 1500)));
        }
        return out;
    }

    static Object nbaResult(ApiServer.Request r) {
        Map<String, Object> room = room(r.num("room_id", 0));
        List<Map<String, Object>> teams = new ArrayList<>();
        int side = 0;
        for (String name : new String[]{"红队", "蓝队"}) {
            List<Map<String, Object>> users = new ArrayList<>();
            int total = 0;
            for (Map<String, Object> p : players(room)) {
                if (num(p.get("rank")) % 2 != side) continue;
                total += num(p.get("score"));
                users.add(obj("uid", String.valueOf(p.get("uid")), "img", p.get("photo_url"), "nick", p.get("nick"),
                        "Winner", side == 1 ? 1 : 0, "RoleName", p.get("nick"), "Score", String.valueOf(p.get("score")),
                        "Rebound", String.valueOf(p.get("kills")), "Assist", "0", "BlockShot", "0", "TotalThrow", "0",
                        "TotalHitRate", "0", "TotalPoint", String.valueOf(p.get("score")), "ThreePoint", "0",
                        "ThreeScoreThrow", "0", "ThreeHitRate", "0"));
            }
            teams.add(obj("user_list", users, "red", side == 0 ? 1 : 0, "total_score", String.valueOf(total),
                    "team_img", pic("team/" + side), "team_name", name, "win", side == 1 ? "1" : "0"));
            side++;
        }
        Map<String, Object> me = viewer(r, room);
        return obj("data", teams, "my_data", obj("Red", num(me.get("rank")) % 2 == 0 ? 1 : 0, "RoleName", me.get("nick"),
                "Score", String.valueOf(me.get("score")), "Rebound", String.valueOf(me.get("kills")), "Winner", num(me.get("rank")) % 2));
    }

    static Object brawlResult(ApiServer.Request r) {
        Map<String, Object> room = room(r.num("room_id", 0));
        Map<String, Object> me = viewer(r, room);
        List<Map<String, Object>> mine = new ArrayList<>(), other = new ArrayList<>();
        for (Map<String, Object> p : players(room)) {
            Map<String, Object> m = obj("uid", p.get("uid"), "photo_url", p.get("photo_url"), "nick", p.get("nick"), "user_type", 0);
            (num(p.get("rank")) % 2 == num(me.get("rank")) % 2 ? mine : other).add(m);
        }
        return obj("result", num(me.get("rank")) == 1 ? 1 : 3, "game_mode", 3, "room_name", room.get("room_name"),
                "photo_url", me.get("photo_url"), "nick", me.get("nick"),
                "this_team", obj("badge_url", pic("team/a"), "team_name", "我方"), "other_team", obj("badge_url", pic("team/b"), "team_name", "对方"),
                "this_side", mine, "other_side", other, "location_pic", pic("map/5"), "location_name", "宝石矿井",
                "kiils", me.get("kills"), "damage_dealt", damage(me), "gem_grab_gems_collected", me.get("kills"));
    }

    /** A player's damage in a room, as its detail sends it (damage_dealt): a hundred a point made. */
    static int damage(Map<String, Object> me) {
        return num(me.get("score")) * 100;
    }

    static Object brawlDetail(ApiServer.Request r) {
        Map<String, Object> me = viewer(r, room(r.num("room_id", 0)));
        return obj("list", List.of(obj("pic", pic("stat/kill"), "name", "击败", "value", me.get("kills")),
                obj("pic", pic("stat/score"), "name", "得分", "value", me.get("score"))));
    }

    static Object kartResult(ApiServer.Request r) {
        Map<String, Object> room = room(r.num("room_id", 0));
        Map<String, Object> me = viewer(r, room);
        int rank = num(me.get("rank")), score = num(me.get("score")), kills = num(me.get("kills"));
        // the race as the result screen lays it out: 3 lap times, 6 skill counts, 5 race figures
        List<Map<String, Object>> times = List.of(item("最佳圈速", "0'" + (40 + rank) + "\"50", ""),
                item("总用时", "2'" + (10 + rank) + "\"00", ""), item("平均圈速", "0'" + (42 + rank) + "\"10", ""));
        List<Map<String, Object>> skills = List.of(item("漂移", String.valueOf(score / 2), "次"), item("集气", String.valueOf(score / 3), "次"),
                item("氮气", String.valueOf(score / 4), "次"), item("碰撞", String.valueOf(kills), "次"),
                item("超车", String.valueOf(Math.max(0, 8 - rank)), "次"), item("完美起步", "1", "次"));
        List<Map<String, Object>> figures = List.of(item("名次", String.valueOf(rank), ""), item("积分", String.valueOf(score), ""),
                item("参赛人数", String.valueOf(players(room).size()), ""), item("击败", String.valueOf(kills), ""),
                item("完赛", "1", ""));
        return obj("rank", rank, "roomName", room.get("room_name"), "imgurl", me.get("photo_url"), "nickname", me.get("nick"),
                "userType", 0, "prize", obj("prizeCount", rank == 1 ? "100" : "0", "prizeName", "钻石"),
                "speed", obj("speeTimeInfo", times, "skillData", skills, "gameData", figures),
                "prop", obj("skillData", obj("info", skills)),
                "gameInfo", List.of(obj("img", pic("car/2"), "title", "赛车", "name", "棉花糖"),
                        obj("img", pic("map/2"), "title", "赛道", "name", "城市赛道")));
    }

    static Map<String, Object> item(String title, String value, String type) {
        return obj("title", title, "value", value, "type", type);
    }

    /** The user's game-1 rooms of one kind (an event of no other kind is a 排位赛), one page of offset/num (or count); year 0 is this year. */
    static Object myPeaceRooms(ApiServer.Request r, int year, int kind) {
        int limit = r.num("num", r.num("count", 10));
        List<Map<String, Object>> rows = myRoomRows(r, 1, 0);
        rows.removeIf(row -> {
            int type = num(event(num(row.get("match_id"))).get("match_type"));
            return (type == POINT_RANK || type == POINT_KNOCKOUT ? type : RANK) != kind;
        });
        if (year > 0) rows.removeIf(row -> java.time.Instant.ofEpochSecond(((Number) row.get("start_time")).longValue())
                .atZone(java.time.ZoneId.systemDefault()).getYear() != year);
        return page(slice(rows, r.num("offset", 0), limit));
    }

    /** The chess score rankings (one per chess event) the user took part in. */
    static Object myChessRankings(ApiServer.Request r) {
        int uid = who(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : myRooms(uid, 6, 0)) {
            list.add(obj("rank_id", room.get("match_id"), "name", room.get("room_name"), "rank", mine(room, uid).get("rank"),
                    "start_time", room.get("start_time"), "end_time", room.get("end_time")));
        }
        return page(slice(list, r.num("offset", 0), r.num("num", 10)));
    }

    static Object myClashMatches(ApiServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : myRooms(who(r), 9, 0)) {
            list.add(obj("match_id", room.get("match_id"), "match_name", room.get("room_name"), "match_icon", room.get("match_icon"),
                    "room_mode", room.get("room_mode")));
        }
        return page(slice(list, r.num("offset", 0), r.num("limit", 10)));
    }

    /** The card-game rooms of a match the user played, with the user's and the opponent's data. */
    static Object clashRooms(ApiServer.Request r) {
        int uid = who(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : myRooms(uid, 9, r.num("match_id", 0))) {
            Map<String, Object> me = mine(room, uid), winner = players(room).get(0);
            Map<String, Object> opponent = me == winner && players(room).size() > 1 ? players(room).get(1) : winner;
            list.add(obj("room_id", room.get("room_id"), "start_time", room.get("start_time"), "winner_uid", winner.get("uid"),
                    "stage_info", obj("stage_name", "小组赛", "stage_format_name", "单败淘汰", "stage_bo", "BO1", "stage_game_mode", "经典"),
                    "user_data", clashSide(me), "opponent_data", clashSide(opponent)));
        }
        return page(slice(list, r.num("offset", 0), r.num("limit", 10)));
    }

    static Map<String, Object> clashSide(Map<String, Object> p) {
        return obj("uid", p.get("uid"), "nick", p.get("nick"), "photo_url", p.get("photo_url"), "user_type", 0,
                "user_game_nick", p.get("user_game_nick"), "status", 1, "crowns", p.get("kills"), "average_holy_water", "3.5",
                "princess_towers_hit_points0", 0, "princess_towers_hit_points1", 0, "king_tower_hit_points", p.get("score"),
                "cards_scheme", "", "cards", List.of(obj("icon", pic("card/1")), obj("icon", pic("card/2"))));
    }

    static Object myLandlordMatches(ApiServer.Request r) {
        int uid = who(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : myRooms(uid, 4, 0)) {
            list.add(obj("match_id", String.valueOf(room.get("room_id")), "room_name", room.get("room_name"),
                    "total_rank", String.valueOf(mine(room, uid).get("rank")),
                    "enroll_time", String.valueOf(((Number) room.get("start_time")).longValue() - 3600),
                    "end_time", String.valueOf(room.get("end_time"))));
        }
        return page(slice(list, r.num("offset", 0), r.num("limit", 10)));
    }

    /** The ranking of a match's played room: players by rank, and the asking user's own row. */
    static List<Map<String, Object>> ranking(int matchId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : players(rooms(event(matchId)))) {
            list.add(obj("rank", p.get("rank"), "uid", p.get("uid"), "nick", p.get("nick"), "photoUrl", p.get("photo_url"),
                    "score", p.get("score"), "teamId", p.get("uid"), "teamName", p.get("nick") + "的战队", "badgeUrl", pic("team/" + p.get("uid"))));
        }
        return list;
    }

    static Map<String, Object> myRow(ApiServer.Request r, List<Map<String, Object>> list) {
        Integer uid = r.token == null ? null : Store.tokens.get(r.token);
        for (Map<String, Object> row : list) if (uid != null && num(row.get("uid")) == uid) return row;
        return null;
    }

    static Object brawlRank(ApiServer.Request r) {
        List<Map<String, Object>> list = ranking(r.num("match_id", 0));
        return obj("myRank", myRow(r, list), "list", slice(list, r.num("offset", 0), r.num("limit", 10)));
    }

    static Object chessRank(ApiServer.Request r) {
        int matchId = r.num("match_id", r.num("rank_id", 0));
        List<Map<String, Object>> list = ranking(matchId);
        return obj("myRank", myRow(r, list), "list", slice(list, r.num("offset", 0), r.num("num", 10)));
    }

    // ---- the game-1 hub (PeaceMatchActivity) ----

    static int firstMode(int cid) {
        for (Map<String, Object> e : filter(events, "cid", cid)) return num(e.get("room_mode"));
        return 1;
    }

    /** A game-1 collection: its prizes, tags and one page of its events (hide 1 leaves out finished ones). */
    static Object peaceHub(ApiServer.Request r) {
        int cid = r.num("cid", 0);
        if (cid == 0) cid = ((Number) filter(collections, "game_id", 1).get(0).get("cid")).intValue();
        Map<String, Object> c = collection(cid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : filter(events, "cid", cid)) {
            if (r.num("room_mode", 0) > 0 && num(e.get("room_mode")) != r.num("room_mode", 0)) continue;
            if (r.num("hide", 0) == 1 && num(e.get("status")) == 3) continue;
            // the hub's row states: 9 finished, 10 enrolling (with its progress bar); the start as the row shows it
            boolean over = num(e.get("status")) == 3;
            list.add(obj("match_id", e.get("match_id"), "game_tag", modeName(num(e.get("room_mode"))), "status", over ? 9 : 10,
                    "status_name", over ? "已结束" : "报名中", "room_name", e.get("room_name"),
                    "start_time", new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA)
                            .format(new java.util.Date(((Number) e.get("start_time")).longValue() * 1000)),
                    "process", num(e.get("enroll_count")) * 100 / Math.max(1, num(e.get("enroll_max")))));
        }
        List<List<Map<String, Object>>> prizes = List.of(List.of(obj("icon", pic("prize/1"), "prize_name", "1000钻石")),
                List.of(obj("icon", pic("prize/2"), "prize_name", "500钻石")));
        return obj("season_id", 1, "cid", cid, "collection_name", c.get("collection_name"), "icon_img", c.get("img"),
                "server_name", "QQ区", "tags", List.of("单排", "双排", "四排"), "bg_img", pic("bg/peace"), "rank_enable", 1,
                "prize_single", prizes, "prize_team_double", prizes, "prize_team_four", prizes,
                "match_list", slice(list, r.num("offset", 0), r.num("limit", 10)));
    }

    static Object seasonBonus(ApiServer.Request r) {
        return obj("list", List.of(obj("rank", "1", "type", 1, "icon", pic("prize/1"), "prizeName", "1000钻石"),
                obj("rank", "2-3", "type", 1, "icon", pic("prize/2"), "prizeName", "500钻石"),
                obj("rank", "4-10", "type", 1, "icon", pic("prize/3"), "prizeName", "100钻石")));
    }

    /** The season's players by the points they made in game-1 rooms; rank_info is the asking user's row. */
    static List<Map<String, Object>> seasonPlayers() {
        Map<Integer, Map<String, Object>> byUid = new LinkedHashMap<>();
        for (Map<String, Object> room : rooms) {
            if (num(room.get("game_id")) != 1) continue;
            for (Map<String, Object> p : players(room)) {
                Map<String, Object> row = byUid.computeIfAbsent(num(p.get("uid")), k -> obj("uid", p.get("uid"),
                        "nick", p.get("nick"), "photo_url", p.get("photo_url"), "user_type", 0, "point", 0, "room_c", 0));
                row.put("point", num(row.get("point")) + num(p.get("score")));
                row.put("room_c", num(row.get("room_c")) + 1);
            }
        }
        return byPoints(byUid.values());
    }

    /** The rows sorted by their points, best first, each with its rank. */
    static List<Map<String, Object>> byPoints(java.util.Collection<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>(rows);
        list.sort((a, b) -> num(b.get("point")) - num(a.get("point")));
        for (int i = 0; i < list.size(); i++) list.get(i).put("rank", i + 1);
        return list;
    }

    /** The season's teams of one room mode by the points their members made in its game-1 rooms, with the rooms they played. */
    static List<Map<String, Object>> seasonTeams(int roomMode) {
        Map<Object, Map<String, Object>> byTeam = new LinkedHashMap<>();
        for (Map<String, Object> room : rooms) {
            if (num(room.get("game_id")) != 1 || num(room.get("room_mode")) != roomMode) continue;
            for (Map<String, Object> t : scoredTeams(event(num(room.get("match_id"))))) {
                Map<String, Object> row = byTeam.computeIfAbsent(t.get("team_id"), k -> obj("team_id", t.get("team_id"),
                        "team_name", t.get("team_name"), "badge_url", t.get("badge_url"), "badge_color", t.get("badge_color"),
                        "red", t.get("red"), "point", 0, "room_c", 0));
                row.put("point", num(row.get("point")) + num(t.get("point")));
                row.put("room_c", num(row.get("room_c")) + 1);
            }
        }
        return byPoints(byTeam.values());
    }

    /** The row of the team the asking user is a member of, or null. */
    static Map<String, Object> myTeam(ApiServer.Request r, List<Map<String, Object>> list) {
        Integer uid = r.token == null ? null : Store.tokens.get(r.token);
        for (Map<String, Object> row : list) {
            if (uid != null && TeamRoutes.roleOf(TeamRoutes.teamById(num(row.get("team_id"))), uid) != 0) return row;
        }
        return null;
    }

    static Object peaceUserRank(ApiServer.Request r) {
        List<Map<String, Object>> list = seasonPlayers();
        return obj("collection_name", "和平精英赛季", "season", "S1", "is_bonused", 0, "rank_info", myRow(r, list),
                "rank", slice(list, r.num("offset", 0), r.num("limit", 10)));
    }

    static Object peaceTeamRank(ApiServer.Request r) {
        List<Map<String, Object>> list = seasonTeams(r.num("room_mode", 3));
        return obj("collection_name", "和平精英赛季", "season", "S1", "is_bonused", 0, "team_info", myTeam(r, list),
                "rank", slice(list, r.num("offset", 0), r.num("limit", 10)));
    }

    // ---- a game-1 event's results (PeaceEventDetailActivity's results page) ----

    /** The event's played room's players by rank with their points and kills (none before it has results). */
    static List<Map<String, Object>> scored(Map<String, Object> event) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (num(event.get("status")) != 3) return out;
        for (Map<String, Object> p : players(rooms(event))) {
            out.add(obj("uid", p.get("uid"), "nick", p.get("nick"), "photo_url", p.get("photo_url"), "user_type", p.get("user_type"),
                    "user_game_nick", p.get("user_game_nick"), "rank", p.get("rank"), "point", String.valueOf(p.get("score")),
                    "rank_kills", String.valueOf(p.get("kills")), "kills", String.valueOf(p.get("kills"))));
        }
        return out;
    }

    /** The played room's players grouped by the team they enrolled with, in the order of their best rank, points and kills summed. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> scoredTeams(Map<String, Object> event) {
        Map<Object, Map<String, Object>> teams = new LinkedHashMap<>();
        for (Map<String, Object> p : scored(event)) {
            Map<String, Object> en = EnrollRoutes.enrolment(event, num(p.get("uid")));
            Map<String, Object> t = en == null ? null : TeamRoutes.teamById(num(en.get("team_id")));
            if (t == null) continue;
            Map<String, Object> row = teams.computeIfAbsent(t.get("team_id"), k -> obj("team_id", t.get("team_id"),
                    "team_name", t.get("team_name"), "badge_url", t.get("badge_url"), "badge_color", t.get("badge_color"),
                    "red", t.getOrDefault("red", 0), "rank", teams.size() + 1, "point", "0", "rank_kills", "0",
                    "user_room", new ArrayList<Map<String, Object>>()));
            row.put("point", String.valueOf(num(row.get("point")) + num(p.get("point"))));
            row.put("rank_kills", String.valueOf(num(row.get("rank_kills")) + num(p.get("rank_kills"))));
            ((List<Map<String, Object>>) row.get("user_room")).add(p);
        }
        return new ArrayList<>(teams.values());
    }

    /** The rows of all whose key no row of shown has. */
    static List<Map<String, Object>> without(List<Map<String, Object>> all, List<Map<String, Object>> shown, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all) if (shown.stream().noneMatch(s -> num(s.get(key)) == num(m.get(key)))) out.add(m);
        return out;
    }

    /** The results' header: the season points and rank of the asking user (or of their team). */
    static Map<String, Object> seasonRow(Map<String, Object> row) {
        return row == null ? null : obj("point", row.get("point"), "rank", row.get("rank"), "season_id", 1);
    }

    /** A single-mode event's results: its ranked players, the enrolled without a score, and the user's season row. */
    static Object peaceUserResults(ApiServer.Request r) {
        Map<String, Object> event = event(r.num("match_id", 0));
        List<Map<String, Object>> ranked = scored(event);
        return obj("rank_info", seasonRow(myRow(r, seasonPlayers())), "rank_list", ranked,
                "black_list", without(EnrollRoutes.contestants(event), ranked, "uid"));
    }

    /** A team-mode event's results: its ranked teams with their players, the enrolled teams without a score, and the user's team's season row. */
    static Object peaceTeamResults(ApiServer.Request r) {
        Map<String, Object> event = event(r.num("match_id", 0));
        List<Map<String, Object>> ranked = scoredTeams(event);
        return obj("rank_info", seasonRow(myTeam(r, seasonTeams(num(event.get("room_mode"))))), "rank_list", ranked,
                "black_list", without(EnrollRoutes.enrolledTeams(event), ranked, "team_id"));
    }

    // ---- matches users host (ThirdMatchHomeActivity, EventsEdit1-3) ----

    static Map<String, Object> account(int uid) {
        int total = deposits.getOrDefault(uid, 0), held = 0;
        for (Map<String, Object> m : myHosted(uid, 0)) if (num(m.get("status")) != 1) held += num(m.get("bonusAmount"));
        return obj("total", total, "remain", total - held, "paidBonus", 0, "unpaidBonus", held);
    }

    /** The deposit entries of a host: one per hosted match that holds prize money. */
    static List<Map<String, Object>> bills(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : myHosted(uid, 0)) {
            if (num(m.get("bonusAmount")) == 0) continue;
            list.add(obj("type", 2, "tpMatchId", m.get("matchId"), "tpMatchStatus", m.get("status"), "roomName", m.get("roomName"),
                    "matchIcon", m.get("icon"), "amount", num(m.get("bonusAmount")), "createTime", m.get("createTime")));
        }
        return list;
    }

    /** A host's matches, newest first; matchStatus 1 = not started yet (up to enrolling), 2 = started or over. */
    static List<Map<String, Object>> myHosted(int uid, int matchStatus) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = hostedMatches.size() - 1; i >= 0; i--) {
            Map<String, Object> m = hostedMatches.get(i);
            if (num(m.get("host_uid")) != uid) continue;
            int st = num(m.get("status"));
            if (matchStatus == 1 && st > 5 || matchStatus == 2 && st <= 5) continue;
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> hosted(int uid, int matchId) {
        for (Map<String, Object> m : myHosted(uid, 0)) if (num(m.get("matchId")) == matchId) return m;
        throw new ApiServer.Fail(1, "赛事不存在");
    }

    static Object hostedMatches(ApiServer.Request r) {
        return page(slice(myHosted(r.uid(), r.num("match_status", 0)), r.num("offset", 0), r.num("num", 10)));
    }

    /**
     * A user hosts a match: the form is checked, the prizes must be covered by the host's deposit, and the match is
     * stored waiting for audit (status 0) with its invite codes when it asks a password.
     */
    static Object hostMatch(ApiServer.Request r) {
        int uid = r.uid();
        String name = r.str("room_name").trim();
        if (name.isEmpty()) throw new ApiServer.Fail(1, "请填写赛事名称");
        int players = r.num("player_num", 0), min = r.num("min_player_num", 0);
        if (players <= 0 || min <= 0 || min > players) throw new ApiServer.Fail(1, "参赛人数不正确");
        long enroll = Long.parseLong(r.str("enroll_time", "0")), start = Long.parseLong(r.str("start_time", "0"));
        if (enroll <= 0 || start < enroll) throw new ApiServer.Fail(1, "比赛时间不正确");
        // prizes in yuan: per rank (bonus_type 0), or per kill, paid for every rival of every player (type 1)
        int bonus = 0;
        com.google.gson.JsonArray conf = com.google.gson.JsonParser.parseString(r.str("bonus_conf", "[]")).getAsJsonArray();
        for (com.google.gson.JsonElement e : conf) {
            com.google.gson.JsonElement prize = e.getAsJsonObject().get("prize_count");
            if (prize != null) bonus += prize.getAsInt() * 100;
        }
        if (r.num("bonus_type", 0) != 0) {
            int mode = r.num("room_mode", 1);
            bonus *= (players - 1) * (mode == 1 ? 1 : mode == 4 ? 2 : 4);
        }
        if (bonus > num(account(uid).get("remain"))) throw new ApiServer.Fail(2, "保证金余额不足，请先充值");
        int id = Store.nextId();
        long now = System.currentTimeMillis() / 1000;
        boolean pwd = r.num("need_pwd", 0) == 1;
        Map<String, Object> m = obj("host_uid", uid, "match_id", String.valueOf(id), "matchId", id, "status", 0,
                "roomName", name, "icon", r.str("icon"), "cover", r.str("cover"), "video", r.str("video"), "slogan", r.str("slogan"),
                "link", r.str("link"), "note", r.str("note"), "serverId", r.num("server_id", 1), "roomMode", r.num("room_mode", 1),
                "playerNum", players, "minPlayerNum", min, "enrollCount", 0, "ticket", r.num("ticket", 0),
                "bonusType", r.num("bonus_type", 0), "bonusAmount", bonus, "bonus_conf", r.str("bonus_conf", "[]"),
                "enrollTime", enroll, "startTime", start, "createTime", (int) now, "auditNote", "", "haveRefund", false,
                "needPwd", pwd ? 1 : 0, "enrollPwd", pwd ? String.valueOf(100000 + id % 900000) : "", "again", false);
        List<String> codes = new ArrayList<>();
        if (pwd) for (int i = 0; i < players; i++) codes.add(Integer.toString(id * 31 + i * 7919, 36).toUpperCase());
        inviteCodes.put(id, codes);
        m.put("code_total", codes.size());
        hostedMatches.add(m);
        return m;
    }

    static List<String> codes(Map<String, Object> m) {
        return inviteCodes.getOrDefault(num(m.get("matchId")), new ArrayList<>());
    }

    static Object codeCounts(ApiServer.Request r) {
        Map<String, Object> m = hosted(r.uid(), r.num("match_id", 0));
        return obj("totalCount", m.get("code_total"), "nowCount", codes(m).size());
    }

    /** type 1 hands out one unused invite code, type 2 all that are left (one a line). */
    static Object handOutCodes(ApiServer.Request r) {
        Map<String, Object> m = hosted(r.uid(), r.num("match_id", 0));
        List<String> left = codes(m);
        if (left.isEmpty()) throw new ApiServer.Fail(1, "邀请码已用完");
        String data;
        if (r.num("type", 1) == 2) {
            data = String.join("\n", left);
            left.clear();
        } else {
            data = left.remove(0);
        }
        return obj("data", data);
    }

    /** An event as its detail shows it: with room_rank, the ranking of its played room once it has results. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> withRanking(Map<String, Object> event) {
        Map<String, Object> out = copyOf(event);
        if (num(event.get("status")) != 3) return out;
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (Map<String, Object> p : players(rooms(event))) {
            ranked.add(obj("uid", String.valueOf(p.get("uid")), "nick", p.get("nick"), "photo_url", p.get("photo_url"),
                    "user_game_nick", p.get("user_game_nick"), "rank", String.valueOf(p.get("rank")),
                    "team_name", p.get("nick") + "的战队", "team_img", pic("team/" + p.get("uid"))));
        }
        if (num(event.get("room_mode")) == 2) {
            List<List<Map<String, Object>>> teams = new ArrayList<>();
            for (int i = 0; i < ranked.size(); i += 4) teams.add(ranked.subList(i, Math.min(ranked.size(), i + 4)));
            out.put("room_rank", teams);
        } else if (num(event.get("room_mode")) >= 3) {
            // team modes: the players grouped by the team they enrolled with (alone: their own), in rank order
            Map<Object, Map<String, Object>> teams = new LinkedHashMap<>();
            for (Map<String, Object> p : ranked) {
                Map<String, Object> en = EnrollRoutes.enrolment(event, Integer.parseInt((String) p.get("uid")));
                Map<String, Object> t = en == null ? null : TeamRoutes.teamById(num(en.get("team_id")));
                Map<String, Object> row = teams.computeIfAbsent(t == null ? p.get("uid") : t.get("team_id"), k -> obj("rank",
                        String.valueOf(teams.size() + 1), "team_name", t == null ? p.get("team_name") : t.get("team_name"),
                        "team_img", t == null ? p.get("team_img") : t.get("badge_url"), "team_info", new ArrayList<Object>()));
                ((List<Object>) row.get("team_info")).add(p);
            }
            out.put("room_rank", new ArrayList<>(teams.values()));
        } else {
            out.put("room_rank", ranked);
        }
        return out;
    }

    static Map<String, Object> copyOf(Map<String, Object> m) {
        return new LinkedHashMap<>(m);
    }
}
