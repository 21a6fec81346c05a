/*
 * Shows the roles attached to one chat channel in a list, and lets the user remove a role or add
 * roles picked in a dialog. The chat id, channel id and type go in as arguments from newInstance.
 * initialData reads them, builds a ChannelPresenter and asks it for the role list, and
 * onRoleListLoaded fills the adapter with the reply. Deleting a row and confirming the add dialog
 * both call the presenter with the same three ids, and onCountUpdated reloads the list. The
 * fragment implements the whole ChatContract.ChatChannelView interface, but apart from the
 * role-list, loading and error callbacks it forwards every callback to ChatChannelNavigator or
 * CommonDialogs.
 */
package tv.telnevia.vs.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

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
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.adapter.ChannelRoleGroupEditAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChatChannelRoleAddDialog;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * initialView must run before initialEvent, because the listeners are attached to mAdapter and
 * addBt, which initialView creates. presenter exists only after initialData, so every callback
 * that reloads the list depends on initialData having run first.
 */
public class RoleGroupEditFragment extends BaseFragment implements ChatContract.ChatChannelView {
    /**
     * recyclerview
     */
    private RecyclerView recyclerView;
    /**
     * 频道id
     */
    private int channelId;
    /**
     * 聊天室id
     */
    private int chatId;
    /**
     * 频道类型
     */
    private int type;
    /**
     * 适配器
     */
    private ChannelRoleGroupEditAdapter mAdapter;
    /**
     * 添加
     */
    private Button addBt;
    /**
     * 用户透传过来的roleIds
     */
    private ArrayList<Integer> roleIds = new ArrayList<>();


    /**
     * Stores the three ids under the keys chat_id, channel_id and type, which initialData reads
     * back. A fragment built without these arguments keeps all three at zero, and a zero channel
     * id makes initialData finish the host activity.
     */
    public static RoleGroupEditFragment newInstance(int chatId, int channelId, int type) {
        RoleGroupEditFragment f = new RoleGroupEditFragment();
        Bundle b = new Bundle();
        b.putInt("chat_id", chatId);
        b.putInt("channel_id", channelId);
        b.putInt("type", type);
        f.setArguments(b);
        return f;
    }

    /**
     * Created in initialData. Every list request, add and delete goes through this one instance,
     * so none of them may run before initialData.
     */
    private ChannelPresenter presenter;

    /**
     * 刷新数据
     */
    private void requestRoleList() {
        // Only asks the presenter for data; nothing in the adapter changes here, and rows appear
        // once onRoleListLoaded is called with the result.
        presenter.requestChannelRoleList(chatId, channelId, type);
    }

    /**
     * 显示空布局
     */
    private void showEmptyView() {
        // A fresh EmptyView is built on every call and given to the adapter; it reuses the
        // no-login image but shows the no-role text.
        EmptyView emptyViewNotLogin = new EmptyView(mActivity);
        emptyViewNotLogin.setImage(R.drawable.ic_empty_no_login);
        emptyViewNotLogin.setContent(getString(R.string.no_role_to_choose));

        mAdapter.setEmptyView(emptyViewNotLogin);
    }

    /**
     * 添加角色
     */
    private void showAddDialog(View v) {
        // The current roleIds are passed in, so the dialog opens with the set from the last
        // confirmed choice; on the first open that list is empty. The cast needs the host activity
        // to be an AppCompatActivity.
        final ChatChannelRoleAddDialog testC = ChatChannelRoleAddDialog.newInstance((AppCompatActivity) getActivity(),
                type,
                chatId,
                channelId,
                roleIds);
        // The chosen roles come back through onRolesChosen, not as a return value.
        testC.setOnRolesChosenListener(this::onRolesChosen);
        testC.showDialog();
    }

    /**
     * Replaces roleIds instead of merging into it, so roleIds always holds the dialog's latest
     * selection, and that whole set is what gets sent to the server.
     */
    private void onRolesChosen(ArrayList objects) {
        roleIds = new ArrayList<Integer>(objects);
        addSelectedRoles();
    }

    /**
     * 同步成员角色
     */
    private void addSelectedRoles() {
        // An empty selection sends nothing, so confirming the dialog with no roles makes no
        // request. For example, roleIds [3, 7] is joined by ClickUtils.listToString into one
        // string and sent in a single addChannelRoles call.
        if (roleIds.size() > 0) {
            String roles = ClickUtils.listToString(roleIds);
            presenter.addChannelRoles(chatId, channelId, roles, type);
        }
    }

