/*
 * Shows a list of image URLs as avatar rows with a divider between them. Tapping a row opens the
 * full-screen photo viewer over the whole list, starting at that row.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.utils.ViewUtils;

public class AvatarDefaultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AvatarDefaultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        bindAvatar(viewHolder, item);
    }

    protected void bindAvatar(final BaseViewHolder holder, String item) {
        Glide.with(mContext).load(item).into(((ImageView)holder.getView(R.id.iv)));
        int size = getItemCount();
        // The divider is hidden only on the last row, so a list of three shows dividers under rows
        // 0 and 1.
        ViewUtils.setVisibleOrGone(holder.getView(R.id.divider), holder.getLayoutPosition() != size - 1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than bind time, so it matches the row
                // even after items move. getData() must be an ArrayList or the cast throws a
                // ClassCastException.
                PhotoViewActivity.startWithUrls(mContext, ((ArrayList<String>) (getData())),holder.getLayoutPosition());
            }
        });


    }
}
