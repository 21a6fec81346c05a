/*
 * Binds one post row per PostBarListItemBean. Each row shows the author, a formatted time with a
 * reply or publish suffix, the title, rich content styled from a JSON config, the reply count, an
 * essence badge, images and an optional team card. Images go either to a single ImageView or to a
 * nested three-column grid, whose adapter is rebuilt on every bind. Taps on the avatar, nickname,
 * more icon, team-home link and content area reach the host through the base adapter's item child
 * click listener, and a grid tap is sent there as a content-area tap. Photo taps open
 * PhotoViewActivity.
 */
package tv.telnevia.vs.channel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.PostBarListItemBean;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.utils.RecyclerViewUtils;
import tv.telnevia.vs.utils.RichTextUtils;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class PostBarListAdapter extends BaseQuickAdapter<PostBarListItemBean, BaseViewHolder> {

    /**
     * initView points these view fields at the current row on each bind, and they are used only
     * during that bind.
     */
    private AvatarImageView avatarView;
    private NickTextView nickView;
    private TextView timeView;
    private ImageView moreIcon;
    private TextView essenceView;
    private TextView titleView;
    private TextView contentView;
    private RecyclerView albumView;
    private TextView replyView;
    private ConstraintLayout teamLayout;
    private TeamAvatarImageView teamAvatarView;
    private TeamNickTextView teamNickView;
    private TextView teamSignView;
    private NumberRegularTextView teamMemberNumView;
    // Album
    private int picItemWidth = (ScreenUtils2.getScreenWidth(App.getInstance()) - DensityUtils2.dp2px(App.getInstance(), 24.0F) * 2 - DensityUtils2.dp2px(App.getInstance(), 14.0F) * 3) / 3;
    // Single photo
    private ImageView singlePicView;
    // 1: time is suffixed with "reply", otherwise with "publish"
    private int replyMode;
    /**
     * The album click lambda captures this, so a grid tap can be reported as a tap on the row's
     * content area.
     */
    private ConstraintLayout contentLayout;

    public PostBarListAdapter() {
        super(R.layout.item_postbar_list);
    }

    /**
     * Opens the photo viewer on the grid's own data, starting at the tapped index i. The grid
     * holds at most three URLs, so the viewer gets only those. The cast holds because convert
     * always passes an ArrayList to setNewData.
     */
    private void openAlbumPhoto(BaseQuickAdapter albumAdapter, BaseQuickAdapter clickedAdapter, View view, int i) {
        ArrayList<String> list = (ArrayList<String>) albumAdapter.getData();
        PhotoViewActivity.showPhotos(mContext, list, i);
    }

    /**
     * Reports child as clicked at position to the item child click listener, the same path used by
     * the addOnClickListener ids. Does nothing when no listener is set.
     */
    private void dispatchContentClick(int position, View child) {
        BaseQuickAdapter.OnItemChildClickListener listener = getOnItemChildClickListener();
        if (listener == null) {
            return;
        }
        listener.onItemChildClick(this, child, position);
    }

    private void initView(View view) {
        contentLayout = view.findViewById(R.id.cl_content);
        avatarView = view.findViewById(R.id.aiv);
        nickView = view.findViewById(R.id.ntv);
        timeView = view.findViewById(R.id.tv_time);
        moreIcon = view.findViewById(R.id.iv_more);
        essenceView = view.findViewById(R.id.tv_essence);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        albumView = view.findViewById(R.id.rv_album);
        singlePicView = view.findViewById(R.id.iv_pic_single);
        replyView = view.findViewById(R.id.tv_reply);
        teamLayout = view.findViewById(R.id.cl_team);
        teamAvatarView = view.findViewById(R.id.taiv);
        teamNickView = view.findViewById(R.id.tntv);
        teamSignView = view.findViewById(R.id.tv_team_sign);
        teamMemberNumView = view.findViewById(R.id.tv_team_member_num);
    }

    /**
     * Shows the first image on its own. Returns early when the list is null or empty.
     */
    private void openSinglePhoto(PostBarListItemBean item, View v) {
        if (item.getImages() == null || item.getImages().size() <= 0) {
            return;
        }
        String url = item.getImages().get(0);
        PhotoViewActivity.showPhoto(mContext, url);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PostBarListItemBean item) {
        // Captured at bind time for the grid click lambda, so a grid tap reports the position the
        // row had when it was bound.
        final int adapterPosition = helper.getAdapterPosition();
        initView(helper.itemView);
        // Avatar
        avatarView.setAvatar(item.getPhotoUrl());
        // Nickname
        nickView.setNick(item.getNick());
        nickView.setUserType(item.getUserType());
        nickView.setBadge(item.getBadge());
        nickView.setAuth(item.getOfficialAuth());
        nickView.setRoleColor(item.getRoleColor());
        // Time
        String timeStr = TimeUtils.formatTime(1000L * item.getCreateTime());
        if (replyMode == 1) {
            timeStr += App.getInstance().getString(R.string.reply);
        } else {
            timeStr += App.getInstance().getString(R.string.publish);
        }
        timeView.setText(timeStr);
        // Title
        titleView.setText(item.getTitle());
        // Parse content config
        String contentConfig = item.getContentConfig();
        ArrayList<TextBean> textList = null;
        // An empty config or malformed JSON leaves textList null. buildContent then runs with no
        // style list, and the bind does not fail.
        if (!TextUtils.isEmpty(contentConfig)) {
            try {
                textList = new Gson().fromJson(contentConfig, new TypeToken<ArrayList<TextBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                //ignore
            }
        }
        // Content
        CharSequence richTxt = RichTextUtils.buildContent(item.getContent(), textList, item.getChanId());
        contentView.setText(richTxt);
        RichTextUtils.bind(contentView);
        // The content view is hidden when the built text is empty, such as a post with only
        // images.
        if (TextUtils.isEmpty(richTxt)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        // Reply
        int count = item.getReplyCount();
        replyView.setText(mContext.getString(R.string.placeholder_count_replies, count));
        // Essence
        essenceView.setVisibility(item.getGreat() == 1 ? View.VISIBLE : View.GONE);
        // Gallery
        albumView.setLayoutManager(new GridLayoutManager(mContext, 3));
        int itemSpace = DensityUtils2.dp2px(mContext, 12.0F);
        if (albumView.getItemDecorationCount() == 0) {
            albumView.addItemDecoration(new GridSpacingItemDecoration(3, itemSpace, false));
        }
        // A new inner adapter is created for each bind to hold this post's image URLs. It loads
        // each one with Glide and shows ic_avatar while loading.
        final BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_postbar_list_pic) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String url) {
                ImageView view = holder.getView(R.id.iv);
                Glide.with(mContext).load(url)
                        .placeholder(R.drawable.ic_avatar)
                        .into(view);
            }
        };
        albumView.setAdapter(adapter);
        adapter.setOnItemClickListener((clickedAdapter, view, i) -> openAlbumPhoto(adapter, clickedAdapter, view, i));
        // Copying the list leaves the bean's list untouched. More than three images are cut to the
        // first three, so five URLs show as three cells.
        ArrayList<String> imgUrlList = item.getImages() != null ? new ArrayList<>(item.getImages()) : new ArrayList<>();
        if (imgUrlList.size() > 3) {
            adapter.setNewData(new ArrayList<>(imgUrlList.subList(0, 3)));
        } else {
            adapter.setNewData(imgUrlList);
        }
        // Zero images hide both views, one image uses the single view, and two or more use the
        // grid. The grid adapter is filled in every case.
        if (item.getImages() == null || item.getImages().size() == 0) {
            albumView.setVisibility(View.GONE);
            singlePicView.setVisibility(View.GONE);
        } else if (item.getImages() != null && item.getImages().size() == 1) {
            albumView.setVisibility(View.GONE);
            singlePicView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImages().get(0))
                    .placeholder(R.drawable.ic_avatar)
                    .into(singlePicView);
        } else {
            albumView.setVisibility(View.VISIBLE);
            singlePicView.setVisibility(View.GONE);
        }
        // Team Info
        TeamItemBean teamInfo = item.getTeamInfo();
        // The team card appears only for a non-null team with a non-zero id. A missing signature
        // falls back to a placeholder string.
        if (teamInfo != null && teamInfo.getTeamId() != 0) {
            teamLayout.setVisibility(View.VISIBLE);
            // Avatar
            teamAvatarView.setAvatar(teamInfo.getBadgeUrl());
            // Nickname
            teamNickView.setNick(teamInfo.getTeamName());
            teamNickView.setRed(teamInfo.getRed());
            String teamSign = teamInfo.getSignature();
            if (!TextUtils.isEmpty(teamSign)) {
                teamSignView.setText(teamSign);
            } else {
                teamSignView.setText(mContext.getString(R.string.temp_no_sign));
            }
            teamMemberNumView.setText(String.valueOf(teamInfo.getMembersCount()));
        } else {
            teamLayout.setVisibility(View.GONE);
        }
        // Item Child Click Event
        // 贴文内容区
        final View rowContent = contentLayout;
        // Grid taps go through dispatchContentClick, so the whole grid behaves like the row's
        // content area.
        RecyclerViewUtils.setOnClickListener(albumView, v -> dispatchContentClick(adapterPosition, rowContent));
        // The single image opens the viewer directly instead of going through the child click
        // listener.
        singlePicView.setOnClickListener(v -> openSinglePhoto(item, v));
        // Taps on these ids reach the host through the base adapter's item child click listener.
        helper.addOnClickListener(R.id.aiv);
        helper.addOnClickListener(R.id.ntv);
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.tv_view_team_home);
        helper.addOnClickListener(R.id.cl_content);
    }

    /**
     * No rebind is triggered, so the new suffix applies only to rows bound afterwards.
     */
    public void setReplyMode(int replyMode) {
        this.replyMode = replyMode;
    }
}
