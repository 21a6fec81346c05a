/*
 * Shows a paged list of chess score records in a fragment, loading rows through an EventPresenter
 * and getting them back through the EventApi.EventListener callbacks. Paging is offset based. page
 * holds the offset of the last requested block and moves by pageSize before each request. The
 * result callback checks page to decide whether to replace the list or append to it. A reported
 * failure for the list API steps page back, so the same block is asked for again. Tapping a row,
 * or its bottom area, opens a screen keyed by that row's rank id.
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

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.game.events.adapter.ChessScoreRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.ChessRecordScoreBean;
import tv.telnevia.vs.game.rank.ChessRankListActivity;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChessScoreRecordListFragment extends BaseFragment implements EventApi.EventListener {

    /**
     * This is an offset, not a page number: after two load-mores it is 20, and the presenter is
     * asked for 10 rows starting at 20.
     */
    private int page = 0; //偏移量，从0开始
    private final int pageSize = 10;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ChessScoreRecordAdapter adapter;
    private EventPresenter requester;

    public static ChessScoreRecordListFragment newInstance() {
        ChessScoreRecordListFragment fragment = new ChessScoreRecordListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_record_landlord, parent, false);
    }

    @Override
    protected void initialData() {
        // The presenter must exist before the first load, because loadFirstPage and loadNextPage
        // call it without a null check.
        requester = new EventPresenter(this);
        // The loading dialog shown here is dismissed in onRetry.
        MonkeyLoadingDialog.displayLoading(mActivity);
        loadFirstPage();
    }

    @Override
    protected void initialView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CustomLinearDecoration linearDecoration = new CustomLinearDecoration(mActivity, 0,8, LinearLayoutManager.VERTICAL);
        linearDecoration.setSkipLast(false);
        recyclerView.addItemDecoration(linearDecoration);
        adapter = new ChessScoreRecordAdapter();
        recyclerView.setAdapter(adapter);
        EmptyView emptyListView = new EmptyView(mActivity);
        emptyListView.setImage(R.drawable.ic_empty_record);
        emptyListView.setContent(getResources().getString(R.string.temp_no_match_record));
        adapter.setEmptyView(emptyListView);
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);

        adapter.setOnItemClickListener(this::onItemClick);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the record list for the rank id of the tapped row.
        ChessRecordScoreBean.ListBean bean = this.adapter.getData().get(position);
        ChessScoreRecordListActivity.start(mActivity, bean.getRankId());
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // Only the bottom area of a row reacts; any other child click the adapter reports is
        // ignored here.
        if (view.getId() == R.id.cl_bottom){
            ChessRecordScoreBean.ListBean bean = this.adapter.getData().get(position);
            ChessRankListActivity.startByRankId(mActivity, bean.getRankId());
        }
    }

    private void loadFirstPage(){
        page = 0;
        requester.showKillRange(page,pageSize);
    }

    private void loadNextPage(){
        // The offset moves before the request goes out, so a failed request has to undo it, which
        // onMessage does.
        page += pageSize;
        requester.showKillRange(page,pageSize);
    }
    /********************* 接口返回/回调    *********************/

    @Override
    public void onChessRecordScoreList(ArrayList<ChessRecordScoreBean.ListBean> list) {
        if (isUnavailable()) return;
        // page 0 means this answer belongs to a first load or a refresh, so the whole list is
        // replaced.
        if (page == 0) {
            adapter.setNewData(list);
            // A short block ends paging. With pageSize 10, a first page of 7 rows sets
            // no-more-data, while 10 rows turn load-more on and clear any earlier no-more-data
            // state.
            if (list.size() < pageSize) {
                //没有更多数据
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            // Later blocks are appended under the same short-block rule; a full block leaves the
            // load-more state as it was.
            adapter.addData(list);
            if (list.size() < pageSize) {
                //没有更多数据
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onMessage(String api, String msg) {
        if (isUnavailable()) return;
        // Rolls back only for the list API and only past the first block. A failed load-more at
        // offset 20 returns page to 10, so the next load-more asks for 20 again.
        if ("chessRecordScoreList".equals(api)){
            if (page > 0){
                page -= pageSize;
            }
        }
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) return;
        // Ends every busy state at once: the loading dialog from initialData and whichever of
        // refresh or load-more the layout is showing.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Hands each outgoing call to the base class through addCallToList.
        addCallToList(call);
    }
}
