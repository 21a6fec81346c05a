/*
 * Extends the IM kit's message list adapter to limit which messages may request read receipts or
 * show a check button, and to restyle the sender row. updateExtraInfo parses a JSON extra on the
 * sender's UserInfo. It colours the name by user_type and adds an auth badge when official is
 * positive. It then hides the name and shrinks the avatar to 24dp for announcement and coach-order
 * messages, and uses 40dp for everything else.
 */
package tv.telnevia.vs.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.location.message.RealTimeLocationJoinMessage;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import org.json.JSONObject;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.im.message.MKEventsAnnouncementMessage;
import tv.telnevia.vs.im.message.TeamCoachOrderMessage;

/**
 * 重写自定义了部分message类型
 */
public class MessageListAdapterEx extends MessageListAdapter {
    private static final String TAG = "MessageListAdapterEx";

    public MessageListAdapterEx(Context context) {
        super(context);
        // The fields are set again after super so that mContext and mInflater come from the given
        // context; updateExtraInfo relies on mContext for dp conversion.
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public boolean allowReadReceiptRequest(Message item) {
        // Only text messages may request read receipts; a null message or null content yields
        // false.
        if (item == null || item.getContent() == null) {
            return false;
        }
        if (item.getContent() instanceof TextMessage) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean allowShowCheckButton(Message message) {
        // Information, group notification, recall and real-time location messages get no check
        // button; every other message, including a null one, gets it.
        if (message != null) {
            MessageContent msgContent = message.getContent();
            if (msgContent != null
                    && (msgContent instanceof InformationNotificationMessage
                    || msgContent instanceof GroupNotificationMessage
                    || msgContent instanceof RecallNotificationMessage
                    || msgContent instanceof RealTimeLocationStartMessage
                    || msgContent instanceof RealTimeLocationJoinMessage)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void updateExtraInfo(UserInfo userInfo, UIMessage uiMessage, ViewHolder holder) {
        if (userInfo != null) {
            int user_type = 0;
            int official = 0;
            String extra = userInfo.getExtra();
            Context context = holder.nameView.getContext();
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    // official is read only when user_type is present, so an extra carrying only
                    // official leaves it at 0 and shows no badge.
                    if (jsonObject.has("user_type")) {
                        user_type = jsonObject.optInt("user_type");
                        official = jsonObject.optInt("official");
                    }

                    if (context != null) {
                        // user_type 1 and 2 each have their own colour. Any other value, including
                        // a missing one, uses the default; for example {"user_type":3} gives
                        // color_C2C1FF.
                        switch (user_type) {
                            case 1:
                                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_9ca0ba));
                                break;
                            case 2:
                                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_f4d0a9));
                                break;
                            default:
                                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_C2C1FF));
                                break;
                        }

                        if (official > 0) {
                            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rc_ic_auth, 0);
                        } else {
                            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                } catch (Exception e) {
                    // When the extra cannot be parsed, the name gets the default colour and loses
                    // the badge, so a reused view does not keep the previous sender's styling.
                    if (context != null) {
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.color_C2C1FF));
                        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            } else {
                // An empty extra gets the user_type 1 colour rather than the default, and the
                // badge drawable is left as it was.
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_9ca0ba));
            }
        }

        // This step runs even when userInfo is null. Views are reused, so the avatar size is set
        // on every bind; otherwise a 24dp avatar from an announcement would stay on a normal
        // message.
        if (uiMessage.getContent() instanceof MKEventsAnnouncementMessage
                || uiMessage.getContent() instanceof TeamCoachOrderMessage) {
            holder.nameView.setVisibility(View.GONE);
            holder.leftIconView.setAvatar(null, R.drawable.rc_cs_default_portrait);
            int leftIconSize = DensityUtils.dipToPx(mContext, 24f);
            holder.leftIconView.setLayoutParam(leftIconSize, leftIconSize);
        } else {
            int leftIconSize = DensityUtils.dipToPx(mContext, 40f);
            holder.leftIconView.setLayoutParam(leftIconSize, leftIconSize);
        }
    }
}
