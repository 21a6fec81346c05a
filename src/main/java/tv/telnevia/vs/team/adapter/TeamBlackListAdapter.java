/*
 * Lists blacklisted users with their avatar, nick styling and blocking time, plus a swipe-out
 * delete action that can be turned on or off for the whole list. Taps on delete and on the avatar
 * go to the item child click listener.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.swipemenu.SwipeMenuLayout;

public class TeamBlackListAdapter extends BaseQuickAdapter {

    private boolean swipeEnabled;

    public TeamBlackListAdapter() {
        super(R.layout.item_team_blacklist);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertBlackItem(helper, (TeamBlackListBean.ListBean) item);
    }

    protected void convertBlackItem(BaseViewHolder helper, TeamBlackListBean.ListBean item) {
        AvatarImageView avatarImageView = helper.getView(R.id.aiv);
        avatarImageView.setAvatar(item.getPhoto_url());
        NickTextView ntv = helper.getView(R.id.ntv);
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_layout);
        // Applied at bind time, so rows must be bound again after setSwipeEnabled to pick up the
        // change.
        swipeMenuLayout.setSwipeEnable(swipeEnabled);
        ntv.setNick(item.getNick());
        ntv.setBadge(item.getBadge());
        ntv.setUserType(item.getUserType());
        helper.<TextView>getView(R.id.tv_time).setText(item.getBlackTimeStr());

        // Hides the bottom divider on the last row only. For example, with 4 items, position 3 has
        // no line.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.v_line_bottom).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_line_bottom).setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.rl_delete);
        helper.addOnClickListener(R.id.aiv);
    }

    /**
     * The flag defaults to false, so rows cannot swipe until this is called with true.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
