/*
 * Models a page of team invitations: a total and a list of entries, each linking the invited uid,
 * the inviting uid, read and status ints, two timestamps, the full Team being offered and the
 * inviter's profile. Gson fills the whole tree. It reuses Team for team_data and
 * Team.MembersListBean.VipBean for the inviter's vip object, so changes to those classes change
 * how invites parse.
 */
package tv.telnevia.vs.team.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.data.ExtraInfoBean;

public class Invite {
    public int total;
    public List<TeamInfo> list;

    public static class TeamInfo {

        @SerializedName("team_id")
        public int teamId;
        @SerializedName("invite_uid")
        public int inviteUid;
        public int uid;
        public int readed;
        public int status;
        @SerializedName("create_time")
        public long createTime;
        @SerializedName("expire_time")
        public long expireTime;
        @SerializedName("team_data")
        public Team teamData;
        @SerializedName("invite_data")      //邀请人
        public Inviter inviteData;

        /**
         * Mirrors most of Team.MembersListBean's fields but is a separate class, so a field added
         * to one is not parsed into the other.
         */
        public static class Inviter {
            public int uid;
            public String nick;
            public String zone;
            /**
             * 详细资料
             */
            public Team.MembersListBean.VipBean vip;
            public int sex;
            public String job;
            @SerializedName("ga_games")
            public String gaGames;
            public String introduction;
            public Badge badge;
            @SerializedName("update_time")
            public int updateTime;
            /**
             * extraInfo : {"moba_rank":"荣耀勇者5星","pubg_rank":"","csgo_rank":"传奇白金"}
             */
            @SerializedName("extra_info")
            public ExtraInfoBean extraInfo;
            @SerializedName("win_count")
            public int winCount;    //获胜场次
            @SerializedName("room_count")
            public int roomCount;   //开黑场次
            public int faced;
            /**
             * 是否屏蔽
             */
            public int forbidden;
            @SerializedName("is_coach")
            public int isCoach;
            @SerializedName("is_robot")
            public int isRobot;     //是否为机器人
            @SerializedName("photo_url")
            public String photoUrl;
            @SerializedName("team_apply_count")
            public int teamApplyCount;
            public int unregister;
            public int role;        //0:普通成员 1:管理员 2:队长
        }
    }
}
