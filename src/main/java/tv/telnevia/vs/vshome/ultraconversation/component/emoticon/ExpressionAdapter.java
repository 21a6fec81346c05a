/*
 * Binds ChatExpressionBean items to the item_chat_expression layout by loading each item's image
 * URL into its ImageView through ImageLoader2. ExpressionFragment fills it with either the fetched
 * expression list or one chat room's emoji list.
 */
package tv.telnevia.vs.vshome.ultraconversation.component.emoticon;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ChatExpressionBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;

/**
 * #description：表情
 */
public class ExpressionAdapter extends BaseQuickAdapter<ChatExpressionBean, BaseViewHolder> {

    public ExpressionAdapter(@Nullable List<ChatExpressionBean> data) {
        super(R.layout.item_chat_expression, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChatExpressionBean item) {
        ImageView imageView = holder.getView(R.id.iv_expression);
        if (imageView != null) {
            // The same ic_avatar drawable is passed for both drawable arguments of loadImage, and
            // the image URL may be any string the bean holds.
            ImageLoader2.loadImage(
                    imageView.getContext(),
                    item.getImgUrl(),
                    R.drawable.ic_avatar,
                    R.drawable.ic_avatar,
                    4,
                    imageView);
        }
    }
}
