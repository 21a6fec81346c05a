/*
 * Binds role rows for a reorderable list that has a view mode and an edit mode. Each row shows the
 * name, a member and permission summary, and a tint from the role's color string. The flag set by
 * setEditMode decides whether a row shows a navigation arrow or the delete and sort icons. Only
 * the delete icon is registered for child clicks, so the host's child-click listener handles
 * deletion, while reordering goes through the draggable base class.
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

public class RoleListAdapter extends BaseItemDraggableAdapter<RoleListItemBean, BaseViewHolder> {

    /**
     * Shared by every row; changing it alone redraws nothing, which is why setEditMode triggers a
     * full rebind.
     */
    private boolean isEditMode = false;
    private ConstraintLayout contentLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private ImageView arrowView;
    private ImageView deleteView;
    private ImageView sortView;
    private DecimalFormat df = new DecimalFormat("###,###,###");

    public RoleListAdapter() {
        super(R.layout.item_role_list, new ArrayList<>());
    }

    private void initView(BaseViewHolder helper) {
        avatarView = helper.getView(R.id.iv_avatar);
        nameView = helper.getView(R.id.tv_name);
        descView = helper.getView(R.id.tv_desc);
        contentLayout = helper.getView(R.id.cl_content);
        arrowView = helper.getView(R.id.iv_arrow);
        deleteView = helper.getView(R.id.iv_delete);
        sortView = helper.getView(R.id.iv_sort);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoleListItemBean item) {
        initView(helper);
        nameView.setText(item.getName());
        String desc;
        // With all authority only the member count is formatted into the text, e.g. 1500 members
        // gives 1,500; otherwise the authority count is passed as a second argument.
        if (item.getHasAllAuthority() == 1) {
            desc = String.format(App.getContext().getString(R.string.role_desc0), df.format(item.getMemberCount()));
        } else {
            desc = String.format(App.getContext().getString(R.string.role_desc1), df.format(item.getMemberCount()), item.getAuthorityCount());
        }
        descView.setText(desc);
        // A color string that Color.parseColor rejects falls back to white for both views. An
        // empty one sets white text and removes any tint left on a recycled avatar view.
        if (!TextUtils.isEmpty(item.getColor())) {
            try {
                nameView.setTextColor(Color.parseColor(item.getColor()));
                avatarView.setColorFilter(Color.parseColor(item.getColor()));
            } catch (Exception e) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.color_white));
                avatarView.setColorFilter(mContext.getResources().getColor(R.color.color_white));
                e.printStackTrace();
            }
        } else {
            nameView.setTextColor(mContext.getResources().getColor(R.color.color_white));
            avatarView.clearColorFilter();
        }
        // Edit mode swaps the arrow for the delete and sort icons. All three visibilities are set
        // on both branches, so a recycled row never keeps the other mode's icons.
        if (isEditMode) {
            arrowView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_delete);
    }

    /**
     * Stores the mode and rebinds every row, since each row reads the flag only inside convert.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }
}
