/*
 * Shows one chat's roles: a summary of the default role and a list of custom roles that can be
 * reordered by dragging. initialView builds the list and the drag helper, initialData reads the
 * chat id and asks ChannelPresenter for the roles, and onRoleListLoaded fills the screen.
 * savedRoles holds the last loaded or saved order and the adapter holds the working order. Edit
 * mode compares the two to enable Save, Cancel restores the adapter from savedRoles, and saveOrder
 * sends the adapter's order to the presenter. Event types 1101 to 1103 reload the list, and most
 * other view callbacks are handed to ChatChannelNavigator.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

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
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.adapter.RoleListAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract.ChatChannelView;
import tv.telnevia.vs.channel.view.ChatDeleteRoleDialog;
import tv.telnevia.vs.channel.view.CustomDragCallback;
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
 * Acts as the ChatChannelView for its own ChannelPresenter, so results of role list loading, order
 * saving and loading dialogs arrive through the overridden callbacks below.
 */
public class ChatRoleListActivity extends BaseUIActivity implements ChatChannelView {
    private ConstraintLayout topLayout;
    private ConstraintLayout defaultLayout;
    private TextView defaultTitle;
    private ImageView avatarView;
    private TextView descView;
    private TextView customView;
    private ImageView editView;
    private LinearLayout editLayout;
    private RecyclerView recyclerView;
    private Button createButton;
    private RoleListAdapter roleAdapter;
    private ChannelPresenter presenter;
    /**
     * Read from the "chat_id" extra that start writes; it is 0 when the extra is missing, and that
     * 0 is then sent with every presenter request and screen launch.
     */
    private int chatId;
    /**
     * Used only to group member counts in the default role description, so it must be created
     * before the first onRoleListLoaded.
     */
    private DecimalFormat numberFormat;
    private ItemTouchHelper itemTouchHelper;
    private CustomDragCallback dragCallback;
    /**
     * Set from the first entry of the default list; it stays 0 until a load returns a non-empty
     * default list, and onDefaultRoleClick passes it on as it is.
     */
    private int defaultRoleId;
    /**
     * Single source of truth for the mode: handlers set it first and then call toggleEditMode,
     * which reads it to pick the enter or exit branch.
     */
    private boolean editing = false;
    /**
     * Snapshot of the committed order. It is always a separate list from the adapter's data, so
     * dragging rows never changes it, and Cancel can restore from it.
     */
    private ArrayList<RoleListItemBean> savedRoles = new ArrayList();
    /**
     * Written only by updateSaveButton; the shown code does not read it anywhere else.
     */
    private boolean changed = false;

    // Save is only enabled when the dragged order differs from the saved one.
    private void updateSaveButton() {
        // Comparison is by role id at each position. Example: saved ids [4, 7, 9] and adapter ids
        // [7, 4, 9] differ at index 0, so changed becomes true and the loop stops there.
        int count = this.savedRoles.size();
        this.changed = false;
        // When the two lists have different lengths the loop is skipped and changed stays false,
        // so Save remains disabled. removeRole deletes from both lists so their lengths stay in
        // step.
        if (this.savedRoles.size() == this.roleAdapter.getData().size()) {
            for (int index = 0; index < count; ++index) {
                RoleListItemBean savedRole = this.savedRoles.get(index);
                RoleListItemBean currentRole = this.roleAdapter.getData().get(index);
                if (savedRole.getRoleId() != currentRole.getRoleId()) {
                    this.changed = true;
                    break;
                }
            }
        }

        if (this.changed) {
            // Enabling the right title is what lets onRightTitleClick reach saveOrder; the colour
            // change only mirrors that state.
            this.getToolbar().getRightTitle().setEnabled(true);
            this.getToolbar().setRightTitleColor(this.getResources().getColor(R.color.color_6d6bff));
        } else {
            this.getToolbar().getRightTitle().setEnabled(false);
            this.getToolbar().setRightTitleColor(this.getResources().getColor(R.color.color_55556E));
        }

    }

