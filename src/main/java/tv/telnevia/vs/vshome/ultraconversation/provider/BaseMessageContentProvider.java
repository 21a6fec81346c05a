/*
 * Renders items for a Rong IM message list as a shared frame (avatar, nickname with badge,
 * official auth and role colour, time and dividers) around a content view that each subclass
 * supplies. onCreateViewHolder inflates the outer layout, asks the subclass for an inner content
 * holder and wraps both in a MessageViewHolder. bindViewHolder fills the frame from the message
 * and its neighbours in the list, then passes the inner holder to bindContent. Item-type and
 * summary-type matching both go through the subclass's matchesContent. The displayMode field, set
 * through setDisplayMode, applies to every later bind on the same provider instance.
 */
package tv.telnevia.vs.vshome.ultraconversation.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

import io.rong.common.RLog;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.conversation.messgelist.provider.MessageItemProviderConfig;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HistoryDividerMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.json.JSONObject;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.im.message.MKToppedMessage;
import tv.telnevia.vs.view.NickTextView;

/**
 * T is the content type that bindViewHolder casts to without a check, so matchesContent must
 * accept only contents that really are T.
 */
public abstract class BaseMessageContentProvider<T extends MessageContent> implements IMessageProvider<T> {
    /**
     * Equals 3600 and is passed as the interval to RongDateUtils.isShowChatTime when deciding
     * whether two neighbouring messages belong to separate groups.
     */
    public static final int CHAT_TIME_INTERVAL = 60 * 60;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_COMBINE = 1;
    private static final String TAG = "BaseMessageContentProvider";
    /**
     * Only showSummaryWithName reads this, so summary naming follows the config's default value
     * unless a subclass changes the field.
     */
    protected MessageItemProviderConfig config = new MessageItemProviderConfig();
    /**
     * 0 正常模式，1，组合消息的模式。
     */
    private int displayMode = 0;

    @Override
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returns before anything is bound, so the views keep whatever state they had before; a
        // null listener also skips binding entirely.
        if (uiMessage == null || uiMessage.getMessage() == null || listener == null) {
            RLog.e(TAG, "uiMessage is null");
            return;
        }

        bindCommonViews(holder, uiMessage, list, listener);

        // Only holders built by onCreateViewHolder are MessageViewHolder; any other holder gets
        // the frame views but no content.
        if (holder instanceof MessageViewHolder) {
            ViewHolder messageContentViewHolder = ((MessageViewHolder) holder).getMessageContentViewHolder();
            T messageContent = (T) uiMessage.getMessage().getContent();
            bindContent(messageContentViewHolder, holder, messageContent, uiMessage, position, list, listener);
        } else {
            RLog.e(TAG, "holder is not MessageViewHolder");
        }


