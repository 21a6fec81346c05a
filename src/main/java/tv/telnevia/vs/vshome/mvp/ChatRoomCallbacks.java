/*
 * Holds the empty default bodies that five ChatRoomView callbacks forward to. Each static method
 * takes the view and the callback's arguments and does nothing, so a callback the view does not
 * override has no effect.
 */
package tv.telnevia.vs.vshome.mvp;

import tv.telnevia.vs.data.vshome.ChatCategoryChannelBean;
import tv.telnevia.vs.data.vshome.ChatRoomExtra;

/**
 * The default bodies of {@link ChatRoomContract.ChatRoomView} callbacks that a view forwards here;
 * they do nothing.
 */
public final class ChatRoomCallbacks {

    /**
     * Private, so the class serves only as a holder of static methods.
     */
    private ChatRoomCallbacks() {
    }

    public static void onFail(ChatRoomContract.ChatRoomView view, int code, String message) {}

    public static void onExtraUpdated(ChatRoomContract.ChatRoomView view, ChatRoomExtra extra) {}

    public static void onChannelSelected(ChatRoomContract.ChatRoomView view, ChatCategoryChannelBean channel) {}

    public static void onRoomRefreshed(ChatRoomContract.ChatRoomView view) {}

    public static void onRoomError(ChatRoomContract.ChatRoomView view, int code, String message) {}
}
