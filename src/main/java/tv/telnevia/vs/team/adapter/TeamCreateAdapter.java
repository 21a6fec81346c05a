/*
 * Shows a list of team badge choices, loads each badge image and marks at most one selected
 * position with a ring and a select icon. selectedPosition starts at -1, which means nothing is
 * selected; setSelectedPosition stores a new index and rebinds every row so the previous mark
 * clears.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;

public class TeamCreateAdapter extends BaseQuickAdapter<TeamBadgeBean.ListBean, BaseViewHolder> {

    private int selectedPosition = -1;

    public TeamCreateAdapter() {
        super(R.layout.item_team_create);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBadgeBean.ListBean item) {
        bindBadge(helper, item);
    }

    protected void bindBadge(BaseViewHolder helper, TeamBadgeBean.ListBean badge) {

        ImageView iv = helper.getView(R.id.iv_logo);
        ImageView ring = helper.getView(R.id.iv_ring);
        ImageView ivSelect = helper.getView(R.id.iv_select);

        // Compared with the adapter position, which counts header views, so the stored index must
        // use the same counting.
        if (helper.getAdapterPosition() == selectedPosition) {
            ring.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ring.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
        }
        ImageLoader2.loadBadge(
                mContext, badge.getBadge_url(),
                R.drawable.ic_avatar,
                R.drawable.ic_avatar,
                iv);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed because the previously marked row must also be redrawn unmarked.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
