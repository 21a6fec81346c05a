/*
 * Builds the match home screen: a three-title indicator bound to a ViewPager that holds three list
 * fragments for status 0 (all), 1 and 2. It also shows an account balance and a total-recharge
 * figure. The presenter created in initialData loads the account on every onResume and answers
 * through showAccount, so initialData must have run before the first resume. Buttons lead back, to
 * match creation and to the earnest-money screen. A create-succeeded bus event jumps the pager
 * back to the first tab.
 */
package tv.telnevia.vs.match;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.AccountBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.match.data.MatchContract;
import tv.telnevia.vs.match.data.MatchPresenterImpl;
import tv.telnevia.vs.profile.EventsEdit1Activity;

/**
 * 赛事首页
 */
public class ThirdMatchHomeActivity extends BaseUIActivity implements MatchContract.MatchView {

    private View topBgView;
    private ConstraintLayout balanceLayout;
    private MagicIndicator indicator;
    private ImageView backArrow;
    private TextView createButton;
    private RelativeLayout statusBarLayout;
    private ViewPager contentPager;
    private TextView balanceText;
    private TextView totalRechargeText;

    /**
     * Groups thousands and always shows two decimals, so a value of 1234.5 renders as "1,234.50".
     */
    private DecimalFormat moneyFormat;
    private MatchPresenterImpl presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ThirdMatchHomeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_match_home;
    }

    @Override
    protected void initialView() {
        // The background is stretched by the status bar height so it also fills the area drawn
        // under the status bar; a 200 px view with a 60 px status bar becomes 260 px tall.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        topBgView = findViewById(R.id.v_bg_top);
        topBgView.getLayoutParams().height = statusBarHeight + topBgView.getLayoutParams().height;
        balanceLayout = findViewById(R.id.cl_balance);
        indicator = findViewById(R.id.indicator);
        backArrow = findViewById(R.id.iv_back_arrow);
        createButton = findViewById(R.id.tv_create);
        statusBarLayout = findViewById(R.id.rl_status_bar);
        contentPager = findViewById(R.id.vp_content);
        balanceText = findViewById(R.id.tv_balance);
        totalRechargeText = findViewById(R.id.tv_total_recharge);
        // Title order must match the fragment order added below (all, status 1, status 2), because
        // a title's index is used directly as the pager page index.
        final List<String> statusTitles = new ArrayList<>();
        statusTitles.add(getResources().getString(R.string.all));
        statusTitles.add(getResources().getString(R.string.event_waiting));
        statusTitles.add(getResources().getString(R.string.event_started));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, together with getTitleWeight returning 1 for every title, spreads the three
        // titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return statusTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_4b4b61));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setText(statusTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                // A title click only moves the pager; the indicator follows through the
                // ViewPagerHelper binding rather than being updated here.
                colorTransitionPagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return colorTransitionPagerTitleView;
            }

            private void onTitleClick(final int index, View view) {
                contentPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtils.dipToPx(ThirdMatchHomeActivity.this, 14));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_9554ff));
                linePagerIndicator.setRoundRadius(DensityUtils.dipToPx(ThirdMatchHomeActivity.this, 2));
                // MODE_EXACTLY draws the line at the fixed 14 dp width set above, instead of the
                // width of the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int i) {
                return 1f;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so swiping and
        // title clicks stay in sync.
        ViewPagerHelper.bind(indicator, contentPager);
        final List<Fragment> fragments = new ArrayList<>();
        ThirdMatchHomeListFragment fragmentAll = ThirdMatchHomeListFragment.newInstance();
        ThirdMatchHomeListFragment fragmentUnStarted = ThirdMatchHomeListFragment.newInstance();
        // The status is set before the fragment is attached, so its first load in initialData
        // already uses the right filter; fragmentAll keeps the default of 0.
        fragmentUnStarted.setStatus(1);
        ThirdMatchHomeListFragment fragmentStarted = ThirdMatchHomeListFragment.newInstance();
        fragmentStarted.setStatus(2);
        fragments.add(fragmentAll);
        fragments.add(fragmentUnStarted);
        fragments.add(fragmentStarted);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        contentPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created and keep their loaded rows while the user swipes.
        contentPager.setOffscreenPageLimit(2);

    }

    @Override
    protected void initialEvent() {
        backArrow.setOnClickListener(v -> onBackClick(v));
        createButton.setOnClickListener(v -> onCreateClick(v));
        balanceLayout.setOnClickListener(v -> onBalanceClick(v));
    }


    private static void onCreateClick(View v) {
        // Passes null here, where the list's recreate button passes the selected row instead.
        EventsEdit1Activity.start(null);
    }

    private void onBalanceClick(View v) {
        ThirdEarnestMoneyActivity.start(this);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialData() {
        moneyFormat = new DecimalFormat("###,###,##0.00");
        presenter = new MatchPresenterImpl(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after returning from the earnest-money
        // screen; the result arrives in showAccount.
        presenter.loadAccount();

    }

    @Override
    public void showAccount(AccountBean bean) {
        // The account response can arrive after the activity has been destroyed, and touching its
        // views then must be avoided.
        if (isDestroy(this)) {
            return;
        }
        // Remain and total are divided by 100 before formatting, with the 1.0 factor forcing
        // floating-point division: a remain of 150000 shows as "1,500.00", and 5 shows as "0.05".
        balanceText.setText(moneyFormat.format(bean.getRemain() * 1.0 / 100));
        totalRechargeText.setText(getString(R.string.total_recharge_cny) + moneyFormat.format(bean.getTotal() * 1.0 / 100));
    }

    @Override
    public void onResponse(Call call) {
        // Hands the in-flight call to the base activity's call list.
        addCallToList(call);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> busMsg) {
        if (isDestroy(this)) {
            return;
        }
        // EVENTBUS_EVENTS_CREATE_SUCCEED switches the pager back to the first tab.
        if (busMsg.getType() == EventBusKey.EVENTBUS_EVENTS_CREATE_SUCCEED) {
            contentPager.setCurrentItem(0);
        }
    }

}
