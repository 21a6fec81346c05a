/*
 * Adapter for the "share to" grid: each row shows a target's local drawable and its name from
 * item_share_to.
 */
package tv.telnevia.vs.vshome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.vshome.share.ShareItemBean;

public class ShareToItemAdapter extends BaseQuickAdapter<ShareItemBean, BaseViewHolder> {

    public ShareToItemAdapter(@Nullable List<ShareItemBean> data) {
        super(R.layout.item_share_to, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShareItemBean item) {
        ImageView iv = helper.getView(R.id.iv_item);
        TextView tv = helper.getView(R.id.tv_item);
        // The icon is a drawable resource id, not a URL, so it is set directly with no image
        // loader.
        iv.setImageResource(item.getResourceId());
        tv.setText(item.getName());
    }
}
