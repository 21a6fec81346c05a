/*
 * Shows exchange-type filter tags by name and highlights every tag whose item is flagged as
 * selected, so any number of types can be chosen at once. The adapter keeps no selection of its
 * own. The caller flips the flags on the items and refreshes the list.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.TabExchangeBean;

public class GoodsSpecificationMultipleAdapter extends BaseQuickAdapter<TabExchangeBean.ExchangeTypeBean, BaseViewHolder> {

    public GoodsSpecificationMultipleAdapter() {
        super(R.layout.item_goods_filter_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabExchangeBean.ExchangeTypeBean item) {
        helper.setText(R.id.tv_tag, item.getName());

        ImageView ringImage = helper.getView(R.id.iv_ring);
        ConstraintLayout clContent = helper.getView(R.id.cl_content);

        // Both branches reset the background and the ring, because rows are recycled between
        // items.
        if (item.isSelected()) {
            clContent.setBackground(mContext.getResources().getDrawable(R.drawable.shape_4d5452ff_4dp));
            ringImage.setVisibility(View.VISIBLE);
        } else {
            clContent.setBackground(mContext.getResources().getDrawable(R.drawable.shape_343552_4dp));
            ringImage.setVisibility(View.GONE);
        }
    }
}
