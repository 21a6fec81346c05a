/*
 * Shows one match's detail screen: header facts, an enroll or entry button driven by the bean's
 * status, a progress or countdown line, a result panel and three tabbed pages. The bean arrives in
 * the launching Intent and is replaced when an EVENTBUS_ENROLL_REFRESH message for the same match
 * id arrives, after which updateViews redraws everything from it. A one-second MSG_TICK loop on
 * messageHandler advances the bean's local now and forces status changes at the entry and start
 * times, while separate countdown messages redraw the enroll and entry texts between full redraws.
 * Enroll actions go through a PeaceEnrollDelegate, and calendar reminders are written once
 * calendar permission is held.
 */
package tv.telnevia.vs.enroll;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordNumberTextView;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.data.peace.EnrollInfo;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.data.peace.ResultBean;
import tv.telnevia.vs.enroll.data.CommonEventsModel;
import tv.telnevia.vs.enroll.delegate.PeaceEnrollDelegate;
import tv.telnevia.vs.enroll.fragment.EventContestantFragment;
import tv.telnevia.vs.enroll.fragment.EventRewardFragment;
import tv.telnevia.vs.enroll.fragment.EventRewardPointsFragment;
import tv.telnevia.vs.enroll.fragment.EventRuleFragment;
import tv.telnevia.vs.enroll.fragment.EventTeamFragment;
import tv.telnevia.vs.enroll.fragment.PeaceSinglesScoresEventResultsFragment;
import tv.telnevia.vs.enroll.fragment.PeaceTeamScoresEventResultsFragment;
import tv.telnevia.vs.enroll.view.CancelEnrollDialog;
import tv.telnevia.vs.enroll.view.EventIdPopWindow;
import tv.telnevia.vs.enroll.view.NoResultDialog;
import tv.telnevia.vs.home.AppBarStateChangeListener;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.CalendarUtils;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * 名称：活动详情
 */

