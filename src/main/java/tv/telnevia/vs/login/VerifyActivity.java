/*
 * Shows a captcha page from the app's assets in a WebView and returns the page's result to the
 * caller. onCreate sets the layout and then runs initView, which finds the WebView, configures it,
 * picks the result path from the intent, registers the JavaScript bridge, loads the page and sizes
 * the popup. The bridge callback goes through onJsResult to finishWithResult, which posts the data
 * on EventBus when started through start() and otherwise sets an Activity result, then finishes in
 * both cases.
 */
package tv.telnevia.vs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import captcha.popup.config.PopupConfig;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.helper.CaptchaJsBridge;

public class VerifyActivity extends BaseUIActivity {
    private WebView webView;
    private WebSettings webSettings;
    private float density;
    /**
     * Fraction of the screen width the captcha popup takes before the 582dp cap.
     */
    private float widthRatio = 0.70f;
    private final float baseHeight = 291.2f;
    private final int stepCount = 2;
    private final int lengthLimit = 7;
    /**
     * Set only when the launch intent carries params == 1, that is, when start() was used.
     */
    private boolean resultViaEventBus = false;

    public static final int REQUEST_CODE_VERIFY = 100;

    private void adjustPopupSize() {
        // size the popup from the screen width, capped at 582dp
        WindowManager wm = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // For example, at 1080 px and density 3 the width is 756 px, or 252 dp, under the cap; at
        // 2560 px and density 2 it is 896 dp, capped to 582 dp, or 1164 px.
        density = dm.density;
        int fwidth = (int) (dm.widthPixels * widthRatio);
        int width = (int) (fwidth / density);
        int max = 582;
        if (width >= max) {
            width = max;
            fwidth = (int) (width * density);
        }
        // Popup height in dp from PopupConfig for this width, converted to pixels.
        int height = (int) (PopupConfig.heightForWidth(width, 7) * density);
        String param = "themeColor:'000000',type:'popup',fwidth:" + width;
        PopupConfig.getInstance().setParams(param);

        try {
            // The cast needs a RelativeLayout parent; on any exception the WebView keeps its
            // layout size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            // A fixed number of pixels is added to the popup's width and height.
            params.width = fwidth + 34;
            params.height = height + 116;
            webView.setLayoutParams(params);
            webView.requestFocus();
            webView.forceLayout();
        } catch (Exception e) {  // ignore here
        }
    }

    private void onJsResult(String data) {
        finishWithResult(data);
    }

    private void finishWithResult(@Nullable String data) {
        if (resultViaEventBus) {
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(16, data));
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", data);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, VerifyActivity.class);
        // This flag makes initView choose EventBus delivery instead of setResult.
        starter.putExtra("params", 1);
        context.startActivity(starter);
    }

    public static void startForResult(AppCompatActivity activity) {
        Intent starter = new Intent(activity, VerifyActivity.class);
        // The caller gets the result in onActivityResult under REQUEST_CODE_VERIFY, with the page
        // data in the "data" extra.
        activity.startActivityForResult(starter, REQUEST_CODE_VERIFY);
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(2);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);

        // Without extras the flag stays false, so the result goes back through setResult.
        if (getIntent() != null && getIntent().getExtras() != null) {
            int params = getIntent().getIntExtra("params", 0);
            if (params == 1) {
                resultViaEventBus = true;
            }
        }

        webSettings.setJavaScriptEnabled(true);
        // Data the page sends through the bridge is passed to onJsResult, which finishes the
        // activity.
        CaptchaJsBridge jsBridge = new CaptchaJsBridge(this::onJsResult);
        webView.addJavascriptInterface(jsBridge, "jsBridge");
        String url = "file:///android_asset/captcha.html";
        webView.loadUrl(url);
        // This runs after webView is assigned, since adjustPopupSize reads its layout params.
        adjustPopupSize(); // 调整窗口大小
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findViewById finds no WebView.
        setContentView(R.layout.activity_verify);
        initView();
    }
}
