/*
 * Binds each ChatRoom to an item_chat_room row showing its icon, name and description, with the
 * section header hidden.
 */
package tv.telnevia.vs.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.model.ChatRoom;

public class ChatRoomListAdapter extends BaseQuickAdapter<ChatRoom, BaseViewHolder> {
    public ChatRoomListAdapter(List<ChatRoom> items) {
        super(R.layout.item_chat_room, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoom item) {
        TextView chat_room_section_txt = helper.getView(R.id.chat_room_section_txt);
        ImageView chat_room_icon_img = helper.getView(R.id.chat_room_icon_img);
        TextView chat_room_title_txt = helper.getView(R.id.chat_room_title_txt);
        TextView chat_room_description_txt = helper.getView(R.id.chat_room_description_txt);

        // The section header is hidden in every row this adapter binds, including recycled rows
        // that showed it before.
        chat_room_section_txt.setVisibility(View.GONE);
        // The icon is loaded through ImageLoader2, and ic_avatar_corner serves as both the
        // placeholder and the error image when the URL is missing or fails.
        ImageLoader2.loadImageWithPlaceholder(mContext, item.getIcon(), R.drawable.ic_avatar_corner, R.drawable.ic_avatar_corner, 4, chat_room_icon_img);
        // A null or empty name or description is set to "" so a recycled row does not keep the
        // previous room's text.
        chat_room_title_txt.setText(TextUtils.isEmpty(item.getChatroomName()) ? "" : item.getChatroomName());
        chat_room_description_txt.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
    }
}
