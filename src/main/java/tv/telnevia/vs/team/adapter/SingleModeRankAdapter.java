/*
 * Binds a player rank row: the avatar, nick and rank text, then either a rebuttal text or the
 * player's in-game nick, and a report button that is disabled once the player is reported. Taps on
 * the report and add buttons go to the item child click listener.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.TeamRankBean;

public class SingleModeRankAdapter extends BaseQuickAdapter{

    public SingleModeRankAdapter() {
        super(R.layout.item_single_mode_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertRank(helper, (TeamRankBean) item);
    }

    protected void convertRank(BaseViewHolder helper, TeamRankBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvRank = helper.getView(R.id.tv_rank);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvNick = helper.getView(R.id.tv_nick);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);

        ImageLoader2.loadImage(mContext, item.getPhoto_url(),ivAvatar);
        tvName.setText(item.getNick());
        tvRank.setText(item.getRank());
        String rebut = item.getIs_rebut();
        // tv_desc shows whenever is_rebut is non-empty, and it takes priority: the game-nick line
        // shows only when there is no desc and the game nick is non-empty.
        boolean visibleDesc = !StringUtils.isEmpty(rebut);
        ViewUtils.setVisibleOrGone(tvDesc, visibleDesc);
        ViewUtils.setTextSafe(tvDesc, rebut);

        String gameNick = item.getUser_game_nick();
        boolean gameNickEnable = !StringUtils.isEmpty(gameNick);
        ViewUtils.setVisibleOrGone(tvNick, !visibleDesc && gameNickEnable);
        ViewUtils.setTextSafe(tvNick, mContext.getString(R.string.game_nick1) + gameNick);
        // A disabled button stops an already reported player from being reported again from this
        // row.
        helper.getView(R.id.iv_report).setEnabled(!item.isReported());

        helper.addOnClickListener(R.id.iv_report,R.id.iv_add);
    }

}
