/*
 * Fills each season bonus row. The row's position picks the rank icon: three distinct images for
 * the first three places and a medal for the rest. The rank text and prize name come from the
 * bean, a right-hand label shows only for type 1, and Glide loads the prize icon.
 */
package tv.telnevia.vs.match.peace.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.peace.SeasonBonusBean;

public class PeaceRankRewardAdapter extends BaseQuickAdapter<SeasonBonusBean.ListBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so these fields only ever hold the views of the last bound row and
     * carry nothing from one row to the next.
     */
    private ImageView rankIcon;
    private TextView rankText;
    private TextView rewardRightText;
    private TextView rewardText;
    private ImageView rewardIcon;

    public PeaceRankRewardAdapter() {
        super(R.layout.item_rank_reward_peace);
    }

    @Override
    protected void convert(BaseViewHolder holder, SeasonBonusBean.ListBean bean) {
        convertRank(holder, bean);
    }

    protected void convertRank(BaseViewHolder holder, SeasonBonusBean.ListBean bean) {
        rankIcon = holder.getView(R.id.iv_ranking);
        rankText = holder.getView(R.id.tv_ranking);
        rewardRightText = holder.getView(R.id.tv_reward_right);
        rewardText = holder.getView(R.id.tv_reward);
        rewardIcon = holder.getView(R.id.iv_reward);

        // Every position gets an icon loaded, so a recycled row never keeps a top-three image.
        switch (holder.getAdapterPosition()) {
            case 0:
                Glide.with(mContext).load(R.drawable.ic_peace_champion).into(rankIcon);
                break;
            case 1:
                Glide.with(mContext).load(R.drawable.ic_peace_runner_up).into(rankIcon);
                break;
            case 2:
                Glide.with(mContext).load(R.drawable.ic_peace_second_runner_up).into(rankIcon);
                break;
            default:
                Glide.with(mContext).load(R.drawable.ic_peace_rank_medal).into(rankIcon);
                break;
        }

        rewardText.setText(bean.getPrizeName());
        rankText.setText(bean.getRank());

        // Both branches set visibility, so a recycled row does not keep the label from a type 1
        // bean.
        if (bean.getType() == 1) {
            rewardRightText.setVisibility(View.VISIBLE);
        } else {
            rewardRightText.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(bean.getIcon()).into(rewardIcon);
    }
}
