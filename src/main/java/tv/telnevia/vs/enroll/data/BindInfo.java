/*
 * Holds one game-account binding record as parsed from JSON by Gson: the snake_case fields match
 * their JSON keys by name, and the camelCase ones are mapped through @SerializedName.
 * isAccountBind decides whether an account counts as bound, and its rule depends on the game id.
 * The object is Parcelable, so it can be passed between Android components; writeToParcel and the
 * Parcel constructor must keep the same field order. copy overwrites this instance in place from
 * another record.
 */
package tv.telnevia.vs.enroll.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BindInfo implements Parcelable {
    /**
     * String fields start as "", so when Gson builds the object through the no-argument
     * constructor and a key is absent, the getters return "" rather than null.
     */
    private String user_game_id = "";//游戏ID
    private String user_game_nick = "";
    private String phonenum = "";
    private String update_time = "";
    private String status = "";
    private String screenshot_url = "";
    private String grade = "";
    @SerializedName("game_id")
    private int gameId = 0;
    @SerializedName("server_id")
    private int serverId = 0;
    @SerializedName("game_name")
    private String gameName = "";
    /**
     * Unlike the other strings, gameIcon has no default and stays null until it is set or parsed.
     */
    @SerializedName("icon")
    private String gameIcon;

    /**
     * Games 1 and 7 count as bound when a nickname is present; every other game id needs a
     * non-empty user_game_id. Example: gameId 7 with nick "" and id "123" gives false, while
     * gameId 3 with the same values gives true. The field is read directly, so an id of "0" counts
     * as bound here.
     */
    public boolean isAccountBind() {
        if (gameId == 1 || gameId == 7) {
            return !TextUtils.isEmpty(user_game_nick);
        } else {
            return !TextUtils.isEmpty(user_game_id);
        }
    }

    public String getUser_game_id() {
        // An id of "0" is reported as empty. The field itself is rewritten, so after the first
        // call, copy and writeToParcel also carry "" instead of "0".
        if ("0".equals(user_game_id)) user_game_id = "";
        return user_game_id;
    }

    public void setUser_game_id(String user_game_id) {
        this.user_game_id = user_game_id;
    }

    public String getUser_game_nick() {
        return user_game_nick;
    }

    public void setUser_game_nick(String user_game_nick) {
        this.user_game_nick = user_game_nick;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScreenshot_url() {
        return screenshot_url;
    }

    public void setScreenshot_url(String screenshot_url) {
        this.screenshot_url = screenshot_url;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public BindInfo() {

    }

    /** Takes over every field of another binding (the slot's game and server included). */
    public void copy(BindInfo other) {
        // Fields are assigned one by one, so a field added to the class must be added here too;
        // other must not be null.
        user_game_id = other.user_game_id;
        user_game_nick = other.user_game_nick;
        phonenum = other.phonenum;
        update_time = other.update_time;
        status = other.status;
        screenshot_url = other.screenshot_url;
        grade = other.grade;
        gameId = other.gameId;
        serverId = other.serverId;
        gameName = other.gameName;
        gameIcon = other.gameIcon;
    }



    /**
     * Reads in exactly the order writeToParcel writes: seven strings, two ints, then two strings.
     * Changing that order shifts every later value.
     */
    protected BindInfo(Parcel in) {
        user_game_id = in.readString();
        user_game_nick = in.readString();
        phonenum = in.readString();
        update_time = in.readString();
        status = in.readString();
        screenshot_url = in.readString();
        grade = in.readString();
        gameId = in.readInt();
        serverId = in.readInt();
        gameName = in.readString();
        gameIcon = in.readString();
    }

    public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
        @Override
        public BindInfo createFromParcel(Parcel in) {
            return new BindInfo(in);
        }

        @Override
        public BindInfo[] newArray(int size) {
            return new BindInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_game_id);
        dest.writeString(user_game_nick);
        dest.writeString(phonenum);
        dest.writeString(update_time);
        dest.writeString(status);
        dest.writeString(screenshot_url);
        dest.writeString(grade);
        dest.writeInt(gameId);
        dest.writeInt(serverId);
        dest.writeString(gameName);
        dest.writeString(gameIcon);
    }


}
