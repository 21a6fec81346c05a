/*
 * Carries a user's points, rank, rule text and a list of BonusConfBean entries, and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PointsMatchBean implements Parcelable {
    @SerializedName("user_points")
    private int userPoints;
    @SerializedName("points_rule")
    private String pointsRule;
    /**
     * Has no annotation, so its JSON key is the field name itself.
     */
    private int rank;
    @SerializedName("bonus_conf")
    private ArrayList<BonusConfBean> bonusConf;

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public String getPointsRule() {
        return pointsRule;
    }

    public void setPointsRule(String pointsRule) {
        this.pointsRule = pointsRule;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ArrayList<BonusConfBean> getBonusConf() {
        return bonusConf;
    }

    public void setBonusConf(ArrayList<BonusConfBean> bonusConf) {
        this.bonusConf = bonusConf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as userPoints, pointsRule, rank, bonusConf; the constructor reads in exactly
        // that order, so a new field must go at the same position in both.
        dest.writeInt(this.userPoints);
        dest.writeString(this.pointsRule);
        dest.writeInt(this.rank);
        // writeTypedList marks a null list distinctly, so createTypedArrayList gives back null
        // rather than an empty list.
        dest.writeTypedList(this.bonusConf);
    }

    public PointsMatchBean() {
    }

    protected PointsMatchBean(Parcel in) {
        this.userPoints = in.readInt();
        this.pointsRule = in.readString();
        this.rank = in.readInt();
        // Each element is rebuilt through BonusConfBean.CREATOR, so BonusConfBean must itself be
        // Parcelable.
        this.bonusConf = in.createTypedArrayList(BonusConfBean.CREATOR);
    }

    public static final Parcelable.Creator<PointsMatchBean> CREATOR = new Parcelable.Creator<PointsMatchBean>() {
        @Override
        public PointsMatchBean createFromParcel(Parcel source) {
            return new PointsMatchBean(source);
        }

        @Override
        public PointsMatchBean[] newArray(int size) {
            return new PointsMatchBean[size];
        }
    };
}
