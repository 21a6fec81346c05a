/*
 * Lets the user drag a chat's categories into a new order and save it. The list is fetched through
 * ChannelPresenter for the chat id taken from the launching Intent. A copy of the loaded order is
 * kept as a baseline, and after each drag updateSaveState compares the adapter's order with it by
 * category id to enable or disable the toolbar's save title. Saving sends the ids as one
 * comma-joined string. On success it posts an EventBus message with code 1100 and the chat id,
 * then closes the screen after a short delay. Leaving with unsaved changes first asks whether to
 * save. Most ChatChannelView callbacks are not used here and are forwarded to
 * ChatChannelNavigator.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;

import java.util.ArrayList;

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
import tv.telnevia.vs.channel.adapter.CategorySortAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChannelSortDragCallback;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class CategorySortActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    private TextView tvTop;
    private RecyclerView recyclerView;
    private CategorySortAdapter adapter;

    /**
     * Read from the "chat_id" extra in initialData, with 0 when the extra is missing. The same id
     * is used for loading, for saving and as the EventBus payload after a save.
     */
    private int chatId;
    private ChannelPresenter presenter;
    private ItemTouchHelper itemTouchHelper;
    private ChannelSortDragCallback dragCallback;
    /**
     * Holds the order as last loaded from the server. It starts empty, so before any load
     * updateSaveState either skips the comparison or compares nothing, and changed stays false.
     */
    private ArrayList<CategoryListBean.ListBean> originalList = new ArrayList<>();
    /**
     * Recomputed by updateSaveState after each reported drag. handleExit reads it to decide
     * whether to ask about saving before closing.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the view lookups in initialView need it
        // in place by the time they run.
        setContentView(R.layout.activity_channel_category_sort);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.edit_category_sort));
        getToolbar().setRightTitleText(getString(R.string.save));
        getToolbar().setRightTitleColor(getResources().getColor(R.color.color_55556E));
        // Save starts disabled and grey. updateSaveState is the one place that enables it.
        getToolbar().getRightTitle().setEnabled(false);
        tvTop = findViewById(R.id.tv_top);
        recyclerView = findViewById(R.id.rv);
        tvTop.setText(getString(R.string.drag_category_to_change_sort));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategorySortAdapter();
        recyclerView.setAdapter(adapter);
        // The drag callback is built on the same adapter the RecyclerView shows, and the helper is
        // attached to that RecyclerView, so drags act on the visible list.
        dragCallback = new ChannelSortDragCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // binding view with itemTouchHelper
        adapter.enableDragItem(itemTouchHelper, R.id.cl_content, true);
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, 1));
    }

    @Override
    protected void initialEvent() {
        getToolbar().setLeftTitleClickListener(this::onLeftClick);
        getToolbar().setRightTitleClickListener(this::onRightClick);
        // Each time the callback reports a drag, the order is compared against originalList again.
        dragCallback.setDragListener(this::refreshSaveState);
        // dataChanges emits the adapter when subscribed and again after each data-change
        // notification. This keeps the drag hint's visibility in step with whether the list has
        // rows.
        RxRecyclerViewAdapter.dataChanges(adapter).doOnNext(this::updateEmptyVisibility).subscribe();
    }

    private void onLeftClick(View view) {
        handleExit();
    }

    private void updateEmptyVisibility(CategorySortAdapter changedAdapter) throws Exception {
        // With no rows there is nothing to reorder, so the drag hint is hidden.
        if (adapter.getData().size() == 0) {
            tvTop.setVisibility(View.GONE);
        } else {
            tvTop.setVisibility(View.VISIBLE);
        }
    }

    private void onRightClick(View view) {
        saveOrder();
    }

    @Override
    protected void initialData() {
        chatId = getIntent().getIntExtra("chat_id", 0);
        presenter = new ChannelPresenter(this);
        // onCategoryListLoaded fills the list and the baseline. onApiError installs the empty view
        // when a CHAT_CATEGORY_LIST request fails.
        presenter.loadCategoryList(chatId);
    }

    /**
     * The chat id passed here is the only extra this screen reads.
     */
    public static void start(Context context, int chatId) {
        Intent intent = new Intent(context, CategorySortActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    private void refreshSaveState() {
        updateSaveState();
    }

    /**
     * Compares position by position on category id. For example, a baseline of 3,5,7 against a
     * current order of 5,3,7 differs at index 0, so changed becomes true and save turns blue.
     * Dragging back to 3,5,7 makes every id match, so save is disabled and greyed again.
     */
    private void updateSaveState() {
        int size = originalList.size();
        changed = false;
        // When the two sizes differ, no ids are compared and changed stays false.
        if (originalList.size() == adapter.getData().size()) {
            for (int i = 0; i < size; i++) {
                CategoryListBean.ListBean orgBean = originalList.get(i);
                CategoryListBean.ListBean newBean = adapter.getData().get(i);
                if (orgBean.getCatId() != newBean.getCatId()) {
                    changed = true;
                    break;
                }
            }
        }
        if (changed) {
            getToolbar().getRightTitle().setEnabled(true);
            getToolbar().setRightTitleColor(getResources().getColor(R.color.color_6D6BFF));
        } else {
            getToolbar().getRightTitle().setEnabled(false);
            getToolbar().setRightTitleColor(getResources().getColor(R.color.color_55556E));
        }
    }

    @Override
    public void showLoading() {
        // No loading dialog is shown for an activity that is already being destroyed. hideLoading
        // has no such check.
        if (isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void onCallCreated(Call call) {
        // Hands each request the presenter creates to the base activity's call list.
        addCallToList(call);
    }

    @Override
    public void onCategoryListLoaded(CategoryListBean data) {
        if (isDestroy(this)) {
            return;
        }
        // originalList is its own ArrayList copy, so it keeps the loaded order as the baseline
        // while the adapter's rows are reordered.
        originalList = new ArrayList<>(data.getList());
        adapter.setNewData(data.getList());
        // Running this after every load adds nothing new after the first time, because
        // showEmptyView only installs the empty view when there is none yet.
        showEmptyView();
    }


    @Override
    public void onCategorySortSaved() {
        // Broadcast only after a successful sort save, and it carries the chat id as its payload.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1100, chatId));
        ToastUtils.showToast(getString(R.string.save_succeed));
        // Closing is delayed 300 ms. finishIfAlive checks the activity again because it may have
        // been destroyed during that wait.
        App.postDelayed(this::finishIfAlive, 300);
    }

    private void finishIfAlive() {
        if (!isDestroy(this)) {
            finish();
        }
    }

    private void handleExit() {
        // 处理点击返回按钮
        if (changed) {
            // Choosing save calls saveOrder, and the screen then closes from onCategorySortSaved
            // rather than here. Choosing abandon closes the screen without sending the order.
            ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.is_need_save_modified_content_question_mark), "", getString(R.string.save), getString(R.string.abandon), true, new ConfirmDialogHelper.DialogListener() {
                @Override
                public void onConfirm(DialogInterface dialog, Editable editable) {
                    saveOrder();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same unsaved-changes prompt as the toolbar's left title. super is not
        // called, so the screen closes only through finish().
        handleExit();
    }

    private void saveOrder() {
        submitOrder();
    }

    private void submitOrder() {
        // Joins the current ids with commas and drops the trailing comma. For example, rows with
        // ids 5, 3 and 7 build "5,3,7," and send "5,3,7". An empty list sends an empty string.
        final StringBuilder builder = new StringBuilder();
        adapter.getData().stream()
                .forEach(item -> {
                    builder.append(item.getCatId()).append(",");
                });
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        presenter.saveCategorySort(chatId, builder.toString());
    }

    @Override
    public void onApiError(String api, int code, String msg) {
        if (isDestroy(this)) {
            return;
        }
        // Only a failed category-list request gets the empty view; errors from any other API are
        // ignored on this screen.
        if (ApiUrls.CHAT_CATEGORY_LIST.equals(api)) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // Adds the empty view only when the adapter has none, so repeated loads or errors never
        // stack a second one.
        if (adapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setImage(R.drawable.ic_empty_search);
            emptyView.setTvEmpty(R.string.current_chat_room_has_no_category);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * From here to the end, each ChatContract.ChatChannelView callback passes this activity and
     * its arguments unchanged to ChatChannelNavigator. The two exceptions are showTipDialog and
     * showMessageDialog, which go to CommonDialogs. None of these callbacks reads or changes this
     * screen's fields.
     */
    @Override
    public void onChannelUpdated() {
        ChatChannelNavigator.onChannelUpdated(this);
    }

    @Override
    public void onOperationFailed(int code, String msg) {
        ChatChannelNavigator.onOperationFailed(this, code, msg);
    }

    @Override
    public void onRolePermissionListLoaded(RolePermissionEditListBean data) {
        ChatChannelNavigator.onRolePermissionListLoaded(this, data);
    }

    @Override
    public void onCatChannelListLoaded(CatChannelListBean bean) {
        ChatChannelNavigator.onCatChannelListLoaded(this, bean);
    }

    @Override
    public void onChatLeft(int chatId) {
        ChatChannelNavigator.onChatLeft(this, chatId);
    }

    @Override
    public void onManagerListLoaded(ChatManagerBean data) {
        ChatChannelNavigator.onManagerListLoaded(this, data);
    }

    @Override
    public void onRoleListLoaded(RoleListBean roleListBean) {
        ChatChannelNavigator.onRoleListLoaded(this, roleListBean);
    }

    @Override
    public void onTopicUpdated() {
        ChatChannelNavigator.onTopicUpdated(this);
    }

    @Override
    public void onReportReasonListLoaded(ReportReasonListBean data) {
        ChatChannelNavigator.onReportReasonListLoaded(this, data);
    }

    @Override
    public void onChannelDeleted() {
        ChatChannelNavigator.onChannelDeleted(this);
    }

    @Override
    public void onChatQuit() {
        ChatChannelNavigator.onChatQuit(this);
    }

    @Override
    public void onMuteSaved() {
        ChatChannelNavigator.onMuteSaved(this);
    }

    @Override
    public void onUserKicked() {
        ChatChannelNavigator.onUserKicked(this);
    }

    @Override
    public void onAnnouncementSaved(String desc) {
        ChatChannelNavigator.onAnnouncementSaved(this, desc);
    }

    @Override
    public void onPostDeleted(int postId) {
        ChatChannelNavigator.onPostDeleted(this, postId);
    }

    @Override
    public void onTopicNameSaved(String topicName) {
        ChatChannelNavigator.onTopicNameSaved(this, topicName);
    }

    @Override
    public void onMuteInfoLoaded(ChatMuteBean data) {
        ChatChannelNavigator.onMuteInfoLoaded(this, data);
    }

    @Override
    public void showTipDialog(String nickname, String content) {
        // Shows the nickname and content in a tip dialog owned by this activity, through
        // CommonDialogs rather than the navigator.
        CommonDialogs.showTipDialog(this, nickname, content);
    }

    @Override
    public void onMuteTimeListLoaded(ChatMuteTimeListBean data) {
        ChatChannelNavigator.onMuteTimeListLoaded(this, data);
    }

    @Override
    public void onNoticeStateChanged(int authStatus, boolean needNotice) {
        ChatChannelNavigator.onNoticeStateChanged(this, authStatus, needNotice);
    }

    @Override
    public void onApplyRejected() {
        ChatChannelNavigator.onApplyRejected(this);
    }

    /**
     * This is not the callback for saving the order; a finished sort save arrives in
     * onCategorySortSaved above. This one is simply forwarded.
     */
    @Override
    public void onCategoryUpdated() {
        ChatChannelNavigator.onCategoryUpdated(this);
    }

    @Override
    public void onManagerAdded() {
        ChatChannelNavigator.onManagerAdded(this);
    }

    /**
     * The type value is forwarded as received, without being checked here.
     */
    @Override
    public void onCategoryCreated(int type) {
        ChatChannelNavigator.onCategoryCreated(this, type);
    }

    @Override
    public void onUserRoleListLoaded(UserRoleListBean data) {
        ChatChannelNavigator.onUserRoleListLoaded(this, data);
    }

    @Override
    public void onTopicDeleted() {
        ChatChannelNavigator.onTopicDeleted(this);
    }

    @Override
    public void onSettingSaved() {
        ChatChannelNavigator.onSettingSaved(this);
    }

    @Override
    public void onChatPushTypeLoaded(ChatPushTypeBean data) {
        ChatChannelNavigator.onChatPushTypeLoaded(this, data);
    }

    @Override
    public void onChannelPushTypeLoaded(ChatChannelPushTypeBean data) {
        ChatChannelNavigator.onChannelPushTypeLoaded(this, data);
    }

    @Override
    public void onRoleDeleted() {
        ChatChannelNavigator.onRoleDeleted(this);
    }

    @Override
    public void onChatJoined() {
        ChatChannelNavigator.onChatJoined(this);
    }

    @Override
    public void onChannelPushTypeListLoaded(ChannelPushTypeListBean data) {
        ChatChannelNavigator.onChannelPushTypeListLoaded(this, data);
    }

    @Override
    public void onChatRoomLoaded(MainChatRoomBean mainChatRoomBean) {
        ChatChannelNavigator.onChatRoomLoaded(this, mainChatRoomBean);
    }

    @Override
    public void onCategoryDeleted() {
        ChatChannelNavigator.onCategoryDeleted(this);
    }

    @Override
    public void onPermissionSaved() {
        ChatChannelNavigator.onPermissionSaved(this);
    }

    @Override
    public void onBlackListAdded() {
        ChatChannelNavigator.onBlackListAdded(this);
    }

    @Override
    public void onRoleUpdated() {
        ChatChannelNavigator.onRoleUpdated(this);
    }

    @Override
    public void onChatDissolved(int chatId) {
        ChatChannelNavigator.onChatDissolved(this, chatId);
    }

    @Override
    public void onAnswerWaySaved() {
        ChatChannelNavigator.onAnswerWaySaved(this);
    }

    @Override
    public void onApplyApproved() {
        ChatChannelNavigator.onApplyApproved(this);
    }

    @Override
    public void onReplyCountChanged(int chatId) {
        ChatChannelNavigator.onReplyCountChanged(this, chatId);
    }

    @Override
    public void onSearchUserListLoaded(ChatUserListBean chatUserListBean, int position) {
        ChatChannelNavigator.onSearchUserListLoaded(this, chatUserListBean, position);
    }

    @Override
    public void onManagerRemoved() {
        ChatChannelNavigator.onManagerRemoved(this);
    }

    @Override
    public void onManagerCandidatesLoaded(ChatUserListBean chatUserListBean, int position) {
        ChatChannelNavigator.onManagerCandidatesLoaded(this, chatUserListBean, position);
    }

    @Override
    public void onTopicCreated(int chatId) {
        ChatChannelNavigator.onTopicCreated(this, chatId);
    }

    @Override
    public void onEmojiListLoaded(ChatEmojiListBean data) {
        ChatChannelNavigator.onEmojiListLoaded(this, data);
    }

    @Override
    public void onEmojiSaved() {
        ChatChannelNavigator.onEmojiSaved(this);
    }

    @Override
    public void onMemberRemoved(int chatId) {
        ChatChannelNavigator.onMemberRemoved(this, chatId);
    }

    @Override
    public void onMuteUserListLoaded(ChatUserListBean chatUserListBean, int position) {
        ChatChannelNavigator.onMuteUserListLoaded(this, chatUserListBean, position);
    }

    @Override
    public void onReportSubmitted() {
        ChatChannelNavigator.onReportSubmitted(this);
    }

    @Override
    public void onSwitchStateChanged(int type, int on) {
        ChatChannelNavigator.onSwitchStateChanged(this, type, on);
    }

    @Override
    public void onTopicTopChanged(int on) {
        ChatChannelNavigator.onTopicTopChanged(this, on);
    }

    @Override
    public void onChannelMoved(int chatId) {
        ChatChannelNavigator.onChannelMoved(this, chatId);
    }

    @Override
    public void onReplyDeleted() {
        ChatChannelNavigator.onReplyDeleted(this);
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean data) {
        ChatChannelNavigator.onTopicDetailLoaded(this, data);
    }

    @Override
    public void onPostBarListLoaded(PostBarListBean postBarListBean, int position) {
        ChatChannelNavigator.onPostBarListLoaded(this, postBarListBean, position);
    }

    /**
     * Both page numbers are forwarded unchanged; this screen keeps no paging state of its own.
     */
    @Override
    public void onTopicReplyPageLoaded(TopicReplyListBean topicReplyListBean, int pageOld, int pageNew) {
        ChatChannelNavigator.onTopicReplyPageLoaded(this, topicReplyListBean, pageOld, pageNew);
    }

    @Override
    public void onApplyListLoaded(ChatApplyListBean data, int position) {
        ChatChannelNavigator.onApplyListLoaded(this, data, position);
    }

    @Override
    public void onTopicReplyListLoaded(TopicReplyListBean topicReplyListBean, int position) {
        ChatChannelNavigator.onTopicReplyListLoaded(this, topicReplyListBean, position);
    }

    @Override
    public void onDescriptionSaved(String desc) {
        ChatChannelNavigator.onDescriptionSaved(this, desc);
    }

    @Override
    public void onFollowStateChanged(int userId, boolean follow) {
        ChatChannelNavigator.onFollowStateChanged(this, userId, follow);
    }

    @Override
    public void onAnswerWayListLoaded(ChatAnswerWayListBean chatAnswerWayListBean) {
        ChatChannelNavigator.onAnswerWayListLoaded(this, chatAnswerWayListBean);
    }

    @Override
    public void onEntrySettingLoaded(ChatEntryGetSettingBean data) {
        ChatChannelNavigator.onEntrySettingLoaded(this, data);
    }

    @Override
    public void showMessageDialog(String msg) {
        // Shows the message in a dialog owned by this activity, through CommonDialogs.
        CommonDialogs.showMessageDialog(this, msg);
    }

    @Override
    public void onTopicReplyAdded(TopicReplyListBean.ListBean bean) {
        ChatChannelNavigator.onTopicReplyAdded(this, bean);
    }

    @Override
    public void onRoleChooseListLoaded(RoleChooseListBean t) {
        ChatChannelNavigator.onRoleChooseListLoaded(this, t);
    }

    @Override
    public void onAuthChannelLoaded(ChatAuthChannelBean t) {
        ChatChannelNavigator.onAuthChannelLoaded(this, t);
    }

    @Override
    public void onTopicChannelInfoLoaded(ChatTopicChannelInfoBean data) {
        ChatChannelNavigator.onTopicChannelInfoLoaded(this, data);
    }

    @Override
    public void onPushTypeSaved() {
        ChatChannelNavigator.onPushTypeSaved(this);
    }

    @Override
    public void onUnmuted() {
        ChatChannelNavigator.onUnmuted(this);
    }

    @Override
    public void onChannelCreated(int chatId) {
        ChatChannelNavigator.onChannelCreated(this, chatId);
    }

    @Override
    public void onRoleCreated(int roleId) {
        ChatChannelNavigator.onRoleCreated(this, roleId);
    }

    @Override
    public void onMemberListLoaded(ChatUserListBean chatUserListBean, int position) {
        ChatChannelNavigator.onMemberListLoaded(this, chatUserListBean, position);
    }

    /**
     * The generic result list is passed on as received, without any look at its contents here.
     */
    @Override
    public void onResultListLoaded(ResultListData data) {
        ChatChannelNavigator.onResultListLoaded(this, data);
    }

    @Override
    public void onBlackListLoaded(ChatBlackListBean data, int position) {
        ChatChannelNavigator.onBlackListLoaded(this, data, position);
    }

    @Override
    public void onUserRoleSaved(int roleId) {
        ChatChannelNavigator.onUserRoleSaved(this, roleId);
    }

    @Override
    public void onBlackListRemoved() {
        ChatChannelNavigator.onBlackListRemoved(this);
    }

    /**
     * The page number is forwarded as received; this screen's list is loaded in one request and
     * does not page.
     */
    @Override
    public void onPageChanged(int page) {
        ChatChannelNavigator.onPageChanged(this, page);
    }

}
