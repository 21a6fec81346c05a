/*
 * Binds AndroidEmoji.EmojiInfo items to the rc_ext_emoji_item layout by drawing each item's resId
 * into its ImageView. EmojiFragment uses one instance for the full emoji grid and another for the
 * recent grid.
 */
package tv.telnevia.vs.vshome.ultraconversation.component.emoticon;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;

import java.util.List;

import tv.telnevia.vs.R;

/**
 * #description：表情
 */
public class EmojiAdapter extends BaseQuickAdapter<AndroidEmoji.EmojiInfo, BaseViewHolder> {

    public EmojiAdapter(@Nullable List<AndroidEmoji.EmojiInfo> data) {
        super(R.layout.rc_ext_emoji_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AndroidEmoji.EmojiInfo item) {
        ImageView imageView = holder.getView(R.id.rc_ext_emoji_item);
        // If the layout lacks this view id, the item is left blank instead of failing.
        if (imageView != null) {
            imageView.setImageResource(item.resId);
        }
    }
}
