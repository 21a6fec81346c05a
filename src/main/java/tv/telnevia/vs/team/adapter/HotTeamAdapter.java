/*
 * Binds recommended-team rows: badge, name, member count, activity text and level icon. A special
 * marker and a highlighted name color are chosen from flags on each item.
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

public class HotTeamAdapter extends BaseQuickAdapter<RecommendTeamBean.HotTeamDataBean, BaseViewHolder> {

    public HotTeamAdapter() {
        super(R.layout.item_hot_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendTeamBean.HotTeamDataBean item) {
        bindTeam(helper, item);
    }

    protected void bindTeam(BaseViewHolder holder, RecommendTeamBean.HotTeamDataBean item) {
        RoundedImageView ivTeamAvatar = holder.getView(R.id.iv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTeamCount = holder.getView(R.id.tv_team_count);
        TextView tvTimeDesc = holder.getView(R.id.tv_time_desc);

        ImageLoader2.load(mContext, item.getTeam_badge_url(), ivTeamAvatar);
        // The special marker shows only when getSpecial() is non-zero; setGone makes the view
        // visible on true and removes it on false.
        holder.setGone(R.id.iv_special, item.getSpecial() != 0);
        tvName.setText(item.getTeam_name());
        // A non-zero red flag turns the name gold (#F1C289), and zero leaves it white.
        holder.setTextColor(R.id.tv_name, Color.parseColor(item.getRed() != 0 ? "#F1C289" : "#FFFFFF"));
        tvTeamCount.setText(item.getTeam_count());
        tvTimeDesc.setText(item.getActive_time());

        // TeamConstants maps the item's level value to the icon shown.
        holder.setImageResource(R.id.iv_level, TeamConstants.getLevelIcon(item.getLevel()));


    }
}
