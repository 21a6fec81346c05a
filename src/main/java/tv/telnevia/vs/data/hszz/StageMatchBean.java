/*
 * Describes one staged match for display. It holds the player's own and the opponent's
 * StageContestantBean, the stage name, a stage_bo string, start-time text, icon and timestamp, a
 * room id with its label, and a show type. Gson fills it from the annotated keys, and it is
 * carried as a Parcelable, for example inside FrameConfigBean under type_1. The two contestants
 * are written first as nested Parcelables, then the eight plain fields, and the constructor reads
 * them back in that order.
 */
package tv.telnevia.vs.data.hszz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StageMatchBean implements Parcelable {

    @SerializedName("mine")
    private StageContestantBean mine;
    @SerializedName("opponent")
    private StageContestantBean opponent;

    @SerializedName("stage_name")
    private String stageName;
    @SerializedName("stage_bo")
    private String stageBo;
    @SerializedName("match_start_time_text")
    private String matchStartTimeText;//文字标识
    @SerializedName("match_start_time_icon")
    private String matchStartTimeIcon;//时间icon
    @SerializedName("room_id_text")
    private String roomIdText;//“游戏房间号”
    @SerializedName("room_id")
    private int roomId;//房间号
    /**
     * Kept as a long and written with writeLong, so it must be read with readLong. Reading an int
     * instead would leave four bytes behind and give showType the wrong value.
     */
    @SerializedName("match_start_time")
    private long matchStartTime;//比赛开始时间
    @SerializedName("show_type")
    private int showType;

    /**
     * Each contestant comes back through readParcelable with StageContestantBean's class loader. A
     * mine or opponent that was written as null is read back as null.
     */
    protected StageMatchBean(Parcel in) {
        mine = in.readParcelable(StageContestantBean.class.getClassLoader());
        opponent = in.readParcelable(StageContestantBean.class.getClassLoader());
        stageName = in.readString();
        stageBo = in.readString();
        matchStartTimeText = in.readString();
        matchStartTimeIcon = in.readString();
        roomIdText = in.readString();
        roomId = in.readInt();
        matchStartTime = in.readLong();
        showType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contestant's own fields, which lets
        // readParcelable pick StageContestantBean.CREATOR.
        dest.writeParcelable(mine,flags);
        dest.writeParcelable(opponent,flags);
        dest.writeString(stageName);
        dest.writeString(stageBo);
        dest.writeString(matchStartTimeText);
        dest.writeString(matchStartTimeIcon);
        dest.writeString(roomIdText);
        dest.writeInt(roomId);
        dest.writeLong(matchStartTime);
        dest.writeInt(showType);
    }

    /**
     * Returns 0 since no file descriptors are written here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Instances have only the protected Parcel constructor, so outside the Parcel path they come
     * from Gson, which allocates them without running a constructor.
     */
    public static final Creator<StageMatchBean> CREATOR = new Creator<StageMatchBean>() {
        @Override
        public StageMatchBean createFromParcel(Parcel in) {
            return new StageMatchBean(in);
        }

        @Override
        public StageMatchBean[] newArray(int size) {
            return new StageMatchBean[size];
        }
    };

    public StageContestantBean getMine() {
        return mine;
    }

    public void setMine(StageContestantBean mine) {
        this.mine = mine;
    }

    public StageContestantBean getOpponent() {
        return opponent;
    }

    public void setOpponent(StageContestantBean opponent) {
        this.opponent = opponent;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public long getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(long matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getMatchStartTimeText() {
        return matchStartTimeText;
    }

    public void setMatchStartTimeText(String matchStartTimeText) {
        this.matchStartTimeText = matchStartTimeText;
    }

    public String getMatchStartTimeIcon() {
        return matchStartTimeIcon;
    }

    public void setMatchStartTimeIcon(String matchStartTimeIcon) {
        this.matchStartTimeIcon = matchStartTimeIcon;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomIdText() {
        return roomIdText;
    }

    public void setRoomIdText(String roomIdText) {
        this.roomIdText = roomIdText;
    }

    public String getStageBo() {
        return stageBo;
    }

    public void setStageBo(String stageBo) {
        this.stageBo = stageBo;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
