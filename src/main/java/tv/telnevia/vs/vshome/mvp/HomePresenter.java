/*
 * Asks the model for the list of chat-room tabs and routes the reply to the shared room view. The
 * list goes to the view on success, and the code and message go to its room-failure hook
 * otherwise. A non-null call returned by the model is handed to the view when the request starts.
 */
package tv.telnevia.vs.vshome.mvp;

import okhttp3.Call;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.data.vshome.ChatRoomTabBean;

/**
 * Loads the chat-room home's tabs: the rooms the user has joined.
 */
public class HomePresenter {
    private final ChatRoomModel model;
    private final ChatRoomContract.ChatRoomView view;

    public HomePresenter(ChatRoomModel model, ChatRoomContract.ChatRoomView view) {
        this.model = model;
        this.view = view;
    }

    public void load() {
        Call call = model.loadChatRooms(new ChatRoomModel.Callback<ResultListData<ChatRoomTabBean>>() {
            @Override
            public void onSuccess(ResultListData<ChatRoomTabBean> data) {
                view.onChatRoomsLoaded(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.onChatRoomFail(code, message);
            }
        });
        if (call != null) {
            view.onRequestStart(call);
        }
    }
}
