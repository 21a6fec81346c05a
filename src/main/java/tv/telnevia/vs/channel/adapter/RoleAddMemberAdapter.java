/*
 * Binds one ChatUserListBean.ListBean per row of item_chat_role_add_member, showing the avatar and
 * the nickname with user type, badge and official auth. Taps on the delete icon and the avatar go
 * to the base adapter's item child click listener.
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

public class RoleAddMemberAdapter extends BaseQuickAdapter<ChatUserListBean.ListBean, BaseViewHolder> {

    private AvatarImageView avatarView;
    private NickTextView nickView;
    private ImageView deleteView;

    public RoleAddMemberAdapter() {
        super(R.layout.item_chat_role_add_member);
    }

    /**
     * Fetches the row's views through the holder into fields that are valid only during the
     * current convert call.
     */
    private void bindViews(BaseViewHolder helper) {
        avatarView = helper.getView(R.id.aiv);
        nickView = helper.getView(R.id.ntv);
        deleteView = helper.getView(R.id.iv_delete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatUserListBean.ListBean item) {
        bindViews(helper);
        avatarView.setAvatar(item.getPhotoUrl());
        nickView.setNick(item.getNick());
        nickView.setUserType(item.getUserType());
        nickView.setBadge(item.getBadge());
        nickView.setAuth(item.getOfficialAuth());
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.aiv);
    }
}
