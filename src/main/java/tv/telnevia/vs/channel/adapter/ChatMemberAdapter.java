/*
 * Binds chat members with an avatar and nick decorations. The edit button is greyed out and
 * disabled when isManageMember is 0, and shows three dots and is enabled for any other value. Taps
 * on the avatar and on edit are forwarded as child clicks.
 */
package tv.telnevia.vs.channel.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class ChatMemberAdapter extends BaseQuickAdapter<ChatUserListBean.ListBean, BaseViewHolder> {

    private AvatarImageView aivAvatar;
    private NickTextView nick;
    private ImageView ivEdit;

    public ChatMemberAdapter() {
        super(R.layout.item_chat_member);
    }

    private void initView(BaseViewHolder helper) {
        aivAvatar = helper.getView(R.id.aiv);
        nick = helper.getView(R.id.ntv);
        ivEdit = helper.getView(R.id.iv_edit);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatUserListBean.ListBean item) {
        initView(helper);
        aivAvatar.setAvatar(item.getPhotoUrl());
        nick.setNick(item.getNick());
        nick.setUserType(item.getUserType());
        nick.setBadge(item.getBadge());
        nick.setAuth(item.getOfficialAuth());
        // Setting the image and the enabled state in both branches keeps recycled rows from
        // carrying over the previous member's state.
        if (item.getIsManageMember() == 0) {
            ivEdit.setImageResource(R.drawable.ic_dot_grey);
            ivEdit.setEnabled(false);
        } else {
            ivEdit.setImageResource(R.drawable.ic_dot3);
            ivEdit.setEnabled(true);
        }
        // A disabled edit button does not deliver clicks, so only manageable members can be edited
        // from here.
        helper.addOnClickListener(R.id.aiv);
        helper.addOnClickListener(R.id.iv_edit);
    }
}
