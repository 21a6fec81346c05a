/*
 * Lists ShopBean.TypeBean.ElemListBean options as exchange choices. Each option shows the target
 * count, the coin price, and the VIP coin price. The row whose layout position equals
 * `selectedPosition` gets a highlighted background.
 */
package tv.telnevia.vs.shop.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ShopBean;

public class TicketGoodsDetailAdapter extends BaseQuickAdapter {
    /**
     * Starts at 0, so the first row is highlighted by default. Writing this field does not rebind
     * rows; the adapter must be notified for the new highlight to show.
     */
    public int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ShopBean.TypeBean.ElemListBean)  item);
    }

    public TicketGoodsDetailAdapter() {
        super(R.layout.item_shop_goods);
    }

    protected void bindItem(BaseViewHolder helper, ShopBean.TypeBean.ElemListBean item) {
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvCoinNum = helper.getView(R.id.tv_coin_num);
        TextView tvVipNum = helper.getView(R.id.tv_vip_num);

        // Both branches set a background, so a reused row never keeps the highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.content_layout, R.drawable.shape_gradient_corner_6);
        } else {
            helper.setBackgroundRes(R.id.content_layout, R.drawable.shape_corner_2a2a3a_5);
        }
        tvNum.setText(String.format("%d", item.getTo_item_count()));
        // The count is placed directly before the coin word, so 300 shows as "300金币".
        tvCoinNum.setText(MessageFormat.format("{0}{1}", item.getFrom_item_count(), "金币"));
        // The VIP price appears in parentheses after a member label, for example "(会员 250金币)" for
        // 250.
        tvVipNum.setText(String.format("(会员 %s金币)", item.getFrom_item_count_vip()));
    }
}
