/*
 * Binds ticket entries into rows of item_ticket_dialog, filling the logo, name and quantity, with
 * fallbacks for missing values.
 */
package tv.telnevia.vs.ticket.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ticket.TicketListBean;

public class TicketDialogListAdapter extends BaseQuickAdapter<TicketListBean.ListBean, BaseViewHolder> {

    public TicketDialogListAdapter() {
        super(R.layout.item_ticket_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketListBean.ListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, TicketListBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_ticket_logo);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_count = helper.getView(R.id.tv_count);
        // A failed or missing icon URL falls back to the daily ticket drawable.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .error(R.drawable.ic_ticket_daily_pre)
                .into(iv);


        String title = item.getName();
        String itemCount = item.getItemCount();
        // A null or empty name shows a dash instead of blank text.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("-");
        }
        // The count is shown as text after an x without being parsed, so "3" gives x3, and a null
        // or empty count gives x1.
        if (!TextUtils.isEmpty(itemCount)) {
            tv_count.setText("x" + itemCount);
        } else {
            tv_count.setText("x1");
        }
    }
}
