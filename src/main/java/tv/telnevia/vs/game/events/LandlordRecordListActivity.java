/*
 * Builds a match-record screen: a four-value summary header on top and three swipeable tabs below,
 * each holding a record list fragment. The fragments and the tab titles are two parallel lists
 * built in initialView, so positions 0, 1 and 2 must line up in both. ViewPager2 page changes are
 * forwarded to the MagicIndicator, and tab clicks move the pager. initialData calls resetAll on an
 * EventPresenter, and the onRecord callback fills the header from the entry whose gameId is 4,
 * leaving zeros wherever data is missing.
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

public class LandlordRecordListActivity extends BaseUIActivity implements EventApi.EventListener {
    private View statusBarView;
    private ImageView backButton;
    private TextView titleText;
    /**
     * Four value/unit pairs; each unit label is made visible only after its value has been filled,
     * so a hidden unit marks a value left at its default 0.
     */
    private NumberRegularTextView value0Text;
    private TextView unit0Text;
    private NumberRegularTextView value1Text;
    private TextView unit1Text;
    private NumberRegularTextView value2Text;
    private TextView unit2Text;
    private NumberRegularTextView value3Text;
    private TextView unit3Text;
    private MagicIndicator tabIndicator;
    private ViewPager2 viewPager;
    private EventPresenter recordRequest;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LandlordRecordListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_record_landlord);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle(getResources().getString(R.string.match_record));
        statusBarView = findViewById(R.id.status_bar);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        value0Text = findViewById(R.id.tv0);
        unit0Text = findViewById(R.id.tv_unit0);
        value1Text = findViewById(R.id.tv1);
        unit1Text = findViewById(R.id.tv_unit1);
        value2Text = findViewById(R.id.tv2);
        unit2Text = findViewById(R.id.tv_unit2);
        value3Text = findViewById(R.id.tv3);
        unit3Text = findViewById(R.id.tv_unit3);
        tabIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_content);

        // status bar height
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        // 钻石赛
        LandlordRecordListFragment fragment0 = LandlordRecordListFragment.newInstance(12);
        // pecuniary match
        LandlordPecuniaryRecordListFragment fragment1 = LandlordPecuniaryRecordListFragment.newInstance();
        // 金币赛
        LandlordRecordListFragment fragment2 = LandlordRecordListFragment.newInstance(11);

        // Order here is the tab order: position 0 is the LandlordRecordListFragment built with 12,
        // position 1 is the pecuniary list, and position 2 is the one built with 11.
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);

        // 预加载 >> 默认加载3个item
        viewPager.setOffscreenPageLimit(2);
        // With three pages, an offscreen limit of 2 keeps every page within reach of the current
        // one. createFragment hands out the instances built above rather than new ones, so each
        // position maps to one fragment object.
        FragmentStateAdapter adapter = new FragmentStateAdapter(LandlordRecordListActivity.this) {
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

        // Tab 指示
        final ArrayList<String> tabList = new ArrayList<>();
        // Titles at 0, 1 and 2 label the diamond, pecuniary and gold pages, matching the order of
        // the fragments list.
        tabList.add(getResources().getString(R.string.diamond_match));
        tabList.add(getResources().getString(R.string.pecuniary_match));
        tabList.add(getResources().getString(R.string.gold_match));

        // 滑动选项卡
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_4b4b61));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setText(tabList.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                // Clicking a title only moves the pager; the indicator itself updates through the
                // page change callback registered below.
                colorTransitionPagerTitleView.setOnClickListener(view -> onTabClicked(index, view));
                return colorTransitionPagerTitleView;
            }

            private void onTabClicked(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed 12 dp underline with 1 dp rounded corners in the 9554ff color, converted
                // to pixels for this screen's density.
                indicator.setLineWidth(DensityUtils.dipToPx(LandlordRecordListActivity.this, 12));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_9554ff));
                indicator.setRoundRadius(DensityUtils.dipToPx(LandlordRecordListActivity.this, 1));
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator so swipes and tab clicks both move
        // the underline; scroll-state changes are not forwarded.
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

        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initialData() {
        // The presenter is created only once, so a repeated initialData reuses it before calling
        // resetAll.
        if (null == recordRequest) {
            recordRequest = new EventPresenter(this);
        }
        recordRequest.resetAll();
    }

    @Override
    public void onRecord(RecordBean bean) {
        if (isDestroy(this)) {
            return;
        }

        // Each reply starts from all four values at 0 with units hidden, so a reply that lacks
        // some values shows 0 rather than earlier numbers.
        unit0Text.setVisibility(View.GONE);
        unit1Text.setVisibility(View.GONE);
        unit2Text.setVisibility(View.GONE);
        unit3Text.setVisibility(View.GONE);
        value0Text.setText("0");
        value1Text.setText("0");
        value2Text.setText("0");
        value3Text.setText("0");

        ArrayList<RecordBean.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            ArrayList<RecordBean.ListBean.ParamsBean> values = null;
            for (RecordBean.ListBean data : list) {
                // Only the first list entry whose gameId is 4 is used; if none matches, values
                // stays null and the zero defaults remain.
                if (data.getGameId() == 4) {
                    values = data.getParams();
                    break;
                }
            }

            if (values != null && values.size() > 0) {
                // 累计获得赛点
                unit0Text.setVisibility(View.VISIBLE);
                // Values 0 and 1 are shown as raw strings; only indexes 2 and 3 are parsed as
                // numbers, and each deeper index is read only when the list is long enough.
                value0Text.setText(values.get(0).getValue());
                // 取得冠军次数
                if (values.size() > 1) {
                    unit1Text.setVisibility(View.VISIBLE);
                    value1Text.setText(values.get(1).getValue());
                    // 总胜率
                    if (values.size() > 2) {
                        try {
                            // The rate is divided by 100 and truncated to one decimal, so 4567
                            // gives 45.67 and shows as 45.6, and 5000 shows as 50. A non-numeric
                            // value throws before the unit is shown, leaving 0 with no unit.
                            int rate = Integer.parseInt(values.get(2).getValue());

                            unit2Text.setVisibility(View.VISIBLE);
                            DecimalFormat format = new DecimalFormat("0.#");
                            format.setRoundingMode(RoundingMode.DOWN);
                            // 向下取整，保留一位小数
                            value2Text.setText(format.format(rate * 1.0 / 100));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Index 3 is checked even when the rate failed to parse, since this check
                        // sits outside the rate's try block.
                        if (values.size() > 3) {
                            // 获奖总金额
                            int sum = 0;
                            try {
                                // The total must parse as an int; a failure leaves 0 with its unit
                                // hidden.
                                int sumTemp = Integer.parseInt(values.get(3).getValue());
                                sum = sumTemp;

                                unit3Text.setVisibility(View.VISIBLE);
                                value3Text.setText(String.valueOf(sum));

                                // 自适应布局大小
                                if (value3Text.getText().length() > 7) {
                                    value3Text.setTextSize(15);
                                } else {
                                    value3Text.setTextSize(20);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(Call call) {
        // Calls reported by the presenter are passed to the base class through addCallToList.
        addCallToList(call);
    }
}
