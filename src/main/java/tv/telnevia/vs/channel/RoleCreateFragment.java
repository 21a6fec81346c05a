/*
 * Builds a small form for creating a chat role: a name field, a colour swatch with a hex-string
 * label, and a create button. newInstance stores the chat id in the arguments, and initialData
 * reads it back and builds a ChannelPresenter with this fragment as its view. initialEvent wires
 * text-change streams and click listeners to the views that initialView looks up, so it must run
 * after initialView. A create tap sends the trimmed name and the label's colour string to the
 * presenter. onRoleCreated then broadcasts the new role id and moves the host activity on to
 * permissions, while the other contract callbacks are forwarded to ChatChannelNavigator or
 * CommonDialogs.
 */
package tv.telnevia.vs.channel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ColorPickerDialog;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Acts as the ChatChannelView for its ChannelPresenter, so the presenter's results come back
 * through the overridden callbacks below; only showLoading, hideLoading, addCall and onRoleCreated
 * carry logic of their own.
 */
public class RoleCreateFragment extends BaseFragment implements ChatContract.ChatChannelView {

    /**
     * Its trimmed text decides whether the create button is enabled and whether the clear icon
     * shows, and it becomes the role name sent to the presenter.
     */
    private EditText nameEdit;
    private ImageView clearButton;
    private ConstraintLayout colorLayout;
    private RoundedImageView colorImage;
    /**
     * Holds the colour as a string; the same text is parsed for the preview and sent unparsed as
     * the role colour, so it is the single source of the chosen colour.
     */
    private TextView colorText;
    private Button createButton;

    /**
     * Created lazily on the first tap of the colour row and reused afterwards, so its listener is
     * attached only once.
     */
    private ColorPickerDialog colorPickerDialog;

