/*
 * Holds one bound game role: role id, nickname, screenshot, game and server ids, plus game name,
 * icon and server name for display. generateData fills it from a bind record and a game catalogue
 * item. Parcelable support lets it travel inside a Parcel, which needs the write and read methods
 * to agree field by field.
 */
package tv.telnevia.vs.profile.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import tv.telnevia.vs.data.GameInfoItem;
import tv.telnevia.vs.enroll.data.BindInfo;

/**
 * 绑定游戏和绑定的游戏角色数据
 */
public class BindingBean implements Parcelable {
    //角色id
    private String user_game_id;
    //昵称
    private String user_game_nick;
    //游戏名称
    public String gameName;
    //游戏图标
    public String gameIcon;
    //图片凭证(扫描得来)
    private String screenshot_url;
    //游戏id
    private int gameId;
    //区服id
    private int serverId;
    //区服名称
    public String serverName;

    public String getUser_game_id() {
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

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public String getScreenshot_url() {
        return screenshot_url;
    }

    public void setScreenshot_url(String screenshot_url) {
        this.screenshot_url = screenshot_url;
    }

    /**
     * Builds an empty instance for generateData or the setters to fill.
     */
    public BindingBean() {
    }

    /**
     * Either argument may be null, and the fields it would supply are then left as they were. When
     * both are given, gameId from gameInfoItem overwrites the one from bindInfo. serverName is not
     * touched here and must come from setServerName.
     */
    public void generateData(BindInfo bindInfo, GameInfoItem gameInfoItem) {
        if (bindInfo != null) {
            this.screenshot_url = bindInfo.getScreenshot_url();
            this.user_game_id = bindInfo.getUser_game_id();
            this.user_game_nick = bindInfo.getUser_game_nick();
            this.gameId = bindInfo.getGameId();
            this.serverId = bindInfo.getServerId();
        }
        if (gameInfoItem != null) {
            this.gameId = gameInfoItem.getGameId();
            this.gameIcon = gameInfoItem.icon;
            this.gameName = gameInfoItem.gameName;
        }
    }

    /**
     * The read order must match writeToParcel exactly: five strings, then gameId and serverId,
     * then serverName.
     * Adding a field means changing both methods at the same position.
     */
    protected BindingBean(Parcel in) {
        user_game_id = in.readString();
        user_game_nick = in.readString();
        gameName = in.readString();
        gameIcon = in.readString();
        screenshot_url = in.readString();
        gameId = in.readInt();
        serverId = in.readInt();
        serverName = in.readString();

    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<BindingBean> CREATOR = new Creator<BindingBean>() {
        @Override
        public BindingBean createFromParcel(Parcel in) {
            return new BindingBean(in);
        }

        @Override
        public BindingBean[] newArray(int size) {
            return new BindingBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_game_id);
        parcel.writeString(user_game_nick);
        parcel.writeString(gameName);
        parcel.writeString(gameIcon);
        parcel.writeString(screenshot_url);
        parcel.writeInt(gameId);
        parcel.writeInt(serverId);
        parcel.writeString(serverName);
    }
}
