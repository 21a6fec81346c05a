/*
 * Holds one participant's side of a staged match. It carries identity fields such as uid, nick,
 * game nick and photo URL, the counters crowns and trophies, several int flags and statuses, card
 * display strings and a list of HSZZCardBean cards. Gson fills it from the annotated snake_case
 * keys, and it is carried as a Parcelable, for instance as the mine and opponent entries of
 * StageMatchBean. Its Parcel layout runs through the fifteen fields in a fixed order with cardList
 * last, regardless of where fields are declared, and the constructor and writeToParcel must keep
 * that order identical.
 */
package tv.telnevia.vs.data.hszz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StageContestantBean implements Parcelable {

    @SerializedName("edge_type")
    private int edgeType;
    @SerializedName("edge_icon")
    private String edgeIcon;
    @SerializedName("uid")
    private int uid;

    @SerializedName("card_list")
    private List<HSZZCardBean> cardList;

    public int getEdgeType() {
        return edgeType;
    }

    public void setEdgeType(int edgeType) {
        this.edgeType = edgeType;
    }

    public String getEdgeIcon() {
        return edgeIcon;
    }

    public void setEdgeIcon(String edgeIcon) {
        this.edgeIcon = edgeIcon;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    /**
     * These fields are declared below their accessors, but declaration order has no effect on Gson
     * or on the Parcel layout. Only the read and write sequences matter.
     */
    @SerializedName("nick")
    private String nick;
    @SerializedName("user_game_nick")
    private String userGameNick;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("crowns")
    private int crowns;
    private int trophies;//冠军次数
    @SerializedName("user_type")
    private int userType;//用户状态
    @SerializedName("is_deny_seniority")
    private int isDenySeniority;
    @SerializedName("copy_card_url")
    private String copyCardUrl;
    @SerializedName("card_bottom_text")
    private String cardBottomText;
    @SerializedName("is_drew")
    private int isDrew;
    @SerializedName("join_status")
    private int joinStatus;

    public int getCrowns() {
        return crowns;
    }

    public void setCrowns(int crowns) {
        this.crowns = crowns;
    }

    public int getTrophies() {
        return trophies;
    }

    public void setTrophies(int trophies) {
        this.trophies = trophies;
    }

    public int getIsDenySeniority() {
        return isDenySeniority;
    }

    public void setIsDenySeniority(int isDenySeniority) {
        this.isDenySeniority = isDenySeniority;
    }

    public List<HSZZCardBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<HSZZCardBean> cardList) {
        this.cardList = cardList;
    }

    public String getUserGameNick() {
        return userGameNick;
    }

    public void setUserGameNick(String userGameNick) {
        this.userGameNick = userGameNick;
    }

    public String getCopyCardUrl() {
        return copyCardUrl;
    }

    public void setCopyCardUrl(String copyCardUrl) {
        this.copyCardUrl = copyCardUrl;
    }

    public String getCardBottomText() {
        return cardBottomText;
    }

    public void setCardBottomText(String cardBottomText) {
        this.cardBottomText = cardBottomText;
    }

    public int getIsDrew() {
        return isDrew;
    }

    public void setIsDrew(int isDrew) {
        this.isDrew = isDrew;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    /**
     * Reads follow the write sequence exactly, starting with edgeType. A misplaced read would
     * shift every later value, so a string could be read where an int was written.
     */
    protected StageContestantBean(Parcel in) {
        edgeType = in.readInt();
        edgeIcon = in.readString();
        uid = in.readInt();
        nick = in.readString();
        userGameNick = in.readString();
        photoUrl = in.readString();
        crowns = in.readInt();
        trophies = in.readInt();
        userType = in.readInt();
        isDenySeniority = in.readInt();
        copyCardUrl = in.readString();
        cardBottomText = in.readString();
        isDrew = in.readInt();
        joinStatus = in.readInt();
        // createTypedArrayList uses HSZZCardBean.CREATOR for each element. It returns null when
        // the count written was -1, that is, when cardList was null.
        cardList = in.createTypedArrayList(HSZZCardBean.CREATOR);
    }

    /**
     * StageMatchBean reaches this through readParcelable, which finds the CREATOR field by name on
     * the class it reads from the Parcel.
     */
    public static final Creator<StageContestantBean> CREATOR = new Creator<StageContestantBean>() {
        @Override
        public StageContestantBean createFromParcel(Parcel in) {
            return new StageContestantBean(in);
        }

        @Override
        public StageContestantBean[] newArray(int size) {
            return new StageContestantBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(edgeType);
        dest.writeString(edgeIcon);
        dest.writeInt(uid);
        dest.writeString(nick);
        dest.writeString(userGameNick);
        dest.writeString(photoUrl);
        dest.writeInt(crowns);
        dest.writeInt(trophies);
        dest.writeInt(userType);
        dest.writeInt(isDenySeniority);
        dest.writeString(copyCardUrl);
        dest.writeString(cardBottomText);
        dest.writeInt(isDrew);
        dest.writeInt(joinStatus);
        // A null cardList is written as the count -1, and a list of two cards is written as 2
        // followed by both cards.
        dest.writeTypedList(cardList);
    }
}
