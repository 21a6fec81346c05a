/*
 * Holds a user's chat status as read from JSON by Gson: a mute flag and its reason, plus whether
 * pictures may be posted and why not. The class has a no-arg constructor, so the field defaults
 * below stay when the JSON omits a key.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

public class ChatStatusBean{

    /**
     * 是否禁言
     * */
    @SerializedName("is_chat")
    private int type = 0;

    /**
     * 禁言原因
     * */
    private String reason = "被禁言, xxxxxx";

    /**
     * reason has no SerializedName, so it maps from a key spelled "reason", while this field maps
     * from pic_reason.
     */
    @SerializedName("pic_reason")
    private String picReason = "不能发送图片，荣誉值不够";

    /**
     * canPostPicture defaults to 1 while type defaults to 0, so a reply missing both keys leaves
     * posting allowed and the mute flag at 0.
     */
    @SerializedName("is_post_picture")
    private int canPostPicture = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCanPostPicture() {
        return canPostPicture;
    }

    public void setCanPostPicture(int canPostPicture) {
        this.canPostPicture = canPostPicture;
    }

    /**
     * 不能发送图片的原因
     */
    public String getPicReason() {
        return picReason;
    }

    public void setPicReason(String picReason) {
        this.picReason = picReason;
    }

}
