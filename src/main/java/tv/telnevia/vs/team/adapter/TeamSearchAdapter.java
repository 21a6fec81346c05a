/*
 * Binds search results that mix teams and users in one list. Item type 0 inflates
 * item_team_search, and type 1 is registered with item_user_search. bindItem looks up the views of
 * both layouts, then fills only those that belong to the branch chosen by the item's type. Any
 * type other than 0 takes the user branch.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.TeamSearchBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamSearchAdapter extends BaseMultiItemQuickAdapter<TeamSearchBean, BaseViewHolder> {

    public TeamSearchAdapter() {
        // Passing null starts the adapter with an empty data list; the layouts are then registered
        // per item type before any row is bound.
        super(null);
        addItemType(0, R.layout.item_team_search);
        addItemType(1, R.layout.item_user_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamSearchBean bean) {
        bindItem(helper, bean);
    }

    protected void bindItem(BaseViewHolder holder, TeamSearchBean bean) {
        // A view that is absent from the current row's layout comes back null from getView; each
        // view is used only in the branch whose layout holds it.
        TeamAvatarImageView ivTeamAvatar = holder.getView(R.id.iv_avatar_team);
        AvatarImageView ivUserAvatar = holder.getView(R.id.iv_avatar_profile);
        TeamNickTextView tvTeamName = holder.getView(R.id.tv_name_team);
        NickTextView tvUserName = holder.getView(R.id.tv_name_profile);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvCount = holder.getView(R.id.tv_count);
        if (bean.getItemType() == 0) {
            tvDesc.setText(bean.getSignature());
            String teamUserCount = bean.getTeam_user_count();
            tvCount.setText(teamUserCount);
            // StringUtils.isEmpty is true for null or zero-length text, so the count view is
            // hidden whenever the member count is absent, and it is shown again when a recycled
            // row has one.
            tvCount.setVisibility(StringUtils.isEmpty((CharSequence) teamUserCount) ? View.GONE : View.VISIBLE);
            ivTeamAvatar.setAvatar(bean.getImg());
            ivTeamAvatar.setBackgroundColor(bean.getBadgeColor());
            tvTeamName.setNick(bean.getName());
            tvTeamName.setRed(bean.getRed());
            // setGone takes a visibility flag here, so the special marker is shown only when
            // getSpecial() is non-zero.
            holder.setGone(R.id.iv_special, bean.getSpecial() != 0);
        } else {
            ivUserAvatar.setAvatar(bean.getImg());
            tvUserName.setNick(bean.getName());
            tvUserName.setBadge(bean.getBadge());
            tvUserName.setUserType(bean.getUserType());
        }
    }
}
