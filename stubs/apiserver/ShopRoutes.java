// Part of the API stand-in: the shop, tickets, permits and coaching — the items users hold (tickets, coins,
// diamonds), exchange goods and exchange orders, receiving addresses, diamond recharge (payments answer unpaid),
// ticket and welfare lists, permits with their grades and prizes, coaches and coach orders.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;

public class ShopRoutes {
    public static final int ITEM_TICKET = 1;
    public static final int ITEM_COIN = 6;
    public static final int ITEM_DIAMOND = 7;

    /** Item id -> name, unit, icon, kind (currency, ticket, fuka) and, for tickets, description and game. */
    public static final Map<Integer, Map<String, Object>> itemInfo = new LinkedHashMap<>();
    /** Items each user holds: uid -> item id -> count. A user seen for the first time holds none. */
    public static final Map<Integer, Map<Integer, Integer>> items = new LinkedHashMap<>();
    /** Seed data: what the seeded users 2001-2005 (TeamRoutes.seed) hold. */
    static final int[][] SEED_ITEMS = {{ITEM_TICKET, 2}, {ITEM_COIN, 1000}, {ITEM_DIAMOND, 60}};

    /**
     * Exchange goods in ExchangeItemBean's JSON names (exchange_id, exchange_name, type, nature, remain_count,
     * max_buy_num, elem_list [SpecElemBean] ...) plus "tab" (1 ticket cards, 2 team rights, 3 exchange centre) and
     * "exchange_type" (the ticket-card filter).
     */
    public static final List<Map<String, Object>> goods = new ArrayList<>();
    /** Exchange orders in OrderRecordBean's JSON names, oldest first. */
    public static final List<Map<String, Object>> orders = new ArrayList<>();
    /** Receiving addresses in AddressBean's JSON names, plus "uid". */
    public static final List<Map<String, Object>> addresses = new ArrayList<>();
    /** The diamond goods of the recharge page and the ticket goods (Commodity.Goods JSON), with "type" 4 / 1. */
    public static final List<Map<String, Object>> commodities = new ArrayList<>();
    /** Recharge orders: out_trade_no, uid, commodity_id, pay_type, price (fen), finished (stays 0: payments answer unpaid). */
    public static final List<Map<String, Object>> rechargeOrders = new ArrayList<>();
    /** Paid purchases (UserPayListBean.ListDTO JSON) plus "uid": diamonds bought with bonus. */
    public static final List<Map<String, Object>> payRecords = new ArrayList<>();
    /** Item changes (ExchangeBean JSON: exchange_name, create_time, from_item_count, unit, list) plus "uid". */
    public static final List<Map<String, Object>> itemLog = new ArrayList<>();

    /** Permits: id, pid, game_id, name, price (diamonds), rule, pictures, start/end and "grades" (points, free/pay prizes). */
    public static final List<Map<String, Object>> permits = new ArrayList<>();
    /** A user's state in a permit, keyed "uid:pid": points, is_buy, claimed_free and claimed_pay (grade points). */
    public static final Map<String, Map<String, Object>> permitUsers = new LinkedHashMap<>();

    /**
     * Welfare (DailyWelfareBean JSON): the daily gifts, the welfare tasks of the ticket centre (room_count = rooms to
     * play) and the new-user gifts; claimedGifts holds "uid:gift_name" (daily ones with ":day" added).
     */
    static final List<Map<String, Object>> dailyGifts = new ArrayList<>();
    static final List<Map<String, Object>> welfareTasks = new ArrayList<>();
    static final List<Map<String, Object>> newbieGifts = new ArrayList<>();
    public static final Set<String> claimedGifts = new LinkedHashSet<>();
    static final int TASK_ROOMS = 4;

    /** Coaches in CoachInfoBean's JSON names (uid, nick, grade, service_list ...), by uid. */
    public static final Map<Integer, Map<String, Object>> coaches = new LinkedHashMap<>();
    /**
     * Coach orders in OrderInfoBean's JSON names: uid (buyer), coach_uid, create_time (the order's key with uid),
     * service, count, price, status 0 waiting / 1 accepted / 2 finished / 3 refused by the coach / 4 cancelled by the buyer.
     */
    public static final List<Map<String, Object>> coachOrders = new ArrayList<>();

    static void register() {
        seed();
        // items the user holds
        ApiServer.route(ApiUrls.userItems, r -> propSet(r.uid()));
        ApiServer.route(ApiUrls.initCommodity, ShopRoutes::commodityList);
        ApiServer.route(ApiUrls.EXCHANGE_COMMODITY, ShopRoutes::buyCommodity);
        // the shop
        ApiServer.route(ApiUrls.shopHomePortal, r -> portal());
        ApiServer.route(ApiUrls.tabExchange, ShopRoutes::tabGoods);
        ApiServer.route(ApiUrls.exchangeData, r -> goodsDetail(r, r.num("exchange_id", 0)));
        ApiServer.route(ApiUrls.exchangeInfo, r -> goodsDetail(r, r.num("exchange_id", 0)));
        ApiServer.route(ApiUrls.exchangeAction, ShopRoutes::exchange);
        // has_history: the user has records of the older shop's record page (userExchangeList), which 历史记录 opens
        ApiServer.route(ApiUrls.exchangeOrderList, r -> obj("jump_url", "", "has_history", mine(itemLog, r.uid()).isEmpty() ? 0 : 1,
                "list", slice(newestFirst(mine(orders, r.uid())), r.num("offset", 0), r.num("limit", 10))));
        ApiServer.route(ApiUrls.userExchangeList, r -> obj("list", slice(newestFirst(mine(itemLog, r.uid())), r.num("offset", 0), r.num("count", 10))));
        ApiServer.route(ApiUrls.SHOP_GOODS, ShopRoutes::oldShop);
        ApiServer.route(ApiUrls.exchangeOne, r -> goodsById(r.num("exchange_id", 0)));
        ApiServer.route(ApiUrls.teamLeaderList, r -> obj("list", ledTeams(r.uid())));
        // receiving addresses
        ApiServer.route(ApiUrls.addrList, r -> addressList(r.uid()));
        ApiServer.route(ApiUrls.addrAdd, r -> saveAddress(r, null));
        ApiServer.route(ApiUrls.addrUpdate, r -> saveAddress(r, address(r.uid(), r.num("id", 0))));
        ApiServer.route(ApiUrls.addrDelete, ShopRoutes::deleteAddress);
        ApiServer.route(ApiUrls.regionData, r -> obj("regionList", REGIONS));
        // recharge
        ApiServer.route(ApiUrls.rechargeOrder, ShopRoutes::rechargeOrder);
        ApiServer.route(ApiUrls.rechargeOrderResult, ShopRoutes::rechargeResult);
        ApiServer.route(ApiUrls.prizeToDiamond, r -> bonusToDiamond(r, 0));
        ApiServer.route(ApiUrls.thirdToDiamond, r -> bonusToDiamond(r, 1));
        ApiServer.route(ApiUrls.payList, r -> obj("list", slice(newestFirst(mine(payRecords, r.uid())), r.num("offset", 0), r.num("count", 10))));
        // tickets
        ApiServer.route(ApiUrls.ticketList, r -> ticketPage(r, "ticket"));
        ApiServer.route(ApiUrls.fukaList, r -> ticketPage(r, "fuka"));
        ApiServer.route(ApiUrls.ticketMatchList, ShopRoutes::ticketMatches);
        ApiServer.route(ApiUrls.prizeMatchList, ShopRoutes::prizeMatches);
        ApiServer.route(ApiUrls.exchangeDiamond, ShopRoutes::firstWinDiamonds);
        ApiServer.route(ApiUrls.exchangeTicket, ShopRoutes::ticketGoods);
        ApiServer.route(ApiUrls.exchangePayTicket, r -> {
            r.params.put("buy_num", new ArrayList<>(List.of(r.str("count", "1"))));
            return exchange(r);
        });
        // welfare centre
        ApiServer.route(ApiUrls.ticketCenterBanner, r -> obj("id", 1, "title", "领券中心", "img", pic("welfare/banner"),
                "type", 1, "url", "", "param", ApiUrls.WEB_BASE_URL + "welfare/", "match_id", 0, "match_type", 0));
        ApiServer.route(ApiUrls.ticketCenterHtList, r -> obj("list", oldTypeRows(1, 0)));
        ApiServer.route(ApiUrls.ticketCenterList, r -> obj("list", slice(welfareRows(r.uid(), welfareTasks), r.num("offset", 0), r.num("count", 10))));
        ApiServer.route(ApiUrls.ticketGet, r -> claimWelfare(r.uid(), welfareTasks, "item_id", r.str("item_id")));
        ApiServer.route(ApiUrls.dailyGiftConfig, r -> obj("list", welfareRows(r.uid(), dailyGifts)));
        ApiServer.route(ApiUrls.dailyGiftGet, r -> claimWelfare(r.uid(), dailyGifts, "gift_name", r.str("gift_name")));
        ApiServer.route(ApiUrls.newUserGiftConfig, r -> obj("list", newbieRows(r.uid())));
        ApiServer.route(ApiUrls.newUserGiftGet, ShopRoutes::claimNewbieGift);
        // permits
        ApiServer.route(ApiUrls.passCheckList, r -> obj("list", permitRows(r.uid())));
        ApiServer.route(ApiUrls.userPassCheckList, ShopRoutes::userPermits);
        ApiServer.route(ApiUrls.passCheckDetail, r -> permitDetail(r.uid(), permit(r.num("pid", 0))));
        ApiServer.route(ApiUrls.passCheckMoreList, ShopRoutes::permitMoreGrades);
        ApiServer.route(ApiUrls.passCheckNotice, r -> permitNotice(r.uid()));
        ApiServer.route(ApiUrls.passCheckPrize, ShopRoutes::claimPermitPrize);
        ApiServer.route(ApiUrls.passCheckBuy, ShopRoutes::buyPermit);
        ApiServer.route(ApiUrls.passCheckPoints, ShopRoutes::permitRank);
        // coaches and coach orders
        ApiServer.route(ApiUrls.coachList, ShopRoutes::coachList);
        ApiServer.route(ApiUrls.coachInfo, r -> coach(r.num("uid", 0)));
        ApiServer.route(ApiUrls.coachOrder, ShopRoutes::commitCoachOrder);
        ApiServer.route(ApiUrls.coachOrderInfo, r -> coachOrder(r.num("uid", 0), r.str("create_time"), r.uid()));
        ApiServer.route(ApiUrls.userCoachOrderList, r -> obj("list", orderRows(r, "uid")));
        ApiServer.route(ApiUrls.coachOrderList, r -> obj("list", orderRows(r, "coach_uid")));
        ApiServer.route(ApiUrls.userCancelCoachOrder, r -> moveOrder(r, coachOrder(r.uid(), r.str("create_time"), r.uid()), "0", "4", "uid"));
        ApiServer.route(ApiUrls.coachRejectOrder, r -> moveOrder(r, coachOrder(r.num("uid", 0), r.str("create_time"), r.uid()), "0", "3", "coach_uid"));
        ApiServer.route(ApiUrls.coachAcceptOrder, r -> moveOrder(r, coachOrder(r.num("uid", 0), r.str("create_time"), r.uid()), "0", "1", "coach_uid"));
        ApiServer.route(ApiUrls.coachFinish, r -> moveOrder(r, coachOrder(r.num("uid", 0), r.str("create_time"), r.uid()), "1", "2", "coach_uid"));
    }

