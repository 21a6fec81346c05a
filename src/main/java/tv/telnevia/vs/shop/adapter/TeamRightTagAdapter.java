/*
 * Shows a list of plain strings, each as the text of a single tag row.
 */
package tv.telnevia.vs.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class TeamRightTagAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a String, or this cast throws when the row is bound.
        bindItem(helper, (String) item);
    }

    public TeamRightTagAdapter() {
        super(R.layout.item_team_right_tag);

    }

    protected void bindItem(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
    }
}
