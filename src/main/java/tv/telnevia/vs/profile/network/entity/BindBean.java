/*
 * Carries one bind record that Gson fills from JSON and that can travel between Android components
 * as a Parcelable. Its own fields are appended after those of BindInfo, so the Parcel constructor
 * and writeToParcel both hand the Parcel to the superclass first and then handle the six local
 * fields in one shared order.
 */
package tv.telnevia.vs.profile.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.BonusConfBean;
import tv.telnevia.vs.enroll.data.BindInfo;

public class BindBean extends BindInfo implements Parcelable {

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<BindBean> CREATOR = new Creator<BindBean>() {
        @Override
        public BindBean createFromParcel(Parcel in) {
            return new BindBean(in);
        }

        @Override
        public BindBean[] newArray(int size) {
            return new BindBean[size];
        }
    };


    @SerializedName("game_bind_type")
    private int gameBindType;

    private String bindUpdate;
    /**
     * Has no SerializedName, so its JSON key comes from Gson's field naming, the field name itself
     * under the default policy; it starts at 0 and stays 0 when the key is absent.
     */
    private int is_bind_role=0;

    @SerializedName("game_prize")
    private List<BonusConfBean> gamePrize; // 游戏房房间绑定奖励

    /**
     * Starts as an empty string, so it stays non-null when the JSON omits the key; a null written
     * to a Parcel still reads back as null.
     */
    @SerializedName("prize_remark")
    private String prizeRemark = "";

    @SerializedName("bind_closed")
    private int bindClosed;

    public BindBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: BindInfo's fields first, then gameBindType,
     * bindUpdate, is_bind_role, gamePrize, prizeRemark and bindClosed.
     */
    protected BindBean(Parcel in) {
        super(in);
        gameBindType = in.readInt();
        bindUpdate = in.readString();
        is_bind_role=in.readInt();
        // Pairs with writeTypedList: a null list is written as a marker and read back as null, and
        // each element is rebuilt through BonusConfBean.CREATOR.
        gamePrize = in.createTypedArrayList(BonusConfBean.CREATOR);
        prizeRemark = in.readString();
        bindClosed = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(gameBindType);
        dest.writeString(bindUpdate);
        dest.writeInt(is_bind_role);
        dest.writeTypedList(gamePrize);
        dest.writeString(prizeRemark);
        dest.writeInt(bindClosed);
    }


    public int getGameBindType() {
        return gameBindType;
    }

    public void setGameBindType(int gameBindType) {
        this.gameBindType = gameBindType;
    }

    public String getBindUpdate() {
        return bindUpdate;
    }

    public void setBindUpdate(String bindUpdate) {
        this.bindUpdate = bindUpdate;
    }

    public int getIs_bind_role() {
        return is_bind_role;
    }

    public void setIs_bind_role(int is_bind_role) {
        this.is_bind_role = is_bind_role;
    }

    public String getPrizeRemark() {
        return prizeRemark;
    }

    public void setPrizeRemark(String prizeRemark) {
        this.prizeRemark = prizeRemark;
    }

    public int getBindClosed() {
        return bindClosed;
    }

    public void setBindClosed(int bindClosed) {
        this.bindClosed = bindClosed;
    }

    public List<BonusConfBean> getGamePrize() {
        return gamePrize;
    }

    public void setGamePrize(List<BonusConfBean> gamePrize) {
        this.gamePrize = gamePrize;
    }
}
