/*
 * Shows one match's score records as a paged pull-to-refresh list in its own activity. start
 * passes the match id as the match_id extra, initialData reads it back and sends the first
 * request, and showScoreDetail is called with offset 0 for refresh and with the stored offset plus
 * pageSize for load-more. onRecordList replaces the rows on offset 0 and appends them otherwise,
 * and it sets the footer's load-more and no-more-data states from the page size. Tapping a row
 * opens that room's record, and onRetry closes the loading dialog and both refresh indicators.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.game.events.adapter.LandlordRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.RecordListBean;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class LandlordRecordPecuniaryListActivity extends BaseUIActivity implements EventApi.EventListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private LandlordRecordAdapter adapter;
    private EventPresenter recordRequester;
    private int matchId;

    /**
     * Offset of the last page received, taken from onRecordList; loadNextPage adds pageSize to it,
     * so it counts rows.
     */
    private int pageIndex = 0;
    /**
     * Rows per request; a shorter page is read as the end of the list.
     */
    private final int pageSize = 10;

    /**
     * The match id travels as the match_id extra, which initialData reads back.
     */
    public static void start(Context context, int matchId){
        Intent intent = new Intent(context, LandlordRecordPecuniaryListActivity.class);
        intent.putExtra("match_id", matchId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that it is in place whenever the base class
        // runs initialView's findViewById calls.
        setContentView(R.layout.activity_list_record__pecuniary_landlord);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.single_match_record));
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration( new CustomLinearDecoration(this, 0, 8, 1));
        adapter = new LandlordRecordAdapter(11);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        recordRequester = new EventPresenter(this);
        // Read before requestData, which sends it; a missing extra gives 0.
        matchId = getIntent().getIntExtra("match_id", 0);

        // The dialog stays up until onRetry dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
        requestData();
    }

    @Override
    protected void initialEvent() {
        // Pull-down reloads from offset 0, while pull-up fetches the page after the stored offset.
        refreshLayout.setOnRefreshListener((OnRefreshListener) j -> {
            requestData();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) j -> {
            loadNextPage();
        });
        // this.adapter is needed because the lambda's adapter parameter shadows the field; the
        // tapped row's room id opens its room record.
        adapter.setOnItemClickListener((adapter, view, position) -> MatchNavigator.getInstance().openRoomRecord(this, this.adapter.getData().get(position).getRoomId(), 0));
    }

    private void requestData() {
        // Offset 0 sends the answer down onRecordList's first-page branch, which replaces the
        // rows.
        recordRequester.showScoreDetail(matchId, 0, pageSize);
    }

    // the next page starts at the current offset plus one page
    private void loadNextPage() {
        recordRequester.showScoreDetail(matchId, pageIndex + pageSize, pageSize);
    }

    @Override
    public void onRecordList(RecordListBean recordList, int pageIndex) {
        // Results arriving after the activity is destroyed are dropped without touching its views.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Stored before branching, so the next load-more starts after it: offset 20 with 10 rows
        // leads to a request at 30.
        this.pageIndex = pageIndex;
        ArrayList<RecordListBean.ListBean> recordListBeans = recordList.getList();
        if (this.pageIndex == 0) {
            // A fresh first page clears any earlier no-more-data flag.
            refreshLayout.resetNoMoreData();
            if (recordListBeans != null && recordListBeans.size() > 0) {
                adapter.setNewData(recordListBeans);
                // a page of 7 rows takes setEnableLoadMore(false); a page of exactly 10 takes setEnableLoadMore(true).
                if (recordListBeans.size() < this.pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // A null or empty first page replaces the list with the empty view.
                showEmptyView();
            }
        } else {
            // Later pages are appended; fewer than 10 rows marks the end, while exactly 10 keeps
            // load-more open.
            if (recordListBeans != null && recordListBeans.size() > 0) {
                adapter.addData(recordListBeans);
                if (recordListBeans.size() < this.pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty later page marks the end and keeps the rows already shown.
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onRequestFailed(String method, int errorCode, String msg) {
        // Only a failed roomInfoList call with no rows on screen shows the empty view; other
        // failures leave the list untouched.
        if(ApiUrls.roomInfoList.equals(method) && adapter.getData().isEmpty()){
            showEmptyView();
        }
    }

    private void showEmptyView(){
        // With the data cleared, the adapter shows the empty view set below.
        adapter.setNewData(null);

        MatchEmptyView emptyView = new MatchEmptyView(this);
        emptyView.setText(getString(R.string.temp_no_match_record));
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.updateView();
        // The button retries from offset 0.
        emptyView.getBtnEmpty().setOnClickListener(v -> requestData());
        adapter.setEmptyView(emptyView);
        // Load-more is off while nothing is listed, so no page after an empty list is requested.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRetry() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Ends the dialog, the refresh indicator and the load-more indicator, whichever one
        // started the request.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Each issued call goes to the base class through addCallToList.
        addCallToList(call);
    }
}
