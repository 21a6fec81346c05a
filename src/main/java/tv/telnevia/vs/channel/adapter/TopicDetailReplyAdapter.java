/*
 * Binds each reply in a topic detail view: author avatar and nick, a floor number with a time,
 * rich text content, the first attached image, and up to two nested replies shown in an inner
 * list. Clicks on the avatar, nick, image, reply body and nested reply area are reported through
 * the library's child-click listener. A tap on any nested reply is forwarded to that same listener
 * as a click on the nested reply area. The host therefore handles every row interaction through
 * one listener and tells them apart by the clicked view's id.
 */
package tv.telnevia.vs.channel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.utils.RichTextUtils;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class TopicDetailReplyAdapter extends BaseQuickAdapter<TopicReplyListBean.ListBean, BaseViewHolder> {
    /**
     * These view fields are looked up again with findViewById on every bind and describe only the
     * row being bound.
     */
    private AvatarImageView avatarView;
    private NickTextView nickView;
    private TextView timeView;
    private TextView contentView;
    private RoundedImageView picView;
    private ConstraintLayout contentLayout;
    private ConstraintLayout replyContentLayout;
    private ConstraintLayout replyLayout;
    private RecyclerView replyList;
    private TextView replyMoreView;

    public TopicDetailReplyAdapter() {
        super(R.layout.item_topic_reply);
    }

    private void initView(View view) {
        contentLayout = view.findViewById(R.id.cl_content);
        replyContentLayout = view.findViewById(R.id.cl_reply_content);
        avatarView = view.findViewById(R.id.aiv);
        nickView = view.findViewById(R.id.ntv);
        timeView = view.findViewById(R.id.tv_time);
        contentView = view.findViewById(R.id.tv_content);
        picView = view.findViewById(R.id.iv_pic);
        replyLayout = view.findViewById(R.id.cl_reply);
        replyList = view.findViewById(R.id.rv_reply);
        replyMoreView = view.findViewById(R.id.tv_reply_more);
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

        // Joins the floor number, the unit string, a space and the formatted time. createTime is
        // in seconds, so 90 becomes 90000 ms before formatting.
        String floor = item.getFloor() + mContext.getString(R.string.unit_floor);
        String time = TimeUtils.formatTime(item.getCreateTime() * 1000L);
        timeView.setText(floor + " " + time);

        String contentConfig = item.getContentConfig();
        ArrayList<TextBean> contentConfigs = null;
        // Malformed JSON is ignored and leaves contentConfigs null, so buildContent receives null
        // instead of a partial config.
        if (!TextUtils.isEmpty(contentConfig)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<TextBean>>() {
                }.getType();
                contentConfigs = gson.fromJson(contentConfig, type);
            } catch (JsonSyntaxException ignored) {
            }
        }

        CharSequence span = RichTextUtils.buildContent(item.getContent(), contentConfigs, item.getChanId());
        RichTextUtils.setupTextView(contentView);
        contentView.setText(span);
        // The content view is hidden when the built text is empty, e.g. for a reply with only an
        // image.
        if (!TextUtils.isEmpty(span)) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        ArrayList<String> images = item.getImages();
        // Only the first image is loaded, and the placeholder shows while it loads.
        if (images == null || images.size() == 0) {
            picView.setVisibility(View.GONE);
        } else {
            picView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_avatar).into(picView);
        }

        ArrayList reply = item.getReplyReplyList();
        if (reply != null && reply.size() != 0) {
            replyLayout.setVisibility(View.VISIBLE);
            replyList.setLayoutManager(new LinearLayoutManager(mContext));
            TopicDetailReplyItemAdapter adapter = new TopicDetailReplyItemAdapter();
            replyList.setAdapter(adapter);
            // Only the first two replies are shown inline
            ArrayList list;
            if (reply.size() > 2) {
                // Copies are taken so the nested adapter holds its own list, separate from the
                // item's reply list.
                list = new ArrayList<>(reply.subList(0, 2));
            } else {
                list = new ArrayList<>(reply);
            }
            // The more label depends on the item's total reply count, not on the size of the
            // loaded list; e.g. a reply count of 5 with two replies loaded shows the label with 5.
            if (item.getReplyCount() > 2) {
                replyMoreView.setVisibility(View.VISIBLE);
                replyMoreView.setText(mContext.getString(R.string.total_placeholder_count_replies, item.getReplyCount()));
            } else {
                replyMoreView.setVisibility(View.GONE);
            }
            adapter.setNewData(list);
            // The listener is recreated on every bind and reads getAdapterPosition at tap time, so
            // it reports the row's current position even after rows have moved.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OnItemChildClickListener listener = getOnItemChildClickListener();
                    if (listener != null) {
                        listener.onItemChildClick(TopicDetailReplyAdapter.this, helper.getView(R.id.cl_reply), helper.getAdapterPosition());
                    }
                }
            });
        } else {
            replyLayout.setVisibility(View.GONE);
        }

        // Child clicks are registered on every bind, including for views that the branches above
        // may have hidden.
        helper.addOnClickListener(R.id.aiv);
        helper.addOnClickListener(R.id.ntv);
        helper.addOnClickListener(R.id.iv_pic);
        helper.addOnClickListener(R.id.cl_reply_content);
        helper.addOnClickListener(R.id.cl_reply);
    }
}
