/*
 * Shows landlord game records in one of two layouts, chosen by the mode given to the constructor.
 * Mode 11 uses the gold layout and shows a rank or a no-rank text. Every other mode uses the
 * diamond layout, and mode 12 shows points in it. The title and start time are filled in for every
 * mode.
 */
package tv.telnevia.vs.game.events.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.game.events.network.entity.RecordListBean;

/**
 * description:斗地主战绩记录
 */
public class LandlordRecordAdapter extends BaseQuickAdapter<RecordListBean.ListBean, BaseViewHolder> {

    /**
     * Fixed at construction; it chooses both the row layout and which fields bindData fills.
     */
    private int mode;

    public LandlordRecordAdapter(int mode) {
        // Passes null as the layout and then assigns mLayoutResId directly, because the layout
        // depends on mode and must be set before the first row is inflated.
        super(null);
        this.mode = mode;
        switch (mode) {
            case 11: //金币赛
                mLayoutResId = R.layout.item_landlord_record_gold;
                break;
            case 12:
                mLayoutResId = R.layout.item_landlord_record_diamond;
                break;
            default:
                mLayoutResId = R.layout.item_landlord_record_diamond;
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.ListBean item) {
        bindData(helper, item);
    }

    protected void bindData(BaseViewHolder holder, RecordListBean.ListBean data) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvTitle.setText(data.getRoomName());
        // The start time is in seconds, and multiplying by 1000L gives milliseconds for DateUtils.
        tvTime.setText(DateUtils.formatDotDateTime(data.getStartTime() * 1000L));
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        switch (mode) {
            case 11: //金币赛
                String rank = data.getRank();
                // Only the exact string "0" shows the no-rank text; any other value, for example
                // "7", is shown as the rank.
                if ("0".equals(rank)) {
                    holder.setGone(R.id.tv_none, true);
                    holder.setGone(R.id.cl_rank, false);

                } else {
                    tvCount.setText(rank);
                    holder.setGone(R.id.tv_none, false);
                    holder.setGone(R.id.cl_rank, true);
                }

                break;
            case 12:
                tvCount.setText(data.getPoints());
                break;
            // Modes other than 11 and 12 write nothing to the count view.
            default:
        }
    }


}
