/*
 * Binds a second-level reply into a single TextView as "nick reply toNick：" followed by a picture
 * marker and the rich content. All parts go into one SpannableStringBuilder. Clickable spans are
 * then placed on the nickname and the target nickname by character offsets computed from the same
 * strings that were appended, so the append order and the offset arithmetic must change together.
 * Each click builds a route URL with page=14 and a uid, and opens it through ExternalLinkOpener
 * from the current activity.
 */
package tv.telnevia.vs.channel.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.ExternalLinkOpener;
import tv.telnevia.vs.utils.RichTextUtils;

public class TopicDetailReplyItemAdapter extends BaseQuickAdapter<TopicReplyListBean.ListBean.ReplyReplyListBean, BaseViewHolder> {
    public TopicDetailReplyItemAdapter() {
        super(R.layout.item_topic_reply_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final TopicReplyListBean.ListBean.ReplyReplyListBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        RichTextUtils.initTextView(tv_content);
        final String nick = item.getNick();
        final int toUid = item.getToUid();
        // Padded with spaces on both sides; its full length is used later to locate the target
        // nickname.
        String reply = " " + mContext.getString(R.string.reply) + " ";
        final String toNick = item.getToNick();

        // 二层数据
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(nick);
        // Unlike the dialog adapter, any non-zero toUid, including a negative one, adds the reply
        // label.
        if (toUid != 0) {
            ssb.append(reply);
            if (!TextUtils.isEmpty(toNick)) {
                ssb.append(toNick);
            }
        }
        ssb.append("：");

        // 兼容图片
        ArrayList<String> images = item.getImages();
        if (images != null && images.size() > 0) {
            // The picture marker goes after "：" and before the content, so it does not disturb the
            // span offsets.
            ssb.append(mContext.getString(R.string.french_quotes_picture_french_quotes));
        }

        // 富文本
        ArrayList<TextBean> textConfig = null;
        // Malformed JSON is swallowed, leaving textConfig null so only the plain content is
        // styled.
        if (!TextUtils.isEmpty(item.getContentConfig())) {
            try {
                textConfig = new Gson().fromJson(item.getContentConfig(), new TypeToken<ArrayList<TextBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
            }
        }
        CharSequence richContent = RichTextUtils.buildContent(item.getContent(), textConfig, item.getChanId());
        ssb.append(richContent);

        // 昵称设置点击连接
        if (!TextUtils.isEmpty(nick)) {
            // Covers offsets 0 to nick.length(), which works only because the nick is appended
            // first.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The link carries the author's uid from item.getUid(), not toUid.
                    final String url = "dsvs://route?page=14&uid=" + item.getUid();
                    // Taps inside the fast-click window are dropped. The link is then opened only
                    // when the current activity is not destroyed.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    AppCompatActivity context = App.getCurrentActivity();
                    if (!BaseCompatActivity.isDestroy(context)) {
                        ExternalLinkOpener.open(context, url);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.color_40a2ff));
                    ds.setUnderlineText(false);
                }
            }, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both branches set the same builder; the only difference is whether the nick span was
            // added.
            tv_content.setText(ssb);
        } else {
            tv_content.setText(ssb);
        }

        // 回复@ 设置点击连接
        if ((toUid != 0) && !TextUtils.isEmpty(toNick)) {
            ClickableSpan toNickSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String url = "dsvs://route?page=14&uid=" + toUid;
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    AppCompatActivity context = App.getCurrentActivity();
                    if (!BaseCompatActivity.isDestroy(context)) {
                        ExternalLinkOpener.open(context, url);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.color_40a2ff));
                    ds.setUnderlineText(false);
                }
            };
            // Start offset is the padded reply length plus the nick length. With nick "Bob" and a
            // padded reply of length 7, the span starts at 10; a toNick "Ann" then covers 10 to
            // 13.
            int nickLen = reply.length();
            if (!TextUtils.isEmpty(nick)) {
                nickLen += nick.length();
            }
            ssb.setSpan(toNickSpan, nickLen, (nickLen + toNick.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The builder is set again after the target-nick span is added, so the bound text
            // carries both spans.
            tv_content.setText(ssb);
        }
    }
}
