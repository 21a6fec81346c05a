/*
 * Shows a chat's notification mode as a single-choice list and lets the user change it through a
 * ChannelPresenter built with this activity as its view. start passes the chat id in the intent.
 * initialView builds the list and its adapter, and initialData then seeds two local choices and
 * calls presenter.refresh(). The view callbacks showPushTypes, selectUserPushType and
 * selectPushType replace the list and move the selection. A tap goes through onPushTypeClick to
 * presenter.updatePushType, the channel row opens ChatChannelNotifySettingActivity for the same
 * chat, and nearly all other ChatContract.ChatChannelView callbacks are passed on to
 * ChatChannelNavigator or CommonDialogs.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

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
import tv.telnevia.vs.channel.adapter.ChatPushTypeAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Implements the shared chat channel view contract, but only the push type callbacks and the
 * loading dialog change this screen's own list.
 */
public class ChatNotifySettingActivity extends BaseUIActivity implements ChatContract.ChatChannelView {
    private TextView topTitleView;
    private RecyclerView recyclerView;
    private TextView channelTextView;
    private ConstraintLayout channelLayout;

    /**
     * Read from the "chat_id" extra in initialData; it stays 0 when the intent carries no extras,
     * and that 0 is still passed on to the presenter and the channel screen.
     */
    private int chatId;
    /**
     * Created in initialView and used by initialData and initialEvent, so initialView has to run
     * before both or they hit a null adapter.
     */
    private ChatPushTypeAdapter pushTypeAdapter;
    /**
     * Created in initialData, so it is null until then; clicks can only reach it after
     * initialEvent has wired the listeners.
     */
    private ChannelPresenter presenter;

    /**
     * A tap only sends a request when it would change something: the row must not carry value 1,
     * and it must not be the row that is already selected.
     */
    private void onPushTypeClick(BaseQuickAdapter adapter, View view, int position) {
        // "all messages" is the fixed system mode and cannot be chosen here
        if (pushTypeAdapter.getItem(position).getValue() == 1) {
            return;
        }
        // Re-tapping the selected row would resend the same value. For example, with the seeded
        // list and position 1 selected, tapping position 1 returns here.
        if (position == pushTypeAdapter.getSelectedPosition()) {
            return;
        }
        // Sends the tapped row's value, not its position, so it still works when the server list
        // orders types differently; the selection is not moved here but in the selectPushType
        // callback.
        presenter.updatePushType(chatId, pushTypeAdapter.getItem(position).getValue());
    }

    /**
     * Passes the same chatId to the per-channel notification screen.
     */
    private void onChannelClick(View view) {
        ChatChannelNotifySettingActivity.open(this, chatId);
    }

