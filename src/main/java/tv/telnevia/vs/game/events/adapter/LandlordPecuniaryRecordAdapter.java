/*
 * Fills each prize-match record row with the room name, the total rank or a no-rank text, and the
 * span from enrollment time to end time.
 */
package tv.telnevia.vs.game.events.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.game.events.network.entity.LandlordPecuniaryRecordBean;

/**
 * description:斗地主  比赛记录列表  奖金赛
 */
public class LandlordPecuniaryRecordAdapter extends BaseQuickAdapter<LandlordPecuniaryRecordBean.ListBean, BaseViewHolder> {


    public LandlordPecuniaryRecordAdapter() {
        super(R.layout.item_landlord_record_pecuniary);
    }

    @Override
    protected void convert(BaseViewHolder helper, LandlordPecuniaryRecordBean.ListBean item) {
        bindData(helper, item);
    }

    protected void bindData(BaseViewHolder holder, LandlordPecuniaryRecordBean.ListBean data) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        tvTitle.setText(data.getRoomName());
        String rank = data.getTotalRank();

        // Only the exact string "0" means no rank; any other value, including an empty string,
        // goes into the count view. Calling equals on the literal means a null rank also takes the
        // else branch instead of throwing.
        if ("0".equals(rank)) {
            holder.setGone(R.id.tv_none, true);
            holder.setGone(R.id.cl_rank, false);

        } else {
            tvCount.setText(rank);
            holder.setGone(R.id.tv_none, false);
            holder.setGone(R.id.cl_rank, true);
        }
        String enrollTime = data.getEnrollTime();  //报名时间
        String endTime = data.getEndTime();    //结束时间

        // The time is cleared first, so a recycled row shows no earlier record's span when either
        // value is missing or cannot be parsed.
        tvTime.setText("");
        if (!TextUtils.isEmpty(enrollTime) && !TextUtils.isEmpty(endTime)) {
            try {
                // Both values are in seconds, and multiplying by 1000L gives milliseconds for
                // DateUtils; if either parse fails, the text stays empty.
                long enrollTimeLong = Long.parseLong(enrollTime) * 1000L;
                long endTimeLong = Long.parseLong(endTime) * 1000L;

                String time = DateUtils.formatDotDateTime(enrollTimeLong) + " " + mContext.getResources().getString(R.string.to) + " " + DateUtils.formatDotDateTime(endTimeLong);
                tvTime.setText(time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


}
