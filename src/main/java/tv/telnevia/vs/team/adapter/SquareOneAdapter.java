/*
 * Binds a star team tile in the square: the team image on a background of the team's badge colour,
 * and the team name styled by its red flag. It starts with an empty ArrayList, so items can be
 * added before any data is set.
 */
package tv.telnevia.vs.team.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.StarTeamItemBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class SquareOneAdapter extends BaseQuickAdapter{


    public SquareOneAdapter() {
        super(R.layout.item_square_one, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertTeamItem(helper, (StarTeamItemBean) item);
    }

    protected void convertTeamItem(BaseViewHolder helper, StarTeamItemBean item) {
        TeamAvatarImageView avatarView = helper.getView(R.id.taiv);
        TeamNickTextView nickView = helper.getView(R.id.tv_name);
        avatarView.setAvatar(item.getTeam_img());
        avatarView.setBackgroundColor(item.getTeamBadgeColor());
        nickView.setNick(item.getTeam_name());
        nickView.setRed(item.getRed());
    }


}