    /**
     * The extra key must match the one initialData reads, or chatId silently stays 0.
     */
    public static void start(Context context, int chatId) {
        Intent intent = new Intent(context, ChatNotifySettingActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    private void initView() {
        topTitleView = findViewById(R.id.tv_top);
        recyclerView = findViewById(R.id.rv);
        channelTextView = findViewById(R.id.tv_channel);
        channelLayout = findViewById(R.id.cl_channel);
    }
    /**
     * Moves the selection to the first row whose value equals type; if no row matches, the
     * previous selection stays.
     */
    @Override
    public void selectPushType(int type) {
        // Callbacks can arrive after the activity has been torn down, so the adapter is not
        // touched then.
        if (isDestroy(this)) {
            return;
        }
        // Example with the seeded list [1, 2] and type 2: i = 0 does not match, i = 1 matches, so
        // position 1 is selected and the loop stops.
        for (int i = 0; i < pushTypeAdapter.getData().size(); i++) {
            if (pushTypeAdapter.getItem(i).getValue() == type) {
                pushTypeAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showLoading(this);
    }

    /**
     * Selects the user's own saved type, taken from the chat room's extra data, in whatever list
     * the adapter holds at that moment.
     */
    @Override
    public void selectUserPushType(MainChatRoomBean bean) {
        if (isDestroy(this)) {
            return;
        }
        // With no extra data there is no saved type, so the current selection is kept.
        if (bean.getExtra() == null) {
            return;
        }
        // Same matching as selectPushType; returning on the first match means that if values
        // repeat, the earliest row wins.
        for (int i = 0; i < pushTypeAdapter.getData().size(); i++) {
            if (pushTypeAdapter.getItem(i).getValue() == bean.getExtra().getUserPushType()) {
                pushTypeAdapter.setSelectedPosition(i);
                return;
            }
        }
    }

    /**
     * Receives the server's list of push types and replaces the local seed list with it.
     */
    @Override
    public void showPushTypes(ChatPushTypeBean chatPushTypeBean) {
        if (isDestroy(this)) {
            return;
        }
        // Loading the chat room is chained here, after the type list has arrived, so that the
        // user's saved type, passed back through selectUserPushType, is matched against the server
        // list rather than the seed.
        presenter.loadChatRoom(chatId);
        // setNewData replaces the two seeded rows; the selected position is not reset here, so the
        // seed's position 1 carries over until a select callback moves it.
        pushTypeAdapter.setNewData(chatPushTypeBean.getList());
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    /**
     * Hands each request the presenter starts to the base activity's call list through
     * addCallToList.
     */
    @Override
    public void addRequest(Call call) {
        addCallToList(call);
    }

    /**
     * Runs after initialView, because it fills pushTypeAdapter, which initialView creates.
     */
    @Override
    protected void initialData() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras chatId keeps its default of 0.
        if (bundle != null) {
            chatId = bundle.getInt("chat_id");
        }
        // The presenter gets this activity as its view, and every result reaches the screen
        // through the callbacks below.
        presenter = new ChannelPresenter(this);
        ChatPushTypeBean.ListBean messageAll = new ChatPushTypeBean.ListBean();
        messageAll.setValue(1);
        messageAll.setLabel("所有消息都通知");
        ChatPushTypeBean.ListBean messageMqtt = new ChatPushTypeBean.ListBean();
        messageMqtt.setValue(2);
        messageMqtt.setLabel("仅我被@时通知");
        ArrayList<ChatPushTypeBean.ListBean> beans = new ArrayList<>();
        beans.add(messageAll);
        beans.add(messageMqtt);
        pushTypeAdapter.setNewData(beans);
        // Position 1 is the value 2 row, so "only when mentioned" shows as selected until the
        // server's data says otherwise.
        pushTypeAdapter.setSelectedPosition(1);
        // The server's list replaces these, and then the user's own choice is selected.
        presenter.refresh();
    }

    /**
     * Runs after initialView, since both listeners are attached to views and the adapter it
     * creates.
     */
    @Override
    protected void initialEvent() {
        pushTypeAdapter.setOnItemClickListener((adapter, view, position) -> onPushTypeClick(adapter, view, position));
        channelLayout.setOnClickListener(view -> onChannelClick(view));
    }

    /**
     * Finds the views and attaches the adapter; it must run before initialData and initialEvent,
     * which use pushTypeAdapter.
     */
    @Override
    protected void initialView() {
        initView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.chat_notify_setting));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 8));
        // With a change duration of 0, moving the selection redraws rows at once instead of
        // cross-fading them; the null check covers a RecyclerView whose item animator has been
        // removed.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        pushTypeAdapter = new ChatPushTypeAdapter();
        recyclerView.setAdapter(pushTypeAdapter);
    }

    /**
     * The layout is set before super.onCreate, so it is already in place for whatever the base
     * class does during its own onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_notify_setting);
        super.onCreate(savedInstanceState);
    }

    /**
     * From here on, most contract callbacks only forward to ChatChannelNavigator with this
     * activity as the first argument; they do not touch pushTypeAdapter or chatId.
     */
    @Override
    public void showAdminList() {
        ChatChannelNavigator.showAdminList(this);
    }

    @Override
    public void showBlackList() {
        ChatChannelNavigator.showBlackList(this);
    }

    @Override
    public void showMuteDuration(int userId) {
        ChatChannelNavigator.showMuteDuration(this, userId);
    }

    @Override
    public void showChannelCategory(int chatId) {
        ChatChannelNavigator.showChannelCategory(this, chatId);
    }

    @Override
    public void showInputDialog(int type, String name) {
        ChatChannelNavigator.showInputDialog(this, type, name);
    }

    @Override
    public void showRoleList() {
        ChatChannelNavigator.showRoleList(this);
    }

    @Override
    public void showReportDialog() {
        ChatChannelNavigator.showReportDialog(this);
    }

    @Override
    public void showMemberList() {
        ChatChannelNavigator.showMemberList(this);
    }

    @Override
    public void showSearchPage() {
        ChatChannelNavigator.showSearchPage(this);
    }

    @Override
    public void showTopicChannelInfo(ChatTopicChannelInfoBean bean) {
        ChatChannelNavigator.showTopicChannelInfo(this, bean);
    }

    @Override
    public void showEntrySetting(ChatEntryGetSettingBean bean) {
        ChatChannelNavigator.showEntrySetting(this, bean);
    }

