package tv.telnevia.vs.data.channel;

import com.google.gson.annotations.SerializedName;

public class AuthorityCfgBean {

    @SerializedName("authority_id")
    private int authorityId;

    @SerializedName("chan_id")
    private int chanId;

    @SerializedName("configure")
    private int configure;

    public int getAuthorityId() {
        return authorityId;
    }

    public int getChanId() {
        return chanId;
    }

    public int getConfigure() {
        return configure;
    }

    public void setAuthorityId(int authorityId) {
        this.authorityId = authorityId;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public void setConfigure(int configure) {
        this.configure = configure;
    }
}
