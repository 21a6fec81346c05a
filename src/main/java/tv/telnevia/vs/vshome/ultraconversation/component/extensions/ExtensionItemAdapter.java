/*
 * Shows a list of ExtensionItem entries as rows inflated from item_conversation_extension;
 * BaseQuickAdapter creates and recycles the rows and calls convert for each one it binds.
 */
package tv.telnevia.vs.vshome.ultraconversation.component.extensions;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;

public class ExtensionItemAdapter extends BaseQuickAdapter<ExtensionItem, BaseViewHolder> {
    public ExtensionItemAdapter(@Nullable List<ExtensionItem> data) {
        super(R.layout.item_conversation_extension, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExtensionItem item) {
        // Each row takes its icon and title straight from the item, so the two view ids must exist
        // in the row layout passed to super.
        ImageView ivConversationExtension = helper.getView(R.id.iv_extension);
        ivConversationExtension.setImageResource(item.getIconResId());
        TextView tvConversationExtensionTitle = helper.getView(R.id.tv_extension);
        tvConversationExtensionTitle.setText(item.getTitle());
    }

}
