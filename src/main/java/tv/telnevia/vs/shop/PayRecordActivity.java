/*
 * Shows purchase records in a pull-to-refresh list whose paging state lives in a Paginator. A
 * pull-down calls loadData(true) and a pull-up calls loadData(false). The pager supplies the
 * offset and page size for each request. When the list arrives, dispatchRefresh chooses which
 * LoadCallback method runs, so the adapter and the refresh layout change only through those
 * callbacks. The pager is created in initialData just before the first refresh, and every later
 * load reuses it.
 */
package tv.telnevia.vs.shop;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.Paginator;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.profile.adapter.PayRecordAdapter;
import tv.telnevia.vs.profile.network.entity.ExchangeBean;
import tv.telnevia.vs.view.EmptyView;

public class PayRecordActivity extends BaseUIActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PayRecordAdapter adapter;
    /**
     * Keeps the offset and page size across requests; updateOffset decides the offset for a
     * refresh versus a next page.
     */
    private Paginator<ExchangeBean> pager;

    public static void start() {
        ActivityUtils.startActivity(PayRecordActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("购买记录");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PayRecordAdapter();
        recyclerView.setAdapter(adapter);

        // The empty view is attached to the adapter, which shows it whenever its data list is
        // empty.
        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_exchange_empty);
        emptyView.setContent("暂无兑换记录");
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initialData() {
        super.initialData();
        pager = new Paginator<>();
        loadData(true);
    }


    private void loadData(final boolean isRefresh) {
        // The pager updates its offset before the request is sent: a refresh resets it and a
        // load-more advances it. The page size is sent as text under the count key.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.userExchangeList)
                .addParam("offset", pager.updateOffset(isRefresh))
                .addParam("count", pager.getPageSizeText())
                .build()
                .execute(new HttpCallback<ResultData<ResultListData<ExchangeBean>>>() {
                    // Forwards the untyped result to the typed handler
                    @Override
                    public void onSuccess(ResultData<ResultListData<ExchangeBean>> result, String url, int type) {
                        handleResult((ResultData) result, url, type);
                    }

                    public void handleResult(ResultData<ResultListData<ExchangeBean>> data, String url, int type) {
                        if (data.getCode() == 0) {
                            // The list goes to the pager unchanged; dispatchRefresh decides from
                            // it, and from the current mode, which callbacks fire.
                            List<ExchangeBean> list = data.getData().getList();
                            pager.dispatchRefresh(list, new Paginator.LoadCallback() {

                                @Override
                                public void onRefreshStart() {
                                    // Stops the refresh spinner and re-arms loading, since an
                                    // earlier load-more may have marked the list as having no more
                                    // data.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.resetNoMoreData();
                                }

                                @Override
                                public void onRefreshEmpty() {
                                    // Clears the existing list in place and notifies, so the
                                    // adapter falls back to its attached empty view.
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onRefreshSuccess(List list) {
                                    // setNewData replaces the rows with the first page.
                                    adapter.setNewData(list);
                                }

                                @Override
                                public void onLoadMoreEmpty() {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                @Override
                                public void onLoadMoreEnd(List list) {
                                    refreshLayout.setNoMoreData(true);
                                }

                                @Override
                                public void onLoadMoreSuccess(List list) {
                                    // Stops the load-more indicator before appending the new page
                                    // to the rows already shown.
                                    refreshLayout.finishLoadMore();
                                    adapter.addData(list);
                                }
                            });


                        } else {
                            onFail(type, url);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Stops whichever refresh or load-more indicator is running, so the layout
                        // can accept the next gesture.
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                    }
                });
    }
}
