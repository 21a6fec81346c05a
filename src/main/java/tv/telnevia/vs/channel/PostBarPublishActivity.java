/*
 * Runs a screen for writing a post in one channel of a chat and sending it through
 * ChannelPresenter. The title and content editors hold plain text plus ChannelTagSpan tags for
 * channels, links and @-mentions. Emoji, pictures from PicSelectHelper and an optional team card
 * are added from the bottom bar. Any change to title, content, pictures or team card re-runs
 * updatePublishButton, and the publish button is clickable only when a title and at least one kind
 * of content are present. Publishing passes title then content through TextChecker, turns the tag
 * spans into TextBean JSON and calls presenter.publishPost. The result comes back through the
 * ChatChannelView callbacks, and event-bus messages or a channel-auth reply can close the screen
 * and return to MainActivity.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.api.model.chat.CatChannelListBean;
import tv.telnevia.vs.api.model.chat.CategoryListBean;
import tv.telnevia.vs.api.model.chat.ChannelPushTypeListBean;
import tv.telnevia.vs.api.model.chat.ChatAnswerWayListBean;
import tv.telnevia.vs.api.model.chat.ChatApplyListBean;
import tv.telnevia.vs.api.model.chat.ChatAuthChannelBean;
import tv.telnevia.vs.api.model.chat.ChatBlackListBean;
import tv.telnevia.vs.api.model.chat.ChatChannelPushTypeBean;
import tv.telnevia.vs.api.model.chat.ChatEmojiListBean;
import tv.telnevia.vs.api.model.chat.ChatEntryGetSettingBean;
import tv.telnevia.vs.api.model.chat.ChatManagerBean;
import tv.telnevia.vs.api.model.chat.ChatMuteBean;
import tv.telnevia.vs.api.model.chat.ChatMuteTimeListBean;
import tv.telnevia.vs.api.model.chat.ChatPushTypeBean;
import tv.telnevia.vs.api.model.chat.ChatTopicChannelInfoBean;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.api.model.chat.PostBarListBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleChooseListBean;
import tv.telnevia.vs.api.model.chat.RoleListBean;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.adapter.PostEmojiAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.view.ChannelTagData;
import tv.telnevia.vs.channel.view.ChannelTagDrawable;
import tv.telnevia.vs.channel.view.ChannelTagSpan;
import tv.telnevia.vs.channel.view.CustomEdittext;
import tv.telnevia.vs.channel.view.InsertLinkDialog;
import tv.telnevia.vs.channel.view.KeyboardHeightHelper;
import tv.telnevia.vs.channel.view.SelectAtMemberDialog;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.util.TextChecker;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ScreenShotBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.im.ActionBean;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.setting.PicSelectHelper;
import tv.telnevia.vs.utils.ActionUtils;
import tv.telnevia.vs.view.CustomGridSpacingItemDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;
import tv.telnevia.vs.vshome.MainActivity;
import tv.telnevia.vs.vshome.dialog.SearchChannelDialog;

/**
 * Acts as the presenter's view. onTopicChannelInfoLoaded, onChannelAuthLoaded, onPublishSucceed,
 * onRequestFailed and the loading-dialog calls drive this screen, and most other callbacks are
 * handed to ChatChannelNavigator. initialData and initialEvent use adapters and the publish button
 * that initialView creates, so initialView must run before them.
 */
