/*
 * Shows the members to be added to one role in a chat, lets the user add them through a search
 * dialog or remove them, and saves the list. newInstance stores chatId and roleId as arguments.
 * initialData reads them back and builds the presenter. initialView builds the list, and
 * initialEvent wires clicks and an observer that reruns refreshButtonState whenever the adapter's
 * data changes; it uses views created in initialView, so it must run after it. Saving sends every
 * listed uid through presenter.addMembers, and onSaveSucceed posts an EventBus message and closes
 * the activity; most other contract callbacks are handed to ChatChannelNavigator or CommonDialogs.
 */
package tv.telnevia.vs.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import tv.telnevia.vs.api.model.chat.PostBarListBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleChooseListBean;
import tv.telnevia.vs.api.model.chat.RoleListBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.adapter.RoleAddMemberAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChatDeleteRoleUserDialog;
import tv.telnevia.vs.channel.view.MemberSelectCallbacks;
import tv.telnevia.vs.channel.view.RoleSearchMemberDialog;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 身份组成员页面
 */
public class RoleMemberFragment extends BaseFragment implements ChatContract.ChatChannelView {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and initialData, which reads
     * them back.
     */
    private static final String CHAT_ID = "chat_id";
    private static final String ROLE_ID = "role_id";
    /**
     * Both ids stay 0 when the fragment has no arguments, because initialData only assigns them
     * when getArguments() is non-null.
     */
    private int chatId;
    private int roleId;
    /**
     * Created in initialData with this fragment as its view, so its results come back through the
     * ChatChannelView callbacks below.
     */
    private ChannelPresenter presenter;
    /**
     * Holds the members shown on screen; this list is also the source for the preselection, the
     * merge and the save request.
     */
    private RoleAddMemberAdapter adapter;
    private Button completeButton;
    private Button addMemberButton;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private TextView skipView;

