/*
 * Shows one forum topic of a chat channel with its replies, and lets the user reply with text, one
 * picture, emoji, channel tags and @ mentions. Loading goes through ChannelPresenter, which
 * reports back through the ChatChannelView callbacks here, and loadAll fetches the topic, the
 * user's channel permissions, the report reasons and the first page of replies. The permission
 * flags set in onChannelAuth decide which bottom bar and which menu items appear, and the topic
 * and reply menus route each choice by item id into the presenter. The composer state
 * (replyTarget, picUrl, selectedReplyId and the per-target drafts in replyDrafts) is saved when
 * the editor loses focus and restored when it gains it, and tags typed into the editor are spans
 * that sendReply turns into a JSON config. Event bus messages about this chat, channel or topic
 * close the screen, reload it or remove a reply.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.api.model.chat.ChatAuthChannelBean;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.api.model.chat.PostChangeBean;
import tv.telnevia.vs.api.model.chat.ReplyInputInfoBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.channel.adapter.PostEmojiAdapter;
import tv.telnevia.vs.channel.adapter.TopicDetailReplyAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.view.ChannelTagData;
import tv.telnevia.vs.channel.view.ChannelTagDrawable;
import tv.telnevia.vs.channel.view.ChannelTagSpan;
import tv.telnevia.vs.channel.view.CustomEdittext;
import tv.telnevia.vs.channel.view.KeyboardHeightHelper;
import tv.telnevia.vs.channel.view.PostReplyBottomDialog;
import tv.telnevia.vs.channel.view.SelectAtMemberDialog;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.PhotoPickCallback;
import tv.telnevia.vs.common.util.PhotoPickHelper;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.util.TextCheckHelper;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.im.ActionBean;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.utils.ActionUtils;
import tv.telnevia.vs.utils.RichTextUtils;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.view.CustomGridSpacingItemDecoration;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;
import tv.telnevia.vs.vshome.MainActivity;
import tv.telnevia.vs.vshome.dialog.SearchChannelDialog;

/**
 * 贴吧详情
 */
