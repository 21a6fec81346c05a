/*
 * Lists pecuniary match records in pages of 10 and opens a room's detail screen when a row is
 * tapped. Requests go through an EventPresenter via showRoundRange(offset, pageSize), and the
 * reply lands in onLandlordPecuniaryRecord, which replaces rows for offset 0 and appends
 * otherwise. The page field holds the offset echoed by the last reply, and load-more asks for page
 * + pageSize, so the offset only advances once data comes back. The first load, pull-to-refresh
 * and the empty-view button all request offset 0.
 */
package tv.telnevia.vs.game.events;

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
import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.game.events.adapter.LandlordPecuniaryRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.LandlordPecuniaryRecordBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class LandlordPecuniaryRecordListFragment extends BaseFragment implements EventApi.EventListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EventPresenter recordRequest;
    private LandlordPecuniaryRecordAdapter adapter;

    /**
     * Offset of the most recently received page, set from the callback rather than on request, so
     * a failed load-more retries the same offset.
     */
    private int page = 0;
    private final int pageSize = 10;

    public static LandlordPecuniaryRecordListFragment newInstance() {
        return new LandlordPecuniaryRecordListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_record_landlord, container, false);
    }

    @Override
    protected void initialData() {
        recordRequest = new EventPresenter(this);
        // The first request shows the loading dialog; onRetry is where it is dismissed.
        MonkeyLoadingDialog.displayLoading(mActivity);
        recordRequest.showRoundRange(0, pageSize);
    }

    @Override
    protected void initialView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        CustomLinearDecoration decoration = new CustomLinearDecoration(mActivity, 0, 8, 1);
        decoration.setSkipLast(false);
        recyclerView.addItemDecoration(decoration);

        adapter = new LandlordPecuniaryRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 数据刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        recordRequest.showRoundRange(0, pageSize);
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after pages at 0 and 10 have arrived page is 10, so this asks for offset
        // 20.
        recordRequest.showRoundRange(page + pageSize, pageSize);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<LandlordPecuniaryRecordBean.ListBean> list = this.adapter.getData();
            // matchId is a string parsed as the room id; a non-numeric value or a stale position
            // throws, is caught and printed, and nothing opens.
            int roomId = Integer.parseInt(list.get(position).getMatchId());
            LandlordRecordPecuniaryListActivity.start(mActivity, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLandlordPecuniaryRecord(LandlordPecuniaryRecordBean bean, int offset) {
        if (isUnavailable()) {
            return;
        }

        // page follows the offset echoed by the reply, so a later first-page refresh resets it to
        // 0.
        page = offset;
        ArrayList<LandlordPecuniaryRecordBean.ListBean> list = bean.getList();
        if (page == 0) {
            // A first page clears the no-more-data state. With rows, a page shorter than pageSize
            // turns load-more off entirely; with no rows, the empty view replaces the list.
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
            if (list != null && list.size() > 0) {
                // Later pages append. A short page (for example 4 of 10) or an empty one marks no
                // more data, while a full page keeps load-more enabled.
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
    public void onRequestFailed(String url, int code, String msg) {
        // Only a failure from ddzGoldRankList while no rows are shown swaps in the empty view.
        // Errors from other urls are ignored.
        if (ApiUrls.ddzGoldRankList.equals(url) && adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    /**
     * 显示空数据view
     */
    private void showEmptyView() {
        // Rows are cleared first and a new MatchEmptyView is built on each call. Its button
        // requests offset 0 again, and load-more stays disabled until a full first page re-enables
        // it.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(mActivity);
        emptyView.setText(getString(R.string.temp_no_match_record));
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.updateView();
        emptyView.getBtnEmpty().setOnClickListener(this::onEmptyButtonClick);
        adapter.setEmptyView(emptyView);

        refreshLayout.setEnableLoadMore(false);
    }

    private void onEmptyButtonClick(View v) {
        recordRequest.showRoundRange(0, pageSize);
    }

    @Override
    public void onRetry() {
        // When isUnavailable is false, the loading dialog and both the refresh and load-more
        // animations are ended, whichever was running.
        if (isUnavailable()) {
            return;
        }

        MonkeyLoadingDialog.dismissInstance();

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Calls reported by the presenter are passed to the base class through addCallToList.
        addCallToList(call);
    }
}
