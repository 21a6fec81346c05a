/*
 * Builds a welfare screen of five stacked sections: a top banner, a newbie gift row, a daily list,
 * a paged welfare list and a two-column grid of ticket goods. initialView looks up the views and
 * attaches adapters and listeners. initialData then starts one request per section, and each
 * callback fills only its own section, often hiding it when the result is empty. Only the welfare
 * and ticket requests touch the shared refresh layout, and both end its indicators. Tapping an
 * unselected newbie button claims the gift, marks the item locally and opens an animated
 * confirmation dialog.
 */
package tv.telnevia.vs.ticket;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v3.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.Paginator;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.SoundPlayer;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ShopBean;
import tv.telnevia.vs.home.widgets.MatchBannerDelegate;
import tv.telnevia.vs.home.model.BannerInfo;
import tv.telnevia.vs.profile.adapter.DailyWelfareAdapter;
import tv.telnevia.vs.profile.adapter.NewbieWelfareAdapter;
import tv.telnevia.vs.profile.adapter.WelfareCenterAdapter;
import tv.telnevia.vs.profile.network.entity.DailyWelfareBean;
import tv.telnevia.vs.shop.ShopMallActivity;
import tv.telnevia.vs.shop.adapter.ShopInnerAdapter;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;
import tv.telnevia.vs.utils.AnimatorListener;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.DecorationHelper;

/**
 * Description: 福利中心
 */
