/*
 * Binds each menu action's title and icon into a menu cell layout. The order field is not used
 * here, so the list must arrive already sorted.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.vshome.ultraconversation.RankedItem;

/**
 * The actions of a message's long-press menu: icon and title per cell.
 */
public class MessageMenuItemAdapter extends BaseQuickAdapter<RankedItem, BaseViewHolder> {

    public MessageMenuItemAdapter(@Nullable List<RankedItem> data) {
        super(R.layout.item_message_menu, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RankedItem item) {
        helper.setText(R.id.tv_name, item.title);
        // Zero means no icon; the cell then keeps whatever its layout or a recycled bind left in
        // the image view.
        if (item.iconRes != 0) {
            helper.setImageResource(R.id.iv_icon, item.iconRes);
        }
    }
}