    private void onDeleteClicked(BaseQuickAdapter adapter, View view, int position) {
        // The adapter reports clicks on child views of a row. Only the delete icon acts here, and
        // the row position picks the item whose role id is removed. The row itself stays until the
        // list is reloaded.
        if (view.getId() == R.id.iv_delete) {
            int roleId = mAdapter.getItem(position).getRoleId();
            presenter.deleteChannelRole(chatId, channelId, roleId, type);
        }
    }


    @Override
    public void onCountUpdated(int count) {
        // The count value is ignored; any count update triggers a full reload of the role list,
        // skipped when isUnavailable reports true.
        if (isUnavailable()) return;
        requestRoleList();
    }

    @Override
    public void onLoginRequired() {
        // Answers a login prompt by requesting the role list again.
        requestRoleList();
    }

    @Override
    public void showLoading() {
        if (isUnavailable()) return;
        // The loading dialog is tied to mActivity; hideLoading closes it without needing the
        // activity.
        MonkeyLoadingDialog.showLoading(mActivity);
    }

    @Override
    public void onRoleListLoaded(ResultListData<RoleListItemBean> resultListData) {
        if (isUnavailable()) return;
        // A null or empty reply sets the empty placeholder first, and setNewData still runs with
        // that same value, so an empty reply also replaces the rows of an earlier load. For
        // example, after the last role is deleted, the reload returns an empty list and the
        // placeholder takes the place of the rows.
        List<RoleListItemBean> results = resultListData.getList();
        if (results == null || results.size() == 0) {
            showEmptyView();
        }
        mAdapter.setNewData(results);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void onHttpError(Call call) {
        // The failed call is passed to the base fragment's addCallToList; no error is shown here.
        addCallToList(call);
    }

    @Override
    protected void initialData() {
        // Arguments may be null, in which case all three ids keep their default of zero.
        Bundle argument = getArguments();
        if (argument != null) {
            chatId = argument.getInt("chat_id");
            channelId = argument.getInt("channel_id");
            type = argument.getInt("type");
        }
        // A zero channel id, whether from missing arguments or a zero passed to newInstance, makes
        // the host activity finish.
        if (channelId == 0) {
            mActivity.finish();
        }
        // The presenter must exist before requestRoleList, which uses it at once.
        presenter = new ChannelPresenter(this);
        requestRoleList();
    }

    @Override
    protected void initialEvent() {
        // Both listeners need mAdapter and addBt, which are set only in initialView.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onDeleteClicked(adapter, view, position));
        addBt.setOnClickListener(view -> showAddDialog(view));
    }

    @Override
    protected void initialView(View view) {
        initView(view);


        // Disable change animations
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        // Setup recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter starts with no data; rows arrive through onRoleListLoaded.
        mAdapter = new ChannelRoleGroupEditAdapter();
        recyclerView.setAdapter(mAdapter);


    }

    private void initView(View view) {
        // The ids rv and btn_add must exist in fragment_edit_role, the layout inflated in
        // onCreateView; otherwise these fields stay null and initialView fails.
        recyclerView = view.findViewById(R.id.rv);

        addBt = view.findViewById(R.id.btn_add);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_edit_role, container, false);
    }

    @Override
    public void onRequestResult(String url, int code, String msg) {
        if (isUnavailable()) return;
        // Only results for the role-list endpoint matter here. Code and msg are ignored, so any
        // such result shows the empty placeholder, while results for other urls do nothing.
        String eventName = url;
        if (ApiUrls.CHANNEL_ROLE_LIST.equals(eventName)) {
            showEmptyView();
        }
    }

    @Override
    public void onLoadStarted() {
        // From here to the end, each callback passes itself and its arguments to
        // ChatChannelNavigator, except onShareResult and onToastMessage, which go to
        // CommonDialogs. None of them touches the adapter or this fragment's fields.
        ChatChannelNavigator.onShowLoading(this);
    }

    @Override
    public void onRefreshDone() {
        ChatChannelNavigator.onRefreshDone(this);
    }

    @Override
    public void onPageChanged(int page) {
        ChatChannelNavigator.onPageChanged(this, page);
    }

    @Override
    public void onCodeMessage(int code, String msg) {
        ChatChannelNavigator.onCodeMessage(this, code, msg);
    }

    @Override
    public void onEmpty() {
        ChatChannelNavigator.onEmpty(this);
    }

    @Override
    public void onNetworkError() {
        ChatChannelNavigator.onNetworkError(this);
    }

    @Override
    public void onSubmitSuccess() {
        ChatChannelNavigator.onSubmitSuccess(this);
    }

    @Override
    public void onStatusChanged(int status) {
        ChatChannelNavigator.onStatusChanged(this, status);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean bean) {
        ChatChannelNavigator.onTopicChannelInfo(this, bean);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean bean) {
        ChatChannelNavigator.onEntrySetting(this, bean);
    }

