/*
 * Lists the specifications of a goods item as tags, and exactly one of them is highlighted with a
 * tinted background and a ring. The adapter tracks that one choice as a position.
 * setSelectedPosition moves it and redraws the list.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.shop.SpecElemBean;

public class GoodsSpecificationAdapter extends BaseQuickAdapter<SpecElemBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first specification is chosen by default.
     */
    private int selectedPosition = 0;

    public GoodsSpecificationAdapter() {
        super(R.layout.item_goods_specification);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecElemBean item) {
        // The tag reads as the target count followed by its unit.
        helper.setText(R.id.tv_tag, item.getToItemCount() + item.getUnit());

        ImageView ringImage = helper.getView(R.id.iv_ring);
        ConstraintLayout clContent = helper.getView(R.id.cl_content);

        // Compares the adapter position, so the highlight follows the index in the data, not the
        // tag's content.
        if (helper.getAdapterPosition() == selectedPosition) {
            clContent.setBackground(mContext.getResources().getDrawable(R.drawable.shape_4d5452ff_4dp));
            ringImage.setVisibility(View.VISIBLE);
        } else {
            clContent.setBackground(mContext.getResources().getDrawable(R.drawable.shape_343552_4dp));
            ringImage.setVisibility(View.GONE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
