/*
 * Describes a team as Gson parses it from the server: identity, badge, activity window, entry
 * rules, counters, per-game statistic tabs, a ds summary and the member list. Each nested type is
 * filled from its own JSON object. Most fields are public and read directly. The only logic is
 * getBadgeColorResId, which turns the stored badge colour into a drawable resource for its
 * background.
 */
package tv.telnevia.vs.team.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.data.ExtraInfoBean;

/**
 * 我所有的队伍
 */

public class Team {
    @SerializedName("team_id")
    public int teamId;
    @SerializedName("team_name")
    public String teamName;
    public int level;
    @SerializedName("create_time")
    public int createTime;
    @SerializedName("update_time")
    public int updateTime;
    /**
     * 正式期剩余天数
     */
    @SerializedName("regular_remain_time")
    public int regularRemainTime;
    /**
     * 是否是自定义队徽,0:不是，1：是
     */
    @SerializedName("custom_badge")
    public int customBadge;
    @SerializedName("badge_url")
    public String badgeUrl;
    @SerializedName("team_invite_url")
    public String teamInviteUrl;
    /**
     * 活跃时间
     */
    @SerializedName("active_date")
    public int activeDate;
    @SerializedName("active_start_time")
    public String activeStartTime;
    @SerializedName("active_end_time")
    public String activeEndTime;
    public String signature;
    /**
     * 入队审核,0:不需要，1：需要
     */
    @SerializedName("entry_audit")
    public int entryAudit;
    @SerializedName("team_max_user_count")
    public int teamMaxUserCount;
    @SerializedName("ga_games")
    public String gaGames;
    /**
     * 入队标准
     */
    @SerializedName("entry_standard")
    public String entryStandard;
    public String notice;
    public String pics;
    /**
     * pics and bgImage are single strings here, while Audit.User declares bg_image and pics as
     * string lists. A JSON array under these keys would make Gson fail to parse a Team.
     */
    @SerializedName("bg_image")
    public String bgImage;
    @SerializedName("auth_type")
    public int authType;    //俱乐部认证
    @SerializedName("official_auth_text")
    public String officialAuthText;
    /**
     * 队徽颜色 #4241ac #643f16
     */
    @SerializedName("badge_color")
    public String badgeColor;
    /**
     * money, red, regular and special have no SerializedName, so Gson matches them by its naming
     * policy, by default the plain field name.
     */
    public int money;
    public int red;
    public int regular;
    public int special;
    /**
     * 任务相关参数
     */
    @SerializedName("team_custom_badge_exchange_id")
    public int teamCustomBadgeExchangeId;
    @SerializedName("members_count")
    public int membersCount;
    @SerializedName("win_times")
    public int winTimes;
    @SerializedName("room_count")
    public int roomCount;
    public DsBean ds;
    @SerializedName("members_list")
    public List<MembersListBean> membersList;
    /**
     * tab and membersList stay null, not empty, when their keys are absent, since Gson only
     * creates a list when the JSON holds one.
     */
    public List<TabBean> tab;
    @SerializedName("uid_apply_count")
    public int uidApplyCount;
    @SerializedName("uid_apply_audit_count")
    public int uidApplyAuditCount;

    /**
     * Matches the colour string exactly, so case and the leading # matter: "#643f16" gives
     * shape_corner_643f16_4dp, but "#643F16" falls through. The null guard is needed because a
     * switch on a null String throws. Null and any unlisted colour return shape_corner_121326_4dp.
     */
    public int getBadgeColorResId() {
        if (badgeColor != null)
            switch (badgeColor) {
                case "#4241ac":
                    return R.drawable.shape_corner_4241ac_4dp;
                case "#643f16":
                    return R.drawable.shape_corner_643f16_4dp;
                case "#5d35a3":
                    return R.drawable.shape_corner_5d35a3_4dp;
                case "#6a1c1c":
                    return R.drawable.shape_corner_6a1c1c_4dp;
            }
        return R.drawable.shape_corner_121326_4dp;
    }

    /**
     * Its nested VipBean is also the type of Invite's inviter vip field, so its shape is shared by
     * both.
     */
    public static class MembersListBean {

        public int uid;
        public int sex;
        public String nick;
        public String zone;
        public VipBean vip;
        public String job;
        @SerializedName("photo_url")
        public String photoUrl;
        @SerializedName("ga_games")
        public String gaGames;
        public String introduction;
        /**
         * extraInfo : {"moba_rank":"荣耀勇者5星","pubg_rank":"","csgo_rank":"传奇白金"}
         */
        @SerializedName("extra_info")
        public ExtraInfoBean extraInfo;
        @SerializedName("update_time")
        public int updateTime;
        @SerializedName("win_count")
        public int winCount;    //获胜场次
        @SerializedName("room_count")
        public int roomCount;   //开黑场次
        public int faced;
        public Badge badge;
        public int forbidden;  //是否屏蔽
        public int role;            //0是普通队员，1是助理，2是队长
        @SerializedName("is_coach")
        public int isCoach;
        @SerializedName("is_robot")
        public int isRobot;         //是否是机器人
        @SerializedName("team_apply_count")
        public int teamApplyCount;
        public int unregister;

        public static class VipBean {

            @SerializedName("is_vip")
            public int isVip;
            @SerializedName("expire_time")
            public int expireTime;
            @SerializedName("create_time")
            public int createTime;
            @SerializedName("type_id")
            public int typeId;
        }
    }

    /**
     * One entry of tab, holding a game's counters keyed by gameId. All counts are ints that stay 0
     * when a key is absent from the JSON.
     */
    public static class TabBean {
        @SerializedName("game_id")
        public int gameId;
        @SerializedName("chiji_count")
        public int chijiCount;
        @SerializedName("kill_count")
        public int killCount;
        @SerializedName("win_count")
        public int winCount;//获胜场次
        @SerializedName("have_money_count")
        public int haveMoneyCount;
        @SerializedName("room_count")
        public int roomCount;//总场次
        @SerializedName("sum_money")
        public int sumMoney;
    }


    /**
     * Gson writes these private fields by reflection, so they fill without setters.
     */
    public static class DsBean {

        private int level;
        @SerializedName("total_money")
        private int totalMoney;
        @SerializedName("play_times")
        private int playTimes;
        @SerializedName("win_times")
        private int winTimes;
        @SerializedName("kill_count")
        private int killCount;
        @SerializedName("chiji_count")
        private int chijiCount;
        @SerializedName("prize_rate")
        private String prizeRate;
    }
}
