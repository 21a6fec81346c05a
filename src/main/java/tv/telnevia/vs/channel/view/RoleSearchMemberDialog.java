/*
 * Shows a bottom sheet for searching a channel's members and picking one or several of them.
 * Typing or pressing the search key calls reloadFirstPage, which asks ChannelPresenter for the
 * first page. Scrolling to the end calls loadNextPage for the next page. The presenter answers
 * through onMembersLoaded, which fills the adapter and marks members as selected from two sources.
 * Those sources are members handed in by the caller, which are also locked, and members ticked
 * during this session. In mode 0 a tap on a row returns that one member and closes the sheet. In
 * mode 1 rows are ticked, and the complete button sends back everything ticked.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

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
import tv.telnevia.vs.channel.adapter.RoleSearchMemberDialogAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChatContract.ChatChannelView;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Acts as the ChatChannelView for its own ChannelPresenter, so all search results come back
 * through the callbacks implemented below.
 */
public class RoleSearchMemberDialog extends BaseBottomDialogFragment implements ChatContract.ChatChannelView {

    private LinearLayout contentLayout;
    private EditText searchInput;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView memberList;
    private RoleSearchMemberDialogAdapter adapter;

    private Button completeButton;
    private ChannelPresenter presenter;
    /**
     * Paging position taken from the presenter's last result; loadNextPage adds pageSize to it to
     * form the next request's offset argument.
     */
    private int pageIndex = 0;
    /**
     * Page size used both in requests and to decide whether more data exists: a result shorter
     * than 10 rows counts as the last page.
     */
    private final int pageSize = 10;
    /**
     * Set only through the static factories before the sheet is shown; every search request is
     * scoped to this channel.
     */
    private int channelId;
    /**
     * Members supplied by the caller through setPreselectedMembers; matching rows are shown ticked
     * and locked against editing.
     */
    private ArrayList<ChatUserListBean.ListBean> preselectedMembers;
    /**
     * 选择模式
     * 0：单选，点击成员即返回
     * 1：多选，点击完成按钮返回
     */
    private int selectMode = 0;
    /**
     * Role filter passed unchanged to every search; -1 is the default when no factory supplies a
     * role.
     */
    private int roleId = -1;
    /**
     * Receives the result: onMemberChosen in single mode, onMembersSelected in multi mode. If it
     * is null, the sheet still closes but reports nothing.
     */
    private OnMemberSelectListener listener;
    /**
     * Created lazily by showEmptyView the first time a result arrives, then reused for the hint
     * text.
     */
    private EmptyView emptyView;
    private String title;
    /**
     * Uids excluded from search results, joined as a comma list on each request; empty by default,
     * so nothing is excluded.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Members ticked in this session, kept apart from the adapter's rows so the ticks survive new
     * searches and page reloads; its size drives the complete button.
     */
    private HashSet<ChatUserListBean.ListBean> selectedMembers = new HashSet<>();

    /**
     * Callback contract for handing picked members back to the caller; which method fires depends
     * on selectMode.
     */
    public interface OnMemberSelectListener {
        void onMemberChosen(ChatUserListBean.ListBean member);

        void onMembersSelected(ArrayList<ChatUserListBean.ListBean> members);
    }


    /**
     * Keeps the host activity in the base class; later code uses it for layouts, dialogs and
     * screen size.
     */
    public RoleSearchMemberDialog(AppCompatActivity activity) {
        super(activity);
    }


    /**
     * Single-select picker with no role filter: mode 0 and roleId -1.
     */
    public static RoleSearchMemberDialog newInstance(AppCompatActivity activity, int channelId) {
        return newInstanceWithMode(activity, channelId, 0, -1);
    }

