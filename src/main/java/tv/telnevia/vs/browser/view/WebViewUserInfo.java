/*
 * Hosts app web pages in an X5 WebView (com.tencent.smtt.sdk) and links them to native code in two
 * ways: a JavaScript interface object exposed as window.androidObj, and a message bridge
 * (BridgeClient) whose named handlers answer page requests for the session user, token, extra info
 * and bar heights, and forward navigation actions. BridgeClient also intercepts URL loads and
 * routes the custom schemes mktv, h5game, alipays, file and wtloginmqq to listeners, activities or
 * other apps. ChromeClient reports progress and titles and starts the image picker. After each
 * page finishes, injected scripts send the title, description and image meta values back through
 * androidObj into fields that getTitle and getDescription read. The hosting activity must forward
 * onActivityResult so that a pending file-chooser callback gets its answer.
 */
package tv.telnevia.vs.browser.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.model.Extra;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.browser.model.WebNavToUser;
import tv.telnevia.vs.browser.model.WebViewNavBean;
import tv.telnevia.vs.browser.utils.WVJBWebViewClient;
import tv.telnevia.vs.browser.utils.WebViewInitializer;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Extends the X5 WebView, so its settings, clients and callbacks are the com.tencent.smtt.sdk
 * types. Only the JavascriptInterface annotation comes from android.webkit.
 */
public class WebViewUserInfo extends WebView {
    /**
     * Codes passed to H5LoadingListener.onRecharge: 0 when an h5game recharge URL contains
     * "NotEnough", 1 when it contains "coinCharge". callRechargeCallback also sends 0 to the page.
     */
    public static final int RECHARGE_NOT_ENOUGH = 0;
    public static final int RECHARGE_COIN_CHARGE = 1;
    /**
     * Pending single-URI callback from the openFileChooser-style entry points. onActivityResult
     * answers it and then clears it.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * Pending multi-URI callback from onShowFileChooser. It takes precedence over
     * fileChooserCallback in onActivityResult, and handleFileChooserResult clears it after one
     * answer.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Request code for the image chooser. onActivityResult ignores results with any other code, so
     * the host must pass this value through unchanged.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    private static final int RESULT_OK_CODE = Activity.RESULT_OK;
    /**
     * Prefixes that isOwnPage matches with startsWith, scheme included. App.webBaseUrl is read
     * once, when this class is initialised; a later change to it is not seen here.
     */
    private static final String[] OWN_PAGES = {App.webBaseUrl, "https://ttt.web.example/", "https://web.example/",
            "https://web.portal.example/"};
    /**
     * The constructor's context. shouldOpenExternal and onShowCustomView check that it is an
     * Activity. openImageChooser casts it to Activity, and openAlipay casts it to
     * BaseCompatActivity.
     */
    private Context context;
    private LoadingListener loadingListener;
    /**
     * Created in initWebView and installed as the WebViewClient. The call*Callback methods and
     * setOverriderLoading send through it.
     */
    private BridgeClient bridge;
    private Gson gson;
    /**
     * Last page title, set by ChromeClient.onReceivedTitle and by JsBridge.getTitle. It is not
     * reset between pages, so until the new page reports a title the previous one is returned.
     */
    private String title = "";
    /**
     * Set from the page's description meta tag. onPageFinished resets it to empty before the
     * script asks for it again, so a page without that tag leaves it empty.
     */
    private String description = "";

    private H5LoadingListener h5LoadingListener;
    private GameLoadingListener gameLoadingListener;

    private NavListener navListener = null;

    /**
     * Listener for the share request in progress. Each call to share replaces it, even one with an
     * unrecognised platform name.
     */
    private ShareDataCallback shareCallback;
    /**
     * Content of the page's 'image' meta tag, written by JsBridge.getImageUrl and reset to empty
     * at each onPageFinished.
     */
    private String imageUrl = "";
    private ScrollListener scrollListener = null;

    /**
     * Written only by the vsRouter handler, from the message's isRefresh value.
     */
    public int refreshFlag = 0; //刷新前页面标志位，1：刷新，0：不刷新

    public void setH5LoadingListener(H5LoadingListener listener) {
        h5LoadingListener = listener;
    }

    public void setOnNavComponentClickListener(NavListener listener) {
        navListener = listener;
    }

    public void setWebGameLoadingListener(GameLoadingListener listener) {
        gameLoadingListener = listener;
    }

