/*
 * Binds MKSystemMessage rows into item_team_msg using a team avatar view. The icon, title, text
 * and sent time come from the message's Data, and a non-empty badge colour on its attachment
 * colours the avatar background. All views are reset before the type check so that reused rows
 * start blank.
 */
package tv.telnevia.vs.im.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import tv.telnevia.vs.R;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.view.TeamAvatarImageView;

public class TeamMsgAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public TeamMsgAdapter() {
        super(R.layout.item_team_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {

        TeamAvatarImageView avatarView = helper.getView(R.id.iv_avatar);
        TextView titleView = helper.getView(R.id.tv_title);
        TextView timeView = helper.getView(R.id.tv_time);
        TextView descView = helper.getView(R.id.tv_desc);
        MessageContent messageContent = item.getContent();
        // Passing null clears the previous row's avatar before anything new is loaded.
        avatarView.setAvatar(null);
        titleView.setText("");
        descView.setText("");
        timeView.setText("");
        if (messageContent instanceof MKSystemMessage) {
            MKSystemMessageContent content = ((MKSystemMessage) messageContent).getMessageContent();
            if (content != null && content.getData() != null) {
                MKSystemMessageContent.Data data = content.getData();
                if (data != null) {
                    avatarView.setAvatar(data.getIcon());
                    titleView.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                    descView.setText(TextUtils.isEmpty(data.getText()) ? "" : data.getText());

                    // The badge colour is applied only when an attachment exists and carries a
                    // non-empty colour string, which is passed through as a string.
                    if (data.getAttachment() != null && !TextUtils.isEmpty(data.getAttachment().getBadgeColor())) {
                        avatarView.setBackgroundColor(data.getAttachment().getBadgeColor());
                    }
                }
                // The time is set whenever Data is non-null, using the conversation-list date
                // format on the sent time.
                timeView.setText(RongDateUtils.getConversationListFormatDate(item.getSentTime(), mContext));
            }
        }
    }
}
