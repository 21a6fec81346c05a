/*
 * Base activity that wraps every content view under a hidden TopToolbar, forwards lifecycle
 * callbacks to an optional LifecycleDispatcher and reports resume and pause to the Umeng analytics
 * agent. It registers with the default EventBus in onCreate. In onDestroy it calls
 * PermissionUtils.release, clears pending work on main-looper Handler fields and unregisters, then
 * notifies the dispatcher. A clickable flag blocks repeated startActivityForResult calls until the
 * next resume or result. Touch dispatch hides the soft keyboard when a press lands outside the
 * focused EditText, and ActivityHandler routes messages back to the activity through a weak
 * reference.
 */
package tv.telnevia.vs.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.view.TopToolbar;
import tv.telnevia.vs.data.EventBusKey;

public abstract class BaseCompatActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Cleared when startActivityForResult launches, and set again by onResume and
     * onActivityResult. While it is false, further launches through that method are dropped.
     */
    private boolean clickable = true;
    public static String TAG = "BaseCompatActivity";
    protected Context mContext;

    // 代理类
    protected LifecycleDispatcher mDelegateManager;
    private TopToolbar mToolbar;
    private RelativeLayout mDecorContentLayout;
    private FrameLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        registerEventBus();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so layout attributes on the layout's root are ignored. The
        // root fills the content area through the MATCH_PARENT params passed next.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        // Builds a RelativeLayout with the toolbar on top and a FrameLayout holding the caller's
        // view placed BELOW it. Each call replaces the whole tree and creates a new toolbar.
        mDecorContentLayout = new RelativeLayout(this);

        mToolbar = new TopToolbar(this);
        mToolbar.setId(R.id.tool_bar);
        // The toolbar becomes the support action bar but starts hidden. Subclasses show it through
        // getToolbar.
        setSupportActionBar(mToolbar);
        mToolbar.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDecorContentLayout.addView(mToolbar, params2);


        mContentLayout = new FrameLayout(BaseCompatActivity.this);
        mContentLayout.addView(view, params);

        RelativeLayout.LayoutParams paramsCtn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsCtn.addRule(RelativeLayout.BELOW, R.id.tool_bar);
        mDecorContentLayout.addView(mContentLayout, paramsCtn);


        BaseCompatActivity.super.setContentView(mDecorContentLayout);

        // Moves the android.R.id.content id from the framework container to the wrapper. After
        // this, findViewById(android.R.id.content) and addContentView target the wrapper, not the
        // frame around it.
        View viewCtn = findViewById(android.R.id.content);
        viewCtn.setId(View.NO_ID);
        mDecorContentLayout.setId(android.R.id.content);

        // The hook runs last, once the toolbar, the content frame and the id swap are all in
        // place.
        setContentViewComplete();
    }


    protected abstract void setContentViewComplete();


    /**
     * Re-adds the content frame first and the toolbar second, without the BELOW rule, so the
     * toolbar draws over the top of the content instead of pushing it down. Call it only after
     * setContentView, because the wrapper is null before then.
     */
    public void setFloatToolbar() {
        mDecorContentLayout.removeAllViews();
        RelativeLayout.LayoutParams paramsCtn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDecorContentLayout.addView(mContentLayout, paramsCtn);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDecorContentLayout.addView(mToolbar, params2);

    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Resolves to the wrapper because of the id swap, so added views sit beside the toolbar
        // and the content frame.
        ViewGroup vg = findViewById(android.R.id.content);
        vg.addView(view, params);
    }

    public View getDecorContentLayout() {
        return mDecorContentLayout;
    }

    public TopToolbar getToolbar() {

        return mToolbar;
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        clickable = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        clickable = true;
        MobclickAgent.onResume(this);

        // The dispatcher exists only after getDelegateManager has been called. Until then,
        // lifecycle events are not forwarded.
        if (null != mDelegateManager) {
            mDelegateManager.notifyResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mDelegateManager) {
            mDelegateManager.notifyStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mDelegateManager) {
            mDelegateManager.notifyStop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        if (null != mDelegateManager) {
            mDelegateManager.notifyPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Order of teardown: release the permission helper, clean up handlers, unregister from
        // EventBus, then notifyDestroy before clearing the listeners. All of this runs before
        // super.onDestroy.
        PermissionUtils.release();

        releaseHandlers();
        unregisterEventBus();

        if (null != mDelegateManager) {
            mDelegateManager.notifyDestroy();
            mDelegateManager.clearListeners();
        }
        super.onDestroy();
    }

    /**
     * 权限请求好判断
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /*
     * Activity 是否已销毁
     * */
    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed. isDestroyed is consulted only on API 17 and up,
        // where it exists, so older devices rely on isFinishing alone.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }


    /*
     * 获取监听类
     */
    public LifecycleDispatcher getDelegateManager() {
        // Created lazily on the first call and reused afterwards. Listeners added to it are
        // cleared in onDestroy.
        if (null == mDelegateManager) {
            mDelegateManager = new LifecycleDispatcher();
        }
        return mDelegateManager;
    }

    /**
     * 解决点击快速
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Two quick taps that both reach this method: the first clears clickable and launches, and
        // the second finds it false and returns without starting anything.
        if (clickable) {
            this.clickable = false;
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    // 释放handler
    private void releaseHandlers() {

        try {
            // getDeclaredFields covers only the runtime subclass's own fields, not fields declared
            // in superclasses, this one included.
            Field[] declaredFields = this.getClass().getDeclaredFields();
            if (null == declaredFields || declaredFields.length <= 0) {
                return;
            }

            for (Field field : declaredFields) {
                field.setAccessible(true);

                // Only Handler fields bound to the main looper are emptied.
                // removeCallbacksAndMessages(null) drops every pending message and runnable for
                // that handler, and handlers on other loopers are left alone.
                if (Handler.class.isAssignableFrom(field.getType())) {
                    Handler handler = (Handler) field.get(this);
                    if ((null != handler) && (handler.getLooper() == Looper.getMainLooper())) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    field.setAccessible(false);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps only a weak reference to its activity and passes each message to the activity's
     * Handler.Callback handleMessage. Messages that arrive after the activity has been collected
     * are dropped.
     */
    public static class ActivityHandler<T extends BaseCompatActivity> extends Handler {
        public final WeakReference<T> activityRef;

        public ActivityHandler(T activity, Looper looper) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            T activity = activityRef.get();
            if (null == activity) {
                return;
            }

            activity.handleMessage(msg);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Default callback for ActivityHandler messages: it ignores them and reports them as
        // unhandled.
        return false;
    }


    /*
     * 注册eventBus
     */
    private void registerEventBus() {

        // The isRegistered check stops a second registration, which EventBus rejects. Registration
        // works for every subclass because this class declares onEventMainThread with @Subscribe,
        // and EventBus refuses to register a class that has no such method.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /*
     * 注销
     * */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /*
     * Activity收到主线程的回调
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {

    }

    /**
     * On by default, and checked on every ACTION_DOWN in dispatchTouchEvent.
     */
    private boolean clickHideKeyboard = true;

    /** false: a touch outside the focused input no longer hides the keyboard. */
    protected void setClickHideKeyboard(boolean clickHideKeyboard) {
        this.clickHideKeyboard = clickHideKeyboard;
    }

    /**
     * touch时候需要判断位置，这样输入框才好自动失去焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is tested, so a drag that starts inside the input and ends
        // outside it keeps the keyboard.
        if (clickHideKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(getCurrentFocus(), ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        // Any exception thrown while the view tree handles the event is swallowed, and the event
        // is reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判定当前是否需要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the touch with the focused EditText's rectangle in window coordinates. For
        // example, an input at (40, 200) sized 300 by 60 spans x 40 to 340 and y 200 to 260. A
        // press at (100, 230) keeps the keyboard, while one at (100, 300) hides it. The
        // comparisons are strict, so a press exactly on an edge counts as outside. If anything
        // other than an EditText has focus, the method returns false.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }
}
