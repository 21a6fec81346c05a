/*
 * Screen for managing one chat room's settings, keyed by an int chat id read from the launching
 * Intent. The activity hands itself to ChannelPresenter as its ChatContract view, asks it for the
 * manager info on setup, on each later resume and on a matching 1205 event, and bindManagerInfo
 * fills the images, name, intro, entry icons and setting rows from the returned ChatManagerBean.
 * That bean stays cached in managerBean, and later reads use it. Name and intro edits are watched
 * so Save is enabled only for a changed, non-empty pair. Avatar and background changes run through
 * a picture-options dialog, then photo pick, crop, upload and a presenter update call.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatManagerBean;
import tv.telnevia.vs.api.model.chat.ChatPushTypeBean;
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.view.ChatDeleteDialog;
import tv.telnevia.vs.channel.view.ChatQuickSettingDialog;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.util.BitmapFileUtils;
import tv.telnevia.vs.common.util.PhotoPickHelper;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.upload.ImageUploader;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.crop.ImageCropper;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;
import tv.telnevia.vs.vshome.dialog.SearchChannelDialog;

public class ChatManagerActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    private ConstraintLayout topLayout;
    private ImageView bgImage;
    private ConstraintLayout contentLayout;
    private RoundedImageView avatarImage;
    private ImageView editAvatarIcon;
    private TextView editBackgroundText;
    private EditText nameEdit;
    private ImageView clearNameIcon;
    private EditText introEdit;
    private TextView introCountText;
    private ConstraintLayout channelLayout;
    private ConstraintLayout quickEntryLayout;
    private RecyclerView entryRecycler;
    private ConstraintLayout joinThresholdLayout;
    private TextView joinThresholdText;
    private ConstraintLayout noticeLayout;
    private TextView noticeText;
    private ConstraintLayout emojiLayout;
    private ConstraintLayout notifyLayout;
    private TextView notifyText;
    private ConstraintLayout memberLayout;
    private ConstraintLayout applyLayout;
    private TextView applyCountText;
    private ConstraintLayout roleLayout;
    private ConstraintLayout blackLayout;
    private Button dissolveButton;

    /**
     * Last loaded settings; the update callbacks patch it so the push-type picker and picture
     * dialog read current values. Null until the first load arrives.
     */
    private ChatManagerBean managerBean;
    /**
     * Used only to cap the intro cursor position in bindManagerInfo; the counter text in
     * initialEvent writes its own "/20".
     */
    private final int maxIntroLength = 20;
    private ChannelPresenter presenter;
    private BaseQuickAdapter<String, BaseViewHolder> entryAdapter;
    /**
     * Single shared holder for the picture being edited (0 avatar, 1 background).
     * showPictureOptions writes it, and both the dialog listener and onActivityResult read it
     * later.
     */
    private PictureState pictureState = new PictureState();
    /**
     * Created once and reused; showPictureOptions resets and refills its items on every open.
     */
    private BottomDialog1 pictureDialog;
    /**
     * Stays null until showPushTypeList receives a non-empty list, so the push-type row does
     * nothing before then.
     */
    private BottomSelectDialog pushTypeDialog;
    private int chatId;
    /**
     * Set only after the first reloadData, so onResume cannot reach the presenter before
     * initialData has created it and read chatId.
     */
    private boolean initialized = false;
    /**
     * Replaced wholesale by each non-empty list from showPushTypeList; dialog index i maps to
     * element i here.
     */
    private ArrayList<ChatPushTypeBean.ListBean> pushTypes = new ArrayList<>();
    /**
     * Baseline name and intro from the last load; the Save-button check compares the current text
     * against these. Both are null before loading.
     */
    private String managerName;
    private String managerProduction;

    /**
     * Puts the id under "chat_id", the same key that initialData reads as an int.
     */
    public static void start(Context context, int chatId) {
        Intent intent = new Intent(context, ChatManagerActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    /**
     * Also puts the id under "chat_id", so initialData finds it the same way as with start().
     */
    public static void startWithBean(Context context, MainChatRoomBean mainChatRoomBean) {
        Intent intent = new Intent(context, ChatManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", mainChatRoomBean);
        bundle.putInt("chat_id", mainChatRoomBean.getChatId());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before calling super, so view lookups that run during the base class's
        // creation find the inflated views.
        setContentView(R.layout.activity_chat_manager);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // With ADJUST_NOTHING the window is neither resized nor panned when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.chat_room_setting));
        getToolbar().setRightTitleColor(getResources().getColor(R.color.color_9191b0));
        initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        entryRecycler.setLayoutManager(layoutManager);
        // Horizontal strip of entry icons with a 4-unit spacing decoration between items.
        entryRecycler.addItemDecoration(new CustomLinearDecoration(this, LinearLayoutManager.HORIZONTAL, 4, 0));
        // Each item is an icon URL string, which Glide loads into the item's iv_icon.
        entryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_entry_icon) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, String url) {
                Glide.with(mContext).load(url).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
            }
        };

        entryRecycler.setAdapter(entryAdapter);
    }

    @Override
    protected void initialData() {
        presenter = new ChannelPresenter(this);

        // Falls back to 0 when the extra is missing; onNoticeClick checks for a positive id before
        // opening its dialog.
        chatId = getIntent().getIntExtra("chat_id", 0);
        reloadData();
        initialized = true;
    }

    private void reloadData() {
        // Both calls are made on every reload, first the manager info for this chat and then the
        // presenter's refresh.
        presenter.fetchManagerInfo(chatId);

        presenter.refresh();
    }

    @Override
    protected void initialEvent() {
        getToolbar().getRightTitle().setOnClickListener(this::onSaveClick);
        editAvatarIcon.setOnClickListener(this::onAvatarClick);
        editBackgroundText.setOnClickListener(this::onEditBackgroundClick);
        clearNameIcon.setOnClickListener(this::onClearNameClick);
        // RxBinding's textChanges emits the current text on subscribe, so this check runs once at
        // once and again on every change to either field. Setting text in code, as bindManagerInfo
        // and onClearNameClick do, also passes through it.
        Observable.combineLatest(RxTextView.textChanges(nameEdit), RxTextView.textChanges(introEdit), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(@NonNull CharSequence charSequence, @NonNull CharSequence charSequence2) throws Exception {
                String name = charSequence.toString();
                String prod = charSequence2.toString();
                // Save is enabled only when both fields are non-empty and at least one differs
                // from the loaded values. For example, with "Club"/"Hi" loaded, typing "Club2"
                // enables it, while clearing the intro disables it. Before any load the baselines
                // are null, so any non-empty pair counts as changed.
                if (!(name.equals(managerName) && prod.equals(managerProduction)) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(prod)) {
                    getToolbar().setRightTitleText(getString(R.string.save));
                    getToolbar().getRightTitle().setEnabled(true);
                } else {
                    getToolbar().setRightTitleText("");
                    getToolbar().getRightTitle().setEnabled(false);
                }
                if (!TextUtils.isEmpty(name)) {
                    clearNameIcon.setVisibility(View.VISIBLE);
                } else {
                    clearNameIcon.setVisibility(View.GONE);
                }
                // Reads the field directly; it holds the same text as charSequence2. An intro of
                // "Hello" shows "5/20".
                String introduction = introEdit.getText().toString();
                introCountText.setText(introduction.length() + "/20");
                return true;
            }
        }).subscribe();
        channelLayout.setOnClickListener(this::onChannelCategoryClick);
        quickEntryLayout.setOnClickListener(this::onQuickSettingClick);
        entryAdapter.setOnItemClickListener(this::onEntryItemClick);
        joinThresholdLayout.setOnClickListener(this::onJoinThresholdClick);
        noticeText.setOnClickListener(this::onNoticeClick);
        emojiLayout.setOnClickListener(this::onEmojiClick);
        notifyLayout.setOnClickListener(this::onPushTypeClick);
        memberLayout.setOnClickListener(this::onMemberClick);
        applyLayout.setOnClickListener(this::onApplyClick);
        roleLayout.setOnClickListener(this::onRoleClick);
        blackLayout.setOnClickListener(this::onBlackListClick);
        dissolveButton.setOnClickListener(this::onDissolveClick);
    }

    private void onAvatarClick(View view) {
        showPictureOptions(0);
    }

    private void onEditBackgroundClick(View view) {
        showPictureOptions(1);
    }

    /**
     * Request code passed to ImageCropper.crop in the picture dialog and matched in
     * onActivityResult.
     */
    private final int requestCropCode = 123;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result path comes from the first available source: the returned data Uri, then
        // the Intent action parsed as a Uri, then ImageCropper's output Uri. A null data Intent
        // uploads nothing.
        if (requestCode == requestCropCode) {
            if (data != null) {
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getPath())) {
                    // Uses the type stored when the picture dialog was opened, which tells avatar
                    // from background.
                    uploadPicture(data.getData().getPath(), pictureState.pictureType);
                } else if (data.getAction() != null) {
                    uploadPicture(Uri.parse(data.getAction()).getPath(), pictureState.pictureType);
                } else {
                    Uri outputUri = ImageCropper.getOutputUri();
                    if (outputUri != null && !TextUtils.isEmpty(outputUri.getPath())) {
                        uploadPicture(outputUri.getPath(), pictureState.pictureType);
                    }
                }
            }
        }
    }

    /**
     * The loading dialog shows for the whole upload, and every failure callback both toasts and
     * hides it. On success the URL goes to the avatar update for type 0 and to the background
     * update for any other value.
     */
    private void uploadPicture(String path, int type) {
        showLoading();
        ImageUploader.upload(path, new ImageUploader.MediaUploadListener() {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(getString(R.string.upload_picture_failed));
                hideLoading();
            }

            @Override
            public void onFailureDetail(String message, String fileName) {
                ToastUtils.show(getString(R.string.upload_picture_failed));
                hideLoading();
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.show(getString(R.string.upload_picture_failed));
                hideLoading();
            }

            @Override
            public void onSuccess(String url) {
                hideLoading();
                if (type == 0) {
                    presenter.updateAvatar(chatId, url);
                } else {
                    presenter.updateBackgroundImage(chatId, url);
                }
            }
        });
    }

    private void onClearNameClick(View view) {
        // Clearing the text triggers the text-change check, which hides the clear icon and
        // disables Save.
        nameEdit.setText("");
    }

    private void onChannelCategoryClick(View view) {
        ChannelCategoryListActivity.start(this, chatId);
    }

    private void onQuickSettingClick(View view) {
        ChatQuickSettingDialog.newInstance(this, chatId).show();
    }

    private void onEntryItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Opens the same quick-setting dialog as the row itself; the tapped position is not used.
        ChatQuickSettingDialog.newInstance(this, chatId).show();
    }

    private void onJoinThresholdClick(View view) {
        JoinThresholdListActivity.launch(this, chatId);
    }

    private void onNoticeClick(View view) {
        // Skipped when chatId is 0, the value initialData uses when the launching Intent has no
        // id.
        if (chatId > 0) {
            SearchChannelDialog searchChannelDialog = new SearchChannelDialog(this, chatId);
            searchChannelDialog.setChannelType(1);
            // The picked channel's id and name are sent to the presenter to be bound to this chat.
            searchChannelDialog.setListener(bean -> onChannelPicked(bean));
            searchChannelDialog.show();
        }
    }

    private void onChannelPicked(ChatChannelBean bean) {
        presenter.bindChannel(chatId, bean.getChanId(), bean.getName());
    }

    private void onEmojiClick(View view) {
        ChatEmojiListActivity.start(this, chatId);
    }

    private void onPushTypeClick(View view) {
        showPushTypePicker();
    }

    private void showPushTypePicker() {
        // Does nothing until showPushTypeList has built the dialog. If the cached push type
        // matches no entry, the dialog keeps whatever index it had before.
        if (pushTypeDialog != null) {
            if (managerBean != null) {
                // Preselect the push type currently in use
                for (int i = 0; i < pushTypes.size(); i++) {
                    if (managerBean.getPushType() == pushTypes.get(i).getValue()) {
                        pushTypeDialog.setSelectedIndex(i);
                        break;
                    }
                }
            }
            pushTypeDialog.show();
        }
    }

    private void onMemberClick(View view) {
        ChatMemberListActivity.start(this, chatId);
    }

    private void onApplyClick(View view) {
        ChatApplyListActivity.start(this, chatId);
    }

    private void onRoleClick(View view) {
        ChatRoleListActivity.start(this, chatId);
    }

    private void onBlackListClick(View view) {
        ChatBlackListActivity.start(this, chatId);
    }

    private void onDissolveClick(View view) {
        ChatDeleteDialog.newInstance(this, chatId).show();
    }

    @Override
    public void updatePushType(int pushType, String pushTypeName) {
        // The cached bean is updated so the next picker opening preselects the new value.
        if (isDestroy(this)) return;
        if (managerBean != null) {
            managerBean.setPushType(pushType);
        }
        notifyText.setText(pushTypeName);
    }

    @Override
    public void showLoading() {
        if (isDestroy(this)) return;
        MonkeyLoadingDialog.showLoading(this);
    }

    @Override
    public void updateBackground(String url) {
        // Stores the new URL in the cached bean, so the picture dialog's view and save options use
        // it.
        if (isDestroy(this)) return;
        if (managerBean != null) {
            managerBean.setBackground(url);
        }
        Glide.with(this).load(url).placeholder(R.drawable.bg_top_chat_manager).into(bgImage);
    }

    @Override
    public void showPushTypeList(ChatPushTypeBean tchannelPushTypeBean) {
        if (isDestroy(this)) return;
        // Empty or null lists are ignored, which leaves any earlier dialog and types in place.
        ArrayList<ChatPushTypeBean.ListBean> channelPushTypeList = tchannelPushTypeBean.getList();
        if (channelPushTypeList != null && channelPushTypeList.size() != 0) {
            pushTypes = new ArrayList<>(channelPushTypeList);
            // The listener is attached only once. It reads the pushTypes field when an item is
            // tapped, so later lists are still mapped correctly.
            if (pushTypeDialog == null) {
                pushTypeDialog = BottomSelectDialog.newInstance(this);
                pushTypeDialog.setListener(new BottomSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int which) {
                        // Labels are added in list order below, so the tapped index `which`
                        // selects the matching entry here. The bounds check guards an index beyond
                        // the current list.
                        if (pushTypes != null && pushTypes.size() > which) {
                            ChatPushTypeBean.ListBean bean = pushTypes.get(which);
                            presenter.updatePushType(chatId, bean.getValue(), bean.getLabel());
                        }

                    }
                });
            }

            ArrayList<BottomSelectDialogBean> data = new ArrayList<>();
            for (ChatPushTypeBean.ListBean bean : channelPushTypeList) {
                data.add(new BottomSelectDialogBean(bean.getLabel()));
            }
            pushTypeDialog.setData(data);
        }
    }

    @Override
    public void updatePhotoUrl(String url) {
        if (isDestroy(this)) return;
        // Patches the cached bean so later picture-dialog choices see the new avatar URL.
        if (managerBean != null) {
            managerBean.setPhotoUrl(url);
        }
        Glide.with(this).load(url).placeholder(R.drawable.ic_avatar_corner).into(avatarImage);
    }

    @Override
    public void showNoticeText(String text) {
        noticeText.setText(text);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void showSavedToast() {
        if (isDestroy(this)) return;
        ToastUtils.show(getString(R.string.saved));
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    @Override
    public void onManagerInfoLoaded(ChatManagerBean bean) {
        if (isDestroy(this)) return;

        bindManagerInfo(bean);
    }

    private void bindManagerInfo(ChatManagerBean bean) {
        // A null bean is ignored and leaves the screen and cached state unchanged.
        if (bean == null) return;
        this.managerBean = bean;
        // The baselines are set before the fields are filled, so the text-change events fired by
        // setText below compare against the new values. For unchanged text, that leaves Save
        // disabled.
        managerName = bean.getName();
        managerProduction = bean.getProduction();
        Glide.with(this).load(bean.getBackground()).placeholder(R.drawable.bg_top_chat_manager).into(bgImage);
        Glide.with(this).load(bean.getPhotoUrl()).placeholder(R.drawable.ic_avatar_corner).into(avatarImage);

        String name = bean.getName();
        nameEdit.setText(name);
        if (!TextUtils.isEmpty(name)) {
            // Puts the cursor before the last character: for "Club" (length 4) it goes to index 3.
            nameEdit.setSelection(nameEdit.length() - 1);
        }

        String production = bean.getProduction();
        introEdit.setText(production);
        if (!TextUtils.isEmpty(production)) {
            // The index is capped at 19 (maxIntroLength - 1): a 25-character intro gives 19, while
            // "Hello" gives 4. setSelection throws if the index exceeds the field's text length.
            int index = production.length() - 1;
            if (index > maxIntroLength - 1) {
                index = maxIntroLength - 1;
            }
            introEdit.setSelection(index);
        }

        // Only the icon URL of each entry reaches the adapter; a null entry list clears the strip.
        ArrayList<String> entryList = new ArrayList<>();
        if (bean.getEntryList() != null) {
            for (ChatManagerBean.EntryListBean entryListBean : bean.getEntryList()) {
                entryList.add(entryListBean.getIcon());
            }
        }
        entryAdapter.setNewData(entryList);

        joinThresholdText.setText(ClickUtils.formatInType(bean.getInType()));

        // A missing notice object or an empty name both show the "not configured" text.
        String noticeName = "";
        if (bean.getNoticeInfo() != null) {
            noticeName = bean.getNoticeInfo().getName();
        }
        if (TextUtils.isEmpty(noticeName)) {
            noticeText.setText(getString(R.string.not_configured));
        } else {
            noticeText.setText(noticeName);
        }

        notifyText.setText(bean.getPushTypeName());

        int applyUserCount = bean.getApplyUserCount();
        // A count of 3 shows "3" followed by the unit string, while zero or a negative count
        // leaves the field blank.
        if (applyUserCount > 0) {
            applyCountText.setText(applyUserCount + getString(R.string.unit_strip));
        } else {
            applyCountText.setText("");
        }

        // The role row is shown only when adminRole is exactly 1, and the dissolve button only
        // when deleteChatroom is exactly 1.
        if (managerBean.getAdminRole() == 1) {
            roleLayout.setVisibility(View.VISIBLE);
        } else {
            roleLayout.setVisibility(View.GONE);
        }

        if (managerBean.getDeleteChatroom() == 1) {
            dissolveButton.setVisibility(View.VISIBLE);
        } else {
            dissolveButton.setVisibility(View.GONE);
        }
    }

    private void onSaveClick(View view) {
        // Sends whatever the two fields hold now. The Save title is tappable only while the check
        // in initialEvent enables it.
        presenter.saveChatInfo(chatId, nameEdit.getText().toString(), introEdit.getText().toString());
    }

    private void initView() {
        contentLayout = findViewById(R.id.cl_content);
        topLayout = findViewById(R.id.cl_top);
        bgImage = findViewById(R.id.iv_bg);
        avatarImage = findViewById(R.id.iv_avatar);
        editAvatarIcon = findViewById(R.id.iv_edit_avatar);
        editBackgroundText = findViewById(R.id.tv_edit_background);
        nameEdit = findViewById(R.id.et_name);
        clearNameIcon = findViewById(R.id.iv_clear);
        introEdit = findViewById(R.id.et_introduction);
        introCountText = findViewById(R.id.tv_introduction_count);
        channelLayout = findViewById(R.id.cl_channel);
        quickEntryLayout = findViewById(R.id.cl_quick_entry);
        entryRecycler = findViewById(R.id.rv_entry);
        joinThresholdLayout = findViewById(R.id.cl_join_threshold);
        joinThresholdText = findViewById(R.id.tv_join_threshold);
        noticeLayout = findViewById(R.id.cl_notice);
        noticeText = findViewById(R.id.tv_notice);
        emojiLayout = findViewById(R.id.cl_emoji);
        notifyLayout = findViewById(R.id.cl_notify);
        notifyText = findViewById(R.id.tv_notify);
        memberLayout = findViewById(R.id.cl_member);
        applyLayout = findViewById(R.id.cl_apply);
        applyCountText = findViewById(R.id.tv_apply_count);
        roleLayout = findViewById(R.id.cl_role);
        blackLayout = findViewById(R.id.cl_black);
        dissolveButton = findViewById(R.id.btn_dissolve);
    }

    private void showPictureOptions(int pictureType) {
        // Recorded before anything else, because the dialog listener and the later crop result
        // both decide avatar versus background from this field.
        pictureState.pictureType = pictureType;
        if (pictureDialog == null) {
            pictureDialog = new BottomDialog1(getContext());
        }
        pictureDialog.reset();

        // Counts as empty when nothing is loaded yet or the relevant URL is blank; then only
        // "select picture" is offered.
        boolean isEmpty = true;
        if (managerBean != null) {
            if (pictureType == 0) {
                isEmpty = TextUtils.isEmpty(managerBean.getPhotoUrl());
            } else {
                isEmpty = TextUtils.isEmpty(managerBean.getBackground());
            }
        }

        BottomDialogItem check = new BottomDialogItem(getResources().getString(R.string.check_picture));
        check.setType(0);
        // View (type 0) and save (type 2) are added only for a non-empty URL, which also implies
        // managerBean is non-null. The listener below can therefore read managerBean for those
        // types.
        if (!isEmpty) {
            pictureDialog.addItem(check);
        }

        BottomDialogItem select = new BottomDialogItem(getResources().getString(R.string.select_picture));
        select.setType(1);
        pictureDialog.addItem(select);

        BottomDialogItem save = new BottomDialogItem(getResources().getString(R.string.save_current_picture));
        save.setType(2);
        if (!isEmpty) {
            pictureDialog.addItem(save);
        }
        // The back key does not close the dialog, but tapping outside it does.
        pictureDialog.setBackCancelable(false);
        pictureDialog.setOutsideCancelable(true);
        pictureDialog.setListener(new BottomDialog1.BottomDialogListener() {
            @Override
            public void onItemClick(BottomDialogItem item) {
                int type = pictureState.pictureType;
                int clickType = item.getType();
                if (clickType == 0) {
                    if (type == 0) {
                        if (!TextUtils.isEmpty(managerBean.getPhotoUrl())) {
                            PhotoViewActivity.startWithUrl(ChatManagerActivity.this, managerBean.getPhotoUrl());
                        } else {
                            PhotoViewActivity.startWithResId(ChatManagerActivity.this, R.drawable.ic_avatar_corner);
                        }
                    } else {
                        if (!TextUtils.isEmpty(managerBean.getBackground())) {
                            PhotoViewActivity.startWithUrl(ChatManagerActivity.this, managerBean.getBackground());
                        } else {
                            PhotoViewActivity.startWithResId(ChatManagerActivity.this, R.drawable.bg_top_chat_manager);
                        }
                    }
                } else if (clickType == 1) {
                    PhotoPickHelper.pickPhoto(new SelectCallback() {
                        @Override
                        public void onResult(final ArrayList<Photo> resultPhotos, boolean isOriginal) {
                            if (resultPhotos != null && resultPhotos.size() > 0) {
                                // Only the first picked photo is used, and cropping starts 300 ms
                                // after the pick returns.
                                App.postDelayed(() -> cropPhoto(type, resultPhotos), 300);
                            }
                        }

                        private void cropPhoto(int type, ArrayList<Photo> resultPhotos) {
                            if (type == 0) {
                                // Avatar crops are 750x750, square. Background crops below are
                                // 1080x360, a 3:1 strip. Both return through onActivityResult with
                                // requestCropCode.
                                ImageCropper.crop(ChatManagerActivity.this, resultPhotos.get(0).uri, requestCropCode, 750, 750);
                            } else {
                                ImageCropper.crop(ChatManagerActivity.this, resultPhotos.get(0).uri, requestCropCode, 1080, 360);
                            }
                        }
                    });
                } else if (clickType == 2) {
                    if (type == 0) {
                        // An empty URL saves the built-in placeholder drawable; otherwise the
                        // remote image is saved from its URL.
                        if (TextUtils.isEmpty(managerBean.getPhotoUrl())) {
                            BitmapFileUtils.saveDrawable(R.drawable.ic_avatar_corner);
                        } else {
                            BitmapFileUtils.saveUrl(managerBean.getPhotoUrl());
                        }
                    } else {
                        if (TextUtils.isEmpty(managerBean.getBackground())) {
                            BitmapFileUtils.saveDrawable(R.drawable.bg_top_chat_manager);
                        } else {
                            BitmapFileUtils.saveUrl(managerBean.getBackground());
                        }
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        pictureDialog.show();

    }


    /**
     * Inner holder for the editing target: 0 is avatar, and any other value is treated as
     * background.
     */
    class PictureState {
        // 0 = avatar, 1 = background
        int pictureType = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once initialised, every resume refetches the settings, including the return from the
        // list screens and dialogs opened above.
        if (initialized) {
            reloadData();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // Only events whose data is an EventbusChatEditBean for this same chat id act here. 1206
        // closes the screen, and 1205 reloads the settings.
        switch (msg.getType()) {
            case 1206:
                if (msg.getData() instanceof EventbusChatEditBean) {
                    EventbusChatEditBean bean = (EventbusChatEditBean) msg.getData();
                    if (this.chatId == bean.getChatId()) {
                        finish();
                    }
                }
                break;
            case 1205:
                if (msg.getData() instanceof EventbusChatEditBean) {
                    EventbusChatEditBean bean = (EventbusChatEditBean) msg.getData();
                    if (this.chatId == bean.getChatId()) {
                        reloadData();
                    }
                }
                break;

        }
    }
}
