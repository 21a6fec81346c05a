// Part of the API stand-in: the My tab and the profile area — the signed-in user's details and edits, user pages
// (card, badges, honours, game and team data, report), the wallet (bonus records, balances, withdrawals, payout
// accounts), real-name certification, VIP, reputation, and the user's prizes and reservations.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;
import static apiserver.ApiServer.page;

public class ProfileRoutes {
    /** Nick length the app allows (AppConstants.NICKNAME). */
    static final int NICK_MAX = 12;
    /** Withdrawals allowed per week, to each target. */
    static final int WEEKLY_WITHDRAWALS = 3;

    /**
     * A user's money. Amounts are in fen. A bonus record is pending (status 1) until it arrives (status 2); a
     * withdrawal is under review (status 3) until paid (4) or refused (5), 6 when urged.
     */
    public static class Wallet {
        /** Bonus records, newest last: type (1 match, 3 activity, 5 brand), game_id, match_id, title, money, status... */
        public final List<Map<String, Object>> bonuses = new ArrayList<>();
        /** Withdrawals, newest last: type 0 platform / 1 brand, channel wx / zfb, money, status, create_time(_usec). */
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        /** The bound WeChat payout account {openid, nick}, or null. */
        public Map<String, Object> wechat;
        /** The bound Alipay payout account {zfb_uid, zfb_nick, phone}, or null. */
        public Map<String, Object> alipay;
        /** Team rename cards (item 11). */
        public int renameCards;
    }

    public static final Map<Integer, Wallet> wallets = new LinkedHashMap<>();
    /** Reports sent from user pages: uid (reporter), report_uid, room_id, reason_id, reason_extra, img_url to img_url3. */
    public static final List<Map<String, Object>> reports = new ArrayList<>();
    /** Real-name certifications started: certify_id -> {uid, idname, idcard, type, passed}. */
    public static final Map<String, Map<String, Object>> certifications = new LinkedHashMap<>();
    /** VIP orders: uid, type_id, create_time, paid (never true here: payment answers unpaid). */
    public static final List<Map<String, Object>> vipOrders = new ArrayList<>();
    /** Reputation changes: uid, create_time, icon, source_name, name, change. */
    public static final List<Map<String, Object>> reputationLog = new ArrayList<>();
    /** The reputation deduction rules, in the rules page's order: rule name -> the change it makes. */
    public static final Map<String, Integer> deductions = new LinkedHashMap<>();
    /** Prizes given to users besides those of their rooms (prizeRows): uid, name, icon, itemCount, description, expiresTime, jumpTarget. */
    public static final List<Map<String, Object>> prizes = new ArrayList<>();

    static final List<Map<String, Object>> vipPrices = new ArrayList<>();
    static final List<Map<String, Object>> badgeCatalog = new ArrayList<>();
    static final List<Map<String, Object>> honorCatalog = new ArrayList<>();

    static void register() {
        seed();
        // the user
        ApiServer.route(ApiUrls.userDetail, r -> mkUser(r.uid()));
        ApiServer.route(ApiUrls.USER_DETAIL, r -> mkUser(r.uid()));
        ApiServer.route(ApiUrls.userSimple, r -> publicUser(r.num("uid", r.uid())));
        ApiServer.route(ApiUrls.USER_SIMPLE, r -> simpleUser(r.num("uid", r.uid())));
        ApiServer.route(ApiUrls.NAME_CHANGE_TIMES, ProfileRoutes::nameChangeTimes);
        ApiServer.route(ApiUrls.nickCheck, r -> checkNick(r.uid(), r.str("nick")));
        ApiServer.route(ApiUrls.NICK, ProfileRoutes::changeNick);
        ApiServer.route(ApiUrls.MODIFY_SIGN, ProfileRoutes::changeSign);
        ApiServer.route(ApiUrls.MODIFY_BIRTHDAY, ProfileRoutes::changeBirthday);
        ApiServer.route(ApiUrls.USER_MODIFY, ProfileRoutes::modify);
        ApiServer.route(ApiUrls.ALL_INFO2, r -> obj("list", AccountRoutes.gameAccounts(r.num("uid", r.uid()))));
        ApiServer.route(ApiUrls.GET_HPJJ_GRADE_SERVERID, r -> obj("server_id", TeamRoutes.num(user(r.uid()).getOrDefault("hpjj_server_id", 1))));
        ApiServer.route(ApiUrls.SET_HPJJ_GRADE_SERVERID, ProfileRoutes::setGradeServer);
        ApiServer.route(ApiUrls.BIND_PHONE_MATCH_RECOMMEND, r -> {
            throw new ApiServer.Fail(-1, "暂无推荐赛事");
        });
        // the My tab
        ApiServer.route(ApiUrls.userBannerList, r -> obj("list", banners()));
        // user pages
        ApiServer.route(ApiUrls.homepageCard, r -> userCard(r.num("uid", r.uid())));
        ApiServer.route(ApiUrls.homepageAchieve, r -> achieve(r.num("uid", r.uid())));
        ApiServer.route(ApiUrls.homepageMatchData, r -> obj("list", matchData(r.num("uid", r.uid()))));
        ApiServer.route(ApiUrls.homepageTeamData, r -> obj("list", teamData(r.num("uid", r.uid()))));
        ApiServer.route(ApiUrls.userDefaultBackgrounds, r -> obj("imgs", defaultBackgrounds()));
        ApiServer.route(ApiUrls.backgrounds, ProfileRoutes::setBackgrounds);
        ApiServer.route(ApiUrls.badges, r -> badgeWall(r.num("uid", r.uid()), r.num("category", 0)));
        ApiServer.route(ApiUrls.badge, r -> badge(r.num("uid", r.uid()), r.num("badge_id", 0)));
        ApiServer.route(ApiUrls.badgesSort, ProfileRoutes::sortBadges);
        ApiServer.route(ApiUrls.showBadgeNum, r -> {
            user(r.uid()).put("badge_show", r.num("status", 0));
            return obj();
        });
        ApiServer.route(ApiUrls.honors, r -> honorWall(r.num("uid", r.uid())));
        ApiServer.route(ApiUrls.honor, r -> honor(r.num("uid", r.uid()), r.num("honor_id", 0)));
        ApiServer.route(ApiUrls.honorsSort, ProfileRoutes::sortHonors);
        ApiServer.route(ApiUrls.honorBannerList, r -> obj("list", TeamRoutes.slice(honorBanners(), r.num("offset", 0), r.num("limit", 10))));
        ApiServer.route(ApiUrls.reportReasonList, r -> obj("list", reportReasons(r.num("type", 1))));
        ApiServer.route(ApiUrls.reportRoom, ProfileRoutes::report);
        // wallet
        ApiServer.route(ApiUrls.USER_MONEY, r -> userMoney(r.uid()));
        ApiServer.route(ApiUrls.ITEMS, r -> obj("items", items(r.uid())));
        ApiServer.route(ApiUrls.futureMoneyList, r -> obj("list", futureMoney(r.uid())));
        ApiServer.route(ApiUrls.userMoneyList, r -> obj("list", TeamRoutes.slice(bonuses(r.uid()), r.num("offset", 0), r.num("count", 10))));
        ApiServer.route(ApiUrls.withdrawMoneyList, r -> obj("list", TeamRoutes.slice(withdrawRows(r.uid()), r.num("offset", 0), r.num("count", 10))));
        ApiServer.route(ApiUrls.URGENT_WITHDRAW, ProfileRoutes::urge);
        ApiServer.route(ApiUrls.wxWithdraw, r -> withdraw(r, "wx"));
        ApiServer.route(ApiUrls.zfbWithdraw, r -> withdraw(r, "zfb"));
        ApiServer.route(ApiUrls.WECHAT_GET, r -> obj("wx", orEmpty(wallet(r.uid()).wechat)));
        ApiServer.route(ApiUrls.ZFB_GET, r -> obj("zfb", orEmpty(wallet(r.uid()).alipay)));
        // Every call here is refused with 20111 whatever is sent, so an Alipay account is never
        // bound through authorization; the real endpoint can succeed.
        ApiServer.route(ApiUrls.ZFB_AUTH, r -> {
            throw new ApiServer.Fail(20111, "支付宝授权未通过");
        });
        // Every call here is refused with 20112, so WeChat authorization never binds a payout
        // account in this stub; the real endpoint can succeed.
        ApiServer.route(ApiUrls.WECHAT_BIND, r -> {
            throw new ApiServer.Fail(20112, "微信授权未通过");
        });
        ApiServer.route(ApiUrls.zfbBind, ProfileRoutes::bindAlipayByPhone);
        ApiServer.route(ApiUrls.zfbUnbind, r -> unbind(r, "zfb"));
        ApiServer.route(ApiUrls.wxDel, r -> unbind(r, "wx"));
        ApiServer.route(ApiUrls.USER_BIND_PAY_NUM, r -> payNum(r.uid()));
        ApiServer.route(ApiUrls.WECHAT_BIND_USER_LIST, r -> bindUsers(r.uid(), "wx"));
        ApiServer.route(ApiUrls.ZFB_BIND_USER_LIST, r -> bindUsers(r.uid(), "zfb"));
        ApiServer.route(ApiUrls.WECHAT_UNBIND_OTHERS, r -> unbindOthers(r.uid(), "wx"));
        ApiServer.route(ApiUrls.ZFB_UNBIND_OTHERS, r -> unbindOthers(r.uid(), "zfb"));
        ApiServer.route(ApiUrls.MONEY_LIST, ProfileRoutes::moneyList);
        ApiServer.route(ApiUrls.ACTIVITY_WITHDRAW, ProfileRoutes::claimBonus);
        // real name
        ApiServer.route(ApiUrls.REAL_NAME_AUTH_INIT, ProfileRoutes::certifyInit);
        ApiServer.route(ApiUrls.REAL_NAME_AUTH_RESULT, ProfileRoutes::certifyResult);
        ApiServer.route(ApiUrls.FACE_TOKEN, ProfileRoutes::faceToken);
        ApiServer.route(ApiUrls.FACE_CHECK, ProfileRoutes::faceCheck);
        // The identity check always fails here with 20023, whatever name and number are sent; the
        // real check can pass.
        ApiServer.route(ApiUrls.FACE_CHECK_ID_CARD, r -> {
            throw new ApiServer.Fail(20023, "身份信息核验未通过");
        });
        // VIP
        ApiServer.route(ApiUrls.VIP_STATUS, r -> vipStatus(r.uid()));
        ApiServer.route(ApiUrls.VIP_PRICE, r -> obj("list", vipPrices));
        ApiServer.route(ApiUrls.VIP_PAY, ProfileRoutes::payVip);
        ApiServer.route(ApiUrls.VIP_LIST, r -> obj("list", TeamRoutes.slice(vipRecords(r.uid()), r.num("offset", 0), r.num("count", 10))));
        // reputation
        ApiServer.route(ApiUrls.REPUTATION_INFO, r -> reputationInfo(r.uid()));
        ApiServer.route(ApiUrls.reputationList, r -> obj("list", TeamRoutes.slice(reputationRows(r.uid()), r.num("offset", 0), r.num("count", 10))));
        // records
        ApiServer.route(ApiUrls.USER_CUSTOM_PRIZE_LIST, r -> obj("list", TeamRoutes.slice(prizeRows(r.uid(), 0), r.num("offset", 0), r.num("count", 24))));
        ApiServer.route(ApiUrls.reserveList, r -> page(TeamRoutes.slice(reservationRows(r.uid()), r.num("offset", 0), r.num("limit", 100))));
        ApiServer.route(ApiUrls.cancelReserve, ProfileRoutes::cancelReserve);
    }

