// Part of the API stand-in: teams and the square — the users the team screens show, teams with their members,
// applications, invitations, black lists and settings, recruitment posts, search and rankings.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;
import static apiserver.ApiServer.page;

public class TeamRoutes {
    /** Users the team screens show: uid, nick, photo_url, sex, introduction, user_type and create_time. */
    public static final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    /**
     * The teams, in TeamItemBean's JSON names (team_id, team_name, badge_url, badge_color, signature, notice,
     * ga_games, pics, bg_image, entry_audit, active_*, team_max_user_count, money ...), plus the lists
     * "members" [{uid, role}], "applies" [{uid, announce, active_*, create_time, status 0 waiting/1 passed/2 refused,
     * readed}], "blacks" [{uid, time}] and "quiet" (uids that muted the team's group).
     */
    public static final List<Map<String, Object>> teams = new ArrayList<>();
    /** Recruitment posts of the square: id, team_id, title, game_name, remark, img_list, create_time. */
    public static final List<Map<String, Object>> recruits = new ArrayList<>();
    /** Invitations: team_id, uid (invitee), invite_uid, status 0 waiting/1 accepted/2 refused, readed, create_time, expire_time. */
    public static final List<Map<String, Object>> invites = new ArrayList<>();
    /** Invitations into a team's voice room: team_id, inviter, invitee, create_time. */
    public static final List<Map<String, Object>> voiceInvites = new ArrayList<>();
    /** Default team backgrounds and preset badges. */
    static final List<String> backgrounds = new ArrayList<>();
    static final List<Map<String, Object>> badges = new ArrayList<>();

    static final int ROLE_LEADER = 1;
    static final int ROLE_MEMBER = 2;
    static final int ROLE_VICE = 5;
    static final int CREATE_LIMIT = 2;
    static final int JOIN_LIMIT = 5;
    static final int MAX_MEMBERS = 50;

    static void register() {
        seed();
        // the square
        ApiServer.route(ApiUrls.starTeamList, r -> starTeams());
        ApiServer.route(ApiUrls.recruitList, r -> page(slice(recruitRows(), r.num("skip", 0), r.num("limit", 10))));
        ApiServer.route(ApiUrls.toRecruitTeam, TeamRoutes::postRecruit);
        // search
        ApiServer.route(ApiUrls.SEARCH, TeamRoutes::search);
        ApiServer.route(ApiUrls.SEARCH_TEAM_URL, r -> page(slice(teamHits(r.str("keyword")), r.num("offset", 0), r.num("count", 20))));
        ApiServer.route(ApiUrls.SEARCH_USER_URL, r -> page(slice(userHits(r.str("keyword")), r.num("offset", 0), r.num("count", 20))));
        ApiServer.route(ApiUrls.searchTeamData, TeamRoutes::searchTeamData);
        ApiServer.route(ApiUrls.searchRecommend, r -> page(recommend(viewer(r))));
        ApiServer.route(ApiUrls.searchTeamInStatus, TeamRoutes::joinStatus);
        ApiServer.route(ApiUrls.getHotTeamUserInfo, r -> obj("recommend_team_data", openTeams(viewer(r), "money"),
                "hot_team_data", openTeams(viewer(r), "members_count")));
        // rankings
        ApiServer.route(ApiUrls.teamRankMulti, TeamRoutes::rank);
        // my teams, creating a team
        ApiServer.route(ApiUrls.teamAll, TeamRoutes::myTeams);
        ApiServer.route(ApiUrls.teamBadgeConfig, r -> page(badges));
        ApiServer.route(ApiUrls.teamNameCheck, r -> checkName(r.str("team_name"), r.num("team_id", 0)));
        ApiServer.route(ApiUrls.teamCreate, TeamRoutes::create);
        ApiServer.route(ApiUrls.teamNameCardOne, r -> {
            for (Map<String, Object> g : ShopRoutes.goods) if (String.valueOf(g.get("exchange_name")).contains("改名卡")) return g;
            throw new ApiServer.Fail(1, "暂无改名卡");
        });
        ApiServer.route(ApiUrls.payBadgeInfo, r -> obj("is_paid", 0, "price", 600));
        ApiServer.route(ApiUrls.payBadge, r -> {
            throw new ApiServer.Fail(30001, "未支付");
        });
        // a team's home page, joining
        ApiServer.route(ApiUrls.teamInfo, r -> teamItem(team(r), viewer(r)));
        ApiServer.route(ApiUrls.teamSampleInfo, r -> teamItem(team(r), viewer(r)));
        ApiServer.route(ApiUrls.teamMembers, r -> memberPage(team(r)));
        ApiServer.route(ApiUrls.teamDefaultBackgrounds, r -> obj("imgs", backgrounds));
        ApiServer.route(ApiUrls.teamInStatus, r -> obj("btn_status", joinState(team(r), viewer(r))));
        ApiServer.route(ApiUrls.teamInPost, TeamRoutes::apply);
        ApiServer.route(ApiUrls.teamInList, TeamRoutes::myApplications);
        ApiServer.route(ApiUrls.teamInRead, r -> {
            Map<String, Object> a = application(team(r), r.num("check_uid", r.uid()));
            if (a != null) a.put("readed", 1);
            return obj();
        });
        // invitations
        ApiServer.route(ApiUrls.teamInvite, TeamRoutes::invite);
        ApiServer.route(ApiUrls.teamInviteAuditList, TeamRoutes::myInvites);
        ApiServer.route(ApiUrls.teamInviteList, TeamRoutes::myInviteRows);
        ApiServer.route(ApiUrls.teamInviteRead, r -> {
            for (Map<String, Object> i : invites) {
                if (num(i.get("uid")) == r.uid() && num(i.get("team_id")) == r.num("team_id", 0)) i.put("readed", 1);
            }
            return obj();
        });
        ApiServer.route(ApiUrls.teamInviteHandle, TeamRoutes::answerInvite);
        ApiServer.route(ApiUrls.acceptShare, r -> {
            Map<String, Object> t = team(r);
            join(t, r.uid());
            return obj("is_in", 1);
        });
        ApiServer.route(ApiUrls.teamInviteVoiceChat, TeamRoutes::inviteToVoice);
        // leaving and dissolving
        ApiServer.route(ApiUrls.leaveTeam, TeamRoutes::leave);
        ApiServer.route(ApiUrls.LEAVE_TEAM, TeamRoutes::leave);
        ApiServer.route(ApiUrls.teamDisband, TeamRoutes::dissolve);
        // the team's settings
        ApiServer.route(ApiUrls.teamEdit, TeamRoutes::edit);
        ApiServer.route(ApiUrls.teamName, r -> {
            Map<String, Object> t = managed(r);
            checkName(r.str("team_name"), num(t.get("team_id")));
            t.put("team_name", r.str("team_name"));
            return obj();
        });
        ApiServer.route(ApiUrls.teamBgImage, r -> {
            managed(r).put("bg_image", r.str("bg_img"));
            return obj();
        });
        ApiServer.route(ApiUrls.teamBadgeEdit, r -> {
            Map<String, Object> t = managed(r);
            t.put("badge_url", r.str("badge_url"));
            t.put("badge_color", r.str("badge_color"));
            return obj();
        });
        ApiServer.route(ApiUrls.teamBadgeUpload, r -> {
            managed(r).put("badge_url", r.str("badge_url"));
            return obj();
        });
        ApiServer.route(ApiUrls.getDoNotDisturb, r -> obj("do_not_disturb", quiet(groupTeam(r)).contains(r.uid()) ? 1 : 0));
        ApiServer.route(ApiUrls.setDoNotDisturb, r -> {
            List<Integer> quiet = quiet(groupTeam(r));
            quiet.remove((Integer) r.uid());
            if (r.num("do_not_disturb", 0) == 1) quiet.add(r.uid());
            return obj("do_not_disturb", r.num("do_not_disturb", 0));
        });
        // members, applications, black list
        ApiServer.route(ApiUrls.setSecondLeader, r -> setRole(r, ROLE_VICE));
        ApiServer.route(ApiUrls.cancelSecondLeader, r -> setRole(r, ROLE_MEMBER));
        ApiServer.route(ApiUrls.delTeamMember, r -> {
            Map<String, Object> t = managed(r);
            int removed = r.num("deleted_uid", r.num("uid", 0));
            removeMember(t, removed);
            MessageRoutes.teamNotice(removed, t, 4, 0, "你已被移出战队", "你已被移出" + t.get("team_name"));
            return obj();
        });
        ApiServer.route(ApiUrls.teamInAuditList, TeamRoutes::auditList);
        ApiServer.route(ApiUrls.teamInHandle, TeamRoutes::handleApplication);
        ApiServer.route(ApiUrls.teamBlackList, TeamRoutes::blackList);
        ApiServer.route(ApiUrls.teamBlack, TeamRoutes::black);
    }

