/*
 * Binds leaderboard rows for team entries into a list item layout, with each row showing a rank, a
 * badge image, the team name and score. The hosting activity passes itself in through setActivity
 * and the current team id through setCurrentTeamId. When the current team's row is bound, the
 * adapter highlights it and calls back into that activity.
 */
package tv.telnevia.vs.game.rank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.data.BrawlRankBean;
import tv.telnevia.vs.game.rank.BrawlRankListActivity;

public class BrawlRankListAdapter extends BaseQuickAdapter<BrawlRankBean.ListBean, BaseViewHolder> {
    private BrawlRankListActivity mActivity;
    private int mCurrentTeamId;

    public BrawlRankListAdapter() {
        super(R.layout.item_brawl_rank_list);
    }

    public void setActivity(BrawlRankListActivity activity) {
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrawlRankBean.ListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, BrawlRankBean.ListBean bean) {
        TextView rankTV = holder.getView(R.id.tv_rank);
        // The displayed rank is the layout position plus 3, zero-padded below 10: position 0 shows
        // "03", position 6 shows "09" and position 7 shows "10".
        final int rank = 3 + holder.getLayoutPosition();
        if (rank < 10) {
            rankTV.setText("0" + rank);
        } else {
            rankTV.setText(String.valueOf(rank));
        }
        // If the badge URL fails to load, the blue default avatar is shown instead.
        RequestBuilder avatarLoad = (RequestBuilder) Glide.with(mContext).load(bean.getBadgeUrl()).error(R.drawable.ic_avatar_blue);
        avatarLoad.into((ImageView) holder.getView(R.id.iv_avatar));
        TextView nickTV = holder.getView(R.id.tv_name);
        nickTV.setText(bean.getTeamName());
        holder.setText(R.id.tv_score, bean.getScore() + "");
        // Until setCurrentTeamId runs, the id is 0, so only a team whose id is 0 matches. Both
        // branches set the background's visibility because row views are recycled and would
        // otherwise keep the previous item's state.
        if (bean.getTeamId() == mCurrentTeamId) {
            holder.setGone(R.id.iv_bg_current, true);
            if (!BaseCompatActivity.isDestroy(mActivity)) {
                mActivity.hideSelfItem();
            }
        } else {
            holder.setGone(R.id.iv_bg_current, false);
        }
    }

    /**
     * Call this before rows are bound, because changing the id does not by itself refresh rows
     * already on screen.
     */
    public void setCurrentTeamId(int uid) {
        this.mCurrentTeamId = uid;
    }
}
