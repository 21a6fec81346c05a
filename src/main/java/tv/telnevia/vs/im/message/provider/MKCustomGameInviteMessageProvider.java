/*
 * Displays a game invitation card in a chat and, on tap, joins the invited game room. newView
 * inflates the card and keeps its views in a ViewHolder tag. bindView picks a left or right bubble
 * by message direction and fills title, description and image from the message's nested data.
 * onItemClick reads the same data and hands the room id to MatchNavigator. Missing content or data
 * stops both methods early.
 */
package tv.telnevia.vs.im.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessage;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessageContent;
import tv.telnevia.vs.utils.MatchNavigator;

@ProviderTag(messageContent = MKCustomGameInviteMessage.class, showReadState = true)
public class MKCustomGameInviteMessageProvider extends IContainerItemProvider.MessageProvider<MKCustomGameInviteMessage> {
    private static class ViewHolder {
        ViewGroup messageLy;
        TextView eventName;
        TextView eventDesc;
        ImageView gameAvatar;
    }

    @Override
    public void bindView(View v, int position, MKCustomGameInviteMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The bubble background is set before the null checks, so even a card with no data gets
        // the side that matches who sent it.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.messageLy.setBackgroundResource(R.drawable.bg_game_invite_msg_right);
        } else {
            holder.messageLy.setBackgroundResource(R.drawable.bg_game_invite_msg_left);
        }
        // Returning early here leaves the text and image from whatever message this recycled view
        // showed last.
        MKCustomGameInviteMessageContent messageContent = content.getMessageContent();
        if (messageContent == null) {
            return;
        }
        MKCustomGameInviteMessageContent.Data data = messageContent.getData();
        if (data == null) {
            return;
        }
        holder.eventName.setText(data.getGame_title());
        holder.eventDesc.setText(data.getGame_desc());
        ImageLoader2.load(v.getContext(), data.getGame_photo_url(),
                R.drawable.ic_invite_avatar, R.drawable.ic_invite_avatar, 5, holder.gameAvatar);


    }

    @Override
    public Spannable getContentSummary(MKCustomGameInviteMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i,
                            MKCustomGameInviteMessage msgContent, UIMessage message) {
        // Ignores the tap when isFastClick reports it, so repeated quick taps do not each
        // navigate.
        if (ApplicationUtils.isFastClick()) return;
        MKCustomGameInviteMessageContent messageContent = msgContent.getMessageContent();
        if (messageContent == null) {
            return;
        }
        MKCustomGameInviteMessageContent.Data data = messageContent.getData();
        if (data == null) {
            return;
        }
        // A game id of exactly 1 enters the room directly. Every other id, including 0 and
        // negatives, also passes the inviter's uid when joining.
        if (data.getGame_id() == 1) {//匹配赛事
            MatchNavigator.getInstance().enterRoom(view.getContext(), data.getGame_room_id());
        } else {//好友约战
            MatchNavigator.getInstance().enterRoomWithInviter(view.getContext(), data.getGame_room_id(), data.getInvite_uid());
            if (message.getMessage() != null && message.getMessage().getConversationType() != Conversation.ConversationType.GROUP) {

            }
        }
    }

    /**
     * Inflates with a null parent, so no parent layout params are applied. The holder stored as
     * the tag is what bindView reads.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_invite_message, null);
        ViewHolder holder = new ViewHolder();
        holder.messageLy = view.findViewById(R.id.message_ly);
        holder.eventName = view.findViewById(R.id.event_name_txt);
        holder.eventDesc = view.findViewById(R.id.event_desc_txt);
        holder.gameAvatar = view.findViewById(R.id.game_avatar_img);
        view.setTag(holder);
        return view;
    }
}