    public void setOverriderLoading(boolean flag) {
        if (bridge != null) {
            bridge.setOverrideLoading(flag);
        }
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public WebViewUserInfo(Context context) {
        // Delegates to the three-argument constructor with the platform's default webViewStyle
        // attribute.
        this(context, null);
    }

    public WebViewUserInfo(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewUserInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before initWebView, which reads it for the private cache directory
        // and the debuggable flag.
        this.context = context;
        gson = new Gson();
        initWebView();
    }

    @Override
    public void loadUrl(String url) {
        // A null or empty URL is ignored rather than handed to the engine.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwarded after the base class has applied the scroll, with the new and then the old
        // left and top offsets.
        if (scrollListener != null)
            scrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    @Override
    public String getTitle() {
        // Returns the cached title, not the engine's own, so the value is an empty string until a
        // page reports one.
        return title;
    }

    public String getDescription() {
        return description;
    }

    private void initWebView() {
        WebViewInitializer.init(context);
        // Remote content debugging is switched on only for debuggable builds on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        getSettings().setJavaScriptEnabled(true);

        // Page scripts reach JsBridge as window.androidObj. The strings injected by share,
        // shareDataStart and onPageFinished call it by that name, so the name and those scripts
        // must change together.
        addJavascriptInterface(new JsBridge(), "androidObj");

        // BridgeClient registers all of its handlers in its constructor, so they exist before
        // setWebViewClient installs it.
        bridge = new BridgeClient(this);

        setWebChromeClient(new ChromeClient());
        setDownloadListener(new DownloadHandler());
        setWebViewClient(bridge);
        setVerticalScrollBarEnabled(false);

        // Web databases are stored in the app-private directory named "cache", which getDir
        // creates when it is missing.
        String appCacheDir = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        getSettings().setDatabasePath(appCacheDir);

        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // Appends "telnevia" straight onto the default user agent string, with no separator.
        getSettings().setUserAgent(getSettings().getUserAgentString() + "telnevia");

        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on ACTION_DOWN while history exists. In every other case
                // the method returns false, so the activity handles back.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && canGoBack()) {
                    goBack(); // go back
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true when a non-web URL has been handed to another app. URLs starting with "http"
     * (which also covers https), wvjbscheme or __WVJB_QUEUE_MESSAGE__ stay in the view. A
     * non-Activity context returns false at once. Because shouldOverrideUrlLoading calls this
     * before its own scheme checks, a custom-scheme URL reaches those checks only when no activity
     * takes it here. Example: "tel:123" starts an ACTION_VIEW intent and returns true.
     */
    private boolean shouldOpenExternal(String url) {
        if (!TextUtils.isEmpty(url) && context instanceof Activity) {
            if (!url.startsWith("http") && !url.startsWith("https") &&
                    !url.startsWith("wvjbscheme") && !url.startsWith("__WVJB_QUEUE_MESSAGE__")) {
                if (url.startsWith("intent://")) {
                    Intent browserIntent;
                    try {
                        browserIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and the selector means the parsed intent can
                        // resolve only through the normal intent filters of BROWSABLE activities,
                        // never to a component the URL names.
                        browserIntent.setComponent(null);
                        browserIntent.setSelector(null);
                        context.startActivity(browserIntent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK and SINGLE_TOP start the target as its own task. If no app can view
                    // the URL, the exception is caught and false sends the URL on to the scheme
                    // checks.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(browserIntent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Maps one of five platform names to a share key and starts the asynchronous share exchange
     * with the page. Any other name returns without calling the page, so the listener just stored
     * is not called for this request.
     */
    public void share(String mPlatform, ShareDataCallback listener) {
        this.shareCallback = listener;
        String valume = "";
        if ("Wechat".equals(mPlatform)) {
            valume = "shareToFriend";
        } else if ("WechatMoments".equals(mPlatform)) {
            valume = "shareToTimeline";
        } else if ("SinaWeibo".equals(mPlatform)) {
            valume = "shareToWeibo";
        } else if ("QQ".equals(mPlatform)) {
            valume = "shareToQQ";
        } else if ("QZone".equals(mPlatform)) {
            valume = "shareToQzone";
        } else {
            return;
        }
        final String content = valume;
        LogUtils.log("h5web", "shareDataStart content=" + content + " mPlatform=" + mPlatform);
        // The page answers through JsBridge.shareDataStart with whether a global telneviaShare
        // object exists, plus the key. For "QQ" it calls shareDataStart(true,'shareToQQ') when
        // telneviaShare is an object.
        loadUrl("javascript:window.androidObj.shareDataStart(typeof(telneviaShare)==\"object\",'" + content + "');");
    }

    /**
     * Nests a JSON object string under a "result" key: {"a":1} becomes {"result":{"a":1}}. Null or
     * empty input gives an empty string. Text that is not a JSON object, such as the "null" Gson
     * produces for a null user, throws inside and gives null.
     */
    private String wrapJsonResult(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            JSONObject data = new JSONObject(str);
            JSONObject object = new JSONObject();
            object.put("result", data);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Puts the string under "result", so "42" becomes {"result":"42"}. With org.json, a null value
     * removes the key, so a null string gives {}.
     */
    private String wrapStringResult(String str) {
        try {
            JSONObject object = new JSONObject();
            object.put("result", str);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether the page shown is one of the app's own (its web host, or the test, VIP or logout page's host), which may
     * read the user and the token; any other page, e.g. one reached by a link, is answered as if no one were logged in.
     */
    private boolean isOwnPage() {
        // getUrl is read at call time, so the check applies to the page shown when the handler
        // runs. A null URL matches no prefix.
        String url = getUrl();
        for (String own : OWN_PAGES) {
            if (url != null && url.startsWith(own)) {
                return true;
            }
        }
        return false;
    }

    private void openImageChooser() {
        // ACTION_PICK over the external images collection, wrapped in a chooser. The result goes
        // to the hosting activity, which must hand it to onActivityResult.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // A result that arrives with no pending callback is dropped.
            if (null == this.fileChooserCallback && null == filePathCallbacks) {
                return;
            }
            // A cancelled pick or a missing intent gives null. Delivering null still releases the
            // page's file input, telling it that nothing was chosen.
            Uri result = intent == null || resultCode != RESULT_OK_CODE ? null
                    : intent.getData();

            // The multi-URI callback wins when both are set. The single-URI callback is answered
            // with the one data URI and then cleared, so a second result is ignored.
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (null != this.fileChooserCallback) {
                this.fileChooserCallback.onReceiveValue(result);
                this.fileChooserCallback = null;
            }
        }
    }

    /**
     * Builds the URI array for the multi-URI callback. ClipData items fill the array first, but a
     * non-null data string then replaces it with a one-element array. For example, two clip items
     * and no data string give two URIs; a cancelled result or a null intent sends null.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallbacks == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK_CODE) {
            if (intent != null) {
                final String dataString = intent.getDataString();
                final android.content.ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        final android.content.ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallbacks.onReceiveValue(results);
        // Cleared after a single answer, so a later result with no new chooser request is dropped
        // by onActivityResult.
        filePathCallbacks = null;
    }

    /**
     * If some app handles the alipays scheme, the URL is opened there and the hosting activity is
     * finished; this requires the context to be a BaseCompatActivity. Otherwise a dialog (in
     * Chinese) asks whether to download and install that app to complete verification, and its
     * positive button opens the app's mobile site in a viewer.
     */
    private void openAlipay(final String url) {
        if (isAlipayInstalled()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("" + url));
            getContext().startActivity(intent);
            ((BaseCompatActivity) getContext()).finish();
        } else {
            new AlertDialog.Builder(getContext()).setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            getContext().startActivity(intent);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private boolean isAlipayInstalled() {
        PackageManager packageManager = getContext().getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("alipays://"));
        // Queries for activities that accept a VIEW intent on the alipays scheme. Any match counts
        // as installed, and an empty or null list counts as not installed.
        List<ResolveInfo> ResolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        if (ResolveInfo != null && ResolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    public void callRechargeCallback() {
        // Calls the page handler mkRechargeCallback with RECHARGE_NOT_ENOUGH (0). The page's reply
        // is only logged.
        bridge.callHandler("mkRechargeCallback", RECHARGE_NOT_ENOUGH, new WVJBWebViewClient.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                LogUtils.d("onRechargeCallBack", "" + data);
            }
        });
    }

    public void callShareCallback() {
        // Calls the page handler mkShareCallback with 0 and only logs the reply.
        bridge.callHandler("mkShareCallback", 0, new WVJBWebViewClient.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                LogUtils.d("mkShareCallback", "" + data);
            }
        });
    }

    public void callActiveH5Callback() {
        // Calls the page handler mkActiveH5Callback without data and only logs the reply.
        bridge.callHandler("mkActiveH5Callback", new WVJBWebViewClient.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                LogUtils.d("mkActiveH5Callback", "" + data);
            }
        });
    }

    public void callRefreshCallback() {
        // Calls the page handler refreshCallback without data and only logs the reply.
        bridge.callHandler("refreshCallback", new WVJBWebViewClient.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                LogUtils.d("refreshCallback", "" + data);
            }
        });
    }

    /**
     * Turns a value into JavaScript source text. A string has its backslashes escaped first, so
     * the later escapes are not doubled; then double quotes and newlines are escaped, and the
     * result is wrapped in double quotes: a"b becomes "a\"b". Another value is kept only if its
     * toString parses as a double (3 stays 3); otherwise the result is an empty string. A null
     * value throws NullPointerException at toString.
     */
    public static String toJsLiteral(Object value) {
        String result = "";
        if (value instanceof String) {
            String input = (String) value;
            // escape quote chars
            input = input.replace("\\", "\\\\");
            input = input.replace("\"", "\\\"");
            input = input.replace("\n", "\\n");
            result = String.format("\"%s\"", input);
        } else {
            try {
                Double.parseDouble(value.toString());
                result = value.toString();
            } catch (NumberFormatException e) {

            }
        }
        return result;
    }

    // Bridge
    public class BridgeClient extends WVJBWebViewClient {

        /**
         * When true, any non-empty URL that shouldOpenExternal does not take opens in a new
         * BrowserActivity, ahead of all scheme checks.
         */
        private boolean overrideLoading = false;

        public BridgeClient(WebView webView) {
            // Handler passed to the base constructor. It logs the data and replies with a fixed
            // text.
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    LogUtils.log("h5web", "收到消息 from JS:" + data);
                    jsCallback.callback("Response for message from android!");
                }
            });

            enableLogging();

            // sync current user
            registerHandler("agSynCurrentUser", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // The sync and async user handlers give the same answer. On an own page, the
                    // session user is sent as JSON under "result". Elsewhere the user is null,
                    // Gson writes "null", and wrapJsonResult turns that into a null reply.
                    MKUser user = isOwnPage() ? UserSession.getUser() : null;
                    String result = gson.toJson(user);
                    jsCallback.callback(wrapJsonResult(result));
                }
            });

            // async current user
            registerHandler("agAsynCurrentUser", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    MKUser user = isOwnPage() ? UserSession.getUser() : null;
                    String result = gson.toJson(user);
                    jsCallback.callback(wrapJsonResult(result));
                }
            });

            // sync current user token
            registerHandler("agSynCurrentUserToken", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // On an own page with a logged-in user, the reply is {"result":"<token>"}; in
                    // every other case it is an empty string.
                    MKUser user = isOwnPage() ? UserSession.getUser() : null;
                    if (user != null) {
                        String token = user.getToken();
                        String result = wrapStringResult(token);
                        LogUtils.log("h5web", "calback endToken");
                        jsCallback.callback(result);
                    } else {
                        jsCallback.callback("");
                    }
                }
            });

            registerHandler("getTopBarHeight", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    Context context = getContext();
                    // Only a BrowserActivity host reports a height. For example, 120 is sent as
                    // {"result":"120"}, a string and not a number; other hosts get an empty
                    // string.
                    if (context instanceof BrowserActivity) {
                        int result = ((BrowserActivity) context).getTopBarHeight();
                        String res = wrapStringResult(result + "");
                        jsCallback.callback(res);
                    } else {
                        jsCallback.callback("");
                    }
                }
            });

            // 个人中心
            registerHandler("agUserCenter", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Parses the user id after the first colon, but only when the whole text is
                    // longer than four characters. "ab:42" starts UserActivity for 42, while
                    // "x:42" (length 4) is ignored. Without a colon, indexOf gives -1 and the
                    // whole text is parsed. A non-numeric id throws NumberFormatException.
                    String content = data.toString();
                    LogUtils.d("h5web", "agUserCenter content=" + content);
                    String split = ":";
                    int index = content.indexOf(split);
                    if (content.length() > 4) {
                        String res = content.substring(index + 1);
                        if (TextUtils.isEmpty(res)) {
                            return;
                        }
                        int userId = Integer.valueOf(res);
                        UserActivity.start(context, userId);
                    }
                }
            });

            // extra
            registerHandler("mkExtra", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Extra.create for the application context is turned into a Gson tree, written
                    // as JSON and sent under "result".
                    String result = gson.toJsonTree(Extra.create(App.getAppContext())).toString();
                    jsCallback.callback(wrapJsonResult(result));
                }
            });

            registerHandler("mkShareHidden", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    if (data != null) {
                        data.toString();
                    }
                }
            });
            // mkNavigationBarHidden
            registerHandler("mkNavigationBarHidden", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Replies only when the data is exactly "1". With a status bar height of 63
                    // the reply is {"result":{"rank":1,"statusBarHeight":63}}; any other value
                    // gets no reply.
                    if (data != null && "1".equals(data.toString())) {
                        getContext();
                        int statusBarHeight = ApplicationUtils.getStatusBarHeight(getContext());
                        jsCallback.callback(wrapJsonResult("{\"rank\":1,\"statusBarHeight\":" + statusBarHeight + "}"));
                    }
                }
            });

            // mkFullScreen
            registerHandler("mkFullScreen", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Replies with the status bar height under "result" on API 19 and above; below
                    // that no reply is sent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        int statusBarHeight = ApplicationUtils.getStatusBarHeight(getContext());
                        jsCallback.callback(wrapJsonResult("{\"statusBarHeight\":" + statusBarHeight + "}"));
                    }
                }
            });

            // nav component hidden
            registerHandler("mkNavComponentHidden", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    if (data != null) {
                        String content = data.toString();
                        Gson gson = new Gson();
                        // Reads the message as a WebViewNavBean. In a BrowserActivity, its six
                        // flags go to updateTopBarVisibility in the order all, back, close, title,
                        // share, refresh. The status bar height reply is sent whatever the host.
                        WebViewNavBean navBean = gson.fromJson(content, WebViewNavBean.class);
                        Context context = getContext();
                        if (context instanceof BrowserActivity) {
                            ((BrowserActivity) context).updateTopBarVisibility(navBean.hideAll(),
                                    navBean.hideGoBack(),
                                    navBean.hideClose(),
                                    navBean.hideTitle(),
                                    navBean.hideShare(),
                                    navBean.hideRefresh());
                        }
                        int statusBarHeight = ApplicationUtils.getStatusBarHeight(getContext());
                        jsCallback.callback(wrapJsonResult("{\"statusBarHeight\":" + statusBarHeight + "}"));
                    }
                }
            });

            registerHandler("mkGotoUserTerms", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Loads the agreement page in the bridged view and picks the host by the
                    // "server_type" string: "1" chooses one host, any other value the other.
                    String serverType = ApplicationUtils.getString(getContext(), "server_type");
                    if (serverType.equals("1")) {
                        webView.loadUrl("https://web.app.example/dc_user_agreement/");
                    } else {
                        webView.loadUrl("https://ttt.web.example/dc_user_agreement/");
                    }
                }
            });
            // mkNavGoback
            registerHandler("mkNavGoback", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // The four nav handlers forward to the NavListener set by
                    // setOnNavComponentClickListener and send no reply. Without a listener they do
                    // nothing.
                    if (navListener != null) {
                        navListener.goBack();
                    }
                }
            });

            // mkNavClose
            registerHandler("mkNavClose", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    if (navListener != null) {
                        navListener.onClose();
                    }
                }
            });

            // mkNavRefresh
            registerHandler("mkNavRefresh", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    if (navListener != null) {
                        navListener.onRefresh();
                    }
                }
            });

            // mkNavShare
            registerHandler("mkNavShare", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    if (navListener != null) {
                        navListener.onShare();
                    }
                }
            });

            // mkOpenWeixin
            registerHandler("mkOpenWeixin", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });

            // mkArouseRecharge
            registerHandler("mkArouseRecharge", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });

            // mkToPageType
            registerHandler("mkToPageType", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });

            // mkStoreBaseinfo
            registerHandler("mkStoreBaseinfo", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });

            // mkNavToUser
            registerHandler("mkNavToUser", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // The data goes through Gson twice, first to JSON and then into WebNavToUser.
                    // When the data is an org.json JSONObject, Gson reflects over its private
                    // fields, so the keys appear under nameValuePairs, and the uid is read from
                    // that level.
                    String content = new Gson().toJson(data);
                    WebNavToUser navToUser = new Gson().fromJson(content, WebNavToUser.class);
                    if (navToUser != null && navToUser.getNameValuePairs() != null) {
                        int userId = navToUser.getNameValuePairs().getUid();
                        UserActivity.start(getContext(), userId);
                    }
                }
            });

            registerHandler("vsRouter", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Routing runs first. After it, a JSONObject carrying isRefresh sets
                    // refreshFlag, and optInt gives 0 when the value is not a number. Data of
                    // another non-null type throws ClassCastException at the cast, after routing
                    // has run.
                    DeepLinkRouter.route(getContext(), data);
                    JSONObject jsonObject = (JSONObject) data;
                    if (jsonObject != null && jsonObject.has("isRefresh")) {
                        refreshFlag = jsonObject.optInt("isRefresh", 0);
                    }
                }
            });

            //截屏
            registerHandler("screenshot", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    int type = 0;
                    if (data != null) {
                        try {
                            // Casting Object to int unboxes through Integer, so only an Integer
                            // message sets the type. Any other type throws ClassCastException,
                            // which is caught, and the type stays 0.
                            type = (int) data;
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }
                    ScreenUtils.takeScreenshot(context, type, WebViewUserInfo.this, null);
                }
            });
        }

        public void setOverrideLoading(boolean override) {
            overrideLoading = override;
        }

        /**
         * Returns true when the URL was handled natively and must not load here. The order
         * matters: an empty URL is swallowed, then shouldOpenExternal runs, then the
         * overrideLoading redirect, then each scheme in turn. Only URLs that fall through
         * everything reach the base implementation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("h5web", "shouldOverrideUrlLoading url=" + url);
            if (TextUtils.isEmpty(url)) {
                return true;
            }

            if (shouldOpenExternal(url)) {
                return true;
            }

            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if(overrideLoading){
                BrowserActivity.openUrlWithTitle(getContext(), "", url);
                return true;
            }

            // mktv URLs are always consumed. For host "jump", path /3/ opens its "url" query
            // parameter in a new BrowserActivity when that parameter is present. The hosts
            // gameClose and gameLoadFinished go to the GameLoadingListener, and any other host is
            // offered to another app with failures ignored.
            if ("mktv".equals(scheme)) {
                String path = uri.getPath();
                Log.e("h5web", "--path=" + path);
                if ("jump".equals(host)) {
                    if ("/1/".contains(path)) {
                    } else if ("/2/".contains(path)) {
                    } else if ("/3/".contains(path)) {
                        String linkUrrl = uri.getQueryParameter("url");
                        Log.e("h5web", "linkUrrl=" + linkUrrl);
                        if (!TextUtils.isEmpty(linkUrrl)) {
                            BrowserActivity.openUrlWithTitle(getContext(), "", linkUrrl);
                        }
                    } else if ("/4/".contains(path)) {
                        String topicId = uri.getQueryParameter("topic_id");
                        String topicTitle = uri.getQueryParameter("topic_title");
                        String topicIntro = uri.getQueryParameter("topic_intro");
                        int topicType = 0;
                        try {
                            topicType = Integer.valueOf(uri.getQueryParameter("topic_type"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(topicId)) {
                            if (!TextUtils.isEmpty(topicTitle)) {
                            }
                        }
                    } else if ("/5/".equals(path)) {
                        String topicId = uri.getQueryParameter("topic_id");
                        String topicTitle = uri.getQueryParameter("topic_title");
                        int topicType = 0;
                        try {
                            topicType = Integer.valueOf(uri.getQueryParameter("topic_type"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if ("/6/".equals(path)) {
                        String streamID = uri.getQueryParameter("stream_id");
                        String chatid = uri.getQueryParameter("chatroom_id");
                        if (!TextUtils.isEmpty(streamID)) {
                            if (!TextUtils.isEmpty(chatid)) {
                            }
                        }
                    }
                    return true;
                } else if ("gameClose".equals(host)) {
                    if (gameLoadingListener != null) {
                        gameLoadingListener.onGameClose();
                    }

                    return true;
                } else if ("gameLoadFinished".equals(host)) {
                    if (gameLoadingListener != null) {
                        gameLoadingListener.onLoadFinished();
                    }
                    return true;
                } else {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            } else if ("file".equals(scheme)) {
                // File URLs are handed to another app with a VIEW intent instead of being loaded
                // in the view.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(browserIntent);
                return true;
            } else if ("alipays".equals(scheme) && "platformapi".equals(host)) {
                openAlipay(url);
                return true;
            } else if ("h5game".equals(scheme)) {
                if ("recharge".equals(host)) {
                    if (h5LoadingListener != null) {
                        if (url.contains("NotEnough")) {
                            h5LoadingListener.onRecharge(RECHARGE_NOT_ENOUGH);
                        } else if (url.contains("coinCharge")) {
                            h5LoadingListener.onRecharge(RECHARGE_COIN_CHARGE);
                        }
                    }
                } else if ("loading-finished".equals(host)) {
                    Uri h5urlpercent = Uri.parse(url);
                    Log.i("h5urlpercent", "url=" + url);
                    String percent = h5urlpercent.getQueryParameter("percent");
                    if (!TextUtils.isEmpty(percent) && Integer.valueOf(percent) < 100) {
                        //百分比加载条
                        if (h5LoadingListener != null) {
                            h5LoadingListener.onProgress(Integer.valueOf(percent));
                        }
                    } else {
                        if (h5LoadingListener != null) {
                            h5LoadingListener.onLoadFinished();
                        }
                    }
                } else if ("refreshGold".equals(host)) {
                    String token = uri.getQueryParameter("token");
                    String gold = uri.getQueryParameter("gold");
                }

                return true;
            }

            // Any remaining URL containing "close_page" anywhere is swallowed and posts the
            // account auto-bind success event on the default EventBus. URLs already taken by the
            // scheme branches above never reach this check.
            if (url.contains("close_page")) {
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ACCOUNT_AUTO_BIND_SUCCEED));
                return true;
            } else if ("wtloginmqq".equals(scheme)) {
                // wtloginmqq URLs are handed to another app. A failure is ignored and the URL is
                // still consumed.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Description and image URL are cleared before the scripts ask again, so values from
            // the previous page do not survive. The title is not cleared.
            description = "";
            imageUrl = "";

            view.loadUrl("javascript:window.androidObj.getTitle(document.title);");
            // Reads the content of the first element named "description". When there is none, the
            // script throws in the page, getDescription is never called, and the field stays
            // empty; the image script below behaves the same way.
            view.loadUrl("javascript:window.androidObj.getDescription(document.getElementsByName('description')[0].content);");
            view.loadUrl("javascript:window.androidObj.getImageUrl(document.getElementsByName('image')[0].content);");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Tells listeners that a load has started. The game listener gets the view's progress
            // at that moment, which may be above 0.
            if (loadingListener != null) {
                loadingListener.onPageStart();
            }

            if (gameLoadingListener != null) {
                gameLoadingListener.onProgress(view.getProgress());
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // Any load error closes the shared loading dialog instance.
            MonkeyLoadingDialog.dismissInstance();
        }
    }

    /**
     * Methods that page scripts call through window.androidObj. They are not assumed to run on the
     * main thread, so listener calls and loadUrl are posted with App.postToMainThread, while plain
     * field writes happen directly.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void getTitle(String title) {
            // The field is set at once, but the listener reads it when the posted task runs, so a
            // title that arrives later may be the one delivered.
            WebViewUserInfo.this.title = title;
            LogUtils.log("h5web",
                    "getTitle, ------ mH5Title=" + WebViewUserInfo.this.title + ", thread = " + Thread.currentThread());
            App.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingListener != null) {
                        loadingListener.onTitleChanged(WebViewUserInfo.this.title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void getDescription(String content) {
            WebViewUserInfo.this.description = content;
        }

        @JavascriptInterface
        public void getImageUrl(String content) {
            imageUrl = content;
        }

        /**
         * Second step of share. When telneviaShare exists, the page is asked for link, imgUrl,
         * title and desc of the entry named by shareKey; for shareToQQ it reads
         * telneviaShare.shareToQQ.link and the rest, and passes them to finalShareData. Otherwise
         * the listener gets null and false.
         */
        @JavascriptInterface
        public void shareDataStart(boolean flag, final String shareKey) {
            if (flag) {
                App.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUrl("javascript:window.androidObj.finalShareData(telneviaShare." + shareKey
                                + ".link, telneviaShare." + shareKey + ".imgUrl, telneviaShare." + shareKey
                                + ".title, telneviaShare." + shareKey + ".desc);");
                    }
                });
            } else {
                App.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareCallback != null) {
                            shareCallback.getShareData(null, false);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void finalShareData(final String link, final String imgUrl, final String title, final String desc) {
            LogUtils.log("h5web", "link=" + link + " imgUrl=" + imgUrl + " title=" + title + " desc=" + desc);
            App.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> modelMap = new HashMap<String, String>();
                    modelMap.put("link", link);
                    modelMap.put("imgUrl", imgUrl);
                    modelMap.put("title", title);
                    modelMap.put("desc", desc);
                    if (shareCallback != null) {
                        shareCallback.getShareData(modelMap, true);
                    }
                }
            });
        }
    }

    /**
     * Downloads are not handled in the view. The URL goes to whatever app views it, and the user
     * agent, disposition, mime type and length are not passed on.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(browserIntent);
        }
    }

    /**
     * Forwards progress and titles to the LoadingListener, starts the image chooser for file
     * inputs, and shows full-screen custom views over the activity's decor view.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            // Whatever type the page asks for, each single-URI entry point stores the callback and
            // opens the same chooser, which offers images only.
            fileChooserCallback = uploadMsg;
            openImageChooser();
        }

        public void startFileChooser(ValueCallback<Uri> uploadMsg) {
            fileChooserCallback = uploadMsg;
            openImageChooser();
        }

        public void startFileChooserWithType(ValueCallback uploadMsg, String acceptType) {
            fileChooserCallback = uploadMsg;
            openImageChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallbacks,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits to answering the callback later through onActivityResult. The
            // chooser params are not consulted, so the picker still offers images only.
            WebViewUserInfo.this.filePathCallbacks = filePathCallbacks;
            openImageChooser();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (loadingListener != null) {
                loadingListener.onProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles from the engine update the cached title and notify the listener right away.
            // JsBridge.getTitle can report the title a second time for the same page.
            WebViewUserInfo.this.title = title;
            if (loadingListener != null) {
                loadingListener.onTitleChanged(WebViewUserInfo.this.title);
            }
        }

        /**
         * State of the custom view shown by onShowCustomView, kept so that onHideCustomView can
         * detach the view and notify the engine.
         */
        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        View customViewContainer;

        @Override
        public void onShowCustomView(View view,IX5WebChromeClient.CustomViewCallback callback) {
            // The view is cast to FrameLayout, so a view of another type throws
            // ClassCastException; a null view is ignored.
            FrameLayout myCustomViewContainer = (FrameLayout) view;
            if (myCustomViewContainer == null) {
                return;
            }
            if (!(context instanceof Activity)) {
                // Without an Activity context there is no decor view to use, so the engine is told
                // at once that the view is hidden.
                callback.onCustomViewHidden();
                return;
            }
            ViewGroup parent = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            // The view is added over the whole decor view at MATCH_PARENT in both directions,
            // covering the activity's content.
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            customView = view;
            customViewContainer = myCustomViewContainer;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (customViewCallback != null) {
                // The engine is notified first, and then the view is detached from whatever parent
                // it has. Both the callback and the view are cleared, so a repeated call does
                // nothing.
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (customView != null) {
                ViewGroup parent = (ViewGroup) customView.getParent();
                if (parent != null) {
                    parent.removeView(customView);
                }
                customView = null;
            }
        }
    }

    /**
     * Receives h5game events from shouldOverrideUrlLoading: progress below 100, load finished, and
     * the recharge codes RECHARGE_NOT_ENOUGH or RECHARGE_COIN_CHARGE.
     */
    public interface H5LoadingListener {
        void onLoadFinished();

        void onProgress(int percent);

        void onRecharge(int type);
    }

    /**
     * onPageStart comes from onPageStarted and onProgress from onProgressChanged. onTitleChanged
     * comes from both onReceivedTitle and JsBridge.getTitle, so it can fire twice for one page.
     */
    public interface LoadingListener {
        void onPageStart();

        void onTitleChanged(String title);

        void onProgress(int progress);
    }

    /**
     * Driven by the mktv hosts gameClose and gameLoadFinished, and by onPageStarted with the
     * progress at the start of a load.
     */
    public interface GameLoadingListener {
        void onLoadFinished();

        void onProgress(int progress);

        /**
         * 游戏关闭
         */
        void onGameClose();
    }

    public interface JsonCallback {
        void onResult(JSONObject json);
    }

    /**
     * Receives each scroll change after the view has applied it.
     */
    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Driven by the page through the bridge handlers mkNavGoback, mkNavClose, mkNavShare and
     * mkNavRefresh.
     */
    public interface NavListener {
        void goBack();

        void onClose();

        void onShare();

        void onRefresh();
    }

    public interface WebPageListener {

        void onPageStart();

        void onPageProgress(int pg);

        void onPageFinish();

        String getPageUrl();
    }

    /**
     * Called at most once for each share request the page answers: with the four-key map and true
     * on success, or with null and false when the page has no telneviaShare object.
     */
    public interface ShareDataCallback {
        void getShareData(HashMap<String, String> shareData, boolean isSuccess);
    }

}
