/*
 * Hosts five tab pages under a bottom bar, creating each page lazily in the tabs array. Taps,
 * switchTab and event-bus messages all end in showTab, which hides the other added pages and shows
 * or adds the chosen one under the tag "tab" plus its index. The start methods write tab, fast and
 * game_id extras, which handleStartIntent reads on creation and on onNewIntent before passing the
 * intent to DeepLinkRouter.
 */
package tv.telnevia.vs.home;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.rong.imkit.conversationlist.ConversationListFragment;
import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.home.view.HomeTabBarView;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.MyFragment;
import tv.telnevia.vs.session.SessionManager;
import tv.telnevia.vs.team.SquareFragment;
import tv.telnevia.vs.team.TeamFragment;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/**
 * 首页：底部五个 Tab（赛事、广场、战队、消息、我的），启动参数交给 DeepLinkRouter 路由。
 */
public class HomeActivity extends BaseUIActivity implements HomeTabBarView.OnTabSelectedListener {
    /**
     * Extra keys written by the start methods; handleStartIntent reads the first three, while
     * EXTRA_PARAMS is not read in this class, which passes the whole intent to DeepLinkRouter.
     */
    private static final String EXTRA_TAB = "tab";
    private static final String EXTRA_FAST = "fast";
    private static final String EXTRA_GAME_ID = "game_id";
    private static final String EXTRA_PARAMS = "extra_params";

    /**
     * One slot per tab, filled on first use by tabFragment or from fragments the manager restored;
     * the index matches the HomeTabBarView tab constants.
     */
    private final Fragment[] tabs = new Fragment[5];
    private HomeTabBarView tabBar;

