/*
 * Shows the detail page for one permit, chosen by the permitId that launch puts in the intent:
 * loadDetail fetches it, and bindDetailViews fills the header, the season countdown, the rank and
 * the grade list. Binding waits for the first onResume, so a detail that arrives earlier is only
 * stored until then. Tapping a row's free or paid column claims that tier through exchangePrize;
 * on success it shows the prizes, marks the row claimed, posts an event and refreshes the
 * unclaimed-reward data. More grade rows come page by page from loadMorePrizes, driven by a
 * Paginator that bindDetailViews resets on every bind.
 */
package tv.telnevia.vs.shop.permit;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.Paginator;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PermitDetailBean;
import tv.telnevia.vs.data.PermitGradeBean;
import tv.telnevia.vs.utils.CountDown;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * 通行证详情页
 */
public class PermitDetailActivity extends BaseUIActivity implements View.OnClickListener{

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView nestedScrollView;
    private ImageView bgTop;
    private ImageView ruleIcon;
    private NumberRegularTextView gradeText;
    private View rankLayout;//排行榜
    private NumberRegularTextView rankText;
    private TextView countdownText;
    private ImageView freeIcon;
    private ImageView payIcon;
    /**
     * Besides starting a purchase, its enabled state is what the paid-column click handler reads
     * to tell whether the paid tier is still unbought.
     */
    private TextView openButton;
    private RecyclerView recyclerView;
    private View gradeSuffix;//分组提示
    private PermitGradeAdapter adapter;

    private PermitDetailBean detail;//详情
    private String rule;//规则说明 单独缓存
    private CountDown countDown;//倒计时
    /**
     * Until it turns true in the first onResume, setDetail only stores the detail, so views are
     * never bound before the activity has resumed once.
     */
    private boolean dataLoaded = false;//是否已首次显示
    private Paginator<PermitGradeBean> pager;//更多的奖励
    /**
     * Stays 0 when the extra is missing, and 0 blocks every detail load in initialData and
     * onResume.
     */
    private int permitId;//当前通行证ID

