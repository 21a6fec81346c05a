/*
 * Extends ChatRoom with one isShared flag, false by default, exposed through a getter and a
 * setter.
 */
package tv.telnevia.vs.enroll.data;

import tv.telnevia.vs.im.model.ChatRoom;

/**
 *  @描述：    房间信息拓展
 **/


public class ChatRoomEx extends ChatRoom {
    private boolean isShared;

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }
}
