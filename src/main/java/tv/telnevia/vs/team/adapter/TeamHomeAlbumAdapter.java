/*
 * Shows album image URLs in tiles whose width is half the screen width minus fixed padding.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class TeamHomeAlbumAdapter extends BaseQuickAdapter<String , BaseViewHolder> {

    private int itemWidth = 0;
    public TeamHomeAlbumAdapter() {
        super(R.layout.item_team_home_album);
        // Computed once from the screen width; on a 1080 px screen at density 3, 59dp is 177 px,
        // giving (1080 - 177) / 2 = 451 px with integer division.
        itemWidth = (ScreenUtils.getScreenWidth(App.getAppContext()) - DensityUtils.dipToPx(App.getAppContext(),59)) / 2;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindAlbum(helper,item);
    }

    protected void bindAlbum(BaseViewHolder helper, String bean) {
        ImageView iv = helper.getView(R.id.iv);
        // The width is written into the existing params before Glide loads, so the image is
        // measured at the tile width.
        iv.getLayoutParams().width = itemWidth;
        Glide.with(mContext).load(bean).
                into(iv);
    }

}
