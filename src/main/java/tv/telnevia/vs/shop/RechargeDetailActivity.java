/*
 * Shows the user's recharge records in a paged list with pull-to-refresh and load-more, and copies
 * an order number to the clipboard when its row is tapped. Requests go through
 * ExchangePresenterImpl, which reports back through the ExchangeView callbacks.
 * onUserPayListLoaded delivers a page with its offset, onRequestFailed reports errors, onRetry
 * ends the refresh, load-more and loading-dialog states, and onResponse hands each Call to
 * addCallToList. currentPage holds the offset of the last page received, and each further request
 * asks for that offset plus pageSize.
 */
package tv.telnevia.vs.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.shop.UserPayListBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.shop.adapter.DiamondRechargeRecordAdapter;
import tv.telnevia.vs.shop.exchange.ExchangeContract;
import tv.telnevia.vs.shop.exchange.ExchangePresenterImpl;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 充值记录
 */
public class RechargeDetailActivity extends BaseUIActivity implements ExchangeContract.ExchangeView {

    /**
     * Page length; a page shorter than this ends paging.
     */
    private final int pageSize = 10;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyBottomText;
    private DiamondRechargeRecordAdapter adapter;

    private ExchangePresenterImpl presenter;
    /**
     * Offset of the last page received, not a page index.
     */
    private int currentPage = 0;

    public static void start() {
        ActivityUtils.startActivity(RechargeDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already attached when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_recharge_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        bindViews();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.recharge_record));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 12, 1));
        adapter = new DiamondRechargeRecordAdapter();
        //添加自定义空view
        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_exchange_empty);
        emptyView.setContent(getString(R.string.temp_no_recharge_record));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {


        MonkeyLoadingDialog.show(this);
        requestFirstPage();
    }

    private void reloadRecords(RefreshLayout refreshLayout) {
        requestFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::reloadRecords);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::loadMoreRecords);
        adapter.setOnItemChildClickListener(this::onCopyOrderNumber);
    }


    private void loadMoreRecords(RefreshLayout refreshLayout) {
        requestNextPage();
    }

    /**
     * 复制订单号
     */
    private void onCopyOrderNumber(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is used because the parameter shadows the field; rows with an empty order
        // number copy nothing.
        switch (view.getId()) {
            case R.id.ll_order_number:
                String orderNumber = this.adapter.getData().get(position).getOutTradeNo();
                if (!TextUtils.isEmpty(orderNumber)) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    //将要复制的文本放置到剪切板
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", orderNumber));
                    //提示复制成功
                    ToastUtil.showToast(mContext.getResources().getString(R.string.password_copied_to_clipboard));
                }
                break;
        }
    }

    @Override
    public void onUserPayListLoaded(UserPayListBean userPayListBean, int offset) {
        // Callbacks that arrive after the activity is destroyed are dropped.
        if (isDestroy(this)) return;

        // Restores the wrap-content height, undoing the match-parent height that showEmptyState
        // sets for the empty view.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ArrayList<UserPayListBean.ListDTO> list = userPayListBean.getList();
        currentPage = offset;
        // Offset 0 replaces the list and later offsets append to it. Example with pageSize 10: a
        // first page of 10 keeps load-more on, and the next request asks for offset 10. If that
        // page then brings 4 records, they are appended, load-more is turned off and the bottom
        // text is shown.
        if (offset == 0) {
            refreshLayout.resetNoMoreData();
            adapter.setNewData(list);
            if (null != list && list.size() > 0) {
                adapter.setNewData(list);
                //是否可以加载更多
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                    emptyBottomText.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    emptyBottomText.setVisibility(View.GONE);
                }
            } else {
                //没有数据
                showEmptyState();
            }

        } else {
            if (null != list && list.size() > 0) {
                adapter.addData(list);
                //是否可以加载更多
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                    emptyBottomText.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                    emptyBottomText.setVisibility(View.GONE);
                }
            } else {
                emptyBottomText.setVisibility(View.VISIBLE);
                //没有更多数据了
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onRequestFailed(String apiUrl, int errorNum, String strMsg) {
        if (isDestroy(this)) return;

        // Only failures of the pay-list request switch to the empty view, and only while no records
        // are shown; other URLs are ignored.
        if (ApiUrls.payList.equals(apiUrl) && adapter.getData().isEmpty()) {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        //手动修改rv的高度，让刷新控件正常显示RVAdapter的emptyView
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setNewData(null);
        //是否可以加载更多
        refreshLayout.setEnableLoadMore(false);
        emptyBottomText.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        if (isDestroy(this)) return;

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * Creates the presenter on first use and loads offset 0; requestNextPage uses the presenter
     * created here.
     */
    private void requestFirstPage() {
        if (null == presenter) {
            presenter = new ExchangePresenterImpl(this);
        }
        presenter.loadUserPayList(0, pageSize);
    }

    private void requestNextPage() {
        // Example: after the page at offset 20 has arrived, this asks for offset 30.
        presenter.loadUserPayList(currentPage + pageSize, pageSize);
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    private void bindViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv);
        emptyBottomText = findViewById(R.id.tv_empty_bottom);
    }
}
