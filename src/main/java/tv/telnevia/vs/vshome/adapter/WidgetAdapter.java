/*
 * Adapter for the widget-management grid. Each row shows a widget's name and icon, loaded with
 * ImageLoader2.loadIcon, and a check mark with a frame showing whether the widget is added.
 */
package tv.telnevia.vs.vshome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.vshome.ToolsBean;

public class WidgetAdapter extends BaseQuickAdapter<ToolsBean, BaseViewHolder> {

    public WidgetAdapter(@Nullable List<ToolsBean> data) {
        super(R.layout.item_widget_manage, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ToolsBean item) {
        ImageView iv = helper.getView(R.id.iv_widget);
        ImageView ivAdd = helper.getView(R.id.iv_add);
        TextView tvName = helper.getView(R.id.tv_name);
        View vFrame = helper.getView(R.id.frame);
        // Name and icon are bound only when both the item and the image view exist.
        if (item != null && iv != null) {
            tvName.setText(item.getName());
            ImageLoader2.loadIcon(iv.getContext(), item.getIcon(), iv);
        }
        // Only the value 1 counts as added: it shows the checked box and the frame. Any other
        // value shows the unchecked box and hides the frame, which also resets recycled rows.
        if (item.getIsAdd() == 1) {
            ivAdd.setImageResource(R.drawable.ic_checkbox_checked);
            vFrame.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setImageResource(R.drawable.ic_checkbox_unchecked);
            vFrame.setVisibility(View.GONE);
        }
    }
}
