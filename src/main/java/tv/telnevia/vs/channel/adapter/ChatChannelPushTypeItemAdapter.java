/*
 * Binds one channel row inside a category: the icon is loaded through Glide, and the channel name
 * and push type name are shown. The click target is registered as a child click, which the outer
 * category adapter relays together with both positions.
 */
package tv.telnevia.vs.channel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.CatChannelListBean;

public class ChatChannelPushTypeItemAdapter extends BaseQuickAdapter<CatChannelListBean.ListBean, BaseViewHolder> {

    private ImageView ivIcon;
    private TextView tvChannelName;
    private TextView tvType;
    private ImageView ivClick;

    public ChatChannelPushTypeItemAdapter() {
        super(R.layout.item_chat_channel_push_type_item);
    }

    /**
     * The fields are reassigned from the row being bound on every convert call, so they always
     * point at the current row.
     */
    private void initView(View itemView) {
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvChannelName = itemView.findViewById(R.id.tv_channel_name);
        tvType = itemView.findViewById(R.id.tv_type);
        ivClick = itemView.findViewById(R.id.iv_click);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CatChannelListBean.ListBean item) {
        initView(helper.itemView);

        Glide.with(mContext).load(item.getIconUrl()).into(ivIcon);
        tvChannelName.setText(item.getName());
        tvType.setText(item.getPushTypeName());

        helper.addOnClickListener(R.id.iv_click);
    }
}