    // ------------------------------------------------------------------ seed

    static void seed() {
        long now = now();
        item(ITEM_TICKET, "入场券", "张", "ticket", "报名付费赛事时使用，每场消耗1张", 0);
        item(ITEM_COIN, "金币", "个", "currency", "", 0);
        item(ITEM_DIAMOND, "钻石", "颗", "currency", "", 0);
        item(102, "周赛门票", "张", "ticket", "和平精英周赛报名专用", 1);
        item(201, "乱斗福卡", "张", "fuka", "集齐可兑换荒野乱斗周边", 5);
        for (int uid = TeamRoutes.FIRST_SEEDED; uid <= TeamRoutes.LAST_SEEDED; uid++) for (int[] kv : SEED_ITEMS) items(uid).put(kv[0], kv[1]);

        // ticket cards (tab 1)
        Map<String, Object> g = addGoods(1, 1, 1, "入场券", 999, 10, "报名付费赛事时使用");
        g.put("exchange_type", 1);
        g.put("apply_game", List.of(game(1), game(2), game(5)));
        elem(g, ITEM_COIN, 100, 90, ITEM_TICKET, 1, 0, "张");
        elem(g, ITEM_COIN, 450, 400, ITEM_TICKET, 5, 0, "张");
        g = addGoods(1, 1, 1, "周赛门票", 200, 5, "和平精英周赛报名专用");
        g.put("exchange_type", 1);
        g.put("apply_game", List.of(game(1)));
        elem(g, ITEM_COIN, 300, 250, 102, 1, 0, "张");
        g = addGoods(1, 1, 1, "乱斗福卡", 500, 10, "集齐可兑换荒野乱斗周边");
        g.put("exchange_type", 2);
        g.put("apply_game", List.of(game(5)));
        elem(g, ITEM_DIAMOND, 10, 9, 201, 1, 0, "张");
        // team rights (tab 2): picked for a team, the team id comes as "params"
        g = addGoods(2, 2, 1, "战队经验卡", 99, 3, "为所选战队增加100点活跃经验");
        elem(g, ITEM_COIN, 500, 400, 0, 1, 4, "张");
        g = addGoods(2, 2, 1, "战队自定义徽章", 99, 1, "解锁所选战队的自定义徽章");
        elem(g, ITEM_DIAMOND, 30, 27, 0, 1, 8, "个");
        g = addGoods(2, 2, 1, "战队扩容卡", 99, 3, "所选战队人数上限增加10人");
        elem(g, ITEM_DIAMOND, 50, 45, 0, 10, 1, "人");
        // exchange centre (tab 3): a CD key and goods sent to an address
        g = addGoods(3, 7, 1, "游戏周边礼包CDK", 100, 1, "兑换后获得礼包兑换码");
        elem(g, ITEM_COIN, 800, 720, 0, 1, 0, "份");
        g = addGoods(3, 7, 2, "定制鼠标垫", 5, 1, "包邮寄送到收货地址");
        elem(g, ITEM_COIN, 600, 540, 0, 1, 0, "个");
        g = addGoods(3, 7, 2, "限量机械键盘", 3, 1, "包邮寄送到收货地址");
        elem(g, ITEM_COIN, 20000, 18000, 0, 1, 0, "把");
        g = addGoods(3, 7, 2, "赛事纪念T恤", 0, 1, "已兑完");
        elem(g, ITEM_COIN, 300, 270, 0, 1, 0, "件");

        // recharge goods (Commodity type 4) and ticket goods (type 1); price in fen
        commodity(4, 1, "60", 600, 60, 0);
        commodity(4, 2, "300", 3000, 300, 30);
        commodity(4, 3, "980", 9800, 980, 120);
        commodity(4, 4, "1980", 19800, 1980, 300);
        commodity(1, 11, "入场券", 1000, 0, 0);

        // permits
        addPermit(1, 1, "和平精英赛季通行证", 68, now - 86400 * 10, now + 86400 * 50);
        addPermit(2, 5, "荒野乱斗通行证", 30, now - 86400 * 5, now + 86400 * 25);

        // welfare
        dailyGifts.add(gift("daily_login", 0, "每日登录礼", ITEM_COIN, 20, "每日登录即可领取"));
        dailyGifts.add(gift("daily_match", 1, "每日参赛礼", ITEM_TICKET, 1, "每日完成1场赛事"));
        welfareTasks.add(gift("task_ticket", TASK_ROOMS, "参赛领门票", 102, 1, "完成" + TASK_ROOMS + "场赛事领取周赛门票"));
        welfareTasks.add(gift("task_fuka", TASK_ROOMS, "参赛领福卡", 201, 1, "完成" + TASK_ROOMS + "场赛事领取乱斗福卡"));
        newbieGifts.add(gift("newbie_1", 2, "新人礼包", ITEM_TICKET, 3, "注册7天内可领取"));

        // coaches
        addCoach(5001, "阿凯教练", "1", "王者", 30, "擅长刚枪和团队指挥，带你上分", 100, 32);
        addCoach(5002, "小鹿老师", "2", "星耀", 20, "耐心细致，新手友好", 80, 20);
        addCoach(5003, "老周", "1", "钻石", 10, "专注运营思路和地图理解", 50, 12);
    }

