/*
 * Base activity that sets up swipe-back, the content layout, status and navigation bar styling,
 * and a voice-channel bar in the toolbar. onCreate runs in a fixed order. On API 26 with a
 * translucent or floating window, it first clears the requested orientation by reflection. It then
 * builds the swipe-back helper, calls super.onCreate, and runs the initActivity, initialView,
 * initialData and initialEvent hooks that subclasses override. mChannelId is the shared state:
 * join events and onResume set it, and leave or logout events clear it, each time switching the
 * toolbar and status bar between the joined and left styles. onDestroy cancels every HTTP call
 * registered through addCallToList.
 */
package tv.telnevia.vs.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.youme.voiceengine.api;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.App;
import tv.telnevia.vs.ChannelManager;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.TeamDetailActivity;

/**
 * @Desc 基本界面的Activity
 */
public class BaseUIActivity extends BaseCompatActivity implements BGASwipeBackHelper.Delegate {
    public final String TAG = BaseUIActivity.class.getSimpleName();

    /**
     * Calls registered by addCallToList; onDestroy cancels each one that is still running and then
     * empties the list.
     */
    private ArrayList<Call> mCalls = new ArrayList<>();
    /**
     * Id of the voice channel this screen shows as joined; empty means none. It is compared as a
     * string with team ids in onJoinedVoiceChannel and parsed as an int when the bar is tapped.
     */
    private String mChannelId = "";
    private boolean voiceChannelLeaved = false;
    protected SwipeBackGuard mSwipeBackHelper;
    /**
     * Channel manager, fetched by the first showVoiceChannelView call and nulled in onDestroy;
     * while it is non-null, later resumes skip the channel check.
     */
    protected ChannelManager mYouMeProxy;

    /**
     * Placeholder view with id status_bar, sized to the status bar height on resume; hidden while
     * the channel bar shows.
     */
    protected View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation fix runs only on API 26 exactly and only for translucent or floating
        // windows, and it is done before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                boolean result = fixOrientation();
                LogUtils.d(TAG, "onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        // Built before super.onCreate and before any layout is set; stays null when
        // isSupportSwipeBack returns false.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        setDefaultNavigationBarColor();
        // initActivity sets the layout first, so the view, data and event hooks that follow can
        // rely on the content view existing.
        initActivity();
        initialView();
        initialData();
        initialEvent();
    }


    protected void initActivity() {
        initLayout(); //初始化布局
    }

