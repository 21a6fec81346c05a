/*
 * Lets the user change which roles one member of a chat holds. The chat id and user id come from
 * the launching intent, the presenter loads that user's roles, the rows toggle when tapped, and
 * the confirm button sends the selected role ids back through the presenter. Results arrive
 * through the ChatChannelView callbacks. The role-load callback fills both the adapter and a
 * cloned snapshot, and an Rx stream on adapter data changes compares the two so that confirm is
 * enabled only after a real change. After a successful update the activity posts an EventBus
 * message, shows a toast and closes itself after a short delay.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;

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
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.api.model.chat.PostBarListBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleChooseListBean;
import tv.telnevia.vs.api.model.chat.RoleListBean;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.adapter.RoleDialogListAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Implements the whole ChatChannelView contract. Only the role load and update, loading indicator,
 * request tracking, error, message and toast callbacks carry logic here; the rest pass this
 * activity on to ChatChannelNavigator.
 */
public class ChatMemSetRoleActivity extends BaseUIActivity implements ChatContract.ChatChannelView {
    private RecyclerView recyclerView;
    private RoleDialogListAdapter roleAdapter;

    /**
     * Read from the "chat_id" extra and 0 when it is absent. It is used for both presenter
     * requests and is copied into the posted event, as uid is.
     */
    private int chatId;
    private int uid;
    private ConstraintLayout layoutContent;
    private TextView titleView;
    private Button confirmButton;
    private ChannelPresenter presenter;
    /**
     * Set in saveSelectedRoles just before the update request and read by onRoleUpdated. It stays
     * null until confirm has been clicked at least once.
     */
    private ArrayList<Integer> selectedRoleIds;
    /**
     * Clones of the rows as loaded, in server order, taken before any row is marked selected. Only
     * their isOwned values are compared, index by index, against the live adapter rows.
     */
    private ArrayList<RoleListItemBean> originalRoles = new ArrayList<>();

    /**
     * Runs from a delayed task, so the activity may already be destroyed by then; in that case
     * finish is skipped.
     */
    private void finishIfAlive() {
        if (!isDestroy(this)) {
            finish();
        }
    }

    /**
     * Bound to item child clicks, so which views inside a row react is set by the adapter layout.
     * isOwned and selected flip together: isOwned feeds the change check, and selected decides
     * which ids are saved. For example, a row loaded with isOwned 1 and selected true becomes 0
     * and false, and a second tap restores it. Any non-zero isOwned turns into 0.
     * notifyDataSetChanged makes the dataChanges stream run updateConfirmEnabled again.
     */
    private void toggleRoleOwned(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        RoleListItemBean item = roleAdapter.getItem(i);
        int isOwned = item.getIsOwned();
        item.setIsOwned(isOwned == 0 ? 1 : 0);
        item.setSelected(!item.isSelected());
        roleAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the role ids of the selected rows in adapter order. An empty list is sent as is
     * when no row is selected. The list is kept in selectedRoleIds so that onRoleUpdated can
     * publish exactly what was requested.
     */
    private void saveSelectedRoles(View view) {
        ArrayList<Integer> roleIds = new ArrayList<>();
        List<RoleListItemBean> data = roleAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            RoleListItemBean roleItemBean = data.get(i);
            if (roleItemBean.isSelected()) {
                roleIds.add(roleItemBean.getRoleId());
            }
        }
        this.selectedRoleIds = roleIds;
        presenter.updateUserRoles(this.chatId, this.uid, roleIds);
    }

    // The button is enabled only when the ownership flags differ from the loaded snapshot.
    private void updateConfirmEnabled(RoleDialogListAdapter roleDialogListAdapter) throws Exception {
        List<RoleListItemBean> data = roleAdapter.getData();
        // Starts true so that a row count different from the snapshot enables the button without
        // comparing any flags.
        boolean changed = true;
        if (data.size() == originalRoles.size()) {
            int i = 0;
            while (true) {
                if (i < data.size()) {
                    // The first index whose flag differs leaves the loop with changed still true.
                    // With snapshot flags [1, 0] and live flags [1, 1], index 1 differs and the
                    // button is enabled; toggling that row back disables it again.
                    if (originalRoles.get(i).getIsOwned() != data.get(i).getIsOwned()) {
                        break;
                    }
                    i++;
                } else {
                    // Reached only when every index matched the snapshot.
                    changed = false;
                    break;
                }
            }
        }
        confirmButton.setEnabled(changed);
    }

