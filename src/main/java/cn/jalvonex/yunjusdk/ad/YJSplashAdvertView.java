/*
 * One full-screen splash ad at a time, held in the static splashAdvertView. show builds the view,
 * shows the app's placeholder bitmap and asks the platform splash class, via its static show
 * method, for the real ad view, passing this object as the callback target. A 3-second timer
 * reports failure 102 if no platform view arrived. The first show proceeds even without one, so
 * update can load it into the same instance later. onAdLoad failures, onAdShow failures and
 * dismissal cancel the timer and clear the singleton, which lets a later show build a new view.
 */
package cn.jalvonex.yunjusdk.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jalvonex.yunjusdk.R;
import cn.jalvonex.yunjusdk.core.AdSdkCore;
import cn.jalvonex.yunjusdk.core.util.UiThreadPoster;
import cn.jalvonex.yunjusdk.core.util.AdLogger;
import cn.jalvonex.yunjusdk.core.util.DimenUtil;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏广告视图
 */
public class YJSplashAdvertView extends ConstraintLayout {
    // 是否首次显示
    private static boolean firstShow = true;
    // 当前显示的开屏广告视图
    private static YJSplashAdvertView splashAdvertView;

    // 广告接口
    private OnSplashAdvertListener advertListener;
    // 跳过按钮
    private Button skipButton;
    // 底部view
    private View bottomView;
    // context view
    protected ConstraintLayout contentView;
    // 占位图
    protected ImageView adImageView;
    // 占位图
    private Bitmap placeholderBitmap;
    // 显示开屏广告时间
    private int duration;
    // 超时时间
    private int timeout;
    // 开屏广告视图
    private ViewGroup adView;
    // 开屏广告平台
    private int platform;
    // 计时器
    private Timer timer;
    // 记录广告标签
    private String tagkey;
    // 广告展示成功
    private boolean successShow;

    // 启动图直接show
    public static YJSplashAdvertView show(String tag, final Activity activity, ViewGroup viewGroup, Bitmap bitmap, OnSplashAdvertListener listener) {
        // Defaults: no bottom view, overtime 0.
        return show(tag, activity,viewGroup, bitmap, null, listener);
    }

    public static YJSplashAdvertView show(String tag, final Activity activity, ViewGroup viewGroup, Bitmap bitmap, View bottom, OnSplashAdvertListener listener) {
        // Defaults overtime to 0.
        return show(tag, activity,viewGroup, bitmap, bottom, 0, listener);
    }

    // 更新广告数据
    public static void update() {
        // Retries the platform load into the existing instance with its stored tag, bottom view
        // and timeout, for a show made before the SDK was ready. The context is the Activity show
        // passed in.
        if (splashAdvertView != null) {
            splashAdvertView.loadAdView(splashAdvertView.tagkey,
                (Activity)splashAdvertView.getContext(),
                splashAdvertView.bottomView, splashAdvertView.timeout);
        }
    }

    // 启动图直接show
    public static YJSplashAdvertView show(String tag, final Activity activity, ViewGroup viewGroup, Bitmap bitmap, int overtime, OnSplashAdvertListener listener) {
        // Defaults: no bottom view.
        return show(tag, activity, viewGroup, bitmap, null, overtime, listener);
    }

    // 启动图直接show
    public static YJSplashAdvertView show(String tag, final Activity activity, ViewGroup viewGroup, Bitmap bitmap, View bottom, int overtime, OnSplashAdvertListener listener) {
        // A repeat call returns the current splash and ignores the new arguments.
        if (splashAdvertView != null) {
            return splashAdvertView;
        }

        try {
            splashAdvertView = new YJSplashAdvertView(activity);
            splashAdvertView.advertListener = listener;
            splashAdvertView.placeholderBitmap = bitmap;
            splashAdvertView.timeout = overtime;
            splashAdvertView.bottomView = bottom;
            splashAdvertView.tagkey = tag;
            // loadAdView returns null when init state is not 1, the platform class is missing,
            // reflection fails or the platform returns null.
            splashAdvertView.adView = splashAdvertView.loadAdView(tag, activity, bottom, overtime);

            // 非首次显示且广告视图加载失败
            if (!firstShow && splashAdvertView.adView == null) {
                listener.adLoadFailed(103, "开屏广告初始化失败");

                splashAdvertView.cleartimer();
                splashAdvertView = null;
                return splashAdvertView;
            }

            if (bitmap != null) {
                // 设置占位图
                splashAdvertView.adImageView.setImageBitmap(bitmap);
            }

            // Covers the whole container with FrameLayout parameters.
            viewGroup.addView(splashAdvertView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            firstShow = false;
        } catch (Exception e) {
            // Any exception leaves the singleton null, so the caller gets null.
            AdLogger.log("splash ad init exception", e);
            e.printStackTrace();
            splashAdvertView = null;
        }

        return splashAdvertView;
    }

    /**
     * Private; instances are only created by show.
     */
    private YJSplashAdvertView(Context context) {
        super(context);
        initAdvertView();
    }

    private YJSplashAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdvertView();
    }

