/*
 * Hosts two message tabs, join requests and team invitations, as TeamApplyMsgFragment and
 * TeamEnrollMsgFragment in a ViewPager under a MagicIndicator tab strip. The titles array and the
 * fragments list are in the same order, so index i refers to the same page in both. A tab click
 * moves the pager, and the pager's callbacks are forwarded to the indicator so the underline and
 * title styling follow swipes as well as clicks. A placeholder view at the top is sized to the
 * system status bar height.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.im.widget.ScaleTransitionPagerTitleView;

public class TeamApplyMsgActivity extends BaseUIActivity implements View.OnClickListener {

    private TextView backView;
    private MagicIndicator tabIndicator; //指示器
    private ViewPager viewPager; //分页

    private static final String[] titles = new String[]{"入队申请", "战队邀请"};
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titleList = Arrays.asList(titles);

    public static void start() {
        ActivityUtils.startActivity(TeamApplyMsgActivity.class);
    }

    @Override
    protected void initialView() {
        // Gives the placeholder view the status bar's height, so the custom header starts below
        // it.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());

        backView = findViewById(R.id.tv_left);
        backView.setOnClickListener(this);

        tabIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows titleList, while the pager count follows fragments, so the two
                // lists must stay the same length.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // Each title is built for its index. Selected tabs turn white and the others use
                // the grey normal colour.
                titleView.setText(titleList.get(index));
                //size
                titleView.setTextSize(16);
                //字体加粗
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //颜色
                titleView.setNormalColor(Color.parseColor("#9CA0BA"));
                titleView.setSelectedColor(Color.WHITE);

                // Only moves the pager; the indicator catches up through the page change listener
                // below.
                titleView.setOnClickListener(v -> onTitleClick(index, v));
                return titleView;
            }

            private void onTitleClick(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Offsets the underline by 20 dp, converted to pixels for the current screen
                // density.
                indicator.setXOffset(SizeUtils.dp2px(20.0F));
                indicator.setColors(Color.parseColor("#8042E5"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 2f;
                } else if (index == 1) {
                    return 1.2f;
                } else {
                    return 1f;
                }
            }
        });
        tabIndicator.setNavigator(commonNavigator);


        viewPager = findViewById(R.id.view_pager);
        fragments.add(new TeamApplyMsgFragment());
        fragments.add(new TeamEnrollMsgFragment());

        // Returns the pre-built fragment instances rather than creating new ones, and page titles
        // come from titleList at the same index.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        };

        viewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither fragment is torn down when the other tab is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        // All three pager callbacks are forwarded unchanged; without them the indicator would not
        // move on swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                tabIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                tabIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back text is the only view registered with this listener.
        if (id == R.id.tv_left) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_enroll_msg;
    }
}
