/*
 * Shows and edits per-channel push notification settings for one chat. The chat id comes from the
 * launching intent, and the presenter is asked for two things: the chat's channels grouped with
 * their current push types, and the list of push-type choices. The first fills the RecyclerView
 * adapter; the second fills a bottom select dialog. Tapping a channel row opens that dialog with
 * the channel's current type preselected, and a choice is sent through the presenter and shown in
 * the row at once. pushTypeAdapter and selectDialog are created in initialView, so that hook must
 * run before initialEvent and before either presenter result arrives.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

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
import tv.telnevia.vs.channel.adapter.ChatChannelPushTypeAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;
import tv.telnevia.vs.view.dialog.BottomSelectDialogHelper;

/**
 * Implements the whole ChatChannelView contract, but only the push-type callbacks carry logic for
 * this screen; nearly all other callbacks pass straight through to ChatChannelNavigator or
 * CommonDialogs.
 */
public class ChatChannelNotifySettingActivity extends BaseUIActivity implements ChatContract.ChatChannelView {
    private RecyclerView recyclerView;
    /**
     * Created in initialData with this activity as its view, so every result listed in the
     * contract comes back through the methods below.
     */
    private ChannelPresenter presenter;
    /**
     * Stays 0 when the intent has no extras, and both presenter loads and every push-type change
     * are then sent with 0.
     */
    private int chatId;

    /**
     * Stores the id under "chat_id", the same key initialData reads, so both must change together.
     */
    public static void open(Context context, int id) {
        Intent intent = new Intent(context, ChatChannelNotifySettingActivity.class);
        intent.putExtra("chat_id", id);
        context.startActivity(intent);
    }

    /**
     * Must run before initialView touches recyclerView, which is why initialView calls it first.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showDialog(this);

    }

    @Override
    public void showModifySucceed() {
        ToastUtils.showToast(getString(R.string.modify_succeed));
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissDialog();

    }

    /**
     * Hands each presenter request to the base activity's call list, so the base class holds every
     * in-flight call this screen starts.
     */
    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    /**
     * Issues the two loads one after the other without waiting; their results reach
     * showChannelPushTypes and onPushTypeListLoaded separately and in either order.
     */
    @Override
    protected void initialData() {
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle is tolerated, leaving chatId at its default.
        if( extras != null ) {
            this.chatId = extras.getInt("chat_id");

        }
        presenter = new ChannelPresenter(this);
        presenter.loadChannelPushTypes(this.chatId);
        presenter.loadPushTypeOptions(this.chatId);
    }

    @Override
    protected void initialEvent() {
        // The adapter reports both the group row position and the channel position inside that
        // row, which showPushTypeDialog uses to find the channel.
        pushTypeAdapter.setListener((view, position, childPosition) -> {
            showPushTypeDialog(view, position, childPosition);
        });
    }

