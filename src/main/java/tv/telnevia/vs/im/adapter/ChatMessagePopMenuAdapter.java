/*
 * Lists menu option strings for a chat message popup, one text row each, with a divider under
 * every row except the last.
 */
package tv.telnevia.vs.im.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;

public class ChatMessagePopMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatMessagePopMenuAdapter() {
        super(R.layout.item_im_message_popup_menu);
    }

    public ChatMessagePopMenuAdapter(List<String> data) {
        super(R.layout.item_im_message_popup_menu, data);
    }

    public ChatMessagePopMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView txt_title = helper.getView(R.id.txt_title);
        View divider = helper.getView(R.id.divider);

        if (null != txt_title) {
            txt_title.setText(item);
        }

        // The last row is the one whose layout position equals size - 1, so a single-item menu
        // shows no divider at all. Both branches set visibility because rows are recycled.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