    /**
     * selectMode 1 turns on the complete button and multi-select; roleId narrows the search to one
     * role.
     */
    public static RoleSearchMemberDialog newInstanceWithMode(AppCompatActivity activity,
                                                             int channelId,
                                                             int selectMode,
                                                             int roleId) {
        RoleSearchMemberDialog dialog = new RoleSearchMemberDialog(activity);
        dialog.channelId = channelId;
        dialog.selectMode = selectMode;
        dialog.roleId = roleId;
        return dialog;
    }

    /**
     * Single-select picker that leaves the given uids out of every search; selectedIds replaces
     * the default empty list.
     */
    public static RoleSearchMemberDialog newInstanceWithSelection(AppCompatActivity activity,
                                                                  int channelId,
                                                                  ArrayList<Integer> selectedIds) {
        RoleSearchMemberDialog dialog = new RoleSearchMemberDialog(activity);
        dialog.channelId = channelId;
        dialog.selectMode = 0;
        dialog.selectedIds = selectedIds;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is cast to LinearLayout, so the layout's top element must be one; initView must
        // run before initData and initEvent because they use the views it finds.
        LinearLayout root = (LinearLayout) inflater.inflate(
                R.layout.dialog_role_search_member, container, false);
        initView(root);
        initData();
        initEvent();
        return root;
    }

