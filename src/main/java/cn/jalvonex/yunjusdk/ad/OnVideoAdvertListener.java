/*
 * Groups two video ad callback contracts: one reports the load result with an error code and
 * message, the other reports closing and clicks.
 */
package cn.jalvonex.yunjusdk.ad;

public interface OnVideoAdvertListener {
    public interface OnLoadVideoAdvertListener {
        void videoLoadFailed(int errorCode, String errorMsg);
        void videoLoadSuccess();
    }

    public interface OnShowVideoAdvertListener {
        // 广告关闭回调
        public void videoShowFinish(boolean isback);
        // 广告点击回调
        public void videoBeClick();
    }
}
