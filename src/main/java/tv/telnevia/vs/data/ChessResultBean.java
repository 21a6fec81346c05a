/*
 * Holds one player's result in a chess game: user id and names, photo URL, result code, round and
 * step times, winner flag, capture count, side, reported flag and game time. Gson fills it from
 * JSON through the SerializedName keys, and it also travels as a Parcel, for example inside
 * ChessBean's list. The Parcel constructor and writeToParcel handle all twelve fields in one
 * shared order, so a new field must sit at the same position in both.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChessResultBean implements Parcelable {

    /**
     * uid, nick and result have no SerializedName, so Gson reads them from keys spelled exactly as
     * the field names.
     */
    private int         uid;
    @SerializedName("user_game_nick")
    private String      userGameNick;
    private String      nick;
    @SerializedName("photo_url")
    private String      photoUrl;
    private int         result;
    /**
     * roundTime and stepTime are Strings, so callers must parse them for arithmetic.
     */
    @SerializedName("round_time")
    private String      roundTime;
    @SerializedName("step_time")
    private String      stepTime;
    /**
     * isWinner is an int flag rather than a boolean; a missing key leaves it 0.
     */
    @SerializedName("is_winner")
    private int         isWinner;
    @SerializedName("eat_count")
    private int         eatCount;
    /**
     * role is filled from the is_red key, so the getter's name does not match the JSON name;
     * getRole returns the raw int as sent.
     */
    @SerializedName("is_red")
    private int         role;
    /**
     * reported is filled from is_reported and, like isWinner, is an int that stays 0 when absent.
     */
    @SerializedName("is_reported")
    private int         reported;
    @SerializedName("game_time")
    private int         gameTime;

    public int getUid () {
        return uid;
    }

    public void setUid (int uid) {
        this.uid = uid;
    }

    public String getUserGameNick () {
        return userGameNick;
    }

    public void setUserGameNick (String userGameNick) {
        this.userGameNick = userGameNick;
    }

    public String getNick () {
        return nick;
    }

    public void setNick (String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl () {
        return photoUrl;
    }

    public void setPhotoUrl (String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getResult () {
        return result;
    }

    public void setResult (int result) {
        this.result = result;
    }

    public String getRoundTime () {
        return roundTime;
    }

    public void setRoundTime (String roundTime) {
        this.roundTime = roundTime;
    }

    public String getStepTime () {
        return stepTime;
    }

    public void setStepTime (String stepTime) {
        this.stepTime = stepTime;
    }

    public int getIsWinner () {
        return isWinner;
    }

    public void setIsWinner (int isWinner) {
        this.isWinner = isWinner;
    }

    public int getEatCount () {
        return eatCount;
    }

    public void setEatCount (int eatCount) {
        this.eatCount = eatCount;
    }

    public int getRole () {
        return role;
    }

    public void setRole (int role) {
        this.role = role;
    }

    public int getReported () {
        return reported;
    }

    public void setReported (int reported) {
        this.reported = reported;
    }

    public int getGameTime () {
        return gameTime;
    }

    public void setGameTime (int gameTime) {
        this.gameTime = gameTime;
    }

    /**
     * Reads ints and strings in the order writeToParcel writes them. A Parcel has no field names,
     * so swapping two lines here or there would shift every later value into the wrong field.
     */
    protected ChessResultBean (Parcel in) {
        uid = in.readInt();
        userGameNick = in.readString();
        nick = in.readString();
        photoUrl = in.readString();
        result = in.readInt();
        roundTime = in.readString();
        stepTime = in.readString();
        isWinner = in.readInt();
        eatCount = in.readInt();
        role = in.readInt();
        reported = in.readInt();
        gameTime = in.readInt();
    }

    @Override
    public int describeContents () {
        return 0;
    }

    /**
     * uid goes first and gameTime last; the constructor above must mirror this sequence exactly.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(userGameNick);
        dest.writeString(nick);
        dest.writeString(photoUrl);
        dest.writeInt(result);
        dest.writeString(roundTime);
        dest.writeString(stepTime);
        dest.writeInt(isWinner);
        dest.writeInt(eatCount);
        dest.writeInt(role);
        dest.writeInt(reported);
        dest.writeInt(gameTime);
    }

    /**
     * CREATOR lets ChessBean rebuild its list with createTypedArrayList.
     */
    public static final Creator<ChessResultBean> CREATOR = new Creator<ChessResultBean>() {
        @Override
        public ChessResultBean createFromParcel (Parcel in) {
            return new ChessResultBean(in);
        }

        @Override
        public ChessResultBean[] newArray (int size) {
            return new ChessResultBean[size];
        }
    };
}
