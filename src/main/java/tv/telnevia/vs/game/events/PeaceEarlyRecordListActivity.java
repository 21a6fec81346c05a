/*
 * Shows past match records in three tabs held in a ViewPager2: a rank list, a score list and a
 * knockout list, with tab titles drawn by a MagicIndicator navigator. The pager's page-change
 * callback moves the indicator, and tapping a title moves the pager, so the two stay in step both
 * ways. A year picker offers years from the current one down to 2019. Choosing a year updates the
 * label and passes the year to each PeaceRecordBaseFragment the fragment manager holds. The
 * "index" extra from start() picks the tab shown first.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.time.LocalDate;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

/**
 * 往期赛绩
 */
public class PeaceEarlyRecordListActivity extends BaseUIActivity {

    /**
     * The tab index is sent as "index". initialView ignores values outside the fragment list's
     * range, which leaves the first tab showing.
     */
    public static void start(Context context, int selItemIndex) {
        Intent intent = new Intent(context, PeaceEarlyRecordListActivity.class);
        intent.putExtra("index", selItemIndex);
        context.startActivity(intent);
    }

    /**
     * Years for the picker, newest first. onYearSelected turns the picker's selected position back
     * into a year through this list.
     */
    private ArrayList<Integer> years = new ArrayList<>();

    private View statusBar;
    private ImageView backButton;
    private LinearLayout yearLayout;
    private TextView yearText;
    private ImageView yearArrow;
    private MagicIndicator magicIndicator;
    private ViewPager2 contentPager;

    private com.bigkoo.pickerview.view.OptionsPickerView<Integer> yearPicker;

    private ArrayList<PeaceRecordBaseFragment> fragments;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_record_early_peace);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // The base toolbar is hidden because this layout brings its own status bar view and back
        // button.
        getToolbar().setVisibility(View.GONE);
        statusBar = findViewById(R.id.status_bar);
        backButton = findViewById(R.id.iv_back);
        yearLayout = findViewById(R.id.ll_year);
        yearText = findViewById(R.id.tv_year);
        yearArrow = findViewById(R.id.iv_year_arrow);
        magicIndicator = findViewById(R.id.indicator);
        contentPager = findViewById(R.id.vp_content);

        // Here the height is replaced with the status bar height, not added to the layout height.
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        // 1. 我的赛绩 排名赛
        PeaceRankRecordListFragment fragment1 = PeaceRankRecordListFragment.newInstance(0, 1);
        // 2. 我的赛绩 积分赛
        PeaceScoreRecordListFragment fragment2 = PeaceScoreRecordListFragment.newInstance(1);
        // 3. 我的赛绩 淘汰赛
        PeaceRankRecordListFragment fragment3 = PeaceRankRecordListFragment.newInstance(1, 1);

        // The order of this list must match the titles list, because tab i shows titles.get(i)
        // above fragments.get(i).
        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        // With three pages, a limit of 2 keeps every page created from any position. All three
        // therefore sit in the fragment manager when a year is dispatched.
        contentPager.setOffscreenPageLimit(2);

        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances built above. After a restore the pager keeps its own
                // instances, so onYearSelected reaches the shown pages through the fragment manager.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };

        contentPager.setAdapter(adapter);

        // Titles are in the same order as the fragments: rank, score, knockout.
        ArrayList<String> titles = new ArrayList<>();

        titles.add(getResources().getString(R.string.rank_match));
        titles.add(getResources().getString(R.string.score_rank_match));
        titles.add(getResources().getString(R.string.score_weed_out_match));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_4b4b61));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                return simplePagerTitleView;
            }

            private void onTitleClick(int index, View view) {
                contentPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtils.dp2px(PeaceEarlyRecordListActivity.this, 16.0F));
                // MODE_EXACTLY keeps the line at the fixed 16dp width set above instead of sizing
                // it to the title. The line is 2dp high with a 2dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5452ff));
                indicator.setRoundRadius(DensityUtils.dp2px(PeaceEarlyRecordListActivity.this, 2.0F));
                indicator.setLineHeight(DensityUtils.dp2px(PeaceEarlyRecordListActivity.this, 2.0F));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // The pager does not drive the indicator on its own. Without this callback, swipes would
        // move the pages but leave the indicator line behind.
        contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int index = bundle.getInt("index");
            if (index >= 0 && index < fragments.size()) {
                // Passing false jumps to the requested tab without the scroll animation.
                contentPager.setCurrentItem(index, false);
            }
        }

        // The picker reports the selected row as options1, which onYearSelected uses as an index
        // into years.
        yearPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, this::onYearSelected)
                .setSubmitText(getString(R.string.completed))
                .setTitleBgColor(getResources().getColor(R.color.primary_color))
                .setCancelColor(getResources().getColor(R.color.color_9ca0ba))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.primary_color))
                .setTextColorOut(getResources().getColor(R.color.color_73778a))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.color_divider))
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.0F)
                .build();
        // Closing the picker turns the arrow back down, undoing the up arrow set in onYearClick.
        yearPicker.setOnDismissListener(this::onPickerDismiss);

        yearPicker.setPicker(years);

        // If the current year is Y, the list runs Y, Y-1, ... 2019. Because the loop is do-while,
        // the current year is added even if the clock reports a year before 2019.
        int thisYear = LocalDate.now().getYear();
        int year = thisYear;
        do {
            years.add(year);
        } while (--year >= 2019);

    }

    private void onPickerDismiss(Object o) {
        Glide.with(this).load(R.drawable.ic_arrow_down_white).into(yearArrow);
    }

    private void onYearSelected(int options1, int options2, int option3, View v) {
        int year = years.get(options1);
        yearText.setText(String.valueOf(year));
        // Only PeaceRecordBaseFragment instances get the year, and each one decides in its own
        // setYear whether to reload.
        for (Fragment value : getSupportFragmentManager().getFragments()) {
            if (value instanceof PeaceRecordBaseFragment) {
                dispatchYear(year, (PeaceRecordBaseFragment) value);
            }
        }
    }

    private static void dispatchYear(int year, PeaceRecordBaseFragment fragment) {
        fragment.setYear(year);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initialData() {

    }

    @Override
    protected void initialEvent() {
        // The back button closes the page, and the year row opens the picker.
        backButton.setOnClickListener(this::onBackClick);
        yearLayout.setOnClickListener(this::onYearClick);
    }

    private void onYearClick(View view) {
        // The arrow flips up while the picker is open; onPickerDismiss flips it back.
        Glide.with(this).load(R.drawable.ic_arrow_up_white).into(yearArrow);
        yearPicker.show();
    }
}
