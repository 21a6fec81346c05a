/*
 * Shows emoji images in a draggable list, with rounded corners and a placeholder while each image
 * loads. A delete-mode flag shows or hides a delete badge on every item, and taps on that badge
 * arrive as child clicks. Starting a drag scales the item up to 1.2x around its centre over 100ms,
 * and ending it scales it back.
 */
package tv.telnevia.vs.channel.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatEmojiListBean;
import tv.telnevia.vs.common.util.DensityUtils2;

public class ChatEmojiAdapter extends BaseItemDraggableAdapter<ChatEmojiListBean.ListBean, BaseViewHolder> {

    /**
     * False until setDeleteMode changes it; every row reads it during binding.
     */
    private boolean deleteMode = false;

    private RequestOptions requestOptions;

    public ChatEmojiAdapter() {
        // Starts with no data; items are supplied later through the base adapter's data setters.
        super(R.layout.item_chat_emoji, null);
        // The 4dp corner radius is converted to pixels once and reused for every image load.
        requestOptions = new RequestOptions().transform(new RoundedCorners(DensityUtils2.dp2px(App.getContext(), 4.0F)));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatEmojiListBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv);
        Glide.with(mContext).load(item.getImgUrl()).placeholder(R.drawable.ic_placeholder_emoji)
                .apply(requestOptions).into(iv);

        ImageView ivDelete = helper.getView(R.id.iv_delete);
        if (deleteMode) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_delete);
    }

    public boolean getDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // A full refresh is needed because the delete badge on every visible row depends on this
        // flag.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragEnd(viewHolder);
        // Shrinks from 1.2x back to normal size; fillAfter keeps the final scale once the
        // animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100L);
        scaleAnimation.setFillAfter(true);
        viewHolder.itemView.startAnimation(scaleAnimation);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragStart(viewHolder);
        // Grows to 1.2x, and fillAfter holds that size for as long as the item is being dragged.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100L);
        scaleAnimation.setFillAfter(true);
        viewHolder.itemView.startAnimation(scaleAnimation);
    }
}
