/*
 * Draws the entries of the permission setting menu, colouring each name by its id and selected
 * flag and giving a selected row a background that depends on whether it is first, last or in
 * between.
 */
package tv.telnevia.vs.channel.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.channel.PermissionMenuData;

public class ChannelPermissionMenuAdapter extends BaseQuickAdapter<PermissionMenuData, BaseViewHolder> {
    public ChannelPermissionMenuAdapter() {
        super(R.layout.item_permission_menu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PermissionMenuData item) {
        TextView nameView = helper.getView(R.id.tv_item);
        nameView.setText(item.getName());
        // Id 2 is tested first, so it stays red even when selected and gets no selected
        // background.
        if (item.getId() == 2) {
            nameView.setTextColor(Color.parseColor("#FF2929"));
        } else if (item.isSelected()) {
            nameView.setTextColor(Color.parseColor("#FFFFFF"));
            // Position 0 is tested before the last position, so in a one-row menu the first-row
            // drawable wins.
            if (helper.getAdapterPosition() == 0) {
                helper.itemView.setBackgroundResource(R.drawable.shape_corner_353554_4_4_0_0);
            } else if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.itemView.setBackgroundResource(R.drawable.shape_corner_353554_0_0_4_4);
            } else {
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_353554));
            }
        } else {
            nameView.setTextColor(Color.parseColor("#9191B0"));
        }
    }
}
