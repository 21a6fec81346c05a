/*
 * Drives a withdrawal screen where the user picks one of six fixed amounts and a payout channel,
 * with Alipay as 0 and WeChat as 1. The commit button shows either the amount after rate and
 * service-charge deductions or a not-enough-balance message. Each onResume asks the presenter for
 * loadSign, loadGrade and loadLevel, and the ProfileView callbacks store the balance, rates and
 * account bindings in fields that selectItem and the withdraw methods read. Committing passes, in
 * order, a logged-in check, a VIP check for the first amount, a real-name check and a binding
 * check for the chosen channel before loadCertRange or loadDetailRange is called on the presenter.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.WithdrawItemBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.adapter.WithdrawItemAdapter;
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
import tv.telnevia.vs.profile.vip.VipDetailActivity;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberBoldTextView;

public class WithdrawSelfSupportActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    /**
     * Starts the screen with no extras, so balance and bindings come only from the loads begun in
     * onResume.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawSelfSupportActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created lazily in loadData on the first onResume and reused after that; the withdraw and
     * refresh paths call it without a null check, relying on onResume having run before any click.
     */
    private ProfilePresenter presenter;
    private WithdrawItemAdapter adapter;
    /**
     * Six fixed amounts built in initialData and given to the adapter; selectItem and the withdraw
     * methods index this list and adapter.getData() by the same position.
     */
    ArrayList<WithdrawItemBean> itemList;
    /**
     * Two-decimal pattern, so 1520 / 100.0 = 15.2 is shown as 15.20; created in initialData and
     * read by selectItem and onUserMoney.
     */
    private DecimalFormat moneyFormat;
    /**
     * Last Alipay binding reported by onZfbInfo; a null bean or an empty uid counts as unbound.
     */
    private ZfbGetBean.ZfbBean zfbBean;
    /**
     * Built on first use by initPopupWindow and then kept, so later taps reuse the same window.
     */
    private PopupWindow morePopup;

    /**
     * Balance in the same units as the item amounts: it is compared with them unscaled and divided
     * by 100 only for display. It stays 0.0 until onUserMoney runs.
     */
    private double availableMoney;
    /**
     * Starts at 0, so a first tap on the Alipay icon changes nothing in selectPayChannel.
     */
    private int payChannel;
    /**
     * Starts at 0 to match item0, which initialData marks selected.
     */
    private int selectedIndex;
    /**
     * Set only by onWechatInfo and false until that callback reports an openid.
     */
    private boolean wechatBound = false;
    /**
     * Percent deductions used by selectItem; these defaults hold only until onUserMoney replaces
     * them with the VIP or normal pair.
     */
    private int rate = 20;
    private int serviceCharge = 0;
    /**
     * Open state of each of the four question entries, each flipped by its own toggle method.
     */
    private boolean expanded0 = false;
    private boolean expanded1 = false;
    private boolean expanded2 = false;
    private boolean expanded3 = false;

    /**
     * The layout is set before super.onCreate, so any view lookup made while the base class
     * initialises already finds these views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw_self_support);
        super.onCreate(savedInstanceState);
    }

    /**
     * bindViews has to run before the RecyclerView is set up, since itemRecyclerView is null until
     * then. With three columns the six amounts fill two rows.
     */
    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.telnevia_self_support_match_withdraw));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        getToolbar().setRightTitleDrawable(R.drawable.ic_ellipsis_white);
        bindViews();
        itemRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        itemRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dipToPx(this, 8.0F), false));
        adapter = new WithdrawItemAdapter();
        itemRecyclerView.setAdapter(adapter);
    }

    /**
     * Only item0 is VIP-flagged and starts selected; checkVipEligible relies on that item sitting
     * at index 0. The formatter must exist before onUserMoney or a tap calls selectItem.
     */
    @Override
    protected void initialData() {
        WithdrawItemBean item0 = new WithdrawItemBean();
        item0.setVip(true);
        item0.setMoney(2000);
        item0.setSelected(true);

        WithdrawItemBean item1 = new WithdrawItemBean();
        item1.setMoney(5000);

        WithdrawItemBean item2 = new WithdrawItemBean();
        item2.setMoney(10000);

        WithdrawItemBean item3 = new WithdrawItemBean();
        item3.setMoney(12000);

        WithdrawItemBean item4 = new WithdrawItemBean();
        item4.setMoney(15000);

        WithdrawItemBean item5 = new WithdrawItemBean();
        item5.setMoney(20000);

        itemList = new ArrayList<>();
        itemList.add(item0);
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        itemList.add(item5);

        adapter.setNewData(itemList);

        moneyFormat = new DecimalFormat("0.00");
    }

    /**
     * Only wires listeners; no data is requested here because the loads start in onResume.
     */
    @Override
    protected void initialEvent() {
        getToolbar().getRightTitle().setOnClickListener(this::onMoreClicked);
        adapter.setOnItemClickListener(this::onItemClick);
        commitButton.setOnClickListener(this::onCommitClicked);
        recordButton.setOnClickListener(this::openWithdrawRecord);
        alipayIcon.setOnClickListener(this::selectAlipay);
        wechatIcon.setOnClickListener(this::selectWechat);
        arrow0.setOnClickListener(this::toggleQuestion0);
        arrow1.setOnClickListener(this::toggleQuestion1);
        arrow2.setOnClickListener(this::toggleQuestion2);
        arrow3.setOnClickListener(this::toggleQuestion3);
    }

    private void onMoreClicked(View view) {
        showMorePopup();
    }

    /**
     * Drops the adapter and view arguments and forwards only the tapped position.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem(position);
    }

    private void onCommitClicked(View view) {
        commitWithdraw();
    }

    private void openWithdrawRecord(View view) {
        WithdrawHistoryActivity.start(this);
    }

    private void selectAlipay(View view) {
        selectPayChannel(0);
    }

    private void selectWechat(View view) {
        selectPayChannel(1);
    }

    /**
     * All four toggles follow this pattern: the arrow image and answer visibility are set for the
     * new state first, then the flag flips. A tap on a closed entry therefore loads the up arrow
     * and shows the answer.
     */
    private void toggleQuestion0(View view) {
        if (expanded0) {
            Glide.with(this).load(R.drawable.ic_arrow_down_grey).into(arrow0);
            questionAnswer0.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.ic_arrow_up_grey).into(arrow0);
            questionAnswer0.setVisibility(View.VISIBLE);
        }
        expanded0 = !expanded0;
    }

    private void toggleQuestion1(View view) {
        if (expanded1) {
            Glide.with(this).load(R.drawable.ic_arrow_down_grey).into(arrow1);
            questionAnswer1.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.ic_arrow_up_grey).into(arrow1);
            questionAnswer1.setVisibility(View.VISIBLE);
        }
        expanded1 = !expanded1;
    }

    private void toggleQuestion2(View view) {
        if (expanded2) {
            Glide.with(this).load(R.drawable.ic_arrow_down_grey).into(arrow2);
            questionAnswer2.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.ic_arrow_up_grey).into(arrow2);
            questionAnswer2.setVisibility(View.VISIBLE);
        }
        expanded2 = !expanded2;
    }

    private void toggleQuestion3(View view) {
        if (expanded3) {
            Glide.with(this).load(R.drawable.ic_arrow_down_grey).into(arrow3);
            questionAnswer3.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.ic_arrow_up_grey).into(arrow3);
            questionAnswer3.setVisibility(View.VISIBLE);
        }
        expanded3 = !expanded3;
    }

    /**
     * Reloading on every resume gives the callbacks fresh data after the user returns from the
     * pages this screen opens, such as the binding, real-name or VIP pages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // The presenter is created once; later resumes only repeat the three loads.
        if (presenter == null) {
            presenter = new ProfilePresenter(this);
        }
        presenter.loadSign();
        presenter.loadGrade();
        presenter.loadLevel();
    }

    /**
     * Clears every item's flag, marks the tapped one and redraws the whole grid before setting the
     * commit button. The amount shown is money × (1 − rate/100) × (1 − serviceCharge/100) / 100.
     * For example, 2000 with rate 20 and charge 5 gives 2000 × 0.8 × 0.95 / 100 = 15.20.
     */
    private void selectItem(int position) {
        this.selectedIndex = position;
        itemList.stream().forEach(item -> {
            item.setSelected(false);
        });
        itemList.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        double itemReal = adapter.getData().get(position).getMoney();
        // Equality counts as enough, so a balance of exactly 2000 allows the 2000 item. A lower
        // balance disables the button, which keeps commitWithdraw from running for that item.
        if (availableMoney >= itemReal) {
            double itemAct = (1.0 * adapter.getData().get(position).getMoney()) * (1 - rate / 100.0) * (1 - serviceCharge / 100.0) / 100;
            String itemActStr = moneyFormat.format(itemAct);
            String commitText = String.format(getString(R.string.apply_withdraw_after_tax_into_account_placeholder), itemActStr);
            commitButton.setText(commitText);
            commitButton.setEnabled(true);
        } else {
            commitButton.setText(getString(R.string.current_usable_bonus_not_enough));
            commitButton.setEnabled(false);
        }
    }

    /**
     * The early return means icons are only redrawn when the channel really changes.
     */
    private void selectPayChannel(int channel) {
        if (payChannel == channel) {
            return;
        }
        this.payChannel = channel;
        switch (payChannel) {
            case 0: {
                alipayIcon.setImageResource(R.drawable.ic_checkbox_checked);
                wechatIcon.setImageResource(R.drawable.ic_unselected);
                break;
            }
            case 1: {
                alipayIcon.setImageResource(R.drawable.ic_unselected);
                wechatIcon.setImageResource(R.drawable.ic_checkbox_checked);
                break;
            }
        }
    }

    /**
     * Builds the popup if needed, then shows it under the toolbar's right title, offset 12dp right
     * and 5dp down. A tap while it is already showing does nothing.
     */
    private void showMorePopup() {
        if (morePopup == null) {
            initPopupWindow();
        }
        if (!morePopup.isShowing()) {
            morePopup.showAsDropDown(getToolbar().getRightTitle(), DensityUtils.dipToPx(this, 12.0F), DensityUtils.dipToPx(this, 5.0F));
        }
    }

    /**
     * Each failed check stops the commit: no logged-in user, the VIP-only first item for a
     * non-VIP, then a user without face and ID verification, who gets a dialog offering the
     * real-name page. The chosen channel's withdraw method runs only after all of these pass.
     */
    private void commitWithdraw() {
        MKUser user = UserSession.getUser();
        if (user == null) {
            return;
        }
        if (!checkVipEligible()) {
            return;
        }
        if (!user.isFaceIdcardVerified()) { // 没有进行实名认证认证
            // Confirm opens AuthenticateActivity and cancel does nothing; onRequestFailed shows
            // this same dialog for a rejected withdrawal.
            DialogHelper.showTextDialog(this,
                    getResources().getString(R.string.please_supplement_real_name_info),
                    getResources().getString(R.string.authenticate_required_reason),
                    getResources().getString(R.string.authenticate_later),
                    false,
                    getResources().getString(R.string.authenticate_now),
                    true,
                    false,
                    new DialogHelper.DialogActionListener() {
                        @Override
                        public void onConfirmWithText(DialogInterface dialog, Editable text) {
                            AuthenticateActivity.start(WithdrawSelfSupportActivity.this);
                        }

                        @Override
                        public void onCancel(DialogInterface dialog){

                        }
                    }
            );
            return;
        }
        withdrawByChannel();
    }

    /**
     * selectPayChannel only ever stores 0 or 1, so one of the two branches always runs here.
     */
    private void withdrawByChannel() {
        switch (payChannel) {
            case 0: {
                withdrawAlipay();
                break;
            }

            case 1: {
                withdrawWechat();
                break;
            }
        }
    }

    /**
     * Returns false only for index 0 when a user exists and is not a VIP. The toast shows first
     * and the VIP page opens 300 ms later through App.postToMainThreadDelayed.
     */
    private boolean checkVipEligible() {
        if (selectedIndex == 0) { // 选择低额索引：VIP限定
            if (UserSession.getUser() != null && !UserSession.getUser().isVip()) {
                ToastUtil.showToast(getString(R.string.only_vip_apply_open_vip_enjoy_privilege));
                App.postToMainThreadDelayed(this::openVipDetail, 300L);
                return false;
            }
        }
        return true;
    }

    /**
     * The delayed call can fire after the activity has been destroyed, so it checks isDestroy
     * before starting a screen; openWechatSetting and openAlipaySetting do the same.
     */
    private void openVipDetail() {
        if (isDestroy(this)) {
            return;
        }
        VipDetailActivity.start(this);
    }

    /**
     * Submits the selected item's amount when WeChat is bound. Otherwise it toasts and opens the
     * WeChat setting page 300 ms later on a Handler made on the click's thread, which is the main
     * thread.
     */
    private void withdrawWechat() {
        if (wechatBound) {
            presenter.loadDetailRange(0, adapter.getData().get(selectedIndex).getMoney());
        } else {
            ToastUtil.showToast(getString(R.string.please_bind_wechat_account));
            new Handler().postDelayed(this::openWechatSetting, 300L);
        }
    }

    private void openWechatSetting() {
        if (isDestroy(this)) {
            return;
        }
        WechatSettingActivity.start(this);
    }

    /**
     * Binding is judged only from zfbBean; an unbound account leads to the Alipay setting page
     * after 300 ms, following the same toast-then-delay pattern as WeChat.
     */
    private void withdrawAlipay() {
        if (zfbBean != null && !TextUtils.isEmpty(zfbBean.getZfbUid())) {
            presenter.loadCertRange(0, adapter.getData().get(selectedIndex).getMoney());
        } else {
            ToastUtil.showToast(getString(R.string.please_bind_alipay_account));
            new Handler().postDelayed(this::openAlipaySetting, 300L);
        }
    }

    private void openAlipaySetting() {
        if (isDestroy(this)) {
            return;
        }
        AlipaySettingActivity.start(this);
    }

    /**
     * The popup is sized to its content and made focusable by the fourth constructor argument.
     * Each of its three rows opens a page and then dismisses the popup.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_withdraw_popupwindow, null);
        morePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        morePopup.setContentView(contentView);
        LinearLayout bindAccount = contentView.findViewById(R.id.ll_bind_account);
        LinearLayout realName = contentView.findViewById(R.id.ll_real_name);
        LinearLayout withdrawDescription = contentView.findViewById(R.id.ll_withdraw_description);
        bindAccount.setOnClickListener(this::onBindAccountClicked);
        realName.setOnClickListener(this::onAuthenticateClicked);
        withdrawDescription.setOnClickListener(this::openRules);
    }

    private void onBindAccountClicked(View view) {
        WithdrawBindSettingActivity.start(this);
        morePopup.dismiss();
    }

    /**
     * An already verified user goes to the completed page; an unverified user, or no user at all,
     * goes to the verification page.
     */
    private void onAuthenticateClicked(View view) {
        MKUser user = UserSession.getUser();
        if (user != null && user.isFaceIdcardVerified()) {
            // 如果已经绑定实名认证
            AuthenticateCompletedActivity.start(this);
        } else {
            AuthenticateActivity.start(this);
        }
        morePopup.dismiss();
    }

    private void openRules(View view) {
        BrowserActivity.openUrl(this, ApiUrls.withdrawDescPage);
        morePopup.dismiss();
    }

    /**
     * VIP users get the VIP rate and service charge, others get the normal pair. The balance is
     * stored and shown divided by 100, so an availMoneyCount of 12345 shows 123.45. selectItem
     * then re-runs on the current index so the button text and enabled state use the new balance
     * and rates.
     */
    @Override
    public void onUserMoney(UserMoneyBean money) {
        if (isDestroy(this)) {
            return;
        }
        MKUser user = UserSession.getUser();
        if (user != null && user.isVip()) {
            rate = money.getRateVip();
            serviceCharge = money.getServiceChargeVip();
        } else {
            rate = money.getRate();
            serviceCharge = money.getServiceCharge();
        }
        availableMoney = money.getAvailMoneyCount();
        bonusText.setText(moneyFormat.format(availableMoney / 100.0));
        serviceChargeRateText.setText(String.format(getString(R.string.current_service_charge_rate), String.valueOf(serviceCharge)));
        int count = money.getSurplusWithdrawCount();
        residueCountText.setText(String.format(getString(R.string.this_week_residue_withdraw_placeholder_count), String.valueOf(count)));
        selectItem(selectedIndex);
    }

    /**
     * A non-empty openid marks WeChat bound, and a missing nickname becomes an empty string inside
     * the bound text. Any other case marks it unbound, which makes withdrawWechat send the user to
     * the setting page.
     */
    @Override
    public void onWechatInfo(WechatBean.WxBean wechat) {
        if (isDestroy(this)) {
            return;
        }
        String nick = "";
        if (!TextUtils.isEmpty(wechat.getOpenid())) {
            wechatBound = true;
            if (!TextUtils.isEmpty(wechat.getNick())) {
                nick = wechat.getNick();
            }
            wechatBindStateText.setText(String.format(getString(R.string.bracket_current_bind_placeholder), nick));
        } else {
            wechatBound = false;
            wechatBindStateText.setText(getString(R.string.bracket_current_not_bind));
        }
    }

    /**
     * Toasts success, then requests fresh data so the shown balance follows the submission.
     */
    @Override
    public void onWechatWithdrawSubmitted() {
        if (isDestroy(this)) {
            return;
        }
        showCommitSuccessToast();
        refreshBalance();
    }

    private void showCommitSuccessToast() {
        ToastUtil.showToast(getResources().getString(R.string.withdraw_commit_succeed_normal));
    }

    /**
     * Keeps the bean even when it is null so withdrawAlipay sees the latest state. The label
     * follows the same uid and nickname rules as the WeChat one.
     */
    @Override
    public void onZfbInfo(ZfbGetBean.ZfbBean zfbBean) {
        if (isDestroy(this)) {
            return;
        }
        this.zfbBean = zfbBean;
        if (zfbBean != null && !TextUtils.isEmpty(zfbBean.getZfbUid())) {
            String zfbNick = "";
            if (!TextUtils.isEmpty(this.zfbBean.getZfbNick())) {
                zfbNick = zfbBean.getZfbNick();
            }
            alipayBindStateText.setText(String.format(getString(R.string.bracket_current_bind_placeholder), zfbNick));
        } else {
            alipayBindStateText.setText(getString(R.string.bracket_current_not_bind));
        }
    }

    /**
     * Handled the same way as onWechatWithdrawSubmitted, as a successful submission.
     */
    @Override
    public void onEmptyList() {
        if (isDestroy(this)) {
            return;
        }
        showCommitSuccessToast();
        refreshBalance();
    }

    /**
     * Only reissues loadSign, the first of the three loads made in loadData.
     */
    private void refreshBalance() {
        presenter.loadSign();
    }

    /**
     * Only retCode 20085 from the WeChat or Alipay withdraw API is handled, by offering the
     * real-name page through the same dialog as commitWithdraw. Every other failure gets no
     * handling in this method beyond the destroyed check.
     */
    @Override
    public void onRequestFailed(String apiName, int retCode, String errMsg) {
        if (isDestroy(this)) {
            return;
        }
        if (ApiUrls.wxWithdraw.equals(apiName)) {
            if (retCode == 20085) {
                DialogHelper.showTextDialog(this,
                        getResources().getString(R.string.please_supplement_real_name_info),
                        getResources().getString(R.string.authenticate_required_reason),
                        getResources().getString(R.string.authenticate_later),
                        false,
                        getResources().getString(R.string.authenticate_now),
                        true,
                        false,
                        new DialogHelper.DialogActionListener() {
                            @Override
                            public void onConfirmWithText(DialogInterface dialog, Editable text) {
                                AuthenticateActivity.start(WithdrawSelfSupportActivity.this);
                            }

                            @Override
                            public void onCancel(DialogInterface dialog){

                            }
                        }
                );
            }
        } else if (ApiUrls.zfbWithdraw.equals(apiName)) {
            if (retCode == 20085) {
                DialogHelper.showTextDialog(this,
                        getResources().getString(R.string.please_supplement_real_name_info),
                        getResources().getString(R.string.authenticate_required_reason),
                        getResources().getString(R.string.authenticate_later),
                        false,
                        getResources().getString(R.string.authenticate_now),
                        true,
                        false,
                        new DialogHelper.DialogActionListener() {
                            @Override
                            public void onConfirmWithText(DialogInterface dialog, Editable text) {

                                AuthenticateActivity.start(WithdrawSelfSupportActivity.this);
                            }

                            @Override
                            public void onCancel(DialogInterface dialog){

                            }
                        }
                );
            }
        }
    }

    /**
     * Shows the shared loading dialog, which onRetry below dismisses.
     */
    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * Hands each call to the base class through addCallToList.
     */
    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    /**
     * A showing popup is dismissed first and the back press ends there; otherwise normal back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if(morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    private TextView bonusLeftText;
    private NumberBoldTextView bonusText;
    private Button recordButton;
    private TextView residueCountText;
    private TextView serviceChargeRateText;
    private RecyclerView itemRecyclerView;
    private RelativeLayout alipayLayout;
    private TextView alipayText;
    private TextView alipayBindStateText;
    private ImageView alipayIcon;
    private RelativeLayout wechatLayout;
    private TextView wechatText;
    private TextView wechatBindStateText;
    private ImageView wechatIcon;
    private TextView questionTitle0;
    private TextView questionAnswer0;
    private TextView questionTitle1;
    private TextView questionAnswer1;
    private TextView questionTitle2;
    private TextView questionAnswer2;
    private TextView questionTitle3;
    private TextView questionAnswer3;
    private ImageView arrow0;
    private ImageView arrow1;
    private ImageView arrow2;
    private ImageView arrow3;
    private Button commitButton;

    /**
     * Looks up every view field from the activity layout; initialView calls it before any of these
     * fields is used.
     */
    private void bindViews() {
        bonusLeftText = findViewById(R.id.tv_bonus_enabled_left);
        bonusText = findViewById(R.id.tv_bonus_enabled);
        recordButton = findViewById(R.id.btn_withdraw_record);
        residueCountText = findViewById(R.id.tv_residue_count);
        serviceChargeRateText = findViewById(R.id.tv_service_charge_rate);
        itemRecyclerView = findViewById(R.id.rv_sum);
        alipayLayout = findViewById(R.id.rl_alipay);
        alipayText = findViewById(R.id.tv_alipay);
        alipayBindStateText = findViewById(R.id.tv_alipay_bind_state);
        alipayIcon = findViewById(R.id.iv_alipay);
        wechatLayout = findViewById(R.id.rl_wechat);
        wechatText = findViewById(R.id.tv_wechat);
        wechatBindStateText = findViewById(R.id.tv_wechat_bind_state);
        wechatIcon = findViewById(R.id.iv_wechat);
        questionTitle0 = findViewById(R.id.tv_question_title0);
        questionAnswer0 = findViewById(R.id.tv_question_answer0);
        questionTitle1 = findViewById(R.id.tv_question_title1);
        questionAnswer1 = findViewById(R.id.tv_question_answer1);
        questionTitle2 = findViewById(R.id.tv_question_title2);
        questionAnswer2 = findViewById(R.id.tv_question_answer2);
        questionTitle3 = findViewById(R.id.tv_question_title3);
        questionAnswer3 = findViewById(R.id.tv_question_answer3);
        arrow0 = findViewById(R.id.iv_question_arrow0);
        arrow1 = findViewById(R.id.iv_question_arrow1);
        arrow2 = findViewById(R.id.iv_question_arrow2);
        arrow3 = findViewById(R.id.iv_question_arrow3);
        commitButton = findViewById(R.id.btn_commit);
    }
}
