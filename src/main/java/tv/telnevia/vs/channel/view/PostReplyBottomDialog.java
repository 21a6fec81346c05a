/*
 * Shows one reply as a header in a bottom sheet, with a paged list of the replies under it and a
 * composer for answering, quoting, deleting or reporting. onCreateView binds the views, clears the
 * input area, asks ChannelPresenter for the header reply, the channel permissions, the report
 * reasons and the first page, and then wires the listeners. The presenter answers through the
 * ChatChannelView callbacks below. Composer state is shared through quotedReply, replyBean, picUrl
 * and replyDrafts: drafts are saved per target reply when the editor loses focus and restored when
 * it gains focus. Callers must use newInstance and then setReplyTargetId before the view is
 * created, because loading reads replyTargetId.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.api.model.chat.ChatAuthChannelBean;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.api.model.chat.ReplyInputInfoBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.channel.adapter.PostEmojiAdapter;
import tv.telnevia.vs.channel.adapter.TopicDetailReplyDialogAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.PhotoPickCallback;
import tv.telnevia.vs.common.util.PhotoPickHelper;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.util.TextInputHelper;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.utils.RichTextUtils;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.view.CustomGridSpacingItemDecoration;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.vshome.dialog.SearchChannelDialog;

/**
 * 帖子回复底部弹窗
 */
public class PostReplyBottomDialog extends BaseBottomDialogFragment implements ChatContract.ChatChannelView {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Requested page size. A page that comes back shorter than this marks the end of the list in
     * onReplyList.
     */
    private final int pageSize = 20;
    /**
     * Recent emoji code points, newest first, capped at maxEmojiHistory, and persisted in the
     * logged-in user's data.
     */
    private ArrayList<Integer> emojiHistories = new ArrayList<>();
    private final int maxEmojiHistory = 9;
    /**
     * Created on first use and then reused. Its listener is replaced each time the picker opens.
     */
    private SelectAtMemberDialog selectAtMemberDialog;
    private SearchChannelDialog searchChannelDialog;
    /**
     * Created on the first menu open. Its items are rebuilt for each reply in showReplyMenu.
     */
    private BottomDialog1 replyMenuDialog;
    private ChannelPresenter replyPresenter;
    private BottomDialog1 reportDialog;
    /**
     * Set by onChannelAuth, together with canManageReply. Both stay false until that callback
     * arrives, so the menu offers fewer actions before then.
     */
    private boolean canDeleteReply = false;
    private boolean canManageReply = false;
    /**
     * Local path of the one attached picture, or null when nothing is attached. The post button
     * and the draft both read it.
     */
    private String picUrl = null;
    /**
     * Set just before the picker opens so that onResume knows to bring back the quote and refocus
     * the editor.
     */
    private boolean awaitingPhotoPick = false;
    /**
     * Reply picked through the menu's reply action. While set, it replaces replyBean as the post
     * target and as the draft key.
     */
    private TopicReplyListBean.ListBean quotedReply;
    /**
     * Holds quotedReply across the photo picker, because the editor may lose focus while away and
     * resetInputState clears quotedReply.
     */
    private TopicReplyListBean.ListBean savedQuotedReply;
    /**
     * Id of the reply whose menu was opened last. reportReply uses it, and 0 means no reply has
     * been selected.
     */
    private int selectedReplyId = 0;
    /**
     * Header reply filled by onReplyDetail. It is null until that arrives, and several handlers do
     * nothing while it is null.
     */
    private TopicReplyListBean.ListBean replyBean;
    /**
     * Unsent drafts keyed by reply id: the quoted reply's id, or the header reply's id. An entry
     * is dropped after a post or delete for that id.
     */
    private HashMap<Integer, ReplyInputInfoBean> replyDrafts = new HashMap<>();
    /**
     * Id of the reply whose detail and child list are loaded. It must be set before onCreateView
     * runs.
     */
    private int replyTargetId;
    private KeyboardHeightHelper keyboardObserver;
    /**
     * Ids passed through to every presenter request.
     */
    private int chatId;
    private int categoryId;
    private int channelId;

    private TopicDetailReplyDialogAdapter replyAdapter;
    private PostEmojiAdapter recentEmojiAdapter;
    private PostEmojiAdapter emojiAdapter;

    private RecyclerView replyList;
    private RecyclerView emojiList;

    private ConstraintLayout contentLayout;
    private ConstraintLayout topLayout;
    private TextView titleText;
    private ImageView refreshButton;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout unfocusedBottomLayout;
    private TextView replyEnableText;
    private TextView replyDisableText;
    private LinearLayout recentEmojiLayout;
    private RecyclerView recentEmojiList;
    private AvatarImageView topAvatar;
    private NickTextView topNick;
    private TextView topTime;
    private TextView topContent;
    private RoundedImageView topPicture;
    private ConstraintLayout focusedBottomLayout;
    private ConstraintLayout picLayout;
    private RoundedImageView editPicture;
    private ImageView deletePicButton;
    private CustomEdittext contentEdit;
    private TextView postButton;
    private FlexboxLayout bottomFlexLayout;
    private ImageView picButton;
    private ImageView tagButton;
    private ImageView atButton;
    private ImageView emojiButton;
    private ConstraintLayout emojiLayout;
    private ImageView deleteEmojiButton;

    public PostReplyBottomDialog(AppCompatActivity context) {
        super(context);
        // Applies the no-title style and the reply bottom-dialog theme before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogThemeReply);
    }

    private void onTopBarClick(View v) {
        // A tap on the header opens the same action menu as a tap on a list row.
        if (replyBean != null) {
            showReplyMenu(replyBean);
        }
    }

