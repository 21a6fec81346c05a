/*
 * Shows team album photos from URL strings in a list the user can reorder by dragging. A dragged
 * cell grows by a fifth while it is held and shrinks back when it is dropped. The adapter starts
 * with no data list.
 */
package tv.telnevia.vs.team.adapter;

import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class TeamAlbumAdapter extends BaseItemDraggableAdapter{

    public TeamAlbumAdapter() {
        super(R.layout.item_team_album, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertPhoto(helper, (String) item);
    }

    protected void convertPhoto(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        Glide.with(mContext)
                .load(item)
                .into(iv);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        // The super call keeps the library's own drag handling, and the animation only adds the
        // visual lift.
        super.onItemDragStart(viewHolder);
        // Scales from 1.0 to 1.2 around the view's centre in 100 ms. setFillAfter holds the
        // enlarged size until the end animation replaces it.
        ScaleAnimation animation = new ScaleAnimation(1F, 1.2F, 1F, 1.2F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(100);
        animation.setFillAfter(true);
        viewHolder.itemView.startAnimation(animation);
    }



    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragEnd(viewHolder);
        // Mirrors the start animation, going from 1.2 back to 1.0, so the dropped cell returns to
        // its normal size.
        ScaleAnimation animation = new ScaleAnimation(1.2F, 1F, 1.2F, 1F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(100);
        animation.setFillAfter(true);
        viewHolder.itemView.startAnimation(animation);
    }
}
