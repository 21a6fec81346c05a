/*
 * Shows system messages in two row layouts chosen per message. A MultiTypeDelegate takes each
 * MKSystemMessage's activity-helper type, and any other content becomes type 1. Type 1
 * (item_events_new_msg) shows icon, title, text and time. Type 0 (item_activity_helper_detail_msg)
 * shows title, text, a banner from the attachment and time. convert resets the shared views, then
 * binds them by the holder's view type.
 */
package tv.telnevia.vs.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

public class ActivityHelperMsgAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public ActivityHelperMsgAdapter() {
        // No single layout is given here. The layouts come from the item types registered on the
        // delegate below.
        super(null);

        setMultiTypeDelegate(new MultiTypeDelegate<Message>() {
            @Override
            protected int getItemType(Message entity) {
                MessageContent messageContent = entity.getContent();
                if (messageContent instanceof MKSystemMessage) {
                    return ((MKSystemMessage) messageContent).getActivityHelperType();
                }

                // Content that is not an MKSystemMessage falls back to the plain event layout,
                // type 1.
                return 1;
            }
        });

        // Only types 0 and 1 have layouts registered here, so getActivityHelperType is expected to
        // return one of these two values.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_events_new_msg)
                .registerItemType(0, R.layout.item_activity_helper_detail_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, Message item) {
        MessageContent messageContent = item.getContent();
        // Recycled rows are reset first. The image view that is cleared depends on the view type:
        // iv_default for type 0 and iv_avatar for every other type.
        holder.setText(R.id.tv_title, "").setText(R.id.tv_desc, "").setText(R.id.tv_time, "");
        holder.setImageDrawable(holder.getItemViewType() == 0 ? R.id.iv_default : R.id.iv_avatar, null);
        if (messageContent instanceof MKSystemMessage) {
            MKSystemMessageContent.Data contentData = ((MKSystemMessage) messageContent).getContentData();

            // Any view type other than 0 or 1 gets only the reset above.
            switch (holder.getItemViewType()) {
                case 1:
                    if (null != contentData) {
                        ImageLoader2.loadImage(mContext, contentData.getIcon(), (ImageView) holder.getView(R.id.iv_avatar));
                        holder.setText(R.id.tv_title, TextUtils.isEmpty(contentData.getTitle()) ? "" : contentData.getTitle())
                                .setText(R.id.tv_desc, TextUtils.isEmpty(contentData.getText()) ? "" : contentData.getText());

                    }
                    // The sent time is set even when contentData is null, so a row without data
                    // still shows when it arrived.
                    holder.setText(R.id.tv_time, RongDateUtils.getConversationListFormatDate(item.getSentTime(), mContext));

                    break;
                case 0:
                    TextView tvTitle = holder.getView(R.id.tv_title);
                    TextView tvTime = holder.getView(R.id.tv_time);
                    TextView tvDesc = holder.getView(R.id.tv_desc);
                    ImageView ivDefault = holder.getView(R.id.iv_default);

                    // If contentData is null, the banner stays empty from the reset instead of
                    // showing the default banner.
                    if (null != contentData) {
                        tvTitle.setText(TextUtils.isEmpty(contentData.getTitle()) ? "" : contentData.getTitle());
                        tvDesc.setText(TextUtils.isEmpty(contentData.getText()) ? "" : contentData.getText());

                        MKSystemMessageContent.Attachment attachment = contentData.getAttachment();
                        if (null != attachment) {
                            // bg_banner_defaut serves as both placeholder and error image. Without
                            // an attachment, the same default banner is set directly.
                            ImageLoader2.loadImageWithPlaceholder(mContext, attachment.getImg_url(), R.drawable.bg_banner_defaut, R.drawable.bg_banner_defaut, ivDefault);
                        } else {
                            ivDefault.setImageResource(R.drawable.bg_banner_defaut);
                        }
                    }

                    tvTime.setText(RongDateUtils.getConversationListFormatDate(item.getSentTime(), mContext));

                    break;
            }
        }
    }
}
