/*
 * Shared key strings, one of which the list fragment uses as a Bundle argument key, plus the match
 * list page size.
 */
package tv.telnevia.vs.match;

public class MatchConstants {

    /*邀请码总数*/
    public static final String KEY_INVITE_CODE_TOTAL_COUNT="invite_code_total_count";
    /*剩余邀请码数量*/
    public static final String KEY_INVITE_CODE_REST_COUNT="invite_code_rest_count";
    /*赛事id*/
    public static final String KEY_MATCH_ID="match_id";
    /*密码*/
    public static final String KEY_PASSWORD="password";
    /*赛事信息*/
    public static final String KEY_MATCH_INFO="match_info";
    /*赛事首页请求：一次最大条数*/
    public static final int MAX_PAGE_SIZE=10;
}
