/*
 * Lists guess-ticket exchange records, one row per ListBean with its ticket count and creation
 * time. No data is passed to the constructor, so the list starts empty.
 */
package tv.telnevia.vs.profile.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.ExchangeBean;

/**
 * 竞猜券兑换记录列表adapter
 */
public class ShopTicketExchangeRecordAdapter extends BaseQuickAdapter<ExchangeBean.ListBean, BaseViewHolder> {


    public ShopTicketExchangeRecordAdapter() {
        super(R.layout.item_shop_ticket_exchange_record);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ExchangeBean.ListBean objData) {
        bindExchange(baseViewHolder, objData);
    }

    protected void bindExchange(BaseViewHolder baseViewHolder, ExchangeBean.ListBean data) {
        TextView ticketNumbers = baseViewHolder.getView(R.id.tv_num);
        TextView time = baseViewHolder.getView(R.id.tv_time);
        // create_time is a decimal string of Unix seconds; multiplying by 1000 gives milliseconds,
        // so "5" becomes 5000.
        time.setText(TimeUtils.millis2String(Long.parseLong(data.getCreate_time()) * 1000, "yyyy.MM.dd HH:mm:ss"));
        ticketNumbers.setText(String.format("%d", data.getItem_count()));

    }
}
