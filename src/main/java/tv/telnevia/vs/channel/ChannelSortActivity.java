/*
 * Lets a user reorder a chat room's channel list by dragging rows, then saves the new order.
 * initialView builds the toolbar, list, adapter and drag helper. initialEvent wires clicks and
 * listeners, and initialData reads the chat id and asks ChannelPresenter for the list, which
 * arrives in onCatChannelList. After each drag, a snapshot of the loaded rows is compared with the
 * adapter's rows; the result enables the Save title and decides whether leaving needs a
 * confirmation. Saving files each channel under the category row above it, numbers the channels
 * within each category and sends them through the presenter, and onChannelSortSaved then
 * broadcasts over EventBus and closes the screen.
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
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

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
import tv.telnevia.vs.channel.adapter.ChannelTypeSortAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChannelSortDragCallback;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Implements the whole ChatChannelView contract, but only the loading, list-result, request-error
 * and sort-saved callbacks do real work for this screen; the remaining callbacks are passed on
 * elsewhere.
 */
public class ChannelSortActivity extends BaseUIActivity implements ChatContract.ChatChannelView {
    private RecyclerView recyclerView;
    private TextView tipText;

    /**
     * Created in initialView together with the adapter; initialEvent attaches the drag listener to
     * it, so initialView must have run first.
     */
    private ChannelSortDragCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;
    private ChannelPresenter presenter;
    private ChannelTypeSortAdapter adapter;
    /**
     * Read from the "chat_id" extra, defaulting to 0 when absent; used both for loading the list
     * and for the save request and EventBus message.
     */
    private int chatId;

    /**
     * Baseline copy of the rows as last loaded; updateSaveButton compares the adapter's current
     * rows against it position by position.
     */
    private ArrayList<CatChannelListBean.ListBean> originalList =new ArrayList<>();
    /**
     * Recomputed by updateSaveButton after each drag and read by confirmExit to decide between
     * asking and finishing straight away.
     */
    private boolean modified =false;

    /**
     * Walks both lists in step and flags a change at the first position whose catId or chanId
     * differs. For example, a load of [A, B, C] dragged to [B, A, C] differs at index 0, so Save
     * is enabled; dragging back to [A, B, C] matches everywhere and disables it again. When the
     * two sizes differ, the loop is skipped and modified stays false.
     */
    private void updateSaveButton() {
        int size = originalList.size();
        modified = false;
        if (originalList.size() == adapter.getData().size()) {
            for (int i = 0; i < size; i++) {
                CatChannelListBean.ListBean oldItem = originalList.get(i);
                CatChannelListBean.ListBean newItem = adapter.getData().get(i);
                if (oldItem.getCatId() != newItem.getCatId() ||
                        oldItem.getChanId() != newItem.getChanId()) {
                    modified = true;
                    break;
                }
            }
        }
        // Enabled and disabled states also swap the title colour, matching the disabled state set
        // up in initialView.
        if (modified) {
            getToolbar().getRightTitle().setEnabled(true);
            getToolbar().setRightTitleColor(getResources().getColor(R.color.color_6D6BFF));
        }else {
            getToolbar().getRightTitle().setEnabled(false);
            getToolbar().setRightTitleColor(getResources().getColor(R.color.color_55556E));
        }
    }