        // The change flag is cleared only after both the frame and the content have been bound.
        uiMessage.setChange(false);
    }

    /**
     * Fills avatar, name and time, then sets which header views and dividers are visible, using
     * the message's neighbours at the holder's adapter position in list.
     */
    private void bindCommonViews(ViewHolder holder, final UiMessage uiMessage, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ImageView avatar = holder.getView(R.id.iv_avatar);
        NickTextView tvName = holder.getView(R.id.tv_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        View dividerHead = holder.getView(R.id.divider_line);
        View dividerTop = holder.getView(R.id.view_divider);
        View dividerBottom = holder.getView(R.id.view_divider1);
        Message message = uiMessage.getMessage();
        UserInfo userInfo = uiMessage.getUserInfo();
        tvTime.setText(TimeUtils.formatChatTime(uiMessage.getMessage().getSentTime()));
        if (userInfo != null) {
            tvName.setNick(userInfo.getName());
            if (userInfo.getPortraitUri() != null)
                ImageLoader2.load(avatar.getContext(), userInfo.getPortraitUri().toString(), R.drawable.ic_avatar, R.drawable.ic_avatar, avatar);
            else
                avatar.setImageResource(R.drawable.ic_avatar);
            // Taps and long presses go to the listener with fixed codes; the long-press handler
            // returns the listener's result, so the listener decides whether the event is
            // consumed.
            avatar.setOnClickListener(v ->
            {
                if (listener != null) {
                    listener.onViewClick(-5, uiMessage);

                }
            });
            avatar.setOnLongClickListener(v ->
            {
                if (listener != null) {
                    boolean r = listener.onViewLongClick(-6, uiMessage);
                    return r;
                }
                return false;
            });

            // The name and avatar come from the UiMessage's user info, but badge, auth, role
            // colour and user type come from the user info attached to the content when there is
            // one.
            if (message.getContent() != null && message.getContent().getUserInfo() != null) {
                userInfo = message.getContent().getUserInfo();
            }

            // extra is read as JSON: badge and official_auth hold nested JSON strings parsed with
            // Gson, role_color is a string, user_type is an int; optString gives an empty string
            // for a missing key, so absent keys clear badge and auth.
            if (!TextUtils.isEmpty(userInfo.getExtra())) {
                try {
                    JSONObject jsonObject = new JSONObject(userInfo.getExtra());
                    String badge = jsonObject.optString("badge");
                    String auth = jsonObject.optString("official_auth");
                    String color = jsonObject.optString("role_color");
                    tvName.setUserType(jsonObject.optInt("user_type"));
                    tvName.setRoleColor(color);
                    if (!TextUtils.isEmpty(badge)) {
                        tvName.setBadge(new Gson().fromJson(badge, Badge.class));
                    } else
                        tvName.setBadge(null);
                    if (!TextUtils.isEmpty(auth)) {
                        tvName.setAuth(new Gson().fromJson(auth, OfficialAuthBean.class));
                    } else {
                        tvName.setAuth(null);
                    }

                } catch (Exception e) {
                    // On a parse failure only auth and badge are cleared; user type and role
                    // colour keep any value already set before the exception.
                    tvName.setAuth(null);
                    tvName.setBadge(null);
                    Log.d("initCombineView", e.toString());
                }
            } else {
                // Every decoration is reset so a recycled row never keeps the previous user's
                // badge or colour.
                tvName.setUserType(0);
                tvName.setBadge(null);
                tvName.setAuth(null);
                tvName.setRoleColor("");
            }
        } else {
            // The click listeners are removed so that taps on a row with no user do not report a
            // message bound to this view earlier.
            tvName.setNick("");
            avatar.setImageResource(R.drawable.ic_avatar);
            avatar.setOnClickListener(null);
            avatar.setOnLongClickListener(null);
            tvName.setUserType(0);
            tvName.setBadge(null);
            tvName.setAuth(null);
            tvName.setRoleColor("");
        }

        // The adapter position is used as an index into list, so list must line up with the
        // adapter's positions.
        int position = holder.getAbsoluteAdapterPosition();
        // In normal mode consecutive messages are grouped: a header is shown on row 0, or when the
        // previous item is a recall, unknown, topped or history-divider message, has a different
        // sender, or isShowChatTime reports a time break. For example, two back-to-back messages
        // from one sender with no time break hide the avatar, name and time on the second row.
        if (displayMode == MODE_NORMAL) {
            dividerHead.setVisibility(View.GONE);
            if (position == 0) {
                avatar.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                dividerTop.setVisibility(View.VISIBLE);
            } else {
                dividerTop.setVisibility(View.GONE);

                // A missing previous item or message falls through to showing the full header.
                UiMessage previous = list.get(position - 1);
                if (previous != null && previous.getMessage() != null) {
                    MessageContent content = previous.getMessage().getContent();
                    if ((content instanceof RecallNotificationMessage || content instanceof UnknownMessage) || content instanceof MKToppedMessage || content instanceof HistoryDividerMessage || !uiMessage.getSenderUserId().equals(previous.getSenderUserId()) || RongDateUtils.isShowChatTime(message.getSentTime(), previous.getMessage().getSentTime(), CHAT_TIME_INTERVAL)) {
                        avatar.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                    } else {
                        avatar.setVisibility(View.GONE);
                        tvName.setVisibility(View.GONE);
                        tvTime.setVisibility(View.GONE);
                    }
                } else {
                    avatar.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                }
            }

            // The bottom divider marks the end of a group by running the same tests against the
            // next item; on the last row it is gone, for example position 4 in a list of 5 gives 4
            // >= 4.
            if (position >= list.size() - 1) {
                dividerBottom.setVisibility(View.GONE);
            } else {
                UiMessage next = list.get(position + 1);
                MessageContent content = next.getMessage().getContent();
                if (content instanceof RecallNotificationMessage || content instanceof UnknownMessage || content instanceof HistoryDividerMessage || (content instanceof MKToppedMessage) || (!uiMessage.getSenderUserId().equals(next.getSenderUserId()) || RongDateUtils.isShowChatTime(next.getMessage().getSentTime(), message.getSentTime(), CHAT_TIME_INTERVAL))) {
                    dividerBottom.setVisibility(View.VISIBLE);
                } else {
                    dividerBottom.setVisibility(View.GONE);
                }
            }
        } else {
            // In combine mode every item shows its full header and both dividers, with the heights
            // set to 14dp on top and 20dp below each time a row is bound; the head divider appears
            // on every row except position 0.
            avatar.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
            dividerTop.setVisibility(View.VISIBLE);
            ((ConstraintLayout.LayoutParams) (dividerTop.getLayoutParams())).height = DensityUtils.dp2px(14.0F);
            ((ConstraintLayout.LayoutParams) (dividerBottom.getLayoutParams())).height = DensityUtils.dp2px(20.0F);
            if (position == 0) {
                dividerHead.setVisibility(View.GONE);
            } else {
                dividerHead.setVisibility(View.VISIBLE);
            }

        }
        Log.d("uuuuuuu", tvName.getId() + " id,  message:" + message.getContent() + " visible:" + tvName.getVisibility());
    }

    /**
     * Fills the inner content holder; fullHolder gives access to the outer frame around it.
     */
    protected abstract void bindContent(ViewHolder viewHolder, ViewHolder fullHolder, T content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    /**
     * Single type test behind both isItemViewType and isSummaryType.
     */
    protected abstract boolean matchesContent(MessageContent content);

    protected abstract boolean handleContentEvent(ViewHolder holder, T content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected boolean interceptContentClick(ViewHolder holder, T content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    public boolean isItemViewType(UiMessage uiMessage) {
        // Expects uiMessage and its Message to be non-null, since the content is read without
        // checks.
        MessageContent messageContent = uiMessage.getMessage().getContent();
        return this.matchesContent(messageContent);
    }

    @Override
    public boolean isSummaryType(MessageContent messageContent) {
        return this.matchesContent(messageContent);
    }

    /**
     * Any value other than MODE_NORMAL takes the combine branch in bindCommonViews.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * May return null, in which case onCreateViewHolder adds no content view and the outer holder
     * carries a null inner holder.
     */
    protected abstract ViewHolder createContentViewHolder(ViewGroup viewGroup, int viewType);

    protected void applyLinkMovement(final UiMessage message, final TextView textView) {
        textView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean result = false;
                if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                    result = RongConfigCenter.conversationConfig().getConversationClickListener().onMessageLinkClick(textView.getContext(), link, message.getMessage());
                }

                if (result) {
                    return true;
                } else {
                    String lowerLink = link.toLowerCase();
                    if (lowerLink.startsWith("http") || lowerLink.startsWith("https")) {
                        RouteUtils.routeToWebActivity(textView.getContext(), link);
                        result = true;
                    }
                    return result;
                }
            }
        }));
    }

    protected boolean isTextMessage(Message message) {
        // Null-safe: a null message or null content gives false.
        return message != null && message.getContent() != null && message.getContent() instanceof TextMessage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the inner view is added to msg_content only
        // when that container is still empty and a content holder was created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ultra_message, parent, false);
        ConstraintLayout content = view.findViewById(R.id.msg_content);
        ViewHolder messageContentViewHolder = createContentViewHolder(content, viewType);
        if (messageContentViewHolder != null && content.getChildCount() == 0) {
            content.addView(messageContentViewHolder.itemView);

        }
        return new MessageViewHolder(view.getContext(), view, messageContentViewHolder);
    }

    @Override
    public boolean showSummaryWithName() {
        return config.showSummaryWithName;
    }

    private void onBindExtras(ViewHolder holder,
                              UiMessage message,
                              int position,
                              IViewProviderListener<UiMessage> listener,
                              Message m, boolean isMentioned, List<UiMessage> uiMessages) {
    }

    /**
     * Pairs the outer frame holder with the subclass's content holder; the inner holder is fixed
     * at construction and is what bindViewHolder passes to bindContent.
     */
    public static class MessageViewHolder extends ViewHolder {
        private ViewHolder messageContentViewHolder;

        public MessageViewHolder(Context context, View itemView, ViewHolder messageContentViewHolder) {
            super(context, itemView);
            this.messageContentViewHolder = messageContentViewHolder;
        }

        public ViewHolder getMessageContentViewHolder() {
            return this.messageContentViewHolder;
        }
    }
}
