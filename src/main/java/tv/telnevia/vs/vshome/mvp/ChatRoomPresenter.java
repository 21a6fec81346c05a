/*
 * Fetches one chat room through the model and forwards the outcome to the view: the room data on
 * success, or the code and message on failure. When the model returns a call, the view receives it
 * as the request starts, for example so that it can cancel it later.
 */
package tv.telnevia.vs.vshome.mvp;

import okhttp3.Call;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;

/**
 * Loads one chat room's details for a room screen.
 */
public class ChatRoomPresenter {
    private final ChatRoomModel model;
    private final ChatRoomContract.ChatRoomView view;

    public ChatRoomPresenter(ChatRoomModel model, ChatRoomContract.ChatRoomView view) {
        this.model = model;
        this.view = view;
    }

    public void loadChatRoom(int chatId) {
        Call call = model.loadChatRoom(chatId, new ChatRoomModel.Callback<MainChatRoomBean>() {
            @Override
            public void onSuccess(MainChatRoomBean data) {
                view.onChatRoomUpdated(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.onFail(code, message);
            }
        });
        if (call != null) {
            view.onRequestStart(call);
        }
    }
}
