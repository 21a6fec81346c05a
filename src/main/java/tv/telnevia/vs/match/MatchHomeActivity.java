/*
 * Hosts four tabbed lists of the user's matches, each a MatchHomeListFragment given listType 0 to
 * 3 in the same order as the tab titles. A MagicIndicator CommonNavigator draws equal-width titles
 * with a fixed-width line indicator and is bound to the ViewPager, so title taps and swipes keep
 * both in step. The top create button opens EventsEditActivity, and the back arrow closes the
 * screen.
 */
package tv.telnevia.vs.match;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.EventBusKey;

public class MatchHomeActivity extends BaseUIActivity {

    private View topBgView;
    private MagicIndicator magicIndicator;
    private ImageView backArrow;
    private TextView createButton;
    private RelativeLayout statusBarLayout;
    private ViewPager contentPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_home;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MatchHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initialView() {
        // Added to the top background's layout height so it also covers the area under the status
        // bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight((Context) this);
        topBgView = findViewById(R.id.v_bg_top);
        topBgView.getLayoutParams().height = topBgView.getLayoutParams().height + statusBarHeight;
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        backArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        createButton = (TextView) findViewById(R.id.tv_create);
        statusBarLayout = (RelativeLayout) findViewById(R.id.rl_status_bar);
        contentPager = (ViewPager) findViewById(R.id.vp_content);
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.all));
        titles.add(getResources().getString(R.string.auditing));
        titles.add(getResources().getString(R.string.published));
        titles.add(getResources().getString(R.string.audit_refused));


        CommonNavigator commonNavigator  = new CommonNavigator(this);
        // With adjust mode on, the titles split the full width, and getTitleWeight returning 1
        // makes every share equal.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_4b4b61));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                // A title tap only moves the pager; the indicator follows through the
                // ViewPagerHelper binding.
                colorTransitionPagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return colorTransitionPagerTitleView;
            }

            private void selectPage(int index, View v) {
                contentPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(MatchHomeActivity.this, 14));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_9554ff));
                linePagerIndicator.setRoundRadius(DensityUtils.dp2px(MatchHomeActivity.this, 2f));
                // MODE_EXACTLY draws the line at the 14dp set above whatever the title width is.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator so swipes animate the titles and
        // line.
        ViewPagerHelper.bind(magicIndicator, contentPager);


        // viewpager
        List<Fragment> fragments = new ArrayList<>();
        // The first fragment keeps the default listType 0; the others are set right after
        // creation, before their first load reads it.
        MatchHomeListFragment fragment1 = MatchHomeListFragment.newInstance();
        MatchHomeListFragment fragment2 = MatchHomeListFragment.newInstance();
        fragment2.setListType(1);
        MatchHomeListFragment fragment3 = MatchHomeListFragment.newInstance();
        fragment3.setListType(2);
        MatchHomeListFragment fragment4 = MatchHomeListFragment.newInstance();
        fragment4.setListType(3);
        // Order must match the titles list so each tab shows the matching filter.
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instances, so each tab keeps the listType given above.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        contentPager.setAdapter(fragmentAdapter);
        // With four pages, a limit of 3 keeps every page retained, so no tab's view is torn down
        // when switching.
        contentPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initialData() {

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initialEvent() {
        // Listeners are attached here because initialView has already found these views.
        backArrow.setOnClickListener(v -> onBackClick(v));
        createButton.setOnClickListener(v -> onCreateClick(v));
    }

    /**
     * Static because it needs nothing from this activity.
     */
    private static void onCreateClick(View view) {
        EventsEditActivity.start();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // On EVENTBUS_EVENTS_CREATE_SUCCEED the pager returns to the "all" tab. The list fragments of types 0 and 1
        // reload on the same message.
        if (msg.getType() == EventBusKey.EVENTBUS_EVENTS_CREATE_SUCCEED) {
            contentPager.setCurrentItem(0);
        }
    }
}
