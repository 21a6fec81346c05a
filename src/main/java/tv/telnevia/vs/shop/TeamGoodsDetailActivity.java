/*
 * Shows one exchangeable shop item and submits its exchange, optionally on behalf of a chosen
 * team. The item arrives either as a serialized "source" extra, bound at once, or as an
 * "exchangeId" that is fetched from the exchange-info endpoint before binding. When the item needs
 * a team, bindData loads the team list. The confirm button then follows the adapter's selected
 * row, through an RxBinding data-change subscription that onDestroy disposes. Confirming posts the
 * exchange: success can close the screen after a short delay, and failure reloads the remaining
 * stock.
 */
package tv.telnevia.vs.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.ShopBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.shop.adapter.TeamGoodsDetailAdapter;
import tv.telnevia.vs.team.common.TeamConstants;
import tv.telnevia.vs.view.RecyclerViewHelper;

/**
 * 商品详情页
 */
@Deprecated
public class TeamGoodsDetailActivity extends BaseUIActivity implements View.OnClickListener {

    private ImageView coverImage;
    private TextView titleView;
    private TextView descView;
    private TextView priceView;
    private TextView vipView;
    private TextView vipDescView;
    private View remainLayout;
    private TextView storeView;
    private LinearLayout teamLayout;
    private RecyclerView recyclerView;
    private Button confirmButton;
    /**
     * Subscription to the team adapter's data changes; it is created in initialEvent and disposed
     * in onDestroy.
     */
    private Disposable disposable;
    private TeamGoodsDetailAdapter teamAdapter;

    /**
     * The item being exchanged; submitExchange and the remain-count refresh read its id.
     */
    private ShopBean.TypeBean exchangeItem; //商品

    /**
     * Resolved from the adapter's selection in submitExchange; once set, it stays set for later
     * submissions.
     */
    private TeamItemBean selectedTeam = null; //选中的目标战队
    /**
     * Starts true, so selection gating applies until bindData reads the item's own flag.
     */
    private boolean needSelectTeam = true;
    /**
     * Set only on the exchangeId path, from the "needBack" extra; when true, a successful exchange
     * closes the screen.
     */
    private boolean finishOnSuccess = false;

