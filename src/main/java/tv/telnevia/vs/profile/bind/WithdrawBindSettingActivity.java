/*
 * Lists the two withdrawal account types, Alipay and WeChat, as tappable rows that each open their
 * own setting screen. The rows are looked up in initialView and get their click listeners in
 * initialEvent, so the lookups must happen first.
 */
package tv.telnevia.vs.profile.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.profile.network.contract.ProfileContract;

/**
 * @Description: 收款账号设置页
 */
public class WithdrawBindSettingActivity extends BaseUIActivity implements ProfileContract.ProfileView {
    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawBindSettingActivity.class));
    }

    private ConstraintLayout alipayLayout;
    private ConstraintLayout wechatLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_gathering_account_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.gathering_account_setting));

        alipayLayout = (ConstraintLayout) findViewById(R.id.cl_alipay);
        wechatLayout = (ConstraintLayout) findViewById(R.id.cl_wechat);
    }

    /**
     * Each tap starts a new AlipaySettingActivity through its static start helper; the WeChat row
     * opens WechatSettingActivity the same way.
     */
    private void onAlipayClick(View v) {
        AlipaySettingActivity.start(this);
    }

    @Override
    protected void initialEvent() {
        // Both rows must already be found by initialView, or attaching a listener throws.
        alipayLayout.setOnClickListener(this::onAlipayClick);
        wechatLayout.setOnClickListener(this::onWechatClick);
    }

    private void onWechatClick(View v) {
        WechatSettingActivity.start(this);
    }
}
