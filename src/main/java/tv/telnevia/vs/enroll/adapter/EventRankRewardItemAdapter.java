/*
 * Binds each ranked reward entry into a list row: the list calls convert for each visible
 * position, and convert hands off to bindRewardItem. That method builds the reward text from the
 * prize count plus a unit string chosen by the item type. It then loads the type icon and picks a
 * medal drawable from the row's adapter position, not from the item's own rank.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.peace.RankedBonusBean;

public class EventRankRewardItemAdapter extends BaseQuickAdapter<RankedBonusBean, BaseViewHolder> {
    public EventRankRewardItemAdapter(@Nullable List<RankedBonusBean> data) {
        super(R.layout.item_rank_event_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankedBonusBean item) {
        bindRewardItem(helper, item);
    }

    /**
     * A null item returns before any view is touched, so the recycled row keeps whatever it showed
     * before.
     */
    protected void bindRewardItem(BaseViewHolder holder, RankedBonusBean item) {
        if (item == null)
            return;
        TextView txt_tips = holder.getView(R.id.txt_tips);
        ImageView iv_rank = holder.getView(R.id.iv_rank);
        ImageView iv_type = holder.getView(R.id.iv_type);
        TextView tv_ranking = holder.getView(R.id.tv_ranking);
        TextView tv_reward = holder.getView(R.id.tv_reward);
        Context context = txt_tips.getContext();
        StringBuilder totalReward = new StringBuilder(item.getPrize_count() + "");
        // Hidden on every bind because rows are recycled; only type 1 makes the tip visible again.
        txt_tips.setVisibility(View.GONE);

        // Types other than 7, 4, 2, 1 and 9 keep the bare count, e.g. prize_count 5 shows "5".
        // Type 9 drops the count and shows only the prize name.
        switch (item.getType()) {
            case 7:
                totalReward.append(context.getString(R.string.unit_diamond));
                break;
            case 4:
                totalReward.append(context.getString(R.string.unit_gold));
                break;
            case 2:
                totalReward.append(context.getString(R.string.unit_sheet));
                totalReward.append(item.getPrize_name());
                break;
            case 1:
                totalReward.append(context.getString(R.string.unit_cny));
                txt_tips.setVisibility(View.VISIBLE);
                break;
            case 9:
                totalReward = new StringBuilder(item.getPrize_name());
                break;
        }

        ImageLoader2.loadImage(context, item.getIcon(), iv_type);
        tv_reward.setText(totalReward);
        tv_ranking.setText(item.getRank());
        // Positions 0, 1 and 2 get the first three medal drawables and every later row gets the
        // fourth, so the medal follows list order, not the rank text set just above.
        switch (holder.getAdapterPosition()) {
            case 0:
                iv_rank.setImageResource(R.drawable.ic_event_rank1);
                break;
            case 1:
                iv_rank.setImageResource(R.drawable.ic_event_rank2);
                break;
            case 2:
                iv_rank.setImageResource(R.drawable.ic_event_rank3);
                break;
            default:
                iv_rank.setImageResource(R.drawable.ic_event_rank4);
                break;
        }
    }
}
