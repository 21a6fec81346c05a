package tv.telnevia.vs.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner: its picture and what a tap opens. type 1 opens url (a web page or a dsvs:// link),
 * type 2 opens the event matchId; param carries the raw target of either type.
 */
public class BannerInfo implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;
    @SerializedName("param")
    private String param;
    @SerializedName(value = "match_id", alternate = {"matchId"})
    private int matchId;
    @SerializedName(value = "match_type", alternate = {"matchType"})
    private int matchType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParam() {
        return param;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }
}
