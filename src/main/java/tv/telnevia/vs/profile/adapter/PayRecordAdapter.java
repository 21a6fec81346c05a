/*
 * Lists exchange records, showing the exchange name, the time the exchange was made and the amount
 * spent with its unit.
 */
package tv.telnevia.vs.profile.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.ExchangeBean;

public class PayRecordAdapter extends BaseQuickAdapter<ExchangeBean, BaseViewHolder> {
    public PayRecordAdapter() {
        super(R.layout.item_exchange_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean item) {
        TextView titleText = helper.getView(R.id.tv_title);
        TextView timeText = helper.getView(R.id.tv_time);
        TextView countText = helper.getView(R.id.tv_count);

        titleText.setText(item.getExchange_name());

        // create_time is a string of Unix seconds. It is multiplied by 1000 because millis2String
        // takes milliseconds. A non-numeric value throws NumberFormatException here.
        long timestamp = Long.parseLong(item.getCreate_time()) * 1000;
        String timeStr = TimeUtils.millis2String(timestamp, "yyyy.MM.dd HH:mm:ss");
        timeText.setText(timeStr);

        // The count shown is the from side of the exchange, followed by its unit.
        String countStr = item.getFrom_item_count() + item.getUnit();
        countText.setText(countStr);
    }
}
