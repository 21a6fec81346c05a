/*
 * Fills each record row with the room name, an outcome and the start time. For game id 5 the
 * outcome is a result text (unknown, win, draw or loss) in place of a rank. For other games it is
 * a numeric rank, or the no-rank text when there is none. The start time arrives in seconds and is
 * formatted as date and time.
 */
package tv.telnevia.vs.game.events.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.telnevia.vs.R;
import tv.telnevia.vs.game.events.network.entity.RecordListBean;

/**
 * <p>description：游戏名+比赛房间名+获得名次+时间 列表<p>
 */
public class GameRecordListAdapter extends BaseQuickAdapter<RecordListBean.ListBean, BaseViewHolder> {

    /**
     * Created once per adapter and reused for every row; the pattern-only constructor uses the
     * device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public GameRecordListAdapter() {
        super(R.layout.item_game_list_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.ListBean item) {
        bindData(helper, item);
    }

    protected void bindData(BaseViewHolder holder, RecordListBean.ListBean data) {
        holder.setText(R.id.tv_name, data.getRoomName());
        if (data.getGameId() == 5) { //该游戏没有名次，结果只有输赢，所以增加这个判断
            // The rank block is hidden and the result text shown before the switch chooses its
            // wording.
            holder.setGone(R.id.ll_rank, false);
            holder.setGone(R.id.tv_no_rank, true);
            // Grey is set as the default colour first, and only the win case overrides it with
            // orange, so a recycled row never keeps the colour of an earlier win.
            holder.setTextColor(R.id.tv_no_rank, mContext.getResources().getColor(R.color.color_9ca0ba));
            // Result codes: "1" is a win, "2" a draw and "3" a loss, while "0" and any other value
            // read as unknown.
            switch (data.getResult()) {
                case "0":
                    holder.setText(R.id.tv_no_rank, mContext.getResources().getString(R.string.game_result_unknow));
                    break;
                case "1":
                    holder.setText(R.id.tv_no_rank, mContext.getResources().getString(R.string.game_result_succeed));
                    holder.setTextColor(R.id.tv_no_rank, mContext.getResources().getColor(R.color.color_f98629));
                    break;
                case "2":
                    holder.setText(R.id.tv_no_rank, mContext.getResources().getString(R.string.game_result_draw));
                    break;
                case "3":
                    holder.setText(R.id.tv_no_rank, mContext.getResources().getString(R.string.game_result_failed));
                    break;
                default:
                    holder.setText(R.id.tv_no_rank, mContext.getResources().getString(R.string.game_result_unknow));
                    break;
            }
        } else {
            // Rank is a string. An empty value or one that parses to 0 hides the rank block and
            // shows the no-rank text instead. A non-numeric rank is logged and treated the same way.
            holder.setTextColor(R.id.tv_no_rank, mContext.getResources().getColor(R.color.color_9ca0ba));
            try { //由于rank返回的0和没名次都是0
                if (!TextUtils.isEmpty(data.getRank()) && Integer.parseInt(data.getRank()) != 0) {
                    holder.setText(R.id.tv_rank, data.getRank());
                    holder.setGone(R.id.ll_rank, true);
                    holder.setGone(R.id.tv_no_rank, false);
                } else {
                    holder.setGone(R.id.ll_rank, false);
                    holder.setGone(R.id.tv_no_rank, true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.setGone(R.id.ll_rank, false);
                holder.setGone(R.id.tv_no_rank, true);
            }
        }
        // The start time is in seconds; multiplying by 1000L in long arithmetic gives the
        // milliseconds Date expects, so 60 becomes 60000 ms after the epoch.
        holder.setText(R.id.tv_time, dateFormat.format(new Date(data.getStartTime() * 1000L)));
    }


}
