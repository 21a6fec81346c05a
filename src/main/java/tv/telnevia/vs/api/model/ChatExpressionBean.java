/*
 * Plain data holder that Gson fills from one JSON object, mapping the keys chat_id, uid, img_url,
 * create_time and id onto private fields reached through getters and setters. A missing key leaves
 * its field at the Java default: 0 for the numbers and null for img_url.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class ChatExpressionBean {

    @SerializedName("chat_id")
    private int chatId;
    @SerializedName("uid")
    private int uid;
    @SerializedName("img_url")
    private String imgUrl;
    /**
     * Typed long, unlike the int ids, so a create_time above 2147483647 still parses.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("id")
    private int id;

    public int getChatId() {
        return chatId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getUid() {
        return uid;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
