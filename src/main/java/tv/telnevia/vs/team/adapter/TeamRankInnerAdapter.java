/*
 * Binds one player row in a team's ranking list with avatar, nickname, optional in-game nickname
 * and report state. The report icon is registered as a child click, which TeamModeRankAdapter
 * listens for.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.UserRankItem;
import tv.telnevia.vs.team.common.TeamConstants;

public class TeamRankInnerAdapter extends BaseQuickAdapter<UserRankItem, BaseViewHolder> {
    public TeamRankInnerAdapter() {
        super(R.layout.item_four_mode_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserRankItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, UserRankItem item) {
        // The divider is hidden only on the last row; with 3 players, that is position 2.
        holder.setVisible(R.id.divider, holder.getLayoutPosition() != getItemCount()-1);
        ImageLoader2.load(mContext, item.getPhoto_url(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getNick());

        boolean modeOne = TeamConstants.isModeOne(item.getIs_coach());
        // Rows flagged by isModeOne get a gold name and a visible coach icon, and other rows get a
        // white name with the coach icon gone.
        holder.setTextColor(R.id.tv_name, modeOne?ColorUtils.string2Int("#E7C391"):ColorUtils.getColor(R.color.white));
        holder.setGone(R.id.iv_coach, modeOne);

        String userGameName = item.getUser_game_nick();
        // The in-game nickname line shows only when that name is non-empty. The text is still
        // built from the label prefix plus the name.
        holder.setGone(R.id.tv_nick, !StringUtils.isEmpty(userGameName));
        holder.setText(R.id.tv_nick, mContext.getString(R.string.game_nick1) + userGameName);

        // The report area is always visible, and the icon is disabled once the player is reported.
        holder.setGone(R.id.report_layout, true);
        holder.setEnabled(R.id.iv_report, !item.isReported());
        holder.addOnClickListener(R.id.iv_report);
    }
}