public class PeaceEventDetailActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * What codes handled by handleMessage. MSG_START_COUNTDOWN and MSG_ENTRY_COUNTDOWN each repost
     * themselves once a second while their countdown runs, and their senders remove any pending
     * copy first, so at most one of each waits in the queue.
     */
    private static final int MSG_START_COUNTDOWN = 1000;
    private static final int MSG_ENTRY_COUNTDOWN = 1001;

    /**
     * Clock tick: handleMessage calls startTimer, which sends the next MSG_TICK 1000 ms later, so
     * the loop keeps running until finish clears the handler's queue.
     */
    private static final int MSG_TICK = 1010;

    private View backButton;

    private ImageView sketchImage;
    private TextView titleView;
    private TextView eventNameView;
    private TextView ticketView;
    private TextView noResultView;
    private TextView cancelButton;
    private TextView enrollButton;

    private TextView zoneView;
    private TextView roomView;
    private TextView modeView;
    private TextView mapView;
    private TextView calendarView;
    private TextView stateView;
    private ViewGroup resultLayout;
    private ViewGroup buttonsLayout;
    private ViewGroup calendarLayout;
    private ViewGroup startTipsLayout;
    private ProgressBar progressBar;

    /**
     * stateAnim shows the enroll-progress animation or the full icon; enrollAnim plays over the
     * enroll button when the button becomes actionable.
     */
    private LottieAnimationView stateAnim;
    private LottieAnimationView enrollAnim;
    private ImageView enterIcon;
    /**
     * Status line under the header; most status branches of updateViews and both countdowns write
     * to it.
     */
    private KeywordNumberTextView progressTips;

    private MagicIndicator indicator;
    private ViewPager2 contentPager;

    private CommonNavigator navigator;
    private List<String> titles;
    /**
     * Tab pages, index-aligned with titles. Both lists are rebuilt by initFragments and edited
     * together in refreshResultTab, and the pager adapter reads this field on each call, so the
     * two lists must stay the same size.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter navigatorAdapter;

    private PeaceEnrollDelegate enrollDelegate;
    private CommonEventsModel<PeaceEventBean> eventsModel;

    /**
     * Shown match. Its now field is advanced locally once per tick and its status is overwritten
     * by the countdown code, so it can run ahead of the server copy until a refresh message
     * replaces it.
     */
    private PeaceEventBean eventBean;

    private View toolBar;
    private BlurView blurView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Read from the launching Intent at the end of initialData; when true, initialEvent asks the
     * delegate to enroll straight away.
     */
    private boolean autoEnroll;

    /**
     * Created in initialData on the main looper and dispatching to handleMessage; every countdown
     * and tick method posts to it, so none of them may run before initialData creates it.
     */
    BaseCompatActivity.ActivityHandler messageHandler;

    /**
     * Opens the screen for one match; the bean travels as a Parcelable under "game_params", which
     * initialData reads back. A null context does nothing.
     */
    public static void start(Context context, PeaceEventBean eventBean) {
        if (context == null) return;

        Intent intent = new Intent(context, PeaceEventDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", eventBean);

        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Same as start, but also stores the flag under "auto_enroll" so the screen starts an enroll
     * request as soon as its listeners are set up.
     */
    public static void startAutoEnroll(Context context, PeaceEventBean eventBean, boolean enroll) {
        if (context == null) return;

        Intent intent = new Intent(context, PeaceEventDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", eventBean);
        bundle.putBoolean("auto_enroll", enroll);

        intent.putExtras(bundle);
        context.startActivity(intent);

    }


    /**
     * Clearing the handler after super.finish stops the MSG_TICK loop and both countdowns, which
     * would otherwise keep reposting and touching the views of a finished screen.
     */
    @Override
    public void finish() {
        super.finish();
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onEventMainThread(final EventBusKey.EventBusMsg<Object> msg) {
        int type = msg.getType();
        switch (type) {
            // Only an event with the same match id replaces the shown bean. Any EVENTBUS_ENROLL_REFRESH message ends
            // an ongoing pull-to-refresh, even one for another match.
            case EventBusKey.EVENTBUS_ENROLL_REFRESH:
                // The data is expected to be a PeaceEventBean; a null bean only ends the refresh
                // spinner.
                final PeaceEventBean event = (PeaceEventBean) msg.getData();
                if (null != event && event.getMatchId() == this.eventBean.getMatchId()) {
                    updateEvent(event);
                }
                if (null != refreshLayout && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                break;
            // A successful enroll triggers the non-reservation calendar sync without checking
            // which match it was for.
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS:
                syncCalendar(false);
                break;
            // The data is the reserved match's id as an Integer; only a reservation of this match
            // adds the reservation calendar entry.
            case EventBusKey.EVENTBUS_GAME_EVENT_RESERVED:
                int matchId = (int) msg.getData();
                if (null != eventBean && eventBean.getMatchId() == matchId) {
                    syncCalendar(true);
                }
                break;
            default:
                super.onEventMainThread(msg);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true below marks every message as handled, including unknown what codes.
        switch (msg.what) {
            case MSG_START_COUNTDOWN:
                updateEnrollCountdown();
                break;
            case MSG_ENTRY_COUNTDOWN:
                updateEntryCountdown();
                break;
            case MSG_TICK:
                startTimer();
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        // Most branches use eventBean for the analytics label, so the bean has to be set before
        // these views can be tapped.
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn1) {
            onCancelEnrollClick();
        } else if (id == R.id.btn2) {
            onEnrollClick();
        } else if (id == R.id.iv_share) {
            Analytics.onEventWithLabel("Match_Info_Share_Click", eventBean.getRoomModeName());
            MatchNavigator.getInstance().share(this, eventBean);
        } else if (id == R.id.tv_id_tips) {
            Analytics.onEventWithLabel("Match_Info_id_Click", eventBean.getRoomModeName());
            showEventIdPopup(v);
        } else if (id == R.id.tv_event_calendar) {
            Analytics.onEventWithLabel("Match_Info_icon2_Click", eventBean.getRoomModeName());
            // The two time chips toast the same text the chip currently holds, as formatted by
            // updateViews.
            ToastUtil.showToastAsync("报名开始时间\n" + calendarView.getText());
        } else if (id == R.id.tv_event_state) {
            Analytics.onEventWithLabel("Match_Info_icon1_Click", eventBean.getRoomModeName());
            ToastUtil.showToastAsync("比赛开始时间\n" + stateView.getText());
        } else if (id == R.id.tv_no_result) {
            showNoResultDialog();
        }
    }

    /**
     * Set when syncCalendar shows the permission tip and cleared when that tip is closed; while it
     * stays true, each onResume runs syncCalendar again so a permission granted in the meantime is
     * picked up.
     */
    private boolean calendarTipShown = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Status 5 gets the redeem form of the entry (enrollTime to endEnrollTime); any other
        // status gets the entry from endEnrollTime to startTime.
        if (calendarTipShown) {
            if (eventBean.getStatus() == 5) {
                syncCalendar(true);
            } else {
                syncCalendar(false);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so the views exist before the base onCreate
        // runs; bindViews looks all of them up from this layout.
        setContentView(R.layout.activity_peace_event_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        super.initialView();

        bindViews();
    }

    @Override
    protected void initialData() {
        super.initialData();

        // Order matters below: the tabs need the bean, loadBackground creates the enroll delegate,
        // and the handler must exist before startTimer and updateViews post messages.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        Bundle bundle = intent.getExtras();

        eventBean = bundle.getParcelable("game_params");
        if (null == eventBean) {
            finish();
        }

        setupTabs();

        loadBackground();


        // Created only once; a repeated initialData call reuses the existing handler.
        if (null == messageHandler) {
            messageHandler = new BaseCompatActivity.ActivityHandler<>(this, getMainLooper());
        }
        startTimer();
        updateViews();

        // For status 2 with enroll status 1, the start tips replace the calendar tip unless the
        // "start_tips_closed" flag read from SpUtils says the user closed them before.
        if (null != eventBean && eventBean.getStatus() == 2) {
            if (null != eventBean.getEnrollInfo() && eventBean.getEnrollInfo().getEnrollStatus() == 1) {
                if (!SpUtils.getBoolean("start_tips_closed", false) && startTipsLayout.getVisibility() == View.GONE) {
                    startTipsLayout.setVisibility(View.VISIBLE);
                    if (null != calendarLayout && calendarLayout.getVisibility() == View.VISIBLE) {
                        calendarLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else if (null != eventBean && eventBean.getStatus() == 3) {
            if (null != contentPager && null != fragments && fragments.size() > 2) {
                contentPager.setCurrentItem(2, true);
            }
        }
        // Read last, after updateViews; initialEvent is its only reader.
        autoEnroll = bundle.getBoolean("auto_enroll", false);
    }

    /**
     * Wires click, scroll and refresh listeners. The auto-enroll request at the end depends on
     * autoEnroll and enrollDelegate, both set by initialData, so this has to run after it.
     */
    @Override
    protected void initialEvent() {
        cancelButton.setOnClickListener(this);
        enrollButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_id_tips).setOnClickListener(this);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Collapsed: the toolbar takes the theme color and shows the title, and the app
                // bar drops its own background; any other state makes the toolbar transparent and
                // hides the title.
                if (state == State.COLLAPSED) {
                    //折叠状态
                    if (null != toolBar) {
                        toolBar.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                        titleView.setVisibility(View.VISIBLE);
                        appBarLayout.setBackground(null);
                    }
                } else {
                    //中间状态
                    if (null != toolBar) {
                        toolBar.setBackgroundColor(Color.TRANSPARENT);
                        titleView.setVisibility(View.GONE);
                    }
                }
            }
        });

        calendarView.setOnClickListener(this);
        stateView.setOnClickListener(this);

        // The close button on the start tips hides them and stores the closed flag, so later
        // checks in initialData and updateEntryCountdown leave them hidden.
        if (null != startTipsLayout.findViewById(R.id.btn_close)) {
            startTipsLayout.findViewById(R.id.btn_close).setOnClickListener(v -> onCloseTipsClick(v));
        }

        // Pull-to-refresh asks the delegate to reload; the spinner stops in onEventMainThread when
        // an EVENTBUS_ENROLL_REFRESH message arrives.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));

        if (autoEnroll) {
            enrollDelegate.requestEnroll();
        }
    }

    /**
     * Saving "start_tips_closed" makes both places that show the start tips skip them from then
     * on.
     */
    private void onCloseTipsClick(View v) {
        startTipsLayout.setVisibility(View.GONE);
        SpUtils.putBoolean("start_tips_closed", true);
    }


    private void onRefresh(RefreshLayout layout) {
        enrollDelegate.refreshEnroll();
    }

    private void bindViews() {
        // The base toolbar is hidden; this screen uses its own tool_bar1 and back button instead.
        getToolbar().setVisibility(View.GONE);
        backButton = findViewById(R.id.btn_back);
        sketchImage = findViewById(R.id.iv_sketch);
        titleView = findViewById(R.id.tv_title);
        eventNameView = findViewById(R.id.tv_event_name);
        zoneView = findViewById(R.id.tv_zone);
        roomView = findViewById(R.id.tv_room);
        modeView = findViewById(R.id.tv_mode);
        mapView = findViewById(R.id.tv_map);

        calendarView = findViewById(R.id.tv_event_calendar);
        stateView = findViewById(R.id.tv_event_state);

        progressBar = findViewById(R.id.progress_bar);
        stateAnim = findViewById(R.id.iv_state);
        enterIcon = findViewById(R.id.iv_enter);

        progressTips = findViewById(R.id.tv_progress_tips);

        indicator = findViewById(R.id.indicator);
        contentPager = findViewById(R.id.vp_content);

        toolBar = findViewById(R.id.tool_bar1);

        noResultView = findViewById(R.id.tv_no_result);

        buttonsLayout = findViewById(R.id.ly_buttons);
        resultLayout = findViewById(R.id.ly_result);
        calendarLayout = findViewById(R.id.ly_calendar);

        startTipsLayout = findViewById(R.id.lyt_start_tips);

        enrollAnim = findViewById(R.id.lav_enroll);

        cancelButton = findViewById(R.id.btn1);
        enrollButton = findViewById(R.id.btn2);
        ticketView = findViewById(R.id.tv_enroll_ticket);

        cancelButton.setOnClickListener(this);

        blurView = findViewById(R.id.blur_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        // The blur setup is posted to blurView's queue, so it runs later on the main thread, after
        // bindViews has returned.
        scheduleBlur(findViewById(R.id.lyt_detail));
    }

    private void scheduleBlur(final ViewGroup container) {
        blurView.post(() -> blurBackground(container));


    }

    /**
     * Checks isDestroy because the posted call can run after the screen is gone. The view's own
     * background becomes the frame clear drawable, and the blurred copy of the container is
     * redrawn automatically with radius 15 using RenderScriptBlur.
     */
    private void blurBackground(ViewGroup container) {
        if (isDestroy(this)) return;
        final Drawable windowDrawable = blurView.getBackground();

        blurView.setupWith(container)
                .setFrameClearDrawable(windowDrawable)
                .setBlurAlgorithm(new RenderScriptBlur(getContext()))
                .setBlurRadius(15f)
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(false);
    }

    /**
     * Builds the pages, then pairs a MagicIndicator navigator and a ViewPager2 adapter over the
     * same titles and fragments lists. Nothing is built when there is no bean.
     */
    private void setupTabs() {

        if (null == eventBean) return;

        initFragments();
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the width; with getTitleWeight returning 1 each
        // title gets an equal share, a third each for three tabs.
        navigator.setAdjustMode(true);
        navigator.setAdapter(navigatorAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.color_666684));

                titleView.setSelectedColor(getResources().getColor(R.color.white));
                titleView.setHighlightColor(getResources().getColor(R.color.white));
                titleView.setText(titles.get(index));
                titleView.setTextSize(14.0f);
                // Tapping a title only moves the pager; the page callback below then moves the
                // indicator and logs the tab, so both input paths share one tracking point.
                titleView.setOnClickListener(view -> onTitleClick(index, view));
                return titleView;
            }


            private void onTitleClick(int index, View view) {
                contentPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 14 dp by 2 dp line with a 1 dp corner radius; MODE_EXACTLY keeps it at that
                // width instead of stretching to the title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtils.dipToPx(PeaceEventDetailActivity.this, 14));
                indicator.setLineHeight(DensityUtils.dipToPx(PeaceEventDetailActivity.this, 2));
                indicator.setColors(getResources().getColor(R.color.color_5452ff));
                indicator.setRoundRadius(DensityUtils.dipToPx(PeaceEventDetailActivity.this, 1));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });

        indicator.setNavigator(navigator);

        // Ids come from fragment hashCodes and containsItem scans the list, so when
        // refreshResultTab swaps the last fragment the new instance gets a new id and the adapter
        // drops the old page and creates the new one instead of reusing it.
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                return fragments.get(position).hashCode();
            }

            @Override
            public boolean containsItem(long itemId) {
                for (BaseFragment fragment : fragments) {
                    if (fragment.hashCode() == itemId) return true;
                }
                return false;
            }
        };

        contentPager.setAdapter(pagerAdapter);
        // ViewPager2 does not drive MagicIndicator by itself, so scroll and selection are
        // forwarded by hand; selection also sends the tab analytics event.
        contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                trackTabClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // A limit of 2 keeps both neighbours of any page alive, so all three pages stay created.
        contentPager.setOffscreenPageLimit(2);
    }

    private void updateEvent(PeaceEventBean newEvent) {
        // refreshResultTab must run before the field is replaced, since it reads the stored bean's
        // status as the old one.
        refreshResultTab(eventBean, newEvent);

        eventBean = newEvent;
        updateViews();
    }

    /**
     * Set in setupTabs; refreshResultTab notifies it after editing the fragments list.
     */
    FragmentStateAdapter pagerAdapter;

    /**
     * 赛事结束后刷新成绩 tab
     */
    private void refreshResultTab(PeaceEventBean oldEvent, PeaceEventBean newEvent) {
        // Runs only on the change into status 3 or 7 from any other status. updateEvent calls this
        // before it replaces eventBean, so eventBean here is still the old bean. The new tab's
        // arguments get the new bean.
        if (null != oldEvent && null != newEvent
                && eventBean.getStatus() != 3 && eventBean.getStatus() != 7
                && (newEvent.getStatus() == 3 || newEvent.getStatus() == 7)) {

            //修改tab
            if (ListUtils.isNotEmpty(titles)) {
                // The last entry is the third tab (players, teams or results), so this swaps it in
                // place and keeps the list at three entries.
                titles.remove(titles.size() - 1);
                fragments.remove(fragments.size() - 1);

                titles.add("赛事结果");
                BaseFragment fragment;
                // Room mode 1 gets the singles result page, any other value the team page,
                // matching initFragments.
                if (newEvent.getRoomMode() == 1) {
                    fragment = new PeaceSinglesScoresEventResultsFragment();
                } else {
                    fragment = new PeaceTeamScoresEventResultsFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_params", newEvent);
                fragment.setArguments(bundle);

                fragments.add(fragment);

                // Both the title strip and the pager are told of the change; the hashCode ids make
                // the pager rebuild only the replaced page.
                navigatorAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();

                // With three pages this sets the limit to 2, the same value setupTabs used.
                if (fragments.size() > 1) {
                    contentPager.setOffscreenPageLimit(fragments.size() - 1);
                }
            }
        }
    }

    /**
     * Builds three tabs that all get the same Bundle with the bean under "extra_params". Match
     * type 5 swaps the first tab for the points reward page; status 3 or 7 makes the third tab the
     * result page, otherwise room mode 1 gives the contestants page and other modes the teams
     * page.
     */
    private void initFragments() {
        // Fresh lists on each call, replacing the field initializer's empty list.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        final BaseFragment fragment1;
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", eventBean);
        if (eventBean.getMatchType() != 5) {
            titles.add("赛事奖励");
            fragment1 = new EventRewardFragment();
        } else {
            titles.add("积分总奖励");
            fragment1 = new EventRewardPointsFragment();
        }
        fragment1.setArguments(bundle);
        fragments.add(fragment1);

        titles.add("赛事规则");
        final BaseFragment fragment2 = new EventRuleFragment();
        fragment2.setArguments(bundle);
        fragments.add(fragment2);

        final BaseFragment fragment3;
        if (eventBean.getStatus() == 3 || eventBean.getStatus() == 7) {
            titles.add("赛事结果");
            if (eventBean.getRoomMode() == 1) {
                fragment3 = new PeaceSinglesScoresEventResultsFragment();
            } else {
                fragment3 = new PeaceTeamScoresEventResultsFragment();
            }
        } else {
            if (eventBean.getRoomMode() == 1) {
                titles.add("参赛选手");
                fragment3 = new EventContestantFragment();
            } else {
                titles.add("参赛战队");
                fragment3 = new EventTeamFragment();
            }
        }
        fragment3.setArguments(bundle);
        fragments.add(fragment3);
    }

    /**
     * Loads the header image with the default module drawable as both placeholder and error image,
     * then sets up the enroll delegate.
     */
    private void loadBackground() {
        ImageLoader2.load(this, eventBean.getBgImg(), R.drawable.ic_module_default, R.drawable.ic_module_default, sketchImage);

        initEnrollDelegate();
    }

    /**
     * The delegate gets this screen and a new model, is given the current bean, and is registered
     * with the base delegate manager; onEnrollClick, onRefresh and the cancel dialog all act
     * through it.
     */
    private void initEnrollDelegate() {
        eventsModel = new CommonEventsModel<PeaceEventBean>();
        enrollDelegate = new PeaceEnrollDelegate(this, eventsModel);
        enrollDelegate.notifyEventChanged(eventBean);
        getDelegateManager().addDelegate(enrollDelegate);
    }

    /**
     * Redraws from eventBean. The lines before the switch reset shared state (ticket text, hidden
     * cancel button, hidden enroll animation and enter icon), so each status branch only sets what
     * differs; a status missing from the switch keeps just that reset.
     */
    private void updateViews() {

        if (null == eventBean) return;

        titleView.setText(eventBean.getRoomName());
        eventNameView.setText(eventBean.getRoomName());

        zoneView.setText(eventBean.getServerName());
        mapView.setText(eventBean.getMapName());
        roomView.setText(eventBean.getRoomModeName());
        modeView.setText(eventBean.getGameModeName());

        // Times are in seconds, hence the 1000L; a time on today's date shows hour and minute
        // only, any other date shows month, day and time.
        if (DateUtils.isSameDay(eventBean.getEnrollTime() * 1000L)) {
            calendarView.setText(DateUtils.formatHourMinute(eventBean.getEnrollTime() * 1000L));
        } else {
            calendarView.setText(DateUtils.formatMonthDayTime(eventBean.getEnrollTime() * 1000L));
        }

        if (DateUtils.isSameDay(eventBean.getStartTime() * 1000L)) {
            stateView.setText(DateUtils.formatHourMinute(eventBean.getStartTime() * 1000L));
        } else {
            stateView.setText(DateUtils.formatMonthDayTime(eventBean.getStartTime() * 1000L));
        }

        ticketView.setText(buildTicketText(eventBean));
        calendarView.setSelected(false);
        ticketView.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);

        enrollAnim.setVisibility(View.GONE);
        enterIcon.setVisibility(View.GONE);

        switch (eventBean.getStatus()) {
            case 1:
            // Before enrolling opens the button is disabled, then updateEnrollCountdown fills the
            // tips line and may already open enrolling if the enroll time has passed.
            case 11: {
                calendarView.setSelected(false);
                stateView.setSelected(false);
                progressBar.setVisibility(View.GONE);
                enrollButton.setVisibility(View.VISIBLE);
                enrollButton.setText(getString(R.string.enroll_not_start));
                enrollButton.setEnabled(false);
                enrollButton.setBackgroundResource(R.drawable.enroll_button_selector);
                updateEnrollCountdown();
            }

            break;

            case 2:
                // Enroll status 1 gets an enabled entry button with the entering animation and the
                // game nickname in the ticket line; anyone else sees a disabled stopped button.
                if (null != eventBean.getEnrollInfo() && eventBean.getEnrollInfo().getEnrollStatus() == 1) {
                    enrollButton.setText(getString(R.string.entry_game));
                    enrollButton.setEnabled(true);
                    enrollButton.setBackground(null);

                    ticketView.setText(getString(R.string.join_game_account, eventBean.getEnrollInfo().getUserGameNick()));

                    enrollAnim.setVisibility(View.VISIBLE);
                    enrollAnim.setAnimation("entering_event.json");
                    enrollAnim.playAnimation();
                } else {
                    enrollButton.setText(getString(R.string.enroll_stopped));
                    enrollButton.setEnabled(false);
                    enrollButton.setBackgroundResource(R.drawable.enroll_button_selector);
                }

                calendarView.setSelected(true);
                stateView.setSelected(false);
                progressTips.setTextSize(12);
                stateAnim.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);

                enterIcon.setVisibility(View.VISIBLE);

                progressTips.setText(getString(R.string.entering));

                break;

            // Statuses 3, 4 and 7 hide the buttons through showResultViews; 3 and 7 show the
            // event_over text, 4 the game_cancelled text.
            case 3:
                calendarView.setSelected(false);
                stateView.setSelected(false);
                progressBar.setVisibility(View.GONE);
                progressTips.setText(getString(R.string.event_over));
                showResultViews();
                break;

            case 4:
                calendarView.setSelected(false);
                stateView.setSelected(false);
                progressBar.setVisibility(View.GONE);
                progressTips.setText(getString(R.string.game_cancelled));
                showResultViews();
                break;

            // Status 5 runs the enroll countdown and offers a reservation: getUserReserve of 1
            // shows a disabled reserved button, any other value the reserve_now button.
            case 5:
                calendarView.setSelected(false);
                stateView.setSelected(false);

                progressBar.setVisibility(View.GONE);

                progressTips.setTextSize(13);

                stateAnim.setVisibility(View.GONE);
                updateEnrollCountdown();

                if (eventBean.getUserReserve() == 1) {
                    enrollButton.setText(getContext().getString(R.string.reserved));
                    enrollButton.setEnabled(false);
                    enrollButton.setBackgroundResource(R.drawable.enroll_button_selector);
                } else {
                    enrollButton.setText(getString(R.string.reserve_now));
                    enrollButton.setBackgroundResource(R.drawable.common_button_selector3);
                }

                break;

            case 6:
            case 9:
            // Enrolling is open: show the bar with the bean's process value and let
            // updateEnrollButtons pick the button from the user's enroll status.
            case 10: {
                cancelButton.setVisibility(View.GONE);
                enrollButton.setVisibility(View.VISIBLE);

                calendarView.setSelected(true);
                stateView.setSelected(false);

                progressBar.setVisibility(View.VISIBLE);

                showEnrollProgress(eventBean.getProcess());

                updateEnrollButtons();
            }

            break;

            case 7:
                calendarView.setSelected(false);
                stateView.setSelected(false);
                progressTips.setText(getString(R.string.event_over));
                progressTips.setTextSize(13);
                stateAnim.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);

                showResultViews();
                break;

            // In play the button is disabled whatever the enroll status; its text is entry_game
            // with the nickname only for enroll status 1, otherwise enroll_stopped.
            case 8: {
                String progressText;
                if (null != eventBean.getEnrollInfo() && eventBean.getEnrollInfo().getEnrollStatus() != 0) {
                    if (eventBean.getEnrollInfo().getEnrollStatus() == 1) {
                        enrollButton.setText(getString(R.string.entry_game));
                        ticketView.setText(getString(R.string.join_game_account, eventBean.getEnrollInfo().getUserGameNick()));
                    } else {
                        enrollButton.setText(getString(R.string.enroll_stopped));
                    }
                } else {
                    enrollButton.setText(getString(R.string.enroll_stopped));

                }
                progressText = getString(R.string.event_in_play);

                progressTips.setText(progressText);
                progressTips.setTextSize(13);
                calendarView.setSelected(true);
                stateView.setSelected(true);

                stateAnim.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                enrollButton.setEnabled(false);

                enrollButton.setBackgroundResource(R.drawable.enroll_button_selector);

            }

            break;
        }
    }

    /**
     * Animates the bar from 0 to process over one second, so each redraw replays it. 100 switches
     * to the full drawable, the full text and a static icon; below 100 the tips use enrolling2
     * when status is 10 or process is at least 90, otherwise enrolling1, with the percentage
     * highlighted. For process 95 the text is enrolling2 with "95%" colored.
     */
    private void showEnrollProgress(int process) {
        if (process == 100) {
            progressBar.setProgressDrawable(getDrawable(R.drawable.drawable_progress_match_full));
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, process).setDuration(1000);
        valueAnimator.addUpdateListener(animation -> onProgressAnimate(animation));
        valueAnimator.start();
        if (process == 100) {
            String process0 = getString(R.string.apply_already_full);
            progressTips.setText(process0);
            stateAnim.pauseAnimation();
            stateAnim.setImageResource(R.drawable.ic_enroll_full);
        } else {
            String num = process + "%";
            String process0 = "";
            if (eventBean.getStatus() == 10 || process >= 90) {
                process0 = getString(R.string.enrolling2, num);
            } else {
                process0 = getString(R.string.enrolling1, num);
            }
            progressTips.highlightKeyword(process0, num, Color.parseColor("#6D6BFF"));

            stateAnim.setImageDrawable(null);
            stateAnim.setAnimation("match/peace/peace_match_list_apply.json");
            stateAnim.playAnimation();
        }
        progressTips.setTextSize(12);
        stateAnim.setVisibility(View.VISIBLE);
    }

    private void onProgressAnimate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();

        // Each animator frame writes its current int to the bar.
        progressBar.setProgress(value);
    }

    /**
     * Free text when there is no ticket config or its id is not positive; otherwise the count, 张
     * and the ticket name follow the prefix, so a config of 2 tickets named X gives 报名需要：2张X.
     */
    private String buildTicketText(PeaceEventBean event) {
        StringBuilder builder = new StringBuilder("");
        if (event.getTicketTypeConf() == null || event.getTicketTypeConf().getTicketId() <= 0) {
            builder.append(getString(R.string.enroll_free2));
        } else {
            builder.append("报名需要：");
            TicketTypeBean ticketType = event.getTicketTypeConf();
            builder.append(ticketType.getTicketCount() + "张" + ticketType.getTicketName());
        }

        return builder.toString();
    }

    /**
     * One tick: advance the bean's now by one second, schedule the next tick, then check whether
     * the entry or start time was just reached. The call from initialData counts as a tick too, so
     * now starts one above the value the screen was opened with.
     */
    private void startTimer() {
        if (null != eventBean) {
            eventBean.setNow(eventBean.getNow() + 1);
            messageHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
            advanceStatusByTime();
        }
    }

    /**
     * Counts down to enrollTime for statuses 5, 1 and 11. With enrollTime 1000 and now 940 the
     * remains are 60, the tips show the formatted 60 seconds, and the message is sent again a
     * second later. At zero or below it opens enrolling in place: enabled apply_now button,
     * animation and 0% text, with status set to 6 but no call to updateViews.
     */
    private void updateEnrollCountdown() {
        if (eventBean.getStatus() == 5
                || eventBean.getStatus() == 1
                || eventBean.getStatus() == 11
        ) {
            long remains = eventBean.getEnrollTime() - eventBean.getNow();
            if (remains > 0) {
                String time = DateUtils.formatCountdown(remains) + " ";
                String text = getString(R.string.start_to_enroll, time);
                progressTips.highlightKeyword(text, time, Color.parseColor("#6D6BFF"));

                // Removing before sending keeps a single pending countdown message even when
                // updateViews calls this again mid-countdown.
                messageHandler.removeMessages(MSG_START_COUNTDOWN);
                messageHandler.sendEmptyMessageDelayed(MSG_START_COUNTDOWN, 1000);
            } else {
                calendarView.setSelected(true);

                String process = getString(R.string.enrolling1, "0%");
                progressTips.highlightKeyword(process, "0%", Color.parseColor("#6D6BFF"));

                enrollButton.setEnabled(true);

                enrollButton.setText(getString(R.string.apply_now));

                enrollButton.setBackground(null);

                enrollAnim.setVisibility(View.VISIBLE);
                enrollAnim.setAnimation("enroll_now.json");
                enrollAnim.playAnimation();

                messageHandler.removeMessages(MSG_START_COUNTDOWN);
                // Status 6 makes the next updateViews draw the open-enrolling layout.
                eventBean.setStatus(6);
            }
        } else {
            // Any other status only shows the 0% enrolling text and stops the countdown.
            progressTips.setVisibility(View.VISIBLE);
            messageHandler.removeMessages(MSG_START_COUNTDOWN);

            String process = getString(R.string.enrolling1, "0%");
            progressTips.highlightKeyword(process, "0%", Color.parseColor("#6D6BFF"));
        }
    }


    /**
     * Picks the button while enrolling is open. No info or enroll status 0 or below means not
     * enrolled: status 9 gives a disabled full button, others an enabled apply_now with animation.
     * Enroll statuses 3 and 2 show the two waiting-to-pay texts; 1 shows the nickname, a cancel
     * button for room mode 1 only, and the entry countdown. Other enroll statuses keep the button
     * as updateViews left it.
     */
    private void updateEnrollButtons() {

        EnrollInfo info = eventBean.getEnrollInfo();

        if (null == info || info.getEnrollStatus() <= 0) {
            cancelButton.setVisibility(View.GONE);

            if (eventBean.getStatus() == 9) {
                enrollButton.setEnabled(false);

                enrollButton.setText(R.string.apply_already_full);
                enrollButton.setBackgroundResource(R.drawable.enroll_button_selector);
            } else {
                enrollButton.setEnabled(true);
                enrollButton.setText(getString(R.string.apply_now));
                enrollButton.setBackground(null);

                enrollAnim.setVisibility(View.VISIBLE);
                enrollAnim.setAnimation("enroll_now.json");
                enrollAnim.playAnimation();
            }
        } else {

            int status = info.getEnrollStatus();
            switch (status) {
                case 3:
                    cancelButton.setVisibility(View.GONE);

                    enrollButton.setText(getString(R.string.waiting_teammate_to_pay));
                    enrollButton.setBackgroundResource(R.drawable.enroll_cancel_button_selector);
                    break;

                case 2:
                    cancelButton.setVisibility(View.GONE);

                    enrollButton.setText(getString(R.string.waiting_to_pay));
                    enrollButton.setBackgroundResource(R.drawable.common_button_selector3);
                    break;

                case 1:
                    ticketView.setText(getString(R.string.join_game_account, info.getUserGameNick()));

                    if (eventBean.getRoomMode() == 1) {
                        cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        cancelButton.setVisibility(View.GONE);
                    }

                    enrollButton.setTextColor(getResources().getColor(R.color.color_C2C1FF));
                    updateEntryCountdown();
                    break;
            }
        }
    }

    /**
     * Result panel for statuses 3, 4 and 7. Buttons and ticket are hidden and the pager gets 76 dp
     * of bottom padding. Status 7 shows "- -" placeholders; otherwise a result object is needed,
     * and without one nothing more is shown.
     */
    private void showResultViews() {
        ticketView.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);
        TextView rankView = findViewById(R.id.tv_rank);
        TextView rewardView = findViewById(R.id.tv_reward);
        TextView myRankView = findViewById(R.id.tv_my_rank);

        contentPager.setPadding(0, 0, 0, DensityUtils.dipToPx(this, 76));

        if (eventBean.getStatus() == 7) {
            resultLayout.setVisibility(View.VISIBLE);
            rewardView.setText("- -");
            rankView.setText("- -");
        } else if (eventBean.getResult() != null) {
            ResultBean result = eventBean.getResult();
            // A non-empty rebut text takes priority over any rank and opens the no-result dialog
            // on tap.
            if (!TextUtils.isEmpty(result.getRebut())) {
                noResultView.setVisibility(View.VISIBLE);
                noResultView.setOnClickListener(v -> onRebutClick(v));
                noResultView.setText(getString(R.string.event_rebut));
            } else if (result.getRank() > 0 && (eventBean.getEnrollInfo() == null || eventBean.getEnrollInfo().getEnrollStatus() != 0)) {
                noResultView.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                TextView myRewardTitle = findViewById(R.id.tv_my_reward);

                // Match type 6 shows points instead of rank, with the title chosen by room mode
                // and the number span starting at index 0 of the event_scores text.
                if (eventBean.getMatchType() == 6) {
                    if (eventBean.getRoomMode() == 1) {
                        myRankView.setText(getString(R.string.my_scores));
                    } else {
                        myRankView.setText(getString(R.string.my_contributed_scores));
                    }
                    String num = String.valueOf(result.getPoints());
                    SpannableString ss = new SpannableString(getString(R.string.event_scores, num));
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 0, num.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8400")), 0, num.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    rankView.setText(ss);

                    myRewardTitle.setText("奖励");
                } else {
                    String num = String.valueOf(result.getRank());
                    SpannableString ss = new SpannableString(getString(R.string.event_number, num));
                    // The span covers positions 1 to num.length(), so the rank is expected one
                    // character into the event_number text; for rank 12 the span is [1, 3).
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 1, num.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8400")), 1, num.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    rankView.setText(ss);

                    if (eventBean.getMatchType() == 5) {
                        myRewardTitle.setText("结果");
                    } else {
                        myRewardTitle.setText("奖励");
                    }
                }

                // Reward text by bonus type: 9 gives the prize name alone, 2 gives count, 张 and
                // name, others count then name. Match type 5 prefixes the scores text and 、, so
                // type 2 with count 3 and points 120 gives the event_scores text for 120, then 、3张
                // and the name.
                if (null != result.getBonusText() && result.getBonusText().getPrize_id() > 0) {
                    String score = "";
                    if (eventBean.getMatchType() == 5) {
                        score = getString(R.string.event_scores, result.getPoints() + "");
                        score += "、";


                        switch (result.getBonusText().getType()) {
                            case 9:
                                rewardView.setText(score + "" + result.getBonusText().getPrize_name());
                                break;
                            case 2:

                                rewardView.setText(score + "" + result.getBonusText().getPrize_count() + "张" + result.getBonusText().getPrize_name());
                                break;

                            default:
                                rewardView.setText(score + "" + result.getBonusText().getPrize_count() + result.getBonusText().getPrize_name());
                                break;
                        }
                    } else {
                        switch (result.getBonusText().getType()) {
                            case 9:
                                rewardView.setText(result.getBonusText().getPrize_name());
                                break;
                            case 2:

                                rewardView.setText(result.getBonusText().getPrize_count() + "张" + result.getBonusText().getPrize_name());
                                break;

                            default:
                                rewardView.setText(result.getBonusText().getPrize_count() + result.getBonusText().getPrize_name());
                                break;
                        }
                    }


                    // The reward tips line appears only for bonus type 1.
                    if (result.getBonusText().getType() == 1) {
                        resultLayout.findViewById(R.id.tv_reward_tips).setVisibility(View.VISIBLE);
                    } else {
                        resultLayout.findViewById(R.id.tv_reward_tips).setVisibility(View.GONE);
                    }
                } else {
                    // No prize (no bonus text, or prize id 0 or below): the not-rewarded text,
                    // prefixed by the scores text for match type 5.
                    String reason = "";
                    if (eventBean.getMatchType() == 5) {
                        reason = getString(R.string.event_scores, result.getPoints() + "") + "、";
                    }
                    StringBuilder builder = new StringBuilder(reason + "未获得奖励");
                    resultLayout.findViewById(R.id.tv_reward_tips).setVisibility(View.GONE);
                    rewardView.setText(builder);
                }
            } else {
                // No rebut and no usable rank. Without enroll info or with a non-zero enroll
                // status, a tappable hint chosen by room mode appears, unless an invalid reason
                // exists, which is shown as plain grey text with no arrow or tap; enroll status 0
                // gets the not-enrolled text.
                noResultView.setVisibility(View.VISIBLE);


                if (eventBean.getEnrollInfo() == null || eventBean.getEnrollInfo().getEnrollStatus() != 0) {
                    if (TextUtils.isEmpty(eventBean.getInvalidReason())) {


                        if (eventBean.getRoomMode() == 1) {
                            noResultView.setText(getString(R.string.event_no_result_tips));
                        } else {
                            noResultView.setText(getString(R.string.event_no_result_team_tips));
                        }

                        noResultView.setTextColor(getResources().getColor(R.color.color_6D6BFF));

                        noResultView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_no_result, 0);
                        noResultView.setOnClickListener(view -> onNoResultClick(view));
                    } else {

                        noResultView.setText(eventBean.getInvalidReason());
                        noResultView.setTextColor(getResources().getColor(R.color.color_9191b0));

                        noResultView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        noResultView.setOnClickListener(null);
                    }
                } else {
                    noResultView.setText(getString(R.string.no_enroll_tips));

                    noResultView.setTextColor(getResources().getColor(R.color.color_9191b0));

                    noResultView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    noResultView.setOnClickListener(null);
                }
            }
        }
    }

    private void onNoResultClick(View view) {
        Analytics.onEventWithLabel("Match_Info_Noresult_Click", eventBean.getRoomModeName());
        showNoResultDialog();
    }

    private void onRebutClick(View view) {
        Analytics.onEventWithLabel("Match_Info_Cancelresult_Click", eventBean.getRoomModeName());
        showNoResultDialog();
    }

    /**
     * Counts down to endEnrollTime for an enrolled user. With endEnrollTime 2000 and now 1990 the
     * button shows the 10-second text with the time in white and reposts a second later. At zero
     * or below it switches to entering: status 2, entry button and animation, no cancel button,
     * and the start tips replace the calendar tip unless they were closed before.
     */
    private void updateEntryCountdown() {
        long remains = eventBean.getEndEnrollTime() - eventBean.getNow();
        if (remains <= 0) {
            enrollButton.setText(getString(R.string.entry_game));
            enrollButton.setBackground(null);
            enrollAnim.setVisibility(View.VISIBLE);
            enrollAnim.setAnimation("entering_event.json");
            enrollAnim.playAnimation();
            messageHandler.removeMessages(MSG_ENTRY_COUNTDOWN);
            cancelButton.setVisibility(View.GONE);
            enrollButton.setTextColor(getResources().getColor(R.color.white));

            if (startTipsLayout.getVisibility() == View.GONE && !SpUtils.getBoolean("start_tips_closed", false)) {
                startTipsLayout.setVisibility(View.VISIBLE);
                if (null != calendarLayout && calendarLayout.getVisibility() == View.VISIBLE) {
                    calendarLayout.setVisibility(View.GONE);
                }
            }

            // Set locally so later ticks and redraws treat the match as status 2 before any
            // refresh arrives.
            eventBean.setStatus(2);

            calendarView.setSelected(true);
            stateView.setSelected(false);
            progressTips.setTextSize(12);
            stateAnim.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);

            enterIcon.setVisibility(View.VISIBLE);

            progressTips.setText(getString(R.string.entering));
        } else {
            String time = DateUtils.formatCountdown(remains) + " ";
            String text;
            if (eventBean.getRoomMode() == 1) {
                text = getString(R.string.enroll_success_remain, time);
            } else {
                text = getString(R.string.enroll_success_remain1, time);
            }

            // The span sits wherever the time text occurs in the formatted string, so the
            // highlight follows the resource's wording; the trailing space added above is part of
            // the match.
            int index = text.indexOf(time);
            enrollButton.setBackgroundResource(R.drawable.common_button_selector3);
            messageHandler.removeMessages(MSG_ENTRY_COUNTDOWN);
            messageHandler.sendEmptyMessageDelayed(MSG_ENTRY_COUNTDOWN, 1000);

            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), index, index + time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            enrollButton.setText(ss);
        }
    }

    /**
     * Adds a calendar reminder when calendar permission is held, or shows the permission tip once.
     * It returns early while the start tips are visible, or for team rooms whose enroll info says
     * the user does not attend. redeem false writes an entry from endEnrollTime to startTime;
     * redeem true one from enrollTime to endEnrollTime.
     */
    private void syncCalendar(boolean redeem) {
        if (null != startTipsLayout && startTipsLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        if (eventBean.getRoomMode() != 1 && null != eventBean.getEnrollInfo() && !eventBean.getEnrollInfo().isAttend()) {
            return;
        }

        boolean granted = PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);

        if (!granted) {
            // calendarTipShown keeps the tip from being shown and its listeners re-bound on every
            // call; the toggle captures redeem so the entry type carries through the permission
            // request.
            if (null != calendarLayout && calendarLayout.getVisibility() == View.GONE && !calendarTipShown) {
                calendarLayout.setVisibility(View.VISIBLE);
                calendarLayout.findViewById(R.id.btn_close).setOnClickListener(v -> onCalendarTipClose(v));
                calendarLayout.findViewById(R.id.btn_calendar_toggle).setOnClickListener(v -> onCalendarToggleClick(redeem, v));

                calendarTipShown = true;
            }
        } else {
            calendarLayout.setVisibility(View.GONE);
            if (!redeem) {
                String title = mContext.getString(R.string.calendar_title1,
                        DateUtils.formatDate(eventBean.getStartTime() * 1000L), DateUtils.formatHourMinute(eventBean.getStartTime() * 1000L), eventBean.getGameName());

                CalendarUtils.addEvent((AppCompatActivity) mContext, title, mContext.getString(R.string.calendar_description1, eventBean.getGameName()),
                        eventBean.getEndEnrollTime() * 1000L, eventBean.getStartTime() * 1000L);
            } else {

                String title = mContext.getString(R.string.calendar_title, DateUtils.formatDate(eventBean.getStartTime() * 1000L),
                        DateUtils.formatHourMinute(eventBean.getStartTime() * 1000L), eventBean.getGameName());

                CalendarUtils.addEvent((AppCompatActivity) mContext, title, mContext.getString(R.string.calendar_description, eventBean.getGameName()),
                        eventBean.getEnrollTime() * 1000L, eventBean.getEndEnrollTime() * 1000L);

            }
            // calendarPermissionGranted holds the previous call's check, so the toast shows only
            // on the first successful write after a denied check, such as a denial followed by a
            // grant picked up in onResume.
            if (!calendarPermissionGranted) {
                ToastUtil.showToastAsync(("日程通知已开启"));
            }
        }
        calendarPermissionGranted = granted;
    }

    /**
     * Starts true so the first successful sync shows no toast; syncCalendar updates it on each
     * call that gets past its early returns.
     */
    boolean calendarPermissionGranted = true;

    /**
     * Closing the tip clears calendarTipShown, so onResume stops re-syncing and a later sync may
     * show the tip again.
     */
    private void onCalendarTipClose(View v) {
        if (!isDestroy(this)) {
            calendarLayout.setVisibility(View.GONE);
            calendarTipShown = false;
        }

    }

    /**
     * Only requests permission; the entry itself is written by the syncCalendar call that onResume
     * makes while the tip flag is set. The analytics label depends on redeem.
     */
    private void onCalendarToggleClick(boolean redeem, View v) {
        PermissionUtils.requestCalendarPermission(this);
        if (redeem) {
            Analytics.onEventWithLabel("Match_Info_Schedule1_Click", eventBean.getRoomModeName());
        } else {
            Analytics.onEventWithLabel("Match_Info_Schedule2_Click", eventBean.getRoomModeName());
        }
    }

    /**
     * Forces status changes at the entry and start moments. Remains must be 0 or -1, the only
     * longs between -2 and 0 inclusive of 0, so each check fires on the ticks where remains hit
     * those values. With endEnrollTime 5000, the tick taking now to 5000 sets status 2 and
     * redraws; startTime gives status 8 the same way, and if both times are equal both run in one
     * tick and status 8 is the one left.
     */
    private void advanceStatusByTime() {
        long entryRemains = eventBean.getEndEnrollTime() - eventBean.getNow();
        if (entryRemains == 0 || (entryRemains < 0 && entryRemains > -2)) {
            String text = getString(R.string.entering);
            progressTips.setText(text);
            progressBar.setVisibility(View.GONE);
            eventBean.setStatus(2);
            updateViews();
        }

        long startRemains = eventBean.getStartTime() - eventBean.getNow();
        if (startRemains == 0 || (startRemains < 0 && startRemains > -2)) {
            String text = getString(R.string.event_in_play);
            progressTips.setText(text);
            eventBean.setStatus(8);
            updateViews();
        }
    }

    /**
     * Only enroll status 1 gets the dialog. Its onCancel callback performs the cancellation
     * through the delegate and is logged as Yes; onConfirmWithText only logs No.
     */
    private void onCancelEnrollClick() {
        Analytics.onEventWithLabel("Match_Info_Cancellation_Click", eventBean.getRoomModeName());
        if (null != eventBean.getEnrollInfo()) {
            if (eventBean.getEnrollInfo().getEnrollStatus() == 1) {
                CancelEnrollDialog dialog = new CancelEnrollDialog(getContext());
                dialog.setEventBean(eventBean);
                dialog.showWithCallback(new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        enrollDelegate.onCancelClick();
                        Analytics.onEventWithLabel("Match_Info_Cancellation_Yes", eventBean.getRoomModeName());
                    }

                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                        Analytics.onEventWithLabel("Match_Info_Cancellation_No", eventBean.getRoomModeName());
                    }
                });
            }
        }
    }

    /**
     * isRapidClick drops repeated taps; the delegate then decides what the tap does.
     */
    private void onEnrollClick() {
        if (AppUtils.isRapidClick()) {
            return;
        }
        if (null != enrollDelegate) {
            LogUtils.debug(TAG, "onEnrollButtonHandle event status:" + eventBean.getStatus());
            enrollDelegate.onStatusChanged();
        }
    }

    /**
     * Needs a result. With no rebut and a none-reason of type 0 a toast replaces the dialog; with
     * no rebut and no none-reason at all the dialog still opens.
     */
    private void showNoResultDialog() {
        if (null == eventBean || null == eventBean.getResult()) {
            return;
        }
        if (TextUtils.isEmpty(eventBean.getResult().getRebut()) && eventBean.getResult().getNoneReason() != null
                && eventBean.getResult().getNoneReason().getType() == 0) {
            ToastUtil.showToastAsync("未生成无成绩原因");
            return;
        }

        NoResultDialog dialog = new NoResultDialog(this, eventBean);
        dialog.show();
    }

    /**
     * Shows a popup holding the match id, anchored at the tapped view.
     */
    private void showEventIdPopup(View anchor) {
        if (null == anchor) return;
        EventIdPopWindow window = new EventIdPopWindow(this);
        window.setEventId(eventBean.getMatchId());
        window.showAtAnchor(anchor);
    }

    /**
     * Position 2 is logged as result or players by the current status, matching how initFragments
     * and refreshResultTab chose the third tab.
     */
    private void trackTabClick(int position) {
        switch (position) {
            case 0:
                Analytics.onEventWithLabel("Match_Info_Reward_Click", eventBean.getRoomModeName());
                break;
            case 1:
                Analytics.onEventWithLabel("Match_Info_Rule_Click", eventBean.getRoomModeName());
                break;
            case 2:
                if (eventBean.getStatus() == 3 || eventBean.getStatus() == 7) {
                    Analytics.onEventWithLabel("Match_Info_Result_Click", eventBean.getRoomModeName());
                } else {
                    Analytics.onEventWithLabel("Match_Info_Players_Click", eventBean.getRoomModeName());
                }
                break;
            default:
                break;
        }
    }
}
