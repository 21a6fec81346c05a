/*
 * Binds role rows for a role picker, showing each role's name and tinting both the name and the
 * avatar with the role's color string. Unlike the other role adapters, this one registers no child
 * clicks, and an empty color tints the avatar white rather than clearing the tint.
 */
package tv.telnevia.vs.channel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;

public class RoleSelectAdapter extends BaseQuickAdapter<RoleListItemBean, BaseViewHolder> {

    /**
     * Reassigned by initView on every bind, so they refer only to the row being bound.
     */
    private ImageView avatarView;
    private TextView nameView;

    public RoleSelectAdapter() {
        super(R.layout.item_select_role_list);
    }

    private void initView(BaseViewHolder helper) {
        avatarView = helper.getView(R.id.iv_avatar);
        nameView = helper.getView(R.id.tv_name);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoleListItemBean item) {
        initView(helper);
        nameView.setText(item.getName());
        // An empty color, or a string Color.parseColor cannot read, falls back to white
        // for both name and avatar.
        if (TextUtils.isEmpty(item.getColor())) {
            nameView.setTextColor(mContext.getResources().getColor(R.color.color_white));
            avatarView.setColorFilter(mContext.getResources().getColor(R.color.color_white));
        } else {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, and the
            // catch turns that into the white fallback.
            try {
                nameView.setTextColor(Color.parseColor(item.getColor()));
                avatarView.setColorFilter(Color.parseColor(item.getColor()));
            } catch (Exception e) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.color_white));
                avatarView.setColorFilter(mContext.getResources().getColor(R.color.color_white));
                e.printStackTrace();
            }
        }
    }
}
