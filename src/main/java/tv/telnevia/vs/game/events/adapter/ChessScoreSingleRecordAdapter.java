/*
 * Binds single-match records of a chess score competition into the same row layout that
 * ChessRecreationRecordAdapter uses. It applies the same title, start-time and result-code
 * handling to ChessRecordSocreSingleBean.ListBean items.
 */
package tv.telnevia.vs.game.events.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.game.events.network.entity.ChessRecordSocreSingleBean;

public class ChessScoreSingleRecordAdapter extends BaseQuickAdapter<ChessRecordSocreSingleBean.ListBean, BaseViewHolder> {

    public ChessScoreSingleRecordAdapter() {
        super(R.layout.item_record_chess_recreation);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChessRecordSocreSingleBean.ListBean item) {
        // The views are looked up from the holder on every call, because a holder may be reused
        // for another position.
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvResult = holder.getView(R.id.tv_result);

        tvTitle.setText(item.getRoomName());
        // Seconds are turned into milliseconds in long arithmetic before formatting, so large
        // timestamps do not overflow int.
        tvTime.setText(DateUtils.formatDotDateTime(item.getStartTime() * 1000L));
        // Result 1 shows a win in color_f98629, and 2 and 3 show lose and draw in color_9ca0ba.
        // Any other value, including 0, shows no_grade in color_9ca0ba as well, so every branch
        // resets both text and colour.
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
