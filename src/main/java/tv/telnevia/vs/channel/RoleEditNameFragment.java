/*
 * Edits a chat role's name and color. Arguments from newInstance prefill a name field and a hex
 * color label, and the label's text drives both a swatch preview and the label's own text color.
 * Tapping the color row opens a picker that is created once and reused; the picked string replaces
 * the label, which refreshes the preview. Tapping delete opens a delete dialog whose callback
 * posts an event and finishes the host activity, and fillBean lets a caller read the edited
 * values. The many contract callbacks at the end are forwarded unchanged to ChatChannelNavigator
 * or CommonDialogs, passing this fragment.
 */
package tv.telnevia.vs.channel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ResultListData;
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
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.RoleUpdateBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChatDeleteRoleDialog;
import tv.telnevia.vs.channel.view.ColorPickerDialog;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 角色编辑名字和颜色
 */
public class RoleEditNameFragment extends BaseFragment implements ChatContract.ChatChannelView {

    private EditText nameInput;
    private ImageView clearIcon;
    private ConstraintLayout colorLayout;
    private RoundedImageView colorPreview;
    private TextView colorText;
    private TextView deleteText;
    /**
     * Stays null until the first tap on the color row; after that the same dialog instance and
     * listener are reused.
     */
    private ColorPickerDialog colorPickerDialog;
    /**
     * Built in initialData with this fragment passed as its ChatChannelView.
     */
    private ChannelPresenter presenter;
    /**
     * Read from the arguments bundle in initialEvent and stays 0 when no bundle was set; passed to
     * the delete dialog together with roleId.
     */
    private int chatId;
    private int roleId;

    /**
     * Only creates the presenter; views and arguments are handled in initialView and initialEvent.
     */
    @Override
    protected void initialData() {
        presenter = new ChannelPresenter(this);
    }

    /**
     * Dereferences the views that initView binds, so it relies on initialView having run first.
     */
    @Override
    protected void initialEvent() {
        // RxTextView.textChanges emits the current text on subscribe and then every change, so
        // each later setText on the label, from arguments or the picker, repaints the swatch.
        RxTextView.textChanges(colorText)
                .doOnNext(charSequence -> updatePreviewColor(charSequence))
                .subscribe();
        // Default white so the preview has a value even when there are no arguments; an argument
        // color below overwrites it.
        colorText.setText("#FFFFFF");
        // Drives the clear icon from the trimmed name, so a name of only spaces hides the icon
        // just like an empty one.
        RxTextView.textChanges(nameInput)
                .doOnNext(charSequence -> updateClearVisibility(charSequence))
                .subscribe();
        clearIcon.setOnClickListener(v -> clearName(v));
        colorLayout.setOnClickListener(v -> onColorClicked(v));
        deleteText.setOnClickListener(v -> onDeleteClicked(v));
        Bundle args = getArguments();
        if (args != null) {
            // The cursor is put after the prefilled name, for example at index 5 for "Admin", so
            // typing appends instead of inserting at the start.
            String name = args.getString("name");
            if (!TextUtils.isEmpty(name)) {
                nameInput.setText(name);
                nameInput.setSelection(name.length());
            }

            // A missing or empty color falls back to "#FFFFFF"; any other string is shown as-is
            // and left to updatePreviewColor to parse.
            String color = args.getString("color");
            if (TextUtils.isEmpty(color)) {
                colorText.setText("#FFFFFF");
            } else {
                colorText.setText(color);
            }

            // Bundle.getInt returns 0 for an absent key, so a bundle without ids leaves both ids
            // at 0.
            chatId = args.getInt("chat_id");
            roleId = args.getInt("role_id");
        }
    }

