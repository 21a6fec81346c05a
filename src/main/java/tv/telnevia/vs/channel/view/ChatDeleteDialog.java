/*
 * Shows a fixed-width confirmation dialog that dissolves a chat room only after the user types a
 * confirmation phrase. newInstance stores the chat id in the fragment arguments. onCreateView then
 * looks up the views, reads that id, builds a ChannelPresenter with this dialog as its view, and
 * wires the buttons and the text watcher, in that order. Confirm sends dissolveChat for the stored
 * id, and onChatDissolved shows a toast and closes the dialog. Apart from the progress pair, which
 * uses MonkeyLoadingDialog, every other ChatChannelView callback goes to ChatChannelNavigator or
 * CommonDialogs with this dialog as the first argument, and the dialog keeps no state for them.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding3.widget.RxTextView;

import okhttp3.Call;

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
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Implements the full ChatChannelView contract so that it can be passed to ChannelPresenter's
 * constructor. Only the dissolve outcome and the progress hooks do work of their own inside this
 * class.
 */
public class ChatDeleteDialog extends BaseDialogFragment implements ChatContract.ChatChannelView  {

    private TextView tvTitle;
    private EditText et;
    private Button btnCancel;
    private Button btnConfirm;

    /**
     * Created in initData during onCreateView, so it is null before the view exists. The confirm
     * click that uses it can only happen after the view, and therefore the presenter, has been
     * built.
     */
    private ChannelPresenter mPresenter;
    /**
     * Chat to dissolve, read from the "chat_id" argument in initData. It stays 0 if the fragment
     * has no arguments and is sent unchanged by onConfirmClick.
     */
    private int mChatId;

