/*
 * Binds one reward row per ranking entry, made of a rank label and icon plus two reward slots. One
 * slot is for rewards of reward type 1, and the other is for rewards of any other reward type,
 * shown as honors. Both slots are hidden at the start of every bind and shown again only when a
 * matching reward is in the entry's list, so no slot stays visible from a recycled item.
 */
package tv.telnevia.vs.enroll.hszz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.GlideUtils;
import tv.telnevia.vs.data.hszz.HSZZRewardBean;
import tv.telnevia.vs.data.hszz.RewardBean;

public class HSZZEventRewardItemAdapter extends BaseQuickAdapter<HSZZRewardBean, BaseViewHolder> {

    public HSZZEventRewardItemAdapter(List<HSZZRewardBean> data) {
        super(R.layout.item_hszz_event_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HSZZRewardBean item) {
        bindReward(helper, item);
    }

    protected void bindReward(BaseViewHolder holder, HSZZRewardBean item) {
        if (item == null) return;
        View mLayout3 = holder.getView(R.id.ly_reward);
        View mLayout2 = holder.getView(R.id.lyt_honor);
        TextView mTvTips = holder.getView(R.id.txt_tips);
        ImageView mIvBackground = holder.getView(R.id.iv_rank);
        ImageView ivType = holder.getView(R.id.iv_type);
        ImageView ivHonor = holder.getView(R.id.iv_honor);
        TextView mTvName = holder.getView(R.id.tv_ranking);
        TextView mTvNum2 = holder.getView(R.id.tv_reward);
        TextView mTvNum = holder.getView(R.id.tv_honor);
        Context context = mTvTips.getContext();
        List<RewardBean> rewardList = item.getReward();

        mLayout3.setVisibility(View.GONE);
        mLayout2.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mIvBackground.getLayoutParams();
        if (ListUtils.isNotEmpty(rewardList)) {
            // Each reward overwrites its slot, so when two rewards share a kind only the last one
            // in the list is shown.
            for (int i = 0; i < rewardList.size(); i++) {
                RewardBean bean = rewardList.get(i);
                if (bean.getRewardType() == 1) {
                    mLayout3.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(context, bean.getIcon(), ivType);
                    // The count, unit and prize name are joined without spaces; for example a
                    // count of 2, unit U and name N give 2UN.
                    mTvNum2.setText(bean.getPrizeCount() + bean.getUnit() + bean.getPrizeName());
                    // For a type-1 reward, the tips line is shown only when the bean's own type is
                    // also 1.
                    if (bean.getType() == 1) {
                        mTvTips.setVisibility(View.VISIBLE);
                    } else {
                        mTvTips.setVisibility(View.GONE);
                    }
                } else {
                    mLayout2.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(context, bean.getIcon(), ivHonor);
                    mTvNum.setText(bean.getPrizeName());
                }
            }
            params.width = ApplicationUtils.dipToPx(24.0F);
            // Ranks below 4 get a 24x48dp icon, and all others get 24x24dp. For example, rank 3
            // gives a height of 48dp and rank 4 gives 24dp.
            if (item.getRank() < 4) {
                params.height = ApplicationUtils.dipToPx(48.0F);
            } else {
                params.height = ApplicationUtils.dipToPx(24.0F);
            }
            // The rank text and icon are set only inside the non-empty check, so an entry with no
            // rewards updates neither of them.
            mTvName.setText(item.getRankText());
            GlideUtils.loadImage(context, item.getRankIcon(), mIvBackground);
        }
    }
}
