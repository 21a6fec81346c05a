/*
 * Displays each image URL string in the list as one item_team_apply_detail row, loaded by Glide
 * into iv with the adapter's context.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class TeamApplyDetailAdapter extends BaseQuickAdapter{

    public TeamApplyDetailAdapter(){
        super(R.layout.item_team_apply_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be URL strings, because each one is cast to String before it is loaded.
        convertImage(helper, (String) item);
    }

    protected void convertImage(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv);
        Glide.with(mContext)
                .load(item)
                .into(imageView);
    }
}
