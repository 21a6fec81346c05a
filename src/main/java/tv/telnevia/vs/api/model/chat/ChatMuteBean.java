/*
 * Wraps the single mute_time value of a mute response as a long, which is 0 when the key is
 * absent.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatMuteBean {
    @SerializedName("mute_time")
    private long muteTime;

    public long getMuteTime() {
        return muteTime;
    }

    public void setMuteTime(long muteTime) {
        this.muteTime = muteTime;
    }
}