    @Override
    public void onTabSelected(int index) {
        ChatChannelNavigator.onTabSelected(this, index);
    }

    @Override
    public void onTopicReplyLoaded(TopicReplyListBean.ListBean replyBean) {
        ChatChannelNavigator.onTopicReplyLoaded(this, replyBean);
    }

    @Override
    public void onItemToggled(int position, boolean checked) {
        ChatChannelNavigator.onItemToggled(this, position, checked);
    }

    @Override
    public void onSettingsSaved() {
        ChatChannelNavigator.onSettingsSaved(this);
    }

    @Override
    public void onListRefreshed() {
        ChatChannelNavigator.onListRefreshed(this);
    }

    @Override
    public void onRoleDeleted(int position) {
        // A role deletion reported here is forwarded and does not remove a row from mAdapter; the
        // list on screen changes only when it is reloaded.
        ChatChannelNavigator.onRoleDeleted(this, position);
    }

    @Override
    public void onUserPositionChanged(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onUserPositionChanged(this, bean, position);
    }

    @Override
    public void onNoMoreData() {
        ChatChannelNavigator.onNoMoreData(this);
    }

    @Override
    public void onUserActionResult(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onUserActionResult(this, bean, position);
    }

    @Override
    public void onDismissRequested() {
        ChatChannelNavigator.onDismissRequested(this);
    }

    @Override
    public void onLoadMoreDone() {
        ChatChannelNavigator.onLoadMoreDone(this);
    }

    @Override
    public void onCountLoaded(int count) {
        ChatChannelNavigator.onCountLoaded(this, count);
    }

    @Override
    public void onCategoriesLoaded(CategoryListBean bean) {
        ChatChannelNavigator.onCategoriesLoaded(this, bean);
    }

    @Override
    public void onFollowChanged() {
        ChatChannelNavigator.onFollowChanged(this);
    }

    @Override
    public void onMuteCleared() {
        ChatChannelNavigator.onMuteCleared(this);
    }

    @Override
    public void onBlockChanged(int position) {
        ChatChannelNavigator.onBlockChanged(this, position);
    }

    @Override
    public void onReportReasonsLoaded(ReportReasonListBean bean) {
        ChatChannelNavigator.onReportReasonsLoaded(this, bean);
    }

    @Override
    public void onReportSent() {
        ChatChannelNavigator.onReportSent(this);
    }

    @Override
    public void onJoinDone() {
        ChatChannelNavigator.onJoinDone(this);
    }

    @Override
    public void onLeaveDone() {
        ChatChannelNavigator.onLeaveDone(this);
    }

    @Override
    public void onPostBarLoaded(PostBarListBean bean, int type) {
        ChatChannelNavigator.onPostBarLoaded(this, bean, type);
    }

    @Override
    public void onEmojiLoaded(ChatEmojiListBean bean) {
        ChatChannelNavigator.onEmojiLoaded(this, bean);
    }

    @Override
    public void onTitleChanged(String title) {
        ChatChannelNavigator.onTitleChanged(this, title);
    }

    @Override
    public void onCategoryChanged(int position) {
        ChatChannelNavigator.onCategoryChanged(this, position);
    }

    @Override
    public void onRoomLoaded(MainChatRoomBean bean) {
        ChatChannelNavigator.onRoomLoaded(this, bean);
    }

    @Override
    public void onAuthChannelLoaded(ChatAuthChannelBean bean) {
        ChatChannelNavigator.onAuthChannelLoaded(this, bean);
    }

    @Override
    public void onChannelListLoaded(CatChannelListBean bean) {
        ChatChannelNavigator.onChannelListLoaded(this, bean);
    }

    @Override
    public void onRangeChanged(int startPos, int count) {
        ChatChannelNavigator.onRangeChanged(this, startPos, count);
    }

    @Override
    public void onCreated() {
        ChatChannelNavigator.onCreated(this);
    }

    @Override
    public void onIndexChanged(int position) {
        ChatChannelNavigator.onIndexChanged(this, position);
    }

    @Override
    public void onReplyPositionChanged(TopicReplyListBean bean, int position) {
        ChatChannelNavigator.onReplyPositionChanged(this, bean, position);
    }

    @Override
    public void onRoleListBeanLoaded(RoleListBean bean) {
        // Unlike onRoleListLoaded, this RoleListBean result is not used to fill the adapter.
        ChatChannelNavigator.onRoleListBeanLoaded(this, bean);
    }

    @Override
    public void onPushTypeLoaded(ChatPushTypeBean bean) {
        ChatChannelNavigator.onPushTypeLoaded(this, bean);
    }

    @Override
    public void onNameChanged(String name) {
        ChatChannelNavigator.onNameChanged(this, name);
    }

