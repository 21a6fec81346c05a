/*
 * Shows the shop's home screen: a row of activity modules, a banner and a two-column staggered
 * goods grid, all filled from one GET of the shop portal endpoint. initialView binds the views,
 * initialData issues the first load, and initialEvent wires the listeners, so pull-to-refresh
 * simply reruns the same load. A response with code 0 is stored in mallData and drives
 * showMallData, which rebuilds the modules, goods and banner. Any other outcome only ends the
 * refresh spinner. mallData is the state the banner click handlers read later, and scrolling
 * switches the toolbar between transparent and titled.
 */
package tv.telnevia.vs.shop;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.shop.ActivityBean;
import tv.telnevia.vs.data.shop.JumpModuleBean;
import tv.telnevia.vs.data.shop.ShopGoodsBean;
import tv.telnevia.vs.data.shop.ShopMallBean;
import tv.telnevia.vs.shop.adapter.ShopGoodsAdapter;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;
import tv.telnevia.vs.shop.goods.ShopGoodsListActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.StaggeredItemDecoration;

public class ShopMallActivity extends BaseUIActivity {

    private TextView teamWelfareButton;
    private TextView gameTicketsButton;
    private TextView exchangeCenterButton;
    private ImageView bannerView;
    /**
     * Last portal payload, set on every successful response even when its data is null; the banner
     * handlers read it.
     */
    private ShopMallBean mallData;
    private ViewGroup activityLayout;
    private ShopGoodsAdapter goodsAdapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView tipsView;
    private TextView goodsTitleView;
    private ViewGroup toolbarLayout;
    private NestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;

    public static void start() {
        ActivityUtils.startActivity(ShopMallActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_mall;
    }

    @Override
    protected void initialView() {
        super.initialView();
        // The base toolbar is hidden because the layout supplies its own bar (tool_bar1), whose
        // background and title the scroll handler toggles.
        getToolbar().setVisibility(View.GONE);
        activityLayout = findViewById(R.id.ly_activities);
        recyclerView = findViewById(R.id.recycler_view);
        // Two columns laid out vertically, with 8 dp gaps converted to pixels for this screen's
        // density.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new StaggeredItemDecoration(2, DensityUtils.dipToPx(this, 8.0F)));
        // Starts with no data; showMallData fills it through replaceData.
        goodsAdapter = new ShopGoodsAdapter(null);
        recyclerView.setAdapter(goodsAdapter);
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        goodsTitleView = findViewById(R.id.tv_goods);
        bannerView = findViewById(R.id.iv_banner);
        toolbarLayout = findViewById(R.id.tool_bar1);
        scrollView = findViewById(R.id.scroll_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        teamWelfareButton = findViewById(R.id.btn_team_welfare);
        gameTicketsButton = findViewById(R.id.btn_game_tickets);
        exchangeCenterButton = findViewById(R.id.btn_exchange_center);
    }

    @Override
    protected void initialData() {
        super.initialData();
        loadData();
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();

        scrollView.setOnScrollChangeListener(this::onScrollChanged);
        // The cast gives the method reference its listener type; refreshing calls the same
        // loadData used on first start.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        goodsAdapter.setOnItemClickListener(this::onGoodsItemClick);

        // These two handlers are static because they only open other screens and never touch this
        // instance.
        findViewById(R.id.btn_address).setOnClickListener(ShopMallActivity::onAddressClick);
        findViewById(R.id.btn_order).setOnClickListener(ShopMallActivity::onOrderClick);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);

        teamWelfareButton.setOnClickListener(this::onTeamWelfareClick);
        gameTicketsButton.setOnClickListener(this::onGameTicketsClick);
        exchangeCenterButton.setOnClickListener(this::onExchangeCenterClick);
        // This listener lasts only until the first banner is shown, when showBanner replaces it
        // with onBannerJump.
        bannerView.setOnClickListener(this::onBannerClick);
    }

    /**
     * Scrolling down, say from 0 to 40, with an empty title paints the toolbar and sets the mall
     * title; the empty-title check stops this from repeating on every later downward step.
     * Scrolling up clears it only when the position lands exactly on 0, so a move from 40 to 10
     * keeps the titled toolbar.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY) {
            if (TextUtils.isEmpty(titleView.getText().toString())) {
                toolbarLayout.setBackgroundResource(R.color.secondary_color);
                titleView.setText(getString(R.string.mall));
            }
        } else if (scrollY < oldScrollY) {
            if (scrollY == 0) {
                // A fully transparent colour, so the toolbar shows the content behind it.
                toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
                titleView.setText("");
            }

        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * BaseQuickAdapter.getItem returns null for an out-of-range position, which the second guard
     * catches.
     */
    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (goodsAdapter == null || goodsAdapter.getData() == null) {
            return;
        }
        ShopGoodsBean goodsBean = (ShopGoodsBean) goodsAdapter.getItem(position);
        if (goodsBean == null) {
            return;
        }
        ShopGoodsDetailActivity.start(this, goodsBean.getExchangeId());
    }

    private static void onAddressClick(View v) {
        ReceivingAddressActivity.start();
    }

