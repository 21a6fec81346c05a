/*
 * Binds exchange offers into rows: bindTicket sets the name, remark and image. It then shows a
 * normal price block and a VIP price block, each with its own icon, but only when that block's
 * count is positive. setTicketType stores a type on the adapter.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.ExchangeItemBean;

public class ExchangeTicketItemAdapter extends BaseQuickAdapter<ExchangeItemBean, BaseViewHolder> {
    private int ticketType;

    public ExchangeTicketItemAdapter(@Nullable List<ExchangeItemBean> data) {
        super(R.layout.item_ticket_exchange, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeItemBean item) {
        bindTicket(helper, item);
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    protected void bindTicket(BaseViewHolder holder, ExchangeItemBean item) {
        if (item == null)
            return;

        ImageView iv_ticket = holder.getView(R.id.iv_ticket);
        ImageView iv_type = holder.getView(R.id.iv_type);
        ImageView iv_vip_type = holder.getView(R.id.iv_vip_type);

        TextView tv_ticket_name = holder.getView(R.id.tv_ticket_name);
        TextView tv_ticket_tips = holder.getView(R.id.tv_ticket_tips);
        TextView tv_cost = holder.getView(R.id.tv_cost);
        TextView tv_vip_cost = holder.getView(R.id.tv_vip_cost);

        View lyt_normal_price = holder.getView(R.id.lyt_normal_price);
        View lyt_vip_price = holder.getView(R.id.lyt_vip_price);

        // A layout without the ticket image returns before any text is set, because that view
        // supplies the context used for image loading.
        if (iv_ticket == null)
            return;
        Context context = iv_ticket.getContext();

        holder.getLayoutPosition();
        tv_ticket_name.setText(item.getExchangeName());
        tv_ticket_tips.setText(item.getFastRemark());

        ImageLoader2.loadImage(context, item.getImgUrl(), iv_ticket);

        // A count of zero or below hides the block, e.g. a count of 0 hides the normal price.
        if (item.getFromItemCount() > 0) {
            lyt_normal_price.setVisibility(View.VISIBLE);
            tv_cost.setText(String.valueOf(item.getFromItemCount()));
            ImageLoader2.loadImage(context, item.getFromItemIdIcon(), iv_type);
        } else {
            lyt_normal_price.setVisibility(View.GONE);
        }

        // Checked separately from the normal price, so a row can show both prices, one of them, or
        // neither.
        if (item.getFromItemCountVip() > 0) {
            lyt_vip_price.setVisibility(View.VISIBLE);
            tv_vip_cost.setText(String.valueOf(item.getFromItemCountVip()));
            ImageLoader2.loadImage(context, item.getFromItemIdVipIcon(), iv_vip_type);
        } else {
            lyt_vip_price.setVisibility(View.GONE);
        }
    }
}
