/*
 * Shows a paged list of player entries for one group and event, 20 per page, with pull-to-refresh
 * and load-more, fetched through EventPresenter.showScoreFull. Results come back through
 * onClashScheduleList, which replaces the rows for page 0 and appends them for any other page. An
 * error for the schedule-list API swaps in an empty view with a retry button. onRetry closes the
 * loading dialog and ends both the refresh and load-more animations. initialEvent uses the adapter
 * and refresh layout built in initialView, so it must run after it.
 */
package tv.telnevia.vs.enroll.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.game.events.adapter.ClashEncounterListAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleListBean;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.refresh.CustomRefreshFooter;

/**
 * 晋级赛前请列表
 */
public class ClashEncounterListFragment extends ClashEncouterBaseFragment implements EventApi.EventListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EventPresenter scheduleRequester;
    private ClashEncounterListAdapter adapter;
    /**
     * Page value reported by the last successful callback; it is 0 until one arrives and again
     * after any first-page result. loadMore derives its next request from it.
     */
    private int currentPage = 0;
    /**
     * Sent with every request, and also the last-page threshold: a page with fewer entries than
     * this stops further loading.
     */
    private final int pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clash_encounter_list, container, false);
    }

    @Override
    protected void initialView(View view) {
        bindViews(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 8, 1));
        adapter = new ClashEncounterListAdapter();
        recyclerView.setAdapter(adapter);
        // Starts in the empty state, with load-more off, so the placeholder shows until the first
        // page arrives.
        showEmptyView();

        CustomRefreshFooter footer = new CustomRefreshFooter(mActivity);
        footer.setText(getString(R.string.all_the_promoted_players_showed));
        refreshLayout.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) footer);
    }

    @Override
    protected void initialData() {
        scheduleRequester = new EventPresenter(this);
        // The loading dialog is closed again in onRetry.
        MonkeyLoadingDialog.displayLoading(mActivity);
        loadFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this::refreshData);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::loadMore);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void refreshData(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // Requests from currentPage + pageSize with the same page size. After a first page
        // (currentPage 0) it asks with 20; if the callback then reports 20, the next call asks
        // with 40.
        scheduleRequester.showScoreFull(groupId, eventId, currentPage + pageSize, pageSize);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only taps on the avatar icon child are handled, and they open that entry's user page by
        // uid. this.adapter is the typed list adapter, not the raw parameter.
        if (id == R.id.iv_icon) {
            ClashScheduleListBean.ListBean item = this.adapter.getItem(position);
            UserActivity.start(mActivity, item.getUid());
        }
    }

    private void loadFirstPage() {
        // The presenter is also created here, so a reload works whichever caller reaches it first.
        if (scheduleRequester == null) {
            scheduleRequester = new EventPresenter(this);
        }
        scheduleRequester.showScoreFull(groupId, eventId, 0, pageSize);
    }

    @Override
    public void onClashScheduleList(ClashScheduleListBean data, int page) {
        // Results that arrive while isUnavailable reports true are dropped, so no view is touched
        // then.
        if (isUnavailable()) {
            return;
        }
        currentPage = page;
        ArrayList<ClashScheduleListBean.ListBean> list = data.getList();
        // Page 0 replaces the rows. For example, 20 entries keep load-more on, 15 turn it off, and
        // none show the empty view.
        if (currentPage == 0) {
            refreshLayout.resetNoMoreData();
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                showEmptyView();
            }
        } else {
            // Later pages append their rows. A short page or an empty page marks no more data; a
            // full page clears that flag and keeps load-more on.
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
    }

    @Override
    public void onMessage(String api, String message) {
        if (isUnavailable()) {
            return;
        }
        // Only errors for the schedule-list API reset to the empty view; messages for any other
        // API are ignored here.
        if (ApiUrls.hszzScheduleList.equals(api)) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // The rows are cleared first so the adapter shows the empty view. A new MatchEmptyView is
        // built on each call, and its button reloads page 0.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(mActivity);
        emptyView.setText(getString(R.string.temp_no_promote_player));
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.showEmptyButton();
        emptyView.getBtnEmpty().setOnClickListener(this::onEmptyRetry);
        adapter.setEmptyView(emptyView);
        refreshLayout.setEnableLoadMore(false);
    }

    private void onEmptyRetry(View view) {
        loadFirstPage();
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) {
            return;
        }
        MonkeyLoadingDialog.dismissInstance();
        // Both animations are ended, whichever one was running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Each call is handed to the base fragment's addCallToList.
        addCallToList(call);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
    }

    @Override
    public void setGroupId(int groupId) {
        // Like the base setter, this stores the value in eventId. The rows are cleared and page 0
        // reloaded only while the fragment is available and resumed; otherwise the value waits for
        // the next load.
        eventId = groupId;
        if (!isUnavailable() && isResumed()) {
            adapter.setNewData(null);
            loadFirstPage();
        }
    }

}
