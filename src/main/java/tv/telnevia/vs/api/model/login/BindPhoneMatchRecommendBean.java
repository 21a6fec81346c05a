/*
 * Describes one recommended match as Gson reads it from JSON: ids, type, room details, enrollment
 * and start times, status, game mode and a list of tag strings. Besides the plain accessors,
 * getEndTimeInterval turns end_time, which it treats as seconds, into the milliseconds left from
 * now.
 */
package tv.telnevia.vs.api.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BindPhoneMatchRecommendBean {

    @SerializedName("match_id")
    private int matchId;
    @SerializedName("match_type")
    private int matchType;
    @SerializedName("room_name")
    private String roomName;
    @SerializedName("server_id")
    private int serverId;
    @SerializedName("room_mode")
    private int roomMode;
    @SerializedName("is_reserve")
    private int isReserve;
    @SerializedName("match_icon")
    private String matchIcon;
    /**
     * enroll_time, end_enroll_time and start_time are ints, whereas end_time below is a long.
     */
    @SerializedName("enroll_time")
    private int enrollTime;
    @SerializedName("end_enroll_time")
    private int endEnrollTime;
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("status")
    private int status;
    @SerializedName("game_mode_id")
    private int gameModeId;
    /**
     * No annotation, so this list is read from the key gameTag exactly as spelled; it is null when
     * that key is absent.
     */
    private ArrayList<String> gameTag;
    /**
     * 结束时间
     */
    @SerializedName("end_time")
    private long endTime;

    /**
     * Converts the current time to whole seconds, subtracts it from endTime, then scales the
     * difference to milliseconds. Example: endTime 1000 and a clock of 995500 ms gives 995 s, so
     * (1000 - 995) * 1000 = 5000 ms. The division truncates, so the result can be up to 999 ms
     * longer than the exact remaining time, and it turns negative once endTime has passed.
     */
    public long getEndTimeInterval() {
        return (endTime - (System.currentTimeMillis() / 1000)) * 1000;
    }

    /**
     * Returns the stored end_time value unchanged, with no unit conversion.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public int getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(int isReserve) {
        this.isReserve = isReserve;
    }

    public String getMatchIcon() {
        return matchIcon;
    }

    public void setMatchIcon(String matchIcon) {
        this.matchIcon = matchIcon;
    }

    public int getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(int enrollTime) {
        this.enrollTime = enrollTime;
    }

    public int getEndEnrollTime() {
        return endEnrollTime;
    }

    public void setEndEnrollTime(int endEnrollTime) {
        this.endEnrollTime = endEnrollTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<String> getGameTag() {
        return gameTag;
    }

    public void setGameTag(ArrayList<String> gameTag) {
        this.gameTag = gameTag;
    }

    public int getGameModeId() {
        return gameModeId;
    }

    public void setGameModeId(int gameModeId) {
        this.gameModeId = gameModeId;
    }

}
