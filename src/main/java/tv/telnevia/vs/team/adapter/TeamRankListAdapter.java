/*
 * Lists team rankings from fourth place on, showing a two-digit rank, team name and badge, and a
 * score. The unit and scaling of the score come from unitMode. unitMode is read during binding, so
 * it should be set before data is shown or followed by a refresh.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamRankListAdapter extends BaseQuickAdapter<TeamRankBean.ListBean, BaseViewHolder> {
    /**
     * 1 shows money: the score is divided by 100 and gets the yuan unit. 2 and 3 show people and
     * match counts unscaled. Other values leave the unit text as the recycled view had it.
     */
    private int unitMode = 1;
    public TeamRankListAdapter() {
        super(R.layout.item_team_rank_list);
    }

    public void setUnitMode(int unitMode) {
        this.unitMode = unitMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamRankBean.ListBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, TeamRankBean.ListBean item) {
        // Position 0 gives "04", and position 6 gives "10".
        int rank = holder.getLayoutPosition() + 4;//列表从第4名开始
        if (rank < 10) {
            holder.setText(R.id.tv_rank, "0"+rank);
        } else {
            holder.setText(R.id.tv_rank, String.valueOf(rank));
        }



        TeamNickTextView ntv = holder.getView(R.id.ntv);
        ntv.setNick(item.getTeamName());
        ntv.setRed(item.getRed());

        TeamAvatarImageView iv_avatar = holder.getView(R.id.iv_avatar);
        iv_avatar.setAvatar(item.getBadgeUrl());
        iv_avatar.setBackgroundColor(item.getBadgeColor());

        // Groups thousands and keeps at most two decimals, truncating extra digits. In mode 1,
        // 123456789 becomes "1,234,567.89" and 150 becomes "1.5". In mode 2, 12345 becomes
        // "12,345".
        final DecimalFormat formatter = new DecimalFormat("###,###.##");
        formatter.setRoundingMode(RoundingMode.DOWN);
        Double score = item.getScore()/1.0d;
        TextView tv_unit = holder.getView(R.id.tv_unit);
        switch (unitMode) {
            case 1: {
                score = item.getScore()/100.0d;
                tv_unit.setText("元");
                break;
            }
            case 2: {
                tv_unit.setText("人");
                break;
            }
            case 3: {
                tv_unit.setText("场");
                break;
            }
        }
        String scoreText = formatter.format(score);
        holder.setText(R.id.tv_money, scoreText);
    }

}
