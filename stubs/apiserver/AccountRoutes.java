// Part of the API stand-in: accounts — log-in by phone + SMS code (the stand-in issues the code and checks it),
// password log-in and register, the captcha ticket check, session tokens, bind/change phone, password, third-party
// binds, notification settings, deleting the account, feedback, bound game accounts, and the update check with the
// install file it serves.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import tv.telnevia.vs.AppBuildConfig;
import tv.telnevia.vs.api.ApiUrls;

import static apiserver.ApiServer.obj;

public class AccountRoutes {
    /** An account's own data; its public profile (nick, photo, phonenum) is in TeamRoutes.users. */
    public static class Account {
        public final int uid;
        public String phonenum;
        public String phonecode;
        /** null while no password is set. */
        public String password;
        public final long createTime;
        /** Third-party log-ins bound to the account: idSource (1 WeChat, 2 QQ) -> nickname. */
        public final Map<Integer, String> thirdBinds = new LinkedHashMap<>();
        /** Notification receiving: 1 on, 2 off. */
        public int receiveStatus = 1;
        public int doNotDisturb;
        public String silenceStart = "23:00";
        public String silenceEnd = "08:00";
        /** Until when (seconds) the account may change its phone after checking the old one. */
        long phoneCheckedUntil;

        Account(int uid, String phonenum, String phonecode) {
            this.uid = uid;
            this.phonenum = phonenum;
            this.phonecode = phonecode;
            this.createTime = now();
        }
    }

    /** A published app version: need_update is 1 (may update) or 2 (must update) for older builds. */
    public static class Release {
        public final int versionCode;
        public final String version;
        public final String newText;
        public final int needUpdate;
        public final byte[] file;

        public Release(int versionCode, String version, String newText, int needUpdate, byte[] file) {
            this.versionCode = versionCode;
            this.version = version;
            this.newText = newText;
            this.needUpdate = needUpdate;
            this.file = file;
        }
    }

    public static final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /** Codes sent and not used yet: phonecode + " " + phonenum -> code. */
    public static final Map<String, String> codes = new HashMap<>();
    /** Captcha tickets already used: each passes once. */
    static final Set<String> usedTickets = new HashSet<>();
    /** Feedback: uid (0 for a visitor), content, contact, time. */
    public static final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Deleted accounts: uid, phonenum, reason, time. */
    public static final List<Map<String, Object>> deleted = new ArrayList<>();
    /** Published versions, newest last. */
    public static final List<Release> releases = new ArrayList<>();

    static final String CODE_PHONE_REGISTERED = "20079";
    static final String CODE_SAME_PHONE = "20057";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer files;

