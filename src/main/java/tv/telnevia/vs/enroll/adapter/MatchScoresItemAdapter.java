/*
 * Lists match users as a ranking: a two-digit rank from the row position, the nick, the points and
 * the avatar. Every view is null-checked, so layouts that lack some of them still bind.
 */
package tv.telnevia.vs.enroll.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.SpecialMatchData;

public class MatchScoresItemAdapter extends BaseQuickAdapter<SpecialMatchData.MatchUser, BaseViewHolder> {
    public MatchScoresItemAdapter(int layoutResId, List<SpecialMatchData.MatchUser> data) {
        super(layoutResId, data);
    }

    public MatchScoresItemAdapter(List<SpecialMatchData.MatchUser> data) {
        super(data);
    }

    public MatchScoresItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialMatchData.MatchUser item) {
        bindUserScore(helper, item);
    }

    protected void bindUserScore(BaseViewHolder helper, SpecialMatchData.MatchUser item) {
        // A null item leaves the row as it was last bound.
        if (null == item) {
            return;
        }
        TextView tv_rank = helper.getView(R.id.tv_rank);
        TextView tv_user1 = helper.getView(R.id.tv_user1);
        TextView tv_score = helper.getView(R.id.tv_score);
        ImageView iv_user1 = helper.getView(R.id.iv_user1);
        if (null != tv_rank) {
            // The rank comes from the row position, not from the points, so the order of the data
            // sets the ranking.
            int rank = helper.getAdapterPosition() + 1;
            // Ranks below 10 get a leading zero: position 0 shows "01", and position 11 shows
            // "12".
            tv_rank.setText(rank < 10 ? ("0" + rank) : (rank + ""));
        }
        if (null != tv_user1) {
            tv_user1.setText(item.getNick());
        }
        if (null != tv_score) {
            // Points are shown as plain text with no padding.
            tv_score.setText(item.getPoints() + "");
        }
        if (null != iv_user1) {
            ImageLoader2.loadImage(iv_user1.getContext(), item.getImg(), R.drawable.img_placeholder, R.drawable
                    .img_placeholder, iv_user1);
        }
    }
}
