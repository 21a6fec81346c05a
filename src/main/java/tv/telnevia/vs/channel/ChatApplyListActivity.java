/*
 * Shows a chat's pending join applications as a pull-to-refresh, paged list and lets the viewer
 * agree to or reject each one. The chat id and an optional apply id arrive as intent extras.
 * ChannelPresenter fetches pages and carries out each decision, and it reports back through the
 * ChatContract.ChatChannelView callbacks this activity implements. onApplyListLoaded replaces or
 * appends rows and switches load-more on the SmartRefreshLayout, while onAgreeSuccess and
 * onRejectSuccess drop the decided row from the adapter. Most callbacks unrelated to applications
 * are passed straight on to ChatChannelNavigator or CommonDialogs and keep no state here.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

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
import tv.telnevia.vs.channel.adapter.ChatApplyAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Meant to be opened through start or startWithApplyId, which put the chat_id and apply_id extras;
 * if either extra is absent, initialData falls back to 0.
 */
public class ChatApplyListActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in initialView. Every list change (new first page, appended page, removed row) goes
     * through it, and the click handler reads rows from it by position.
     */
    private ChatApplyAdapter adapter;

    /**
     * Built in initialData with this activity as its view, so all of its results arrive on the
     * callbacks below.
     */
    private ChannelPresenter presenter;
    private int chatId;
    /**
     * Read from the apply_id extra (0 when started through start) and sent unchanged with every
     * list request, whether first page or later.
     */
    private int applyId;
    /**
     * Holds the index the presenter last reported to onApplyListLoaded, not a page count;
     * requestNextPage adds pageSize to it to form the next request.
     */
    private int pageIndex = 0;
    /**
     * Used both as the requested page size and as the threshold that decides whether another page
     * may exist.
     */
    private final int pageSize = 10;

    /**
     * Pull-to-refresh always restarts from index 0; a page reported with index 0 replaces the
     * adapter data instead of appending to it.
     */
    private void onRefreshApply(RefreshLayout refreshLayout) {
        requestFirstPage();

    }

    /**
     * Asks for the page after the last one reported. The listener's argument is not used, because
     * the load-more animation is ended only in hideLoading.
     */
    private void onLoadMoreApply(RefreshLayout refreshLayout) {
        requestNextPage();


    }

    /**
     * The lambda parameter named adapter shadows the field, so rows are read through this.adapter.
     * The tapped row's apply id, not its position, goes to the presenter, and the row stays listed
     * until onAgreeSuccess or onRejectSuccess removes it.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_agree) {
            presenter.agreeApply(chatId, this.adapter.getItem(position).getApplyId());
        } else if (view.getId() == R.id.iv_reject) {
            presenter.rejectApply(chatId, this.adapter.getItem(position).getApplyId());
        }

    }

    private void requestNextPage() {
        // Example: after a load reported with index 0, this requests index 10 with size 10; if
        // that page comes back reported as 10, the next call asks for 20.
        presenter.loadApplyList(chatId, applyId, pageIndex + pageSize, pageSize);
    }

    private void requestFirstPage() {
        // The local 0 is the index that onApplyListLoaded tests to choose between replacing and
        // appending data.
        int pageCount = 0;
        presenter.loadApplyList(chatId, applyId, pageCount, pageSize);
    }

    private void showEmptyView() {
        // The count check keeps the empty view from being rebuilt on every hideLoading; once it is
        // set, the adapter shows it whenever its data is empty.
        if (adapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(mContext);
            emptyView.setImage(R.drawable.ic_empty_search);
            emptyView.setContent(getString(R.string.temp_no_apply_list));
            adapter.setEmptyView(emptyView);
        }

    }

    public static void start(Context context, int chatId) {
        // Opens the list with apply id 0, the same value initialData uses when the extra is
        // missing.
        startWithApplyId(context, chatId, 0);
    }

    public static void startWithApplyId(Context context, int chatId, int applyId) {
        Intent starter = new Intent(context, ChatApplyListActivity.class);
        // These keys must match the ones read back in initialData.
        starter.putExtra("chat_id", chatId);
        starter.putExtra("apply_id", applyId);
        context.startActivity(starter);
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv);

    }

    /**
     * 显示Loading
     */
    @Override
    public void showLoading() {
        // Skips the dialog when BaseCompatActivity.isDestroy reports this activity gone.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animation, whichever one started the request,
        // then installs the empty view for the case where no rows remain.
        MonkeyLoadingDialog.dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showEmptyView();
    }

    @Override
    public void onCallAdded(Call call) {
        // Hands the presenter's network call to the base activity's call list through
        // addCallToList.
        addCallToList(call);
    }

    @Override
    protected void initialData() {
        // A missing extra yields 0 for either id.
        chatId = getIntent().getIntExtra("chat_id", 0);
        applyId = getIntent().getIntExtra("apply_id", 0);
        // The presenter must exist before requestFirstPage, which calls into it.
        presenter = new ChannelPresenter(this);
        // Shown directly rather than through showLoading, so no destroyed check is made here.
        MonkeyLoadingDialog.show(this);
        requestFirstPage();
    }

    @Override
    protected void initialEvent() {
        // Registers listeners on refreshLayout and adapter, which are both assigned in
        // initialView; running this before initialView would throw a NullPointerException.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshApply(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreApply(refreshLayout));
        adapter.setOnItemChildClickListener(((adapter, view, position) -> onItemChildClick(adapter, view, position)));
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.apply_waiting_audit));
        initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items are laid out in a vertical LinearLayoutManager with CustomLinearDecoration applied
        // between rows.
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 16, 1));
        // getItemAnimator can return null, hence the check; a zero change duration makes changed
        // rows update without the change animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // The adapter starts empty; rows arrive only through onApplyListLoaded.
        adapter = new ChatApplyAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRejectSuccess(int applyId) {
        // The toast is shown before the destroyed check, so it still appears when the screen is
        // gone; only the list update is skipped.
        ToastUtils.showToast(getString(R.string.rejected));
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Removes only the first row whose apply id matches, then stops; when no row matches, the
        // list is left unchanged.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getApplyId() == applyId) {
                adapter.remove(i);
                break;
            }
        }

    }

    @Override
    public void onAgreeSuccess(int applyId) {
        // Same flow as onRejectSuccess: the toast comes first, then the agreed application leaves
        // the pending list.
        ToastUtils.showToast(getString(R.string.agreed));
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // The break stops after the first match, so duplicate apply ids would leave later copies
        // in place.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getApplyId() == applyId) {
                adapter.remove(i);
                break;
            }

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate rather than after, so it is already in
        // place for anything super.onCreate does with this activity's views.
        setContentView(R.layout.activity_chat_apply_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError(String code, int errorCode, String errorMessage) {
        // Returns early when the activity is gone; the loading state is cleared only by
        // hideLoading.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
    }

    /**
     * 申请列表
     */
    @Override
    public void onApplyListLoaded(ChatApplyListBean bean, int pageIndex) {
        // Requires a non-null bean, because getList is called on it without a check.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Stored before anything else so the next requestNextPage builds on the index just
        // reported.
        this.pageIndex = pageIndex;
        ArrayList<ChatApplyListBean.ListBean> datas = bean.getList();
        // Example with pageSize 10: a first page of exactly 10 rows keeps load-more on, since
        // another page may exist, while 7 rows or a null list turns it off.
        if (this.pageIndex == 0) {
            //清空数据
            refreshLayout.resetNoMoreData();
            adapter.setNewData(datas);
            if (datas != null && datas.size() == pageSize) {
                // 允许加载更多
                refreshLayout.setEnableLoadMore(true);
            } else {
                // 禁止加载更多
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // 加载更多数据
            if (datas != null && datas.size() > 0) {
                adapter.addData(datas);
                if (datas.size() < pageSize) {
                    // 没有更多数据了
                    refreshLayout.setNoMoreData(true);
                } else {
                    // Reset first so that a no-more-data flag left from an earlier short page does
                    // not keep load-more blocked.
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // 没有更多数据了
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * From here on, each callback passes this activity and its arguments straight to
     * ChatChannelNavigator; this one forwards to ChatChannelNavigator.onShowLoading.
     */
    @Override
    public void showMemberList() {
        ChatChannelNavigator.onShowLoading(this);
    }

    @Override
    public void showBlackList() {
        ChatChannelNavigator.showBlackList(this);
    }

    /**
     * The chat id passed here comes from the presenter's call, not from this activity's chatId
     * field.
     */
    @Override
    public void showMuteUser(int chatId) {
        ChatChannelNavigator.showMuteUser(this, chatId);
    }

    @Override
    public void showRemoveUser(int chatId) {
        ChatChannelNavigator.showRemoveUser(this, chatId);
    }

    @Override
    public void showReasonDialog(int chatId, String name) {
        ChatChannelNavigator.showReasonDialog(this, chatId, name);
    }

    @Override
    public void showManagerList() {
        ChatChannelNavigator.showManagerList(this);
    }

    @Override
    public void showCategoryPicker() {
        ChatChannelNavigator.showCategoryPicker(this);
    }

    @Override
    public void showPostBarList() {
        ChatChannelNavigator.showPostBarList(this);
    }

    @Override
    public void showRoleEditor() {
        ChatChannelNavigator.showRoleEditor(this);
    }

    @Override
    public void showPushType(int chatId) {
        ChatChannelNavigator.showPushType(this, chatId);
    }

    @Override
    public void showTopicChannelInfo(ChatTopicChannelInfoBean bean) {
        ChatChannelNavigator.showTopicChannelInfo(this, bean);
    }

    @Override
    public void showEntrySetting(ChatEntryGetSettingBean bean) {
        ChatChannelNavigator.showEntrySetting(this, bean);
    }

    @Override
    public void showUnmuteResult(int operatorId) {
        ChatChannelNavigator.showUnmuteResult(this, operatorId);
    }

    @Override
    public void showTopicReply(TopicReplyListBean.ListBean bean) {
        ChatChannelNavigator.showTopicReply(this, bean);
    }

    @Override
    public void setUserFlag(int chatId, boolean flag) {
        ChatChannelNavigator.setUserFlag(this, chatId, flag);
    }

    @Override
    public void showChannelList() {
        ChatChannelNavigator.showChannelList(this);
    }

    @Override
    public void showNoticeList() {
        ChatChannelNavigator.showNoticeList(this);
    }

    @Override
    public void showRoleDelete(int chatId) {
        ChatChannelNavigator.showRoleDelete(this, chatId);
    }

    /**
     * The user list callbacks (showUserList, showUserListPaged, showUserPage, showUserDetail) each
     * forward the bean and chat id without reading them here.
     */
    @Override
    public void showUserList(ChatUserListBean bean, int chatId) {
        ChatChannelNavigator.showUserList(this, bean, chatId);
    }

    @Override
    public void showEmojiEmpty() {
        ChatChannelNavigator.showEmojiEmpty(this);
    }

    @Override
    public void showUserListPaged(ChatUserListBean bean, int chatId) {
        ChatChannelNavigator.showUserListPaged(this, bean, chatId);
    }

    @Override
    public void showChatRoomList() {
        ChatChannelNavigator.showChatRoomList(this);
    }

    @Override
    public void showMuteList() {
        ChatChannelNavigator.showMuteList(this);
    }

    @Override
    public void showManagerPermission(int chatId) {
        ChatChannelNavigator.showManagerPermission(this, chatId);
    }

    /**
     * Forwards the ResultListData object as received, with no check for null.
     */
    @Override
    public void showResultList(ResultListData data) {
        ChatChannelNavigator.showResultList(this, data);
    }

    @Override
    public void showCategoryList(CategoryListBean bean) {
        ChatChannelNavigator.showCategoryList(this, bean);
    }

    @Override
    public void showTagList() {
        ChatChannelNavigator.showTagList(this);
    }

    @Override
    public void showLoadingMore() {
        ChatChannelNavigator.showLoadingMore(this);
    }

    @Override
    public void showDeleteResult(int chatId) {
        ChatChannelNavigator.showDeleteResult(this, chatId);
    }

    @Override
    public void showReportReasons(ReportReasonListBean bean) {
        ChatChannelNavigator.showReportReasons(this, bean);
    }

    @Override
    public void showEmptyTopic() {
        ChatChannelNavigator.showEmptyTopic(this);
    }

    @Override
    public void showBanList() {
        ChatChannelNavigator.showBanList(this);
    }

    @Override
    public void showEmojiList() {
        ChatChannelNavigator.showEmojiList(this);
    }

    @Override
    public void showPostBarPage(PostBarListBean bean, int chatId) {
        ChatChannelNavigator.showPostBarPage(this, bean, chatId);
    }

    @Override
    public void showEmojis(ChatEmojiListBean bean) {
        ChatChannelNavigator.showEmojis(this, bean);
    }

    @Override
    public void showNotice(String text) {
        ChatChannelNavigator.showNotice(this, text);
    }

    @Override
    public void showCount(int count) {
        ChatChannelNavigator.showCount(this, count);
    }

    @Override
    public void showRoomInfo(MainChatRoomBean bean) {
        ChatChannelNavigator.showRoomInfo(this, bean);
    }

    @Override
    public void showAuthChannel(ChatAuthChannelBean bean) {
        ChatChannelNavigator.showAuthChannel(this, bean);
    }

    @Override
    public void showCatChannels(CatChannelListBean bean) {
        ChatChannelNavigator.showCatChannels(this, bean);
    }

    @Override
    public void showResultPair(int chatId, int operatorId) {
        ChatChannelNavigator.showResultPair(this, chatId, operatorId);
    }

    @Override
    public void showDone() {
        ChatChannelNavigator.showDone(this);
    }

    @Override
    public void showLevel(int operatorId) {
        ChatChannelNavigator.showLevel(this, operatorId);
    }

    /**
     * Both topic reply callbacks hand their bean and ids on unchanged; none of them touches the
     * adapter or paging state.
     */
    @Override
    public void showTopicReplies(TopicReplyListBean bean, int chatId) {
        ChatChannelNavigator.showTopicReplies(this, bean, chatId);
    }

    @Override
    public void showRoles(RoleListBean bean) {
        ChatChannelNavigator.showRoles(this, bean);
    }

    @Override
    public void showPushTypeInfo(ChatPushTypeBean bean) {
        ChatChannelNavigator.showPushTypeInfo(this, bean);
    }

    @Override
    public void showErrorText(String text) {
        ChatChannelNavigator.showErrorText(this, text);
    }

    @Override
    public void showAlertText(String text) {
        ChatChannelNavigator.showAlertText(this, text);
    }

    @Override
    public void showEmptyState() {
        ChatChannelNavigator.showEmptyState(this);
    }

    @Override
    public void showRetry() {
        ChatChannelNavigator.showRetry(this);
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
    public void showBlackEntries(ChatBlackListBean bean, int chatId) {
        ChatChannelNavigator.showBlackEntries(this, bean, chatId);
    }

    @Override
    public void showSubmitted() {
        ChatChannelNavigator.showSubmitted(this);
    }

    @Override
    public void showMuteInfo(ChatMuteBean bean) {
        ChatChannelNavigator.showMuteInfo(this, bean);
    }

    /**
     * Goes to CommonDialogs instead of the navigator, passing the message and url unchanged.
     */
    @Override
    public void showConfirm(String msg, String url) {
        CommonDialogs.showConfirmDialog(this, msg, url);
    }

    @Override
    public void showUserPage(ChatUserListBean bean, int chatId) {
        ChatChannelNavigator.showUserPage(this, bean, chatId);
    }

    @Override
    public void showPushTypes(ChannelPushTypeListBean bean) {
        ChatChannelNavigator.showPushTypes(this, bean);
    }

    /**
     * Shows an alert dialog through CommonDialogs rather than a toast, with the notice as its
     * text.
     */
    @Override
    public void showToastMessage(String notice) {
        CommonDialogs.showAlertDialog(this, notice);
    }

    @Override
    public void showUserRoles(UserRoleListBean bean) {
        ChatChannelNavigator.showUserRoles(this, bean);
    }

    @Override
    public void showEmptyRoles() {
        ChatChannelNavigator.showEmptyRoles(this);
    }

    @Override
    public void showMuteTimes(ChatMuteTimeListBean bean) {
        ChatChannelNavigator.showMuteTimes(this, bean);
    }

    @Override
    public void showPermissionEdit(RolePermissionEditListBean bean) {
        ChatChannelNavigator.showPermissionEdit(this, bean);
    }

    @Override
    public void showRemoved(int operatorId) {
        ChatChannelNavigator.showRemoved(this, operatorId);
    }

    @Override
    public void showRefreshDone() {
        ChatChannelNavigator.showRefreshDone(this);
    }

    @Override
    public void showChannelPush(ChatChannelPushTypeBean bean) {
        ChatChannelNavigator.showChannelPush(this, bean);
    }

    /**
     * The boolean is passed to ChatChannelNavigator.setSwitch in the same position it arrives.
     */
    @Override
    public void setSwitch(int chatId, boolean operatorId) {
        ChatChannelNavigator.setSwitch(this, chatId, operatorId);
    }

    @Override
    public void showPageEnd() {
        ChatChannelNavigator.showPageEnd(this);
    }

    /**
     * Forwards both ids in the order received, after the bean.
     */
    @Override
    public void showReplyPage(TopicReplyListBean bean, int chatId, int operatorId) {
        ChatChannelNavigator.showReplyPage(this, bean, chatId, operatorId);
    }

    @Override
    public void showUserDetail(ChatUserListBean bean, int chatId) {
        ChatChannelNavigator.showUserDetail(this, bean, chatId);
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
    public void showInitDone() {
        ChatChannelNavigator.showInitDone(this);
    }

    @Override
    public void showStatus(int chatId) {
        ChatChannelNavigator.showStatus(this, chatId);
    }

    @Override
    public void showBlackReset() {
        ChatChannelNavigator.showBlackReset(this);
    }

    @Override
    public void showEmptyList() {
        ChatChannelNavigator.showEmptyList(this);
    }

    /**
     * Like every forwarding callback above it, this keeps no state in the activity, so the apply
     * list is unaffected.
     */
    @Override
    public void showAllDone() {
        ChatChannelNavigator.showAllDone(this);
    }

}
