/*
 * Shows a system conversation's messages through the one shared row layout. setDataCollection
 * wraps each UiMessage in a MessageUiMessage and replaces the rows. convert then reads the title,
 * text and icon from an MKSystemMessage payload, and the time from the sent time. Content of any
 * other class binds an empty title and text and a null icon. The attachment block is shown only
 * when MessageAttachmentParser finds an attachment with a non-empty h5_url. Taps on it reach the
 * adapter's child-click listener.
 */
package tv.telnevia.vs.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.util.MessageAttachmentParser;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.config.MessageUiMessage;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

/**
 * The messages of one system conversation, one row per message: icon, title, text, time, and the
 * attachment block (cl_attach) when the message links somewhere.
 */
public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageUiMessage, BaseViewHolder> {

    public MessageListAdapter() {
        // The adapter starts empty; rows arrive through setDataCollection.
        super(new ArrayList<>());
        // Every sender kind shares the one row layout.
        int[] types = {0, MessageUiMessage.TYPE_QYKF_MSG, MessageUiMessage.TYPE_SYSTEM, MessageUiMessage.TYPE_MATCH_UPDATE,
                MessageUiMessage.TYPE_ACTIVITY, MessageUiMessage.TYPE_INTERACTION, MessageUiMessage.TYPE_ADD,
                MessageUiMessage.TYPE_REPLY, MessageUiMessage.TYPE_VIP};
        // The multi-item adapter picks the layout by item type, so each type a row can carry is
        // mapped here. A type missing from this array has no layout registered.
        for (int type : types) {
            addItemType(type, R.layout.item_message_list);
        }
    }

    /** Replaces the rows with these messages, in their order. */
    public void setDataCollection(List<UiMessage> messages) {
        List<MessageUiMessage> rows = new ArrayList<>();
        // A null list replaces the rows with an empty list.
        if (messages != null) {
            for (UiMessage message : messages) {
                MessageUiMessage row = new MessageUiMessage();
                row.setUiMessage(message);
                rows.add(row);
            }
        }
        setNewData(rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageUiMessage item) {
        UiMessage uiMessage = item.getUiMessage();
        MessageContent content = uiMessage.getMessage().getContent();
        // Anything but an MKSystemMessage leaves data null, so the row shows blank text and the
        // image loader gets a null url.
        MKSystemMessageContent.Data data = content instanceof MKSystemMessage ? ((MKSystemMessage) content).getContentData() : null;
        helper.setText(R.id.tv_title, data == null || TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle())
                .setText(R.id.tv_desc, data == null || TextUtils.isEmpty(data.getText()) ? "" : data.getText())
                .setText(R.id.tv_time, RongDateUtils.getConversationListFormatDate(uiMessage.getSentTime(), mContext));
        ImageLoader2.loadImage(mContext, data == null ? null : data.getIcon(), (ImageView) helper.getView(R.id.iv_avatar));
        MKSystemMessageContent.Attachment attachment = MessageAttachmentParser.parse(uiMessage);
        // setGone's flag means "visible": true shows the block and false hides it with GONE. The
        // click is registered on every bind, whether or not the block is shown.
        helper.setGone(R.id.cl_attach, attachment != null && !TextUtils.isEmpty(attachment.getH5_url()))
                .addOnClickListener(R.id.cl_attach);
    }
}