    static void seed() {
        vipPrices.add(obj("typeId", "1", "originPrice", "30", "favourPrice", "18", "tag", "首月特惠", "desc", "月卡"));
        vipPrices.add(obj("typeId", "2", "originPrice", "90", "favourPrice", "50", "tag", "", "desc", "季卡"));
        vipPrices.add(obj("typeId", "3", "originPrice", "360", "favourPrice", "168", "tag", "最划算", "desc", "年卡"));
        // a badge for each tab of the badge wall: the milestones (category 101) and every game, with the events to take
        // part in for each level (初次参赛 the first, 征战百场 a hundred)
        String[][] badges = {{"初露锋芒", "1", "10,20,30"}, {"百战之师", "1", "10,20,30"}, {"吃鸡达人", "1", "10,20,30"},
                {"开心牌王", "4", "10,20,30"}, {"乱斗之星", "5", "10,20,30"}, {"初次参赛", "101", "1"}, {"征战百场", "101", "100"},
                {"极速车神", "2", "10,20,30"}, {"篮板之王", "3", "10,20,30"}, {"棋坛新秀", "6", "10,20,30"}, {"皇家骑士", "9", "10,20,30"}};
        for (int i = 0; i < badges.length; i++) {
            List<Integer> tasks = new ArrayList<>();
            for (String task : badges[i][2].split(",")) tasks.add(Integer.parseInt(task));
            badgeCatalog.add(obj("badge_id", i + 1, "name", badges[i][0], "icon", TeamRoutes.pic("badge/" + (i + 1)),
                    "category", Integer.parseInt(badges[i][1]), "level_num", tasks.size(), "priority", i, "tasks", tasks));
        }
        String[] honors = {"赛事冠军", "赛事亚军", "赛事季军"};
        for (int i = 0; i < honors.length; i++) {
            honorCatalog.add(obj("honor_id", i + 1, "honor_title", honors[i], "icon", TeamRoutes.pic("honor/" + (i + 1)),
                    "note", "在官方赛事中获得第" + (i + 1) + "名", "rank", i + 1));
        }
        // seed data: the three deduction rules
        deductions.put("比赛中途退出", -5);
        deductions.put("消极比赛", -10);
        deductions.put("使用外挂", -50);
        // seed data: the seeded users 2001-2005 (TeamRoutes.seed) have reputation changes; 2001 (13800138000) is on the
        // white list
        user(2001).put("in_white_list", true);
        long now = TeamRoutes.now();
        // seed data: the seeded finished events paid their first three places a match bonus (80, 50 and 12 yuan) as the
        // room ended, arrived 72 hours later
        int[] paid = {8000, 5000, 1200};
        for (Map<String, Object> room : EventRoutes.rooms) {
            long end = ((Number) room.get("end_time")).longValue();
            for (Map<String, Object> p : EventRoutes.players(room)) {
                int rank = TeamRoutes.num(p.get("rank"));
                if (rank > paid.length) continue;
                wallet(TeamRoutes.num(p.get("uid"))).bonuses.add(bonus(1, TeamRoutes.num(room.get("game_id")), TeamRoutes.num(room.get("match_id")),
                        room.get("room_name") + " 第" + rank + "名", paid[rank - 1], end + 72 * 3600 <= now ? 2 : 1, end));
            }
        }
        // the seeded users hold the badge levels their seeded events give, without a notice
        for (int uid : new ArrayList<>(TeamRoutes.users.keySet())) levelUp(uid, false);
        for (int uid = TeamRoutes.FIRST_SEEDED; uid <= TeamRoutes.LAST_SEEDED; uid++) {
            reputationLog.add(obj("uid", uid, "create_time", now - 86400 * 2, "icon", TeamRoutes.pic("fame/plus"),
                    "source_name", "赛事冠军", "name", "荒野乱斗品牌赛", "change", 20));
            reputationLog.add(obj("uid", uid, "create_time", now - 86400, "icon", TeamRoutes.pic("fame/minus"),
                    "source_name", "比赛中途退出", "name", "和平精英日赛", "change", deductions.get("比赛中途退出")));
        }
    }

