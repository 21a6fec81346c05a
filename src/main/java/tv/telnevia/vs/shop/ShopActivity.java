/*
 * Shows a shop screen with three goods sections, a pass banner and the user's coin and diamond
 * balances. initialView wires the views and three adapters. initialData, pull-to-refresh and
 * EVENTBUS_UPDATE_STORE events each call loadShop, whose success path passes the ShopBean to
 * showShop; showShop fills the sections and stores the pass in the permit field, which onClick
 * later reads. onResume separately fetches balances from DataManager and posts the text updates to
 * the UI thread.
 */
package tv.telnevia.vs.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PermitBean;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.data.ShopBean;
import tv.telnevia.vs.shop.adapter.ShopInnerAdapter;
import tv.telnevia.vs.shop.permit.PermitDetailActivity;
import tv.telnevia.vs.view.GridSpacingItemDecoration;

/**
 * 商城
 **/

public class ShopActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Starts the screen with no extras; none of the code here reads intent arguments.
     */
    public static void start() {
        com.blankj.utilcode.util.ActivityUtils.startActivity(ShopActivity.class);
    }

    private SmartRefreshLayout refreshLayout;
    private TextView diamondCountView;
    private ImageView addButton;

    private View permitLayout;
    private ImageView permitImage;

    private LinearLayout coinLayout;
    private TextView coinCountView;

    private View welfareLayout;
    private androidx.recyclerview.widget.RecyclerView welfareRecycler;

    private View ticketLayout;
    private androidx.recyclerview.widget.RecyclerView ticketRecycler;

    private View teamLayout;
    private androidx.recyclerview.widget.RecyclerView teamRecycler;

    private ShopInnerAdapter welfareAdapter;
    private ShopInnerAdapter ticketAdapter;
    private ShopInnerAdapter teamAdapter;

    /**
     * Holds the pass from the last non-empty successful load. When it is null the banner is hidden
     * and taps on its image do nothing.
     */
    private PermitBean permit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("商城");
        getToolbar().setRightTitleText("购买记录");

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadShop();
            }
        });

        diamondCountView = findViewById(R.id.tv_diamond_count);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);

        permitLayout = findViewById(R.id.permit_layout);
        permitImage = findViewById(R.id.iv_permit);
        // Shares the same onClick handler as the add button, which tells the two apart by view id.
        permitImage.setOnClickListener(this::onClick);

        coinLayout = findViewById(R.id.coin_layout);
        coinCountView = findViewById(R.id.tv_coin_count);

        welfareLayout = findViewById(R.id.welfare_layout);
        welfareRecycler = findViewById(R.id.rv_welfare);
        // Each section uses a two-column grid with a 10dp spacing decoration, set up the same way
        // in all three.
        welfareRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        welfareRecycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10.0F), false));
        welfareAdapter = new ShopInnerAdapter();
        // The welfare and team adapters get currency type 2 and the ticket adapter gets 1.
        welfareAdapter.setCurrencyType(2);
        welfareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is used raw, so the item must be cast back to TypeBean before it is
                // handed to the detail screen.
                ShopBean.TypeBean bean = (ShopBean.TypeBean) welfareAdapter.getItem(position);
                WelfareCardGoodsDetailActivity.start(buildArgs(bean));
            }
        });
        welfareRecycler.setAdapter(welfareAdapter);
        // Only the welfare list gets a snap helper, so it settles one page at a time while the
        // other two lists scroll freely.
        new PagerSnapHelper().attachToRecyclerView(welfareRecycler); // 增加滚动效果

        ticketLayout = findViewById(R.id.ticket_layout);
        ticketRecycler = findViewById(R.id.rv_ticket);
        ticketRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ticketRecycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10.0F), false));
        ticketAdapter = new ShopInnerAdapter();
        ticketAdapter.setCurrencyType(1);
        ticketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopBean.TypeBean vipBean = (ShopBean.TypeBean) ticketAdapter.getItem(position);
                TicketGoodsDetailActivity.start(buildArgs(vipBean));
            }
        });
        ticketRecycler.setAdapter(ticketAdapter);

        teamLayout = findViewById(R.id.team_layout);
        teamRecycler = (RecyclerView) findViewById(R.id.rv_team);
        teamRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        teamRecycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10.0F), false));
        teamAdapter = new ShopInnerAdapter();
        teamAdapter.setCurrencyType(2);
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopBean.TypeBean vipBean = (ShopBean.TypeBean) teamAdapter.getItem(position);
                TeamGoodsDetailActivity.start(buildArgs(vipBean));
            }
        });
        teamRecycler.setAdapter(teamAdapter);
    }

    /**
     * 构造参数
     **/

    private Bundle buildArgs(ShopBean.TypeBean vipBean) {
        // All three detail screens receive their tapped item this way, under the key "source".
        // putSerializable only compiles because TypeBean is Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("source", vipBean);
        return bundle;
    }

    @Override
    protected void initialEvent() {
        // The lambda forwards to a static method, so the history click captures no activity state.
        getToolbar().setRightTitleClickListener(view -> onHistoryClick(view));
    }

    private static void onHistoryClick(View view) {
        // 购买记录
        Analytics.onEvent("store_buy_record");
        PayRecordActivity.start();
    }

    @Override
    protected void initialData() {
        super.initialData();

        // The goods list loads once here; later reloads come only from pull-to-refresh or an
        // EVENTBUS_UPDATE_STORE event.
        loadShop();
    }

    /**
     * 获取商品列表
     **/

    private void loadShop() {
        // The request is asynchronous. Both the success and failure paths end the refresh
        // animation, so a pull-to-refresh always stops spinning.
        new HttpRequest.Builder().url(ApiUrls.SHOP_GOODS).build().enqueue(new HttpCallback<ResultData<ShopBean>>() {
            @Override
            public void onSuccess(ResultData<ShopBean> data, String msg, int flag) {
                handleResult(data, msg, flag);
            }

            // A response code of 0 means success. Any other code is routed to onFail, which only
            // stops the refresh and leaves the goods already on screen unchanged.
            public void handleResult(ResultData<ShopBean> data, String msg, int flag) {
                int code = data.getCode();
                if (code == 0) {
                    // The refresh is finished before the sections are filled, so the indicator
                    // stops even when showShop returns early on empty data.
                    ViewUtils.finishRefresh(refreshLayout);
                    showShop(data.getData());
                } else {
                    onFail(code, data.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed load keeps every section and the banner as they were.
                ViewUtils.finishRefresh(refreshLayout);
            }
        });
    }

    private void showShop(ShopBean data) {
        // When ObjectUtils.isEmpty(data) holds, nothing is updated and every section keeps what the previous load
        // showed.
        if (ObjectUtils.isEmpty(data)) return;

        // The lists are mapped crosswise: type_1 fills the ticket section, type_2 the team
        // section, and type3 the welfare section.
        List<ShopBean.TypeBean> month = data.getType_1();
        List<ShopBean.TypeBean> year = data.getType_2();
        ArrayList<ShopBean.TypeBean> tick = data.getType3();
        showWelfare(tick);
        showTicket(month);
        showTeam(year);

        // Each non-empty load overwrites the pass, including with null, which then hides the
        // banner on the next line.
        permit = data.getPass_check();
        refreshPermit();
    }

    /**
     * 填充permit
     **/

    private void refreshPermit() {
        ViewUtils.setVisible(permitLayout, permit != null);

        // For a null pass an empty URL is passed, but the banner layout is already hidden at that
        // point.
        ImageLoader.load(mContext, permit == null ? "" : permit.getHome_img(), R.drawable.img_placeholder_category_hot_l, R.drawable.img_placeholder_category_hot_l,
                permitImage);
    }

    /**
     * 填充Team
     **/

    private void showTeam(List<ShopBean.TypeBean> list) {
        // The section is hidden for a null or empty list. setNewData is still called, so the
        // adapter never keeps items from an earlier load.
        ViewUtils.setVisible(teamLayout, !ObjectUtils.isEmpty(list));
        teamAdapter.setNewData(list);
    }

    /**
     * 填充Ticket
     **/

    private void showTicket(List<ShopBean.TypeBean> list) {
        // Same rule as the team section: visibility follows whether the list is empty, and the
        // adapter always takes the new list.
        ViewUtils.setVisible(ticketLayout, !ObjectUtils.isEmpty(list));
        ticketAdapter.setNewData(list);
    }

    /**
     * 卡牌
     */

    private void showWelfare(ArrayList<ShopBean.TypeBean> list) {
        // As with the other sections, an empty type3 list hides the welfare block and clears its
        // adapter.
        ViewUtils.setVisible(welfareLayout, !ObjectUtils.isEmpty(list));
        welfareAdapter.setNewData(list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 获取账户信息
        DataManager.getInstance().getProps(new DataManager.IGetData() {
            @Override
            public void getData(Object data) {
                handleProps((PropSet) data);
            }

            public void handleProps(PropSet data) {
                // item_6 is shown in the coin view and item_7 in the diamond view.
                final int coinCount = data.getItems().getItem_6();
                final int diamondCount = data.getItems().getItem_7();

                // The callback may not arrive on the main thread, so the views are updated through
                // runOnUiThread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appending "" turns the int into text. Calling setText(int) directly
                        // would treat the number as a string resource id.
                        coinCountView.setText(coinCount + "");
                        diamondCountView.setText(diamondCount + "");
                    }
                });
            }
        }, true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_add:
                Analytics.onEvent("diamond_button");
                DiamondRechargeActivity.launch();
                break;
            case R.id.iv_permit:
                // The field is copied into a local and checked for null, so a tap before any pass
                // has loaded returns without launching anything.
                PermitBean permit = this.permit;
                if (permit == null)
                    return;

                PermitDetailActivity.launch(permit.getId());
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // The base class handles the message first. Only the store-update type triggers a reload
        // here.
        super.onEventMainThread(msg);

        // Only EVENTBUS_UPDATE_STORE events reload the goods list; all others go to the base class alone.
        if (msg.getType() == EventBusKey.EVENTBUS_UPDATE_STORE) {
            loadShop();
        }
    }
}
