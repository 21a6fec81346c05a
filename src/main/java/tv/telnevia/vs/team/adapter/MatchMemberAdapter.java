/*
 * Binds single-player match entries: avatar, name, either a remark or the in-game nickname, and a
 * report button. Report clicks go to the adapter's child-click listener.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.TeamRankBean;

public class MatchMemberAdapter extends BaseQuickAdapter<TeamRankBean, BaseViewHolder> {

    public MatchMemberAdapter() {
        super(R.layout.item_single_mode_rank);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeamRankBean item) {
        bindMember(viewHolder, item);
    }

    protected void bindMember(BaseViewHolder holder, TeamRankBean item) {

        // The rank and add views of this row layout are always removed in this list.
        holder.setGone(R.id.tv_rank, false);

        holder.setGone(R.id.iv_add, false);

        ImageLoader2.load(mContext, item.getPhoto_url(), (ImageView) holder.getView(R.id.iv_avatar));

        holder.setText(R.id.tv_name, item.getNick());

        String remark = item.getIs_rebut();
        boolean remarkEmpty = StringUtils.isEmpty(remark);
        // The remark and the nickname never show together. The remark shows whenever it is
        // non-empty, and the nickname line appears only when the remark is empty and the nickname
        // is not. Text is set even on hidden views.
        holder.setGone(R.id.tv_desc, !remarkEmpty);
        holder.setText(R.id.tv_desc, remark);
        String nick = item.getUser_game_nick();
        boolean nickEmpty = StringUtils.isEmpty(nick);
        holder.setGone(R.id.tv_nick, remarkEmpty && !nickEmpty);
        holder.setText(R.id.tv_nick, "游戏角色昵称：" + nick);

        // The report button is disabled once isReported() is true for the entry.
        holder.getView(R.id.iv_report).setEnabled(!item.isReported());

        holder.addOnClickListener(R.id.iv_report);

    }

}
