/*
 * Holds a punishment message and its remaining time in seconds, as read from JSON by Gson through
 * the punish_msg and punish_remain_sec keys.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

public class ChessPunishInfoBean {
    @SerializedName("punish_msg")
    private String punishMsg;
    /**
     * Stored as a long, so it is 0 when the key is absent.
     */
    @SerializedName("punish_remain_sec")
    private long   punishRemainSec;

    public long getPunishRemainSec () {
        return punishRemainSec;
    }

    public void setPunishRemainSec (long punishRemainSec) {
        this.punishRemainSec = punishRemainSec;
    }

    public String getPunishMsg () {
        return punishMsg;
    }

    public void setPunishMsg (String punishMsg) {
        this.punishMsg = punishMsg;
    }

}