public class PostBarDetailActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    private ConstraintLayout rootLayout;

    private NestedScrollView rootScrollView;

    private TextView titleView;

    private AvatarImageView avatarView;

    private NickTextView nickView;

    private TextView timeView;

    private TextView contentView;

    private RecyclerView picRecycler;

    private ConstraintLayout singlePicLayout;

    private ImageView singlePicView;

    private ConstraintLayout teamLayout;

    private TeamAvatarImageView teamAvatarView;

    private TeamNickTextView teamNickView;

    private TextView teamSignView;

    private NumberRegularTextView teamMemberNumView;

    private TextView teamHomeView;

    private TextView sortTypeView;

    private RecyclerView replyRecycler;

    /**
     * Collapsed bar with the reply prompt; shown while the editor has no focus and swapped with
     * focusedBottomLayout on every focus change.
     */
    private ConstraintLayout unfocusedBottomLayout;

    private TextView replyEnableView;

    private TextView replyDisableView;

    /**
     * Expanded editor bar; dispatchTouchEvent treats any ACTION_DOWN outside its bounds as a
     * request to close the keyboard and drop focus.
     */
    private ConstraintLayout focusedBottomLayout;

    private ConstraintLayout picLayout;

    private RoundedImageView editPicView;

    private ImageView deletePicView;

    private CustomEdittext contentEdit;

    private TextView postView;

    private FlexboxLayout bottomFlexLayout;

    private ImageView picButton;

    private ImageView tagButton;

    private ImageView atButton;

    private ImageView emojiButton;

    /**
     * Emoji panel; the keyboard listener sets its height to the last keyboard height, so opening
     * it in place of the keyboard keeps the editor at the same spot.
     */
    private ConstraintLayout emojiLayout;

    private LinearLayout recentEmojiLayout;

    private RecyclerView recentEmojiRecycler;

    private RecyclerView emojiRecycler;

    private ImageView deleteEmojiView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Bar naming the reply being answered; hidden by its delete button and when that reply is
     * deleted.
     */
    private ConstraintLayout replyUserLayout;

    private ImageView deleteReplyUserView;

    private TextView replyUserView;

    private BaseQuickAdapter<String, BaseViewHolder> picAdapter;

    private TopicDetailReplyAdapter replyAdapter;

    private ChannelPresenter presenter;

    /**
     * Chat, channel and topic ids come from the intent, are passed into every presenter call and
     * are compared against event bus payloads.
     */
    private int chatId;

    private int chanId;

    private int topicId;

    /**
     * Reply id from the intent; when above 0, initialEvent opens the reply dialog for it once and
     * then sets it back to 0.
     */
    private int pendingReplyId;

    private PostEmojiAdapter emojiAdapter;

    private PostEmojiAdapter recentEmojiAdapter;

    /**
     * Null until onTopicDetail runs; the click handlers and showTopicMenu check it before use, and
     * the top and essence callbacks update its flags.
     */
    private TopicDetailBean topicDetail;

    /**
     * Built on first use in showTopicMenu and refilled on each show.
     */
    private BottomDialog1 topicMenuDialog;

    /**
     * Built on first use in showReplyMenu and refilled on each show.
     */
    private BottomDialog1 replyOptionDialog;

    /**
     * Path of the one picked picture, or null when there is none; it is part of each draft and of
     * the send request.
     */
    private String picUrl = null;

    /**
     * Created on first use by showReplyDialog and reused with a new target id each time.
     */
    private PostReplyBottomDialog replyDialog;

    /**
     * Page size for reply requests; a page shorter than this is taken as the last one.
     */
    private final int pageSize = 20;

    /**
     * Reply order sent to the presenter, 3 or 4; onTopicReplyList stores the order of each result
     * here and shows 3 with the inverted-order label.
     */
    private int sortOrder = 3;

    /**
     * Recently used emoji code points, newest first, kept at no more than recentEmojiMax entries
     * and written into the user data on each addition.
     */
    private ArrayList<Integer> emojiHistory = new ArrayList<>();

    /**
     * Nine also matches the nine-column grid of the recent row.
     */
    private final int recentEmojiMax = 9;

    /**
     * Report reason sheet shared by topic and reply reports; its mode, 0 for the topic and 1 for a
     * reply, tells onReplyMenuActionSelected which report to send.
     */
    private BottomDialog1 replyMenuDialog;

    /**
     * Reply chosen with the reply menu item; it picks the draft key and the parent reply id on
     * send, and is null for a reply to the topic itself.
     */
    private TopicReplyListBean.ListBean replyTarget;

    /**
     * Reply whose menu was opened last; used as the target of a reply report and reset to 0 by
     * resetInput, onClearReplyUser and onReplyDeleted.
     */
    private int selectedReplyId = 0;

    /**
     * Permission flags set only by onChannelAuth; all start false, so menus built before the auth
     * result offer at most a report item.
     */
    private boolean canDeleteReply = false;

    private boolean canDeletePost = false;

    private boolean canReply = false;

    /**
     * Unsent input keyed by reply id, with 0 for a reply to the topic itself; a new save for a key
     * replaces the old entry.
     */
    private HashMap<Integer, ReplyInputInfoBean> replyDrafts = new HashMap<>();

    /**
     * Watches the keyboard height; dismissed in onDestroy if still showing.
     */
    private KeyboardHeightHelper keyboardHelper;

    private SelectAtMemberDialog atMemberDialog;

    private SearchChannelDialog searchChannelDialog;

    /**
     * Whole bottom area; translated up by the keyboard height so it sits above the keyboard.
     */
    private ConstraintLayout bottomLayout;

    /**
     * Starts the screen for one topic; no reply_id extra is put, so initialData reads 0 and no
     * reply dialog opens.
     */
    public static void openPostBar(Context context, int chatId, int chanId, int topicId) {
        Intent intent = new Intent(context, PostBarDetailActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chan_id", chanId);
        intent.putExtra("topic_id", topicId);
        context.startActivity(intent);
    }

    /**
     * Like openPostBar plus reply_id; a value above 0 makes initialEvent open the reply dialog for
     * that reply.
     */
    public static void openPostBarAtReply(Context context, int chatId, int chanId, int topicId, int replyId) {
        Intent intent = new Intent(context, PostBarDetailActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chan_id", chanId);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("reply_id", replyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_postbar_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard height helper is dismissed only when it is still showing, after the base
        // teardown.
        if (keyboardHelper != null && keyboardHelper.isShowing()) {
            keyboardHelper.dismiss();
        }
    }

    /**
     * Binds every view field; initialView calls it first, so the adapters and listeners set up
     * afterwards find the views.
     */
    private void initView() {
        rootLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        rootScrollView = (NestedScrollView) findViewById(R.id.nsv_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        avatarView = (AvatarImageView) findViewById(R.id.aiv);
        nickView = (NickTextView) findViewById(R.id.ntv);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        picRecycler = (RecyclerView) findViewById(R.id.rv_pic);
        singlePicLayout = (ConstraintLayout) findViewById(R.id.cl_pic_single);
        singlePicView = (ImageView) findViewById(R.id.iv_pic_single);
        teamLayout = (ConstraintLayout) findViewById(R.id.cl_team);
        teamAvatarView = (TeamAvatarImageView) findViewById(R.id.taiv);
        teamNickView = (TeamNickTextView) findViewById(R.id.tntv);
        teamSignView = (TextView) findViewById(R.id.tv_team_sign);
        teamMemberNumView = (NumberRegularTextView) findViewById(R.id.tv_team_member_num);
        teamHomeView = (TextView) findViewById(R.id.tv_team_home);
        sortTypeView = (TextView) findViewById(R.id.tv_sort_type);
        replyRecycler = (RecyclerView) findViewById(R.id.rv_reply);
        unfocusedBottomLayout = (ConstraintLayout) findViewById(R.id.cl_bottom_unfocused);
        replyEnableView = (TextView) findViewById(R.id.tv_reply_enable);
        replyDisableView = (TextView) findViewById(R.id.tv_reply_disable);
        bottomLayout = (ConstraintLayout) findViewById(R.id.cl_bottom);
        focusedBottomLayout = (ConstraintLayout) findViewById(R.id.cl_bottom_focused);
        picLayout = (ConstraintLayout) findViewById(R.id.cl_pic);
        editPicView = (RoundedImageView) findViewById(R.id.iv_pic_edit);
        deletePicView = (ImageView) findViewById(R.id.iv_delete_pic_edit);
        contentEdit = (CustomEdittext) findViewById(R.id.et_content);
        postView = (TextView) findViewById(R.id.tv_post);
        bottomFlexLayout = (FlexboxLayout) findViewById(R.id.fl_bottom);
        picButton = (ImageView) findViewById(R.id.iv_pic);
        tagButton = (ImageView) findViewById(R.id.iv_tag);
        atButton = (ImageView) findViewById(R.id.iv_at);
        emojiButton = (ImageView) findViewById(R.id.iv_emoji);
        emojiLayout = (ConstraintLayout) findViewById(R.id.cl_emoji);
        recentEmojiLayout = (LinearLayout) findViewById(R.id.ll_recently_emoji);
        recentEmojiRecycler = (RecyclerView) findViewById(R.id.rv_emoji_recently);
        emojiRecycler = (RecyclerView) findViewById(R.id.rv_emoji);
        deleteEmojiView = (ImageView) findViewById(R.id.iv_delete_emoji);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        replyUserLayout = (ConstraintLayout) findViewById(R.id.cl_reply_user);
        deleteReplyUserView = (ImageView) findViewById(R.id.iv_delete_reply_user);
        replyUserView = (TextView) findViewById(R.id.tv_reply_user);
    }

    @Override
    protected void initialData() {
        // Missing extras read as 0; with reply_id absent pendingReplyId stays 0 and no reply
        // dialog opens.
        chatId = getIntent().getIntExtra("chat_id", 0);
        chanId = getIntent().getIntExtra("chan_id", 0);
        topicId = getIntent().getIntExtra("topic_id", 0);
        pendingReplyId = (getIntent().getIntExtra("reply_id", 0));
        // The presenter exists before loadAll, which sends all the first requests at once.
        presenter = new ChannelPresenter(this);
        loadAll();
        // The full emoji grid comes from a resource int array of code points, boxed into a list
        // for the adapter.
        int[] emojiArray = getResources().getIntArray(R.array.rc_emoji_code);
        ArrayList<Integer> emojiList = new ArrayList<>();
        for (int i : emojiArray) {
            emojiList.add(i);
        }
        emojiAdapter.setNewData(emojiList);
        // The stored history fills the recent row; an empty history hides the row.
        emojiHistory = LoginManager.getUserData().getEmojiHistories();
        recentEmojiAdapter.setNewData(emojiHistory);
        if (emojiHistory.size() == 0) {
            recentEmojiLayout.setVisibility(View.GONE);
        } else {
            // A stored history longer than recentEmojiMax is cut to its first nine entries, the
            // newest ones, and the field then holds the trimmed list, so later additions work on
            // it.
            if (emojiHistory.size() > recentEmojiMax) {
                emojiHistory = new ArrayList<>(emojiHistory.subList(0, recentEmojiMax));
                recentEmojiAdapter.setNewData(emojiHistory);
            }
            recentEmojiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initialEvent() {
        // Pulling up loads the next page, starting at an offset equal to the replies already
        // shown.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onRefresh(refreshLayout));
        // The bottom bar follows the keyboard by translation, and each height change is applied 20
        // ms later through bottomLayout's message queue.
        keyboardHelper = KeyboardHeightHelper.create(this).setOnKeyboardHeightListener(new KeyboardHeightHelper.OnKeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                bottomLayout.postDelayed(() -> applyKeyboardHeight(height), 20);
            }

            private void applyKeyboardHeight(int height) {
                // A negative translation moves the bar up by the keyboard height; a height of 0
                // puts it back in place.
                bottomLayout.setTranslationY(-height);
                int h = Math.abs(height);
                // When the keyboard opens, the emoji panel is hidden and sized to the keyboard
                // height, so switching between them keeps the same bottom space. Example: a
                // keyboard of 800 px gives translationY -800 and a panel 800 px tall.
                if (h > 0) {
                    emojiLayout.setVisibility(View.GONE);
                    emojiLayout.getLayoutParams().height = h;
                    emojiButton.setImageResource(R.drawable.ic_post_emoji);
                }
            }
        });

        // The toolbar's right button opens the topic menu.
        getToolbar().getRightTitle().setOnClickListener(v -> onMoreClick(v));
        postView.setOnClickListener(v -> onSendClick(v));
        // Child clicks in a reply row: avatar or nick opens the profile, the picture opens the
        // first image only when one exists, the content block opens the reply menu and the nested
        // reply block opens the reply dialog for that reply.
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopicReplyListBean.ListBean item = replyAdapter.getItem(position);
                if (view.getId() == R.id.aiv || view.getId() == R.id.ntv) {
                    UserActivity.start(PostBarDetailActivity.this, item.getUid());
                } else if (view.getId() == R.id.iv_pic) {
                    ArrayList<String> images = item.getImages();
                    if (images != null && images.size() > 0) {
                        PhotoViewActivity.showImage(PostBarDetailActivity.this, images.get(0));
                    }
                } else if (view.getId() == R.id.cl_reply_content) {
                    showReplyMenu(position);
                } else if (view.getId() == R.id.cl_reply) {
                    showReplyDialog(replyAdapter.getItem(position).getReplyId());
                }
            }
        });
        deleteReplyUserView.setOnClickListener(view -> onClearReplyUser(view));
        sortTypeView.setOnClickListener(v -> onSortClick(v));
        picButton.setOnClickListener(v -> onPicClick(v));
        deletePicView.setOnClickListener(v -> onDeletePicClick(v));
        editPicView.setOnClickListener(v -> onPicPreviewClick(v));
        // The tag button opens channel search, whose choice is inserted as a channel link span;
        // the @ button opens member selection.
        tagButton.setOnClickListener(v -> onAtClick(v));
        atButton.setOnClickListener(v -> onAtButtonClick(v));
        emojiButton.setOnClickListener(v -> onEmojiToggle(v));
        // This button sends a backspace to the editor, and only while the editor has focus.
        deleteEmojiView.setOnClickListener(v -> onClearFocusClick(v));
        contentEdit.setOnCommitTextListener(new CustomEdittext.OnCommitTextListener() {
            @Override
            public boolean onCommitText(CharSequence text, int start) {
                // Committing exactly "@" opens member selection; returning false lets the "@"
                // still be inserted, and insertAtMention removes it when a member is chosen.
                if (text.toString().equals("@")) {
                    showAtMemberDialog();
                }
                return false;
            }

            @Override
            public boolean onDeleteSurroundingText(int beforeLength) {
                //删除频道链接控制
                int end = contentEdit.getSelectionEnd();
                // Runs on a backspace from the input connection; returning true consumes it.
                Editable editable = contentEdit.getEditableText();
                SpannableStringBuilder ssb = new SpannableStringBuilder(editable);

                ChannelTagSpan[] spans = ssb.getSpans(0, ssb.length(), ChannelTagSpan.class);
                for (ChannelTagSpan span : spans) {
                    //找到包含光标的span
                    int start = ssb.getSpanStart(span);
                    int sEnd = ssb.getSpanEnd(span);
                    // The end counts as inside, the start does not: the span is skipped when
                    // end <= start or end > sEnd. A tag already selected is deleted, not reselected.
                    if (end <= start || end > sEnd) {
                        continue;
                    }

                    // The first single backspace inside a tag selects the whole tag and consumes
                    // the key; the next one finds the selection starting at the tag start, breaks
                    // out and returns false, so normal deletion removes the selected tag in one
                    // go. Example: "#news " spans 0 to 6 with the cursor at 6; the first backspace
                    // selects 0..6 and the second deletes it. A delete of more than one character
                    // is not intercepted.
                    if (beforeLength <= 1 && contentEdit.getSelectionStart() != start) {
                        contentEdit.setSelection(start, sEnd);
                        return true;
                    }
                    //修改链接内容直接打断
                    break;
                }
                return false;
            }
        });
        picAdapter.setOnItemClickListener((adapter, view, position) -> onPicItemClick(adapter, view, position));
        avatarView.setOnClickListener(v -> onAvatarClick(v));
        nickView.setOnClickListener(v -> onAuthorClick(v));
        singlePicView.setOnClickListener(v -> onTopicImageClick(v));
        // Grid image taps open the viewer on the topic's image list at the tapped position.
        picAdapter.setOnItemClickListener((adapter, view, position) -> onTopicPicItemClick(adapter, view, position));
        teamHomeView.setOnClickListener(v -> onTeamClick(v));
        replyEnableView.setOnClickListener(v -> onReplyEnableClick(v));
        // Losing focus saves the draft before resetInput clears the text, picture and target, so
        // the saved draft still holds the input. Gaining focus restores the draft for the current
        // replyTarget and swaps in the expanded bar.
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    saveDraft();
                    resetInput();
                    updatePostButton();
                } else {
                    restoreDraft();
                    focusedBottomLayout.setVisibility(View.VISIBLE);
                    unfocusedBottomLayout.setVisibility(View.GONE);
                }
            }
        });

        // Every text change refreshes the send button state.
        RxTextView.textChanges(contentEdit).doOnNext(cs -> onTextChanged(cs)).subscribe();

        emojiAdapter.setOnItemClickListener((adapter, view, position) -> onEmojiClick(adapter, view, position));

        recentEmojiAdapter.setOnItemClickListener((adapter, view, position) -> onRecentEmojiClick(adapter, view, position));

        // Choosing a report reason sends the report selected by the sheet's mode.
        replyMenuDialog.setOnItemClickListener(item -> onReplyMenuActionSelected(item));

        // The reply dialog for a reply named in the intent opens here, after the adapters and
        // listeners exist, and only once.
        if (pendingReplyId > 0) {
            showReplyDialog(pendingReplyId);
            pendingReplyId = 0;
        }

    }

    @Override
    protected void initialView() {
        setClickHideKeyboard(false);
        initView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.post_detail));
        getToolbar().setRightTitleDrawable(R.drawable.ic_dot3);

        // Topics with two or more images show them in a three-column grid with 12 dp gaps.
        picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        int itemSpacing = DensityUtils2.dp2px(this, 12.0F);
        picRecycler.addItemDecoration(new GridSpacingItemDecoration(3, itemSpacing, false));
        picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_postbar_list_pic) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.iv);
                Glide.with(mContext).load(item).placeholder(R.drawable.ic_avatar).into(imageView);
            }
        };
        picRecycler.setAdapter(picAdapter);

        replyRecycler.setLayoutManager(new LinearLayoutManager(this));
        replyRecycler.addItemDecoration(new CustomLinearDecoration(this, R.color.color_4d25263d, 1, 1));
        replyAdapter = new TopicDetailReplyAdapter();
        replyRecycler.setAdapter(replyAdapter);

        // Spacing for the nine-column emoji grids: the width left after 12 dp of padding on both
        // sides and nine 23 dp emoji, shared by the eight gaps. Example: a 1080 px screen at 3x
        // density gives (1080 - 72 - 621) / 8 = 48 px after integer division.
        int screenWidth = ScreenUtils2.getScreenWidth(this);
        int sidePadding = DensityUtils2.dp2px(this, 12.0F);
        int emojiSize = DensityUtils2.dp2px(this, 23.0F);
        int emojiSpacing = (screenWidth - sidePadding * 2 - emojiSize * 9) / 8;

        recentEmojiRecycler.setLayoutManager(new GridLayoutManager(this, 9));
        recentEmojiRecycler.addItemDecoration(new CustomGridSpacingItemDecoration(9, emojiSpacing, 5, false));
        recentEmojiAdapter = new PostEmojiAdapter();
        recentEmojiRecycler.setAdapter(recentEmojiAdapter);

        emojiRecycler.setLayoutManager(new GridLayoutManager(this, 9));
        emojiRecycler.addItemDecoration(new CustomGridSpacingItemDecoration(9, emojiSpacing, 5, false));
        emojiAdapter = new PostEmojiAdapter();
        emojiRecycler.setAdapter(emojiAdapter);

        // The report reason sheet is built here, before initialEvent sets its listener; its items
        // come later from onReportReasons.
        replyMenuDialog = new BottomDialog1(this);
        replyMenuDialog.setShowCancel(false);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Messages that arrive after the activity is destroyed are dropped before the base handler
        // sees them.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        super.onEventMainThread(msg);


        switch (msg.getType()) {
            // A channel message for this channel closes the screen.
            case 1106: {
                ChatChannelBean channelBean = (ChatChannelBean) msg.getData();
                if (channelBean.getChanId() == chanId) {
                    finish();
                }
            }
            break;
            // These two types reload the permissions when the params name this chat and channel.
            case 1123:
            case 1215:
                //刷新频道相关信息
                if (msg.getData() instanceof ActionBean.Params && ActionUtils.isSameChannel(((ActionBean.Params) msg.getData()), chatId, chanId)) {
                    presenter.getChannelAuth(chatId, chanId);
                }
                break;
            // Changes to this topic go to onPostChanged.
            case 1109:
                //操作变化
                if (msg.getData() instanceof PostChangeBean) {
                    onPostChanged((PostChangeBean) msg.getData());
                }
                break;
            // A channel action for this chat and channel either leaves, when a delete time is set,
            // by opening the chat and finishing, or reloads everything through loadAll. Null
            // params end the handler.
            case 1122:
                if (msg.getData() instanceof ActionBean) {
                    ActionBean actionBean = (ActionBean) msg.getData();
                    ActionBean.Params params = actionBean.getParams();
                    if (params == null) {
                        return;
                    }
                    if (params.getChatId() == chatId
                            && params.getChanId() == chanId) {
                        if (actionBean.getParams().getDeleteTime() > 0L) {
                            //频道被解散
                            ToastUtils.show(App.getInstance().getString(R.string.the_channel_not_exist));
                            MainActivity.openChat(this, chatId, 0);
                            finish();
                        } else {
                            loadAll();
                        }
                    }
                }
                break;
            // An action value of 3 for this chat shows a toast, opens the chat and closes the
            // screen.
            case 1216:
                if (msg.getData() instanceof ActionBean) {
                    ActionBean actionBean = (ActionBean) msg.getData();
                    if (actionBean.getParams() != null) {
                        if (actionBean.getParams().getChatId() == chatId
                                && actionBean.getParams().getAction() == 3) {
                            //房间失效
                            ToastUtils.show(App.getInstance().getString(R.string.room_dissolved));
                            MainActivity.openChat(this, chatId, 0);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only changes naming the same chat, channel and topic apply: type 5 closes the screen and
     * type 9 removes the first shown reply with the matching id. Other types, and ids not in the
     * list, change nothing.
     */
    private void onPostChanged(PostChangeBean bean) {
        if (bean.getChatId() == chatId && bean.getChanId() == chanId && bean.getTopicId() == topicId) {
            int type = bean.getType();
            if (type == 5) {
                finish();
            } else if (type == 9) {
                int replyId = bean.getReplyId();
                List<TopicReplyListBean.ListBean> data = replyAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getReplyId() == replyId) {
                        replyAdapter.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Hit test in window coordinates: the view's window location plus its size gives the box, and
     * the edges count as outside. A null view gives false, so nothing counts as outside. Example:
     * a bar at x 0..1080, y 1700..2000 and a tap at y 1500 give true.
     */
    private boolean isTouchOutside(View view, MotionEvent motionEvent) {
        if (view == null) {
            return false;
        }
        int[] coors = new int[]{0, 0};
        view.getLocationInWindow(coors);
        int left_t = coors[0];
        int top_t = coors[1];
        int bottom_t = top_t + view.getHeight();
        int right_t = left_t + view.getWidth();
        boolean isInside = ((motionEvent.getX() > left_t) && (motionEvent.getX() < right_t)
                && (motionEvent.getY() > top_t) && (motionEvent.getY() < bottom_t));
        return !isInside;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN, a touch outside the expanded editor hides the keyboard, clears focus,
        // which saves the draft through the focus listener, and resets the emoji icon; the event
        // is then dispatched normally, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(focusedBottomLayout, event)) {
                KeyboardUtils.hideSoftInput(contentEdit);
                contentEdit.clearFocus();
                emojiButton.setImageResource(R.drawable.ic_post_emoji);
            }
            return super.dispatchTouchEvent(event);
        } else {
            // Other actions go to the window first and fall back to onTouchEvent, the same path
            // the default dispatch takes.
            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
            return onTouchEvent(event);
        }
    }

    @Override
    public void hideLoading() {
        // Also ends any running pull refresh or load more so the footer stops.
        MonkeyLoadingDialog.dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.showLoading(this);
    }

    @Override
    public void addCall(Call call) {
        // Calls are handed to the list kept by the base activity.
        addCallToList(call);
    }

    /**
     * Result of a reply page request; offset 0 replaces the list and any other offset appends.
     */
    @Override
    public void onTopicReplyList(TopicReplyListBean data, int offset, int sortType) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // The order is taken from the result, so sortOrder and its label change only when a list
        // arrives.
        this.sortOrder = sortType;
        if (sortType == 3) {
            sortTypeView.setText(getString(R.string.inverted_order));
        } else {
            sortTypeView.setText(getString(R.string.order1));
        }
        ArrayList<TopicReplyListBean.ListBean> list = data.getList();
        // First page: load more is turned on only when a full page came back. Example: 20 replies
        // enable it, 7 or none disable it.
        if (offset == 0) {
            refreshLayout.resetNoMoreData();
            replyAdapter.setNewData(list);
            if (list != null && list.size() == this.pageSize) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // Later pages: a short or empty page marks the end and a full page keeps load more on.
            // Example: 20 are appended with more allowed, 5 are appended and loading stops.
            if (list != null && list.size() > 0) {
                replyAdapter.addData(list);
                if (list.size() < this.pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onReplyReported() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        ToastUtils.show(getString(R.string.report_succeed_toast));
    }

    @Override
    public void onTopicReported() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        ToastUtils.show(getString(R.string.report_succeed_toast));
    }

    @Override
    public void onReportReasons(ReportReasonListBean data) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // A non-empty reason list replaces the sheet items, each item carrying its reason id; a
        // null or empty list keeps the old items.
        ArrayList<ReportReasonListBean.ListBean> list = data.getList();
        if (list != null && list.size() > 0) {
            replyMenuDialog.clearItems();
            for (ReportReasonListBean.ListBean bean : list) {
                BottomDialogItem item = new BottomDialogItem(bean.getReasonName());
                item.setId(bean.getReasonId());
                replyMenuDialog.addItem(item);
            }
        }
    }

    @Override
    public void onReplyListFailed(String message) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // The empty view is added only once; later failures reuse it.
        if (replyAdapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(mContext);
            emptyView.setImage(R.drawable.ic_empty_search);
            emptyView.setContent(getString(R.string.no_reply_for_the_moment));
            replyAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onChannelAuth(ChatAuthChannelBean data) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Permissions are read from the returned ids; a null list turns every flag off and so
        // closes the screen as not viewable.
        ArrayList<Integer> authIds = data.getAuthIds();
        boolean canVisit = true;
        boolean canView = true;
        if (authIds == null) {
            canDeleteReply = false;
            canDeletePost = false;
            canReply = false;
            canView = false;
        } else {
            canDeleteReply = authIds.contains(40003);
            canDeletePost = authIds.contains(40001);
            canReply = authIds.contains(40002);
            canView = authIds.contains(10001);
            // Visiting is checked only for a private channel, where getIsPri() is 1; for other
            // channels canVisit stays true.
            if (data.getChanInfo() != null && data.getChanInfo().getIsPri() == 1) {
                canVisit = authIds.contains(10009);
            }
        }
        // Private access is checked before view access; either failure shows a toast, opens the
        // chat and finishes.
        if (!canVisit) {
            ToastUtils.show(getString(R.string.cant_visit_private_channel));
            MainActivity.openChat(this, chatId, 0);
            finish();
            return;
        }

        if (!canView) {
            ToastUtils.show(getString(R.string.channel_locked_tips));
            MainActivity.openChat(this, chatId, 0);
            finish();
            return;
        }

        // With view access the collapsed bar shows either the tappable reply prompt or the
        // disabled text, chosen by canReply.
        unfocusedBottomLayout.setVisibility(View.VISIBLE);
        if (canReply) {
            replyEnableView.setVisibility(View.VISIBLE);
            replyDisableView.setVisibility(View.GONE);
        } else {
            replyEnableView.setVisibility(View.GONE);
            replyDisableView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTopicDetail(TopicDetailBean data) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        topicDetail = data;
        // The title is shown inside 【 】 brackets.
        String title = "【" + data.getTitle() + "】";
        titleView.setText(title);
        avatarView.setAvatar(data.getPhotoUrl());
        nickView.setNick(data.getNick());
        nickView.setUserType(data.getUserType());
        nickView.setBadge(data.getBadge());
        nickView.setAuth(data.getOfficialAuth());
        nickView.setRoleColor(data.getRoleColor());
        // Creation time is read as seconds and the 1000L factor makes a long millisecond value.
        // Example: 1,700,000,000 s becomes 1,700,000,000,000 ms.
        long createTime = data.getCreateTime() * 1000L;
        String createTimeString = TimeUtils.formatTime(createTime);
        timeView.setText(createTimeString);

        // Link movement makes the clickable spans in the parsed content respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        String configString = data.getContentConfig();
        ArrayList<TextBean> configBeans = null;
        // The JSON config lists the tagged ranges of the content; a missing or malformed config
        // leaves configBeans null and the content is parsed without tags.
        if (!TextUtils.isEmpty(configString)) {
            try {
                Gson gson = new Gson();
                configBeans = gson.fromJson(configString, new TypeToken<ArrayList<TextBean>>() {
                }.getType());
            } catch (JsonSyntaxException jse) {

            }
        }
        CharSequence cs = RichTextUtils.parseContent(data.getContent(), configBeans, chanId);
        contentView.setText(cs);
        // An empty parsed result hides the content view.
        if (!TextUtils.isEmpty(cs)) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        ArrayList<String> images = data.getImages();
        // No images hides both views, one shows the large single view, two or more fill the grid.
        if (images == null || images.size() == 0) {
            picRecycler.setVisibility(View.GONE);
            singlePicLayout.setVisibility(View.GONE);
        } else if (images.size() == 1) {
            Glide.with(this).load(images.get(0)).into(singlePicView);
            singlePicLayout.setVisibility(View.VISIBLE);
            picRecycler.setVisibility(View.GONE);
        } else {
            singlePicLayout.setVisibility(View.GONE);
            picRecycler.setVisibility(View.VISIBLE);
            picAdapter.setNewData(images);
        }


        TeamItemBean team = data.getTeamInfo();
        // A missing team or a team id of 0 hides the team card.
        if (team == null || team.getTeamId() == 0) {
            teamLayout.setVisibility(View.GONE);
        } else {
            teamLayout.setVisibility(View.VISIBLE);

            teamAvatarView.setAvatar(team.getBadgeUrl());
            teamNickView.setNick(team.getTeamName());
            teamNickView.setRed(team.getRed());

            String sign = team.getSignature();
            // An empty signature shows a default text instead.
            if (!TextUtils.isEmpty(sign)) {
                teamSignView.setText(sign);
            } else {
                teamSignView.setText(mContext.getString(R.string.temp_no_sign));
            }
            teamMemberNumView.setText(String.valueOf(team.getMembersCount()));
        }

    }

    @Override
    public void onTopicTopChanged(int topicId, boolean isTop) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Only the cached flag changes, so the next topic menu offers the opposite choice.
        topicDetail.setTop(isTop ? 1 : 0);
    }

    @Override
    public void onTopicGreatChanged(int topicId, boolean isGreat) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Same as the top flag: the next menu shows the opposite essence choice.
        topicDetail.setGreat(isGreat ? 1 : 0);
    }

    /**
     * Closes the screen 300 ms after the delete succeeds; finishIfAlive skips the call if the
     * activity is already destroyed by then.
     */
    @Override
    public void onTopicDeleted(int topicId) {
        //删帖
        App.postDelayed(() -> finishIfAlive(), 300L);
    }

    private void finishIfAlive() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        } else {
            finish();
        }
    }

    @Override
    public void onReplyDeleted(int replyId) {
        // The toast is shown before the destroyed check, so it appears even when the list is no
        // longer updated.
        ToastUtils.show(getString(R.string.delete_succeed));
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Removes only the first shown reply with that id.
        List<TopicReplyListBean.ListBean> data = replyAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getReplyId() == replyId) {
                replyAdapter.remove(i);
                break;
            }
        }
        //清空删除的消息引用
        if (selectedReplyId == replyId) {
            selectedReplyId = 0;
            replyUserLayout.setVisibility(View.GONE);
            replyUserView.setText(null);
        }
    }

    /**
     * Handles the reply menu: 8 sets replyTarget, which restoreDraft, saveDraft and sendReply
     * read, and shows the keyboard; 9 asks for confirmation and then deletes the reply; 6 opens
     * the reason sheet in reply mode.
     */
    private void onReplyMenuItemSelected(TopicReplyListBean.ListBean reply, BottomDialogItem item) {
        int id = item.getId();
        switch (id) {
            case 8://回复
                replyTarget = reply;
                KeyboardUtils.showSoftInput(contentEdit);
                break;
            case 9: {
                ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.confirm_delete_post_reply_question), "",
                        getString(R.string.temp_not_delete), getString(R.string.confirm_delete), true, new ConfirmDialogHelper.DialogListener() {

                            @Override
                            public void onConfirm(DialogInterface dialogInterface) {
                                presenter.deleteReply(chatId, chanId, topicId, reply.getReplyId());
                            }
                        });
            }
            break;
            case 6://举报
                replyMenuDialog.setMode(1);
                replyMenuDialog.show();
                break;
        }
    }

    /**
     * Handles the topic menu: 1 and 2 set or clear top, 3 and 4 set or clear essence, 5 deletes
     * after confirmation and 6 opens the reason sheet in topic mode. Every request uses the id
     * from topicDetail.
     */
    private void onTopicMenuItemSelected(BottomDialogItem item) {
        int id = item.getId();
        switch (id) {
            case 1: {//置顶
                presenter.setTopicTop(chatId, chanId, topicDetail.getTopicId(), true);
            }
            break;
            case 2: {//取消置顶
                presenter.setTopicTop(chatId, chanId, topicDetail.getTopicId(), false);
            }
            break;
            case 3: {//精华
                presenter.setTopicGreat(chatId, chanId, topicDetail.getTopicId(), true);
            }
            break;
            case 4: {//取消精华
                presenter.setTopicGreat(chatId, chanId, topicDetail.getTopicId(), false);
            }
            break;
            case 5: {
                ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.confirm_delete_post_question), "",
                        getString(R.string.temp_not_delete), getString(R.string.confirm_delete), true, new ConfirmDialogHelper.DialogListener() {

                            @Override
                            public void onConfirm(DialogInterface dialogInterface) {
                                presenter.deleteTopic(chatId, chanId, topicDetail.getTopicId());
                            }
                        });
            }
            break;
            case 6://举报
                replyMenuDialog.setMode(0);
                replyMenuDialog.show();
                break;
        }

    }

    /**
     * Mode 0 reports the topic by topicId; any other mode reports the reply in selectedReplyId,
     * both with the chosen reason id.
     */
    private void onReplyMenuActionSelected(BottomDialogItem item) {
        if (replyMenuDialog.getMode() == 0) {
            //帖子举报
            presenter.reportTopic(topicId, item.getId());
        } else {
            //回帖举报
            presenter.reportReply(selectedReplyId, item.getId());
        }
    }

    /**
     * Results come back through onTopicDetail, onChannelAuth, onReportReasons and
     * onTopicReplyList.
     */
    private void loadAll() {
        presenter.getTopicDetail(chatId, chanId, topicId);
        presenter.getChannelAuth(chatId, chanId);
        presenter.getReportReasons(4);
        loadReplies();
    }

    private void loadReplies() {
        // Always the first page, in the current order.
        presenter.getTopicReplyList(chatId, chanId, topicId, 0, pageSize, sortOrder);
    }

    private void pickPicture() {
        // Picks at most one picture; a picked one fills the preview, locks the picture button and
        // enables send. An empty or null result changes nothing.
        PhotoPickHelper.pickPhotos(this, 1, new PhotoPickCallback() {
            @Override
            public void onPicked(ArrayList<String> photos) {
                if (photos != null && photos.size() > 0) {
                    picLayout.setVisibility(View.VISIBLE);
                    picUrl = photos.get(0);
                    Glide.with(getContext()).load(picUrl).placeholder(R.drawable.ic_avatar).into(editPicView);
                    picButton.setClickable(false);
                    picButton.setImageResource(R.drawable.ic_post_pic_disable);
                    updatePostButton();
                }
            }
        });
    }

    /**
     * Returns the composer to its collapsed state: empties text and picture, forgets the target
     * and the selected reply, and hides the editor and emoji panel. The collapsed prompt reads as
     * a pending draft when the topic-level draft under key 0 has text or a picture.
     */
    private void resetInput() {
        contentEdit.setText("");
        String replyHint = getString(R.string.talk_about_a_few_words_together);
        contentEdit.setHint(replyHint);
        ReplyInputInfoBean input = replyDrafts.get(0);
        if (input != null && (!TextUtils.isEmpty(input.getContent()) || !TextUtils.isEmpty(input.getPicUrl()))) {
            replyEnableView.setText(getString(R.string.draft_wait_post));
        } else {
            replyEnableView.setText(replyHint);
        }
        Glide.with(mContext).load(0).into(editPicView);
        picButton.setImageResource(R.drawable.ic_post_pic);
        picButton.setClickable(true);
        picLayout.setVisibility(View.GONE);
        picUrl = null;
        replyTarget = null;
        selectedReplyId = 0;
        focusedBottomLayout.setVisibility(View.GONE);
        unfocusedBottomLayout.setVisibility(View.VISIBLE);
        emojiLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the current text and picture as the draft under replyTarget's reply id, or under 0
     * with no target, replacing any earlier draft for that key.
     */
    private void saveDraft() {
        TopicReplyListBean.ListBean user = replyTarget;
        if (user == null) {
            user = null;
        }

        if (user != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.reply_at))
                    .append(user.getNick());
            String replyHint = sb.toString();
            contentEdit.setHint(replyHint);
            ReplyInputInfoBean input = new ReplyInputInfoBean();
            input.setReplyId(user.getReplyId());
            input.setContent(contentEdit.getEditableText());
            input.setPicUrl(picUrl);
            replyDrafts.put(user.getReplyId(), input);
        } else {
            String replyHint = getString(R.string.talk_about_a_few_words_together);
            contentEdit.setHint(replyHint);
            ReplyInputInfoBean input = new ReplyInputInfoBean();
            input.setReplyId(0);
            input.setContent(contentEdit.getEditableText());
            input.setPicUrl(picUrl);
            replyDrafts.put(0, input);
        }
    }

    /**
     * Looks up the draft for replyTarget's id, or 0, and puts its text and picture back; with no
     * draft the editor and preview are emptied. The hint names the target's nick when answering a
     * reply.
     */
    private void restoreDraft() {
        String replyHint;
        TopicReplyListBean.ListBean user = replyTarget;
        int replyId = 0;
        if (user != null) {
            replyId = user.getReplyId();
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.reply_at))
                    .append(user.getNick());
            replyHint = sb.toString();
        } else {
            replyHint = getString(R.string.talk_about_a_few_words_together);
        }
        contentEdit.setHint(replyHint);

        ReplyInputInfoBean input = replyDrafts.get(replyId);
        if (input != null) {
            Editable contentEditable = input.getContent();
            // The cursor moves to the end of restored text.
            contentEdit.setText(contentEditable);
            if (!TextUtils.isEmpty(contentEditable)) {
                contentEdit.setSelection(contentEditable.length());
            }
            String picUrl = input.getPicUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                this.picUrl = picUrl;
                Glide.with(mContext).load(picUrl).into(editPicView);
                picLayout.setVisibility(View.VISIBLE);
            } else {
                picLayout.setVisibility(View.GONE);
                Glide.with(mContext).load(0).into(editPicView);
                this.picUrl = null;
            }
        } else {
            contentEdit.setText(null);
            picLayout.setVisibility(View.GONE);
            Glide.with(mContext).load(0).into(editPicView);
            this.picUrl = null;
        }
    }

    /**
     * Forwards the checked text to sendReply.
     */
    private void sendPost(String content) {
        //解析文字
        sendReply(content);
    }

    /**
     * Builds the reply request: each channel tag span in the editor becomes a TextBean with its
     * start index and the length of its tag text, and mention and channel tags also add their ids
     * to separate lists. A span whose tag data throws is left out.
     */
    private void sendReply(String content) {
        ArrayList<Integer> mentionIds = new ArrayList<>();
        ArrayList<Integer> channelIds = new ArrayList<>();
        Editable cs = contentEdit.getEditableText();
        String cst = cs.toString();
        ArrayList<TextBean> list = new ArrayList<>();
        SpannableStringBuilder ssb = new SpannableStringBuilder(cs);
        ChannelTagSpan[] spans = ssb.getSpans(0, ssb.length(), ChannelTagSpan.class);
        for (ChannelTagSpan span : spans) {
            Drawable drawable = span.getDrawable();
            if (drawable instanceof ChannelTagDrawable) {
                try {
                    ChannelTagData tagData = ((ChannelTagDrawable) drawable).getTagData();
                    int index = ssb.getSpanStart(span);
                    TextBean textBean = new TextBean();
                    textBean.setText(tagData.getText());
                    textBean.setUrl(tagData.getUrl());
                    textBean.setIndex(index);
                    textBean.setLength(tagData.getText().length());
                    textBean.setType(tagData.getType());
                    list.add(textBean);
                    if (tagData.getType() == ChannelTagData.TYPE_MENTION) {
                        //是否包含@成员
                        mentionIds.add(tagData.getMentionId());
                    }
                    if (tagData.getType() == ChannelTagData.TYPE_CHANNEL) {
                        channelIds.add(tagData.getChannelId());
                    }
                } catch (Exception e) {
                }
            }
        }

        // The config stays null when the text has no tags.
        String contentReplyConfig = null;
        if (list.size() > 0) {
            Gson gson = new Gson();
            contentReplyConfig = gson.toJson(list, new TypeToken<ArrayList<TextBean>>() {
            }.getType());
        }

        ArrayList<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(picUrl)) {
            images.add(picUrl);
        }

        // A reply id of 0 means a reply to the topic itself.
        int replyId = 0;
        if (replyTarget != null) {
            replyId = replyTarget.getReplyId();
        }
        KeyboardUtils.hideSoftInput(contentEdit);
        presenter.replyTopic(chatId, chanId, topicId, content, contentReplyConfig, replyId, images,
                mentionIds, channelIds);
    }

    @Override
    public void onReplySucceed(int replyId) {
        ToastUtils.show(getString(R.string.reply_succeed));
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Clearing focus runs the focus listener, which saves a draft when the editor had focus;
        // the draft under the returned id is then removed, the first page reloads and the composer
        // resets.
        contentEdit.clearFocus();
        replyDrafts.remove(replyId);
        loadReplies();
        resetInput();
        updatePostButton();
    }

    private void updatePostButton() {
        // Send is off only when text and picture are both empty.
        if (TextUtils.isEmpty(contentEdit.getEditableText()) && TextUtils.isEmpty(picUrl)) {
            postView.setTextColor(getResources().getColor(R.color.color_666684));
            postView.setClickable(false);
        } else {
            postView.setTextColor(getResources().getColor(R.color.color_9191b0));
            postView.setClickable(true);
        }
    }

    /**
     * Runs after a delay, so it returns if the activity is gone.
     */
    private void showEmojiPanel() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        emojiLayout.setVisibility(View.VISIBLE);
    }

    private void showKeyboardIfFocused() {
        if (contentEdit.isFocused()) {
            KeyboardUtils.showSoftInput(contentEdit);
        }
    }

    /**
     * Showing the panel hides the keyboard first and opens the panel 200 ms later; hiding it
     * reopens the keyboard on the next frame, only if the editor still has focus. The button icon
     * swaps between emoji and keyboard to match.
     */
    private void toggleEmojiPanel() {
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            //隐藏表情
            emojiButton.setImageResource(R.drawable.ic_post_emoji);
            emojiLayout.setVisibility(View.GONE);
            emojiLayout.post(() -> showKeyboardIfFocused());
        } else {
            //显示表情键盘,先隐藏系统键盘
            emojiButton.setImageResource(R.drawable.ic_post_keyboard);
            KeyboardUtils.hideSoftInput(contentEdit);
            contentEdit.postDelayed(() -> showEmojiPanel(), 200);
        }
    }

    private void insertAtMention(int type, String nick, int mentionId) {
        String at = "@" + nick + " ";

        ChannelTagDrawable drawable = ChannelTagDrawable.createMention(this, type, at, mentionId,
                "dsvs://route?page=14&uid=" + mentionId);
        ChannelTagSpan span = new ChannelTagSpan(drawable);
        SpannableStringBuilder mentionSpan = new SpannableStringBuilder(at);
        mentionSpan.setSpan(span, 0, at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The cursor is read first. If an '@' sits right before it, that '@' is removed and the
        // insert position moves back by one.
        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getEditableText();
        // Example: text "hi @" with the cursor at 4; the "@" at index 3 is removed and the tag
        // goes in at 3, giving "hi @nick ".
        if (index > 0 && index <= editable.length()) {
            // Only the character right before the cursor is checked.
            if (editable.charAt(index - 1) == '@') {
                //@结束时，将@符号剔除
                editable.delete(index - 1, index);
                index--;
            }
        }

        // An out-of-range cursor, such as -1 with no selection, appends at the end.
        if (index < 0 || index > contentEdit.length()) {
            editable.append(mentionSpan);
        } else {
            editable.insert(index, mentionSpan);
        }
    }

    /**
     * Inserts "#name " as one channel tag span at the cursor; its link routes by chat, category,
     * channel id and type, except for type 4, which uses the channel's own link url. A null
     * channel inserts nothing.
     */
    public void insertChannelLink(ChatChannelBean bean) {
        if (bean == null) {
            return;
        }
        String tv = "#" + bean.getName() + " ";
        StringBuilder sb = new StringBuilder();
        sb.append("dsvs://route?page=61&chat_id=")
                .append(bean.getChatId())
                .append("&cat_id=")
                .append(bean.getCatId())
                .append("&chan_id=")
                .append(bean.getChanId())
                .append("&chan_type=")
                .append(bean.getChanType());
        String url = sb.toString();
        if (bean.getChanType() == 4) {
            url = bean.getLinkUrl();
        }

        ChannelTagDrawable drawable = ChannelTagDrawable.createChannel(this, tv,
                url);

        ChannelTagSpan span = new ChannelTagSpan(drawable);
        SpannableStringBuilder mentionSpan = new SpannableStringBuilder(tv);
        mentionSpan.setSpan(span, 0, tv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getEditableText();

        if (index < 0 || index > contentEdit.length()) {
            editable.append(mentionSpan);
        } else {
            editable.insert(index, mentionSpan);
        }
    }

    private void insertEmoji(int code) {
        // A code point above 0xFFFF becomes a surrogate pair of two chars; the text goes in at the
        // selection end, and only while the editor has focus.
        String s = new String(Character.toChars(code));
        if (contentEdit.isFocused()) {
            int index = contentEdit.getSelectionEnd();
            Editable editable = contentEdit.getEditableText();
            editable.insert(index, s);
        }
    }

    /**
     * The dialog is built once and its listener set on every call; roles insert with type 1 and
     * the role id, users with type 0 and the uid.
     */
    private void showAtMemberDialog() {
        if (atMemberDialog == null) {
            atMemberDialog = SelectAtMemberDialog.newInstance(this, 3,
                    chatId, chanId);
        }
        atMemberDialog.setOnMemberSelectListener(new SelectAtMemberDialog.OnMemberSelectListener() {
            @Override
            public void onRoleSelected(RoleListItemBean item) {
                insertAtMention(1, item.getName(), item.getRoleId());
            }

            @Override
            public void onUserSelected(ChatUserListBean.ListBean item) {
                insertAtMention(0, item.getNick(), item.getUid());
            }
        });
        atMemberDialog.showDialog();
    }

    /**
     * Built once with action type 2, the current channel and the listener; later calls only show
     * it.
     */
    private void showSearchChannel() {
        if (searchChannelDialog == null) {
            searchChannelDialog = new SearchChannelDialog(this, chatId).setChanId(chanId);
            searchChannelDialog.setActionType(2);
            searchChannelDialog.setOnChannelSelectedListener(channelBean -> onChannelSelected(channelBean));
        }
        searchChannelDialog.showDialog();
    }

    private void onChannelSelected(ChatChannelBean bean) {
        insertChannelLink(bean);
    }

    /**
     * Requests the first page in the other order, 3 to 4 or 4 to 3, without touching sortOrder;
     * onTopicReplyList stores the new order from the result.
     */
    private void toggleSortOrder() {
        int order = sortOrder == 3 ? 4 : 3;
        presenter.getTopicReplyList(chatId, chanId, topicId, 0, pageSize, order);
    }

    /**
     * Nothing opens before the topic loads. With canDeleteReply the menu offers top or untop and
     * essence or unessence by the current flags, plus delete; otherwise the author gets delete
     * only with canDeletePost and others get report.
     */
    private void showTopicMenu() {
        if (topicDetail == null) {
            return;
        }
        int uid = LoginManager.getUser().getUid();
        int topicUid = topicDetail.getUid();
        if (topicMenuDialog == null) {
            topicMenuDialog = new BottomDialog1(getContext());
            topicMenuDialog.setShowCancel(false);
        }
        topicMenuDialog.clearItems();

        if (canDeleteReply) {
            BottomDialogItem top;
            if (topicDetail.getTop() == 0) {
                top = new BottomDialogItem(getString(R.string.set_to_top));
                top.setId(1);
            } else {
                top = new BottomDialogItem(getString(R.string.cancel_top));
                top.setId(2);
            }
            topicMenuDialog.addItem(top);
            BottomDialogItem great;
            if (topicDetail.getGreat() == 0) {
                great = new BottomDialogItem(getString(R.string.set_to_essence));
                great.setId(3);
            } else {
                great = new BottomDialogItem(getString(R.string.cancel_essence));
                great.setId(4);
            }
            topicMenuDialog.addItem(great);

            BottomDialogItem delete = new BottomDialogItem(getString(R.string.delete_post));
            delete.setId(5);
            topicMenuDialog.addItem(delete);
        } else {
            if (uid == topicUid) {
                //自己帖子
                if (canDeletePost) {
                    BottomDialogItem delete = new BottomDialogItem(getString(R.string.delete_post));
                    delete.setId(5);
                    topicMenuDialog.addItem(delete);
                }
            } else {
                BottomDialogItem report = new BottomDialogItem(getString(R.string.report));
                report.setId(6);
                topicMenuDialog.addItem(report);
            }
        }
        topicMenuDialog.setOnItemClickListener(item -> onTopicMenuItemSelected(item));
        topicMenuDialog.show();
    }

    /**
     * Out-of-range positions are ignored. With canReply: reply, plus delete for one's own reply;
     * for others' replies delete with canDeleteReply, else report. Without canReply: delete with
     * canDeleteReply, else report for others' replies and nothing for one's own.
     */
    private void showReplyMenu(int position) {
        if (position < 0 || position >= replyAdapter.getData().size()) {
            return;
        }

        TopicReplyListBean.ListBean reply = replyAdapter.getData().get(position);
        // Stored before the menu shows, so a report reason chosen later targets this reply.
        selectedReplyId = reply.getReplyId();

        int uid = LoginManager.getUser().getUid();
        int replyUid = reply.getUid();

        if (replyOptionDialog == null) {
            replyOptionDialog = new BottomDialog1(getContext());
            replyOptionDialog.setShowCancel(false);
        }
        replyOptionDialog.clearItems();

        if (canReply) {
            //支持回帖功能
            if (uid == replyUid) {
                //自己评论
                BottomDialogItem reply1 = new BottomDialogItem(getString(R.string.reply));
                reply1.setId(8);
                replyOptionDialog.addItem(reply1);
                BottomDialogItem delete = new BottomDialogItem(getString(R.string.delete_reply));
                delete.setId(9);
                replyOptionDialog.addItem(delete);
            } else {
                BottomDialogItem reply1 = new BottomDialogItem(getString(R.string.reply));
                reply1.setId(8);
                replyOptionDialog.addItem(reply1);
                if (canDeleteReply) {
                    BottomDialogItem delete = new BottomDialogItem(getString(R.string.delete_reply));
                    delete.setId(9);
                    replyOptionDialog.addItem(delete);
                } else {
                    BottomDialogItem report = new BottomDialogItem(getString(R.string.report));
                    report.setId(6);
                    replyOptionDialog.addItem(report);
                }
            }

        } else {
            //不支持回帖功能
            if (canDeleteReply) {
                BottomDialogItem delete = new BottomDialogItem(getString(R.string.delete_reply));
                delete.setId(9);
                replyOptionDialog.addItem(delete);
            } else {
                if (uid != replyUid) {
                    BottomDialogItem report = new BottomDialogItem(getString(R.string.report));
                    report.setId(6);
                    replyOptionDialog.addItem(report);
                }
            }
        }
        replyOptionDialog.setOnItemClickListener(item -> onReplyMenuItemSelected(reply, item));
        replyOptionDialog.show();
    }

    /**
     * Each call points the one dialog at a new reply id before showing it.
     */
    private void showReplyDialog(int replyId) {
        if (replyDialog == null) {
            replyDialog = PostReplyBottomDialog.newInstance(this, chatId, chanId, topicId);
        }
        replyDialog.setReplyTargetId(replyId);
        replyDialog.showDialog();
    }

    private void sendInput() {
        // The text is checked first and only the check's callback sends it.
        TextCheckHelper.check(contentEdit.getEditableText().toString(), content -> sendPost(content));
    }

    /**
     * The offset is the count of shown replies. Example: with 40 shown the next request starts at
     * 40.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.getTopicReplyList(chatId, chanId, topicId,
                replyAdapter.getData().size(), pageSize, sortOrder);
    }

    /**********************************************************
     *                       讨论点击事件                       *
     **********************************************************/
    private void onTextChanged(CharSequence cs) throws Exception {
        updatePostButton();
    }

    /**
     * Opens the expanded bar with the emoji panel closed and the keyboard up.
     */
    private void onReplyEnableClick(View v) {
        unfocusedBottomLayout.setVisibility(View.GONE);
        focusedBottomLayout.setVisibility(View.VISIBLE);
        emojiLayout.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(contentEdit);
    }

    /**
     * Opens the team home only for a loaded topic with a team id above 0.
     */
    private void onTeamClick(View v) {
        if (topicDetail != null
                && topicDetail.getTeamInfo() != null
                && topicDetail.getTeamInfo().getTeamId() > 0) {
            TeamHomeActivity.start(topicDetail.getTeamInfo().getTeamId());
        }
    }

    private void onTopicPicItemClick(BaseQuickAdapter adapter, View view, int position) {
        PhotoViewActivity.showImages(this, (ArrayList) adapter.getData(), position);
    }

    /**
     * The single-image view opens the first topic image.
     */
    private void onTopicImageClick(View v) {
        if (topicDetail != null
                && topicDetail.getImages() != null
                && topicDetail.getImages().size() > 0) {
            PhotoViewActivity.showImage(this, topicDetail.getImages().get(0));
        }
    }

    /**
     * The profile opens only for a loaded topic with a uid above 0.
     */
    private void onAuthorClick(View v) {
        if (topicDetail != null) {
            if (topicDetail.getUid() > 0) {
                UserActivity.start(this, topicDetail.getUid());
            }
        }
    }

    private void onAvatarClick(View v) {
        if (topicDetail != null) {
            if (topicDetail.getUid() > 0) {
                UserActivity.start(this, topicDetail.getUid());
            }
        }
    }

    private void onPicItemClick(BaseQuickAdapter adapter, View view, int position) {
        PhotoViewActivity.showImages(mContext, (ArrayList) picAdapter.getData(), position);
    }

    private void onPicPreviewClick(View v) {
        PhotoViewActivity.showImage(this, picUrl);
    }

    /**
     * Removes the picked picture and unlocks the picture button; send turns off when the text is
     * empty too.
     */
    private void onDeletePicClick(View v) {
        picLayout.setVisibility(View.GONE);
        Glide.with(getContext()).load(0).placeholder(R.drawable.ic_avatar).into(editPicView);
        picUrl = null;
        picButton.setClickable(true);
        picButton.setImageResource(R.drawable.ic_post_pic);
        updatePostButton();
    }

    private void onPicClick(View v) {
        pickPicture();
    }

    private void onSortClick(View v) {
        showLoading();
        toggleSortOrder();
    }

    /**
     * Hides the reply-to bar and forgets the selected reply; replyTarget is left unchanged.
     */
    private void onClearReplyUser(View v) {
        replyUserLayout.setVisibility(View.GONE);
        replyUserView.setText(null);
        selectedReplyId = 0;
    }

    private void onMoreClick(View v) {
        showTopicMenu();
    }

    private void onSendClick(View v) {
        sendInput();
    }

    private void onAtButtonClick(View v) {
        showAtMemberDialog();
    }

    private void onAtClick(View v) {
        showSearchChannel();
    }

    private void onEmojiToggle(View v) {
        toggleEmojiPanel();
    }

    /**
     * Inserts the tapped emoji, then records it at the front of the history if it is new; a code
     * already there keeps its place. Example: a full history of nine plus a new code grows to ten,
     * and the last, oldest entry is dropped. The history is written into the user data on each
     * addition.
     */
    private void onEmojiClick(BaseQuickAdapter adapter, View view, int position) {
        int code = emojiAdapter.getItem(position).intValue();
        insertEmoji(code);
        // 记录最近使用的表情，最多保留 recentEmojiMax 个
        if (!emojiHistory.contains(code)) {
            emojiHistory.add(0, Integer.valueOf(code));
            if (emojiHistory.size() > recentEmojiMax) {
                emojiHistory.remove(emojiHistory.size() - 1);
            }
            recentEmojiAdapter.notifyDataSetChanged();
            UserData user = LoginManager.getUserData();
            user.setEmojiHistories(emojiHistory);
            LoginManager.saveUserData(user);
        }
        // The recent row becomes visible after any tap, even when the history did not change.
        recentEmojiLayout.setVisibility(View.VISIBLE);
    }

    private void onClearFocusClick(View v) {
        if (contentEdit.isFocused()) {
            contentEdit.sendBackspace();
        }
    }

    /**
     * Recent taps only insert; the history order does not change.
     */
    private void onRecentEmojiClick(BaseQuickAdapter adapter, View view, int position) {
        insertEmoji(recentEmojiAdapter.getItem(position).intValue());
    }

}
