/*
 * Lists the members of one role in a chat, filtered by the search box, and lets the user add
 * members through a search dialog or remove one after confirmation. Every load goes through
 * ChannelPresenter, which answers through the ChatChannelView callbacks. onUserListLoaded fills or
 * extends the list, onMemberRemoved drops a row, and onDelayedRefresh reloads after a pause, while
 * showLoading and hideLoading frame each request. The offset kept in pageIndex is shared by
 * loading, paging and removal, and the empty view is built lazily before it is first updated.
 */
package tv.telnevia.vs.channel;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.channel.adapter.RoleAddMemberAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChatDeleteRoleUserDialog;
import tv.telnevia.vs.channel.view.RoleSearchMemberDialog;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 编辑身份组新增成员页
 */
public class RoleEditMemberFragment extends BaseFragment implements ChatContract.ChatChannelView {

    private int chatId; //聊天 id
    private int roleId; //身份组 id
    /**
     * Offset of the last loaded page as reported to onUserListLoaded; loadMore asks for pageIndex
     * + pageSize, and onMemberRemoved lowers it by one per removed row.
     */
    private int pageIndex = 0;
    /**
     * A reply with fewer than 10 rows is taken as the last page, while exactly 10 keeps load-more
     * open.
     */
    private final int pageSize = 10;
    private ChannelPresenter presenter;

    private EmptyView emptyView;
    private EditText searchInput;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button addButton;

    private RoleAddMemberAdapter adapter;

