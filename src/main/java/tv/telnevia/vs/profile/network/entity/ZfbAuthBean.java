/*
 * Holds three strings that Gson reads from zfb_uid, zfb_nick and create_time, each null when its
 * key is missing.
 */
package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

public class ZfbAuthBean {
    @SerializedName("zfb_uid")
    private String zfbUid; // 支付宝登录授权唯一用户
    @SerializedName("zfb_nick")
    private String zfbNick; // 支付宝登录昵称
    /**
     * create_time is kept as text; nothing here parses it into a date or time.
     */
    @SerializedName("create_time")
    private String createTime; // 绑定支付宝时间

    public String getZfbUid() {
        return zfbUid;
    }

    public void setZfbUid(String zfbUid) {
        this.zfbUid = zfbUid;
    }

    public String getZfbNick() {
        return zfbNick;
    }

    public void setZfbNick(String zfbNick) {
        this.zfbNick = zfbNick;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
