package tv.telnevia.vs.vshome.mvp;

import okhttp3.Call;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.data.vshome.ChatCategoryChannelBean;
import tv.telnevia.vs.data.vshome.ChatRoomExtra;
import tv.telnevia.vs.data.vshome.ChatRoomTabBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;

/**
 * The contract between the chat-room presenters ({@link HomePresenter}, {@link ChatRoomPresenter})
 * and the screens that show chat rooms.
 */
public interface ChatRoomContract {

    /**
     * The chat-room callbacks. Each has a default body, so a screen overrides only those it uses.
     */
    interface ChatRoomView {
        /** The rooms the user has joined, as home tabs. */
        default void onChatRoomsLoaded(ResultListData<ChatRoomTabBean> rooms) {}
        default void onChatRoomFail(int code, String message) {}
        default void onLoginSuccess(MKUser user) {}
        /** One room's details. */
        default void onChatRoomUpdated(MainChatRoomBean chatRoom) {}
        default void onFail(int code, String message) { ChatRoomCallbacks.onFail(this, code, message); }
        default void onFail(String error, int code, String message) {}
        default void onRequestStart(Call call) {}
        default void onRequestError(Call call) {}
        default void onREnterRoom(String tips) {}
        default void onRInviteCodeShare(String tips, String title) {}
        default void onRetry() {}
        default void onExtraUpdated(ChatRoomExtra extra) { ChatRoomCallbacks.onExtraUpdated(this, extra); }
        default void onChannelSelected(ChatCategoryChannelBean channel) { ChatRoomCallbacks.onChannelSelected(this, channel); }
        default void onRoomClosed() {}
        default void onRoomRefreshed() { ChatRoomCallbacks.onRoomRefreshed(this); }
        default void onRoomError(int code, String message) { ChatRoomCallbacks.onRoomError(this, code, message); }
    }
}
