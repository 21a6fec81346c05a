/*
 * Hosts the team badge editor as two ViewPager2 pages, preset badges and a custom upload, with a
 * MagicIndicator tab bar driven by forwarded page callbacks. The team arrives as a Parcelable
 * extra, with an optional tab index. onCreate loads the badge list through TeamBadgeEditVM, finds
 * which entry matches the team's current badge URL, and pushes that list and index to every
 * attached BaseBadgeFragment. onRestart re-fetches the team while the custom page is showing and
 * customBadge is not 1, and onActivityResult relays image-picker results to the custom page. Pages
 * report saves through BaseBadgeFragment.onSaved, which broadcasts a team state change and closes
 * the activity.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.databinding.ActivityTeamEmblemEditBinding;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;
import tv.telnevia.vs.team.vm.TeamBadgeEditVM;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class TeamBadgeEditActivity extends BaseUIActivity {

    /**
     * Both overloads store the team under its class name, which is the key onCreate reads back.
     * Without a tab extra, onCreate opens page 0.
     */
    public static void start(Context context, TeamItemBean team) {
        Intent intent = new Intent(context, TeamBadgeEditActivity.class);
        intent.putExtra(TeamItemBean.class.getName(), (Parcelable) team);
        context.startActivity(intent);
    }

    public static void start(Context context, TeamItemBean team, int currentTab) {
        Intent intent = new Intent(context, TeamBadgeEditActivity.class);
        intent.putExtra(TeamItemBean.class.getName(), (Parcelable) team);
        intent.putExtra("tab", currentTab);
        context.startActivity(intent);
    }

    private ActivityTeamEmblemEditBinding binding;
    private TeamBadgeEditPagerAdapter pagerAdapter;
    /**
     * Read in onCreate before the pager creates its pages, because createFragment passes it to
     * both fragments. onRestart may replace it with a freshly loaded copy.
     */
    private TeamItemBean team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new TeamBadgeEditPagerAdapter(this);
        team = getIntent().getParcelableExtra(TeamItemBean.class.getName());
        binding = ActivityTeamEmblemEditBinding.inflate(LayoutInflater.from(this));
        // The tab bar only moves when ViewPager2 events are relayed to it by hand, so without this
        // callback the indicator would not follow swipes.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                binding.tabLayout.onPageScrollStateChanged(state);
            }
        });
        // There are only two pages, so a limit of 2 keeps the second page built as well. That lets
        // selectBadgeInFragments and findCustomFragment reach a page the user has not opened yet.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            // Order must match createFragment: index 0 is the default badges page and index 1 the
            // custom page.
            String[] titles = {getString(R.string.team_badge_default), getString(R.string.team_badge_custom)};

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView view = new ColorTransitionPagerTitleView(context);
                // getDimensionPixelSize has already converted the sp value to pixels, so the unit
                // is PX to avoid scaling twice.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                view.setOnClickListener(v -> selectTab(index, v));
                view.setNormalColor(getResources().getColor(R.color.color_666684));
                view.setSelectedColor(getResources().getColor(R.color.white));
                view.setText(titles[index]);
                return view;
            }

            private void selectTab(int index, View v) {
                binding.viewPager.setCurrentItem(index, true);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_5452ff));
                indicator.setRoundRadius(getResources().getDimensionPixelSize(R.dimen.dp_1));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.dp_2));
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.dp_16));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        binding.tabLayout.setNavigator(navigator);
        setContentView(binding.getRoot());
        // Checked against the two pages. For example, tab 1 opens the custom page, while 5 or -1
        // is ignored and page 0 stays; false skips the scroll animation.
        int currentTab = getIntent().getIntExtra("tab", 0);
        if (currentTab >= 0 && currentTab < pagerAdapter.getItemCount()) {
            binding.viewPager.setCurrentItem(currentTab, false);
        }
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.team_badge_settings));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.colorTheme));
        // The observer dismisses this dialog on both success and error.
        MonkeyLoadingDialog.displayLoading(this);
        ViewModelHelper.getViewModel(this, TeamBadgeEditVM.class).loadBadgeList(ViewModelHelper.createObserver(this, result -> {
            // result.first carries an error message and result.second the badge list; an empty
            // message means success.
            if (TextUtils.isEmpty(result.first)) {
                String badgeUrl = team.getBadgeUrl();
                if (badgeUrl != null) {
                    // i ends as the index of the first entry whose badge_url equals the team's
                    // badgeUrl, or equal to the list size if none matches. With three badges and a
                    // match at position 1, index 1 is selected. With no match, i becomes 3, equals
                    // the size, and -1 is sent. An empty list also gives -1, since 0 equals 0.
                    int i = 0;
                    for (TeamBadgeBean.ListBean item : result.second) {
                        if (badgeUrl.equals(item.getBadge_url())) {
                            selectBadgeInFragments(result.second, i);
                            break;
                        }
                        i++;
                    }
                    if (i == result.second.size()) {
                        selectBadgeInFragments(result.second, -1);
                    }
                } else {
                    // A team without a badge URL gets no preset selected.
                    selectBadgeInFragments(result.second, -1);
                }
            } else {
                ToastUtil.showToast(result.first);
                // The editor cannot work without the badge list, so the screen closes after the
                // error toast.
                finish();
            }
            MonkeyLoadingDialog.dismissInstance();
        }));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only while the custom page (index 1) is showing and customBadge is not 1, the state
        // in which that page sends the user to ShopGoodsDetailActivity. On return the team is
        // reloaded and, if customBadge has become 1, the custom page switches to its add state.
        if (binding.viewPager.getCurrentItem() == 1 && team.customBadge != 1) {
            MonkeyLoadingDialog.displayLoading(this);
            ViewModelHelper.getViewModel(this, TeamBadgeEditVM.class).loadTeamItem(ViewModelHelper.createObserver(this, result -> {
                if (TextUtils.isEmpty(result.first)) {
                    // Replacing the team lets the next onRestart see the new customBadge value.
                    // Fragments already created keep the arguments they were built with.
                    team = result.second;
                    if (team.customBadge == 1) {
                        TeamBadgeEditCustomFragment fragment = pagerAdapter.findCustomFragment();
                        if (fragment != null) {
                            fragment.showAddState();
                        }
                    }
                } else {
                    ToastUtil.showToast(result.first);
                    finish();
                }
                MonkeyLoadingDialog.dismissInstance();
            }), team.getTeamId());
        }
    }

    /**
     * ImagePicker is started with the activity, so its results arrive here rather than in the
     * fragment and must be relayed. Other request codes are left to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picking results belong to the custom badge page
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            TeamBadgeEditCustomFragment fragment = pagerAdapter.findCustomFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only fragments currently attached to the activity's fragment manager receive the list and
     * index; each BaseBadgeFragment gets the same pair.
     */
    private void selectBadgeInFragments(List<TeamBadgeBean.ListBean> result, int selectedIndex) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseBadgeFragment) {
                ((BaseBadgeFragment) fragment).applyBadgeSelection(result, selectedIndex);
            }
        }
    }

    /**
     * Common base for both pages: the activity pushes the loaded badges into applyBadgeSelection,
     * and subclasses report save results through onSaved.
     */
    abstract static class BaseBadgeFragment extends BaseFragment {

        /**
         * Current badge URL; TeamBadgeEditCustomFragment fills it from its arguments.
         */
        protected String path;

        /**
         * TeamBadgeEditCustomFragment stores the team id here, not a page index, and sends it as
         * the team id with the upload.
         */
        protected int tabIndex;

        /**
         * selectedIndex is the position of the team's current badge in result, or -1 when no entry
         * matches or the team has no badge URL.
         */
        abstract void applyBadgeSelection(List<TeamBadgeBean.ListBean> result, int selectedIndex);

        /**
         * An empty errMsg means the save succeeded. EVENTBUS_TEAM_STATE_CHANGE is posted carrying tabIndex as the
         * team id and position 0, then finish() is called. The loading dialog is dismissed on both
         * outcomes.
         */
        public void onSaved(String errMsg) {
            if (TextUtils.isEmpty(errMsg)) {
                ToastUtil.showToast(getString(R.string.save_succeed));
                TeamEventbusBean data = new TeamEventbusBean();
                data.setPosition(0);
                data.setTeamId(tabIndex);
                EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, data);
                EventBus.getDefault().post(msg);
                // Closes the whole editor, not just this page.
                requireActivity().finish();
            } else {
                ToastUtil.showToast(errMsg);
            }
            MonkeyLoadingDialog.dismissInstance();
        }

    }

    class TeamBadgeEditPagerAdapter extends FragmentStateAdapter {

        <T extends Fragment> T findCustomFragment() {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                //noinspection unchecked
                if (TeamBadgeEditCustomFragment.class.equals(fragment.getClass())) {
                    //noinspection unchecked
                    return (T) fragment;
                }
            }
            return null;
        }

        TeamBadgeEditPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Any position other than 0 yields the custom page. Both pages read the activity's
            // team at the moment the pager creates them.
            if (position == 0) {
                return TeamBadgeEditDefaultFragment.newInstance(team);
            } else {
                return TeamBadgeEditCustomFragment.newInstance(team);
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at two, matching the title array and the bounds check on the tab extra.
            return 2;
        }
    }

}