    /**
     * Puts the ids into the arguments Bundle rather than constructor fields, so they are read back
     * in initialData and survive the system recreating the fragment.
     */
    public static RoleMemberFragment newInstance(int chatId, int roleId) {
        Bundle args = new Bundle();
        args.putInt(CHAT_ID, chatId);
        args.putInt(ROLE_ID, roleId);
        RoleMemberFragment fragment = new RoleMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_role_member, container, false);
        return view;
    }

    @Override
    protected void initialData() {
        Bundle args = getArguments();
        // Without arguments, chatId and roleId keep the default 0 and the presenter is still
        // created.
        if (args != null) {
            chatId = args.getInt(CHAT_ID);
            roleId = args.getInt(ROLE_ID);
        }
        presenter = new ChannelPresenter(this);
    }

    @Override
    protected void initialView(View view) {
        initView(view);
        // Uses mActivity, the host activity from BaseFragment, as the context for the layout
        // manager, the decoration and the empty view.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CustomLinearDecoration decoration = new CustomLinearDecoration(mActivity, 0, 8, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        adapter = new RoleAddMemberAdapter();
        recyclerView.setAdapter(adapter);

        // The empty view with its hint image and text is shown by the adapter whenever the member
        // list is empty, which is also the case onConfirmClick treats as "choose members first".
        emptyView = new EmptyView(mActivity);
        emptyView.setImage(R.drawable.ic_empty_member);
        emptyView.setContent(getString(R.string.add_member_to_identity_group_hint));
        adapter.setEmptyView(emptyView);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        addMemberButton = view.findViewById(R.id.btn_add);
        completeButton = view.findViewById(R.id.btn_complete);
        skipView = view.findViewById(R.id.tv_skip);
    }

    @Override
    protected void initialEvent() {
        // The complete button either saves or opens the search dialog, depending on whether the
        // list already has members.
        completeButton.setOnClickListener(this::onConfirmClick);
        addMemberButton.setOnClickListener(this::showMemberSearch);
        // Skip closes the host activity directly, with no save request.
        skipView.setOnClickListener(this::finishActivity);
        // dataChanges emits whenever the adapter reports a data change; skipInitialValue drops the
        // emission made at subscription, so until the first real change the buttons keep the state
        // set in the layout.
        RxRecyclerViewAdapter
                .dataChanges(adapter)
                .skipInitialValue()
                .doOnNext(changedAdapter -> refreshButtonState(changedAdapter))
                .subscribe();
        adapter.setOnItemChildClickListener(this::onDeleteMemberClick);
    }

    /**
     * Reacts only to a tap on the iv_delete child view; the position is captured at click time and
     * removed only after the user confirms in the delete dialog.
     */
    private void onDeleteMemberClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            ChatDeleteRoleUserDialog dialog = ChatDeleteRoleUserDialog.create(mActivity);
            dialog.setListener(() -> removeMember(position));
            dialog.display();
        }
    }

    /**
     * Counts the members whose isSelected flag is set, reading the fragment's adapter field rather
     * than the parameter. For example, three listed members with one selected give count 1, which
     * shows the add button and labels the complete button "save"; with none selected the add
     * button is hidden and the complete button reads "add member".
     */
    private void refreshButtonState(RoleAddMemberAdapter adapter) throws Exception {
        int count = 0;
        List<ChatUserListBean.ListBean> list = this.adapter.getData();
        for (ChatUserListBean.ListBean bean : list) {
            if (bean.isSelected()) {
                count++;
            }
        }
        if (count == 0) {
            addMemberButton.setVisibility(View.GONE);
            completeButton.setText(getString(R.string.add_member));
        } else {
            addMemberButton.setVisibility(View.VISIBLE);
            completeButton.setText(getString(R.string.save));
        }
    }

    private void showMemberSearch(View view) {
        // Opens the search dialog for this chat and role, passing the list already on screen so
        // the dialog can show those members as preselected.
        RoleSearchMemberDialog dialog = RoleSearchMemberDialog.newInstanceWithMode(mActivity, chatId, 1, roleId);
        // The cast requires the adapter's data list to be an ArrayList.
        dialog.setPreselectedMembers((ArrayList<ChatUserListBean.ListBean>) adapter.getData());
        dialog.setListener(new RoleSearchMemberDialog.OnMemberSelectListener() {
            @Override
            public void onMembersSelected(ArrayList<ChatUserListBean.ListBean> members) {
                // The members picked in the dialog are merged into the current list, not used to
                // replace it.
                mergeMembers(members);
            }

            @Override
            public void onMemberChosen(ChatUserListBean.ListBean member) {
                // A single chosen member is handed to MemberSelectCallbacks together with this
                // listener.
                MemberSelectCallbacks.onMemberChosen(this, member);
            }
        });
        dialog.show();
    }

    /**
     * Appends each incoming member whose uid is not already in the adapter's list. For example,
     * existing uids [5, 7] and incoming [7, 9] give [5, 7, 9]. Each incoming member is compared
     * only with the existing list, so a uid repeated inside members is added each time.
     */
    private void mergeMembers(ArrayList<ChatUserListBean.ListBean> members) {
        ArrayList<ChatUserListBean.ListBean> data = (ArrayList<ChatUserListBean.ListBean>) adapter.getData();
        // A copy is built so that the original data can be scanned while new members are appended
        // to the copy.
        ArrayList<ChatUserListBean.ListBean> select = new ArrayList<>(data);
        for (ChatUserListBean.ListBean member : members) {
            boolean isExist = false;
            for (ChatUserListBean.ListBean listBean : data) {
                if (member.getUid() == listBean.getUid()) {
                    isExist = true;
                }
            }
            if (!isExist) {
                select.add(member);
            }
        }
        // Replacing the data fires the adapter change observer, so refreshButtonState reruns after
        // every merge.
        adapter.setNewData(select);
    }

    /**
     * The branch depends on the size of the list, not on how many members are selected. A
     * non-empty list is saved as a whole; an empty list opens the same search dialog as the add
     * button.
     */
    private void onConfirmClick(View view) {
        if (adapter.getData().size() > 0) {
            //已有成员时保存
            ArrayList<Integer> userIds = new ArrayList<>();
            List<ChatUserListBean.ListBean> list = adapter.getData();
            // Every listed member's uid is sent, selected or not, in the order the members appear
            // in the list.
            for (ChatUserListBean.ListBean bean : list) {
                userIds.add(bean.getUid());
            }
            // The result arrives later through the view callbacks: onSaveSucceed on success, while
            // loading and error states go through showLoading, hideLoading and the delegated
            // callbacks.
            presenter.addMembers(chatId, roleId, userIds);
        } else {
            //没有成员时先选择成员
            RoleSearchMemberDialog dialog = RoleSearchMemberDialog.newInstanceWithMode(mActivity, chatId, 1, roleId);
            // Here the preselected list is empty, because this branch only runs when the adapter
            // has no members.
            dialog.setPreselectedMembers((ArrayList<ChatUserListBean.ListBean>) adapter.getData());
            dialog.setListener(new RoleSearchMemberDialog.OnMemberSelectListener() {
                @Override
                public void onMembersSelected(ArrayList<ChatUserListBean.ListBean> members) {
                    mergeMembers(members);
                }

                @Override
                public void onMemberChosen(ChatUserListBean.ListBean member) {
                    MemberSelectCallbacks.onMemberChosen(this, member);
                }
            });
            dialog.show();
        }
    }

    private void finishActivity(View view) {
        mActivity.finish();
    }

    /**
     * adapter.remove fires the data change observer, so the button state updates after each
     * deletion; removing the last member brings back the empty view.
     */
    private void removeMember(int position) {
        adapter.remove(position);
    }

    /**
     * This callback and most of those that follow hold no logic here; each passes this fragment
     * and its arguments to ChatChannelNavigator, which decides how the screen reacts.
     */
    @Override
    public void onDataEmpty() {
        ChatChannelNavigator.onDataEmpty(this);
    }

    @Override
    public void onRoleIdLoaded(int roleId) {
        ChatChannelNavigator.onRoleIdLoaded(this, roleId);
    }

    @Override
    public void onRoleSelected(int position) {
        ChatChannelNavigator.onRoleSelected(this, position);
    }

    @Override
    public void onStringResult(String json) {
        ChatChannelNavigator.onStringResult(this, json);
    }

    @Override
    public void onMuteStatusChanged(int status) {
        ChatChannelNavigator.onMuteStatusChanged(this, status);
    }

    @Override
    public void onTextInputResult(int type, String text) {
        ChatChannelNavigator.onTextInputResult(this, type, text);
    }

    @Override
    public void onNameResult(String name) {
        ChatChannelNavigator.onNameResult(this, name);
    }

    @Override
    public void onRefreshFinished() {
        ChatChannelNavigator.onRefreshFinished(this);
    }

    @Override
    public void onNetworkError() {
        ChatChannelNavigator.onNetworkError(this);
    }

    @Override
    public void onPageEnd() {
        ChatChannelNavigator.onPageEnd(this);
    }

    @Override
    public void onCancelled() {
        ChatChannelNavigator.onCancelled(this);
    }

    @Override
    public void onSuccessCount(int count) {
        ChatChannelNavigator.onSuccessCount(this, count);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean json) {
        ChatChannelNavigator.onTopicChannelInfo(this, json);
    }

    @Override
    public void onEntrySettingLoaded(ChatEntryGetSettingBean json) {
        ChatChannelNavigator.onEntrySettingLoaded(this, json);
    }

    @Override
    public void onChannelCountLoaded(int count) {
        ChatChannelNavigator.onChannelCountLoaded(this, count);
    }

    @Override
    public void onReplyItemUpdated(TopicReplyListBean.ListBean item) {
        ChatChannelNavigator.onReplyItemUpdated(this, item);
    }

    @Override
    public void onToggleChanged(int index, boolean enabled) {
        ChatChannelNavigator.onToggleChanged(this, index, enabled);
    }

    @Override
    public void onEmptyResult() {
        ChatChannelNavigator.onEmptyResult(this);
    }

    @Override
    public void onListLoadFinished() {
        ChatChannelNavigator.onListLoadFinished(this);
    }

    @Override
    public void onStatusCode(int code) {
        ChatChannelNavigator.onStatusCode(this, code);
    }

    @Override
    public void onUserListLoaded(ChatUserListBean json, int type) {
        ChatChannelNavigator.onUserListLoaded(this, json, type);
    }

    @Override
    public void onPostSent() {
        ChatChannelNavigator.onPostSent(this);
    }

    @Override
    public void onUserPageLoaded(ChatUserListBean json, int type) {
        ChatChannelNavigator.onUserPageLoaded(this, json, type);
    }

    @Override
    public void onWaitingEnd() {
        ChatChannelNavigator.onWaitingEnd(this);
    }

    @Override
    public void onPositionChanged(int position) {
        ChatChannelNavigator.onPositionChanged(this, position);
    }

    @Override
    public void onCleared() {
        ChatChannelNavigator.onCleared(this);
    }

    @Override
    public void onResultLoaded(ResultListData json) {
        ChatChannelNavigator.onResultLoaded(this, json);
    }

    @Override
    public void onCategoriesLoaded(CategoryListBean json) {
        ChatChannelNavigator.onCategoriesLoaded(this, json);
    }

    @Override
    public void onNoData() {
        ChatChannelNavigator.onNoData(this);
    }

    @Override
    public void onRetry() {
        ChatChannelNavigator.onRetry(this);
    }

    @Override
    public void onFinished() {
        ChatChannelNavigator.onFinished(this);
    }

    @Override
    public void onAccountBlocked() {
        ChatChannelNavigator.onAccountBlocked(this);
    }

    @Override
    public void onIdChanged(int id) {
        ChatChannelNavigator.onIdChanged(this, id);
    }

    /**
     * Unlike its neighbours, this callback hands the presenter's OkHttp Call to addCallToList from
     * BaseFragment instead of the navigator.
     */
    @Override
    public void onRequestCall(Call call) {
        addCallToList(call);
    }

    @Override
    public void onUrlResult(String url) {
        ChatChannelNavigator.onUrlResult(this, url);
    }

    @Override
    public void onChannelStatusChanged(int status) {
        ChatChannelNavigator.onChannelStatusChanged(this, status);
    }

    @Override
    public void onRequestCompleted() {
        ChatChannelNavigator.onRequestCompleted(this);
    }

    @Override
    public void onReportReasonsLoaded(ReportReasonListBean json) {
        ChatChannelNavigator.onReportReasonsLoaded(this, json);
    }

    @Override
    public void onAuthChannelLoaded(ChatAuthChannelBean json) {
        ChatChannelNavigator.onAuthChannelLoaded(this, json);
    }

    @Override
    public void onSwitchChanged(int position, boolean isChecked) {
        ChatChannelNavigator.onSwitchChanged(this, position, isChecked);
    }

    @Override
    public void onUserUpdated(ChatUserListBean json, int type) {
        ChatChannelNavigator.onUserUpdated(this, json, type);
    }

    @Override
    public void onRefreshEnd() {
        ChatChannelNavigator.onRefreshEnd(this);
    }

    @Override
    public void onHeaderRefreshed() {
        ChatChannelNavigator.onHeaderRefreshed(this);
    }

    @Override
    public void onPushTypeLoaded(ChatPushTypeBean json) {
        ChatChannelNavigator.onPushTypeLoaded(this, json);
    }

    @Override
    public void onSubmitDone() {
        ChatChannelNavigator.onSubmitDone(this);
    }

    @Override
    public void onTypeChanged(int type) {
        ChatChannelNavigator.onTypeChanged(this, type);
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean json) {
        ChatChannelNavigator.onTopicDetailLoaded(this, json);
    }

    @Override
    public void onAnswerWaysLoaded(ChatAnswerWayListBean json) {
        ChatChannelNavigator.onAnswerWaysLoaded(this, json);
    }

    @Override
    public void onBlackListLoaded(ChatBlackListBean json, int type) {
        ChatChannelNavigator.onBlackListLoaded(this, json, type);
    }

    @Override
    public void onActionDone() {
        ChatChannelNavigator.onActionDone(this);
    }

    @Override
    public void onChatRoomLoaded(MainChatRoomBean json) {
        ChatChannelNavigator.onChatRoomLoaded(this, json);
    }

    @Override
    public void onMuteLoaded(ChatMuteBean json) {
        ChatChannelNavigator.onMuteLoaded(this, json);
    }

    /**
     * Message dialogs, toasts and detail messages go through CommonDialogs with this fragment as
     * the host.
     */
    @Override
    public void showMessage(String title, String message) {
        CommonDialogs.showMessage(this, title, message);
    }

    @Override
    public void onUserRemoved(ChatUserListBean json, int type) {
        ChatChannelNavigator.onUserRemoved(this, json, type);
    }

    @Override
    public void onCodeResult(int code) {
        ChatChannelNavigator.onCodeResult(this, code);
    }

    @Override
    public void onChannelPushTypesLoaded(ChannelPushTypeListBean json) {
        ChatChannelNavigator.onChannelPushTypesLoaded(this, json);
    }

    @Override
    public void onEmojiLoaded(ChatEmojiListBean json) {
        ChatChannelNavigator.onEmojiLoaded(this, json);
    }

    @Override
    public void onSessionEnded() {
        ChatChannelNavigator.onSessionEnded(this);
    }

    /**
     * Toast requests from the presenter go through CommonDialogs, while the save toast in
     * onSaveSucceed uses ToastUtils.
     */
    @Override
    public void showToast(String message) {
        CommonDialogs.showToast(this, message);
    }

    @Override
    public void onUploadDone() {
        ChatChannelNavigator.onUploadDone(this);
    }

    @Override
    public void onCountChanged(int count) {
        ChatChannelNavigator.onCountChanged(this, count);
    }

    @Override
    public void onCountsUpdated(int unreadCount, int totalCount) {
        ChatChannelNavigator.onCountsUpdated(this, unreadCount, totalCount);
    }

    @Override
    public void onCatChannelsLoaded(CatChannelListBean json) {
        ChatChannelNavigator.onCatChannelsLoaded(this, json);
    }

    @Override
    public void onUserRolesLoaded(UserRoleListBean json) {
        ChatChannelNavigator.onUserRolesLoaded(this, json);
    }

    @Override
    public void onManagersLoaded(ChatManagerBean json) {
        ChatChannelNavigator.onManagersLoaded(this, json);
    }

    @Override
    public void onTopicReplyLoaded(TopicReplyListBean json, int type) {
        ChatChannelNavigator.onTopicReplyLoaded(this, json, type);
    }

    @Override
    public void onTopicReplyItemLoaded(TopicReplyListBean json, int type, int position) {
        ChatChannelNavigator.onTopicReplyItemLoaded(this, json, type, position);
    }

    @Override
    public void onPageReset() {
        ChatChannelNavigator.onPageReset(this);
    }

    /**
     * The id is passed through to CommonDialogs unchanged together with the title and message.
     */
    @Override
    public void showDetailMessage(String title, int id, String message) {
        CommonDialogs.showDetailMessage(this, title, id, message);
    }

    @Override
    public void onPostBarItem(PostBarListBean json, int index) {
        ChatChannelNavigator.onPostBarItem(this, json, index);
    }

    @Override
    public void onApplyListLoaded(ChatApplyListBean json, int type) {
        ChatChannelNavigator.onApplyListLoaded(this, json, type);
    }

    @Override
    public void onAllLoaded() {
        ChatChannelNavigator.onAllLoaded(this);
    }

    @Override
    public void onEmptyList() {
        ChatChannelNavigator.onEmptyList(this);
    }

    @Override
    public void onMuteTimesLoaded(ChatMuteTimeListBean json) {
        ChatChannelNavigator.onMuteTimesLoaded(this, json);
    }

    @Override
    public void onPermissionsLoaded(RolePermissionEditListBean json) {
        ChatChannelNavigator.onPermissionsLoaded(this, json);
    }

    @Override
    public void onChannelPushTypeLoaded(ChatChannelPushTypeBean json) {
        ChatChannelNavigator.onChannelPushTypeLoaded(this, json);
    }

    @Override
    public void onRoleListLoaded(RoleListBean json) {
        ChatChannelNavigator.onRoleListLoaded(this, json);
    }

    @Override
    public void onRoleChoicesLoaded(RoleChooseListBean json) {
        ChatChannelNavigator.onRoleChoicesLoaded(this, json);
    }

    /**
     * Request start and end are delegated to the navigator; the loading dialog itself is handled
     * by showLoading and hideLoading.
     */
    @Override
    public void onRequestStarted() {
        ChatChannelNavigator.onRequestStarted(this);
    }

    @Override
    public void onListRefreshed() {
        ChatChannelNavigator.onListRefreshed(this);
    }

    @Override
    public void onSelectionChanged(int index) {
        ChatChannelNavigator.onSelectionChanged(this, index);
    }

    /**
     * Shows the loading dialog only while isUnavailable() is false, so no dialog is opened on a
     * host activity the fragment can no longer use.
     */
    @Override
    public void showLoading() {
        if (isUnavailable()) {
            return;
        }
        MonkeyLoadingDialog.show(mActivity);
    }

    @Override
    public void onSaveSucceed() {
        // Posts a message with code 1103 and the saved roleId on the default EventBus, so any
        // subscriber to that code can react to this role's new members.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1103, roleId));
        // The toast text is read through App.getInstance() rather than the fragment, so the string
        // lookup does not depend on the fragment still being attached.
        ToastUtils.show(App.getInstance().getString(R.string.save_succeed));
        // The activity is finished only while the fragment is still available; otherwise the event
        // and toast still go out but nothing is closed.
        if (!isUnavailable()) {
            mActivity.finish();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses through the static MonkeyLoadingDialog call without checking isUnavailable, so
        // a dialog opened by showLoading is closed even if the fragment became unavailable in the
        // meantime.
        MonkeyLoadingDialog.dismissLoading();
    }
}
