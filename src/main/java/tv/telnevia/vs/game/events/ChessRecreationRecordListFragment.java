/*
 * Shows a paged list of recreation match records with pull-to-refresh and load-more. pageOffset
 * counts items, not pages, and moves in steps of pageSize: 0, 10, 20 and so on. loadFirstPage and
 * loadNextPage set the offset and ask EventPresenter for that range; onChessRecordRecreationList
 * either replaces or appends rows based on whether the offset is 0, onMessage rolls the offset
 * back after a failed page, and onRetry ends the loading dialog and both refresh spinners.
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

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.game.events.adapter.ChessRecreationRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.ChessRecordRecreationBean;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChessRecreationRecordListFragment extends BaseFragment implements EventApi.EventListener {

    public static ChessRecreationRecordListFragment newInstance() {
        return new ChessRecreationRecordListFragment();
    }

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ChessRecreationRecordAdapter adapter;

    private EventPresenter dataRequest;

    /**
     * Item offset of the page most recently requested; the result callback reads it to decide
     * between replace and append.
     */
    private int pageOffset = 0;
    private final int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tapping a row opens the match detail for that row's room id.
        return inflater.inflate(R.layout.fragment_list_record_landlord, container, false);
    }

    @Override
    protected void initialData() {
        dataRequest = new EventPresenter(this);
        // The dialog is dismissed in onRetry, which also ends the refresh and load-more
        // indicators.
        MonkeyLoadingDialog.displayLoading(mActivity);
        loadFirstPage();
    }

    @Override
    protected void initialView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CustomLinearDecoration customLinearDecoration = new CustomLinearDecoration(mActivity, 0,
                8, 1);
        customLinearDecoration.setSkipLast(false);
        recyclerView.addItemDecoration(customLinearDecoration);

        adapter = new ChessRecreationRecordAdapter();
        recyclerView.setAdapter(adapter);

        EmptyView emptyView = new EmptyView(mActivity);
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setContent(getResources().getString(R.string.temp_no_match_record));
        adapter.setEmptyView(emptyView);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener(d -> onRefresh(d));

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) b -> onLoadMore(b));

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The lambda's adapter parameter shadows the field, so the field is reached through
        // this.adapter to read the row's data.
        MatchNavigator.getInstance().openMatchDetail(mActivity,
                this.adapter.getData().get(position).getRoomId(), 0);
    }

    private void loadFirstPage() {
        pageOffset = 0;
        dataRequest.showRankRange(pageOffset, pageSize);
    }

    private void loadNextPage() {
        pageOffset += pageSize;
        dataRequest.showRankRange(pageOffset, pageSize);
    }

    @Override
    public void onChessRecordRecreationList(ArrayList<ChessRecordRecreationBean.ListBean> recordList) {
        if (isUnavailable()) {
            return;
        }
        // An offset of 0 means a first page or a refresh, so the list is replaced; a first page
        // shorter than 10 rows marks the end, and a full one re-enables load-more and clears any
        // earlier end mark.
        if (pageOffset == 0) {
            adapter.setNewData(recordList);
            if (recordList.size() < pageSize) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            adapter.addData(recordList);
            // A later page with fewer than 10 rows, including an empty one, means nothing is left
            // to load.
            if (recordList.size() < pageSize) {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onMessage(String url, String errMsg) {
        if (isUnavailable()) {
            return;
        }
        // Roll back the offset of the page that failed to load
        if ("chessRecordRecreationList".equals(url)) {
            // If the page at offset 20 fails, the offset returns to 10, so the next load-more asks
            // for 20 again; offset 0 is left as it is.
            if (pageOffset > 0) {
                pageOffset -= pageSize;
            }
        }
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) {
            return;
        }
        // Stops every loading indicator, whichever of the first load, a refresh or a load-more
        // started it.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Registers the call with the base fragment's list of calls.
        addCallToList(call);
    }
}