    static void item(int id, String name, String unit, String kind, String desc, int gameId) {
        itemInfo.put(id, obj("item_id", id, "name", name, "unit", unit, "kind", kind, "description", desc,
                "game_id", gameId, "icon", pic("item/" + id)));
    }

    static Map<String, Object> addGoods(int tab, int type, int nature, String name, int remain, int maxBuy, String desc) {
        int id = goods.size() + 1;
        Map<String, Object> g = obj("exchange_id", id, "exchange_name", name, "tab", tab, "type", type,
                "type_text", tab == 1 ? "门票卡券" : tab == 2 ? "战队特权" : "兑换中心", "nature", nature,
                "icon_url", pic("goods/" + id), "img_url", pic("goods/" + id + "/0"),
                "img_url_list", List.of(pic("goods/" + id + "/0"), pic("goods/" + id + "/1")),
                "exchange_desc", desc, "fast_remark", desc, "quota_text", maxBuy > 1 ? "每次限兑" + maxBuy + "件" : "",
                "tag", "", "remain_count", remain, "hide_remain", 0, "max_buy_num", maxBuy, "is_offline", 0,
                "timing_offline", 0, "timing_offline_text", "", "exchange_type", 0, "apply_game", new ArrayList<>(),
                "exchange_tel_desc", List.of(obj("icon", pic("tag/" + type), "text", desc)),
                "teltag", List.of(nature == 2 ? "包邮" : "即时到账"), "elem_list", new ArrayList<Map<String, Object>>());
        goods.add(g);
        return g;
    }

    @SuppressWarnings("unchecked")
    static void elem(Map<String, Object> g, int fromItem, int count, int vipCount, int toItem, int toCount, int authType, String unit) {
        List<Map<String, Object>> elems = (List<Map<String, Object>>) g.get("elem_list");
        Map<String, Object> from = itemInfo.get(fromItem);
        elems.add(obj("exchange_id", g.get("exchange_id"), "elem_id", elems.size() + 1,
                "from_item_id", fromItem, "from_item_count", count, "from_item_count_vip", vipCount,
                "to_item_id", toItem, "to_item_count", toCount, "auth_type", authType, "create_time", now(),
                "from_item_id_icon", from.get("icon"), "from_item_id_vip_icon", from.get("icon"), "unit", unit,
                "from_item_id_text", from.get("name"), "from_item_id_vip_text", from.get("name"), "is_custom_from_item_id", 0));
    }

    static Map<String, Object> game(int id) {
        String[] names = {"", "和平精英", "跑跑卡丁车", "最强NBA", "欢乐斗地主", "荒野乱斗"};
        return obj("game_id", id, "game_name", id < names.length ? names[id] : "游戏" + id, "icon", pic("game/" + id));
    }

    static void commodity(int type, int id, String name, int price, int diamonds, int bonusDiamonds) {
        Map<String, Object> items = type == 4 ? obj("item_7", diamonds) : obj("item_1", 1);
        commodities.add(obj("type", type, "commodity_id", id, "commodity_name", name,
                "commodity_desc", type == 4 ? name + "钻石" : name, "img_url", pic("commodity/" + id), "price", price,
                "first_given_text", "", "common_given_text", bonusDiamonds > 0 ? "送" + bonusDiamonds + "钻石" : "",
                "items", items, "first_items", items, "common_items", obj("item_7", bonusDiamonds)));
    }

    static void addPermit(int pid, int gameId, String name, int price, long start, long end) {
        List<Map<String, Object>> grades = new ArrayList<>();
        for (int level = 1; level <= 12; level++) {
            int points = level * 10;
            grades.add(obj("points", points,
                    "free", List.of(obj("prize_id", level, "type", ITEM_COIN, "prize_count", String.valueOf(level * 20), "prize_name", "金币")),
                    "pay", List.of(obj("prize_id", 100 + level, "type", level % 3 == 0 ? ITEM_TICKET : ITEM_DIAMOND,
                            "prize_count", level % 3 == 0 ? "1" : String.valueOf(level * 2), "prize_name", level % 3 == 0 ? "入场券" : "钻石"))));
        }
        permits.add(obj("id", pid, "pid", pid, "game_id", gameId, "name", name, "price", price,
                "rule", "参加" + name.replace("通行证", "") + "赛事获得积分，积分达到等级即可领取奖励；开通付费通行证可额外领取付费奖励。",
                "home_img", pic("permit/" + pid + "/home"), "list_img", pic("permit/" + pid + "/list"),
                "buy_img", pic("permit/" + pid + "/buy"), "detail_img", pic("permit/" + pid + "/detail"),
                "free_icon", pic("permit/free"), "pay_icon", pic("permit/pay"), "start_time", start, "end_time", end, "grades", grades));
    }

    /** A gift of count items; rooms = rooms the user must have played for it (new-user gifts: its status). */
    static Map<String, Object> gift(String name, int rooms, String title, int itemId, int count, String sub) {
        Map<String, Object> item = itemInfo.get(itemId);
        return obj("gift_name", name, "status", rooms, "rooms", rooms, "room_mode", "", "room_count", 0, "cid", 0,
                "item_id", String.valueOf(itemId), "item_name", item.get("name"), "item_count", String.valueOf(count),
                "icon_url", item.get("icon"), "sub_title", sub, "refresh_title", "每日0点刷新", "top_title", title);
    }

    /** A coach with the record of the games played (rooms) and won (吃鸡, wins), whose rate and services show it. */
    static void addCoach(int uid, String nick, String sex, String grade, int price, String info, int rooms, int wins) {
        List<Map<String, Object>> services = new ArrayList<>();
        services.add(service(uid, "0", "陪玩时长", price, "1", "85", wins));
        services.add(service(uid, "1", "陪玩局数", price / 2, "0", "1", wins));
        // coaches are users too: their pages and the orders show their nick
        if (!TeamRoutes.users.containsKey(uid)) TeamRoutes.addUser(uid, nick, Integer.parseInt(sex), info);
        coaches.put(uid, obj("uid", String.valueOf(uid), "real_name", nick, "nick", nick, "dz_photo_url", pic("coach/" + uid),
                "sex", sex, "qq_zone", "1", "wx_zone", "0", "tag", "教学|陪练", "grade", grade, "kda", "4.5", "chiji", wins * 100 / rooms + "%",
                "kills", "6.1", "team_count", "12", "info", info, "photo_video_url", "", "last_login_time", String.valueOf(now()),
                "is_busy", "0", "recommend", "1", "hot", "1", "last_username", "", "update_time", String.valueOf(now()),
                "banners", List.of(obj("imgUrl", pic("coach/" + uid + "/banner"), "type", 1, "videoUrl", video("coach/" + uid + "/banner"))),
                "service_list", services));
    }

    /** A service at price; discount type 1 sells it at discountsValue percent (85: 8.5折), shown and ordered at that price. */
    static Map<String, Object> service(int uid, String type, String name, int price, String discountsType, String discountsValue, int wins) {
        int shown = "1".equals(discountsType) ? price * Integer.parseInt(discountsValue) / 100 : price;
        return obj("uid", String.valueOf(uid), "service_type", type, "service_name", name, "service_icon", pic("service/" + type),
                "chiji", String.valueOf(wins), "service_price", String.valueOf(price), "service_discounts_type", discountsType,
                "service_discounts_value_first", "", "service_discounts_tag_first", "",
                "service_discounts_value_vip", "", "service_discounts_tag_vip", "",
                "service_discounts_value", discountsValue, "service_discounts_tag", "0".equals(discountsType) ? "送" + discountsValue : "8.5折",
                "last_username", "", "update_time", String.valueOf(now()), "show_service_price", String.valueOf(shown),
                "show_tag", "", "show_tag_type", 2);
    }

