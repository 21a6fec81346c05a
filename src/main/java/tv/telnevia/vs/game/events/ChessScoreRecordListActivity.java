/*
 * Shows a paged list of single-match score records for one rank id, passed in through the intent
 * by the static start method. page holds an item offset that grows by pageSize, and loadFirstPage
 * and loadNextPage send it with rankId and pageSize to EventPresenter.showKillDetail.
 * onChessRecordSingleScoreList replaces the rows when the offset is 0 and appends them otherwise,
 * onMessage rolls the offset back after a failed page, and onRetry hides the loading dialog and
 * ends both refresh spinners. Tapping a row opens the match detail for its room id.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.game.events.adapter.ChessScoreSingleRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.ChessRecordSocreSingleBean;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChessScoreRecordListActivity extends BaseUIActivity implements EventApi.EventListener {

    public static void start(Context context, int rankId) {
        Intent intent = new Intent(context, ChessScoreRecordListActivity.class);
        intent.putExtra("rankId", rankId);
        context.startActivity(intent);
    }

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ChessScoreSingleRecordAdapter adapter;
    private int rankId;

    private EventPresenter dataRequest;

    /**
     * Despite its name this is an item offset, 0, 10, 20 and so on, not a page number.
     */
    private int page = 0;
    private final int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during the
        // superclass's setup already find these views.
        setContentView(R.layout.activity_list_record_single_chess);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // Unlike the record summary screen, this screen keeps the toolbar and shows its title
        // there.
        getToolbar().setVisibility(View.VISIBLE);
        String title = getResources().getString(R.string.single_match_grade);

        getToolbar().setMiddleTitle(title);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CustomLinearDecoration customLinearDecoration = new CustomLinearDecoration(this, 0,
                8, 1);
        customLinearDecoration.setSkipLast(false);
        recyclerView.addItemDecoration(customLinearDecoration);

        adapter = new ChessScoreSingleRecordAdapter();
        recyclerView.setAdapter(adapter);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setContent(getResources().getString(R.string.temp_no_match_record));
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initialData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra leaves rankId at 0, and that value is still sent with every request.
            rankId = bundle.getInt("rankId", 0);
        }
        dataRequest = new EventPresenter(this);
        MonkeyLoadingDialog.displayLoading(this);
        loadFirstPage();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener(d -> {
            onRefresh(d);
        });

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) b -> onLoadMore(b));

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The lambda's adapter parameter shadows the field, so the row's room id is read through
        // this.adapter.
        MatchNavigator.getInstance().openMatchDetail(this,
                this.adapter.getData().get(position).getRoomId(), 0);
    }

    private void loadFirstPage() {
        page = 0;
        dataRequest.showKillDetail(rankId, page, pageSize);
    }

    private void loadNextPage() {
        page += pageSize;
        dataRequest.showKillDetail(rankId, page, pageSize);
    }

    @Override
    public void onChessRecordSingleScoreList(ArrayList<ChessRecordSocreSingleBean.ListBean> recordList) {
        if (isDestroy(this)) {
            return;
        }
        // An offset of 0 means a first page or a refresh, so the rows are replaced; fewer than 10
        // rows marks the end, and a full page re-enables load-more and clears any earlier end
        // mark.
        if (page == 0) {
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
        if (isDestroy(this)) {
            return;
        }
        // Roll back the offset of the page that failed to load
        if ("chessRecordScoreSingleList".equals(url)) {
            // If the page at offset 20 fails, the offset returns to 10, so the next load-more asks
            // for 20 again; offset 0 is left as it is.
            if (page > 0) {
                page -= pageSize;
            }
        }
    }

    @Override
    public void onRetry() {
        if (isDestroy(this)) {
            return;
        }
        // Ends all three indicators together, since it cannot tell whether the first load, a
        // refresh or a load-more is running.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Registers the call with the base activity's list of calls.
        addCallToList(call);
    }
}