    /**
     * BaseQuickAdapter shows its empty view only while the data list is empty, so setting it after
     * rows are loaded leaves them on screen. It is also called when the role request reports an
     * error, so a failed load shows the same placeholder.
     */
    public void showEmptyRoles() {
        EmptyView emptyView = new EmptyView(mContext);
        emptyView.setImage(R.drawable.ic_empty_search1);
        emptyView.setContent(getString(R.string.temp_no_enable_role));
        this.roleAdapter.setEmptyView(emptyView);
    }

    /**
     * The extra keys here must match those read in initialData, or both ids fall back to 0.
     */
    public static void launch(Context context, int chatId, int uid) {
        Intent intent = new Intent(context, ChatMemSetRoleActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Called from initialView, which then configures recyclerView, so these lookups must come
     * first.
     */
    private void initView() {
        this.layoutContent = (ConstraintLayout) findViewById(R.id.cl_content);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        this.confirmButton = (Button) findViewById(R.id.btn);
    }


    @Override
    public void onLoadingShown() {
        // The loading dialog is not shown once the activity is destroyed.
        if (isDestroy(this)) return;
        MonkeyLoadingDialog.showLoading(this);
    }

    @Override
    public void onRoleUpdated() {
        // The event carries the chat id, user id and the role ids saved at click time, not the
        // current adapter state.
        EventbusChatEditBean eventbusChatEditBean = new EventbusChatEditBean();
        eventbusChatEditBean.setChatId(this.chatId);
        eventbusChatEditBean.setUid(this.uid);
        eventbusChatEditBean.setRoleIds(this.selectedRoleIds);
        // Listeners subscribed to the default EventBus receive this message under code 1204.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1204, eventbusChatEditBean));
        ToastUtils.show(this.getString(R.string.user_role_updated));
        // Closing is deferred by 300 ms through finishIfAlive, which guards against the activity
        // being destroyed during the wait.
        App.runDelayed(() -> finishIfAlive(), 300L);
    }

    @Override
    public void onLoadingHidden() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void trackRequest(Call call) {
        // Hands the OkHttp call to the base activity's call list.
        addCallToList(call);
    }

    @Override
    protected void initialData() {
        // The presenter must exist before loadUserRoles is called. The load's result comes back
        // through onUserRolesLoaded, or through onEventReceived on error.
        this.presenter = new ChannelPresenter(this);
        this.chatId = getIntent().getIntExtra("chat_id", 0);
        this.uid = getIntent().getIntExtra("uid", 0);
        presenter.loadUserRoles(this.chatId, this.uid);
    }

    @Override
    protected void initialEvent() {
        // Uses roleAdapter and confirmButton, which initialView creates; calling this before them
        // throws a NullPointerException. The Rx subscription is not stored, so it is never
        // disposed here.
        roleAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> toggleRoleOwned(baseQuickAdapter, view, i));
        confirmButton.setOnClickListener(view -> saveSelectedRoles(view));
        RxRecyclerViewAdapter.dataChanges(roleAdapter)
                .doOnNext(roleDialogListAdapter -> updateConfirmEnabled(roleDialogListAdapter))
                .subscribe();
    }

    @Override
    protected void initialView() {
        // The window is not resized or panned when a keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The toolbar comes from the base activity and is made visible with the title for
        // assigning roles.
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.allocation_role));
        initView();
        // A zero change duration stops rows from cross-fading on every notifyDataSetChanged after
        // a tap. The animator can be null, hence the check.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0L);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, 1));
        this.roleAdapter = new RoleDialogListAdapter();
        recyclerView.setAdapter(this.roleAdapter);
    }

    @Override
    public void onUserRolesLoaded(UserRoleListBean userRoleListBean) {
        if (isDestroy(this)) return;
        ArrayList<RoleListItemBean> list = userRoleListBean.getList();
        for (RoleListItemBean roleListItemBean : list) {
            // Keep an untouched copy to detect later changes.
            originalRoles.add(roleListItemBean.clone());
            if (roleListItemBean.getIsOwned() == 1) {
                roleListItemBean.setSelected(true);
            }
        }
        // This triggers the dataChanges stream. Right after the load, the live flags equal the
        // snapshot, so the button stays disabled. Each load appends to originalRoles, so its size
        // matches the adapter only on the first load.
        roleAdapter.setNewData(list);
        showEmptyRoles();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // The layout is set before super.onCreate, so views can already be found by anything the
        // base onCreate runs.
        setContentView(R.layout.activity_chat_member_set_role);
        super.onCreate(bundle);
    }

    @Override
    public void onEventReceived(String tag, int code, String msg) {
        if (isDestroy(this)) return;
        if (tag.equals(ApiUrls.GET_USER_ROLES)) {
            showEmptyRoles();
        }
    }

    @Override
    public void onRoleListRefreshed() {
        ChatChannelNavigator.onShowLoading(this);
    }

    @Override
    public void onMuteListCleared() {
        ChatChannelNavigator.onMuteListCleared(this);
    }

    @Override
    public void onPushTypeChanged(int i) {
        ChatChannelNavigator.onPushTypeChanged(this, i);
    }

    @Override
    public void onUserKicked(int i) {
        ChatChannelNavigator.onUserKicked(this, i);
    }

    @Override
    public void onTopicNameChanged(int i, String str) {
        ChatChannelNavigator.onTopicNameChanged(this, i, str);
    }

    @Override
    public void onMemberListCleared() {
        ChatChannelNavigator.onMemberListCleared(this);
    }

    @Override
    public void onChannelLeft() {
        ChatChannelNavigator.onChannelLeft(this);
    }

    @Override
    public void onReportSubmitted() {
        ChatChannelNavigator.onReportSubmitted(this);
    }

    @Override
    public void onBlackListCleared() {
        ChatChannelNavigator.onBlackListCleared(this);
    }

    @Override
    public void onMuteSet(int i) {
        ChatChannelNavigator.onMuteSet(this, i);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean chatTopicChannelInfoBean) {
        ChatChannelNavigator.onTopicChannelInfo(this, chatTopicChannelInfoBean);
    }

    @Override
    public void onEntrySettingLoaded(ChatEntryGetSettingBean chatEntryGetSettingBean) {
        ChatChannelNavigator.onEntrySettingLoaded(this, chatEntryGetSettingBean);
    }

    @Override
    public void onAnswerWayChanged(int i) {
        ChatChannelNavigator.onAnswerWayChanged(this, i);
    }

    @Override
    public void onReplyDetailLoaded(TopicReplyListBean.ListBean listBean) {
        ChatChannelNavigator.onReplyDetailLoaded(this, listBean);
    }

    @Override
    public void onManagerFlagChanged(int i, boolean z) {
        ChatChannelNavigator.onManagerFlagChanged(this, i, z);
    }

    @Override
    public void onChannelInfoReset() {
        ChatChannelNavigator.onChannelInfoReset(this);
    }

    @Override
    public void onApplyHandled(int i) {
        ChatChannelNavigator.onApplyHandled(this, i);
    }

    @Override
    public void onUserListItemShown(ChatUserListBean chatUserListBean, int i) {
        ChatChannelNavigator.onUserListItemShown(this, chatUserListBean, i);
    }

    @Override
    public void onUserListCleared() {
        ChatChannelNavigator.onUserListCleared(this);
    }

    @Override
    public void onUserMuteStateChanged(ChatUserListBean chatUserListBean, int i) {
        ChatChannelNavigator.onUserMuteStateChanged(this, chatUserListBean, i);
    }

    @Override
    public void onChannelClosed() {
        ChatChannelNavigator.onChannelClosed(this);
    }

    @Override
    public void onBlackListRefreshed() {
        ChatChannelNavigator.onBlackListRefreshed(this);
    }

    @Override
    public void onMuteDurationSet(int i) {
        ChatChannelNavigator.onMuteDurationSet(this, i);
    }

    @Override
    public void onResultListLoaded(ResultListData resultListData) {
        ChatChannelNavigator.onResultListLoaded(this, resultListData);
    }

    @Override
    public void onCategoriesLoaded(CategoryListBean categoryListBean) {
        ChatChannelNavigator.onCategoriesLoaded(this, categoryListBean);
    }

    @Override
    public void onPermissionsCleared() {
        ChatChannelNavigator.onPermissionsCleared(this);
    }

    @Override
    public void onChatRoomLeft() {
        ChatChannelNavigator.onChatRoomLeft(this);
    }

    @Override
    public void onChannelStatusChanged(int i) {
        ChatChannelNavigator.onChannelStatusChanged(this, i);
    }

    @Override
    public void onReportReasonsLoaded(ReportReasonListBean reportReasonListBean) {
        ChatChannelNavigator.onReportReasonsLoaded(this, reportReasonListBean);
    }

    @Override
    public void onTopicDeleted() {
        ChatChannelNavigator.onTopicDeleted(this);
    }

    @Override
    public void onDraftCleared() {
        ChatChannelNavigator.onDraftCleared(this);
    }

    @Override
    public void onPushSettingCleared() {
        ChatChannelNavigator.onPushSettingCleared(this);
    }

    @Override
    public void onPostBarsLoaded(PostBarListBean postBarListBean, int i) {
        ChatChannelNavigator.onPostBarsLoaded(this, postBarListBean, i);
    }

    @Override
    public void onEmojiListLoaded(ChatEmojiListBean chatEmojiListBean) {
        ChatChannelNavigator.onEmojiListLoaded(this, chatEmojiListBean);
    }

    @Override
    public void onChannelNameChanged(String str) {
        ChatChannelNavigator.onChannelNameChanged(this, str);
    }

    @Override
    public void onInviteSent(int i) {
        ChatChannelNavigator.onInviteSent(this, i);
    }

    @Override
    public void onChatRoomInfoLoaded(MainChatRoomBean mainChatRoomBean) {
        ChatChannelNavigator.onChatRoomInfoLoaded(this, mainChatRoomBean);
    }

    @Override
    public void onAuthChannelLoaded(ChatAuthChannelBean chatAuthChannelBean) {
        ChatChannelNavigator.onAuthChannelLoaded(this, chatAuthChannelBean);
    }

    @Override
    public void onCatChannelsLoaded(CatChannelListBean catChannelListBean) {
        ChatChannelNavigator.onCatChannelsLoaded(this, catChannelListBean);
    }

    @Override
    public void onRoleAssigned(int i, int i2) {
        ChatChannelNavigator.onRoleAssigned(this, i, i2);
    }

    @Override
    public void onChannelOpened() {
        ChatChannelNavigator.onChannelOpened(this);
    }

    @Override
    public void onEntryStateChanged(int i) {
        ChatChannelNavigator.onEntryStateChanged(this, i);
    }

    @Override
    public void onTopicRepliesLoaded(TopicReplyListBean topicReplyListBean, int i) {
        ChatChannelNavigator.onTopicRepliesLoaded(this, topicReplyListBean, i);
    }

    @Override
    public void onRoleListLoaded(RoleListBean roleListBean) {
        ChatChannelNavigator.onRoleListLoaded(this, roleListBean);
    }

    @Override
    public void onPushTypeLoaded(ChatPushTypeBean chatPushTypeBean) {
        ChatChannelNavigator.onPushTypeLoaded(this, chatPushTypeBean);
    }

    @Override
    public void onNoticeChanged(String str) {
        ChatChannelNavigator.onNoticeChanged(this, str);
    }

    @Override
    public void onDescriptionChanged(String str) {
        ChatChannelNavigator.onDescriptionChanged(this, str);
    }

    @Override
    public void onChatLoaded() {
        ChatChannelNavigator.onChatLoaded(this);
    }

    @Override
    public void onTopicListCleared() {
        ChatChannelNavigator.onTopicListCleared(this);
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean topicDetailBean) {
        ChatChannelNavigator.onTopicDetailLoaded(this, topicDetailBean);
    }

    @Override
    public void onAnswerWaysLoaded(ChatAnswerWayListBean chatAnswerWayListBean) {
        ChatChannelNavigator.onAnswerWaysLoaded(this, chatAnswerWayListBean);
    }

    @Override
    public void onBlackListLoaded(ChatBlackListBean chatBlackListBean, int offset) {
        ChatChannelNavigator.onBlackListLoaded(this, chatBlackListBean, offset);
    }

    @Override
    public void onChannelReset() {
        ChatChannelNavigator.onChannelReset(this);
    }

    @Override
    public void onMuteLoaded(ChatMuteBean chatMuteBean) {
        ChatChannelNavigator.onMuteLoaded(this, chatMuteBean);
    }

    @Override
    public void onDialogMessageShown(String str, String str2) {
        CommonDialogs.showMessage(this, str, str2);
    }

    @Override
    public void onUserRoleChanged(ChatUserListBean chatUserListBean, int i) {
        ChatChannelNavigator.onUserRoleChanged(this, chatUserListBean, i);
    }

    @Override
    public void onTypeSelected(int i) {
        ChatChannelNavigator.onTypeSelected(this, i);
    }

    @Override
    public void onCountUpdated(int roleId) {
        ChatChannelNavigator.onCountUpdated(this, roleId);
    }

    @Override
    public void onChannelPushTypesLoaded(ChannelPushTypeListBean channelPushTypeListBean) {
        ChatChannelNavigator.onChannelPushTypesLoaded(this, channelPushTypeListBean);
    }

    @Override
    public void onToastShown(String message) {
        CommonDialogs.showToast(this, message);
    }

    @Override
    public void onDraftSaved() {
        ChatChannelNavigator.onDraftSaved(this);
    }

    @Override
    public void onMuteTimesLoaded(ChatMuteTimeListBean chatMuteTimeListBean) {
        ChatChannelNavigator.onMuteTimesLoaded(this, chatMuteTimeListBean);
    }

    @Override
    public void onPermissionEditLoaded(RolePermissionEditListBean rolePermissionEditListBean) {
        ChatChannelNavigator.onPermissionEditLoaded(this, rolePermissionEditListBean);
    }

    @Override
    public void onRoleSelected(int i) {
        ChatChannelNavigator.onRoleSelected(this, i);
    }

    @Override
    public void onLoadMoreDone() {
        ChatChannelNavigator.onLoadMoreDone(this);
    }

    @Override
    public void onPushTypeUpdated(ChatChannelPushTypeBean chatChannelPushTypeBean) {
        ChatChannelNavigator.onPushTypeUpdated(this, chatChannelPushTypeBean);
    }

    @Override
    public void onMuteFlagChanged(int i, boolean z) {
        ChatChannelNavigator.onMuteFlagChanged(this, i, z);
    }

    @Override
    public void onPostBarCleared() {
        ChatChannelNavigator.onPostBarCleared(this);
    }

    @Override
    public void onTopicReplyPosted(TopicReplyListBean topicReplyListBean, int i, int i2) {
        ChatChannelNavigator.onTopicReplyPosted(this, topicReplyListBean, i, i2);
    }

    @Override
    public void onUserSelected(ChatUserListBean chatUserListBean, int i) {
        ChatChannelNavigator.onUserSelected(this, chatUserListBean, i);
    }

    @Override
    public void onRoleChoicesLoaded(RoleChooseListBean roleChooseListBean) {
        ChatChannelNavigator.onRoleChoicesLoaded(this, roleChooseListBean);
    }

    @Override
    public void onManagerLoaded(ChatManagerBean chatManagerBean) {
        ChatChannelNavigator.onManagerLoaded(this, chatManagerBean);
    }

    @Override
    public void onRefreshRequested() {
        ChatChannelNavigator.onRefreshRequested(this);
    }

    @Override
    public void onChannelJoined(int i) {
        ChatChannelNavigator.onChannelJoined(this, i);
    }

    @Override
    public void onRoleListCleared() {
        ChatChannelNavigator.onRoleListCleared(this);
    }

    @Override
    public void onApplyListLoaded(ChatApplyListBean chatApplyListBean, int offset) {
        ChatChannelNavigator.onApplyListLoaded(this, chatApplyListBean, offset);
    }

    @Override
    public void onAuthorizationCleared() {
        ChatChannelNavigator.onAuthorizationCleared(this);
    }

    @Override
    public void onDataCleared() {
        ChatChannelNavigator.onDataCleared(this);
    }

}
