/*
 * Shows one picture per ChatRoomModuleBean in an item_chatroom_module row, loaded with Glide.
 */
package tv.telnevia.vs.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ChatRoomModuleBean;

public class ChatRoomModuleAdapter extends BaseQuickAdapter<ChatRoomModuleBean, BaseViewHolder> {

    public ChatRoomModuleAdapter(List<ChatRoomModuleBean> list) {
        super(R.layout.item_chatroom_module, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRoomModuleBean bean) {
        // A null bean returns before any binding, so a recycled row keeps whatever image it showed
        // last.
        if (bean == null)
            return;

        ImageView imageView = holder.getView(R.id.iv_module_sketch);
        TextView tv = holder.getView(R.id.tv);

        if (imageView != null) {
            // The Glide request is tied to the image view's context. ic_module_default is shown
            // while loading and again if the picture URL fails.
            Glide
                    .with(imageView.getContext())
                    .load(bean.getPic())
                    .placeholder(R.drawable.ic_module_default)
                    .error(R.drawable.ic_module_default)
                    .into(imageView)
            ;
        }
    }
}
