/*
 * Holds the basic data of a match room: game, server, room and match ids and names, share and
 * invite links, four timestamps, an icon, a limit flag and a room mode name. Gson maps most fields
 * from snake_case keys. The Parcelable form writes and reads the same fixed sequence of ints,
 * strings, longs and trailing fields. Fields declared protected, such as the times and roomMode,
 * are visible to subclasses, and isOrderingTime is a plain overridable method.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimpleEventBean implements Parcelable {

    /**
     * Each call builds a new instance through the parcel constructor. Arrays come from
     * createArray.
     */
    public static final Creator<SimpleEventBean> CREATOR = new Creator<SimpleEventBean>() {
        @Override
        public SimpleEventBean createFromParcel(Parcel in) {
            return createItem(in);
        }

        @Override
        public SimpleEventBean[] newArray(int size) {
            return createArray(size);
        }

        protected SimpleEventBean createItem(Parcel in) {
            return new SimpleEventBean(in);
        }

        protected SimpleEventBean[] createArray(int size) {
            return new SimpleEventBean[size];
        }
    };
    /**
     * The four name strings start empty rather than null on the no-arg path. A null written to a
     * parcel still reads back as null.
     */
    @SerializedName("game_name")
    private String gameName = "";
    @SerializedName("room_name")
    private String roomName = "";
    @SerializedName("server_name")
    private String serverName = "";
    @SerializedName("game_mode")
    private String gameMode = "";
    @SerializedName("game_id")
    private int gameId;
    @SerializedName("server_id")
    private int serverId;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("match_id")
    private int matchId;
    @SerializedName("room_mode")
    protected int roomMode;
    @SerializedName("match_type")
    private int matchType;
    private String share_url;
    private String invite_url;
    /**
     * 预约时间
     */
    @SerializedName("start_time")
    protected long startTime = 0;
    /**
     * 创建时间
     */
    @SerializedName("create_time")
    protected long createTime;
    /**
     * 开始报名时间
     */
    @SerializedName("enroll_time")
    protected long enrollTime;
    /**
     * 报名截止时间
     */
    @SerializedName("end_enroll_time")
    protected long endEnrollTime;
    @SerializedName("match_icon")
    protected String matchIcon = "";
    /**
     * Mapped from is_limit_in and defaults to 1 when the key is missing. It is read back as the
     * raw int through isLimited.
     */
    @SerializedName("is_limit_in")
    private int limited = 1;
    @SerializedName("room_mode_name")
    protected String roomModeName;
    /**
     * Has no SerializedName, so Gson uses the key leaderId. It is not part of the parcel sequence,
     * so a parcel round trip leaves it at 0.
     */
    protected int leaderId;

    public SimpleEventBean() {
    }

    /**
     * The read sequence must match writeToParcel exactly: six ints, six strings, four longs, then
     * matchIcon, limited and roomModeName. Swapping any two reads of the same type would silently
     * put values into the wrong field.
     */
    protected SimpleEventBean(Parcel in) {
        this.gameId = in.readInt();
        this.serverId = in.readInt();
        this.roomId = in.readInt();
        this.matchId = in.readInt();
        this.roomMode = in.readInt();
        this.matchType = in.readInt();
        this.gameName = in.readString();
        this.roomName = in.readString();
        this.serverName = in.readString();
        this.gameMode = in.readString();
        this.share_url = in.readString();
        this.invite_url = in.readString();

        // The longs travel in the sequence endEnrollTime, startTime, createTime, enrollTime, not
        // in declaration order. Both sides rely on this sequence.
        this.endEnrollTime = in.readLong();
        this.startTime = in.readLong();
        this.createTime = in.readLong();
        this.enrollTime = in.readLong();

        this.matchIcon = in.readString();
        this.limited = in.readInt();
        this.roomModeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeInt(this.serverId);
        dest.writeInt(this.roomId);
        dest.writeInt(this.matchId);
        dest.writeInt(this.roomMode);
        dest.writeInt(this.matchType);
        dest.writeString(this.gameName);
        dest.writeString(this.roomName);
        dest.writeString(this.serverName);
        dest.writeString(this.gameMode);
        dest.writeString(this.share_url);
        dest.writeString(this.invite_url);

        // Keep this sequence identical to the constructor's reads. Adding a field means appending
        // it in both places at the same position.
        dest.writeLong(this.endEnrollTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.createTime);
        dest.writeLong(this.enrollTime);

        dest.writeString(this.matchIcon);
        dest.writeInt(this.limited);
        dest.writeString(this.roomModeName);

    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public long getEndEnrollTime() {
        return endEnrollTime;
    }

    public void setEndEnrollTime(long endEnrollTime) {
        this.endEnrollTime = endEnrollTime;
    }

    public String getRoomModeName() {
        return roomModeName;
    }

    public void setRoomModeName(String roomModeName) {
        this.roomModeName = roomModeName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(long enrollTime) {
        this.enrollTime = enrollTime;
    }

    public String getMatchIcon() {
        return matchIcon;
    }

    public void setMatchIcon(String matchIcon) {
        this.matchIcon = matchIcon;
    }

    public int getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(int leaderId) {
        this.leaderId = leaderId;
    }

    /**
     * Returns true for every instance of this class, whatever its fields hold.
     */
    public boolean isOrderingTime() {
        return true;
    }

    /**
     * Despite the is prefix, returns the stored int, 1 unless set otherwise, rather than a
     * boolean.
     */
    public int isLimited() {
        return limited;
    }

    public void setLimited(int limited) {
        this.limited = limited;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
