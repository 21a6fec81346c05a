/*
 * Shows one row per ranked prize. Each row has a reward text built from the prize count plus a
 * unit chosen by reward type, and a reward icon loaded from the item's icon URL with the money
 * drawable passed for both default-image arguments. It also shows the rank text and a medal image
 * chosen by rank type.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.peace.RankedBonusBean;

/**
 * Adapter for displaying point rank reward items.
 * 积分排名奖励项适配器。
 */
public class EventPointRankRewardItemAdapter extends BaseQuickAdapter<RankedBonusBean, BaseViewHolder> {

    public EventPointRankRewardItemAdapter(List<RankedBonusBean> data) {
        super(R.layout.item_point_rank_reward_peace, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankedBonusBean item) {
        bindRankReward(helper, item);
    }

    /**
     * 绑定积分排名奖励
     */
    protected void bindRankReward(BaseViewHolder helper, RankedBonusBean item) {
        if (item == null) return;

        TextView txtTips = helper.getView(R.id.txt_tips);
        ImageView ivRank = helper.getView(R.id.iv_rank);
        ImageView ivType = helper.getView(R.id.iv_type);
        TextView tvRanking = helper.getView(R.id.tv_ranking);
        TextView tvReward = helper.getView(R.id.tv_reward);

        Context context = txtTips.getContext();
        StringBuilder strReward = new StringBuilder(String.valueOf(item.getPrize_count()));
        // The tips are hidden first, so a recycled row shows them only for a cash reward of type
        // 1.
        txtTips.setVisibility(View.GONE);
        // Count 5 of type 4 reads 5 followed by the gold unit. Type 2 appends the sheet unit and
        // then the prize name. Any type outside 1, 2, 4 and 7 shows only the count.
        switch (item.getType()) {
            case 1:
                strReward.append(context.getString(R.string.unit_cny));
                txtTips.setVisibility(View.VISIBLE);
                break;
            case 2:
                strReward.append(context.getString(R.string.unit_sheet));
                strReward.append(item.getPrize_name());
                break;
            case 4:
                strReward.append(context.getString(R.string.unit_gold));
                break;
            case 7:
                strReward.append(context.getString(R.string.unit_diamond));
                break;
            default:
                StringBuilder sb = new StringBuilder(item.getPrize_name());
                break;
        }

        ImageLoader2.loadImageWithPlaceholder(context, item.getIcon(),
                R.drawable.ic_reward_money, R.drawable.ic_reward_money, ivType);
        tvReward.setText(strReward);
        tvRanking.setText(item.getRank());
        // Rank types 1 to 3 each get their own medal; every other value, including 0 or a
        // negative, uses the fourth image.
        switch (item.getRankType()) {
            case 1:
                ivRank.setImageResource(R.drawable.ic_event_rank1);
                break;
            case 2:
                ivRank.setImageResource(R.drawable.ic_event_rank2);
                break;
            case 3:
                ivRank.setImageResource(R.drawable.ic_event_rank3);
                break;
            default:
                ivRank.setImageResource(R.drawable.ic_event_rank4);
                break;
        }
    }
}
