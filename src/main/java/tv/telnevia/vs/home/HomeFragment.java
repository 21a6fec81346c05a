/*
 * Runs the home screen: a pager of per-game conversation pages under a MagicIndicator title strip,
 * a game picker header, a welfare button with Lottie guide and badge animations, and a per-game
 * popup dialog. initView builds the pager and the navigator and asks DataManager for the display
 * games. The callback refills the games copy, rebuilds the parallel fragments and titles lists,
 * and notifies both adapters. Login and logout bus events update the cached login state, refresh
 * the badge and reload the games. onResume refreshes the badge and, 500 ms later, asks for the
 * popup window data for the current gameId.
 */
package tv.telnevia.vs.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.api.model.WindowBean;
import tv.telnevia.vs.api.model.welfare.DailyGiftNumBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ViewPagerParent;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.home.model.HomeModel;
import tv.telnevia.vs.home.presenter.HomeContract;
import tv.telnevia.vs.home.presenter.HomePresenterImpl;
import tv.telnevia.vs.home.view.ScaledPageTitleViewWithRedPoint;
import tv.telnevia.vs.home.widgets.GamePickerDelegate;
import tv.telnevia.vs.im.HomeConversationFragment;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.operate.DialogQueue;
import tv.telnevia.vs.operate.WindowDialog;
import tv.telnevia.vs.ticket.WelfareCenterActivity;