    /**
     * Arguments go through the Bundle so they survive fragment re-creation; initialData reads them
     * back under the same keys.
     */
    public static RoleEditMemberFragment newInstance(int chatId, int roleId) {
        RoleEditMemberFragment fragment = new RoleEditMemberFragment();
        Bundle args = new Bundle();
        args.putInt("chat_id", chatId);
        args.putInt("role_id", roleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onEventReceived(String event, int type, String data) {
        // Callbacks can arrive after the fragment is gone, so each one returns early when
        // isUnavailable says so.
        if (isUnavailable()) return;

        // A role-member-list event only makes sure the empty view exists; it does not reload the
        // list.
        if (ApiUrls.ROLE_USER_LIST.equals(event)) {
            ensureEmptyView();
        }
    }

    @Override
    public void onCall(Call call) {
        addCallToList(call);
    }

    @Override
    protected void initialData() {
        // Without arguments, chatId and roleId stay 0 and the first request is sent with those
        // values.
        if (getArguments() != null) {
            chatId = getArguments().getInt("chat_id");
            roleId = getArguments().getInt("role_id");
        }
        presenter = new ChannelPresenter(this);
        // loadFirstPage reads searchInput, so initView must already have bound the views when this
        // runs.
        loadFirstPage();
    }

    /** 首次加载 */
    private void loadFirstPage() {
        // Always starts at offset 0 with the trimmed search text, so refresh, search, typing and
        // removal all restart paging from the top.
        presenter.loadRoleMembers(chatId, roleId, 0, pageSize,
                searchInput.getText().toString().trim());
    }

    @Override
    protected void initialView(View view) {
        initView(view);
        // The item animator may be null; its change duration is set to 0 so changed rows redraw
        // without a crossfade.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 8, 1));
        adapter = new RoleAddMemberAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void ensureEmptyView() {
        // Builds the empty view only once, and later calls leave it alone; updateEmptyView
        // dereferences emptyView, so this must run before it.
        if (adapter.getEmptyViewCount() == 0) {
            emptyView = new EmptyView(mActivity);
            emptyView.setImage(R.drawable.ic_empty_member);
            emptyView.setContent(getString(R.string.add_member_to_identity_group_hint));
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_role_edit_member, container, false);
    }

    private void initView(View view) {
        searchInput = view.findViewById(R.id.et_search);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
        addButton = view.findViewById(R.id.btn_add);
    }

    @Override
    protected void initialEvent() {
        searchInput.setOnEditorActionListener(this::onEditorAction);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        addButton.setOnClickListener(this::showSearchDialog);
        adapter.setOnItemChildClickListener(this::onChildClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including each typed or deleted character, restarts the list from
                // offset 0, so results follow the box without pressing search.
                loadFirstPage();
            }
        });
    }

    /**
     * 键盘搜索键触发搜索
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false for other actions lets the
        // editor handle them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(searchInput);
            loadFirstPage();
            return true;
        }
        return false;
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    /**
     * 显示添加成员搜索对话框
     */
    private void showSearchDialog(View v) {
        RoleSearchMemberDialog dialog = RoleSearchMemberDialog.newInstanceWithMode(mActivity, chatId, 1, roleId);
        dialog.setListener(new RoleSearchMemberDialog.OnMemberSelectListener() {
            @Override
            public void onMemberChosen(ChatUserListBean.ListBean selectedMember) {
            }

            @Override
            public void onMembersSelected(ArrayList<ChatUserListBean.ListBean> selectedMembers) {
                // Only the uids of the picked members are sent to addRoleMembers; the shown list
                // is not changed here.
                ArrayList<Integer> list = new ArrayList<>();
                for (ChatUserListBean.ListBean listBean : selectedMembers) {
                    list.add(listBean.getUid());
                }
                presenter.addRoleMembers(chatId, roleId, list);
            }
        });
        dialog.showDialog();
    }

    /** 删除成员 */
    private void removeMember(int uid) {
        presenter.removeRoleMember(chatId, roleId, uid);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The lambda parameter adapter shadows the field, hence the qualified reference; the uid
        // is read before the view id is checked and serves both branches.
        int uid = RoleEditMemberFragment.this.adapter.getItem(position).getUid();
        if (view.getId() == R.id.iv_delete) {
            ChatDeleteRoleUserDialog dialog = ChatDeleteRoleUserDialog.create(mActivity);
            // Removal runs only when the confirm dialog calls back, and the row leaves the list
            // later, in onMemberRemoved.
            dialog.setListener(() -> removeMember(uid));
            dialog.showDialog();
        } else if (view.getId() == R.id.aiv) {
            UserActivity.start(mActivity, uid);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Example: after the first page reports 0, this asks for offset 10 with size 10; the
        // search text is sent again so later pages keep the same filter.
        presenter.loadRoleMembers(chatId, roleId, pageIndex + pageSize, pageSize, searchInput.getText().toString().trim());
    }

    /**
     * 重新根据搜索条件，加载身份组用户列表
     */
    private void refreshIfAvailable() {
        // Runs a second after onDelayedRefresh, so the fragment is checked again in case it went
        // away during the wait.
        if (isUnavailable()) return;
        loadFirstPage();
    }

    /**
     * 更新空视图提示
     */
    private void updateEmptyView(int i) {
        // 0 selects the add-members hint used for an empty query; any other value shows the
        // no-match hint used when a search finds nothing.
        if (i == 0) {
            emptyView.setImage(R.drawable.ic_empty_member);
            emptyView.setContent(getString(R.string.add_member_to_identity_group_hint));
        } else {
            emptyView.setImage(R.drawable.ic_empty_search1);
            emptyView.setContent(getString(R.string.do_not_find_related_member));
        }
    }

    @Override
    public void onUserListLoaded(ChatUserListBean bean, int page) {
        if (isUnavailable()) return;

        // The reported page becomes the new offset; 0 marks a fresh list, anything else an
        // appended page.
        pageIndex = page;
        // Created here because updateEmptyView below writes into emptyView.
        ensureEmptyView();
        ArrayList<ChatUserListBean.ListBean> list = bean.getList();
        if (pageIndex == 0) {
            // A fresh list clears an earlier no-more-data state; load-more is enabled only for a
            // full page, and an empty or null reply leaves the load-more setting as it was.
            refreshLayout.resetNoMoreData();
            adapter.setNewData(list);
            if (list != null && list.size() > 0) {
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        } else {
            // Example: with pageSize 10, a reply of 4 rows is appended and marks the end, 10 rows
            // reopens loading, and zero rows or null marks the end without touching the rows.
            if (list != null && list.size() > 0) {
                adapter.addData(list);
                if (list.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
        // The empty view's message depends on whether a query is typed, not on how many rows came
        // back.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            updateEmptyView(0);
        } else {
            updateEmptyView(1);
        }
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
        // Both the refresh and load-more indicators are finished, whichever one started the
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {
        if (isUnavailable()) return;

        MonkeyLoadingDialog.showLoading(mActivity);
    }

    @Override
    public void onMemberRemoved(int targetUid) {
        if (isUnavailable()) return;

        // Removes the first row with the uid; later rows move up one place, so pageIndex drops by
        // one, e.g. from 10 to 9, and the next load-more asks for offset 19.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getUid() == targetUid) {
                adapter.remove(i);
                if (pageIndex > 0) {
                    pageIndex--;
                }
                break;
            }
        }
        // When the offset is or falls to 0, the first page is fetched again from the server,
        // replacing the local rows.
        if (pageIndex == 0) {
            loadFirstPage();
        }
    }

    @Override
    public void onDelayedRefresh() {
        if (isUnavailable()) return;

        // The loading dialog is shown before the 1000 ms wait, so it covers the pause as well as
        // the reload that follows.
        showLoading();
        App.runDelayed(this::refreshIfAvailable, 1000);
    }

}
