/*
 * Binds one pairing per row, where each item is a list of match users. The first two users are
 * shown by name and avatar, with a score made from their win counts. The constructors pass
 * straight through to BaseQuickAdapter, and the two-user layout views are looked up by id.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.SpecialMatchData;

public class MatchScheduleItemAdapter extends BaseQuickAdapter<List<SpecialMatchData.MatchUser>, BaseViewHolder> {
    public MatchScheduleItemAdapter(int layoutResId, List<List<SpecialMatchData.MatchUser>> data) {
        super(layoutResId, data);
    }

    public MatchScheduleItemAdapter(List<List<SpecialMatchData.MatchUser>> data) {
        super(data);
    }

    public MatchScheduleItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<SpecialMatchData.MatchUser> item) {
        bindMatchUsers(helper, item);
    }

    protected void bindMatchUsers(BaseViewHolder helper, List<SpecialMatchData.MatchUser> item) {
        // A null or empty pairing leaves the row untouched.
        if (ListUtils.isEmpty(item)) {
            return;
        }
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        // The first user is always bound; the second is bound only when present.
        SpecialMatchData.MatchUser user1 = item.get(0);
        TextView tv_user1 = helper.getView(R.id.tv_user1);
        ImageView iv_user1 = helper.getView(R.id.iv_user1);
        TextView tv_score = helper.getView(R.id.tv_score);

        tv_user1.setText(user1.getNick());
        int scores1 = user1.getWinCount();
        ImageLoader2.loadImage(context, user1.getImg(), R.drawable.img_placeholder, R.drawable.img_placeholder, iv_user1);
        // Only the first two users are shown, and any further entries are ignored.
        if (item.size() > 1) {
            SpecialMatchData.MatchUser user2 = item.get(1);
            TextView tv_user2 = helper.getView(R.id.tv_user2);
            ImageView iv_user2 = helper.getView(R.id.iv_user2);
            tv_user2.setText(user2.getNick());
            ImageLoader2.loadImage(context, user2.getImg(), R.drawable.img_placeholder, R.drawable.img_placeholder, iv_user2);
            int scores2 = user2.getWinCount();
            // The first user's wins come first. For example, win counts of 3 and 1 show "3:1".
            tv_score.setText(scores1 + ":" + scores2);
        } else {
            // A pairing with a single user shows that user's wins against 0, such as "2:0", and
            // does not touch the second user's name or avatar views.
            tv_score.setText(scores1 + ":0");
        }
    }
}