    protected void initLayout() {
        // The default id 0 skips setContentView, leaving a subclass free to set its content
        // another way.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    /**
     * 是否支持滑动返回
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 滑动返回执行完毕
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        // Null when swipe-back was turned off at creation.
        if (mSwipeBackHelper == null) {
            return;
        }
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    /**
     * 正在滑动
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    /**
     * 初始化滑动返回
     */
    private void initSwipeBackFinish() {
        if (!isSupportSwipeBack()) {
            return;
        }
        // Subclasses that return false from isSupportSwipeBack leave this helper null, which
        // onBackPressed and onSwipeBackLayoutExecuted both check.
        this.mSwipeBackHelper = new SwipeBackGuard(this, this);

        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * A null call is stored but skipped at cancel time; calls added after onDestroy are never
     * cancelled.
     */
    protected void addCallToList(Call call) {
        if (mCalls != null) {
            mCalls.add(call);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels only calls not already cancelled, then clears the list so no call is held past
        // destruction.
        if (mCalls != null) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
            mCalls.clear();
        }
        mYouMeProxy = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without a helper, the default back behaviour applies.
        if (mSwipeBackHelper == null) {
            super.onBackPressed();
            return;
        }
        // A back press during an active drag is ignored; otherwise the helper handles the back
        // navigation instead of super.
        if (mSwipeBackHelper.isSliding()) {
            return;
        }

        mSwipeBackHelper.backward();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Types EVENTBUS_NOT_LOGGED_IN_YET, EVENT_BUS_LOGOUT_SUCCESS and EVENTBUS_INVALID_LOGIN share one path, which acts only while a channel is recorded.
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET:
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
            case EventBusKey.EVENTBUS_INVALID_LOGIN:
                // The channel is cleared before leaving, so a second logout event in a row finds
                // it empty and does nothing.
                if (!TextUtils.isEmpty(mChannelId)) {
                    mChannelId = "";
                    onLeaveVoiceChannel();
                    // Only the home screen also mutes speaker and microphone, then leaves every
                    // channel 500 ms later if the activity has not been destroyed by then.
                    if (this instanceof HomeActivity) {
                        api.setSpeakerMute(true);
                        api.setMicrophoneMute(true);
                        App.postToMainThreadDelayed(() -> {
                            if (!isDestroy(this)) {
                                mYouMeProxy.leaveAllChannels();
                            }
                        }, 500);
                    }
                }
                break;
            // Channel events are handled only while a user is logged in.
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT:
                if (UserSession.isLogin()) {
                    ChannelEvent event = (ChannelEvent) msg.getData();
                    handleChannelEvent(event);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 18 with the current user's uid as parameter records the channel and shows the bar. Type
     * 19 returns when a logged-in user's uid differs from the parameter; otherwise, including with
     * no user, it falls through into type 5. Type 5 clears a recorded channel and switches to the
     * left state. Example: uid 42, type 19 with param "7" returns; with param "42" the channel is
     * left.
     */
    private void handleChannelEvent(ChannelEvent event) {
        if (event != null) {
            // The parameter is compared as text with the uid turned into a string by + "".
            String username = event.getParam().toString();
            switch (event.getType()) {
                case 18:
                    MKUser user = UserSession.getUser();
                    if (!TextUtils.isEmpty(username) && user != null
                            && username.equals(user.getUid() + "")) {
                        voiceChannelLeaved = false;
                        mChannelId = event.getChannelId();
                        onJoinedVoiceChannel();
                    }
                    break;
                case 19:
                    MKUser user2 = UserSession.getUser();
                    if (user2 != null && !(user2.getUid() + "").equals(username)) {
                        return;
                    }
                // Reached directly for type 5 and by fall-through from type 19, then falls into
                // default, which only breaks.
                case 5:
                    if (!TextUtils.isEmpty(mChannelId)) {
                        mChannelId = "";
                        onLeaveVoiceChannel();
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Once mStatusBar is found, later resumes skip the lookup; a layout without status_bar keeps
     * it null, so the lookup repeats on each resume.
     */
    private void setStatusBarHeight() {
        if (mStatusBar == null) {
            mStatusBar = findViewById(R.id.status_bar);
            if (mStatusBar != null) {
                mStatusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarHeight();
        FloatWindowManager.onActivityResume(this);
        showVoiceChannelView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatWindowManager.onActivityPause(this);

    }

    /**
     * Only the first call per instance checks the manager, because it assigns mYouMeProxy. If a
     * channel is active and the speaker is not muted, it records that id and shows the joined bar
     * 200 ms later, unless the activity is destroyed by then.
     */
    protected void showVoiceChannelView() {
        if (mYouMeProxy == null) {
            if (!TextUtils.isEmpty((mYouMeProxy = ChannelManager.getInstance()).getChannelId())) {
                // 扬声器未静音
                if (!api.getSpeakerMute()) {
                    mChannelId = mYouMeProxy.getChannelId();
                    App.postToMainThreadDelayed(() -> {
                        if (!isDestroy(this)) {
                            onJoinedVoiceChannel();
                        }
                    }, 200);
                }
            }
        }
    }

    /** Whether this screen shows the bar of the voice channel the user is in. */
    protected boolean showVoiceChannelBar() {
        return true;
    }

    /** Whether this screen draws under a transparent status bar. */
    protected boolean needSetStatusBarTransparent() {
        return true;
    }

    /**
     * Does nothing without a toolbar or when showVoiceChannelBar is false. Otherwise it shows the
     * toolbar's extra view as the channel bar, colors the status bar color_00c768 in dark mode,
     * and hides the status_bar placeholder.
     */
    protected void onJoinedVoiceChannel() {
        if (getToolbar() == null || !showVoiceChannelBar()) {
            return;
        }
        getToolbar().setExtraViewVisibility(View.VISIBLE);
        setStatusBarDarkMode(getResources().getColor(R.color.color_00c768));
        if (mStatusBar != null) {
            mStatusBar.setVisibility(View.GONE);
        }
        // The bar text uses the first team whose id as a string equals mChannelId; with no match,
        // the extra text keeps its previous value.
        List<TeamItemBean> beans = DataManager.getInstance().getTeamList();
        if (ListUtils.isNotEmpty(beans)) {
            for (int i = 0, size = beans.size(); i < size; i++) {
                TeamItemBean bean = beans.get(i);
                if (bean != null && mChannelId.equals(bean.getTeamId() + "")) {
                    String name = getString(R.string.team_chat_tips, bean.getTeamName());
                    getToolbar().setExtraText(name);
                    break;
                }
            }
        }
        // Tapping the bar opens that team's detail screen; a non-numeric channel id makes parseInt
        // throw, and the exception is caught so the tap has no effect.
        getToolbar().getExtraView().setOnClickListener(v -> {
            if (!isDestroy(BaseUIActivity.this) && !TextUtils.isEmpty(mChannelId)) {
                try {
                    TeamDetailActivity.startById(this, Integer.parseInt(mChannelId));
                } catch (Exception e) {
                }
            }
        });
        // Installs the listener that keeps the layout fullscreen while the bar is shown;
        // onLeaveVoiceChannel removes it.
        changeSystemUiState();
    }

    /**
     * Restores the transparent status bar even when there is no toolbar, then hides the channel
     * bar. The status_bar placeholder is visible only when the toolbar view itself is not VISIBLE.
     */
    protected void onLeaveVoiceChannel() {
        setStatusBarTransparent();
        if (getToolbar() == null) {
            return;
        }
        getToolbar().setExtraViewVisibility(View.GONE);
        if (getToolbar().getToolBarViewVisibility() == View.VISIBLE) {
            if (mStatusBar != null) {
                mStatusBar.setVisibility(View.GONE);
            }
        } else {
            if (mStatusBar != null) {
                mStatusBar.setVisibility(View.VISIBLE);
            }
        }
        // Removes the listener installed by changeSystemUiState.
        getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(null);
    }

    /**
     * 切换系统UI状态栏
     */
    protected void changeSystemUiState() {
        // Only devices for which hasNoHardwareMenuKey is true get the listener.
        if (!ApplicationUtils.hasNoHardwareMenuKey(this)) {
            return;
        }
        getWindow()
                .getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Each system UI change reapplies the fullscreen layout flag on API 23+
                        // and turns off fitsSystemWindows again, undoing the true set by
                        // setStatusBarDarkMode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                        getDecorContentLayout().setFitsSystemWindows(false);
                    }
                });
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initialView() {
    }

    protected void initialData() {
    }

    protected void initialEvent() {
    }

    @Override
    protected void setContentViewComplete() {
        // Whenever the base class reports the content set, the status bar is reset to transparent,
        // so subclasses start from that style.
        setStatusBarTransparent();
    }

    /**
     * 深色模式的状态栏
     */
    public void setStatusBarDarkMode(int colorRes) {
        // Colors the bar, switches to dark mode and makes the decor content fit system windows, so
        // content sits below the bar instead of under it.
        StatusBarUtils.setColor(this, colorRes, 0);
        StatusBarUtils.setDarkMode(this);
        getDecorContentLayout().setFitsSystemWindows(true);
    }

    /**
     * 深色模式的状态栏
     */
    public void setStatusBarDarkMode() {
        // Uses color_121326, the same color as the default navigation bar.
        setStatusBarDarkMode(getResources().getColor(R.color.color_121326));
    }

    /**
     * 浅色模式的状态栏
     */
    public void setStatusBarLightMode() {
        StatusBarUtils.setColor(this, getResources().getColor(android.R.color.white), 0);
        StatusBarUtils.setLightMode(this);
        getDecorContentLayout().setFitsSystemWindows(true);
    }

    /**
     * 浅色模式的状态栏带透明色
     */
    public void setStatusBarLightModeWithTransparent() {
        // Light mode is applied first and transparency second; the content still fits system
        // windows.
        setStatusBarLightMode();
        StatusBarUtils.setTransparent(this);
    }

    /**
     * 状态栏为Alpha全透明
     */
    public void setStatusBarTransparent() {
        // The fullscreen layout flag is set only on API 23+, but on every level the bar turns
        // transparent and the content may draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        StatusBarUtils.setTransparent(this);
        getDecorContentLayout().setFitsSystemWindows(false);
    }

    /**
     * 全透明状态栏，白色返回按钮
     */
    public void setStatusBarTransparentWithWhiteBack() {
        setStatusBarTransparent();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setLeftTitleDrawable(R.drawable.ic_back);
    }

    /**
     * 全透明状态栏，浮动标题栏，白色返回按钮
     */
    public void setStatusBarTransparentFloatWithWhiteBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        StatusBarUtils.setTransparent(this);
        // Unlike setStatusBarTransparent, this clears fitsSystemWindows on the content layout
        // rather than the decor content layout, then floats a transparent toolbar over it.
        getContentLayout().setFitsSystemWindows(false);
        setFloatToolbar();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        getToolbar().setLeftTitleDrawable(R.drawable.ic_back);
    }

    /**
     * 全透明状态栏，浮动标题栏，浅色模式
     */
    public void setStatusBarTransparentFloatWithBlackBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Same as the white-back variant, but in light mode and without setting the back drawable.
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setTransparent(this);
        getContentLayout().setFitsSystemWindows(false);
        setFloatToolbar();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * func:状态栏为浮动的浅色模式的
     */
    public void setStatusBarLightModeWithFloat() {
        StatusBarUtils.setColor(this, getResources().getColor(android.R.color.white), 0);
        StatusBarUtils.setLightMode(this);
        getContentLayout().setFitsSystemWindows(false);
        setFloatToolbar();
        getToolbar().setVisibility(View.VISIBLE);
        // Puts 6 dp of padding above and below the floating toolbar and sets left and right
        // padding to 0.
        getToolbar().setPadding(0, DensityUtils.dp2px(getContext(), 6), 0,
                DensityUtils.dp2px(getContext(), 6));
    }

    public void setDefaultNavigationBarColor() {
        // Called in onCreate right after super.onCreate, so every screen starts with color_121326.
        setNavigationBarColor(getResources().getColor(R.color.color_121326));
    }

    /**
     * func:设置虚拟按键栏背景，API 21 以下的系统不会生效
     *
     * @param color 颜色值
     */
    public void setNavigationBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, a translucent or floating window skips every orientation request, including
        // calls made by subclasses.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            LogUtils.d(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    // 通过反射判断当前窗口主题是否为透明或浮动
    @SuppressLint({"SoonBlockedPrivateApi", "DiscouragedPrivateApi"})
    private boolean isTranslucentOrFloating() {
        // Stays false if any reflective step throws, so on such devices onCreate skips the
        // orientation fix.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and passes this theme's attributes to
            // ActivityInfo.isTranslucentOrFloating.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    // 通过反射把 screenOrientation 设回 -1
    private boolean fixOrientation() {
        try {
            // Returns false when the field can't be reached.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empty hook for subclasses that offer sharing.
     */
    public void showShare() {
    }

}