    static void register() {
        seed();
        // captcha and SMS codes
        ApiServer.route(ApiUrls.authJsUrl, r -> obj("url", System.getProperty("api.base") + "captcha/popup.js"));
        ApiServer.route(ApiUrls.captchaAuth, AccountRoutes::sendCode);
        ApiServer.route(ApiUrls.phoneCaptcha, AccountRoutes::debugCode);
        // log-in and log-out
        ApiServer.route(ApiUrls.phoneLogin, AccountRoutes::phoneLogin);
        ApiServer.route(ApiUrls.prePasswordCheck, AccountRoutes::preCheck);
        ApiServer.route(ApiUrls.passwordLogin, AccountRoutes::passwordLogin);
        ApiServer.route(ApiUrls.passwordRegister, AccountRoutes::passwordRegister);
        ApiServer.route(ApiUrls.phoneAutoLogin, r -> {
            throw new ApiServer.Fail(-1, "一键登录不可用");
        });
        ApiServer.route(ApiUrls.logout, r -> {
            r.uid();
            Store.tokens.remove(r.token);
            return obj();
        });
        // phone and password
        ApiServer.route(ApiUrls.bindPhoneCheck, r -> freePhone(r, r.uid()));
        ApiServer.route(ApiUrls.bindPhone, AccountRoutes::bindPhone);
        ApiServer.route(ApiUrls.checkCaptcha, AccountRoutes::checkOldPhone);
        ApiServer.route(ApiUrls.checkPhone, r -> freePhone(r, r.uid()));
        ApiServer.route(ApiUrls.changePhone, AccountRoutes::changePhone);
        ApiServer.route(ApiUrls.setPass, AccountRoutes::setPass);
        ApiServer.route(ApiUrls.changePass, AccountRoutes::changePass);
        ApiServer.route(ApiUrls.changePassByCaptcha, AccountRoutes::changePassByCode);
        // third-party log-ins bound to the account
        ApiServer.route(ApiUrls.bindList, AccountRoutes::bindList);
        ApiServer.route(ApiUrls.unbindWechat, r -> unbindThird(r, 1));
        ApiServer.route(ApiUrls.unbindQq, r -> unbindThird(r, 2));
        // notifications
        ApiServer.route(ApiUrls.getUserReceive, r -> obj("status", account(r).receiveStatus));
        ApiServer.route(ApiUrls.userReceiveMsg, AccountRoutes::setReceive);
        ApiServer.route(ApiUrls.userMsgConfig, AccountRoutes::msgConfig);
        ApiServer.route(ApiUrls.doNotDisturb, AccountRoutes::setDoNotDisturb);
        // deleting the account, feedback, update
        ApiServer.route(ApiUrls.unregister, AccountRoutes::unregister);
        ApiServer.route(ApiUrls.feedback, AccountRoutes::addFeedback);
        ApiServer.route(ApiUrls.initVersion, r -> versionInfo());
        ApiServer.route(ApiUrls.UPDATE_URL, r -> versionInfo());
        // bound game accounts (stored with the enrol part's bindings)
        ApiServer.route(ApiUrls.gameInfoAll, r -> obj("list", gameAccounts(r.uid())));
        ApiServer.route(ApiUrls.BIND_LIST, r -> obj("list", gameAccounts(r.uid())));
        ApiServer.route(ApiUrls.GAME_INFO_DETAIL, r -> EnrollRoutes.bindBean(r.uid(), r.num("game_id", 0)));
        ApiServer.route(ApiUrls.GAME_INFO_SET, EnrollRoutes::bind);
        ApiServer.route(ApiUrls.BIND_GAME, AccountRoutes::bindGameNick);
        ApiServer.route(ApiUrls.GAME_INFO_UNBIND, AccountRoutes::unbindGame);
        ApiServer.route(ApiUrls.HYLD_PLAYER_INFO, EnrollRoutes::player);
        ApiServer.route(ApiUrls.CLASH_ROYAL_PLAYER_INFO, EnrollRoutes::player);
        ApiServer.route(ApiUrls.AUTO_BIND_URL, r -> obj("mp_data", obj("userName", "gh_game_bind",
                "path", "pages/bind/index?game_id=" + r.num("game_id", 0))));
    }

    /** User 2001 of the team part logs in with 13800138000 / abc12345 and has WeChat bound. */
    static void seed() {
        Account a = newAccount(2001, "13800138000", "86");
        a.password = "abc12345";
        a.thirdBinds.put(1, "阿飞的微信");
        releases.add(new Release(AppBuildConfig.VERSION_CODE, AppBuildConfig.VERSION_NAME, "", 0, apk(AppBuildConfig.VERSION_NAME)));
        releases.add(new Release(AppBuildConfig.VERSION_CODE + 1, "2.31.0", "1. 新增赛事提醒\n2. 修复已知问题", 1, apk("2.31.0")));
    }

    // ------------------------------------------------------------------ accounts and sessions

    public static Account newAccount(int uid, String phonenum, String phonecode) {
        Account a = new Account(uid, phonenum, phonecode);
        accounts.put(uid, a);
        if (!TeamRoutes.users.containsKey(uid)) {
            String tail = phonenum == null ? String.valueOf(uid) : phonenum.length() > 4 ? phonenum.substring(phonenum.length() - 4) : phonenum;
            TeamRoutes.addUser(uid, "用户" + tail, 0, "");
        }
        profile(a);
        return a;
    }

