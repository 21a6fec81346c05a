/*
 * Renders channel categories. Each category gets an optional name header and a vertical nested
 * list of its channels, drawn by ChatChannelPushTypeItemAdapter. Child clicks from a nested list
 * are relayed to a single ItemChildClickListener with both the category position and the channel
 * position, which lets the host find the channel with the two indexes.
 */
package tv.telnevia.vs.channel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatChannelPushTypeBean;
import tv.telnevia.vs.view.CustomLinearDecoration;

public class ChatChannelPushTypeAdapter extends BaseQuickAdapter<ChatChannelPushTypeBean.ListBean, BaseViewHolder> {

    private ItemChildClickListener listener;

    private TextView tvCategoryName;
    private RecyclerView rv;

    public ChatChannelPushTypeAdapter() {
        super(R.layout.item_chat_channel_push_type);
    }

    private void initView(View itemView) {
        tvCategoryName = itemView.findViewById(R.id.tv_category_name);
        rv = itemView.findViewById(R.id.rv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatChannelPushTypeBean.ListBean item) {

        // The position is captured at bind time and closed over by the click lambda. If rows shift
        // without being bound again, the category index reported is the one from the last bind.
        int position = helper.getAdapterPosition();
        initView(helper.itemView);

        if (TextUtils.isEmpty(item.getName())) {
            tvCategoryName.setVisibility(View.GONE);
        } else {
            tvCategoryName.setVisibility(View.VISIBLE);
            tvCategoryName.setText(item.getName());
        }

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The decoration is added only once per recycled RecyclerView; adding it on every bind
        // would stack another spacing of 8 each time.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new CustomLinearDecoration(mContext, 8));
        }
        // A new inner adapter is built on each bind and filled with this category's channel list.
        BaseQuickAdapter adapter = new ChatChannelPushTypeItemAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(item.getChannelList());
        adapter.setOnItemChildClickListener((adapter1, view, childPosition) -> {
            dispatchChildClick(position, adapter1, view, childPosition);
        });
    }

    private void dispatchChildClick(int position, BaseQuickAdapter adapter1, View view, int pos) {
        // If no listener has been set, child clicks are dropped.
        if (listener != null) {
            listener.onChildClick(view, position, pos);
        }
    }

    public void setListener(ItemChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked view, the outer category position and the inner channel position.
     */
    public interface ItemChildClickListener {
        void onChildClick(View v, int position, int childPosition);
    }
}