    // ------------------------------------------------------------------ the user

    /** The user's record in the shared user store (created for an account that has none yet). */
    static Map<String, Object> user(int uid) {
        Map<String, Object> u = TeamRoutes.users.get(uid);
        if (u == null) {
            TeamRoutes.addUser(uid, "用户" + uid, 0, "");
            u = TeamRoutes.users.get(uid);
        }
        return u;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static boolean isVip(int uid) {
        return TeamRoutes.num(user(uid).getOrDefault("vip_expire", 0)) > TeamRoutes.now();
    }

    static Map<String, Object> vipStatus(int uid) {
        long expire = TeamRoutes.num(user(uid).getOrDefault("vip_expire", 0));
        long start = TeamRoutes.num(user(uid).getOrDefault("vip_start", 0));
        return obj("is_vip", isVip(uid) ? 1 : 0, "create_time", String.valueOf(start), "expire_time", String.valueOf(expire));
    }

    static int reputation(int uid) {
        int total = 100;
        for (Map<String, Object> c : reputationLog) {
            if (TeamRoutes.num(c.get("uid")) == uid) total += TeamRoutes.num(c.get("change"));
        }
        return total;
    }

    /** The user as MKUser reads it. */
    static Map<String, Object> mkUser(int uid) {
        Map<String, Object> u = user(uid);
        Wallet w = wallet(uid);
        Map<String, Object> m = obj("uid", uid, "nick", str(u, "nick"), "photoUrl", str(u, "photo_url"),
                "sex", TeamRoutes.num(u.get("sex")), "birthDay", str(u, "birthDay"), "zone", str(u, "zone"),
                "job", str(u, "job"), "introduction", str(u, "introduction"), "phonenum", str(u, "phonenum"),
                "phonecode", str(u, "phonecode"), "userType", TeamRoutes.num(u.get("user_type")),
                "vip", isVip(uid), "vipStatusBean", vipStatus(uid), "reputation", reputation(uid),
                "faceIdcardVerified", Boolean.TRUE.equals(u.get("face_verified")), "idname", str(u, "idname"),
                "idcard", str(u, "idcard"), "idtype", TeamRoutes.num(u.get("idtype")),
                "totalPrize", totalBonus(w), "ticketCount", ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET),
                "diamondCount", ShopRoutes.count(uid, ShopRoutes.ITEM_DIAMOND), "coinCount", ShopRoutes.count(uid, ShopRoutes.ITEM_COIN),
                "inWhiteList", Boolean.TRUE.equals(u.get("in_white_list")), "jpushAlias", "u" + uid, "isCoach", ShopRoutes.coaches.containsKey(uid) ? 1 : 0);
        List<Map<String, Object>> owned = ownedBadges(uid);
        List<String> icons = new ArrayList<>();
        for (Map<String, Object> b : owned) icons.add(str(b, "icon"));
        m.put("achieveIcons", icons);
        m.put("badge", obj("num", owned.size(), "show", owned.isEmpty() ? 0 : TeamRoutes.num(u.getOrDefault("badge_show", 1)), "level", owned.size()));
        AccountRoutes.accountFields(uid, m);
        return m;
    }

    /** Another user as MKUser reads it, without the account's private fields. */
    static Map<String, Object> publicUser(int uid) {
        Map<String, Object> m = mkUser(uid);
        for (String key : new String[]{"phonenum", "phonecode", "idname", "idcard", "idtype", "birthDay", "totalPrize"}) {
            m.remove(key);
        }
        return m;
    }

    /** The short profile as SimpleUserBean reads it. */
    static Map<String, Object> simpleUser(int uid) {
        Map<String, Object> u = user(uid);
        return obj("uid", uid, "nick", str(u, "nick"), "sex", String.valueOf(TeamRoutes.num(u.get("sex"))),
                "introduction", str(u, "introduction"), "photo_url", str(u, "photo_url"), "vip", vipStatus(uid),
                "faced", Boolean.TRUE.equals(u.get("face_verified")) ? 1 : 0, "forbidden", 0, "unregister", 0);
    }

