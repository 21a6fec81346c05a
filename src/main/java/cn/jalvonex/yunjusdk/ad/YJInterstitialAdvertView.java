/*
 * Interstitial variant of the basic ad view, using AdSdkCore's interstitial view class. The style
 * is stored while the SDK is not ready and pushed to the platform view as an int when it is ready,
 * including right after the platform view is built in commonInit.
 */
package cn.jalvonex.yunjusdk.ad;

import android.content.Context;
import android.util.AttributeSet;

import cn.jalvonex.yunjusdk.core.AdSdkCore;

import java.lang.reflect.Method;

/**
 * 插屏视图
 */
public class YJInterstitialAdvertView extends YJBasicAdvertView {
    /*
     * 向外部提供广告样式
     */
    public enum InterstitialAdType {
        INTERSTITIAL_AD_TYPE_640X320, // 640*320
        INTERSTITIAL_AD_TYPE_600X500 // 600*500
    }

    // 标记当前广告样式
    private InterstitialAdType interstitialAdType;

    public YJInterstitialAdvertView(Context context) {
        super(context);
    }

    @Override
    protected void commonInit() {
        // Also runs from the superclass constructor, when interstitialAdType is still null; the
        // null check covers that call.
        super.commonInit();
        // 仅同步之前设置过的非默认样式
        if (interstitialAdType != null && interstitialAdType != InterstitialAdType.INTERSTITIAL_AD_TYPE_640X320) {
            // 640X320 is skipped because it maps to 0. Only the other style is pushed again after
            // the platform view is created.
            setInterstitialAdType(interstitialAdType);
        }
    }

    @Override
    protected Class getAdvertViewClass() {
        return AdSdkCore.getInterstitialViewClass();
    }

    /**
     * 设置插屏广告样式
     *
     * @param etype 广告样式类别
     */
    public void setInterstitialAdType(InterstitialAdType etype) {
        if (AdSdkCore.getInitState() != 1) {
            interstitialAdType = etype;
            return;
        }

        try {
            Method method = advertView.getClass().getMethod("setInterstitialAdType", int.class);
            // Example: 640X320 is sent as 0 and 600X500 as 1.
            int type = (etype == InterstitialAdType.INTERSTITIAL_AD_TYPE_640X320) ? 0 : 1;
            method.invoke(advertView, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public YJInterstitialAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJInterstitialAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YJInterstitialAdvertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