    // ------------------------------------------------------------------ seed data

    /** The seeded users' ids, 2001 to 2005: the other parts' seed data is theirs alone. */
    static final int FIRST_SEEDED = 2001, LAST_SEEDED = 2005;

    static void seed() {
        addUser(2001, "阿飞", 1, "热爱开黑");
        addUser(2002, "小鱼", 2, "周末在线");
        addUser(2003, "老K", 1, "");
        addUser(2004, "夏天", 2, "一起上分");
        addUser(2005, "青山", 1, "");
        for (int i = 1; i <= 4; i++) backgrounds.add(pic("team/bg/" + i));
        for (int i = 1; i <= 6; i++) badges.add(obj("badge_id", String.valueOf(i), "badge_url", pic("team/badge/" + i)));
        Map<String, Object> t1 = newTeam("星耀战队", 2001, pic("team/badge/1"), "#6D6BFF", 1);
        t1.put("signature", "只招认真打比赛的队友");
        t1.put("notice", "每晚八点训练");
        members(t1).add(obj("uid", 2003, "role", ROLE_VICE));
        members(t1).add(obj("uid", 2004, "role", ROLE_MEMBER));
        Map<String, Object> t2 = newTeam("开黑小队", 2002, pic("team/badge/2"), "#FF7A45", 0);
        t2.put("signature", "随时欢迎");
        members(t2).add(obj("uid", 2005, "role", ROLE_MEMBER));
        recruits.add(obj("id", Store.nextId(), "team_id", t1.get("team_id"), "title", "招募突击手",
                "game_name", "和平精英", "remark", "要求会沟通", "img_list", new ArrayList<>(),
                "create_time", now(), "seat", "突击手", "grade", "钻石", "area", "QQ区", "active_time", "每晚"));
    }

    static void addUser(int uid, String nick, int sex, String intro) {
        users.put(uid, obj("uid", uid, "nick", nick, "photo_url", pic("avatar/" + uid), "sex", sex,
                "introduction", intro, "user_type", 0, "create_time", now()));
    }

