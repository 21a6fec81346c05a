/*
 * Routes app sharing through ShareSDK's OnekeyShare dialog, Android's chooser and the clipboard.
 * fetchShareInfo requests a ShareInfo, stores it in the static cache and, for a positive channel,
 * passes it to shareToChannel. That method sends it to a platform dialog, the system chooser or
 * the clipboard. shareCached reuses the cache when it is filled. Dialog paths wrap the caller's
 * listener so every outcome forwards first and then shows a toast. MobSDK must be initialized
 * through init before any share call.
 */
package tv.telnevia.vs.utils.share;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

import java.util.HashMap;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;

public class ShareUtils {

    private static String TAG = "ShareUtils";

    /**
     * Process-wide cache, written only by a successful fetchShareInfo and read by shareCached;
     * nothing shown clears it, so later shares reuse the first fetched payload.
     */
    public static ShareInfo shareInfo;

    public static void init(){
        MobSDK.init(App.getAppContext());
    }

    /**
     * 调起微信分享
     */
    public static void shareToWechat(final ShareContent shareContent) {
        // Shares straight to WeChat with no dialog and no toasts; results go only to the content's
        // own listener.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareContent.getTitle());
        params.setText(shareContent.getText());
        params.setUrl(shareContent.getUrl());
        params.setImageUrl(shareContent.getImageUrl());
        params.setShareType(4);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(shareContent.getListener());
        platform.share(params);
    }

    /**
     * Dialog share driven entirely by the ShareContent, including its listener, which is called
     * before each toast.
     */
    public static void showShareDialog(final ShareContent shareContent) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // With no platform the dialog lets the user pick one; with a name it targets that
        // platform.
        if(!TextUtils.isEmpty(shareContent.getPlatform())) {
            oks.setPlatform(shareContent.getPlatform());
        }
        oks.setTitle(shareContent.getTitle());
        // Without a URL, the title URL, link and site URL all stay unset.
        if(!TextUtils.isEmpty(shareContent.getUrl())) {
            oks.setTitleUrl(shareContent.getUrl());

            // 新浪微博不设置url
            if(!SinaWeibo.NAME.equals(shareContent.getPlatform())) {
                oks.setUrl(shareContent.getUrl());
            }
            oks.setSiteUrl(shareContent.getUrl());
        }
        // 没有分享文本时用标题代替
        if (!TextUtils.isEmpty(shareContent.getText())) {
            oks.setText(shareContent.getText());
        }else {
            oks.setText(shareContent.getTitle());
        }
        // 网络图片用imageUrl，其余当作本地路径
        if (!TextUtils.isEmpty(shareContent.getImageUrl())
                && shareContent.getImageUrl().startsWith("http")) {
            oks.setImageUrl(shareContent.getImageUrl());
        }else {
            oks.setImagePath(shareContent.getImageUrl());
        }
        oks.setSite(shareContent.getTitle());