    /**
     * Reuses the caller's intent when given, so its extras and flags carry over; unlike
     * startWithGame, no FLAG_ACTIVITY_NEW_TASK is added here.
     */
    public static void start(Context context, Intent intent, Parcelable parcelable) {
        if (intent == null) {
            intent = new Intent(context, HomeActivity.class);
        } else {
            intent.setClass(context, HomeActivity.class);
        }
        if (parcelable != null) {
            intent.putExtra(EXTRA_PARAMS, parcelable);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, int tab, int fast) {
        startWithGame(context, tab, fast, 0);
    }

    public static void startWithTab(Context context, int tab, int fast) {
        startWithGame(context, tab, fast, 0);
    }

    public static void startWithGame(Context context, int tab, int fast, int gameId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.putExtra(EXTRA_FAST, fast);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initialView() {
        // Without an IM context or a session token the app's services are set up again; otherwise
        // the existing IM context only checks its login.
        if (RongIMContext.getInstance() == null || SessionManager.getInstance().token == null) {
            App.getInstance().initServices();
        } else {
            RongIMContext.getInstance().checkAndLogin();
        }
        tabBar = findViewById(R.id.home_tab_bar);
        tabBar.setOnTabSelectedListener(this);
        showTab(HomeTabBarView.TAB_HOME);
        handleStartIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleStartIntent(intent);
    }

    private void handleStartIntent(Intent intent) {
        // Only intents carrying a tab extra switch tabs; DeepLinkRouter below runs for every
        // intent.
        if (intent.hasExtra(EXTRA_TAB)) {
            int tab = intent.getIntExtra(EXTRA_TAB, HomeTabBarView.TAB_HOME);
            int gameId = intent.getIntExtra(EXTRA_GAME_ID, 0);
            // A positive game id goes to the home page, created here if needed, before the switch;
            // 0, the default, leaves it alone.
            if (gameId > 0) {
                ((HomeFragment) tabFragment(HomeTabBarView.TAB_HOME)).setGameId(gameId);
            }
            switchTab(tab);
            // Posted sticky with the fast value (0 when absent), so a subscriber that registers
            // after the switch still receives it.
            EventBus.getDefault().postSticky(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TAB_SWITCH_PARAMS,
                    intent.getIntExtra(EXTRA_FAST, 0)));
        }
        DeepLinkRouter.handleIntentParams(this, intent);
    }

    /** Selects a tab on the bar and shows its page, as a tap would. */
    public void switchTab(int index) {
        if (index < HomeTabBarView.TAB_HOME || index > HomeTabBarView.TAB_MY) {
            return;
        }
        tabBar.setCurrentIndex(index);
        showTab(index);
    }

    @Override
    public void onTabSelected(int position) {
        showTab(position);
        // The My page is shown even when logged out, with the login flow started over it.
        if (position == HomeTabBarView.TAB_MY && !UserSession.isLogin()) {
            UserSession.oneKeyLogin(this);
        }
    }

    private Fragment tabFragment(int index) {
        // Created once and cached; the default branch builds the home page for TAB_HOME and for
        // any index not listed.
        if (tabs[index] == null) {
            switch (index) {
                case HomeTabBarView.TAB_SQUARE:
                    tabs[index] = new SquareFragment();
                    break;
                case HomeTabBarView.TAB_TEAM:
                    tabs[index] = new TeamFragment();
                    break;
                case HomeTabBarView.TAB_IM:
                    tabs[index] = new ConversationListFragment();
                    break;
                case HomeTabBarView.TAB_MY:
                    tabs[index] = new MyFragment();
                    break;
                default:
                    tabs[index] = new HomeFragment();
                    break;
            }
        }
        return tabs[index];
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated the manager may still hold pages tagged "tab" plus
        // index; taking them back keeps a second copy from being added.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                tabs[i] = fm.findFragmentByTag("tab" + i);
            }
        }
        FragmentTransaction ft = fm.beginTransaction();
        Fragment target = tabFragment(index);
        for (Fragment f : tabs) {
            // Other pages are hidden rather than removed, so each keeps its state while off
            // screen.
            if (f != null && f != target && f.isAdded()) {
                ft.hide(f);
            }
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.home_container, target, "tab" + index);
        }
        // Commits at once so isAdded is already true at the next showTab, and allows state loss so
        // a change after onSaveInstanceState doesn't throw.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the square tab that page gets the key first; when it returns true the key is consumed
        // here.
        if (tabBar.getCurrentIndex() == HomeTabBarView.TAB_SQUARE && tabs[HomeTabBarView.TAB_SQUARE] != null
                && ((SquareFragment) tabs[HomeTabBarView.TAB_SQUARE]).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_CHANGE_HOME_TAB:
                switchTab(msg.getData() instanceof Integer ? (Integer) msg.getData() : HomeTabBarView.TAB_HOME);
                break;
            case EventBusKey.EVENTBUS_EXIT:
                finish();
                break;
            case EventBusKey.EVENTBUS_TEAM_INVITE:
                TeamHomeActivity.startWithId(String.valueOf(msg.getData()));
                break;
            case EventBusKey.EVENTBUS_SYS_MSG_UNREAD_COUNT:
            case EventBusKey.EVENTBUS_OTHER_MSG_UNREAD_COUNT:
                // A non-Integer payload counts as 0, the same value the clear event sends.
                tabBar.setMsgDotVisibly(msg.getData() instanceof Integer ? (Integer) msg.getData() : 0);
                break;
            case EventBusKey.EVENTBUS_OTHER_MSG_UNREAD_CLEAR:
                tabBar.setMsgDotVisibly(0);
                break;
            case EventBusKey.EVENTBUS_DOT_SHOW_HOME:
                tabBar.setProfileDotVisibly(1);
                break;
            case EventBusKey.EVENTBUS_DOT_HIDE_HOME:
                tabBar.hideProfileDot();
                break;
            case EventBusKey.EVENTBUS_HOME_TAB_ANIM:
                // The bar shows only when the payload is Boolean.TRUE; null or any other value
                // hides it with GONE.
                tabBar.setVisibility(Boolean.TRUE.equals(msg.getData()) ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }
}
