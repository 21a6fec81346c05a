/*
 * Lists chat rooms with avatar, name and a checkbox image, with one selected row tracked by
 * position. setSelectedPosition stores the index and rebinds all rows, so the previously selected
 * row loses its checked image. getSelectedPosition lets callers read the choice, where -1 means
 * none.
 */
package tv.telnevia.vs.enroll.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.im.model.ChatRoom;

public class ShareToChatRoomAdapter extends BaseQuickAdapter<ChatRoom, BaseViewHolder> {

    private int selectedPosition = -1;

    public ShareToChatRoomAdapter() {
        super(R.layout.item_share_chat_room);
    }

    public void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoom item) {
        RoundedImageView iconView = helper.getView(R.id.iv_avatar);
        TextView textView = helper.getView(R.id.tv_title);
        ImageView imageView = helper.getView(R.id.iv_select);
        Glide.with(mContext).load(item.getIcon()).into(iconView);
        textView.setText(item.getChatroomName());
        // Both branches load an image, so a recycled row never keeps the checkbox image of its
        // other state.
        if (helper.getAdapterPosition() == selectedPosition) {
            Glide.with(mContext).load(R.drawable.ic_checkbox_selected).into(imageView);
        } else {
            Glide.with(mContext).load(R.drawable.ic_checkbox_unselect).into(imageView);
        }
    }
}
