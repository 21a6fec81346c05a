/*
 * Fills each ranked-match record row with the match icon, room name, start date and an outcome.
 * Status 4 or 5 shows the cancelled text. For any other status, a positive rank fills the rank
 * block, and a rank of zero or less shows a no-ranking text instead.
 */
package tv.telnevia.vs.game.events.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.game.events.network.entity.PeaceRecordRankBean;

/**
 * <p>description：安卓新比赛记录页面 排位赛<p>
 */
public class PeaceRankRecordAdapter extends BaseQuickAdapter<PeaceRecordRankBean.ListBean, BaseViewHolder> {

    private int type = 0;

    public PeaceRankRecordAdapter(int type) {
        super(R.layout.item_record_peace_rank);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeaceRecordRankBean.ListBean item) {
        bindData(helper, item);
    }


    protected void bindData(BaseViewHolder holder, PeaceRecordRankBean.ListBean data) {

        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        LinearLayout llRank = (LinearLayout) holder.getView(R.id.ll_rank);
        TextView tvRank = (TextView) holder.getView(R.id.tv_result);
        TextView tvNoRank = (TextView) holder.getView(R.id.tv_no_rank);
        ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);


        Glide.with(mContext).load(data.getMatchIcon()).into(icon);
        tvTitle.setText(data.getRoomName());

        // Seconds times 1000L gives milliseconds. A start time of zero or less hides the date with
        // INVISIBLE, which keeps its space in the layout, unlike GONE.
        long startTime = data.getStartTime() * 1000L;

        if (startTime > 0) {
            String time = DateUtils.formatDotDateTime(startTime);
            tvTime.setText(time);
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }

        //        status==4或5  显示已取消
        //        rank>0   有rank 名次(rank>0) 否则不显示rank, 提示无排名


        switch (data.getStatus()) {
            // Statuses 4 and 5 both mean cancelled and produce the same display; every other
            // status falls through to the rank check.
            case 4:
                tvNoRank.setVisibility(View.VISIBLE);
                llRank.setVisibility(View.GONE);
                tvNoRank.setText(mContext.getString(R.string.cancelled));
                break;
            case 5:
                tvNoRank.setVisibility(View.VISIBLE);
                llRank.setVisibility(View.GONE);
                tvNoRank.setText(mContext.getString(R.string.cancelled));
                break;
            default:
                // A rank of 3, for example, shows "3" in the rank block, while 0 shows the
                // no-ranking text. Each branch sets the visibility of both views, so recycled rows
                // are reset either way.
                if (data.getRank() > 0) {
                    tvRank.setText(data.getRank() + "");
                    tvNoRank.setVisibility(View.GONE);
                    llRank.setVisibility(View.VISIBLE);
                } else {
                    tvNoRank.setVisibility(View.VISIBLE);
                    llRank.setVisibility(View.GONE);
                    tvNoRank.setText(mContext.getString(R.string.no_ranking));
                }
                break;
        }


    }


}