    private static void onOrderClick(View v) {
        OrderRecordActivity.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Each entry button opens the goods list with its own integer code: 2 here, 1 and 3 below.
     */
    private void onTeamWelfareClick(View v) {
        ShopGoodsListActivity.start(this, 2);
    }

    private void onGameTicketsClick(View v) {
        ShopGoodsListActivity.start(this, 1);
    }

    private void onExchangeCenterClick(View v) {
        ShopGoodsListActivity.start(this, 3);
    }

    /**
     * Routes the banner's jump link through DeepLinkRouter, but only while mallData and its banner
     * exist.
     */
    private void onBannerClick(View v) {
        if (mallData == null || mallData.getBanner() == null) {
            return;
        }
        DeepLinkRouter.handleUriString(this, mallData.getBanner().getJumpLink());
    }

    /**
     * GET of the portal endpoint with no parameters; both initial load and pull-to-refresh come
     * through here.
     */
    private void loadData() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.shopHomePortal)
                .build()
                .get(new HttpCallback<ResultData<ShopMallBean>>() {
                    @Override
                    public void onSuccess(ResultData<ShopMallBean> result, String option, int flag) {
                        // A non-zero code is routed to onFail, so the spinner stops on both paths.
                        int code = result.getCode();
                        if (code == 0) {
                            showMallData(result.getData());
                        } else {
                            onFail(code, result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void showMallData(ShopMallBean mallBean) {
        // A response that arrives after the screen is destroyed is dropped before any view is
        // touched.
        if (isDestroy(this)) {
            return;
        }
        mallData = mallBean;
        // finishRefresh() runs before the null check, so an empty payload still reaches it.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (mallData == null) {
            return;
        }
        showActivityModules();
        // Without a goods module, the goods title and tips are hidden and the grid keeps its
        // previous items.
        if (goodsAdapter == null || mallBean.getGoods() == null) {
            goodsTitleView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        } else {
            goodsTitleView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            goodsTitleView.setText(mallBean.getGoods().getModuleName());
            // replaceData swaps the whole list, so a refresh never appends duplicates.
            goodsAdapter.replaceData(mallBean.getGoods().getGoodsList());
        }
        showBanner();
    }

    private void showBanner() {
        // When the payload has no banner, the previous image and click listener stay in place.
        if (mallData.getBanner() != null) {
            ImageLoader2.loadWithPlaceholder(this, mallData.getBanner().getPic(),
                    R.drawable.img_placeholder_category_hot_l,
                    R.drawable.img_placeholder_category_hot_l, bannerView);
            // From here on, banner taps also require a non-empty jump link before routing.
            bannerView.setOnClickListener(this::onBannerJump);
        }

    }

    private void onBannerJump(View view) {
        if (isDestroy(this)) {
            return;
        }
        if (mallData.getBanner() != null && !TextUtils.isEmpty(mallData.getBanner().getJumpLink())) {
            DeepLinkRouter.handleUriString(this, mallData.getBanner().getJumpLink());
        }
    }

    /**
     * Rebuilds the module row from mallData. A missing activity block leaves the old row
     * untouched.
     */
    private void showActivityModules() {
        ActivityBean activityBean = mallData.getActivity();
        if (activityBean == null) {
            return;
        }
        // Clearing happens before the size check, so an unsupported count such as 2 or 5 leaves
        // the row empty rather than showing stale modules.
        activityLayout.removeAllViews();
        List<JumpModuleBean> moduleList = activityBean.getItemList();
        LayoutInflater layoutInflater = getLayoutInflater();
        View item = null;
        // The layout is chosen by module count: 1, 3 and 4 each map to their own item layout; any
        // other count leaves item null.
        switch (moduleList.size()) {
            case 1:
                item = layoutInflater.inflate(R.layout.item_game_module_0, null);
                break;
            case 3:
                item = layoutInflater.inflate(R.layout.item_shop_module_3, null);
                break;
            case 4:
                item = layoutInflater.inflate(R.layout.item_shop_module_4, null);
                break;
        }
        if (item == null) {
            return;
        }
        if (!(item instanceof ViewGroup)) {
            return;
        }
        TextView nameView = item.findViewById(R.id.tv_module_name);
        if (TextUtils.isEmpty(activityBean.getModuleName())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            // Removes any compound drawables the layout put on the name label.
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            nameView.setText(activityBean.getModuleName());
        }
        // Checked before the Glide loads below, which must not start against a destroyed activity.
        if (isDestroy(this)) {
            return;
        }
        ViewGroup container = (ViewGroup) item;
        // Module i binds to the container child at index i + 1, and the image is that slot's first
        // child. For three modules, children 1 to 3 get images and child 0 is left as is.
        for (int i = 0; i < moduleList.size(); i++) {
            JumpModuleBean module = moduleList.get(i);
            if (container.getChildCount() > i) {
                ViewGroup child = (ViewGroup) container.getChildAt(i + 1);
                ImageView imageView = (ImageView) child.getChildAt(0);
                Glide.with(this)
                        .load(module.getPic())
                        .placeholder(R.drawable.ic_module_default)
                        .error(R.drawable.ic_module_default)
                        .into(imageView);
                // The module rides on the image's tag, keyed by R.id.ly_activities; onModuleClick
                // reads the same key.
                imageView.setTag(R.id.ly_activities, module);
                imageView.setOnClickListener(this::onModuleClick);
            }
        }

        // The row is attached only after every slot is bound.
        activityLayout.addView(item);
    }

    /**
     * Reads back the tagged module and ignores taps on modules without a jump link.
     */
    private void onModuleClick(View view) {
        JumpModuleBean bean = (JumpModuleBean) view.getTag(R.id.ly_activities);
        if (bean != null && !TextUtils.isEmpty(bean.getJumpLink())) {
            DeepLinkRouter.handleUriString(this, bean.getJumpLink());
        }
    }
}
