/*
 * Binds one member row inside an expanded team ranking entry, loading the member's photo into the
 * avatar and showing the nickname. TeamRankAdapter creates one of these for each team row it
 * binds.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.data.UserRankItem;

public class TeamRankSubAdapter extends BaseQuickAdapter<UserRankItem, BaseViewHolder> {
    public TeamRankSubAdapter() {
        super(R.layout.activity_four_mode_rank_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRankItem item) {
        bindUser(helper, item);
    }

    protected void bindUser(BaseViewHolder holder, UserRankItem item) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);

        ImageLoader.load(mContext, item.getPhoto_url(), iv_avatar);
        tv_name.setText(item.getNick());
    }
}
