/*
 * Lets the user pick a VIP price plan and pay for it. initialData loads the price list into the
 * adapter, tapping a row marks it selected, and the pay button sends the selected plan's typeId to
 * the presenter. onRefresh requests the VIP status again. When the status arrives, onVipStatus
 * stores it on the session user, posts it in an EventBus message of type 400 and closes this
 * screen.
 */
package tv.telnevia.vs.profile.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.vip.VipPriceBean;
import tv.telnevia.vs.api.model.vip.VipStatusBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.adapter.VipPayAdapter;
import tv.telnevia.vs.profile.network.contract.VipContract;
import tv.telnevia.vs.profile.network.presenter.VipPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * VIP 支付页
 */
public class VipPayActivity extends BaseUIActivity implements VipContract.VipView {

    private RecyclerView recyclerView;
    //提交按钮
    private Button payButton;
    //购买协议
    private TextView agreementView;

    /**
     * Holds the price rows and the selected position that submitPayment reads.
     */
    private VipPayAdapter adapter;
    private VipPresenter vipRequester;

    public static void start(Context context) {
        Intent intent = new Intent(context, VipPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_pay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_242424));
        getToolbar().setMiddleTitle("");
        getToolbar().setVisibility(View.VISIBLE);


        recyclerView = (RecyclerView) this.findViewById(R.id.rv);
        payButton = (Button) this.findViewById(R.id.btn_commit);
        agreementView = (TextView) this.findViewById(R.id.tv_agreement);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipPayAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        vipRequester = new VipPresenter(this);
        vipRequester.loadVipPrice();
    }

    @Override
    protected void initialEvent() {

        adapter.setOnItemClickListener((baseQuickAdapter, view, i)
                -> onPriceItemClicked(baseQuickAdapter, view, i));

        payButton.setOnClickListener(view -> onPayClicked(view));

        agreementView.setOnClickListener(view -> onAgreementClicked(view));
    }

    private void onPriceItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The adapter keeps the selection, and submitPayment reads it back when the pay button is
        // pressed.
        adapter.setSelectedPosition(i);

        String.valueOf(i + 1);
    }

    private void onPayClicked(View view) {
        submitPayment();
    }

    private void onAgreementClicked(View view) {
        String url = "https://web.example/user/#/vip";
        // Opens the membership agreement in the in-app browser under this title.
        BrowserActivity.openUrlFrom(this, "会员服务协议", url, 0);
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // With no plans loaded, no request is sent; otherwise the row at the adapter's selected
        // position supplies the typeId of the plan to pay for.
        if (adapter.getData().size() > 0) {
            String typeId = adapter.getData().get(adapter.getSelectedPosition()).getTypeId();
            vipRequester.payVip(typeId);
        }
    }

    @Override
    public void onVipPrice(VipPriceBean vipPriceBean) {
        // Replaces any shown rows with the plans from the price response.
        adapter.setNewData(vipPriceBean.getList());
    }

    @Override
    public void onRefresh() {
        // The status request answers through onVipStatus, which stores the result and closes this
        // screen.
        vipRequester.loadVipList();
        ToastUtil.showToast("");
    }

    @Override
    public void onVipStatus(VipStatusBean vipStatusBean) {
        MKUser user = UserSession.getUser();
        // The new status is written onto the session user and saved, and the user is passed to the
        // IM context so its user info matches.
        user.setVipStatusBean(vipStatusBean);
        UserSession.saveUser(user);
        RongIMContext.getInstance().setCurrentUserInfo(user);
        // Type 400 is the key that VipDetailActivity.onEventMainThread checks before redrawing its
        // card with this status.
        EventBusKey.EventBusMsg<Object> msg = new EventBusKey.EventBusMsg(400, vipStatusBean);
        EventBus.getDefault().post(msg);
        // Closes the payment screen once the status has been stored and posted.
        finish();
    }

    @Override
    public void onMessage(String tag, String message) {

    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }
}
