/*
 * Draggable list of role groups: each row shows the role name in the role's colour, the same
 * colour as an avatar tint, a summary of member and authority counts, and a delete icon whose taps
 * go to the item-child click listener.
 */
package tv.telnevia.vs.channel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;

public class ChannelRoleGroupEditAdapter extends BaseItemDraggableAdapter<RoleListItemBean, BaseViewHolder> {
    private TextView nameView;
    private TextView descView;
    private ImageView deleteView;
    private ConstraintLayout contentLayout;
    private ImageView avatarView;
    /**
     * Groups digits by thousands with the default locale's separator, so 1234567 members becomes
     * "1,234,567" in an English locale.
     */
    private DecimalFormat memberFormat = new DecimalFormat("###,###,###");
    private boolean isEditMode = false;

    public ChannelRoleGroupEditAdapter() {
        super(R.layout.item_channel_role_edit, new ArrayList<>());
    }

    private void bindViews(BaseViewHolder helper) {
        avatarView = helper.getView(R.id.iv_avatar);
        nameView = helper.getView(R.id.tv_name);
        descView = helper.getView(R.id.tv_desc);
        contentLayout = helper.getView(R.id.cl_content);
        deleteView = helper.getView(R.id.iv_delete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoleListItemBean item) {
        bindViews(helper);
        nameView.setText(item.getName());
        String desc;
        // A value of 1 uses role_desc0 with only the member count; any other value uses role_desc1
        // with the member count and the authority count.
        if (item.getHasAllAuthority() == 1) {
            desc = String.format(App.getInstance().getString(R.string.role_desc0), memberFormat.format(item.getMemberCount()));
        } else {
            desc = String.format(App.getInstance().getString(R.string.role_desc1), memberFormat.format(item.getMemberCount()), item.getAuthorityCount());
        }
        descView.setText(desc);
        // An empty colour shows the text in white and the avatar untinted.
        if (!TextUtils.isEmpty(item.getColor())) {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, so an
            // unreadable colour falls back to white text and a white avatar tint instead of
            // failing the bind.
            try {
                nameView.setTextColor(Color.parseColor(item.getColor()));
                avatarView.setColorFilter(Color.parseColor(item.getColor()));
            }catch (Exception e) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.color_white));
                avatarView.setColorFilter(mContext.getResources().getColor(R.color.color_white));
                e.printStackTrace();
            }
        } else {
            nameView.setTextColor(mContext.getResources().getColor(R.color.color_white));
            avatarView.clearColorFilter();
        }
        helper.addOnClickListener(R.id.iv_delete);
        // Set on every bind, so the delete icon shows on all rows.
        deleteView.setVisibility(View.VISIBLE);
    }
}
