/*
 * Binds one player per row, loading the avatar and setting the nickname. FourModeRankAdapter uses
 * it as the nested list in each ranking section and passes that section's player list to the
 * constructor.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.UserRankItem;

public class FourModeRankItemAdapter extends BaseQuickAdapter<UserRankItem, BaseViewHolder> {

    public FourModeRankItemAdapter(@Nullable List<UserRankItem> data) {
        super(R.layout.item_four_mode_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UserRankItem item) {
        bindRankItem(viewHolder, item);
    }

    protected void bindRankItem(BaseViewHolder holder, UserRankItem item) {
        ImageView ivAvatar=holder.getView(R.id.iv_avatar);
        TextView tv_name=holder.getView(R.id.tv_name);
        ImageLoader2.load(mContext, item.getPhoto_url(), ivAvatar);
        tv_name.setText(item.getNick());
    }
}