    /**
     * Inserts the emoji and adds it to the history only if it is new. An emoji already in the
     * history keeps its place. For example, with 9 saved emoji a new pick goes to index 0, the
     * size becomes 10, and the last one is removed to bring it back to 9.
     */
    private void onEmojiItemClick(BaseQuickAdapter adapter, View view, int position) {
        Integer emojiCode = emojiAdapter.getItem(position);
        insertEmoji(emojiCode);
        if (!emojiHistories.contains(emojiCode)) {
            emojiHistories.add(0, emojiCode);
            if (emojiHistories.size() > maxEmojiHistory) {
                emojiHistories.remove(emojiHistories.size() - 1);
            }
            recentEmojiAdapter.notifyDataSetChanged();
            // Writes the history into the stored user data so that it survives this dialog.
            UserData user = LoginManager.getUserData();
            user.setEmojiHistories(emojiHistories);
            LoginManager.saveUserData(user);
        }
        // The history now holds at least one emoji, so the recent row is shown.
        recentEmojiLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A pick from the recent row only inserts the emoji and leaves the history order unchanged.
     */
    private void onRecentEmojiClick(BaseQuickAdapter adapter, View view, int position) {
        Integer emojiCode = recentEmojiAdapter.getItem(position);
        insertEmoji(emojiCode);
    }

    private void reportReply(BottomDialogItem item) {
        // item.getId() is the reason id set in onReportReasons. Nothing is sent while no reply has
        // been selected.
        if (selectedReplyId > 0) {
            replyPresenter.reportReply(selectedReplyId, item.getId());
        }
    }

    private void onPostClick(View v) {
        checkTextThenSubmit();
    }

    private void onPickPhotoClick(View v) {
        pickPicture();
    }

    private void onDeletePicClick(View v) {
        // Removes the attachment: hides the preview, clears the image, re-enables the picture
        // button and re-checks whether posting is still allowed.
        picLayout.setVisibility(View.GONE);
        Glide.with(getContext()).load(0).into(editPicture);
        picUrl = null;
        picButton.setClickable(true);
        picButton.setImageResource(R.drawable.ic_post_pic);
        updatePostButton();
    }

    private void onPicPreviewClick(View v) {
        // Opens the attached local picture in the full-screen viewer.
        PhotoViewActivity.start(activity, picUrl);
    }

    private void onTagClick(View v) {
        showChannelPicker();
    }

    private void onAtClick(View v) {
        showAtDialog();
    }

    private void onEmojiToggleClick(View v) {
        toggleEmojiPanel();
    }

    private void onClearClick(View v) {
        // Acts as a backspace key from the emoji panel, but only while the editor has focus.
        if (contentEdit.isFocused()) {
            contentEdit.sendBackspace();
        }
    }

    private void onAvatarClick(View v) {
        if (replyBean != null) {
            UserActivity.start(activity, replyBean.getUid());
        }
    }

    /**
     * 选择的频道
     */
    private void onChannelSelected(ChatChannelBean channel) {
        insertChannelLink(channel);
    }

    /**
     * Posting is enabled when there is text or a picture. For example, empty text with a picture
     * attached gives a clickable button, and empty text without one gives a greyed, unclickable
     * button.
     */
    private void updatePostButton() {
        if (TextUtils.isEmpty(contentEdit.getEditableText()) && TextUtils.isEmpty(picUrl)) {
            postButton.setTextColor(getResources().getColor(R.color.color_666684));
            postButton.setClickable(false);
        } else {
            postButton.setTextColor(getResources().getColor(R.color.color_9191b0));
            postButton.setClickable(true);
        }
    }

    private void focusEditText() {
        contentEdit.requestFocus();
    }

    private void checkTextThenSubmit() {
        // Passes the raw text to TextInputHelper.checkText, with submitText as the callback that
        // sends the reply.
        TextInputHelper.checkText(contentEdit.getEditableText().toString(), this::submitText);
    }

    /**
     * Returns the composer to its collapsed state after focus loss or a successful post. It clears
     * the text, picture and quote and shows the unfocused bar. The label shows a draft notice when
     * a draft exists for replyTargetId; a draft stored under a quoted reply's id does not count
     * here.
     */
    private void resetInputState() {
        contentEdit.setText("");
        if (replyBean != null) {
            String replyHint = getString(R.string.reply_at) + replyBean.getNick();
            contentEdit.setHint(replyHint);
            ReplyInputInfoBean draft = replyDrafts.get(replyTargetId);
            if (draft != null && (!TextUtils.isEmpty(draft.getContent()) || !TextUtils.isEmpty(draft.getPicUrl()))) {
                replyEnableText.setText(getString(R.string.draft_wait_post));
            } else {
                replyEnableText.setText(replyHint);
            }
        } else {
            contentEdit.setHint("");
            replyEnableText.setText("");
        }
        // Loading 0 through Glide clears the preview image.
        Glide.with(activity).load(0).into(editPicture);
        picButton.setImageResource(R.drawable.ic_post_pic);
        picButton.setClickable(true);
        picLayout.setVisibility(View.GONE);
        picUrl = null;
        // Clearing the quote means the next focus targets the header reply again, unless the menu
        // sets a quote first.
        quotedReply = null;
        focusedBottomLayout.setVisibility(View.GONE);
        unfocusedBottomLayout.setVisibility(View.VISIBLE);
        emojiLayout.setVisibility(View.GONE);
    }

    // 6: 举报, 8: 回复, 9: 删除
    private void handleReplyMenuItem(TopicReplyListBean.ListBean reply, BottomDialogItem item) {
        int menuId = item.getId();
        // Report opens the reason list. Reply stores the quote and raises the keyboard; when the
        // editor gains focus, its listener restores the quoted reply's draft. Delete asks for
        // confirmation first.
        if (menuId == 6) {
            reportDialog.show();
        } else if (menuId == 8) {
            quotedReply = reply;
            KeyboardUtils.showSoftInput(contentEdit);
        } else if (menuId == 9) {
            ConfirmDialogHelper.showConfirm(activity,
                    getString(R.string.confirm_delete_post_reply_question),
                    "",
                    getString(R.string.temp_not_delete),
                    getString(R.string.confirm_delete),
                    true,
                    new ConfirmDialogHelper.DialogListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            // Deletion runs only after confirmation. The result arrives in
                            // onDeleteReplySuccess.
                            replyPresenter.deleteReply(chatId, categoryId, channelId, reply.getReplyId());
                        }
                    });
        }
    }

    private void insertMention(int type, String name, int userId) {
        String mentionText = "@" + name + " ";
        String url = "dsvs://route?page=14&uid=" + userId;
        ChannelTagDrawable drawable = ChannelTagDrawable.createMention(activity, type, mentionText, userId, url);
        ChannelTagSpan span = new ChannelTagSpan(drawable);
        SpannableStringBuilder builder = new SpannableStringBuilder(mentionText);
        builder.setSpan(span, 0, mentionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int cursor = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getEditableText();
        // Typing "@" opens the member picker through onCommitText, so that "@" is removed before
        // the mention span is added. Only the character right before the cursor is checked.
        if (cursor > 0 && cursor <= editable.length() && editable.charAt(cursor - 1) == '@') {
            editable.delete(cursor - 1, cursor);
            cursor--;
        }
        // An out-of-range cursor, such as -1 when there is no selection, appends the token at the
        // end instead of inserting it.
        if (cursor < 0 || cursor > contentEdit.length()) {
            editable.append(builder);
        } else {
            editable.insert(cursor, builder);
        }
    }

    private void showChannelPicker() {
        // The search dialog is built once, with search type 2 and category set, and a chosen
        // channel goes to insertChannelLink.
        if (searchChannelDialog == null) {
            searchChannelDialog = new SearchChannelDialog(activity, chatId).setCategoryId(categoryId);
            searchChannelDialog.setSearchType(2);
            searchChannelDialog.setOnChannelSelectListener(this::onChannelSelected);
        }
        searchChannelDialog.showDialog();
    }

    private void showKeyboardIfFocused() {
        // Called after the emoji panel closes. The keyboard comes back only if the editor still
        // has focus.
        if (contentEdit.isFocused()) {
            KeyboardUtils.showSoftInput(contentEdit);
        }
    }

    private void initData() {
        // resetDraft runs first so that the input area starts hidden and empty before any results
        // arrive.
        resetDraft();
        loadInitialData();
    }

    /**
     * Must run after initView, because it reads the adapters and reportDialog created there.
     */
    private void initEvent() {
        refreshButton.setOnClickListener(this::onRefreshClick);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreRefresh);

        // Observes keyboard height for this dialog's window so the focused input bar can ride
        // above the keyboard.
        keyboardObserver = KeyboardHeightHelper.create(
                activity,
                getDialog())
                .setListener(new KeyboardHeightHelper.OnHeightChangeListener() {
                    // Lifts the input bar by the keyboard height. A non-zero height also hides the
                    // emoji panel and gives it that height, so opening the panel later keeps the
                    // bar at the same level. For example, a height of 800 gives translationY -800
                    // and a panel 800 high.
                    private void applyKeyboardHeight(int keyboardHeight) {
                        focusedBottomLayout.setTranslationY(-keyboardHeight);
                        int absHeight = Math.abs(keyboardHeight);
                        if (absHeight > 0) {
                            emojiLayout.setVisibility(View.GONE);
                            emojiLayout.getLayoutParams().height = absHeight;
                            emojiButton.setImageResource(R.drawable.ic_post_emoji);
                        }
                    }

                    @Override
                    public void onHeightChanged(int keyboardHeight) {
                        // Applied 20 ms later, on the bar's own message queue, not inside the
                        // height callback.
                        focusedBottomLayout.postDelayed(() -> applyKeyboardHeight(keyboardHeight), 20);
                    }
                });

        picButton.setOnClickListener(this::onPickPhotoClick);

        deletePicButton.setOnClickListener(this::onDeletePicClick);

        editPicture.setOnClickListener(this::onPicPreviewClick);

        tagButton.setOnClickListener(this::onTagClick);

        atButton.setOnClickListener(this::onAtClick);

        emojiButton.setOnClickListener(this::onEmojiToggleClick);

        deleteEmojiButton.setOnClickListener(this::onClearClick);

        contentEdit.setOnCommitTextListener(new CustomEdittext.OnCommitTextListener() {
            @Override
            public boolean onCommitText(CharSequence text, int newCursorPosition) {
                // Typing exactly "@" opens the member picker. Returning false leaves the "@" to be
                // committed, and insertMention removes it later.
                if (text.toString().equals("@")) {
                    showAtDialog();
                }
                return false;
            }

            @Override
            public boolean onDeleteSurroundingText(int beforeLength) {
                // Handles backspace next to a tag. If the cursor is inside a tag or at its end, a
                // single-character delete selects the whole tag and returns true. The next
                // backspace, with the tag selected, then removes the tag in one piece. Deletes
                // longer than one character return false. Only the first tag that contains the
                // cursor is examined.
                int cursorPos = contentEdit.getSelectionEnd();
                // Works on a copy for span lookup. The selection is still changed on the live
                // editor.
                SpannableStringBuilder builder = new SpannableStringBuilder(contentEdit.getEditableText());
                int textLength = builder.length();
                boolean shouldSelect = false;
                int startPos;
                int endPos;
                for (ChannelTagSpan span : builder.getSpans(0, textLength, ChannelTagSpan.class)) {
                    startPos = builder.getSpanStart(span);
                    endPos = builder.getSpanEnd(span);
                    // The cursor counts as inside when it is after the tag start and at or before
                    // its end. For a tag spanning 3 to 8, cursor 8 matches and cursor 3 does not.
                    if (cursorPos > startPos && cursorPos <= endPos) {
                        // When the tag is already selected, its start equals the selection start,
                        // so this is skipped and the default delete removes the whole selection.
                        if (beforeLength <= 1 && contentEdit.getSelectionStart() != startPos) {
                            contentEdit.setSelection(startPos, endPos);
                            shouldSelect = true;
                        }
                        break;
                    }
                }
                return shouldSelect;
            }
        });

        topAvatar.setOnClickListener(this::onAvatarClick);
        topNick.setOnClickListener(this::onNickClick);
        topPicture.setOnClickListener(this::onTopPicClick);

        replyEnableText.setOnClickListener(this::onDraftClick);
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // saveDraft must run before resetInputState, because the reset clears the text,
                // picUrl and quotedReply that the draft is built from.
                if (!hasFocus) {
                    saveDraft();
                    resetInputState();
                    updatePostButton();
                } else {
                    // restoreDraft picks its target from quotedReply first, so a quote set by the
                    // menu or brought back in onResume decides which draft appears.
                    restoreDraft();
                    focusedBottomLayout.setVisibility(View.VISIBLE);
                    unfocusedBottomLayout.setVisibility(View.GONE);
                }
            }
        });
        // Every text change re-evaluates the post button.
        RxTextView.textChanges(contentEdit)
                .doOnNext(this::onTextChanged)
                .subscribe();
        topLayout.setOnClickListener(this::onTopBarClick);
        emojiAdapter.setOnItemClickListener(this::onEmojiItemClick);
        recentEmojiAdapter.setOnItemClickListener(this::onRecentEmojiClick);
        reportDialog.setOnItemClickListener(this::reportReply);
        postButton.setOnClickListener(this::onPostClick);
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopicReplyListBean.ListBean reply = replyAdapter.getItem(position);
                if (view.getId() == R.id.aiv || view.getId() == R.id.ntv) {
                    UserActivity.start(activity, reply.getUid());
                } else if (view.getId() == R.id.iv_pic) {
                    ArrayList<String> pics = reply.getImages();
                    if (pics != null && pics.size() > 0) {
                        PhotoViewActivity.start(activity, pics.get(0));
                    }
                } else if (view.getId() == R.id.cl_content) {
                    showReplyMenu(replyAdapter.getItem(position));
                }
            }
        });
    }

    private void initView(View root) {
        contentLayout = root.findViewById(R.id.cl_content);
        topLayout = root.findViewById(R.id.cl_top);
        titleText = root.findViewById(R.id.tv_title);
        refreshButton = root.findViewById(R.id.iv_refresh);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        topAvatar = root.findViewById(R.id.aiv_top);
        topNick = root.findViewById(R.id.ntv_top);
        topTime = root.findViewById(R.id.tv_time_top);
        topContent = root.findViewById(R.id.tv_content_top);
        topPicture = root.findViewById(R.id.iv_pic_top);
        focusedBottomLayout = root.findViewById(R.id.cl_bottom_focused);
        picLayout = root.findViewById(R.id.cl_pic);
        editPicture = root.findViewById(R.id.iv_pic_edit);
        deletePicButton = root.findViewById(R.id.iv_delete_pic_edit);
        contentEdit = root.findViewById(R.id.et_content);
        postButton = root.findViewById(R.id.tv_post);
        bottomFlexLayout = root.findViewById(R.id.fl_bottom);
        picButton = root.findViewById(R.id.iv_pic);
        tagButton = root.findViewById(R.id.iv_tag);
        atButton = root.findViewById(R.id.iv_at);
        emojiButton = root.findViewById(R.id.iv_emoji);
        emojiLayout = root.findViewById(R.id.cl_emoji);
        recentEmojiLayout = root.findViewById(R.id.ll_recently_emoji);
        recentEmojiList = root.findViewById(R.id.rv_emoji_recently);
        emojiList = root.findViewById(R.id.rv_emoji);
        deleteEmojiButton = root.findViewById(R.id.iv_delete_emoji);
        unfocusedBottomLayout = root.findViewById(R.id.cl_bottom_unfocused);
        replyEnableText = root.findViewById(R.id.tv_reply_enable);
        replyDisableText = root.findViewById(R.id.tv_reply_disable);

        // Replies are shown top to bottom, with a 2-pixel divider drawn in the dark divider
        // colour.
        replyList = root.findViewById(R.id.rv_reply);
        replyList.setLayoutManager(new LinearLayoutManager(activity));
        replyList.addItemDecoration(new CustomLinearDecoration(activity, R.color.color_353554, 2, 1));
        replyAdapter = new TopicDetailReplyDialogAdapter();
        replyList.setAdapter(replyAdapter);

        // Gap between the 9 emoji columns: screen width minus 12 dp on each side and nine 23 dp
        // cells, divided by the 8 gaps. For example, a 1080 px screen at density 3 gives (1080 -
        // 72 - 621) / 8 = 48 after integer division.
        int spacing = (ScreenUtils2.getScreenWidth(activity) - 2 * DensityUtils2.dp2px(activity, 12) - 9 * DensityUtils2.dp2px(activity, 23)) / 8;
        recentEmojiList.setLayoutManager(new GridLayoutManager(activity, 9));
        recentEmojiList.addItemDecoration(new CustomGridSpacingItemDecoration(9, spacing, 5, false));
        recentEmojiAdapter = new PostEmojiAdapter();
        recentEmojiList.setAdapter(recentEmojiAdapter);

        emojiList.setLayoutManager(new GridLayoutManager(activity, 9));
        emojiList.addItemDecoration(new CustomGridSpacingItemDecoration(9, spacing, 5, false));
        emojiAdapter = new PostEmojiAdapter();
        emojiList.setAdapter(emojiAdapter);

        // Built without items. onReportReasons fills it once the reasons load.
        reportDialog = new BottomDialog1(activity);
        reportDialog.setShowCancel(false);
    }

    private void insertEmoji(int emoji) {
        // Converts the code point to chars, so code points above the basic plane become a
        // surrogate pair. The emoji is inserted at the selection end and dropped when the editor
        // is not focused.
        String emojiText = new String(Character.toChars(emoji));
        if (contentEdit.isFocused()) {
            int cursor = contentEdit.getSelectionEnd();
            contentEdit.getEditableText().insert(cursor, emojiText);
        }
    }

    /**
     * 显示表情面板
     */
    private void showEmojiPanel() {
        // Runs 200 ms after the toggle, so the dialog may already be gone.
        if (isUnavailable()) return;
        emojiLayout.setVisibility(View.VISIBLE);
    }

    private void pickPicture() {
        // The flag and the saved quote are set before leaving for the picker, which allows one
        // image.
        awaitingPhotoPick = true;
        savedQuotedReply = quotedReply;
        PhotoPickHelper.pickImages(activity, 1, new PhotoPickCallback() {
            @Override
            public void onResult(ArrayList<String> paths) {
                // An empty or null result leaves the current attachment as it is. Otherwise the
                // first path is attached and the picture button is disabled.
                if (paths != null && paths.size() > 0) {
                    picLayout.setVisibility(View.VISIBLE);
                    picUrl = paths.get(0);
                    Glide.with(getContext())
                            .load(picUrl)
                            .placeholder(R.drawable.ic_avatar)
                            .into(editPicture);
                    picButton.setClickable(false);
                    picButton.setImageResource(R.drawable.ic_post_pic_disable);
                    updatePostButton();
                }
            }
        });
    }

    /**
     * Returns true when the event lies outside the view's window-coordinate bounds, and a point
     * exactly on an edge counts as outside. A null view is treated as not outside.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top +
                view.getHeight();
        int right = left + view.getWidth();
        return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
    }

    private void loadMoreReplies() {
        // The offset is the number of rows already loaded. For example, with 40 rows it asks for
        // 20 more starting at 40.
        replyPresenter.getReplyList(chatId, categoryId, replyTargetId, replyAdapter.getData().size(), pageSize);
    }

    private void submitText(String content) {
        submitReply(content);
    }

    /**
     * Stores the ids on a fresh instance. replyTargetId is not set here and must be set with
     * setReplyTargetId.
     */
    public static PostReplyBottomDialog newInstance(AppCompatActivity context, int chatId, int categoryId, int channelId) {
        PostReplyBottomDialog dialog = new PostReplyBottomDialog(context);
        dialog.chatId = chatId;
        dialog.categoryId = categoryId;
        dialog.channelId = channelId;
        return dialog;
    }

    private void restoreDraft() {
        // Target order is the quoted reply, then the header reply, then 0. The draft under that id
        // fills the text and picture; with no draft the editor and picture are cleared.
        String hint = null;
        int targetId = 0;
        if (quotedReply != null) {
            targetId = quotedReply.getReplyId();
            hint = getString(R.string.reply_at) + quotedReply.getNick();
        } else if (replyBean != null) {
            targetId = replyBean.getReplyId();
            hint = getString(R.string.reply_at) + replyBean.getNick();
        }
        contentEdit.setHint(hint);
        ReplyInputInfoBean draft = replyDrafts.get(targetId);
        if (draft != null) {
            Editable content = draft.getContent();
            contentEdit.setText(content);
            if (!TextUtils.isEmpty(content)) {
                contentEdit.setSelection(content.length());
            }
            String url = draft.getPicUrl();
            if (!TextUtils.isEmpty(url)) {
                picUrl = url;
                Glide.with(activity).load(picUrl).into(editPicture);
                picLayout.setVisibility(View.VISIBLE);
            } else {
                picLayout.setVisibility(View.GONE);
                Glide.with(activity).load(0).into(editPicture);
                picUrl = null;
            }
        } else {
            contentEdit.setText(null);
            picLayout.setVisibility(View.GONE);
            Glide.with(activity).load(0).into(editPicture);
            picUrl = null;
        }
    }

    private void onRefreshClick(View v) {
        // Shows the blocking loader. hideLoading dismisses it when the presenter finishes.
        showLoading();
        refreshReplies();
    }

    private void refreshReplies() {
        // Requests from offset 0. onReplyList treats page 0 as a reload that replaces the list.
        replyPresenter.getReplyList(chatId, categoryId, replyTargetId, 0, pageSize);
    }

    private void submitReply(String content) {
        ArrayList<Integer> emojiCodes = new ArrayList<>();
        ArrayList<Integer> usedEmojiIds = new ArrayList<>();
        Editable editable = contentEdit.getEditableText();
        ArrayList<TextBean> textMetaList = new ArrayList<>();
        SpannableStringBuilder builder = new SpannableStringBuilder(editable);
        ChannelTagSpan[] spans = builder.getSpans(0, builder.length(), ChannelTagSpan.class);
        // Spans are read as ImageSpan so their drawable can be checked for tag data. Any other
        // drawable is skipped.
        for (ImageSpan span : spans) {
            Drawable drawable = span.getDrawable();
            if (drawable instanceof ChannelTagDrawable) {
                try {
                    ChannelTagData tagData = ((ChannelTagDrawable) drawable).getTagData();
                    int startInEditable = builder.getSpanStart(span);
                    TextBean textMeta = new TextBean();
                    textMeta.setText(tagData.getText());
                    textMeta.setUrl(tagData.getUrl());
                    textMeta.setIndex(startInEditable);
                    // The length comes from the tag's own text, not from the span range in the
                    // editor.
                    textMeta.setLength(tagData.getText().length());
                    textMeta.setType(tagData.getType());
                    textMetaList.add(textMeta);
                    if (tagData.getType() == ChannelTagData.TYPE_USER) {
                        emojiCodes.add(tagData.getUid());
                    }
                    if (tagData.getType() == ChannelTagData.TYPE_ROLE) {
                        usedEmojiIds.add(tagData.getRoleId());
                    }
                } catch (Exception ignored) {
                }
            }
        }
        editable.toString();
        String contentConfig = null;
        if (textMetaList.size() > 0) {
            contentConfig = new Gson().toJson(textMetaList, new TypeToken<ArrayList<TextBean>>() {
            }.getType());
        }
        ArrayList<String> pictures = new ArrayList<>();
        if (!TextUtils.isEmpty(picUrl)) {
            pictures.add(picUrl);
        }
        // Quote target order matches the drafts: the quoted reply, then the header reply, else 0.
        int quotedId = 0;
        if (quotedReply != null) {
            quotedId = quotedReply.getReplyId();
        } else if (replyBean != null) {
            quotedId = replyBean.getReplyId();
        }
        // Hides the keyboard before posting. onPostReplySuccess then refreshes the list and resets
        // the input.
        KeyboardUtils.hideSoftInput(contentEdit);
        replyPresenter.postReply(chatId, categoryId, channelId, content, contentConfig, quotedId, pictures, emojiCodes, usedEmojiIds);
    }

    private void onLoadMoreRefresh(RefreshLayout refreshLayout) {
        loadMoreReplies();
    }

    private void loadInitialData() {
        // The presenter is created once and reused if the view is created again.
        if (replyPresenter == null) {
            replyPresenter = new ChannelPresenter(this);
        }
        replyPresenter.getReplyDetail(chatId, categoryId, replyTargetId);
        replyPresenter.getChannelAuth(chatId, categoryId);
        // Report reasons are requested with category 4. The result fills reportDialog.
        replyPresenter.getReportReasons(4);
        refreshReplies();
    }

    // 重置输入区状态（内容、配图、引用、草稿提示）
    private void resetDraft() {
        // Both bars stay hidden here. onChannelAuth later shows the unfocused one.
        quotedReply = null;
        savedQuotedReply = null;
        focusedBottomLayout.setVisibility(View.GONE);
        unfocusedBottomLayout.setVisibility(View.GONE);
        picLayout.setVisibility(View.GONE);

        Glide.with(activity).load(0).into(editPicture);
        contentEdit.setText(null);

        // Before the header reply loads there is no nick for the hint, so the label and hint stay
        // unchanged.
        if (replyBean == null) {
            return;
        }

        String hint = getString(R.string.reply_at) + replyBean.getNick();
        contentEdit.setHint(hint);

        // Shows the draft notice only when the saved draft has text or a picture. Otherwise the
        // label shows the reply prompt.
        ReplyInputInfoBean draft = replyDrafts.get(replyTargetId);
        if (draft != null && (!TextUtils.isEmpty(draft.getContent()) || !TextUtils.isEmpty(draft.getPicUrl()))) {
            replyEnableText.setText(getString(R.string.draft_wait_post));
        } else {
            replyEnableText.setText(hint);
        }
    }

    private void onNickClick(View v) {
        if (replyBean != null) {
            UserActivity.start(activity, replyBean.getUid());
        }
    }

    private void saveDraft() {
        // The key follows the same order as restoreDraft, the quoted reply and then the header
        // reply, and an older draft under that key is replaced. Nothing is saved when neither
        // reply exists.
        TopicReplyListBean.ListBean bean = null;
        if (quotedReply != null) {
            bean = quotedReply;
        }
        else if (replyBean != null) {
            bean = replyBean;
        }
        if (bean != null) {
            String replyHint = getString(R.string.reply_at) + bean.getNick();
            contentEdit.setHint(replyHint);
            ReplyInputInfoBean draft = new ReplyInputInfoBean();
            draft.setReplyId(bean.getReplyId());
            draft.setContent(contentEdit.getEditableText());
            draft.setPicUrl(picUrl);
            replyDrafts.put(bean.getReplyId(), draft);
        }
    }

    private void onTopPicClick(View v) {
        if (replyBean != null) {
            // The header picture opens all of the reply's images, starting from the first.
            PhotoViewActivity.startWithImages(activity, replyBean.getImages(), 0);
        }
    }

    private void showAtDialog() {
        if (selectAtMemberDialog == null) {
            // Built once, with mode 3 and the chat and category. The listener is set again on
            // every open.
            selectAtMemberDialog = SelectAtMemberDialog.newInstance(activity, 3, chatId, categoryId);
        }
        selectAtMemberDialog.setOnMemberSelectListener(new SelectAtMemberDialog.OnMemberSelectListener() {
            @Override
            public void onRoleSelected(RoleListItemBean roleItem) {
                insertMention(1, roleItem.getName(), roleItem.getRoleId());
            }

            @Override
            public void onUserSelected(ChatUserListBean.ListBean user) {
                insertMention(0, user.getNick(), user.getUid());
            }
        });
        selectAtMemberDialog.showDialog();
    }

    // 打开回复的底部操作菜单
    private void showReplyMenu(TopicReplyListBean.ListBean reply) {
        if (reply == null) {
            return;
        }
        selectedReplyId = reply.getReplyId();
        int currentUid = LoginManager.getUserData().getUid();
        int replyUid = reply.getUid();
        if (replyMenuDialog == null) {
            replyMenuDialog = new BottomDialog1(getContext());
            replyMenuDialog.setShowCancel(false);
        }
        replyMenuDialog.clearItems();
        if (canManageReply) {
            if (currentUid == replyUid) {
                BottomDialogItem replyItem = new BottomDialogItem(getString(R.string.reply));
                replyItem.setId(8);
                replyMenuDialog.addItem(replyItem);
                BottomDialogItem deleteItem = new BottomDialogItem(getString(R.string.delete_reply));
                deleteItem.setId(9);
                replyMenuDialog.addItem(deleteItem);
            } else {
                BottomDialogItem replyItem = new BottomDialogItem(getString(R.string.reply));
                replyItem.setId(8);
                replyMenuDialog.addItem(replyItem);
                if (canDeleteReply) {
                    BottomDialogItem deleteItem = new BottomDialogItem(getString(R.string.delete_reply));
                    deleteItem.setId(9);
                    replyMenuDialog.addItem(deleteItem);
                } else {
                    BottomDialogItem reportItem = new BottomDialogItem(getString(R.string.report));
                    reportItem.setId(6);
                    replyMenuDialog.addItem(reportItem);
                }
            }
        } else {
            if (canDeleteReply) {
                BottomDialogItem deleteItem = new BottomDialogItem(getString(R.string.delete_reply));
                deleteItem.setId(9);
                replyMenuDialog.addItem(deleteItem);
            } else if (currentUid != replyUid) {
                BottomDialogItem reportItem = new BottomDialogItem(getString(R.string.report));
                reportItem.setId(6);
                replyMenuDialog.addItem(reportItem);
            }
        }
        // The listener captures this reply, so menu actions apply to the row that was tapped.
        replyMenuDialog.setOnItemClickListener(item -> handleReplyMenuItem(reply, item));
        replyMenuDialog.show();
    }

    /**
     * 进入编辑状态，弹出软键盘
     */
    private void onDraftClick(View v) {
        // Switches to the focused bar and raises the keyboard. Focus gain then restores the draft.
        unfocusedBottomLayout.setVisibility(View.GONE);
        focusedBottomLayout.setVisibility(View.VISIBLE);
        emojiLayout.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(contentEdit);
    }

    private void toggleEmojiPanel() {
        // Closing the panel brings the keyboard back on the next frame. Opening it hides the
        // keyboard first and waits 200 ms, so the panel appears after the keyboard has gone.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiButton.setImageResource(R.drawable.ic_post_emoji);
            emojiLayout.setVisibility(View.GONE);
            emojiLayout.post(this::showKeyboardIfFocused);
        } else {
            emojiButton.setImageResource(R.drawable.ic_post_keyboard);
            KeyboardUtils.hideSoftInput(contentEdit);
            contentEdit.postDelayed(this::showEmojiPanel, 200);
        }
    }

    /**
     * Called for each emitted text change, the current text included.
     */
    private void onTextChanged(CharSequence text) throws Exception {
        updatePostButton();
    }

    @Override
    public void onPostReplySuccess(int replyId) {
        // The toast appears even when the view is gone. The rest needs live views.
        ToastUtils.show(getString(R.string.reply_succeed));

        if (isUnavailable()) {
            return;
        }

        // Removes the draft stored under the id passed back from the post, then reloads from
        // offset 0 and collapses the composer.
        replyDrafts.remove(replyId);
        refreshReplies();
        resetInputState();
        updatePostButton();
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.show(activity);
    }

    @Override
    public void onReplyDetail(TopicReplyListBean.ListBean data) {
        if (isUnavailable()) return;
        replyBean = data;

        String replyHint = getString(R.string.reply_at) + replyBean.getNick();
        replyEnableText.setText(replyHint);

        topAvatar.setAvatar(replyBean.getPhotoUrl());
        topNick.setNick(replyBean.getNick());
        topNick.setBadge(replyBean.getBadge());
        topNick.setAuth(replyBean.getOfficialAuth());
        topNick.setUserType(replyBean.getUserType());
        topNick.setRoleColor(replyBean.getRoleColor());

        // createTime is in seconds. The 1000L literal makes the product a long, so a value such as
        // 1,600,000,000 does not overflow int.
        String date = TimeUtils.formatTime(replyBean.getCreateTime() * 1000L);
        topTime.setText(date);

        ArrayList<TextBean> contentConfig = null;
        String configJson = replyBean.getContentConfig();
        // A missing or malformed config leaves contentConfig null, and the content is then parsed
        // without tag data.
        if (!TextUtils.isEmpty(configJson)) {
            try {
                contentConfig = new Gson().fromJson(
                        configJson,
                        new TypeToken<ArrayList<TextBean>>() {
                        }.getType());
            } catch (JsonSyntaxException ignored) {
            }
        }

        CharSequence formattedText = RichTextUtils.parseContent(replyBean.getContent(), contentConfig, categoryId);
        RichTextUtils.setupTextView(topContent);
        topContent.setText(formattedText);
        if (!TextUtils.isEmpty(formattedText)) {
            topContent.setVisibility(View.VISIBLE);
        } else {
            topContent.setVisibility(View.GONE);
        }

        ArrayList<String> images = replyBean.getImages();
        if (images == null || images.size() == 0) {
            topPicture.setVisibility(View.GONE);
        } else {
            topPicture.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(images.get(0))
                    .placeholder(R.drawable.ic_avatar)
                    .into(topPicture);
        }

        // The full emoji grid comes from a resource array of code points.
        int[] emojiArray = getResources().getIntArray(R.array.rc_emoji_code);
        ArrayList<Integer> emojiList = new ArrayList<>();
        for (int emoji : emojiArray) {
            emojiList.add(emoji);
        }
        emojiAdapter.setNewData(emojiList);

        emojiHistories = LoginManager.getUserData().getEmojiHistories();
        recentEmojiAdapter.setNewData(emojiHistories);

        // An empty history hides the row. A history over 9 entries is cut to its first 9 for
        // display.
        int historySize = emojiHistories.size();
        if (historySize == 0) {
            recentEmojiLayout.setVisibility(View.GONE);
        } else {
            if (historySize > maxEmojiHistory) {
                emojiHistories = new ArrayList<>(emojiHistories.subList(0, 9));
                recentEmojiAdapter.setNewData(emojiHistories);
            }
            recentEmojiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReportReasons(ReportReasonListBean data) {
        if (isUnavailable()) return;
        // A null or empty reason list keeps whatever items the dialog already has.
        ArrayList<ReportReasonListBean.ListBean> reasons = data.getList();
        if (reasons != null && reasons.size() > 0) {
            reportDialog.clearItems();
            for (ReportReasonListBean.ListBean reason : reasons) {
                BottomDialogItem item = new BottomDialogItem(reason.getReasonName());
                item.setId(reason.getReasonId());
                reportDialog.addItem(item);
            }
        }
    }

    @Override
    public void onChannelAuth(ChatAuthChannelBean data) {
        if (isUnavailable()) return;
        // A null id list clears both flags. Otherwise each flag follows whether its id is present.
        ArrayList<Integer> authIds = data.getAuthIds();
        if (authIds == null) {
            canDeleteReply = false;
            canManageReply = false;
        } else {
            canDeleteReply = authIds.contains(40003);
            canManageReply = authIds.contains(40002);
        }
        // This is where the unfocused bar first becomes visible. It shows the reply prompt only
        // with canManageReply, otherwise the disabled text.
        unfocusedBottomLayout.setVisibility(View.VISIBLE);
        if (canManageReply) {
            replyEnableText.setVisibility(View.VISIBLE);
            replyDisableText.setVisibility(View.GONE);
        } else {
            replyEnableText.setVisibility(View.GONE);
            replyDisableText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReplyList(TopicReplyListBean data, int page) {
        // Page 0 replaces the data and allows load-more only for a full page: 20 rows allow it, 13
        // do not. A later page appends; fewer than 20 rows, or none, marks the end.
        if (isUnavailable()) return;
        ArrayList<TopicReplyListBean.ListBean> list = data.getList();
        if (page == 0) {
            replyList.scrollToPosition(0);
            refreshLayout.resetNoMoreData();
            replyAdapter.setNewData(list);
            if (list != null && list.size() == pageSize) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (list != null && list.size() > 0) {
                replyAdapter.addData(list);
                if (list.size() < pageSize) {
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
    public void hideLoading() {
        // Ends the loader and both refresh animations, whichever request finished.
        MonkeyLoadingDialog.dismissDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Inserts "#name " as a span-covered token whose URL is built from the channel ids, or the
     * channel's own link URL when chanType is 4. It is inserted at the selection start, or
     * appended when the cursor is out of range. A null channel is ignored.
     */
    public void insertChannelLink(ChatChannelBean channel) {
        if (channel == null) {
            return;
        }
        String channelName = "#" + channel.getName() + " ";

        String channelUrl = "dsvs://route?page=61"
                + "&chat_id=" + channel.getChatId()
                + "&cat_id=" + channel.getCatId()
                + "&chan_id=" + channel.getChanId()
                + "&chan_type=" + channel.getChanType();
        if (channel.getChanType() == 4) {
            channelUrl = channel.getLinkUrl();
        }
        ChannelTagDrawable tagDrawable = ChannelTagDrawable.createChannel(activity, channelName, channelUrl);
        ChannelTagSpan span = new ChannelTagSpan(tagDrawable);
        SpannableStringBuilder builder = new SpannableStringBuilder(channelName);
        builder.setSpan(span, 0, channelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int cursor = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getEditableText();
        if (cursor < 0 || cursor > contentEdit.length()) {
            editable.append(builder);
        } else {
            editable.insert(cursor, builder);
        }
    }

    @Override
    @Nullable
    @org.jetbrains.annotations.Nullable
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater,
                             @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
                             @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // initView must run before initData, because resetDraft touches the views, and initData
        // before initEvent.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.dialog_post_reply_bottom, container, false);
        initView(root);
        initData();
        initEvent();
        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any touch-down outside the focused input bar hides the keyboard and clears focus. The
        // focus listener then saves the draft and collapses the composer. The touch is still
        // passed on.
        Dialog dialog = new BottomSheetDialog(getContext(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isTouchOutside(focusedBottomLayout, ev)) {
                        KeyboardUtils.hideSoftInput(contentEdit);
                        contentEdit.clearFocus();
                        emojiButton.setImageResource(R.drawable.ic_post_emoji);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomDialog = (BottomSheetDialog) dialogInterface;
            // When shown, the sheet opens fully expanded, skips the collapsed state and can be
            // dragged away.
            FrameLayout layout = bottomDialog.findViewById(R.id.design_bottom_sheet);
            if (layout != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(layout);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the content area to 85% of the screen height, for example 1989 px on a 2340 px
        // screen.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = (int) (ScreenUtils2.getScreenHeight(activity) * 0.85);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from the photo picker, brings back the quote and refocuses the editor on the
        // next frame, so the focus listener runs restoreDraft against that quote.
        if (awaitingPhotoPick) {
            awaitingPhotoPick = false;
            if (savedQuotedReply != null) {
                quotedReply = savedQuotedReply;
                savedQuotedReply = null;
            }
            contentEdit.post(this::focusEditText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard observer is dismissed only if it is still showing.
        if (keyboardObserver != null && keyboardObserver.isShowing()) {
            keyboardObserver.dismiss();
        }
    }

    @Override
    public void onDeleteReplySuccess(int replayId) {
        ToastUtils.show(getString(R.string.delete_succeed));

        if (isUnavailable()) {
            return;
        }

        if (replyBean != null && replyBean.getReplyId() == replayId) {
            dismiss();
            return;
        }

        List<TopicReplyListBean.ListBean> replies = replyAdapter.getData();
        for (int i = 0; i < replies.size(); i++) {
            if (replies.get(i).getReplyId() == replayId) {
                replyAdapter.remove(i);
                replyDrafts.remove(replayId);
                break;
            }
        }
    }

    /**
     * Must be called before the view is created, because loadInitialData and the draft lookups
     * read this id.
     */
    public void setReplyTargetId(int replyTargetId) {
        this.replyTargetId = replyTargetId;
    }

    @Override
    public void onReportSuccess() {
        // The success toast is shown only while the dialog is still available.
        if (isUnavailable()) {
            return;
        }
        ToastUtils.show(getString(R.string.report_succeed_toast));
    }
}
