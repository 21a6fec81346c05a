/*
 * Shows chat rooms, each with a send button, and reports taps through OnShareListener. Rows
 * already marked shared show a disabled "sent" button. Other rows show an enabled send button
 * whose click passes the room and the clicked view to the listener, if one is set.
 */
package tv.telnevia.vs.enroll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.enroll.data.ChatRoomEx;

@SuppressWarnings("ALL")
public class ShareToRoomListAdapter extends BaseQuickAdapter<ChatRoomEx, BaseViewHolder> {

    private OnShareListener listener;

    public ShareToRoomListAdapter(@Nullable List<ChatRoomEx> data) {
        super(R.layout.item_chat_room1, data);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomEx item) {
        TextView txtTitle = helper.getView(R.id.txt_chat_room_title);
        ImageView imgRoom = helper.getView(R.id.img_chat_room);
        TextView btnSend = helper.getView(R.id.btn_send);

        ImageLoader2.loadImage(mContext, item.getIcon(), R.drawable.shape_point_b653ff, R.drawable.shape_point_b653ff, imgRoom);
        // A null or empty room name is shown as an empty string.
        txtTitle.setText(TextUtils.isEmpty(item.getChatroomName()) ? "" : item.getChatroomName());
        // A disabled button does not deliver clicks, so a listener left on a recycled button from
        // an earlier row does not fire.
        if (item.isShared()) {
            btnSend.setEnabled(false);
            btnSend.setText(btnSend.getContext().getString(R.string.has_sent));
        } else {
            btnSend.setEnabled(true);
            btnSend.setText(btnSend.getContext().getString(R.string.send));
            // Each bind installs a new lambda capturing this row's item, which replaces the
            // listener from the button's previous row.
            btnSend.setOnClickListener(v -> notifyShare(item, v));
        }
    }

    /**
     * The tap is dropped without effect when no listener is registered.
     */
    private void notifyShare(ChatRoomEx item, View v) {
        if (listener != null) listener.onShare(item, v);
    }

    public interface OnShareListener {
        void onShare(ChatRoomEx item, View shareView);
    }

}
