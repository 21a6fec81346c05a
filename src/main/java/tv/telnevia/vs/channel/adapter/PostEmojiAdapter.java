/*
 * Turns each Integer item, taken as a Unicode code point, into the text of the tv label.
 */
package tv.telnevia.vs.channel.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class PostEmojiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PostEmojiAdapter() {
        super(R.layout.item_postbar_emoji);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        // toChars yields two chars for a code point above 0xFFFF, such as 0x1F600, and throws
        // IllegalArgumentException for values outside the code point range.
        helper.setText(R.id.tv, new String(Character.toChars(item)));
    }
}
