/*
 * Shows the members of one chat room as a paged list that can be searched and filtered by role,
 * and lets the viewer act on a member. start passes the chat id, initialData reads it and calls
 * reloadMembers, and both loading paths send the search text and a comma-joined role list to
 * presenter.loadMembers. The presenter reports back through onMemberListLoaded, which uses the
 * returned offset to either replace or append rows. Member actions go through a bottom sheet to
 * other screens or presenter calls, and their results come back through onMemberRemoved,
 * onMuteCleared or EventBus events that patch rows in place. pageOffset and roleFilterIds are the
 * shared state that every load request reads.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.channel.adapter.ChatMemberAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChatRoleFilterDialog;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChatMemberListActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    /**
     * Formats a member's mute end time for the unmute confirmation. The pattern puts literal year,
     * month and day characters between the numeric fields.
     */
    private SimpleDateFormat dateFormat;
    private ConstraintLayout searchLayout;
    private EditText searchEdit;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView memberList;

    /**
     * Read from the "chat_id" extra that start writes; it is 0 when the extra is missing.
     */
    private int chatId;
    private ChatMemberAdapter adapter;
    private ChannelPresenter presenter;

    /**
     * Offset of the most recently loaded page, as reported by the presenter. onMemberRemoved
     * lowers it when a row disappears.
     */
    private int pageOffset = 0;
    private final int pageSize = 20;

    /**
     * Role ids chosen in the filter dialog. It is replaced with a fresh copy on each selection and
     * is joined with commas for every load request.
     */
    private ArrayList<Integer> roleFilterIds = new ArrayList<>();

    /**
     * Created on first use and then reused, so each showMemberActionDialog clears its old items
     * before adding new ones.
     */
    private BottomDialog1 bottomDialog;

    public ChatMemberListActivity() {
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss", Locale.getDefault());
    }

    @Override
    protected void initialData() {
        // The presenter is created here rather than in initialView because reloadMembers uses it
        // right away.
        presenter = new ChannelPresenter(this);

        chatId = getIntent().getIntExtra("chat_id", 0);
        reloadMembers();
    }

    /**
     * Removes only the first row whose uid matches and does nothing when no row matches. Unlike
     * onMemberRemoved, it leaves pageOffset unchanged.
     */
    private void removeMemberByUid(int uid) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getUid() == uid) {
                adapter.remove(i);
                break;
            }
        }
    }

    @Override
    protected void initialEvent() {
        // The adapter is created in initialView, so initialView must run before this listener is
        // attached. The avatar opens the user's profile and the edit icon opens the action sheet.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChatUserListBean.ListBean member = this.adapter.getItem(position);
            if (view.getId() == R.id.aiv) {
                UserActivity.start(this, member.getUid());
            } else if (view.getId() == R.id.iv_edit) {
                showMemberActionDialog(member);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every text change restarts the list from offset 0 with the trimmed text, so each
            // keystroke sends a new first-page request.
            @Override
            public void afterTextChanged(Editable s) {
                reloadMembers();
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search key also reloads the list, but it hides the soft keyboard
            // first and consumes the action by returning true.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(searchEdit);
                reloadMembers();
                return true;
            }
            return false;
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMoreMembers();
        });
        // The toolbar's right title acts as the role filter button.
        getToolbar().getRightTitle().setOnClickListener(v -> showRoleFilterDialog());
    }

    @Override
    protected void initialView() {
        // With ADJUST_NOTHING the window is neither resized nor panned when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.member_list));
        getToolbar().setRightTitleDrawable(R.drawable.ic_chat_filter_white);

        initView();
        memberList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatMemberAdapter();
        memberList.setAdapter(adapter);
    }

    private void initView() {
        searchLayout = findViewById(R.id.cl_search);
        searchEdit = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.refresh_layout);
        memberList = findViewById(R.id.rv_member);
    }

    private void showRoleFilterDialog() {
        ChatRoleFilterDialog dialog = ChatRoleFilterDialog.newInstance(this, chatId, roleFilterIds);
        // A new selection always restarts from the first page. The icon turns blue while at least
        // one role is selected and white when none is.
        dialog.setOnRoleSelectedListener(roleIds -> {
            roleFilterIds = new ArrayList<>(roleIds);
            reloadMembers();
            if (roleFilterIds.size() > 0) {
                getToolbar().setRightTitleDrawable(R.drawable.ic_chat_filter_blue);
            } else {
                getToolbar().setRightTitleDrawable(R.drawable.ic_chat_filter_white);
            }
        });
        dialog.show();
    }

    private void loadMoreMembers() {
        // Joins the ids with a trailing comma and then strips the last one. For example, [3, 8]
        // becomes "3,8" and an empty filter becomes "".
        StringBuilder roleId = new StringBuilder();
        for (Integer integer : roleFilterIds) {
            roleId.append(integer);
            roleId.append(",");
        }
        if (roleId.length() > 1) {
            roleId.deleteCharAt(roleId.length() - 1);
        }
        // Asks for the page after the current one. With pageOffset 20 and pageSize 20, the request
        // starts at offset 40.
        presenter.loadMembers(chatId, pageOffset + pageSize, pageSize, searchEdit.getText().toString().trim(), roleId.toString(), 0, "");
    }

    private void reloadMembers() {
        StringBuilder roleId = new StringBuilder();
        for (Integer integer : roleFilterIds) {
            roleId.append(integer);
            roleId.append(",");
        }
        if (roleId.length() > 1) {
            roleId.deleteCharAt(roleId.length() - 1);
        }
        // Offset 0 makes onMemberListLoaded replace the adapter data instead of appending to it.
        presenter.loadMembers(chatId, 0, pageSize, searchEdit.getText().toString().trim(), roleId.toString(), 0, "");
    }

    @Override
    public void showLoading() {
        // Skips showing the dialog when the activity is already being torn down, since the
        // presenter may call back late.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
        // Both finish calls run on every hide, so whichever of pull-to-refresh or load-more
        // started the request, its spinner stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void showEmptyView() {
        EmptyView emptyView = new EmptyView(mContext);
        emptyView.setImage(R.drawable.ic_empty_search1);
        emptyView.setContent(getString(R.string.do_not_find_related_member));
        // Attaching the empty view on every load means it appears whenever the adapter ends up
        // with no rows.
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onMemberListLoaded(ChatUserListBean list, int offset) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // The offset echoed back by the presenter decides between replacing and appending, so a
        // late first-page response always resets the list.
        pageOffset = offset;

        showEmptyView();

        ArrayList<ChatUserListBean.ListBean> elementList = list.getList();
        // First page: the data is replaced and load-more stays enabled only for a full page. For
        // example, 20 rows keeps it on and 7 rows turns it off. An empty or null first page leaves
        // the load-more setting as it was.
        if (pageOffset == 0) {
            refreshLayout.resetNoMoreData();
            adapter.setNewData(elementList);
            if (elementList != null && elementList.size() > 0) {
                if (elementList.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        } else {
            // Later pages: a short or empty page marks the end of the list, and a full page clears
            // that mark so loading can continue.
            if (elementList != null && elementList.size() > 0) {
                adapter.addData(elementList);
                if (elementList.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onMemberRemoved(int uid) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Removing a row lowers pageOffset by one, so the next load-more request starts one
        // position earlier to match the list, which now holds one fewer row.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getUid() == uid) {
                adapter.remove(i);
                pageOffset--;
                break;
            }
        }
        // When the offset is 0 or below, the next page is requested at pageOffset + pageSize and
        // appended.
        if (pageOffset <= 0) {
            loadMoreMembers();
        }
    }

    @Override
    public void onMuteCleared(int uid) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Clears the mute flag on the first row with the matching uid. Rows with other uids are
        // left untouched.
        for (ChatUserListBean.ListBean item : adapter.getData()) {
            if (item.getUid() == uid) {
                item.setMute(0);
                break;
            }
        }
    }

    @Override
    public void onCallReceived(Call call) {
        // Hands the network call to addCallToList.
        addCallToList(call);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // The base handler runs first. This class then reacts only to events whose payload is an
        // EventbusChatEditBean for this chat.
        super.onEventMainThread(msg);
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        EventbusChatEditBean eventModel = null;
        int eventChatId = -1;
        int eventUid = -1;
        // Without such a payload, eventChatId stays -1 and eventModel stays null, so neither case
        // below changes any row.
        if (msg.getData() != null && msg.getData() instanceof EventbusChatEditBean) {
            eventModel = (EventbusChatEditBean) msg.getData();
            eventChatId = eventModel.getChatId();
            eventUid = eventModel.getUid();
        }
        boolean isMatch = false;
        // Rows are updated in place through the adapter's own backing list.
        ArrayList<ChatUserListBean.ListBean> data = (ArrayList<ChatUserListBean.ListBean>) adapter.getData();
        switch (msg.getType()) {
            case 1203:
                // 禁言成功
                if (eventChatId == chatId && eventModel != null) {
                    // 更新成员禁言状态
                    for (ChatUserListBean.ListBean item : data) {
                        if (item.getUid() == eventUid) {
                            // A successful mute copies the new end time onto the row and sets its
                            // mute flag to 1, so the action sheet offers unmute next.
                            item.setMuteTime(eventModel.getMuteTime());
                            item.setMute(1);
                            break;
                        }
                    }
                }
                break;
            case 1204:
                // 角色变更
                if (eventChatId == chatId && eventModel != null) {
                    // 角色过滤模式下的移除逻辑
                    ArrayList<Integer> roleIds = eventModel.getRoleIds();
                    // Rows are removed only while a role filter is active; without a filter, a
                    // role change leaves the list unchanged.
                    if (roleFilterIds != null && roleFilterIds.size() > 0) {
                        // The row is removed when the member now has no roles or exactly as many
                        // roles as the filter holds.
                        if (roleIds == null
                                || roleIds.size() == 0
                                || roleFilterIds.size() == roleIds.size()) {
                            // 无角色或数量相同时直接移除
                            isMatch = true;
                        } else {
                            // Otherwise the row is removed only if none of the member's new roles
                            // is in the filter. For example, filter [2, 5, 7] and new roles [3,
                            // 5]: 3 sets the match, then 5 clears it and stops the loop, so the
                            // row stays.
                            for (Integer roleId : roleIds) {
                                if (roleFilterIds.contains(roleId)) {
                                    isMatch = false;
                                    break;
                                } else {
                                    isMatch = true;
                                }
                            }
                        }
                        if (isMatch) {
                            removeMemberByUid(eventUid);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActionResult(String url, int errorCode, String msg) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Any result for the member-list endpoint attaches the empty view, so a failed first load
        // still shows the no-members message.
        if (ApiUrls.CHAT_MEMBER_LIST.equals(url)) {
            showEmptyView();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so any view lookup reached from it finds
        // the inflated views.
        setContentView(R.layout.activity_chat_member_list);
        super.onCreate(savedInstanceState);
    }

    private void showMemberActionDialog(ChatUserListBean.ListBean member) {
        if (bottomDialog == null) {
            bottomDialog = new BottomDialog1(this);
        }
        bottomDialog.clear();
        final int uid = member.getUid();
        // The options come from the flags on the selected member's row. A manage-role flag of 1
        // adds role assignment, and a manage-other flag of 1 adds mute or unmute plus two kick
        // options.
        boolean canManageRole = member.getManageRole() == 1;
        boolean canManageOther = member.getManageOther() == 1;
        // A member whose mute flag is 1 gets the unmute option (type 2) instead of the mute option
        // (type 1).
        boolean canBan = member.getMute() != 1;
        if (canManageRole) {
            BottomDialogItem setRole = new BottomDialogItem(getResources().getString(R.string.allocation_role));
            setRole.setType(0);
            bottomDialog.addItem(setRole);
        }
        if (canManageOther) {
            if (canBan) {
                BottomDialogItem disableSendMsg = new BottomDialogItem(getResources().getString(R.string.disable_send_msg));
                disableSendMsg.setTextColor(R.color.white);
                disableSendMsg.setType(1);
                bottomDialog.addItem(disableSendMsg);
            } else {
                BottomDialogItem disableSendMsg = new BottomDialogItem(getResources().getString(R.string.enable_send_msg));
                disableSendMsg.setTextColor(R.color.color_ff2929);
                disableSendMsg.setType(2);
                bottomDialog.addItem(disableSendMsg);
            }
            BottomDialogItem deleteMember = new BottomDialogItem(getResources().getString(R.string.kick_out_from_chat_room));
            deleteMember.setType(3);
            bottomDialog.addItem(deleteMember);
            BottomDialogItem confirmAdd = new BottomDialogItem(getResources().getString(R.string.kick_out_from_chat_room_and_move_to_black_list));
            confirmAdd.setType(4);
            bottomDialog.addItem(confirmAdd);
        }
        // The back key does not close the sheet, but a tap outside it does.
        bottomDialog.setCancelable(false);
        bottomDialog.setCanceledOnTouchOutside(true);

        bottomDialog.setOnItemClickListener(new BottomDialog1.BottomDialogListener() {
            @Override
            public void onItemClick(BottomDialogItem item) {
                // Dispatches on the type set when the item was added: 0 assign role, 1 mute, 2
                // unmute, 3 kick, 4 kick and blacklist.
                switch (item.getType()) {
                    case 0:
                        // 分配角色
                        ChatMemSetRoleActivity.launch(ChatMemberListActivity.this, chatId, uid);
                        break;
                    case 1:
                        // 禁言
                        ChatDisableSendMsgActivity.start(ChatMemberListActivity.this, chatId, uid);
                        break;
                    case 2:
                        // The stored mute time is multiplied by 1000 and formatted as epoch
                        // milliseconds, which treats it as seconds.
                        long time = member.getMuteTime() * 1000L;
                        String resultTime = dateFormat.format(time);
                        // 取消禁言
                        ConfirmDialogHelper.showConfirmDialog(ChatMemberListActivity.this,
                                getString(R.string.confirm_to_enable_send_msg_question),
                                getString(R.string.former_disable_send_msg_time_to) + resultTime,
                                getString(R.string.confirm),
                                getString(R.string.think_about_it),
                                false,
                                new ConfirmDialogHelper.DialogListener() {
                                    @Override
                                    public void onConfirm(DialogInterface dialog, Editable input) {
                                        // The row is updated later through onMuteCleared, not when
                                        // the user confirms.
                                        presenter.enableSendMsg(chatId, uid);
                                    }

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        ConfirmDialogHelper.DialogListener.super.onCancel(dialog);
                                    }
                                });
                        break;
                    case 3:
                        // 踢出房间
                        ConfirmDialogHelper.showConfirmDialog(ChatMemberListActivity.this,
                                getString(R.string.confirm_to_kick_out_from_chat_room),
                                getString(R.string.confirm_to_kick_out_from_chat_room_notice),
                                getString(R.string.confirm_to_kick_out),
                                getString(R.string.think_about_it),
                                false, new ConfirmDialogHelper.DialogListener() {
                                    @Override
                                    public void onConfirm(DialogInterface dialog, Editable input) {
                                        // The third argument 0 is a plain kick; case 4 passes 1
                                        // for the blacklist variant. Both results arrive through
                                        // onMemberRemoved.
                                        presenter.removeMember(chatId, uid, 0);
                                    }

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        ConfirmDialogHelper.DialogListener.super.onCancel(dialog);
                                    }
                                });
                        break;
                    case 4:
                        // 移到黑名单
                        ConfirmDialogHelper.showConfirmDialog(ChatMemberListActivity.this,
                                getString(R.string.confirm_to_move_to_black_list),
                                getString(R.string.confirm_to_move_to_black_list_notice),
                                getString(R.string.confirm),
                                getString(R.string.think_about_it),
                                false, new ConfirmDialogHelper.DialogListener() {
                                    @Override
                                    public void onConfirm(DialogInterface dialog, Editable input) {
                                        presenter.removeMember(chatId, uid, 1);
                                    }

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        ConfirmDialogHelper.DialogListener.super.onCancel(dialog);
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        bottomDialog.show();
    }

    /**
     * The id is stored under "chat_id", the key initialData reads.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ChatMemberListActivity.class);
        intent.putExtra("chat_id", id);
        context.startActivity(intent);
    }
}
