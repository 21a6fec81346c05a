/*
 * Binds MKSystemMessage rows into item_system_msg. The title, text and sent time come from the
 * message's Data, and a dot is shown while the message is unread. Clicking a bound row passes that
 * Data to the listener set through setOnItemClickListener.
 */
package tv.telnevia.vs.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import tv.telnevia.vs.R;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

public class SystemMsgAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    /**
     * Receives the Data of a clicked row; while it is null, clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SystemMsgAdapter() {
        super(R.layout.item_system_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {

        TextView title_txt = helper.getView(R.id.title_txt);
        TextView time_txt = helper.getView(R.id.time_txt);
        TextView content_txt = helper.getView(R.id.content_txt);
        View point_view = helper.getView(R.id.point_view);

        MessageContent messageContent = item.getContent();
        title_txt.setText("");
        content_txt.setText("");
        time_txt.setText("");
        // The dot is set from the received status on every bind: visible while unread, gone once
        // read.
        if (!item.getReceivedStatus().isRead()) {
            point_view.setVisibility(View.VISIBLE);
        } else {
            point_view.setVisibility(View.GONE);
        }
        if (messageContent instanceof MKSystemMessage) {
            MKSystemMessageContent content = ((MKSystemMessage) messageContent).getMessageContent();
            if (content != null && content.getData() != null) {
                MKSystemMessageContent.Data data = content.getData();
                // A null or empty title or text becomes an empty string.
                title_txt.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                content_txt.setText(TextUtils.isEmpty(data.getText()) ? "" : data.getText());
                time_txt.setText(RongDateUtils.getConversationListFormatDate(item.getSentTime(), mContext));

                // The listener field is read at click time, so it may be set before or after
                // binding; the lambda captures this row's Data.
                helper.itemView.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(data);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(MKSystemMessageContent.Data data);
    }
}
