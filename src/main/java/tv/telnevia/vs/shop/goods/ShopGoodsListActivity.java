/*
 * Lists exchangeable goods for one tab type in a two-column staggered grid and opens the detail
 * page for a tapped item. The tab type comes from the intent and sets the title. Only tab 1 shows
 * a filter button, whose dialog is built from the filter data of the last loaded tab response.
 * Every load, whether the first one, a pull-to-refresh or a filter change, goes through loadGoods
 * with the current tab and filter pair. An empty list or a failed tab request replaces the list
 * with an empty view whose image and text depend on the tab and the filter.
 */
package tv.telnevia.vs.shop.goods;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.profile.network.entity.TabExchangeBean;
import tv.telnevia.vs.shop.adapter.GoodsListAdapter;
import tv.telnevia.vs.shop.exchange.ExchangeContract;
import tv.telnevia.vs.shop.exchange.ExchangePresenterImpl;
import tv.telnevia.vs.shop.view.ShopFilterBottomDialog;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.StaggeredItemDecoration;
import tv.telnevia.vs.api.ApiUrls;

public class ShopGoodsListActivity extends BaseUIActivity implements ExchangeContract.ExchangeView {
    private RelativeLayout rlStatusBar;
    private TextView tvBack;

    /* ---------- Views ---------- */
    private TextView tvTile;
    private ImageView ivFilter;

    private SmartRefreshLayout refreshLayout;

    private GoodsListAdapter goodsAdapter;
    private RecyclerView rv;

    /* ---------- State ---------- */
    private int tabType = 1;
    private ExchangePresenterImpl presenter;

    /**
     * Last tab response; the filter button does nothing until a successful load sets it.
     */
    private TabExchangeBean tabData;

    /**
     * tabType 1, 2 or 3 selects the title; any other value keeps the layout's title and a hidden
     * filter button.
     */
    public static void start(Context ctx, int tabType) {
        Intent intent = new Intent(ctx, ShopGoodsListActivity.class);
        intent.putExtra("tab_type", tabType);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_goods_list;
    }

    @Override
    protected void initialView() {
        bindViews();
        getToolbar().setVisibility(View.GONE);

        // ── RecyclerView: 2-column StaggeredGrid ──
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The decoration gets the same span count of 2 as the layout manager, with 8 dp spacing.
        rv.addItemDecoration(new StaggeredItemDecoration(2, DensityUtils.dipToPx(this, 8)));
        goodsAdapter = new GoodsListAdapter();
        rv.setAdapter(goodsAdapter);
    }


    @Override
    protected void initialData() {
        tabType = getIntent().getIntExtra("tab_type", 1);
        // The filter is hidden first so that only case 1 shows it; an unknown tab type leaves it
        // hidden.
        ivFilter.setVisibility(View.GONE);
        switch (tabType) {
            case 1:
                tvTile.setText(getString(R.string.ticket_card));
                ivFilter.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTile.setText(getString(R.string.team_right));
                break;
            case 3:
                tvTile.setText(getString(R.string.exchange_center));
                break;
        }

        // The loading dialog shown here is dismissed in onRetry.
        MonkeyLoadingDialog.displayLoading(this);
        loadGoods();
    }

    /* ---------- UI Event ---------- */

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        tvBack.setOnClickListener(this::onBackClick);

