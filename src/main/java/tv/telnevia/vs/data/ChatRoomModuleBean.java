/*
 * Holds one chat-room module entry parsed from JSON by Gson: module id, link type and link target,
 * ticket id and picture URL. Each SerializedName ties a field to its snake_case key.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

public class ChatRoomModuleBean {

    @SerializedName("module_id")
    private int moduleId;//模块ID

    @SerializedName("link_type")
    private int linkType;//跳转类型

    /**
     * linkId is a String while moduleId and ticketId are ints, so link_id is kept as text and not
     * parsed.
     */
    @SerializedName("link_id")
    private String linkId;

    @SerializedName("ticket_id")
    private int ticketId;

    @SerializedName("pic")
    private String pic;//图片URL

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkId () {
        return linkId;
    }

    public void setLinkId (String linkId) {
        this.linkId = linkId;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
