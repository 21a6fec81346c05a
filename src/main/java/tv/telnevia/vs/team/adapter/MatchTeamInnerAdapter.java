/*
 * Binds team members inside a team match entry: avatar, a name colored and badged for coaches, the
 * in-game nickname, and a report button. Report clicks go to the child-click listener that
 * MatchTeamAdapter registers.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.UserRankItem;
import tv.telnevia.vs.team.common.TeamConstants;

public class MatchTeamInnerAdapter extends BaseQuickAdapter<UserRankItem, BaseViewHolder> {

    public MatchTeamInnerAdapter() {
        super(R.layout.item_four_mode_rank);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UserRankItem item) {
        bindMember(viewHolder, item);
    }

    protected void bindMember(BaseViewHolder holder, UserRankItem item) {
        int size = getItemCount();
        // setVisible keeps the view's space, so the last row's divider is made invisible rather
        // than removed. With four members, only rows 0 to 2 show it.
        holder.setVisible(R.id.divider, holder.getLayoutPosition() != (size - 1));

        ImageLoader2.load(mContext, item.getPhoto_url(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getNick());

        boolean isCoach = TeamConstants.isModeOne(item.getIs_coach());
        // Coaches get a gold name (#E7C391) and the coach icon; everyone else gets a white name
        // and no icon.
        holder.setTextColor(R.id.tv_name, isCoach ? ColorUtils.string2Int("#E7C391") : ColorUtils.getColor(R.color.white));
        holder.setGone(R.id.iv_coach, isCoach);

        String nick = item.getUser_game_nick();
        // The nickname line shows only when the nickname is non-empty, but the prefixed text is
        // set even when the line is hidden.
        holder.setGone(R.id.tv_nick, !StringUtils.isEmpty(nick));
        holder.setText(R.id.tv_nick, mContext.getString(R.string.game_nick1) + nick);

        // The report area is always shown for members in this list.
        holder.setGone(R.id.report_layout, true);

        holder.setEnabled(R.id.iv_report, !item.isReported());

        holder.addOnClickListener(R.id.iv_report);

    }

}