    /**
     * The bundle should carry either a "source" item or an "exchangeId"; initialData reads both
     * keys.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, TeamGoodsDetailActivity.class);
    }

    public static void start(Context context, int exchangeId) {
        Intent intent = new Intent(context, TeamGoodsDetailActivity.class);
        intent.putExtra("exchangeId", exchangeId);
        context.startActivity(intent);
    }

    /**
     * needBack becomes finishOnSuccess, which closes the screen 300 ms after a successful
     * exchange.
     */
    public static void start(Context context, int exchangeId, boolean needBack) {
        Intent intent = new Intent(context, TeamGoodsDetailActivity.class);
        intent.putExtra("exchangeId", exchangeId);
        intent.putExtra("needBack", needBack);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_goods_detail;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("商品详情");

        coverImage = findViewById(R.id.iv_avatar);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        priceView = findViewById(R.id.tv_price);
        vipView = findViewById(R.id.tv_vip);
        vipDescView = findViewById(R.id.tv_vip_desc);
        remainLayout = findViewById(R.id.remain_layout);
        storeView = findViewById(R.id.tv_store);
        teamLayout = findViewById(R.id.team_layout);

        // The team section stays hidden until showTeams receives a non-empty list.
        ViewUtils.setVisibleOrGone(teamLayout, false);

        recyclerView = findViewById(R.id.rv);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        teamAdapter = new TeamGoodsDetailAdapter();
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected changes nothing.
                if (teamAdapter == null || teamAdapter.getSelectedPosition() == position) {
                    return;
                }
                teamAdapter.setSelectedPosition(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 10));
        recyclerView.setAdapter(teamAdapter);
    }

    @Override
    protected void initialData() {
        super.initialData();
        // "source" is tried first. If it is missing or of another type, exchangeItem stays null,
        // and the id path loads the item instead; getInt gives 0 when "exchangeId" is absent.
        Bundle bundle = getIntent().getExtras();
        try {
            exchangeItem = (ShopBean.TypeBean) bundle.getSerializable("source");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exchangeItem != null) {
            bindData();
        } else {
            int exchangeId = bundle.getInt("exchangeId");
            finishOnSuccess = bundle.getBoolean("needBack", false);
            loadDetail(exchangeId);
        }
    }

    @Override
    protected void initialEvent() {
        // Each adapter data change re-runs onSelectionChanged, so the button follows the current
        // selection.
        disposable = RxRecyclerViewAdapter.dataChanges(teamAdapter)
                .doOnNext(adapter -> onSelectionChanged((TeamGoodsDetailAdapter) adapter))
                .subscribe();
    }

    private void onSelectionChanged(TeamGoodsDetailAdapter adapter) throws Exception {
        // Gating applies only when a team is required; otherwise the enabled state set by bindData
        // stands.
        if (needSelectTeam) {
            confirmButton.setEnabled(adapter.getSelectedPosition() >= 0);
        }
    }

    private void loadDetail(int exchangeId) {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.exchangeInfo)
                .addParam("exchange_id", exchangeId)
                .build()
                .get(new HttpCallback<ResultData<ShopBean.TypeBean>>() {
                    @Override
                    public void onSuccess(ResultData<ShopBean.TypeBean> result, String option, int flag) {
                        if (isDestroy(TeamGoodsDetailActivity.this)) {
                            return;
                        }
                        // Binding needs both code 0 and a data payload; anything else shows the
                        // server message.
                        if (result.getCode() == 0 && result.getData() != null) {
                            exchangeItem = result.getData();
                            bindData();
                        } else {
                            ToastUtil.showToast(result.getMessage());
                            onFail(flag, result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
    }

    private void bindData() {
        if (exchangeItem == null) {
            return;
        }

        ImageLoader2.loadImage(mContext, exchangeItem.getImg_url(), coverImage);
        titleView.setText(exchangeItem.getExchange_name());
        descView.setText(exchangeItem.getExchange_desc());
        // The remaining-stock row is hidden when the item's hide_remain value counts as mode one.
        ViewUtils.setVisibleOrGone(remainLayout,
                !TeamConstants.isModeOne(exchangeItem.getHide_remain()));
        showRemainCount();
        List<ShopBean.TypeBean.ElemListBean> elemListBeans = exchangeItem.getElem_list();
        // Only the first element's normal and VIP prices are shown; an empty list leaves the price
        // views untouched.
        if (!ObjectUtils.isEmpty(elemListBeans)) {
            ShopBean.TypeBean.ElemListBean elemListBean = elemListBeans.get(0);
            priceView.setText(elemListBean.getFrom_item_count());
            vipView.setText(elemListBean.getFrom_item_count_vip());
        }

        // An item that needs a team starts with the button disabled, and the team load later
        // settles the state; other items can be confirmed at once.
        needSelectTeam = exchangeItem.showSelectTeam();
        if (needSelectTeam) {
            loadTeams();
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    private void showRemainCount() {
        storeView.setText(String.format("%s", exchangeItem.getRemain_count()));
    }

    private void loadTeams() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.teamLeaderList).build()
                .get(new HttpCallback<ResultData<TeamListBean>>() {
                    @Override
                    public void onSuccess(ResultData<TeamListBean> result, String option, int flag) {
                        if (result.getCode() == 0) {
                            // On code 0, the list inside the payload goes straight to showTeams.
                            showTeams(result.getData().getList());
                        } else {
                            onFail(flag, option);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
    }

    private void showTeams(List<TeamItemBean> dataList) {
        // A null or empty list hides the team section, disables confirm and tells the user there
        // is no team.
        boolean show = !ObjectUtils.isEmpty(dataList);
        ViewUtils.setVisibleOrGone(teamLayout, show);
        confirmButton.setEnabled(show);

        if (show) {
            // setNewData notifies the adapter, so the data-change subscription then recomputes the
            // enabled state from the selection, overriding the line above.
            teamAdapter.setNewData(dataList);
        } else {
            ToastUtil.showToastAsync("你暂未创建战队");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            submitExchange(); // 兑换
        }
    }

    /**
     * 确认兑换
     */
    private void submitExchange() {
        // A team is captured only when rows exist and one is selected.
        if (!ObjectUtils.isEmpty(teamAdapter.getData()) && teamAdapter.getSelectedPosition() >= 0) {
            selectedTeam = (TeamItemBean) teamAdapter.getItem(teamAdapter.getSelectedPosition());
        }
        new HttpClient.RequestBuilder().setUrl(ApiUrls.exchangeAction)
                .addParam("exchange_id", exchangeItem.getExchange_id())
                .addParam("params", (selectedTeam == null ? "" : selectedTeam.getTeamId()))
                .build()
                .post(new HttpCallback<ResultData<ResultData<Void>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultData<Void>> result, String option, int resultCode) {
                        int code = result.getCode();
                        if (code == 0) {
                            ToastUtil.showToastAsync(result.getData().getMessage());
                            if (finishOnSuccess) {
                                // Closing waits 300 ms and re-checks that the activity is still
                                // alive before calling finish.
                                App.postToMainThreadDelayed(this::finishIfAlive, 300L);
                            }
                        } else {
                            onFail(code, result.getMessage());
                        }
                    }

                    private void finishIfAlive() {
                        if (isDestroy(TeamGoodsDetailActivity.this)) {
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ToastUtil.showToastAsync(message);
                        // After a failure, the stock count is reloaded and redrawn, so the page
                        // shows the server's current remaining count.
                        DataManager.getInstance().loadGoodsRemain(exchangeItem.getExchange_id(),
                                this::updateRemain);
                    }

                    private void updateRemain(ShopBean.TypeBean typeBean) {
                        if (typeBean != null) {
                            exchangeItem.setRemain_count(typeBean.getRemain_count());
                            showRemainCount();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the data-change subscription.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
