/*
 * Runs a withdrawal screen where the user types an amount, picks Alipay or WeChat as the payout
 * method, and submits. The lifecycle hooks bind the views, create a ProfilePresenter and subscribe
 * to edits of the amount field; each onResume asks the presenter to reload. The presenter reports
 * back through the ProfileView callbacks, which fill in the balance, the fee rates, the remaining
 * withdraw count and the bind state of both accounts. The fields those callbacks write
 * (mUserAccount, the two rates, mZfbBean, mIsWXBinded) are read by updateSubmitState and the
 * submit path, so the button's text and enabled state are recomputed on every edit and every
 * balance update. A submit goes through only for a session user who has passed real-name
 * verification and has bound the chosen account; only then is the presenter called.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateCompletedActivity;
import tv.telnevia.vs.profile.bind.AlipaySettingActivity;
import tv.telnevia.vs.profile.bind.WechatSettingActivity;
import tv.telnevia.vs.profile.bind.WithdrawBindSettingActivity;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.UserMoneyBean;
import tv.telnevia.vs.profile.network.entity.WechatBean;
import tv.telnevia.vs.profile.network.entity.ZfbGetBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberBoldTextView;

/**
 * Implements ProfileContract.ProfileView so the presenter built in initialData can report results
 * through the public on* callbacks below, and all screen state is kept in this activity's fields.
 */