public class WelfareCenterActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Shared by the welfare and ticket callbacks; either one finishing stops the pull-to-refresh
     * spinner.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the welfare list offset; it is null until initialData, so loadWelfareList must not run
     * earlier.
     */
    private Paginator<DailyWelfareBean> welfarePager;

    private MatchBannerDelegate bannerHelper;
    /**
     * Holds at most one banner, because setBanner empties it before each add.
     */
    private List<BannerInfo> banners = new ArrayList<>();

    /**
     * Opens the screen with no extras, so nothing here reads an Intent.
     */
    public static void start() {
        ActivityUtils.startActivity(WelfareCenterActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("福利中心");
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        bannerHelper = new MatchBannerDelegate(this);
        bannerHelper.bindView(findViewById(R.id.banner_layout));

        refreshLayout = findViewById(R.id.refresh_layout);
        // With load-more off, the user can only pull to refresh, and that reloads just the welfare
        // list; the banner, newbie, daily and ticket sections keep their data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadWelfareList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWelfareList(true);
            }
        });

        newbieLayout = findViewById(R.id.newbie_layout);
        newbieList = findViewById(R.id.rv_newbie);
        // Newbie gifts scroll sideways, though showNewbieGift hands this adapter at most one item.
        newbieList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        newbieAdapter = new NewbieWelfareAdapter();
        newbieList.setAdapter(newbieAdapter);
        // Clicks on a btn already in the selected state are dropped, so only unselected buttons
        // reach claimGift, with the adapter position.
        newbieAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (view.getId() == R.id.btn) {
                if (view.isSelected()) {
                    return;
                }
                claimGift(position);
            }
        });

        welfareLayout = findViewById(R.id.welfare_layout);
        dailyList = findViewById(R.id.rv_daily);
        dailyList.setLayoutManager(new LinearLayoutManager(this));
        dailyList.addItemDecoration(DecorationHelper.createDecoration("", 8));
        dailyAdapter = new DailyWelfareAdapter();
        dailyList.setAdapter(dailyAdapter);

        welfareList = findViewById(R.id.rv_welfare);
        welfareList.setLayoutManager(new LinearLayoutManager(this));
        welfareList.addItemDecoration(DecorationHelper.createDecoration("", 8));
        welfareAdapter = new WelfareCenterAdapter();
        welfareList.setAdapter(welfareAdapter);

        ticketLayout = findViewById(R.id.ticket_layout);
        ticketList = findViewById(R.id.rv_ticket);
        ticketList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ticketList.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10f), false));
        ticketAdapter = new ShopInnerAdapter();
        ticketAdapter.setCurrencyType(1);
        ticketList.setAdapter(ticketAdapter);
        // exchange_id arrives as a String and is parsed here; for example "12" opens the detail
        // screen with 12, while "abc" or a null bean throws inside the try and the tap only prints
        // a stack trace.
        ticketAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ShopBean.TypeBean bean = (ShopBean.TypeBean) ticketAdapter.getItem(position);
            try {
                int exchangeId = Integer.parseInt(bean.getExchange_id());
                ShopGoodsDetailActivity.start(this, exchangeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Routed to onClick, which opens the shop mall.
        findViewById(R.id.see_more_layout).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_center;
    }

    @Override
    protected void initialData() {
        super.initialData();

        // Created before loadWelfareList below, which calls updateOffset on it.
        welfarePager = new Paginator<>();

        loadBanners();

        loadNewbieList();

        loadDailyList();

        loadWelfareList(true);

        loadTickets();
    }

    /**
     * Fills the ticket grid; any result, including an error code, ends the refresh indicators.
     */
    private void loadTickets() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.ticketCenterHtList)
                .build()
                .fetch(new HttpCallback<ResultData<ResultListData<ShopBean.TypeBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<ShopBean.TypeBean>> data, String msg, int statusCode) {
                        int code = data.getCode();
                        if (code == 0) {
                            // The ticket request also ends the refresh indicator, but the ticket
                            // list is only reloaded from initialData and on EVENTBUS_UPDATE_STORE, not on
                            // pull-to-refresh.
                            ViewUtils.finishRefreshAndLoad(refreshLayout);
                            handleTicketData(data.getData());
                        } else {
                            // A non-zero code is treated as a failure, so the old grid stays and
                            // only the spinner stops.
                            onFail(code, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                    }
                });
    }

    /**
     * Section containers looked up in initialView; newbieLayout and ticketLayout are shown or
     * hidden from their request results.
     */
    private LinearLayout newbieLayout, welfareLayout, ticketLayout;

    /**
     * Created once in initialView and refilled by the load methods; getNewbieItem tolerates
     * newbieAdapter still being null.
     */
    private NewbieWelfareAdapter newbieAdapter;
    private DailyWelfareAdapter dailyAdapter;
    private WelfareCenterAdapter welfareAdapter;
    private ShopInnerAdapter ticketAdapter;

    private RecyclerView newbieList, dailyList, welfareList, ticketList;

    /**
     * A null or empty wrapper returns early and leaves the grid and its visibility untouched; only
     * a present wrapper with an empty list hides the section.
     */
    private void handleTicketData(ResultListData<ShopBean.TypeBean> resultListData) {
        if (ObjectUtils.isEmpty(resultListData)) {
            return;
        }
        List<ShopBean.TypeBean> list = resultListData.getList();
        setTicketList(list);
    }

    //设置奖券列表
    private void setTicketList(List<ShopBean.TypeBean> list) {
        // The adapter still receives the list when it is empty, so stale items are replaced rather
        // than kept behind a hidden layout.
        ViewUtils.setVisibleOrGone(ticketLayout, !ObjectUtils.isEmpty(list));
        ticketAdapter.setNewData(list);
    }

    /**
     * refresh picks the offset through the paginator, and the reply goes back to the paginator,
     * which chooses which callback below runs.
     */
    private void loadWelfareList(boolean refresh) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.ticketCenterList)
                .addParam("offset", welfarePager.updateOffset(refresh))
                .build()
                .fetch(new HttpCallback<ResultData<ResultListData<DailyWelfareBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<DailyWelfareBean>> data, String msg, int statusCode) {
                        int code = data.getCode();
                        if (code == 0) {
                            ResultListData<DailyWelfareBean> listData = data.getData();
                            // A code 0 reply with no payload counts as a failure: indicators stop
                            // and the current items stay.
                            if (listData == null) {
                                onFail(statusCode, msg);
                                return;
                            }
                            List<DailyWelfareBean> list = listData.getList();
                            welfarePager.dispatchRefresh(list, new Paginator.LoadCallback() {
                                @Override
                                public void onRefreshStart() {
                                    refreshLayout.finishRefresh();
                                    // Clears any no-more-data flag left by an earlier load-more,
                                    // so paging can resume after a refresh.
                                    refreshLayout.resetNoMoreData();
                                }

                                @Override
                                public void onRefreshEmpty() {
                                    // Empties the adapter's own list in place and redraws, then
                                    // hides the list instead of showing an empty one.
                                    welfareAdapter.getData().clear();
                                    welfareAdapter.notifyDataSetChanged();
                                    ViewUtils.setVisibleOrGone(welfareList, false);
                                }

                                @Override
                                public void onRefreshSuccess(List items) {
                                    welfareAdapter.setNewData(items);
                                    ViewUtils.setVisibleOrGone(welfareList, true);
                                }

                                @Override
                                public void onLoadMoreEmpty() {
                                    // Ends the load-more spinner and marks the end of data in one
                                    // call.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                @Override
                                public void onLoadMoreEnd(List items) {
                                    refreshLayout.setNoMoreData(true);
                                }

                                @Override
                                public void onLoadMoreSuccess(List items) {
                                    // Stops the spinner before appending, so the new page shows
                                    // under a settled footer.
                                    refreshLayout.finishLoadMore();
                                    welfareAdapter.addData(items);
                                }
                            });
                        } else {
                            // Passes the HTTP status and message, not the API code, to the shared
                            // failure path.
                            onFail(statusCode, msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // Ends both refresh and load-more, since the same handler serves both
                        // directions.
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                    }
                });
    }

    /**
     * On code 0 with a payload, replaces the daily items and hides the list when it is empty; an
     * error code, a null payload or a failed request leaves the list as it was.
     */
    private void loadDailyList() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.dailyGiftConfig)
                .build()
                .fetch(new HttpCallback<ResultData<ResultListData<DailyWelfareBean>>>() {

                    @Override
                    public void onSuccess(ResultData<ResultListData<DailyWelfareBean>> data, String msg, int statusCode) {
                        int code = data.getCode();
                        if (code == 0) {
                            ResultListData<DailyWelfareBean> listData = data.getData();
                            if (listData != null) {
                                List<DailyWelfareBean> list = listData.getList();
                                dailyAdapter.setNewData(list);
                                // Only the RecyclerView is toggled here, not a surrounding section
                                // layout.
                                ViewUtils.setVisibleOrGone(dailyList, ObjectUtils.isNotEmpty(list));
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {

                    }
                });
    }

    /**
     * Same reply handling as loadDailyList, but the items go through showNewbieGift; failures are
     * silent and leave the row unchanged.
     */
    private void loadNewbieList() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.newUserGiftConfig)
                .build()
                .fetch(new HttpCallback<ResultData<ResultListData<DailyWelfareBean>>>() {

                    @Override
                    public void onSuccess(ResultData<ResultListData<DailyWelfareBean>> data, String msg, int statusCode) {
                        int code = data.getCode();
                        if (code == 0) {
                            ResultListData<DailyWelfareBean> listData = data.getData();
                            if (listData != null) {
                                List<DailyWelfareBean> list = listData.getList();
                                showNewbieGift(list);
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {

                    }
                });
    }

    /**
     * Example: three gifts arrive, subList(0, 1) keeps only the first, that bean gets the two
     * newbie icons, and the adapter gets a one-item view backed by the server list.
     */
    private void showNewbieGift(List<DailyWelfareBean> list) {
        boolean showData = ObjectUtils.isNotEmpty(list);
        // An empty list hides the section but leaves the adapter's previous items in place.
        ViewUtils.setVisibleOrGone(newbieLayout, showData);
        if (showData) {
            // 只展示第一个新手礼包
            try {
                list = list.subList(0, 1);
            } catch (Exception ignored) {
            }
            DailyWelfareBean welfareBean = list.get(0);
            // showUnclaimedDialog later reads iconNewbie from the bean, so these icons are set
            // before the adapter sees the item.
            welfareBean.iconNewbie = R.drawable.icon_newbie_pop_0;
            welfareBean.iconNewbieGet = R.drawable.icon_newbie_get_0;
            newbieAdapter.setNewData(list);
        }
    }

    /**
     * 加载顶部Banner
     */
    public void loadBanners() {
        // On code 0 the single banner goes to setBanner; a non-zero code or a failed request
        // clears the banner by passing null to the helper.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.ticketCenterBanner)
                .build()
                .fetch(new HttpCallback<ResultData<BannerInfo>>() {
                    @Override
                    public void onSuccess(ResultData<BannerInfo> data, String msg, int statusCode) {
                        if (data.getCode() == 0) {
                            setBanner(data.getData());
                        } else {
                            onFail(statusCode, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        bannerHelper.setBannerList((List<BannerInfo>) null);
                    }
                });
    }

    /**
     * Adjusts one banner by its type before display: type 1 uses param directly as the URL, type 2
     * parses param as JSON into another BannerInfo and copies its matchId and matchType, and other
     * types pass through unchanged.
     */
    private void setBanner(BannerInfo bannerInfo) {
        if (!ObjectUtils.isEmpty(bannerInfo)) {
            String param = bannerInfo.getParam();
            int type = bannerInfo.getType();
            switch (type) {
                case 1:
                    bannerInfo.setUrl(param);
                    break;
                case 2:
                    // If param is not valid BannerInfo JSON, the parse yields no usable object and
                    // the match fields stay unset.
                    BannerInfo matchBanner=GsonUtils.fromJson(param, BannerInfo.class);
                    if (!ObjectUtils.isEmpty(matchBanner)) {
                        bannerInfo.setMatchId(matchBanner.getMatchId());
                        bannerInfo.setMatchType(matchBanner.getMatchType());
                    }
                    break;
            }
            // Emptied first so the list always holds only the newest banner.
            if (!ObjectUtils.isEmpty(banners)) {
                banners.clear();
            }
            banners.add(bannerInfo);
        }
        // Runs even for an empty bannerInfo, re-showing whatever banners already holds.
        bannerHelper.setBannerList(banners);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.see_more_layout) {
            ShopMallActivity.start();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // EVENTBUS_UPDATE_STORE reloads only the ticket list; the other sections are left as they are.
        if (msg.getType() == EventBusKey.EVENTBUS_UPDATE_STORE) {
            loadTickets();
        }
    }

    /**
     * Posts the gift's gift_name; the item is checked first so a stale position sends nothing.
     */
    private void claimGift(int position) {
        DailyWelfareBean welfare = getNewbieItem(position);
        if (welfare == null) {
            return;
        }
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.newUserGiftGet)
                .addParam("gift_name", welfare.getGift_name())
                .build().submit(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> data, String msg, int statusCode) {
                int code = data.getCode();
                // The destroyed check comes before any UI or item change, so a late reply leaves
                // the bean untouched too.
                if (BaseCompatActivity.isDestroy(WelfareCenterActivity.this)) {
                    return;
                }
                if (code == 0) {
                    // The status is changed locally and the row is rebound without a refetch; the
                    // dialog is opened before the rebind.
                    welfare.setStatus(3);
                    showClaimedDialog(position);
                    if (newbieAdapter != null) {
                        newbieAdapter.notifyItemChanged(position);
                    }
                } else {
                    // The API code is passed as statusCode, and the failure path only toasts the
                    // message.
                    onFail(code, data.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    /**
     * 领取成功（已领取）
     */
    private void showClaimedDialog(int position) {
        DailyWelfareBean welfare = getNewbieItem(position);
        if (welfare == null) {
            return;
        }
        CustomDialog customDialog = CustomDialog.build(this, R.layout.dialog_newbie_get, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                LottieAnimationView lottieOne = v.findViewById(R.id.lottie_one);
                LottieAnimationView lottieTwo = v.findViewById(R.id.lottie_two);
                LinearLayout bottomLayout = v.findViewById(R.id.bottom_layout);
                TextView desc = v.findViewById(R.id.tv_desc);
                View btn = v.findViewById(R.id.btn);

                ViewUtils.setTextSafe(desc, welfare.getRefresh_title());
                // Kept hidden until the fade-in starts at the end of the first animation.
                ViewUtils.setVisibleOrHidden(bottomLayout, false);

                String folder = "newbie" + position;
                try {
                    lottieOne.setImageAssetsFolder(folder + "/award/badge/images");
                    lottieTwo.setImageAssetsFolder(folder + "/award/badge/images");
                    lottieOne.setAnimation(folder + "/1.json");
                    lottieOne.setRepeatCount(0);
                    lottieOne.addAnimatorListener(new AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Removing the listeners makes this end handler run once, even if
                            // lottieOne is played again.
                            lottieOne.removeAllAnimatorListeners();
                            lottieTwo.setAnimation(folder + "/2.json");
                            lottieTwo.setRepeatCount(ValueAnimator.INFINITE);
                            lottieTwo.playAnimation();
                            // Hides the first view shortly after the looping animation starts in
                            // its place.
                            App.postToMainThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ViewUtils.setVisibleOrGone(lottieOne, false);
                                }
                            }, 100L);
                            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "alpha", 0f, 1f);
                            animator.setDuration(350L);
                            animator.addListener(new AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    ViewUtils.setVisibleOrHidden(bottomLayout, true);
                                }
                            });
                            animator.start();
                        }
                    });
                    // lottieOne only starts when the shared SoundPlayer reports completion, so the
                    // listener is registered first and the sound is loaded after.
                    SoundPlayer.getInstance().setPlayCompleteListener(new SoundPlayer.PlayCompleteListener() {
                        @Override
                        public void onPlayComplete() {
                            lottieOne.playAnimation();
                        }
                    });
                    SoundPlayer.getInstance().loadFeedbackSound(App.getAppContext(), R.raw.newbie_get);
                } catch (Exception e) {
                    // Any exception while loading assets or the sound closes the dialog, so it
                    // never sits with a blank animation.
                    dialog.doDismiss();
                }

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Both animations are cancelled before dismissing, so the looping one does
                        // not keep running.
                        lottieOne.cancelAnimation();
                        lottieTwo.cancelAnimation();
                        dialog.doDismiss();
                    }
                });
            }
        });
        // Not cancelable, so btn is the only way out.
        customDialog.setCancelable(false)
                .setCustomDialogStyleId(R.style.DialogV3)
                .show();
    }

    //未领取
    private void showUnclaimedDialog(DailyWelfareBean welfareBean) {
        if (welfareBean == null) {
            return;
        }
        CustomDialog customDialog = CustomDialog.build(this,
                LayoutInflater.from(this).inflate(R.layout.dialog_newbie_unget, new FrameLayout(this), true), new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ImageView ivAvatar = v.findViewById(R.id.iv_avatar);
                        TextView tvName = v.findViewById(R.id.tv_name);
                        TextView tvDesc = v.findViewById(R.id.tv_desc);
                        ImageView ivClose = v.findViewById(R.id.iv_close);
                        ViewUtils.setImageResourceSafe(ivAvatar, welfareBean.iconNewbie);
                        ViewUtils.setTextSafe(tvName, welfareBean.getItem_name());
                        ViewUtils.setTextSafe(tvDesc, welfareBean.getTop_title());

                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.doDismiss();
                            }
                        });
                    }
                });
        // Not cancelable, so ivClose is the only way to dismiss it.
        customDialog.setCancelable(false)
                .show();
    }

    /**
     * Returns null when the adapter is not yet created or the position has no item, because
     * BaseQuickAdapter.getItem returns null for out-of-range positions; callers treat null as
     * nothing to do.
     */
    private DailyWelfareBean getNewbieItem(int position) {
        if (newbieAdapter == null) {
            return null;
        }
        DailyWelfareBean welfareBean = newbieAdapter.getItem(position);
        if (welfareBean == null) {
            return null;
        }
        return welfareBean;
    }

    /**
     * Stores the bean under "source" as a Serializable.
     */
    private Bundle createArgs(ShopBean.TypeBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("source", bean);
        return args;
    }
}
