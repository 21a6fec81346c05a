/*
 * Puts each string of the list into the tv_tag text view of its row; convert passes every row to
 * convertTag.
 */
package tv.telnevia.vs.match.peace.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class PeaceMatchTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PeaceMatchTagAdapter() {
        super(R.layout.item_match_tag_peace);
    }

    @Override
    protected void convert(BaseViewHolder holder, String string) {
        convertTag(holder, string);
    }

    protected void convertTag(BaseViewHolder holder, String string) {
        holder.setText(R.id.tv_tag, string);
    }
}
