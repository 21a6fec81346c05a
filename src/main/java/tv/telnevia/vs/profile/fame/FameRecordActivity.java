/*
 * Lists the user's reputation history in pages of 10, with pull-to-refresh and load-more.
 * pageIndex holds the offset of the last page received. The first page asks from offset 0, and
 * each load-more asks from pageIndex plus pageSize. onFameRecords treats index 0 as a fresh list
 * and any other index as an append, and turns load-more on or off from the page size.
 * loadFirstPage must run, from initialData, before any load-more, because it is what creates the
 * presenter.
 */
package tv.telnevia.vs.profile.fame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.profile.adapter.FameRecordAdapter;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.FameRecordBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.refresh.CustomRefreshFooter;

public class FameRecordActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    public static void start(Context context) {
        Intent intent = new Intent(context, FameRecordActivity.class);
        context.startActivity(intent);
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fame_record);
        super.onCreate(savedInstanceState);
    }

    private ProfilePresenter famePresenter;

    /**
     * 加载数据
     */
    private void loadFirstPage() {
        if (null == famePresenter) {
            famePresenter = new ProfilePresenter(this);
        }

        // Offset 0 is what onFameRecords uses to tell a refresh apart from an append.
        famePresenter.loadFameRange(0, pageSize);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        getToolbar().setMiddleTitle(getString(R.string.my_fame_record));

        bindViews();
        adapter = new FameRecordAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 12-unit vertical gap between rows through CustomLinearDecoration.
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 12, RecyclerView.VERTICAL));
        CustomRefreshFooter footer = new CustomRefreshFooter(this);
        footer.setText(getString(R.string.all_the_content_showed));
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
    }

    @Override
    protected void initialData() {
        loadFirstPage();
    }

    private void onRefresh(@NonNull RefreshLayout k) {
        loadFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onLoadMore);
    }

    /**
     * 加载更多
     */
    private void onLoadMore(@NonNull RefreshLayout k) {
        // The offset grows by one page from the last reply: after index 10 arrives, the next
        // request starts at 20. famePresenter must already exist here, which holds only after
        // initialData has run.
        famePresenter.loadFameRange(pageIndex + pageSize, pageSize);
    }

    private FameRecordAdapter adapter;
    private int pageIndex = 0;
    private final int pageSize = 10;

    @Override
    public void onFameRecords(FameRecordBean result, int index) {
        if (isDestroy(this)) return;
        // The offset reported with the reply becomes the base for the next load-more.
        this.pageIndex = index;

        ArrayList<FameRecordBean.ListDTO> list = result.getList();
        if (this.pageIndex == 0) {
            //下拉刷新
            //拿到响应了就关闭刷新动画
            refreshLayout.resetNoMoreData();
            if (null != list && list.size() > 0) {
                adapter.setNewData(list);
                // A first page shorter than 10 means nothing follows, so load-more is switched off
                // completely instead of showing the end footer.
                if (list.size() < pageSize) {
                    //close loadmore
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                //请求结果为空
                showEmptyView();
            }
        } else {
            //加载更多
            if (null != list && list.size() > 0) {
                adapter.addData(list);
                // A short or empty later page shows the footer text "all content shown" instead of
                // disabling load-more; a full page keeps paging open.
                if (list.size() < pageSize) {
                    //close loadmore
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                //close loadmore
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onRequestFailed(String api, int responseCode, String message) {
        if (isDestroy(this)) return;
        // Only failures of the reputation list request, with no rows loaded, swap in the empty
        // view; a failed load-more leaves the existing rows in place.
        if (ApiUrls.reputationList.equals(api) && adapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // The data is cleared first, so the empty view is what the adapter shows.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(this);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        emptyView.updateView();
        // The empty view's button retries from offset 0.
        emptyView.getBtnEmpty().setOnClickListener(this::onEmptyRetryClick);
        adapter.setEmptyView(emptyView);
        refreshLayout.setEnableLoadMore(false);
    }

    private void onEmptyRetryClick(View v) {
        loadFirstPage();
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.showLoading(this);
    }

    @Override
    public void onRetry() {
        // Stops every progress indicator at once, because this callback does not say which request
        // finished.
        MonkeyLoadingDialog.dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    private void bindViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv);
    }
}
