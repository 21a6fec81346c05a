/*
 * Displays an event announcement card whose wording, button and participant row depend on the
 * event's status, and routes a tap to a deep link or to the match. bindView sets the bubble by
 * message direction. When content and attachment exist, it loads the icon, picks a localized
 * sentence with the room name highlighted, styles the button, and fills up to four participant
 * avatars into the container's first four children. onItemClick prefers the attachment's route url
 * and falls back to parsing the match id.
 */
package tv.telnevia.vs.im.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.data.EventWinnerBean;
import tv.telnevia.vs.im.data.TeamEventMsgAttachment;
import tv.telnevia.vs.im.message.CommonMsgContent;
import tv.telnevia.vs.im.message.MKEventsAnnouncementMessage;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;

@ProviderTag(messageContent = MKEventsAnnouncementMessage.class, showReadState = true)
public class MKEventAnnouncementMessageProvider extends IContainerItemProvider.MessageProvider<MKEventsAnnouncementMessage> {
    /**
     * The container holds the participant avatar ImageViews, which bindView reaches by child index
     * rather than by id.
     */
    private static class ViewHolder {
        ViewGroup messageLy;
        KeywordTextView eventName;
        KeywordTextView eventDesc;
        TextView eventButton;
        ImageView gameAvatar;
        RelativeLayout container;
    }

    @Override
    public void bindView(View v, int position, MKEventsAnnouncementMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.messageLy.setBackgroundResource(R.drawable.bg_game_invite_msg_right);
        } else {
            holder.messageLy.setBackgroundResource(R.drawable.bg_game_announce_msg_left);
        }

        Context context = holder.messageLy.getContext();
        CommonMsgContent<TeamEventMsgAttachment> messageContent = content.getMessageContent();
        // Without content or an attachment, only the bubble background is updated and the rest of
        // the row keeps its earlier state.
        if (messageContent != null && messageContent.getAttachment() != null) {
            TeamEventMsgAttachment attachment = messageContent.getAttachment();
            //加载图片
            ImageLoader2.load(v.getContext(), messageContent.getIcon(), R.drawable.ic_invite_avatar, R.drawable.ic_invite_avatar, 5, holder.gameAvatar);
            //初始化描述
            holder.eventDesc.setText("参赛选手：");
            //添加内容
            String content1 = "";
            // Statuses 1 to 4 each select a sentence template filled with the room name. Statuses
            // 1 and 2 share the same button label and style and differ only in their sentence.
            switch (attachment.getGameStatus()) {
                case 1:
                    content1 = context.getString(R.string.event_annoucement1, attachment.getRoomName());
                    holder.eventButton.setText("立刻查看");
                    holder.eventButton.setTextColor(Color.parseColor("#ffffff"));
                    holder.eventButton.setBackgroundResource(R.drawable.common_button_selector3);
                    holder.container.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    content1 = context.getString(R.string.event_annoucement2, attachment.getRoomName());
                    holder.eventButton.setText("立刻查看");
                    holder.eventButton.setTextColor(Color.parseColor("#ffffff"));
                    holder.eventButton.setBackgroundResource(R.drawable.common_button_selector3);
                    holder.container.setVisibility(View.VISIBLE);
                    break;
                // Status 3 is the only case with a different button label and the enroll button
                // background.
                case 3:
                    content1 = context.getString(R.string.event_annoucement3, attachment.getRoomName());
                    holder.eventButton.setText("进入游戏");
                    holder.eventButton.setTextColor(Color.parseColor("#ffffff"));
                    holder.eventButton.setBackgroundResource(R.drawable.enroll_button_selector);
                    holder.container.setVisibility(View.VISIBLE);
                    break;
                // Status 4 hides the avatar row and replaces the participant label with a rank
                // line. A rank of 0 shows the no-ranking text instead of a number.
                case 4:
                    content1 = context.getString(R.string.event_annoucement4, attachment.getRoomName());
                    holder.container.setVisibility(View.GONE);
                    if (attachment.getRank() == 0){
                        holder.eventDesc.setText("本场排名无名次");
                    }else {
                        holder.eventDesc.setText(context.getString(R.string.event_rank, attachment.getRank()));
                    }
                    holder.eventButton.setText("立刻查看");
                    holder.eventButton.setTextColor(Color.parseColor("#ffffff"));
                    holder.eventButton.setBackgroundResource(R.drawable.common_button_selector3);
                    break;
                // Any other status leaves the sentence empty and keeps the button and avatar row
                // exactly as the recycled view last had them.
                default:
                    break;
            }
            //设置高亮颜色
            holder.eventName.highlightKeyword(content1, attachment.getRoomName() + "", Color.parseColor("#6D6BFF"));
            //头像
            List<EventWinnerBean> members = attachment.getMembers();
            // A null member list skips the loop, leaving the avatar children as they were.
            if (members != null) {
                int count = members.size();
                // At most four avatars are shown. With six members, children 0 to 3 show members 0
                // to 3; with two, children 0 and 1 show them and children 2 and 3 are hidden.
                if (count > 4){
                    count = 4;
                }
                // The loop always walks four children, so the container needs at least four
                // ImageView children in that order.
                for (int i = 0; i < 4; i++) {
                    ImageView iv = (ImageView) holder.container.getChildAt(i);
                    if (i >= count) {
                        iv.setVisibility(View.GONE);
                    } else {
                        EventWinnerBean users = members.get(i);
                        iv.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImage(v.getContext(), users.getPhoto_url()
                                , R.drawable.ic_invite_avatar, R.drawable.ic_invite_avatar, iv);
                    }
                }
            }
        }
    }

    @Override
    public Spannable getContentSummary(MKEventsAnnouncementMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i,
                            MKEventsAnnouncementMessage msgContent, UIMessage message) {
        if (ApplicationUtils.isFastClick()) return;
        CommonMsgContent<TeamEventMsgAttachment> messageContent = msgContent.getMessageContent();
        if (messageContent == null || messageContent.getAttachment() == null) {
            return;
        }
        TeamEventMsgAttachment attachment = messageContent.getAttachment();
        // A non-empty route url wins; the match id is used only when no route url is set.
        String deepLink = attachment.getRouteUrl();
        if (!TextUtils.isEmpty(deepLink)) {
            //固定跳转链接
            DeepLinkRouter.handleUriString(view.getContext(), deepLink);
        } else {
            try {
                // A non-numeric or null id throws and is swallowed by the catch, and an id of 0 or
                // less is ignored, so either way the tap does nothing.
                int matchId = Integer.parseInt(attachment.getMatchId());
                if (matchId > 0) {
                    MatchNavigator.getInstance().enterMatch(view.getContext(), matchId);
                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Caches all six views in the holder tag that bindView reads back.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_announce_message, null);
        ViewHolder holder = new ViewHolder();
        holder.messageLy = view.findViewById(R.id.message_ly);
        holder.eventName = view.findViewById(R.id.event_name_txt);
        holder.eventDesc = view.findViewById(R.id.event_desc_txt);
        holder.eventButton = view.findViewById(R.id.event_txt);
        holder.gameAvatar = view.findViewById(R.id.game_avatar_img);
        holder.container = view.findViewById(R.id.lyt_user_container);
        view.setTag(holder);
        return view;
    }
}
