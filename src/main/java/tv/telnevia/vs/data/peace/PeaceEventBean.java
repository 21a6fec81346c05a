/*
 * Event model for this game's matches. It extends CommonEventBean with map, group, tips, a bonus
 * list, pay time and two nested Parcelables: the player's result (ResultBean) and enrollment
 * (EnrollInfo). Gson fills it from JSON through the no-arg constructor, and it is passed between
 * screens as a Parcelable. The parcel holds the parent's fields first, then this class's fields in
 * a fixed order, so the parcel constructor and writeToParcel must change together.
 */
package tv.telnevia.vs.data.peace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.BonusConfBean;
import tv.telnevia.vs.data.CommonEventBean;

/**
 * 和平赛事实体类
 */
public class PeaceEventBean extends CommonEventBean implements Parcelable {

    /**
     * Values for the event status reported by the server. Several pairs read alike (STATUS_ONLINE
     * and STATUS_IN_PLAY, STATUS_SOON and STATUS_PENDING) but are distinct numbers, so checks must
     * use the exact constant.
     */
    public static final int STATUS_CLOSED = 0;      //暂无比赛，敬请期待
    public static final int STATUS_ONLINE = 1;      //正在进行中
    public static final int STATUS_SOON = 2;        //即将开始
    public static final int STATUS_OVER = 3;        //比赛结束
    public static final int STATUS_MISCARRIED = 4;      //流赛
    public static final int STATUS_ORDERING = 5;        //预约中
    public static final int STATUS_ENROLLING = 6;       //报名中
    public static final int STATUS_SETTLEMENT = 7;      //结算中
    public static final int STATUS_IN_PLAY = 8;     //进行中
    public static final int STATUS_FULL = 9;        //已报满
    public static final int STATUS_FULL_SOON = 10;      //即将报满
    public static final int STATUS_PENDING = 11;        //未开始
    /**
     * Match type codes, numbered from 4. No field in this class holds the match type.
     */
    public static final int MATCH_TYPE_RANK = 4;        //排位赛
    public static final int MATCH_TYPE_POINT_RANK = 5;        //积分排位赛
    public static final int MATCH_TYPE_POINT_KNOCKOUT = 6;        //积分淘汰赛

    @SerializedName("bonus_conf")
    private List<BonusConfBean> bonusConf;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("map_name")
    private String mapName;
    @SerializedName("process")
    private int process;
    @SerializedName("tips")
    private String tips;
    @SerializedName("invalid_reason")
    private String invalidReason;
    @SerializedName("result")
    private ResultBean result;
    @SerializedName("enroll_info")
    private EnrollInfo enrollInfo;
    @SerializedName("pay_time")
    private long payTime;

    protected PeaceEventBean(Parcel in) {
        // Reads the parent's fields first, mirroring the call to super.writeToParcel at the start
        // of writeToParcel. Any other order would misalign every later read.
        super(in);
        // createTypedArrayList pairs with writeTypedList and needs BonusConfBean.CREATOR to
        // rebuild each element.
        bonusConf = in.createTypedArrayList(BonusConfBean.CREATOR);
        groupId = in.readString();
        mapName = in.readString();
        process = in.readInt();
        tips = in.readString();
        invalidReason = in.readString();
        // readParcelable with the class's own loader pairs with writeParcelable, which also
        // records null, so a missing result or enrollInfo comes back as null.
        result = in.readParcelable(ResultBean.class.getClassLoader());
        enrollInfo = in.readParcelable(EnrollInfo.class.getClassLoader());
        // This is the last value in the parcel, so a new field must be added at the same place in
        // both this constructor and writeToParcel.
        payTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(bonusConf);
        dest.writeString(groupId);
        dest.writeString(mapName);
        dest.writeInt(process);
        dest.writeString(tips);
        dest.writeString(invalidReason);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(enrollInfo, flags);
        dest.writeLong(payTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public no-arg constructor used by Gson and by code that builds an event directly. The parcel
     * constructor is protected.
     */
    public PeaceEventBean() {
    }

    public List<BonusConfBean> getBonusConf() {
        return bonusConf;
    }

    public void setBonusConf(List<BonusConfBean> bonusConf) {
        this.bonusConf = bonusConf;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public EnrollInfo getEnrollInfo() {
        return enrollInfo;
    }

    public void setEnrollInfo(EnrollInfo enrollInfo) {
        this.enrollInfo = enrollInfo;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public static final Creator<PeaceEventBean> CREATOR = new Creator<PeaceEventBean>() {
        @Override
        public PeaceEventBean createFromParcel(Parcel in) {
            return new PeaceEventBean(in);
        }

        @Override
        public PeaceEventBean[] newArray(int size) {
            return new PeaceEventBean[size];
        }
    };
}
