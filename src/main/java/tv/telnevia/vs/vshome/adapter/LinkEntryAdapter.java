/*
 * Binds link entries to item_link_entry rows, one row per element of the list given to the
 * constructor. Each bound row loads the entry's icon into iv_icon and writes the entry's name into
 * tv_name.
 */
package tv.telnevia.vs.vshome.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;

/**
 * The chat room's link entries: icon and name per row.
 */
public class LinkEntryAdapter extends BaseQuickAdapter<MainChatRoomBean.EntryListBean, BaseViewHolder> {

    public LinkEntryAdapter(@Nullable List<MainChatRoomBean.EntryListBean> data) {
        super(R.layout.item_link_entry, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainChatRoomBean.EntryListBean item) {
        // The avatar-corner drawable is passed for both drawable arguments, so the row's fallback
        // images match whatever the icon URL gives.
        ImageLoader2.loadImage(mContext, item.getIcon(), R.drawable.ic_avatar_corner, R.drawable.ic_avatar_corner,
                helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getEntryName());
    }
}
