package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One money record of the bonus screen: a bonus won (TYPE_BONUS) or a withdrawal. Money is in fen,
 * createTime is unix seconds as a string.
 */
public class Money {
    public static final int TYPE_BONUS = 1;
    public static final int TYPE_WITHDRAW = 2;

    public static final int STATUS_WITHDRAW_ING = 1;
    public static final int STATUS_WITHDRAW_FINISH = 2;
    public static final int STATUS_WITHDRAW_ERROR = 3;

    @SerializedName("create_time")
    private String createTime;
    private int type;
    private int money;
    @SerializedName("game_id")
    private int gameId;
    private String title;
    private int status;
    /** For a bonus in status 1, the seconds left until it can be claimed. */
    private String param;
    @SerializedName("withdraw_fail_reason")
    private String withdrawFailReason;

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getMoney() {
        return money;
    }

    public int getGameId() {
        return gameId;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getParam() {
        return param;
    }

    public String getWithdrawFailReason() {
        return withdrawFailReason;
    }
}
