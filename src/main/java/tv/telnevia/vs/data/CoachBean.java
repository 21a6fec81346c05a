/*
 * Holds a coach profile: identity, photo, sex, QQ and WeChat zones, tag, grade, game statistics,
 * intro, media URL, busy flag, recommend and hot markers, last user name and update and login
 * times. It extends BaseBean and adds only getters and setters, with no logic of its own. Unlike
 * the Gson beans nearby, its field names are themselves in snake_case and carry no SerializedName,
 * so any name-based mapping uses them as the keys.
 */
package tv.telnevia.vs.data;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class CoachBean extends BaseBean {
    private int    uid;                   //老师用户编号
    private String real_name;             //老师真实姓名
    private String dz_photo_url;           //大头照
    private int    sex;                   //性别
    private int    qq_zone;               //QQ分区
    private int    wx_zone;               //微信分区
    private String tag;                   //标签
    private String grade;                 //段位
    /**
     * kda, chiji, kills and team_count are Strings, so numeric-looking values stay text and
     * callers must parse them before comparing or summing.
     */
    private String kda;
    private String chiji;
    private String kills;
    private String team_count;
    private String info;                  //简介
    private String photo_video_url;       //截图视频
    /**
     * is_busy is an int flag, not a boolean, and is 0 until set.
     */
    private int    is_busy;               //是否进行中
    /**
     * recommend and hot are Strings rather than flags, so their meaning depends on the text they
     * hold.
     */
    private String recommend;             //推荐
    private String hot;                   //热门
    private String last_username;
    /**
     * update_time and last_login_time are Strings, so their format is whatever the source supplies
     * and no date parsing happens here.
     */
    private String update_time;
    private String last_login_time;
    /**
     * The wildcard element type means items read from this list are plain Objects that callers
     * must cast; nothing here checks what they are.
     */
    private List<?> service_list;

    public int getUid () {
        return uid;
    }

    public void setUid (int uid) {
        this.uid = uid;
    }

    public String getReal_name () {
        return real_name;
    }

    public void setReal_name (String real_name) {
        this.real_name = real_name;
    }

    public String getDz_photo_url () {
        return dz_photo_url;
    }

    public void setDz_photo_url (String dz_photo_url) {
        this.dz_photo_url = dz_photo_url;
    }

    public int getSex () {
        return sex;
    }

    public void setSex (int sex) {
        this.sex = sex;
    }

    public int getQq_zone () {
        return qq_zone;
    }

    public void setQq_zone (int qq_zone) {
        this.qq_zone = qq_zone;
    }

    public int getWx_zone () {
        return wx_zone;
    }

    public void setWx_zone (int wx_zone) {
        this.wx_zone = wx_zone;
    }

    public String getTag () {
        return tag;
    }

    public void setTag (String tag) {
        this.tag = tag;
    }

    public String getGrade () {
        return grade;
    }

    public void setGrade (String grade) {
        this.grade = grade;
    }

    public String getKda () {
        return kda;
    }

    public void setKda (String kda) {
        this.kda = kda;
    }

    public String getChiji () {
        return chiji;
    }

    public void setChiji (String chiji) {
        this.chiji = chiji;
    }

    public String getKills () {
        return kills;
    }

    public void setKills (String kills) {
        this.kills = kills;
    }

    public String getTeam_count () {
        return team_count;
    }

    public void setTeam_count (String team_count) {
        this.team_count = team_count;
    }

    public String getInfo () {
        return info;
    }

    public void setInfo (String info) {
        this.info = info;
    }

    public String getPhoto_video_url () {
        return photo_video_url;
    }

    public void setPhoto_video_url (String photo_video_url) {
        this.photo_video_url = photo_video_url;
    }

    public int getIs_busy () {
        return is_busy;
    }

    public void setIs_busy (int is_busy) {
        this.is_busy = is_busy;
    }

    public String getRecommend () {
        return recommend;
    }

    public void setRecommend (String recommend) {
        this.recommend = recommend;
    }

    public String getHot () {
        return hot;
    }

    public void setHot (String hot) {
        this.hot = hot;
    }

    public String getLast_username () {
        return last_username;
    }

    public void setLast_username (String last_username) {
        this.last_username = last_username;
    }

    public String getUpdate_time () {
        return update_time;
    }

    public void setUpdate_time (String update_time) {
        this.update_time = update_time;
    }

    public String getLast_login_time () {
        return last_login_time;
    }

    public void setLast_login_time (String last_login_time) {
        this.last_login_time = last_login_time;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this bean.
     */
    public List<?> getService_list () {
        return service_list;
    }

    /**
     * Stores the given list reference as is; null is accepted and later returned by the getter.
     */
    public void setService_list (List<?> service_list) {
        this.service_list = service_list;
    }
}