    // ------------------------------------------------------------------ items

    public static Map<Integer, Integer> items(int uid) {
        Map<Integer, Integer> m = items.get(uid);
        if (m == null) {
            m = new LinkedHashMap<>();
            items.put(uid, m);
        }
        return m;
    }

    public static int count(int uid, int itemId) {
        return items(uid).getOrDefault(itemId, 0);
    }

    public static void add(int uid, int itemId, int n, String reason) {
        if (n == 0) return;
        items(uid).merge(itemId, n, Integer::sum);
        Map<String, Object> info = itemInfo.get(itemId);
        itemLog.add(obj("uid", uid, "exchange_name", reason, "create_time", String.valueOf(now()), "from_item_count", n,
                "unit", info == null ? "" : info.get("name"),
                "list", List.of(obj("item_id", itemId, "create_time", String.valueOf(now()), "item_count", n))));
    }

    /** Takes n of the item, or fails with "xx不足" when the user holds fewer. */
    public static void spend(int uid, int itemId, int n, String reason) {
        Map<String, Object> info = itemInfo.get(itemId);
        String name = info == null ? "道具" : (String) info.get("name");
        if (count(uid, itemId) < n) throw new ApiServer.Fail(70001, name + "不足");
        add(uid, itemId, -n, reason);
    }

    /** PropSet: item_1 tickets, item_3 bonus (fen), item_4 bonus on the way, item_6 coins, item_7 diamonds. */
    static Object propSet(int uid) {
        ProfileRoutes.Wallet w = ProfileRoutes.wallet(uid);
        return obj("items", obj("item_1", count(uid, ITEM_TICKET),
                "item_3", ProfileRoutes.available(w, 0) + ProfileRoutes.available(w, 1),
                "item_4", ProfileRoutes.pending(w, 0) + ProfileRoutes.pending(w, 1),
                "item_6", count(uid, ITEM_COIN), "item_7", count(uid, ITEM_DIAMOND)));
    }

