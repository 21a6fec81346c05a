/*
 * Dialog that hosts a web captcha. onCreate hides the title and asks authJsUrl for the captcha
 * script URL; on success, loadVerifyPage sizes the popup from display metrics, builds the WebView
 * through the PopupConfig singleton and adds it to the layout. Captcha callbacks report RESULT_OK
 * with the ticket, or RESULT_CANCELED with an empty string, to the listener from setResultListener
 * and then dismiss. Every dismiss runs releaseWebView, which destroys the WebView and releases
 * PopupConfig. The shared loading dialog shown during the URL request is dismissed by the request
 * callbacks, by onSizeChange and by releaseWebView.
 */
package tv.telnevia.vs.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import captcha.popup.config.PopupConfig;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.model.GetJsUrl;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 验证码弹窗
 */
public class VerifyPopupDialog extends BaseDialog
{

    /**
     * Optional; notifyResult does nothing while it is null.
     */
    private IVerifyPopupDialog resultListener;
    private WebView webView;
    private RelativeLayout container;
    private ProgressBar progressBar;
    /**
     * Display density, set in loadVerifyPage and used by onSizeChange to turn the captcha's dp
     * sizes into pixels.
     */
    private float scale;
    /**
     * The popup takes this fraction of the screen width, before the dp cap in loadVerifyPage is
     * applied.
     */
    private float widthScale = 0.7f;
    /**
     * Set only by the one-argument constructor. When it is null or not a live Activity, the
     * success path of requestJsUrl never calls loadVerifyPage.
     */
    private Context hostContext;

    public VerifyPopupDialog(Context context)
    {
        super(context);
        hostContext = context;
    }

    public VerifyPopupDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    public void setResultListener(IVerifyPopupDialog resultListener)
    {
        this.resultListener = resultListener;
    }

    private void notifyResult(int resultCode, String ticket)
    {
        if (null != resultListener)
        {
            resultListener.verifyResult(resultCode, ticket);
        }
    }

    /**
     * Resets the app context's shared Resources to a default Configuration in place, so the change
     * is seen by everything that uses those Resources, not just this dialog.
     */
    public Resources getDefaultResources()
    {
        Resources resources = App.getAppContext().getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Content is set later, in loadVerifyPage, once the URL arrives; until then only the
        // loading dialog is visible.
        requestJsUrl();
    }