public class PostBarPublishActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    /**
     * {@link RoleListItemBean}
     */
    private static final int T_ROLE = 1;

    /**
     * {@link ChatUserListBean.ListBean}
     */
    private static final int T_USER = 0;


    /**
     * Opens the screen for one channel. initialData reads both extras back with 0 as the default,
     * so a caller that omits them gets ids of 0.
     */
    public static void start(Context context, int chatId, int chanId) {
        Intent intent = new Intent(context, PostBarPublishActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chan_id", chanId);
        context.startActivity(intent);
    }

    private ConstraintLayout rootLayout;
    private NestedScrollView contentScroll;
    private ConstraintLayout postContentLayout;
    private CustomEdittext titleEdit;
    private CustomEdittext contentEdit;
    private RecyclerView picRecycler;
    private TextView countText;
    private ConstraintLayout teamLayout;
    private TeamAvatarImageView teamAvatar;
    private TeamNickTextView teamNickText;
    private TextView teamSignText;
    private NumberRegularTextView memberNumText;
    private ImageView deleteTeamIcon;
    private ConstraintLayout bottomLayout;
    private ImageView picIcon;
    private ImageView linkIcon;
    private ImageView tagIcon;
    private ImageView atIcon;
    private ImageView teamIcon;
    private ImageView emojiIcon;
    private FlexboxLayout bottomFlexbox;
    private ConstraintLayout emojiPanel;
    private RecyclerView recentEmojiRecycler;
    private RecyclerView emojiRecycler;
    private ImageView deleteEmojiIcon;
    private LinearLayout recentEmojiLayout;
    private TextView publishButton;

    /**
     * Created in initialData with this activity as its view. It loads channel info, refreshes
     * channel auth and publishes the post.
     */
    private ChannelPresenter presenter;

    /**
     * Created on first use in showChannelSearchDialog and reused afterwards, so its settings and
     * listener are applied only once.
     */
    private SearchChannelDialog searchChannelDialog;

    /**
     * Created once in showAtMemberDialog. Its listener is set again on every show.
     */
    private SelectAtMemberDialog selectAtMemberDialog;
    /**
     * True only while the @ dialog is open because '@' was typed. insertAtSpan reads it to decide
     * whether to remove that '@' and then resets it, and onAtIconClick clears it before opening
     * the dialog from the icon.
     */
    private boolean atTyped = false;
    /**
     * Keeps the helper whose listener sizes the emoji panel to match the soft keyboard.
     */
    private KeyboardHeightHelper keyboardHeightHelper;

    /**
     * Upper bound handed to PicSelectHelper. updatePicIconState also compares the adapter's item
     * count with it to disable the picture icon.
     */
    private final int MAX_PIC_COUNT = 9;
    /**
     * countText shows this value minus the content length. For example, 250 characters display as
     * 9750.
     */
    private final int MAX_TEXT_LENGTH = 10000;
    private final int MAX_RECENT_EMOJI_COUNT = 9;
    private int chatId;
    private int chanId;
    /**
     * Set only by onTopicChannelInfoLoaded when the channel has a game id and a team with a
     * non-zero id, so it stays null otherwise. It is read by addTeamCard, updatePublishButton and
     * submitPostWithContent.
     */
    private ChatTopicChannelInfoBean.TeamInfoBean teamInfo;
    /**
     * True from addTeamCard until onDeleteTeamClick. The team id is sent with the post only while
     * this is true and teamInfo is set.
     */
    private boolean teamCardAdded = false;

    private PicSelectHelper picAdapter;
    private PostEmojiAdapter recentEmojiAdapter;
    private PostEmojiAdapter emojiAdapter;

    /**
     * Holds recent emoji code points, newest first, held to at most 9. The same list is given to
     * recentEmojiAdapter, and onEmojiItemClick edits it in place, calls notifyDataSetChanged and
     * saves it into the user data.
     */
    private ArrayList<Integer> emojiHistory = new ArrayList<>();

    public PostBarPublishActivity() {
        super();
    }

    /**
     * The layout is set before super.onCreate, and initView then looks up the views. initialView
     * calls initView again, so the fields are looked up a second time against the same layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_postbar_publish);
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Binds the view fields from the layout. publishButton is not bound here because it comes from
     * the toolbar in initialView.
     */
    private void initView() {
        rootLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        contentScroll = (NestedScrollView) findViewById(R.id.nsv_content);
        postContentLayout = (ConstraintLayout) findViewById(R.id.cl_post_content);
        titleEdit = (CustomEdittext) findViewById(R.id.et_title);
        contentEdit = (CustomEdittext) findViewById(R.id.et_content);
        picRecycler = (RecyclerView) findViewById(R.id.rv_pic);
        countText = (TextView) findViewById(R.id.tv_count);
        teamLayout = (ConstraintLayout) findViewById(R.id.cl_team);
        bottomLayout = (ConstraintLayout) findViewById(R.id.cl_bottom);
        picIcon = (ImageView) findViewById(R.id.iv_pic);
        linkIcon = (ImageView) findViewById(R.id.iv_link);
        tagIcon = (ImageView) findViewById(R.id.iv_tag);
        atIcon = (ImageView) findViewById(R.id.iv_at);
        teamIcon = (ImageView) findViewById(R.id.iv_team);
        emojiIcon = (ImageView) findViewById(R.id.iv_emoji);
        teamAvatar = (TeamAvatarImageView) findViewById(R.id.taiv);
        teamNickText = (TeamNickTextView) findViewById(R.id.tntv);
        teamSignText = (TextView) findViewById(R.id.tv_team_sign);
        memberNumText = (NumberRegularTextView) findViewById(R.id.tv_team_member_num);
        deleteTeamIcon = (ImageView) findViewById(R.id.iv_delete_team);
        bottomFlexbox = (FlexboxLayout) findViewById(R.id.fl_bottom);
        emojiPanel = (ConstraintLayout) findViewById(R.id.cl_emoji);
        recentEmojiRecycler = (RecyclerView) findViewById(R.id.rv_emoji_recently);
        emojiRecycler = (RecyclerView) findViewById(R.id.rv_emoji);
        deleteEmojiIcon = (ImageView) findViewById(R.id.iv_delete_emoji);
        recentEmojiLayout = (LinearLayout) findViewById(R.id.ll_recently_emoji);
    }

    /**
     * Requests channel info, whose reply arrives in onTopicChannelInfoLoaded and decides whether
     * the team icon works. It then fills the full emoji grid from the rc_emoji_code array, one int
     * per cell. It also loads the saved emoji history into the recent row.
     */
    @Override
    protected void initialData() {
        chatId = getIntent().getIntExtra("chat_id", 0);
        chanId = getIntent().getIntExtra("chan_id", 0);
        presenter = new ChannelPresenter(this);
        presenter.loadChannelInfo(chatId, chanId);

        ArrayList<Integer> emojiList = new ArrayList<>();
        for (int i : getResources().getIntArray(R.array.rc_emoji_code)) {
            emojiList.add(i);
        }
        emojiAdapter.setNewData(emojiList);

        // The saved list is used as the history, so later edits in onEmojiItemClick act on this
        // list before it is stored back.
        emojiHistory = LoginManager.getUserData().getEmojiHistories();
        recentEmojiAdapter.setNewData(emojiHistory);
        // An empty history hides the recent row. Above 9 entries, emojiHistory is cut to its first
        // 9 and the adapter is given the cut list.
        if (emojiHistory.size() == 0) {
            recentEmojiLayout.setVisibility(View.GONE);
        } else {
            if (emojiHistory.size() > 9) {
                emojiHistory = new ArrayList<>(emojiHistory.subList(0, 9));
                recentEmojiAdapter.setNewData(emojiHistory);
            }
            recentEmojiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initialEvent() {
        // The listener reacts only to a non-zero height. It stores that height on the emoji panel,
        // so the panel opens at the keyboard's size later and the layout does not jump when
        // switching between them.
        keyboardHeightHelper = KeyboardHeightHelper.with(this).setOnHeightChangedListener(
                new KeyboardHeightHelper.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(int height) {
                // The absolute value is used, so a negative reported height is treated by its
                // size.
                int h = Math.abs(height);
                if (h > 0) {
                    // the keyboard is up: give the emoji panel its height and hide it
                    emojiPanel.setVisibility(View.GONE);
                    emojiPanel.getLayoutParams().height = h;
                    emojiIcon.setImageResource(R.drawable.ic_post_emoji);
                    // A change to layoutParams.height takes effect only after a new layout pass,
                    // so one is requested on the bottom bar that holds the panel.
                    bottomLayout.requestLayout();
                }
            }
        });
        postContentLayout.setOnClickListener(this::onTitleLayoutClick);

        linkIcon.setOnClickListener(this::onLinkIconClick);

        tagIcon.setOnClickListener(this::onTagIconClick);

        atIcon.setOnClickListener(this::onAtIconClick);

        picIcon.setOnClickListener(this::onPicIconClick);

        teamIcon.setOnClickListener(this::onTeamIconClick);

        emojiIcon.setOnClickListener(this::onEmojiIconClick);

        publishButton.setOnClickListener(this::onPublishClick);

        deleteTeamIcon.setOnClickListener(this::onDeleteTeamClick);

        deleteEmojiIcon.setOnClickListener(this::onDeleteEmojiClick);

        // When the committed text is exactly "@", the member dialog opens with atTyped set.
        // Returning false lets the editor insert the '@' as usual, and insertAtSpan later replaces
        // it with the tag.
        contentEdit.setOnCommitTextListener(new CustomEdittext.OnCommitTextListener() {
            @Override
            public boolean onCommitText(CharSequence text, int newCursorPosition) {
                if (text.toString().equals("@")) {
                    atTyped = true;
                    showAtMemberDialog();
                }
                return false;
            }

            @Override
            public boolean onDeleteSurroundingText(int lengthBefore) {

                // deleting into a tag first selects the whole tag
                int position = contentEdit.getSelectionEnd();
                // Deleting one character inside a tag or at its end does not delete it; the whole tag
                // is selected and true is returned, so the next delete removes the tag as one unit.
                // Only the first tag whose range holds the cursor is checked. A delete of more
                // than one character leaves that tag to the default handling.
                SpannableStringBuilder ssb = new SpannableStringBuilder(contentEdit.getEditableText());
                // The spans and their bounds are read from a copy of the editor text, and the
                // selection is then set on the real editor with those same offsets.
                ChannelTagSpan[] spans = ssb.getSpans(0, ssb.length(), ChannelTagSpan.class);
                for (ChannelTagSpan span : spans) {
                    int start = ssb.getSpanStart(span);
                    int end = ssb.getSpanEnd(span);
                    // The cursor counts as inside a tag only after its first character. For a tag
                    // at 4..10, cursor positions 5 to 10 match, while 4 sits before the tag and is
                    // left to normal deletion.
                    if (position > start && position <= end) {
                        // If the tag is already selected, its selection start equals the tag
                        // start. The loop then breaks and false is returned, so the second
                        // backspace deletes the selected tag as a whole.
                        if (lengthBefore <= 1 && contentEdit.getSelectionStart() != start) {
                            contentEdit.setSelection(start, end);
                            return true;
                        }
                        break;
                    }
                }

                return false;
            }
        });

        // Merges the title text, the content text and the picture adapter's data changes. Once
        // each source has produced a value, any later change re-evaluates the publish button. The
        // value returned from the combiner is not used.
        Observable.combineLatest(
                RxTextView.textChanges(titleEdit),
                RxTextView.textChanges(contentEdit),
                RxRecyclerViewAdapter.dataChanges(picAdapter.getAdapter()),
                new Function3<CharSequence, CharSequence, BaseQuickAdapter<ScreenShotBean,
                        BaseViewHolder>, Object>() {
                    @Override
                    public Object apply(CharSequence t1, CharSequence t2, BaseQuickAdapter<ScreenShotBean,
                            BaseViewHolder> tBaseQuickAdapter) throws Exception {
                        updatePublishButton();
                        return false;
                    }
                })
                .subscribe();

        // A tap in the full grid inserts the emoji and may update the recent history, as described
        // at onEmojiItemClick.
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> onEmojiItemClick(adapter, view, position));

        // A tap in the recent row only inserts the emoji. The history order is not changed.
        recentEmojiAdapter.setOnItemClickListener((adapter, view, position) -> onRecentEmojiClick(adapter, view, position));


        // Posted to the title view's queue, so the focus request runs after the current setup pass
        // rather than in the middle of it.
        titleEdit.post(() -> focusTitle());
    }

    private void focusTitle() {
        titleEdit.requestFocus();
    }

    /**
     * A tap on the post content area moves focus to the body editor and raises the keyboard.
     * Nothing happens if the body already has focus.
     */
    private void onTitleLayoutClick(View unusedView) {
        if (!contentEdit.hasFocus()) {
            contentEdit.requestFocus();
            KeyboardUtils.showSoftInput(contentEdit);
        }
    }

    private void onLinkIconClick(View unusedView) {
        showInsertLinkDialog();
    }

    private void onTagIconClick(View unusedView) {
        showChannelSearchDialog();
    }

    /**
     * Clearing atTyped first means a tag chosen from the icon is inserted without removing any '@'
     * already in the text.
     */
    private void onAtIconClick(View unusedView) {
        atTyped = false;
        showAtMemberDialog();
    }

    private void onPicIconClick(View unusedView) {
        showPicPicker();
    }

    private void onTeamIconClick(View unusedView) {
        addTeamCard();
    }

    private void onEmojiIconClick(View unusedView) {
        toggleEmojiPanel();
    }

    private void onPublishClick(View unusedView) {
        publishPost();
    }

    /**
     * Builds the parts that initialData and initialEvent depend on. These are the toolbar publish
     * button (grey and unclickable at first), the 3-column picture grid limited to MAX_PIC_COUNT,
     * and the two 9-column emoji grids with their adapters.
     */
    @Override
    protected void initialView() {

        Drawable drawable = getResources().getDrawable(R.color.color_121326);
        getWindow().setBackgroundDrawable(drawable);
        mSwipeBackHelper.setIsNavigationBarOverlap(true);
        setClickHideKeyboard(false);

        initView();
        // These flags lay out the root as if the navigation bar were hidden, so the content can
        // extend under it while the layout stays stable when system bars change.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.post_publish));
        publishButton = getToolbar().getRightTitle();
        publishButton.setText(getString(R.string.publish));
        publishButton.setTextColor(getResources().getColor(R.color.color_55556E));
        publishButton.setClickable(false);

        // This 12 dp margin is used both as the picture grid margin and as the side margin in the
        // emoji spacing below.
        int margin = DensityUtils2.dp2px(this, 12.0F);

        picAdapter = PicSelectHelper.create(this, picRecycler, 3,
                MAX_PIC_COUNT, margin)
                .setItemLayout(R.layout.item_post_publish_pic)
                .build();

        // Each change to the picture list updates the visibility of the picture list and the state
        // of the picture icon.
        RxRecyclerViewAdapter.dataChanges(picAdapter.getAdapter()).doOnNext(this::updatePicIconState).subscribe();
        // Each change to the content text updates the remaining-character counter.
        RxTextView.textChanges(contentEdit).doOnNext(this::updateTextCount).subscribe();

        // Spreads the width left after two margins and nine 23 dp cells over the 8 gaps. For
        // example, at 1080 px wide and density 3, the result is (1080 - 72 - 621) / 8 = 48 px
        // after integer division.
        int spacing = (ScreenUtils2.getScreenWidth(this) - margin * 2 - DensityUtils2.dp2px(this, 23.0F) * 9) / 8;
        recentEmojiRecycler.setLayoutManager(new GridLayoutManager(this, 9));
        recentEmojiRecycler.addItemDecoration(new CustomGridSpacingItemDecoration(9,
                spacing, 5, false));
        recentEmojiAdapter = new PostEmojiAdapter();
        recentEmojiRecycler.setAdapter(recentEmojiAdapter);

        emojiRecycler.setLayoutManager(new GridLayoutManager(this, 9));
        emojiRecycler.addItemDecoration(new CustomGridSpacingItemDecoration(9,
                spacing, 5, false));
        emojiAdapter = new PostEmojiAdapter();
        emojiRecycler.setAdapter(emojiAdapter);
    }

    /**
     * Undoes addTeamCard by hiding the card and making the team icon usable again. The button
     * state is checked again because the card may have been the only thing besides the title that
     * allowed publishing.
     */
    private void onDeleteTeamClick(View unusedView) {
        teamLayout.setVisibility(View.GONE);
        teamCardAdded = false;

        teamIcon.setImageResource(R.drawable.ic_post_member);
        teamIcon.setClickable(true);

        ToastUtils.show(getString(R.string.post_removed_team_card));

        updatePublishButton();
    }

    /**
     * The delete key on the emoji panel sends one backspace to whichever editor has focus, through
     * clearEditorFocus.
     */
    private void onDeleteEmojiClick(View unusedView) {
        clearEditorFocus();
    }

    /**
     * Codes already in the history keep their position. A new code goes to the front, and if the
     * list then exceeds 9, the last entry is dropped; for example, a 10th distinct code pushes out
     * the oldest. The recent row is shown in every case, because it may have been hidden while the
     * history was empty.
     */
    private void onEmojiItemClick(BaseQuickAdapter ignoredAdapter, View ignoredView, int position) {
        int code = emojiAdapter.getItem(position);
        insertEmoji(code);
        if (!emojiHistory.contains(code)) {
            emojiHistory.add(0, code);
            if (emojiHistory.size() > 9) {
                emojiHistory.remove(emojiHistory.size() - 1);
            }
            recentEmojiAdapter.notifyDataSetChanged();
            UserData userData = LoginManager.getUserData();
            userData.setEmojiHistories(emojiHistory);
            LoginManager.saveUserData(userData);
        }
        recentEmojiLayout.setVisibility(View.VISIBLE);
    }

    private void onRecentEmojiClick(BaseQuickAdapter ignoredAdapter, View ignoredView, int position) {
        int code = recentEmojiAdapter.getItem(position);
        insertEmoji(code);
    }

    /**
     * With at most one item, the picture list is hidden. At MAX_PIC_COUNT or more items, the
     * picture icon is disabled unless the last item's type is 1. Below that count the icon stays
     * enabled.
     */
    private void updatePicIconState(BaseQuickAdapter adapter) throws Exception {
        if (adapter.getData().size() <= 1) {
            picRecycler.setVisibility(View.GONE);
        } else {
            picRecycler.setVisibility(View.VISIBLE);
            if (adapter.getData().size() >= MAX_PIC_COUNT) {
                if (((ScreenShotBean) adapter.getData().get(adapter.getData().size() - 1)).getType() != 1) {
                    picIcon.setImageResource(R.drawable.ic_post_pic_disable);
                    picIcon.setClickable(false);
                } else {
                    picIcon.setClickable(true);
                    picIcon.setImageResource(R.drawable.ic_post_pic);
                }
            } else {
                picIcon.setClickable(true);
                picIcon.setImageResource(R.drawable.ic_post_pic);
            }
        }
    }

    /**
     * Counts UTF-16 chars, so an emoji outside the Basic Multilingual Plane uses up 2 of the
     * limit.
     */
    private void updateTextCount(CharSequence text) throws Exception {
        int remain = MAX_TEXT_LENGTH - text.length();
        countText.setText(String.valueOf(remain));
    }

    /**
     * Character.toChars turns the code point into one char, or into a surrogate pair for values
     * above 0xFFFF. The emoji is inserted at the selection end of the body editor, which is given
     * focus first.
     */
    private void insertEmoji(int code) {
        contentEdit.requestFocus();
        String emoji = new String(Character.toChars(code));
        int index = contentEdit.getSelectionEnd();
        contentEdit.getEditableText().insert(index, emoji);
    }

    /**
     * Runs from the delayed callback in onPublishSucceed. By then the activity may already be
     * destroyed, in which case finish is skipped.
     */
    private void finishIfAlive() {
        if (!isDestroy(this)) {
            finish();
        }
    }

    /**
     * Receives the title and content after both TextChecker passes. Only spans whose drawable is a
     * ChannelTagDrawable become TextBean entries. Emoji ids and @ ids are also collected into
     * their own lists.
     */
    private void submitPostWithContent(String title, String content) {
        ArrayList<Integer> emojis = new ArrayList<>();
        ArrayList<Integer> atWho = new ArrayList<>();
        Editable editable = contentEdit.getEditableText();
        ArrayList<TextBean> text = new ArrayList<>();

        SpannableStringBuilder ssb = new SpannableStringBuilder(editable);
        ChannelTagSpan[] spans = ssb.getSpans(0, ssb.length(), ChannelTagSpan.class);
        for (ChannelTagSpan span : spans) {
            Drawable drawable = span.getDrawable();
            if (drawable instanceof ChannelTagDrawable) {
                try {
                    ChannelTagData d = ((ChannelTagDrawable) drawable).getTagData();
                    // The index is the span's start in the editor's current text. For example, a
                    // channel tag "#news " beginning at offset 12 becomes index 12, length 6.
                    int start = ssb.getSpanStart(span);
                    TextBean textBean = new TextBean();
                    textBean.setText(d.getText());
                    textBean.setUrl(d.getUrl());
                    textBean.setIndex(start);
                    textBean.setLength(d.getText().length());
                    textBean.setType(d.getType());
                    text.add(textBean);
                    if (d.getType() == ChannelTagData.TYPE_EMOJI) {
                        emojis.add(d.getEmojiId());
                    }
                    if (d.getType() == ChannelTagData.TYPE_AT) {
                        atWho.add(d.getAtId());
                    }
                } catch (Exception e) {
                    // a tag whose data cannot be read is skipped
                }
            }
        }
        // The tag JSON stays null when the body has no readable tags, so a text-only post sends
        // null rather than an empty array.
        String jsonText = null;
        if (text.size() > 0) {
            Gson gson = new Gson();
            jsonText = gson.toJson(text, new TypeToken<ArrayList<TextBean>>() {
            }.getType());
        }

        ArrayList<String> pictures = new ArrayList<>();
        pictures.addAll(picAdapter.getSelectedPaths());

        // A team id of 0 is sent unless the team card is currently added.
        int teamId = 0;
        if (teamInfo != null && teamCardAdded) {
            teamId = teamInfo.getTeamId();
        }
        // The button stays unclickable during the request. onRequestFailed re-enables it for
        // publish failures, and success closes the screen.
        publishButton.setClickable(false);

        presenter.publishPost(chatId, chanId, title, content, jsonText, pictures, null,
                emojis, atWho, teamId);
    }

    /**
     * Sends a single backspace to the focused editor, or to none if neither has focus.
     */
    private void clearEditorFocus() {
        if (titleEdit.isFocused()) {
            titleEdit.sendBackspace();
        }
        if (contentEdit.isFocused()) {
            contentEdit.sendBackspace();
        }
    }

    private void insertAtSpan(int type, String name, int id) {
        String nick = "@" + name + " ";
        String url = "dsvs://route?page=14&uid=" + id;
        ChannelTagDrawable drawable = ChannelTagDrawable.createAtTag(this, type, nick, id, url);
        ChannelTagSpan span = new ChannelTagSpan(drawable);
        SpannableStringBuilder atSpannable = new SpannableStringBuilder(nick);
        atSpannable.setSpan(span, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // When the dialog was opened by typing '@', that '@' just before the cursor is removed
        // and the tag takes its place.
        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getEditableText();
        // For example, with text "hi @" and the cursor at 4, the '@' at 3 is deleted, the index
        // becomes 3, and the tag is inserted there, giving "hi @Ann ".
        if (atTyped && index > 0 && index <= editable.length() && editable.charAt(index - 1) == '@') {
            editable.delete(index - 1, index);
            index--;
        }
        atTyped = false;
        // getSelectionStart returns -1 when the editor has no selection. In that case, or if the
        // index lies past the end, the tag is appended at the end.
        if (index < 0 || index > contentEdit.length()) {
            editable.append(atSpannable);
        } else {
            editable.insert(index, atSpannable);
        }
    }

    /**
     * Focuses the body first, so the tag chosen in the dialog goes to the body's cursor. The
     * selected channel is passed to insertChannelTag.
     */
    private void showChannelSearchDialog() {
        contentEdit.requestFocus();
        if (searchChannelDialog == null) {
            searchChannelDialog = new SearchChannelDialog(this, chatId)
                    .setChanId(chanId);
            searchChannelDialog.setMode(2);
            searchChannelDialog.setOnChannelSelectListener(this::onChannelSelected);
        }
        searchChannelDialog.showDialog();
    }

    private void onChannelSelected(ChatChannelBean bean) {
        insertChannelTag(bean);
    }

    /**
     * Unlike the other dialogs, a new link dialog is created on each tap. Its result goes to
     * insertLink.
     */
    private void showInsertLinkDialog() {
        contentEdit.requestFocus();
        InsertLinkDialog dialog = InsertLinkDialog.newInstance(this);
        dialog.setLinkListener(this::onLinkSelected);
        dialog.showDialog();
    }

    private void onLinkSelected(String url, String title) {
        insertLink(url, title);
    }

    /**
     * The listener maps a role to T_ROLE with the role id and a user to T_USER with the uid. Both
     * cases end in insertAtSpan at the body's cursor.
     */
    private void showAtMemberDialog() {
        contentEdit.requestFocus();
        if (selectAtMemberDialog == null) {
            selectAtMemberDialog = SelectAtMemberDialog
                    .newInstance(this, 3, chatId, chanId);
        }
        selectAtMemberDialog.setOnMemberSelectListener(new SelectAtMemberDialog.OnMemberSelectListener() {
            @Override
            public void onRoleSelected(RoleListItemBean bean) {
                insertAtSpan(T_ROLE, bean.getName(), bean.getRoleId());
            }

            @Override
            public void onUserSelected(ChatUserListBean.ListBean bean) {
                insertAtSpan(T_USER, bean.getNick(), bean.getUid());
            }
        });
        selectAtMemberDialog.showDialog();
    }

    /**
     * Focuses the body, then starts picture selection. Picked items reach the adapter and trigger
     * updatePicIconState and updatePublishButton through the data-change streams.
     */
    private void showPicPicker() {
        contentEdit.requestFocus();
        picAdapter.selectPictures();
    }

    /**
     * If the panel is open, it closes and the keyboard is raised for the focused editor.
     * Otherwise, the keyboard is hidden from both editors and the panel is shown 100 ms later. The
     * icon switches between emoji and keyboard images to show which one a tap will bring up.
     */
    private void toggleEmojiPanel() {
        contentEdit.requestFocus();
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiIcon.setImageResource(R.drawable.ic_post_emoji);
            emojiPanel.setVisibility(View.GONE);
            if (contentEdit.isFocused()) {
                contentEdit.post(() -> hideContentKeyboard());
            } else {
                contentEdit.post(() -> hideTitleKeyboard());
            }
        } else {
            emojiIcon.setImageResource(R.drawable.ic_post_keyboard);
            KeyboardUtils.hideSoftInput(titleEdit);
            KeyboardUtils.hideSoftInput(contentEdit);
            contentEdit.postDelayed(() -> showEmojiPanel(), 100L);
        }
    }

    /**
     * Raises the soft keyboard for the title editor.
     */
    private void hideTitleKeyboard() {
        KeyboardUtils.showSoftInput(titleEdit);
    }

    /**
     * Raises the soft keyboard for the body editor.
     */
    private void hideContentKeyboard() {
        KeyboardUtils.showSoftInput(contentEdit);
    }

    /**
     * Called after a delay, so the activity may already be destroyed. The check avoids touching
     * views in that case.
     */
    private void showEmojiPanel() {
        if (isDestroy(this)) {
            return;
        }
        emojiPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping again while the card is shown does nothing. Without a team, or with team id 0, only
     * a message is shown. Otherwise the card is filled from teamInfo, and an empty signature shows
     * the temp_no_sign text.
     */
    private void addTeamCard() {
        if (teamCardAdded) {
            return;
        }
        if (teamInfo == null || teamInfo.getTeamId() == 0) {
            ToastUtils.show(getString(R.string.you_do_not_have_team_in_game));
        } else {
            contentEdit.requestFocus();
            teamLayout.setVisibility(View.VISIBLE);
            teamAvatar.setAvatar(teamInfo.getBadgeUrl());
            teamNickText.setNick(teamInfo.getTeamName());
            teamNickText.setRed(teamInfo.getRed());
            String sign = teamInfo.getSignature();
            if (!TextUtils.isEmpty(sign)) {
                teamSignText.setText(sign);
            } else {
                teamSignText.setText(getString(R.string.temp_no_sign));
            }
            memberNumText.setText(String.valueOf(teamInfo.getMembersCount()));
            teamCardAdded = true;

            teamIcon.setImageResource(R.drawable.ic_post_member_disable);
            teamIcon.setClickable(false);

            ToastUtils.show(getString(R.string.post_added_team_card));

            updatePublishButton();
        }
    }

    /**
     * A title is required. Beyond it, any one of body text, an added team card or a selected
     * picture is enough. For example, title "Hi" with an empty body and one picture enables the
     * button, while an empty title disables it whatever else is present.
     */
    private void updatePublishButton() {
        if (TextUtils.isEmpty(titleEdit.getText())) {
            publishButton.setTextColor(getResources().getColor(R.color.color_55556E));
            publishButton.setClickable(false);
        } else {
            boolean canPublish = !TextUtils.isEmpty(contentEdit.getText()) ||
                    (teamInfo != null && teamCardAdded) ||
                    picAdapter.getSelectedPaths().size() > 0;
            if (canPublish) {
                publishButton.setTextColor(getResources().getColor(R.color.color_6d6bff));
                publishButton.setClickable(true);
            } else {
                publishButton.setTextColor(getResources().getColor(R.color.color_55556E));
                publishButton.setClickable(false);
            }
        }
    }

    /**
     * The title is checked first, then the content inside its callback. The post is submitted only
     * when both callbacks run, and the value each check passes on is what gets sent.
     */
    private void publishPost() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getEditableText().toString();
        TextChecker.check(title, validText -> submitPostWithTitle(content, validText));
    }

    private void submitPostWithTitle(String content, String title) {
        TextChecker.check(content, validText -> submitPostWithContent(title, validText));
    }

    // true when the touch lies outside the given view
    private boolean isTouchOutside(View view, MotionEvent event) {
        // A null view counts as inside, so false is returned. Edges count as outside because the
        // comparisons are strict. For a view at top 1800 with height 200, y = 1900 is inside and y
        // = 1800 is outside.
        boolean outside = false;
        if (view != null) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            if (!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top)
                    || !(event.getY() < bottom)) {
                outside = true;
            }
        }
        return outside;
    }

    /**
     * A null bean is ignored. The tag text is "#" + name + a space. Channels with type 4 link to
     * the bean's own URL, and all other types get a route built from chat, category and channel
     * ids plus the channel type.
     */
    public void insertChannelTag(ChatChannelBean bean) {
        if (bean == null) {
            return;
        }
        String text = "#" + bean.getName() + " ";
        StringBuilder builder = new StringBuilder("dsvs://route?page=61&chat_id=");
        int tagChatId = bean.getChatId();
        int tagCatId = bean.getCatId();
        int tagChanId = bean.getChanId();
        int tagChanType = bean.getChanType();
        ChannelTagDrawable drawable = ChannelTagDrawable.createChannelTag(this, text,
                tagChanType == 4 ? bean.getLinkUrl()
                        : builder.append(tagChatId).append("&cat_id=").append(tagCatId).append("&chan_id=")
                        .append(tagChanId).append("&chan_type=").append(tagChanType).toString());
        ChannelTagSpan span = new ChannelTagSpan(drawable);
        SpannableStringBuilder tagSpannable = new SpannableStringBuilder(text);
        tagSpannable.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getEditableText();
        // An index of -1 (no selection) or one past the end appends the tag instead of inserting
        // it.
        if (index >= 0 && index <= contentEdit.length()) {
            editable.insert(index, tagSpannable);
        } else {
            editable.append(tagSpannable);
        }
    }

    /**
     * An empty URL inserts nothing. An empty title falls back to the localized "link" text, and a
     * space is always added after the shown text so typing continues outside the tag.
     */
    public void insertLink(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String text;
        if (TextUtils.isEmpty(title)) {
            text = getString(R.string.link) + " ";
        } else {
            text = title + " ";
        }
        ChannelTagDrawable drawable = ChannelTagDrawable.createLinkTag(text, url);
        ChannelTagSpan span = new ChannelTagSpan(drawable);
        SpannableStringBuilder linkSpannable = new SpannableStringBuilder(text);
        linkSpannable.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getEditableText();
        if (index >= 0 && index <= contentEdit.length()) {
            editable.insert(index, linkSpannable);
        } else {
            editable.append(linkSpannable);
        }
    }

    /**
     * While the emoji panel is open, back only closes it. The next back goes to the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiIcon.setImageResource(R.drawable.ic_post_emoji);
            emojiPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean needSetStatusBarTransparent() {
        return false;
    }

    /**
     * Only ACTION_DOWN is checked. A press outside the bottom bar hides the keyboard and clears
     * focus from both editors. The emoji panel's visibility is left as it is, and only its icon is
     * reset.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(bottomLayout, ev)) {
                KeyboardUtils.hideSoftInput(titleEdit);
                KeyboardUtils.hideSoftInput(contentEdit);
                contentEdit.clearFocus();
                titleEdit.clearFocus();
                emojiIcon.setImageResource(R.drawable.ic_post_emoji);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // For any other action, the event goes to the window and then to onTouchEvent, the
            // same steps Activity.dispatchTouchEvent takes for events other than a down.
            return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    /**
     * Only events for this chat and channel act here. A 1122 action with a delete time leaves the
     * screen, and other matching 1122 actions, 1123 and 1215 refresh channel auth through
     * onChannelAuthLoaded. A 1216 with action 3 for this chat shows room_dissolved and leaves.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);
        if (isDestroy(this)) {
            return;
        }
        switch (event.getType()) {
            case 1122:
                if (event.getData() instanceof ActionBean) {
                    ActionBean actionBean = (ActionBean) event.getData();
                    ActionBean.Params params = actionBean.getParams();
                    if (params != null && params.getChatId() == chatId &&
                            params.getChanId() == chanId) {
                        if (actionBean.getParams().getDeleteTime() > 0L) {
                            ToastUtils.show(App.getInstance().getString(R.string.the_channel_not_exist));
                            MainActivity.launch(this, chatId, 0);
                            finish();
                        } else if (ActionUtils.isCurrentChannel(params, chatId, chanId)) {
                            presenter.refreshChannelAuth(chatId, chanId);
                        }
                    }
                }
                break;
            case 1123:
            case 1215:
                if (event.getData() instanceof ActionBean.Params) {
                    ActionBean.Params params = (ActionBean.Params) event.getData();
                    if (ActionUtils.isCurrentChannel(params, chatId, chanId)) {
                        presenter.refreshChannelAuth(chatId, chanId);
                    }
                }
                break;
            case 1216:
                if (event.getData() instanceof ActionBean) {
                    ActionBean actionBean = (ActionBean) event.getData();
                    ActionBean.Params params = actionBean.getParams();
                    if (params != null && params.getChatId() == chatId
                            && actionBean.getParams().getAction() == 3) {
                        ToastUtils.show(App.getInstance().getString(R.string.room_dissolved));
                        MainActivity.launch(this, chatId, 0);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the success message, then closes after 300 ms through finishIfAlive, which checks
     * again that the activity still exists.
     */
    @Override
    public void onPublishSucceed() {
        if (isDestroy(this)) {
            return;
        }
        ToastUtils.show(getString(R.string.publish_succeed));
        App.postDelayed(this::finishIfAlive, 300L);
    }

    /**
     * The team icon works only when the channel has a game id and team info with a non-zero team
     * id. In all other cases it stays disabled, and teamInfo keeps its previous value.
     */
    @Override
    public void onTopicChannelInfoLoaded(ChatTopicChannelInfoBean result) {
        if (isDestroy(this)) {
            return;
        }
        if (result.getGameId() == 0 || result.getTeamInfo() == null ||
                result.getTeamInfo().getTeamId() == 0) {
            teamIcon.setClickable(false);
            teamIcon.setImageResource(R.drawable.ic_post_member_disable);
        } else {
            teamInfo = result.getTeamInfo();
            teamIcon.setClickable(true);
            teamIcon.setImageResource(R.drawable.ic_post_member);
        }
    }

    @Override
    public void showLoadingDialog() {
        MonkeyLoadingDialog.show(this);
    }

    /**
     * Leaves the screen unless auth ids include 10001. For a private channel (isPri == 1), 10009
     * is required as well, and it is checked first. A null id list counts as lacking 10001. For
     * example, [10001] on a private channel shows cant_visit_private_channel and returns to
     * MainActivity.
     */
    @Override
    public void onChannelAuthLoaded(ChatAuthChannelBean bean) {
        if (isDestroy(this)) {
            return;
        }
        ArrayList<Integer> authIds = bean.getAuthIds();
        boolean canVisit = true;
        boolean contains;
        if (authIds != null) {
            contains = authIds.contains(10001);
            if (bean.getChanInfo() != null && bean.getChanInfo().getIsPri() == 1) {
                canVisit = authIds.contains(10009);
            }
        } else {
            contains = false;
        }
        if (!canVisit) {
            ToastUtils.show(getString(R.string.cant_visit_private_channel));
            MainActivity.launch(this, chatId, 0);
            finish();
            return;
        }
        if (!contains) {
            ToastUtils.show(getString(R.string.channel_locked_tips));
            MainActivity.launch(this, chatId, 0);
            finish();
        }
    }

    @Override
    public void hideLoadingDialog() {
        MonkeyLoadingDialog.dismissLoading();
    }

    /**
     * Passes the presenter's HTTP call to addCallToList in the base activity.
     */
    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    /**
     * Only failures of the publish call act here. updatePublishButton makes the button clickable
     * again if the form still allows publishing, undoing the disable in submitPostWithContent.
     */
    @Override
    public void onRequestFailed(String apiPath, int code, String msg) {
        if (isDestroy(this)) {
            return;
        }
        if (apiPath.equals(ApiUrls.POST_PUBLISH)) {
            updatePublishButton();
        }
    }

    /**
     * This and the callbacks below pass their arguments unchanged to the same-named
     * ChatChannelNavigator method, together with this activity. The two exceptions are
     * showChatTipDialog and showChatMessageDialog, which use CommonDialogs.
     */
    @Override
    public void onChannelCreated() {
        ChatChannelNavigator.onChannelCreated(this);
    }

    @Override
    public void onChannelEdited() {
        ChatChannelNavigator.onChannelEdited(this);
    }

    @Override
    public void onTopicDeleted(int position) {
        ChatChannelNavigator.onTopicDeleted(this, position);
    }

    @Override
    public void onReplyDeleted(int position) {
        ChatChannelNavigator.onReplyDeleted(this, position);
    }

    @Override
    public void onMuteResult(int uid, String message) {
        ChatChannelNavigator.onMuteResult(this, uid, message);
    }

    @Override
    public void onCategoryCreated() {
        ChatChannelNavigator.onCategoryCreated(this);
    }

    @Override
    public void onCategoryEdited() {
        ChatChannelNavigator.onCategoryEdited(this);
    }

    @Override
    public void onCategoryDeleted() {
        ChatChannelNavigator.onCategoryDeleted(this);
    }

    @Override
    public void onFollowStatusChanged(int status) {
        ChatChannelNavigator.onFollowStatusChanged(this, status);
    }

    @Override
    public void onEntrySettingLoaded(ChatEntryGetSettingBean item) {
        ChatChannelNavigator.onEntrySettingLoaded(this, item);
    }

    @Override
    public void onChatExited(int chatId) {
        ChatChannelNavigator.onChatExited(this, chatId);
    }

    @Override
    public void onReplyAdded(TopicReplyListBean.ListBean item) {
        ChatChannelNavigator.onReplyAdded(this, item);
    }

    @Override
    public void onManagerChanged(int uid, boolean isManager) {
        ChatChannelNavigator.onManagerChanged(this, uid, isManager);
    }

    @Override
    public void onChannelSorted() {
        ChatChannelNavigator.onChannelSorted(this);
    }

    @Override
    public void onRoleCreated() {
        ChatChannelNavigator.onRoleCreated(this);
    }

    @Override
    public void onChatJoined(int chatId) {
        ChatChannelNavigator.onChatJoined(this, chatId);
    }

    @Override
    public void onMemberListLoaded(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onMemberListLoaded(this, bean, position);
    }

    @Override
    public void onRoleEdited() {
        ChatChannelNavigator.onRoleEdited(this);
    }

    @Override
    public void onOnlineMemberListLoaded(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onOnlineMemberListLoaded(this, bean, position);
    }

    @Override
    public void onRoleDeleted() {
        ChatChannelNavigator.onRoleDeleted(this);
    }

    @Override
    public void onManagerAdded() {
        ChatChannelNavigator.onManagerAdded(this);
    }

    @Override
    public void onTopicLiked(int position) {
        ChatChannelNavigator.onTopicLiked(this, position);
    }

    @Override
    public void onResultListLoaded(ResultListData bean) {
        ChatChannelNavigator.onResultListLoaded(this, bean);
    }

    @Override
    public void onCategoryListLoaded(CategoryListBean bean) {
        ChatChannelNavigator.onCategoryListLoaded(this, bean);
    }

    @Override
    public void onManagerRemoved() {
        ChatChannelNavigator.onManagerRemoved(this);
    }

    @Override
    public void onPushTypeSaved() {
        ChatChannelNavigator.onPushTypeSaved(this);
    }

    @Override
    public void onTopicTopChanged(int position) {
        ChatChannelNavigator.onTopicTopChanged(this, position);
    }

    @Override
    public void onReportReasonsLoaded(ReportReasonListBean bean) {
        ChatChannelNavigator.onReportReasonsLoaded(this, bean);
    }

    @Override
    public void onSettingSaved() {
        ChatChannelNavigator.onSettingSaved(this);
    }

    @Override
    public void onReportSubmitted() {
        ChatChannelNavigator.onReportSubmitted(this);
    }

    @Override
    public void onApplyHandled() {
        ChatChannelNavigator.onApplyHandled(this);
    }

    @Override
    public void onPostBarListLoaded(PostBarListBean bean, int position) {
        ChatChannelNavigator.onPostBarListLoaded(this, bean, position);
    }

    @Override
    public void onEmojiListLoaded(ChatEmojiListBean item) {
        ChatChannelNavigator.onEmojiListLoaded(this, item);
    }

    @Override
    public void onCancelNoticeUrlLoaded(String cancelNoticeUrl) {
        ChatChannelNavigator.onCancelNoticeUrlLoaded(this, cancelNoticeUrl);
    }

    @Override
    public void onUserKicked(int userId) {
        ChatChannelNavigator.onUserKicked(this, userId);
    }

    @Override
    public void onChatRoomLoaded(MainChatRoomBean bean) {
        ChatChannelNavigator.onChatRoomLoaded(this, bean);
    }

    @Override
    public void onCatChannelListLoaded(CatChannelListBean bean) {
        ChatChannelNavigator.onCatChannelListLoaded(this, bean);
    }

    @Override
    public void onUnreadCountChanged(int chanId, int count) {
        ChatChannelNavigator.onUnreadCountChanged(this, chanId, count);
    }

    @Override
    public void onMuteCanceled() {
        ChatChannelNavigator.onMuteCanceled(this);
    }

    @Override
    public void onChatDeleted(int chatId) {
        ChatChannelNavigator.onChatDeleted(this, chatId);
    }

    @Override
    public void onReplyListLoaded(TopicReplyListBean item, int position) {
        ChatChannelNavigator.onReplyListLoaded(this, item, position);
    }

    @Override
    public void onRoleListLoaded(RoleListBean bean) {
        ChatChannelNavigator.onRoleListLoaded(this, bean);
    }

    @Override
    public void onPushTypeLoaded(ChatPushTypeBean typeBean) {
        ChatChannelNavigator.onPushTypeLoaded(this, typeBean);
    }

    @Override
    public void onRequestSent(String request) {
        ChatChannelNavigator.onRequestSent(this, request);
    }

    @Override
    public void onUserBlocked(String uid) {
        ChatChannelNavigator.onUserBlocked(this, uid);
    }

    @Override
    public void onBlackListRemoved() {
        ChatChannelNavigator.onBlackListRemoved(this);
    }

    @Override
    public void onEmojiSaved() {
        ChatChannelNavigator.onEmojiSaved(this);
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean topicDetailBean) {
        ChatChannelNavigator.onTopicDetailLoaded(this, topicDetailBean);
    }

    @Override
    public void onAnswerWayListLoaded(ChatAnswerWayListBean item) {
        ChatChannelNavigator.onAnswerWayListLoaded(this, item);
    }

    @Override
    public void onBlackListLoaded(ChatBlackListBean item, int position) {
        ChatChannelNavigator.onBlackListLoaded(this, item, position);
    }

    @Override
    public void onAnswerWaySaved() {
        ChatChannelNavigator.onAnswerWaySaved(this);
    }

    @Override
    public void onMuteInfoLoaded(ChatMuteBean item) {
        ChatChannelNavigator.onMuteInfoLoaded(this, item);
    }

    /**
     * Opens the tip dialog straight through CommonDialogs with the given URL and title.
     */
    @Override
    public void showChatTipDialog(String url, String title) {
        CommonDialogs.showTipDialog(this, url, title);
    }

    @Override
    public void onMutedMemberListLoaded(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onMutedMemberListLoaded(this, bean, position);
    }

    @Override
    public void onChannelDeleted(int position) {
        ChatChannelNavigator.onChannelDeleted(this, position);
    }

    @Override
    public void onMuteTypeChanged(int type) {
        ChatChannelNavigator.onMuteTypeChanged(this, type);
    }

    @Override
    public void onChannelPushTypeListLoaded(ChannelPushTypeListBean bean) {
        ChatChannelNavigator.onChannelPushTypeListLoaded(this, bean);
    }

    /**
     * Opens the message dialog through CommonDialogs for the given room id.
     */
    @Override
    public void showChatMessageDialog(String roomId) {
        CommonDialogs.showMessageDialog(this, roomId);
    }

    @Override
    public void onUserRoleListLoaded(UserRoleListBean itemBean) {
        ChatChannelNavigator.onUserRoleListLoaded(this, itemBean);
    }

    @Override
    public void onOwnerTransferred() {
        ChatChannelNavigator.onOwnerTransferred(this);
    }

    @Override
    public void onMuteTimeListLoaded(ChatMuteTimeListBean item) {
        ChatChannelNavigator.onMuteTimeListLoaded(this, item);
    }

    @Override
    public void onRolePermissionListLoaded(RolePermissionEditListBean bean) {
        ChatChannelNavigator.onRolePermissionListLoaded(this, bean);
    }

    @Override
    public void onChatApplied(int chatId) {
        ChatChannelNavigator.onChatApplied(this, chatId);
    }

    @Override
    public void onRoleAssigned() {
        ChatChannelNavigator.onRoleAssigned(this);
    }

    @Override
    public void onChannelPushTypeLoaded(ChatChannelPushTypeBean itemBean) {
        ChatChannelNavigator.onChannelPushTypeLoaded(this, itemBean);
    }

    @Override
    public void onFollowChanged(int chatId, boolean isFollow) {
        ChatChannelNavigator.onFollowChanged(this, chatId, isFollow);
    }

    @Override
    public void onReplySent() {
        ChatChannelNavigator.onReplySent(this);
    }

    @Override
    public void onSubReplyListLoaded(TopicReplyListBean item, int position, int replyState) {
        ChatChannelNavigator.onSubReplyListLoaded(this, item, position, replyState);
    }

    @Override
    public void onSearchMemberListLoaded(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onSearchMemberListLoaded(this, bean, position);
    }

    @Override
    public void onRoleChooseListLoaded(RoleChooseListBean item) {
        ChatChannelNavigator.onRoleChooseListLoaded(this, item);
    }

    @Override
    public void onManagerLoaded(ChatManagerBean bean) {
        ChatChannelNavigator.onManagerLoaded(this, bean);
    }

    @Override
    public void onMemberRemoved() {
        ChatChannelNavigator.onMemberRemoved(this);
    }

    @Override
    public void onChatInfoUpdated(int chatId) {
        ChatChannelNavigator.onChatInfoUpdated(this, chatId);
    }

    @Override
    public void onEntrySettingSaved() {
        ChatChannelNavigator.onEntrySettingSaved(this);
    }

    @Override
    public void onApplyListLoaded(ChatApplyListBean bean, int position) {
        ChatChannelNavigator.onApplyListLoaded(this, bean, position);
    }

    @Override
    public void onNoticeCanceled() {
        ChatChannelNavigator.onNoticeCanceled(this);
    }

    @Override
    public void onChatInfoSaved() {
        ChatChannelNavigator.onChatInfoSaved(this);
    }
}
