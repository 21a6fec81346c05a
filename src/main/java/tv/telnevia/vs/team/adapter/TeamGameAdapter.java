/*
 * Shows a game icon for each game-name string, loading bundled drawables through Glide into the
 * row's image view.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class TeamGameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TeamGameAdapter() {
        super(R.layout.item_game_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindGame(helper, item);
    }

    /**
     * Holds only the view of the row bound last, and is overwritten on every bind.
     */
    private ImageView iv;

    protected void bindGame(BaseViewHolder helper, String item) {
        iv = helper.getView(R.id.iv);
        // Only these five exact game names map to a bundled icon. Any other string clears the
        // view.
        switch (item) {
            case "最强NBA":
                Glide.with(mContext).load(R.drawable.ic_game_nba).into(iv);
                break;
            case "和平精英":
                Glide.with(mContext).load(R.drawable.ic_game_peace).into(iv);
                break;
            case "跑跑卡丁车":
                Glide.with(mContext).load(R.drawable.ic_game_popkart).into(iv);
                break;
            case "欢乐斗地主":
                Glide.with(mContext).load(R.drawable.ic_game_ddz).into(iv);
                break;
            case "荒野乱斗":
                Glide.with(mContext).load(R.drawable.ic_game_brawl).into(iv);
                break;
            default:
                // The Integer cast picks Glide's load(Integer) overload, since a bare null would
                // be ambiguous among the load overloads.
                Glide.with(mContext).load((Integer) null).into(iv);
                break;
        }
    }
}
