/*
 * Shows one channel's members as a paged list. A row's delete icon removes that member, and the
 * complete button opens a search dialog that adds several members at once. The chat id, channel id
 * and type are read from the arguments in initialData, which also creates the ChannelPresenter and
 * requests the first page at offset 0. Member pages come back through onChannelMembersLoaded,
 * which replaces or appends rows and sets the load-more state. Nearly every other ChatChannelView
 * callback forwards to ChatChannelNavigator, and the toast and message callbacks go to
 * CommonDialogs. initialEvent uses the adapter, button and RecyclerView that initialView creates,
 * so initialView has to run first.
 */
package tv.telnevia.vs.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import okhttp3.Call;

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
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChannelSearchToAddMemberDialog;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.LoadMoreFooterView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Implements the full ChatChannelView contract so a ChannelPresenter can report to it, but only
 * the member-list callbacks act on this screen's state.
 */
public class ChannelMemberFragment extends BaseFragment implements ChatContract.ChatChannelView {

    /**
     * Page size for every member request, and also the threshold for the end of the list: a page
     * shorter than 10 tells onChannelMembersLoaded there is nothing more to load.
     */
    public final static int PAGE_SIZE  = 10;
    /**
     * chatId, channelId and type are passed unchanged to every presenter call. Each stays 0 when
     * no arguments bundle is set, because the fields are only assigned inside the null check in
     * initialData.
     */
    private int chatId;
    private int channelId;
    private int type;
    private Button completeButton;
    private TextView skipView;
    /**
     * Null until initialView runs, which is why onChannelMembersLoaded checks it before touching
     * the list.
     */
    private RoleAddMemberAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created in initialData; its results come back asynchronously through the callbacks below.
     */
    private ChannelPresenter presenter;

    /**
     * Runs one second after refreshMembers. If the fragment became unavailable in the meantime, it
     * only hides the loading dialog that refreshMembers opened, so the dialog does not stay on
     * screen. Otherwise it requests offset 0, which replaces the whole list.
     */
    private void reloadMembers(){
        if(isUnavailable()) {
            hideLoading();
            return;
        }
        presenter.getChannelMembers(chatId, channelId, type, 0, PAGE_SIZE);
    }

    @Override
    public void showLoading() {
        // Skips showing the dialog while isUnavailable reports true.
        if(isUnavailable()) return;
        MonkeyLoadingDialog.showLoading(mActivity);
    }

    @Override
    public void refreshMembers(){
        if(isUnavailable()) return;
        showLoading();
        App.postDelayed(this::reloadMembers, 1000L);
    }

    @Override
    public void hideLoading() {
        // Has no availability check, so reloadMembers can still close the dialog after the
        // fragment is gone.
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void onCallAdded(Call call) {
        // Hands each Call the presenter reports to addCallToList, inherited from BaseFragment.
        addCallToList(call);
    }

    @Override
    protected void initialData() {
        // Keys must match those written in newInstance. For example, arguments chat_id 7,
        // channel_id 3, type 1 lead to getChannelMembers(7, 3, 1, 0, 10).
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatId = bundle.getInt("chat_id");
            channelId = bundle.getInt("channel_id");
            type = bundle.getInt("type");
        }
        presenter = new ChannelPresenter(this);
        presenter.getChannelMembers(chatId, channelId, type, 0, PAGE_SIZE);
    }


