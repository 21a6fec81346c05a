/*
 * Shows the user's wallet: a total, a usable and a future balance, and two amounts whose meaning
 * follows a two-tab switch. Each onResume calls loadData, which creates the presenter once and
 * asks for the wallet and certificate. onUserMoney formats the amounts, caches the per-tab strings
 * in fields and redraws the current tab through updateTabView. Because switchTab only redraws from
 * those cached strings, a tab change sends no request. onFutureMoneyList fills the future-balance
 * list, and the loading dialog is shown in onFinish and dismissed in onRetry.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.FutureMoneyListBean;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.profile.adapter.RewardAdapter;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.UserMoneyBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.shop.DiamondRechargeActivity;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class RewardHomeActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    private ConstraintLayout topLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    private ImageView recordIcon; // 记录icon
    private TextView noticeText; // 系统公告
    private TextView topUnitText; // "￥"单位
    private TextView topBonusText; // top bonus
    private ConstraintLayout selectLayout; // 选中layout

    private ImageView usableSelectedIcon;
    private ImageView disableSelectedIcon;

    private TextView usableTitle;
    private TextView usableUnit;
    private TextView usableBonus;
    private TextView disableTitle;
    private TextView disableUnit;
    private TextView disableBonus;

    private ImageView leftTriangle, rightTriangle;
    private LinearLayout navigateLayout;
    private TextView selfSupportLeft;
    private TextView selfSupportUnit;
    private NumberRegularTextView selfSupportBonus;
    private TextView selfSupportWithdraw;
    private TextView brandLeft;
    private TextView brandUnit;
    private NumberRegularTextView brandBonus;
    private TextView brandWithdraw;

    private ConstraintLayout bottomUsableLayout;
    private TextView explainTop;
    private TextView explainText;
    private Button chargeButton;

    private ConstraintLayout usableLayout, disableLayout;

    private ConstraintLayout bottomDisableLayout;
    private TextView disableEmptyText;
    private RecyclerView disableRecycler;

    private RewardAdapter adapter;

    /**
     * 0 selects the usable tab and 1 the disabled tab, matching the click handlers that call
     * switchTab.
     */
    private int selectedTab = 0; // 默认选中余额

    /**
     * Per-tab amounts drawn into the two shared bonus views; all four stay "- -" until the first
     * onUserMoney call replaces them.
     */
    private String usableMoneyText = "- -";
    private String usableThirdText = "- -";
    private String disableMoneyText = "- -";
    private String disableThirdText = "- -";

    /**
     * Built in initialData; onUserMoney formats every amount with it, so it relies on initialData
     * having run.
     */
    private DecimalFormat moneyFormat;
    private ProfilePresenter profilePresenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, RewardHomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_home);
        super.onCreate(savedInstanceState);
        // Binds the view fields once the layout is set; initialView calls bindViews again itself,
        // so its setup does not depend on this call.
        bindViews();
    }

    @Override
    protected void initialView() {
        // views
        bindViews();

        // hide toolbar
        getToolbar().setVisibility(View.GONE);

        // set height
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        // recycler view
        disableRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Spacing of 8 between rows of the future-balance list.
        disableRecycler.addItemDecoration(new CustomLinearDecoration(this, 0, 8, RecyclerView.VERTICAL));

        // adapter
        adapter = new RewardAdapter();
        disableRecycler.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        // The pattern "0.00" always gives two decimals with at least one integer digit.
        moneyFormat = new DecimalFormat("0.00");
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backLayout.setOnClickListener(this::onBackClick);
        recordIcon.setOnClickListener(this::onRecordClick);
        usableLayout.setOnClickListener(this::onUsableClick);
        disableLayout.setOnClickListener(this::onDisableClick);
        selfSupportWithdraw.setOnClickListener(this::onSelfSupportWithdrawClick);
        brandWithdraw.setOnClickListener(this::onBrandWithdrawClick);
        // The charge handler is static and starts the recharge screen without this activity as
        // context.
        chargeButton.setOnClickListener(RewardHomeActivity::onChargeClick);
    }

    private void onRecordClick(View v) {
        RewardHistoryActivity.start(this);
    }

    private void onUsableClick(View v) {
        switchTab(0);
    }

    private void onDisableClick(View v) {
        switchTab(1);
    }

    private void onSelfSupportWithdrawClick(View v) {
        WithdrawSelfSupportActivity.start(this);
    }


    private void onBrandWithdrawClick(View v) {
        WithdrawThirdActivity.start(this);
    }

    /**
     * Launched without any context from this screen.
     */
    private static void onChargeClick(View v) {
        DiamondRechargeActivity.launch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the withdraw, record or recharge screens
        // reloads the wallet.
        loadData();
    }

    private void loadData() {
        // Created on the first resume and reused afterwards.
        if(profilePresenter == null) {
            profilePresenter = new ProfilePresenter(this);
        }
        profilePresenter.loadWallet();
        profilePresenter.loadCertificate();
    }

    private void switchTab(int position) {
        // Clicking the tab that is already selected does nothing. updateTabView works from its
        // argument, so it can draw before selectedTab is updated.
        if (position == selectedTab) return;

        // switch view
        updateTabView(position);

        // switch data
        selectedTab = position;
    }

    /**
     * Position 0 draws the usable tab, and any other value draws the disabled tab. Both branches
     * set the same views: selection icon, triangle, bottom section, title colours and the two
     * shared bonus texts. That makes each call define the tab's whole look, with the withdraw
     * links shown only on the usable tab.
     */
    private void updateTabView(int position) {
        if(position == 0) {
            // 选中可用余额
            usableSelectedIcon.setVisibility(View.VISIBLE);
            disableSelectedIcon.setVisibility(View.GONE);

            bottomUsableLayout.setVisibility(View.VISIBLE);
            bottomDisableLayout.setVisibility(View.GONE);

            selfSupportWithdraw.setVisibility(View.VISIBLE);
            brandWithdraw.setVisibility(View.VISIBLE);

            leftTriangle.setVisibility(View.VISIBLE);
            rightTriangle.setVisibility(View.GONE);

            // update text
            selfSupportBonus.setText(usableMoneyText);
            brandBonus.setText(usableThirdText);

            usableTitle.setTextColor(getResources().getColor(R.color.color_C2C1FF));
            disableTitle.setTextColor(getResources().getColor(R.color.color_9191b0));

        } else {
            // 选中禁用余额
            usableSelectedIcon.setVisibility(View.GONE);
            disableSelectedIcon.setVisibility(View.VISIBLE);

            bottomUsableLayout.setVisibility(View.GONE);
            bottomDisableLayout.setVisibility(View.VISIBLE);

            selfSupportWithdraw.setVisibility(View.GONE);
            brandWithdraw.setVisibility(View.GONE);

            leftTriangle.setVisibility(View.GONE);
            rightTriangle.setVisibility(View.VISIBLE);

            // update
            selfSupportBonus.setText(disableMoneyText);
            brandBonus.setText(disableThirdText);

            usableTitle.setTextColor(getResources().getColor(R.color.color_9191b0));
            disableTitle.setTextColor(getResources().getColor(R.color.color_C2C1FF));
        }
    }


    @Override
    public void onUserMoney(UserMoneyBean bean) {
        if (isDestroy(this)) return;

        // An empty or null notice hides the text with INVISIBLE, which keeps its space in the
        // layout.
        String moneyNotice = bean.getMoneyNotice();
        if (TextUtils.isEmpty(moneyNotice)) {
            noticeText.setVisibility(View.INVISIBLE);
        } else {
            noticeText.setText(moneyNotice);
            noticeText.setVisibility(View.VISIBLE);
        }

        // top bonus text
        String topBonus = moneyFormat.format(bean.getTotal() / 100.0);
        // Every amount in this method is divided by 100 and formatted with two decimals, e.g. a
        // total of 12345 becomes "123.45" and 5 becomes "0.05".
        topBonusText.setText(topBonus);

        // usable bonus text
        String usableText = moneyFormat.format(bean.getAvailTotal() / 100.0);
        usableBonus.setText(usableText);

        // disable bonus text
        String disableText = moneyFormat.format(bean.getFutureTotal() / 100.0);
        disableBonus.setText(disableText);

        // usable right text
        usableMoneyText = moneyFormat.format(bean.getAvailMoneyCount() / 100.0);
        // These four strings are cached rather than drawn, because which pair appears depends on
        // the tab; the closing updateTabView call draws the pair for selectedTab.
        usableThirdText = moneyFormat.format(bean.getAvailThirdMoneyCount() / 100.0);

        // disable right text
        disableMoneyText = moneyFormat.format(bean.getFutureMoneyCount() / 100.0);
        disableThirdText = moneyFormat.format(bean.getFutureThirdMoneyCount() / 100.0);

        // update tab
        updateTabView(selectedTab);
    }

    @Override
    public void onFutureMoneyList(FutureMoneyListBean bean) {
        if (isDestroy(this)) return;
        // The tv_disable_top text is shown only when rows arrive. An empty or null list hides it
        // and leaves the adapter's earlier rows in place.
        if (bean.getList() != null && bean.getList().size() > 0) {
            adapter.setNewData(bean.getList());
            disableEmptyText.setVisibility(View.VISIBLE);
        } else {
            disableEmptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFailed(String url, int errorCode, String errorDesc) {
        if (isDestroy(this)) return;
        // Only a futureMoneyList failure hides the tv_disable_top text; failures of other requests
        // change nothing here.
        if (ApiUrls.futureMoneyList.equals(url)) {
            disableEmptyText.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFinish() {
        if (isDestroy(this)) return;
        // The matching dismissal is in onRetry, through the static dismissInstance.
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

    /**
     * Resolves every view field from activity_reward_home, so it has to run after setContentView.
     */
    private void bindViews() {
        topLayout = findViewById(R.id.cl_top);
        statusBarView = findViewById(R.id.status_bar);
        titleLayout = findViewById(R.id.rl_title);
        backLayout = findViewById(R.id.rl_back);
        recordIcon = findViewById(R.id.iv_record);
        noticeText = findViewById(R.id.tv_notice_top);
        topUnitText = findViewById(R.id.tv_top_unit);
        topBonusText = findViewById(R.id.tv_top_bonus);
        selectLayout = findViewById(R.id.cl_select);

        // iv_select_usable
        usableSelectedIcon = findViewById(R.id.iv_select_usable);
        // iv_select_disable
        disableSelectedIcon = findViewById(R.id.iv_select_disable);

        usableTitle = findViewById(R.id.tv_usable_title);
        usableUnit = findViewById(R.id.tv_usable_unit);
        usableBonus = findViewById(R.id.tv_usable_bonus);

        disableTitle = findViewById(R.id.tv_disable_title);
        disableUnit = findViewById(R.id.tv_disable_unit);
        disableBonus = findViewById(R.id.tv_disable_bonus);

        leftTriangle = findViewById(R.id.iv_triangle_left);
        rightTriangle = findViewById(R.id.iv_triangle_right);

        // ll_navigate
        navigateLayout = findViewById(R.id.ll_navigate);
        // tv_self_support
        selfSupportLeft = findViewById(R.id.tv_self_support_left);
        selfSupportUnit = findViewById(R.id.tv_self_support_unit);
        selfSupportBonus = findViewById(R.id.tv_self_support);
        selfSupportWithdraw = findViewById(R.id.tv_navigate_withdraw_self_support);
        // tv_brand_left
        brandLeft = findViewById(R.id.tv_brand_left);
        brandUnit = findViewById(R.id.tv_brand_unit);
        brandBonus = findViewById(R.id.tv_brand);
        brandWithdraw = findViewById(R.id.tv_navigate_withdraw_brand);

        bottomUsableLayout = findViewById(R.id.cl_bottom_usable);
        explainTop = findViewById(R.id.tv_explain_top);
        explainText = findViewById(R.id.tv_explain);
        chargeButton = findViewById(R.id.btn_charge_diamond);

        usableLayout = findViewById(R.id.cl_usable);
        disableLayout = findViewById(R.id.cl_disable);

        bottomDisableLayout = findViewById(R.id.cl_bottom_disable);

        disableEmptyText = findViewById(R.id.tv_disable_top);

        disableRecycler = findViewById(R.id.rv_disable);

    }

}
