/*
 * Binds a list of games, one row per game, showing the game's icon and its name.
 */
package tv.telnevia.vs.profile.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.GameInfo;

public class GameEntryListAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {

    public GameEntryListAdapter() {
        super(R.layout.item_game_entry);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameInfo item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The same gradient drawable is passed to loadImage for both fallback arguments, so rows
        // without a usable icon all get that gradient.
        ImageLoader2.loadImage(mContext, item.icon, R.drawable.shape_gradient_ff4958, R.drawable.shape_gradient_ff4958, ivAvatar);
        helper.setText(R.id.tv_name, item.gameName);
    }
}