    /**
     * Restores the toolbar to back and add icons and shows the default role row again. The add
     * action needs the right title re-enabled because edit mode may have left it disabled.
     */
    private void exitEditMode() {
        this.getToolbar().setLeftTitleDrawable(R.drawable.ic_back);
        this.getToolbar().getLeftTitle().setText("");
        this.getToolbar().setRightTitleDrawable(R.drawable.ic_add_white1);
        this.getToolbar().getRightTitle().setText("");
        this.getToolbar().getRightTitle().setEnabled(true);
        this.defaultLayout.setVisibility(View.VISIBLE);
        this.editLayout.setVisibility(View.GONE);
        this.roleAdapter.disableDragItem();
        // A new list is built from the snapshot, so rows dragged in edit mode are thrown away, and
        // later drags cannot reach back into savedRoles through a shared list.
        ArrayList roles = new ArrayList(this.savedRoles);
        this.roleAdapter.setNewData(roles);
        this.roleAdapter.setEditMode(false);
    }

    private void onAddClick(View view) {
        this.openCreateRole();
    }

    /**
     * In edit mode the left title reads Cancel, so the same click leaves edit mode and reverts the
     * order instead of closing the screen.
     */
    private void onBackClick(View view) {
        if (this.editing) {
            this.editing = false;
            this.toggleEditMode();
        } else {
            this.onBackPressed();
        }

    }

    /**
     * The right title serves two roles: Save while editing, otherwise the add icon that opens role
     * creation.
     */
    private void onRightTitleClick(View view) {
        if (this.editing) {
            this.saveOrder();
        } else {
            this.openCreateRole();
        }

    }

    private void onEditClick(View view) {
        this.editing = true;
        this.toggleEditMode();
    }

    /**
     * Runs when CustomDragCallback reports the end of a drag, so the Save state is recomputed
     * after every finished move rather than during it.
     */
    private void onDragEnd() {
        this.updateSaveButton();
    }