    /**
     * The id travels under the same key that initialData reads back with a default of 0, so ids of
     * 0 or below open the page without loading anything.
     */
    public static void launch(int permitId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_params", permitId);
        ActivityUtils.startActivity(bundle, PermitDetailActivity.class);
    }



    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("通行证详情");
        refreshLayout = findViewById(R.id.refresh_layout);
        nestedScrollView = findViewById(R.id.nsv);
        bgTop = findViewById(R.id.bg_top);
        ruleIcon = findViewById(R.id.iv_rule);
        gradeText = findViewById(R.id.tv_grade);
        rankLayout = findViewById(R.id.rank_layout);
        rankText = findViewById(R.id.tv_rank);
        countdownText = findViewById(R.id.tv_countdown);
        freeIcon = findViewById(R.id.iv_permit_free);
        payIcon = findViewById(R.id.iv_permit_pay);
        openButton = findViewById(R.id.tv_open);
        recyclerView = findViewById(R.id.rv);
        gradeSuffix = findViewById(R.id.iv_grade_suffix);

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()  {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each pull past the end asks the server for the next page of extra grade rows.
                loadMorePrizes();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PermitGradeAdapter();
        recyclerView.setAdapter(adapter);
        // Row children are told apart by view id: the left column claims free prizes, the right
        // column paid ones.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PermitGradeBean bean = PermitDetailActivity.this.adapter.getItem(position);
                String point = bean.getPoints();
                int viewId = view.getId();
                // Free prizes are claimable only when status is 2 and the row actually lists
                // prizes; taps in other states do nothing.
                if (viewId == R.id.left_layout) {//领取免费
                    List<PermitGradeBean.InnerBean> beanList = bean.getFree_prize_list();
                    int status = bean.getFree_status();//2完成但未领取；3已领取
                    if (status == 2 && ObjectUtils.isNotEmpty(beanList)) {
                        exchangePrize(point, beanList, position, true);
                    }
                } else if (viewId == R.id.right_layout) {//领取付费
                    List<PermitGradeBean.InnerBean> beanList = bean.getPay_prize_list();
                    // An enabled open button means the paid tier has not been bought, so the tap
                    // explains that and then offers the purchase dialog instead of claiming.
                    if (PermitDetailActivity.this.openButton.isEnabled()) {
                        ToastUtil.showToast("解锁欢乐斗地主通行证获取额外奖励");
                        // The dialog opens 1500 ms later, after the toast has had time to show.
                        App.postToMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed task re-checks detail because it runs later and the
                                // dialog needs the price and image from it.
                                if (null == detail) {
                                    return;
                                }
                                PermitBuyDialog.newInstance(PermitDetailActivity.this, permitId, Integer.parseInt(detail.getPrice()), detail.getBuyImg(), rule
                                ).show();
                            }
                        }, 1500);
                    } else {
                        int status = bean.getPay_status();
                        if (status == 2 && ObjectUtils.isNotEmpty(beanList)) {
                            exchangePrize(point, beanList, position, false);
                        }
                    }

                }
            }
        });
    }

    /**
     * 领取奖品
     */
    private void exchangePrize(String point, List<PermitGradeBean.InnerBean> beanList, int position, boolean isFree) {
        // Type 1 claims the free tier and 2 the paid tier of the grade identified by its points
        // value.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.passCheckPrize)
                .addParam("pid", permitId)
                .addParam("points", point)
                .addParam("type", isFree ? 1 : 2)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> response, String msg, int ret) {
                        ResultData<Object> result = (ResultData<Object>) response;
                        onResult(result, msg, ret);
                    }

                    public void onResult(ResultData<Object> result, String msg, int ret) {
                        // A non-zero code is sent to onFail with the server message, so the user
                        // sees it as a toast.
                        if (result.getCode() == 0) {
                            showPrizeDialog(beanList);
                            // The row is marked claimed locally, so it updates without reloading
                            // the whole detail.
                            markPrizeReceived(position, isFree);
                            // Other screens learn which permit had a prize claimed.
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_PERMIT_GET_SUCCEED, permitId));
                            // Claiming changes what remains unclaimed, so the shared unclaimed
                            // data is fetched again.
                            fetchUnclaimed();
                        } else {
                            onFail(ret, result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    private void markPrizeReceived(int position, boolean isFree) {
        // Both guards cover a response that arrives after the list was replaced and the position
        // no longer has an item.
        if (null == adapter) return;
        PermitGradeBean bean = adapter.getItem(position);
        if (null == bean) return;
        if (isFree) {
            // Status 3 is the claimed state; only the tapped tier of the row changes.
            bean.setFree_status(3);
        } else {
            bean.setPay_status(3);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * 获取未领取奖励信息
     */
    private void fetchUnclaimed() {
        // Fetches the unclaimed-reward summary that other screens read; failures are silent and
        // leave the stored value untouched.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.passCheckNotice)
                .build()
                .get(new HttpCallback<ResultData<PermitUnclaimedBean>>() {
                    @Override
                    public void onSuccess(ResultData<PermitUnclaimedBean> response, String msg, int ret) {
                        ResultData<PermitUnclaimedBean> result = (ResultData<PermitUnclaimedBean>) response;
                        onResult(result, msg, ret);
                    }

                    public void onResult(ResultData<PermitUnclaimedBean> result, String msg, int ret) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            //保存未领取信息
                            String json = new Gson().toJson(result.getData(), PermitUnclaimedBean.class);
                            // The unclaimed info is kept both in preferences, as JSON, and in
                            // DataManager. EVENTBUS_DOT_SHOW_HOME is posted afterwards so listeners read the new
                            // value.
                            SpUtils.put("KEY_PERMIT_UNCLAIMED", json);
                            DataManager.getInstance().setPermitUnclaimedBean(result.getData());
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_DOT_SHOW_HOME));
                        } else {
                            // An empty data payload with code 0 also lands here, so stored values
                            // are never overwritten with null.
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                    }
                });
    }

    /**
     * 弹出奖品框
     */
    private void showPrizeDialog(List<PermitGradeBean.InnerBean> beanList) {
        // Nothing is shown for an empty prize list.
        if (ObjectUtils.isEmpty(beanList)) return;
        // Not cancelable, so the dialog closes only through its confirm button.
        CustomDialog.build(this,
                R.layout.dialog_permit_prize_get,
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView confirm = v.findViewById(R.id.btn);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.doDismiss();
                            }
                        });
                        RecyclerView rv = v.findViewById(R.id.rv);
                        // Uses the dialog's own context reference for the layout manager.
                        LinearLayoutManager manager = new LinearLayoutManager(dialog.context.get());
                        rv.setLayoutManager(manager);
                        PermitPrizeAdapter adapter = new PermitPrizeAdapter(beanList);
                        rv.setAdapter(adapter);
                    }
                }).setCancelable(false)
                .show();
    }

    /**
     * 加载更多
     */
    private void loadMorePrizes() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.passCheckMoreList)
                .addParam("pid", permitId)
                .addParam("skip", pager.nextOffset())
                .addParam("limit", pager.getPageSizeText())
                .build()
                .get(new HttpCallback<ResultData<ResultListData<PermitGradeBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<PermitGradeBean>> response, String msg, int ret) {
                        ResultData<ResultListData<PermitGradeBean>> result = (ResultData<ResultListData<PermitGradeBean>>) response;
                        onResult(result, msg, ret);
                    }

                    public void onResult(ResultData<ResultListData<PermitGradeBean>> result, String msg, int ret) {
                        if (result.getCode() == 0) {
                            ResultListData<PermitGradeBean> data = result.getData();
                            List<PermitGradeBean> list = data.getMore_prize_list();
                            // The Paginator picks which callback runs from the returned page; only
                            // the load-more callbacks do anything here because this page never
                            // refreshes through it.
                            pager.dispatchMore(list,
                                    new Paginator.LoadCallback<PermitGradeBean>() {
                                        @Override
                                        public void onRefreshEmpty() {
                                        }

                                        @Override
                                        public void onRefreshSuccess(List<PermitGradeBean> data) {
                                        }

                                        @Override
                                        public void onLoadMoreEmpty() {
                                            // With no more rows, the footer stops loading, the
                                            // last row drops its bottom part, and the grouping
                                            // hint is hidden.
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                            adapter.setHideLastBottom(true);
                                            // Only the last row is redrawn so its bottom part
                                            // disappears.
                                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                                            ViewUtils.setVisibleOrGone(gradeSuffix, false);
                                        }

                                        @Override
                                        public void onLoadMoreEnd(List<PermitGradeBean> data) {
                                            // Marks the end of the list without appending
                                            // anything.
                                            refreshLayout.setNoMoreData(true);
                                        }

                                        @Override
                                        public void onLoadMoreSuccess(List<PermitGradeBean> data) {
                                            // A full page stops the footer spinner and appends the
                                            // rows after those already shown.
                                            refreshLayout.finishLoadMore();
                                            adapter.addData(data);
                                        }
                                    });
                        } else {
                            onFail(ret, result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        // Stops the refresh and load-more indicators so the user can try again.
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                    }
                });
    }

    @Override
    protected void initialData() {
        // Both helpers exist before any load, so bindDetailViews can use them whenever the detail
        // arrives.
        countDown = new CountDown();
        pager = new Paginator<>();
        pager.reset();//重置
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            permitId = bundle.getInt("extra_params", 0);
            // Only positive ids are fetched.
            if (permitId > 0) {
                loadDetail(permitId);
            }
        }
    }

    @Override
    protected void initialEvent() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 200 px of scroll the toolbar gets a solid background; near the top it stays
                // transparent over the header image.
                if (scrollY > 200) {
                    getToolbar().setBackgroundResource(R.color.secondary_color);
                } else {
                    getToolbar().setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        ruleIcon.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentFloatWithWhiteBack();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_rule) {
            // Rule and rank pages receive the cached rule text, which is null until a detail load
            // succeeds.
            PermitRuleActivity.start(mContext, permitId, rule);
        } else if (viewId == R.id.rank_layout) {
            PermitRankListActivity.start(mContext, permitId, rule);
        } else if (viewId == R.id.tv_open) {
            // The buy dialog needs price and image from the detail, so taps before the first load
            // succeed do nothing.
            if (null == detail) return;
            PermitBuyDialog.newInstance(this, permitId, Integer.parseInt(detail.getPrice()), detail.getBuyImg(), rule
            ).show();
        }
    }

    /**
     * 更新页面UI
     */
    private void bindDetailViews() {
        // On the first resume the detail may not have arrived yet; setDetail binds it later.
        if (null == detail) return;
        //背景图
        ImageLoader2.loadImage(mContext, detail.getDetail_img(), bgTop);

        // End time is compared in seconds, so the clock is divided by 1000; for example an end of
        // 1,000,000 and a now of 996,400 give 3,600 seconds left.
        long endTime = detail.getEnd_time();
        long currentTime = System.currentTimeMillis() / 1000;
        long time = endTime - currentTime;

        ViewUtils.setVisibleOrGone(openButton, true);
        ViewUtils.setTextSafe(countdownText, "距离赛季结束还有：" + DateUtils.formatDayHourMinute(time));
        //倒计时
        if (null != countDown) {
            // Cancel first: binds repeat on every resume and every EVENTBUS_PERMIT_BUY_SUCCEED event, and two timers
            // would otherwise update the same text.
            countDown.cancel();
            // The listener receives the remaining time and either updates the text or switches to
            // the ended state once it reaches zero or below.
            countDown.start(time, 60, new CountDown.CountDownListener() {
                @Override
                public void action(long time) {
                    if (time <= 0) {//赛季已结束
                        showSeasonEnded();
                    } else {
                        ViewUtils.setTextSafe(countdownText, "距离赛季结束还有：" + DateUtils.formatDayHourMinute(time));
                    }
                }
            });
        }
        //免费和付费图标
        ImageLoader2.loadImageWithPlaceholder(mContext, detail.getFree_icon(), R.drawable.icon_permit_free, R.drawable.icon_permit_free, freeIcon);
        ImageLoader2.loadImageWithPlaceholder(mContext, detail.getPay_icon(), R.drawable.icon_permit_pay, R.drawable.icon_permit_pay, payIcon);
        //适配器
        boolean isPaySuccess = detail.getIs_buy() == 1;//是否已开启付费通行证
        // The adapter learns whether the paid tier is owned.
        adapter.setGetedMode(isPaySuccess);
        adapter.setHideLastBottom(false);
        // Each bind restarts paging and clears the no-more-data flag, so load more starts again
        // after the fixed list.
        pager.reset();
        refreshLayout.setNoMoreData(false);
        List<PermitGradeBean> list = detail.getFixed_prize_list();
        // The list is replaced with the fixed prize rows; rows from earlier load-more pages are
        // dropped.
        adapter.setNewData(list);
        //分组提示
        ViewUtils.setVisibleOrGone(gradeSuffix, ObjectUtils.isNotEmpty(list));
        //开通按钮
        openButton.setEnabled(!isPaySuccess);
        // Not bought: white placeholder text at 13sp with 2dp top padding. Bought: the current
        // rank in orange at 18sp with no padding.
        if (openButton.isEnabled()) {
            openButton.setText("启用");
            setRankText("#FFFFFF", "暂无排名", 13, 2);
        } else {
            openButton.setText("已启用");
            setRankText("#F98629", detail.getNow_rank(), 18, 0);
        }
        //通行证段位
        int grade = detail.getPoints();
        // The adapter gets the user's points as well as the grade label.
        adapter.setUserPoints(grade);
        ViewUtils.setTextSafe(gradeText, "" + grade);
    }

    /**
     * 通行证排名
     */
    private void setRankText(String color, String text, float textSize, int paddingTop) {
        // Color comes as a hex string, size in sp and top padding in dp, converted to pixels here.
        rankText.setTextColor(ColorUtils.string2Int(color));
        rankText.setText(text);
        rankText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        rankText.setPadding(0, SizeUtils.dp2px(paddingTop), 0, 0);
    }

    /**
     * 显示赛季结束提示
     */
    private void showSeasonEnded() {
        // The open button is hidden and the timer stopped, so no further ticks overwrite the ended
        // message.
        ViewUtils.setVisibleOrGone(openButton, false);
        ViewUtils.setTextSafe(countdownText, "当前赛季已结束");
        if (null != countDown) {
            countDown.cancel();
        }
    }

    /**
     * 加载详情
     */
    private void loadDetail(final int permitId) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.passCheckDetail)
                .addParam("pid", permitId)
                .build()
                .get(new HttpCallback<ResultData<PermitDetailBean>>() {
                    @Override
                    public void onSuccess(ResultData<PermitDetailBean> response, String msg, int ret) {
                        ResultData<PermitDetailBean> result = (ResultData<PermitDetailBean>) response;
                        onResult(result, msg, ret);
                    }

                    public void onResult(ResultData<PermitDetailBean> result, String msg, int ret) {
                        // A successful response goes through setDetail, which also picks up the
                        // rule text and binds only after the first resume.
                        if (result.getCode() == 0) {
                            PermitDetailBean bean = result.getData();
                            setDetail(bean);
                        } else {
                            onFail(ret, result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * 通行证详情
     */
    private void setDetail(PermitDetailBean bean) {
        // A null detail is still stored, but the rule keeps its last value and bindDetailViews
        // returns early.
        this.detail = bean;
        if (null != detail) {
            rule = detail.getRule();
        }
        if (dataLoaded) {
            bindDetailViews();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // EVENTBUS_PERMIT_BUY_SUCCEED reloads the detail of the current permit.
        if (msg.getType() == EventBusKey.EVENTBUS_PERMIT_BUY_SUCCEED) {//刷新详情
            // After a purchase the detail is fetched again, so the open button, rank and adapter
            // mode reflect the bought state.
            loadDetail(permitId);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps timer callbacks from touching views after the activity is gone.
        if (null != countDown) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permit_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume binds whatever detail is already stored; every later resume fetches it
        // again from the server.
        if (!dataLoaded) {
            dataLoaded = true;
            bindDetailViews();
        } else {
            // Later resumes reload only when a valid id was passed in.
            if (permitId > 0) {
                loadDetail(permitId);
            }
        }
    }
}
