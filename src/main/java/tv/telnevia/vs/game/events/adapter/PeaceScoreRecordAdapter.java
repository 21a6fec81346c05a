/*
 * Fills each points-match record row with the match icon, room name, start date, score and an
 * outcome, plus a link to a rank page. Status 4 or 5 shows the cancelled text. Otherwise a
 * positive rank shows both points and rank, while a rank of zero or less shows a no-ranking text.
 * In every case except a positive rank, the score shows "- -". The rank link is shown only for
 * records with a nonzero season id.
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
import tv.telnevia.vs.game.events.network.entity.PeaceRecordScoreRankBean;

/**
 * <p>description：安卓新比赛记录页面 积分赛 <p>
 */
public class PeaceScoreRecordAdapter extends BaseQuickAdapter<PeaceRecordScoreRankBean.ListBean, BaseViewHolder> {

    private int type = 0;

    public PeaceScoreRecordAdapter(int type) {
        super(R.layout.item_record_peace_score);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeaceRecordScoreRankBean.ListBean item) {
        bindData(helper, item);
    }


    protected void bindData(BaseViewHolder holder, PeaceRecordScoreRankBean.ListBean data) {

        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        LinearLayout llRank = (LinearLayout) holder.getView(R.id.ll_rank);
        TextView tvRank = (TextView) holder.getView(R.id.tv_result);
        TextView tvNoRank = (TextView) holder.getView(R.id.tv_no_rank);
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        TextView tvNavigateRank = (TextView) holder.getView(R.id.tv_navigate_rank);
        ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);

        Glide.with(mContext).load(data.getMatchIcon()).into(icon);
        tvTitle.setText(data.getRoomName());
        // Seconds times 1000L gives milliseconds. A start time of zero or less hides the date with
        // INVISIBLE, so the row keeps its layout.
        long startTime = data.getStartTime() * 1000L;
        if (startTime > 0) {
            String time = DateUtils.formatDotDateTime(startTime);
            tvTime.setText(time);
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }

        //        status==4或5  显示已取消
        //        rank>0   有rank 名次(rank>0) 显示point和名次, 否则提示无排名

        switch (data.getStatus()) {
            // Cancelled rows (status 4 or 5) also set the score to "- -", so a recycled row never
            // shows the points of an earlier row.
            case 4:
                tvScore.setText("- -");
                tvNoRank.setVisibility(View.VISIBLE);
                llRank.setVisibility(View.GONE);
                tvNoRank.setText(mContext.getString(R.string.cancelled));
                break;
            case 5:
                tvScore.setText("- -");
                tvNoRank.setVisibility(View.VISIBLE);
                llRank.setVisibility(View.GONE);
                tvNoRank.setText(mContext.getString(R.string.cancelled));

                break;
            default:
                // Points appear only together with a positive rank: rank 2 with point 150 shows
                // "150" and "2", while a rank of 0 shows "- -" and the no-ranking text.
                if (data.getRank() > 0) {
                    tvScore.setText(data.getPoint() + "");
                    tvRank.setText(data.getRank() + "");
                    tvNoRank.setVisibility(View.GONE);
                    llRank.setVisibility(View.VISIBLE);
                } else {
                    tvScore.setText("- -");
                    tvNoRank.setVisibility(View.VISIBLE);
                    llRank.setVisibility(View.GONE);
                    tvNoRank.setText(mContext.getString(R.string.no_ranking));
                }
                break;
        }

        // The link is shown only when seasonId is nonzero, and it is hidden with GONE otherwise.
        tvNavigateRank.setVisibility((data.getSeasonId() != 0) ? View.VISIBLE : View.GONE);
        // Registers the link as a child click target, so a tap reaches the item-child click
        // listener set on the adapter, along with this row's position. Registration happens even
        // when the link is GONE, but a GONE view receives no taps.
        holder.addOnClickListener(R.id.tv_navigate_rank);

    }


}
