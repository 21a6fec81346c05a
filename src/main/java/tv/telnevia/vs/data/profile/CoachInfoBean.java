/*
 * Holds a coach's profile as Gson reads it, mostly as strings, plus banner and service lists, and
 * moves it between Android components as a Parcelable. Banners may arrive as JSON text in
 * photoVideoUrl; getBanners parses that text into the list on its first call and reuses the list
 * afterwards. writeToParcel and the Parcel constructor must list the fields in the same order, and
 * CREATOR rebuilds instances through that constructor. The string fields start empty, so keys
 * missing from the JSON leave empty strings rather than null.
 */
package tv.telnevia.vs.data.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.model.CoachBannerBean;
import tv.telnevia.vs.api.model.CoachServiceBean;

public class CoachInfoBean implements Parcelable {

    private String uid = "";
    @SerializedName("real_name")
    private String realName = "";
    private String nick = "";
    @SerializedName("dz_photo_url")
    private String coachAvatar = "";

    private String sex = "";
    @SerializedName("qq_zone")
    private String qqZone = "";
    @SerializedName("wx_zone")
    private String wxZone = "";
    private String tag = "";
    private String grade = "";
    private String kda = "";

    @SerializedName(value = "chiji")
    private String eatChickens = "";
    private String kills = "";
    @SerializedName(value = "team_count")
    private String teamCount = "";
    private String info = "";

    /**
     * Holds raw JSON text, not a single address; getBanners parses it into CoachBannerBean
     * objects.
     */
    @SerializedName(value = "photo_video_url")
    private String photoVideoUrl = "";
    @SerializedName(value = "last_login_time")
    private String lastLoginTime = "";

    @SerializedName(value = "is_busy")
    private String isBusy = "";
    private String recommend = "";
    private String hot = "";
    @SerializedName(value = "last_username")
    private String lastUsername = "";
    @SerializedName(value = "update_time")
    private String updateTime = "";

    /**
     * Starts null so getBanners can tell it has not been parsed or set yet. A banners key in the
     * JSON or a call to setBanners fills it and stops the parsing.
     */
    private List<CoachBannerBean> banners;
    @SerializedName(value = "service_list")
    private List<CoachServiceBean> serviceList;

    /**
     * Gson runs this no-arg constructor, so the empty-string defaults above apply to deserialised
     * objects.
     */
    public CoachInfoBean() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, including the two typed lists at their
     * fixed positions. The field initialisers run first, but any value written as null comes back
     * null.
     */
    protected CoachInfoBean(Parcel in) {
        uid = in.readString();
        realName = in.readString();
        nick = in.readString();
        coachAvatar = in.readString();
        sex = in.readString();
        qqZone = in.readString();
        wxZone = in.readString();
        tag = in.readString();
        grade = in.readString();
        kda = in.readString();
        eatChickens = in.readString();
        kills = in.readString();
        teamCount = in.readString();
        info = in.readString();
        photoVideoUrl = in.readString();
        // A list written as null comes back null, so getBanners can still parse photoVideoUrl
        // after unparcelling.
        banners = in.createTypedArrayList(CoachBannerBean.CREATOR);
        lastLoginTime = in.readString();
        isBusy = in.readString();
        recommend = in.readString();
        hot = in.readString();
        lastUsername = in.readString();
        updateTime = in.readString();
        serviceList = in.createTypedArrayList(CoachServiceBean.CREATOR);
    }

    public static final Creator<CoachInfoBean> CREATOR = new Creator<CoachInfoBean>() {
        @Override
        public CoachInfoBean createFromParcel(Parcel in) {
            return new CoachInfoBean(in);
        }

        @Override
        public CoachInfoBean[] newArray(int size) {
            return new CoachInfoBean[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCoachAvatar() {
        return coachAvatar;
    }

    public void setCoachAvatar(String coachAvatar) {
        this.coachAvatar = coachAvatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQqZone() {
        return qqZone;
    }

    public void setQqZone(String qqZone) {
        this.qqZone = qqZone;
    }

    public String getWxZone() {
        return wxZone;
    }

    public void setWxZone(String wxZone) {
        this.wxZone = wxZone;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getEatChickens() {
        return eatChickens;
    }

    public void setEatChickens(String eatChickens) {
        this.eatChickens = eatChickens;
    }

    public String getKills() {
        return kills;
    }

    public void setKills(String kills) {
        this.kills = kills;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    // Lazily parsed from the JSON held in photoVideoUrl
    public List<CoachBannerBean> getBanners() {
        // Parsing runs only while banners is null and photoVideoUrl is non-empty. An empty string
        // therefore returns null and a list already set is never replaced, while malformed JSON
        // makes Gson throw JsonSyntaxException here.
        if (banners == null && !TextUtils.isEmpty(photoVideoUrl)) {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type, so Gson builds
            // CoachBannerBean items rather than untyped maps.
            banners = gson.fromJson(photoVideoUrl, new TypeToken<ArrayList<CoachBannerBean>>() {
            }.getType());
        }
        return banners;
    }

    /**
     * Setting a list, even an empty one, stops getBanners from parsing photoVideoUrl; setting null
     * lets it parse again.
     */
    public void setBanners(List<CoachBannerBean> banners) {
        this.banners = banners;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getIsBusy() {
        return isBusy;
    }

    public void setIsBusy(String isBusy) {
        this.isBusy = isBusy;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getLastUsername() {
        return lastUsername;
    }

    public void setLastUsername(String lastUsername) {
        this.lastUsername = lastUsername;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<CoachServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<CoachServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the Parcel constructor reads back, so a new field must go at
        // the same position in both.
        dest.writeString(uid);
        dest.writeString(realName);
        dest.writeString(nick);
        dest.writeString(coachAvatar);
        dest.writeString(sex);
        dest.writeString(qqZone);
        dest.writeString(wxZone);
        dest.writeString(tag);
        dest.writeString(grade);
        dest.writeString(kda);
        dest.writeString(eatChickens);
        dest.writeString(kills);
        dest.writeString(teamCount);
        dest.writeString(info);
        dest.writeString(photoVideoUrl);
        // Writes the field as it stands rather than calling getBanners, so banners not yet parsed
        // travel as null.
        dest.writeTypedList(banners);
        dest.writeString(lastLoginTime);
        dest.writeString(isBusy);
        dest.writeString(recommend);
        dest.writeString(hot);
        dest.writeString(lastUsername);
        dest.writeString(updateTime);
        // Each element is written through its own writeToParcel and later rebuilt through its
        // CREATOR, so CoachServiceBean must stay Parcelable.
        dest.writeTypedList(serviceList);
    }
}
