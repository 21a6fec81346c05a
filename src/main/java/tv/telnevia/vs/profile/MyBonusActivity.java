/*
 * Shows the user's bonus totals and two paged lists, won bonuses and claimed bonuses, in a
 * ViewPager under a MagicIndicator tab strip. BonusPresenter sends data back through the BonusView
 * callbacks. showJackpot fills the two amounts, and onBonusLoaded and onRecordLoaded put each
 * batch into their own MyBonusAdapter. Each list keeps its own offset counter and has-more flag.
 * onResume sets both counters to 0, resets the presenter and requests the first batch of each
 * list, while reaching the end of a list asks for the next batch at its current offset. The
 * withdraw button opens BonusWithdrawActivity.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.profile.adapter.MyBonusAdapter;
import tv.telnevia.vs.profile.network.presenter.BonusContract;
import tv.telnevia.vs.profile.network.presenter.BonusPresenter;
import tv.telnevia.vs.profile.network.entity.Money;
import tv.telnevia.vs.view.EmptyView;

public class MyBonusActivity extends BaseUIActivity implements BonusContract.BonusView {
    /**
     * The order here matches the pages list: index 0 is the bonus list and index 1 is the record
     * list.
     */
    private static final String[] TAB_TITLES = {
            "获奖记录", "领奖记录"
    };


    private ViewGroup infoLayout;
    private TextView jackpotText;
    private TextView cashText;

    private ViewPager viewPager;
    private List<View> pages;

    private EmptyView bonusEmptyView;
    private EmptyView recordEmptyView;

    private MyBonusAdapter bonusAdapter;
    private MyBonusAdapter recordAdapter;
    private BonusPresenter presenter;

    private List<String> tabTitles = Arrays.asList(TAB_TITLES);

    /**
     * These counters are item offsets, not page numbers. Each load moves them forward by the batch
     * size, and a value of 0 means the next result replaces the list instead of being appended.
     */
    private int bonusPage = 0;
    private int recordPage = 0;
    private final int pageSize = 10;
    /**
     * Cleared the first time a short batch arrives, so loadMoreEnd is called only once per list.
     */
    private boolean bonusHasMore = true;
    private boolean recordHasMore = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyBonusActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bonus);
        initViews();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }

    private void initViews() {
        getToolbar().setMiddleTitle(getString(R.string.my_bonus));
        infoLayout = findViewById(R.id.bonus_info_ly);
        // The info block is measured with UNSPECIFIED specs to get its natural width before
        // layout. It is then given a height of 41% of that width, so a width of 1000 px gives
        // (int) 410.0 = 410 px.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoLayout.measure(widthSpec, specHeight);
        int specWidth = infoLayout.getMeasuredWidth(); // 获取已测量的宽度
        // The cast requires the block's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) infoLayout.getLayoutParams();
        layoutParams.height = (int)(specWidth * 0.41);
        infoLayout.setLayoutParams(layoutParams);

        jackpotText = findViewById(R.id.jackpot_txt);
        cashText = findViewById(R.id.withdrawable_cash_txt);

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#7F7F88"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final and captured, so each title moves the pager to its own
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#9452FF"));
                indicator.setLineWidth(UIUtil.dip2px(context, 32));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 50));
                // MODE_EXACTLY draws the line at the fixed 32 dp width set above rather than the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        bonusEmptyView = new EmptyView(getContext());
        bonusEmptyView.setEmptyImage(R.drawable.ic_empty_no_bonus);
        bonusEmptyView.setContentText(R.string.no_record);

        recordEmptyView = new EmptyView(getContext());
        recordEmptyView.setEmptyImage(R.drawable.ic_empty_no_bonus);
        recordEmptyView.setContentText(R.string.no_record);

        viewPager = findViewById(R.id.view_page);
        LayoutInflater inflater = getLayoutInflater();
        // Both pages inflate the same layout and cast its root to RecyclerView, so that root must
        // be a RecyclerView. Inside this method the locals bonusPage and recordPage hide the int
        // offset fields of the same name.
        RecyclerView bonusPage = (RecyclerView) inflater.inflate(R.layout.layout_shop, null);
        bonusPage.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recordPage = (RecyclerView) inflater.inflate(R.layout.layout_shop, null);
        recordPage.setLayoutManager(new LinearLayoutManager(this));

        pages = new ArrayList<>();
        pages.add(bonusPage);
        pages.add(recordPage);

        bonusAdapter = new MyBonusAdapter(new ArrayList<>());
        bonusPage.setAdapter(bonusAdapter);
        // bonusLoadMoreListener is a field initializer, so it is already assigned when the
        // constructor finishes and is not null by the time initViews runs.
        bonusAdapter.setOnLoadMoreListener(bonusLoadMoreListener, bonusPage);

        recordAdapter = new MyBonusAdapter(new ArrayList<>());
        recordPage.setAdapter(recordAdapter);
        recordAdapter.setOnLoadMoreListener(recordLoadMoreListener, recordPage);

        // Pages are added to the container when instantiated. With two pages and ViewPager's
        // default offscreen limit of one, both stay attached, so destroyItem is not reached.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Binding keeps the indicator line and the selected title in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        findViewById(R.id.withdraw_btn).setOnClickListener(this::onWithdrawClick);

        presenter = new BonusPresenter(this);
    }

    private void onWithdrawClick(View view) {
        BonusWithdrawActivity.start(getContext());
        Analytics.onEvent("my_bonus_clickrefer");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen. Both lists start again from
        // offset 0, after presenter.reset().
        if(presenter != null){
            bonusPage = 0;
            recordPage = 0;
            presenter.reset();
            presenter.loadBonus(bonusPage, pageSize);
            presenter.loadRecords(recordPage, pageSize);
        }
    }

    private BaseQuickAdapter.RequestLoadMoreListener bonusLoadMoreListener = this::loadMoreBonus;
    private BaseQuickAdapter.RequestLoadMoreListener recordLoadMoreListener = this::loadMoreRecords;

    private void loadMoreBonus() {
        // Load-more is ignored until a first batch has moved the offset past 0; the first request
        // always comes from onResume.
        if(bonusPage > 0){
            if(presenter != null){
                presenter.loadBonus(bonusPage, pageSize);
            }
        }
    }

    private void loadMoreRecords() {
        if(recordPage > 0){
            if(presenter != null){
                presenter.loadRecords(recordPage, pageSize);
            }
        }
    }

    @Override
    public void showJackpot(PropSet.ItemsBean itemsBean) {
        double total = (double) (itemsBean.getItem_3() / 100);
        // item_4 is divided by 100.0, so a value of 1234 becomes 12.34. The "0.00" pattern then
        // always prints two decimals, for example 12.3 as "12.30".
        double used = itemsBean.getItem_4() / 100.0;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位，会以0补足.
        String totalStr = decimalFormat.format(total);//format 返回的是字符串
        jackpotText.setText(totalStr);

        // The withdrawable amount is the difference of the two values, printed with the same
        // pattern and placed into the withdrawable_cash string.
        double unUsed = total - used;
        String unUsedStr = decimalFormat.format(unUsed);
        cashText.setText(getString(R.string.withdrawable_cash, unUsedStr));
    }

    @Override
    public void onBonusLoaded(List<Money> monies) {
        // At offset 0 the batch replaces the list, which covers a reload from onResume. Later
        // batches are appended and close the load-more spinner.
        if(bonusPage == 0){
            bonusAdapter.replaceData(monies);
        } else {
            bonusAdapter.addData(monies);
            bonusAdapter.loadMoreComplete();
        }

        // The counter is the offset of the next request, so it moves past this batch. A batch
        // below pageSize (10), such as 7 items, ends load-more. The hasMore flag makes sure that
        // happens only once.
        bonusPage += monies.size();
        if (monies.size() < pageSize && bonusHasMore) {
            bonusAdapter.loadMoreEnd(true);
            bonusHasMore = false;
        }

        updateBonusEmpty();
    }

    @Override
    public void onBonusError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        // loadMoreFail is called only when a load-more was in progress (offset above 0). A failed
        // first load leaves the list as it is and falls through to the empty-view check.
        if (bonusPage > 0) {
            bonusAdapter.loadMoreFail();
        }
        updateBonusEmpty();
    }

    @Override
    public void onRecordLoaded(List<Money> monies) {
        if (recordPage == 0) {
            recordAdapter.replaceData(monies);
        } else {
            recordAdapter.addData(monies);
            recordAdapter.loadMoreComplete();
        }
        // Same offset and end-of-list handling as the bonus list: a short batch ends load-more
        // once.
        recordPage += monies.size();
        if (monies.size() < pageSize && recordHasMore) {
            recordAdapter.loadMoreEnd(true);
            recordHasMore = false;
        }
        updateRecordEmpty();
    }

    @Override
    public void onRecordError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        updateRecordEmpty();
    }

    private void updateBonusEmpty() {
        // The empty view is set only while the offset is still 0 and the adapter holds no items.
        // For example, a first load that returns an empty list adds 0 to the offset, so the empty
        // view appears.
        if (bonusPage == 0) {
            if (bonusAdapter.getData().isEmpty()) {
                bonusAdapter.setEmptyView(bonusEmptyView);
            }
        }
    }

    private void updateRecordEmpty() {
        if (recordPage == 0) {
            if (recordAdapter.getData().isEmpty()) {
                recordAdapter.setEmptyView(recordEmptyView);
            }
        }
    }
}
