/*
 * Base FrameLayout for banner, interstitial and stream ads. It hosts one platform view, built by
 * reflection from the class the subclass supplies, and forwards every call to it by method name.
 * Until AdSdkCore's init state is 1, load requests are queued in the static preInitedAds set with
 * their tag and activity, and refreshPreInitedAds replays them. The platform view receives this
 * object via setADAPKListener and calls back onAdLoad, onAdShow and onAdClicked. These are turned
 * into YJADCallBackListener calls, with code 100 meaning success.
 */
package cn.jalvonex.yunjusdk.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.jalvonex.yunjusdk.core.AdSdkCore;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 广告视图基类
 */
public abstract class YJBasicAdvertView extends FrameLayout {
    // 预加载的广告
    protected static HashSet<YJBasicAdvertView> preInitedAds = new HashSet<>();

    // 预加载的广告刷新
    public static void refreshPreInitedAds() {
        // Walks views queued by loadAdvertSource while init state was 0. Each still-pending view
        // gets its platform view, its stored activity and its stored tag, then the set is cleared
        // so a view is replayed once per call.
        Iterator<YJBasicAdvertView> it = preInitedAds.iterator();
        while(it.hasNext()) {
            YJBasicAdvertView adView = it.next();
            // preLoaded turns false once a real load has started, so views that loaded since
            // queuing are skipped.
            if (adView.preLoaded == true) {
                if (adView.advertView == null) {
                    adView.commonInit();
                }
                // Re-applies the activity that setActivity stored before init, since setActivity
                // only forwards once state is 1.
                adView.setActivity(adView.activity);
                adView.loadAdvertSource(adView.tagkey);
            }
        }

        preInitedAds.clear();
    }

    // 广告视图
    protected FrameLayout advertView;
    // 广告当前平台
    protected int platform;
    // 记录广告标记
    protected String tagkey = null;
    // 广告回调
    protected YJADCallBackListener yjadListener;
    // 记录activity
    protected Activity activity;
    // 是否预加载
    protected boolean preLoaded;

    // 同步listener
    private void syncListener() {
        // Hands this object to the platform view as an untyped Object, which is how the platform
        // view reaches the onAd* callbacks below.
        try {
            Method method = advertView.getClass().getMethod("setADAPKListener", Object.class);
            method.invoke(advertView, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取不同广告平台广告class
    protected abstract Class getAdvertViewClass();

    public YJBasicAdvertView(Context context) {
        super(context);

        // Every constructor calls commonInit. Before init it only makes the view clickable, and
        // the platform view is built later by loadAdvertSource or refreshPreInitedAds.
        commonInit();
    }

    public YJBasicAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);

        commonInit();
    }

    public YJBasicAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        commonInit();
    }

    public YJBasicAdvertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        commonInit();
    }

    protected void commonInit() {
        setClickable(true);

        // 初始化广告组件,加载广告
        if (AdSdkCore.getInitState() != 1) {
            return;
        }

        Class<?> classview = getAdvertViewClass();
        if (classview == null) {
            return;
        }

        try {
            // The platform view fills the width, wraps its height and is centred. Its class must
            // have a public constructor taking a single Context.
            LayoutParams rllp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rllp.gravity = Gravity.CENTER;
            advertView = (FrameLayout) classview.getConstructor(Context.class).newInstance(getContext());
            addView(advertView, rllp);

            syncListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁
     */
    public void destory() {
        // Without a ready SDK there is nothing to forward to, so the call does nothing.
        if (AdSdkCore.getInitState() != 1) {
            return;
        }

        try {
            Method method = advertView.getClass().getMethod("destory");
            method.invoke(advertView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载广告源通过
     *
     * @param tag 广告标签
     */
    public void loadAdvertSource(String tag) {
        // The tag is stored first so a queued view can be replayed with it later.
        tagkey = tag;

        int state = AdSdkCore.getInitState();
        // State 0 queues the view. State 2 reports failure code 1 to the listener. Any other state
        // goes on to load now.
        if (state == 0) {
            preLoaded = true;
            preInitedAds.add(this);
            return;
        } else if (state == 2) {
            if (yjadListener != null) {
                yjadListener.adLoadFailed(1, "初始化失败");
            }

            return;
        }

        // 初始化广告组件,加载广告
        try {
            preLoaded = false;
            if (advertView == null) {
                commonInit();
            }

            Method method = advertView.getClass().getMethod("loadAdvertSource", String.class);
            method.invoke(advertView, tagkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告关闭回调
     */
    public void onAdWillClose() {

    }

    public void onAdDidClose() {

    }

    /**
     * 广告点击回调
     */
    public void onAdClicked() {
        if (yjadListener != null) {
            yjadListener.adClick();
        }
    }

    /**
     * 广告初始化回调
     */
    public void onAdLoad(int platform, int code, String msg) {
        // The platform id is recorded even when no listener is set.
        this.platform = platform;

        if (yjadListener != null) {
            // Example: code 100 gives adLoadSuccess; code 3 gives adLoadFailed(3, msg).
            if (code == 100) {
                yjadListener.adLoadSuccess();
            } else {
                yjadListener.adLoadFailed(code, msg);
            }
        }
    }

    /**
     * 广告曝光回调
     */
    public void onAdShow(int code, String msg) {
        // Non-100 show codes are dropped silently rather than reported as failures.
        if (yjadListener == null || code != 100) {
            return;
        }
        yjadListener.adShowSuccess();
    }

    /**
     * 设置当前Activity
     */
    public void setActivity(Activity activity) {
        // Before init the activity is only stored for replay. After init it is forwarded and the
        // field is not updated.
        if (AdSdkCore.getInitState() != 1) {
            this.activity = activity;
            return;
        }
        try {
            Method method = advertView.getClass().getMethod("setActivity", Activity.class);
            method.invoke(advertView, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置广告回调
    public void setYjADListener(YJADCallBackListener advertListener) {
        this.yjadListener = advertListener;
    }
}
