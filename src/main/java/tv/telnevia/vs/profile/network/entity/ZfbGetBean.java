/*
 * Wraps a single ZfbBean under the JSON key zfb, the field name under Gson's default naming, so a
 * response shaped as an object holding zfb maps onto it.
 */
package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

public class ZfbGetBean {

    /**
     * Null when the response lacks the zfb key, so callers check getZfb before reading it.
     */
    private ZfbBean zfb;

    public ZfbBean getZfb() {
        return zfb;
    }

    public void setZfb(ZfbBean zfb) {
        this.zfb = zfb;
    }

    /**
     * Has the same three fields and keys as ZfbAuthBean but is a separate type; nothing converts
     * one to the other.
     */
    public static class ZfbBean {

        @SerializedName("zfb_nick")
        private String zfbNick;
        @SerializedName("create_time")
        private String createTime;

        @SerializedName("zfb_uid")
        private String zfbUid;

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
}