public class WithdrawThirdActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    private TextView mTvBonusEnabledLeft;
    private TextView mTvServiceChargeRate;
    private NumberBoldTextView mTvBonusEnabled;

    private TextView mEtAmountThird;
    private RelativeLayout mRlAlipay;
    private TextView mTvAlipay;
    private TextView mTvAlipayBindState;
    private ImageView mIvAlipay;

    private RelativeLayout mRlWechat;
    private TextView mTvWechat;
    private TextView mTvWechatBindState;
    private ImageView mIvWechat;
    private Button mBtnWithdrawRecord;
    private TextView mTvResidueCount;

    private TextView mTvQuestionTitle0;
    private TextView mTvQuestionAnswer0;
    private TextView mTvQuestionTitle1;
    private TextView mTvQuestionAnswer1;
    private TextView mTvQuestionTitle2;
    private TextView mTvQuestionAnswer2;
    private TextView mTvQuestionTitle3;
    private TextView mTvQuestionAnswer3;

    private ImageView mIvQuestionArrow0;
    private ImageView mIvQuestionArrow1;
    private ImageView mIvQuestionArrow2;
    private ImageView mIvQuestionArrow3;
    private Button mBtnCommit;
    /**
     * Created in initialData and recreated in refreshData if still null; every load and every
     * submit goes through this one instance.
     */
    private ProfilePresenter mProfilePresenter;
    /**
     * Null until onZfbInfo delivers a bean; submitAlipayWithdraw treats a null bean or an empty
     * uid as an unbound Alipay account.
     */
    private ZfbGetBean.ZfbBean mZfbBean;
    /**
     * Built lazily on the first tap of the toolbar's right title and reused afterwards, so its row
     * listeners are attached only once.
     */
    private PopupWindow mPopupWindow;
    /**
     * Holds the amount-field subscription made in initialEvent so that onDestroy can dispose it.
     */
    private Disposable mDisposable;

    // 用户账户剩余钱 单位分
    private double mUserAccount;
    // 支付方式
    private int mSelectPayment;
    /**
     * The pattern "0.00" always prints two decimals and at least one integer digit, e.g. 0.5
     * becomes "0.50".
     */
    private DecimalFormat mDecimalFormat;

    // 用户是否绑定微信
    private boolean mIsWXBinded = false;
    // 提现费率（百分比）
    private int mServiceChargeRate = 20;
    // 服务费率（百分比）
    private int mServiceCharge = 0;
    // 问题回答0
    private boolean mIsQuest0 = false;
    // 问题回答1
    private boolean mIsQuest1 = false;
    // 问题回答2
    private boolean mIsQuest2 = false;
    // 问题回答3
    private boolean mIsQuest3 = false;
    // 提现金额单位分
    private int mAmount = 0;

    /**
     * Starts the screen with a bare Intent; it carries no extras, so all data comes from the
     * presenter loads triggered in onResume.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawThirdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw_third);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.brand_cooperation_match_withdraw));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        getToolbar().setRightTitleDrawable(R.drawable.ic_ellipsis_white);

        // initialEvent attaches listeners to the views found here, so bindViews must have run
        // first or those listeners would be set on null references.
        bindViews();
    }

    @Override
    protected void initialData() {
        mDecimalFormat = new DecimalFormat("0.00");
        mProfilePresenter = new ProfilePresenter(this);
        // The presenter gets this activity both as its view, through the constructor, and as its
        // Context.
        mProfilePresenter.setContext(this);
    }

    @Override
    protected void initialEvent() {
        // Each click goes to a small handler; the four arrow icons each toggle one question's
        // answer.
        getToolbar().getRightTitle().setOnClickListener(v -> onMoreClick(v));
        mBtnCommit.setOnClickListener(v -> onSubmitClick(v));
        mBtnWithdrawRecord.setOnClickListener(v -> onRecordClick(v));
        mIvAlipay.setOnClickListener(v -> onAlipaySelected(v));
        mIvWechat.setOnClickListener(v -> onWechatSelected(v));

        mIvQuestionArrow0.setOnClickListener(v -> toggleQuestion0(v));
        mIvQuestionArrow1.setOnClickListener(v -> toggleQuestion1(v));
        mIvQuestionArrow2.setOnClickListener(v -> toggleQuestion2(v));
        mIvQuestionArrow3.setOnClickListener(v -> toggleQuestion3(v));

        // skipInitialValue drops the text already present when the subscription starts, so
        // updateSubmitState first runs on a real edit or when onUserMoney arrives; every later
        // change recomputes the button.
        mDisposable = RxTextView.textChanges(mEtAmountThird).skipInitialValue().doOnNext((Consumer<CharSequence>) charSequence -> {
                    onAmountChanged(charSequence);
                }).subscribe();
    }


    /**
     * 更多按钮点击
     *
     * @param v
     */
    private void onMoreClick(View v) {
        showPopupMenu();

    }

    /**
     * 点击提交
     *
     * @param v
     */
    private void onSubmitClick(View v) {
        checkRealNameThenSubmit();
    }

    /**
     * 提现记录点击
     *
     * @param v
     */
    private void onRecordClick(View v) {
        // Opens the history screen directly; nothing here waits on its result.
        WithdrawHistoryActivity.start(this);
    }

    private void onAlipaySelected(View v) {
        // Index 0 stands for Alipay and 1 for WeChat, the same numbering submitByPayMethod
        // switches on.
        selectPayMethod(0);
    }

    private void onWechatSelected(View v) {
        selectPayMethod(1);
    }

    /**
     * When the answer is open, the arrow turns down and the answer is hidden; otherwise the arrow
     * turns up and the answer shows. The flag flips last, so the branch sees the state from before
     * the tap. The other three toggles work the same way with their own flag and views.
     */
    private void toggleQuestion0(View v) {
        if (mIsQuest0) {
            Glide.with(this).load(R.drawable.ic_arrow_down_grey).into(mIvQuestionArrow0);
            mTvQuestionAnswer0.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.ic_arrow_up_grey).into(mIvQuestionArrow0);
            mTvQuestionAnswer0.setVisibility(View.VISIBLE);
        }

        mIsQuest0 = !mIsQuest0;
    }

    private void toggleQuestion1(View v) {
        if (mIsQuest1) {
            Glide.with(this).load(R.drawable.ic_arrow_down_grey).into(mIvQuestionArrow1);
            mTvQuestionAnswer1.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.ic_arrow_up_grey).into(mIvQuestionArrow1);
            mTvQuestionAnswer1.setVisibility(View.VISIBLE);
        }

        mIsQuest1 = !mIsQuest1;
    }

    private void toggleQuestion2(View v) {
        if (mIsQuest2) {
            Glide.with(this).load(R.drawable.ic_arrow_down_grey).into(mIvQuestionArrow2);
            mTvQuestionAnswer2.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.ic_arrow_up_grey).into(mIvQuestionArrow2);
            mTvQuestionAnswer2.setVisibility(View.VISIBLE);
        }

        mIsQuest2 = !mIsQuest2;
    }

    private void toggleQuestion3(View v) {
        if (mIsQuest3) {
            Glide.with(this).load(R.drawable.ic_arrow_down_grey).into(mIvQuestionArrow3);
            mTvQuestionAnswer3.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.ic_arrow_up_grey).into(mIvQuestionArrow3);
            mTvQuestionAnswer3.setVisibility(View.VISIBLE);
        }

        mIsQuest3 = !mIsQuest3;
    }

    private void onAmountChanged(CharSequence charSequence) throws Exception {
        // The new text is not used here, because updateSubmitState reads the field itself.
        updateSubmitState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that changes made on screens opened from here, such as
        // binding or authentication, are requested again when the user returns.
        refreshData();
    }

    private void refreshData() {
        // Guards against a null presenter before the three loads run; the first of them, loadSign,
        // is the one call that reloadBalance repeats after a successful withdrawal.
        if (mProfilePresenter == null) {
            mProfilePresenter = new ProfilePresenter(this);
        }

        // 金额
        mProfilePresenter.loadSign();
        mProfilePresenter.loadGrade();
        mProfilePresenter.loadLevel();
    }

    private void selectPayMethod(int index) {
        // Picking the same index again returns at once. Because mSelectPayment starts at 0,
        // tapping Alipay before any other choice changes nothing, and the icons from the layout
        // stay as they are.
        if (mSelectPayment == index) {
            return;
        }

        mSelectPayment = index;
        // Only 0 and 1 are handled: the checked icon moves to the chosen row and the other row
        // gets the unselected icon.
        switch (index) {
            case 0:
                mIvAlipay.setImageResource(R.drawable.ic_checkbox_checked);
                mIvWechat.setImageResource(R.drawable.ic_unselected);
                break;
            case 1:
                mIvAlipay.setImageResource(R.drawable.ic_unselected);
                mIvWechat.setImageResource(R.drawable.ic_checkbox_checked);
                break;
        }
    }

    private void showPopupMenu() {
        if (mPopupWindow == null) {
            initPopupWindow();
        }

        // A tap while the popup is already showing does nothing; the offsets of 12dp right and 5dp
        // down from the anchor are converted to pixels first.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(getToolbar().getRightTitle(), DensityUtils.dipToPx(this, 12.0F), DensityUtils.dipToPx(this, 5.0F));
        }
    }

    private void checkRealNameThenSubmit() {
        // With no session user the tap is ignored and no message is shown.
        MKUser user = UserSession.getUser();
        if (user == null) {
            return;
        }

        // An unverified user gets a dialog whose confirm button opens AuthenticateActivity and
        // whose cancel button does nothing; either way no withdrawal is sent.
        if (!user.isFaceIdcardVerified()) {
            // 未实名认证时弹窗引导去认证
            DialogHelper.showTextDialog(this,
                    getResources().getString(R.string.please_supplement_real_name_info),
                    getResources().getString(R.string.authenticate_required_reason),
                    getResources().getString(R.string.authenticate_later),
                    false,
                    getResources().getString(R.string.authenticate_now),
                    true, false, new DialogHelper.DialogActionListener() {
                        @Override
                        public void onConfirmWithText(DialogInterface dialog, Editable text) {
                            AuthenticateActivity.start(WithdrawThirdActivity.this);
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });

            return;
        }
        submitByPayMethod();
    }

    private void submitByPayMethod() {
        // mSelectPayment is only ever 0 or 1, either set by selectPayMethod or left at its default
        // of 0, so exactly one branch runs.
        switch (mSelectPayment) {
            case 0:// 阿里
                submitAlipayWithdraw();
                break;
            case 1:// 微信
                submitWechatWithdraw();
                break;
        }
    }

    private void submitWechatWithdraw() {
        // mIsWXBinded stays false until onWechatInfo reports a non-empty openid. mAmount holds the
        // cent value that updateSubmitState accepted, since the button is enabled only in that
        // method's valid branch.
        if (mIsWXBinded) {
            mProfilePresenter.loadDetailRange(1, mAmount);
        } else {
            ToastUtil.showToast(getString(R.string.please_bind_wechat_account));
            // The 300 ms delay lets the toast show before the settings screen opens;
            // openWechatSettings checks isDestroy again because the activity may close during the
            // wait.
            new Handler().postDelayed(() -> {
                openWechatSettings();
            }, 300);
        }
    }

    private void openWechatSettings() {
        if (isDestroy(this)) {
            return;
        }

        WechatSettingActivity.start(this);
    }

    private void submitAlipayWithdraw() {
        // Alipay counts as bound only when onZfbInfo has stored a bean with a non-empty uid;
        // otherwise the same toast-then-delay pattern opens the Alipay settings.
        if (mZfbBean == null || TextUtils.isEmpty(mZfbBean.getZfbUid())) {
            ToastUtil.showToast(getString(R.string.please_bind_alipay_account));

            new Handler().postDelayed(() -> {
                openAlipaySettings();
            }, 300);
            return;
        }

        // In the bound case the presenter's loadCertRange is called with 1 and the amount in
        // cents.
        mProfilePresenter.loadCertRange(1, mAmount);
    }

    private void openAlipaySettings() {
        if (isDestroy(this)) {
            return;
        }

        AlipaySettingActivity.start(this);
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_withdraw_popupwindow, null);
        // The popup wraps its content in both directions; each of its three rows opens another
        // screen and then dismisses the popup.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        LinearLayout llBindAccount = contentView.findViewById(R.id.ll_bind_account);
        LinearLayout llRealName = contentView.findViewById(R.id.ll_real_name);
        LinearLayout llWithdrawDescription = contentView.findViewById(R.id.ll_withdraw_description);
        llBindAccount.setOnClickListener(v -> onBindSettingClick(v));
        llRealName.setOnClickListener(v -> onRealNameClick(v));
        llWithdrawDescription.setOnClickListener(v -> onDescriptionClick(v));
    }

    private void onBindSettingClick(View view) {
        WithdrawBindSettingActivity.start(this);
        mPopupWindow.dismiss();
    }

    private void onRealNameClick(View view) {
        MKUser user = UserSession.getUser();
        // A verified session user goes to the completed screen; a missing user or an unverified
        // one goes to AuthenticateActivity.
        if (user != null && user.isFaceIdcardVerified()) {
            AuthenticateCompletedActivity.start(this);
        } else {
            AuthenticateActivity.start(this);
        }

        mPopupWindow.dismiss();
    }

    private void onDescriptionClick(View view) {
        BrowserActivity.openUrl(this, ApiUrls.withdrawDescPage);
        mPopupWindow.dismiss();
    }

    @Override
    public void onUserMoney(UserMoneyBean bean) {
        // Like most presenter callbacks here, this returns early when isDestroy reports the
        // activity as gone, so a response that arrives after the screen has closed updates
        // nothing.
        if (isDestroy(this)) {
            return;
        }

        MKUser user = UserSession.getUser();

        // A missing user is treated as non-VIP. Both values are percentages, and updateSubmitState
        // applies one after the other.
        if (user == null || !user.isVip()) {
            mServiceChargeRate = bean.getThirdRate();
            mServiceCharge = bean.getThirdServiceCharge();
        } else {
            mServiceChargeRate = bean.getThirdRateVip();
            mServiceCharge = bean.getThirdServiceChargeVip();
        }
        // The balance is in cents, e.g. 12345 is shown as "123.45".
        mUserAccount = bean.getAvailThirdMoneyCount();
        mTvBonusEnabled.setText(mDecimalFormat.format(mUserAccount / 100f));
        // The label is filled from mServiceCharge, not from mServiceChargeRate.
        mTvServiceChargeRate.setText(String.format(getString(R.string.current_service_charge_rate), String.valueOf(mServiceCharge)));
        int residueCount = bean.getSurplusWithdrawCount();
        mTvResidueCount.setText(String.format(getString(R.string.this_week_residue_withdraw_placeholder_count), String.valueOf(residueCount)));
        // Runs again so the button reflects the new balance and rates even if the amount was typed
        // before this response arrived.
        updateSubmitState();
    }

    private void updateSubmitState() {
        // Sets the button's text and enabled state from the typed amount, and stores the parsed
        // cents in mAmount for the submit path.
        String amountString = mEtAmountThird.getText().toString().trim();
        // Empty input shows the minimum-amount text and disables the button; mAmount keeps its
        // previous value in this branch.
        if (TextUtils.isEmpty(amountString)) {
            mBtnCommit.setText(getString(R.string.once_withdraw_at_least_half_yuan));
            mBtnCommit.setEnabled(false);
        } else {
            try {
                // Double.parseDouble accepts signs and forms like "1e2", and text it cannot parse
                // throws into the catch. For example, "0.29" times 100 is 28.999999999999996;
                // adding 0.5 makes the cast give 29 instead of 28.
                double amountDouble = Double.parseDouble(amountString);
                // 四舍五入到分，避免浮点误差少算一分
                mAmount = (int) (amountDouble * 100 + 0.5);
                // 小于5毛
                if (mAmount < 50) {
                    // The limits are checked in order: below 50 cents, above 30000 cents, then
                    // above the balance. A negative amount lands in the first branch, and a value
                    // beyond int range casts to Integer.MAX_VALUE and lands in the second.
                    mBtnCommit.setText(getString(R.string.once_withdraw_at_least_half_yuan));
                    mBtnCommit.setEnabled(false);
                    // 大于300
                } else if (mAmount > 30000) {
                    mBtnCommit.setText(getString(R.string.once_withdraw_at_most_300_yuan));
                    mBtnCommit.setEnabled(false);
                    // 大于金额
                } else if (mAmount > mUserAccount) {
                    // mUserAccount is 0 until onUserMoney runs, so until then every amount from 50
                    // to 30000 cents is reported as not enough.
                    mBtnCommit.setText(getString(R.string.current_usable_bonus_not_enough));
                    mBtnCommit.setEnabled(false);
                } else {
                    // 扣除费率后的到账金额
                    double afterTax = 1d * mAmount * (1 - mServiceChargeRate / 100d) * (1 - mServiceCharge / 100d);

                    // For example, 10000 cents with rates of 20 and 5 gives 10000 × 0.8 × 0.95 =
                    // 7600 cents, shown as "76.00".
                    String taxString = mDecimalFormat.format(afterTax / 100d);
                    String buttonText = String.format(getString(R.string.apply_withdraw_after_tax_into_account_placeholder), taxString);
                    mBtnCommit.setText(buttonText);
                    mBtnCommit.setEnabled(true);
                }
            } catch (Exception e) {
                // Text that cannot be parsed, such as "abc" or ".", resets mAmount to 0 and
                // disables the button.
                mAmount = 0;
                mBtnCommit.setText(getString(R.string.once_withdraw_at_least_half_yuan));
                mBtnCommit.setEnabled(false);
            }
        }
    }

    @Override
    public void onWechatInfo(WechatBean.WxBean bean) {
        if (isDestroy(this)) {
            return;
        }
        // A non-empty openid marks WeChat as bound; a missing nick is passed as an empty string,
        // so the bracket text shows no name.
        if (!TextUtils.isEmpty(bean.getOpenid())) {
            mIsWXBinded = true;
            String nick = "";
            if (!TextUtils.isEmpty(bean.getNick())) {
                nick = bean.getNick();
            }
            // 已绑定
            mTvWechatBindState.setText(String.format(getString(R.string.bracket_current_bind_placeholder), nick));
        } else {
            mIsWXBinded = false;
            mTvWechatBindState.setText(getString(R.string.bracket_current_not_bind));
        }
    }

    /**
     * onWechatWithdrawSubmitted and onEmptyList both show the submit-succeeded toast and reload the balance.
     */
    @Override
    public void onWechatWithdrawSubmitted() {
        if (isDestroy(this)) {
            return;
        }
        showSuccessToast();
        reloadBalance();
    }

    private void showSuccessToast() {
        Resources resources = getResources();
        ToastUtil.showToast(resources.getString(R.string.withdraw_commit_succeed_normal));
    }

    @Override
    public void onZfbInfo(ZfbGetBean.ZfbBean bean) {
        if (isDestroy(this)) {
            return;
        }
        // The bean is stored even when it is null, so submitAlipayWithdraw always sees the latest
        // bind state.
        mZfbBean = bean;
        if (mZfbBean != null && !TextUtils.isEmpty(mZfbBean.getZfbUid())) {
            String nick = "";
            if (!TextUtils.isEmpty(mZfbBean.getZfbNick())) {
                nick = bean.getZfbNick();
            }
            // 已绑定
            mTvAlipayBindState.setText(String.format(getString(R.string.bracket_current_bind_placeholder), nick));
        } else {
            mTvAlipayBindState.setText(getString(R.string.bracket_current_not_bind));
        }
    }

    @Override
    public void onEmptyList() {
        if (isDestroy(this)) {
            return;
        }
        showSuccessToast();
        // 刷新余额
        reloadBalance();
    }

    private void reloadBalance() {
        // Only loadSign is repeated here, not the full set of loads that refreshData makes.
        mProfilePresenter.loadSign();
    }

    @Override
    public void onRequestFailed(String action, int result, String msg) {
        if (isDestroy(this)) {
            return;
        }
        // Only withdraw requests answered with code 20085 get a reaction here, the same real-name
        // dialog that checkRealNameThenSubmit shows; other actions and codes are ignored.
        if (ApiUrls.wxWithdraw.equals(action)) {
            if (result == 20085) {
                DialogHelper.showTextDialog(this,
                        getResources().getString(R.string.please_supplement_real_name_info),
                        getResources().getString(R.string.authenticate_required_reason),
                        getResources().getString(R.string.authenticate_later),
                        false,
                        getResources().getString(R.string.authenticate_now),
                        true, false, new DialogHelper.DialogActionListener() {
                            @Override
                            public void onConfirmWithText(DialogInterface dialog, Editable text) {
                                AuthenticateActivity.start(WithdrawThirdActivity.this);
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
            }
        } else if (ApiUrls.zfbWithdraw.equals(action)) {
            if (result == 20085) {
                DialogHelper.showTextDialog(this,
                        getResources().getString(R.string.please_supplement_real_name_info),
                        getResources().getString(R.string.authenticate_required_reason),
                        getResources().getString(R.string.authenticate_later),
                        false,
                        getResources().getString(R.string.authenticate_now),
                        true, false, new DialogHelper.DialogActionListener() {
                            @Override
                            public void onConfirmWithText(DialogInterface dialog, Editable text) {
                                AuthenticateActivity.start(WithdrawThirdActivity.this);
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
            }
        }
    }

    @Override
    public void onFinish() {
        // onFinish displays the shared loading dialog and onRetry dismisses it; neither one makes
        // the isDestroy check the other callbacks use.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Hands each call to the base class's addCallToList.
        addCallToList(call);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; the screen is left only when no popup is showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops text-change events once the activity is destroyed; the null check covers
        // a destroy that happens before initialEvent has run.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void bindViews() {
        // Looks up every view by id; each cast must match the view type in the layout, or a
        // ClassCastException is thrown while the view is being set up.
        mTvBonusEnabledLeft = (TextView) findViewById(R.id.tv_bonus_enabled_left);
        mTvBonusEnabled = (NumberBoldTextView) findViewById(R.id.tv_bonus_enabled);
        mBtnWithdrawRecord = (Button) findViewById(R.id.btn_withdraw_record);
        mTvResidueCount = (TextView) findViewById(R.id.tv_residue_count);
        mTvServiceChargeRate = (TextView) findViewById(R.id.tv_service_charge_rate);
        mEtAmountThird = (TextView) findViewById(R.id.et_amount_third);
        mRlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        mTvAlipay = (TextView) findViewById(R.id.tv_alipay);
        mTvAlipayBindState = (TextView) findViewById(R.id.tv_alipay_bind_state);
        mIvAlipay = (ImageView) findViewById(R.id.iv_alipay);
        mRlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        mTvWechat = (TextView) findViewById(R.id.tv_wechat);
        mTvWechatBindState = (TextView) findViewById(R.id.tv_wechat_bind_state);
        mIvWechat = (ImageView) findViewById(R.id.iv_wechat);

        mTvQuestionTitle0 = (TextView) findViewById(R.id.tv_question_title0);
        mTvQuestionAnswer0 = (TextView) findViewById(R.id.tv_question_answer0);
        mTvQuestionTitle1 = (TextView) findViewById(R.id.tv_question_title1);
        mTvQuestionAnswer1 = (TextView) findViewById(R.id.tv_question_answer1);
        mTvQuestionTitle2 = (TextView) findViewById(R.id.tv_question_title2);
        mTvQuestionAnswer2 = (TextView) findViewById(R.id.tv_question_answer2);
        mTvQuestionTitle3 = (TextView) findViewById(R.id.tv_question_title3);
        mTvQuestionAnswer3 = (TextView) findViewById(R.id.tv_question_answer3);

        mIvQuestionArrow0 = (ImageView) findViewById(R.id.iv_question_arrow0);
        mIvQuestionArrow1 = (ImageView) findViewById(R.id.iv_question_arrow1);
        mIvQuestionArrow2 = (ImageView) findViewById(R.id.iv_question_arrow2);
        mIvQuestionArrow3 = (ImageView) findViewById(R.id.iv_question_arrow3);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
    }

}