    /** Keeps the public profile's phone in step with the account. */
    static void profile(Account a) {
        Map<String, Object> u = TeamRoutes.users.get(a.uid);
        if (u != null) {
            u.put("phonenum", a.phonenum == null ? "" : a.phonenum);
            u.put("phonecode", a.phonecode == null ? "" : a.phonecode);
        }
    }

    public static Account byPhone(String phonecode, String phonenum) {
        for (Account a : accounts.values()) {
            if (phonenum.equals(a.phonenum) && phonecode.equals(a.phonecode)) return a;
        }
        return null;
    }

    static Account account(ApiServer.Request r) {
        Account a = accounts.get(r.uid());
        if (a == null) throw new ApiServer.Fail(20000, "账号不存在");
        return a;
    }

    /** A new session: the token the app sends back, and the user as MKUser reads it. */
    public static Map<String, Object> session(Account a, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Store.tokens.put(token, a.uid);
        Map<String, Object> u = TeamRoutes.user(a.uid);
        return obj("uid", a.uid, "token", token, "nick", u.get("nick"), "photoUrl", u.get("photo_url"),
                "sex", u.get("sex"), "introduction", u.get("introduction"), "phonenum", a.phonenum,
                "phonecode", a.phonecode, "createTime", a.createTime, "isNew", isNew, "setPass", a.password != null,
                "jpushAlias", "u" + a.uid, "binds", binds(a));
    }

    /** What the user's own detail carries of the account: password set, log-in binds, creation time. */
    static void accountFields(int uid, Map<String, Object> user) {
        Account a = accounts.get(uid);
        if (a == null) return;
        user.put("setPass", a.password != null);
        user.put("binds", binds(a));
        user.put("createTime", a.createTime);
    }

    /** The ways the account logs in, as MKUser's binds: idSource 0 the phone, 1 WeChat, 2 QQ. */
    static List<Map<String, Object>> binds(Account a) {
        List<Map<String, Object>> binds = new ArrayList<>();
        if (a.phonenum != null && !a.phonenum.isEmpty()) binds.add(obj("idSource", 0));
        for (Integer source : a.thirdBinds.keySet()) binds.add(obj("idSource", source));
        return binds;
    }

    // ------------------------------------------------------------------ captcha and codes

    static String phone(ApiServer.Request r) {
        String p = r.str("phonenum").replace(" ", "");
        if (!p.matches("[0-9]{5,15}")) throw new ApiServer.Fail(-1, "请输入正确的手机号");
        return p;
    }

    static String areaCode(ApiServer.Request r) {
        String c = r.str("phonecode", "86").replace("+", "").trim();
        return c.isEmpty() ? "86" : c;
    }