    /**
     * The pending count is passed through to the navigator as is, even when it is 0.
     */
    @Override
    public void showApplyCount(int count) {
        ChatChannelNavigator.showApplyCount(this, count);
    }

    @Override
    public void showReplyDetail(TopicReplyListBean.ListBean bean) {
        ChatChannelNavigator.showReplyDetail(this, bean);
    }

    @Override
    public void setMemberState(int type, boolean value) {
        ChatChannelNavigator.setMemberState(this, type, value);
    }

    @Override
    public void showAnswerWay() {
        ChatChannelNavigator.showAnswerWay(this);
    }

    @Override
    public void showEmojiManager() {
        ChatChannelNavigator.showEmojiManager(this);
    }

    @Override
    public void showRoleDetail(int roleId) {
        ChatChannelNavigator.showRoleDetail(this, roleId);
    }

    @Override
    public void showUserRole(ChatUserListBean bean, int roleState) {
        ChatChannelNavigator.showUserRole(this, bean, roleState);
    }

    @Override
    public void showManagerList() {
        ChatChannelNavigator.showManagerList(this);
    }

    @Override
    public void showUserOperation(ChatUserListBean bean, int roleState) {
        ChatChannelNavigator.showUserOperation(this, bean, roleState);
    }

    @Override
    public void showRefreshTopic() {
        ChatChannelNavigator.showRefreshTopic(this);
    }

    @Override
    public void showChannelSettings() {
        ChatChannelNavigator.showChannelSettings(this);
    }

    @Override
    public void showMemberCount(int chatId) {
        ChatChannelNavigator.showMemberCount(this, chatId);
    }

    /**
     * Passes the ResultListData on unchanged; this screen keeps no copy of it.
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
    public void showReportSuccess() {
        ChatChannelNavigator.showReportSuccess(this);
    }

    @Override
    public void showPostBarList() {
        ChatChannelNavigator.showPostBarList(this);
    }

    @Override
    public void showChannelInfo(int chatId) {
        ChatChannelNavigator.showChannelInfo(this, chatId);
    }

    @Override
    public void showReportReasons(ReportReasonListBean bean) {
        ChatChannelNavigator.showReportReasons(this, bean);
    }

    @Override
    public void showAuthChannel() {
        ChatChannelNavigator.showAuthChannel(this);
    }

    @Override
    public void showPushSettings() {
        ChatChannelNavigator.showPushSettings(this);
    }

    @Override
    public void showBannedList() {
        ChatChannelNavigator.showBannedList(this);
    }

    @Override
    public void showPostBar(PostBarListBean bean, int roleState) {
        ChatChannelNavigator.showPostBar(this, bean, roleState);
    }

    @Override
    public void showEmojiList(ChatEmojiListBean bean) {
        ChatChannelNavigator.showEmojiList(this, bean);
    }

    /**
     * Error text goes to the navigator with this activity, not to the loading dialog, so
     * hideLoading still has to be called separately.
     */
    @Override
    public void showErrorMessage(String message) {
        ChatChannelNavigator.showErrorMessage(this, message);
    }

    @Override
    public void showCount(int count) {
        ChatChannelNavigator.showCount(this, count);
    }

    @Override
    public void showAuthChannels(ChatAuthChannelBean bean) {
        ChatChannelNavigator.showAuthChannels(this, bean);
    }

    @Override
    public void showCatChannelList(CatChannelListBean bean) {
        ChatChannelNavigator.showCatChannelList(this, bean);
    }

    /**
     * position and value refer to the navigator's list, not to pushTypeAdapter; this screen's
     * selection moves only through selectPushType and selectUserPushType.
     */
    @Override
    public void updateItem(int position, int value) {
        ChatChannelNavigator.updateItem(this, position, value);
    }

    @Override
    public void refreshList() {
        ChatChannelNavigator.refreshList(this);
    }

    @Override
    public void removeItem(int position) {
        ChatChannelNavigator.removeItem(this, position);
    }

    @Override
    public void showReplyList(TopicReplyListBean bean, int page) {
        ChatChannelNavigator.showReplyList(this, bean, page);
    }

    @Override
    public void showRoles(RoleListBean bean) {
        ChatChannelNavigator.showRoles(this, bean);
    }

    @Override
    public void showNotice(String notice) {
        ChatChannelNavigator.showNotice(this, notice);
    }

    @Override
    public void showTip(String tip) {
        ChatChannelNavigator.showTip(this, tip);
    }

