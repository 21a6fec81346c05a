package tv.telnevia.vs.data.channel;

import com.google.gson.annotations.SerializedName;

public class AuthorityBean {

    @SerializedName("authority_id")
    private int authorityId;

    @SerializedName("chan_type")
    private int chanType;

    @SerializedName("configure")
    private int configure;

    @SerializedName("desc")
    private String desc;

    @SerializedName("name")
    private String name;

    /**
     * 权限类型，例如通用、文字、语音等
     */
    @SerializedName("type")
    private int type;

    public int getAuthorityId() {
        return authorityId;
    }

    public int getChanType() {
        return chanType;
    }

    public int getConfigure() {
        return configure;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAuthorityId(int authorityId) {
        this.authorityId = authorityId;
    }

    public void setChanType(int chanType) {
        this.chanType = chanType;
    }

    public void setConfigure(int configure) {
        this.configure = configure;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
