/*
 * Fills one item_abstract_single_msg row per Message with the avatar, title, description and sent
 * time taken from MKSystemMessage data, loading the avatar through ImageLoader2.
 */
package tv.telnevia.vs.im.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

public class AbstractSingleMsgAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    public AbstractSingleMsgAdapter() {
        super(R.layout.item_abstract_single_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        RoundedImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvDesc = helper.getView(R.id.tv_desc);

        MessageContent messageContent = item.getContent();
        // Only MKSystemMessage content that has non-null data is bound. Other rows are shown
        // empty.
        ivAvatar.setImageDrawable(null);
        // All four views are cleared before binding because rows are recycled. Without this, a
        // reused row holding non-system or data-less content would keep the previous message's
        // image and text.
        tvTitle.setText("");
        tvDesc.setText("");
        tvTime.setText("");
        if (messageContent instanceof MKSystemMessage) {
            MKSystemMessageContent msgContent = ((MKSystemMessage) messageContent).getMessageContent();
            if (null != msgContent && msgContent.getData() != null) {
                MKSystemMessageContent.Data data = msgContent.getData();
                if (null != data) {
                    ImageLoader2.loadImage(mContext, data.getIcon(), ivAvatar);
                    // A null or empty title or text is shown as "" rather than left from an
                    // earlier bind.
                    tvTitle.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                    tvDesc.setText(TextUtils.isEmpty(data.getText()) ? "" : data.getText());
                }

                // The time is formatted from the message's sent time in the conversation-list
                // style, and it is set only when content data exists.
                tvTime.setText(RongDateUtils.getConversationListFormatDate(item.getSentTime(), mContext));
            }
        }
    }
}
