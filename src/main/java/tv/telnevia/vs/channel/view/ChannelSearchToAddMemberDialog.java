/*
 * A bottom-sheet dialog that searches a channel's members by the typed text and lets the user pick
 * either one member (mode 0, handed back on a row tap) or several (mode 1, handed back when the
 * finish button is pressed). newInstance fills channel, role, query type and mode before the view
 * exists. onCreateView then runs initView, initData and initEvent in that order, because the later
 * steps use the button and adapter that initView finds and creates. Queries go through
 * ChannelPresenter, which answers through onMembersLoaded, onRequestFailed and the loading
 * callbacks. Picks are kept in selectedMembers across pages and searches and reapplied to every
 * load, while preselected members show as selected and locked.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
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
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.channel.adapter.RoleSearchMemberDialogAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.constant.RequestTags;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChannelSearchToAddMemberDialog extends BaseBottomDialogFragment implements ChatContract.ChatChannelView {

    private int channelId;
    private int roleId;
    /**
     * Starts at 1, but newInstance always overwrites it with the caller's value.
     */
    private int queryType = 1;

    private ChannelPresenter presenter;
    /**
     * Size of every request, and also the test for the last page: a reply with fewer than 10 rows
     * means no further page exists.
     */
    private final int pageSize = 10;
    /**
     * 0，单选后直接返回  1，多选后点完成返回
     */
    private int mode = 0;

    private RecyclerView memberList;

    private EditText searchInput;

    private LinearLayout contentLayout;

    private SmartRefreshLayout refreshLayout;
    private RoleSearchMemberDialogAdapter memberAdapter;

    private Button completeButton;
    private ArrayList<ChatUserListBean.ListBean> preselectedMembers;
    /**
     * Survives new searches and pages, so picks made under one query stay picked under the next;
     * removal matches by uid rather than by the set's own equality.
     */
    private HashSet<ChatUserListBean.ListBean> selectedMembers = new HashSet<>();
    private MemberSelectListener selectListener;
    private int pendingPosition = -1;

    public ChannelSearchToAddMemberDialog(AppCompatActivity context) {
        super(context);
    }

    /**
     * Acts only in mode 0: the tapped member goes to onMemberChosen and the dialog closes. In mode
     * 1 a row tap does nothing, and selection goes through child clicks.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mode == 0) {
            ChatUserListBean.ListBean item = memberAdapter.getItem(position);
            if (selectListener != null)
                selectListener.onMemberChosen(item);
            dismiss();
        }
    }

    /**
     * A tap on the child with id aiv opens that member's profile; a tap on any other child toggles
     * selection.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChatUserListBean.ListBean item = memberAdapter.getItem(position);
        if (view.getId() == R.id.aiv) {
            UserActivity.start(activity, item.getUid());
        } else {
            //取消选择时按uid移除
            if (item.isSelected()) {
                Iterator<ChatUserListBean.ListBean> iterator = selectedMembers.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getUid() == item.getUid()) {
                        iterator.remove();
                    }
                }
            } else {
                selectedMembers.add(item);
            }
            // The flag is flipped only after the set is updated, because both branches above test
            // the old value.
            item.setSelected(!item.isSelected());
            // A full notify also fires the dataChanges subscription, so the finish button label
            // follows the new count.
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With nothing picked, the button is disabled and shows the plain label; otherwise the count
     * fills the placeholder, e.g. 3 picks give the format string with 3. The adapter argument is
     * not read.
     */
    private void updateFinishButton(RoleSearchMemberDialogAdapter adapter) throws Exception {
        int size = selectedMembers.size();
        if (size == 0) {
            completeButton.setEnabled(false);
            completeButton.setText(getString(R.string.finish));
        } else {
            completeButton.setEnabled(true);
            String text = String.format(getString(R.string.finish_select_placeholder_member), size);
            completeButton.setText(text);
        }
    }

    private void onRefreshRequested(RefreshLayout layout) {
        loadNextPage();
    }

    private void onFinishClicked(View view) {
        // Only mode 1 delivers a list. It is copied from the set, so its order follows set
        // iteration, not the order of taps. The dialog closes in every case.
        if (selectListener != null && mode == 1) {
            ArrayList<ChatUserListBean.ListBean> listBeans = new ArrayList<>();
            listBeans.addAll(selectedMembers);
            if (selectListener != null)
                selectListener.onMembersSelected(listBeans);
        }
        dismiss();
    }

    /**
     * The start offset is the number of rows already shown, e.g. after two full pages it is 20,
     * with the same trimmed search text.
     */
    private void loadNextPage() {
        int page = 0;
        if (memberAdapter != null && memberAdapter.getData() != null) {
            page = memberAdapter.getData().size();
        }
        presenter.searchChannelMembers(channelId, roleId, queryType, page, pageSize, searchInput.getText().toString().trim());
    }

    /**
     * Fields are set straight on the new instance; setPreselected and setSelectListener can be
     * chained on the result before it is shown.
     */
    public static ChannelSearchToAddMemberDialog newInstance(AppCompatActivity context, int channelId, int roleId, int queryType, int mode) {
        ChannelSearchToAddMemberDialog dialog = new ChannelSearchToAddMemberDialog(context);
        dialog.channelId = channelId;
        dialog.mode = mode;
        dialog.roleId = roleId;
        dialog.queryType = queryType;
        return dialog;
    }

    /**
     * Always asks for the first page, so the reply replaces the list; runs at start, on every text
     * change and on the keyboard search action.
     */
    private void searchMembers() {
        int start = 0;
        presenter.searchChannelMembers(channelId, roleId, queryType, start, pageSize, searchInput.getText().toString().trim());
    }

    /**
     * Adds the empty view only once; later calls see a nonzero count and skip.
     */
    private void showEmptyView() {
        if (memberAdapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(activity);
            emptyView.setImage(R.drawable.ic_empty_member);
            emptyView.setContent(getString(R.string.no_member_to_choose));
            memberAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * In mode 0 the finish button is hidden, since a single tap already returns the result. The
     * presenter must exist before the first search.
     */
    private void initData() {
        if (mode == 0) {
            completeButton.setVisibility(View.GONE);
        } else {
            completeButton.setVisibility(View.VISIBLE);
        }
        presenter = new ChannelPresenter(this);
        searchMembers();
    }

    private void initEvent() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new first-page query with the current text.
                searchMembers();
            }
        });
        searchInput.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
        refreshLayout.setOnLoadMoreListener(layout -> onRefreshRequested(layout));
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        memberAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Emits whenever the adapter notifies; skipInitialValue stops a button update from running
        // before any data has arrived.
        RxRecyclerViewAdapter.dataChanges(memberAdapter)
                .skipInitialValue()
                .doOnNext(adapter -> updateFinishButton(adapter))
                .subscribe();
        completeButton.setOnClickListener(view -> onFinishClicked(view));
    }

    private void initView(View view) {
        contentLayout = view.findViewById(R.id.ll_content);
        searchInput = view.findViewById(R.id.et_search);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        memberList = view.findViewById(R.id.rv_member);
        completeButton = view.findViewById(R.id.btn_complete);
        memberList.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration stops rows from cross-fading on every selection toggle, since
        // each toggle notifies the whole list.
        if (memberList.getItemAnimator() != null) {
            memberList.getItemAnimator().setChangeDuration(0);
        }
        memberAdapter = new RoleSearchMemberDialogAdapter(mode);
        memberList.setAdapter(memberAdapter);
    }

    /**
     * Consumes only the search action, hiding the keyboard first; other actions return false and
     * keep their default handling.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(searchInput);
            searchMembers();
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showLoading(activity);
    }

    @Override
    public void onMembersLoaded(ChatUserListBean userList, int type) {
        if (isUnavailable()) return;
        ArrayList<ChatUserListBean.ListBean> list = userList.getList();
        // A first-page reply replaces the list and clears any earlier no-more-data state. A full
        // page enables loading more, a short one disables it (7 rows < 10), and an empty one shows
        // the empty view.
        if (type == 0) {
            refreshLayout.resetNoMoreData();
            memberAdapter.setNewData(list);
            if (list != null && list.size() > 0) {
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                showEmptyView();
            }
        } else {
            // Any other reply type appends. An empty or short page marks the end of the data,
            // while a full page keeps loading more enabled.
            if (list != null && list.size() > 0) {
                memberAdapter.addData(list);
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
        // Preselected members are matched by uid only among the newly received rows and are marked
        // selected and locked. They are not added to selectedMembers, so the finish count leaves
        // them out.
        if (list != null && list.size() > 0) {
            if (preselectedMembers != null && preselectedMembers.size() > 0) {
                for (ChatUserListBean.ListBean listBean : list) {
                    for (ChatUserListBean.ListBean selectedBean : preselectedMembers) {
                        if (listBean.getUid() == selectedBean.getUid()) {
                            listBean.setSelected(true);
                            listBean.setDisableEdit(true);
                        }
                    }
                }
            }
        }
        // Reapplies the kept picks to every row now shown, so a member picked under an earlier
        // query appears checked again. This pass only sets the flag and never clears it.
        for (ChatUserListBean.ListBean data : memberAdapter.getData()) {
            for (ChatUserListBean.ListBean listBean : selectedMembers) {
                if (listBean.getUid() == data.getUid()) {
                    data.setSelected(true);
                }
            }
        }
        // Refreshes the rows and, through the dataChanges subscription, the finish button.
        memberAdapter.notifyDataSetChanged();
    }

    public ChannelSearchToAddMemberDialog setPreselected(ArrayList<ChatUserListBean.ListBean> members) {
        this.preselectedMembers = members;
        return this;
    }

    public void setSelectListener(MemberSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and load-more indicators, whichever request finished.
        MonkeyLoadingDialog.dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When shown, the sheet opens fully expanded; skipping the collapsed state makes a
        // downward drag hide it rather than stop at peek height.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener((dialogInterface) -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_role_search_member, container, false);

        initView(v);
        initData();
        initEvent();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the content height to 85% of the screen, e.g. a 2000 px screen gives 1700 px.
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();

        // 设置高度为屏幕高度的85%
        int height = (int) (ScreenUtils2.getScreenHeight(activity) * 0.85);
        layoutParams.height = height;
    }

    @Override
    public void onRequestFailed(String tag, int code, String message) {
        if (isUnavailable()) return;
        // Only a failed member search shows the empty view; failures with other tags are ignored.
        if (RequestTags.SEARCH_CHANNEL_MEMBERS.equals(tag)) {
            showEmptyView();
        }
    }

    /**
     * onMembersSelected receives the mode 1 result when finish is pressed, and onMemberChosen
     * receives the single member tapped in mode 0.
     */
    public interface MemberSelectListener {
        void onMembersSelected(ArrayList<ChatUserListBean.ListBean> members);

        void onMemberChosen(ChatUserListBean.ListBean member);
    }

}
