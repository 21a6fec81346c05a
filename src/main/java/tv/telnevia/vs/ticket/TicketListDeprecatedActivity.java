/*
 * Shows the older ticket and pass lists in the same two-tab pager layout as the main ticket list,
 * using the deprecated fragment classes. The MagicIndicator strip is driven only by page callbacks
 * forwarded from the pager, and its titles carry no badges. It reads no tab extra, so it opens on
 * the first page; TicketListActivity opens it from its toolbar's right title.
 */
package tv.telnevia.vs.ticket;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.shop.permit.PermitDeprecatedListFragment;
import tv.telnevia.vs.ticket.network.TicketContract;

public class TicketListDeprecatedActivity extends BaseUIActivity implements TicketContract.TicketView {

    private MagicIndicator indicator;
    private ViewPager2 viewPager;

    /**
     * Fragment instances kept for the adapter, index 0 for match tickets and 1 for passes,
     * matching the titles list.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, as in the main list, so the views exist while
        // the base onCreate runs.
        setContentView(R.layout.activity_ticket_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        // The deprecated label doubles as this screen's title, and no right title is set here.
        getToolbar().setMiddleTitle(getResources().getString(R.string.already_deprecated));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_content);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.match_ticket));
        titles.add(getResources().getString(R.string.telnevia_pass));

        CommonNavigator commonNavigator = new CommonNavigator(this);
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
                // Size is chosen only when titles are built; nothing in this activity asks the
                // navigator to rebuild, so the sizes stay as first built even after the page
                // changes.
                if (viewPager.getCurrentItem() == index) {
                    colorTransitionPagerTitleView.setTextSize(16);
                } else {
                    colorTransitionPagerTitleView.setTextSize(15);
                }
                // Clicking a title moves the pager with animation; the strip follows through the
                // page callback.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(index, v);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtils.dipToPx(TicketListDeprecatedActivity.this, 12));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_5452ff));
                linePagerIndicator.setRoundRadius(DensityUtils.dipToPx(TicketListDeprecatedActivity.this, 2));
                // A fixed 12dp underline with 2dp rounded ends, not sized to the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // These two forwards are the strip's only link to the pager; without them the
                // underline and title colours would not follow swipes.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });

        fragments = new ArrayList<>();
        // Type 0 makes this fragment load match tickets; the pass page is its own fragment class.
        TicketListDeprecatedFragment ticketListFragment = TicketListDeprecatedFragment.newInstance(0);
        PermitDeprecatedListFragment permitListFragment = new PermitDeprecatedListFragment();
        fragments.add(ticketListFragment);
        fragments.add(permitListFragment);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the stored instance instead of a new one, so the list above owns each
                // page.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        // One offscreen page keeps both fragments alive at once.
        viewPager.setOffscreenPageLimit(1);
    }

}