    public static Map<String, Object> newTeam(String name, int leader, String badge, String color, int entryAudit) {
        Map<String, Object> t = obj("team_id", Store.nextId(), "team_name", name, "badge_url", badge,
                "badge_color", color, "signature", "", "notice", "", "ga_games", "和平精英", "game_id", 1, "pics", "",
                "bg_image", "", "entry_audit", entryAudit, "active_date", 0, "active_start_time", "", "active_end_time", "",
                "team_max_user_count", MAX_MEMBERS, "level", 1, "red", 0, "special", 0,
                "create_time", now(), "update_time", now());
        t.put("team_invite_url", "");
        List<Map<String, Object>> members = new ArrayList<>();
        members.add(obj("uid", leader, "role", ROLE_LEADER));
        t.put("members", members);
        t.put("applies", new ArrayList<Map<String, Object>>());
        t.put("blacks", new ArrayList<Map<String, Object>>());
        t.put("quiet", new ArrayList<Integer>());
        teams.add(t);
        return t;
    }

    // ------------------------------------------------------------------ the square

    static Object starTeams() {
        List<Map<String, Object>> sorted = new ArrayList<>(teams);
        sorted.sort(Comparator.comparingInt(t -> -members(t).size()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : sorted) {
            Map<String, Object> leader = user(leaderOf(t));
            int[] rec = record(uids(t), 0, 0);
            list.add(obj("team_id", String.valueOf(t.get("team_id")), "team_name", t.get("team_name"),
                    "team_img", t.get("badge_url"), "teamBadgeColor", t.get("badge_color"), "red", t.get("red"),
                    "leader_name", leader.get("nick"), "userType", 0, "team_count", members(t).size(),
                    "kill_count", rec[2], "chiji_count", rec[1], "money", teamBonuses(t, 0, 0)[1] / 100,
                    "prize_rate", ProfileRoutes.prizeRate(uids(t), rec[0]),
                    "uid_apply_count", pending(t).size()));
        }
        return obj("title", "明星战队", "sub_title", "人气最高的战队", "content", "按成员人数排列的战队", "list", list);
    }

    static List<Map<String, Object>> recruitRows() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = recruits.size() - 1; i >= 0; i--) {
            Map<String, Object> p = recruits.get(i);
            Map<String, Object> t = teamById(num(p.get("team_id")));
            if (t == null) continue;
            Map<String, Object> leader = user(leaderOf(t));
            Map<String, Object> row = ApiServer.copy(p);
            row.put("team_id", String.valueOf(t.get("team_id")));
            row.put("team_name", t.get("team_name"));
            row.put("team_img", t.get("badge_url"));
            row.put("teamBadgeColor", t.get("badge_color"));
            row.put("red", t.get("red"));
            row.put("leader_uid", leaderOf(t));
            row.put("leader_name", leader.get("nick"));
            row.put("userType", 0);
            row.put("team_count", members(t).size());
            out.add(row);
        }
        return out;
    }

    /** A leader or vice leader posts a recruitment for the team. */
    static Object postRecruit(ApiServer.Request r) {
        Map<String, Object> t = managed(r);
        if (r.str("title").trim().isEmpty()) throw new ApiServer.Fail(-1, "请填写招募标题");
        recruits.add(obj("id", Store.nextId(), "team_id", t.get("team_id"), "title", r.str("title"),
                "game_name", r.str("game_name"), "remark", r.str("remark"), "img_list", list(r, "img_list"),
                "create_time", now(), "seat", "", "grade", "", "area", "", "active_time", ""));
        return obj();
    }

    // ------------------------------------------------------------------ search

    static List<Map<String, Object>> teamHits(String keyword) {
        String k = keyword.trim();
        List<Map<String, Object>> out = new ArrayList<>();
        if (k.isEmpty()) return out;
        for (Map<String, Object> t : teams) {
            if (String.valueOf(t.get("team_name")).contains(k) || String.valueOf(t.get("team_id")).equals(k)) {
                out.add(obj("team_id", String.valueOf(t.get("team_id")), "team_name", t.get("team_name"),
                        "badge_url", t.get("badge_url"), "badge_color", t.get("badge_color"), "level", t.get("level"),
                        "members_count", members(t).size(), "red", t.get("red"), "signature", t.get("signature"),
                        "special", t.get("special")));
            }
        }
        return out;
    }

    static List<Map<String, Object>> userHits(String keyword) {
        String k = keyword.trim();
        List<Map<String, Object>> out = new ArrayList<>();
        if (k.isEmpty()) return out;
        for (Map<String, Object> u : users.values()) {
            if (String.valueOf(u.get("nick")).contains(k) || String.valueOf(u.get("uid")).equals(k)) {
                out.add(obj("uid", u.get("uid"), "name", u.get("nick"), "img", u.get("photo_url"),
                        "introduction", u.get("introduction"), "user_type", u.get("user_type"), "is_vip", 0, "faced", 0));
            }
        }
        return out;
    }

    static Object search(ApiServer.Request r) {
        List<Map<String, Object>> t = teamHits(r.str("keyword"));
        List<Map<String, Object>> u = userHits(r.str("keyword"));
        return obj("team_list", t, "user_list", u, "team_is_more", t.size() > 3 ? 1 : 0, "user_is_more", u.size() > 3 ? 1 : 0);
    }

    /** The team search screen: search_type 2 teams, 1 users, in pages of 10 from skip. */
    static Object searchTeamData(ApiServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (r.num("search_type", 2) == 2) {
            for (Map<String, Object> t : teamHits(r.str("key_name"))) {
                Map<String, Object> team = teamById(Integer.parseInt((String) t.get("team_id")));
                out.add(obj("uid", t.get("team_id"), "name", t.get("team_name"), "img", t.get("badge_url"),
                        "signature", t.get("signature"), "badgeColor", t.get("badge_color"), "red", t.get("red"),
                        "special", t.get("special"), "userType", 0, "team_user_count", members(team).size() + "/" + limit(team)));
            }
        } else {
            for (Map<String, Object> u : userHits(r.str("key_name"))) {
                out.add(obj("uid", String.valueOf(u.get("uid")), "name", u.get("name"), "img", u.get("img"),
                        "signature", u.get("introduction"), "userType", u.get("user_type"), "red", 0, "special", 0));
            }
        }
        return page(slice(out, r.num("skip", 0), 10));
    }

    /** Teams the viewer is not in, the largest first. */
    static List<Map<String, Object>> recommend(int viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : teams) {
            out.add(obj("team_id", t.get("team_id"), "team_name", t.get("team_name"), "badge_url", t.get("badge_url"),
                    "badge_color", t.get("badge_color"), "game_id", t.get("game_id"), "game_img", pic("game/" + t.get("game_id")),
                    "game_name", t.get("ga_games"), "is_join", roleOf(t, viewer) > 0 ? 1 : 0, "level", t.get("level"),
                    "members_count", members(t).size(), "red", t.get("red"), "signature", t.get("signature"),
                    "special", t.get("special")));
        }
        out.sort(Comparator.comparingInt(m -> -num(m.get("members_count"))));
        return out;
    }

    /** Teams the viewer is not in, as the recommend page's cards, by prize money or by members. */
    static List<Map<String, Object>> openTeams(int viewer, String by) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : teams) {
            if (roleOf(t, viewer) > 0) continue;
            out.add(obj("team_id", String.valueOf(t.get("team_id")), "team_name", t.get("team_name"), "team_badge_url", t.get("badge_url"),
                    "level", t.get("level"), "special", t.get("special"), "red", t.get("red"), "members_count", members(t).size(),
                    "team_count", members(t).size() + "人", "active_time", "".equals(t.get("active_start_time")) ? "" : t.get("active_start_time") + "-" + t.get("active_end_time"),
                    "prize_count", String.valueOf(record(uids(t), 0, 0)[1]), "money", String.valueOf(teamBonuses(t, 0, 0)[1] / 100)));
        }
        out.sort(Comparator.comparingInt(m -> -num(m.get(by))));
        return out;
    }

    static Object joinStatus(ApiServer.Request r) {
        int viewer = viewer(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : r.str("team_ids").split(",")) {
            Map<String, Object> t = id.trim().isEmpty() ? null : teamById(Integer.parseInt(id.trim()));
            if (t != null) list.add(obj("team_id", t.get("team_id"), "is_join", roleOf(t, viewer) > 0 ? 1 : 0));
        }
        return page(list);
    }

    // ------------------------------------------------------------------ rankings

    /**
     * type 1 ranks players, 2 teams, over the rooms played and the bonuses recorded in the last 1, 7 or 30 days (during
     * 1 day, 2 week, 3 month): mode 1 by prize money (fen, 元); else a player by the rooms played (场) and then the
     * points made in them, a team by the rooms its members played (mode 3, 场) or by its members (人). Who has none is
     * not ranked.
     */
    static Object rank(ApiServer.Request r) {
        int mode = r.num("mode", 3);
        int during = r.num("during", 3);
        long from = now() - 86400L * (during == 1 ? 1 : during == 2 ? 7 : 30);
        List<Map<String, Object>> rows = new ArrayList<>();
        long sum = 0;
        if (r.num("type", 2) == 1) {
            for (Map<String, Object> u : users.values()) {
                int uid = num(u.get("uid"));
                int money = ProfileRoutes.bonusesSince(uid, 0, from)[1];
                List<Map<String, Object>> played = played(List.of(uid), from);
                int points = 0;
                for (Map<String, Object> room : played) points += num(EventRoutes.mine(room, uid).get("score"));
                sum += money;
                int score = mode == 1 ? money : played.size();
                if (score == 0) continue;
                rows.add(obj("uid", u.get("uid"), "nick", u.get("nick"), "photo_url", u.get("photo_url"),
                        "user_type", u.get("user_type"), "score", score, "point", points));
            }
        } else {
            for (Map<String, Object> t : teams) {
                int money = teamBonuses(t, 0, from)[1];
                sum += money;
                int score = mode == 1 ? money : mode == 3 ? record(uids(t), 0, from)[0] : members(t).size();
                if (score == 0) continue;
                rows.add(obj("team_id", t.get("team_id"), "team_name", t.get("team_name"), "badge_url", t.get("badge_url"),
                        "badge_color", t.get("badge_color"), "red", t.get("red"), "score", score));
            }
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> m) -> -num(m.get("score"))).thenComparingInt(m -> -num(m.get("point"))));
        return obj("list", slice(rows, r.num("offset", 0), r.num("count", 20)), "sum_money", sum);
    }

    /** The rooms any of uids played that started since from, as EventRoutes records them. */
    static List<Map<String, Object>> played(List<Integer> uids, long from) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : EventRoutes.rooms) {
            if (((Number) room.get("start_time")).longValue() < from) continue;
            for (int uid : uids) {
                if (EventRoutes.mine(room, uid) != null) {
                    out.add(room);
                    break;
                }
            }
        }
        return out;
    }

    /** The rooms of a game (0 = all) any of uids played since from, as the rank counts them: [rooms, rooms one of them won, their kills]. */
    static int[] record(List<Integer> uids, int gameId, long from) {
        int[] rec = new int[3];
        for (Map<String, Object> room : played(uids, from)) {
            if (gameId != 0 && num(room.get("game_id")) != gameId) continue;
            rec[0]++;
            int won = 0;
            for (int uid : uids) {
                Map<String, Object> me = EventRoutes.mine(room, uid);
                if (me == null) continue;
                if (num(me.get("rank")) == 1) won = 1;
                rec[2] += num(me.get("kills"));
            }
            rec[1] += won;
        }
        return rec;
    }

    /** A team's bonuses: its members' bonuses in a game (0 = all) recorded since from, [count, prize money in fen]. */
    static int[] teamBonuses(Map<String, Object> t, int gameId, long from) {
        int[] sum = new int[2];
        for (Map<String, Object> m : members(t)) {
            int[] b = ProfileRoutes.bonusesSince(num(m.get("uid")), gameId, from);
            sum[0] += b[0];
            sum[1] += b[1];
        }
        return sum;
    }

    // ------------------------------------------------------------------ my teams, creating

    static Object myTeams(ApiServer.Request r) {
        int uid = r.uid();
        List<Map<String, Object>> list = new ArrayList<>();
        int created = 0;
        int joined = 0;
        for (Map<String, Object> t : teams) {
            int role = roleOf(t, uid);
            if (role == 0) continue;
            list.add(teamItem(t, uid));
            if (role == ROLE_LEADER) created++; else joined++;
        }
        return obj("user_create_team_limit", CREATE_LIMIT, "user_top_team_limit", JOIN_LIMIT,
                "is_reach_user_create_team_limit", created >= CREATE_LIMIT ? 1 : 0,
                "is_reach_user_top_team_limit", joined >= JOIN_LIMIT ? 1 : 0, "list", list);
    }

    /** A name is free when no other team holds it. */
    static Object checkName(String name, int teamId) {
        String n = name.trim();
        if (n.length() < 2) throw new ApiServer.Fail(-1, "战队名称至少2个字");
        for (Map<String, Object> t : teams) {
            if (n.equals(t.get("team_name")) && num(t.get("team_id")) != teamId) throw new ApiServer.Fail(-1, "战队名称已被占用");
        }
        return obj();
    }

    static Object create(ApiServer.Request r) {
        int uid = r.uid();
        int created = 0;
        for (Map<String, Object> t : teams) if (roleOf(t, uid) == ROLE_LEADER) created++;
        if (created >= CREATE_LIMIT) throw new ApiServer.Fail(-1, "创建的战队已达上限");
        checkName(r.str("team_name"), 0);
        String badge = r.str("badge_url");
        Map<String, Object> t = newTeam(r.str("team_name").trim(), uid, badge.isEmpty() ? pic("team/badge/1") : badge,
                "#6D6BFF", r.num("entry_audit", 1));
        t.put("signature", r.str("signature"));
        t.put("pics", r.str("pics"));
        t.put("active_date", r.num("active_date", 0));
        t.put("active_start_time", r.str("active_start_time"));
        t.put("active_end_time", r.str("active_end_time"));
        return teamItem(t, uid);
    }

    // ------------------------------------------------------------------ a team, joining

    /**
     * The button state of a team's home page for the viewer: 2 member, 5 full, 4 not taking applications,
     * 1 applied and waiting, 3 join at once, 0 apply.
     */
    static int joinState(Map<String, Object> t, int viewer) {
        if (roleOf(t, viewer) > 0) return 2;
        if (members(t).size() >= limit(t)) return 5;
        int audit = num(t.get("entry_audit"));
        if (audit == 2) return 4;
        Map<String, Object> a = application(t, viewer);
        if (a != null && num(a.get("status")) == 0) return 1;
        return audit == 0 ? 3 : 0;
    }

    /** An application to join: stored for the team's audit list, or an immediate join when the team needs no audit. */
    static Object apply(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        int uid = r.uid();
        if (roleOf(t, uid) > 0) throw new ApiServer.Fail(-1, "你已在战队中");
        if (isBlack(t, uid)) throw new ApiServer.Fail(-1, "你已被该战队拉黑");
        switch (joinState(t, uid)) {
            case 5:
                throw new ApiServer.Fail(-1, "战队人数已满");
            case 4:
                throw new ApiServer.Fail(-1, "战队暂停接受申请");
            case 1:
                throw new ApiServer.Fail(-1, "已申请，等待审核");
            case 3:
                join(t, uid);
                return obj("is_in", 1);
            default:
                break;
        }
        Map<String, Object> a = application(t, uid);
        if (a == null) {
            a = obj("uid", uid);
            pending(t).add(a);
        }
        a.put("announce", r.str("announce"));
        a.put("active_date", r.num("active_date", 0));
        a.put("active_start_time", r.str("active_start_time"));
        a.put("active_end_time", r.str("active_end_time"));
        a.put("ga_games", String.join(",", list(r, "ga_games")));
        a.put("ga_pos", r.str("ga_pos"));
        a.put("grade", r.str("grade"));
        a.put("qq", r.str("qq"));
        a.put("wx", r.str("wx"));
        a.put("phonenum", r.str("phonenum"));
        a.put("pics", list(r, "pics"));
        a.put("create_time", now());
        a.put("status", 0);
        a.put("readed", 0);
        return obj("is_in", 0);
    }

    /** Applications to the teams the user leads or vice-leads. */
    static Object myApplications(ApiServer.Request r) {
        int uid = r.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : teams) {
            int role = roleOf(t, uid);
            if (role != ROLE_LEADER && role != ROLE_VICE) continue;
            for (Map<String, Object> a : pending(t)) {
                Map<String, Object> u = user(num(a.get("uid")));
                rows.add(obj("uid", a.get("uid"), "team_id", String.valueOf(t.get("team_id")), "nick", u.get("nick"),
                        "photo_url", u.get("photo_url"), "ga_games", split(String.valueOf(a.getOrDefault("ga_games", ""))),
                        "ga_pos", a.get("ga_pos"), "grade", a.get("grade"), "qq", a.get("qq"), "wx", a.get("wx"),
                        "phonenum", a.get("phonenum"), "pics", a.get("pics"), "status", a.get("status"), "readed", a.get("readed")));
            }
        }
        return page(slice(rows, r.num("offset", 0), r.num("count", 20)));
    }

    /** The waiting applications of a team, for its leader and vice leaders to pass or refuse. */
    static Object auditList(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        int role = roleOf(t, viewer(r));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : pending(t)) {
            if (num(a.get("status")) != 0) continue;
            Map<String, Object> u = user(num(a.get("uid")));
            list.add(obj("uid", u.get("uid"), "sex", u.get("sex"), "nick", u.get("nick"), "logo", u.get("photo_url"),
                    "auth", "", "signature", u.get("introduction"), "ga_games", split(String.valueOf(a.getOrDefault("ga_games", ""))),
                    "active_date", a.get("active_date"), "active_start_time", a.get("active_start_time"),
                    "active_end_time", a.get("active_end_time"), "active_str", a.get("active_start_time") + "-" + a.get("active_end_time"),
                    "announce", a.get("announce"),
                    "create_time", a.get("create_time"), "expire_time", num(a.get("create_time")) + 7 * 86400,
                    "bg_image", new ArrayList<>(), "pics", a.get("pics")));
        }
        return obj("is_can_handle", role == ROLE_LEADER || role == ROLE_VICE ? 1 : 0,
                "list", slice(list, r.num("offset", 0), r.num("limit", 20)));
    }

    /** pass 1 takes the applicant in (unless the team is full), 0 refuses. */
    static Object handleApplication(ApiServer.Request r) {
        Map<String, Object> t = managed(r);
        Map<String, Object> a = application(t, r.num("check_uid", 0));
        if (a == null || num(a.get("status")) != 0) throw new ApiServer.Fail(-1, "申请不存在或已处理");
        if (r.num("pass", 0) == 1) {
            if (members(t).size() >= limit(t)) {
                // 20502: full; is_reach_team_top_limit 0 offers the goods that raises the limit while the shop has it
                Map<String, Object> g = ShopRoutes.expansion();
                throw new ApiServer.Fail(20502, "战队成员已达上限", obj("is_reach_team_top_limit", g == null ? 1 : 0,
                        "can_join_user_count", 0, "unlock_team_member_count_exchange_id", g == null ? 0 : g.get("exchange_id"),
                        "unlock_team_member_count_icon_url", g == null ? "" : g.get("icon_url")));
            }
            a.put("status", 1);
            join(t, num(a.get("uid")));
            MessageRoutes.teamNotice(num(a.get("uid")), t, 3, num(a.get("uid")), "入队申请已通过", "你已加入" + t.get("team_name"));
        } else {
            a.put("status", 2);
            MessageRoutes.teamNotice(num(a.get("uid")), t, 0, 0, "入队申请未通过", t.get("team_name") + "拒绝了你的入队申请");
        }
        return obj("is_reach_team_top_limit", 0, "can_join_user_count", limit(t) - members(t).size());
    }

    // ------------------------------------------------------------------ invitations

    static Object invite(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        int from = r.uid();
        int to = r.num("uid", 0);
        if (roleOf(t, from) == 0) throw new ApiServer.Fail(-1, "你不在该战队中");
        if (roleOf(t, to) > 0) throw new ApiServer.Fail(-1, "对方已在战队中");
        invites.add(obj("team_id", t.get("team_id"), "uid", to, "invite_uid", from, "status", 0, "readed", 0,
                "create_time", now(), "expire_time", now() + 86400));
        return obj();
    }

    /** A member invites other members (comma-separated uids) into the team's voice room. */
    static Object inviteToVoice(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        int from = r.uid();
        if (roleOf(t, from) == 0) throw new ApiServer.Fail(-1, "你不在该战队中");
        List<Integer> sent = new ArrayList<>();
        for (String id : split(r.str("invitee_list"))) {
            int uid = num(id);
            if (roleOf(t, uid) == 0) continue;
            voiceInvites.add(obj("team_id", t.get("team_id"), "inviter", from, "invitee", uid, "create_time", now()));
            sent.add(uid);
        }
        if (sent.isEmpty()) throw new ApiServer.Fail(-1, "请选择战队成员");
        return obj("invitee_list", sent);
    }

    /** The waiting invitations of the user, with the team and the inviter. */
    static Object myInvites(ApiServer.Request r) {
        int uid = r.uid();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> i : invites) {
            if (num(i.get("uid")) != uid || num(i.get("status")) != 0) continue;
            Map<String, Object> t = teamById(num(i.get("team_id")));
            if (t == null) continue;
            Map<String, Object> row = ApiServer.copy(i);
            row.put("team_data", teamItem(t, uid));
            Map<String, Object> from = user(num(i.get("invite_uid")));
            row.put("invite_data", obj("uid", from.get("uid"), "nick", from.get("nick"), "photo_url", from.get("photo_url"),
                    "sex", from.get("sex"), "introduction", from.get("introduction"), "role", roleOf(t, num(from.get("uid")))));
            list.add(row);
        }
        return obj("total", list.size(), "list", slice(list, r.num("offset", 0), r.num("limit", 20)));
    }

    static Object myInviteRows(ApiServer.Request r) {
        int uid = r.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : invites) {
            if (num(i.get("uid")) != uid) continue;
            Map<String, Object> t = teamById(num(i.get("team_id")));
            if (t == null) continue;
            rows.add(obj("team_id", String.valueOf(t.get("team_id")), "team_name", t.get("team_name"),
                    "badge_url", t.get("badge_url"), "status", i.get("status"), "readed", i.get("readed")));
        }
        return page(slice(rows, r.num("offset", 0), r.num("count", 20)));
    }

    /** pass 1 accepts the user's invitation to the team, 0 refuses it. */
    static Object answerInvite(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        int uid = r.uid();
        Map<String, Object> inv = null;
        for (Map<String, Object> i : invites) {
            if (num(i.get("uid")) == uid && num(i.get("team_id")) == num(t.get("team_id")) && num(i.get("status")) == 0) inv = i;
        }
        if (inv == null) throw new ApiServer.Fail(-1, "邀请已失效");
        boolean accept = r.num("pass", 0) == 1;
        inv.put("status", accept ? 1 : 2);
        if (accept) {
            join(t, uid);
            MessageRoutes.teamNotice(num(inv.get("invite_uid")), t, 1, uid, "邀请已接受",
                    user(uid).get("nick") + "接受了你的邀请，加入了" + t.get("team_name"));
        }
        return obj("is_in", accept ? 1 : 0);
    }

    // ------------------------------------------------------------------ leaving, settings, members

    static Object leave(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        int uid = r.uid();
        int role = roleOf(t, uid);
        if (role == 0) throw new ApiServer.Fail(-1, "你不在该战队中");
        if (role == ROLE_LEADER) throw new ApiServer.Fail(-1, "队长不能退出战队，请先解散");
        removeMember(t, uid);
        return obj();
    }

    static Object dissolve(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        if (roleOf(t, r.uid()) != ROLE_LEADER) throw new ApiServer.Fail(-1, "只有队长可以解散战队");
        teams.remove(t);
        recruits.removeIf(p -> num(p.get("team_id")) == num(t.get("team_id")));
        invites.removeIf(i -> num(i.get("team_id")) == num(t.get("team_id")));
        return obj();
    }

    static final String[] EDITABLE = {"team_name", "ga_games", "signature", "badge_url", "pics", "notice", "entry_audit",
            "active_date", "active_start_time", "active_end_time", "bg_image"};

    /** Changes the given settings of a team the user leads or vice-leads. */
    static Object edit(ApiServer.Request r) {
        Map<String, Object> t = managed(r);
        if (r.params.containsKey("team_name") || r.json.has("team_name")) checkName(r.str("team_name"), num(t.get("team_id")));
        for (String key : EDITABLE) {
            if (!r.params.containsKey(key) && !r.json.has(key)) continue;
            Object old = t.get(key);
            t.put(key, old instanceof Integer ? (Object) r.num(key, (Integer) old) : r.str(key));
        }
        t.put("update_time", now());
        return obj();
    }

    static Object setRole(ApiServer.Request r, int role) {
        Map<String, Object> t = team(r);
        if (roleOf(t, r.uid()) != ROLE_LEADER) throw new ApiServer.Fail(-1, "只有队长可以设置副队长");
        Map<String, Object> m = member(t, r.num("uid", 0));
        if (m == null || num(m.get("role")) == ROLE_LEADER) throw new ApiServer.Fail(-1, "该成员不在战队中");
        m.put("role", role);
        return obj();
    }

    static Object blackList(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : blacks(t)) {
            Map<String, Object> u = user(num(b.get("uid")));
            list.add(obj("uid", u.get("uid"), "nick", u.get("nick"), "photo_url", u.get("photo_url"),
                    "user_type", u.get("user_type"), "black_time_str", b.get("time")));
        }
        return page(list);
    }

    /** add 1 removes the user from the team and puts them on its black list; 0 takes them off it. */
    static Object black(ApiServer.Request r) {
        Map<String, Object> t = managed(r);
        int uid = r.num("black_uid", 0);
        blacks(t).removeIf(b -> num(b.get("uid")) == uid);
        if (r.num("add", 0) == 1) {
            if (roleOf(t, uid) == ROLE_LEADER) throw new ApiServer.Fail(-1, "不能拉黑队长");
            removeMember(t, uid);
            blacks(t).add(obj("uid", uid, "time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        }
        return obj("black", r.num("add", 0));
    }

    // ------------------------------------------------------------------ rendering

    /** A team in TeamItemBean's shape, with the viewer's role and the members. */
    static Map<String, Object> teamItem(Map<String, Object> t, int viewer) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : t.entrySet()) {
            if (!(e.getValue() instanceof List)) out.put(e.getKey(), e.getValue());
        }
        out.put("role", roleOf(t, viewer));
        out.put("members_count", members(t).size());
        int[] rec = record(uids(t), 0, 0), bonuses = teamBonuses(t, 0, 0);
        out.put("room_count", rec[0]);
        out.put("win_times", rec[1]);
        out.put("have_money_count", ProfileRoutes.prizeCount(uids(t), 0));
        out.put("money", bonuses[1]);
        // 参赛数据: the same figures for each game its members played
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Map<String, Object> g : EventRoutes.games) {
            int game = num(g.get("game_id"));
            int[] r = record(uids(t), game, 0), b = teamBonuses(t, game, 0);
            if (r[0] > 0) tabs.add(obj("game_id", game, "room_count", r[0], "win_count", r[1], "kill_count", r[2], "chiji_count", r[1],
                    "have_money_count", ProfileRoutes.prizeCount(uids(t), game), "sum_money", b[1], "icon", g.get("icon"), "bg", pic("team/tab/" + game)));
        }
        out.put("tab", tabs);
        out.put("members_list", memberRows(t));
        int waiting = 0;
        for (Map<String, Object> a : pending(t)) if (num(a.get("status")) == 0) waiting++;
        out.put("uid_apply_audit_count", waiting);
        out.put("uid_apply_count", waiting);
        out.put("do_not_disturb", quiet(t).contains(viewer) ? 1 : 0);
        return out;
    }

    static List<Map<String, Object>> memberRows(Map<String, Object> t) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : members(t)) {
            Map<String, Object> u = user(num(m.get("uid")));
            int[] rec = record(List.of(num(m.get("uid"))), 0, 0);
            rows.add(obj("uid", u.get("uid"), "nick", u.get("nick"), "photo_url", u.get("photo_url"), "sex", u.get("sex"),
                    "introduction", u.get("introduction"), "user_type", u.get("user_type"), "role", m.get("role"),
                    "is_coach", 0, "is_robot", 0, "room_count", rec[0], "win_times", rec[1]));
        }
        return rows;
    }

    static Object memberPage(Map<String, Object> t) {
        int waiting = 0;
        for (Map<String, Object> a : pending(t)) if (num(a.get("status")) == 0) waiting++;
        Map<String, Object> g = ShopRoutes.expansion();
        return obj("team_max_user_count", limit(t), "member_count", members(t).size(), "uid_apply_audit_count", waiting,
                "unlock_team_member_count_exchange_id", g == null ? 0 : g.get("exchange_id"), "list", memberRows(t));
    }

    // ------------------------------------------------------------------ state helpers

    /** The logged-in user, or 0 for a visitor. */
    static int viewer(ApiServer.Request r) {
        Integer uid = r.token == null ? null : Store.tokens.get(r.token);
        return uid == null ? 0 : uid;
    }

    public static Map<String, Object> user(int uid) {
        Map<String, Object> u = users.get(uid);
        return u != null ? u : obj("uid", uid, "nick", "用户" + uid, "photo_url", pic("avatar/" + uid), "sex", 0,
                "introduction", "", "user_type", 0);
    }

    public static Map<String, Object> teamById(int id) {
        for (Map<String, Object> t : teams) if (num(t.get("team_id")) == id) return t;
        return null;
    }

    /** The request's team_id, or the team-gone error. */
    static Map<String, Object> team(ApiServer.Request r) {
        Map<String, Object> t = teamById(r.num("team_id", 0));
        if (t == null) throw new ApiServer.Fail(Integer.parseInt(ApiUrls.ERROR_CODE_TEAM_GONE), "战队不存在或已解散");
        return t;
    }

    /** The team of a group id "team_" + id. */
    static Map<String, Object> groupTeam(ApiServer.Request r) {
        Map<String, Object> t = teamById(Integer.parseInt(r.str("group_id").replace("team_", "").trim()));
        if (t == null) throw new ApiServer.Fail(Integer.parseInt(ApiUrls.ERROR_CODE_TEAM_GONE), "战队不存在或已解散");
        return t;
    }

    /** The request's team, when the user leads or vice-leads it. */
    static Map<String, Object> managed(ApiServer.Request r) {
        Map<String, Object> t = team(r);
        int role = roleOf(t, r.uid());
        if (role != ROLE_LEADER && role != ROLE_VICE) throw new ApiServer.Fail(-1, "没有管理权限");
        return t;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> members(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.get("members");
    }

    static List<Integer> uids(Map<String, Object> t) {
        List<Integer> uids = new ArrayList<>();
        for (Map<String, Object> m : members(t)) uids.add(num(m.get("uid")));
        return uids;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pending(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.get("applies");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> blacks(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.get("blacks");
    }

    @SuppressWarnings("unchecked")
    static List<Integer> quiet(Map<String, Object> t) {
        return (List<Integer>) t.get("quiet");
    }

    static Map<String, Object> member(Map<String, Object> t, int uid) {
        for (Map<String, Object> m : members(t)) if (num(m.get("uid")) == uid) return m;
        return null;
    }

    public static int roleOf(Map<String, Object> t, int uid) {
        Map<String, Object> m = member(t, uid);
        return m == null ? 0 : num(m.get("role"));
    }

    static int leaderOf(Map<String, Object> t) {
        for (Map<String, Object> m : members(t)) if (num(m.get("role")) == ROLE_LEADER) return num(m.get("uid"));
        return 0;
    }

    /** The team's member limit: MAX_MEMBERS, raised by the shop's expansion goods bought for it. */
    static int limit(Map<String, Object> t) {
        return num(t.get("team_max_user_count"));
    }

    static Map<String, Object> application(Map<String, Object> t, int uid) {
        for (Map<String, Object> a : pending(t)) if (num(a.get("uid")) == uid) return a;
        return null;
    }

    static boolean isBlack(Map<String, Object> t, int uid) {
        for (Map<String, Object> b : blacks(t)) if (num(b.get("uid")) == uid) return true;
        return false;
    }

    /** Adds the user as a member (once), unless the team is full. */
    public static void join(Map<String, Object> t, int uid) {
        if (member(t, uid) != null) return;
        if (members(t).size() >= limit(t)) throw new ApiServer.Fail(-1, "战队人数已满");
        members(t).add(obj("uid", uid, "role", ROLE_MEMBER));
    }

    static void removeMember(Map<String, Object> t, int uid) {
        if (roleOf(t, uid) == ROLE_LEADER) throw new ApiServer.Fail(-1, "不能移除队长");
        members(t).removeIf(m -> num(m.get("uid")) == uid);
    }

    static List<String> list(ApiServer.Request r, String name) {
        List<String> out = new ArrayList<>();
        if (r.json.has(name) && r.json.get(name).isJsonArray()) {
            r.json.get(name).getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        } else if (r.json.has(name)) {
            out.addAll(split(r.str(name)));
        } else {
            for (String v : r.all(name)) if (!v.isEmpty()) out.add(v);
        }
        return out;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static <T> List<T> slice(List<T> list, int offset, int count) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = count <= 0 ? list.size() : Math.min(list.size(), from + count);
        return new ArrayList<>(list.subList(from, to));
    }

    static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return Integer.parseInt(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A picture the server serves (a plain solid image). */
    static String pic(String path) {
        return System.getProperty("api.base", "http://127.0.0.1/") + "pic/" + path + ".png";
    }
}
