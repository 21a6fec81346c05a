/*
 * Lists Integer items in item_search_friend rows; convert sets no views, so each row shows the
 * layout exactly as inflated.
 */
package tv.telnevia.vs.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;

public class SearchFriendAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public SearchFriendAdapter(List<Integer> data) {
        super(R.layout.item_search_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

    }
}
