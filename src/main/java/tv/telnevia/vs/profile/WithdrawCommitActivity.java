/*
 * Withdrawal form: reads an amount, converts it to hundredths and submits it through
 * ProfileUploadRequest when it is at least 50. On each resume the service-fee rate is read from
 * the config settings and shown. As a ProfileView, the activity receives the loading, success and
 * call-tracking callbacks from that request object. On success it shows a toast and closes itself
 * 400 ms later.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfileUploadRequest;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * ================================================
 * describe:提现的界面
 * ================================================
 */
public class WithdrawCommitActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    private ProfileUploadRequest withdrawRequest;
    private TextView rateText;
    private Button withdrawButton;
    private EditText amountInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw_commit);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("领奖");

        amountInput  = (EditText) findViewById(R.id.et_bill);

        rateText = (TextView) findViewById(R.id.tv_rate);

        withdrawButton = (Button) findViewById(R.id.btn_withdraw);
    }

    @Override
    protected void initialData() {
        withdrawRequest = new ProfileUploadRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataManager.getInstance().getConfigSetting((DataManager.IGetData<SettingBean>) config -> showRate(config));
    }

    /**
     * The fee line is shown only when the config supplies a non-empty rate; otherwise the text
     * keeps its layout default.
     */
    private void showRate(SettingBean config) {
        if (!TextUtils.isEmpty(config.getWithdrawRate())) {
            rateText.setText("*领奖将收取" + config.getWithdrawRate() + "%服务费");
        }
    }

    @Override
    protected void initialEvent() {
        withdrawButton.setOnClickListener(view -> onWithdrawClick(view));
    }

    private void onWithdrawClick(View view) {
        String amountStr = amountInput.getText().toString().trim();
        if (!TextUtils.isEmpty(amountStr)) {
            int amount;
            try {
                // Non-numeric input throws NumberFormatException and becomes 0, so it is rejected
                // below with the same message as empty input.
                amount = toCents(Double.valueOf(amountStr), 100);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            // 5000 hundredths equals the minimum of 50 named in the toast; "49.999" becomes 4999
            // and is rejected.
            if (amount >= 5000) {
                withdrawRequest.withdraw(amount);
            } else {
                ToastUtils.show("领奖金额不能低于50");
            }
        } else {
            ToastUtils.show("领奖金额不能低于50");
        }
    }

    /**
     * Truncates rather than rounds: "50.999" is cut to 50.99 at scale 2, multiplied by 100 to
     * 5099.00, and intValue returns 5099.
     */
    private int toCents(double amount, double rate) {
        BigDecimal bigDecimal = BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_DOWN);
        BigDecimal rateDecimal = new BigDecimal(rate);
        int result = bigDecimal.multiply(rateDecimal).intValue();
        return result;
    }

    @Override
    public void onWithdrawSuccess() {
        ToastUtils.show("领奖成功!");
        // The screen closes 400 ms after the success toast is shown.
        App.postDelayed(() -> finish(), 400);
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void trackCall(Call call) {
        // Registers the request's call with the base activity's call list.
        addCallToList(call);
    }
}
