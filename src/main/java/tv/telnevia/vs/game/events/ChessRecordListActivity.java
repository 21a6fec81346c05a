/*
 * Shows a chess record screen: a header of four value and unit pairs filled from a record summary,
 * above a two-tab ViewPager2 that holds a recreation-match list and a score-match list.
 * initialView builds the pager, the MagicIndicator tabs and the links between them. initialData
 * creates an EventPresenter and calls resetAll, and onRecord later fills the header. The fragment
 * list and the tab title list share the same order, so index 0 is the recreation tab and index 1
 * the score tab in both.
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
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.RecordBean;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class ChessRecordListActivity extends BaseUIActivity implements EventApi.EventListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, ChessRecordListActivity.class);
        context.startActivity(intent);
    }

    private View statusBar;
    private ImageView backButton;
    private TextView title;
    private NumberRegularTextView value0;
    private TextView unit0;
    private NumberRegularTextView value1;
    private TextView unit1;
    private NumberRegularTextView value2;
    private TextView unit2;
    private NumberRegularTextView value3;
    private TextView unit3;
    private MagicIndicator tabIndicator;
    private ViewPager2 viewPager;
    private EventPresenter dataRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_record_chess);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // The toolbar is hidden because this layout has its own back button and title view.
        getToolbar().setVisibility(View.GONE);
        initViews();
        // Sizes the spacer view to the status bar height so the content starts below it.
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        Fragment tab1Fragment = ChessRecreationRecordListFragment.newInstance();
        Fragment tab2Fragment = ChessScoreRecordListFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(tab1Fragment);
        fragments.add(tab2Fragment);
        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        viewPager.setOffscreenPageLimit(1);
        // createFragment returns the instances built above rather than new ones, so each position
        // always maps to the same fragment object.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        List<String> tabs = new ArrayList<>();
        tabs.add(getResources().getString(R.string.Recreation_match));
        tabs.add(getResources().getString(R.string.score_match));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_4b4b61));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setText(tabs.get(index));
                colorTransitionPagerTitleView.setTextSize(14);

                // A tap on a title moves the pager to that page; the page change callback below
                // then updates the indicator.
                colorTransitionPagerTitleView.setOnClickListener((v) -> {
                    viewPager.setCurrentItem(index);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtils.dipToPx(ChessRecordListActivity.this, 12));
                // MODE_EXACTLY draws the line at the fixed 12dp width set above instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_9554ff));
                indicator.setRoundRadius(DensityUtils.dipToPx(ChessRecordListActivity.this, 1));
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // Forwards pager movement to the indicator so the line and title colors follow swipes as
        // well as taps.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.onPageSelected(position);
            }
        });

        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialData() {
        // The presenter is created only once, so a repeated initialData reuses it.
        if (dataRequest == null) {
            dataRequest = new EventPresenter(this);
        }
        dataRequest.resetAll();
    }

    @Override
    public void onRecord(RecordBean recordBean) {
        if (isDestroy(this)) {
            return;
        }
        // Every header slot is reset to a hidden unit and the text "0" first, so a response with
        // fewer params does not leave values from an earlier response.
        unit0.setVisibility(View.GONE);
        unit1.setVisibility(View.GONE);
        unit2.setVisibility(View.GONE);
        unit3.setVisibility(View.GONE);

        value0.setText("0");
        value1.setText("0");
        value2.setText("0");
        value3.setText("0");
        List<RecordBean.ListBean.ParamsBean> params = null;
        ArrayList<RecordBean.ListBean> recordBeanList = recordBean.getList();
        // Only the entry of game id 6 is shown here
        if (recordBeanList != null && recordBeanList.size() > 0) {
            for (RecordBean.ListBean bean : recordBeanList) {
                if (bean.getGameId() == 6) {
                    params = bean.getParams();
                    break;
                }
            }
        }
        // Params fill the header by position: index 0 and 1 as given, index 2 as a scaled time and
        // index 3 as an integer point value. Each later slot is only read when all earlier ones
        // exist, so two params fill only the first two slots.
        if (params != null && params.size() > 0) {
            unit0.setVisibility(View.VISIBLE);
            value0.setText(params.get(0).getValue());
            if (params.size() > 1) {
                unit1.setVisibility(View.VISIBLE);
                value1.setText(params.get(1).getValue());
                if (params.size() > 2) {
                    // A value that fails to parse is caught and skipped, leaving this slot's unit
                    // hidden and its text "0".
                    try {
                        int time = Integer.parseInt(params.get(2).getValue());
                        unit2.setVisibility(View.VISIBLE);
                        // The raw value is divided by 100 and cut, not rounded, to one decimal:
                        // "1234" becomes 12.34 and shows as "12.3", "150" shows as "1.5", and
                        // "100" shows as "1" because "0.#" drops a zero decimal.
                        DecimalFormat df = new DecimalFormat("0.#");
                        df.setRoundingMode(RoundingMode.DOWN);
                        value2.setText(df.format(time * 1.0 / 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (params.size() > 3) {
                        try {
                            int point = Integer.parseInt(params.get(3).getValue());
                            unit3.setVisibility(View.VISIBLE);
                            value3.setText(String.valueOf(point));
                            // Long numbers get a smaller font: 12345678 has eight digits and is
                            // drawn at size 15, while 1234567 stays at 20.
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

    private void initViews() {
        statusBar = findViewById(R.id.status_bar);
        backButton = findViewById(R.id.iv_back);
        title = findViewById(R.id.tv_title);
        value0 = findViewById(R.id.tv0);
        unit0 = findViewById(R.id.tv_unit0);
        value1 = findViewById(R.id.tv1);
        unit1 = findViewById(R.id.tv_unit1);
        value2 = findViewById(R.id.tv2);
        unit2 = findViewById(R.id.tv_unit2);
        value3 = findViewById(R.id.tv3);
        unit3 = findViewById(R.id.tv_unit3);
        tabIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_content);
    }
}