    /**
     * Called from both the toolbar's left title and the back key, so neither path can discard a
     * reordered list without the prompt.
     */
    private void confirmExit() {
        if (modified) {
            //需要保存
            ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.is_need_save_modified_content_question_mark), "", getString(R.string.save), getString(R.string.abandon), true, new ConfirmDialogHelper.DialogListener() {
                @Override
                public void onPositive(DialogInterface sender, Editable text) {
                    // Does not finish here; the screen closes only after the server confirms
                    // through onChannelSortSaved.
                    saveSort();
                }

                @Override
                public void onNegative(DialogInterface sender) {
                    // Abandon leaves without sending anything.
                    finish();
                }
            });
        } else {
            finish();
        }
    }





    private void saveSort() {
        commitSort();
    }

    /**
     * Presenter hook for hiding the loading dialog; the dismiss is a static call on
     * MonkeyLoadingDialog, not tied to this instance.
     */
    @Override
    public void dismissLoadingDialog() {
        MonkeyLoadingDialog.dismissLoading();
    }

    /**
     * Runs once the save request succeeds: notifies other listeners with message code 1100 and
     * this chat id, shows a toast, then closes after a short delay.
     */
    @Override
    public void onChannelSortSaved() {

        EventBus.getDefault().post(new EventBusKey.EventBusMsg(1100,chatId));
        ToastUtils.show(getString(R.string.save_succeed));

        // The 300 ms delay runs after the toast call; finishSafely skips finish if the activity
        // was destroyed in the meantime.
        App.postDelayed(() -> {
            finishSafely();
        }, 300);
    }

    private void finishSafely() {
        if (!BaseCompatActivity.isDestroy(this)) {
            finish();
        }
    }


    /**
     * Skipped for a destroyed activity, since the dialog is shown with this activity as its
     * context.
     */
    @Override
    public void showLoadingDialog() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.showLoading(this);
    }


    /**
     * Keeps a separate copy of the loaded list, so the baseline keeps the loaded order even when
     * the adapter's rows are reordered by drags. The empty view is installed after the data, so it
     * appears only when the list is empty.
     */
    @Override
    public void onCatChannelList(CatChannelListBean bean) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        originalList =new ArrayList(bean.getList());
        adapter.setNewData(bean.getList());
        showEmptyView();

    }

    /**
     * Registers the OkHttp call with the base activity's call list.
     */
    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    /**
     * Only a failed category/channel list request is handled here: it installs the empty view so
     * the screen is not left blank; errors from other endpoints are ignored.
     */
    @Override
    public void onRequestError(String interfaceName, int errno, String msg) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        if (ApiUrls.CAT_CHANNEL_LIST.equals(interfaceName)) {
            showEmptyView();
        }
    }

    /**
     * Depends on the adapter created in initialView. The chat id must be read before the list
     * request is made.
     */
    @Override
    protected void initialData() {
        chatId = getIntent().getIntExtra("chat_id", 0);
        presenter = new ChannelPresenter(this);
        adapter.setSelectedType(2);
        presenter.getCatChannelList(chatId);
    }



    /**
     * The adapter data-change stream emits for every adapter change, keeping the top hint in sync
     * with whether any rows are shown.
     */
    @Override
    protected void initialEvent() {
        getToolbar().setLeftTitleClickListener(this::onLeftTitleClick);
        getToolbar().setRightTitleClickListener(this::onRightTitleClick);


        // Dirty checking is driven only by the drag callback's listener, not by adapter data
        // changes, so a fresh load leaves the Save state as initialView set it.
        dragCallback.setDragListener(this::refreshSaveState);
        RxRecyclerViewAdapter.dataChanges(adapter).doOnNext(adapter -> {
            updateEmptyTip(adapter);
        }).subscribe();
    }

    /**
     * Starts with Save disabled and grey, the same state updateSaveButton uses for an unmodified
     * list.
     */
    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.edit_channel_sort));
        getToolbar().setRightTitleText(getString(R.string.save));
        getToolbar().setRightTitleColor(getResources().getColor(R.color.color_55556E));
        getToolbar().getRightTitle().setEnabled(false);
        tipText = findViewById(R.id.tv_top);
        recyclerView = findViewById(R.id.rv);
        tipText.setText(getString(R.string.drag_channel_to_change_sort));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChannelTypeSortAdapter();
        recyclerView.setAdapter(adapter);
        dragCallback = new ChannelSortDragCallback(adapter);
        dragCallback.setDragEnabled(true);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Drags start from each row's cl_content view, through the same ItemTouchHelper that was
        // attached above.
        adapter.enableDragItem(itemTouchHelper, R.id.cl_content, true);
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, 1));
    }

    private void onLeftTitleClick(View view) {
        confirmExit();
    }

    private void onRightTitleClick(View view) {
        saveSort();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Target of the drag callback's listener; re-evaluates the Save state after a row has been
     * moved.
     */
    private void refreshSaveState() {
        updateSaveButton();
    }

    /**
     * Hides the "drag to reorder" hint when there are no rows, so only the empty view shows.
     */
    private void updateEmptyTip(ChannelTypeSortAdapter adapter) throws Exception {
        if (adapter.getData().size() == 0) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the flat on-screen list into per-category channel orders. Type 1 rows act as category
     * headers and type 2 rows as channels. For example, with rows [ch p, cat X(catId 5), ch q, ch
     * r, cat Y(catId 7), ch s]: p gets catId 0, q gets 5, r copies q's 5, and s gets 7. Groups
     * {0:[p], 5:[q, r], 7:[s]} then give catSort p=1, q=2, r=1, s=1.
     */
    private void commitSort() {
        ArrayList<CatChannelListBean.ListBean> listBeans = (ArrayList<CatChannelListBean.ListBean>) adapter.getData();

        // 频道归入它前一项所在的分类
        for (int i = 0; i < listBeans.size(); i++) {
            // Because the pass runs forward, a channel after another channel copies the catId
            // already rewritten for it, so a run of channels inherits from the nearest category
            // row above. These writes go into the adapter's own bean objects before the request is
            // sent.
            CatChannelListBean.ListBean listBean = listBeans.get(i);
            if (listBean.getType() == 2) {
                // A channel in the first row has nothing above it and is placed in category 0.
                if (i == 0) {
                    listBean.setCatId(0);
                }else{
                    CatChannelListBean.ListBean preListBean =listBeans.get(i-1);
                    listBean.setCatId(preListBean.getCatId());
                }
            }
        }

        //过滤掉分类
        ArrayList<CatChannelListBean.ListBean> channels = (ArrayList<CatChannelListBean.ListBean>) listBeans.stream().filter(entity -> entity.getType() != 1).collect(
                Collectors.toList());




        ArrayList<CatChannelListBean.ListBean> commitArrayList = new ArrayList<>();
        ArrayList<CatChannelListBean.ListBean> channelList = new ArrayList<>();

        // Insertion order keeps categories in the order they first appear, with 0 always first;
        // duplicates collapse to a single group.
        LinkedHashSet<Integer> categoryIds = new LinkedHashSet<>();
        // Added up front so category 0 is always visited, even when no channel falls into it (that
        // group is then simply empty).
        categoryIds.add(0);
        for (CatChannelListBean.ListBean listBean : channels) {
            categoryIds.add(listBean.getCatId());
        }


        // 遍历分类
        for (int categoryId : categoryIds) {
            // Reused for every category, so it must be cleared before each group is collected.
            channelList.clear();

            // 筛选当前分类的频道
            for (CatChannelListBean.ListBean listBean : channels) {
                if (listBean.getCatId() == categoryId) {
                    channelList.add(listBean);
                }
            }

            // 按当前顺序为分类内的频道设置递减的 catSort
            int size = channelList.size();
            for (int i = 0; i < size; i++) {
                // Numbers count down from the group size to 1, so the topmost channel gets the
                // largest value; a group of three gets 3, 2, 1.
                channelList.get(i).setCatSort(size - i);
            }

            // 将该分类的频道加入提交列表
            commitArrayList.addAll(channelList);
        }
        // Only channels are sent, grouped by category in first-appearance order; the result comes
        // back through onChannelSortSaved or the presenter's error callbacks.
        presenter.saveChannelSort(chatId, commitArrayList);
    }


    /**
     * Installs the empty view only once; later calls find a count above zero and leave it alone.
     */
    private void showEmptyView() {
        if (adapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setImage(R.drawable.ic_empty_search);
            emptyView.setTvEmpty(R.string.current_chat_room_has_no_channel);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so any view lookups made during the base
        // class's creation find this layout.
        setContentView(R.layout.activity_channel_category_sort);
        super.onCreate(savedInstanceState);
    }


    /**
     * Launch helper; the "chat_id" key must match the one initialData reads.
     */
    public static void start(Context context, int chatId) {
        Intent intent = new Intent(context, ChannelSortActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }


    // 以下回调交给接口的默认实现
    @Override
    public void onShowLoading() {
        // From here to the end, each callback except showTitledMessage and showMessage hands this
        // activity and its arguments, unchanged, to the ChatChannelNavigator method of the same
        // name. Note that onShowLoading takes this route while showLoadingDialog is handled
        // locally above.
        ChatChannelNavigator.onShowLoading(this);
    }

    @Override
    public void onChannelCreated() {
        ChatChannelNavigator.onChannelCreated(this);
    }

    @Override
    public void onChatRoomDeleted(int chatId) {
        ChatChannelNavigator.onChatRoomDeleted(this, chatId);
    }

    @Override
    public void onChatRoomQuit(int chatId) {
        ChatChannelNavigator.onChatRoomQuit(this, chatId);
    }

    @Override
    public void onChatStatus(int chatId, String status) {
        ChatChannelNavigator.onChatStatus(this, chatId, status);
    }

    @Override
    public void onCategoryCreated() {
        ChatChannelNavigator.onCategoryCreated(this);
    }

    @Override
    public void onCategoryUpdated() {
        ChatChannelNavigator.onCategoryUpdated(this);
    }

    @Override
    public void onChannelUpdated() {
        ChatChannelNavigator.onChannelUpdated(this);
    }

    @Override
    public void onChatRoomJoined(int chatId) {
        ChatChannelNavigator.onChatRoomJoined(this, chatId);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean chatTopicChannelInfoBean) {
        ChatChannelNavigator.onTopicChannelInfo(this, chatTopicChannelInfoBean);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean chatEntryGetSettingBean) {
        ChatChannelNavigator.onEntrySetting(this, chatEntryGetSettingBean);
    }

    @Override
    public void onChatRoomApplied(int chatId) {
        ChatChannelNavigator.onChatRoomApplied(this, chatId);
    }

    @Override
    public void onTopicReplyItem(TopicReplyListBean.ListBean listBean) {
        ChatChannelNavigator.onTopicReplyItem(this, listBean);
    }

    @Override
    public void onSwitchChanged(int id, boolean status) {
        ChatChannelNavigator.onSwitchChanged(this, id, status);
    }

    @Override
    public void onSettingSaved() {
        ChatChannelNavigator.onSettingSaved(this);
    }

    @Override
    public void onRoleCreated() {
        ChatChannelNavigator.onRoleCreated(this);
    }

    /**
     * The chatId argument passed here is the callback's own parameter, not this screen's chatId
     * field.
     */
    @Override
    public void onChatRoomSettingChanged(int chatId) {
        ChatChannelNavigator.onChatRoomSettingChanged(this, chatId);
    }

    @Override
    public void onMemberList(ChatUserListBean chatUserListBean, int position) {
        ChatChannelNavigator.onMemberList(this, chatUserListBean, position);
    }

    @Override
    public void onRoleUpdated() {
        ChatChannelNavigator.onRoleUpdated(this);
    }

    @Override
    public void onSearchUserList(ChatUserListBean chatUserListBean, int position) {
        ChatChannelNavigator.onSearchUserList(this, chatUserListBean, position);
    }

    @Override
    public void onPermissionSaved() {
        ChatChannelNavigator.onPermissionSaved(this);
    }

    @Override
    public void onReportSubmitted() {
        ChatChannelNavigator.onReportSubmitted(this);
    }

    @Override
    public void onMuteStatus(int status) {
        ChatChannelNavigator.onMuteStatus(this, status);
    }

    @Override
    public void onResultList(ResultListData resultListData) {
        ChatChannelNavigator.onResultList(this, resultListData);
    }

    @Override
    public void onCategoryList(CategoryListBean categoryListBean) {
        ChatChannelNavigator.onCategoryList(this, categoryListBean);
    }

    @Override
    public void onTopicPublished() {
        ChatChannelNavigator.onTopicPublished(this);
    }

    @Override
    public void onReplyPublished() {
        ChatChannelNavigator.onReplyPublished(this);
    }

    @Override
    public void onPushStatus(int status) {
        ChatChannelNavigator.onPushStatus(this, status);
    }

    @Override
    public void onReportReasonList(ReportReasonListBean reportReasonListBean) {
        ChatChannelNavigator.onReportReasonList(this, reportReasonListBean);
    }

    @Override
    public void onManagerAdded() {
        ChatChannelNavigator.onManagerAdded(this);
    }

    @Override
    public void onManagerRemoved() {
        ChatChannelNavigator.onManagerRemoved(this);
    }

    @Override
    public void onMuteSucceeded() {
        ChatChannelNavigator.onMuteSucceeded(this);
    }

    @Override
    public void onPostBarList(PostBarListBean postBarListBean, int position) {
        ChatChannelNavigator.onPostBarList(this, postBarListBean, position);
    }

    @Override
    public void onEmojiList(ChatEmojiListBean chatEmojiListBean) {
        ChatChannelNavigator.onEmojiList(this, chatEmojiListBean);
    }

    /**
     * Unlike onRequestError, which this screen handles for the list request, these string-only
     * error callbacks are left entirely to the navigator.
     */
    @Override
    public void onLoadError(String error) {
        ChatChannelNavigator.onLoadError(this, error);
    }

    @Override
    public void onItemRemoved(int position) {
        ChatChannelNavigator.onItemRemoved(this, position);
    }

    @Override
    public void onChatRoom(MainChatRoomBean mainChatRoomBean) {
        ChatChannelNavigator.onChatRoom(this, mainChatRoomBean);
    }

    @Override
    public void onAuthChannel(ChatAuthChannelBean authChannelBean) {
        ChatChannelNavigator.onAuthChannel(this, authChannelBean);
    }

    @Override
    public void onTypeStatus(int type, int status) {
        ChatChannelNavigator.onTypeStatus(this, type, status);
    }

    @Override
    public void onUnmuteSucceeded() {
        ChatChannelNavigator.onUnmuteSucceeded(this);
    }

    @Override
    public void onFollowStatus(int status) {
        ChatChannelNavigator.onFollowStatus(this, status);
    }

    @Override
    public void onTopicReplyList(TopicReplyListBean topicReplyListBean, int positionInParent) {
        ChatChannelNavigator.onTopicReplyList(this, topicReplyListBean, positionInParent);
    }

    @Override
    public void onRoleList(RoleListBean roleListBean) {
        ChatChannelNavigator.onRoleList(this, roleListBean);
    }

    @Override
    public void onPushType(ChatPushTypeBean chatPushTypeBean) {
        ChatChannelNavigator.onPushType(this, chatPushTypeBean);
    }

    /**
     * Submission failures, including any from the sort save, reach the navigator rather than
     * resetting this screen's Save state.
     */
    @Override
    public void onSubmitError(String error) {
        ChatChannelNavigator.onSubmitError(this, error);
    }

    @Override
    public void onOperateError(String error) {
        ChatChannelNavigator.onOperateError(this, error);
    }

    @Override
    public void onBlackListAdded() {
        ChatChannelNavigator.onBlackListAdded(this);
    }

    @Override
    public void onApplySubmitted() {
        ChatChannelNavigator.onApplySubmitted(this);
    }

    @Override
    public void onTopicDetail(TopicDetailBean topicDetailBean) {
        ChatChannelNavigator.onTopicDetail(this, topicDetailBean);
    }

    @Override
    public void onAnswerWayList(ChatAnswerWayListBean chatAnswerWayListBean) {
        ChatChannelNavigator.onAnswerWayList(this, chatAnswerWayListBean);
    }

    @Override
    public void onBlackList(ChatBlackListBean chatBlackListBean, int position) {
        ChatChannelNavigator.onBlackList(this, chatBlackListBean, position);
    }

    @Override
    public void onChatRoomLeft() {
        ChatChannelNavigator.onChatRoomLeft(this);
    }

    @Override
    public void onMuteInfo(ChatMuteBean chatMuteBean) {
        ChatChannelNavigator.onMuteInfo(this, chatMuteBean);
    }

    /**
     * Unlike its neighbours, this goes to CommonDialogs, which receives this activity together
     * with the title and message.
     */
    @Override
    public void showTitledMessage(String title, String msg) {
        CommonDialogs.showTitledMessage(this, title, msg);
    }

    @Override
    public void onMentionUserList(ChatUserListBean chatUserListBean, int position) {
        ChatChannelNavigator.onMentionUserList(this, chatUserListBean, position);
    }

    @Override
    public void onItemUpdated(int position) {
        ChatChannelNavigator.onItemUpdated(this, position);
    }

    @Override
    public void onJoinStatus(int status) {
        ChatChannelNavigator.onJoinStatus(this, status);
    }

    @Override
    public void onChannelPushTypeList(ChannelPushTypeListBean channelPushTypeListBean) {
        ChatChannelNavigator.onChannelPushTypeList(this, channelPushTypeListBean);
    }

    /**
     * Also routed to CommonDialogs instead of the navigator, passing this activity and the
     * message.
     */
    @Override
    public void showMessage(String msg) {
        CommonDialogs.showMessage(this, msg);
    }

    @Override
    public void onUserRoleList(UserRoleListBean userRoleListBean) {
        ChatChannelNavigator.onUserRoleList(this, userRoleListBean);
    }

    @Override
    public void onChatRoomEntered() {
        ChatChannelNavigator.onChatRoomEntered(this);
    }

    @Override
    public void onMuteTimeList(ChatMuteTimeListBean chatMuteTimeListBean) {
        ChatChannelNavigator.onMuteTimeList(this, chatMuteTimeListBean);
    }

    @Override
    public void onRolePermissionEditList(RolePermissionEditListBean listBean) {
        ChatChannelNavigator.onRolePermissionEditList(this, listBean);
    }

    @Override
    public void onAuditStatus(int status) {
        ChatChannelNavigator.onAuditStatus(this, status);
    }

    @Override
    public void onEmojiAdded() {
        ChatChannelNavigator.onEmojiAdded(this);
    }

    @Override
    public void onChannelPushType(ChatChannelPushTypeBean chatChannelPushTypeBean) {
        ChatChannelNavigator.onChannelPushType(this, chatChannelPushTypeBean);
    }

    /**
     * Again the parameter chatId shadows the field of the same name, and only the parameter is
     * forwarded.
     */
    @Override
    public void onChatChecked(int chatId, boolean checked) {
        ChatChannelNavigator.onChatChecked(this, chatId, checked);
    }

    @Override
    public void onEmojiDeleted() {
        ChatChannelNavigator.onEmojiDeleted(this);
    }

    @Override
    public void onChildReplyList(TopicReplyListBean topicReplyListBean, int positionInParent, int positionInChild) {
        ChatChannelNavigator.onChildReplyList(this, topicReplyListBean, positionInParent, positionInChild);
    }

    @Override
    public void onInviteUserList(ChatUserListBean chatUserListBean, int position) {
        ChatChannelNavigator.onInviteUserList(this, chatUserListBean, position);
    }

    @Override
    public void onRoleChooseList(RoleChooseListBean roleChooseListBean) {
        ChatChannelNavigator.onRoleChooseList(this, roleChooseListBean);
    }

    @Override
    public void onManagerInfo(ChatManagerBean chatManagerBean) {
        ChatChannelNavigator.onManagerInfo(this, chatManagerBean);
    }

    @Override
    public void onPushTypeSaved() {
        ChatChannelNavigator.onPushTypeSaved(this);
    }

    @Override
    public void onTopStatus(int status) {
        ChatChannelNavigator.onTopStatus(this, status);
    }

    @Override
    public void onAnswerWaySaved() {
        ChatChannelNavigator.onAnswerWaySaved(this);
    }

    @Override
    public void onApplyList(ChatApplyListBean chatApplyListBean, int position) {
        ChatChannelNavigator.onApplyList(this, chatApplyListBean, position);
    }

    @Override
    public void onEntrySettingSaved() {
        ChatChannelNavigator.onEntrySettingSaved(this);
    }

    /**
     * Last of the forwarded callbacks; like the others, it keeps no state in this activity.
     */
    @Override
    public void onUserRoleSaved() {
        ChatChannelNavigator.onUserRoleSaved(this);
    }
}
