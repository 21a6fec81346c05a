/*
 * Binds chess leaderboard rows: rank, avatar, nickname with badge, score and unit. The signed-in
 * user's row is colored with one color set and every other row with another. The user's id is read
 * from the session once, when the adapter is constructed, and each item's uid is compared with it
 * as the row is bound.
 */
package tv.telnevia.vs.game.rank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ChessRankBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.NickTextView;

public class ChessRankListAdapter extends BaseQuickAdapter<ChessRankBean.ListBean, BaseViewHolder> {
    private int mCurrentUid;

    public ChessRankListAdapter() {
        super(R.layout.item_chess_rank_list);
        // The id is read only here, so if a different user signs in after construction,
        // highlighting still follows the old id.
        mCurrentUid = UserSession.getUserData().getUid();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChessRankBean.ListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, ChessRankBean.ListBean bean) {
        TextView rankTV = holder.getView(R.id.tv_rank);
        NickTextView nickTV = holder.getView(R.id.tv_name);
        TextView scoreTV = holder.getView(R.id.tv_score);
        TextView unitTV = holder.getView(R.id.tv_unit);
        // Numbering matches the brawl list, the position plus 3 zero-padded below 10: position 0
        // reads "03" and position 7 reads "10".
        final int rank = holder.getLayoutPosition() + 3;
        if (rank < 10) {
            rankTV.setText("0" + rank);
        } else {
            rankTV.setText(String.valueOf(rank));
        }
        // If the photo URL fails to load, the brown default avatar is used.
        RequestBuilder avatarLoad = (RequestBuilder) Glide.with(mContext).load(bean.getPhotoUrl()).error(R.drawable.ic_avatar_brown);
        avatarLoad.into((ImageView) holder.getView(R.id.iv_avatar));
        nickTV.setNick(bean.getNick());
        nickTV.setBadge(bean.getBadge());
        scoreTV.setText(bean.getScore() + "");
        // Each branch sets all four text colors because rows are recycled, and a row that once
        // showed the current user would otherwise keep its highlight.
        if (bean.getUid() == mCurrentUid) {
            rankTV.setTextColor(mContext.getResources().getColor(R.color.color_bb413e));
            nickTV.setTextColor(R.color.color_bb413e);
            scoreTV.setTextColor(mContext.getResources().getColor(R.color.color_bb413e));
            unitTV.setTextColor(mContext.getResources().getColor(R.color.color_bb413e));
        } else {
            rankTV.setTextColor(mContext.getResources().getColor(R.color.color_68390d));
            nickTV.setTextColor(R.color.color_68390d);
            scoreTV.setTextColor(mContext.getResources().getColor(R.color.color_68390d));
            unitTV.setTextColor(mContext.getResources().getColor(R.color.color_68390d));
        }
    }
}