    @Override
    protected void initialView(View view) {
        initView(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        View v = inflater.inflate(R.layout.fragment_role_edit_name, container, false);
        return v;
    }

    /**
     * Emptying the text also fires the name subscription, which hides the clear icon.
     */
    private void clearName(View view) {
        nameInput.setText("");
    }

    /**
     * The string is trimmed before the check, so leading or trailing spaces alone never show the
     * icon.
     */
    private void updateClearVisibility(CharSequence charSequence) throws Exception {
        if (!TextUtils.isEmpty(charSequence.toString().trim())) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog gets the ids read from the arguments; its listener hands back an invisibleType,
     * which is passed to onRoleDeleted.
     */
    private void onDeleteClicked(View view) {
        ChatDeleteRoleDialog dialog = ChatDeleteRoleDialog.show(mActivity, chatId, roleId);
        dialog.setListener(invisibleType -> onRoleDeleted(invisibleType));
        dialog.display();
    }

    /**
     * 角色删除回调
     */
    public void onRoleDeleted(int invisibleType) {
        // The event is posted before the availability check, so subscribers get the key 1101 and
        // the invisibleType even when the fragment can no longer finish its activity.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1101, invisibleType));
        // Only the finish is skipped when the fragment is unavailable, which avoids touching a
        // detached activity.
        if (isUnavailable()) {
            return;
        }
        mActivity.finish();
    }

    /**
     * The id parameter is stored under "role_id"; a null name or color is tolerated because
     * initialEvent checks both with TextUtils.isEmpty.
     */
    public static RoleEditNameFragment newInstance(int chatId, int id, String name, String color) {
        RoleEditNameFragment fragment = new RoleEditNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chat_id", chatId);
        bundle.putInt("role_id", id);
        bundle.putString("name", name);
        bundle.putString("color", color);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onColorClicked(View view) {
        // Lazy creation keeps one dialog and one listener, so repeated taps never stack extra
        // listeners.
        if (colorPickerDialog == null) {
            colorPickerDialog = ColorPickerDialog.newInstance(mActivity);
            colorPickerDialog.setOnColorSelectedListener(color -> onColorPicked(color));
        }
        colorPickerDialog.show();
    }

    /**
     * Trimmed empty text leaves the swatch and text color as they were. Color.parseColor accepts
     * forms such as "#FF0000", which gives a red swatch and red label text. An unparseable string
     * such as "#GGG" throws, and the catch paints both white.
     */
    private void updatePreviewColor(CharSequence charSequence) throws Exception {
        String text = charSequence.toString().trim();
        if(!TextUtils.isEmpty(text)) {
            try {
                int color = Color.parseColor(text);
                ColorDrawable drawable = new ColorDrawable(color);
                colorPreview.setImageDrawable(drawable);
                // The label is colored with its own value, so "#FFFFFF" shows as white text.
                colorText.setTextColor(color);
            } catch (Exception e) {
                // Fallback uses the app's white color resource, matching the "#FFFFFF" default
                // used elsewhere.
                int color = getResources().getColor(R.color.white);
                ColorDrawable drawable = new ColorDrawable(color);
                colorPreview.setImageDrawable(drawable);
                colorText.setTextColor(color);
            }
        }
    }

    private void initView(View view) {
        // Each cast must match the widget type in fragment_role_edit_name; a mismatch throws
        // ClassCastException when the view is bound.
        nameInput = (EditText) view.findViewById(R.id.et_name);
        clearIcon = (ImageView) view.findViewById(R.id.iv_clear);
        colorLayout = (ConstraintLayout) view.findViewById(R.id.cl_color);
        colorPreview = (RoundedImageView) view.findViewById(R.id.iv_color);
        colorText = (TextView) view.findViewById(R.id.tv_color);
        deleteText = (TextView) view.findViewById(R.id.tv_delete);
    }

    /**
     * Only sets the label text; the textChanges subscription on colorText then updates the swatch
     * and text color.
     */
    private void onColorPicked(String color) {
        colorText.setText(color);
    }

    @Override
    public void showLoading() {
        // Skipped when the fragment is unavailable because the loading dialog needs a live
        // activity; hideLoading below has no such check.
        if (isUnavailable()) {
            return;
        }
        MonkeyLoadingDialog.show(mActivity);
    }

    /**
     * The name is trimmed before it is stored, while the color is copied exactly as the label
     * displays it.
     */
    public void fillBean(RoleUpdateBean bean) {
        bean.setName(nameInput.getText().toString().trim());
        bean.setColor(colorText.getText().toString());
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void addRequest(Call call) {
        // Hands the request to the base fragment's call list.
        addCallToList(call);
    }

    @Override
    public void showEmpty() {
        // Forwards to onShowLoading on the navigator, not to a method named after showEmpty.
        ChatChannelNavigator.onShowLoading(this);
    }

    @Override
    public void showRetry() {
        ChatChannelNavigator.showRetry(this);
    }

    @Override
    public void onCountChanged(int c) {
        // This and the following overrides hold no state of their own; each passes this fragment
        // and its arguments straight to the same-named ChatChannelNavigator method.
        ChatChannelNavigator.onCountChanged(this, c);
    }

    @Override
    public void onStatusChanged(int status) {
        ChatChannelNavigator.onStatusChanged(this, status);
    }

    @Override
    public void onResult(int statusCode, String msg) {
        // The status code and message go to the navigator unchanged; this fragment does not check
        // them.
        ChatChannelNavigator.onResult(this, statusCode, msg);
    }

    @Override
    public void onRefreshed() {
        ChatChannelNavigator.onRefreshed(this);
    }

    @Override
    public void onDismiss() {
        ChatChannelNavigator.onDismiss(this);
    }

    @Override
    public void onError() {
        ChatChannelNavigator.onError(this);
    }

    @Override
    public void onComplete() {
        ChatChannelNavigator.onComplete(this);
    }

    @Override
    public void onPageSelected(int position) {
        ChatChannelNavigator.onPageSelected(this, position);
    }

    @Override
    public void showTopicInfo(ChatTopicChannelInfoBean bean) {
        ChatChannelNavigator.showTopicInfo(this, bean);
    }

    @Override
    public void showEntrySetting(ChatEntryGetSettingBean bean) {
        ChatChannelNavigator.showEntrySetting(this, bean);
    }

    @Override
    public void onTypeSelected(int type) {
        ChatChannelNavigator.onTypeSelected(this, type);
    }

    @Override
    public void showReply(TopicReplyListBean.ListBean bean) {
        ChatChannelNavigator.showReply(this, bean);
    }

    @Override
    public void setItemChecked(int position, boolean checked) {
        ChatChannelNavigator.setItemChecked(this, position, checked);
    }

    @Override
    public void onCancel() {
        ChatChannelNavigator.onCancel(this);
    }

    @Override
    public void onEmptyState() {
        ChatChannelNavigator.onEmptyState(this);
    }

    @Override
    public void onPositionChanged(int position) {
        ChatChannelNavigator.onPositionChanged(this, position);
    }

    @Override
    public void showUser(ChatUserListBean bean, int viewId) {
        ChatChannelNavigator.showUser(this, bean, viewId);
    }

    @Override
    public void onRefreshDone() {
        ChatChannelNavigator.onRefreshDone(this);
    }

    @Override
    public void onUserAction(ChatUserListBean bean, int viewId) {
        ChatChannelNavigator.onUserAction(this, bean, viewId);
    }

    @Override
    public void onReady() {
        ChatChannelNavigator.onReady(this);
    }

    @Override
    public void onNetworkError() {
        ChatChannelNavigator.onNetworkError(this);
    }

    @Override
    public void onIndexChanged(int index) {
        ChatChannelNavigator.onIndexChanged(this, index);
    }

    @Override
    public void showList(ResultListData data) {
        ChatChannelNavigator.showList(this, data);
    }

    @Override
    public void showCategories(CategoryListBean bean) {
        ChatChannelNavigator.showCategories(this, bean);
    }

    @Override
    public void onFinish() {
        ChatChannelNavigator.onFinish(this);
    }

    @Override
    public void onLoadMore() {
        ChatChannelNavigator.onLoadMore(this);
    }

    @Override
    public void onSelect(int position) {
        ChatChannelNavigator.onSelect(this, position);
    }

    @Override
    public void showReportReasons(ReportReasonListBean bean) {
        ChatChannelNavigator.showReportReasons(this, bean);
    }

    @Override
    public void onSubmit() {
        ChatChannelNavigator.onSubmit(this);
    }

    @Override
    public void onDone() {
        ChatChannelNavigator.onDone(this);
    }

    @Override
    public void onBack() {
        ChatChannelNavigator.onBack(this);
    }

    @Override
    public void showPostBar(PostBarListBean bean, int isMore) {
        ChatChannelNavigator.showPostBar(this, bean, isMore);
    }

    @Override
    public void showEmojis(ChatEmojiListBean bean) {
        ChatChannelNavigator.showEmojis(this, bean);
    }

    @Override
    public void onNameChanged(String name) {
        ChatChannelNavigator.onNameChanged(this, name);
    }

    @Override
    public void onLevelChanged(int levelRequired) {
        ChatChannelNavigator.onLevelChanged(this, levelRequired);
    }

    @Override
    public void showRoom(MainChatRoomBean bean) {
        ChatChannelNavigator.showRoom(this, bean);
    }

    @Override
    public void showAuthChannel(ChatAuthChannelBean bean) {
        ChatChannelNavigator.showAuthChannel(this, bean);
    }

    @Override
    public void showChannelList(CatChannelListBean bean) {
        ChatChannelNavigator.showChannelList(this, bean);
    }

    @Override
    public void onRangeChanged(int start, int end) {
        ChatChannelNavigator.onRangeChanged(this, start, end);
    }

    @Override
    public void onClose() {
        ChatChannelNavigator.onClose(this);
    }

    @Override
    public void onModeChanged(int mode) {
        ChatChannelNavigator.onModeChanged(this, mode);
    }

    @Override
    public void showTopicReply(TopicReplyListBean bean, int isMore) {
        ChatChannelNavigator.showTopicReply(this, bean, isMore);
    }

    @Override
    public void showRoles(RoleListBean bean) {
        ChatChannelNavigator.showRoles(this, bean);
    }

    @Override
    public void showPushType(ChatPushTypeBean bean) {
        ChatChannelNavigator.showPushType(this, bean);
    }

    @Override
    public void onMessage(String message) {
        ChatChannelNavigator.onMessage(this, message);
    }

    @Override
    public void onTitle(String title) {
        ChatChannelNavigator.onTitle(this, title);
    }

    @Override
    public void onSuccess() {
        ChatChannelNavigator.onSuccess(this);
    }

    /**
     * Forwards with this fragment only; the blank line after the call has no effect.
     */
    @Override
    public void onRefreshStart() {
        ChatChannelNavigator.onRefreshStart(this);

    }

    @Override
    public void showTopicDetail(TopicDetailBean bean) {
        ChatChannelNavigator.showTopicDetail(this, bean);

    }

    @Override
    public void showAnswerWays(ChatAnswerWayListBean bean) {
        ChatChannelNavigator.showAnswerWays(this, bean);

    }

    @Override
    public void showBlackList(ChatBlackListBean bean, int isMore) {
        ChatChannelNavigator.showBlackList(this, bean, isMore);
    }

    @Override
    public void onReset() {
        ChatChannelNavigator.onReset(this);
    }

    @Override
    public void showMute(ChatMuteBean bean) {
        ChatChannelNavigator.showMute(this, bean);
    }

    /**
     * Share requests go to CommonDialogs, not to the navigator.
     */
    @Override
    public void onShare(String url, String content) {
        CommonDialogs.onShare(this, url, content);
    }

    @Override
    public void onUserSelected(ChatUserListBean bean, int isSub) {
        ChatChannelNavigator.onUserSelected(this, bean, isSub);
    }

    @Override
    public void onProgress(int progress) {
        ChatChannelNavigator.onProgress(this, progress);
    }

    @Override
    public void onToast(int textId) {
        ChatChannelNavigator.onToast(this, textId);
    }

    @Override
    public void showChannelPushTypes(ChannelPushTypeListBean bean) {
        ChatChannelNavigator.showChannelPushTypes(this, bean);
    }

    /**
     * Toast text goes through CommonDialogs, unlike the resource-id toast in onToast, which goes
     * to the navigator.
     */
    @Override
    public void onToastMessage(String message) {
        CommonDialogs.onToastMessage(this, message);
    }

    @Override
    public void showUserRoles(UserRoleListBean bean) {
        ChatChannelNavigator.showUserRoles(this, bean);
    }

    @Override
    public void onLoginRequired() {
        ChatChannelNavigator.onLoginRequired(this);
    }

    @Override
    public void showMuteTimes(ChatMuteTimeListBean bean) {
        ChatChannelNavigator.showMuteTimes(this, bean);
    }

    @Override
    public void showPermissions(RolePermissionEditListBean bean) {
        ChatChannelNavigator.showPermissions(this, bean);
    }

    /**
     * Forwards the invisibleType unchanged; the delete flow above posts its own event instead of
     * calling this method.
     */
    @Override
    public void onVisibilityChanged(int invisibleType) {
        ChatChannelNavigator.onVisibilityChanged(this, invisibleType);
    }

    @Override
    public void onDataCleared() {
        ChatChannelNavigator.onDataCleared(this);
    }

    @Override
    public void showChannelPushType(ChatChannelPushTypeBean bean) {
        ChatChannelNavigator.showChannelPushType(this, bean);
    }

    /**
     * Both arguments are forwarded as received, including the boolean userId.
     */
    @Override
    public void onToggle(int invisibleType, boolean userId) {
        ChatChannelNavigator.onToggle(this, invisibleType, userId);
    }

    @Override
    public void onDismissed() {
        ChatChannelNavigator.onDismissed(this);
    }

    @Override
    public void showReplyAt(TopicReplyListBean bean, int isMore, int accountId) {
        ChatChannelNavigator.showReplyAt(this, bean, isMore, accountId);
    }

    @Override
    public void onUserUpdated(ChatUserListBean bean, int viewId) {
        ChatChannelNavigator.onUserUpdated(this, bean, viewId);
    }

    /**
     * The message, ways type and achievement id are passed to CommonDialogs as received.
     */
    @Override
    public void onDialogResult(String message, int waysType, String achievementId) {
        CommonDialogs.onDialogResult(this, message, waysType, achievementId);
    }

    @Override
    public void showRoleChoices(RoleChooseListBean bean) {
        ChatChannelNavigator.showRoleChoices(this, bean);
    }

    @Override
    public void showManagers(ChatManagerBean bean) {
        ChatChannelNavigator.showManagers(this, bean);
    }

    @Override
    public void onShown() {
        ChatChannelNavigator.onShown(this);
    }

    @Override
    public void onCodeChanged(int statusCode) {
        ChatChannelNavigator.onCodeChanged(this, statusCode);
    }

    @Override
    public void onSaved() {
        ChatChannelNavigator.onSaved(this);
    }

    @Override
    public void showApplies(ChatApplyListBean bean, int isMore) {
        ChatChannelNavigator.showApplies(this, bean, isMore);
    }

    @Override
    public void onHidden() {
        ChatChannelNavigator.onHidden(this);
    }

    /**
     * Forwards to the navigator's onStart, not to a method named onStarted.
     */
    @Override
    public void onStarted() {
        ChatChannelNavigator.onStart(this);
    }
}
