/*
 * Lists prize tiers from BonusConfBean, ranking each by its row position.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.BonusConfBean;

public class TeamGamePrizeAdapter extends BaseQuickAdapter<BonusConfBean, BaseViewHolder> {
    public TeamGamePrizeAdapter() {
        super(R.layout.activity_team_game_prize_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BonusConfBean item) {
        bindPrize(helper, item);
    }

    protected void bindPrize(BaseViewHolder helper, BonusConfBean bean) {

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_rank = helper.getView(R.id.tv_rank);

        // The prize count and prize name are joined with no separator between them.
        tv_name.setText(bean.getPrize_count()+bean.getPrize_name());
        // The layout position starts at 0, so the first row shows rank "1"; any header views would
        // shift the numbering.
        tv_rank.setText(String.format("%d", helper.getLayoutPosition() + 1));
    }
}