    @Override
    protected void initialView() {
        initView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.single_channel_notify_setting));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The 12 is passed straight to CustomLinearDecoration as the spacing between rows.
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 12));
        // With a zero change duration, the notifyItemChanged call after a selection redraws the
        // row at once instead of cross-fading it.
        if( recyclerView.getItemAnimator() != null ) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // Has to exist before initialEvent sets its listener and before showChannelPushTypes feeds
        // it data.
        this.pushTypeAdapter = new ChatChannelPushTypeAdapter();
        recyclerView.setAdapter(this.pushTypeAdapter);

        // Created empty; onPushTypeListLoaded fills it later, and showPushTypeDialog reuses this
        // one instance for every row.
        this.selectDialog = BottomSelectDialog.newInstance(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView's findViewById needs this layout, so it is set before super.onCreate runs, in
        // case the base class starts its init hooks there.
        setContentView(R.layout.activity_chat_channel_notify_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showChannelPushTypes(ChatChannelPushTypeBean data) {
        // Drops a result that arrives after the activity is gone, so the adapter is not touched on
        // a dead screen.
        if (isDestroy(this)) {
            return;
        }
        // Replaces the whole list; each entry holds its own channel list, which showPushTypeDialog
        // edits in place.
        this.pushTypeAdapter.setNewData(data.getList());
    }

    @Override
    public void showBlockList() {
        ChatChannelNavigator.showBlockList(this);
    }

    @Override
    public void showChannelMembers() {
        ChatChannelNavigator.showChannelMembers(this);
    }

    @Override
    public void showMuteMember(int id) {
        ChatChannelNavigator.showMuteMember(this, id);
    }

    @Override
    public void showKickMember(int id) {
        ChatChannelNavigator.showKickMember(this, id);
    }

    @Override
    public void showSetNickname(int channelId, String nickname) {
        ChatChannelNavigator.showSetNickname(this, channelId, nickname);
    }

    @Override
    public void showCreateChannel() {
        ChatChannelNavigator.showCreateChannel(this);
    }

    @Override
    public void showInviteMembers() {
        ChatChannelNavigator.showInviteMembers(this);
    }

    @Override
    public void showReportDialog() {
        ChatChannelNavigator.showReportDialog(this);
    }

    @Override
    public void showAdminList() {
        ChatChannelNavigator.showAdminList(this);
    }

    @Override
    public void showTopicDetail(int topicId) {
        ChatChannelNavigator.showTopicDetail(this, topicId);
    }

    @Override
    public void showTopicChannelInfo(ChatTopicChannelInfoBean data) {
        ChatChannelNavigator.showTopicChannelInfo(this, data);
    }

    @Override
    public void showEntrySetting(ChatEntryGetSettingBean data) {
        ChatChannelNavigator.showEntrySetting(this, data);
    }

    @Override
    public void showJoinRequest(int topicId) {
        ChatChannelNavigator.showJoinRequest(this, topicId);
    }

    @Override
    public void showReplyDetail(TopicReplyListBean.ListBean reply) {
        ChatChannelNavigator.showReplyDetail(this, reply);
    }

    @Override
    public void setMuteState(int channelId, boolean isMute) {
        ChatChannelNavigator.setMuteState(this, channelId, isMute);
    }

    @Override
    public void showPostBar() {
        ChatChannelNavigator.showPostBar(this);
    }

    @Override
    public void showChannelSearch() {
        ChatChannelNavigator.showChannelSearch(this);
    }

    @Override
    public void showApplyResult(int channelId) {
        ChatChannelNavigator.showApplyResult(this, channelId);
    }

    @Override
    public void showUserAction(ChatUserListBean data, int chatRole) {
        ChatChannelNavigator.showUserAction(this, data, chatRole);
    }

    @Override
    public void showUserRemark(ChatUserListBean data, int userId) {
        ChatChannelNavigator.showUserRemark(this, data, userId);
    }

    @Override
    public void showBlockedUsers() {
        ChatChannelNavigator.showBlockedUsers(this);
    }

    @Override
    public void showChannelCategory() {
        ChatChannelNavigator.showChannelCategory(this);
    }

    @Override
    public void showEmojiPicker(int chatId) {
        ChatChannelNavigator.showEmojiPicker(this, chatId);
    }

    @Override
    public void showResultList(ResultListData data) {
        ChatChannelNavigator.showResultList(this, data);
    }

    @Override
    public void showCategoryList(CategoryListBean data) {
        ChatChannelNavigator.showCategoryList(this, data);
    }

    @Override
    public void showRoleManager() {
        ChatChannelNavigator.showRoleManager(this);
    }

    @Override
    public void showChannelInvite() {
        ChatChannelNavigator.showChannelInvite(this);
    }

    @Override
    public void showChannelRole(int chatId) {
        ChatChannelNavigator.showChannelRole(this, chatId);
    }

    @Override
    public void showReportReasons(ReportReasonListBean data) {
        ChatChannelNavigator.showReportReasons(this, data);
    }

    @Override
    public void showChannelSetting() {
        ChatChannelNavigator.showChannelSetting(this);
    }

    @Override
    public void showChannelNotice() {
        ChatChannelNavigator.showChannelNotice(this);
    }

    @Override
    public void showChannelOwner() {
        ChatChannelNavigator.showChannelOwner(this);
    }

    @Override
    public void showPostBarSelect(PostBarListBean data, int postBarId) {
        ChatChannelNavigator.showPostBarSelect(this, data, postBarId);
    }

    @Override
    public void showEmojiList(ChatEmojiListBean data) {
        ChatChannelNavigator.showEmojiList(this, data);
    }

    /**
     * Deliberately empty: this screen shows nothing for this callback.
     */
    @Override
    public void showNoOp(String title, String content) {}

    @Override
    public void showTextAlert(String message) {
        ChatChannelNavigator.showTextAlert(this, message);
    }

    @Override
    public void showChannelLevel(int chatId) {
        ChatChannelNavigator.showChannelLevel(this, chatId);
    }

    @Override
    public void showChatRoom(MainChatRoomBean data) {
        ChatChannelNavigator.showChatRoom(this, data);
    }

    @Override
    public void showAuthChannel(ChatAuthChannelBean data) {
        ChatChannelNavigator.showAuthChannel(this, data);
    }

    @Override
    public void showChannelList(CatChannelListBean data) {
        ChatChannelNavigator.showChannelList(this, data);
    }

    @Override
    public void showPosition(int chatId, int imagePosition) {
        ChatChannelNavigator.showPosition(this, chatId, imagePosition);
    }

    @Override
    public void showChannelJoin() {
        ChatChannelNavigator.showChannelJoin(this);
    }

    @Override
    public void showSubscribe(int loadOption) {
        ChatChannelNavigator.showSubscribe(this, loadOption);
    }

    @Override
    public void showReplyAction(TopicReplyListBean data, int chatRole) {
        ChatChannelNavigator.showReplyAction(this, data, chatRole);
    }

    @Override
    public void showRoleList(RoleListBean data) {
        ChatChannelNavigator.showRoleList(this, data);
    }

    @Override
    public void showPushTypes(ChatPushTypeBean data) {
        ChatChannelNavigator.showPushTypes(this, data);
    }

    @Override
    public void showErrorMessage(String message) {
        ChatChannelNavigator.showErrorMessage(this, message);
    }

    @Override
    public void showNoticeText(String message) {
        ChatChannelNavigator.showNoticeText(this, message);
    }

    @Override
    public void hideMenu() {
        ChatChannelNavigator.hideMenu(this);
    }

    @Override
    public void showChannelRequests() {
        ChatChannelNavigator.showChannelRequests(this);
    }

    @Override
    public void showTopicBody(TopicDetailBean data) {
        ChatChannelNavigator.showTopicBody(this, data);
    }

    @Override
    public void showAnswerWays(ChatAnswerWayListBean data) {
        ChatChannelNavigator.showAnswerWays(this, data);
    }

    @Override
    public void showBlacklistAction(ChatBlackListBean data, int chatRole) {
        ChatChannelNavigator.showBlacklistAction(this, data, chatRole);
    }

    @Override
    public void showChannelMenu() {
        ChatChannelNavigator.showChannelMenu(this);
    }

    @Override
    public void showMuteInfo(ChatMuteBean data) {
        ChatChannelNavigator.showMuteInfo(this, data);
    }

    @Override
    public void showUserOptions(ChatUserListBean data, int chatRole) {
        ChatChannelNavigator.showUserOptions(this, data, chatRole);
    }

    @Override
    public void showRemoveMember(int chatId) {
        ChatChannelNavigator.showRemoveMember(this, chatId);
    }

    @Override
    public void showAddMember(int chatId) {
        ChatChannelNavigator.showAddMember(this, chatId);
    }

    @Override
    public void showUserRoles(UserRoleListBean data) {
        ChatChannelNavigator.showUserRoles(this, data);
    }

    @Override
    public void showOwnerTransfer() {
        ChatChannelNavigator.showOwnerTransfer(this);
    }

    @Override
    public void showMuteTimes(ChatMuteTimeListBean data) {
        ChatChannelNavigator.showMuteTimes(this, data);
    }

    @Override
    public void showPermissionEdit(RolePermissionEditListBean data) {
        ChatChannelNavigator.showPermissionEdit(this, data);
    }

    @Override
    public void showChannelStatus(int chatId) {
        ChatChannelNavigator.showChannelStatus(this, chatId);
    }

    @Override
    public void showApplyForm() {
        ChatChannelNavigator.showApplyForm(this);
    }

    @Override
    public void setChannelToggle(int chatId, boolean enabled) {
        ChatChannelNavigator.setChannelToggle(this, chatId, enabled);
    }

    @Override
    public void showChannelAdmin() {
        ChatChannelNavigator.showChannelAdmin(this);
    }

    @Override
    public void showReplyOptions(TopicReplyListBean data, int chatId, int chatRole) {
        ChatChannelNavigator.showReplyOptions(this, data, chatId, chatRole);
    }

    @Override
    public void showUserDetail(ChatUserListBean data, int chatRole) {
        ChatChannelNavigator.showUserDetail(this, data, chatRole);
    }

    /**
     * Errors and confirmations go to CommonDialogs rather than ChatChannelNavigator.
     */
    @Override
    public void showErrorToast(String message) {
        CommonDialogs.showErrorToast(this, message);
    }

    @Override
    public void showConfirm(String message, int chatId, String confirmLabel) {
        CommonDialogs.showConfirm(this, message, chatId, confirmLabel);
    }

    @Override
    public void showRoleChoose(RoleChooseListBean data) {
        ChatChannelNavigator.showRoleChoose(this, data);
    }

    @Override
    public void showManagers(ChatManagerBean data) {
        ChatChannelNavigator.showManagers(this, data);
    }

    @Override
    public void showLeaveChannel() {
        ChatChannelNavigator.showLeaveChannel(this);
    }

    @Override
    public void showLimit(int chatId) {
        ChatChannelNavigator.showLimit(this, chatId);
    }

    @Override
    public void showChannelTopics() {
        ChatChannelNavigator.showChannelTopics(this);
    }

    @Override
    public void showApplyList(ChatApplyListBean data, int channelId) {
        ChatChannelNavigator.showApplyList(this, data, channelId);
    }

    @Override
    public void showChannelFooter() {
        ChatChannelNavigator.showChannelFooter(this);
    }

    @Override
    public void showChannelHeader() {
        ChatChannelNavigator.showChannelHeader(this);
    }

    /**
     * Its data is the list of groups; each group's getChannelList holds the channels whose push
     * types are edited.
     */
    private ChatChannelPushTypeAdapter pushTypeAdapter;

    /**
     * Kept in the same order as the dialog's entries, so a dialog index i always means
     * pushTypeOptions.get(i).
     */
    private ArrayList<BottomSelectDialogBean> pushTypeOptions = new ArrayList<>();
    private BottomSelectDialog selectDialog;

    /**
     * Turns the server's option list into dialog entries, each with a label as its name and a
     * value as its id.
     */
    @Override
    public void onPushTypeListLoaded(ChannelPushTypeListBean data) {
        if (isDestroy(this)) {
            return;
        }
        // Cleared first, so a second load replaces the options instead of adding to the old ones.
        this.pushTypeOptions.clear();

        // A null list leaves the options empty, and the dialog is still given that empty list.
        if( data.getList() != null ) {
            for(int i = 0; i < data.getList().size(); i++) {
                ChannelPushTypeListBean.ListBean item = data.getList().get(i);
                BottomSelectDialogBean bean = new BottomSelectDialogBean();
                bean.setName(item.getLabel());
                // The id holds the push-type value that channel items store and that the presenter
                // is sent; for example, an option with value 2 and label "Mentions" becomes id 2,
                // name "Mentions".
                bean.setId(item.getValue());
                this.pushTypeOptions.add(bean);
            }
        }
        // The dialog gets this same list object, keeping indexes in step with pushTypeOptions.
        selectDialog.setData(pushTypeOptions);
    }

    /**
     * Opens the push-type choice for one channel. A position or channel index outside the current
     * data, or a null channel list, makes the tap do nothing.
     */
    private void showPushTypeDialog(View hostView, int position, int chanTypePosition) {
        if ( position < this.pushTypeAdapter.getData().size() ) {
            ChatChannelPushTypeBean.ListBean item = this.pushTypeAdapter.getData().get(position);
            ArrayList<CatChannelListBean.ListBean> channelList = item.getChannelList();

            if( channelList != null && chanTypePosition < channelList.size() ) {
                CatChannelListBean.ListBean channelItem = channelList.get(chanTypePosition);
                // Finds the option whose id equals the channel's current push type; for example,
                // options with ids 0, 1 and 2 and a channel push type of 2 select index 2. If
                // nothing matches, the dialog keeps whatever selection it held before.
                for(int i = 0; i < this.pushTypeOptions.size(); i++) {
                    BottomSelectDialogBean pushTypeBean = this.pushTypeOptions.get(i);
                    if( pushTypeBean.getId() == channelItem.getPushType()) {
                        this.selectDialog.setSelectedPosition(i);
                        break;
                    }
                }
                // A new listener is set on each open, so it captures this tap's channelItem and
                // group position and replaces the listener from the last row.
                selectDialog.setListener(new BottomSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int index) {
                        // index is a dialog position, valid here because the dialog was given
                        // pushTypeOptions itself.
                        BottomSelectDialogBean bean = pushTypeOptions.get(index);
                        // The request goes out, and the local item is changed right after without
                        // waiting for the presenter's reply.
                        presenter.setChannelPushType(chatId, channelItem.getChanId(), bean.getId());
                        // Updating both the id and the display name keeps the row and the next
                        // preselection in line with the new choice.
                        channelItem.setPushType(bean.getId());
                        channelItem.setPushTypeName(bean.getName());
                        // Refreshes the whole group row, since the channel is drawn inside it and
                        // has no adapter position of its own.
                        pushTypeAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onNameSelected(String name) {
                        // Inside this anonymous class, this is the listener, not the activity, and
                        // that is what the helper receives.
                        BottomSelectDialogHelper.onNameSelected(this, name);
                    }

                    @Override
                    public void onListConfirmed(ArrayList arrayList) {
                        // The raw ArrayList is passed on unchanged; this screen only acts on
                        // single selections through onSelect.
                        BottomSelectDialogHelper.onListConfirmed(this, arrayList);
                    }
                });
                // Called only after the preselected position and the listener are in place for
                // this channel.
                selectDialog.restoreSelection();
            }
        }
    }
}
