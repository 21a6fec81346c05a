/*
 * Shared constants: date patterns, separators, deep-link scheme and hosts, intent extra keys, web
 * page addresses, and a few mutable keys and limits. Other classes read them directly;
 * SplashActivity builds its ad deep links from SCHEME with DSINVITE_HOST or VIEW_COACHES_HOST, and
 * TeamMemberManager splits member ids on COMMA.
 */
package tv.telnevia.vs;

/**
 * 常量配置
 */
public abstract class AppConstants {

    public static final String TEAM = "team";

    /**
     * Patterns for date formatting: a dotted full date and time, a date with Chinese year, month
     * and day characters, and a short month-day-time form without the year.
     */
    public static final String DATE_TIME_FORMAT = "yyyy.MM.dd HH:mm:ss";
    public static final String DATE_FORMAT_CN = "yyyy年MM月dd日";
    public static final String DATE_TIME_SHORT_FORMAT = "MM月dd日 HH:mm";
    public static final String SOURCE = "source";
    public static final String TARGET_SEPARATOR = "target===";
    public static final String DASH = "-";
    public static final String COMMA = ",";
    public static final String FULL_WIDTH_LEFT_PAREN = "（";

    public static final String ARROW_SEPARATOR = "  >";
    public static final String SCHEME = "dsvs";
    public static final String GAME_ID_CN = "brawlstars-cn";
    public static final String SERVICE = "service";
    public static final String CODE_10001 = "10001";
    public static final String TEAM_PREFIX = "team_";
    public static final String MATCH_PREFIX = "match_";
    public static final String CHATROOM_PREFIX = "chatroom_";
    public static final String NEED_BACK_TO_WEBVIEW = "need_back_to_webview";
    public static final String UO = "uo";
    public static final String CO = "co";

    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String PLUS = "+";

    /**
     * The longest nick or team name, in characters.
     */
    public static final int NICKNAME = 12;
    public static final int START_INDEX = 1;
    public static final int ONE_MINUTE_SECONDS = 60;
    /**
     * Largest second value within a minute: 60 - 1 = 59.
     */
    public static final int MAX_SECONDS = ONE_MINUTE_SECONDS - 1;

    public static final String PRIVACY_URL = "https://web.app.example/user/#/privacy";
    public static final String BIND_URL = "https://web.app.example/user/#/bind";
    public static final String NBA_URL = "https://web.app.example/user/#/nba";
    public static final String HELP_LOG_URL = "https://web.app.example/vs-help-center/#/log";
    public static final String LOGOUT_URL = "https://web.app.example/user/#/logout";
    /**
     * Each TEST URL pairs with the production URL of the same page on a separate test host.
     */
    public static final String USER_AGREEMENT_TEST_URL = "https://ttt.web.example/dc_user_agreement/";
    public static final String USER_AGREEMENT_URL = "https://web.app.example/dc_user_agreement/";
    public static final String VIP_URL = "https://web.app.example/user/#/vip";
    public static final String PRIVACY_POLICY_TEST_URL = "https://ttt.web.example/dc_privacy_policy/";
    public static final String PRIVACY_POLICY_URL = "https://web.app.example/dc_privacy_policy/";
    public static final String MUSIC_RANKING_TEST_URL = "https://ttt.web.example/app_music_ranking/";
    public static final String MUSIC_RANKING_URL = "https://web.app.example/app_music_ranking/";

    /**
     * Built from App.webBaseUrl when AppConstants is first initialized, so the value read then
     * stays fixed for these two fields.
     */
    public static final String USER_INDEX_URL = App.webBaseUrl + "user/#/index";
    public static final String HELP_CENTER_URL = App.webBaseUrl + "vs-help-center/";

    /**
     * Unlike the constants above, these keys and the limits below are non-final statics, so any
     * class may reassign them at run time.
     */
    public static String phoneKey = "phone";
    public static String areaCodeKey = "areacode";
    public static String ticketKey = "ticket";
    public static String verifyCodeKey = "verify_code";
    public static String ALIPAY_AUTH_URL = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";

    public static int RETRY_LIMIT = 10;
    public static int CODE_LENGTH = 13;

    public static final String INSTRUCTOR_INVITE_URL = "https://web.app.example/instructor-invite/index.html?uid=";
    public static final String INSTRUCTOR_INVITE_TEST_URL = "https://ttt.web.example/instructor-invite/index.html?uid=";

    public static final String EXTRA_PARAMS = "extra_params";
    public static final String EXTRA_PARAMS_INT = "extra_params_int";

    /** Intent extras of the log-in and phone screens: the number, its area code and a code to prefill. */
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_AREA_CODE = "extra_area_code";
    public static final String EXTRA_VERIFY_CODE = "extra_verify_code";
    /** A number as shown grouped 3-4-4 with spaces, "138 1234 5678". */
    public static final int MAX_PHONE_LENGTH = 13;
    /** The user agreement, the page the log-in screens link as terms. */
    public static final String AGREEMENT_URL = "https://web.app.example/user/#/index";

    /**
     * The same key SplashActivity.jumpToHome reads the push-message Parcelable from.
     */
    public static final String EXTRA_PUSH_MESSAGE_CONTENT = "extra_push_message_content";

    /**
     * Deep-link hosts under SCHEME; the splash ad uses dsinvite with roomId, leaderId and matchId
     * query parameters, and viewcoaches with none.
     */
    public static final String DSINVITE_HOST = "dsinvite";
    public static final String VIEW_COACHES_HOST = "viewcoaches";
}
