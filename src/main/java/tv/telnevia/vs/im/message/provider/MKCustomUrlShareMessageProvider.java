/*
 * Presents a shared web link as a card with an icon, a title and the url itself, and opens that
 * url in the in-app browser on tap. newView stores the card's views in a ViewHolder tag that
 * bindView reads back. Both bindView and onItemClick read the same UrlShareMsgContent and stop if
 * it is null.
 */
package tv.telnevia.vs.im.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.message.UrlShareMessage;
import tv.telnevia.vs.im.message.UrlShareMsgContent;

@ProviderTag(messageContent = UrlShareMessage.class, showReadState = true)
public class MKCustomUrlShareMessageProvider extends IContainerItemProvider.MessageProvider<UrlShareMessage> {

    private static class ViewHolder {
        ImageView mAiv;
        TextView mTvTitle;
        TextView mTvBottom;
    }

    @Override
    public void bindView(View v, int position, UrlShareMessage content, UIMessage uiMessage) {
        Context context = App.getAppContext();
        ViewHolder holder = (ViewHolder) v.getTag();
        UrlShareMsgContent messageContent = content.getMessageContent();
        // Nothing is cleared first, so a null content leaves this recycled row showing its
        // previous link, title and icon.
        if (messageContent == null) return;
        // 消息
        holder.mTvTitle.setText(messageContent.getTitle());
        // The bottom line shows the raw url, not a description.
        holder.mTvBottom.setText(messageContent.getH5Url());
        //设置头像
        ImageLoader2.load(v.getContext(), messageContent.getIcon(), R.drawable.ic_invite_avatar, R.drawable.ic_invite_avatar,5,holder.mAiv);
    }

    @Override
    public Spannable getContentSummary(UrlShareMessage data) {
        return null;
    }

    /**
     * Quick repeated taps flagged by isFastClick are ignored.
     */
    @Override
    public void onItemClick(View view, int i, UrlShareMessage msgContent, UIMessage message) {
        if (ApplicationUtils.isFastClick()) return;
        UrlShareMsgContent messageContent = msgContent.getMessageContent();
        if (messageContent == null) return;

        // An empty or null url is skipped, so the tap opens nothing.
        if (!TextUtils.isEmpty(messageContent.getH5Url())) {
            BrowserActivity.openUrl(view.getContext(), messageContent.getH5Url());
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_url_share_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mAiv = view.findViewById(R.id.aiv);
        holder.mTvTitle = view.findViewById(R.id.tv_title);
        holder.mTvBottom = view.findViewById(R.id.tv_bottom);
        view.setTag(holder);
        return view;
    }

}