    private void loadVerifyPage(String jsUrl)
    {
        WindowManager wm = this.getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        scale = dm.density;
        // Example: 1080 px wide at density 3.0 gives widthPx 756 and width 252 dp, under the cap.
        // 1400 px at density 1.0 gives 980 dp, which is capped to 582 dp and 582 px.
        int widthPx = (int) (dm.widthPixels * widthScale);
        int width = (int) (widthPx / scale);
        if (width >= 582)
        {
            //最大宽度
            widthPx = (int) (582 * scale);
            width = 582;
        }
        // PopupConfig returns a height in dp for the capped width, and multiplying by scale
        // converts it to pixels.
        int height = (int) (PopupConfig.heightForWidth(width, 7) * scale);

        // fwidth is the dp width, so the web page and the native container agree on size.
        String jsonParams = "themeColor:'ff0000',type:'popup',fwidth:" + width;
        PopupConfig captcha = PopupConfig.getInstance();
        captcha.setParams(jsonParams);
        webView = captcha.createCaptchaView(App.getAppContext(), jsUrl, captchaCallback);
        // The content view must be set before findViewById can locate container and progressBar.
        setContentView(R.layout.activity_verify_popup);
        container = (RelativeLayout) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Index 0 draws the WebView beneath the container's other children, such as the progress
        // bar.
        container.addView(webView, 0);

        try
        {
            // Casting assumes the container sits in a FrameLayout. If the cast or sizing throws,
            // the catch leaves the WebView with its default layout. The WebView gets widthPx by
            // height + 100 px.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.height = height + 100;
            layoutParams.width = widthPx;
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
            webView.setLayoutParams(rl);
            webView.requestFocus();
            webView.forceLayout();
        } catch (Exception e)
        {
        }

        // Attached here so that every dismiss path, whether success, cancel or an error, frees the
        // WebView.
        this.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                releaseWebView();
            }
        });
    }

    private final float baseHeight = 291.2f;
    private final int paddingSmall = 2;
    private final int paddingMedium = 4;
    private final int paddingLarge = 6;
    private final int paddingXLarge = 7;

    private PopupConfig.CaptchaCallback captchaCallback = new PopupConfig.CaptchaCallback()
    {
        @Override
        public void onSuccess(String ticket, String rand)
        {
            //验证成功的回调
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ticket", ticket);
            resultIntent.putExtra("randstr", rand);

            // The listener is notified before dismiss, so it runs while the WebView still exists.
            notifyResult(Activity.RESULT_OK, ticket);
            VerifyPopupDialog.this.dismiss();
        }

        @Override
        public void onSizeChange(float winWidth, float winHeight)
        {
            // 验证弹窗宽高改变时的回调
            if ((getOwnerActivity() == null) || getOwnerActivity().isFinishing())
            {
                return;
            }
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Example: a captcha width of 300 dp at scale 3.0 sets the window width to 900 px.
            params.width = (int) (winWidth * scale);
            params.height = (int) (winHeight * scale);
            getWindow().setAttributes(params);
            // The captcha reporting its size is the point at which the loading indicator is taken
            // down.
            MonkeyLoadingDialog.dismissInstance();
        }

        @Override
        public void onError(int errorCode, String errorMsg)
        {
            // Shows the WebView, hiding the progress bar, so the page's own error content is
            // visible instead of a spinner.
            progressBar.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancel()
        {
            //验证取消的回调
            notifyResult(Activity.RESULT_CANCELED, "");
            VerifyPopupDialog.this.dismiss();
        }
    };

    private void requestJsUrl()
    {
        // Every branch below dismisses this, on success, on failure and when the flag check fails.
        MonkeyLoadingDialog.displayLoading(getContext());

        if (ApplicationUtils.checkAppFlag())
        {
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.authJsUrl)
                    .build()
                    .enqueue(new HttpCallback<ResultData<GetJsUrl>>()
                    {
                        @Override
                        public void onSuccess(ResultData<GetJsUrl> data, String path, int requestId)
                        {
                            MonkeyLoadingDialog.dismissInstance();
                            if (data.getCode() == 0)
                            {
                                final GetJsUrl result = data.getData();
                                // The page loads only for a live Activity host. An exception
                                // inside loadVerifyPage is printed and the dialog stays open
                                // without content.
                                if (hostContext != null && hostContext instanceof Activity)
                                {
                                    if (ApplicationUtils.isActivityAlive(hostContext))
                                    {
                                        try
                                        {
                                            loadVerifyPage(result.getUrl());
                                        } catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            } else
                            {
                                // A non-zero code closes the dialog after showing the server
                                // message.
                                ToastUtil.showToastAsync(data.getMessage());
                                VerifyPopupDialog.this.dismiss();
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg)
                        {
                            MonkeyLoadingDialog.dismissInstance();
                            ToastUtil.showToastAsync(errorMsg);
                            VerifyPopupDialog.this.dismiss();
                        }
                    });
        } else
        {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getContext().getString(R.string.network_unavailable_try_again));
            this.dismiss();
        }
    }

    /**
     * The WebView is taken out of its parent before destroy, and the field is nulled so a second
     * call skips that block. The PopupConfig singleton is released on every call.
     */
    protected void releaseWebView()
    {
        if (webView != null)
        {
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null)
            {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        MonkeyLoadingDialog.dismissInstance();
        PopupConfig.getInstance().release();
    }

    @Override
    public void dismiss()
    {
        // Exceptions thrown by the base dismiss are printed rather than passed on, so the
        // callbacks that call dismiss do not throw.
        try
        {
            super.dismiss();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
