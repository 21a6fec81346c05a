/*
 * Confirms leaving a chat room and, when the user picks quit, asks the server to remove them from
 * it. show builds an alert whose positive button passes the dialog to the listener's onConfirm
 * with a null second argument, and whose negative button runs quit. quit posts the room's chat id.
 * On result code 0 it posts an event bus message of type 1206 carrying the chat id and then calls
 * the listener's onCancel. Any other outcome ends in a toast.
 */
package tv.telnevia.vs.vshome.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;

/**
 * Asks before leaving a chat room. "Think again" hands back to the caller through onConfirm;
 * "quit" leaves the room on the server, tells the screens (event 1206) and then calls onCancel.
 */
public class QuitChatRoomDialog {
    private final Activity activity;
    private final MainChatRoomBean chatRoom;

    public QuitChatRoomDialog(Activity activity, MainChatRoomBean chatRoom) {
        this.activity = activity;
        this.chatRoom = chatRoom;
    }

    public void show(ConfirmDialogHelper.DialogListener listener) {
        // With no activity, a finishing activity or no room, nothing is shown and the listener is
        // never called.
        if (activity == null || activity.isFinishing() || chatRoom == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.confirm_quit_chat_room, chatRoom.getName()))
                .setPositiveButton(R.string.think_about_it, (dialog, which) -> listener.onConfirm(dialog, null))
                .setNegativeButton(R.string.quit_chat_room, (dialog, which) -> quit(dialog, listener))
                .show();
    }

    private void quit(DialogInterface dialog, ConfirmDialogHelper.DialogListener listener) {
        new HttpRequest.Builder()
                .url(ApiUrls.CHAT_QUIT)
                .addParam("chat_id", chatRoom.getChatId())
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String json, int code) {
                        // A null result and a nonzero code both go through onFail, so both end in
                        // the same toast. A null result yields code -1 and an empty message.
                        if (result == null || result.getCode() != 0) {
                            onFail(result == null ? -1 : result.getCode(), result == null ? "" : result.getMessage());
                            return;
                        }
                        EventbusChatEditBean bean = new EventbusChatEditBean();
                        bean.setChatId(chatRoom.getChatId());
                        // Posted on the default bus before onCancel runs, carrying only the chat
                        // id.
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1206, bean));
                        listener.onCancel(dialog);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the listener is not called.
                        ToastUtils.show(msg);
                    }
                });
    }
}
