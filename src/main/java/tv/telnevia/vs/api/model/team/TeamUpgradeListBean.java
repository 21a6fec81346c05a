/*
 * Gson-mapped team upgrade data: a list of created teams, a list of joined teams, a boolean flag
 * and an int team id. The class also implements Parcelable so it can be passed through an Android
 * Parcel. writeToParcel and the protected Parcel constructor must handle the four fields in the
 * same order: byte flag, create list, join list, int. Each list relies on TeamItemBean.CREATOR to
 * rebuild its items.
 */
package tv.telnevia.vs.api.model.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamUpgradeListBean implements Parcelable {
    @SerializedName("create_team")
    private ArrayList<TeamItemBean> createTeam;
    @SerializedName("join_team")
    private ArrayList<TeamItemBean> joinTeam;
    @SerializedName("is_user_upgraded")
    private boolean isUserUpgraded;
    @SerializedName("upgraded_team_id")
    private int upgradedTeamId;

    /**
     * The public no-arg constructor is what Gson calls before it fills the fields reflectively.
     */
    public TeamUpgradeListBean() {
    }

    public ArrayList<TeamItemBean> getCreateTeam() {
        return createTeam;
    }

    public ArrayList<TeamItemBean> getJoinTeam() {
        return joinTeam;
    }

    public int getUpgradedTeamId() {
        return upgradedTeamId;
    }

    /**
     * The doubled "is" comes from the field name isUserUpgraded; code calling this getter must use
     * the name as written.
     */
    public boolean isIsUserUpgraded() {
        return isUserUpgraded;
    }

    public void setCreateTeam(ArrayList<TeamItemBean> createTeam) {
        this.createTeam = createTeam;
    }

    public void setIsUserUpgraded(boolean isUserUpgraded) {
        this.isUserUpgraded = isUserUpgraded;
    }

    public void setJoinTeam(ArrayList<TeamItemBean> joinTeam) {
        this.joinTeam = joinTeam;
    }

    public void setUpgradedTeamId(int upgradedTeamId) {
        this.upgradedTeamId = upgradedTeamId;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean is written as one byte, 1 or 0. Example: with isUserUpgraded=true, createTeam
        // holding 2 items, joinTeam null and upgradedTeamId=7, the parcel gets byte 1, then count
        // 2 followed by the two items, then -1 marking the null list, then int 7.
        dest.writeByte(this.isUserUpgraded ? (byte) 1 : (byte) 0);
        // writeTypedList writes a null list as -1, and createTypedArrayList turns that back into
        // null, so a null list survives the round trip as null and does not become empty.
        dest.writeTypedList(this.createTeam);
        dest.writeTypedList(this.joinTeam);
        dest.writeInt(this.upgradedTeamId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing the order on only
     * one side would shift every later read and corrupt the result.
     */
    protected TeamUpgradeListBean(Parcel in) {
        this.isUserUpgraded = in.readByte() != 0;
        this.createTeam = in.createTypedArrayList(TeamItemBean.CREATOR);
        this.joinTeam = in.createTypedArrayList(TeamItemBean.CREATOR);
        this.upgradedTeamId = in.readInt();
    }

    /**
     * Parcelable classes need this static CREATOR so the system can rebuild instances;
     * createFromParcel passes the parcel to the protected constructor.
     */
    public static final Creator<TeamUpgradeListBean> CREATOR = new Creator<TeamUpgradeListBean>() {
        @Override
        public TeamUpgradeListBean createFromParcel(Parcel source) {
            return new TeamUpgradeListBean(source);
        }

        @Override
        public TeamUpgradeListBean[] newArray(int size) {
            // Returns an array with every slot null, for the caller to fill.
            return new TeamUpgradeListBean[size];
        }
    };
}
