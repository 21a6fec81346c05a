/*
 * Holds a parsed audit list: an isCanHandle int plus the users in it, each with profile, game and
 * activity data that Gson fills from snake_case keys. Two helpers on each user turn stored codes
 * into display values through the application instance, one into localized text and one into a
 * badge frame drawable.
 */
package tv.telnevia.vs.team.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.Badge;

public class Audit {
    @SerializedName("is_can_handle")
    public int isCanHandle;
    public List<User> list;

    public static class User {
        public int uid;
        public int sex;                     //0保密1男2女
        public String nick;
        public Badge badge;
        public String trophy;
        public String grade;
        public String level;
        public String logo;                 //用户头像
        public String auth;
        @SerializedName("ga_games")
        public List<String> gaGames;      // 常玩游戏
        public String signature;
        @SerializedName("average_kd")
        public String averageKd;    //k/d
        @SerializedName("average_damage")
        public String averageDamage;//场均伤害
        @SerializedName("active_date")
        public int activeDate;
        @SerializedName("active_end_time")
        public String activeEndTime;
        @SerializedName("active_str")
        public String activeStr;
        @SerializedName("active_start_time")
        public String activeStartTime;
        public String announce;
        @SerializedName("invite_uid")
        public int inviteUid;
        @SerializedName("invite_nick")
        public String inviteNick;
        @SerializedName("invite_logo")
        public String inviteLogo;
        @SerializedName("create_time")
        public int createTime;               //申请时间
        @SerializedName("bg_image")
        public List<String> bgImage;
        public List<String> pics;
        @SerializedName("expire_time")
        public int expireTime;              //邀请过期时间

        /**
         * Picks a localized prefix by activeDate and appends a space and activeStr. For activeDate
         * 3 and activeStr "20:00-22:00", it yields the every_day string followed by "
         * 20:00-22:00". Any activeDate other than 1, 2 or 3, including the int default 0, gives
         * null, so callers must handle a null return.
         */
        public String getActiveText() {
            switch (this.activeDate) {
                case 1://周一到周五
                    return App.getInstance().getString(R.string.weekdays) + " " + activeStr;
                case 2://非周一到周五
                    return App.getInstance().getString(R.string.non_week_days) + " " + activeStr;
                case 3://每天
                    return App.getInstance().getString(R.string.every_day) + " " + activeStr;
            }
            return null;
        }

        /*36*36头像框 大v*/
        public Drawable getBadgeIconBg() {
            // The null check comes first because reading badge.level on a null badge would throw.
            // A missing badge and a level outside 1 to 5 both return null.
            if (badge != null) {
                // Levels 1 to 5 map one to one onto img_badge_count_bg_1 to img_badge_count_bg_5.
                switch (this.badge.level) {
                    // 白金
                    case 1:
                        return App.getInstance().getDrawable(R.drawable.img_badge_count_bg_1);
                    // 黑金
                    case 2:
                        return App.getInstance().getDrawable(R.drawable.img_badge_count_bg_2);
                    // 梦幻金
                    case 3:
                        return App.getInstance().getDrawable(R.drawable.img_badge_count_bg_3);
                    // 闪耀
                    case 4:
                        return App.getInstance().getDrawable(R.drawable.img_badge_count_bg_4);
                    // 七彩
                    case 5:
                        return App.getInstance().getDrawable(R.drawable.img_badge_count_bg_5);
                }
            }
            return null;
        }
    }

}