    /**
     * Handles only taps on the delete icon; clicks on any other child view do nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // The bounds check drops a tap whose position is no longer in the adapter.
                // Otherwise getItem and remove would fail.
                if (this.adapter != null && this.adapter.getItemCount() > position) {
                    // The item is read before remove because, once the row is removed, the same
                    // position holds the next member. The row leaves the list locally before the
                    // server request is sent.
                    ChatUserListBean.ListBean listBean = this.adapter.getItem(position);
                    this.adapter.remove(position);
                    presenter.removeChannelMember(chatId, channelId, type, listBean.getUid());
                }
                break;
        }
    }

    @Override
    protected void initialEvent() {
        // Uses fields set in initialView, so it must run after that method.
        completeButton.setOnClickListener(this::showAddMemberDialog);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Binds load-more to the RecyclerView. When the user scrolls near the end, the adapter
        // calls loadMoreMembers.
        adapter.setOnLoadMoreListener(this::loadMoreMembers, recyclerView);
    }

    private void showEmptyView() {
        // Builds a fresh EmptyView on each call. The adapter shows it only while its data list is
        // empty.
        EmptyView emptyView = new EmptyView(mActivity);
        emptyView.setImage(R.drawable.ic_empty_member);
        emptyView.setContent(getString(R.string.channel_no_member));
        adapter.setEmptyView(emptyView);
    }

    private void loadMoreMembers(){
        // The offset is the number of rows currently held. For example, after two full pages the
        // adapter holds 20 rows, so this asks for offset 20 and 10 more.
        presenter.getChannelMembers(chatId, channelId, type, adapter.getData().size(), PAGE_SIZE);
    }

    private void showAddMemberDialog(View v) {
        //招募成员
        ChannelSearchToAddMemberDialog dialog = ChannelSearchToAddMemberDialog.newInstance(mActivity, chatId, channelId, type, 1);
        dialog.setSelectListener(new ChannelSearchToAddMemberDialog.MemberSelectListener() {
            @Override
            public void onMemberChosen(ChatUserListBean.ListBean memberBean) {

            }

            @Override
            public void onMembersSelected(ArrayList<ChatUserListBean.ListBean> members) {
                // Joins the chosen uids with commas in selection order. For example, members with
                // uids 5, 8 and 13 give "5,8,13". An empty selection still calls addChannelMembers
                // with an empty string.
                StringBuilder builder = new StringBuilder("");
                for (ChatUserListBean.ListBean bean : members) {
                    if (builder.length() > 0) builder.append(",");
                    builder.append(bean.getUid());
                }
                presenter.addChannelMembers(chatId, channelId, type, builder.toString());
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void initialView(View view) {
        initView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds vertical spacing between rows through CustomLinearDecoration.
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 8, LinearLayout.VERTICAL));
        adapter = new RoleAddMemberAdapter();
        recyclerView.setAdapter(adapter);
        showEmptyView();
    }

    private void initView(View view) {
        // All three lookups need the ids in fragment_channel_member. skipView is looked up but not
        // used elsewhere in this class.
        recyclerView = view.findViewById(R.id.rv);
        completeButton = view.findViewById(R.id.btn_complete);
        skipView = view.findViewById(R.id.tv_skip);
    }

    /**
     * Stores the ids under the same keys that initialData reads back.
     */
    public static ChannelMemberFragment newInstance(int chatId, int channelId, int type) {

        Bundle args = new Bundle();
        args.putInt("chat_id", chatId);
        args.putInt("channel_id", channelId);
        args.putInt("type", type);
        ChannelMemberFragment fragment = new ChannelMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_channel_member, container, false);
    }

    @Override
    public void onRequestMore() {
        if(isUnavailable()) return;
        if(adapter.getData().size() < PAGE_SIZE){
            presenter.getChannelMembers(chatId, channelId, type, adapter.getData().size(), PAGE_SIZE);
        }
    }

    @Override
    public void onAddMemberSuccess() {
        ChatChannelNavigator.onAddMemberSuccess(this);
    }

    @Override
    public void onRemoveMemberSuccess() {
        ChatChannelNavigator.onRemoveMemberSuccess(this);
    }

    @Override
    public void onMuteSuccess(int duration) {
        ChatChannelNavigator.onMuteSuccess(this, duration);
    }

    @Override
    public void onUnmuteSuccess(int type) {
        ChatChannelNavigator.onUnmuteSuccess(this, type);
    }

    @Override
    public void onNameUpdated(int errorCode, String name) {
        ChatChannelNavigator.onNameUpdated(this, errorCode, name);
    }

    @Override
    public void onDismissSuccess() {
        ChatChannelNavigator.onDismissSuccess(this);
    }

    @Override
    public void onExitSuccess() {
        ChatChannelNavigator.onExitSuccess(this);
    }

    @Override
    public void onJoinSuccess() {
        ChatChannelNavigator.onJoinSuccess(this);
    }

    @Override
    public void onCloseSuccess() {
        ChatChannelNavigator.onCloseSuccess(this);
    }

    @Override
    public void onRoleChanged(int error)
    {
        ChatChannelNavigator.onRoleChanged(this, error);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean bean)
    {
        ChatChannelNavigator.onTopicChannelInfo(this, bean);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean bean) {
        ChatChannelNavigator.onEntrySetting(this, bean);
    }

    @Override
    public void onStatusChanged(int code) {
        ChatChannelNavigator.onStatusChanged(this, code);
    }

    @Override
    public void onTopicReplyReceived(TopicReplyListBean.ListBean listBean) {
        ChatChannelNavigator.onTopicReplyReceived(this, listBean);
    }

    @Override
    public void onSwitchChanged(int index, boolean isChecked) {
        ChatChannelNavigator.onSwitchChanged(this, index, isChecked);
    }

    @Override
    public void onSettingsSaved() {
        ChatChannelNavigator.onSettingsSaved(this);
    }

    @Override
    public void onPushSettingsUpdated() {
        ChatChannelNavigator.onPushSettingsUpdated(this);
    }

    @Override
    public void onCountLoaded(int code) {
        ChatChannelNavigator.onCountLoaded(this, code);
    }

    @Override
    public void onUserListLoaded(ChatUserListBean bean, int member_type) {
        ChatChannelNavigator.onUserListLoaded(this, bean, member_type);
    }

    @Override
    public void onCreateSuccess() {
        ChatChannelNavigator.onCreateSuccess(this);
    }

    @Override
    public void onBlackListLoaded(ChatUserListBean bean, int error) {
        ChatChannelNavigator.onBlackListLoaded(this, bean, error);
    }

    @Override
    public void onClearSuccess() {
        ChatChannelNavigator.onClearSuccess(this);
    }

    @Override
    public void onRefreshSuccess() {
        ChatChannelNavigator.onRefreshSuccess(this);
    }

    @Override
    public void onSortChanged(int index) {
        ChatChannelNavigator.onSortChanged(this, index);
    }

    @Override
    public void onResultReceived(ResultListData bean) {
        ChatChannelNavigator.onResultReceived(this, bean);
    }

    @Override
    public void onCategoriesLoaded(CategoryListBean bean) {
        ChatChannelNavigator.onCategoriesLoaded(this, bean);
    }

    @Override
    public void onReportSuccess() {
        ChatChannelNavigator.onReportSuccess(this);
    }

    @Override
    public void onLeaveSuccess() {
        ChatChannelNavigator.onLeaveSuccess(this);
    }

    @Override
    public void onPositionChanged(int error) {
        ChatChannelNavigator.onPositionChanged(this, error);
    }

    @Override
    public void onReportReasonsLoaded(ReportReasonListBean bean) {
        ChatChannelNavigator.onReportReasonsLoaded(this, bean);
    }

    @Override
    public void onTransferSuccess() {
        ChatChannelNavigator.onTransferSuccess(this);
    }

    @Override
    public void onApplySuccess() {
        ChatChannelNavigator.onApplySuccess(this);
    }

    @Override
    public void onVerifySuccess() {
        ChatChannelNavigator.onVerifySuccess(this);
    }

    @Override
    public void onPostBarLoaded(PostBarListBean bean, int code) {
        ChatChannelNavigator.onPostBarLoaded(this, bean, code);
    }

    @Override
    public void onEmojiLoaded(ChatEmojiListBean bean) {
        ChatChannelNavigator.onEmojiLoaded(this, bean);
    }

    @Override
    public void onTagUpdated(String str) {
        ChatChannelNavigator.onTagUpdated(this, str);
    }

    @Override
    public void onLevelChanged(int code) {
        ChatChannelNavigator.onLevelChanged(this, code);
    }

    @Override
    public void onChatRoomLoaded(MainChatRoomBean bean) {
        ChatChannelNavigator.onChatRoomLoaded(this, bean);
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
    public void onIndexChanged(int index, int error) {
        ChatChannelNavigator.onIndexChanged(this, index, error);
    }

    @Override
    public void onFollowSuccess() {
        ChatChannelNavigator.onFollowSuccess(this);
    }

    @Override
    public void onCodeChanged(int result) {
        ChatChannelNavigator.onCodeChanged(this, result);
    }

    @Override
    public void onReplyListLoaded(TopicReplyListBean bean, int count) {
        ChatChannelNavigator.onReplyListLoaded(this, bean, count);
    }

    @Override
    public void onRoleListLoaded(RoleListBean bean) {
        ChatChannelNavigator.onRoleListLoaded(this, bean);
    }

    @Override
    public void onPushTypeLoaded(ChatPushTypeBean bean) {
        ChatChannelNavigator.onPushTypeLoaded(this, bean);
    }

    @Override
    public void onStringResult(String result) {
        ChatChannelNavigator.onStringResult(this, result);
    }

    @Override
    public void onLinkLoaded(String link) {
        ChatChannelNavigator.onLinkLoaded(this, link);
    }

    @Override
    public void onUnlockSuccess() {
        ChatChannelNavigator.onUnlockSuccess(this);
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean bean) {
        ChatChannelNavigator.onTopicDetailLoaded(this, bean);
    }

    @Override
    public void onAnswerWaysLoaded(ChatAnswerWayListBean bean) {
        ChatChannelNavigator.onAnswerWaysLoaded(this, bean);
    }

    @Override
    public void onBlackListResult(ChatBlackListBean bean, int count) {
        ChatChannelNavigator.onBlackListResult(this, bean, count);
    }

    @Override
    public void onBanSuccess() {
        ChatChannelNavigator.onBanSuccess(this);
    }

    @Override
    public void onMuteInfoLoaded(ChatMuteBean bean) {
        ChatChannelNavigator.onMuteInfoLoaded(this, bean);
    }

    @Override
    public void showToast(String str, String str1) {
        CommonDialogs.showToast(this, str, str1);
    }

    @Override
    public void onCountUpdated(int result) {
        ChatChannelNavigator.onCountUpdated(this, result);
    }

    @Override
    public void onIdReceived(int id) {
        ChatChannelNavigator.onIdReceived(this, id);
    }

    @Override
    public void onChannelPushTypesLoaded(ChannelPushTypeListBean bean) {
        ChatChannelNavigator.onChannelPushTypesLoaded(this, bean);
    }

    @Override
    public void showMessage(String message){
        CommonDialogs.showMessage(this, message);
    }

    @Override
    public void onUserRolesLoaded(UserRoleListBean bean) {
        ChatChannelNavigator.onUserRolesLoaded(this, bean);
    }

    @Override
    public void onSaveSuccess(){
        ChatChannelNavigator.onSaveSuccess(this);
    }

    @Override
    public void onChannelMembersLoaded(ChatUserListBean bean, final int loadType) {
        // Drops late results that arrive after the fragment is unavailable or before the adapter
        // exists.
        if(isUnavailable() || adapter == null) return;
        final ArrayList<ChatUserListBean.ListBean> list = bean.getList();
        // Resets the adapter's loading footer before any branch, so the load-more state is cleared
        // whatever the outcome.
        adapter.loadMoreComplete();
        // A non-empty page replaces the list on loadType 0 and is appended otherwise. For example,
        // a reload with 3 members sets those 3, and since 3 < 10 loadMoreEnd(true) stops further
        // loading.
        if (!ListUtils.isEmpty(list)) {
            if(loadType == 0)
            adapter.setNewData(list);
            else adapter.addData(list);
            // A full page of 10 keeps load-more enabled, so scrolling asks for the next offset.
            if(list.size() < PAGE_SIZE)
                adapter.loadMoreEnd(true);
            else adapter.setEnableLoadMore(true);
        } else if(loadType == 0 || ListUtils.isEmpty(adapter.getData())){
            // An empty page on a reload clears the old rows before showing the empty view. An
            // empty load-more page when the adapter already has no rows just shows the empty view.
            if(loadType == 0) adapter.setNewData(new ArrayList<ChatUserListBean.ListBean>());
            showEmptyView();
        } else adapter.loadMoreEnd(false);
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
    public void onTypeChanged(int num) {
        ChatChannelNavigator.onTypeChanged(this, num);
    }

    @Override
    public void onPinSuccess() {
        ChatChannelNavigator.onPinSuccess(this);
    }

    @Override
    public void onChannelPushTypeLoaded(ChatChannelPushTypeBean bean) {
        ChatChannelNavigator.onChannelPushTypeLoaded(this, bean);
    }

    @Override
    public void onToggleResult(int num, boolean isChecked) {
        ChatChannelNavigator.onToggleResult(this, num, isChecked);
    }

    @Override
    public void onHideSuccess() {
        ChatChannelNavigator.onHideSuccess(this);
    }

    @Override
    public void onReplyUpdated(TopicReplyListBean bean, int code, int max) {
        ChatChannelNavigator.onReplyUpdated(this, bean, code, max);
    }

    @Override
    public void onUserListResult(ChatUserListBean bean, int num) {
        ChatChannelNavigator.onUserListResult(this, bean, num);
    }

    @Override
    public void showMessageWithCode(String message, int code, String extraData){
        CommonDialogs.showMessageWithCode(this, message, code, extraData);
    }

    @Override
    public void onRoleChooseLoaded(RoleChooseListBean bean) {
        ChatChannelNavigator.onRoleChooseLoaded(this, bean);
    }

    @Override
    public void onManagersLoaded(ChatManagerBean bean) {
        ChatChannelNavigator.onManagersLoaded(this, bean);
    }

    @Override
    public void onOrderChanged(int num) {
        ChatChannelNavigator.onOrderChanged(this, num);
    }

    @Override
    public void onRoleSaved() {
        ChatChannelNavigator.onRoleSaved(this);
    }

    @Override
    public void onApplyListLoaded(ChatApplyListBean bean, int status) {
        ChatChannelNavigator.onApplyListLoaded(this, bean, status);
    }

    @Override
    public void onRemoveSuccess() {
        ChatChannelNavigator.onRemoveSuccess(this);
    }

    @Override
    public void onAllRemoved() {
        ChatChannelNavigator.onAllRemoved(this);
    }
}
