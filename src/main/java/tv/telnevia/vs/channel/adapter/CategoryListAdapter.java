/*
 * Single-layout list of category beans showing each name with a checked or unchecked checkbox icon
 * according to the bean's selected flag.
 */
package tv.telnevia.vs.channel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.CategoryListBean;

public class CategoryListAdapter extends BaseQuickAdapter<CategoryListBean.ListBean, BaseViewHolder> {

    /**
     * These fields are reassigned on every convert call, so they refer to the views of the row
     * bound last.
     */
    private TextView nameView;
    private ImageView selectIcon;
    private ConstraintLayout contentLayout;
    public CategoryListAdapter() {
        super(R.layout.item_channel_setting_category_choose);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryListBean.ListBean item) {
        nameView = helper.getView(R.id.tv_name);
        selectIcon = helper.getView(R.id.iv_select);
        contentLayout = helper.getView(R.id.cl_content);

        nameView.setText(item.getName());
        // Both branches set an image, so a recycled row never keeps the previous item's checkbox
        // state.
        if (item.isSelected()) {
            selectIcon.setImageResource(R.drawable.ic_checkbox_checked);
        } else {
            selectIcon.setImageResource(R.drawable.ic_checkbox_unchecked);
        }
    }
}
