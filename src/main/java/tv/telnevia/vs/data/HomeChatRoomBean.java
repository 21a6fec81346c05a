/*
 * Gson-mapped pair of a slide and a chat room id, filled from the JSON keys slide and chatroom_id.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

public class HomeChatRoomBean {

    @SerializedName("slide")
    private SlideBean slide;
    @SerializedName("chatroom_id")
    private String chatroomId = "";


    public SlideBean getSlide() {
        return slide;
    }

    public void setSlide(SlideBean slide) {
        this.slide = slide;
    }


    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }
}