    static Object commodityList(ApiServer.Request r) {
        int type = r.num("type", 4);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : commodities) if (num(c.get("type")) == type) list.add(c);
        return obj("given_config", obj("first_given", 0), "list", list);
    }

    static Map<String, Object> commodityById(int id) {
        for (Map<String, Object> c : commodities) if (num(c.get("commodity_id")) == id) return c;
        throw new ApiServer.Fail(1, "商品不存在");
    }

    /** Tickets bought with diamonds (the old ticket page): 10 diamonds a ticket. */
    static Object buyCommodity(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> c = commodityById(r.num("commodity_id", 0));
        int n = Math.max(1, r.num("commodity_count", 1));
        spend(uid, ITEM_DIAMOND, 10 * n, "兑换" + c.get("commodity_name"));
        add(uid, ITEM_TICKET, n, "兑换" + c.get("commodity_name"));
        return propSet(uid);
    }

    // ------------------------------------------------------------------ the shop

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> elems(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.get("elem_list");
    }

    static Map<String, Object> goodsById(int id) {
        for (Map<String, Object> g : goods) if (num(g.get("exchange_id")) == id) return g;
        throw new ApiServer.Fail(80050, "商品已下架");
    }

    /** The portal: a banner, three activity modules and the goods of every tab. */
    static Object portal() {
        List<Map<String, Object>> goodsList = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            Map<String, Object> row = new LinkedHashMap<>(g);
            row.put("img_url", g.get("img_url_list"));
            row.put("price", elems(g).get(0));
            goodsList.add(row);
        }
        return obj("banner", obj("pic", pic("shop/banner"), "jumpLink", "dsvs://app?page=52&type=3"),
                "activity", obj("moduleName", "热门活动", "itemList", List.of(
                        obj("pic", pic("shop/module/1"), "jumpLink", "dsvs://app?page=52&type=1"),
                        obj("pic", pic("shop/module/2"), "jumpLink", "dsvs://app?page=52&type=2"),
                        obj("pic", pic("shop/module/3"), "jumpLink", "dsvs://app?page=31"))),
                "goods", obj("moduleName", "精选好物", "goodsList", goodsList));
    }

    static Object tabGoods(ApiServer.Request r) {
        int tab = r.num("tab_type", 1);
        List<String> types = split(r.str("exchange_type"));
        List<String> gameIds = split(r.str("game_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (num(g.get("tab")) != tab) continue;
            if (!types.isEmpty() && !types.contains(String.valueOf(g.get("exchange_type")))) continue;
            if (!gameIds.isEmpty() && !appliesTo(g, gameIds)) continue;
            list.add(detail(g, r));
        }
        Map<String, Object> filter = obj("exchange_type_list", List.of(
                obj("type", 1, "name", "入场券", "selected", types.contains("1")),
                obj("type", 2, "name", "福卡", "selected", types.contains("2"))),
                "apply_game_list", List.of(
                        obj("game_id", 1, "icon", pic("game/1"), "selected", gameIds.contains("1")),
                        obj("game_id", 2, "icon", pic("game/2"), "selected", gameIds.contains("2")),
                        obj("game_id", 5, "icon", pic("game/5"), "selected", gameIds.contains("5"))));
        return obj("list", list, "filter", filter);
    }

    @SuppressWarnings("unchecked")
    static boolean appliesTo(Map<String, Object> g, List<String> gameIds) {
        for (Map<String, Object> game : (List<Map<String, Object>>) g.get("apply_game")) {
            if (gameIds.contains(String.valueOf(game.get("game_id")))) return true;
        }
        return false;
    }

    /** ExchangeItemBean: the goods with its first spec as "price" and what the asking user holds of its currencies. */
    static Map<String, Object> detail(Map<String, Object> g, ApiServer.Request r) {
        Map<String, Object> d = new LinkedHashMap<>(g);
        Map<String, Object> price = elems(g).get(0);
        d.put("price", price);
        d.put("from_item_id", price.get("from_item_id"));
        d.put("from_item_count", price.get("from_item_count"));
        d.put("from_item_count_vip", price.get("from_item_count_vip"));
        d.put("from_item_id_text", price.get("from_item_id_text"));
        d.put("from_item_id_vip_text", price.get("from_item_id_vip_text"));
        d.put("from_item_id_icon", price.get("from_item_id_icon"));
        d.put("from_item_id_vip_icon", price.get("from_item_id_vip_icon"));
        d.put("from_item_unit", price.get("unit"));
        int uid = TeamRoutes.viewer(r);
        if (uid > 0) {
            boolean bought = false;
            for (Map<String, Object> o : orders) {
                if (num(o.get("uid")) == uid && num(o.get("exchange_id")) == num(g.get("exchange_id"))) bought = true;
            }
            List<Map<String, Object>> held = new ArrayList<>();
            for (int itemId : new int[]{ITEM_COIN, ITEM_DIAMOND}) {
                held.add(obj("item_id", itemId, "item_count", count(uid, itemId), "item_icon", itemInfo.get(itemId).get("icon")));
            }
            d.put("user_info", obj("uid", uid, "is_vip", ProfileRoutes.isVip(uid) ? 1 : 0, "is_buy_history", bought ? 1 : 0, "price_items", held));
        }
        return d;
    }

    /** The team goods that raises a team's member limit (auth_type 1), while it is on sale, else null. */
    static Map<String, Object> expansion() {
        for (Map<String, Object> g : goods) {
            if (num(g.get("type")) == 2 && num(elems(g).get(0).get("auth_type")) == 1
                    && num(g.get("is_offline")) == 0 && num(g.get("remain_count")) > 0) return g;
        }
        return null;
    }

    static Object goodsDetail(ApiServer.Request r, int id) {
        Map<String, Object> g = goodsById(id);
        if (num(g.get("is_offline")) == 1) throw new ApiServer.Fail(80050, "商品已下架");
        return detail(g, r);
    }

    /**
     * Exchanges buy_num of a goods spec (elem_id, 0 = the first) for its price in the spec's currency, checked
     * against what the user holds. Team rights need a team of the user's ("params" = team id); goods sent by post
     * need one of the user's addresses ("params" = address id). The order is stored and listed by exchangeOrderList.
     */
    static Object exchange(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> g = goodsById(r.num("exchange_id", 0));
        if (num(g.get("is_offline")) == 1) throw new ApiServer.Fail(80050, "商品已下架");
        Map<String, Object> elem = null;
        int elemId = r.num("elem_id", 0);
        for (Map<String, Object> e : elems(g)) if (elemId == 0 || num(e.get("elem_id")) == elemId) { elem = e; break; }
        if (elem == null) throw new ApiServer.Fail(1, "请选择商品规格");
        int n = r.num("buy_num", 1);
        if (n < 1) throw new ApiServer.Fail(1, "请选择兑换数量");
        if (n > num(g.get("max_buy_num"))) throw new ApiServer.Fail(1, "超出限购数量");
        if (num(g.get("remain_count")) < n) throw new ApiServer.Fail(1, "商品库存不足");
        boolean vip = ProfileRoutes.isVip(uid);
        int unitPrice = num(elem.get("from_item_count"));
        int vipPrice = num(elem.get("from_item_count_vip"));
        if (vipPrice > 0 && (vip || unitPrice == 0)) {
            if (!vip) throw new ApiServer.Fail(1, "该商品仅限会员兑换");
            unitPrice = vipPrice;
        }
        int type = num(g.get("type"));
        int nature = num(g.get("nature"));
        String params = r.str("params");
        Map<String, Object> team = null;
        Map<String, Object> addr = null;
        if (type == 2) {
            team = TeamRoutes.teamById(num(params));
            if (team == null || TeamRoutes.roleOf(team, uid) == 0) throw new ApiServer.Fail(1, "请先选择战队");
        }
        if (type == 7 && nature == 2) {
            addr = address(uid, num(params));
        }
        int fromItem = num(elem.get("from_item_id"));
        spend(uid, fromItem, unitPrice * n, "兑换" + g.get("exchange_name"));
        g.put("remain_count", num(g.get("remain_count")) - n);

        String cdKey = "";
        int status = 1;
        String statusText = "兑换成功";
        Map<String, Object> contacts = null;
        if (type == 1) {
            add(uid, num(elem.get("to_item_id")), num(elem.get("to_item_count")) * n, "兑换" + g.get("exchange_name"));
            statusText = "已到账";
        } else if (type == 2) {
            if (num(elem.get("auth_type")) == 8) team.put("custom_badge", 1);
            if (num(elem.get("auth_type")) == 1) team.put("team_max_user_count", TeamRoutes.limit(team) + num(elem.get("to_item_count")) * n);
        } else if (type == 7 && nature == 1) {
            cdKey = "VS" + Long.toString(now(), 36).toUpperCase() + Store.nextId();
        } else if (addr != null) {
            status = 2;
            statusText = "待发货";
            contacts = obj("name", addr.get("name"), "phone", addr.get("phone"),
                    "address", String.valueOf(addr.get("location")) + addr.get("addr"), "expressNo", "", "expressName", "", "jumpUrl", "");
        }
        Map<String, Object> fromInfo = itemInfo.get(fromItem);
        orders.add(obj("id", Store.nextId(), "uid", uid, "out_trade_no", "EX" + now() + Store.nextId(),
                "exchange_id", g.get("exchange_id"), "exchange_name", g.get("exchange_name"), "nature", nature, "type", type,
                "tid", team == null ? 0 : team.get("team_id"), "status", status, "count", n, "is_vip", vip ? 1 : 0,
                "create_time", now(), "img_url", g.get("icon_url"), "type_text", g.get("type_text"),
                "nature_text", nature == 2 ? "实物商品" : "虚拟商品", "status_text", statusText,
                "from_item_id", fromItem, "from_item_count", unitPrice * n, "from_item_id_text", fromInfo.get("name"),
                "to_item_id", elem.get("to_item_id"), "to_item_count", num(elem.get("to_item_count")) * n,
                "spec", num(elem.get("to_item_count")) + String.valueOf(elem.get("unit")), "cdkey", cdKey, "team_name", team == null ? "" : team.get("team_name"),
                "auth_type", elem.get("auth_type"), "contacts", contacts));
        return obj("msg", "兑换成功", "message", "兑换成功", "cdKey", cdKey);
    }

    /** ShopBean.TypeBean rows (the older shop pages) of one tab; of tab 1 only one exchange_type when it is above 0. */
    static List<Map<String, Object>> oldTypeRows(int tab, int exchangeType) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (num(g.get("tab")) == tab && (exchangeType == 0 || num(g.get("exchange_type")) == exchangeType)) rows.add(g);
        }
        return rows;
    }

    /** The older shop: type_1 ticket goods, type_2 team rights, type_3 welfare cards (ShopBean's TYPE_ values). */
    static Object oldShop(ApiServer.Request r) {
        Map<String, Object> p = permits.get(0);
        int uid = TeamRoutes.viewer(r);
        return obj("pass_check", permitRow(uid, p), "type_1", oldTypeRows(1, 1), "type_2", oldTypeRows(2, 0), "type_3", oldTypeRows(1, 2));
    }

    /** The teams the user leads, in TeamItemBean's shape (the older team goods are bought for one of them). */
    static List<Map<String, Object>> ledTeams(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : TeamRoutes.teams) {
            if (TeamRoutes.roleOf(t, uid) == TeamRoutes.ROLE_LEADER) list.add(TeamRoutes.teamItem(t, uid));
        }
        return list;
    }

    // ------------------------------------------------------------------ addresses

    static final List<Map<String, Object>> REGIONS = List.of(
            region(11, "北京市", region(1101, "北京市", region(110101, "东城区"), region(110105, "朝阳区"), region(110108, "海淀区"))),
            region(31, "上海市", region(3101, "上海市", region(310101, "黄浦区"), region(310104, "徐汇区"), region(310115, "浦东新区"))),
            region(44, "广东省", region(4401, "广州市", region(440103, "荔湾区"), region(440106, "天河区")),
                    region(4403, "深圳市", region(440304, "福田区"), region(440305, "南山区"))));

    @SafeVarargs
    static Map<String, Object> region(int id, String name, Map<String, Object>... children) {
        return obj("id", id, "name", name, "child", List.of(children));
    }

    static String regionName(int id) {
        for (Map<String, Object> p : REGIONS) {
            String n = regionName(p, id);
            if (n != null) return n;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static String regionName(Map<String, Object> node, int id) {
        if (num(node.get("id")) == id) return (String) node.get("name");
        for (Map<String, Object> c : (List<Map<String, Object>>) node.get("child")) {
            String n = regionName(c, id);
            if (n != null) return n;
        }
        return null;
    }

    static Object addressList(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : mine(addresses, uid)) list.add(a);
        // the default address comes first
        list.sort(Comparator.comparingInt(a -> -num(a.get("default"))));
        return obj("addr_list", list, "count", list.size());
    }

    static Map<String, Object> address(int uid, int id) {
        for (Map<String, Object> a : addresses) {
            if (num(a.get("id")) == id && num(a.get("uid")) == uid) return a;
        }
        throw new ApiServer.Fail(1, "请选择收货地址");
    }

    static Object saveAddress(ApiServer.Request r, Map<String, Object> a) {
        int uid = r.uid();
        String name = r.str("name").trim();
        String phone = r.str("phone").replace(" ", "");
        String addr = r.str("addr").trim();
        if (name.isEmpty()) throw new ApiServer.Fail(1, "请填写收货人");
        if (!phone.matches("1\\d{10}")) throw new ApiServer.Fail(1, "请填写正确的手机号");
        if (addr.isEmpty()) throw new ApiServer.Fail(1, "请填写详细地址");
        int p = r.num("province_id", 0);
        int c = r.num("city_id", 0);
        int d = r.num("district_id", 0);
        String pn = regionName(p);
        String cn = regionName(c);
        String dn = regionName(d);
        if (pn == null || cn == null || dn == null) throw new ApiServer.Fail(1, "请选择所在地区");
        boolean isDefault = r.num("default", 0) == 1 || mine(addresses, uid).isEmpty();
        if (a == null) {
            a = obj("id", Store.nextId(), "uid", uid);
            addresses.add(a);
        }
        if (isDefault) {
            for (Map<String, Object> o : mine(addresses, uid)) o.put("default", 0);
        }
        a.put("name", name);
        a.put("phone", phone);
        a.put("provinceId", p);
        a.put("cityId", c);
        a.put("districtId", d);
        a.put("location", pn + (pn.equals(cn) ? "" : cn) + dn);
        a.put("addr", addr);
        a.put("default", isDefault ? 1 : 0);
        return a;
    }

    static Object deleteAddress(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> a = address(uid, r.num("id", 0));
        addresses.remove(a);
        if (num(a.get("default")) == 1 && !mine(addresses, uid).isEmpty()) mine(addresses, uid).get(0).put("default", 1);
        return obj();
    }

    // ------------------------------------------------------------------ recharge

    /** A recharge order for one diamond goods, to be paid with Alipay or WeChat; it is stored unpaid. */
    static Object rechargeOrder(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> c = commodityById(r.num("commodity_id", 0));
        String payType = r.str("pay_type");
        if (!"alipay".equals(payType) && !"wechat".equals(payType)) throw new ApiServer.Fail(1, "不支持的支付方式");
        String tradeNo = "RC" + now() + Store.nextId();
        rechargeOrders.add(obj("out_trade_no", tradeNo, "uid", uid, "commodity_id", c.get("commodity_id"), "pay_type", payType,
                "price", c.get("price"), "finished", 0, "create_time", now()));
        if ("wechat".equals(payType)) {
            // The WeChat Pay fields come back with appid, partnerid and sign empty, and with a
            // prepayid built from the trade number rather than one issued by WeChat. A WeChat Pay
            // app request needs all of these filled in by WeChat and signed.
            return obj("appid", "", "partnerid", "", "prepayid", "wx" + tradeNo, "noncestr", Long.toHexString(now()),
                    "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign", "", "out_trade_no", tradeNo);
        }
        // The Alipay order string carries only the trade number, the amount in yuan and the
        // subject, with no app id and no signature. The Alipay SDK expects a signed order string
        // instead.
        return obj("order", "out_trade_no=" + tradeNo + "&total_amount=" + num(c.get("price")) / 100.0 + "&subject=" + c.get("commodity_desc"),
                "out_trade_no", tradeNo);
    }

    static Object rechargeResult(ApiServer.Request r) {
        int uid = r.uid();
        String tradeNo = r.str("out_trade_no");
        for (Map<String, Object> o : rechargeOrders) {
            if (tradeNo.equals(o.get("out_trade_no")) && num(o.get("uid")) == uid) return obj("finished", o.get("finished"));
        }
        throw new ApiServer.Fail(1, "订单不存在");
    }

    /** Diamonds bought with bonus: target 0 platform bonus (prizeToDiamond), 1 brand bonus (thirdToDiamond). */
    static Object bonusToDiamond(ApiServer.Request r, int target) {
        int uid = r.uid();
        Map<String, Object> c = commodityById(r.num("commodity_id", 0));
        int n = Math.max(1, r.num("commodity_count", 1));
        int price = num(c.get("price")) * n;
        ProfileRoutes.Wallet w = ProfileRoutes.wallet(uid);
        if (ProfileRoutes.available(w, target) < price) throw new ApiServer.Fail(70002, "奖金余额不足");
        // the bonus spent is a negative record of the same kind
        w.bonuses.add(ProfileRoutes.bonus(target == 1 ? 5 : 1, target == 1 ? 5 : 1, 0, "兑换" + c.get("commodity_desc"), -price, 2, now()));
        @SuppressWarnings("unchecked")
        Map<String, Object> got = (Map<String, Object>) c.get("items");
        @SuppressWarnings("unchecked")
        Map<String, Object> extra = (Map<String, Object>) c.get("common_items");
        add(uid, ITEM_DIAMOND, (num(got.get("item_7")) + num(extra.get("item_7"))) * n, "奖金兑换钻石");
        payRecords.add(obj("uid", uid, "outTradeNo", "BD" + now() + Store.nextId(), "title", c.get("commodity_desc"),
                "imgUrl", c.get("img_url"), "source", target == 1 ? 5 : 4, "totalPrice", price, "createTime", now()));
        return propSet(uid);
    }

    // ------------------------------------------------------------------ tickets

    /** The user's tickets (kind ticket) or welfare cards (kind fuka) in TicketListBean's shape. */
    static Object ticketPage(ApiServer.Request r, String kind) {
        int uid = r.uid();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : items(uid).entrySet()) {
            Map<String, Object> info = itemInfo.get(e.getKey());
            if (info == null || !kind.equals(info.get("kind")) || e.getValue() <= 0) continue;
            list.add(obj("itemId", String.valueOf(e.getKey()), "name", info.get("name"), "itemCount", String.valueOf(e.getValue()),
                    "iconUrl", info.get("icon"), "expireTime", String.valueOf(now() + 86400 * 30), "description", info.get("description"),
                    "isNew", false));
        }
        return obj("list", slice(list, r.num("offset", 0), r.num("count", 10)));
    }

    /** Events that take the ticket (its ticket_type_conf names it; entry tickets fit every paid event). */
    @SuppressWarnings("unchecked")
    static Object ticketMatches(ApiServer.Request r) {
        int ticketId = r.num("ticket_id", 0);
        Map<String, Object> info = itemInfo.get(ticketId);
        int gameId = info == null ? 0 : num(info.get("game_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : EventRoutes.events) {
            boolean fits = false;
            Object conf = e.get("ticket_type_conf");
            if (conf instanceof List) {
                for (Object c : (List<Object>) conf) if (c instanceof Map && num(((Map<String, Object>) c).get("ticket_id")) == ticketId) fits = true;
            }
            if (!fits && num(e.get("status")) != 3 && (ticketId == ITEM_TICKET ? num(e.get("ticket")) > 0 : gameId > 0 && num(e.get("game_id")) == gameId)) fits = true;
            if (fits) list.add(e);
        }
        return obj("list_type", 1, "list", slice(list, r.num("skip", 0), r.num("limit", 10)));
    }

    static Object prizeMatches(ApiServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : EventRoutes.events) {
            if (num(e.get("status")) != 3 && !String.valueOf(e.getOrDefault("total_prize", "")).isEmpty()) list.add(e);
        }
        return obj("list_type", 2, "list", slice(list, r.num("skip", 0), r.num("limit", 10)));
    }

    /** What the user holds of a ticket and the ticket cards that give it (the enrolment's ticket payment). */
    static Object ticketGoods(ApiServer.Request r) {
        int uid = r.uid();
        int ticketId = r.num("ticket_id", ITEM_TICKET);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (num(g.get("type")) != 1) continue;
            for (Map<String, Object> e : elems(g)) {
                if (num(e.get("to_item_id")) == ticketId) { list.add(detail(g, r)); break; }
            }
        }
        return obj("count", count(uid, ticketId), "is_vip", ProfileRoutes.isVip(uid) ? 1 : 0, "exchange_list", list);
    }

    /** The first-win reward: 10 diamonds, once per user. */
    static Object firstWinDiamonds(ApiServer.Request r) {
        int uid = r.uid();
        String key = "first_win:" + uid;
        if (claimedGifts.contains(key)) throw new ApiServer.Fail(1, "奖励已领取");
        claimedGifts.add(key);
        add(uid, ITEM_DIAMOND, 10, "首胜奖励");
        return propSet(uid);
    }

    // ------------------------------------------------------------------ welfare

    /** Rooms the user played (they are among a played room's players). */
    @SuppressWarnings("unchecked")
    static int playedRooms(int uid) {
        int n = 0;
        for (Map<String, Object> room : EventRoutes.rooms) {
            Object players = room.get("players");
            if (!(players instanceof List)) continue;
            for (Object p : (List<Object>) players) {
                if (p instanceof Map && num(((Map<String, Object>) p).get("uid")) == uid) { n++; break; }
            }
        }
        return n;
    }

    static String today() {
        return String.valueOf(now() / 86400);
    }

    /** Daily rows for the user: status 3 claimed today, 2 claimable (enough rooms played), 1 not yet. */
    static List<Map<String, Object>> welfareRows(int uid, List<Map<String, Object>> gifts) {
        int played = playedRooms(uid);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : gifts) {
            Map<String, Object> row = new LinkedHashMap<>(g);
            int need = num(g.get("rooms"));
            row.put("room_count", Math.min(played, Math.max(need, 0)));
            row.put("status", claimedGifts.contains(uid + ":" + g.get("gift_name") + ":" + today()) ? 3 : played >= need ? 2 : 1);
            rows.add(row);
        }
        return rows;
    }

    static Object claimWelfare(int uid, List<Map<String, Object>> gifts, String key, String value) {
        for (Map<String, Object> row : welfareRows(uid, gifts)) {
            if (!value.equals(String.valueOf(row.get(key)))) continue;
            if (num(row.get("status")) == 3) throw new ApiServer.Fail(1, "今日已领取");
            if (num(row.get("status")) != 2) throw new ApiServer.Fail(1, "未达到领取条件");
            claimedGifts.add(uid + ":" + row.get("gift_name") + ":" + today());
            add(uid, num(row.get("item_id")), num(row.get("item_count")), String.valueOf(row.get("top_title")));
            return obj();
        }
        throw new ApiServer.Fail(1, "福利不存在");
    }

    static List<Map<String, Object>> newbieRows(int uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : newbieGifts) {
            Map<String, Object> row = new LinkedHashMap<>(g);
            if (claimedGifts.contains(uid + ":" + g.get("gift_name"))) row.put("status", 3);
            rows.add(row);
        }
        return rows;
    }

    static Object claimNewbieGift(ApiServer.Request r) {
        int uid = r.uid();
        String name = r.str("gift_name");
        for (Map<String, Object> g : newbieGifts) {
            if (!name.equals(g.get("gift_name"))) continue;
            if (!claimedGifts.add(uid + ":" + name)) throw new ApiServer.Fail(1, "礼包已领取");
            add(uid, num(g.get("item_id")), num(g.get("item_count")), String.valueOf(g.get("top_title")));
            return obj();
        }
        throw new ApiServer.Fail(1, "礼包不存在");
    }

    // ------------------------------------------------------------------ permits

    static Map<String, Object> permit(int pid) {
        for (Map<String, Object> p : permits) if (num(p.get("pid")) == pid) return p;
        throw new ApiServer.Fail(1, "通行证不存在");
    }

    /** A user's permit state, a new one unbought with nothing claimed; its points are 10 a room played of the permit's game. */
    public static Map<String, Object> permitUser(int uid, int pid) {
        Map<String, Object> u = permitUsers.computeIfAbsent(uid + ":" + pid, k -> obj("is_buy", 0,
                "claimed_free", new ArrayList<Integer>(), "claimed_pay", new ArrayList<Integer>()));
        u.put("points", 10 * EventRoutes.myRooms(uid, num(permit(pid).get("game_id")), 0).size());
        return u;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> grades(Map<String, Object> p) {
        return (List<Map<String, Object>>) p.get("grades");
    }

    /** PermitGradeBean rows: status 1 locked, 2 reached and unclaimed, 3 claimed; pay prizes need the bought permit. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> gradeRows(int uid, Map<String, Object> p) {
        Map<String, Object> u = permitUser(uid, num(p.get("pid")));
        int points = num(u.get("points"));
        boolean bought = num(u.get("is_buy")) == 1;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : grades(p)) {
            int gp = num(g.get("points"));
            int free = ((List<Integer>) u.get("claimed_free")).contains(gp) ? 3 : points >= gp ? 2 : 1;
            int pay = ((List<Integer>) u.get("claimed_pay")).contains(gp) ? 3 : points >= gp && bought ? 2 : 1;
            rows.add(obj("points", String.valueOf(gp), "free_status", free, "pay_status", pay,
                    "free_prize_list", g.get("free"), "pay_prize_list", g.get("pay")));
        }
        return rows;
    }

    static int unclaimed(int uid, Map<String, Object> p) {
        int n = 0;
        for (Map<String, Object> row : gradeRows(uid, p)) {
            if (num(row.get("free_status")) == 2) n++;
            if (num(row.get("pay_status")) == 2) n++;
        }
        return n;
    }

    static Map<String, Object> permitRow(int uid, Map<String, Object> p) {
        return obj("id", p.get("id"), "pid", p.get("pid"), "status", 1, "home_img", p.get("home_img"),
                "list_img", p.get("list_img"), "yellow_count", uid > 0 ? unclaimed(uid, p) : 0);
    }

    static List<Map<String, Object>> permitRows(int uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : permits) rows.add(permitRow(uid, p));
        return rows;
    }

    static Object userPermits(ApiServer.Request r) {
        int uid = r.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : permits) {
            rows.add(obj("pid", p.get("pid"), "status", 1, "listImg", p.get("list_img"), "yellowCount", unclaimed(uid, p)));
        }
        return obj("list", slice(rows, r.num("offset", 0), r.num("count", 10)));
    }

    static final int FIXED_GRADES = 6;

    static Object permitDetail(int uid, Map<String, Object> p) {
        Map<String, Object> u = permitUser(uid, num(p.get("pid")));
        List<Map<String, Object>> rows = gradeRows(uid, p);
        return obj("is_buy", u.get("is_buy"), "buy_img", p.get("buy_img"), "price", String.valueOf(p.get("price")),
                "rule", p.get("rule"), "free_icon", p.get("free_icon"), "pay_icon", p.get("pay_icon"),
                "detail_img", p.get("detail_img"), "points", u.get("points"), "start_time", p.get("start_time"),
                "end_time", p.get("end_time"), "fixed_prize_list", slice(rows, 0, FIXED_GRADES),
                "now_rank", num(u.get("is_buy")) == 1 ? String.valueOf(rank(uid, num(p.get("pid")))) : "");
    }

    static Object permitMoreGrades(ApiServer.Request r) {
        Map<String, Object> p = permit(r.num("pid", 0));
        List<Map<String, Object>> rows = gradeRows(r.uid(), p);
        List<Map<String, Object>> more = rows.subList(Math.min(FIXED_GRADES, rows.size()), rows.size());
        return obj("more_prize_list", slice(new ArrayList<>(more), r.num("skip", 0), r.num("limit", 10)));
    }

    static Object permitNotice(int uid) {
        Map<String, Object> n = obj("total_yellow", 0, "total_red", 0, "game_1", 0, "game_2", 0, "game_3", 0, "game_4", 0, "game_5", 0);
        for (Map<String, Object> p : permits) {
            int c = unclaimed(uid, p);
            n.put("total_yellow", num(n.get("total_yellow")) + c);
            n.put("game_" + p.get("game_id"), num(n.get("game_" + p.get("game_id"))) + c);
        }
        return n;
    }

    /** Claims the free (type 1) or paid (type 2) prize of the grade with the given points. */
    @SuppressWarnings("unchecked")
    static Object claimPermitPrize(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> p = permit(r.num("pid", 0));
        int gradePoints = r.num("points", -1);
        boolean free = r.num("type", 1) == 1;
        Map<String, Object> u = permitUser(uid, num(p.get("pid")));
        for (Map<String, Object> g : grades(p)) {
            if (num(g.get("points")) != gradePoints) continue;
            if (num(u.get("points")) < gradePoints) throw new ApiServer.Fail(1, "积分未达到该等级");
            if (!free && num(u.get("is_buy")) != 1) throw new ApiServer.Fail(1, "请先开通付费通行证");
            List<Integer> claimed = (List<Integer>) u.get(free ? "claimed_free" : "claimed_pay");
            if (claimed.contains(gradePoints)) throw new ApiServer.Fail(1, "奖励已领取");
            claimed.add(gradePoints);
            for (Map<String, Object> prize : (List<Map<String, Object>>) g.get(free ? "free" : "pay")) {
                add(uid, num(prize.get("type")), num(prize.get("prize_count")), p.get("name") + "奖励");
            }
            return obj();
        }
        throw new ApiServer.Fail(1, "等级不存在");
    }

    /** Opens the paid permit for its price in diamonds. */
    static Object buyPermit(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> p = permit(r.num("pid", 0));
        Map<String, Object> u = permitUser(uid, num(p.get("pid")));
        if (num(u.get("is_buy")) == 1) throw new ApiServer.Fail(1, "已开通");
        spend(uid, ITEM_DIAMOND, num(p.get("price")), "开通" + p.get("name"));
        u.put("is_buy", 1);
        return obj();
    }

    /** The bought permits' holders by points. */
    static List<Map<String, Object>> rankRows(int pid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : permitUsers.entrySet()) {
            String[] key = e.getKey().split(":");
            if (Integer.parseInt(key[1]) != pid || num(e.getValue().get("is_buy")) != 1) continue;
            int uid = Integer.parseInt(key[0]);
            Map<String, Object> user = TeamRoutes.user(uid);
            rows.add(obj("uid", uid, "nick", user.get("nick"), "img", user.get("photo_url"), "points", permitUser(uid, pid).get("points"), "rankChange", 0));
        }
        rows.sort(Comparator.comparingInt(m -> -num(m.get("points"))));
        return rows;
    }

    static int rank(int uid, int pid) {
        List<Map<String, Object>> rows = rankRows(pid);
        for (int i = 0; i < rows.size(); i++) if (num(rows.get(i).get("uid")) == uid) return i + 1;
        return 0;
    }

    static Object permitRank(ApiServer.Request r) {
        int uid = r.uid();
        int pid = r.num("pid", 0);
        permit(pid);
        Map<String, Object> u = permitUser(uid, pid);
        Map<String, Object> me = TeamRoutes.user(uid);
        int rank = rank(uid, pid);
        return obj("status", 1, "buy", num(u.get("is_buy")) == 1, "img", me.get("photo_url"), "nick", me.get("nick"),
                "points", u.get("points"), "nowRank", rank, "beforRank", rank,
                "list", slice(rankRows(pid), r.num("skip", 0), r.num("limit", 20)));
    }

    // ------------------------------------------------------------------ coaches

    static Map<String, Object> coach(int uid) {
        Map<String, Object> c = coaches.get(uid);
        if (c == null) throw new ApiServer.Fail(1, "教练不存在");
        return c;
    }

    /** Coaches, filtered by sex, grade and service price range. */
    @SuppressWarnings("unchecked")
    static Object coachList(ApiServer.Request r) {
        String sex = r.str("sex");
        String grade = r.str("grade");
        int from = r.num("from_price", 0);
        int to = r.num("to_price", Integer.MAX_VALUE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : coaches.values()) {
            if (!sex.isEmpty() && !sex.equals(c.get("sex"))) continue;
            if (!grade.isEmpty() && !grade.equals(c.get("grade"))) continue;
            int price = num(((List<Map<String, Object>>) c.get("service_list")).get(0).get("service_price"));
            if (price < from || price > to) continue;
            list.add(c);
        }
        return obj("list", slice(list, r.num("offset", 0), r.num("count", 10)));
    }

    /** Orders a coach's service for one of the user's teams; it waits for the coach (status 0). */
    @SuppressWarnings("unchecked")
    static Object commitCoachOrder(ApiServer.Request r) {
        int uid = r.uid();
        int coachUid = r.num("coach_uid", 0);
        Map<String, Object> c = coach(coachUid);
        if (coachUid == uid) throw new ApiServer.Fail(1, "不能给自己下单");
        Map<String, Object> team = TeamRoutes.teamById(r.num("team_id", 0));
        if (team == null || TeamRoutes.roleOf(team, uid) == 0) throw new ApiServer.Fail(1, "请选择战队");
        int count = r.num("count", 0);
        if (count <= 0) throw new ApiServer.Fail(1, "请选择计价方式");
        Map<String, Object> service = null;
        for (Map<String, Object> s : (List<Map<String, Object>>) c.get("service_list")) {
            if (s.get("service_type").equals(r.str("service_type"))) service = s;
        }
        if (service == null) throw new ApiServer.Fail(1, "服务不存在");
        long created = now();
        for (Map<String, Object> o : coachOrders) {
            if (num(o.get("uid")) == uid && String.valueOf(created).equals(o.get("create_time"))) created++;
        }
        Map<String, Object> user = TeamRoutes.user(uid);
        int unit = num(service.get("service_price"));
        Map<String, Object> order = obj("uid", String.valueOf(uid), "create_time", String.valueOf(created), "coach_uid", String.valueOf(coachUid),
                "team_id", String.valueOf(team.get("team_id")), "service_type", service.get("service_type"),
                "service_name", service.get("service_name"), "service_icon", service.get("service_icon"),
                "service_value", service.get("service_discounts_value"), "origin_price", String.valueOf(unit),
                "origin_count", String.valueOf(count), "price", service.get("show_service_price"), "count", String.valueOf(count),
                "status", "0", "accept_time", "", "remark", r.str("remark"), "finish_time", "",
                "team_name", team.get("team_name"), "nick", user.get("nick"), "photo_url", user.get("photo_url"),
                "coach_nick", c.get("nick"), "coach_photo_url", c.get("dz_photo_url"),
                "service_discounts_type", service.get("service_discounts_type"));
        coachOrders.add(order);
        orderNotice(order, uid, coachUid, "新订单");
        return obj();
    }

    /** The order of buyer uid made at createTime, seen by its buyer or its coach. */
    static Map<String, Object> coachOrder(int uid, String createTime, int viewer) {
        for (Map<String, Object> o : coachOrders) {
            if (num(o.get("uid")) == uid && createTime.equals(o.get("create_time"))
                    && (num(o.get("uid")) == viewer || num(o.get("coach_uid")) == viewer)) return o;
        }
        throw new ApiServer.Fail(1, "订单不存在");
    }

    /** The user's orders as buyer (who = "uid") or as coach (who = "coach_uid"), newest first. */
    static List<Map<String, Object>> orderRows(ApiServer.Request r, String who) {
        int uid = r.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : coachOrders) if (num(o.get(who)) == uid) rows.add(o);
        return slice(newestFirst(rows), r.num("offset", 0), r.num("count", 10));
    }

    /** Moves an order from status "from" to "to"; only the side named by who (uid buyer, coach_uid coach) may. */
    static Object moveOrder(ApiServer.Request r, Map<String, Object> o, String from, String to, String who) {
        if (num(o.get(who)) != r.uid()) throw new ApiServer.Fail(1, "无权操作此订单");
        if (!from.equals(o.get("status"))) throw new ApiServer.Fail(1, "订单状态已变更");
        o.put("status", to);
        if ("1".equals(to)) o.put("accept_time", String.valueOf(now()));
        if ("2".equals(to)) o.put("finish_time", String.valueOf(now()));
        orderNotice(o, r.uid(), num(o.get("uid".equals(who) ? "coach_uid" : "uid")),
                "1".equals(to) ? "订单已接单" : "2".equals(to) ? "订单已完成" : "3".equals(to) ? "订单被拒绝" : "订单已取消");
        return obj();
    }

    /** The order message (611 from coach, as RongIMContext.handlerOrderMsg reads it) to the side that did not act. */
    static void orderNotice(Map<String, Object> o, int actor, int to, String title) {
        MessageRoutes.notice(to, "coach", 611, obj("title", title, "text", o.get("team_name") + " " + o.get("service_name")
                + " x" + o.get("count"), "attachment", obj("uid", actor, "order_data", o)));
    }

    // ------------------------------------------------------------------ helpers

    static List<Map<String, Object>> mine(List<Map<String, Object>> rows, int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) if (num(m.get("uid")) == uid) out.add(m);
        return out;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    static <T> List<T> slice(List<T> list, int offset, int count) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = count <= 0 ? list.size() : Math.min(list.size(), from + count);
        return new ArrayList<>(list.subList(from, to));
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String p : s.split(",")) if (!p.trim().isEmpty() && !"null".equals(p.trim())) out.add(p.trim());
        return out;
    }

    static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String pic(String path) {
        return EventRoutes.pic(path);
    }

    /** A video the stand-in serves at path from its own address: the one-second clip stubs/apiserver/banner.mp4. */
    static String video(String path) {
        try {
            ApiServer.uploads.put("/video/" + path + ".mp4", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/apiserver/banner.mp4")));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return System.getProperty("api.base", "http://127.0.0.1/") + "video/" + path + ".mp4";
    }
}
