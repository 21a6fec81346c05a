/*
 * Callback contract for a splash ad: load result, exposure, click and dismissal, which
 * YJSplashAdvertView relays to the app.
 */
package cn.jalvonex.yunjusdk.ad;

public interface OnSplashAdvertListener {
    // adSDK初始化、广告加载成功
    public void adLoadSuccess();
    // adSDK初始化、广告加载失败
    public void adLoadFailed(int errorCode, String errorMsg);
    // 广告曝光回调
    public void adShowSuccess();
    // 广告点击回调
    public void adClick();
    // 广告关闭回调
    public void AdDismiss();
}