        // Pull-to-refresh
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> {
            onRefresh(refreshLayout);
        });

        // Item click -> detail
        goodsAdapter.setOnItemClickListener(this::onItemClick);
        ivFilter.setOnClickListener(this::onFilterClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadGoods();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExchangeItemBean item = goodsAdapter.getItem(position);
        // Only the exchange id is passed, and the detail page fetches everything else itself.
        ShopGoodsDetailActivity.start(this, item.getExchangeId());
    }

    private void onFilterClick(View v) {
        if (tabType == 1 && tabData != null
                && tabData.getFilter() != null) {

            // The dialog is created once from the filter options in tabData at that moment, then
            // reused, and its confirm listener feeds applyFilter. Before each show it gets the
            // current selection, so it reopens with that selection.
            if (filterDialog == null) {
                filterDialog = ShopFilterBottomDialog.newInstance(this, this.tabData.getFilter());
                filterDialog.setConfirmListener((id, name) -> {
                    applyFilter(id, name);
                });
            }
            filterDialog.setSelectedIds(filterName, filterValue);
            filterDialog.show();
        }

    }

    /**
     * Both stay null until a filter is confirmed, and they are sent as they are with every load.
     */
    private String filterName;
    private String filterValue;
    private ShopFilterBottomDialog filterDialog;

    private void applyFilter(String id, String name) {
        if (isDestroy(this)) return;
        filterName = id;
        filterValue = name;
        if (tabType == 1) {
            // The icon turns blue when either value is non-empty and white when both are empty.
            // The list then reloads with the new pair.
            if (TextUtils.isEmpty(filterName) && TextUtils.isEmpty(filterValue)) {
                Glide.with(this).load(R.drawable.ic_filter_white)
                        .into(ivFilter);
            } else {
                Glide.with(this).load(R.drawable.ic_filter_blue)
                        .into(ivFilter);
            }

        }
        loadGoods();

    }

    /* ---------- Load Data ---------- */

    private void loadGoods() {
        if (presenter == null) {
            presenter = new ExchangePresenterImpl(this);
        }

        // Passes the current filter even on refresh, so pull-to-refresh keeps the selection.
        presenter.loadTabExchangesFiltered(tabType, this.filterName, this.filterValue);

    }

    @Override
    public void onTabExchangeLoaded(TabExchangeBean tabExchange) {
        if (isDestroy(this)) return;
        this.tabData = tabExchange;
        // The list is set first. When it is null or empty, showEmptyView clears the data again and
        // installs the empty view.
        goodsAdapter.setNewData(tabExchange.getList());
        //  empty view
        if (tabExchange.getList() == null || tabExchange.getList().size() == 0) {
            showEmptyView();
        }

    }

    /**
     * Clears the data, then sets a new EmptyView built for the current tab.
     */
    private void showEmptyView() {
        goodsAdapter.setNewData(null);
        EmptyView emptyView = new EmptyView(this);
        switch (tabType) {
            case 1:
                emptyView.setImage(R.drawable.ic_empty_ticket);
                // For tab 1 the message depends on whether a filter is active, and with a filter a
                // toast also appears.
                if (TextUtils.isEmpty(filterName) && TextUtils.isEmpty(filterValue)) {
                    emptyView.setImage(R.drawable.ic_empty_ticket);
                    emptyView.setContent(getString(R.string.ticket_empty_notice));
                } else {
                    emptyView.setContent(getString(R.string.ticket_empty_notice_filter));
                    ToastUtil.showToast(getString(R.string.ticket_empty_notice_filter1));
                }

                break;
            case 2:
                emptyView.setImage(R.drawable.ic_exchange_empty);
                emptyView.setContent(getString(R.string.prop_empty_notice));
                break;
            case 3:
                emptyView.setImage(R.drawable.ic_exchange_empty);
                emptyView.setContent(getString(R.string.gift_empty_notice));
                break;
        }
        goodsAdapter.setEmptyView(emptyView);
    }

    /* ---------- Error ---------- */

    @Override
    public void onRequestFailed(String interfaceName, int code, String msg) {
        if (isDestroy(this)) return;
        // Only a failed tab list request shows the empty view; other failures are ignored here.
        if (interfaceName.equals(ApiUrls.tabExchange)) {
            showEmptyView();
        }
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();

       // Also stops the pull-to-refresh animation.
       refreshLayout.finishRefresh();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    private void bindViews() {
        rlStatusBar = findViewById(R.id.rl_status_bar);
        tvBack = findViewById(R.id.tv_back);
        tvTile = findViewById(R.id.tv_tile);
        ivFilter = findViewById(R.id.iv_filter);
        refreshLayout = findViewById(R.id.refresh_layout);
        rv = findViewById(R.id.rv);
    }
}