    /**
     * The chat id travels under the "chat_id" key, which initialData reads back with the same key.
     */
    public static RoleCreateFragment newInstance(int chatId) {
        RoleCreateFragment fragment = new RoleCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chat_id", chatId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Assigned in initialData; view callbacks from it arrive on this fragment because it is passed
     * in as the view.
     */
    private ChannelPresenter presenter;
    /**
     * Stays 0 when the fragment was created without arguments, since initialData only overwrites
     * it when a bundle exists.
     */
    private int chatId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_create_role, container, false);
    }

    @Override
    protected void initialData() {
        Bundle bundle = getArguments();
        // getArguments can return null if the fragment was not built through newInstance; the
        // check keeps chatId at its default instead of throwing.
        if (bundle != null) {
            chatId = bundle.getInt("chat_id");
        }
        presenter = new ChannelPresenter(this);
    }

    @Override
    protected void initialView(View view) {
        initView(view);
    }

    private void initView(View view) {
        nameEdit = (EditText) view.findViewById(R.id.et_name);
        clearButton = (ImageView) view.findViewById(R.id.iv_clear);
        colorLayout = (ConstraintLayout) view.findViewById(R.id.cl_color);
        colorImage = (RoundedImageView) view.findViewById(R.id.iv_color);
        colorText = (TextView) view.findViewById(R.id.tv_color);
        createButton = (Button) view.findViewById(R.id.btn_create);
    }

    @Override
    protected void initialEvent() {
        // RxTextView.textChanges emits the current text on subscribe and again on each change, so
        // subscribing before setText lets the "#FFFFFF" default reach updateColorPreview and paint
        // the swatch white.
        RxTextView.textChanges(colorText)
                .doOnNext(this::updateColorPreview)
                .subscribe();
        colorText.setText("#FFFFFF");

        // The initial emission of the empty name runs updateCreateButton at once, so the create
        // button starts disabled and the clear icon starts hidden.
        RxTextView.textChanges(nameEdit)
                .doOnNext(this::updateCreateButton)
                .subscribe();
        clearButton.setOnClickListener(this::clearName);
        colorLayout.setOnClickListener(this::showColorPicker);
        createButton.setOnClickListener(this::onCreateClicked);
    }

    private void clearName(View view) {
        // Setting empty text fires the name stream, which disables the create button and hides
        // this clear icon again.
        nameEdit.setText("");
    }

    private void showColorPicker(View view) {
        // Building the dialog only once avoids stacking a new listener on every tap; later taps
        // just show the same dialog.
        if (colorPickerDialog == null) {
            colorPickerDialog = ColorPickerDialog.newInstance(mActivity);
            colorPickerDialog.setOnColorSelectedListener(this::onColorPicked);
        }
        colorPickerDialog.showDialog();
    }

    private void onCreateClicked(View view) {
        // The name is trimmed, so "  Mods " is sent as "Mods"; it cannot be blank here because the
        // button is only enabled for a non-blank trimmed name. The colour string is sent exactly
        // as shown in the label.
        presenter.createRole(chatId, nameEdit.getText().toString().trim(), colorText.getText().toString());
    }

    private void onColorPicked(String color) {
        // No preview work happens here: changing the label's text emits on the colour stream,
        // which updates the swatch and text colour.
        colorText.setText(color);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; "#FF0000" gives opaque red
     * for both the swatch and the label text. An unparsable string throws, the exception is only
     * printed, and the swatch keeps its previous colour; blank text is skipped entirely.
     */
    private void updateColorPreview(CharSequence text) throws Exception {
        String colorStr = text.toString().trim();
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                int color = Color.parseColor(colorStr);
                ColorDrawable drawable = new ColorDrawable(color);
                colorImage.setImageDrawable(drawable);
                // Colouring the label with its own value means the default "#FFFFFF" label is
                // drawn in white.
                colorText.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Whitespace-only input such as "   " trims to empty and counts as no name, so the button
     * disables and the clear icon hides just as for an empty field.
     */
    private void updateCreateButton(CharSequence text) throws Exception {
        String content = text.toString().trim();
        if (TextUtils.isEmpty(content)) {
            createButton.setEnabled(false);
            clearButton.setVisibility(View.GONE);
        } else {
            createButton.setEnabled(true);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Skips showing the dialog when the fragment is no longer usable, so no loading dialog is
        // started for a detached screen.
        if (isUnavailable()) return;
        MonkeyLoadingDialog.showLoading(mActivity);
    }

    @Override
    public void onRoleCreated(int role_id) {
        // broadcast the id of the newly created role
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1101, Integer.valueOf(role_id)));
        if (!BaseCompatActivity.isDestroy(mActivity) && mActivity instanceof CreateChatRoleActivity) {
            ((CreateChatRoleActivity) mActivity).showPermissionFragment(role_id);
        }
    }

    @Override
    public void hideLoading() {
        // Unlike showLoading there is no availability check, so the dismiss call is made in every
        // case.
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void addCall(Call call) {
        // Hands each network Call from the presenter to the fragment's call list through
        // addCallToList.
        addCallToList(call);
    }

    @Override
    public void onIndexSelected(int pos) {
        // From here on, most view callbacks pass this fragment and their arguments straight to
        // ChatChannelNavigator; this screen adds no handling of its own for them.
        ChatChannelNavigator.onIndexSelected(this, pos);
    }

    @Override
    public void onPageChanged(int pos) {
        ChatChannelNavigator.onPageChanged(this, pos);
    }

    @Override
    public void onTypeChanged(int type_id) {
        ChatChannelNavigator.onTypeChanged(this, type_id);
    }

    @Override
    public void onStatusChanged(int channel_id) {
        ChatChannelNavigator.onStatusChanged(this, channel_id);
    }

    @Override
    public void onCountChanged(int position) {
        ChatChannelNavigator.onCountChanged(this, position);
    }

    @Override
    public void onSwitchChanged(int position, boolean isChecked) {
        ChatChannelNavigator.onSwitchChanged(this, position, isChecked);
    }

    @Override
    public void onToggleChanged(int position, boolean isChecked) {
        ChatChannelNavigator.onToggleChanged(this, position, isChecked);
    }

    @Override
    public void onBlockDone() {
        ChatChannelNavigator.onBlockDone(this);
    }

    @Override
    public void onUnblockDone() {
        ChatChannelNavigator.onUnblockDone(this);
    }

    @Override
    public void onJoinSuccess() {
        ChatChannelNavigator.onJoinSuccess(this);
    }

    @Override
    public void onLeaveSuccess() {
        ChatChannelNavigator.onLeaveSuccess(this);
    }

    @Override
    public void onQuitSuccess() {
        ChatChannelNavigator.onQuitSuccess(this);
    }

    @Override
    public void onSubmitDone() {
        ChatChannelNavigator.onSubmitDone(this);
    }

    @Override
    public void onSearchDone() {
        ChatChannelNavigator.onSearchDone(this);
    }

    @Override
    public void onSuccess() {
        ChatChannelNavigator.onSuccess(this);
    }

    @Override
    public void onEmptyResult() {
        ChatChannelNavigator.onEmptyResult(this);
    }

    @Override
    public void onPushEnabled() {
        ChatChannelNavigator.onPushEnabled(this);
    }

    @Override
    public void onAllDone() {
        ChatChannelNavigator.onAllDone(this);
    }

    @Override
    public void onLoadEmpty() {
        ChatChannelNavigator.onLoadEmpty(this);
    }

    @Override
    public void onRefreshed() {
        ChatChannelNavigator.onRefreshed(this);
    }

    @Override
    public void onCloseSuccess() {
        ChatChannelNavigator.onCloseSuccess(this);
    }

    @Override
    public void onSettingsSaved() {
        ChatChannelNavigator.onSettingsSaved(this);
    }

    @Override
    public void onEmptyList() {
        ChatChannelNavigator.onEmptyList(this);
    }

    @Override
    public void onUserRemoved(ChatUserListBean item, int position) {
        ChatChannelNavigator.onUserRemoved(this, item, position);
    }

    @Override
    public void onUserUpdated(ChatUserListBean item, int position) {
        ChatChannelNavigator.onUserUpdated(this, item, position);
    }

    @Override
    public void onUserSelected(ChatUserListBean item, int position) {
        ChatChannelNavigator.onUserSelected(this, item, position);
    }

    /**
     * Role list results are not shown on this form; they go to the navigator like the other list
     * callbacks.
     */
    @Override
    public void onRoleListLoaded(RoleListBean result) {
        ChatChannelNavigator.onRoleListLoaded(this, result);
    }

    @Override
    public void onUserRolesLoaded(UserRoleListBean result) {
        ChatChannelNavigator.onUserRolesLoaded(this, result);
    }

    @Override
    public void onUserActionDone(ChatUserListBean item, int type_id) {
        ChatChannelNavigator.onUserActionDone(this, item, type_id);
    }

    @Override
    public void onRoleSelected(int role_id) {
        ChatChannelNavigator.onRoleSelected(this, role_id);
    }

    @Override
    public void onPermissionsLoaded(RolePermissionEditListBean result) {
        ChatChannelNavigator.onPermissionsLoaded(this, result);
    }

    @Override
    public void onSaveSuccess() {
        ChatChannelNavigator.onSaveSuccess(this);
    }

    /**
     * Only creation is handled locally in onRoleCreated; an updated role id goes through the
     * navigator.
     */
    @Override
    public void onRoleUpdated(int role_id) {
        ChatChannelNavigator.onRoleUpdated(this, role_id);
    }

    @Override
    public void onDeleteSuccess() {
        ChatChannelNavigator.onDeleteSuccess(this);
    }

    @Override
    public void onPermissionSet(int type_id, String message) {
        ChatChannelNavigator.onPermissionSet(this, type_id, message);
    }

    @Override
    public void onBlackListUpdated(ChatBlackListBean item, int position) {
        ChatChannelNavigator.onBlackListUpdated(this, item, position);
    }

    @Override
    public void onRoleRemoved(int position) {
        ChatChannelNavigator.onRoleRemoved(this, position);
    }

    @Override
    public void onCountLoaded(int count) {
        ChatChannelNavigator.onCountLoaded(this, count);
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean result) {
        ChatChannelNavigator.onTopicDetailLoaded(this, result);
    }

    @Override
    public void onReplyLoaded(TopicReplyListBean.ListBean item) {
        ChatChannelNavigator.onReplyLoaded(this, item);
    }

    @Override
    public void onRefreshDone() {
        ChatChannelNavigator.onRefreshDone(this);
    }

    @Override
    public void onNoMore() {
        ChatChannelNavigator.onNoMore(this);
    }

    @Override
    public void onResultLoaded(ResultListData result) {
        ChatChannelNavigator.onResultLoaded(this, result);
    }

    @Override
    public void onReplyPositionChanged(TopicReplyListBean item, int position, int isLiked) {
        ChatChannelNavigator.onReplyPositionChanged(this, item, position, isLiked);
    }

    @Override
    public void onReplyUpdated(TopicReplyListBean item, int position) {
        ChatChannelNavigator.onReplyUpdated(this, item, position);
    }

    @Override
    public void onPostBarLoaded(PostBarListBean result, int position) {
        ChatChannelNavigator.onPostBarLoaded(this, result, position);
    }

    @Override
    public void onProgress(int progress) {
        ChatChannelNavigator.onProgress(this, progress);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean result) {
        ChatChannelNavigator.onTopicChannelInfo(this, result);
    }

    @Override
    public void onRetry() {
        ChatChannelNavigator.onRetry(this);
    }

    @Override
    public void onRequestCancelled() {
        ChatChannelNavigator.onRequestCancelled(this);
    }

    @Override
    public void onRefresh() {
        ChatChannelNavigator.onRefresh(this);
    }

    @Override
    public void onEntrySettingLoaded(ChatEntryGetSettingBean result) {
        ChatChannelNavigator.onEntrySettingLoaded(this, result);
    }

    @Override
    public void onReasonsLoaded(ReportReasonListBean result) {
        ChatChannelNavigator.onReasonsLoaded(this, result);
    }

    @Override
    public void onEmojiLoaded(ChatEmojiListBean result) {
        ChatChannelNavigator.onEmojiLoaded(this, result);
    }

    @Override
    public void onAuthChannelLoaded(ChatAuthChannelBean result) {
        ChatChannelNavigator.onAuthChannelLoaded(this, result);
    }

    @Override
    public void onChatRoomLoaded(MainChatRoomBean result) {
        ChatChannelNavigator.onChatRoomLoaded(this, result);
    }

    @Override
    public void onDismissed() {
        ChatChannelNavigator.onDismissed(this);
    }

    @Override
    public void onNameSaved(String name) {
        ChatChannelNavigator.onNameSaved(this, name);
    }

    @Override
    public void onProgressChanged(int progress, int latest) {
        ChatChannelNavigator.onProgressChanged(this, progress, latest);
    }

    @Override
    public void onCategoryLoaded(CategoryListBean result) {
        ChatChannelNavigator.onCategoryLoaded(this, result);
    }

    @Override
    public void onCancelled() {
        ChatChannelNavigator.onCancelled(this);
    }

    @Override
    public void onApplyListLoaded(ChatApplyListBean result, int position) {
        ChatChannelNavigator.onApplyListLoaded(this, result, position);
    }

    @Override
    public void onItemChanged(int position) {
        ChatChannelNavigator.onItemChanged(this, position);
    }

    @Override
    public void onMuteLoaded(ChatMuteBean result) {
        ChatChannelNavigator.onMuteLoaded(this, result);
    }

    @Override
    public void onChannelListLoaded(CatChannelListBean result) {
        ChatChannelNavigator.onChannelListLoaded(this, result);
    }

    @Override
    public void onMuteTimesLoaded(ChatMuteTimeListBean result) {
        ChatChannelNavigator.onMuteTimesLoaded(this, result);
    }

    @Override
    public void onManagerLoaded(ChatManagerBean result) {
        ChatChannelNavigator.onManagerLoaded(this, result);
    }

    @Override
    public void onChannelPushLoaded(ChatChannelPushTypeBean result) {
        ChatChannelNavigator.onChannelPushLoaded(this, result);
    }

    @Override
    public void onMuteDuration(int type_id) {
        ChatChannelNavigator.onMuteDuration(this, type_id);
    }

    @Override
    public void onRoleChooseLoaded(RoleChooseListBean result) {
        ChatChannelNavigator.onRoleChooseLoaded(this, result);
    }

    @Override
    public void onEmptyData() {
        ChatChannelNavigator.onEmptyData(this);
    }

    @Override
    public void onPushTypesLoaded(ChannelPushTypeListBean result) {
        ChatChannelNavigator.onPushTypesLoaded(this, result);
    }

    @Override
    public void onAnswerWayLoaded(ChatAnswerWayListBean result) {
        ChatChannelNavigator.onAnswerWayLoaded(this, result);
    }

    @Override
    public void onPushTypeLoaded(ChatPushTypeBean result) {
        ChatChannelNavigator.onPushTypeLoaded(this, result);
    }

    /**
     * Error text from the presenter is forwarded rather than shown here, so a failed create leaves
     * the form and its inputs as they were.
     */
    @Override
    public void onErrorMessage(String error) {
        ChatChannelNavigator.onErrorMessage(this, error);
    }

    @Override
    public void onToastMessage(String message) {
        ChatChannelNavigator.onToastMessage(this, message);
    }

    @Override
    public void onNetworkError() {
        // Network failures reach the navigator with no arguments; the fragment keeps the typed
        // name and colour so the user can tap create again.
        ChatChannelNavigator.onNetworkError(this);
    }

    @Override
    public void onShowDialog(String message, String title) {
        // The dialog and toast callbacks go to CommonDialogs instead of ChatChannelNavigator,
        // passing the message text and options through unchanged.
        CommonDialogs.onShowDialog(this, message, title);
    }

    @Override
    public void onShowMessage(String message, int count, String buttonText) {
        CommonDialogs.onShowMessage(this, message, count, buttonText);
    }

    @Override
    public void onShowToast(String message) {
        // Like the other dialog helpers, the toast text is passed through unchanged with this
        // fragment as context.
        CommonDialogs.onShowToast(this, message);
    }
}
