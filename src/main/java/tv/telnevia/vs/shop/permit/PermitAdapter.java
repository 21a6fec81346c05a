/*
 * Binds each permit list entry to an item_permit_ticket row. convert hands every row to
 * bindPermitItem, which loads the entry's list image into the row's ImageView and shows or hides a
 * claim label based on the entry's yellow count.
 */
package tv.telnevia.vs.shop.permit;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.PermitCheckBean;

public class PermitAdapter extends BaseQuickAdapter<PermitCheckBean.ListBean, BaseViewHolder> {

    public PermitAdapter() {
        super(R.layout.item_permit_ticket);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermitCheckBean.ListBean item) {
        bindPermitItem(helper, item);
    }

    /**
     * Kept protected and apart from convert, so a subclass can reuse or replace the row binding.
     */
    protected void bindPermitItem(BaseViewHolder helper, PermitCheckBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv);
        ImageLoader2.load(mContext, item.getListImg(), R.drawable.shape_corner_25263d_4dp, R.drawable.shape_corner_25263d_4dp, iv);
        int yellowCount = item.getYellowCount();
        // setGone takes a visibility flag, so the label shows only for a count above zero: 3 shows
        // "3个奖励可领取" and 0 hides the label, though its text is still set.
        helper.setGone(R.id.tv_get, yellowCount>0);
        helper.setText(R.id.tv_get, yellowCount+"个奖励可领取");
    }
}
