/*
 * Draggable single-layout list that shows each category's name as a title; on drag start it runs
 * the library's own drag handling first and then calls DensityUtils.vibrate with 25L.
 */
package tv.telnevia.vs.channel.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.CategoryListBean;
import tv.telnevia.vs.common.utils.DensityUtils;

public class CategorySortAdapter extends BaseItemDraggableAdapter<CategoryListBean.ListBean, BaseViewHolder> {
    public CategorySortAdapter() {
        super(R.layout.item_type_sort, new ArrayList<>());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryListBean.ListBean item) {
        TextView titleView = helper.getView(R.id.tv_title);
        titleView.setText(item.getName());
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragStart(viewHolder);
        DensityUtils.vibrate(25L);
    }
}