    /**
     * The captcha ticket is checked (32 letters/digits, each used once), then a 6-digit code is sent to the
     * number: the stand-in keeps it for the check and for the test server's debug reply.
     */
    static Object sendCode(ApiServer.Request r) {
        String phone = phone(r);
        String ticket = r.str("ticket");
        if (!ticket.matches("[0-9A-Za-z]{32}") || !usedTickets.add(ticket)) {
            throw new ApiServer.Fail(-1, "人机验证未通过，请重试");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.put(areaCode(r) + " " + phone, code);
        lastText = code;
        System.out.println("SMS to +" + areaCode(r) + " " + phone + ": " + code);
        return obj();
    }

    /** The code of the last SMS sent, as the phone shows it to its user. */
    public static volatile String lastText;

    /** The last code sent to a number and not used yet, or null. */
    public static String codeSentTo(String phonecode, String phonenum) {
        synchronized (Store.class) {
            return codes.get(phonecode + " " + phonenum);
        }
    }

    /** Test server only: the code sent to the number, followed by two characters the app drops. */
    static Object debugCode(ApiServer.Request r) {
        String code = codes.get(areaCode(r) + " " + phone(r));
        if (code == null) throw new ApiServer.Fail(-1, "请先获取验证码");
        return code + "00";
    }

    /** Uses up the code sent to the number; a wrong or missing code fails. */
    static void checkCode(String phonecode, String phonenum, String given) {
        String key = phonecode + " " + phonenum;
        String code = codes.get(key);
        if (code == null || given == null || !code.equals(given.trim())) {
            throw new ApiServer.Fail(-1, "验证码错误");
        }
        codes.remove(key);
    }

    // ------------------------------------------------------------------ log-in

    /** Log-in by code: a number without an account gets a new one (isNew). */
    static Object phoneLogin(ApiServer.Request r) {
        String phone = phone(r);
        String area = areaCode(r);
        checkCode(area, phone, r.str("phone_captcha"));
        Account a = byPhone(area, phone);
        boolean isNew = a == null;
        if (isNew) a = newAccount(Store.nextId(), phone, area);
        return session(a, isNew);
    }

    static Object preCheck(ApiServer.Request r) {
        Account a = byPhone(areaCode(r), phone(r));
        return obj("phonenum_exists", a != null, "pwd_has_been_set", a != null && a.password != null);
    }

    static Object passwordLogin(ApiServer.Request r) {
        Account a = byPhone(areaCode(r), phone(r));
        if (a == null || a.password == null || !a.password.equals(r.str("pass"))) {
            throw new ApiServer.Fail(-1, "手机号或密码错误");
        }
        return session(a, false);
    }

    static Object passwordRegister(ApiServer.Request r) {
        String phone = phone(r);
        String area = areaCode(r);
        String pass = validPassword(r.str("pass"));
        if (byPhone(area, phone) != null) throw new ApiServer.Fail(Integer.parseInt(CODE_PHONE_REGISTERED), "该手机号已注册");
        checkCode(area, phone, r.str("phone_captcha"));
        Account a = newAccount(Store.nextId(), phone, area);
        a.password = pass;
        return session(a, true);
    }

    /** The app's rule: 8 to 20 characters with letters and digits. */
    static String validPassword(String pass) {
        if (pass == null || !pass.matches("[\\x21-\\x7e]{8,20}") || !pass.matches(".*[0-9].*")
                || !pass.matches(".*[A-Za-z].*")) {
            throw new ApiServer.Fail(-1, "密码需为8-20位字母和数字组合");
        }
        return pass;
    }

    // ------------------------------------------------------------------ phone and password

    /** A number another account does not use (and, for uid, not the account's own number). */
    static Object freePhone(ApiServer.Request r, int uid) {
        String phone = phone(r);
        String area = areaCode(r);
        Account owner = byPhone(area, phone);
        if (owner != null && owner.uid == uid) throw new ApiServer.Fail(Integer.parseInt(CODE_SAME_PHONE), "新手机号不能与当前手机号相同");
        if (owner != null) throw new ApiServer.Fail(Integer.parseInt(CODE_PHONE_REGISTERED), "该手机号已注册，请更换其他手机号");
        return obj();
    }

    /** Gives an account without a number (QQ/WeChat log-in) the number the code was sent to. */
    static Object bindPhone(ApiServer.Request r) {
        Account a = account(r);
        String phone = phone(r);
        String area = areaCode(r);
        freePhone(r, a.uid);
        checkCode(area, phone, r.str("phone_captcha"));
        a.phonenum = phone;
        a.phonecode = area;
        profile(a);
        return obj();
    }

    /** The code sent to the account's own number: allows a phone change for ten minutes. */
    static Object checkOldPhone(ApiServer.Request r) {
        Account a = account(r);
        if (a.phonenum == null || !a.phonenum.equals(phone(r))) throw new ApiServer.Fail(-1, "不是当前绑定的手机号");
        checkCode(a.phonecode, a.phonenum, r.str("phone_captcha"));
        a.phoneCheckedUntil = now() + 600;
        return obj();
    }

    static Object changePhone(ApiServer.Request r) {
        Account a = account(r);
        if (a.phoneCheckedUntil < now()) throw new ApiServer.Fail(-1, "请先验证原手机号");
        String phone = phone(r);
        String area = areaCode(r);
        freePhone(r, a.uid);
        checkCode(area, phone, r.str("phone_captcha"));
        a.phonenum = phone;
        a.phonecode = area;
        a.phoneCheckedUntil = 0;
        profile(a);
        return obj();
    }

    static Object setPass(ApiServer.Request r) {
        Account a = account(r);
        if (a.password != null) throw new ApiServer.Fail(-1, "已设置过密码");
        a.password = validPassword(r.str("pass"));
        return obj();
    }

    static Object changePass(ApiServer.Request r) {
        Account a = account(r);
        if (a.password == null || !a.password.equals(r.str("oldpass"))) throw new ApiServer.Fail(-1, "原密码错误");
        a.password = validPassword(r.str("newpass"));
        return obj();
    }

    static Object changePassByCode(ApiServer.Request r) {
        Account a = account(r);
        String pass = validPassword(r.str("newpass"));
        checkCode(a.phonecode, a.phonenum, r.str("phone_captcha"));
        a.password = pass;
        return obj();
    }

    // ------------------------------------------------------------------ third-party binds and settings

    static Object bindList(ApiServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> b : account(r).thirdBinds.entrySet()) {
            list.add(obj("idSource", b.getKey(), "nickname", b.getValue()));
        }
        return obj("list", list);
    }

