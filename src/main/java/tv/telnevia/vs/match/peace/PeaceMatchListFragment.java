/*
 * Shows a paged list of matches for one category, type, sort and completion filter, loaded through
 * PeacePresenter, which answers through showMatchList or onRequestFailed. Refresh and the
 * empty-view retry ask for offset 0; load-more asks for loadIndex + pageSize, and loadIndex is
 * taken from the index passed back with each response. Each list response is also handed to the
 * parent PeaceMatchFragment, which vertical scrolling in the list also tells to collapse its
 * reward and bubble views. A list flagged pending fetches on resume only if no request has been
 * made yet, and a filter change refetches only after one has.
 */
package tv.telnevia.vs.match.peace;

import android.os.Bundle;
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
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.match.peace.PeaceMatchListBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.match.peace.mvp.PeaceContract;
import tv.telnevia.vs.match.peace.mvp.PeacePresenter;
import tv.telnevia.vs.match.peace.adapter.PeaceMatchListAdapter;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;

/**
 * 功能：和平竞技列表
 */
public class PeaceMatchListFragment extends BaseFragment implements PeaceContract.View2 {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PeaceMatchListAdapter adapter;

    private long categoryId;
    /**
     * Types 3 and 4 get their own analytics labels in onItemClick; any other type gets the default
     * label.
     */
    private int type = 1;
    private int sort = 1;
    /**
     * 1 when the filter from setFiltered is on, otherwise 0; passed through to every list request.
     */
    private int unComplete = 0;
    private boolean firstLoad = true;// 是否首次加载
    private final int pageSize = 20;// 每页加载20
    /**
     * Offset of the last page shown, as reported by showMatchList; load-more builds the next
     * offset from it.
     */
    private int loadIndex = 0;

    private PeacePresenter presenter;
    private PeaceMatchFragment matchFragment;

    /**
     * The bt argument is stored as the sort value; all values are held in fields through the
     * setters.
     */
    public static PeaceMatchListFragment newInstance(long categoryId, int type, int bt,
                                                     PeaceMatchFragment matchFragment) {
        PeaceMatchListFragment fragment = new PeaceMatchListFragment();
        fragment.setCategoryId(categoryId);
        fragment.setType(type);
        fragment.setSort(bt);
        fragment.setMatchFragment(matchFragment);
        return fragment;
    }

    /**
     * requestData sets hasAttempt and setPending sets pending; onResume reads both to decide
     * whether to make the first request.
     */
    private boolean hasAttempt = false, pending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_list_peace, container, false);
        initViews(rootView);
        initEvent();
        return rootView;
    }

    private void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 12, 1));
        adapter = new PeaceMatchListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        presenter = new PeacePresenter(this);
        // The progress animation is on only while firstLoad is still true; refreshing turns it
        // off.
        adapter.setAnimateProgress(firstLoad);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first attempt, later resumes never request again.
        if (!hasAttempt && pending) {
            requestData();
        }
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // matchFragment is cleared in onDetach, so scrolling after that does nothing here.
                if (matchFragment == null || matchFragment.isUnavailable()) return;
                int absX = Math.abs(dx);
                int absY = Math.abs(dy);
                // Only a mainly vertical move of more than 10 px counts: dx 3, dy 15 collapses
                // both the reward and the bubble, while dy -15 collapses only the bubble.
                if (dy > 0 && absY > absX && absY > 10) {
                    matchFragment.collapseRewardIfExpanded();
                }
                if (absY > absX && absY > 10) {
                    matchFragment.collapseBubble();
                }
            }
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        firstLoad = false;
        adapter.setAnimateProgress(false);
        requestData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        firstLoad = false;
        // The offset is one page past loadIndex; with loadIndex 0 this asks for rows from 20.
        presenter.loadMatchList(loadIndex + pageSize, pageSize, categoryId, type, sort, unComplete);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that come too quickly after another are dropped before analytics or navigation run.
        if (ApplicationUtils.isFastClick()) {
            return;
        }
        String pageName = "单人";
        switch (type) {
            case 3:
                pageName = "战队四人";
                break;
            case 4:
                pageName = "战队双人";
                break;
            default:
                break;
        }
        Analytics.onEventWithLabel("Match_List_Mtach_Click", pageName);
        PeaceMatchListBean.MatchListBean bean = this.adapter.getItem(position);
        if (bean != null) {
            MatchNavigator.getInstance().openMatchDetail(getActivity(), bean.getMatchId());
        }
    }

    public void requestData() {
        // Set before the presenter check, so a call made before initialData still counts as an
        // attempt and blocks the onResume request.
        hasAttempt = true;
        if (presenter != null) {
            presenter.loadMatchList(0, pageSize, categoryId, type, sort, unComplete);
        }
    }

    @Override
    public void showMatchList(PeaceMatchListBean bean, int index) {
        if (isUnavailable()) return;

        if (matchFragment != null && !matchFragment.isUnavailable()) {
            matchFragment.bindMatchList(bean, type);
        }

        loadIndex = index;
        ArrayList<PeaceMatchListBean.MatchListBean> list = bean.getMatchList();
        // Index 0 is a first page or a refresh: it replaces the rows and clears any earlier
        // no-more-data state.
        if (loadIndex == 0) {
            refreshLayout.resetNoMoreData();
            if (list == null || list.size() <= 0) {
                showEmptyView();
            } else {
                adapter.setNewData(list);
                if (firstLoad) {
                    firstLoad = false;
                    // The loading animation stops one second after the first page is bound, and
                    // only if the fragment is still usable then.
                    recyclerView.postDelayed(() -> resetLoadMore(), 1000);// 延迟一秒 隐藏loading动画
                }
                // A short first page means there is no second one; for example, 15 rows out of 20
                // turns off load-more.
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        } else if (list != null && list.size() > 0) {
            adapter.addData(list);
            if (list.size() < pageSize) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // An empty or missing appended page also marks the end of the list.
            refreshLayout.setNoMoreData(true);
        }
    }

    private void resetLoadMore() {
        if (!isUnavailable() && adapter != null) {
            adapter.setAnimateProgress(false);
        }
    }

    public void setFiltered(boolean filtered) {
        // Before the first request the value is only stored for that request; afterwards it
        // triggers a reload from offset 0.
        unComplete = filtered ? 1 : 0;
        if (hasAttempt) {
            requestData();
        }
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUnComplete(int unComplete) {
        this.unComplete = unComplete;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setMatchFragment(PeaceMatchFragment matchFragment) {
        this.matchFragment = matchFragment;
    }

    @Override
    public void onRequestFailed(String apiName, int errCode, String errMsg) {
        if (isUnavailable()) return;

        // Only errors from the match list call replace the list with the empty view, and only
        // while no rows are shown; errors from other calls leave it as it is.
        if (ApiUrls.peaceMatchList.equals(apiName) && adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // The rows are cleared first so that the adapter shows the empty view, and load-more is
        // turned off.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(mActivity);
        emptyView.setText(getString(R.string.no_match_in_current_mode_for_the_moment));
        emptyView.setImage(R.drawable.ic_empty_no_events);
        emptyView.updateView();
        // Retry goes through requestData, so it loads again from offset 0.
        emptyView.getBtnEmpty().setOnClickListener(v -> onEmptyRetry(v));
        adapter.setEmptyView(emptyView);
        refreshLayout.setEnableLoadMore(false);
    }

    private void onEmptyRetry(View view) {
        requestData();
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) return;

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the parent reference makes the scroll listener and showMatchList skip it after
        // detach.
        matchFragment = null;
    }

    @Override
    protected void addCallToList(Call call) {
        onResponse(call);
    }
}
