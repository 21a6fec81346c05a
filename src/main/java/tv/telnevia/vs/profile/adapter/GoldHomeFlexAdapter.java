/*
 * Draws a list of gold items in which one position is highlighted with a gradient background and
 * every other row gets the plain rounded background.
 */
package tv.telnevia.vs.profile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.GoldHomeItemBean;

public class GoldHomeFlexAdapter extends BaseQuickAdapter<GoldHomeItemBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted item. It starts at 0, so the first item is highlighted
     * before any selection is made.
     */
    private int selectedPosition;

    public GoldHomeFlexAdapter() {
        super(R.layout.item_rv_gold_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldHomeItemBean item) {
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.ll_content, R.drawable.shape_gradient_corner_5);
        } else {
            helper.setBackgroundRes(R.id.ll_content, R.drawable.shape_corner_2a2a3a_5);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the new position and rebinds every row, so the old highlight is cleared and the new
     * one is drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
