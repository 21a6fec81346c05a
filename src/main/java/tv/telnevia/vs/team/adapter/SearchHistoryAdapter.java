/*
 * Binds each search-term string in the adapter's data to the tv_history text of an
 * item_search_history row.
 */
package tv.telnevia.vs.team.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

/**
 * The search history: one chip per search term.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter() {
        // The base adapter uses this layout for every row.
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The term is shown exactly as stored, with no trimming and no empty check.
        helper.setText(R.id.tv_history, item);
    }
}