/**
 * 首页
 * 展示事件列表
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeView {

    /**
     * Pages backing the pager adapter, rebuilt by refreshGamePages; entry i belongs with entry i
     * of titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read by both the pager adapter and the navigator adapter, so its size fixes the number of
     * title tabs.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Holds a copy of the last display-games list delivered by DataManager; refreshGamePages
     * builds one page per entry.
     */
    private List<GameInfo> games = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Set to false when a collapse is requested and to true whenever the show animator is started;
     * the end of the show slide only brings the guide back while this is true.
     */
    private boolean welfareExpanded = true;
    /**
     * Index last reported by onPageSelected, starting at 0; used to route activity results to the
     * visible page.
     */
    private int currentPage;
    /**
     * Set to false when the hide slide ends and to true when the show slide ends; the 800 ms
     * delayed show only starts after a hide has finished, that is while this is false.
     */
    private boolean welfareIdle = true;
    /**
     * Defaults to 1 and is replaced by the first game's id once the games load; it picks the popup
     * data and labels analytics events.
     */
    private int gameId = 1;
    /**
     * Cached login state, set from UserSession at start and then by the login and logout events.
     */
    private boolean loggedIn = false;
    /**
     * Mirrors the stored preference flag; once true, refreshWelfareGuide keeps the guide hidden.
     */
    private boolean guideShown = false;

    private ConstraintLayout welfareLayout;
    private ImageView welfareGuideImage;
    private LottieAnimationView welfareGuideAnim;
    private LottieAnimationView welfareNoticeAnim;
    /**
     * Both sets are built in setupWelfareAnimations and set to null in onDestroy;
     * playWelfareAnimation returns early while either is null.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private CommonNavigatorAdapter navigatorAdapter;

    private HomePresenterImpl presenter;

    private CommonNavigator commonNavigator;
    private ViewPagerParent eventsPager;
    //标题指示器
    private MagicIndicator magicIndicator;

    /**
     * Game picker bound to the root view; it receives each games list, and the presenter becomes
     * its listener.
     */
    private GamePickerDelegate homeHeader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    protected void initialData() {
        // The Lottie fields are dereferenced below, so this needs initView to have assigned them
        // first.
        loggedIn = UserSession.isLogin();
        //检查是否显示领取福利提示
        guideShown = SpUtils.getBoolean("key_guide_welfare_home_showed", false);
        if (!guideShown) {
            // fromAssetSync parses the asset on the calling thread. The guide composition is
            // loaded only while the guide has not been seen, and a failed parse leaves the view
            // without one.
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(mActivity, "welfare/welfare_guide.json");
            if(result != null && result.getValue() != null) {
                welfareGuideAnim.setComposition(result.getValue());
          }
        }
        // The notice animation is always loaded because refreshGiftBadge uses it as the
        // unclaimed-gift badge.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(mActivity, "welfare/welfare_notice.json");
        if(result != null && result.getValue() != null) {
            welfareNoticeAnim.setComposition(result.getValue());
        }
        onWelfareReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing the badge on every resume picks up gifts claimed on other screens.
        refreshGiftBadge();
        // The popup is deferred by 500 ms, and the fragment may be gone when the task runs, so the
        // task checks isUnavailable first.
        App.postToMainThreadDelayed(this::showWindowForCurrentGame, 500);
    }

    private void showWindowForCurrentGame() {
        if (isUnavailable()) {
            return;
        }
        // Uses gameId as it is when the delayed task runs, not when it was posted.
        requestWindowData(getGameId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the visible page gets the result. The bounds check skips the call when the list has
        // shrunk, for example currentPage 2 with only one page left.
        if (currentPage >= 0 && fragments.size() > currentPage) {
            Fragment fragment = fragments.get(currentPage);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs before super.onViewCreated, so the fields it assigns are already set when
        // the base implementation runs.
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only here; the login-success event calls into it and needs this
        // to have happened.
        presenter = new HomePresenterImpl();
        presenter.attachView(this);
        // homeHeader is null only if initView has not run.
        if (homeHeader != null) {
            homeHeader.setListener(presenter);
        }
    }

    @Override
    public void showGames(List<GameInfo> gameInfoList) {
        // The list is stored in the shared HomeModel first, then handed to the picker.
        HomeModel.getInstance().setGames(gameInfoList);
        homeHeader.setGames(gameInfoList);
    }

    @Override
    protected void initialEvent() {
        welfareLayout.setOnClickListener(this::onWelfareClick);
    }

    private void onWelfareClick(View view) {
        // The event label is the name of the game that is currently selected.
        Analytics.onEventWithLabel("Welfare_Center_Click", GameInfo.getNameById(getGameId()));
        // The guide is hidden and marked as seen, in memory and in preferences, before the
        // settings fetch, so it stays hidden even if the fetch never calls back.
        guideShown = true;
        hideWelfareGuide();
        SpUtils.putBoolean("key_guide_welfare_home_showed", true);
        // Settings arrive asynchronously, and openWelfareCenter picks between the web page and the
        // native screen.
        DataManager.getInstance().getConfigSetting(this::openWelfareCenter);
    }

    private void openWelfareCenter(SettingBean settingBean) {
        // A null setting falls through to the native screen. Only the browser branch needs
        // mActivity, so only that branch checks isUnavailable.
        if(settingBean != null && settingBean.isWebTicketCenter()) {
            if (!isUnavailable()) {
                BrowserActivity.openUrl(mActivity, ApiUrls.WELFARE_CENTER_URL);
            }
        } else {
            WelfareCenterActivity.start();
        }
    }

    @Override
    public void showEvents(List<GameEvent> eventList, int position) {
        // A position above 0 appends a further page of events to the shared list, and 0 replaces
        // it; for example, a first load at 0 sets 20 events and a load at 20 appends the next
        // batch.
        if (position > 0) {
            HomeModel.getInstance().getEvents().addAll(eventList);
        } else {
            HomeModel.getInstance().setEvents(eventList);
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // The check comes before super so that neither the base handler nor the switch touches
        // views after the fragment is detached.
        if (isUnavailable()) {
            return;
        }
        super.onEventMainThread(event);

        switch (event.getType()) {
            case EventBusKey.EVENTBUS_DOT_SHOW_HOME://红点数量改变
                updateRedPoint();
                break;
            // On login the presenter syncs notification settings, the badge is refetched and the
            // display games are reloaded.
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:  //用户登录
                loggedIn = true;
                presenter.syncNotificationSettings();
                onWelfareReady();
                refreshGiftBadge();
                loadDisplayGames();
                break;
            case EventBusKey.EVENTBUS_REFRESH_HOME:
                loadDisplayGames();
                break;
            // Logout clears the cached state and refreshes the badge, which hides it because
            // UserSession now reports no login.
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:  //成功登出
                loggedIn = false;
                onWelfareReady();
                refreshGiftBadge();
                loadDisplayGames();
                break;
            default:
                break;
        }
    }

    private void initView(View rootView) {
        Log.d("HomeFragment", "initView:" + fragments);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        eventsPager = rootView.findViewById(R.id.events_view_pager);

        welfareLayout = rootView.findViewById(R.id.cl_welfare);
        welfareGuideImage = rootView.findViewById(R.id.iv_welfare_guide);
        welfareGuideAnim = rootView.findViewById(R.id.lav_welfare_guide);
        welfareNoticeAnim = rootView.findViewById(R.id.lav_welfare_notice);
        initHeader(rootView);
        // The first fetch passes false; updateGameList rebuilds the pages from the result.
        DataManager.getInstance().getDisplayGames(this::updateGameList, false);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and
        // the other pages stop at STARTED.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // A fragment no longer in the list gets POSITION_NONE, so after refreshGamePages
                // replaces the list, notifyDataSetChanged makes the pager drop the old page
                // objects.
                if (fragments.contains(object)) {
                    return fragments.indexOf(object);
                } else {
                    return POSITION_NONE;
                }
            }
        };

        // A limit of size minus one keeps every page alive, for example a limit of 3 with 4 pages.
        // The callback above may already have filled the list, which is why this is checked here
        // as well.
        if (fragments.size() > 1) {
            eventsPager.setOffscreenPageLimit(fragments.size() - 1);
        }
        eventsPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        eventsPager.setPagingEnabled(true);
        eventsPager.setEnableIntercept(true);
        // The indicator is driven by hand: each pager callback is passed on to magicIndicator, and
        // onPageSelected also records currentPage.
        eventsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("HomeFragment", "onPageSelected:" + i);
                currentPage = i;
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });

        //导航栏的所有参数
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            //导航栏的数量
            @Override
            public int getCount() {
                // A null titles list yields zero tabs.
                return titles == null ? 0 : titles.size();
            }

            /**
             * 导航栏的每一个item
             * @param context 上下文
             * @param index 用于区分title
             * @return 标题view
             */
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                Log.d("HomeFragment", "getTitleView:" + index);
                // A fresh title view is built for each index, 20 sp text, grey when idle and white
                // when selected, with no bolding on selection.
                ScaledPageTitleViewWithRedPoint pagerTitleView = new ScaledPageTitleViewWithRedPoint(context);
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setTextSize(20);
                pagerTitleView.setBoldOnSelected(false);
                //得到颜色
                pagerTitleView.setNormalColor(Color.parseColor("#9191B0"));
                pagerTitleView.setSelectedColor(Color.WHITE);
                //在导航栏添加点击事件
                pagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return pagerTitleView;

            }

            /**
             * CommonNavigator 的导航栏的指示器
             * @param context
             * @return 不使用指示器
             */
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }

            private void onTitleClick(int position, View v) {
                checkFragmentSize(position);
                // The phone vibrates only when the tap moves to a different tab. Any failure, such
                // as a null context or a missing vibrator service, is caught, so the tab still
                // changes.
                if (position != eventsPager.getCurrentItem()) {
                    //振动
                    try {
                        ((Vibrator) (getContext().getSystemService(Context.VIBRATOR_SERVICE)))
                                .vibrate(15);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                eventsPager.setCurrentItem(position);

            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Tab 0 is weighted 2.0, tab 1 is weighted 1.2 and every later tab 1.0.
                if (index == 0) {
                    return 2.0f;
                } else if (index == 1) {
                    return 1.2f;
                } else {
                    return 1.0f;
                }
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);

        // Moves to the page for gameId; it returns without effect while the adapter is still
        // empty.
        selectGamePage(gameId);
    }

    private void updateGameList(List<GameInfo> gameList) {
        // The header gets the raw list, possibly null; games keeps a copy, and a null list leaves
        // games empty, which makes refreshGamePages add the single fallback page.
        homeHeader.setGames(gameList);
        games.clear();
        if (gameList != null) {
            games.addAll(gameList);
        }
        refreshGamePages();
    }


    private void checkFragmentSize(int position) {
        //页面切换时，不做任何事情
        if (null != fragments) {
            int size = fragments.size();
        }
    }

    /**
     * The guide is shown and played only for a logged-in user who has not opened the welfare
     * center; otherwise it is hidden and its animation paused.
     */
    private void refreshWelfareGuide() {
        if (isUnavailable()) {
            return;
        }
        if (loggedIn && !guideShown) {
            welfareGuideImage.setVisibility(View.VISIBLE);
            welfareGuideAnim.setVisibility(View.VISIBLE);
            welfareGuideAnim.playAnimation();
        } else {
            welfareGuideImage.setVisibility(View.GONE);
            welfareGuideAnim.setVisibility(View.GONE);
            if (welfareGuideAnim.isAnimating()) {
                welfareGuideAnim.pauseAnimation();
            }
        }
    }

    private void hideWelfareGuide() {
        if (isUnavailable()) {
            return;
        }
        welfareGuideImage.setVisibility(View.GONE);
        welfareGuideAnim.setVisibility(View.GONE);
        if (welfareGuideAnim.isAnimating()) {
            welfareGuideAnim.pauseAnimation();
        }
    }

    /**
     * Each ObjectAnimator is given only a target value, so it runs from the current value. Show
     * fades to alpha 1 and slides to translationX 0 over 300 ms after a 300 ms delay; hide fades
     * to 0.6 and slides 50 dp to the right over 300 ms.
     */
    private void setupWelfareAnimations() {
        ObjectAnimator alphaAnim0 = ObjectAnimator.ofFloat(welfareLayout, "alpha", 1.0f);
        ObjectAnimator translationAnim0 = ObjectAnimator.ofFloat(welfareLayout, "translationX", DensityUtils.dipToPx(mActivity, 0));

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(alphaAnim0, translationAnim0);
        showAnimator.setDuration(300);
        showAnimator.setStartDelay(300);

        ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(welfareLayout, "alpha", 0.6f);
        ObjectAnimator translationAnim1 = ObjectAnimator.ofFloat(welfareLayout, "translationX", DensityUtils.dipToPx(mActivity, 50));

        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(alphaAnim1, translationAnim1);
        hideAnimator.setDuration(300);

        // The hide slide removes the guide when it starts and clears welfareIdle when it ends,
        // which is what lets the delayed show proceed.
        translationAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hideWelfareGuide();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                welfareIdle = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // When the show slide ends the button is idle again, and the guide returns only if no hide
        // is running and the button is still meant to be expanded.
        translationAnim0.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                welfareIdle = true;
                if (!hideAnimator.isRunning() && welfareExpanded) {
                    refreshWelfareGuide();
                } else {
                    hideWelfareGuide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void requestWindowData(int gameId) {
        // No dialog is requested for a destroyed activity, for a logged-out user, or while a
        // window dialog is already showing.
        if (BaseCompatActivity.isDestroy(mActivity)) {
            return;
        }
        if (!UserSession.isLogin()) { //没有登录不显示对话框
            return;
        }
        if (WindowDialog.isDialogShowing()) { //已显示
            return;
        }

        // The gameId captured here, not the field at callback time, selects the entry in the
        // response.
        DataManager.getInstance().getWindowData(windowBean -> showWindowDialog(gameId, windowBean));
    }

    private void showWindowDialog(int gameId, WindowBean windowBean) {
        if (windowBean != null && windowBean.getList() != null && windowBean.getList().size() > 0) {
            long ts = System.currentTimeMillis();
            // End and last-show times are in seconds; now is converted to seconds to compare with
            // the end time, and the last-show time is scaled to milliseconds for Calendar.
            long tsInSecond = ts / 1000;

            Calendar currentCal = Calendar.getInstance();
            currentCal.setTimeInMillis(ts);
            int currentYear = currentCal.get(Calendar.YEAR);
            int currentDayOfYear = currentCal.get(Calendar.DAY_OF_YEAR);

            // Only the first entry whose game id matches is used; the loop then breaks, whether or
            // not anything survived the filter.
            for (WindowBean.ListBean windowGameBean : windowBean.getList()) {
                if (windowGameBean.getGameId() == gameId) {
                    List<WindowBean.ListBean.GameDataBean> dataBeanList = windowGameBean.getGameData();

                    List<WindowBean.ListBean.GameDataBean> newDataBeanList = null;
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        // A copy is filtered so the fetched bean's own list is not changed.
                        newDataBeanList = new ArrayList<>(dataBeanList);
                        Iterator<WindowBean.ListBean.GameDataBean> it = newDataBeanList.iterator();
                        while (it.hasNext()) {
                            WindowBean.ListBean.GameDataBean g = it.next();
                            // An item is dropped if it has expired (now at or past its end time)
                            // or is flagged as shown. A type 1 item is also dropped if it was last
                            // shown on the same calendar day in the device time zone: last shown
                            // at 09:00 today with now at 21:00 is dropped, and yesterday is kept.
                            if (tsInSecond >= g.getEndTime()) {
                                it.remove();
                            } else if (g.isShown()) {
                                it.remove();
                            } else if (g.getType() == 1) {
                                long lastShowTs = g.getLastShowTime() * 1000L;

                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(lastShowTs);
                                int year = cal.get(Calendar.YEAR);
                                int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);

                                if (currentYear == year && currentDayOfYear == dayOfYear) {
                                    it.remove();
                                }
                            }
                        }
                    }

                    if (newDataBeanList != null && newDataBeanList.size() > 0) {
                        // The dialog gets a new entry holding only the surviving items.
                        windowGameBean = new WindowBean.ListBean();
                        windowGameBean.setGameData(newDataBeanList);
                        windowGameBean.setGameId(gameId);
                        WindowDialog windowDialog = WindowDialog.newInstance(mActivity, windowGameBean);
                        windowDialog.setListener(new WindowDialog.WindowDialogListener() {
                            @Override
                            public void onDialogShown() {
                                // The analytics callbacks compare the current gameId at the time
                                // each fires, not the id the dialog was built for.
                                if (getGameId() == 1) {
                                    Analytics.onEvent("GFP_Activity_Popup");
                                }
                            }

                            @Override
                            public void onBannerItemClick(String bannerText) {
                                if (getGameId() == 1) {
                                    Analytics.onEventWithLabel("GFP_Activity_Popup_Click", bannerText);
                                }
                            }

                            @Override
                            public void onDialogDismissed() {
                                if (getGameId() == 1) {
                                    Analytics.onEvent("GFP_Activity_Popup_Close");
                                }
                            }
                        });
                        // The dialog goes through DialogQueue, which decides when it is shown.
                        DialogQueue.getInstance().showDialog(windowDialog);
                    }
                    break;
                }
            }
        }
    }

    private void refreshGamePages() {
        // Pages are always rebuilt from scratch, and titles are cleared in both branches, so the
        // two lists keep the same length.
        fragments.clear();
        if (games != null && games.size() != 0) {
            titles.clear();
            for (GameInfo game : games) {
                titles.add(game.gameName);
                addGamePage(game.getGameId());
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (navigatorAdapter != null) {
                navigatorAdapter.notifyDataSetChanged();
            }
            if (fragments.size() > 1) {
                eventsPager.setOffscreenPageLimit(fragments.size() - 1);
            }
            // Takes the first game as current; no page switch happens here.
            gameId = games.get(0).gameId;
        } else {
            // With no games a single page for game id 1 and one fixed title are used, so the pager
            // and navigator are never empty.
            HomeConversationFragment fragment = new HomeConversationFragment();
            Bundle args = new Bundle();
            // Each page receives its game id under EventsFragment's key, which selectGamePage
            // later matches through getGameId.
            args.putInt(EventsFragment.gameIdKey, 1);
            fragment.setArguments(args);
            fragments.add(fragment);
            titles.clear();
            titles.add("和平精英");
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void addGamePage(int gameId) {
        Bundle args = new Bundle();
        HomeConversationFragment fragment = new HomeConversationFragment();
        args.putInt(EventsFragment.gameIdKey, gameId);
        fragment.setArguments(args);
        fragments.add(fragment);
    }

    /**
     * If the pages are not built yet, selectGamePage returns early and only the stored id changes.
     */
    public void setGameId(int gameId) {
        this.gameId = gameId;
        selectGamePage(gameId);
    }

    public int getGameId() {
        return gameId;
    }

    private void selectGamePage(int gameId) {
        if (isUnavailable()) {
            return;
        }
        // A gameId of 0 is treated as "none selected".
        if (gameId == 0 || eventsPager == null || pagerAdapter == null
                || pagerAdapter.getCount() == 0) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (pagerAdapter.getCount() > i) {
                // The cast relies on every page being a HomeConversationFragment, which
                // addGamePage and the fallback both guarantee; the first page with a matching id
                // wins.
                HomeConversationFragment eventsFragment = (HomeConversationFragment) pagerAdapter.getItem(i);
                if (eventsFragment != null && eventsFragment.getGameId() == gameId) {
                    eventsPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
    /**
     * 加载展示的游戏列表
     */
    private void loadDisplayGames() {
        // This reload passes true where initView passes false; it also reloads banners from
        // position 0 and has the IM context check its login.
        DataManager.getInstance().getDisplayGames(this::onDisplayGamesLoaded, true);
        presenter.loadBanners(0);
        RongIMContext.getInstance().checkAndLogin();
    }

    private void onDisplayGamesLoaded(List<GameInfo> gameList) {
        // The header and the games copy are refreshed here; refreshGamePages is not called, so the
        // pager keeps its current pages.
        homeHeader.setGames(gameList);
        games.clear();
        if (gameList != null) {
            games.addAll(gameList);
        }
        onGamesChanged();
        refreshFragments();
    }

    private void refreshFragments() {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
            }
        }
    }

    private void refreshGiftBadge() {
        // Logged-out users get no request; the badge is hidden and paused right away.
        if (!UserSession.isLogin()) {
            welfareNoticeAnim.setVisibility(View.GONE);
            welfareNoticeAnim.pauseAnimation();
            return;
        }
        new HttpClient.RequestBuilder()
                .url(ApiUrls.DAILY_GIFT_NUM_URL)
                .build()
                .enqueue(new HttpCallback<ResultData<DailyGiftNumBean>>() {
                    @Override
                    public void onSuccess(ResultData<DailyGiftNumBean> resultData, String msg, int code) {
                        // The response can arrive after the fragment has gone, so views are
                        // touched only while it is available.
                        if (isUnavailable()) {
                            return;
                        }
                        // The badge shows only for code 0 with data and more than zero unclaimed
                        // gifts, for example 3; a failure leaves the badge as it was.
                        boolean showBadge = resultData.getCode() == 0
                                && resultData.getData() != null
                                && resultData.getData().getUnclaimed() > 0;
                        if (showBadge) {
                            welfareNoticeAnim.setVisibility(View.VISIBLE);
                            welfareNoticeAnim.playAnimation();
                        } else {
                            welfareNoticeAnim.setVisibility(View.GONE);
                            welfareNoticeAnim.pauseAnimation();
                        }
                    }

                    @Override
                    public void onFail(int reason, String msg) {
                    }
                });
    }

    private void onWelfareReady() {
    }

    /**
     * A collapse cancels any pending show, marks the button collapsed and starts the hide if the
     * button is idle and nothing is running, then posts a show for 800 ms later. If a show is
     * already running it only posts the delayed retry. An expand request acts only when collapsed:
     * it starts the show at once unless a hide has started, in which case it retries after 500 ms.
     */
    public void playWelfareAnimation(boolean expand) {
        if (isUnavailable()
                || welfareLayout == null
                || welfareLayout.getVisibility() != View.VISIBLE
                || showAnimator == null
                || hideAnimator == null) {
            return;
        }
        if (!expand) {
            if (!showAnimator.isRunning()) {
                showAnimator.cancel();
                welfareExpanded = false;
                if (!hideAnimator.isStarted() && welfareIdle && !showAnimator.isRunning() && !hideAnimator.isRunning()) {
                    hideAnimator.start();
                }
                App.postToMainThreadDelayed(this::startWelfareShow, 800);
            } else {
                App.postToMainThreadDelayed(this::retryWelfareShow, 800);
            }
        } else {
            if (!welfareExpanded) {
                if (!hideAnimator.isStarted()) {
                    showAnimator.start();
                    welfareExpanded = true;
                } else {
                    App.postToMainThreadDelayed(this::retryWelfareShowSoon, 500);
                }
            }
        }
    }

    private void startWelfareShow() {
        if (!isUnavailable()) {
            // The show starts only after a completed hide (welfareIdle false) and while neither
            // set is started or running.
            if (showAnimator != null && !welfareIdle && !hideAnimator.isStarted() && !showAnimator.isRunning() && !hideAnimator.isRunning()) {
                showAnimator.start();
                welfareExpanded = true;
            }
        }
    }

    private void retryWelfareShow() {
        if (!isUnavailable()) {
            if (showAnimator != null && !welfareIdle && !hideAnimator.isStarted() && !showAnimator.isRunning() && !hideAnimator.isRunning()) {
                showAnimator.start();
                welfareExpanded = true;
            }
        }
    }

    private void retryWelfareShowSoon() {
        if (!isUnavailable()) {
            // Unlike the other two retries, this one ignores welfareIdle, so it can bring the
            // button back even if the hide never finished.
            if (showAnimator != null && !hideAnimator.isStarted() && !showAnimator.isRunning() && !hideAnimator.isRunning()) {
                showAnimator.start();
                welfareExpanded = true;
            }
        }
    }


    private void initHeader(View view) {
        // The cast requires the host activity to be a BaseCompatActivity.
        homeHeader = new GamePickerDelegate((BaseCompatActivity) mActivity);
        homeHeader.bindView(view);
    }

    private void onGamesChanged() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    private void updateRedPoint() {
        PermitUnclaimedBean permitUnclaimedBean = DataManager.getInstance().getPermitUnclaimedBean();
        if (permitUnclaimedBean != null) {
            // The count belongs to tab index 1; the null check covers a navigator that has no
            // title view there.
            ScaledPageTitleViewWithRedPoint titleViewWithRedPoint = (ScaledPageTitleViewWithRedPoint) commonNavigator.getPagerTitleView(1);
            if (titleViewWithRedPoint != null) {
                // Counts above 99 show "99+", and zero or less clears the text; for example 150
                // shows "99+" and 7 shows "7".
                if (permitUnclaimedBean.getRedPoint4() > 0) {
                    if (permitUnclaimedBean.getRedPoint4()> 99) {
                        titleViewWithRedPoint.setRedPointText("99+");
                    } else {
                        titleViewWithRedPoint.setRedPointText(String.valueOf(permitUnclaimedBean.getRedPoint4()));
                    }
                } else {
                    titleViewWithRedPoint.setRedPointText("");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sets are cancelled and set to null; playWelfareAnimation and the delayed starts
        // check for null before using them.
        if (showAnimator != null) {
            showAnimator.removeAllListeners();
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            hideAnimator = null;
        }
        // Each Lottie view is paused and its field cleared only if it is still animating at
        // destroy time.
        if(welfareGuideAnim != null && welfareGuideAnim.isAnimating()){
            welfareGuideAnim.pauseAnimation();
            welfareGuideAnim = null;
        }

        if(welfareNoticeAnim != null && welfareNoticeAnim.isAnimating()){
            welfareNoticeAnim.pauseAnimation();
            welfareNoticeAnim = null;
        }
    }
}
