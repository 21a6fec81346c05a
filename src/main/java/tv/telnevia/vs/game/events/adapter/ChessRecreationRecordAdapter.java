/*
 * Binds chess recreation match records: a room name, a start time formatted from a seconds
 * timestamp, and a result label whose text and colour depend on the numeric result code.
 */
package tv.telnevia.vs.game.events.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.game.events.network.entity.ChessRecordRecreationBean;

public class ChessRecreationRecordAdapter extends BaseQuickAdapter<ChessRecordRecreationBean.ListBean, BaseViewHolder> {

    public ChessRecreationRecordAdapter() {
        super(R.layout.item_record_chess_recreation);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChessRecordRecreationBean.ListBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvResult = holder.getView(R.id.tv_result);

        tvTitle.setText(item.getRoomName());
        // The timestamp is in seconds, and multiplying by the long literal 1000L converts it to
        // milliseconds in long arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 without int
        // overflow.
        tvTime.setText(DateUtils.formatDotDateTime(item.getStartTime() * 1000L));
        // Codes 1, 2 and 3 map to win, lose and draw, and any other code, such as 0, falls to the
        // default branch and shows no_grade. Only a win uses color_f98629, and every other case
        // uses color_9ca0ba, which resets the colour of a recycled row.
        switch (item.getResult()) {
            default:
                tvResult.setText(mContext.getString(R.string.no_grade));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
                break;
            case 1:
                tvResult.setText(mContext.getString(R.string.unit_win));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.color_f98629));
                break;
            case 2:
                tvResult.setText(mContext.getString(R.string.unit_lose));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
                break;
            case 3:
                tvResult.setText(mContext.getString(R.string.unit_draw));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
                break;
        }
    }
}