    /**
     * Only looks up views from the layout set in onCreate. It is called from both initialView and
     * onCreate, and a second call just assigns the same views again.
     */
    private void initView() {
        this.topLayout = (ConstraintLayout) this.findViewById(R.id.cl_top);
        this.defaultLayout = (ConstraintLayout) this.findViewById(R.id.cl_default);
        this.defaultTitle = (TextView) this.findViewById(R.id.tv_default);
        this.avatarView = (ImageView) this.findViewById(R.id.iv_avatar);
        this.descView = (TextView) this.findViewById(R.id.tv_desc);
        this.customView = (TextView) this.findViewById(R.id.tv_custom);
        this.editView = (ImageView) this.findViewById(R.id.iv_edit);
        this.editLayout = (LinearLayout) this.findViewById(R.id.ll_top_edit);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv);
        this.createButton = (Button) this.findViewById(R.id.btn_create);
    }

    /**
     * Opens the default role's permission screen with the id taken from the last load, which is 0
     * if no default role has been loaded yet.
     */
    private void onDefaultRoleClick(View view) {
        ChatRoleDefaultPermissionActivity.start(this, this.chatId, this.defaultRoleId);
    }

    /**
     * Taps are ignored while editing so that touching a row to drag it does not also open the role
     * editor.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!this.editing) {
            RoleListItemBean item = this.roleAdapter.getItem(position);
            EditChatRoleActivity.start(this, this.chatId, item.getRoleId(), item.getName(), item.getColor());
        }
    }

    /**
     * Removes the first match from the adapter and then from the snapshot. Removing from both
     * keeps their sizes equal, which updateSaveButton needs before it compares ids. An id missing
     * from a list leaves that list unchanged.
     */
    private void removeRole(int roleId) {
        // The delete dialog reports back asynchronously, so the activity may already be finishing
        // when this runs; in that case nothing is changed.
        if (!isDestroy(this)) {
            int index;
            for (index = 0; index < this.roleAdapter.getData().size(); ++index) {
                if (roleId == this.roleAdapter.getItem(index).getRoleId()) {
                    this.roleAdapter.remove(index);
                    break;
                }
            }

            for (index = 0; index < this.savedRoles.size(); ++index) {
                if (roleId == this.savedRoles.get(index).getRoleId()) {
                    this.savedRoles.remove(index);
                    break;
                }
            }
        }

    }

    /**
     * The role id is read when the child view is clicked and passed to the dialog; the dialog's
     * listener returns the id it deleted, and that id is what gets removed locally.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int roleId = this.roleAdapter.getItem(position).getRoleId();
        ChatDeleteRoleDialog dialog = ChatDeleteRoleDialog.show(this, this.chatId, roleId);
        dialog.setListener(deletedRoleId -> {
            this.removeRole(deletedRoleId);
        });
        dialog.display();
    }

    private void openCreateRole() {
        CreateChatRoleActivity.start(this, this.chatId);
    }

    /**
     * Leaves edit mode first, which resets the adapter to the current snapshot, then asks the
     * presenter for fresh data; the reply arrives in onRoleListLoaded or, on failure,
     * onRequestError.
     */
    private void loadRoles() {
        this.editing = false;
        this.toggleEditMode();
        this.presenter.loadRoleList(this.chatId);
    }

    /**
     * Always installs the empty view, then chooses between the edit icon and the create button by
     * the adapter's current size: with 0 rows only the create button shows, with 3 rows only the
     * edit icon.
     */
    public void showEmptyState() {
        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_empty_crown);
        emptyView.setContent(this.getString(R.string.create_custom_role_to_manager_chat_and_member));
        this.roleAdapter.setEmptyView(emptyView);
        if (this.roleAdapter.getData().size() == 0) {
            this.editView.setVisibility(View.GONE);
            this.createButton.setVisibility(View.VISIBLE);
        } else {
            this.editView.setVisibility(View.VISIBLE);
            this.createButton.setVisibility(View.GONE);
        }

    }

    /**
     * The "chat_id" key must match the key initialData reads, or the screen will work with chat id
     * 0.
     */
    public static void start(Context context, int chatId) {
        Intent intent = new Intent(context, ChatRoleListActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    /**
     * Save starts disabled because the order has not changed yet; the first drag that moves a role
     * to a new position enables it through onDragEnd. Rows are dragged by the R.id.cl_content view
     * using the helper attached in initialView.
     */
    private void enterEditMode() {
        this.getToolbar().setLeftTitleDrawable(0);
        this.getToolbar().getLeftTitle().setText(this.getString(R.string.cancel));
        this.getToolbar().getLeftTitle().setTextColor(this.getResources().getColor(R.color.color_9191b0));
        this.getToolbar().setRightTitleDrawable(0);
        this.getToolbar().getRightTitle().setText(this.getString(R.string.save));
        this.getToolbar().getRightTitle().setEnabled(false);
        this.getToolbar().getRightTitle().setTextColor(this.getResources().getColor(R.color.color_55556E));
        this.defaultLayout.setVisibility(View.GONE);
        this.editLayout.setVisibility(View.VISIBLE);
        this.roleAdapter.enableDragItem(this.itemTouchHelper, R.id.cl_content, true);
        this.roleAdapter.setEditMode(true);
    }

    private void toggleEditMode() {
        if (this.editing) {
            this.enterEditMode();
        } else {
            this.exitEditMode();
        }

    }

    /**
     * Collects role ids in the adapter's current, dragged order. The loop adds each id in the for
     * statement's update part, after next() has assigned role in the body. An empty list sends an
     * empty id list.
     */
    private void saveOrder() {
        ArrayList roleIds = new ArrayList();

        RoleListItemBean role;
        for (Iterator iterator = this.roleAdapter.getData().iterator(); iterator.hasNext(); roleIds.add(role.getRoleId())) {
            role = (RoleListItemBean) iterator.next();
        }

        // The snapshot is not touched here; it is replaced only in onSaveSucceeded, so a failed
        // save leaves the old order as the Cancel target.
        this.presenter.saveRoleOrder(this.chatId, roleIds);
    }

    @Override
    protected void initialData() {
        // The presenter must exist before loadRoles, which calls it right away.
        this.presenter = new ChannelPresenter(this);
        this.chatId = this.getIntent().getIntExtra("chat_id", 0);
        // Groups digits in threes, so 1234567 members are shown as 1,234,567 in a locale whose
        // grouping separator is a comma.
        this.numberFormat = new DecimalFormat("###,###,###");
        this.loadRoles();
    }

    @Override
    protected void initialEvent() {
        // Every listener here uses views, the adapter or the drag callback created in initialView,
        // so this method has to run after that one.
        createButton.setOnClickListener(view -> {
            this.onAddClick(view);
        });
        this.getToolbar().getLeftTitle().setOnClickListener(view -> {
            this.onBackClick(view);
        });
        this.getToolbar().getRightTitle().setOnClickListener(view -> {
            this.onRightTitleClick(view);
        });
        this.editView.setOnClickListener(view -> {
            this.onEditClick(view);
        });
        // Ties the end of a drag to updateSaveButton; without this the Save button would never
        // become enabled in edit mode.
        this.dragCallback.setListener(() -> {
            this.onDragEnd();
        });
        this.defaultLayout.setOnClickListener(view -> {
            this.onDefaultRoleClick(view);
        });
        this.roleAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.onItemClick(adapter, view, position);
        });
        this.roleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            this.onItemChildClick(adapter, view, position);
        });
    }

    @Override
    protected void initialView() {
        this.getToolbar().setVisibility(View.VISIBLE);
        // Before initialData loads anything, the toolbar already shows the add icon on the right,
        // which matches the non-edit mode.
        this.getToolbar().setMiddleTitle(this.getResources().getString(R.string.chat_role_and_permission));
        this.getToolbar().setRightTitleDrawable(R.drawable.ic_add_white1);
        this.initView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, 1));
        this.roleAdapter = new RoleListAdapter();
        this.recyclerView.setAdapter(this.roleAdapter);
        // The drag callback wraps the adapter and the helper wraps the callback. enterEditMode
        // later hands this same helper to the adapter to turn on dragging.
        this.dragCallback = new CustomDragCallback(this.roleAdapter);
        this.itemTouchHelper = new ItemTouchHelper(this.dragCallback);
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout is already in place when
        // the base class's creation steps run.
        this.setContentView(R.layout.activity_role_list);
        super.onCreate(savedInstanceState);
        this.initView();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        if (!isDestroy(this)) {
            // Only event types 1101, 1102 and 1103 trigger a reload, which also leaves edit mode;
            // any other type is ignored. No break is needed because the reload is the last
            // statement in the switch.
            switch (msg.getType()) {
                case 1101:
                case 1102:
                case 1103:
                    this.loadRoles();
            }

        }
    }

    @Override
    public void onRequestError(String url, int code, String message) {
        if (!isDestroy(this)) {
            // Only a failed role list request shows the empty state; errors from other requests,
            // such as a failed order save, are not reported on this screen.
            if (ApiUrls.CHAT_ROLE_LIST.equals(url)) {
                this.showEmptyState();
            }

        }
    }

    /**
     * This and most callbacks below are not about role lists; they pass the call on to
     * ChatChannelNavigator together with this activity.
     */
    @Override
    public void openChatSettings() {
        ChatChannelNavigator.openChatSettings(this);
    }

    @Override
    public void onPushSwitched(int value) {
        ChatChannelNavigator.onPushSwitched(this, value);
    }

    @Override
    public void showRoleInfo(int value) {
        ChatChannelNavigator.showRoleInfo(this, value);
    }

    @Override
    public void onInputConfirmed(int value, String text) {
        ChatChannelNavigator.onInputConfirmed(this, value, text);
    }

    @Override
    public void onChannelDisband() {
        ChatChannelNavigator.onChannelDisband(this);
    }

    @Override
    public void onChannelJoin() {
        ChatChannelNavigator.onChannelJoin(this);
    }

    @Override
    public void onMemberInvite() {
        ChatChannelNavigator.onMemberInvite(this);
    }

    @Override
    public void onCategoryClosed() {
        ChatChannelNavigator.onCategoryClosed(this);
    }

    @Override
    public void onMuteSet(int value) {
        ChatChannelNavigator.onMuteSet(this, value);
    }

    @Override
    public void showTopicChannel(ChatTopicChannelInfoBean bean) {
        ChatChannelNavigator.showTopicChannel(this, bean);
    }

    @Override
    public void showEntrySetting(ChatEntryGetSettingBean bean) {
        ChatChannelNavigator.showEntrySetting(this, bean);
    }

    @Override
    public void onUserKick(int value) {
        ChatChannelNavigator.onUserKick(this, value);
    }

    @Override
    public void onReplyDeleted(TopicReplyListBean.ListBean bean) {
        ChatChannelNavigator.onReplyDeleted(this, bean);
    }

    @Override
    public void setMemberFlag(int value, boolean flag) {
        ChatChannelNavigator.setMemberFlag(this, value, flag);
    }

    @Override
    public void onTopicPublished() {
        ChatChannelNavigator.onTopicPublished(this);
    }

    @Override
    public void onBlacklistUpdate() {
        ChatChannelNavigator.onBlacklistUpdate(this);
    }

    @Override
    public void onRoleSwitched(int value) {
        ChatChannelNavigator.onRoleSwitched(this, value);
    }

    @Override
    public void showUserMenu(ChatUserListBean bean, int position) {
        ChatChannelNavigator.showUserMenu(this, bean, position);
    }

    @Override
    public void onChannelRefresh() {
        ChatChannelNavigator.onChannelRefresh(this);
    }

    @Override
    public void onUserRoleChanged(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onUserRoleChanged(this, bean, position);
    }

    @Override
    public void onPostBarLoaded() {
        ChatChannelNavigator.onPostBarLoaded(this);
    }

    @Override
    public void onEmojiClosed() {
        ChatChannelNavigator.onEmojiClosed(this);
    }

    @Override
    public void onMuteTime(int value) {
        ChatChannelNavigator.onMuteTime(this, value);
    }

    @Override
    public void showResultList(ResultListData data) {
        ChatChannelNavigator.showResultList(this, data);
    }

    @Override
    public void showCategoryList(CategoryListBean bean) {
        ChatChannelNavigator.showCategoryList(this, bean);
    }

    @Override
    public void onTopicReplyClosed() {
        ChatChannelNavigator.onTopicReplyClosed(this);
    }

    @Override
    public void onPanelClosed() {
        ChatChannelNavigator.onPanelClosed(this);
    }

    @Override
    public void onTopicSelected(int value) {
        ChatChannelNavigator.onTopicSelected(this, value);
    }

    @Override
    public void showReportReasons(ReportReasonListBean bean) {
        ChatChannelNavigator.showReportReasons(this, bean);
    }

    @Override
    public void onReportSubmitted() {
        ChatChannelNavigator.onReportSubmitted(this);
    }

    @Override
    public void onOtherAction() {
        ChatChannelNavigator.onOtherAction(this);
    }

    @Override
    public void onUpgradeDialog() {
        ChatChannelNavigator.onUpgradeDialog(this);
    }

    @Override
    public void showPostBar(PostBarListBean bean, int position) {
        ChatChannelNavigator.showPostBar(this, bean, position);
    }

    @Override
    public void showEmojiList(ChatEmojiListBean bean) {
        ChatChannelNavigator.showEmojiList(this, bean);
    }

    @Override
    public void onRoomNotice(String text) {
        ChatChannelNavigator.onRoomNotice(this, text);
    }

    @Override
    public void onJoinResult(int value) {
        ChatChannelNavigator.onJoinResult(this, value);
    }

    @Override
    public void showChatRoom(MainChatRoomBean bean) {
        ChatChannelNavigator.showChatRoom(this, bean);
    }

    @Override
    public void showAuthChannel(ChatAuthChannelBean bean) {
        ChatChannelNavigator.showAuthChannel(this, bean);
    }

    @Override
    public void showChannelList(CatChannelListBean bean) {
        ChatChannelNavigator.showChannelList(this, bean);
    }

    @Override
    public void onSortChanged(int first, int second) {
        ChatChannelNavigator.onSortChanged(this, first, second);
    }

    @Override
    public void onShareClosed() {
        ChatChannelNavigator.onShareClosed(this);
    }

    @Override
    public void onIndexChanged(int value) {
        ChatChannelNavigator.onIndexChanged(this, value);
    }

    @Override
    public void onReplyClick(TopicReplyListBean bean, int position) {
        ChatChannelNavigator.onReplyClick(this, bean, position);
    }

    @Override
    public void showPushType(ChatPushTypeBean bean) {
        ChatChannelNavigator.showPushType(this, bean);
    }

    @Override
    public void onNameChanged(String text) {
        ChatChannelNavigator.onNameChanged(this, text);
    }

    @Override
    public void showUrl(String text) {
        ChatChannelNavigator.showUrl(this, text);
    }

    @Override
    public void onDialogClosed() {
        ChatChannelNavigator.onDialogClosed(this);
    }

    @Override
    public void onNotifyChanged() {
        ChatChannelNavigator.onNotifyChanged(this);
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
    public void showBlacklist(ChatBlackListBean bean, int position) {
        ChatChannelNavigator.showBlacklist(this, bean, position);
    }

    @Override
    public void onEditDone() {
        ChatChannelNavigator.onEditDone(this);
    }

    @Override
    public void showMuteInfo(ChatMuteBean bean) {
        ChatChannelNavigator.showMuteInfo(this, bean);
    }

    /**
     * Messages go to CommonDialogs instead of the navigator, so they appear over this screen.
     */
    @Override
    public void showMessage(String first, String second) {
        CommonDialogs.showMessage(this, first, second);
    }

    @Override
    public void onUserAction(ChatUserListBean bean, int position) {
        ChatChannelNavigator.onUserAction(this, bean, position);
    }

    @Override
    public void onDetailSwitched(int value) {
        ChatChannelNavigator.onDetailSwitched(this, value);
    }

    @Override
    public void onCountChanged(int value) {
        ChatChannelNavigator.onCountChanged(this, value);
    }

    @Override
    public void showPushTypeList(ChannelPushTypeListBean bean) {
        ChatChannelNavigator.showPushTypeList(this, bean);
    }

    /**
     * Toast text from the presenter is shown through CommonDialogs with this activity.
     */
    @Override
    public void showToast(String text) {
        CommonDialogs.showToast(this, text);
    }

    @Override
    public void showUserRoles(UserRoleListBean bean) {
        ChatChannelNavigator.showUserRoles(this, bean);
    }

    @Override
    public void onRefreshRoles() {
        // onRefreshRoles is forwarded to the navigator; reloading this list happens through
        // loadRoles, from initialData and the event types above.
        ChatChannelNavigator.onRefreshRoles(this);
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
    public void onIndexSelected(int value) {
        ChatChannelNavigator.onIndexSelected(this, value);
    }

    @Override
    public void onSettingsSaved() {
        ChatChannelNavigator.onSettingsSaved(this);
    }

    @Override
    public void showChannelPush(ChatChannelPushTypeBean bean) {
        ChatChannelNavigator.showChannelPush(this, bean);
    }

    @Override
    public void setOptionFlag(int value, boolean flag) {
        ChatChannelNavigator.setOptionFlag(this, value, flag);
    }

    @Override
    public void onWindowClosed() {
        ChatChannelNavigator.onWindowClosed(this);
    }

    @Override
    public void onReplyUpdated(TopicReplyListBean bean, int first, int second) {
        ChatChannelNavigator.onReplyUpdated(this, bean, first, second);
    }

    @Override
    public void showUserDetail(ChatUserListBean bean, int position) {
        ChatChannelNavigator.showUserDetail(this, bean, position);
    }

    @Override
    public void showRoleChoose(RoleChooseListBean bean) {
        ChatChannelNavigator.showRoleChoose(this, bean);
    }

    @Override
    public void showManagers(ChatManagerBean bean) {
        ChatChannelNavigator.showManagers(this, bean);
    }

    @Override
    public void onPageFinished() {
        ChatChannelNavigator.onPageFinished(this);
    }

    @Override
    public void onPageSelected(int value) {
        ChatChannelNavigator.onPageSelected(this, value);
    }

    @Override
    public void onSyncDone() {
        ChatChannelNavigator.onSyncDone(this);
    }

    @Override
    public void showApplyList(ChatApplyListBean bean, int position) {
        ChatChannelNavigator.showApplyList(this, bean, position);
    }

    @Override
    public void onLoadMore() {
        ChatChannelNavigator.onLoadMore(this);
    }

    @Override
    public void onDataEmpty() {
        ChatChannelNavigator.onDataEmpty(this);
    }

    @Override
    public void onSaveSucceeded() {
        // The snapshot must be replaced before toggleEditMode, because exitEditMode reloads the
        // adapter from savedRoles; in the opposite order the list would jump back to the old order
        // after a successful save.
        if (!isDestroy(this)) {
            ToastUtils.show(this.getString(R.string.save_succeed));
            // A copy is taken so that later drags in a new edit session do not change the
            // committed order.
            this.savedRoles = new ArrayList(this.roleAdapter.getData());
            this.editing = false;
            this.toggleEditMode();
        }

    }

    @Override
    public void showLoading() {
        // The loading dialog is skipped once the activity is destroyed, while hideLoading below
        // dismisses without that check.
        if (!isDestroy(this)) {
            MonkeyLoadingDialog.show(this);
        }

    }

    @Override
    public void onRoleListLoaded(RoleListBean bean) {
        if (!isDestroy(this)) {
            // Only the first default role is used. With an empty or null default list the
            // description and defaultRoleId keep their previous values.
            ArrayList defaultList = bean.getDefaultList();
            if (defaultList != null && defaultList.size() > 0) {
                RoleListItemBean defaultRole = (RoleListItemBean) defaultList.get(0);
                this.defaultRoleId = defaultRole.getRoleId();
                String desc;
                // A role flagged with all authority gets role_desc0, which is given only the
                // member count. Otherwise role_desc1 also gets the authority count. Example: 12500
                // members and 3 authorities become "12,500" and 3.
                if (defaultRole.getHasAllAuthority() == 1) {
                    desc = String.format(App.getInstance().getString(R.string.role_desc0), this.numberFormat.format((long) defaultRole.getMemberCount()));
                } else {
                    desc = String.format(App.getInstance().getString(R.string.role_desc1), this.numberFormat.format((long) defaultRole.getMemberCount()), defaultRole.getAuthorityCount());
                }

                this.descView.setText(desc);
            }

            ArrayList customList = bean.getCustomList();
            // With custom roles, the edit icon is shown and the create button hidden directly.
            // With none, the snapshot is cleared and showEmptyState picks the controls.
            if (customList != null && customList.size() != 0) {
                this.savedRoles = new ArrayList(customList);
                this.editView.setVisibility(View.VISIBLE);
                this.createButton.setVisibility(View.GONE);
            } else {
                this.savedRoles = new ArrayList();
                // The empty list is set before showEmptyState so that its size check sees 0 rows
                // rather than the previous data.
                this.roleAdapter.setNewData(customList);
                this.showEmptyState();
            }

            // Runs for both branches, so the adapter always ends up holding the server list
            // itself, while savedRoles holds its own copy.
            this.roleAdapter.setNewData(customList);
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses without a destroy check, unlike showLoading.
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void addCall(Call call) {
        // Hands the request to the base class's call list, keeping it together with the activity's
        // other requests.
        this.addCallToList(call);
    }
}
