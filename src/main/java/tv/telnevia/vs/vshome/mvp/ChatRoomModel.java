/*
 * Wraps the two chat-room GET requests and turns their ResultData envelope into the two-method
 * Callback. Both request methods return the request's Call so that the caller can keep it. Both
 * send responses through deliver, which chooses success or failure by the result code. Transport
 * failures go straight to onFail with the HTTP callback's code and message.
 */
package tv.telnevia.vs.vshome.mvp;

import okhttp3.Call;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.data.vshome.ChatRoomTabBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;

/**
 * The chat-room requests: the user's rooms and one room's details.
 */
public class ChatRoomModel {

    /**
     * onSuccess receives only the payload of a code-0 result, and that payload may be null.
     */
    public interface Callback<T> {
        void onSuccess(T data);

        void onFail(int code, String message);
    }

    /** The rooms the user has joined, in tab order. */
    public Call loadChatRooms(Callback<ResultListData<ChatRoomTabBean>> callback) {
        // No parameters are sent; the list is decided by the server for the current session.
        return new HttpRequest.Builder()
                .url(ApiUrls.CHAT_ROOM_LIST)
                .build()
                .get(new HttpCallback<ResultData<ResultListData<ChatRoomTabBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<ChatRoomTabBean>> result, String json, int code) {
                        deliver(result, callback);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }

    /**
     * Sends the room id as chat_id; MainFragment's loadRoom is a caller and binds the room
     * delivered here.
     */
    public Call loadChatRoom(int chatId, Callback<MainChatRoomBean> callback) {
        return new HttpRequest.Builder()
                .url(ApiUrls.CHAT_ROOM_INFO)
                .addParam("chat_id", chatId)
                .build()
                .get(new HttpCallback<ResultData<MainChatRoomBean>>() {
                    @Override
                    public void onSuccess(ResultData<MainChatRoomBean> result, String json, int code) {
                        deliver(result, callback);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }

    private static <T> void deliver(ResultData<T> result, Callback<T> callback) {
        // A null result becomes onFail(-1, ""), and a nonzero code such as 5 becomes onFail(5,
        // message). Only code 0 reaches onSuccess, with getData(), which can itself be null.
        if (result == null) {
            callback.onFail(-1, "");
        } else if (result.getCode() != 0) {
            callback.onFail(result.getCode(), result.getMessage());
        } else {
            callback.onSuccess(result.getData());
        }
    }
}