        // 分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = App.getAppContext().getString(R.string.ssdk_oks_share_failed);
                if(shareContent.getListener() != null) {
                    shareContent.getListener().onError(platform, i, throwable);
                }
                ToastUtil.showToast(msg);
                if (throwable != null) {
                    String errorMsg = throwable.getMessage();
                    LogUtils.d(TAG, "share error: " + errorMsg);
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 成功
                if(shareContent.getListener() != null) {
                    shareContent.getListener().onComplete(platform, i, hashMap);
                }
                String msg = App.getAppContext().getString(R.string.ssdk_oks_share_completed);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // 取消
                if(shareContent.getListener() != null) {
                    shareContent.getListener().onCancel(platform, i);
                }
                String msg = App.getAppContext().getString(R.string.ssdk_oks_share_canceled);
                ToastUtil.showToast(msg);
            }
        });
        // 执行分享
        oks.show(App.getAppContext());
    }


    public static void share(final ShareContent shareContent) {
        shareWithListener(shareContent, null);
    }

    /**
     * Unlike showShareDialog, the URL fields are set even when empty, text has no title fallback,
     * only a local image path is used, and callbacks go to the listener parameter instead of the
     * content's.
     */
    public static void shareWithListener(final ShareContent shareContent, final PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if(!TextUtils.isEmpty(shareContent.getPlatform())) {
            oks.setPlatform(shareContent.getPlatform());
        }
        // 是否直接分享
        oks.setSilent(false);
        oks.setTitle(shareContent.getTitle());
        oks.setTitleUrl(shareContent.getUrl());
        if(!TextUtils.isEmpty(shareContent.getText())) {
            oks.setText(shareContent.getText());
        }
        if(!TextUtils.isEmpty(shareContent.getImagePath())) {
            oks.setImagePath(shareContent.getImagePath());
        }
        oks.setUrl(shareContent.getUrl());
        oks.setSite(shareContent.getTitle());
        oks.setSiteUrl(shareContent.getUrl());

        // 分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = App.getAppContext().getString(R.string.ssdk_oks_share_failed);
                if(listener != null) {
                    listener.onError(platform, i, throwable);
                }
                ToastUtil.showToast(msg);
                if (throwable != null) {
                    String errorMsg = throwable.getMessage();
                    LogUtils.d(TAG, "share error: " + errorMsg);
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 成功
                if(listener != null) {
                    listener.onComplete(platform, i, hashMap);
                }
                ToastUtil.showToast(App.getAppContext().getString(R.string.ssdk_oks_share_completed));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // 取消
                if(listener != null) {
                    listener.onCancel(platform, i);
                }
                ToastUtil.showToast(App.getAppContext().getString(R.string.ssdk_oks_share_canceled));
            }
        });
        // 执行分享
        oks.show(App.getAppContext());
    }

    // 获取分享信息
    public static void fetchShareInfo(final Context context, final int channel) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.setUrl(ApiUrls.shareFriendsInt).build().execute(new HttpCallback<ResultData<ShareInfo>>(){
            @Override
            public void onSuccess(ResultData<ShareInfo> data, String msg, int statusCode) {
                handleResult(data,msg,statusCode);
            }

            public void handleResult(ResultData<ShareInfo> data, String msg, int statusCode) {
                // Needs code 0 and a non-null payload; any other success response is dropped
                // silently, with no toast and no cache update.
                if(data != null && data.getCode() == 0 && data.getData() != null) {
                    shareInfo = data.getData();
                    if(channel > 0){
                        shareToChannel(context,shareInfo,channel);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failure shows a toast only when a share was requested.
                if (channel > 0){
                    ToastUtil.showToastAsync(context.getResources().getString(R.string.share_failed));
                }
            }
        });
    }

    public static void shareBySystem(Context context, ShareInfo shareInfo){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getShareTitle());
        sendIntent.putExtra(Intent.EXTRA_TEXT,shareInfo.getShareDesc() + "\n" +shareInfo.getShareUrl());
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_to)));
    }

    /**
     * False both for an unknown platform name and for a client that fails isClientValid.
     */
    public static boolean isPlatformInstalled(String name){
        Platform platform = ShareSDK.getPlatform(name);
        return platform != null && platform.isClientValid();

    }

    /**
     * Only an empty cache triggers a network fetch; a cached payload is shared right away, even if
     * it is out of date.
     */
    public static void shareCached(Context context,int shareChannel){
        if(shareInfo != null){
            shareToChannel(context,shareInfo,shareChannel);
        }else {
            fetchShareInfo(context,shareChannel);
        }
    }

    /**
     * Codes 1, 2, 5 and 7 are handled; 3, 4, 6, 8, 9 and any other value do nothing.
     */
    public static void shareToChannel(Context context, ShareInfo shareInfo, int shareChannel) {
        switch (shareChannel) {
            case ShareContent2.TYPE_QQ:{
                shareToPlatform(context, QQ.NAME,shareInfo);
            }
                break;
            case ShareContent2.TYPE_WECHAT:{
                shareToPlatform(context, Wechat.NAME,shareInfo);
            }
                break;
            // 系统分享
            case 5:{
                shareBySystem(context,shareInfo);
            }
                break;
            case ShareContent2.TYPE_COPY_LINK:{
                copyToClipboard(context,shareInfo.getShareDesc() + shareInfo.getShareUrl());
            }
                break;
            default:
                break;
        }
    }

    /**
     * The share icon becomes imageUrl, so showShareDialog treats an http icon as a remote image
     * and anything else as a local path.
     */
    private static void shareToPlatform(Context context, String platformName,ShareInfo shareInfo) {
        if(isPlatformInstalled(platformName)){
            ShareUtils.showShareDialog(
                    new ShareContent.ShareBuilder()
                            .context(context)
                            .platform(platformName)
                            .text(shareInfo.getShareDesc())
                            .title(shareInfo.getShareTitle())
                            .url(shareInfo.getShareUrl())
                            .imageUrl(shareInfo.getShareIcon())
                            .build());
        }else {
            ToastUtil.showToast(context.getResources().getString(R.string.install_app_tips));
        }
    }

    private static void copyToClipboard(Context context, String msg) {
        // Below Honeycomb only the android.text clipboard exists; newer versions store a ClipData.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setText(msg);
            }
        } else {
            android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text label", msg);
            if (cm != null && mClipData != null) {
                cm.setPrimaryClip(mClipData);
            }
        }
        // The toast appears even when no clipboard service was found.
        ToastUtil.makeText((CharSequence) context.getResources().getString(R.string.share_copy_done), Toast.LENGTH_SHORT).show();
    }
}
