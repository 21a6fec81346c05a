/*
 * Shows a bottom-sheet picker for mentioning either a role or a member, filled from a
 * ChannelPresenter that calls back into this class through the ChatChannelView methods. Mode 1
 * uses the presenter's channel requests and mode 3 its topic requests; any other mode requests
 * nothing. Typing into the search box re-requests the first member page, and loading more asks for
 * the next page from an offset taken from the rows already shown. Tapping a role or member row
 * hands it to the optional listener and closes the sheet.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.api.model.chat.RoleChooseListBean;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.channel.adapter.RoleSearchMemberDialogAdapter;
import tv.telnevia.vs.channel.adapter.RoleSelectAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class SelectAtMemberDialog extends BaseBottomDialogFragment implements ChatContract.ChatChannelView {
    private LinearLayout contentLayout;
    private TextView titleView;
    private EditText searchEdit;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout roleLayout;
    private LinearLayout memberLayout;
    private RecyclerView roleRecycler;
    private RecyclerView memberRecycler;
    private RoleSelectAdapter roleAdapter;
    private RoleSearchMemberDialogAdapter memberAdapter;
    private ChannelPresenter presenter;
    /**
     * Set by newInstance and read on creation by initData, so they must be assigned before the
     * view is built.
     */
    private int channelId;
    private int topicId;
    private int mode;
    /**
     * Used both as the request size and as the threshold for deciding that a returned page was the
     * last one.
     */
    private final int pageSize = 20;
    /**
     * Holds members toggled through the select icon; removal matches by uid rather than by
     * instance.
     */
    private HashSet<ChatUserListBean.ListBean> selectedMembers = new HashSet<>();

    /**
     * May stay null; row taps still dismiss the dialog without notifying anyone.
     */
    private OnMemberSelectListener listener;

    public interface OnMemberSelectListener {
        void onUserSelected(ChatUserListBean.ListBean member);

        void onRoleSelected(RoleListItemBean role);
    }

    public SelectAtMemberDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static SelectAtMemberDialog newInstance(AppCompatActivity activity, int mode, int channelId, int topicId) {
        SelectAtMemberDialog dialog = new SelectAtMemberDialog(activity);
        dialog.channelId = channelId;
        dialog.topicId = topicId;
        dialog.mode = mode;
        return dialog;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater,
            @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
            @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Views must exist before initData, because the presenter callbacks write into the
        // adapters and layouts, and listeners are attached last.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.dialog_select_at_member, container, false);

        initView(rootView);
        initData();
        initEvent();
        return rootView;
    }

    private void initView(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        roleLayout = (LinearLayout) rootView.findViewById(R.id.ll_role);
        memberLayout = (LinearLayout) rootView.findViewById(R.id.ll_member);
        roleRecycler = (RecyclerView) rootView.findViewById(R.id.rv_role);
        memberRecycler = (RecyclerView) rootView.findViewById(R.id.rv_member);

        roleRecycler.setLayoutManager(new LinearLayoutManager(activity));
        roleAdapter = new RoleSelectAdapter();
        roleRecycler.setAdapter(roleAdapter);

        memberRecycler.setLayoutManager(new LinearLayoutManager(activity));
        memberAdapter = new RoleSearchMemberDialogAdapter();
        memberRecycler.setAdapter(memberAdapter);

        // Keeps the framework from restoring a previous query into the box from saved state.
        searchEdit.setSaveEnabled(false);
    }

    private void initData() {
        presenter = new ChannelPresenter(this);
        loadRoles();
        loadMembers();
    }

    private void initEvent() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Roles are hidden while a query is typed; when it is cleared they reappear only
                // if a role list was already loaded.
                if (!TextUtils.isEmpty(s.toString())) {
                    roleLayout.setVisibility(View.GONE);
                } else {
                    if (roleAdapter.getData().size() == 0) {
                        roleLayout.setVisibility(View.GONE);
                    } else {
                        roleLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Every text change reloads from offset 0 with the trimmed query, replacing the
                // list rather than appending.
                loadMembers();
            }
        });

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean result = onEditorAction(v, actionId, event);
            return result;
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });

        roleAdapter.setOnItemClickListener((adapter, view, position) -> {
            onRoleItemClick(adapter, view, position);
        });

        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onMemberChildClick(adapter, view, position);
        });

        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            onMemberItemClick(adapter, view, position);
        });
    }

    /**
     * The synthetic "all members" row with uid 1 goes through this path too, so the listener
     * receives it like any other member.
     */
    private void onMemberItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatUserListBean.ListBean item = memberAdapter.getItem(position);
        if (listener != null) {
            listener.onUserSelected(item);
        }
        dismiss();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only the search action; the keyboard is hidden before the same first-page load
        // the watcher triggers.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(searchEdit);
            loadMembers();
            return true;
        }
        return false;
    }

    private void onMemberChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChatUserListBean.ListBean item = memberAdapter.getItem(position);
        if (view.getId() == R.id.iv_select) {
            // Updates the set before flipping the flag, so the check reads the state prior to this
            // tap.
            if (item.isSelected()) {
                Iterator<ChatUserListBean.ListBean> iterator = selectedMembers.iterator();
                while (iterator.hasNext()) {
                    ChatUserListBean.ListBean oldItem = iterator.next();
                    if (oldItem.getUid() == item.getUid()) {
                        iterator.remove();
                    }
                }
            } else {
                selectedMembers.add(item);
            }
            item.setSelected(!item.isSelected());
            // Redraws the whole list so the select icon reflects the new flag.
            memberAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.aiv) {
            UserActivity.start(activity, item.getUid());
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadMoreMembers();
    }

    private void onRoleItemClick(BaseQuickAdapter adapter, View view, int position) {
        RoleListItemBean item = roleAdapter.getItem(position);
        if (listener != null) {
            listener.onRoleSelected(item);
        }
        dismiss();
    }

    /**
     * Roles are requested once on creation and again on reset; they are not filtered by the search
     * text.
     */
    private void loadRoles() {
        if (mode == 1) {
            presenter.getChannelRoleList(channelId, topicId);
        } else if (mode == 3) {
            presenter.getTopicRoleList(channelId, topicId);
        }
    }

    private void loadMembers() {
        if (mode == 1) {
            presenter.getChannelMemberList(channelId, topicId, 0, pageSize, searchEdit.getText().toString().trim());
        } else if (mode == 3) {
            presenter.getTopicMemberList(channelId, topicId, 0, pageSize, searchEdit.getText().toString().trim());
        }
    }

    private void resetSearch() {
        roleLayout.setVisibility(View.GONE);
        memberLayout.setVisibility(View.GONE);
        memberAdapter.setNewData(null);
        loadRoles();
        // With a non-empty box, clearing it fires the text watcher, which calls loadMembers
        // itself; calling it here as well would send two requests.
        if (searchEdit.getText().length() == 0) {
            loadMembers();
        } else {
            searchEdit.setText("");
        }
    }

    /**
     * The offset is the number of member rows already shown, not counting the synthetic
     * "all members" row. After one full page of 20, the next request starts at 20.
     */
    private void loadMoreMembers() {
        if (mode == 1) {
            presenter.getChannelMemberList(channelId, topicId, memberOffset(), pageSize, searchEdit.getText().toString().trim());
        } else if (mode == 3) {
            presenter.getTopicMemberList(channelId, topicId, memberOffset(), pageSize, searchEdit.getText().toString().trim());
        }
    }

    /**
     * With a query such as "ab" no synthetic row is inserted, so 20 rows give an offset of 20 even
     * in mode 1.
     */
    private int memberOffset() {
        int size = memberAdapter.getData().size();
        if (mode == 1 && size > 0 && TextUtils.isEmpty(searchEdit.getText().toString())
                && memberAdapter.getData().get(0).getUid() == 1) {
            return size - 1;
        }
        return size;
    }

    @Override
    public void onResetData() {
        super.onResetData();
        // The presenter exists only after onCreateView, so a reset before the view is built does
        // nothing.
        if (presenter != null) {
            resetSearch();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewGroup.LayoutParams explvp = contentLayout.getLayoutParams();
        // Changes the existing params object in place before the sheet lays out; on a
        // 2000-pixel-tall screen the content becomes 1700 pixels high.
        explvp.height = (int) (ScreenUtils2.getScreenHeight(activity) * 0.85);
    }

    public void setOnMemberSelectListener(OnMemberSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener((dialogInterface) -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior from = BottomSheetBehavior.from(bottomSheet);
                // Opens fully expanded, and skipping the collapsed state means a downward drag
                // hides the sheet instead of stopping half-way.
                from.setState(BottomSheetBehavior.STATE_EXPANDED);
                from.setSkipCollapsed(true);
                from.setHideable(true);
            }
        });
        return dialog;
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showLoading(activity);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
        // Ends both the refresh and load-more indicators, since either kind of request reaches
        // this method.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRolesLoaded(RoleChooseListBean bean) {
        // Skips the update when the inherited availability check reports the dialog can no longer
        // take results.
        if (isUnavailable()) {
            return;
        }
        ArrayList<RoleListItemBean> roles = bean.getList();
        roleAdapter.setNewData(roles);
        if (roles != null && roles.size() > 0) {
            roleLayout.setVisibility(View.VISIBLE);
        } else {
            roleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMembersLoaded(ChatUserListBean bean, int index) {
        if (isUnavailable()) {
            return;
        }
        ArrayList<ChatUserListBean.ListBean> users = bean.getList();
        // Index 0 marks a first-page response; any other index is appended as a further page.
        if (index == 0) {
            // The "all members" row with uid 1 is prepended only in mode 1, with an empty query,
            // and when the response's noticeAll flag is 1.
            if (TextUtils.isEmpty(searchEdit.getText().toString()) && bean.getNoticeAll() == 1 && mode == 1) {
                ChatUserListBean.ListBean listBean = new ChatUserListBean.ListBean();
                listBean.setNick(getString(R.string.all_members));
                listBean.setUid(1);
                users.add(0, listBean);
            }
            memberAdapter.setNewData(users);
            refreshLayout.resetNoMoreData();
            // An empty or null first page leaves the load-more switch as it was; a page shorter
            // than 20 turns it off.
            if (users != null && users.size() > 0) {
                if (users.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        } else {
            if (users != null && users.size() > 0) {
                memberAdapter.addData(users);
                // A short page such as 7 rows marks the end so no more requests follow; a full 20
                // keeps paging on.
                if (users.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }

        // The member section is shown whenever the adapter holds any row, including only the
        // synthetic one.
        if (memberAdapter.getData().size() > 0) {
            memberLayout.setVisibility(View.VISIBLE);
        } else {
            memberLayout.setVisibility(View.GONE);
        }
    }
}
