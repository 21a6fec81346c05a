/*
 * Shows a team invitation as a card with a badge avatar, a title and a body line, and opens the
 * invitation's link on tap. bindView first clears every field, then fills the badge from the
 * attachment. When the attachment's red flag is 1, it paints part of the title with a gradient.
 * onItemClick resolves the link through DeepLinkRouter against the app's current activity. Both
 * methods walk the same content, data and attachment chain and stop when any level is null.
 */
package tv.telnevia.vs.im.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.im.message.MKCustomTeamInviteMessage;
import tv.telnevia.vs.im.message.MKCustomTeamInviteMessageContent;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.shop.view.GradientSpan;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.TeamAvatarImageView;

@ProviderTag(messageContent = MKCustomTeamInviteMessage.class, showReadState = true)
public class MKCustomTeamInviteMessageProvider extends IContainerItemProvider.MessageProvider<MKCustomTeamInviteMessage> {

    private static class ViewHolder {
        TeamAvatarImageView mAiv;
        TextView mTvTitle;
        TextView mTvBottom;
    }

    @Override
    public void bindView(View v, int position, MKCustomTeamInviteMessage content, UIMessage uiMessage) {
        // Strings and colors come from the application context, not the row's view.
        Context context = App.getAppContext();
        ViewHolder holder = (ViewHolder) v.getTag();
        // Clearing first matters because the view is recycled: an early return below would
        // otherwise leave the previous message's title, body and badge on screen.
        holder.mTvTitle.setText(null);
        holder.mTvBottom.setText(null);
        holder.mAiv.setAvatar(null);
        holder.mAiv.setBackgroundColor(null);
        MKCustomTeamInviteMessageContent messageContent = content.getMessageContent();
        if (messageContent == null) return;
        MKSystemMessageContent.Data data = messageContent.getData();
        if (data == null) return;

        MKSystemMessageContent.Attachment attachment = data.getAttachment();
        boolean isGradient = false;
        if (attachment != null) {
            // 设置头像
            holder.mAiv.setAvatar(attachment.getBadgeIcon());
            // 设置图标背景色
            holder.mAiv.setBackgroundColor(attachment.getBadgeColor());
            // Only a red value of exactly 1 enables the gradient title. A null attachment leaves
            // the default avatar and background and keeps the title plain.
            if (attachment.getRed() == 1) {
                isGradient = true;
            }
        }
        // 标题
        TextView tvTitle = holder.mTvTitle;
        String message = data.getTitle();
        String keywork = context.getString(R.string.invite_you_join);
        // The gradient needs all three conditions: the red flag, a non-empty title and the
        // localized keyword somewhere in it.
        if (isGradient && !TextUtils.isEmpty(message) && message.contains(keywork)) {
            GradientSpan gradientSpan = new GradientSpan(context.getResources().getColor(R.color.color_e9f5ff), context.getResources().getColor(R.color.color_8887ff));
            SpannableString spannableString = new SpannableString(message);
            // The span starts at the keyword's length, not at its index, so the gradient covers
            // everything after the first keyword-length characters wherever the keyword sits. With
            // a 4-character keyword and a 10-character title, characters 4 to 9 are painted.
            spannableString.setSpan(gradientSpan, keywork.length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else {
            tvTitle.setText(message);
        }
        // 消息
        holder.mTvBottom.setText(data.getText());
    }

    @Override
    public Spannable getContentSummary(MKCustomTeamInviteMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, MKCustomTeamInviteMessage msgContent, UIMessage message) {
        if (ApplicationUtils.isFastClick()) return;
        MKCustomTeamInviteMessageContent messageContent = msgContent.getMessageContent();
        if (messageContent == null) return;
        MKSystemMessageContent.Data data = messageContent.getData();
        if (data == null) return;
        // Navigation uses the app's current activity rather than the tapped view's context, and
        // stops if isDestroy reports that activity as destroyed.
        AppCompatActivity activity = App.getCurrentActivity();
        if (BaseCompatActivity.isDestroy(activity)) {
            return;
        }

        MKSystemMessageContent.Attachment attachment = data.getAttachment();
        if (attachment != null) {
            // Without an attachment the tap does nothing. The H5 url goes to DeepLinkRouter
            // without an emptiness check here, so empty values are left to that router.
            DeepLinkRouter.handleDsvsLink(activity, attachment.getH5_url());
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_invite_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mAiv = view.findViewById(R.id.aiv);
        holder.mTvTitle = view.findViewById(R.id.tv_title);
        holder.mTvBottom = view.findViewById(R.id.tv_bottom);
        view.setTag(holder);
        return view;
    }

}