    /**
     * Finds the views and builds the adapter with the current selectMode, so the mode must be set
     * by a factory before the view is created.
     */
    private void initView(View root) {
        contentLayout = root.findViewById(R.id.ll_content);
        searchInput = root.findViewById(R.id.et_search);
        titleView = root.findViewById(R.id.tv_title);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        memberList = root.findViewById(R.id.rv_member);
        completeButton = root.findViewById(R.id.btn_complete);
        memberList.setLayoutManager(new LinearLayoutManager(activity));
        // With the change animation set to zero, the frequent notifyDataSetChanged calls after
        // each tick do not make rows flash.
        if (memberList.getItemAnimator() != null) {
            memberList.getItemAnimator().setChangeDuration(0);
        }
        adapter = new RoleSearchMemberDialogAdapter(selectMode);
        memberList.setAdapter(adapter);
        // Applies a title stored by setTitle before the views existed.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the complete button only in multi-select mode, then creates the presenter and loads
     * the first page with an empty keyword.
     */
    private void initData() {
        if (selectMode == 0) {
            completeButton.setVisibility(View.GONE);
        } else {
            completeButton.setVisibility(View.VISIBLE);
        }
        presenter = new ChannelPresenter(this);
        reloadFirstPage();
    }

    /**
     * Wires input and list events; the presenter must already exist because the text watcher and
     * load-more listener call it.
     */
    private void initEvent() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every text change, including clearing the field, restarts from page 0 with the new
            // trimmed keyword, so each keystroke issues a request.
            @Override
            public void afterTextChanged(Editable s) {
                reloadFirstPage();
            }
        });
        searchInput.setOnEditorActionListener(this::onEditorAction);
        // Only load-more is wired; pulling past the end requests the next page, and
        // hideLoadingAndFinish later stops the spinner.
        refreshLayout.setOnLoadMoreListener(this::onRefreshRequested);
        adapter.setOnItemChildClickListener(this::onMemberChildClick);
        adapter.setOnItemClickListener(this::onMemberClick);
        // 列表数据变化时刷新完成按钮状态
        RxRecyclerViewAdapter.dataChanges(adapter)
                .skipInitialValue()
                .doOnNext(this::updateCompleteButton)
                .subscribe();
        // Multi mode only: turns the selection set into a list for the listener; in single mode
        // the button is hidden.
        completeButton.setOnClickListener(this::onCompleteClick);
    }

    /**
     * Handles the keyboard's search action by hiding the keyboard and reloading page 0. Returning
     * true consumes the action; any other action returns false and gets the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(searchInput);
            reloadFirstPage();
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        // Shows a global loading dialog; hideLoadingAndFinish dismisses it.
        MonkeyLoadingDialog.show(activity);
    }

    @Override
    public void onMembersLoaded(ChatUserListBean bean, int currentPage) {
        // Results that arrive after isUnavailable() reports true are dropped, so views are not
        // touched after the sheet is gone.
        if (isUnavailable()) {
            return;
        }
        // Page 0 replaces the list and decides whether load-more is allowed. For example, 7 rows
        // (fewer than 10) turns load-more off, while 10 rows turns it on. An empty first page
        // changes neither setting. A later page is appended, and a short or empty one marks the
        // end of the data.
        pageIndex = currentPage;
        showEmptyView();
        ArrayList<ChatUserListBean.ListBean> members = bean.getList();
        if (pageIndex == 0) {
            adapter.setNewData(members);
            refreshLayout.resetNoMoreData();
            if (members != null && members.size() > 0) {
                if (members.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        } else if (members != null && members.size() > 0) {
            adapter.addData(members);
            if (members.size() < pageSize) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            refreshLayout.setNoMoreData(true);
        }
        // Any row whose uid matches a preselected member is ticked and locked. Only the rows just
        // received are checked, because earlier pages were marked when they arrived.
        if (members != null && members.size() > 0 && preselectedMembers != null && preselectedMembers.size() > 0) {
            for (ChatUserListBean.ListBean member : members) {
                for (ChatUserListBean.ListBean selected : preselectedMembers) {
                    if (member.getUid() == selected.getUid()) {
                        member.setSelected(true);
                        member.setDisableEdit(true);
                    }
                }
            }
        }
        // Ticks made in this session are applied again across every row in the adapter, because
        // rows from a new search are fresh objects with no selection flag.
        for (ChatUserListBean.ListBean member : adapter.getData()) {
            for (ChatUserListBean.ListBean selected : selectedMembers) {
                if (selected.getUid() == member.getUid()) {
                    member.setSelected(true);
                }
            }
        }
        // This refresh also fires the adapter's data-change stream, which recounts the complete
        // button.
        adapter.notifyDataSetChanged();
        // The empty-state text depends on the search box: an empty box shows the add-member hint,
        // and a non-empty box shows the no-match text.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            updateEmptyHint(0);
        } else {
            updateEmptyHint(1);
        }
    }

    /**
     * Type 0 selects the add-member hint and any other value selects the not-found text; emptyView
     * must already exist, which showEmptyView ensures.
     */
    private void updateEmptyHint(int type) {
        if (type == 0) {
            emptyView.setContent(getString(R.string.add_member_to_identity_group_hint));
        } else {
            emptyView.setContent(getString(R.string.do_not_find_related_member));
        }
    }

    /**
     * Builds the placeholder only once. When the adapter already has an empty view, the existing
     * emptyView field is kept, so repeated calls are cheap.
     */
    private void showEmptyView() {
        if (adapter.getEmptyViewCount() == 0) {
            emptyView = new EmptyView(activity);
            emptyView.findViewById(R.id.v_filler).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyView.findViewById(R.id.v_filler).getLayoutParams();
            // Sets an 80 dp filler height on the layout params object in place, which pushes the
            // image and text down inside the empty state.
            lp.height = DensityUtils.dp2px(80f);
            emptyView.setImage(R.drawable.ic_empty_member);
            emptyView.setContent(getString(R.string.add_member_to_identity_group_hint));
            adapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void hideLoadingAndFinish() {
        // Called after each request to clear both the global loader and whichever refresh or
        // load-more animation is running.
        MonkeyLoadingDialog.dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * For events tagged with the member-list endpoint, makes sure the placeholder is attached, so
     * the list shows a hint even when no result rows arrived.
     */
    @Override
    public void onChannelEvent(String type, int code, String msg) {
        if (isUnavailable()) {
            return;
        }
        if (ApiUrls.CHANNEL_MEMBER_LIST.equals(type)) {
            showEmptyView();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast assumes the base fragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet can only be found once the dialog is shown. It is opened fully expanded, and
        // with the collapsed state skipped, a drag down hides it instead of leaving it half open.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior  behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The content is sized to 85% of the screen height, so a 2000 px screen gives 1700. The
        // layout params object is changed in place, and contentLayout must already exist, which
        // onCreateView ensures.
        int dialogHeight = (int) (ScreenUtils2.getScreenHeight(activity) * 0.85);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = dialogHeight;
    }

    /**
     * Only single-select mode reacts to a tap on a whole row: the listener gets that row's member
     * and the sheet closes. In multi-select mode rows are ticked through the select icon instead.
     */
    private void onMemberClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (selectMode == 0) {
            ChatUserListBean.ListBean member = this.adapter.getItem(position);
            if (listener != null) {
                listener.onMemberChosen(member);
            }
            dismiss();
        }
    }

    /**
     * A tap on the select icon toggles membership in selectedMembers, and a tap on the avatar
     * opens that user's profile.
     */
    private void onMemberChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        ChatUserListBean.ListBean member = this.adapter.getItem(position);
        if (view.getId() == R.id.iv_select) {
            if (member.isSelected()) {
                // Removal matches by uid rather than by object, because the same member can appear
                // as different objects after a new search.
                Iterator<ChatUserListBean.ListBean> iterator = selectedMembers.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getUid() == member.getUid()) {
                        iterator.remove();
                    }
                }
            } else {
                selectedMembers.add(member);
            }
            // The row flag is flipped only after the set is updated, because the branch above
            // reads the old flag to pick add or remove.
            member.setSelected(!member.isSelected());
            this.adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.aiv) {
            UserActivity.start(activity, member.getUid());
        }
    }

    /**
     * Runs on each adapter data change. With no selection the button is disabled and shows the
     * plain finish label. Otherwise the count goes into the placeholder string, so 3 selected
     * members gives that string formatted with 3.
     */
    private void updateCompleteButton(RoleSearchMemberDialogAdapter adapter) throws Exception {
        int selectedCount = selectedMembers.size();
        if (selectedCount == 0) {
            completeButton.setEnabled(false);
            completeButton.setText(getString(R.string.finish));
        } else {
            completeButton.setEnabled(true);
            String buttonText = String.format(getString(R.string.finish_select_placeholder_member), selectedCount);
            completeButton.setText(buttonText);
        }
    }

    /**
     * Copies the set into a list, so the order the listener sees follows set iteration rather than
     * tap order; the sheet closes in every mode.
     */
    private void onCompleteClick(View view) {
        if (listener != null && selectMode == 1) {
            ArrayList<ChatUserListBean.ListBean> selectedList = new ArrayList<>();
            selectedList.addAll(selectedMembers);
            if (listener != null) {
                listener.onMembersSelected(selectedList);
            }
        }
        dismiss();
    }

    /**
     * Joins the excluded uids with commas, so [3, 7, 12] becomes "3,7,12" and an empty list gives
     * an empty string. It then requests offset 0 with the trimmed keyword, a null argument and the
     * role filter.
     */
    private void reloadFirstPage() {
        StringBuilder excludeUids = new StringBuilder();
        for (Integer id : selectedIds) {
            if (excludeUids.length() > 0) {
                excludeUids.append(",");
            }
            excludeUids.append(id);
        }
        presenter.searchChannelMembers(channelId, 0, pageSize, searchInput.getText().toString().trim(), null, roleId, excludeUids.toString());
    }

    /**
     * Builds the same exclusion list as reloadFirstPage but starts at pageIndex plus pageSize:
     * when the last result reported page 0, the request passes 10.
     */
    private void loadNextPage() {
        StringBuilder excludeUids = new StringBuilder();
        for (Integer id : selectedIds) {
            if (excludeUids.length() > 0) {
                excludeUids.append(",");
            }
            excludeUids.append(id);
        }
        presenter.searchChannelMembers(channelId, pageIndex + pageSize, pageSize, searchInput.getText().toString().trim(), null, roleId, excludeUids.toString());
    }

    /**
     * Load-more handler; the RefreshLayout argument is not needed because state is read from
     * fields.
     */
    private void onRefreshRequested(@NonNull RefreshLayout rl) {
        loadNextPage();
    }

    /**
     * May be set before or after showing; it is read only when a member is tapped or the complete
     * button is pressed.
     */
    public void setListener(OnMemberSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Empty titles are ignored. Before the views exist the title is stored for initView to apply;
     * afterwards it is written to the view directly.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (titleView != null) {
                titleView.setText(title);
            } else {
                this.title = title;
            }
        }
    }

    /**
     * Returns this so the call can be chained after a factory. It must be set before results
     * arrive, because matching runs only in onMembersLoaded.
     */
    public RoleSearchMemberDialog setPreselectedMembers(ArrayList<ChatUserListBean.ListBean> members) {
        this.preselectedMembers = members;
        return this;
    }

    /**
     * This method and the overrides below forward to the interface's default implementations. Only
     * showLoading, onMembersLoaded, hideLoadingAndFinish and onChannelEvent have behaviour of
     * their own in this dialog.
     */
    @Override
    public void onPageReset() {
        ChatChannelView.super.onPageReset();
    }

    @Override
    public void onPageRefreshed() {
        ChatChannelView.super.onPageRefreshed();
    }

    @Override
    public void onPositionChanged(int position) {
        ChatChannelView.super.onPositionChanged(position);
    }

    @Override
    public void onCountUpdated(int count) {
        ChatChannelView.super.onCountUpdated(count);
    }

    @Override
    public void onCodeMessage(int code, String msg) {
        ChatChannelView.super.onCodeMessage(code, msg);
    }

    @Override
    public void onDataCleared() {
        ChatChannelView.super.onDataCleared();
    }

    @Override
    public void onListEmpty() {
        ChatChannelView.super.onListEmpty();
    }

    @Override
    public void onRequestFailed() {
        ChatChannelView.super.onRequestFailed();
    }

    @Override
    public void onEmptyResult() {
        ChatChannelView.super.onEmptyResult();
    }

    @Override
    public void onStatusChanged(int status) {
        ChatChannelView.super.onStatusChanged(status);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean info) {
        ChatChannelView.super.onTopicChannelInfo(info);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean setting) {
        ChatChannelView.super.onEntrySetting(setting);
    }

    @Override
    public void onTypeChanged(int type) {
        ChatChannelView.super.onTypeChanged(type);
    }

    @Override
    public void onReplyLoaded(TopicReplyListBean.ListBean listBean) {
        ChatChannelView.super.onReplyLoaded(listBean);
    }

    @Override
    public void onFlagChanged(int flag, boolean on) {
        ChatChannelView.super.onFlagChanged(flag, on);
    }

    @Override
    public void onSaveSuccess() {
        ChatChannelView.super.onSaveSuccess();
    }

    @Override
    public void onDeleteSuccess() {
        ChatChannelView.super.onDeleteSuccess();
    }

    @Override
    public void onCountLoaded(int count) {
        ChatChannelView.super.onCountLoaded(count);
    }

    /**
     * Forwards to the default. User lists delivered through this callback do not reach the
     * adapter, because only onMembersLoaded fills it.
     */
    @Override
    public void onUserListLoaded(ChatUserListBean bean, int page) {
        ChatChannelView.super.onUserListLoaded(bean, page);
    }

    @Override
    public void onNoMoreData() {
        ChatChannelView.super.onNoMoreData();
    }

    @Override
    public void onRefreshDone() {
        ChatChannelView.super.onRefreshDone();
    }

    @Override
    public void onReset() {
        ChatChannelView.super.onReset();
    }

    @Override
    public void onIndexChanged(int index) {
        ChatChannelView.super.onIndexChanged(index);
    }

    @Override
    public void onResultList(ResultListData data) {
        ChatChannelView.super.onResultList(data);
    }

    @Override
    public void onCategoriesLoaded(CategoryListBean bean) {
        ChatChannelView.super.onCategoriesLoaded(bean);
    }

    @Override
    public void onLogout() {
        ChatChannelView.super.onLogout();
    }

    @Override
    public void onBindDone() {
        ChatChannelView.super.onBindDone();
    }

    @Override
    public void onCodeResult(int code) {
        ChatChannelView.super.onCodeResult(code);
    }

    @Override
    public void onReportReasonsLoaded(ReportReasonListBean bean) {
        ChatChannelView.super.onReportReasonsLoaded(bean);
    }

    @Override
    public void onAllDone() {
        ChatChannelView.super.onAllDone();
    }

    @Override
    public void onFinish() {
        ChatChannelView.super.onFinish();
    }

    @Override
    public void onSubmitted() {
        ChatChannelView.super.onSubmitted();
    }

    @Override
    public void onPostBarsLoaded(PostBarListBean bean, int page) {
        ChatChannelView.super.onPostBarsLoaded(bean, page);
    }

    @Override
    public void onEmojisLoaded(ChatEmojiListBean bean) {
        ChatChannelView.super.onEmojisLoaded(bean);
    }

    @Override
    public void onNameChanged(String name) {
        ChatChannelView.super.onNameChanged(name);
    }

    @Override
    public void onLevelChanged(int level) {
        ChatChannelView.super.onLevelChanged(level);
    }

    @Override
    public void onChatRoomLoaded(MainChatRoomBean bean) {
        ChatChannelView.super.onChatRoomLoaded(bean);
    }

    @Override
    public void onAuthChannelLoaded(ChatAuthChannelBean bean) {
        ChatChannelView.super.onAuthChannelLoaded(bean);
    }

    @Override
    public void onCatChannelsLoaded(CatChannelListBean bean) {
        ChatChannelView.super.onCatChannelsLoaded(bean);
    }

    @Override
    public void onProgressChanged(int current, int total) {
        ChatChannelView.super.onProgressChanged(current, total);
    }

    @Override
    public void onCancelled() {
        ChatChannelView.super.onCancelled();
    }

    @Override
    public void onOrderChanged(int order) {
        ChatChannelView.super.onOrderChanged(order);
    }

    @Override
    public void onReplyUpdated(TopicReplyListBean bean, int page) {
        ChatChannelView.super.onReplyUpdated(bean, page);
    }

    @Override
    public void onRolesLoaded(RoleListBean bean) {
        ChatChannelView.super.onRolesLoaded(bean);
    }

    @Override
    public void onPushTypeLoaded(ChatPushTypeBean bean) {
        ChatChannelView.super.onPushTypeLoaded(bean);
    }

    @Override
    public void onTextResult(String text) {
        ChatChannelView.super.onTextResult(text);
    }

    @Override
    public void onTextSaved(String text) {
        ChatChannelView.super.onTextSaved(text);
    }

    @Override
    public void onCompleted() {
        ChatChannelView.super.onCompleted();
    }

    @Override
    public void onRetry() {
        ChatChannelView.super.onRetry();
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean bean) {
        ChatChannelView.super.onTopicDetailLoaded(bean);
    }

    /**
     * Forwards HTTP failures to the default handling; the spinner is cleared only through
     * hideLoadingAndFinish.
     */
    @Override
    public void onHttpError(okhttp3.Call e) {
        ChatChannelView.super.onHttpError(e);
    }

    @Override
    public void onAnswerWaysLoaded(ChatAnswerWayListBean bean) {
        ChatChannelView.super.onAnswerWaysLoaded(bean);
    }

    @Override
    public void onBlackListLoaded(ChatBlackListBean bean, int page) {
        ChatChannelView.super.onBlackListLoaded(bean, page);
    }

    @Override
    public void onSuccess() {
        ChatChannelView.super.onSuccess();
    }

    @Override
    public void onMuteLoaded(ChatMuteBean bean) {
        ChatChannelView.super.onMuteLoaded(bean);
    }

    @Override
    public void onDialogError(String title, String msg) {
        ChatChannelView.super.onDialogError(title, msg);
    }

    /**
     * Also forwards to the default, so user pages sent here leave the member list unchanged.
     */
    @Override
    public void onUsersLoaded(ChatUserListBean bean, int page) {
        ChatChannelView.super.onUsersLoaded(bean, page);
    }

    @Override
    public void onOptionSelected(int action) {
        ChatChannelView.super.onOptionSelected(action);
    }

    @Override
    public void onIdChanged(int id) {
        ChatChannelView.super.onIdChanged(id);
    }

    @Override
    public void onChannelPushTypesLoaded(ChannelPushTypeListBean bean) {
        ChatChannelView.super.onChannelPushTypesLoaded(bean);
    }

    @Override
    public void onMessageShown(String msg) {
        ChatChannelView.super.onMessageShown(msg);
    }

    @Override
    public void onUserRolesLoaded(UserRoleListBean bean) {
        ChatChannelView.super.onUserRolesLoaded(bean);
    }

    @Override
    public void onEmptyLoaded() {
        ChatChannelView.super.onEmptyLoaded();
    }

    @Override
    public void onMuteTimesLoaded(ChatMuteTimeListBean bean) {
        ChatChannelView.super.onMuteTimesLoaded(bean);
    }

    @Override
    public void onPermissionsLoaded(RolePermissionEditListBean bean) {
        ChatChannelView.super.onPermissionsLoaded(bean);
    }

    @Override
    public void onSelectionChanged(int position) {
        ChatChannelView.super.onSelectionChanged(position);
    }

    @Override
    public void onSearchDone() {
        ChatChannelView.super.onSearchDone();
    }

    @Override
    public void onChannelPushSaved(ChatChannelPushTypeBean bean) {
        ChatChannelView.super.onChannelPushSaved(bean);
    }

    @Override
    public void onToggled(int flag, boolean on) {
        ChatChannelView.super.onToggled(flag, on);
    }

    @Override
    public void onCleared() {
        ChatChannelView.super.onCleared();
    }

    @Override
    public void onReplyPageLoaded(TopicReplyListBean bean, int page, int sortType) {
        ChatChannelView.super.onReplyPageLoaded(bean, page, sortType);
    }

    /**
     * Paged user results passed to this callback are not merged into the list or checked against
     * the selections.
     */
    @Override
    public void onUserPageLoaded(ChatUserListBean bean, int page) {
        ChatChannelView.super.onUserPageLoaded(bean, page);
    }

    @Override
    public void onRoleChooseLoaded(RoleChooseListBean bean) {
        ChatChannelView.super.onRoleChooseLoaded(bean);
    }

    @Override
    public void onManagersLoaded(ChatManagerBean bean) {
        ChatChannelView.super.onManagersLoaded(bean);
    }

    @Override
    public void onDismissed() {
        ChatChannelView.super.onDismissed();
    }

    @Override
    public void onPageChanged(int page) {
        ChatChannelView.super.onPageChanged(page);
    }

    @Override
    public void onRefreshed() {
        ChatChannelView.super.onRefreshed();
    }

    @Override
    public void onApplyLoaded(ChatApplyListBean bean, int page) {
        ChatChannelView.super.onApplyLoaded(bean, page);
    }

    @Override
    public void onDataReady() {
        ChatChannelView.super.onDataReady();
    }

    /**
     * The last forwarding override; close notifications from the presenter cause no dismissal
     * here, because the sheet closes only through its own dismiss calls.
     */
    @Override
    public void onClosed() {
        ChatChannelView.super.onClosed();
    }

}