    @Override
    public void onDescriptionChanged(String description) {
        ChatChannelNavigator.onDescriptionChanged(this, description);
    }

    @Override
    public void onRefresh() {
        ChatChannelNavigator.onRefresh(this);
    }

    @Override
    public void onSaveDone() {
        ChatChannelNavigator.onSaveDone(this);
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean bean) {
        ChatChannelNavigator.onTopicDetailLoaded(this, bean);
    }

    @Override
    public void onAnswerWayLoaded(ChatAnswerWayListBean bean) {
        ChatChannelNavigator.onAnswerWayLoaded(this, bean);
    }

    @Override
    public void onBlackListItemChanged(ChatBlackListBean bean, int position) {
        ChatChannelNavigator.onBlackListItemChanged(this, bean, position);
    }

    @Override
    public void onBlackListCleared() {
        ChatChannelNavigator.onBlackListCleared(this);
    }

    @Override
    public void onMuteChanged(ChatMuteBean bean) {
        ChatChannelNavigator.onMuteChanged(this, bean);
    }

    @Override
    public void onShareResult(String url, String type) {
        // One of the two callbacks sent to CommonDialogs instead of ChatChannelNavigator.
        CommonDialogs.onShareResult(this, url, type);
    }

    @Override
    public void onUserItemChanged(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onUserItemChanged(this, bean, position);
    }

    @Override
    public void onLevelChanged(int position) {
        ChatChannelNavigator.onLevelChanged(this, position);
    }

    @Override
    public void onCodeChanged(int position) {
        ChatChannelNavigator.onCodeChanged(this, position);
    }

    @Override
    public void onPushTypeListLoaded(ChannelPushTypeListBean bean) {
        ChatChannelNavigator.onPushTypeListLoaded(this, bean);
    }

    @Override
    public void onToastMessage(String message) {
        // The second callback sent to CommonDialogs; the message is passed through unchanged.
        CommonDialogs.onToastMessage(this, message);
    }

    @Override
    public void onUserRolesLoaded(UserRoleListBean bean) {
        ChatChannelNavigator.onUserRolesLoaded(this, bean);
    }

    @Override
    public void onMemberListCleared() {
        ChatChannelNavigator.onMemberListCleared(this);
    }

    @Override
    public void onMuteTimesLoaded(ChatMuteTimeListBean bean) {
        ChatChannelNavigator.onMuteTimesLoaded(this, bean);
    }

    @Override
    public void onPermissionsLoaded(RolePermissionEditListBean bean) {
        ChatChannelNavigator.onPermissionsLoaded(this, bean);
    }

    @Override
    public void onSortChanged(int position) {
        ChatChannelNavigator.onSortChanged(this, position);
    }

    @Override
    public void onSearchDone() {
        ChatChannelNavigator.onSearchDone(this);
    }

    @Override
    public void onChannelPushTypeLoaded(ChatChannelPushTypeBean bean) {
        ChatChannelNavigator.onChannelPushTypeLoaded(this, bean);
    }

    @Override
    public void onVisibilityChanged(int position, boolean visible) {
        ChatChannelNavigator.onVisibilityChanged(this, position, visible);
    }

    @Override
    public void onRetryDone() {
        ChatChannelNavigator.onRetryDone(this);
    }

    @Override
    public void onReplyUpdated(TopicReplyListBean bean, int position, int level) {
        ChatChannelNavigator.onReplyUpdated(this, bean, position, level);
    }

    @Override
    public void onUserSelected(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onUserSelected(this, bean, position);
    }

    @Override
    public void onRoleChooseLoaded(RoleChooseListBean bean) {
        ChatChannelNavigator.onRoleChooseLoaded(this, bean);
    }

    @Override
    public void onManagerLoaded(ChatManagerBean bean) {
        ChatChannelNavigator.onManagerLoaded(this, bean);
    }

    @Override
    public void onRefreshRequested() {
        ChatChannelNavigator.onRefreshRequested(this);
    }

    @Override
    public void onSelectionChanged(int position) {
        ChatChannelNavigator.onSelectionChanged(this, position);
    }

    @Override
    public void onFilterReset() {
        ChatChannelNavigator.onFilterReset(this);
    }

    @Override
    public void onApplyItemChanged(ChatApplyListBean bean, int position) {
        ChatChannelNavigator.onApplyItemChanged(this, bean, position);
    }

    @Override
    public void onApplyListCleared() {
        ChatChannelNavigator.onApplyListCleared(this);
    }

    @Override
    public void onStateReset() {
        // A state reset is forwarded and leaves roleIds and the loaded rows as they are.
        ChatChannelNavigator.onStateReset(this);
    }
}
