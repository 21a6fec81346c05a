/*
 * Fills a recommended team card from a team data item: the badge image, a name coloured by a flag,
 * count and money texts, a level icon from TeamConstants, and a special marker.
 */
package tv.telnevia.vs.team.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.RecommendTeamBean;
import tv.telnevia.vs.team.common.TeamConstants;

public class RecommendTeamAdapter extends BaseQuickAdapter {

    public RecommendTeamAdapter() {
        super(R.layout.item_recommend_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertTeam(helper, (RecommendTeamBean.TeamDataBean) item);
    }

    protected void convertTeam(BaseViewHolder helper, RecommendTeamBean.TeamDataBean item) {
        RoundedImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTeamCount = helper.getView(R.id.tv_team_count);
        TextView tvWinCount = helper.getView(R.id.tv_win_count);
        TextView tvPrizeCount = helper.getView(R.id.tv_prize_count);

        ImageLoader2.loadImage(mContext, item.getTeam_badge_url(),ivAvatar);
        // setGone shows the marker when special is non-zero and removes it from the layout
        // otherwise.
        helper.setGone(R.id.iv_special,item.getSpecial()!=0);
        tvName.setText(item.getTeam_name());
        // A non-zero red value switches the name to the gold colour, and zero keeps it white. Both
        // branches set a colour, so a recycled row never keeps a previous one.
        tvName.setTextColor(Color.parseColor(item.getRed()!=0?"#F1C289":"#FFFFFF"));
        tvTeamCount.setText(item.getTeam_count());
        tvWinCount.setText(item.getPrize_count());
        tvPrizeCount.setText(item.getMoney());
        // The icon resource is chosen per level by TeamConstants.getLevelIcon.
        helper.setImageResource(R.id.iv_level,TeamConstants.getLevelIcon(item.getLevel()));
    }

}
