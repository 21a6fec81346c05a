/*
 * Binds one option row of a bottom-sheet list of order quantities: a count followed by its hour or
 * game unit, and a discount tag. The tag goes into one of two text views chosen by the option's
 * discount type, and the other view is hidden, so a recycled row never shows both tags. The two
 * unit labels are read once from the application context when the adapter is created and reused
 * for every row.
 */
package tv.telnevia.vs.order.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.order.OrderBottomSelectBean;

public class OrderCountBottomDialogAdapter extends BaseQuickAdapter<OrderBottomSelectBean, BaseViewHolder> {

    private TextView countView;

    private TextView vipDiscountView;

    private TextView normalDiscountView;
    private String hourLabel = App.getAppContext().getResources().getString(R.string.order_hour);
    private String gameCountLabel = App.getAppContext().getResources().getString(R.string.order_game_count);

    @Override
    protected void convert(BaseViewHolder helper, OrderBottomSelectBean item) {
        bindItem(helper, item);
    }

    public OrderCountBottomDialogAdapter() {
        super(R.layout.item_order_dialog_count_bottom);
    }

    protected void bindItem(BaseViewHolder helper, OrderBottomSelectBean item) {
        countView = helper.getView(R.id.tv_count);
        vipDiscountView = helper.getView(R.id.tv_discounts_vip);
        normalDiscountView = helper.getView(R.id.tv_discounts_normal);
        // Type "0" uses the normal tag view with bg_discounts_order_first, "1" uses the VIP view,
        // and any other value uses the normal view with bg_discounts_order_normal. A null type
        // throws in this string switch.
        switch (item.getDiscountType()) {
            case "0":
                normalDiscountView.setVisibility(View.VISIBLE);
                vipDiscountView.setVisibility(View.GONE);
                normalDiscountView.setText(item.getTag());
                normalDiscountView.setBackgroundResource(R.drawable.bg_discounts_order_first);
                break;
            case "1":
                normalDiscountView.setVisibility(View.GONE);
                vipDiscountView.setVisibility(View.VISIBLE);
                // Only the text of the VIP view is set; its background stays as the layout defines
                // it.
                vipDiscountView.setText(item.getTag());
                break;
            default:
                normalDiscountView.setVisibility(View.VISIBLE);
                vipDiscountView.setVisibility(View.GONE);
                normalDiscountView.setText(item.getTag());
                normalDiscountView.setBackgroundResource(R.drawable.bg_discounts_order_normal);
                break;
        }
        // Type "0" means hours and any other value means games, so count 3 with type "0" shows "3"
        // followed by the hour label.
        if ("0".equals(item.getType())) {
            countView.setText(item.getCount() + hourLabel);
        } else {
            countView.setText(item.getCount() + gameCountLabel);
        }
    }
}
