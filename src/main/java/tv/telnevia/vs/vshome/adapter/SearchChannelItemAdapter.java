/*
 * Lists channel categories, each row showing the category name above a nested vertical list of
 * that category's channels. convert builds a new SearchChannelSubItemAdapter for every bound row
 * and forwards its item taps to the single listener held here. The listener field is read at tap
 * time, so it may be set before or after rows are bound.
 */
package tv.telnevia.vs.vshome.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.vshome.ChatCategoryBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;

/**
 * Search results grouped by category: the category name, then its channels as
 * {@link SearchChannelSubItemAdapter} rows. A tap on a channel goes to the channel listener.
 */
public class SearchChannelItemAdapter extends BaseQuickAdapter<ChatCategoryBean, BaseViewHolder> {

    public interface OnChannelClickListener {
        void onChannelClick(ChatChannelBean channel);
    }

    /**
     * Stored and returned by getChannelType; convert does not read it.
     */
    private final int channelType;
    private OnChannelClickListener channelClickListener;

    /** channelType: the SearchChannelDialog type the results are for. */
    public SearchChannelItemAdapter(int channelType, @Nullable List<ChatCategoryBean> data) {
        super(R.layout.item_search_channel_category, data);
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * Passing null turns channel taps into no-ops.
     */
    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.channelClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatCategoryBean item) {
        helper.setText(R.id.tv_category, item.getName());
        RecyclerView channels = helper.getView(R.id.recycler_channels);
        SearchChannelSubItemAdapter subAdapter = new SearchChannelSubItemAdapter(item.getChannelList());
        // A tap is forwarded only when a listener is set and the position is inside the sub-list's
        // data; otherwise it is ignored.
        subAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (channelClickListener != null && position < subAdapter.getData().size()) {
                channelClickListener.onChannelClick(subAdapter.getItem(position));
            }
        });
        // A new layout manager and adapter are set on every bind, so a recycled row shows only the
        // current category's channels.
        channels.setLayoutManager(new LinearLayoutManager(channels.getContext()));
        channels.setAdapter(subAdapter);
    }
}
