// Stand-in for RongCloud IMKit 2.x (not served): the rows of the 2.x conversation screen: avatar, sender name, content
// summary (or the row of the provider registered for the content type) and time; sent rows are right-aligned and
// failed ones marked.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MessageListAdapter extends BaseAdapter {
    public static class ViewHolder {
        public AsyncImageView leftIconView;
        public TextView nameView;
        public TextView contentView;
        public TextView timeView;
        public LinearLayout layout;
        /** Holds the view of the registered provider for the message's content type. */
        public FrameLayout providerContainer;
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    private final List<UIMessage> list = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(UIMessage message) {
        list.add(message);
    }

    public void add(UIMessage message, int index) {
        list.add(index, message);
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
    }

    /** The position of the row showing this message id, or -1. */
    public int findPosition(long messageId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        // This stub builds the row in code from an avatar, name, content, provider container and
        // time, unlike the kit, which inflates its own message item layout.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        holder.layout = new LinearLayout(context);
        holder.layout.setPadding(pad, pad, pad, pad);
        holder.leftIconView = new AsyncImageView(context);
        holder.leftIconView.setLayoutParam(pad * 5, pad * 5);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        holder.nameView = new TextView(context);
        holder.nameView.setTextColor(Color.GRAY);
        holder.contentView = new TextView(context);
        holder.timeView = new TextView(context);
        holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        texts.addView(holder.nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        texts.addView(holder.contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.providerContainer = new FrameLayout(context);
        texts.addView(holder.providerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        texts.addView(holder.timeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.layout.addView(holder.leftIconView);
        holder.layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.layout.setTag(holder);
        return holder.layout;
    }

    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Message message = data.getMessage();
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        if (userInfo == null && data.getContent() != null) {
            userInfo = data.getContent().getUserInfo();
        }
        holder.nameView.setVisibility(View.VISIBLE);
        holder.nameView.setText(userInfo != null && userInfo.getName() != null ? userInfo.getName() : message.getSenderUserId());
        holder.leftIconView.setAvatar(userInfo == null || userInfo.getPortraitUri() == null ? null
                : userInfo.getPortraitUri().toString(), 0);
        bindProvider(holder, position, data);
        CharSequence summary = summaryOf(data.getContent());
        // This stub marks a failed send only with a "[!] " prefix on the summary text, unlike the
        // kit, which shows a warning icon beside the bubble.
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            summary = "[!] " + summary;
        }
        holder.contentView.setText(summary);
        holder.timeView.setText(RongDateUtils.getConversationListFormatDate(message.getSentTime(), mContext));
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        // a sent row is the mirror of a received one: texts aligned to the end, then the avatar
        holder.layout.removeView(holder.leftIconView);
        holder.layout.addView(holder.leftIconView, sent ? 1 : 0);
        ((LinearLayout) holder.nameView.getParent()).setGravity(sent ? Gravity.END : Gravity.START);
        holder.contentView.setGravity(sent ? Gravity.END : Gravity.START);
        updateExtraInfo(userInfo, data, holder);
    }

    /** A content type with a registered provider is drawn (and its taps handled) by that provider. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bindProvider(ViewHolder holder, int position, UIMessage data) {
        final IContainerItemProvider.MessageProvider provider = data.getContent() == null ? null
                : RongIM.getMessageTemplate(data.getContent().getClass());
        holder.contentView.setVisibility(provider == null ? View.VISIBLE : View.GONE);
        holder.providerContainer.setVisibility(provider == null ? View.GONE : View.VISIBLE);
        if (provider == null) {
            return;
        }
        View view = holder.providerContainer.getChildCount() == 0 ? null : holder.providerContainer.getChildAt(0);
        if (view == null || holder.providerContainer.getTag() != provider) {
            holder.providerContainer.removeAllViews();
            view = provider.newView(mContext, holder.providerContainer);
            holder.providerContainer.setTag(provider);
            holder.providerContainer.addView(view);
        }
        provider.bindView(view, position, data);
        view.setOnClickListener(v -> provider.onItemClick(v, position, data.getContent(), data));
        view.setOnLongClickListener(v -> {
            provider.onItemLongClick(v, position, data.getContent(), data);
            return true;
        });
    }

    /** Whether a read receipt may be asked for this message. */
    public boolean allowReadReceiptRequest(Message message) {
        return message != null && message.getMessageDirection() == Message.MessageDirection.SEND;
    }

    /** Whether this message can be ticked when messages are being selected. */
    protected boolean allowShowCheckButton(Message message) {
        return message != null;
    }

    /** Hook to decorate a bound row with the sender's extra info. */
    protected void updateExtraInfo(UserInfo userInfo, UIMessage uiMessage, ViewHolder holder) {
    }

    /** The registered provider's summary of the content, else the kit's own for its types. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static CharSequence summaryOf(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = content == null ? null : RongIM.getMessageTemplate(content.getClass());
        CharSequence summary = provider == null ? null : provider.getContentSummary(content);
        if (summary != null && summary.length() > 0) {
            return summary;
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof GroupNotificationMessage) {
            return ((GroupNotificationMessage) content).getMessage();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content == null) {
            return "";
        }
        io.rong.imlib.MessageTag tag = content.getClass().getAnnotation(io.rong.imlib.MessageTag.class);
        return "[" + (tag != null ? tag.value() : content.getClass().getSimpleName()) + "]";
    }
}
