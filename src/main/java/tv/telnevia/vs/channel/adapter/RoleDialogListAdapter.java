/*
 * Binds each role row in a selection dialog: the role name, a member and permission summary, a
 * tint taken from the role's color string, and a checkbox drawn from the item's selected flag.
 * Taps on the checkbox reach the host through the library's child-click listener. The adapter
 * never changes the selected flag itself, so the host must update the item and refresh the row.
 */
package tv.telnevia.vs.channel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;

public class RoleDialogListAdapter extends BaseQuickAdapter<RoleListItemBean, BaseViewHolder> {

    /**
     * Each view field is reassigned by initView at the start of every convert call, so it points
     * only at the row being bound and means nothing outside convert.
     */
    private ConstraintLayout contentLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private ImageView selectView;
    /**
     * Groups the member count in thousands, e.g. 1234567 becomes 1,234,567 in a locale that uses
     * comma separators.
     */
    private DecimalFormat df = new DecimalFormat("###,###,###");

    public RoleDialogListAdapter() {
        super(R.layout.item_role_dialog_list);
    }

    private void initView(BaseViewHolder helper) {
        avatarView = helper.getView(R.id.iv_avatar);
        nameView = helper.getView(R.id.tv_name);
        descView = helper.getView(R.id.tv_desc);
        selectView = helper.getView(R.id.iv_select);
        contentLayout = helper.getView(R.id.cl_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoleListItemBean item) {
        initView(helper);
        nameView.setText(item.getName());
        String desc;
        // A role flagged with all authority gets the one-argument text with only the member count;
        // otherwise the authority count is passed as a second argument.
        if (item.getHasAllAuthority() == 1) {
            desc = String.format(App.getContext().getString(R.string.role_desc0), df.format(item.getMemberCount()));
        } else {
            desc = String.format(App.getContext().getString(R.string.role_desc1), df.format(item.getMemberCount()), item.getAuthorityCount());
        }
        descView.setText(desc);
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
            // An empty color resets the name to white and clears the avatar tint, whereas an
            // unreadable color in the catch above tints the avatar white.
            nameView.setTextColor(mContext.getResources().getColor(R.color.color_white));
            avatarView.clearColorFilter();
        }
        if (item.isSelected()) {
            selectView.setImageResource(R.drawable.ic_checkbox_checked);
        } else {
            selectView.setImageResource(R.drawable.ic_checkbox_unchecked);
        }
        helper.addOnClickListener(R.id.iv_select);
    }
}