    static Object nameChangeTimes(ApiServer.Request r) {
        int uid = r.uid();
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> t : TeamRoutes.teams) {
            teams.add(obj("team_id", t.get("team_id"), "change_times", TeamRoutes.num(t.getOrDefault("name_changes", 0))));
        }
        return obj("nick", TeamRoutes.num(user(uid).getOrDefault("nick_changes", 0)), "teams", teams);
    }

    /** A free nick of 2 to 12 characters; -1 when another user has it. */
    static Object checkNick(int uid, String nick) {
        String n = nick == null ? "" : nick.trim();
        if (n.length() < 2 || n.length() > NICK_MAX) throw new ApiServer.Fail(-2, "昵称长度为2到" + NICK_MAX + "个字");
        for (Map<String, Object> u : TeamRoutes.users.values()) {
            if (TeamRoutes.num(u.get("uid")) != uid && n.equals(str(u, "nick"))) {
                throw new ApiServer.Fail(-1, "昵称已被使用");
            }
        }
        return obj();
    }

    /** The first change is free; later ones need VIP or a rename card, which the change uses up. */
    static Object changeNick(ApiServer.Request r) {
        int uid = r.uid();
        String nick = r.str("nick").trim();
        checkNick(uid, nick);
        Map<String, Object> u = user(uid);
        int changes = TeamRoutes.num(u.getOrDefault("nick_changes", 0));
        Wallet w = wallet(uid);
        if (changes > 0 && !isVip(uid)) {
            if (w.renameCards <= 0) throw new ApiServer.Fail(20101, "再次修改昵称需要改名卡或开通VIP");
            w.renameCards--;
        }
        u.put("nick", nick);
        u.put("nick_changes", changes + 1);
        return obj();
    }

    static Object changeSign(ApiServer.Request r) {
        String sign = r.str("introduction").trim();
        if (sign.length() > 50) throw new ApiServer.Fail(-1, "个性签名最多50个字");
        user(r.uid()).put("introduction", sign);
        return obj();
    }

    static Object changeBirthday(ApiServer.Request r) {
        String day = r.str("birthDay").trim();
        if (!day.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiServer.Fail(-1, "生日格式不正确");
        user(r.uid()).put("birthDay", day);
        return obj();
    }

    /** Changes the fields sent: zone, job, sex (1 or 2) and photoUrl. */
    static Object modify(ApiServer.Request r) {
        Map<String, Object> u = user(r.uid());
        if (!r.str("sex").isEmpty()) {
            int sex = r.num("sex", 0);
            if (sex != 1 && sex != 2) throw new ApiServer.Fail(-1, "性别不正确");
            u.put("sex", sex);
        }
        if (!r.str("zone").isEmpty()) u.put("zone", r.str("zone").trim());
        if (!r.str("job").isEmpty()) u.put("job", r.str("job").trim());
        if (!r.str("photoUrl").isEmpty()) u.put("photo_url", r.str("photoUrl").trim());
        return obj();
    }

    static Object setGradeServer(ApiServer.Request r) {
        int server = r.num("server_id", 0);
        if (server != 1 && server != 2) throw new ApiServer.Fail(-1, "请选择段位来源");
        user(r.uid()).put("hpjj_server_id", server);
        return obj();
    }

    static List<Map<String, Object>> banners() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(obj("img", TeamRoutes.pic("my/banner/1"), "title", "邀请好友", "link", ""));
        list.add(obj("img", TeamRoutes.pic("my/banner/2"), "title", "福利中心", "link", ""));
        return list;
    }

    // ------------------------------------------------------------------ user pages

    static Map<String, Object> userCard(int uid) {
        Map<String, Object> card = mkUser(uid);
        Map<String, Object> u = user(uid);
        Object backgrounds = u.get("backgrounds");
        card.put("backgrounds", backgrounds == null ? new ArrayList<>() : backgrounds);
        int[] played = played(uid, 0);
        card.put("match", obj("have_money_count", prizeCount(List.of(uid), 0), "room_num", played[0], "win_num", played[1],
                "win_rate", winRate(played), "prize_num", honorsOf(uid).size()));
        card.put("faced", Boolean.TRUE.equals(u.get("face_verified")) ? 1 : 0);
        card.put("forbidden", 0);
        card.put("unregister", 0);
        return card;
    }

    static List<String> defaultBackgrounds() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) list.add(TeamRoutes.pic("user/bg/" + i));
        return list;
    }

    static Object setBackgrounds(ApiServer.Request r) {
        List<String> list = new ArrayList<>();
        JsonElement e = r.json.get("backgrounds");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) list.add(x.getAsString());
        } else {
            list.addAll(r.all("backgrounds"));
        }
        if (list.isEmpty()) throw new ApiServer.Fail(-1, "请选择背景");
        user(r.uid()).put("backgrounds", list);
        return obj();
    }

    /**
     * The user's game accounts, and the games played without one (known by the game nick played with), with their
     * records and prizes as the data cards read them.
     */
    static List<Map<String, Object>> matchData(int uid) {
        List<Map<String, Object>> accounts = AccountRoutes.gameAccounts(uid);
        for (Map<String, Object> g : EventRoutes.games) {
            int gameId = TeamRoutes.num(g.get("game_id"));
            List<Map<String, Object>> rooms = EventRoutes.myRooms(uid, gameId, 0);
            if (rooms.isEmpty() || accounts.stream().anyMatch(a -> TeamRoutes.num(a.get("game_id")) == gameId)) continue;
            Object nick = EventRoutes.mine(rooms.get(0), uid).get("user_game_nick");
            accounts.add(obj("game_id", gameId, "server_id", 1, "user_game_nick", nick, "user_game_id", nick));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : accounts) {
            int gameId = TeamRoutes.num(a.get("game_id"));
            int[] played = played(uid, gameId);
            // kills (played[2]) and damage per room, as the record screens show 场均击杀 and a room's detail its damage_dealt
            int damage = 0;
            for (Map<String, Object> room : EventRoutes.myRooms(uid, gameId, 0)) damage += EventRoutes.damage(EventRoutes.mine(room, uid));
            list.add(obj("game_id", a.get("game_id"), "server_id", a.get("server_id"), "user_game_nick", a.get("user_game_nick"),
                    "user_game_id", a.get("user_game_id"), "room_count", played[0], "win_rate", winRate(played),
                    "avg_damage", perRoom(damage, played[0]), "avg_kd", perRoom(played[2], played[0]),
                    "have_money_count", prizeCount(List.of(uid), gameId), "sum_money", bonusesSince(uid, gameId, 0)[1]));
        }
        return list;
    }

    /** A total per room, as the record screens show 场均击杀: at most one decimal, cut ("1.5", "6"). */
    static String perRoom(int total, int rooms) {
        java.text.DecimalFormat df = new java.text.DecimalFormat("0.#");
        df.setRoundingMode(java.math.RoundingMode.DOWN);
        return df.format(rooms == 0 ? 0 : total * 100 / rooms / 100.0);
    }

    /** How many prizes uids won in a game (0 = all), as 累计获奖 counts them everywhere: their prizeRows. */
    static int prizeCount(List<Integer> uids, int gameId) {
        int n = 0;
        for (int uid : uids) n += prizeRows(uid, gameId).size();
        return n;
    }

    /**
     * The share of the rooms uids played (rooms, as TeamRoutes.record counts them) in which one of them placed in the
     * prizes (won the room's prize or was paid a bonus for the place), in percent as the star-team row reads it ("50%").
     */
    static String prizeRate(List<Integer> uids, int rooms) {
        java.util.Set<Object> prized = new java.util.HashSet<>();
        for (int uid : uids) {
            java.util.Set<Integer> paid = new java.util.HashSet<>();
            for (Map<String, Object> b : wallet(uid).bonuses) paid.add(TeamRoutes.num(b.get("match_id")));
            for (Map<String, Object> room : EventRoutes.myRooms(uid, 0, 0)) {
                if (TeamRoutes.num(EventRoutes.mine(room, uid).get("rank")) == 1 || paid.contains(TeamRoutes.num(room.get("match_id")))) prized.add(room.get("room_id"));
            }
        }
        return (rooms == 0 ? 0 : prized.size() * 100 / rooms) + "%";
    }

    /** The user's bonuses in a game (0 = all) recorded since from: [count, money in fen]. */
    static int[] bonusesSince(int uid, int gameId, long from) {
        int[] sum = new int[2];
        for (Map<String, Object> b : wallet(uid).bonuses) {
            if (gameId != 0 && TeamRoutes.num(b.get("game_id")) != gameId || ((Number) b.get("create_time")).longValue() < from) continue;
            sum[0]++;
            sum[1] += TeamRoutes.num(b.get("money"));
        }
        return sum;
    }

    /** The rooms uid played of a game (0 = all), the ones won (first place) and the kills in them, as TeamRoutes.record counts them. */
    static int[] played(int uid, int gameId) {
        return TeamRoutes.record(List.of(uid), gameId, 0);
    }

    /** The share of rooms won, in percent as the pages read it ("50.00"). */
    static String winRate(int[] played) {
        return String.format(java.util.Locale.ROOT, "%.2f", played[0] == 0 ? 0f : played[1] * 100f / played[0]);
    }

    static List<Map<String, Object>> teamData(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : TeamRoutes.teams) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> members = (List<Map<String, Object>>) t.get("members");
            if (members == null) continue;
            for (Map<String, Object> m : members) {
                if (TeamRoutes.num(m.get("uid")) != uid) continue;
                Map<String, Object> info = obj("team_id", t.get("team_id"), "team_name", t.get("team_name"),
                        "badge_url", t.get("badge_url"), "signature", t.get("signature"), "members_count", members.size(),
                        "team_max_user_count", TeamRoutes.limit(t), "red", 0, "create_time", t.getOrDefault("create_time", 0));
                int[] rec = played(uid, 0);
                list.add(obj("team_info", info, "team_id", t.get("team_id"), "role", m.get("role"), "join_time", 0,
                        "join_days", 1, "room_count", rec[0], "have_money_count", prizeCount(List.of(uid), 0), "prize_count", rec[1]));
            }
        }
        return list;
    }

    /** The events uid took part in (enrolled in or played) of a badge's category: its game, 101 all games. */
    static int progress(int uid, int category) {
        java.util.Set<Integer> matches = new java.util.HashSet<>();
        for (Map<String, Object> en : EnrollRoutes.enrolments) {
            if (TeamRoutes.num(en.get("uid")) == uid) matches.add(TeamRoutes.num(en.get("match_id")));
        }
        for (Map<String, Object> room : EventRoutes.myRooms(uid, 0, 0)) matches.add(TeamRoutes.num(room.get("match_id")));
        matches.removeIf(m -> category != 101 && TeamRoutes.num(EventRoutes.event(m).get("game_id")) != category);
        return matches.size();
    }

    /** When uid reached each level of each badge held: badge_id -> times, a level a time. */
    @SuppressWarnings("unchecked")
    static Map<Integer, List<Long>> held(int uid) {
        return (Map<Integer, List<Long>>) user(uid).computeIfAbsent("badge_levels", k -> new LinkedHashMap<Integer, List<Long>>());
    }

    /**
     * Records the badge levels uid's progress has reached since the last look (a level once reached stays held); with
     * notify, sends uid the badge award (615 from admin_id) of each, as the app's pop-up reads it.
     */
    @SuppressWarnings("unchecked")
    static void levelUp(int uid, boolean notify) {
        for (Map<String, Object> b : badgeCatalog) {
            List<Integer> tasks = (List<Integer>) b.get("tasks");
            List<Long> times = held(uid).computeIfAbsent(TeamRoutes.num(b.get("badge_id")), k -> new ArrayList<>());
            int progress = progress(uid, TeamRoutes.num(b.get("category")));
            while (times.size() < tasks.size() && progress >= tasks.get(times.size())) {
                times.add(TeamRoutes.now());
                if (!notify) continue;
                MessageRoutes.notice(uid, "admin_id", 615, obj("title", "获得新徽章", "text", "恭喜获得" + b.get("name") + " LV." + times.size(),
                        "icon", b.get("icon"), "attachment", obj("name", b.get("name"), "icon", b.get("icon"), "level", times.size(),
                                "level_num", tasks.size(), "h5_url", "dsvs://route?page=14&uid=" + uid)));
            }
        }
    }

    /** The badges a user holds, ordered by the user's own order. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> ownedBadges(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Integer> order = (List<Integer>) user(uid).get("badge_order");
        for (Map<String, Object> b : badgeCatalog) {
            Map<String, Object> m = badgeOf(uid, b);
            if (TeamRoutes.num(m.get("level")) > 0) list.add(m);
        }
        if (order != null) {
            list.sort((a, b) -> Integer.compare(order.indexOf(TeamRoutes.num(a.get("badge_id"))),
                    order.indexOf(TeamRoutes.num(b.get("badge_id")))));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> badgeOf(int uid, Map<String, Object> b) {
        Map<String, Object> m = new LinkedHashMap<>(b);
        List<Integer> tasks = (List<Integer>) m.remove("tasks");
        List<Long> times = held(uid).getOrDefault(TeamRoutes.num(b.get("badge_id")), List.of());
        m.put("level", times.size());
        m.put("task_progress", progress(uid, TeamRoutes.num(b.get("category"))));
        m.put("time", times.isEmpty() ? 0 : times.get(times.size() - 1));
        m.put("new", 0);
        List<Map<String, Object>> levels = new ArrayList<>();
        for (int i = 1; i <= tasks.size(); i++) {
            levels.add(obj("level", i, "icon", b.get("icon"), "note", "参加" + tasks.get(i - 1) + "场赛事", "task", tasks.get(i - 1),
                    "time", i <= times.size() ? times.get(i - 1) : 0, "name", b.get("name") + " " + i + "级"));
        }
        m.put("levels", levels);
        return m;
    }

    static Object badgeWall(int uid, int category) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : badgeCatalog) {
            if (category == 0 || TeamRoutes.num(b.get("category")) == category) list.add(badgeOf(uid, b));
        }
        List<Map<String, Object>> owned = ownedBadges(uid);
        return obj("num", owned.size(), "show", TeamRoutes.num(user(uid).getOrDefault("badge_show", 1)), "level", owned.size(),
                "badges", list, "categorys", categories(list));
    }

    /** The listed badges grouped by game, in catalog order, each group with how many of its badges the user holds. */
    static List<Map<String, Object>> categories(List<Map<String, Object>> badges) {
        Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> b : badges) {
            int category = TeamRoutes.num(b.get("category"));
            Map<String, Object> g = groups.computeIfAbsent(category, c -> obj("category", c,
                    "category_name", c == 101 ? "电竞里程碑" : EventRoutes.game(c).get("game_name"),
                    "badge_num", 0, "user_badge_num", 0, "badges", new ArrayList<Map<String, Object>>()));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> in = (List<Map<String, Object>>) g.get("badges");
            in.add(b);
            g.put("badge_num", in.size());
            if (TeamRoutes.num(b.get("level")) > 0) g.put("user_badge_num", TeamRoutes.num(g.get("user_badge_num")) + 1);
        }
        return new ArrayList<>(groups.values());
    }

    static Object badge(int uid, int badgeId) {
        for (Map<String, Object> b : badgeCatalog) {
            if (TeamRoutes.num(b.get("badge_id")) == badgeId) return badgeOf(uid, b);
        }
        throw new ApiServer.Fail(-1, "勋章不存在");
    }

    static Object sortBadges(ApiServer.Request r) {
        user(r.uid()).put("badge_order", ids(r, "badge_ids"));
        return obj();
    }

    static List<Integer> ids(ApiServer.Request r, String name) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = r.json.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) ids.add(x.getAsInt());
        } else {
            for (String s : r.str(name).replace("[", "").replace("]", "").split(",")) {
                if (!s.trim().isEmpty()) ids.add(Integer.parseInt(s.trim()));
            }
        }
        return ids;
    }

    /** The honours a user won: a champion honour for each team prize the user's teams hold (none by default). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> honorsOf(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        Object won = user(uid).get("honors");
        if (won instanceof List) {
            for (Object id : (List<Object>) won) {
                for (Map<String, Object> h : honorCatalog) {
                    if (TeamRoutes.num(h.get("honor_id")) == TeamRoutes.num(id)) {
                        Map<String, Object> m = new LinkedHashMap<>(h);
                        m.put("uid", uid);
                        m.put("create_time", TeamRoutes.now());
                        list.add(m);
                    }
                }
            }
        }
        return list;
    }

    static Object honorWall(int uid) {
        List<String> notices = new ArrayList<>();
        for (Map<String, Object> h : honorsOf(uid)) notices.add(str(user(uid), "nick") + " 获得了 " + h.get("honor_title"));
        return obj("honors", honorsOf(uid), "notices", notices);
    }

    static Object achieve(int uid) {
        return obj("badge", badgeWall(uid, 0), "honor", honorWall(uid));
    }

    static Object honor(int uid, int honorId) {
        for (Map<String, Object> h : honorsOf(uid)) {
            if (TeamRoutes.num(h.get("honor_id")) == honorId) return h;
        }
        throw new ApiServer.Fail(-1, "荣誉不存在");
    }

    @SuppressWarnings("unchecked")
    static Object sortHonors(ApiServer.Request r) {
        int uid = r.uid();
        List<Integer> order = ids(r, "honor_ids");
        Object won = user(uid).get("honors");
        if (won instanceof List) {
            List<Object> list = new ArrayList<>((List<Object>) won);
            list.sort((a, b) -> Integer.compare(order.indexOf(TeamRoutes.num(a)), order.indexOf(TeamRoutes.num(b))));
            user(uid).put("honors", list);
        }
        return obj();
    }

    static List<Map<String, Object>> honorBanners() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : TeamRoutes.users.values()) {
            for (Map<String, Object> h : honorsOf(TeamRoutes.num(u.get("uid")))) {
                list.add(obj("jump_type", 1, "jump_target", "", "banner", h.get("icon")));
            }
        }
        return list;
    }

    static List<Map<String, Object>> reportReasons(int type) {
        String[] reasons = type == 2 ? new String[]{"消极比赛", "使用外挂", "代打", "辱骂他人"}
                : new String[]{"头像或昵称违规", "发布广告", "辱骂他人", "其他"};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < reasons.length; i++) list.add(obj("reasonId", type * 10 + i + 1, "reasonName", reasons[i], "desc", ""));
        return list;
    }

    /** A report needs a reason and at least one picture. */
    static Object report(ApiServer.Request r) {
        int uid = r.uid();
        if (r.num("reason_id", 0) <= 0) throw new ApiServer.Fail(-1, "请选择举报原因");
        if (r.str("img_url").isEmpty()) throw new ApiServer.Fail(-1, "请上传至少一张图片");
        reports.add(obj("uid", uid, "report_uid", r.str("report_uid"), "room_id", r.str("room_id"),
                "reason_id", r.num("reason_id", 0), "reason_extra", r.str("reason_extra"), "img_url", r.str("img_url"),
                "img_url2", r.str("img_url2"), "img_url3", r.str("img_url3"), "create_time", TeamRoutes.now()));
        return obj();
    }

    // ------------------------------------------------------------------ wallet

    /** The user's wallet; a new one is empty. */
    public static Wallet wallet(int uid) {
        Wallet w = wallets.get(uid);
        if (w == null) {
            w = new Wallet();
            wallets.put(uid, w);
        }
        return w;
    }

    public static Map<String, Object> bonus(int type, int gameId, int matchId, String title, int money, int status, long time) {
        return obj("type", type, "game_id", gameId, "match_id", matchId, "create_time", time,
                "icon", TeamRoutes.pic("game/" + gameId), "title", title, "description", "赛事奖金",
                "money", money, "status", status, "status_description", status == 2 ? "已到账" : "待到账",
                "is_cancel", 0, "room_name", title);
    }

    /** The bonuses, newest first; a pending one arrives 72 hours after its time (withdraw_surplus_second: seconds left). */
    static List<Map<String, Object>> bonuses(int uid) {
        List<Map<String, Object>> list = newestFirst(wallet(uid).bonuses);
        for (Map<String, Object> b : list) b.put("withdraw_surplus_second", TeamRoutes.num(b.get("status")) == 2 ? 0
                : Math.max(0, TeamRoutes.num(b.get("create_time")) + 72 * 3600 - TeamRoutes.now()));
        return list;
    }

    static boolean brand(Map<String, Object> bonus) {
        return TeamRoutes.num(bonus.get("type")) == 5;
    }

    static int totalBonus(Wallet w) {
        int sum = 0;
        for (Map<String, Object> b : w.bonuses) sum += TeamRoutes.num(b.get("money"));
        return sum;
    }

    /** Money arrived for the target (0 platform, 1 brand) less what withdrawals took (refused ones give it back). */
    static int available(Wallet w, int target) {
        int sum = 0;
        for (Map<String, Object> b : w.bonuses) {
            if (TeamRoutes.num(b.get("status")) == 2 && (brand(b) ? 1 : 0) == target) sum += TeamRoutes.num(b.get("money"));
        }
        for (Map<String, Object> x : w.withdrawals) {
            if (TeamRoutes.num(x.get("type")) == target && TeamRoutes.num(x.get("status")) != 5) sum -= TeamRoutes.num(x.get("money"));
        }
        return sum;
    }

    static int pending(Wallet w, int target) {
        int sum = 0;
        for (Map<String, Object> b : w.bonuses) {
            if (TeamRoutes.num(b.get("status")) == 1 && (brand(b) ? 1 : 0) == target) sum += TeamRoutes.num(b.get("money"));
        }
        return sum;
    }

    static int withdrawnThisWeek(Wallet w, int target) {
        long since = TeamRoutes.now() - 7 * 86400;
        int n = 0;
        for (Map<String, Object> x : w.withdrawals) {
            if (TeamRoutes.num(x.get("type")) == target && ((Number) x.get("create_time")).longValue() >= since) n++;
        }
        return n;
    }

    static Object userMoney(int uid) {
        Wallet w = wallet(uid);
        int avail = available(w, 0);
        int availThird = available(w, 1);
        int future = pending(w, 0);
        int futureThird = pending(w, 1);
        return obj("avail_total", avail + availThird, "avail_money_count", avail, "avail_third_money_count", availThird,
                "future_total", future + futureThird, "future_money_count", future, "future_third_money_count", futureThird,
                "total", avail + availThird + future + futureThird, "money_notice", "奖金到账后可提现，每周最多提现" + WEEKLY_WITHDRAWALS + "次",
                "surplus_withdraw_count", Math.max(0, WEEKLY_WITHDRAWALS - withdrawnThisWeek(w, 0)),
                "service_charge", 0, "service_charge_vip", 0, "rate", 20, "rate_vip", 10,
                "third_surplus_withdraw_count", Math.max(0, WEEKLY_WITHDRAWALS - withdrawnThisWeek(w, 1)),
                "third_service_charge", 0, "third_service_charge_vip", 0, "third_rate", 20, "third_rate_vip", 10);
    }

    /** Item counts: 3/4/5 platform bonus won, withdrawn, under review; 8/9/10 the same for brand bonus; 11 rename cards. */
    static Object items(int uid) {
        Wallet w = wallet(uid);
        int[] won = new int[2];
        int[] paid = new int[2];
        int[] review = new int[2];
        for (Map<String, Object> b : w.bonuses) {
            if (TeamRoutes.num(b.get("status")) == 2) won[brand(b) ? 1 : 0] += TeamRoutes.num(b.get("money"));
        }
        for (Map<String, Object> x : w.withdrawals) {
            int t = TeamRoutes.num(x.get("type"));
            int status = TeamRoutes.num(x.get("status"));
            if (status == 4) paid[t] += TeamRoutes.num(x.get("money"));
            else if (status != 5) review[t] += TeamRoutes.num(x.get("money"));
        }
        return obj("item3", won[0], "item4", paid[0], "item5", review[0], "item8", won[1], "item9", paid[1],
                "item10", review[1], "item11", w.renameCards);
    }

    static List<Map<String, Object>> futureMoney(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : newestFirst(wallet(uid).bonuses)) {
            if (TeamRoutes.num(b.get("status")) != 1) continue;
            list.add(obj("roomName", b.get("title"), "matchIcon", b.get("icon"), "money", b.get("money"),
                    "createTime", b.get("create_time")));
        }
        return list;
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    static List<Map<String, Object>> withdrawRows(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : newestFirst(wallet(uid).withdrawals)) {
            Map<String, Object> row = new LinkedHashMap<>(x);
            int status = TeamRoutes.num(x.get("status"));
            row.put("show_urgent_btn", status == 3);
            list.add(row);
        }
        return list;
    }

    /**
     * A withdrawal: needs real-name certification (20085), the payout account of the channel, at least 0.5 yuan
     * and at most the money available, and withdrawals left this week. It is recorded under review.
     */
    static Object withdraw(ApiServer.Request r, String channel) {
        int uid = r.uid();
        Wallet w = wallet(uid);
        int type = r.num("type", 0) == 1 ? 1 : 0;
        int money = r.num("money", 0);
        if (!Boolean.TRUE.equals(user(uid).get("face_verified"))) throw new ApiServer.Fail(20085, "请先完成实名认证");
        Map<String, Object> account = "wx".equals(channel) ? w.wechat : w.alipay;
        if (account == null) {
            throw new ApiServer.Fail(20086, "wx".equals(channel) ? "请先绑定微信账户" : "请先绑定支付宝账户");
        }
        if (money < 50) throw new ApiServer.Fail(20087, "单次提现不能少于0.5元");
        if (money > available(w, type)) throw new ApiServer.Fail(20088, "可提现奖金不足");
        if (withdrawnThisWeek(w, type) >= WEEKLY_WITHDRAWALS) throw new ApiServer.Fail(20089, "本周提现次数已用完");
        long millis = System.currentTimeMillis();
        String to = "wx".equals(channel) ? "微信 " + account.get("nick") : "支付宝 " + account.get("zfb_nick");
        w.withdrawals.add(obj("type", type, "channel", channel, "money", money, "status", 3,
                "create_time", millis / 1000, "create_time_usec", (millis % 1000) * 1000,
                "icon", TeamRoutes.pic("wallet/" + channel), "title", "提现到" + to,
                "withdraw_description", "提现申请已提交，审核通过后到账", "withdraw_fail_suggestion", ""));
        return obj();
    }

    static Object urge(ApiServer.Request r) {
        long time = Long.parseLong(r.str("create_time", "0"));
        long usec = Long.parseLong(r.str("create_time_usec", "0"));
        for (Map<String, Object> x : wallet(r.uid()).withdrawals) {
            if (((Number) x.get("create_time")).longValue() == time && ((Number) x.get("create_time_usec")).longValue() == usec) {
                if (TeamRoutes.num(x.get("status")) != 3) throw new ApiServer.Fail(-1, "该提现已不在审核中");
                x.put("status", 6);
                return obj();
            }
        }
        throw new ApiServer.Fail(-1, "提现记录不存在");
    }

    static Map<String, Object> orEmpty(Map<String, Object> m) {
        return m == null ? obj() : m;
    }

    /** Binding an Alipay account by real name and phone, checked by the SMS code the stand-in sent. */
    static Object bindAlipayByPhone(ApiServer.Request r) {
        int uid = r.uid();
        String name = r.str("name").trim();
        String phone = r.str("phonenum").trim();
        if (name.length() < 2) throw new ApiServer.Fail(-1, "请填写真实姓名");
        if (!phone.matches("\\d{11}")) throw new ApiServer.Fail(-1, "请输入正确的手机号");
        // Any six digits pass here; the code is not compared with one sent by SMS, as a real bind
        // would do.
        if (!r.str("captcha").trim().matches("\\d{6}")) throw new ApiServer.Fail(-1, "验证码不正确");
        wallet(uid).alipay = obj("zfb_uid", "2088" + phone, "zfb_nick", name, "phone", phone,
                "create_time", String.valueOf(TeamRoutes.now()));
        return obj();
    }

    /** Unbinding is allowed once a month per channel (20116 Alipay, 20117 WeChat when used up). */
    static Object unbind(ApiServer.Request r, String channel) {
        int uid = r.uid();
        Wallet w = wallet(uid);
        Map<String, Object> u = user(uid);
        String key = channel + "_unbind_time";
        long last = TeamRoutes.num(u.getOrDefault(key, 0));
        if (last > TeamRoutes.now() - 30L * 86400) {
            throw new ApiServer.Fail("wx".equals(channel) ? 20117 : 20116, "本月解绑次数已用完");
        }
        if ("wx".equals(channel)) {
            if (w.wechat == null) throw new ApiServer.Fail(-1, "未绑定微信账户");
            w.wechat = null;
        } else {
            if (w.alipay == null) throw new ApiServer.Fail(-1, "未绑定支付宝账户");
            w.alipay = null;
        }
        u.put(key, TeamRoutes.now());
        return obj();
    }

    static Object payNum(int uid) {
        Wallet w = wallet(uid);
        return obj("wechat_bind_num", w.wechat == null ? 0 : 1, "alipay_bind_num", w.alipay == null ? 0 : 1);
    }

    /** The app accounts bound to the same payout account as this user's. */
    static Object bindUsers(int uid, String channel) {
        Wallet mine = wallet(uid);
        Map<String, Object> account = "wx".equals(channel) ? mine.wechat : mine.alipay;
        List<Map<String, Object>> list = new ArrayList<>();
        if (account != null) {
            String key = "wx".equals(channel) ? "openid" : "zfb_uid";
            for (Map.Entry<Integer, Wallet> e : wallets.entrySet()) {
                Map<String, Object> other = "wx".equals(channel) ? e.getValue().wechat : e.getValue().alipay;
                if (other != null && str(other, key).equals(str(account, key))) {
                    Map<String, Object> u = user(e.getKey());
                    list.add(obj("uid", String.valueOf(e.getKey()), "nick", u.get("nick"), "photoUrl", u.get("photo_url")));
                }
            }
        }
        return obj("nick", account == null ? "" : str(account, "nick"), "zfb", account == null ? "" : str(account, "phone"), "list", list);
    }

    /** Keeps the payout account on this user only. */
    static Object unbindOthers(int uid, String channel) {
        Wallet mine = wallet(uid);
        Map<String, Object> account = "wx".equals(channel) ? mine.wechat : mine.alipay;
        if (account == null) throw new ApiServer.Fail(-1, "未绑定该账户");
        String key = "wx".equals(channel) ? "openid" : "zfb_uid";
        for (Map.Entry<Integer, Wallet> e : wallets.entrySet()) {
            if (e.getKey() == uid) continue;
            Wallet w = e.getValue();
            if ("wx".equals(channel) && w.wechat != null && str(w.wechat, key).equals(str(account, key))) w.wechat = null;
            if ("zfb".equals(channel) && w.alipay != null && str(w.alipay, key).equals(str(account, key))) w.alipay = null;
        }
        return obj();
    }

    /** The bonus screen's lists: type 1 bonuses, 2 withdrawals, as Money reads them. */
    static Object moneyList(ApiServer.Request r) {
        Wallet w = wallet(r.uid());
        List<Map<String, Object>> list = new ArrayList<>();
        if (r.num("type", 1) == 1) {
            for (Map<String, Object> b : bonuses(r.uid())) {
                list.add(obj("create_time", String.valueOf(b.get("create_time")), "type", 1, "money", b.get("money"),
                        "game_id", b.get("game_id"), "title", b.get("title"), "status", b.get("status"),
                        "param", String.valueOf(b.get("withdraw_surplus_second"))));
            }
        } else {
            for (Map<String, Object> x : newestFirst(w.withdrawals)) {
                int status = TeamRoutes.num(x.get("status"));
                list.add(obj("create_time", String.valueOf(x.get("create_time")), "type", 2, "money", x.get("money"),
                        "status", status == 4 ? 2 : status == 5 ? 3 : 1, "withdraw_fail_reason", x.get("withdraw_fail_suggestion")));
            }
        }
        return obj("list", TeamRoutes.slice(list, r.num("offset", 0), r.num("count", 10)));
    }

    /** Claims platform bonus to the user's bound Alipay account: at least 50 yuan, at most what is available. */
    static Object claimBonus(ApiServer.Request r) {
        int money = r.num("money", 0);
        if (money < 5000) throw new ApiServer.Fail(-1, "领奖金额不能低于50");
        r.json.addProperty("type", 0);
        return withdraw(r, "zfb");
    }

    // ------------------------------------------------------------------ real name

    /**
     * Starts a certification with Alipay's face check: name, id type and number, and the SMS code. The face
     * check itself runs in Alipay's app, so the certification stays unpassed until that app reports it.
     */
    static Object certifyInit(ApiServer.Request r) {
        int uid = r.uid();
        String name = r.str("idname").trim();
        String idcard = r.str("idcard").trim();
        if (name.isEmpty()) throw new ApiServer.Fail(-1, "请填写真实姓名");
        if (idcard.length() < 6) throw new ApiServer.Fail(20024, "证件号码不正确");
        if (!r.str("phone_captcha").trim().matches("\\d{6}")) throw new ApiServer.Fail(20023, "验证码不正确");
        String certifyId = "cert" + Store.nextId();
        certifications.put(certifyId, obj("uid", uid, "idname", name, "idcard", idcard, "type", r.num("type", 0), "passed", false));
        return obj("bizCode", r.str("bizcode"), "certifyId", certifyId,
                "certifyUrl", System.getProperty("api.base", "http://127.0.0.1/") + "certify/" + certifyId);
    }

    static Object certifyResult(ApiServer.Request r) {
        Map<String, Object> c = certifications.get(r.str("certify_id"));
        if (c == null || TeamRoutes.num(c.get("uid")) != r.uid()) throw new ApiServer.Fail(-1, "认证记录不存在");
        if (!Boolean.TRUE.equals(c.get("passed"))) throw new ApiServer.Fail(20025, "人脸认证未完成");
        Map<String, Object> u = user(r.uid());
        u.put("face_verified", true);
        u.put("idname", c.get("idname"));
        u.put("idcard", c.get("idcard"));
        u.put("idtype", c.get("type"));
        return obj("idname", c.get("idname"), "idcard", c.get("idcard"), "type", c.get("type"));
    }

    static Object faceToken(ApiServer.Request r) {
        String certifyId = "face" + Store.nextId();
        certifications.put(certifyId, obj("uid", r.uid(), "passed", false));
        return obj("certify_id", certifyId, "VerifyToken", "token-" + certifyId, "RequestId", certifyId);
    }

    /** The result of a face check; it passes only when the face SDK reported a pass, which it never does here. */
    static Object faceCheck(ApiServer.Request r) {
        Map<String, Object> c = certifications.get(r.str("certify_id"));
        if (c == null || !Boolean.TRUE.equals(c.get("passed"))) throw new ApiServer.Fail(20025, "人脸认证未通过");
        return obj();
    }

    // ------------------------------------------------------------------ VIP

    /** An order is recorded; payment answers unpaid, so no VIP time is added. */
    static Object payVip(ApiServer.Request r) {
        int uid = r.uid();
        String typeId = r.str("type_id");
        boolean known = false;
        for (Map<String, Object> p : vipPrices) known |= typeId.equals(p.get("typeId"));
        if (!known) throw new ApiServer.Fail(-1, "请选择会员类型");
        vipOrders.add(obj("uid", uid, "type_id", typeId, "create_time", TeamRoutes.now(), "paid", false));
        // The order is kept but the call always answers 20301 unpaid, so no payment is taken and
        // no VIP time is added; a real payment can succeed.
        throw new ApiServer.Fail(20301, "订单未支付");
    }

    static List<Map<String, Object>> vipRecords(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : newestFirst(vipOrders)) {
            if (TeamRoutes.num(o.get("uid")) != uid || !Boolean.TRUE.equals(o.get("paid"))) continue;
            String desc = "";
            for (Map<String, Object> p : vipPrices) if (p.get("typeId").equals(o.get("type_id"))) desc = str(p, "desc");
            list.add(obj("typeId", o.get("type_id"), "desc", desc, "createTime", String.valueOf(o.get("create_time"))));
        }
        return list;
    }

    // ------------------------------------------------------------------ reputation

    /** Rights 0-1 are active from 240 reputation, 2-3 from 400. */
    static Object reputationInfo(int uid) {
        int rep = reputation(uid);
        ArrayList<Integer> active = new ArrayList<>();
        for (int i = 0; i < 4; i++) active.add(rep >= (i < 2 ? 240 : 400) ? 1 : 0);
        ArrayList<String> minus = new ArrayList<>();
        for (int change : deductions.values()) minus.add(String.valueOf(change));
        // is_finish: 0 the profile's edit page has every field filled (avatar, nick, sex, birthday, zone, job, sign), 1 real name verified
        Map<String, Object> u = user(uid);
        boolean complete = TeamRoutes.num(u.get("sex")) > 0;
        for (String key : new String[]{"photo_url", "nick", "birthDay", "zone", "job", "introduction"}) complete &= !str(u, key).isEmpty();
        return obj("reputation", rep, "title", rep >= 240 ? "信誉良好" : "信誉一般", "is_active", active,
                "is_finish", List.of(complete ? 1 : 0, Boolean.TRUE.equals(u.get("face_verified")) ? 1 : 0), "minus_score", minus);
    }

    static List<Map<String, Object>> reputationRows(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(reputationLog)) {
            if (TeamRoutes.num(c.get("uid")) == uid) list.add(c);
        }
        return list;
    }

    // ------------------------------------------------------------------ prizes and reservations

    /**
     * The prizes uid won in a game (0 = all, with the prizes given besides), built from the rooms played as they are
     * read: for each, the room's prize when won (first place: 100 钻石, as its result shows) and a 参赛纪念卡 (a played
     * room's event is finished).
     */
    static List<Map<String, Object>> prizeRows(int uid, int gameId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : prizes) if (gameId == 0 && TeamRoutes.num(p.get("uid")) == uid) list.add(p);
        for (Map<String, Object> room : EventRoutes.myRooms(uid, gameId, 0)) {
            if (TeamRoutes.num(EventRoutes.mine(room, uid).get("rank")) == 1) list.add(prize(uid, room, "钻石", 100, "第1名奖励"));
            list.add(prize(uid, room, "参赛纪念卡", 1, "参赛奖励"));
        }
        return list;
    }

    /** A prize of a played room; its jump target opens the room's event. */
    static Map<String, Object> prize(int uid, Map<String, Object> room, String name, int count, String why) {
        return obj("uid", uid, "room_id", room.get("room_id"), "name", name, "icon", TeamRoutes.pic("prize/" + room.get("game_id")), "itemCount", count,
                "description", room.get("room_name") + " " + why, "expiresTime", 0L,
                "jumpTarget", "dsvs://route?page=6&game_id=" + room.get("game_id") + "&match_id=" + room.get("match_id"));
    }

    /** The events the user reserved, as EventRecordBean reads them: type 1 once enrolment is open, else 2. */
    static List<Map<String, Object>> reservationRows(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> res : newestFirst(EnrollRoutes.reservations)) {
            if (EnrollRoutes.num(res.get("uid")) != uid) continue;
            Map<String, Object> e;
            try {
                e = EventRoutes.event(EnrollRoutes.num(res.get("match_id")));
            } catch (ApiServer.Fail gone) {
                continue;
            }
            boolean open = ((Number) e.get("enroll_time")).longValue() <= TeamRoutes.now();
            list.add(obj("type", open ? 1 : 2, "gameId", e.get("game_id"), "matchId", e.get("match_id"),
                    "serverId", e.get("server_id"), "matchIcon", e.get("match_icon"), "roomName", e.get("room_name"),
                    "startTime", e.get("start_time"), "enrollTime", e.get("enroll_time"), "status", 1,
                    "process", Math.min(100, EnrollRoutes.num(e.get("enroll_count")) * 100 / Math.max(1, EnrollRoutes.num(e.get("enroll_max"))))));
        }
        return list;
    }

    static Object cancelReserve(ApiServer.Request r) {
        int uid = r.uid();
        int matchId = r.num("match_id", 0);
        boolean removed = EnrollRoutes.reservations.removeIf(
                x -> EnrollRoutes.num(x.get("uid")) == uid && EnrollRoutes.num(x.get("match_id")) == matchId);
        if (!removed) throw new ApiServer.Fail(-1, "没有该赛事的预约");
        return obj();
    }
}
