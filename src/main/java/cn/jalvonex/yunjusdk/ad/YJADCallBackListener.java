/*
 * Callbacks that YJBasicAdvertView relays for banner, interstitial and stream ads: the load
 * result, exposure and click.
 */
package cn.jalvonex.yunjusdk.ad;

public interface YJADCallBackListener {
    void adLoadFailed(int errorCode, String errorMsg);
    void adLoadSuccess();
    void adShowSuccess();
    void adClick();
}
