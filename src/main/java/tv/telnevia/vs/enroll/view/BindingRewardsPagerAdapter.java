/*
 * Shows a list of bonus configurations in a ViewPager, two rewards per page. setBonusConfs only
 * stores the list reference, and the pager reads it again the next time it asks for a count or
 * creates a page. getCount derives the number of pages from the list size. instantiateItem
 * inflates a page and hands it to bindRewards, which fills the page's first and second slot from
 * entries 2p and 2p+1.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.BonusConfBean;

public class BindingRewardsPagerAdapter extends PagerAdapter {

    private List<BonusConfBean> bonusConfs;

    @Override
    public int getCount() {
        if (ListUtils.isNotEmpty(bonusConfs)) {
            // Rounds up so an odd-sized list still gets a last page: 5 entries give 2.5, which
            // becomes 3 pages, and the last page holds one reward.
            return (int) Math.ceil(bonusConfs.size() / 2f);
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for a page is the inflated view itself, because instantiateItem returns
        // it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = null;
        if (container.getContext() != null) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // The page is inflated without a parent and is attached to the container just below.
            itemView = inflater.inflate(R.layout.item_binding_reward, null);
            bindRewards(itemView, position);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setBonusConfs(List<BonusConfBean> bonusConfs) {
        this.bonusConfs = bonusConfs;
    }

    private void bindRewards(View view, int position) {
        if (!ListUtils.isNotEmpty(bonusConfs)) {
            return;
        }
        // Page p uses entries 2p and 2p+1. For example, page 2 reads indices 4 and 5.
        int index = 2 * position;
        if (bonusConfs.size() > index) {
            BonusConfBean bonusConfBean = bonusConfs.get(index);
            View lytReward1 = view.findViewById(R.id.lyt_reward1);
            if (lytReward1 != null) {
                ImageView ivReward1 = lytReward1.findViewById(R.id.iv_reward);
                TextView tvReward1 = lytReward1.findViewById(R.id.tv_reward);
                ImageLoader2.loadImage(ivReward1.getContext(), bonusConfBean.getIcon(), ivReward1);
                tvReward1.setText(bonusConfBean.getPrize_name());
                // Type 1 treats prize_count as an integer in hundredths and uses integer division,
                // so "250" shows as 2. If parsing fails, the slot keeps the plain prize name set
                // just above.
                if (bonusConfBean.getType() == 1) {
                    try {
                        int price = Integer.parseInt(bonusConfBean.getPrize_count()) / 100;
                        tvReward1.setText(tvReward1.getContext().getString(R.string.name_value, price + "", bonusConfBean.getPrize_name()));
                    } catch (Exception e) {

                    }

                } else {
                    // Every other type shows the prize_count string unchanged, formatted together
                    // with the name.
                    tvReward1.setText(tvReward1.getContext().getString(R.string.name_value, bonusConfBean.getPrize_count(), bonusConfBean.getPrize_name()));
                }
            }
            View lytReward2 = view.findViewById(R.id.lyt_reward2);
            if (lytReward2 != null) {
                // The second slot is filled only when entry 2p+1 exists. Otherwise it becomes
                // INVISIBLE, which keeps its space, so the first slot stays where it is.
                if (bonusConfs.size() > index + 1) {
                    lytReward2.setVisibility(View.VISIBLE);
                    BonusConfBean bonusConfBean2 = bonusConfs.get(index + 1);
                    // The second slot looks up its own ids, iv_reward2 and tv_reward2, inside
                    // lyt_reward2.
                    ImageView ivReward2 = lytReward2.findViewById(R.id.iv_reward2);
                    TextView tvReward2 = lytReward2.findViewById(R.id.tv_reward2);
                    ImageLoader2.loadImage(ivReward2.getContext(), bonusConfBean2.getIcon(), ivReward2);
                    tvReward2.setText(bonusConfBean2.getPrize_name());
                    if (bonusConfBean2.getType() == 1) {
                        try {
                            int price = Integer.parseInt(bonusConfBean2.getPrize_count()) / 100;
                            tvReward2.setText(tvReward2.getContext().getString(R.string.name_value, price + "", bonusConfBean2.getPrize_name()));
                        } catch (Exception e) {

                        }
                    } else {
                        tvReward2.setText(tvReward2.getContext().getString(R.string.name_value, bonusConfBean2.getPrize_count(), bonusConfBean2.getPrize_name()));
                    }

                } else {
                    lytReward2.setVisibility(View.INVISIBLE);
                }
            }
        }

    }
}
