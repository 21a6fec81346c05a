/*
 * Binds MKSystemMessage rows into item_prize_msg. It clears the avatar and the three text views
 * first so reused rows carry nothing over, then fills them from the message's Data. The title
 * comes from the attachment's room_name when that is set, and from Data's title otherwise. Any
 * other content type leaves the row blank.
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

public class PrizeMsgAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    public PrizeMsgAdapter() {
        super(R.layout.item_prize_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {

        ImageView avatarView = helper.getView(R.id.iv_avatar);
        TextView titleView = helper.getView(R.id.tv_title);
        TextView timeView = helper.getView(R.id.tv_time);
        TextView descView = helper.getView(R.id.tv_desc);

        MessageContent messageContent = item.getContent();
        // Clearing comes before the type check, so a non-system message gets a blank row instead
        // of the previous item's content.
        avatarView.setImageDrawable(null);
        titleView.setText("");
        descView.setText("");
        timeView.setText("");
        if (messageContent instanceof MKSystemMessage) {
            MKSystemMessageContent content = ((MKSystemMessage) messageContent).getMessageContent();
            if (content != null && content.getData() != null) {
                MKSystemMessageContent.Data data = content.getData();
                if (data != null) {
                    // The icon is loaded with a rounding value of 4, and ic_avatar_corner is shown
                    // both while loading and on error.
                    ImageLoader2.loadRoundedImage(mContext, data.getIcon(), R.drawable.ic_avatar_corner, R.drawable.ic_avatar_corner, 4, avatarView);
                    String text = data.getText();
                    // A null or empty text becomes an empty string, so the description never keeps
                    // an earlier row's value.
                    descView.setText(TextUtils.isEmpty(text) ? "" : text);
                    MKSystemMessageContent.Attachment attachment = data.getAttachment();
                    if (attachment != null) {
                        String room_name = attachment.getRoom_name();
                        // The title is room_name when it is non-empty, otherwise data's title.
                        // With no attachment the title is data's title.
                        titleView.setText(TextUtils.isEmpty(room_name) ? data.getTitle() : room_name);
                    } else {
                        titleView.setText(data.getTitle());
                    }
                }
                // The time is set whenever Data is non-null, using the sent time formatted as
                // conversation-list dates.
                timeView.setText(RongDateUtils.getConversationListFormatDate(item.getSentTime(), mContext));
            }

        }
    }
}