    /**
     * Builds the dialog without a title bar, using the Translucent_NoTitle theme. The chat id goes
     * into the arguments Bundle rather than a field, and Android restores arguments when the
     * fragment is re-created. The activity is handed over separately through setActivity.
     */
    public static ChatDeleteDialog newInstance(AppCompatActivity activity,int chatId) {
        ChatDeleteDialog dialog = new ChatDeleteDialog();
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle args = new Bundle();
        args.putInt("chat_id", chatId);
        dialog.setArguments(args);
        dialog.setActivity(activity);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, passing false, because a DialogFragment places the returned
        // view in its dialog itself. initEvent registers listeners on the fields that initView
        // fills, so swapping those two calls would hit null views.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.dialog_chat_delete, container, false);
        initView(root);
        initData();
        initEvent();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and getContext() is null
        // once it is detached. Both are checked so that sizing the window never dereferences null.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            if( dialog.getWindow() != null && getContext() != null  ){
                // Fixes the width at 288 dp, converted to pixels for the current screen by
                // DensityUtils2.dp2px. The height wraps the inflated content, so the layout
                // decides it.
                dialog.getWindow().setLayout( DensityUtils2.dp2px(getContext(),288) ,
                        WindowManager.LayoutParams.WRAP_CONTENT);

                // Taps outside the window no longer close the dialog. In this class, dismiss() is
                // called only from the cancel button and after a successful dissolve.
                dialog.setCanceledOnTouchOutside(false);

            }
        }
    }

    private void initData() {
        final Bundle args = getArguments();
        if( args != null ){
            // getInt returns 0 when the key is absent. A missing key and missing arguments both
            // leave mChatId at 0, which is then what a confirm click sends.
            mChatId = args.getInt("chat_id");
        }
        // A new presenter is made on every onCreateView call, so a re-created view never shares a
        // presenter with an earlier one.
        mPresenter = new ChannelPresenter(this);
    }

    /**
     * RxTextView.textChanges emits the field's current text as soon as it is subscribed, so
     * onInputChanged sets the confirm button's state during setup, before any typing. Each later
     * edit emits again and re-evaluates it.
     */
    private void initEvent() {
        btnCancel.setOnClickListener(this::onCancelClick);
        // Confirm is enabled only once the confirmation text is typed exactly
        RxTextView.textChanges(et)
                .doOnNext(this::onInputChanged)
                .subscribe();
        // Clicking confirm only starts the request. The dialog stays open until onChatDissolved
        // runs, so the result decides whether it closes.
        btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Declared with throws Exception to fit the RxJava Consumer that doOnNext expects. The input
     * is trimmed and compared case-sensitively with the confirm_to_dissolve string. Spaces before
     * or after the phrase are ignored, but a change of letter case or an extra inner character
     * keeps confirm disabled.
     */
    private void onInputChanged(CharSequence charSequence) throws Exception {
        final String s = charSequence.toString().trim();
        // Each emission sets the enabled state afresh. Deleting one character from a matching
        // phrase therefore disables the button again rather than leaving it enabled.
        if(getString(R.string.confirm_to_dissolve).equals(s)){
            btnConfirm.setEnabled(true);
        }else{
            btnConfirm.setEnabled(false);
        }
    }

    private void onConfirmClick(View v) {
        // Sends the stored id with no further check. The enabled state set by onInputChanged is
        // what keeps this from running before the phrase matches.
        mPresenter.dissolveChat(mChatId);
    }

    private void initView(RelativeLayout root) {
        tvTitle = root.findViewById(R.id.tv_title);
        et = root.findViewById(R.id.et);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }

    private void onCancelClick(View v) {
        // Closes the dialog without touching the presenter, so no request is sent.
        dismiss();
    }

    @Override
    public void showErrorDialog(String reason, int type, String remake) {
        // Error reports go to CommonDialogs with this fragment as context. The dialog's own input
        // and button state are left as the text last set them.
        CommonDialogs.showErrorDialog(this, reason, type, remake);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        ChatChannelNavigator.onRequestFailed(this, code, msg);
    }

    @Override
    public void onTopicDeleted() {
        ChatChannelNavigator.onTopicDeleted(this);
    }

    /**
     * Like the other navigator callbacks, this passes the fragment itself as the first argument
     * rather than mActivity.
     */
    @Override
    public void onChatEntered(int chatId) {
        ChatChannelNavigator.onChatEntered(this, chatId);
    }

    @Override
    public void onChatRoom(MainChatRoomBean chatSquareBean) {
        ChatChannelNavigator.onChatRoom(this, chatSquareBean);
    }

    @Override
    public void onCategoryList(CategoryListBean categoryListBean) {
        ChatChannelNavigator.onCategoryList(this, categoryListBean);
    }

    @Override
    public void onManagerRemoved() {
        ChatChannelNavigator.onManagerRemoved(this);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean topicChannelInfoBean) {
        ChatChannelNavigator.onTopicChannelInfo(this, topicChannelInfoBean);
    }

    @Override
    public void onManagerInfo(ChatManagerBean managerBean) {
        ChatChannelNavigator.onManagerInfo(this, managerBean);
    }

    @Override
    public void onAuthChannel(ChatAuthChannelBean authChannelBean) {
        ChatChannelNavigator.onAuthChannel(this, authChannelBean);
    }

    @Override
    public void onChannelNameChanged(String msg) {
        ChatChannelNavigator.onChannelNameChanged(this, msg);
    }

    @Override
    public void onCategoryCreated() {
        ChatChannelNavigator.onCategoryCreated(this);
    }

    @Override
    public void onRoleAssigned() {
        ChatChannelNavigator.onRoleAssigned(this);
    }

    @Override
    public void onApplyHandled() {
        ChatChannelNavigator.onApplyHandled(this);
    }

    @Override
    public void onCatChannelList(CatChannelListBean catChannelListBean) {
        ChatChannelNavigator.onCatChannelList(this, catChannelListBean);
    }

    @Override
    public void onChannelPushTypes(ChannelPushTypeListBean channelPushTypeListBean) {
        ChatChannelNavigator.onChannelPushTypes(this, channelPushTypeListBean);
    }

    @Override
    public void onJoinApplied() {
        ChatChannelNavigator.onJoinApplied(this);
    }

    @Override
    public void onInviteCode(String msg) {
        ChatChannelNavigator.onInviteCode(this, msg);
    }

    @Override
    public void onChatDissolved() {
        // The toast is shown before the availability check, so it appears even when dismiss is
        // skipped because isUnavailable() returns true.
        ToastUtils.show(mActivity.getString(R.string.chat_room_dissolved));
        if( !isUnavailable() ) {
            dismiss();
        }
    }

    @Override
    public void onReportSent() {
        ChatChannelNavigator.onReportSent(this);
    }

    @Override
    public void onEntrySettingSaved() {
        ChatChannelNavigator.onEntrySettingSaved(this);
    }

    @Override
    public void onRoleUpdated() {
        ChatChannelNavigator.onRoleUpdated(this);
    }

    @Override
    public void onReplySent() {
        ChatChannelNavigator.onReplySent(this);
    }

    @Override
    public void onChannelPushType(ChatChannelPushTypeBean channelPushTypeBean) {
        ChatChannelNavigator.onChannelPushType(this, channelPushTypeBean);
    }

    @Override
    public void onApplyList(ChatApplyListBean applyListBean, int code) {
        ChatChannelNavigator.onApplyList(this, applyListBean, code);
    }

    /**
     * The position is forwarded as received. This dialog has no list of its own to check it
     * against.
     */
    @Override
    public void onMemberRemoved(int position) {
        ChatChannelNavigator.onMemberRemoved(this, position);
    }

    @Override
    public void showNoticeDialog(String reason, String time) {
        CommonDialogs.showNoticeDialog(this, reason, time);
    }

    @Override
    public void onRequestError(Call exception) {
        // Receives the OkHttp Call of the failed request rather than an exception object, and
        // passes it to CommonDialogs untouched.
        CommonDialogs.onRequestError(this, exception);
    }

    @Override
    public void onRoleCreated() {
        ChatChannelNavigator.onRoleCreated(this);
    }

    @Override
    public void onBlackList(ChatBlackListBean blackListBean, int code) {
        ChatChannelNavigator.onBlackList(this, blackListBean, code);
    }

    @Override
    public void onUserRoles(UserRoleListBean userRoleListBean) {
        ChatChannelNavigator.onUserRoles(this, userRoleListBean);
    }

    @Override
    public void onRoleChoices(RoleChooseListBean roleChooseListBean) {
        ChatChannelNavigator.onRoleChoices(this, roleChooseListBean);
    }

    @Override
    public void onManagerUserList(ChatUserListBean userListBean, int type) {
        ChatChannelNavigator.onManagerUserList(this, userListBean, type);
    }

    @Override
    public void onReportReasons(ReportReasonListBean reasonListBean) {
        ChatChannelNavigator.onReportReasons(this, reasonListBean);
    }

    @Override
    public void onPostBarList(PostBarListBean postBarListBean, int code) {
        ChatChannelNavigator.onPostBarList(this, postBarListBean, code);
    }

    @Override
    public void onEmojiList(ChatEmojiListBean chatEmojiListBean) {
        ChatChannelNavigator.onEmojiList(this, chatEmojiListBean);
    }

    @Override
    public void onAnswerWays(ChatAnswerWayListBean answerWayListBean) {
        ChatChannelNavigator.onAnswerWays(this, answerWayListBean);
    }

    @Override
    public void onMemberList(ChatUserListBean userListBean, int type) {
        ChatChannelNavigator.onMemberList(this, userListBean, type);
    }

    @Override
    public void showProgress() {
        // Shows the loading indicator on mActivity. hideProgress closes it through a static call
        // that takes no arguments, so the two calls work as a pair.
        MonkeyLoadingDialog.show(mActivity);
    }

    @Override
    public void onMuteCancelled() {
        ChatChannelNavigator.onMuteCancelled(this);
    }

    @Override
    public void onTopicLikeChanged(int code, boolean isPoint) {
        ChatChannelNavigator.onTopicLikeChanged(this, code, isPoint);
    }

    @Override
    public void onMutedUserList(ChatUserListBean blackListBean, int code) {
        ChatChannelNavigator.onMutedUserList(this, blackListBean, code);
    }

    @Override
    public void onRoleList(RoleListBean roleListBean) {
        ChatChannelNavigator.onRoleList(this, roleListBean);
    }

    @Override
    public void onPushTypeChanged(int code) {
        // The code is forwarded without being read here, so the confirm button and the input field
        // are unaffected by it.
        ChatChannelNavigator.onPushTypeChanged(this, code);
    }

    @Override
    public void onBlackAdded() {
        ChatChannelNavigator.onBlackAdded(this);
    }

    @Override
    public void onPushType(ChatPushTypeBean pushTypeBean) {
        ChatChannelNavigator.onPushType(this, pushTypeBean);
    }

    @Override
    public void onMuteInfo(ChatMuteBean muteBean) {
        ChatChannelNavigator.onMuteInfo(this, muteBean);
    }

    @Override
    public void onReplyAdded(TopicReplyListBean.ListBean replyTopicList) {
        ChatChannelNavigator.onReplyAdded(this, replyTopicList);
    }

    @Override
    public void onTopicTopChanged(int code) {
        ChatChannelNavigator.onTopicTopChanged(this, code);
    }

    @Override
    public void onTopicUnliked(int code) {
        ChatChannelNavigator.onTopicUnliked(this, code);
    }

    @Override
    public void onMuteSet() {
        ChatChannelNavigator.onMuteSet(this);
    }

    @Override
    public void onTopicPublished() {
        ChatChannelNavigator.onTopicPublished(this);
    }

    @Override
    public void onRoleRemoved(int code) {
        ChatChannelNavigator.onRoleRemoved(this, code);
    }

    @Override
    public void onBlackRemoved() {
        ChatChannelNavigator.onBlackRemoved(this);
    }

    @Override
    public void onChannelNoticeChanged(String status) {
        ChatChannelNavigator.onChannelNoticeChanged(this, status);
    }

    @Override
    public void hideProgress() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void onShowLoading() {
        ChatChannelNavigator.onShowLoading(this);
    }

    @Override
    public void onChannelUpdated() {
        ChatChannelNavigator.onChannelUpdated(this);
    }

    @Override
    public void onReplyDeleted(int code) {
        ChatChannelNavigator.onReplyDeleted(this, code);
    }

    @Override
    public void onChannelJoined(int code) {
        ChatChannelNavigator.onChannelJoined(this, code);
    }

    @Override
    public void onManagerAdded() {
        ChatChannelNavigator.onManagerAdded(this);
    }

    @Override
    public void onMemberKicked() {
        ChatChannelNavigator.onMemberKicked(this);
    }

    @Override
    public void onChannelQuit(int code) {
        ChatChannelNavigator.onChannelQuit(this, code);
    }

    @Override
    public void onTopicReplyList(TopicReplyListBean replyTopicLists, int height) {
        // The height is passed through unchanged. This dialog does no layout with it.
        ChatChannelNavigator.onTopicReplyList(this, replyTopicLists, height);
    }

    @Override
    public void onRolePermissions(RolePermissionEditListBean roleListBean) {
        ChatChannelNavigator.onRolePermissions(this, roleListBean);
    }

    @Override
    public void onCountChanged(int code, int position) {
        ChatChannelNavigator.onCountChanged(this, code, position);
    }

    @Override
    public void onTopicLiked(int code) {
        ChatChannelNavigator.onTopicLiked(this, code);
    }

    @Override
    public void onReplyLiked(int code) {
        ChatChannelNavigator.onReplyLiked(this, code);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean settingBean) {
        ChatChannelNavigator.onEntrySetting(this, settingBean);
    }

    @Override
    public void onRoleDeleted() {
        ChatChannelNavigator.onRoleDeleted(this);
    }

    @Override
    public void onCategoryDeleted() {
        ChatChannelNavigator.onCategoryDeleted(this);
    }

    @Override
    public void onPushTypeSaved() {
        ChatChannelNavigator.onPushTypeSaved(this);
    }

    @Override
    public void showErrorMessage(String msg) {
        CommonDialogs.showErrorMessage(this,msg);
    }

    @Override
    public void onReplyLikeChanged(int code, boolean isPoint) {
        ChatChannelNavigator.onReplyLikeChanged(this, code, isPoint);
    }

    @Override
    public void onMuteTimes(ChatMuteTimeListBean muteTimeListBean) {
        ChatChannelNavigator.onMuteTimes(this, muteTimeListBean);
    }

    @Override
    public void onMoreTopicReplies(TopicReplyListBean topicReplyListBean, int code, int position) {
        // The code and position reach the navigator in the same order they arrive, after the reply
        // list.
        ChatChannelNavigator.onMoreTopicReplies(this, topicReplyListBean, code, position);
    }

    @Override
    public void onTopicDetail(TopicDetailBean topicDetailBean) {
        ChatChannelNavigator.onTopicDetail(this, topicDetailBean);
    }

    @Override
    public void onMuteChanged(int type) {
        ChatChannelNavigator.onMuteChanged(this, type);
    }

    @Override
    public void onChannelSorted() {
        ChatChannelNavigator.onChannelSorted(this);
    }

    @Override
    public void onSearchUserList(ChatUserListBean memberListBean, int code) {
        ChatChannelNavigator.onSearchUserList(this, memberListBean, code);
    }

    @Override
    public void onFollowChanged(int source) {
        ChatChannelNavigator.onFollowChanged(this, source);
    }

    @Override
    public void onCategoryUpdated() {
        ChatChannelNavigator.onCategoryUpdated(this);
    }

    @Override
    public void onResultList(ResultListData resultListData) {
        // ResultListData is the one result type here from outside the chat model package. It is
        // forwarded like the others.
        ChatChannelNavigator.onResultList(this, resultListData);
    }

    @Override
    public void onChannelLeft() {
        // Like the other navigator callbacks, it has no effect inside this class beyond the
        // forwarding call.
        ChatChannelNavigator.onChannelLeft(this);
    }
}
