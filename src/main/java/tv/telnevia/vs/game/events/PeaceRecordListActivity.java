/*
 * Shows a record screen with four summary figures at the top and a swipeable three-tab list of
 * record fragments below. initialView builds the pages and the tab strip and keeps them in step
 * through a page-change callback. initialData creates the presenter and calls resetAll, and the
 * summary figures arrive through the EventListener callback onRecord. initialEvent wires the back
 * and early-records buttons, and the selected tab index kept in currentPage is passed on when the
 * early-records screen opens.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.RecordBean;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * Implements EventApi.EventListener so that the presenter, which is built with this activity, can
 * deliver onRecord and onResponse to it.
 */
public class PeaceRecordListActivity extends BaseUIActivity implements EventApi.EventListener {
    private View statusBar;
    private ImageView backButton;
    private TextView titleView;
    private NumberRegularTextView value0;
    private TextView unit0;
    private NumberRegularTextView value1;
    private TextView unit1;
    private NumberRegularTextView value2;
    private TextView unit2;
    private NumberRegularTextView value3;
    private TextView unit3;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private EventPresenter presenter;
    /**
     * Holds the index of the selected tab. It starts at 0 (the first tab) and is updated in
     * onPageSelected.
     */
    private int currentPage = 0;
    private TextView navigateEarlyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PeaceRecordListActivity.class));
    }

    /**
     * The content view is set before super.onCreate is called, so the layout already exists when
     * the base activity's own onCreate runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_record_peace);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.GONE);
        bindViews();
        navigateEarlyView = findViewById(R.id.tv_navigate_early);
        // There are three pages in this order: a rank list with first argument 0, a score list in
        // mode 0, and a rank list with first argument 1. The titles list below follows the same
        // order, so index i in both lists must describe the same page.
        PeaceRankRecordListFragment rankRecordListFragment = PeaceRankRecordListFragment.newInstance(0, 0);
        PeaceScoreRecordListFragment scoreRecordListFragment = PeaceScoreRecordListFragment.newInstance(0);
        PeaceRankRecordListFragment weedOutRankRecordListFragment = PeaceRankRecordListFragment.newInstance(1, 0);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(rankRecordListFragment);
        fragments.add(scoreRecordListFragment);
        fragments.add(weedOutRankRecordListFragment);

        // With three pages, a limit of 2 keeps every page attached whichever tab is selected, so
        // switching tabs does not rebuild the pages.
        viewPager.setOffscreenPageLimit(2);
        // Returns the prebuilt fragment for each position instead of constructing a new one.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(fragmentStateAdapter);

        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.rank_match));
        titles.add(getResources().getString(R.string.score_rank_match));
        titles.add(getResources().getString(R.string.score_weed_out_match));

        // Titles share the width, a tap on a title moves the pager to that index, and a rounded
        // 16dp by 2dp line marks the selected tab.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_4b4b61));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtils.dipToPx(PeaceRecordListActivity.this, 16f));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_5452ff));
                linePagerIndicator.setRoundRadius(DensityUtils.dipToPx(PeaceRecordListActivity.this, 2f));
                linePagerIndicator.setLineHeight(DensityUtils.dipToPx(PeaceRecordListActivity.this, 2f));
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Scroll and selection events are forwarded to the indicator so that its line and title
        // colours follow swipes as well as taps.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                indicator.onPageSelected(position);
            }
        });
    }

    /**
     * The presenter is created only once, so a repeated call reuses it. resetAll is still issued
     * on every call.
     */
    @Override
    protected void initialData() {
        if (presenter == null) {
            presenter = new EventPresenter(this);
        }
        presenter.resetAll();
    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(v -> onBackClick(v));
        navigateEarlyView.setOnClickListener(v -> onNavigateEarlyClick(v));
    }

    /**
     * Passes currentPage, the selected tab index from 0 to 2, to the early-records screen.
     */
    private void onNavigateEarlyClick(View v) {
        PeaceEarlyRecordListActivity.start(this, currentPage);
    }

    /**
     * Fills the header from the params of the first list entry whose gameId is 1. Params are read
     * by position: 0 and 1 are shown as given, 2 as hundredths and 3 as a whole number.
     */
    @Override
    public void onRecord(RecordBean bean) {
        // Skips the update if the activity is already destroyed, because the response can arrive
        // after the screen has closed.
        if (isDestroy(this)) {
            return;
        }
        // Every figure is first reset to "0" with its unit hidden, so a response with fewer params
        // leaves no stale values. For example, with two params, value2 and value3 show "0" and
        // their units stay hidden.
        unit0.setVisibility(View.GONE);
        unit1.setVisibility(View.GONE);
        unit2.setVisibility(View.GONE);
        unit3.setVisibility(View.GONE);
        value0.setText("0");
        value1.setText("0");
        value2.setText("0");
        value3.setText("0");
        List<RecordBean.ListBean.ParamsBean> paramsBeans = null;
        List<RecordBean.ListBean> beans = bean.getList();
        if (beans != null && beans.size() > 0) {
            for (RecordBean.ListBean listBean : beans) {
                if (listBean.getGameId() == 1) {
                    paramsBeans = listBean.getParams();
                    break;
                }
            }
        }
        // Because of the nesting, a figure is filled only when all earlier positions exist, and a
        // unit is shown only for a filled figure.
        if (paramsBeans != null && paramsBeans.size() > 0) {
            unit0.setVisibility(View.VISIBLE);
            value0.setText(paramsBeans.get(0).getValue());
            if (paramsBeans.size() > 1) {
                unit1.setVisibility(View.VISIBLE);
                value1.setText(paramsBeans.get(1).getValue());
                if (paramsBeans.size() > 2) {
                    // If the third value is not an integer, parsing throws before unit2 is shown.
                    // That figure then stays "0" with no unit, and the fourth value is still
                    // processed.
                    try {
                        int acc = Integer.parseInt(paramsBeans.get(2).getValue());
                        unit2.setVisibility(View.VISIBLE);
                        // Divides by 100 and keeps at most one decimal, truncating: 1234 becomes
                        // 12.34 and shows "12.3", 1299 shows "12.9", and 500 shows "5".
                        DecimalFormat decimalFormat = new DecimalFormat("0.#");
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        value2.setText(decimalFormat.format(acc * 1.0 / 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (paramsBeans.size() > 3) {
                        try {
                            int time = Integer.parseInt(paramsBeans.get(3).getValue());
                            unit3.setVisibility(View.VISIBLE);
                            value3.setText(String.valueOf(time));
                            // Long numbers get smaller text: 12345678 has 8 characters and gets
                            // size 15, while 1234567 keeps 20. Because both branches set the size,
                            // a shorter later value restores 20.
                            if (value3.getText().length() > 7) {
                                value3.setTextSize(15);
                            } else {
                                value3.setTextSize(20);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    /**
     * Binds the header, tab strip and pager fields. initialView calls it first because everything
     * after it uses these fields.
     */
    private void bindViews() {
        statusBar = findViewById(R.id.status_bar);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        value0 = findViewById(R.id.tv0);
        unit0 = findViewById(R.id.tv_unit0);
        value1 = findViewById(R.id.tv1);
        unit1 = findViewById(R.id.tv_unit1);
        value2 = findViewById(R.id.tv2);
        unit2 = findViewById(R.id.tv_unit2);
        value3 = findViewById(R.id.tv3);
        unit3 = findViewById(R.id.tv_unit3);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_content);
    }

    private void onBackClick(View v) {
        finish();
    }
}
