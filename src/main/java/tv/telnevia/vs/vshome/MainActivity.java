/*
 * Runs the home screen: a pager of chat-room fragments under an icon tab strip, with a side drawer
 * and a slide-over container, and serves as the view for both the chat-room presenter and the
 * profile presenter. onCreate builds the views first and then calls initialData, where
 * HomePresenter loads the rooms. The first non-empty result goes to setupChatTabs, and later
 * results are reconciled in place by updateChatRooms. The lists fragments, tabTitles and
 * chatRoomTabs are read by position, so every add, remove or reorder has to change them together
 * before the adapters are notified. The selected room is restored by chat id through a delayed
 * runnable, and EventBus messages drive login changes, room removal, channel switching and unread
 * badges.
 */
package tv.telnevia.vs.vshome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.PlatformDb;

import com.google.gson.Gson;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.ralnezo.RalneZo;
import com.ralnezo.model.XAppData;
import com.youme.voiceengine.mgr.YouMeManager;

import io.rong.imkit.RongIM;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.VoiceManager;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.DistributionBean;
import tv.telnevia.vs.api.model.FutureMoneyListBean;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.NameChangeTimesBean;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.WindowBean;
import tv.telnevia.vs.api.model.RalnezoParamsBean;
import tv.telnevia.vs.api.model.bind.BindUserListBean;
import tv.telnevia.vs.api.model.bind.UserBindPayNumBean;
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.api.model.login.BindPhoneMatchRecommendBean;
import tv.telnevia.vs.api.model.prize.MyPrizeBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.navigator.VCommonNavigator;
import tv.telnevia.vs.common.util.GameStarter;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.LogUtil;
import tv.telnevia.vs.common.util.PreferenceUtils;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.util.SystemUtils;
import tv.telnevia.vs.common.util.WindowUtils;
import tv.telnevia.vs.common.view.MainBaseCompatActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.view.ViewPagerParent;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.DataManagerSP;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.data.channel.UltraChannelUnreadMsgChanged;
import tv.telnevia.vs.data.vshome.ChannelSwitchEventBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.ChatRoomTabBean;
import tv.telnevia.vs.data.vshome.UltraChannelEvent;
import tv.telnevia.vs.enroll.EventsDetailActivity;
import tv.telnevia.vs.home.EventsFragment;
import tv.telnevia.vs.home.view.CustomSliderView;
import tv.telnevia.vs.im.ActionBean;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.LoginPhoneActivity;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.operate.DialogQueue;
import tv.telnevia.vs.operate.WindowDialog;
import tv.telnevia.vs.profile.mvp.contract.ProfileContract;
import tv.telnevia.vs.profile.mvp.contract.ProfileUi;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.profile.network.entity.FameRecordBean;
import tv.telnevia.vs.profile.network.entity.ProfileItemsBean;
import tv.telnevia.vs.profile.network.entity.ReputationInfoBean;
import tv.telnevia.vs.profile.network.entity.UserMoneyBean;
import tv.telnevia.vs.profile.network.entity.WalletGetGameCountBean;
import tv.telnevia.vs.profile.network.entity.WechatBean;
import tv.telnevia.vs.profile.network.entity.ZfbAuthBean;
import tv.telnevia.vs.profile.network.entity.ZfbGetBean;
import tv.telnevia.vs.push.PushManager;
import tv.telnevia.vs.session.SessionManager;
import tv.telnevia.vs.setting.UpdateProgressActivity;
import tv.telnevia.vs.setting.model.AppUpdateInfo;
import tv.telnevia.vs.setting.view.UpdateDialog;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.stats.EventStats;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.ExternalLinkOpener;
import tv.telnevia.vs.vshome.adapter.MainChatRoomAdapter;
import tv.telnevia.vs.vshome.fragment.MainFragment;
import tv.telnevia.vs.vshome.mvp.ChatRoomContract;
import tv.telnevia.vs.vshome.mvp.ChatRoomModel;
import tv.telnevia.vs.vshome.mvp.HomePresenter;
import tv.telnevia.vs.vshome.view.MainPageScrollContainer;
import tv.telnevia.vs.vshome.view.MainSideBarView;
import tv.telnevia.vs.vshome.view.ScaledPageImageView;

