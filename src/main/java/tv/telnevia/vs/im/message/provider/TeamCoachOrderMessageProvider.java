/*
 * Renders a coach-order announcement as a chat message card in the Rong IM conversation list.
 * newView inflates the card layout once and caches its child views in a ViewHolder stored as the
 * view's tag, and bindView later reads that tag to fill the card from the message's
 * TeamCoachMsgContent. The bubble background follows the message direction, the price lines switch
 * between per-round and per-hour wording by service type, and the status label's text and color
 * come from the status code.
 */
package tv.telnevia.vs.im.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.message.TeamCoachMsgContent;
import tv.telnevia.vs.im.message.TeamCoachOrderMessage;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * Registers this provider for TeamCoachOrderMessage so the IM kit picks it to draw that message
 * type, with read state shown on the item.
 */
@ProviderTag(
        messageContent = TeamCoachOrderMessage.class,
        showReadState = true
)
public class TeamCoachOrderMessageProvider extends IContainerItemProvider.MessageProvider<TeamCoachOrderMessage> {


    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's layout params come from whatever container
        // the IM kit places it in.
        View view = LayoutInflater.from(context).inflate(R.layout.item_coach_order_announce_message, null);
        ViewHolder holder = new ViewHolder();
        holder.lytContent = (ViewGroup) view.findViewById(R.id.clt_content);
        holder.ivCoachAvatar = (ImageView) view.findViewById(R.id.iv_coach_avatar);
        holder.ivOrderAvatar = (ImageView) view.findViewById(R.id.iv_coach_service);
        holder.tvCoachName = (TextView) view.findViewById(R.id.tv_coach_name);
        holder.tvOrderState = (TextView) view.findViewById(R.id.tv_order_state);
        holder.tvGameName = (TextView) view.findViewById(R.id.tv_game_name);
        holder.tvOrderPrice = view.findViewById(R.id.tv_order_price);
        holder.tvUnitPrice = (TextView) view.findViewById(R.id.tv_order_unit_price);
        holder.tvOrderDesc = (TextView) view.findViewById(R.id.tv_price_desc);
        // bindView depends on this tag and casts it back to ViewHolder, so newView must run on a
        // view before it is bound.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, TeamCoachOrderMessage teamCoachOrderMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The context is taken from the cached layout so that bindView needs no Context parameter
        // of its own.
        Context context = holder.lytContent.getContext();
        // The background is set before the null-content check, so even a message without content
        // gets a left or right bubble.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.lytContent.setBackgroundResource(R.drawable.bg_game_invite_msg_right);
        } else {
            holder.lytContent.setBackgroundResource(R.drawable.bg_game_announce_msg_left);
        }
        TeamCoachMsgContent content = teamCoachOrderMessage.getMessageContent();
        //兼容性显示
        if (content == null) {
            return;
        }

        ImageLoader2.load(context, content.getIcon(), R.drawable.ic_invite_avatar, R.drawable.ic_invite_avatar, holder.ivCoachAvatar);
        ImageLoader2.load(context, content.getServiceIcon(), R.drawable.ic_invite_avatar, R.drawable.ic_invite_avatar, holder.ivOrderAvatar);
        // Service type 0 is priced per hour and any other value per round; for example unit price
        // 30, count 2 and type 1 gives the unit price "30" followed by the per-round string, and
        // the description is the service-times string, then "2", then the round string.
        if (content.getServiceType() != 0) {
            holder.tvUnitPrice.setText(content.getUnitPrice() + context.getString(R.string.per_round));
            holder.tvOrderDesc.setText(context.getString(R.string.service_times) + content.getCount() + context.getString(R.string.round));
        } else {
            holder.tvUnitPrice.setText(content.getUnitPrice() + context.getString(R.string.per_hour));
            holder.tvOrderDesc.setText(context.getString(R.string.service_times) + content.getCount() + context.getString(R.string.hour));
        }
        holder.tvCoachName.setText(content.getTitle());
        holder.tvGameName.setText(content.getServiceName());
        holder.tvOrderPrice.setText("" + content.getTotalPrice());
        //1: 进行中 2：已结单
        switch (content.getStatus()) {
            case 1:
                holder.tvOrderState.setText(context.getString(R.string.underway));
                holder.tvOrderState.setTextColor(Color.parseColor("#FF2B60"));
                break;
            case 2:
                holder.tvOrderState.setText(context.getString(R.string.already_completed));
                holder.tvOrderState.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    @Override
    public Spannable getContentSummary(TeamCoachOrderMessage teamCoachOrderMessage) {
        return null;
    }

    /**
     * Tapping the card has no effect.
     */
    @Override
    public void onItemClick(View view, int i, TeamCoachOrderMessage teamCoachOrderMessage, UIMessage uiMessage) {

    }

    /**
     * Holds the card's child views so binding avoids repeated findViewById lookups; the price
     * field is typed NumberTextView, while the others are plain TextView or ImageView.
     */
    private static class ViewHolder {
        ViewGroup lytContent;
        ImageView ivCoachAvatar;
        ImageView ivOrderAvatar;
        TextView tvCoachName;
        TextView tvOrderState;
        TextView tvGameName;
        TextView tvOrderDesc;
        NumberTextView tvOrderPrice;
        TextView tvUnitPrice;
    }
}
