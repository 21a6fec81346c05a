/*
 * Binds one top-level topic reply into a row: avatar, nickname decorations, formatted time,
 * rich-text content and at most one picture. Each convert call first looks up the row's views into
 * the adapter's fields through initView and then fills them, so those fields only point at the row
 * being bound. Content is rebuilt from the raw text plus an optional JSON style list parsed with
 * Gson. When the reply targets another user, a clickable "reply @nick：" prefix is put before the
 * content. Taps on avatar, nick, picture and content container are registered as child clicks.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.RichTextUtils;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class TopicDetailReplyDialogAdapter extends BaseQuickAdapter<TopicReplyListBean.ListBean, BaseViewHolder> {

    /**
     * Shared by all rows and reassigned at the start of every convert, so these are valid only
     * during one bind and must not be kept for later use.
     */
    private AvatarImageView avatarView;
    private NickTextView nickView;
    private TextView timeView;
    private TextView contentView;
    private RoundedImageView picView;

    public TopicDetailReplyDialogAdapter() {
        super(R.layout.item_topic_reply_dialog);
    }

    private void initView(View view) {
        avatarView = view.findViewById(R.id.aiv);
        nickView = view.findViewById(R.id.ntv);
        timeView = view.findViewById(R.id.tv_time);
        contentView = view.findViewById(R.id.tv_content);
        picView = view.findViewById(R.id.iv_pic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TopicReplyListBean.ListBean item) {
        initView(helper.itemView);
        avatarView.setAvatar(item.getPhotoUrl());
        nickView.setNick(item.getNick());
        nickView.setBadge(item.getBadge());
        nickView.setAuth(item.getOfficialAuth());
        nickView.setUserType(item.getUserType());
        nickView.setRoleColor(item.getRoleColor());
        // The 1000L literal makes the multiplication run in long, so a createTime of 3000000 gives
        // 3000000000 instead of overflowing int.
        String time = TimeUtils.formatTime(item.getCreateTime() * 1000L);
        timeView.setText(time);

        //回显富文本
        String contentConfig = item.getContentConfig();
        // Stays null when the config is empty or is not valid JSON for a TextBean list, so
        // buildContent receives null and the bad config is silently ignored.
        ArrayList<TextBean> textConfig = null;
        if (!TextUtils.isEmpty(contentConfig)) {
            try {
                textConfig = new Gson().fromJson(contentConfig, new TypeToken<ArrayList<TextBean>>() {
                }.getType());
            } catch (JsonSyntaxException ignored) {
            }
        }
        RichTextUtils.initTextView(contentView);
        CharSequence richContent = RichTextUtils.buildContent(item.getContent(), textConfig, item.getChanId());
        //补充'回复 @ 昵称: '
        SpannableStringBuilder replyTv = null;
        // Only a positive toUid adds the prefix; zero or a negative id shows the content alone.
        if (item.getToUid() > 0) {
            replyTv = new SpannableStringBuilder();
            String reply = mContext.getString(R.string.reply);
            replyTv.append(reply);
            String at = " @" + item.getToNick() + " ";
            replyTv.append(at);
            replyTv.append("：");
            // The span covers only the " @nick " part. If the reply string had length 5 and the
            // nick were "Ann", at is " @Ann " (length 6) and the span runs from 5 to 11, leaving
            // the label and "：" unclickable.
            replyTv.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Taps inside the fast-click window are dropped. The profile is then opened
                    // from the current activity, and only when that activity is not destroyed.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    AppCompatActivity context = App.getCurrentActivity();
                    if (!BaseCompatActivity.isDestroy(context)) {
                        UserActivity.start(context, item.getToUid());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(mContext.getResources().getColor(R.color.color_40a2ff));
                }
            }, reply.length(), (reply.length() + at.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The content is appended after the prefix and its span range is set, so the prefix
            // offsets are not shifted.
            replyTv.append(richContent);
        }

        if (replyTv != null) {
            richContent = replyTv;
        }

        contentView.setText(richContent);
        // When a prefix was built the text is never empty, so the view is hidden only for a plain
        // reply with no content.
        if (!TextUtils.isEmpty(richContent)) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        ArrayList<String> images = item.getImages();
        // Only the first image is loaded, with the avatar drawable as placeholder; a null or empty
        // list hides the picture view.
        if (images == null || images.size() == 0) {
            picView.setVisibility(View.GONE);
        } else {
            picView.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_avatar)).into(picView);
        }

        // These ids are reported to the adapter's child click listener instead of being handled
        // here.
        helper.addOnClickListener(R.id.aiv);
        helper.addOnClickListener(R.id.ntv);
        helper.addOnClickListener(R.id.iv_pic);
        helper.addOnClickListener(R.id.cl_content);
    }

}
