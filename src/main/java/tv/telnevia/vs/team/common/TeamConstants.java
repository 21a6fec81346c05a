/*
 * Holds team-wide limits, string keys and the level icon table, plus small static tests on mode
 * type and level.
 */
package tv.telnevia.vs.team.common;

import tv.telnevia.vs.R;

public class TeamConstants {
    public static final int MIN_ENROLL_COUNT = 5;
    public static final int MAX_PIC_NUM = 30;
    public static final int MAX_ADMIN_NUM = 10;
    public static final String KEY_UID = "uid";
    public static final String KEY_TEAM_ID = "team_id";
    public static final String KEY_BLACK_UID = "black_uid";
    public static final String KEY_TEAM_NAME = "team_name";
    public static final String KEY_BADGE_URL = "badge_url";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_GA_GAMES = "ga_games";
    public static final String KEY_NOTICE = "notice";
    public static final String KEY_ROLE = "role";
    public static final String KEY_PICS = "pics";
    public static final String KEY_INFO_FROM_TYPE = "info_from_type";
    public static final String KEY_INFO_STATUS = "info_status";
    public static final String AUTHORITY_FILE_PROVIDER = "tv.telnevia.vs.FileProvider";
    public static final String KEY_FROM_MEMBER = "from_member";
    public static final String KEY_TEAM_INFO_BEAN = "team_info_bean";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NICK = "nick";
    public static final String KEY_APPLY_TIME = "apply_time";
    public static final String KEY_EXPIRE_TIME = "expire_time";
    public static final String KEY_FROM_TYPE = "from_type";
    public static final String KEY_TEAM_PARAMS = "team_params";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_INVITER_UID = "inviter_uid";
    public static final String KEY_OPEN_SHARE = "open_share";
    public static final String KEY_ENROLL_EDIT_LIMIT = "team_enroll_edit_limit";
    /**
     * Indexed by level, but getLevelIcon reaches index 0 only through level 100.
     */
    private static final int[] LEVEL_ICONS = new int[]{R.drawable.ic_team_level_0, R.drawable.ic_team_level_1, R.drawable.ic_team_level_2, R.drawable.ic_team_level_3};

    /**
     * Levels 1 to 3 return the icon at that index, and 100 returns the level-0 icon; 0, negatives
     * and every other value return 0, which is never a valid drawable id. For example, level 2
     * gives ic_team_level_2, while level 4 gives 0.
     */
    public static int getLevelIcon(int level) {
        // Using the array length keeps the upper bound in step with the number of icons in the
        // table.
        int length = LEVEL_ICONS.length;
        if (level > 0 && level < length) {
            return LEVEL_ICONS[level];
        } else if (level == 100) {
            return LEVEL_ICONS[0];
        } else {
            return 0;
        }
    }

    public static boolean isModeOne(int type) {
        return type == 1;
    }

    /**
     * Level 0 is the value that getLevelIcon answers with 0 rather than with LEVEL_ICONS[0].
     */
    public static boolean isLevelZero(int level) {
        return level == 0;
    }
}
