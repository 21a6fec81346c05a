/*
 * Binds each TopListBean to one row of item_postbar_top, setting only the tv_title text from the
 * item's title. It handles no clicks and no other fields.
 */
package tv.telnevia.vs.channel.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatTopicChannelInfoBean;

public class PostBarTopAdapter extends BaseQuickAdapter<ChatTopicChannelInfoBean.TopListBean, BaseViewHolder> {

    public PostBarTopAdapter() {
        super(R.layout.item_postbar_top);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatTopicChannelInfoBean.TopListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
