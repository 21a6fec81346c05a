/*
 * Binds a SquareEnrollBean to an enrollment row showing the team avatar with its badge color, the
 * team name, the captain with badge and user type, a description, an activity time, a member
 * count, and a nested list of avatars. The nested RecyclerView gets its adapter through
 * RecyclerViewHelper, and its data is replaced on every bind.
 */
package tv.telnevia.vs.shop.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.SquareEnrollBean;
import tv.telnevia.vs.team.adapter.SquareEnrollAvatarAdapter;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.RecyclerViewHelper;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class SquareEnrollAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SquareEnrollBean) item);
    }

    public SquareEnrollAdapter() {
        super(R.layout.item_square_enroll);
    }

    protected void bindItem(BaseViewHolder helper, SquareEnrollBean item) {
        TeamAvatarImageView teamAvatarImageView = helper.getView(R.id.taiv);
        TeamNickTextView nickTextView = helper.getView(R.id.tv_team);
        NickTextView tvCaption = helper.getView(R.id.tv_captain);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        RecyclerView rvEnroll = helper.getView(R.id.rv_enroll);
        TextView tvEnrollNum = helper.getView(R.id.tv_enroll_num);
        TextView tvEnrollTime = helper.getView(R.id.tv_enroll_time);

        teamAvatarImageView.setAvatar(item.getTeam_img());
        teamAvatarImageView.setBackgroundColor(item.getTeamBadgeColor());
        nickTextView.setNick(item.getTeam_name());
        nickTextView.setRed(item.getRed());
        // The captain's name is shown behind a fixed "captain:" label.
        tvCaption.setNick("队长：" + item.getLeader_name());
        tvCaption.setBadge(item.getBadge());
        tvCaption.setUserType(item.getUserType());
        ViewUtils.setTextSafe(tvDesc, item.getTitle());
        ViewUtils.setTextSafe(tvEnrollTime, item.getActive_time());
        // The team count is followed by a people-unit character, so 5 shows as "5人".
        ViewUtils.setTextSafe(tvEnrollNum, item.getTeam_count() + "人");

        // The provider supplies a SquareEnrollAvatarAdapter for the nested list. Calling
        // `setNewData` on the returned adapter replaces its avatars with this item's img_list on
        // each bind.
        RecyclerViewHelper.bindAdapter(rvEnroll, 0, new RecyclerViewHelper.AdapterProvider() {
            @Override
            public BaseQuickAdapter createAdapter() {
                    return new SquareEnrollAvatarAdapter();
            }
        }).setNewData(item.getImg_list());
    }
}
