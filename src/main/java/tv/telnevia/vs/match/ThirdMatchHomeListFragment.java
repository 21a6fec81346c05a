/*
 * Shows one page-by-page match list filtered by status, where 0 means all, 1 not started and 2
 * started. Each load asks the presenter for MAX_PAGE_SIZE rows starting at offset. Results come
 * back through showMatchList, which either replaces the rows (offset 0) or appends them. Failures
 * come back through onMessage, which undoes the offset step of a failed load-more. The status-0
 * list also records in DataManager whether it came back empty. Row buttons open a password dialog
 * or restart match editing, and a row tap opens the match detail.
 */
package tv.telnevia.vs.match;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.match.adapter.MatchHomeAdapter;
import tv.telnevia.vs.match.data.MatchContract;
import tv.telnevia.vs.match.data.MatchPresenterImpl;
import tv.telnevia.vs.match.view.PasswordDialog;
import tv.telnevia.vs.profile.EventsEdit1Activity;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 赛事列表
 */
public class ThirdMatchHomeListFragment extends BaseFragment implements MatchContract.MatchView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private MatchHomeAdapter adapter;
    /**
     * Start index of the latest request, always a multiple of MAX_PAGE_SIZE; 0 means the latest
     * request was a refresh, which is how the result callbacks choose between replacing and
     * appending.
     */
    private int offset = 0;
    private int status = 0;//0 全部，1 未开始，2已开始
    private MatchPresenterImpl presenter;

    public static ThirdMatchHomeListFragment newInstance() {
        return new ThirdMatchHomeListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third_match_home, container, false);
    }

    @Override
    protected void initialView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MatchHomeAdapter();
        // Setting the change duration to 0 stops rows that are updated in place from cross-fading.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 12, 1));
        EmptyView emptyView = new EmptyView(mActivity);
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setContent(mActivity.getResources().getString(R.string.you_have_no_match_go_to_create));
        adapter.setEmptyView(emptyView);

    }

    @Override
    protected void initialData() {
        presenter = new MatchPresenterImpl(this);
        // The first page is requested as soon as the presenter exists, using whatever status was
        // set before this point.
        reload();
    }

    private void reload() {
        // Resetting to 0 makes the response replace the whole list rather than append to it.
        offset = 0;
        presenter.loadMatchList(offset, MatchConstants.MAX_PAGE_SIZE, status);
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) v -> onRefresh(v));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) v -> onLoadMore(v));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onRefresh(RefreshLayout v) {
        reload();
    }

    private void onLoadMore(RefreshLayout v) {
        // The offset advances before the request, e.g. from 0 to 10 to ask for rows 10 to 19;
        // onMessage steps it back if this load fails.
        offset += MatchConstants.MAX_PAGE_SIZE;
        presenter.loadMatchList(offset, MatchConstants.MAX_PAGE_SIZE, status);

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        MatchHomeBean.ListBean item = (MatchHomeBean.ListBean) this.adapter.getData().get(position);
        item.getMatchId();

        switch (view.getId()) {
            case R.id.btn_password: {
                String password = item.getEnrollPwd();
                // Without a stored password no dialog is shown; the user is asked to refresh
                // instead.
                if (!TextUtils.isEmpty(password)) {
                    PasswordDialog dialog = PasswordDialog.newInstance(mActivity);
                    Bundle bundle = new Bundle();
                    bundle.putString(MatchConstants.KEY_PASSWORD, password);
                    // The password reaches the dialog only through its arguments, under
                    // KEY_PASSWORD.
                    dialog.setArguments(bundle);
                    dialog.showDialog();
                } else {
                    ToastUtil.showToast(getString(R.string.get_password_failed_please_refresh));
                }
                break;
            }
            case R.id.btn_recreate: {
                MatchHomeBean.ListBean listBean = (MatchHomeBean.ListBean) this.adapter.getItem(position);
                EventsEdit1Activity.start(listBean);
                break;
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MatchHomeBean.ListBean item = (MatchHomeBean.ListBean) this.adapter.getItem(position);
        ThirdMatchDetailActivity.start(mActivity, item);

    }

    /**
     * Changes only which status the following loads request; it must be called before initialData
     * for the first load to use it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void showMatchList(ArrayList<MatchHomeBean.ListBean> data) {
        if (isUnavailable()) {
            return;
        }
        // Refresh branch: stop the pull-to-refresh spinner and replace every row with this page.
        if (offset == 0) {
            refreshLayout.finishRefresh();
            adapter.setNewData(data);
            // Only the status-0 list sets the flag, because only its count covers matches of every
            // status.
            if (status == 0) {
                if (data.size() == 0) {
                    DataManager.getInstance().setNoneCreatedMatch(true);
                } else {
                    DataManager.getInstance().setNoneCreatedMatch(false);
                }
            }

            // A short page ends paging: 7 rows disables further loading, while exactly 10 keeps
            // load-more enabled and the next request decides, returning 0 rows and then marking no
            // more data.
            if (data.size() < MatchConstants.MAX_PAGE_SIZE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            // Load-more branch: the page is appended, and a short page sets the no-more-data state
            // after the spinner stops.
            adapter.addData(data);
            if (data.size() < MatchConstants.MAX_PAGE_SIZE) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }

    }

    @Override
    public void onMessage(String type, String msg) {
        if (isUnavailable()) {
            return;
        }
        // The refresh spinner is stopped for every message type, even when the failing call was a
        // load-more.
        refreshLayout.finishRefresh();
        switch (type) {
            case "list":
                // A failed load-more steps the offset back, e.g. from 20 to 10, so the next
                // attempt asks for the same page again.
                if (offset > 0) {
                    offset -= MatchConstants.MAX_PAGE_SIZE;
                    refreshLayout.finishLoadMore();
                } else {
                    // A failed refresh turns load-more off, and the status-0 flag is decided from
                    // the rows already on screen.
                    refreshLayout.setEnableLoadMore(false);
                    if (status == 0) {//加载全部（无论成功还是失败）
                        if (adapter.getData().size() == 0) {
                            DataManager.getInstance().setNoneCreatedMatch(true);
                        } else {
                            DataManager.getInstance().setNoneCreatedMatch(false);
                        }
                    }
                }
                break;

        }
    }


    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> busMsg) {
        if (isUnavailable()) {
            return;
        }
        if (busMsg.getType() == EventBusKey.EVENTBUS_EVENTS_CREATE_SUCCEED) {
            // EVENTBUS_EVENTS_CREATE_SUCCEED reloads only the "all" and "not started" tabs. The "started" tab
            // keeps its rows.
            if (status == 0 || status == 1)
                reload();
        }
    }

    @Override
    public void onFinish() {
        // onFinish shows the shared loading dialog for the host activity, and onRetry dismisses
        // it.
        MonkeyLoadingDialog.displayLoading(getActivity());
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onResponse(Call call) {
        // Hands the in-flight call to the base fragment's call list.
        addCallToList(call);
    }
}
