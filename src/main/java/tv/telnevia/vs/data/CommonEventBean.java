/*
 * Holds one match or event as it arrives in JSON, read by Gson through the @SerializedName keys,
 * and adds match fields on top of the timing fields inherited from SimpleEventBean. It is
 * Parcelable, so an instance can be written into a Parcel and rebuilt from one: writeToParcel
 * writes the parent's part first and then this class's fields, and the Parcel constructor reads
 * them back in the same order. The timing helpers treat startTime and endEnrollTime as Unix
 * seconds. They compare those values with the device clock and return either milliseconds or a
 * timed-out flag.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.data.peace.ThirdInfoBean;

public class CommonEventBean extends SimpleEventBean implements Parcelable {

    /**
     * Mode codes in two groups: the MODE_ values run from 1 to 7 and the GAME_MODE_ values from 11
     * to 19, so no number appears in both groups.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_FOUR = 2;
    public static final int MODE_TEAM = 3;
    public static final int MODE_DOUBLE = 4;
    public static final int MODE_1V1 = 7;

    public static final int GAME_MODE_RANKED = 11;
    public static final int GAME_MODE_CHALLENGE = 12;
    public static final int GAME_MODE_BOUNTY = 13;
    public static final int GAME_MODE_FOOTBALL = 14;

    public static final int GAME_MODE_SINGLE = 15;
    public static final int GAME_MODE_TEAM = 16;
    public static final int GAME_MODE_COLOSSEUM = 17;
    public static final int GAME_MODE_AMUSEMENT = 18;

    public static final int GAME_MODE_POINT_RACE = 19;


    /**
     * With a no-argument constructor present, Gson builds the object through it, so these
     * initializers stay in force when a key is missing from the JSON: cid stays 0 and
     * collectionName stays "" rather than null.
     */
    private long cid = 0L;
    @SerializedName(value = "collection_name")
    private String collectionName = "";
    private int status = 0;
    @SerializedName(value = "match_rank")
    private int matchRank = 0;
    @SerializedName(value = "game_mode_id")
    private int gameModeId = 0;

    @SerializedName(value = "team_max")
    private int teamMax = 0;
    private String scheme = "";
    @SerializedName(value = "user_reserve")
    private int userReserve = 0;
    @SerializedName(value = "chat_id")
    private String chatId = "";
    @SerializedName(value = "is_third")
    private int isThird = 0;//0-不是第三方;1-是第三方

    /**
     * The fields from here down have no initializer, so a missing key leaves the ints at 0 and the
     * references at null.
     */
    @SerializedName(value = "is_reserve")
    private int isReserve;
    @SerializedName(value = "strict_auth")
    private int strictAuth;//是否进行认证  0：不需要 1：需要
    @SerializedName(value = "is_in")
    private int isIn;
    @SerializedName(value = "game_mode_name")
    private String gameModeName;//赛事子模式
    @SerializedName(value = "third_info")
    private ThirdInfoBean thirdInfo;
    @SerializedName(value = "match_video")
    private String matchVideo;
    @SerializedName(value = "match_detail_icon")
    private String matchDetailIcon;
    /**
     * Filled only from the "now" key; nothing in this class reads it, and the timing helpers below
     * use System.currentTimeMillis instead.
     */
    private long now;
    private String rules;
    @SerializedName(value = "bg_img")
    private String bgImg;
    /**
     * Protected rather than private, so subclasses can reach it without the getter.
     */
    @SerializedName(value = "ticket_type_conf")
    protected TicketTypeBean ticketTypeConf;


    public CommonEventBean() {
    }

    /**
     * Must call super(in) first so the parent's values are taken off the Parcel before this class
     * reads its own. Each read below must match the type and position of the matching write in
     * writeToParcel; one call out of step shifts every later field.
     */
    protected CommonEventBean(Parcel in) {
        super(in);
        status = in.readInt();
        isReserve = in.readInt();
        userReserve = in.readInt();
        strictAuth = in.readInt();
        teamMax = in.readInt();
        isIn = in.readInt();
        scheme = in.readString();
        chatId = in.readString();
        gameModeName = in.readString();
        cid = in.readLong();
        collectionName = in.readString();
        gameModeId = in.readInt();
        matchRank = in.readInt();

        isThird = in.readInt();
        // writeParcelable also accepts null, and a null written there comes back here as null, so
        // thirdInfo and ticketTypeConf survive the round trip when absent.
        thirdInfo = in.readParcelable(ThirdInfoBean.class.getClassLoader());
        matchVideo = in.readString();
        matchDetailIcon = in.readString();
        now = in.readLong();
        rules = in.readString();
        bgImg = in.readString();
        ticketTypeConf = in.readParcelable(TicketTypeBean.class.getClassLoader());
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getGameModeName() {
        return gameModeName;
    }

    public void setGameModeName(String gameModeName) {
        this.gameModeName = gameModeName;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getMatchVideo() {
        return matchVideo;
    }

    public void setMatchVideo(String matchVideo) {
        this.matchVideo = matchVideo;
    }

    public String getMatchDetailIcon() {
        return matchDetailIcon;
    }

    public void setMatchDetailIcon(String matchDetailIcon) {
        this.matchDetailIcon = matchDetailIcon;
    }

    public int getGameModeId() {
        return gameModeId;
    }

    public void setGameModeId(int gameModeId) {
        this.gameModeId = gameModeId;
    }

    public int getStrictAuth() {
        return strictAuth;
    }

    public void setStrictAuth(int strictAuth) {
        this.strictAuth = strictAuth;
    }

    public int getTeamMax() {
        return teamMax;
    }

    public void setTeamMax(int teamMax) {
        this.teamMax = teamMax;
    }

    /**
     * These overrides read and write the same inherited fields as the parent and add no behaviour
     * of their own.
     */
    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {

        return status;

    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMatchRank() {
        return matchRank;
    }

    public void setMatchRank(int matchRank) {
        this.matchRank = matchRank;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public long getEnrollTime() {
        return enrollTime;
    }

    @Override
    public void setEnrollTime(long enrollTime) {
        this.enrollTime = enrollTime;
    }

    @Override
    public long getEndEnrollTime() {
        return endEnrollTime;
    }

    @Override
    public void setEndEnrollTime(long endEnrollTime) {
        this.endEnrollTime = endEnrollTime;
    }

    public int getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(int isReserve) {
        this.isReserve = isReserve;
    }

    public int getUserReserve() {
        return userReserve;
    }

    public void setUserReserve(int userReserve) {
        this.userReserve = userReserve;
    }

    /**
     * Registration has timed out once endEnrollTime, in seconds, is not after the current second.
     * For example, endEnrollTime 1000 with the clock at 1000 s gives 0 <= 0, which is true; the
     * exact end second already counts as closed.
     */
    public boolean enrollTimeOut() {
        return (endEnrollTime - System.currentTimeMillis() / 1000) <= 0;
    }

    /**
     * Milliseconds until start: the difference in seconds is multiplied by 1000. With startTime
     * 1000 and the clock at 990 s this returns 10000. Once the start has passed the result is
     * negative.
     */
    public long getStartInterval() {
        return (startTime - System.currentTimeMillis() / 1000) * 1000;
    }

    /**
     * Same arithmetic as getStartInterval but against endEnrollTime. A value of zero or below
     * matches what enrollTimeOut reports as closed.
     */
    public long getEnrollEndInterval() {
        return (endEnrollTime - System.currentTimeMillis() / 1000) * 1000;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getIsThird() {
        return isThird;
    }

    public void setIsThird(int isThird) {
        this.isThird = isThird;
    }

    public ThirdInfoBean getThirdInfo() {
        return thirdInfo;
    }

    public void setThirdInfo(ThirdInfoBean thirdInfo) {
        this.thirdInfo = thirdInfo;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public TicketTypeBean getTicketTypeConf() {
        return ticketTypeConf;
    }

    public void setTicketTypeConf(TicketTypeBean ticketTypeConf) {
        this.ticketTypeConf = ticketTypeConf;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's fields first, then this class's fields in the exact order the Parcel
        // constructor reads them. A field added here must be added at the same position there.
        super.writeToParcel(dest, flags);
        dest.writeInt(status);
        dest.writeInt(isReserve);
        dest.writeInt(userReserve);
        dest.writeInt(strictAuth);
        dest.writeInt(teamMax);
        dest.writeInt(isIn);
        dest.writeString(scheme);
        dest.writeString(chatId);
        dest.writeString(gameModeName);
        dest.writeLong(cid);
        dest.writeString(collectionName);
        dest.writeInt(gameModeId);
        dest.writeInt(matchRank);

        dest.writeInt(isThird);
        dest.writeParcelable(thirdInfo, flags);
        dest.writeString(matchVideo);
        dest.writeString(matchDetailIcon);
        dest.writeLong(now);
        dest.writeString(rules);
        dest.writeString(bgImg);
        dest.writeParcelable(ticketTypeConf, flags);

    }

    /**
     * Android locates this public static field by the name CREATOR to rebuild instances; newArray
     * only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<CommonEventBean> CREATOR = new Parcelable.Creator<CommonEventBean>() {
        @Override
        public CommonEventBean createFromParcel(Parcel in) {
            return new CommonEventBean(in);
        }

        @Override
        public CommonEventBean[] newArray(int size) {
            return new CommonEventBean[size];
        }
    };
}
