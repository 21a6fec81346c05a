/*
 * Hosts two swipeable tabs for one event, a detail fragment and a schedule fragment, both
 * receiving the launching intent's extras as arguments. Setup runs through the base class hooks.
 * initialView puts a share button on the toolbar; initialData builds the fragments and then the
 * swipe tabs, in that order because initSwipe reads the fragments array. onPageChosen records the
 * current tab, and share sends the parsed event through MatchNavigator.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.delegate.SwipeDelegate;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.fragment.EventsDetailFragment;
import tv.telnevia.vs.enroll.fragment.EventsScheduleFragment;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * Exhibition: 活动容器
 */

public class EventsExhibitionActivity extends BaseUIActivity implements SwipeDelegate.PageListener {

    protected TextView shareButton;

    private int currentTab = 0;

    private BaseFragment[] fragments;

    private GameEvent event;

    /**
     * Stores the event under "game_params", the key initFragments reads back.
     */
    public static void start(Context context, GameEvent event) {
        Intent intent = new Intent(context, EventsExhibitionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", event);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_swipe_tab_view;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.event_detail));

        shareButton = getToolbar().getRightTitle();
        shareButton.setCompoundDrawablesWithIntrinsicBounds(0 , 0, R.drawable.ic_profile_share, 0);
        shareButton.setOnClickListener(this::onShareClicked);

        // The toolbar is configured before the base class's own view setup runs.
        super.initialView();
    }

    private void onShareClicked(View v) {
        share();
    }

    @Override
    protected void initialData() {
        super.initialData();

        initFragments();
        initSwipe();
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolledTo(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public void onPageChosen(int position) {
        // Keeps the chosen page index, which is the index setCurrentTab uses.
        currentTab = position;
    }

    /**
     * Both fragments receive the same Bundle instance as arguments. Without an intent they get an
     * empty bundle and event stays null, so share does nothing.
     */
    private void initFragments() {
        Bundle bundle = null;

        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            event = bundle.getParcelable("game_params");
        } else {
            bundle = new Bundle();
        }

        fragments = new BaseFragment[2];

        BaseFragment mFragment = new EventsDetailFragment();
        mFragment.setArguments(bundle);
        fragments[0] = mFragment;

        mFragment = new EventsScheduleFragment();
        mFragment.setArguments(bundle);
        fragments[1] = mFragment;
    }


    /**
     * Tab titles come from the first two entries of event_tabs, in the same order as fragments.
     * The offscreen limit equals the fragment count of 2, so both pages stay loaded, and the tab
     * at currentTab (0 at first, the detail page) is selected.
     */
    private void initSwipe() {
        List<String> tabs = Arrays.asList(getResources().getStringArray(R.array.event_tabs));

        SwipeDelegate swipeDelegate = new SwipeDelegate(this, this);
        swipeDelegate.setupViews(R.id.tab_view, R.id.view_page);
        //预加载全部页面
        swipeDelegate.setOffscreenPageLimit(fragments.length);

        SwipeDelegate.TabBuilder builder = new SwipeDelegate.TabBuilder();
        //fragment 构造
        builder.addTab(fragments[0], tabs.get(0));
        builder.addTab(fragments[1], tabs.get(1));
        swipeDelegate.setTabs(builder);
        //设置选中页面
        swipeDelegate.setCurrentTab(currentTab, false);
    }

    private void share() {
        // Ignores clicks that come too quickly after the previous one.
        if (AppUtils.isRapidClick()) {// 防止重复点击
            return;
        }

        if (event != null) {
            MatchNavigator.getInstance().shareEvent(this, event);
        }
    }
}
