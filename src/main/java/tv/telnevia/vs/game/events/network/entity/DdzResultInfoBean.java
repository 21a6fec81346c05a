/*
 * Carries one result record for a player: uid, nick, photo URL, room name, start time, in-game
 * nick, rank, points and a bonus text object. Only the bonus field carries @SerializedName,
 * because its Java name mBonusTextBean differs from its key bonus_text. The other fields rely on
 * Gson's default naming, so their snake_case field names must match the response keys exactly.
 * Renaming any of them breaks mapping for that value.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.data.BonusTextBean;

public class DdzResultInfoBean {

    private int uid;
    private String nick;
    private String photo_url;
    private String room_name;
    private long start_time;
    private String user_game_nick;
    private int rank;
    /**
     * Kept as a String, not a number, so the response text passes through unchanged. A caller must
     * parse it before doing arithmetic, and it is null when absent.
     */
    private String points;
    @SerializedName("bonus_text")
    private BonusTextBean mBonusTextBean;

    public BonusTextBean getBonusTextBean() {
        return mBonusTextBean;
    }

    public void setBonusTextBean(BonusTextBean bonusTextBean) {
        mBonusTextBean = bonusTextBean;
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

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getUser_game_nick() {
        return user_game_nick;
    }

    public void setUser_game_nick(String user_game_nick) {
        this.user_game_nick = user_game_nick;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }


}
