/*
 * Gson model returned after enrolling in a match: the start time, the user's game info text, the
 * match id and whether to show the beginner guide.
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

/**
 * 比赛报名返回当前比赛的信息
 */
public class EnrollResultBean {

    @SerializedName("start_time")
    private String startTime;
    @SerializedName("user_game_info")
    private String userGameInfo;
    /**
     * Has no SerializedName, so Gson reads it from the JSON key "matchId" by field name, unlike
     * the snake_case keys around it.
     */
    private int matchId;
    @SerializedName("is_need_guide")
    private int isNeedGuide;    //是否需要显示新手引导

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserGameInfo() {
        return userGameInfo;
    }

    public void setUserGameInfo(String userGameInfo) {
        this.userGameInfo = userGameInfo;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getIsNeedGuide() {
        return isNeedGuide;
    }

    public void setIsNeedGuide(int isNeedGuide) {
        this.isNeedGuide = isNeedGuide;
    }
}
