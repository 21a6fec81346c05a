/*
 * Shows one chat role's permissions in a channel, grouped into lists of authorities, and lets the
 * user switch them and save. The static start method passes the chat and role ids as extras.
 * initialData reads them and asks a ChannelPresenter to load the role's permissions. The presenter
 * calls back onPermissionsLoaded, which fills the adapter and records which authority ids were
 * enabled. Each switch in the adapter re-checks the Save button against that record. Save sends
 * every enabled id through the presenter, and onSaveSucceeded closes the screen. The other view
 * callbacks only forward to ChatChannelNavigator or CommonDialogs.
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
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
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
import tv.telnevia.vs.channel.adapter.RolePermissionEditAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Implements the whole ChatChannelView contract so that ChannelPresenter can call back into it.
 * Only loading, call tracking, onPermissionsLoaded and onSaveSucceeded do work specific to this
 * screen; every other callback forwards its arguments unchanged.
 */
public class ChatRoleDefaultPermissionActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    private RecyclerView recyclerView;
    private ChannelPresenter presenter;
    /**
     * chatId and roleId stay 0 when the intent has no extras bundle, and the load and save
     * requests are still made with those zeros.
     */
    private int chatId;
    private int roleId;
    /**
     * Null until initialView creates it, so initialEvent, savePermissions and the presenter
     * callbacks all depend on initialView having run first.
     */
    private RolePermissionEditAdapter permissionAdapter;

    /**
     * Walks every group and every authority in adapter order and collects the ids whose isEnable
     * is 1. The full set of enabled ids is sent, not just the changes. For example, groups holding
     * authorities {3 on, 4 off} and {5 on} produce [3, 5]. The View argument is not used; it
     * exists only so the method fits as a click-listener reference.
     */
    private void savePermissions(View view) {

        //id数组
        ArrayList<Integer> idList = new ArrayList<>();

        List<RolePermissionEditListBean.ListBean> dataList = permissionAdapter.getData();

        for (RolePermissionEditListBean.ListBean listBean : dataList) {

            List<RolePermissionEditListBean.ListBean.AuthorityListBean> authorityList = listBean.getAuthorityList();
            for (RolePermissionEditListBean.ListBean.AuthorityListBean authorityLis : authorityList) {

                // Only the exact value 1 counts as granted; 0 or any other value leaves the id
                // out.
                int isEnable = authorityLis.getIsEnable();
                if (isEnable == 1) {
                    idList.add(authorityLis.getAuthorityId());
                }
            }
        }
        // If nothing is enabled, an empty list is sent, which asks for the role to have no
        // authorities at all.
        presenter.saveRolePermissions(
                chatId,
                roleId,
                idList
        );
    }

    /**
     * Rebuilds the enabled-id list with the same traversal as savePermissions and
     * onPermissionsLoaded, so the two lists line up position by position. It then compares that
     * list with the snapshot taken when the data loaded.
     */
    private void updateSaveButtonState() {
        ArrayList<Integer> currentIds = new ArrayList<>();
        for (RolePermissionEditListBean.ListBean listBean : permissionAdapter.getData()) {
            for (RolePermissionEditListBean.ListBean.AuthorityListBean auth : listBean.getAuthorityList()) {
                if (auth.getIsEnable() == 1) {
                    currentIds.add(auth.getAuthorityId());
                }
            }
        }
        // ArrayList.equals compares element by element in order. If the snapshot is [3, 5] and the
        // user turns 5 off, the list becomes [3] and Save is enabled. Turning 5 back on gives [3,
        // 5] again, so Save goes back to disabled.
        if (!currentIds.equals(originalAuthorityIds)) {
            getToolbar().setRightTitleColor(getResources().getColor(R.color.color_6d6bff));
            getToolbar().getRightTitle().setEnabled(true);
        } else {
            getToolbar().setRightTitleColor(getResources().getColor(R.color.color_55556E));
            getToolbar().getRightTitle().setEnabled(false);
        }
    }

    /**
     * Runs from a delayed task, so the activity may already be destroyed by then; the guard skips
     * finish() in that case.
     */
    private void finishIfAlive() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        finish();
    }

    /**
     * The extra keys "chat_id" and "role_id" must match the keys read in initialData, or both ids
     * fall back to 0.
     */
    public static void start(Context context, int chatId, int roleId) {
        Intent intent = new Intent(context, ChatRoleDefaultPermissionActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("role_id", roleId);
        context.startActivity(intent);
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv);
    }

    @Override
    public void showLoading() {
        // Showing a dialog on a destroyed activity would fail, so a load that starts late does
        // nothing.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        // Has no lifecycle guard, unlike showLoading.
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    @Override
    protected void initialData() {

        // getExtras() returns null when the intent carries no extras, so this check leaves the ids
        // at their defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chatId = bundle.getInt("chat_id");
            roleId = bundle.getInt("role_id");
        }
        // The presenter receives this activity as its view, and the load starts at once. Its
        // result arrives later through onPermissionsLoaded.
        presenter = new ChannelPresenter(this);
        presenter.loadRolePermissions(chatId, roleId);
    }

    @Override
    protected void initialEvent() {
        // The Save click reads permissionAdapter, so initialView must have run first.
        getToolbar().getRightTitle().setOnClickListener(this::savePermissions);
        // The adapter calls this after each switch change, which keeps the Save button in step
        // with the current selection.
        permissionAdapter.setOnPermissionChangeListener(() -> updateSaveButtonState());
    }

    @Override
    protected void initialView() {
        // Save starts greyed out and disabled. Only updateSaveButtonState turns it on, and only
        // after the user's selection differs from the loaded one.
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.all_member_in_channel_default_permission));
        getToolbar().setRightTitleColor(getResources().getColor(R.color.color_55556E));
        getToolbar().setRightTitleText(getString(R.string.save));
        getToolbar().getRightTitle().setEnabled(false);

        initView();

        // A vertical linear list; RolePermissionEditAdapter draws each group together with its
        // authority switches.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, 1));
        permissionAdapter = new RolePermissionEditAdapter();
        recyclerView.setAdapter(permissionAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate. initView looks up R.id.rv, so the content view
        // must exist before initialView runs.
        setContentView(R.layout.activity_role_default_permission);
        super.onCreate(savedInstanceState);
    }

    /**
     * A snapshot of the authority ids that were enabled when the data loaded, in adapter order. It
     * is the baseline that updateSaveButtonState compares against. It is cleared and refilled on
     * each load and never changed by the user's switches.
     */
    private ArrayList<Integer> originalAuthorityIds = new ArrayList<>();

    @Override
    public void onPermissionsLoaded(RolePermissionEditListBean data) {

        // Event 1103 carrying roleId is posted before the destroyed check, so EventBus subscribers
        // receive it even when the screen is already gone.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1103, roleId));

        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // setNewData replaces the whole list. The snapshot is then built from the adapter's data,
        // so it follows the same order that the later comparisons use. The Save button is not
        // re-checked here and keeps the state it had before.
        permissionAdapter.setNewData(data.getList());
        originalAuthorityIds.clear();
        for (RolePermissionEditListBean.ListBean dataListBean : permissionAdapter.getData()) {
            for (RolePermissionEditListBean.ListBean.AuthorityListBean authority : dataListBean.getAuthorityList()) {
                if (authority.getIsEnable() == 1) {
                    originalAuthorityIds.add(authority.getAuthorityId());
                }
            }
        }
    }

    @Override
    public void onSaveSucceeded() {

        // Uses ToastUtils directly, while the showToast callback goes through
        // ChatChannelNavigator.
        ToastUtils.show(getString(R.string.save_succeed));

        //延时执行
        App.postDelayed(() -> {
            finishIfAlive();
        }, 300L);

    }

    @Override
    public void showMemberManager() {
        // From here on, each callback passes this activity plus its arguments straight to
        // ChatChannelNavigator. None of them touches the permission list, the snapshot or the Save
        // button.
        ChatChannelNavigator.showMemberManager(this);
    }

    @Override
    public void showBlacklist() {
        ChatChannelNavigator.showBlacklist(this);
    }

    @Override
    public void showChannelSetting(int chatId) {
        ChatChannelNavigator.showChannelSetting(this, chatId);
    }

    @Override
    public void showRoleDetail(int roleId) {
        ChatChannelNavigator.showRoleDetail(this, roleId);
    }

    @Override
    public void showReplyEditor(int postId, String publicTokenVs) {
        ChatChannelNavigator.showReplyEditor(this, postId, publicTokenVs);
    }

    @Override
    public void showInviteMember() {
        ChatChannelNavigator.showInviteMember(this);
    }

    @Override
    public void showAnnouncement() {
        ChatChannelNavigator.showAnnouncement(this);
    }

    @Override
    public void showRules() {
        ChatChannelNavigator.showRules(this);
    }

    @Override
    public void showTopicCreator() {
        ChatChannelNavigator.showTopicCreator(this);
    }

    @Override
    public void showMuteSetting(int muteId) {
        ChatChannelNavigator.showMuteSetting(this, muteId);
    }

    @Override
    public void showChannelInfo(ChatTopicChannelInfoBean channelInfo) {
        ChatChannelNavigator.showChannelInfo(this, channelInfo);
    }

    @Override
    public void showEntrySetting(ChatEntryGetSettingBean entrySetting) {
        ChatChannelNavigator.showEntrySetting(this, entrySetting);
    }

    @Override
    public void showPostDetail(int postId) {
        ChatChannelNavigator.showPostDetail(this, postId);
    }

    @Override
    public void showReplyItem(TopicReplyListBean.ListBean replyItem) {
        ChatChannelNavigator.showReplyItem(this, replyItem);
    }

    /**
     * Forwards userId and enabled unchanged; no flag is stored on this screen.
     */
    @Override
    public void setMemberFlag(int userId, boolean enabled) {
        ChatChannelNavigator.setMemberFlag(this, userId, enabled);
    }

    @Override
    public void showChannelMenu() {
        ChatChannelNavigator.showChannelMenu(this);
    }

    @Override
    public void showMuteList() {
        ChatChannelNavigator.showMuteList(this);
    }

    @Override
    public void showRoleList(int channelId) {
        ChatChannelNavigator.showRoleList(this, channelId);
    }

    @Override
    public void showUserActions(ChatUserListBean user, int position) {
        ChatChannelNavigator.showUserActions(this, user, position);
    }

    @Override
    public void showPushSetting() {
        ChatChannelNavigator.showPushSetting(this);
    }

    @Override
    public void showUserDetail(ChatUserListBean user, int position) {
        ChatChannelNavigator.showUserDetail(this, user, position);
    }

    @Override
    public void showJoinRequests() {
        ChatChannelNavigator.showJoinRequests(this);
    }

    @Override
    public void showCategoryPicker() {
        ChatChannelNavigator.showCategoryPicker(this);
    }

    @Override
    public void showTopicDelete(int topicId) {
        ChatChannelNavigator.showTopicDelete(this, topicId);
    }

    @Override
    public void showListResult(ResultListData resultList) {
        // The result list is handed over without being read, so this screen never inspects its
        // contents.
        ChatChannelNavigator.showListResult(this, resultList);
    }

    @Override
    public void showCategories(CategoryListBean categories) {
        ChatChannelNavigator.showCategories(this, categories);
    }

    @Override
    public void showReportPage() {
        ChatChannelNavigator.showReportPage(this);
    }

    @Override
    public void showTagList() {
        ChatChannelNavigator.showTagList(this);
    }

    @Override
    public void showPostBar(int roleId) {
        ChatChannelNavigator.showPostBar(this, roleId);
    }

    @Override
    public void showReportReasons(ReportReasonListBean reasons) {
        ChatChannelNavigator.showReportReasons(this, reasons);
    }

    @Override
    public void showCreateChannel() {
        ChatChannelNavigator.showCreateChannel(this);
    }

    @Override
    public void showTopicList() {
        ChatChannelNavigator.showTopicList(this);
    }

    @Override
    public void showSearch() {
        ChatChannelNavigator.showSearch(this);
    }

    @Override
    public void showPostBarDetail(PostBarListBean detail, int roleId) {
        ChatChannelNavigator.showPostBarDetail(this, detail, roleId);
    }

    @Override
    public void showEmojiList(ChatEmojiListBean emojiList) {
        ChatChannelNavigator.showEmojiList(this, emojiList);
    }

    @Override
    public void showTextDialog(String text) {
        ChatChannelNavigator.showTextDialog(this, text);
    }

    @Override
    public void showChatHistory(int type) {
        ChatChannelNavigator.showChatHistory(this, type);
    }

    @Override
    public void showChatRoom(MainChatRoomBean room) {
        ChatChannelNavigator.showChatRoom(this, room);
    }

    @Override
    public void showAuthChannel(ChatAuthChannelBean channel) {
        ChatChannelNavigator.showAuthChannel(this, channel);
    }

    @Override
    public void showChannelList(CatChannelListBean channelList) {
        ChatChannelNavigator.showChannelList(this, channelList);
    }

    @Override
    public void showRoleMembers(int roleId, int channelId) {
        ChatChannelNavigator.showRoleMembers(this, roleId, channelId);
    }

    @Override
    public void showFollowList() {
        ChatChannelNavigator.showFollowList(this);
    }

    @Override
    public void showRemoveDialog(int memberId) {
        ChatChannelNavigator.showRemoveDialog(this, memberId);
    }

    @Override
    public void showReplyActions(TopicReplyListBean actionItem, int actionType) {
        ChatChannelNavigator.showReplyActions(this, actionItem, actionType);
    }

    @Override
    public void showRoleListResult(RoleListBean roleList) {
        ChatChannelNavigator.showRoleListResult(this, roleList);
    }

    @Override
    public void showPushType(ChatPushTypeBean pushType) {
        ChatChannelNavigator.showPushType(this, pushType);
    }

    /**
     * Goes through the navigator rather than ToastUtils, so presenter messages and the local save
     * toast take different paths.
     */
    @Override
    public void showToast(String message) {
        ChatChannelNavigator.showToast(this, message);
    }

    @Override
    public void showNotice(String message) {
        ChatChannelNavigator.showNotice(this, message);
    }

    @Override
    public void showHome() {
        ChatChannelNavigator.showHome(this);
    }

    @Override
    public void showMyChannels() {
        ChatChannelNavigator.showMyChannels(this);
    }

    @Override
    public void showTopicDetail(TopicDetailBean detail) {
        ChatChannelNavigator.showTopicDetail(this, detail);
    }

    @Override
    public void showAnswerWays(ChatAnswerWayListBean ways) {
        ChatChannelNavigator.showAnswerWays(this, ways);
    }

    @Override
    public void showBlacklistActions(ChatBlackListBean actionItem, int actionType) {
        ChatChannelNavigator.showBlacklistActions(this, actionItem, actionType);
    }

    @Override
    public void showAdminList() {
        ChatChannelNavigator.showAdminList(this);
    }

    @Override
    public void showMuteResult(ChatMuteBean muteResult) {
        ChatChannelNavigator.showMuteResult(this, muteResult);
    }

    /**
     * Confirmation, error and coded dialogs go through CommonDialogs instead of the navigator.
     * This one passes the title and content unchanged.
     */
    @Override
    public void showConfirmDialog(String title, String content) {
        CommonDialogs.showConfirmDialog(this, title, content);
    }

    @Override
    public void showUserOptions(ChatUserListBean user, int position) {
        ChatChannelNavigator.showUserOptions(this, user, position);
    }

    @Override
    public void showRoleEditor(int roleId) {
        ChatChannelNavigator.showRoleEditor(this, roleId);
    }

    @Override
    public void showMemberCount(int count) {
        ChatChannelNavigator.showMemberCount(this, count);
    }

    @Override
    public void showChannelPushTypes(ChannelPushTypeListBean pushTypes) {
        ChatChannelNavigator.showChannelPushTypes(this, pushTypes);
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        // The error text from the presenter is shown as given, without any lookup in the app's
        // string resources.
        CommonDialogs.showErrorDialog(this, errorMessage);
    }

    @Override
    public void showUserRoles(UserRoleListBean userRoles) {
        ChatChannelNavigator.showUserRoles(this, userRoles);
    }

    @Override
    public void showMuteTimePicker() {
        ChatChannelNavigator.showMuteTimePicker(this);
    }

    @Override
    public void showMuteTimes(ChatMuteTimeListBean times) {
        ChatChannelNavigator.showMuteTimes(this, times);
    }

    @Override
    public void showRoleSettings(int roleId) {
        ChatChannelNavigator.showRoleSettings(this, roleId);
    }

    @Override
    public void showManagerPage() {
        ChatChannelNavigator.showManagerPage(this);
    }

    @Override
    public void showChannelPushType(ChatChannelPushTypeBean result) {
        ChatChannelNavigator.showChannelPushType(this, result);
    }

    /**
     * Changes made through this callback do not update originalAuthorityIds, so the Save button
     * state stays as it was.
     */
    @Override
    public void setRoleFlag(int roleId, boolean enabled) {
        ChatChannelNavigator.setRoleFlag(this, roleId, enabled);
    }

    @Override
    public void showHelp() {
        ChatChannelNavigator.showHelp(this);
    }

    @Override
    public void showReplyDetail(TopicReplyListBean replyItem, int postId, int floorId) {
        ChatChannelNavigator.showReplyDetail(this, replyItem, postId, floorId);
    }

    @Override
    public void showUserMenu(ChatUserListBean user, int position) {
        ChatChannelNavigator.showUserMenu(this, user, position);
    }

    @Override
    public void showDialogWithCode(String title, int code, String message) {
        // The title, code and message are all passed through unchanged; this screen does not
        // interpret the code.
        CommonDialogs.showDialogWithCode(this, title, code, message);
    }

    @Override
    public void showRoleChooser(RoleChooseListBean roles) {
        ChatChannelNavigator.showRoleChooser(this, roles);
    }

    @Override
    public void showManagers(ChatManagerBean managers) {
        ChatChannelNavigator.showManagers(this, managers);
    }

    @Override
    public void showChannelTools() {
        ChatChannelNavigator.showChannelTools(this);
    }

    @Override
    public void showChannelDetail(int chatId) {
        ChatChannelNavigator.showChannelDetail(this, chatId);
    }

    @Override
    public void showChannelRules() {
        ChatChannelNavigator.showChannelRules(this);
    }

    @Override
    public void showApplyActions(ChatApplyListBean actionItem, int actionType) {
        ChatChannelNavigator.showApplyActions(this, actionItem, actionType);
    }

    /**
     * Like the other forwarding callbacks, it needs only the activity itself and keeps no state of
     * its own.
     */
    @Override
    public void showChannelHome() {
        ChatChannelNavigator.showChannelHome(this);
    }
}