    /** Drops a QQ/WeChat bind; the phone stays as the way to log in. */
    static Object unbindThird(ApiServer.Request r, int source) {
        Account a = account(r);
        if (a.thirdBinds.remove(source) == null) throw new ApiServer.Fail(-1, "未绑定该账号");
        return obj();
    }

    static Object setReceive(ApiServer.Request r) {
        int status = r.num("status", 0);
        if (status != 1 && status != 2) throw new ApiServer.Fail(-1, "参数错误");
        account(r).receiveStatus = status;
        return obj();
    }

    static Object msgConfig(ApiServer.Request r) {
        Account a = account(r);
        return obj("status", a.receiveStatus, "do_not_disturb", a.doNotDisturb,
                "silence_start_time", a.silenceStart, "silence_end_time", a.silenceEnd);
    }

    static Object setDoNotDisturb(ApiServer.Request r) {
        Account a = account(r);
        String on = r.str("do_not_disturb", "false");
        a.doNotDisturb = "true".equals(on) || "1".equals(on) ? 1 : 0;
        String start = r.str("silence_start_time", "");
        String end = r.str("silence_end_time", "");
        if (!start.isEmpty()) a.silenceStart = start;
        if (!end.isEmpty()) a.silenceEnd = end;
        return obj();
    }

    // ------------------------------------------------------------------ deleting the account, feedback

    /** Needs the code sent to the account's number; the account, its sessions and game accounts go. */
    static Object unregister(ApiServer.Request r) {
        Account a = account(r);
        if (a.phonenum == null) throw new ApiServer.Fail(-1, "请先绑定手机号");
        String reason = r.str("reason").trim();
        if (reason.isEmpty()) throw new ApiServer.Fail(-1, "请选择注销原因");
        checkCode(a.phonecode, a.phonenum, r.str("phone_captcha"));
        accounts.remove(a.uid);
        TeamRoutes.users.remove(a.uid);
        Store.tokens.values().removeIf(uid -> uid == a.uid);
        EnrollRoutes.bindings.removeIf(b -> EnrollRoutes.num(b.get("uid")) == a.uid);
        deleted.add(obj("uid", a.uid, "phonenum", a.phonenum, "reason", reason, "time", now()));
        return obj();
    }

    static Object addFeedback(ApiServer.Request r) {
        String content = r.str("content").trim();
        if (content.isEmpty()) throw new ApiServer.Fail(-1, "请填写反馈内容");
        if (content.length() > 500) throw new ApiServer.Fail(-1, "反馈内容不能超过500字");
        feedback.add(obj("uid", TeamRoutes.viewer(r), "content", content, "contact", r.str("contact").trim(), "time", now()));
        return obj();
    }

