/*
 * Binds chess score-competition records: an event name, a rank or a placeholder, and a
 * start-to-end time range. It also registers the bottom area for child-click events.
 */
package tv.telnevia.vs.game.events.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.game.events.network.entity.ChessRecordScoreBean;

public class ChessScoreRecordAdapter extends BaseQuickAdapter<ChessRecordScoreBean.ListBean, BaseViewHolder> {

    public ChessScoreRecordAdapter() {
        super(R.layout.item_record_chess_score);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChessRecordScoreBean.ListBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvRank = holder.getView(R.id.tv_count);

        tvTitle.setText(item.getName());
        String rank = String.valueOf(item.getRank());
        // A rank of zero or below shows the tv_none placeholder and hides the cl_rank group, since
        // setGone(id, true) makes a view visible and false makes it gone. With rank 5 the text
        // becomes "5" and only cl_rank shows.
        if (item.getRank() <= 0) {
            holder.setGone(R.id.tv_none, true);
            holder.setGone(R.id.cl_rank, false);
        } else {
            tvRank.setText(rank);
            holder.setGone(R.id.tv_none, false);
            holder.setGone(R.id.cl_rank, true);
        }

        String start = DateUtils.formatDotDateTime(
                item.getStartTime() * 1000L);
        String end = DateUtils.formatDotDateTime(item.getEndTime() * 1000L);
        String to = mContext.getResources().getString(R.string.to);
        // Builds "<start> <to> <end>", with both seconds timestamps converted to milliseconds in
        // long arithmetic first.
        tvTime.setText(start + " " + to + " " + end);

        // Taps on cl_bottom are reported through the adapter's item-child-click listener.
        holder.addOnClickListener(R.id.cl_bottom);
    }
}
