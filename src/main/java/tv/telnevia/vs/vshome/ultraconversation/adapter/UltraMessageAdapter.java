/*
 * Binds UiMessage items for a conversation list, on top of BaseUltraMsgAdapter with the RongIM
 * provider manager. setContentText renders quoted-message text as coloured spannables cached on
 * each UiMessage, which ContentSpanCallback or ReferenceSpanCallback replace once TextViewUtils
 * finishes. The TextView tag stops those late results from reaching a recycled row.
 * setDataCollection swaps the list either with a full refresh or by diffing through
 * MessageDiffCallback, and also rebinds rows next to inserts, removals and recalls. Every
 * positional notify call offsets the data index by getHeadersCount().
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.picture.tools.ScreenUtils;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.StringUtils;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.ReferenceMessage;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.im.RongIMContext;

public class UltraMessageAdapter extends BaseUltraMsgAdapter<UiMessage> {

    private final String imageMsgType = "RC:ImgMsg";
    /**
     * Null until the first resizeImageView call, which sets them to defaultMinSize and
     * defaultMaxSize; they bound each side before halving.
     */
    private Integer minSize = null;
    private Integer maxSize = null;
    private static int defaultMinSize = 100;
    private static int defaultMaxSize = 240;
    /**
     * One instance is reused for every diff; setDataCollection hands it the new list right before
     * each calculation.
     */
    MessageDiffCallback diffCallback = new MessageDiffCallback();

    public UltraMessageAdapter(IViewProviderListener<UiMessage> listener) {
        super(listener, RongIMContext.getInstance().getProviderManager());
    }

    /**
     * Returns "" when the message has no sender id or no user info is found. In a group, the group
     * nickname for senderId in the target group is returned whenever group info exists; otherwise
     * the plain user name is used.
     */
    private String getSenderDisplayName(UiMessage uiMessage, String senderId) {
        String senderDisplayName = "";
        if (uiMessage.getMessage().getSenderUserId() != null) {
            if (uiMessage.getMessage().getConversationType().equals(Conversation.ConversationType.GROUP)) {
                GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(uiMessage.getMessage().getTargetId(), senderId);
                if (groupUserInfo != null) {
                    senderDisplayName = groupUserInfo.getNickname();
                    return senderDisplayName;
                }
            }
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(senderId);
            if (userInfo != null) {
                senderDisplayName = userInfo.getName();
            }
        }
        return senderDisplayName;
    }

    final void addAtMentionSpan(SpannableStringBuilder spannableStringBuilder, UiMessage uiMessage, ReferenceMessage referenceMessage) {
        String at = "@" + getSenderDisplayName(uiMessage, referenceMessage.getUserId());
        spannableStringBuilder.insert(0, at + " ");
        int color = Color.parseColor("#40A2FF");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0, at.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Prefixes the name plus a full-width colon and colours just the name; e.g. "Ann" gives "Ann："
     * with the span over 0..3.
     */
    final void addReferenceNameSpan(SpannableStringBuilder spannableStringBuilder, UiMessage uiMessage, ReferenceMessage referenceMessage) {
        String name = getSenderDisplayName(uiMessage, referenceMessage.getUserId());
        spannableStringBuilder.insert(0, name + "：");
        int color = Color.parseColor("#9191b0");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Fits widthPx×heightPx into minSize..maxSize per side, keeping the aspect ratio where the
     * bounds allow, then halves the result into dp layout params. E.g. 300×200 with 100/240: the
     * ratio 1.5 is under 2.4, so width is 240 and height is (int)(240/300*200)=160, giving 120×80
     * dp.
     */
    private void resizeImageView(View v, int widthPx, int heightPx) {
        int width, height;
        if (minSize == null) {
            minSize = defaultMinSize;
        }
        if (maxSize == null) {
            maxSize = defaultMaxSize;
        }
        if (widthPx >= minSize && heightPx >= minSize) {
            if (widthPx < maxSize && heightPx < maxSize) {
                width = widthPx;
                height = heightPx;
            } else {
                if (widthPx > heightPx) {
                    // A ratio beyond maxSize/minSize (2.4 by default) cannot satisfy both bounds,
                    // so the box is clamped; e.g. 480×120 becomes 240×100.
                    if (1.0f * widthPx / heightPx > 1.0f * maxSize / minSize) {
                        width = maxSize;
                        height = minSize;
                    } else {
                        width = maxSize;
                        height = (int) (1.0f * maxSize / widthPx * heightPx);
                    }
                } else {
                    if (1.0f * heightPx / widthPx > 1.0f * maxSize / minSize) {
                        width = minSize;
                        height = maxSize;
                    } else {
                        height = maxSize;
                        width = (int) (1.0f * maxSize / heightPx * widthPx);
                    }
                }
            }
        } else {
            // At least one side is below minSize, so the shorter side is raised to minSize and the
            // other scaled to match, capped at maxSize; e.g. 50×80 gives width 100 and height
            // min(160, 240)=160. Float division turns a zero shorter side into Infinity, whose int
            // cast saturates, so the cap applies.
            if (widthPx >= heightPx) {
                height = minSize;
                width = Math.min((int) (1.0f * minSize / heightPx * widthPx), maxSize);
            } else {
                width = minSize;
                height = Math.min((int) (1.0f * minSize / widthPx * heightPx), maxSize);
            }
        }

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Each side is halved by integer division before dp conversion, so with the defaults sizes
        // land roughly between 50 and 120 dp.
        layoutParams.height = ScreenUtils.dip2px(v.getContext(), height / 2);
        layoutParams.width = ScreenUtils.dip2px(v.getContext(), width / 2);
        v.setLayoutParams(layoutParams);
    }

    /**
     * Marks the row above position for rebinding when its sender differs from the row at position
     * and it is not a recall notice. position is a data index checked against the current list.
     */
    private void refreshPreviousItem(int position) {
        if (position < dataList.size()) {
            int previousPosition = position - 1;
            if (previousPosition > -1) {
                UiMessage previousItem = dataList.get(previousPosition);
                UiMessage nowItem = dataList.get(position);
                if (!previousItem.getSenderUserId().equals(nowItem.getSenderUserId()) && !(previousItem.getContent() instanceof RecallNotificationMessage)) {
                    notifyItemChanged(getHeadersCount() + previousPosition);
                }
            }
        }
    }

    private void bindLinkMovement(UiMessage uiMessage, TextView textView) {
        // The conversation click listener from RongConfigCenter sees the link first; only if it is
        // absent or returns false are links starting with http opened in the web activity, and
        // otherwise false is returned.
        textView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean isDealt = false;
                if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                    isDealt = RongConfigCenter.conversationConfig().getConversationClickListener().onMessageLinkClick(textView.getContext(), link, uiMessage.getMessage());
                }

                if (isDealt) {
                    return true;
                }

                // Only the copy is lower-cased, making the scheme check case-insensitive while the
                // untouched link is routed.
                String lowerLink = link.toLowerCase();
                if ((lowerLink.startsWith("http") || lowerLink.startsWith("https"))) {
                    RouteUtils.routeToWebActivity(textView.getContext(), link);
                    isDealt = true;
                }

                return isDealt;
            }
        }));
    }

    private void setContentText(TextView textView, UiMessage uiMessage, ReferenceMessage referenceMessage, String referenceContent, boolean isSender) {
        // The tag is set before any span work so the TextViewUtils callbacks can tell whether this
        // view still shows the same message.
        textView.setTag(uiMessage.getMessageId());
        String contentShow = referenceContent;
        contentShow = StringUtils.getStringNoBlank(contentShow);
        // isSender chooses between the content text with an @mention and the reference text
        // prefixed with the quoted user's name. Each spannable is built only while null and reused
        // on later binds, and the callback may later replace it and refresh the view.
        if (isSender) {
            if (uiMessage.getContentSpannable() == null) {
                SpannableStringBuilder spannableStringBuilder = TextViewUtils.getSpannable(contentShow, new ContentSpanCallback(this, uiMessage, referenceMessage, textView));
                addAtMentionSpan(spannableStringBuilder, uiMessage, referenceMessage);
                uiMessage.setContentSpannable(spannableStringBuilder);
            }
            textView.setText(uiMessage.getContentSpannable());
        } else {
            if (uiMessage.getReferenceContentSpannable() == null) {
                SpannableStringBuilder spannableStringBuilder = TextViewUtils.getSpannable(contentShow, new ReferenceSpanCallback(this, uiMessage, referenceMessage, textView));
                addReferenceNameSpan(spannableStringBuilder, uiMessage, referenceMessage);
                uiMessage.setReferenceContentSpannable(spannableStringBuilder);
            }
            textView.setText(uiMessage.getReferenceContentSpannable());
        }
    }

    @Override
    public void setDataCollection(List<UiMessage> dataCollection) {
        // A null list is treated as empty so the size checks below cannot fail.
        if (dataCollection == null) {
            dataCollection = new ArrayList<>();
        }
        // Moving from empty to non-empty or back skips diffing and refreshes everything; e.g. 0
        // old and 5 new items notifies the whole data set.
        if (dataList.size() == 0 && dataCollection.size() > 0 || dataList.size() > 0 && dataCollection.size() == 0) {
            super.setDataCollection(dataCollection);
            notifyDataSetChanged();
        } else {
            // The diff must run before super.setDataCollection, while dataList still holds the old
            // items that MessageDiffCallback reads as its old list. Moves are not detected.
            diffCallback.setNewList(dataCollection);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, false);
            super.setDataCollection(dataCollection);
            result.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    notifyItemRangeInserted(getHeadersCount() + position, count);
                    // The row just above the inserted range is rebound when its sender differs
                    // from the first inserted message.
                    refreshPreviousItem(position);
                }

                @Override
                public void onRemoved(int position, int count) {
                    // Both neighbours of the removal rebind; e.g. removing 2 items at position 3
                    // from 6 refreshes rows 2 and 3 of the remaining 4.
                    notifyItemRangeRemoved(getHeadersCount() + position, count);
                    if (position > 0) {
                        notifyItemChanged(getHeadersCount() + position - 1);
                    }
                    if (dataList.size() > position) {
                        notifyItemChanged(getHeadersCount() + position);
                    }
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    if (dataList.size() > fromPosition && dataList.size() > toPosition) {
                        notifyItemMoved(getHeadersCount() + fromPosition, getHeadersCount() + toPosition);
                    }
                }

                @Override
                public void onChanged(int position, int count, @Nullable Object payload) {
                    if (dataList.size() > position) {
                        // A changed recall notice widens the range by one so the following message
                        // rebinds too; e.g. position 4, count 1 notifies rows 4 and 5. The payload
                        // is dropped, forcing full rebinds.
                        if (dataList.get(position).getContent() instanceof RecallNotificationMessage && dataList.size() > position + 1) {
                            notifyItemRangeChanged(getHeadersCount() + position, count + 1, null);
                        } else {
                            notifyItemRangeChanged(getHeadersCount() + position, count, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Inner class that reads the adapter's dataList as the old list; setNewList must be called
     * before each calculateDiff.
     */
    private class MessageDiffCallback extends DiffUtil.Callback {
        private List<UiMessage> newList;

        @Override
        public int getOldListSize() {
            if (dataList != null) {
                return dataList.size();
            }
            return 0;
        }

        @Override
        public int getNewListSize() {
            if (newList != null) {
                return newList.size();
            }
            return 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (ListUtils.isEmpty(dataList)) {
                return false;
            }
            // Identity is the message id alone.
            return dataList.get(oldItemPosition).getMessageId() == newList.get(newItemPosition).getMessageId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Only the new item's isChange flag decides and the old item is never compared, so a
            // flagged item is reported as changed and reaches onChanged.
            return !newList.get(newItemPosition).isChange();
        }

        public void setNewList(List<UiMessage> newList) {
            this.newList = newList;
        }
    }
}