    // ------------------------------------------------------------------ update

    /**
     * The newest release: need_update is its kind when it is newer than the build the stand-in ships with
     * (AppBuildConfig), else 0. Its file is served for download.
     */
    static Object versionInfo() throws IOException {
        Release latest = releases.get(releases.size() - 1);
        boolean newer = latest.versionCode > AppBuildConfig.VERSION_CODE;
        return obj("version", latest.version, "download_url", fileUrl(latest), "new_text", latest.newText,
                "need_update", newer ? latest.needUpdate : 0);
    }

    static String fileUrl(Release release) throws IOException {
        if (files == null) {
            files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            files.createContext("/download/", AccountRoutes::serveFile);
            files.start();
        }
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/download/" + release.version + ".apk";
    }

    /** The release's file, whole or the byte range asked for. */
    static void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/download/".length());
        Release release = null;
        synchronized (Store.class) {
            for (Release r : releases) if ((r.version + ".apk").equals(name)) release = r;
        }
        if (release == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = release.file;
        int from = 0;
        int to = body.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] fromTo = range.substring(6).split("-", -1);
            from = fromTo[0].isEmpty() ? 0 : Integer.parseInt(fromTo[0]);
            if (fromTo.length > 1 && !fromTo[1].isEmpty()) to = Math.min(to, Integer.parseInt(fromTo[1]));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(partial ? 206 : 200, head ? -1 : to - from + 1);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body, from, to - from + 1);
            }
        }
        ex.close();
    }

    /** The install file of a version: 256 KB whose content names the version. */
    static byte[] apk(String version) {
        byte[] name = ("telnevia-vs " + version + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] file = new byte[256 * 1024];
        for (int i = 0; i < file.length; i++) file[i] = name[i % name.length];
        return file;
    }

    // ------------------------------------------------------------------ game accounts

    /** The user's bound game accounts as BindInfo reads them. */
    static List<Map<String, Object>> gameAccounts(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : EnrollRoutes.bindings) {
            if (EnrollRoutes.num(b.get("uid")) != uid) continue;
            Map<String, Object> game = EventRoutes.game(EnrollRoutes.num(b.get("game_id")));
            list.add(obj("game_id", b.get("game_id"), "server_id", b.get("server_id"), "game_name", game.get("game_name"),
                    "icon", game.get("icon"), "user_game_id", b.get("user_game_id"), "user_game_nick", b.get("user_game_nick"),
                    "update_time", String.valueOf(b.get("update_time")), "status", "1", "screenshot_url", "", "grade", ""));
        }
        return list;
    }

    /** The overview's bind form: a nick for a game and server. */
    static Object bindGameNick(ApiServer.Request r) {
        int uid = r.uid();
        int gameId = r.num("game_id", 0);
        EventRoutes.game(gameId);
        String nick = r.str("user_game_nick").trim();
        if (nick.isEmpty()) throw new ApiServer.Fail(-1, "请填写游戏昵称");
        Map<String, Object> b = EnrollRoutes.binding(uid, gameId);
        if (b == null) {
            b = obj("uid", uid, "game_id", gameId, "user_game_id", "");
            EnrollRoutes.bindings.add(b);
        }
        if (String.valueOf(b.get("user_game_id")).isEmpty()) b.put("user_game_id", nick);
        b.put("server_id", r.num("server_id", 1));
        b.put("user_game_nick", nick);
        b.put("update_time", now());
        return obj();
    }

    static Object unbindGame(ApiServer.Request r) {
        int uid = r.uid();
        Map<String, Object> b = EnrollRoutes.binding(uid, r.num("game_id", 0));
        if (b == null) throw new ApiServer.Fail(-1, "未关联该游戏账号");
        EnrollRoutes.bindings.remove(b);
        return obj();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
