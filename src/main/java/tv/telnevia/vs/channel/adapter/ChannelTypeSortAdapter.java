/*
 * Mixed list of type 1 and type 2 rows with separate layouts, driven by selectedType. In edit mode
 * (0) rows show delete and, unless their tool id is positive, edit buttons, and nothing can be
 * dragged; in any other mode only rows whose type equals selectedType show the sort handle and may
 * be dragged. setSelectedType switches mode and redraws every row.
 */
package tv.telnevia.vs.channel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.CatChannelListBean;
import tv.telnevia.vs.common.utils.DensityUtils;

public class ChannelTypeSortAdapter extends BaseDragMultiAdapter<CatChannelListBean.ListBean, BaseViewHolder> {
    private TextView titleView;
    private ImageView deleteView;
    private ImageView editView;
    private ImageView sortView;
    private ImageView iconView;
    private int selectedType = 0; // 0: edit mode; otherwise items of this type can be sorted

    public ChannelTypeSortAdapter() {
        addItemType(1, R.layout.item_channel_type_sort_category);
        addItemType(2, R.layout.item_channel_type_sort_channel);
    }

    private void bindViews(BaseViewHolder helper) {
        iconView = helper.getView(R.id.iv_icon);
        titleView = helper.getView(R.id.tv_title);
        deleteView = helper.getView(R.id.iv_delete);
        editView = helper.getView(R.id.iv_edit);
        sortView = helper.getView(R.id.iv_sort);
    }

    @Override
    public boolean isDragEnabled(int position) {
        // With selectedType 2, a type 1 row returns false and a type 2 row returns true; a
        // position beyond the data also returns false.
        if (selectedType == 0)
            return false;

        if (getData().size() > position) {
            CatChannelListBean.ListBean item = getData().get(position);
            if (selectedType == item.getType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CatChannelListBean.ListBean item) {
        bindViews(helper);
        titleView.setText(item.getName());
        int type = item.getType();
        // Only type 2 rows load an icon from their URL; type 1 rows leave the icon view untouched.
        if (type == 2) {
            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .into(iconView);
        }
        if (selectedType == 0) {
            deleteView.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.GONE);
            if (item.getToolId() > 0) {
                editView.setVisibility(View.GONE);
            } else {
                editView.setVisibility(View.VISIBLE);
            }
        } else {
            deleteView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            if (selectedType == type) {
                sortView.setVisibility(View.VISIBLE);
            } else {
                sortView.setVisibility(View.GONE);
            }
        }

        // Delete and edit clicks are registered in every mode, including while those icons are
        // hidden.
        helper.addOnClickListener(R.id.iv_delete, R.id.iv_edit);
    }

    public void setSelectedType(int type) {
        if (type == selectedType)
            return;

        selectedType = type;
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragStart(viewHolder);
        DensityUtils.vibrate(25L);
    }
}
