/*
 * Binds recommended team cards with team badge, name, captain and several counters. The
 * highlighted flag chooses one of two visual styles. The root, the apply button and the divider
 * are registered as child clicks for the host's child click listener. The flag is read while
 * binding, so setting it after rows are drawn needs a refresh.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.StarTeamItemBean;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamOtherInnerAdapter extends BaseQuickAdapter<StarTeamItemBean, BaseViewHolder> {

    /**
     * When true, the divider shows and the card uses a flat fill; otherwise the divider is gone
     * and the card uses a rounded-corner shape.
     */
    private boolean highlighted;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public TeamOtherInnerAdapter() {
        super(R.layout.item_star_recommend_team);
    }

    @Override
    protected void convert(BaseViewHolder holder, StarTeamItemBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, StarTeamItemBean item) {
        TeamAvatarImageView taiv = holder.getView(R.id.taiv);
        TeamNickTextView tv_name = holder.getView(R.id.tv_name);
        NickTextView tv_captain = holder.getView(R.id.tv_captain);
        holder.addOnClickListener(R.id.root_layout);
        holder.addOnClickListener(R.id.tv_apply);
        holder.addOnClickListener(R.id.divider);

        TextView tv_kill_count = holder.getView(R.id.tv_kill_count);
        TextView tv_champion_count = holder.getView(R.id.tv_champion_count);
        TextView tv_bonus_count  = holder.getView(R.id.tv_bonus_count);
        TextView tv_award_count = holder.getView(R.id.tv_award_count);
        TextView tv_member = holder.getView(R.id.tv_member);
        TextView tv_invite = holder.getView(R.id.tv_invite);
        ViewUtils.setVisibleOrGone(holder.getView(R.id.divider), highlighted);
        holder.getView(R.id.root_layout).setBackgroundResource(highlighted?R.color.color_25263d:R.drawable.shape_corner_25263d_5);

        taiv.setAvatar(item.getTeam_img());
        taiv.setBackgroundColor(item.getTeamBadgeColor());
        tv_name.setNick(item.getTeam_name());
        tv_name.setRed(item.getRed());
        // Prefixes the leader's name with the captain label.
        tv_captain.setNick("队长："+item.getLeader_name());
        tv_captain.setBadge(item.getBadge());
        tv_captain.setUserType(item.getUserType());

        // Kill, champion, bonus and prize counts are shown as plain text with no unit.
        ViewUtils.setTextSafe(tv_kill_count, String.valueOf(item.getKill_count()));
        ViewUtils.setTextSafe(tv_champion_count, String.valueOf(item.getChiji_count()));
        ViewUtils.setTextSafe(tv_bonus_count, String.valueOf(item.getMoney()));
        ViewUtils.setTextSafe(tv_award_count, String.valueOf(item.getPrize_rate()));
        // Member count gets the people suffix and application count the times suffix, for example
        // 12 becomes "12人".
        ViewUtils.setTextSafe(tv_member, item.getTeam_count()+"人");
        ViewUtils.setTextSafe(tv_invite, item.getUid_apply_count()+"次");
    }
}
