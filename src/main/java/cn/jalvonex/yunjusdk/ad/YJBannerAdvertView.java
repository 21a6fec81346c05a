/*
 * Banner variant of the basic ad view. The app's banner settings (auto-rotation, style, game
 * account) are only recorded by the setters. They are pushed to the platform banner view by
 * reflection inside loadAdvertSource, once the SDK init state is 1. Setters therefore have to be
 * called before loadAdvertSource to take effect. The platform class comes from
 * AdSdkCore.getBannerViewClass().
 */
package cn.jalvonex.yunjusdk.ad;

import android.content.Context;
import android.util.AttributeSet;

import cn.jalvonex.yunjusdk.core.AdSdkCore;

import java.lang.reflect.Method;

/**
 * 横幅广告视图
 */
public class YJBannerAdvertView extends YJBasicAdvertView {
    // 横幅广告样式
    public enum BannerAdType {
        /**
         * Value 0 is never sent to the platform; syncBannerType returns early for it, so the
         * platform keeps its own default style.
         */
        Banner_AD_TYPE_Undefine(0), // 未定义
        Banner_AD_TYPE_320x50(1),   // 320*50
        Banner_AD_TYPE_200x70(2),   // 200*70
        Banner_AD_TYPE_70x70(3),
        Banner_AD_TYPE_70x90(4);
        
        private int value;
        
        private BannerAdType(int value) {
           this.value = value;
       }
       public int getValue() {
           return value;
       }
    }

    /**
     * Boxed Boolean compared with true in loadAdvertSource, so only a true value triggers
     * syncAutoRefresh.
     */
    private Boolean autoRefreshFlag;// 是否自动轮播
    private String thirdpartyUID;   // 游戏信息账号
    private BannerAdType bannerAdIconType;// 广告样式

    public YJBannerAdvertView(Context context) {
        super(context);
        InitData();
    }

    /**
     * Pushes the flag to the platform view's setAutoRefresh(boolean). loadAdvertSource calls it
     * only when the flag is true, so false is never sent explicitly.
     */
    private void syncAutoRefresh() {
        try {
            Method setMethod = advertView.getClass().getMethod("setAutoRefresh", boolean.class);
            setMethod.invoke(advertView, autoRefreshFlag);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the enum's int value, for example 320x50 as 1, to setBannerAdType(int).
     */
    private void syncBannerType() {
        try {
            if (bannerAdIconType == BannerAdType.Banner_AD_TYPE_Undefine) {
                return;
            }
            Method setMethod = advertView.getClass().getMethod("setBannerAdType", int.class);
            setMethod.invoke(advertView, bannerAdIconType.getValue());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only when a non-null account was set, so the platform view never receives null here.
     */
    private void syncThirdPartyUserID() {
        try {
            Method setMethod = advertView.getClass().getMethod("setThirdPartyUserID", String.class);
            setMethod.invoke(advertView, thirdpartyUID);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the superclass constructor, which has already called commonInit. It resets the
     * three settings to their defaults: no rotation, no account, undefined style.
     */
    protected void InitData() {
        autoRefreshFlag = false;
        thirdpartyUID = null;
        bannerAdIconType = BannerAdType.Banner_AD_TYPE_Undefine;
    }
    @Override
    protected Class getAdvertViewClass() {
        return AdSdkCore.getBannerViewClass();
    }

    @Override
    public void loadAdvertSource(String s) {
        // Settings are pushed only once init state is 1. While state is 0 the superclass queues
        // the view, and refreshPreInitedAds later calls this override again, so the sync happens
        // then. A view built before init has no platform view yet, so it is built first here.
        if (AdSdkCore.getInitState() == 1) {
            if (advertView == null) {
                commonInit();
            }
            // Settings are pushed before super.loadAdvertSource so the platform view has them when
            // it starts loading.
            syncBannerType();
            if (autoRefreshFlag == true) {
                syncAutoRefresh();
            }
            if (thirdpartyUID != null) {
                syncThirdPartyUserID();
            }
        }
        // The superclass handles queuing while init state is 0, reports failure when it is 2, and
        // otherwise forwards the tag.
        super.loadAdvertSource(s);
    }

    /**
     * 设置是否自动轮播
     *
     * @param flag 是否自动轮播
     */
    public void setAutoRefresh(Boolean flag) {
        autoRefreshFlag = flag;
    }

    /**
     * 设置横幅广告样式
     *
     * @param adType 广告样式
     */
    public void setBannerAdType(BannerAdType adType) {
        bannerAdIconType = adType;
    }

    /**
     * 游戏账号
     *
     * @param uid 账号
     */
    public void setThirdPartyUserID(String uid) {
        thirdpartyUID = uid;
    }

    public YJBannerAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitData();
    }

    public YJBannerAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitData();
    }

    public YJBannerAdvertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        InitData();
    }
}
