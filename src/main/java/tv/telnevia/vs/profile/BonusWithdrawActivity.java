/*
 * Lets the user withdraw part of a bonus balance to a bank account. WithdrawPresenter loads the
 * balance into showBalance. Three text watchers keep the latest amount, account and name and
 * re-evaluate whether the withdraw button is enabled, and a click sends those values to the
 * presenter. The presenter answers through onWithdrawSuccess, which shows a confirmation dialog
 * that closes the screen, or through onWithdrawFail, which shows the message; both hide the
 * loading dialog that the click opened.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.profile.network.presenter.WithdrawContract;
import tv.telnevia.vs.profile.network.presenter.WithdrawPresenter;
import tv.telnevia.vs.view.FixedCursorEditText;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.WithdrawsApplyDialog;

public class BonusWithdrawActivity extends BaseUIActivity implements View.OnClickListener, WithdrawContract.WithdrawView {
    private TextView tvBalance;
    private Button btnWithdraw;
    private TextView tvTips;
    private FixedCursorEditText etAmount;
    /**
     * Smallest amount, in display units, for which the button is enabled.
     */
    private final double minAmount = 50;
    private WithdrawsApplyDialog withdrawDialog;
    /**
     * Latest texts captured by the watchers. Each stays null until its field is first edited, and
     * TextUtils.isEmpty treats null as empty.
     */
    private Editable amount;
    private Editable bankAccount;
    private Editable userName;

    private WithdrawPresenter presenter;
    /** Balance as shown, rounded to two decimals; null until it has loaded. */
    private Double balance;

    public static void start(Context context) {
        Intent intent = new Intent(context, BonusWithdrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initViews();
    }
    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }
    /** initial views */
    private void initViews() {
        getToolbar().setMiddleTitle(getString(R.string.withdraw));

        tvBalance = (TextView) findViewById(R.id.txt_accumulated_value);
        btnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        tvTips = (TextView) findViewById(R.id.txt_withdraw_tips);
        etAmount = (FixedCursorEditText) findViewById(R.id.txt_withdraw_amount);

        FixedCursorEditText etBankAccount = (FixedCursorEditText) findViewById(R.id.txt_bank_account);
        FixedCursorEditText etName = (FixedCursorEditText) findViewById(R.id.txt_user_name);

        InputFilter[] filters = new InputFilter[1];
        // The amount input passes through DecimalInputFilter before the watcher sees it.
        filters[0] = new tv.telnevia.vs.profile.b.DecimalInputFilter();
        etAmount.setFilters(filters);

        etAmount.addTextChangedListener(amountWatcher);
        etBankAccount.addTextChangedListener(bankAccountWatcher);
        etName.addTextChangedListener(userNameWatcher);

        btnWithdraw.setOnClickListener(this);

        presenter = new WithdrawPresenter(this);
        // Until showBalance runs, balance is null, so the amount is not checked against it.
        presenter.loadBalance();
    }
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            amount = s;
            // The balance is compared as the number shown, once it has loaded. An amount above
            // the balance shows the tip in red and clears the field.
            // Clearing fires this watcher again with empty text, which disables the button.
            if (!TextUtils.isEmpty(amount) && balance != null && balance < Double.valueOf(amount.toString())) {
                tvTips.setText("提取金额不可大于可提取金额");
                tvTips.setTextColor(getResources().getColor(R.color.color_ff2b60));
                etAmount.setText("");
            } else {
                updateSubmitState();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private TextWatcher bankAccountWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            bankAccount = s;
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            userName = s;
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };


    private void updateSubmitState() {
        // An empty amount parses as 0, which fails the minimum check below.
        double etAmount = Double.valueOf(TextUtils.isEmpty(amount) ? "0" : amount.toString());
        // Enabled only when all three fields are non-empty and the amount is at least minAmount.
        // For example, 49.99 keeps the button disabled, while 50 enables it if account and name
        // are filled.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(bankAccount) || TextUtils.isEmpty(userName)
                || etAmount < minAmount) {
            btnWithdraw.setEnabled(false);
        } else {
            btnWithdraw.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:
                // Repeats only the emptiness check; the minimum and balance checks happen in the
                // watchers.
                if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(bankAccount) && !TextUtils.isEmpty(userName)) {
                    // Loading stays up until the presenter answers with onWithdrawSuccess or
                    // onWithdrawFail.
                    MonkeyLoadingDialog.showLoading(this);
                    double etamount = Double.parseDouble(amount.toString());
                    String bankaccount = bankAccount.toString();
                    String username = userName.toString();

                    if (presenter != null) {
                        presenter.withdraw(etamount, bankaccount, username);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * show withdraw apply firm dialog
     * @param amount apply amount
     * @param wechat account shown in the dialog
     */
    private void showWithdrawDialog(double amount, String wechat) {
        // One dialog instance is reused, and a showing one is dismissed before showApply shows it
        // again.
        if (withdrawDialog == null) {
            withdrawDialog = new WithdrawsApplyDialog(getContext());
        }

        if (withdrawDialog.isShowing()) {
            withdrawDialog.dismiss();
        }

        // finish is handed to the dialog, so the screen closes through it.
        withdrawDialog.showApply(amount, wechat, this::finish);
    }

    @Override
    public void showBalance(PropSet.ItemsBean bean) {
        // Both values arrive in hundredths. An item_3 of 12345 and an item_4 of 2000 give 123.45
        // minus 20.00, shown as 103.45.
        double total = bean.getItem_3();
        total = total/100;

        double freeze = bean.getItem_4();
        freeze = freeze / 100.0;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String amountDis = decimalFormat.format(total - freeze);
        // balance is rounded the same way as the label, so the watcher compares against the number
        // the user sees.
        balance = Math.round((total - freeze) * 100) / 100.0;
        tvBalance.setText(amountDis);

    }

    @Override
    public void onWithdrawSuccess(double amount, String name, String phone) {
        MonkeyLoadingDialog.hideLoading();
        // name is what the dialog shows as the account; phone is not used here.
        showWithdrawDialog(amount, name);
    }

    @Override
    public void onWithdrawFail(String msg) {
        MonkeyLoadingDialog.hideLoading();
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }
}