    private YJSplashAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdvertView();
    }

    /**
     * Purges and cancels, then nulls the field so repeat calls do nothing.
     */
    private void cleartimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    // 初始化广告view
    private ViewGroup loadAdView(String tag, final Activity activity, View bottom, int overtime) {
        if (AdSdkCore.getInitState() != 1) {
            return null;
        }

        try {
            Class<?> classview = AdSdkCore.getSplashViewClass();
            if (classview != null) {
                // Looks up the platform class's static show(String, Activity, View, int, Object).
                // setAccessible lets a non-public method be called, and the null target fits a
                // static method.
                Method methodView = classview.getDeclaredMethod("show", String.class, Activity.class,
                        View.class, int.class, Object.class);
                methodView.setAccessible(true);

                adView = (ViewGroup)methodView.invoke(null, tag, activity, bottom,
                        overtime, this);
                // 展示广告
                if (adView != null) {
                    // A platform view now exists, so the 3-second timeout is cancelled and
                    // timerTrigger will not fire.
                    if (timer != null) {
                        timer.purge();
                        timer.cancel();
                        timer = null;
                    }

                    LayoutParams rllp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // Added after the placeholder image, so it is drawn on top of it.
                    contentView.addView(adView, rllp);

                    return adView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 销毁
     */
    public void destory() {
        // The singleton is cleared first so a new show can start even if the platform call below
        // fails.
        splashAdvertView = null;
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            // Recycles the caller's bitmap, so the caller must not draw it after destory.
            placeholderBitmap.recycle();
        }

        if (AdSdkCore.getInitState() != 1) {
            return;
        }

        try {
            Method method = adView.getClass().getMethod("destory");
            method.invoke(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化广告view
    protected void initAdvertView() {
        // Runs from the constructor, so the 3-second timer counts from construction, before the
        // platform load is attempted.
        contentView = new ConstraintLayout(getContext());
        ConstraintLayout.LayoutParams rlTitleLayout = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT);
        addView(contentView, rlTitleLayout);

        adImageView = new ImageView(getContext());
        // Fixed fallback id for API levels below 17, where generateViewId is not available.
        int adimagevieid = 8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            adimagevieid = View.generateViewId();
        }
        adImageView.setId(adimagevieid);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ConstraintLayout.LayoutParams rllp = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        contentView.addView(adImageView, rllp);

        // 跳过button
        skipButton = new Button(getContext());
        skipButton.setTextColor(Color.WHITE);
        skipButton.setPadding(0, 0, 0, 0);
        skipButton.setText("跳过");
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        skipButton.setPadding(0, 0, 0, 0);

        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
        }

        skipButton.setBackgroundResource(R.drawable.shape_launch_skip_background);
        // 60x30 dp, pinned to the top-right corner, pushed below the status bar and 10dp in from
        // the right. The button is only attached in onAdShow.
        ConstraintLayout.LayoutParams rllp1 = new LayoutParams(DimenUtil.dp2px(60), DimenUtil.dp2px(30));
        rllp1.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        rllp1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        rllp1.topMargin = statusBarHeight > 0 ? statusBarHeight: DimenUtil.dp2px(20);
        rllp1.rightMargin = DimenUtil.dp2px(10);
        skipButton.setLayoutParams(rllp1);

        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the platform view to dismiss itself; without one the click does nothing.
                if (adView != null) {
                    try {
                        Method method = adView.getClass().getMethod("dismiss");
                        method.invoke(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 3秒超时处理
        timer = new Timer();
        // TimerTask runs on the Timer's background thread, so the check is posted to the UI thread
        // before touching views or the listener.
        TimerTask ttask = new TimerTask() {
            @Override
            public void run() {
                UiThreadPoster.getInstance().post(new UiThreadPoster.UiTask() {
                    @Override
                    public void run() {
                        timerTrigger();
                    }
                });
            }
        };
        // Delay in milliseconds.
        timer.schedule(ttask, 3000); // 3秒
    }

    private void timerTrigger() {
        // Reports failure 102 only if no platform view arrived; it does not clear the singleton.
        if (adView == null) {
            advertListener.adLoadFailed(102, "开屏广告初始化失败");
        }
    }
    /**
     * 广告关闭回调
     */
    public void onAdWillClose() {

    }

    /**
     * onAdWillClose is a no-op; this close callback is routed to onAdDismiss.
     */
    public void onAdDidClose() {
        onAdDismiss();
    }

    /**
     * 广告点击回调
     */
    public void onAdClicked() {
        if (advertListener != null) {
            advertListener.adClick();
        }
    }

    /**
     * 广告初始化回调
     */
    public void onAdLoad(int platform, int code, String msg) {
        // The platform id is stored for onAdShow, which uses it to decide about the skip button.
        this.platform = platform;

        if (code == 100) {
            // 成功
            if (advertListener != null) {
                advertListener.adLoadSuccess();
            }
        } else {
            // On a failed load the timer is cancelled and the singleton cleared so a later show
            // can build a new view.
            cleartimer();

            splashAdvertView = null;
            if (advertListener != null) {
                advertListener.adLoadFailed(code, msg);
            }
        }
    }

    /**
     * 广告曝光回调
     */
    public void onAdShow(int code, String msg) {
        // A failed show clears the singleton and timer and reports the failure to the listener.
        if (code != 100) {
            cleartimer();

            splashAdvertView = null;
            if (advertListener != null) {
                advertListener.adLoadFailed(code, msg);
            }
            return;
        }

        // Set on a successful show.
        successShow = true;

        // The skip button is attached only when onAdLoad recorded platform 1, and goes last so it
        // sits above the ad.
        if (platform == 1) {
            contentView.addView(skipButton);
        }

        if (advertListener != null) {
            advertListener.adShowSuccess();
        }
    }

    /**
     * 广告关闭回调
     */
    public void onAdDismiss() {
        // Cancels the timer, frees the singleton slot and notifies the app through AdDismiss.
        cleartimer();
        splashAdvertView = null;
        if (advertListener != null) {
            advertListener.AdDismiss();
        }
    }

    // 设置开屏广告展示时长
    public void splashAdDuration(int duration) {
        // Stores the display duration.
        this.duration = duration;
    }
}
