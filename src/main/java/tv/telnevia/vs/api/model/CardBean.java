/*
 * Holds one card's data, read by Gson: an int scid, a name, a singer, two lrc strings and an audio
 * URL. The last_lrc, next_lrc and audio_url keys are renamed onto camelCase fields, while scid,
 * name and singer match their field names.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class CardBean {
    /**
     * Stays 0 when the key is absent, and the string fields stay null in that case.
     */
    private int scid;
    private String name;
    @SerializedName("last_lrc")
    private String lastLrc;
    @SerializedName("next_lrc")
    private String nextLrc;
    private String singer;
    @SerializedName("audio_url")
    private String audioUrl;

    public int getScid() {
        return scid;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastLrc() {
        return lastLrc;
    }

    public void setLastLrc(String lastLrc) {
        this.lastLrc = lastLrc;
    }

    public String getNextLrc() {
        return nextLrc;
    }

    public void setNextLrc(String nextLrc) {
        this.nextLrc = nextLrc;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
