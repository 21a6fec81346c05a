/*
 * Fills each row of a list of IM messages from BaseQuickAdapter. It first clears the avatar,
 * title, description and time views. Then, only for MKSystemMessage content with a non-null Data
 * payload, it loads the icon as a rounded image and copies the title, text and sent time into
 * those views. Clearing first matters because holders are reused, so a row would otherwise keep
 * the previous message's image and text.
 */
package tv.telnevia.vs.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

/**
 * Binds MKSystemMessage rows into item_events_new_msg. For any other content type the row is
 * shown empty.
 */
public class EventsNewMsgAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    public EventsNewMsgAdapter() {
        // Every row is inflated from this layout, and convert looks up four views in it by id, so
        // those ids must exist in item_events_new_msg.
        super(R.layout.item_events_new_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {

        ImageView avatarView = helper.getView(R.id.iv_avatar);
        TextView titleView = helper.getView(R.id.tv_title);
        TextView timeView = helper.getView(R.id.tv_time);
        TextView descView = helper.getView(R.id.tv_desc);

        MessageContent messageContent = item.getContent();
        // The reset runs before the type check, so a reused row that now holds a non-system
        // message shows blank rather than stale content.
        avatarView.setImageDrawable(null);
        titleView.setText("");
        descView.setText("");
        timeView.setText("");
        if (messageContent instanceof MKSystemMessage) {
            MKSystemMessageContent content = ((MKSystemMessage) messageContent).getMessageContent();
            if (content != null && content.getData() != null) {
                MKSystemMessageContent.Data data = content.getData();
                if (data != null) {
                    ImageLoader2.loadRoundedImage(mContext, data.getIcon(), R.drawable.ic_avatar_corner, R.drawable.ic_avatar_corner, 4, avatarView);
                    titleView.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                    descView.setText(TextUtils.isEmpty(data.getText()) ? "" : data.getText());
                }
                // The time is set whenever Data is non-null, using the sent time formatted in the
                // conversation-list date style.
                timeView.setText(RongDateUtils.getConversationListFormatDate(item.getSentTime(), mContext));
            }
        }
    }
}