    @Override
    public void onSaved() {
        ChatChannelNavigator.onSaved(this);
    }

    @Override
    public void onDeleted() {
        ChatChannelNavigator.onDeleted(this);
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
    public void showBlackListPage(ChatBlackListBean bean, int page) {
        ChatChannelNavigator.showBlackListPage(this, bean, page);
    }

    @Override
    public void onUpdated() {
        ChatChannelNavigator.onUpdated(this);
    }

    @Override
    public void showMuteInfo(ChatMuteBean bean) {
        ChatChannelNavigator.showMuteInfo(this, bean);
    }

    /**
     * Has an empty body, so empty-state hints sent to this screen show nothing.
     */
    @Override
    public void showEmptyHint(String hint, String detail) {

    }

    @Override
    public void showUserAction(ChatUserListBean bean, int actionType) {
        ChatChannelNavigator.showUserAction(this, bean, actionType);
    }

    @Override
    public void showSearchResult(int chatId) {
        ChatChannelNavigator.showSearchResult(this, chatId);
    }

    @Override
    public void showTopicCountHint(int chatId) {
        ChatChannelNavigator.showTopicCountHint(this, chatId);
    }

    /**
     * Per-channel push types are handed to the navigator; this screen's own list is filled only
     * through showPushTypes.
     */
    @Override
    public void showChannelPushTypes(ChannelPushTypeListBean bean) {
        ChatChannelNavigator.showChannelPushTypes(this, bean);

    }

    /**
     * Unlike its neighbours, this goes straight to CommonDialogs.showToast instead of the
     * navigator.
     */
    @Override
    public void showShortToast(String hint) {
        CommonDialogs.showToast(this, hint);
    }

    @Override
    public void showUserRoles(UserRoleListBean bean) {
        ChatChannelNavigator.showUserRoles(this, bean);
    }

    @Override
    public void showChatSetting() {
        ChatChannelNavigator.showChatSetting(this);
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
    public void showPermissionCount(int chatId) {
        ChatChannelNavigator.showPermissionCount(this, chatId);
    }

    @Override
    public void showAddManager() {
        ChatChannelNavigator.showAddManager(this);
    }

    @Override
    public void showChannelPushType(ChatChannelPushTypeBean bean) {
        ChatChannelNavigator.showChannelPushType(this, bean);
    }

    @Override
    public void setSwitch(int type, boolean value) {
        ChatChannelNavigator.setSwitch(this, type, value);
    }

    @Override
    public void showMuteList() {
        ChatChannelNavigator.showMuteList(this);
    }

    /**
     * topId is passed through alongside the page number, and this screen does nothing further with
     * either.
     */
    @Override
    public void showReplyPage(TopicReplyListBean bean, int topId, int page) {
        ChatChannelNavigator.showReplyPage(this, bean, topId, page);
    }

    @Override
    public void showUserMenu(ChatUserListBean bean, int roleState) {
        ChatChannelNavigator.showUserMenu(this, bean, roleState);
    }

    /**
     * Like showShortToast, this uses CommonDialogs directly, passing the title, role state and
     * channel name unchanged.
     */
    @Override
    public void showAlert(String title, int roleState, String channelName) {
        CommonDialogs.showAlert(this, title, roleState, channelName);
    }

    @Override
    public void showRoleChooser(RoleChooseListBean bean) {
        ChatChannelNavigator.showRoleChooser(this, bean);
    }

    @Override
    public void showManagerInfo(ChatManagerBean bean) {
        ChatChannelNavigator.showManagerInfo(this, bean);
    }

    /**
     * Retry handling is left to the navigator; this screen does not call presenter.refresh() again
     * by itself.
     */
    @Override
    public void showRetry() {
        ChatChannelNavigator.showRetry(this);

    }

    @Override
    public void showLevel(int value) {
        ChatChannelNavigator.showLevel(this, value);

    }

    @Override
    public void showEmpty() {
        ChatChannelNavigator.showEmpty(this);
    }

    /**
     * The apply item and its position are forwarded together, so the navigator receives both
     * values unchanged.
     */
    @Override
    public void showApplyItem(ChatApplyListBean bean, int position) {
        ChatChannelNavigator.showApplyItem(this, bean, position);

    }

    @Override
    public void showApplyEmpty() {
        ChatChannelNavigator.showApplyEmpty(this);
    }

    /**
     * The last callback in the contract list, forwarded to the navigator like the rest.
     */
    @Override
    public void showBanList() {
        ChatChannelNavigator.showBanList(this);
    }
}
