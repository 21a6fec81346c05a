/*
 * Shows the user's order records as a paged list, loaded from the order-list endpoint. Each
 * onResume asks for the first page (offset 0, limit 20). Scrolling to the end asks for the next
 * page, using the number of rows already held as the offset. renderRecords replaces the rows for
 * offset 0 and appends them for any other offset. The last response bean is kept in a field so the
 * logistics controls can copy its jump URL into the contact shown by OrderExpressDialog. Tapping a
 * row opens the goods detail for its exchange id.
 */
package tv.telnevia.vs.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.shop.OrderRecordBean;
import tv.telnevia.vs.data.shop.OrderRecordListBean;
import tv.telnevia.vs.shop.adapter.OrderRecordAdapter;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.CustomLoadMoreView;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.SpacesItemDecoration;

public class OrderRecordActivity extends BaseUIActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private OrderRecordAdapter adapter;
    private EmptyView emptyView;
    private OrderRecordListBean recordListBean;
    private TextView tipsText;
    /**
     * Sent as the request limit; a page shorter than this ends load-more in renderRecords.
     */
    private final int pageSize = 20;

    public static void start() {
        ActivityUtils.startActivity(OrderRecordActivity.class);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_record;
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText("订单记录");

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        emptyView.setTvEmpty(R.string.no_order_record);

        tipsText = (TextView) findViewById(R.id.tv_tips);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are spaced 12 dp apart, converted to pixels for the current display.
        recyclerView.addItemDecoration(new SpacesItemDecoration(ImageLoader2.dpToPx(getContext(), 12.0F)));
        adapter = new OrderRecordAdapter(null);
        recyclerView.setAdapter(adapter);

        // The empty view starts visible and is hidden only once a non-empty page arrives.
        emptyView.setVisibility(View.VISIBLE);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Bound to this recycler view, so reaching the end of the list calls loadMore.
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, recyclerView);
    }

    private void loadMore() {
        // The offset is the count of rows already held. After two full pages of 20, the next
        // request asks for offset 40.
        int offset = adapter.getData().size();
        requestRecords(offset, pageSize);
    }

    @Override
    protected void initialData() {
        super.initialData();
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        if (adapter != null) {
            // onLogisticsClick acts only on the logistics button and the exchange status label;
            // other child views do nothing.
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                onLogisticsClick(adapter, view, position);
            });
            adapter.setOnItemClickListener((adapter, view, position) -> {
                onItemClick(adapter, view, position);
            });
        }

        // The right title is made visible only when a response reports history, in handleResult.
        getToolbar().getRightTitle().setOnClickListener(view -> {
            onHistoryClick(view);
        });
    }

    private void onLogisticsClick(BaseQuickAdapter adapter, View view, int position)  {
        if (view.getId() == R.id.btn_logistics_status || view.getId() == R.id.tv_exchange_status) {
            // Taps that AppUtils reports as rapid repeats are ignored.
            if (!(AppUtils.isRapidClick(view))) {
                // The bounds check drops a position that no longer exists after the rows were
                // replaced by a reload.
                if (ListUtils.isNotEmpty(this.adapter.getData()) && this.adapter.getData().size() > position) {
                    OrderRecordBean item = this.adapter.getItem(position);
                    // The jump URL comes from the latest response bean, not from the row, so this
                    // relies on recordListBean having been set by a successful load.
                    item.getContacts().setJumpUrl(recordListBean.getJumpUrl());
                    new OrderExpressDialog(this, item.getContacts()).showDialog();
                }
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!(AppUtils.isRapidClick(view))) {
            if (ListUtils.isNotEmpty(this.adapter.getData()) && this.adapter.getData().size() > position) {
                ShopGoodsDetailActivity.start(this, this.adapter.getItem(position).getExchangeId());
            }
        }
    }

    /**
     * The view argument is not used; the history screen is started with no parameters.
     */
    private static void onHistoryClick(View view) {
        PayRecordActivity.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from offset 0 on every resume, so the list is rebuilt when the user returns from
        // the detail or history screens.
        requestRecords(0, pageSize);
    }

    /**
     * offset 0 marks a fresh first page; any other offset marks a page to append after the held
     * rows.
     */
    private void renderRecords(final int offset, final List<OrderRecordBean> value) {
        if (ListUtils.isNotEmpty(value)) {

            if (adapter != null) {
                if (offset == 0) {
                    adapter.replaceData(value);
                } else {
                    adapter.addData(value);
                }
                // Example: a full page of 20 keeps load-more enabled. A page of 7 calls
                // loadMoreEnd, so no further page is requested.
                if (value.size() < pageSize) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.setEnableLoadMore(true);
                }
            }

            emptyView.setVisibility(View.GONE);
        } else {
            // An empty first page clears the rows. An empty page shows the empty view only while
            // no rows are held. Otherwise the current rows stay and load-more is ended.
            if (offset == 0 && adapter != null) {
                adapter.replaceData(new ArrayList<>());
            }
            if (adapter != null && ListUtils.isEmpty(adapter.getData())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                adapter.loadMoreEnd(false);
            }
        }
    }

    private void requestRecords(final int offset, final int pageSize) {
        // Requests one page with offset and limit parameters. The callback reads the offset
        // captured here to decide between replace and append.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.exchangeOrderList)
                .addParam("offset", offset)
                .addParam("limit", pageSize)
                .build()
                .execute(new HttpCallback<ResultData<OrderRecordListBean>>() {
                    // Forwards the untyped result to the typed handler
                    @Override
                    public void onSuccess(ResultData<OrderRecordListBean> result, String url, int type) {
                        handleResult((ResultData) result, url, type);
                    }

                    public void handleResult(ResultData<OrderRecordListBean> data, String url, int type) {
                        if (data.getCode() == 0) {
                            // Clears the loading footer before rendering, so a later scroll to the
                            // end can trigger another load.
                            adapter.loadMoreComplete();

                            // A null body leaves the rows untouched. The toolbar below is then set
                            // from the previously held bean, if any.
                            if (data.getData() != null) {
                                recordListBean = data.getData();
                                renderRecords(offset, recordListBean.getList());
                            }
                            // Only a hasHistory value of 1 shows the history link; any other
                            // value, or no bean yet, hides it.
                            if (recordListBean != null && recordListBean.getHasHistory() == 1) {
                                getToolbar().getRightTitle().setVisibility(View.VISIBLE);
                                getToolbar().getRightTitle().setText("历史记录");
                            } else {
                                getToolbar().getRightTitle().setVisibility(View.GONE);
                            }
                        } else {
                            // A non-zero code takes the same path as a transport failure and
                            // toasts the server message.
                            onFail(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Skipped once the activity is destroyed, so the adapter and toast are not
                        // touched on a closed screen.
                        if (adapter != null && !BaseCompatActivity.isDestroy(OrderRecordActivity.this)) {
                            adapter.loadMoreComplete();
                            ToastUtil.showToastAsync(message);
                        }
                    }
                });
    }
}
