/*
 * Shows a screen with four title tabs above a ViewPager of match list fragments, one fragment per
 * status. initialView stretches the top background under the status bar, builds the tab titles and
 * a CommonNavigator, and binds the navigator to the pager. It then fills the pager with four
 * ThirdMatchHomeListFragment instances: the first keeps its default status and the others get 1, 2
 * and 3. initialEvent wires the back and create buttons, and the EventBus handler jumps to the
 * first tab after a match is created. Titles and fragments are matched by index: tab i shows title
 * i over fragment i.
 */
package tv.telnevia.vs.match;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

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
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.profile.EventsEdit1Activity;

@Deprecated
public class MatchHomeActivityBackUp extends BaseUIActivity {
    //标题栏
    private View topBgView;
    private ImageView backArrow;
    private TextView createButton;
    private RelativeLayout statusBar;

    private MagicIndicator magicIndicator;
    private ViewPager contentPager;

    /**
     * Starts the screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MatchHomeActivityBackUp.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_home_backup;
    }

    @Override
    protected void initialView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        topBgView = findViewById(R.id.v_bg_top);
        // Changes the existing LayoutParams in place before the first layout, so the background
        // reaches under the status bar. For example, a 72px background with a 63px status bar
        // becomes 135px tall.
        topBgView.getLayoutParams().height += statusBarHeight;

        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        backArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        createButton = (TextView) findViewById(R.id.tv_create);
        statusBar = (RelativeLayout) findViewById(R.id.rl_status_bar);
        contentPager = (ViewPager) findViewById(R.id.vp_content);

        // These titles follow the same order as the fragments built below; reordering one list
        // without the other mislabels the tabs.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.all));
        titles.add(getResources().getString(R.string.auditing));
        titles.add(getResources().getString(R.string.published));
        titles.add(getResources().getString(R.string.audit_refused));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width. Since getTitleWeight returns 1.0
        // for each, each of the four titles gets a quarter.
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
                // A title click only moves the pager; the binding made by ViewPagerHelper then
                // moves the indicator to match.
                colorTransitionPagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return colorTransitionPagerTitleView;
            }

            private void onTitleClick(int index, View v) {
                contentPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtils.dipToPx(MatchHomeActivityBackUp.this, 14));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_9554ff));
                linePagerIndicator.setRoundRadius(DensityUtils.dipToPx(MatchHomeActivityBackUp.this, 2));
                // MODE_EXACTLY keeps the line at the fixed 14dp width set above, whatever the
                // title's text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Makes the indicator follow the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, contentPager);

        //初始化VP内容
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Statuses 1, 2 and 3 line up with the auditing, published and refused titles. The first
        // fragment keeps its default for the all tab.
        ThirdMatchHomeListFragment fragment1 = ThirdMatchHomeListFragment.newInstance();
        ThirdMatchHomeListFragment fragment2 = ThirdMatchHomeListFragment.newInstance();
        fragment2.setStatus(1);
        ThirdMatchHomeListFragment fragment3 = ThirdMatchHomeListFragment.newInstance();
        fragment3.setStatus(2);
        ThirdMatchHomeListFragment fragment4 = ThirdMatchHomeListFragment.newInstance();
        fragment4.setStatus(3);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above by position, so each tab keeps the status it
                // was given.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        contentPager.setAdapter(mPagerAdapter);
        // A limit of 3 on four pages keeps every fragment attached, so switching tabs does not
        // rebuild the lists.
        contentPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initialData() {

    }

    @Override
    protected void initialEvent() {
        backArrow.setOnClickListener(v -> onBackClick(v));

        createButton.setOnClickListener(v -> onCreateClick(v));
    }

    private void onBackClick(View v) {
        // Closes only this screen.
        finish();
    }

    private static void onCreateClick(View v) {
        EventsEdit1Activity.start(null);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventMsg) {
        // Returns to the first tab when EVENTBUS_EVENTS_CREATE_SUCCEED arrives, whichever tab is showing.
        if (eventMsg.getType() == EventBusKey.EVENTBUS_EVENTS_CREATE_SUCCEED) {
            contentPager.setCurrentItem(0);
        }
    }
}
