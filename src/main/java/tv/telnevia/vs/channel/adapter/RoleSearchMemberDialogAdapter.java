/*
 * Binds member rows for a role member search, each with an avatar, a nick and role decorations.
 * The selectMode chosen at construction decides whether rows are plain (0) or selectable. In the
 * selectable mode each row shows a checkbox from the item's selected flag and, when the item
 * cannot be edited, a mask and a disabled checkbox. Selectable rows also register child clicks on
 * the checkbox and the avatar for the host to handle.
 */
package tv.telnevia.vs.channel.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class RoleSearchMemberDialogAdapter extends BaseQuickAdapter<ChatUserListBean.ListBean, BaseViewHolder> {

    private AvatarImageView avatarView;
    private NickTextView nickView;
    private ImageView checkView;
    private ImageView maskView;
    /**
     * Fixed after construction: 0 hides the checkbox and mask and registers no clicks, and any
     * other value turns selection on.
     */
    private int selectMode = 0;

    public RoleSearchMemberDialogAdapter() {
        this(0);
    }

    public RoleSearchMemberDialogAdapter(int selectMode) {
        super(R.layout.item_chat_search_member);
        this.selectMode = selectMode;
    }

    private void initView(BaseViewHolder helper) {
        avatarView = helper.getView(R.id.aiv);
        nickView = helper.getView(R.id.ntv);
        checkView = helper.getView(R.id.iv_select);
        maskView = helper.getView(R.id.iv_mask);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatUserListBean.ListBean item) {
        initView(helper);
        // A uid of 1 is drawn with a fixed drawable instead of the item's photo URL.
        if (item.getUid() == 1) {
            avatarView.setAvatar(R.drawable.ic_all_people);
        } else {
            avatarView.setAvatar(item.getPhotoUrl());
        }
        nickView.setNick(item.getNick());
        nickView.setUserType(item.getUserType());
        nickView.setBadge(item.getBadge());
        nickView.setAuth(item.getOfficialAuth());
        nickView.setRoleColor(item.getRoleColor());

        if (selectMode == 0) {
            checkView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        } else {
            // Checkbox image, mask visibility and enabled state are set on every bind, so a
            // recycled row never keeps a previous item's mask or disabled checkbox.
            if (item.isSelected()) {
                checkView.setImageResource(R.drawable.ic_checkbox_checked);
            } else {
                checkView.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
            if (item.isDisableEdit()) {
                maskView.setVisibility(View.VISIBLE);
                checkView.setEnabled(false);
            } else {
                maskView.setVisibility(View.GONE);
                checkView.setEnabled(true);
            }
            checkView.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.iv_select);
            helper.addOnClickListener(R.id.aiv);
        }
    }
}
