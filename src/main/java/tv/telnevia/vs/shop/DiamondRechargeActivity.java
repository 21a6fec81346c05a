/*
 * Screen that lists purchasable goods in a two-column grid, shows the current balance, and runs a
 * purchase when a good is tapped. A pull-to-refresh fetches both the goods and the balance;
 * initialData triggers it once at start, and onResume reloads the balance again. Tapping a good
 * opens a payment-method dialog, and its choice goes to pay. pay either hands off to PayLauncher
 * or posts a bonus-conversion request. Both success paths go through onPaySuccess, which closes
 * the screen after a delay when it was launched through launchWithWebviewBack.
 */
package tv.telnevia.vs.shop;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.Commodity;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.databinding.ActivityDiamondRechargeBinding;
import tv.telnevia.vs.shop.adapter.PayDiamondAdapter;
import tv.telnevia.vs.shop.pay.PayCallbacks;
import tv.telnevia.vs.shop.pay.PayLauncher;
import tv.telnevia.vs.shop.pay.PayOrder;
import tv.telnevia.vs.team.widget.TeamBadgePayDialog;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class DiamondRechargeActivity extends BaseUIActivity {
    private ActivityDiamondRechargeBinding binding;

    /**
     * Holds a mixed item list: the goods plus a trailing tips string. Its listener receives the
     * tapped good.
     */
    private PayDiamondAdapter adapter = new PayDiamondAdapter();
    private TeamBadgePayDialog payDialog;
    /**
     * Set from the launch extras in initialData; it decides what onPaySuccess does after a
     * purchase.
     */
    private boolean needBackToWebview = false;

    public static void launch() {
        ActivityUtils.startActivity(DiamondRechargeActivity.class);
    }

    public static void launchWithWebviewBack() {
        // Opens the same screen, but flags that a successful payment should close it again.
        Bundle extras = new Bundle();
        extras.putBoolean("need_back_to_webview", true);
        ActivityUtils.startActivity(extras, DiamondRechargeActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        adapter.listener = this::showPayDialog;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An item's view type doubles as its span count out of 2: type 1 fills one column,
                // and type 2 fills the whole row.
                return adapter.getItemViewType(position);
            }
        });
        binding = ActivityDiamondRechargeBinding.inflate(LayoutInflater.from(this));
        binding.smartLayout
                .setEnableLoadMore(false)
                .setOnRefreshListener((OnRefreshListener) this::onRefresh);
        binding.listDiamond.setLayoutManager(layoutManager);
        binding.listDiamond.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Spacing example: if dp_16 is 48 px, mediumSpace is 36 and smallSpace is (int) 22.5 =
            // 22.
            int baseSpace = getResources().getDimensionPixelSize(R.dimen.dp_16);
            int mediumSpace = (int) (baseSpace * 0.75);
            int smallSpace = (int) (mediumSpace * 0.625);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                int type = holder.getItemViewType();

                if (type == 1) {
                    int pos = holder.getAdapterPosition();
                    // Positions 0 and 1 form the first row, which gets the smaller top gap.
                    if (pos == 0 || pos == 1) {
                        outRect.top = mediumSpace;
                    } else {
                        outRect.top = baseSpace;
                    }
                    // Even positions get a wide left and narrow right inset, odd positions the
                    // reverse, giving each cell a wide outer edge and a narrow inner gap. This
                    // parity matches the column only while the one-span items start at position 0.
                    int span = holder.getAdapterPosition() % 2;
                    switch (span) {
                        case 0:
                            outRect.left = mediumSpace;
                            outRect.right = smallSpace;
                            break;
                        case 1:
                            outRect.left = smallSpace;
                            outRect.right = mediumSpace;
                            break;
                    }
                } else if (type == 2) {
                    // The full-width item gets equal top and bottom gaps and no side insets.
                    outRect.top = outRect.bottom = baseSpace;
                }
            }
        });
        binding.listDiamond.setAdapter(adapter);
        setContentView(binding.getRoot());
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.diamond_recharge));
        getToolbar().setRightTitleDrawable(R.drawable.ic_record_reward);
        getToolbar().getRightTitle().setOnClickListener(DiamondRechargeActivity::onRecordClick);
        // The base onCreate runs last, after the binding, adapter and toolbar are all set up.
        super.onCreate(savedInstanceState);
    }

    private void showPayDialog(Commodity.Goods goods) {
        // Kept in a field so onPaySuccess can dismiss it.
        this.payDialog = new TeamBadgePayDialog(this, goods, (int payMethod) -> pay(goods, payMethod));
        payDialog.show();
    }

    private void pay(Commodity.Goods goods, int payMethod) {
        // The loading overlay appears before the method is resolved; each result callback below
        // dismisses it.
        MonkeyLoadingDialog.displayLoadingWithTips(getContext(), getString(R.string.pay_loading));
        String method = null;
        // payMethod is a string resource id chosen in the dialog. The two bonus cases start
        // payWithBonus and leave method null, so the empty check below returns before PayLauncher.
        // Only the alipay and wechat cases reach it.
        switch (payMethod) {
            case R.string.pay_by_alipay:
                method = "alipay";
                break;
            case R.string.pay_by_wechat:
                method = "wechat";
                break;
            case R.string.pay_by_self_support_bonus:
                method = null;
                payWithBonus(false, goods);
                break;
            case R.string.pay_by_brand_bonus:
                method = null;
                payWithBonus(true, goods);
                break;
        }
        if (StringUtils.isEmpty((CharSequence) method)) {
            return;
        }
        PayLauncher.startPay(goods, method, new PayCallbacks.PayResultCallback() {
            @Override
            public void onSuccess(PayOrder order) {
                onPaySuccess();
                // The balance is fetched again from the server rather than computed locally.
                loadProps();
                MonkeyLoadingDialog.dismissInstance();
                ToastUtil.showToast(getString(R.string.recharge_diamond_success, goods.getCommodityName()));
            }

            @Override
            public void onFailure(PayOrder order, String errMsg) {
                MonkeyLoadingDialog.dismissInstance();
                ToastUtil.showToast(errMsg);
            }

            @Override
            public void onCancel(PayOrder order) {
                MonkeyLoadingDialog.dismissInstance();
                ToastUtil.showToast(getString(R.string.pay_canceled));
            }
        });
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        // The goods request and the balance request run independently; only the goods callback
        // ends the refresh animation.
        DataManager.getInstance().getCommodity(4, commodity -> showCommodities(commodity));
        loadProps();
    }

    private void showCommodities(Commodity commodity) {
        if (commodity != null) {
            // Old rows are removed and notified before refilling. A null result skips all of this
            // and keeps the current list.
            int oldSize = adapter.items.size();
            if (oldSize != 0) {
                adapter.items.clear();
                adapter.notifyItemRangeRemoved(0, oldSize);
            }
            if (commodity.getList().isEmpty()) {
                binding.txtEmptyData.setVisibility(View.VISIBLE);
            } else {
                binding.txtEmptyData.setVisibility(View.GONE);
                adapter.items.addAll(commodity.getList());
                // Appended after the goods as the last entry of the list.
                adapter.items.add(getString(R.string.diamond_recharge_tips));
                adapter.notifyDataSetChanged();
            }
        }
        // Runs on every callback, including a null result, so the refresh spinner stops either
        // way.
        binding.smartLayout.finishRefresh();
    }

    private static void onRecordClick(View view) {
        RechargeDetailActivity.start();
    }

    @Override
    protected void initialData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults to false when the extra is absent.
            this.needBackToWebview = extras.getBoolean("need_back_to_webview", false);
        }
        // Starts the refresh animation, which fires onRefresh and performs the first load.
        binding.smartLayout.autoRefresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadProps();
    }

    private void loadProps() {
        // The balance shown is the item_7 count of the returned prop set.
        DataManager.getInstance().getProps((DataManager.IGetData<PropSet>) props -> refreshDiamonds(props), true);
    }

    private void refreshDiamonds(PropSet propSet) {
        showDiamondCount(propSet.getItems().getItem_7());
    }

    private void showDiamondCount(int count) {
        binding.txtBalance.setText(String.valueOf(count));
    }

    private void onPaySuccess() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (this.needBackToWebview) {
            ToastUtil.showToast("钻石充值成功,即将返回开通页面");
            // The activity finishes 3000 ms later on the main thread, after the toast has been
            // shown.
            App.postToMainThreadDelayed(this::finish, 3000L);
        } else {
            ToastUtil.showToast("购买成功");
        }

    }

    /**
     * When bvToDiamond is true it uses the thirdToDiamond endpoint, otherwise prizeToDiamond; the
     * request always asks for one unit of the good.
     */
    private void payWithBonus(boolean bvToDiamond, Commodity.Goods goods) {
        new HttpClient.RequestBuilder()
                .setUrl(bvToDiamond ? ApiUrls.thirdToDiamond : ApiUrls.prizeToDiamond)
                .addParam("commodity_id", goods.getCommodityId())
                .addParam("commodity_count", 1)
                .build().enqueue(new HttpCallback<ResultData<PropSet>>() {
            @Override
            public void onSuccess(ResultData<PropSet> data, String message, int statusCode) {
                // A code of 0 means success. Any other code is routed to onFail with the server
                // message, which toasts it and hides the loading overlay.
                if (data.getCode() == 0) {
                    onPaySuccess();
                    MonkeyLoadingDialog.dismissInstance();
                    PropSet props = data.getData();
                    // Here the balance comes straight from the response instead of a separate
                    // getProps call.
                    showDiamondCount(props.getItems().getItem_7());
                    ToastUtil.showToast(getString(R.string.recharge_diamond_success, goods.getCommodityName()));
                } else {
                    onFail(statusCode, data.getMessage());
                }

            }

            @Override
            public void onFail(int statusCode, String errMessage) {
                ToastUtil.showToastAsync(errMessage);
                MonkeyLoadingDialog.dismissInstance();
            }
        });
    }
}
