/*
 * Shows two pager tabs, match tickets and passes, under a MagicIndicator strip whose titles carry
 * red-dot badges. The badges follow ticketCount and permitUnclaimedCount, which refreshBadges
 * reads from stored JSON on every resume. Opening tab 0 zeroes the ticket count, and each count
 * change is followed by notifyDataSetChanged on the navigator, so getTitleView rebuilds every
 * title from the current counts. start passes the tab to open, which initialView applies after the
 * pager has its adapter, and the toolbar's right title opens TicketListDeprecatedActivity.
 */
package tv.telnevia.vs.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.profile.network.entity.TicketUserBean;
import tv.telnevia.vs.shop.permit.PermitListFragment;
import tv.telnevia.vs.ticket.network.TicketBaseFragment;

public class TicketListActivity extends BaseUIActivity {

    private MagicIndicator indicator;
    private ViewPager2 viewPager;

    private ArrayList<TicketBaseFragment> fragments;

    /**
     * Badge sources for tab 0 and tab 1; a value of zero or less hides that tab's dot. Both start
     * at zero, so no badge shows until refreshBadges finds stored data.
     */
    private int ticketCount = 0;
    private int permitUnclaimedCount = 0;

    /**
     * The tab extra is an index into the fragment list; values outside 0..1 leave the pager on its
     * first page.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, TicketListActivity.class);
        intent.putExtra("tab", tab);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist while the base
        // activity's onCreate runs.
        setContentView(R.layout.activity_ticket_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Counts are re-read on every return to the screen, so values stored while another screen
        // was in front reach the badges.
        refreshBadges();
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.ticket_bag));
        getToolbar().setRightTitleText(getResources().getString(R.string.already_deprecated));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_content);

        // Title order must match the order of the fragments added below, since both are addressed
        // by the same index.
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
                // Text size is fixed when the title is built, so the larger size only moves to
                // another tab when the navigator rebuilds its titles, which onPageSelected
                // triggers.
                if (viewPager.getCurrentItem() == index) {
                    colorTransitionPagerTitleView.setTextSize(16);
                } else {
                    colorTransitionPagerTitleView.setTextSize(15);
                }
                // A click only moves the pager, with animation; the page callback then updates the
                // strip and the badges.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(index, v);
                    }
                });

                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                ImageView badgeTextView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                badgePagerTitleView.setBadgeView(badgeTextView);
                // The dot sits 3dp to the right of the title text and level with its top.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, DensityUtils.dipToPx(context, 3)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                // Selecting a tab leaves its dot in place; visibility depends only on the counts
                // below. For example, ticketCount 3 shows the dot on tab 0, while 0 hides it with
                // GONE.
                badgePagerTitleView.setAutoCancelBadge(false);
                if (index == 0) {
                    badgeTextView.setVisibility(ticketCount <= 0 ? View.GONE : View.VISIBLE);
                } else if (index == 1) {
                    badgeTextView.setVisibility(permitUnclaimedCount <= 0 ? View.GONE : View.VISIBLE);
                }
                return badgePagerTitleView;
            }

            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtils.dipToPx(TicketListActivity.this, 12));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_5452ff));
                linePagerIndicator.setRoundRadius(DensityUtils.dipToPx(TicketListActivity.this, 2));
                // MODE_EXACTLY keeps the underline at the fixed 12dp width rather than the width
                // of the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The strip learns of pager movement only through these forwarded calls, which
                // drive the underline animation and the title colour transitions.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);

                // the ticket badge is cleared once its tab has been shown
                if (position == 0) {
                    ticketCount = 0;
                }

                // rebuild the tab titles so the badges follow the counts
                indicator.getNavigator().notifyDataSetChanged();
            }
        });

        // The list keeps the fragment instances made here; createFragment hands them back by
        // position and onNewIntent calls refreshData on each, so both must be TicketBaseFragment
        // subclasses.
        fragments = new ArrayList<>();
        TicketListFragment ticketListFragment = TicketListFragment.newInstance(0);
        PermitListFragment permitListFragment = new PermitListFragment();
        fragments.add(ticketListFragment);
        fragments.add(permitListFragment);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        // With two pages, a limit of one keeps the other page's fragment alive while either is
        // shown.
        viewPager.setOffscreenPageLimit(1);

        // Applied after setAdapter so the item exists; false jumps without animating. An extra of
        // 5 or -1 is ignored and tab 0 stays.
        int tab = getIntent().getIntExtra("tab", 0);
        if (tab >= 0 && tab < fragments.size()) {
            viewPager.setCurrentItem(tab, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent's tab extra is not applied here; only each page's data is reloaded.
        for (TicketBaseFragment fragment : fragments) {
            fragment.refreshData();
        }
    }

    @Override
    protected void initialEvent() {
        // The right title, labelled with the already_deprecated string, opens the older list
        // screen.
        getToolbar().setRightTitleClickListener(this::onRightTitleClick);
    }

    private void onRightTitleClick(View v) {
        startActivity(new Intent(this, TicketListDeprecatedActivity.class));
    }

    private void refreshBadges() {
        Gson gson = new Gson();
        String ticket = SpUtils.get("key_ticket_local");
        // An absent or empty value leaves the previous count untouched, and so does a parse
        // failure, which is only printed.
        if (!TextUtils.isEmpty(ticket)) {
            TicketUserBean ticketUserBean = null;
            try {
                ticketUserBean = gson.fromJson(ticket, TicketUserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ticketUserBean != null) {
                // The badge count is the size of the stored ticket set. Because this re-reads
                // storage, a ticket badge cleared by opening tab 0 returns on the next resume
                // while the stored set is still non-empty.
                ticketCount = ticketUserBean.getTicketSet().size();
            }
        }

        String permitS = SpUtils.get("KEY_PERMIT_UNCLAIMED");
        if (!TextUtils.isEmpty(permitS)) {
            PermitUnclaimedBean permit = null;
            try {
                permit = gson.fromJson(permitS, PermitUnclaimedBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (permit != null) {
                // The pass badge uses the stored getTotalRed value rather than a collection size.
                permitUnclaimedCount = permit.getTotalRed();
            }
        }

        // Rebuilds all titles so getTitleView sees the new counts.
        indicator.getNavigator().notifyDataSetChanged();
    }
}