public class MainActivity extends MainBaseCompatActivity implements ProfileContract.ProfileView,
        ChatRoomContract.ChatRoomView {

    private static final int MODE_DEFAULT = 0;
    private static final int MODE_ALT = 1;
    private CustomSliderView sliderView;
    private MainSideBarView sideBarView;
    private ViewPagerParent viewPager;
    /**
     * One MainFragment per tab. Each carries its ChatRoomTabBean under "key_parcel" in its
     * arguments, and updateChatRooms reads that bean back to match existing fragments to incoming
     * rooms.
     */
    private List<MainFragment> fragments = new ArrayList<>();
    /**
     * The navigator adapter takes its tab count from the size of this list. The first build fills
     * it with room names and later updates fill it with photo URLs, but only its size is read
     * here.
     */
    private List<String> tabTitles = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private VCommonNavigator commonNavigator;
    private MainChatRoomAdapter chatRoomAdapter;
    private DrawerLayout drawerLayout;
    /**
     * This same list instance is passed to MainChatRoomAdapter, so it is always changed in place
     * with clear/addAll/remove and never reassigned. Otherwise the adapter would keep reading a
     * stale list.
     */
    private List<ChatRoomTabBean> chatRoomTabs = new ArrayList<>();
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * The last page index reported by onPageSelected. It is read before list changes to find the
     * chat id of the room that should stay selected.
     */
    private int selectedIndex;
    /**
     * The chat id that restoreRunnable will look for. restoreLastSelectRoom sets it only to
     * positive ids, and selectChatRoom resets it to 0 once the room is found.
     */
    private int pendingChatId;
    /**
     * The game id of the selected tab. checkWindowData uses it to filter operation-window data,
     * and the popup statistics are sent only when it equals 1.
     */
    private int currentGameId;
    private MainPageScrollContainer scrollContainer;
    private Animation animation;
    /**
     * Stays false until the first onResume of this instance has run checkAppUpdate, so that first
     * check ignores the 24-hour throttle.
     */
    private boolean updateChecked = false;
    /**
     * Makes onResume open the launch intent's extra_params only once. onNewIntent calls
     * handleIntentParams itself for later intents.
     */
    private boolean routeHandled = false;
    /**
     * Set when a login succeeds, so the next onResume calls refreshState on the side bar once and
     * then clears it.
     */
    private boolean sideBarDirty = false;
    /**
     * Passed to RalneZo.getWakeUpParam in initialData. It forwards wake-up data to the same
     * handleInstallData used for install data, and it is nulled in onDestroy.
     */
    com.ralnezo.callback.NonNullAppDataListener installListener = new com.ralnezo.callback.NonNullAppDataListener() {
        @Override
        public void onAppData(XAppData xAppData) {
            handleInstallData(xAppData);
        }
    };
    private ProfilePresenter profilePresenter;
    private HomePresenter homePresenter;

    /**
     * Posted with a 200 ms delay by restoreLastSelectRoom, which removes any earlier post first.
     * Several list changes in a row therefore end in a single selection of the latest
     * pendingChatId.
     */
    private Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingChatId >= 0) {
                selectChatRoom(pendingChatId);
            }
        }
    };

    /**
     * Scans every tab without stopping. Each match calls setCurrentItem with a smooth scroll, so
     * with duplicate chat ids the last match wins. An id that is absent, such as 0 from a missing
     * extra, leaves the page unchanged.
     */
    private void selectChatById(int targetChatId) {
        int count = 0;
        for (ChatRoomTabBean tabBean : chatRoomTabs) {
            if (tabBean.getChatId() == targetChatId) {
                viewPager.setCurrentItem(count);
            }
            count++;
        }
    }

    /**
     * Unlike selectChatById, this jumps without animation, clears pendingChatId and scrolls the
     * tab strip so the tab is visible. The counter starts at -1 and is incremented before the null
     * check, so skipped null tabs still keep count equal to the page index.
     */
    private void selectChatRoom(int chatId) {
        int count = -1;
        for (ChatRoomTabBean tabBean : chatRoomTabs) {
            count++;
            if (tabBean == null) {
                continue;
            }
            if (tabBean.getChatId() == chatId) {
                viewPager.setCurrentItem(count, false);
                pendingChatId = 0;
                commonNavigator.scrollToPosition(count);
            }
        }
    }

    /**
     * Selects by game id instead of chat id. Several rooms can share a game, and the last matching
     * room ends up selected.
     */
    private void selectGame(int gameId) {
        int count = 0;
        for (ChatRoomTabBean tabBean : chatRoomTabs) {
            if (tabBean.getGameId() == gameId) {
                viewPager.setCurrentItem(count);
            }
            count++;
        }
    }

    /**
     * Requests operation-window data only while the activity is alive, the user is logged in and
     * no window dialog is showing. Each page change calls this, so these checks stop repeated or
     * stacked popups.
     */
    private void showWindowDialog() {
        if (isDestroy(this)) {
            return;
        }
        if (!LoginManager.isLoggedIn()) {
            return;
        }
        if (WindowDialog.isDialogShowing()) {
            return;
        }
        DataManager.getInstance().getWindowData(new WindowDataCallback(this));
    }

    /**
     * Reuses the caller's intent when one is given, retargeted at this activity, so its flags and
     * extras carry over. The parcelable is stored under "extra_params", where handleIntentParams
     * later reads it and passes it to ExternalLinkOpener.
     */
    public static void start(Context context, Intent intent, Parcelable parcelable) {
        if (intent == null) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent.setClass(context, MainActivity.class);
        }
        if (parcelable != null) {
            intent.putExtra("extra_params", parcelable);
        }
        context.startActivity(intent);
    }

    /**
     * onNewIntent reads both extras and prefers chat_id when it is positive. On the first room
     * load, onChatRoomsLoaded reads chat_id again to pick the initial tab.
     */
    public static void startWithIds(Context context, int chatId, int gameId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    /** Back to the chat-room home on the given room (the post-bar screens use these names). */
    public static void openChat(Context context, int chatId, int gameId) {
        startWithIds(context, chatId, gameId);
    }

    /**
     * Same behaviour as openChat and launch: all three static entry points only delegate to
     * startWithIds.
     */
    public static void openChatRoom(Context context, int chatId, int gameId) {
        startWithIds(context, chatId, gameId);
    }

    public static void launch(Context context, int chatId, int gameId) {
        startWithIds(context, chatId, gameId);
    }

    /**
     * Looks for the tab whose chat id matches the event. On a match, it closes the slide-over
     * container only when the event asks for that, switches pages without animation if needed, and
     * returns. With no match or no tabs, the container is closed unconditionally, a dissolved-room
     * toast is shown and the pager falls back to the first page.
     */
    private void onChannelSwitch(ChannelSwitchEventBean bean) {
        Log.d("hhhhhhhhhhhhhhhhhh", " swipeChatRoom");
        if (ListUtils.isNotEmpty(chatRoomTabs)) {
            int count = -1;
            for (ChatRoomTabBean tabBean : chatRoomTabs) {
                count++;
                if (tabBean == null) {
                    continue;
                }
                if (tabBean.getChatId() == bean.getChatId()) {
                    if (bean.isCloseChannel() && scrollContainer != null && scrollContainer.isOpened()) {
                        scrollContainer.close();
                    }
                    if (viewPager.getCurrentItem() != count) {
                        viewPager.setCurrentItem(count, false);
                    }
                    return;
                }
            }
        }
        if (scrollContainer != null && scrollContainer.isOpened()) {
            scrollContainer.close();
        }
        ToastUtils.show(getString(R.string.room_dissolved));
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Sets the at-count badge of the tab whose chat id matches the event. Nothing changes while
     * the slide-over container is open on that very channel. The count is stored in the bean only
     * when the title view exists, and getTitleView reads it back whenever the tab views are
     * rebuilt.
     */
    private void onUnreadChanged(UltraChannelUnreadMsgChanged event) {
        if (ListUtils.isNotEmpty(chatRoomTabs)) {
            int count = -1;
            for (ChatRoomTabBean tabBean : chatRoomTabs) {
                count++;
                if (tabBean == null) {
                    continue;
                }
                if (tabBean.getChatId() == event.getChatId()) {
                    if (scrollContainer.isOpened() && scrollContainer.isShowingChannel(event.getChanId())) {
                        return;
                    }
                    IPagerTitleView titleView = commonNavigator.getPagerTitleView(count);
                    if (titleView != null) {
                        ((ScaledPageImageView) titleView).setBadgeCount(event.getAtNum());
                        tabBean.setAtNum(event.getAtNum());
                    }
                    break;
                }
            }
        }
    }

    /**
     * 更新房间列表
     */
    private void updateChatRooms(List<ChatRoomTabBean> newGames) {
        // Reconciliation runs only after the first build has filled chatRoomTabs. The first
        // non-empty load goes through setupChatTabs instead.
        if (fragments == null || chatRoomTabs == null || chatRoomTabs.size() == 0) {
            return;
        }
        Log.d("hhhhhhhh", "newGames:" + newGames.size() + " old:" + chatRoomTabs.size() + " selected:" + selectedIndex);
        boolean changed = false;
        Iterator<MainFragment> iterator = fragments.iterator();
        // Captured before any list changes so the selection can be restored by chat id after
        // positions shift. It falls back to 0, meaning no restore, when selectedIndex is out of
        // range.
        int lastSelectChatId = selectedIndex >= 0 && chatRoomTabs.size() > selectedIndex ? chatRoomTabs.get(selectedIndex).getChatId() : 0;
        // 1. 判断被移除的
        while (iterator.hasNext()) {
            MainFragment fragment = iterator.next();
            // Fragments whose arguments hold no bean are never removed in this pass. This includes
            // the fallback fragment built with only a game id.
            ChatRoomTabBean tabBean = fragment.getArguments().getParcelable("key_parcel");
            if (tabBean != null) {
                boolean exist = false;
                int oldChatId = tabBean.getChatId();
                for (ChatRoomTabBean newTab : newGames) {
                    if (newTab.getChatId() == oldChatId) {
                        exist = true;
                        break;
                    }
                }
                // The fragment's room is missing from the new list, so its fragment is dropped.
                // Removing through the iterator keeps the loop valid while the list shrinks.
                if (!exist) {
                    iterator.remove();
                    changed = true;
                }
            }
        }
        // 2. 判断增加的
        for (int i = 0; i < newGames.size(); i++) {
            ChatRoomTabBean tabBean = newGames.get(i);
            int chatId = tabBean.getChatId();
            MainFragment oldFragment = null;
            for (int j = 0; j < fragments.size(); j++) {
                MainFragment fragment = fragments.get(j);
                ChatRoomTabBean oldTab = fragment.getArguments().getParcelable("key_parcel");
                if (oldTab.getChatId() == chatId) {
                    oldFragment = fragment;
                    tabBean.setAtNum(oldTab.getAtNum());
                    if (!tabBean.getPhotoUrl().equals(oldTab.getPhotoUrl())) {
                        // The icon is refreshed at position j, the fragment's position before it
                        // is moved below.
                        IPagerTitleView titleView = commonNavigator.getPagerTitleView(j);
                        if (titleView != null) {
                            ((ScaledPageImageView) titleView).setTitleIcon(tabBean.getPhotoUrl());
                        }
                    }
                    break;
                }
            }
            // 已经有了
            if (oldFragment != null) {
                // Moves the reused fragment to index i. Positions 0..i-1 already hold the earlier
                // new rooms, so the final order follows newGames. Example: old [A,B,C] and new
                // [C,A]. The first pass leaves [A,C]. At i=0, C is at index 1 and moves to give
                // [C,A]. At i=1, A is already at index 1 and is skipped.
                int index = fragments.indexOf(oldFragment);
                if (index == i) {
                    continue;
                }
                fragments.remove(oldFragment);
                // Appends instead when i is past the end, which can happen after addChatFragment
                // skipped a room with a non-positive chat id.
                if (fragments.size() >= i) {
                    fragments.add(i, oldFragment);
                } else {
                    fragments.add(oldFragment);
                }
            } else {
                addChatFragment(tabBean);
            }
            // Reached for every new room except those already at their index, so additions and
            // moves both count as a change.
            changed = true;
        }
        // Only the size of tabTitles matters to the navigator. The icons themselves come from
        // chatRoomTabs, which is replaced right after.
        tabTitles.clear();
        for (ChatRoomTabBean tabBean : newGames) {
            tabTitles.add(tabBean.getPhotoUrl());
        }

        chatRoomTabs.clear();
        chatRoomTabs.addAll(newGames);
        // The tab strip is notified first, then the old selection is scheduled for restore by chat
        // id, then the pager adapter is notified. Because the restore is delayed 200 ms, it runs
        // after both notifications.
        if (changed) {
            navigatorAdapter.notifyDataSetChanged();
            restoreLastSelectRoom(lastSelectChatId);
            chatRoomAdapter.notifyDataSetChanged();
            if (fragments.size() > 1) {
                // An offscreen limit of size-1 keeps every room's page alive, so switching tabs
                // does not rebuild its fragment.
                viewPager.setOffscreenPageLimit(fragments.size() - 1);
            }
        }
    }

    private void refreshSideMenuAndTabs() {
        // Refreshes only the side bar's user view and the drawer slider. It is called on login,
        // logout, login-state events, profile retry, and after startup when the user is logged in.
        sideBarView.refreshUser();
        sliderView.refresh();
    }

    /**
     * 添加房间列表
     */
    private void addChatFragment(ChatRoomTabBean tabBean) {
        // A null bean or a non-positive chat id gets no fragment. In that case fragments ends up
        // shorter than chatRoomTabs.
        if (tabBean == null || tabBean.getChatId() <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        Fragment fragment = new MainFragment();
        bundle.putParcelable("key_parcel", tabBean);
        fragment.setArguments(bundle);
        fragments.add((MainFragment) fragment);
    }

    private void checkAppUpdate() {
        // A check is skipped only when this instance already checked once and the stored time is
        // under 24 h (86,400,000 ms) old. For example, a resume 3 h after the last check is
        // skipped because 10,800,000 < 86,400,000. The time is stored before the request, so a
        // failed request also starts a new interval.
        long now = System.currentTimeMillis();
        long lastCheckTime = PreferenceUtils.getLong(this, "key_last_check_update_time");
        if (updateChecked && now - lastCheckTime < 24 * 3600 * 1000) {
            return;
        }
        PreferenceUtils.putLong(this, "key_last_check_update_time", now);
        new HttpRequest.Builder()
                .url(ApiUrls.UPDATE_URL)
                .build()
                .execute(new HttpCallback<ResultData<AppUpdateInfo>>() {
                    @Override
                    public void onSuccess(ResultData<AppUpdateInfo> data, String desc, int code) {
                        if (data != null) {
                            if (data.getCode() == 0 && data.getData() != null) {
                                AppUpdateInfo updateInfo = data.getData();
                                // A non-zero needUpdate means an update exists. A value of 1
                                // queues the dialog behind other DialogQueue dialogs, and any
                                // other non-zero value clears the queue and shows the dialog at
                                // once.
                                if (updateInfo.getNeedUpdate() != 0) {
                                    if (isDestroy(MainActivity.this)) {
                                        return;
                                    }
                                    // Returns when an update dialog is already showing or the
                                    // update progress screen is on top, so a second prompt is not
                                    // stacked.
                                    if (UpdateDialog.isInstanceShowing() || UpdateProgressActivity.isTopActivity()) {
                                        return;
                                    }
                                    BaseDialogFragment dialogFragment = UpdateDialog.newInstance(MainActivity.this, updateInfo);
                                    if (updateInfo.getNeedUpdate() == 1) {
                                        DialogQueue.getInstance().enqueue(dialogFragment);
                                        DialogQueue.getInstance().showNext();
                                    } else {
                                        DialogQueue.getInstance().clearAll();
                                        dialogFragment.showDialog();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
    }

    private boolean handleFirstInstall() {
        // The preference defaults to true, so only the very first call flips it, shows the
        // login-invalid toast and runs LoginManager.onFirstInstall. Returning true makes
        // initialData skip the side-bar refresh on that run.
        if (PreferenceUtils.getBoolean("first_install", true)) {
            PreferenceUtils.putBoolean("first_install", false);
            ToastUtils.showLong(getString(R.string.login_invalid));
            LoginManager.onFirstInstall();
            return true;
        }
        return false;
    }

    private void fetchInstallParams() {
        // The flag is cleared only inside the callback. If no install data ever arrives, the
        // request is repeated on the next initialData call.
        if (PreferenceUtils.getBoolean("get_install_params", true)) {
            RalneZo.getInstallParam(new com.ralnezo.callback.DefaultAppDataListener() {
                @Override
                public void onAppData(XAppData xAppData) {
                    handleInstallData(xAppData);
                    PreferenceUtils.putBoolean("get_install_params", false);
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // SystemUtils.init runs before super.onCreate, ahead of any other setup in this activity.
        SystemUtils.init();

        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        setContentView(R.layout.activity_main);
        WindowUtils.applyImmersive(this);
        // When the IM context is missing or the session has no token, the app-level services are
        // initialised. Otherwise the existing IM login is re-checked and the new-message icon is
        // enabled.
        if (RongIMContext.getInstance() == null || SessionManager.getInstance().token == null) {
            App.getInstance().initServices();
        } else {
            RongIMContext.getInstance().checkAndLogin();
            RongIM.getInstance().enableNewComingMessageIcon(true);
        }
        initPush();
        // On a detected emulator the user is logged out and shown the login-invalid toast, but the
        // screen is still built.
        boolean result = EmulatorDetectUtil.isEmulator(this);
        if (result) {
            LoginManager.logout();
            ToastUtils.show(getString(R.string.login_invalid));
        }
        // Views are created before initialData because presenter and event callbacks touch
        // viewPager, the adapters and the side bar.
        initialView();
        initialData();
        initialEvent();
    }

    private void initView() {
        sideBarView = (MainSideBarView) findViewById(R.id.side_bar);
        viewPager = (ViewPagerParent) findViewById(R.id.home_view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        scrollContainer = (MainPageScrollContainer) findViewById(R.id.main_scroll_container);
        sliderView = (CustomSliderView) findViewById(R.id.csv);
        chatRoomAdapter = new MainChatRoomAdapter(getSupportFragmentManager(), chatRoomTabs);
        if (fragments.size() > 1) {
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
        viewPager.setAdapter(chatRoomAdapter);
        chatRoomAdapter.notifyDataSetChanged();
        // Paging and intercept are turned off on the pager, and pages are changed through tab
        // clicks and setCurrentItem calls.
        viewPager.setPagingEnabled(false);
        viewPager.setEnableIntercept(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.d("HomeFragment", "onPageSelected:" + i);
                selectedIndex = i;
                magicIndicator.onPageSelected(i);
                if (chatRoomTabs != null && chatRoomTabs.size() > i) {
                    currentGameId = chatRoomTabs.get(i).getGameId();
                    showWindowDialog();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        commonNavigator = new VCommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // getTitleView indexes chatRoomTabs with positions counted from tabTitles, so the
                // two lists are expected to have the same length.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaledPageImageView titleView = new ScaledPageImageView(context);
                titleView.setTitleIcon(chatRoomTabs.get(index).getPhotoUrl());
                titleView.setBadgeCount(chatRoomTabs.get(index).getAtNum());
                Log.d("uuuuuq", " getTitleView index " + index + " ins:" + titleView);
                titleView.setOnClickListener(v -> {
                    // Vibration (25 ms) and the analytics event happen only when the click moves
                    // to a different tab. Any exception is caught so the page switch below still
                    // runs.
                    if (index != viewPager.getCurrentItem()) {
                        try {
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(25);
                            Analytics.onEvent("ChatTab_Click",
                                    chatRoomTabs.get(index).getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    viewPager.setCurrentItem(index, false);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the tabs.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The first tab gets weight 2, the second 1.2 and every other tab 1.
                if (index == 0) {
                    return 2f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1f;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // 侧边栏的大小
        sliderView.post(() -> resizeSideBar());
        // 增加滑动区域
        ClickUtils.setDrawerEdge(this, drawerLayout, 0.2f);
    }

    private void setupChatTabs() {

        // The fallback branch adds one fragment whose arguments carry game id 1 and one fixed
        // title. It runs only when no rooms are known. onChatRoomsLoaded calls this after filling
        // chatRoomTabs, so that caller takes the else branch.
        if (chatRoomTabs == null || chatRoomTabs.size() == 0) {
            Fragment fragment = new MainFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(EventsFragment.gameIdKey, 1);
            fragment.setArguments(bundle);
            fragments.add((MainFragment) fragment);
            tabTitles.clear();
            tabTitles.add("和平精英");
        } else {
            tabTitles.clear();
            // One title (the room name) and one fragment per room, in list order, so page
            // positions match chatRoomTabs.
            for (ChatRoomTabBean tabBean : chatRoomTabs) {
                tabTitles.add(tabBean.getName());
                addChatFragment(tabBean);
            }
            if (chatRoomAdapter != null) {
                chatRoomAdapter.notifyDataSetChanged();
            }
            if (navigatorAdapter != null) {
                navigatorAdapter.notifyDataSetChanged();
            }
            if (fragments.size() > 1) {
                viewPager.setOffscreenPageLimit(fragments.size() - 1);
            }
        }
        if (chatRoomAdapter != null) {
            chatRoomAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        // The avatar opens the drawer for a logged-in user and starts login otherwise.
        sideBarView.setOnAvatarClickListener(view -> onAvatarClick(view));
    }

    @Override
    protected void initialData() {
        // initialData runs from onCreate and again on every onNewIntent. Each call creates new
        // presenters, reloads the rooms, and re-reads install and wake-up parameters from the
        // current intent.
        homePresenter = new HomePresenter(new ChatRoomModel(), this);
        homePresenter.load();
        profilePresenter = new ProfilePresenter(this);
        fetchInstallParams();
        // Wake-up parameters are taken from the current intent and delivered to installListener.
        RalneZo.getWakeUpParam(this, getIntent(), installListener);
        if (LoginManager.isLoggedIn()) {
            if (!handleFirstInstall()) {
                refreshSideMenuAndTabs();
            }
        } else {
            // For a logged-out start the first-install flag is cleared, so a later login never
            // triggers the first-install toast.
            PreferenceUtils.putBoolean("first_install", false);
        }
        DataManager.getInstance().getChatEmojiConfig(null, true);
    }

    @Override
    protected void initialView() {
        super.initialView();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed on to the slide-over container.
        if (scrollContainer != null) {
            scrollContainer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("iiiiiiiiii", "onBackPressed: ");
        // Back closes the drawer first, then the slide-over container, and only then falls through
        // to the default behaviour.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (scrollContainer != null && scrollContainer.isOpened()) {
            scrollContainer.close();
        } else {
            super.onBackPressed();
        }
    }

    protected void exit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Tears down the game starter, the data manager instance, the IM connection and login, and
        // the voice engine. System.exit(0) then ends the whole process, including any other
        // activity in it.
        GameStarter.release();
        DataManager.getInstance().deleteInstance();
        RongIMContext.getInstance().disconnect();
        RongIMContext.getInstance().logout();

        ToastUtils.cancel();
        super.onDestroy();
        VoiceManager.getInstance().release();
        YouMeManager.Uninit();

        installListener = null;
        Log.d("mainActivity", "onDestroy");

        System.exit(0);
    }

    @Override
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        // Events arriving after the activity is destroyed are dropped before the base class sees
        // them. Priority 100 places this subscriber ahead of lower-priority ones on the main
        // thread.
        if (isDestroy(this)) {
            return;
        }
        super.onEventMainThread(eventBusMsg);
        int type = eventBusMsg.getType();
        switch (type) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                refreshSideMenuAndTabs();
                // Flags the side bar so the next onResume calls refreshState.
                sideBarDirty = true;
                break;
            case EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET:    // 登录状态变化
                refreshSideMenuAndTabs();
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                // Disables container scrolling and, unless the foreground activity is this, login,
                // event detail or browser screen, brings MainActivity forward with
                // CLEAR_TOP|NEW_TASK, which clears activities above it. The event data is cast to
                // a boolean that controls the login-invalid toast.
                scrollContainer.setScrollable(false);
                AppCompatActivity app = App.getCurrentActivity();
                if (app != null) {
                    boolean isLoginActivity = app instanceof LoginPhoneActivity;
                    boolean isEventActivity = app instanceof EventsDetailActivity;
                    boolean isBrowseActivity = app instanceof BrowserActivity;
                    boolean callbackInvalid = (boolean) eventBusMsg.getData();

                    if (!(app instanceof MainActivity) && !isLoginActivity && !isEventActivity && !isBrowseActivity) {
                        Intent intent = new Intent(App.getAppContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getCurrentActivity().startActivity(intent);
                    }

                    if (callbackInvalid) {
                        ToastUtils.show(getString(R.string.login_invalid));
                    }
                }
                break;
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
                refreshSideMenuAndTabs();
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case EventBusKey.EVENTBUS_INVALID_LOGIN:
                ToastUtils.show(getString(R.string.login_invalid));
                LoginManager.startLogin(this);
                break;
            case EventBusKey.EVENTBUS_EXIT:
                finish();
                break;
            case EventBusKey.EVENTBUS_TEAM_INVITE:
                ((Integer) eventBusMsg.getData()).intValue();
                break;
            case EventBusKey.EVENTBUS_SYS_MSG_UNREAD_COUNT:
                Integer unread = (Integer) eventBusMsg.getData();
                break;
            case EventBusKey.EVENTBUS_OTHER_MSG_UNREAD_COUNT:
                Integer otherUnread = (Integer) eventBusMsg.getData();
                // The unread count from the event is stored in DataManager.
                DataManager.getInstance().setOtherUnreadCount(otherUnread);
                break;
            case 1106:
                // Closes the slide-over container when it is showing the channel named in the
                // event.
                ChatChannelBean channelBean = (ChatChannelBean) eventBusMsg.getData();
                if (channelBean != null) {
                    int chanId = channelBean.getChanId();
                    if (scrollContainer.isShowingChannel(chanId)) {
                        scrollContainer.close();
                    }
                }
                break;
            case 1206:
                // Removes the room with the given chat id, provided the id is positive.
                EventbusChatEditBean chatEvent = (EventbusChatEditBean) eventBusMsg.getData();
                if (chatEvent != null && chatEvent.getChatId() > 0) {
                    removeChatRoom(chatEvent.getChatId());
                }
                break;
            case 1209:
                // The drawer is unlocked only when the event reports isOpened 0, and is locked
                // closed for any other value.
                if (eventBusMsg.getData() instanceof UltraChannelEvent) {
                    if (((UltraChannelEvent) eventBusMsg.getData()).getIsOpened() == 0) {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                }
                break;
            case 1210:
                // Reloads the room list, and the result is reconciled by updateChatRooms.
                homePresenter.load();
                break;
            case 1212:    // 频道切换
                onChannelSwitch((ChannelSwitchEventBean) eventBusMsg.getData());
                break;
            case 1216:
                // Requires a positive chat id. Action 3 removes that room locally, and any other
                // action reloads the whole room list.
                ActionBean.Params actionParams = ((ActionBean.Params) eventBusMsg.getData());
                if (actionParams != null && actionParams.getChatId() > 0) {
                    if (actionParams.getAction() == 3) {
                        removeChatRoom(actionParams.getChatId());
                    } else {
                        homePresenter.load();
                    }
                }
                break;
            case 1219:
                // Updates the tab badge through onUnreadChanged.
                onUnreadChanged((UltraChannelUnreadMsgChanged) eventBusMsg.getData());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down closes an open container and consumes the event. Otherwise default
        // handling applies and later reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scrollContainer != null && scrollContainer.isOpened()) {
                scrollContainer.close();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that initialData, the extras below and handleIntentParams all
        // read the new intent. Chat id wins over game id. Both are matched against the tabs
        // already present, before the reload started by initialData returns.
        setIntent(intent);
        initialData();
        int chatId = intent.getIntExtra("chat_id", 0);
        int game_id = intent.getIntExtra("game_id", 0);
        if (chatId > 0) {
            selectChatById(chatId);
        } else if (game_id > 0) {
            selectGame(game_id);
        }
        handleIntentParams();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (scrollContainer != null) {
            scrollContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the user profile when logged in, consumes sideBarDirty, and opens the launch route
        // once. It then runs the update check and marks it done, so only the first resume bypasses
        // the 24-hour throttle.
        if (LoginManager.isLoggedIn()) {
            profilePresenter.loadUserInfo();
        }
        if (scrollContainer != null) {
            scrollContainer.onResume();
        }
        if (sideBarDirty) {
            sideBarDirty = false;
            sideBarView.refreshState();
        }
        if (!routeHandled) {
            routeHandled = true;
            handleIntentParams();
        }
        checkAppUpdate();
        updateChecked = true;
    }

    private void handleIntentParams() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // Does nothing without extras or without an "extra_params" parcel. Otherwise the parcel is
        // opened through ExternalLinkOpener.
        Parcelable parcelable = intent.getExtras().getParcelable("extra_params");
        if (parcelable == null) {
            return;
        }
        ExternalLinkOpener.openFromParcel(this, parcelable);
    }

    private void initPush() {
        // After a 4000 ms delay the push alias is cleared, then set to the current user's alias. A
        // logged-out user is left with no alias.
        App.postDelayed(() -> {
            PushManager.getInstance().clearAlias();
            MKUser user = LoginManager.getCurrentUser();
            if (user != null) {
                PushManager.getInstance().setAlias(user.getJpushAlias());
            }
        }, 4000);
    }

    private void resizeSideBar() {
        if (isDestroy(this)) {
            return;
        }
        // The drawer slider is made 88% of the screen width, for example 1080 px gives (int) 950.4
        // = 950. This runs through post from initView, after layout params exist.
        sliderView.getLayoutParams().width = (int) (ScreenUtils2.getScreenWidth(this) * 0.88);
    }

    private void onAvatarClick(View v) {
        if (LoginManager.isLoggedIn()) {
            drawerLayout.openDrawer(sliderView);
        } else {
            LoginManager.startLogin(this);
        }
    }

    /**
     * 显示运营活动的dialog
     */
    private void showWindowDialogDelayed() {
        // It runs 500 ms after being posted from onChatRoomsLoaded, so the destroyed check is
        // repeated before requesting the window.
        if (isDestroy(this)) {
            return;
        }
        showWindowDialog();
    }

    private void showWindowView(WindowBean.ListBean listBean) {
        // Statistics are sent only when the selected tab's game is 1. The dialog is only enqueued
        // in DialogQueue here; this method does not call showNext.
        WindowDialog dialog = WindowDialog.newInstance(this, listBean);
        dialog.setListener(new WindowDialog.WindowDialogListener() {
            @Override
            public void onDialogShown() {
                if (currentGameId == 1) {
                    EventStats.onEvent("GFP_Activity_Popup");
                }
            }

            @Override
            public void onBannerItemClick(String url) {
                if (currentGameId == 1) {
                    EventStats.onEventWithLabel("GFP_Activity_Popup_Click", url);
                }
            }

            @Override
            public void onDialogDismissed() {
                if (currentGameId == 1) {
                    EventStats.onEvent("GFP_Activity_Popup_Close");
                }
            }
        });
        DialogQueue.getInstance().enqueue(dialog);
    }

    private void checkWindowData(WindowBean data) {
        // Null or empty data is ignored. Only the first list entry for currentGameId is examined,
        // and the loop breaks after it whether or not any item is left.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            return;
        }
        long nowMillis = System.currentTimeMillis();
        // endTime and lastShowTime are in seconds, so the current time is divided by 1000 here and
        // lastShowTime is multiplied by 1000 before going into Calendar.
        long nowSeconds = nowMillis / 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMillis);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        // 只处理当前游戏的第一条
        for (WindowBean.ListBean listBean : data.getList()) {
            if (listBean.getGameId() != currentGameId) {
                continue;
            }
            ArrayList<WindowBean.ListBean.GameDataBean> gameData = listBean.getGameData();
            if (gameData != null && gameData.size() > 0) {
                // The item list is copied so the removals below do not change the list held by the
                // incoming WindowBean.
                gameData = new ArrayList<>(gameData);
                Iterator<WindowBean.ListBean.GameDataBean> iterator = gameData.iterator();
                while (iterator.hasNext()) {
                    WindowBean.ListBean.GameDataBean dataBean = iterator.next();
                    long endTime = dataBean.getEndTime();
                    // Items that have ended or were already shown are dropped.
                    if (nowSeconds >= endTime) {
                        iterator.remove();
                        continue;
                    }
                    boolean isShown = dataBean.isShown();
                    if (isShown) {
                        iterator.remove();
                        continue;
                    }
                    // Type 1 items are also dropped when last shown on the same calendar day in
                    // the device time zone. For example, today is day 45 of the year and
                    // lastShowTime falls on day 45 of the same year, so the item is dropped; a
                    // lastShowTime on day 44 keeps it.
                    if (dataBean.getType() == 1) {
                        long lastTime = dataBean.getLastShowTime() * 1000L;
                        calendar.setTimeInMillis(lastTime);
                        int year2 = calendar.get(Calendar.YEAR);
                        int day2 = calendar.get(Calendar.DAY_OF_YEAR);
                        if (year == year2 && day == day2) {
                            iterator.remove();
                            continue;
                        }
                    }
                }
                if (gameData != null && gameData.size() > 0) {
                    WindowBean.ListBean newListBean = new WindowBean.ListBean();
                    newListBean.setGameData(gameData);
                    newListBean.setGameId(listBean.getGameId());
                    // Only the remaining items are wrapped in a new ListBean, and the dialog is
                    // built on the main thread whatever thread delivered the data.
                    runOnUiThread(() -> showWindowView(newListBean));
                }
            }
            break;
        }
    }

    /**
     * 强制该频道，或者其他的房间被解散了
     */
    private void removeChatRoom(int chatId) {
        int lastSelectIndex = selectedIndex;
        // The selected room's chat id is captured before removal so the selection can follow the
        // room to its new index.
        int lastSelectChatId = lastSelectIndex >= 0 && chatRoomTabs.size() > lastSelectIndex ? chatRoomTabs.get(lastSelectIndex).getChatId() : 0;
        int count = -1;
        int removedIndex = -1;
        for (ChatRoomTabBean tabBean : chatRoomTabs) {
            count++;
            if (tabBean.getChatId() != chatId) {
                continue;
            }

            removedIndex = count;
            // The loop breaks right after this removal, so the iterator is not advanced over the
            // changed list. The same index is then removed from tabTitles and fragments.
            chatRoomTabs.remove(tabBean);
            tabTitles.remove(count);
            fragments.remove(count);
            navigatorAdapter.notifyDataSetChanged();
            chatRoomAdapter.notifyDataSetChanged();
            break;
        }
        // If the removed tab was the selected one, the pager goes to page 0 and a dissolved toast
        // is shown. Otherwise the old room is re-selected by id. Example: tabs [A,B,C] with C
        // selected and A removed; restoreRunnable later finds C at index 1.
        if (lastSelectIndex == removedIndex) {
            viewPager.setCurrentItem(0, false);
            ToastUtils.show(getString(R.string.chat_room_dissolved1));
        } else {
            restoreLastSelectRoom(lastSelectChatId);
        }
    }

    private void handleInstallData(XAppData xAppData) {
        // 解析渠道号
        String channel = xAppData.getChannelCode();
        // A non-empty channel code from the install or wake-up data is saved first. A cci inside
        // the distribution data below can override it.
        if (!TextUtils.isEmpty(channel)) {
            DataManagerSP.setChannel(channel);
        }
        //处理渠道分发分享码
        Gson gson = new Gson();
        // The "uo" extra is a JSON string. It is parsed here into RalnezoParamsBean and again
        // later as a plain JSONObject.
        String uo = (String) xAppData.getExtraData().get("uo");
        if (!TextUtils.isEmpty(uo)) {
            RalnezoParamsBean ralnezoParamsBean = null;
            try {
                ralnezoParamsBean = gson.fromJson(uo, RalnezoParamsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ralnezoParamsBean != null) {
                // cci and the share code are read only when a distribution value is present.
                if (!TextUtils.isEmpty(ralnezoParamsBean.getDistribution())) {
                    String cci = ralnezoParamsBean.getCci();
                    if (!TextUtils.isEmpty(cci)) {
                        DataManagerSP.setChannel(cci);
                    }
                    String distribution = ralnezoParamsBean.getDistribution();
                    if (!TextUtils.isEmpty(distribution)) {
                        byte[] dss = null;
                        try {
                            // The distribution value is Base64 JSON. The decoded bytes become a
                            // string in the platform default charset and are parsed into
                            // DistributionBean, and a non-empty share code is saved to
                            // preferences. Each parse step catches its own exception, so bad input
                            // only skips that step.
                            dss = Base64.decode(distribution, Base64.DEFAULT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dss != null && dss.length > 0) {
                            String json = new String(dss);
                            if (!TextUtils.isEmpty(json)) {
                                DistributionBean distributionBean = null;
                                try {
                                    distributionBean = gson.fromJson(json, DistributionBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (distributionBean != null) {
                                    String shareCode = distributionBean.getShareCode();
                                    if (!TextUtils.isEmpty(shareCode)) {
                                        PreferenceUtils.putString("share_code", shareCode);
                                    }
                                }
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(ralnezoParamsBean.getRouteUrl())) {
                    try {
                        // The route URL is URL-decoded as UTF-8. If routeNeedLogin is 1 and the
                        // user is logged out, it is stored in DataManager for after login;
                        // otherwise it is opened right away.
                        String routeUrl = URLDecoder.decode(ralnezoParamsBean.getRouteUrl(), "UTF-8");
                        boolean needLogin = ralnezoParamsBean.getRouteNeedLogin() == 1;
                        if (needLogin && !LoginManager.isLoggedIn()) {
                            DataManager.getInstance().setRouteAfterLoginUrl(routeUrl);
                        } else {
                            ExternalLinkOpener.openUrl(this, routeUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Log.d("XWakeUpAdapter", uo + "  timespan " + xAppData.getTimeSpan());
        if (TextUtils.isEmpty(uo)) {
            return;
        }

        try {
            // A second, independent read of the same uo string: its "dsKey" value is passed to
            // ExternalLinkOpener.openUrl. Invalid JSON only logs the exception.
            JSONObject jsonObject = new JSONObject(uo);
            String url = jsonObject.optString("dsKey");
            ExternalLinkOpener.openUrl(this, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void restoreLastSelectRoom(int lastSelectChatId) {
        Log.d("hhhhhhhh", "restoreLastSelectRoom:" + lastSelectChatId);
        // Non-positive ids are ignored. Any pending restore is cancelled and reposted for 200 ms,
        // so the latest chat id wins.
        if (lastSelectChatId > 0) {
            pendingChatId = lastSelectChatId;
            App.removeCallbacks(restoreRunnable);
            App.postDelayed(restoreRunnable, 200);
        }
    }

    @Override
    public void onChatRoomsLoaded(ResultListData<ChatRoomTabBean> bean) {
        // Null or empty results are ignored and the current tabs stay. The first non-empty result
        // builds the tabs, takes currentGameId from the first room, selects the intent's chat_id
        // and requests the operation window 500 ms later. Any later result is reconciled by
        // updateChatRooms.
        if (bean != null && ListUtils.isNotEmpty(bean.getList())) {
            if (ListUtils.isEmpty(chatRoomTabs)) {
                chatRoomTabs.addAll(bean.getList());
                setupChatTabs();
                List<ChatRoomTabBean> list = bean.getList();
                if (list != null && list.size() > 0) {
                    currentGameId = list.get(0).getGameId();
                }
                selectChatById(getIntent().getIntExtra("chat_id", 0));
                App.postDelayed(() -> showWindowDialogDelayed(), 500);
            } else {
                updateChatRooms(bean.getList());
            }
        }
    }

    @Override
    public void onChatRoomFail(int code, String message) {
        LogUtil.log("MainActivity", "onChatRoomAllFail: code " + code + ", msg:" + message);
        // The server's message is logged and shown as a toast. The existing tabs are left
        // unchanged.
        ToastUtils.show(message);
    }

    @Override
    public void onLoginSuccess(MKUser user) {
        // The user is saved even if the activity is already destroyed; only the view refresh is
        // skipped in that case.
        LoginManager.saveUser(user);
        if (isDestroy(this)) {
            return;
        }
        refreshSideMenuAndTabs();
    }

    // Profile

    @Override
    public void showProfileItem(ProfileItemsBean.ItemsBean item) {
        // The ProfileView callbacks from here on hand the data to ProfileUi or CommonDialogs with
        // this activity as host, and none of them changes this activity's fields.
        ProfileUi.showProfileItem(this, item);
    }

    @Override
    public void showNotice(String notice) {
        ProfileUi.showNotice(this, notice);
    }

    @Override
    public void showItemList(List items) {
        ProfileUi.showItemList(this, items);
    }

    @Override
    public void showUserInfo(SimpleUserBean userBean) {
        ProfileUi.showUserInfo(this, userBean);
    }

    @Override
    public void showNameChangeTimes(NameChangeTimesBean nameChangeTimesBean) {
        ProfileUi.showNameChangeTimes(this, nameChangeTimesBean);
    }

    @Override
    public void showDetailList(List items, int loadMode) {
        ProfileUi.showDetailList(this, items, loadMode);
    }

    @Override
    public void showRecordList(List items, int loadMode) {
        ProfileUi.showRecordList(this, items, loadMode);
    }

    @Override
    public void showFutureMoney(FutureMoneyListBean bean) {
        ProfileUi.showFutureMoney(this, bean);
    }

    @Override
    public void showFameRecords(FameRecordBean items, int loadMode) {
        ProfileUi.showFameRecords(this, items, loadMode);
    }

    @Override
    public void showBillList(List items, int loadMode) {
        ProfileUi.showBillList(this, items, loadMode);
    }

    @Override
    public void showReputation(ReputationInfoBean reputationInfoBean) {
        ProfileUi.showReputation(this, reputationInfoBean);
    }

    @Override
    public void showGameCount(WalletGetGameCountBean bean) {
        ProfileUi.showGameCount(this, bean);
    }

    @Override
    public void showToastMessage(String msg) {
        CommonDialogs.showToastMessage(this, msg);
    }

    @Override
    public void showDialogWithCode(String title, int errorCode, String errorMessage) {
        CommonDialogs.showDialogWithCode(this, title, errorCode, errorMessage);
    }

    @Override
    public void showDialogMessage(String title, String message) {
        CommonDialogs.showDialogMessage(this, title, message);
    }

    @Override
    public void showLoginPrompt() {
        ProfileUi.showLoginPrompt(this);
    }

    @Override
    public void showMessage(String msg) {
        ProfileUi.showMessage(this, msg);
    }

    @Override
    public void showBindError(String message) {
        ProfileUi.showBindError(this, message);
    }

    @Override
    public void showBindUserList(int type, BindUserListBean userListBean) {
        ProfileUi.showBindUserList(this, type, userListBean);
    }

    @Override
    public void showMyPrize(MyPrizeBean list, int loadMode) {
        ProfileUi.showMyPrize(this, list, loadMode);
    }

    @Override
    public void showCount(int num) {
        ProfileUi.showCount(this, num);
    }

    @Override
    public void showTip(String msg) {
        ProfileUi.showTip(this, msg);
    }

    @Override
    public void showAlipayInfo(ZfbGetBean.ZfbBean bean) {
        ProfileUi.showAlipayInfo(this, bean);
    }

    @Override
    public void showAlipayAuth(ZfbAuthBean bean) {
        ProfileUi.showAlipayAuth(this, bean);
    }

    @Override
    public void showBindPayNum(UserBindPayNumBean bean) {
        ProfileUi.showBindPayNum(this, bean);
    }

    @Override
    public void showRefreshDone() {
        ProfileUi.showRefreshDone(this);
    }

    @Override
    public void showWechatBind(WechatBean.WxBean wxBean) {
        ProfileUi.showWechatBind(this, wxBean);
    }

    @Override
    public void showPhoneMatch(BindPhoneMatchRecommendBean recommendBean) {
        ProfileUi.showPhoneMatch(this, recommendBean);
    }

    @Override
    public void showShareResult(PlatformDb db) {
        ProfileUi.showShareResult(this, db);
    }

    @Override
    public void showCodeError(String errMsg) {
        ProfileUi.showCodeError(this, errMsg);
    }

    @Override
    public void showArrayList(ArrayList imgUrlArray) {
        ProfileUi.showArrayList(this, imgUrlArray);
    }

    @Override
    public void showRealNameDone() {
        ProfileUi.showRealNameDone(this);
    }

    @Override
    public void showUnclaimedPermit(PermitUnclaimedBean bean) {
        ProfileUi.showUnclaimedPermit(this, bean);
    }

    @Override
    public void showPageState(int type) {
        ProfileUi.showPageState(this, type);
    }

    @Override
    public void showStatus(int status) {
        ProfileUi.showStatus(this, status);
    }

    @Override
    public void showNetworkError() {
        ProfileUi.showNetworkError(this);
    }

    @Override
    public void showEmptyState() {
        CommonDialogs.showEmptyState(this);
    }

    @Override
    public void showProfileEmpty() {
        ProfileUi.showProfileEmpty(this);
    }

    @Override
    public void showNoData() {
        ProfileUi.showNoData(this);
    }

    @Override
    public void showEmptyProfile() {
        ProfileUi.showEmptyProfile(this);
    }

    @Override
    public void showSettingsEmpty() {
        ProfileUi.showSettingsEmpty(this);
    }

    @Override
    public void showWalletEmpty() {
        ProfileUi.showWalletEmpty(this);
    }

    @Override
    public void showRetry() {
        ProfileUi.showRetry(this);
    }

    @Override
    public void showLoading() {
        CommonDialogs.showLoading(this);
    }

    @Override
    public void showUserMoney(UserMoneyBean bean) {
        ProfileUi.showUserMoney(this, bean);
    }

    @Override
    public void onRequestStart(okhttp3.Call call) {
    }

    @Override
    public void onRetry() {
        // A retry from the profile presenter refreshes the side bar and slider only; it does not
        // reload the rooms.
        refreshSideMenuAndTabs();
    }

    public void showWindow(WindowBean bean) {
        // Window data passes through checkWindowData's game, end-time and once-per-day filtering
        // before any dialog is queued.
        checkWindowData(bean);
    }
}
