/*
 * The player's own result panel for an event: rebut text, rank, points, a bonus entry and, when
 * there is no result, a NoneResultReason. It is parsed by Gson and carried as a Parcelable inside
 * PeaceEventBean. The parcel order is rebut, rank, points, bonus, reason, which differs from the
 * field declaration order. The constructor and writeToParcel must be kept in step with each other
 * rather than with the field list.
 */
package tv.telnevia.vs.data.peace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.data.BonusConfBean;

/**
 * 玩家个人成绩面板
 */
public class ResultBean implements Parcelable {

    @SerializedName("rebut")
    private String rebut;
    @SerializedName("rank")
    private int rank;
    @SerializedName("bonus_text")
    private BonusConfBean bonusText;
    @SerializedName("none_reason")
    private NoneResultReason noneReason;
    /**
     * Has no SerializedName, so Gson reads it from the JSON key "points", whereas the other beans
     * here use "point".
     */
    private int points;

    protected ResultBean(Parcel in) {
        rebut = in.readString();
        rank = in.readInt();
        points = in.readInt();
        // Nested Parcelables are read with their own class loaders. Either may be null, since
        // writeParcelable records a null marker.
        bonusText = in.readParcelable(BonusConfBean.class.getClassLoader());
        noneReason = in.readParcelable(NoneResultReason.class.getClassLoader());
    }

    public String getRebut() {
        return rebut;
    }

    public void setRebut(String rebut) {
        this.rebut = rebut;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public BonusConfBean getBonusText() {
        return bonusText;
    }

    public void setBonusText(BonusConfBean bonusText) {
        this.bonusText = bonusText;
    }

    public NoneResultReason getNoneReason() {
        return noneReason;
    }

    public void setNoneReason(NoneResultReason noneReason) {
        this.noneReason = noneReason;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rebut);
        dest.writeInt(rank);
        dest.writeInt(points);
        dest.writeParcelable(bonusText, flags);
        dest.writeParcelable(noneReason, flags);
    }

    public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
        @Override
        public ResultBean createFromParcel(Parcel in) {
            return new ResultBean(in);
        }

        @Override
        public ResultBean[] newArray(int size) {
            return new ResultBean[size];
        }
    };
}
