/*
 * Hosts a web page in a custom web view with its own top bar, then wires that page to native
 * login, sharing, cookies and account binding. Static openers build the launch intent; links on
 * the site host outside its user path first go through one-key login when no user is logged in.
 * The onCreate steps run in order: views are set up, intent extras are read into fields, the top
 * bar is built from those fields, and then the web view is built. The page loads at once, or on
 * each resume when a bind object was passed. Page events, the top-bar buttons and share results
 * are passed back and forth through the web view's listeners and callbacks.
 */
package tv.telnevia.vs.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.bind.AccountBindActivity;
import tv.telnevia.vs.browser.view.WebViewUserInfo;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.NetworkUtils2;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.common.view.TopToolbar;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.enroll.data.AutoBindBean;
import tv.telnevia.vs.enroll.view.ShareDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.utils.share.ShareContent;
import tv.telnevia.vs.utils.share.ShareContent2;
import tv.telnevia.vs.utils.share.ShareUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * webview。
 */

public class BrowserActivity extends BaseUIActivity implements View.OnClickListener{
    /**
     * Intent extra keys; openUrlWithBind writes them and readIntentExtras reads them back, so both
     * must stay in step.
     */
    private static final String TAG = "BrowserActivity";
    private static final String KEY_TITLE = "browser_title";
    private static final String KEY_URL = "browser_url";
    private static final String KEY_FROM = "browser_from";
    /**
     * 默认
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * 全屏
     */
    public static final int TYPE_FULLSCREEN = 1;

    /**
     * Wrapper views built in setContentView; the base-class getters return them.
     */
    private FrameLayout rootLayout;
    private RelativeLayout contentContainer;
    private TopToolbar toolbar;
    private FrameLayout contentLayout;
    private LinearLayout noDataLayout;
    private ProgressBar progressBar;
    /**
     * Null when the URL is empty or the layout has no such view, so most callers check it first.
     */
    protected WebViewUserInfo webView;
    private String url;
    private final String logoFileName = "logo.png";
    // param
    private TextView titleText;
    private String title = "";
    private ImageView shareButton;
    /**
     * Neither flag is read anywhere in the shown code.
     */
    public boolean loadFinished = false;
    private boolean titleSet = false;
    private boolean firstResume = true; //是否是第一次 resume，第一次不需要执行 callActiveH5Callback 方法。
    /**
     * Either TYPE_DEFAULT or TYPE_FULLSCREEN; fullscreen hides the whole top bar in initTopBar.
     */
    private int from = 0;
    private View rightLayout;
    private TextView rightText;
    private RelativeLayout backButton;
    private RelativeLayout refreshButton;
    private TextView closeButton;
    View topBarView;
    // share param
    private String shareDesc = "";
    private String shareImageUrl = "";
    // share dialog
    private ShareDialog shareDialog;
    /**
     * When present, page loading moves to onResume and the top bar shows the right-hand text
     * instead of the right layout.
     */
    private BindBean bindBean;
    private AutoBindBean autoBindBean;
    private boolean hasGameAccount;

    /**
     * Only links that contain the site host but not its user path need a login. With no session,
     * one-key login gets the parsed URI instead of the browser opening. All other links open at
     * once with an empty title.
     */
    public static void openUrl(Context context, String url) {
        if (!url.contains("telnevia.tv/user") && url.contains("telnevia.tv")) {
            if (!UserSession.isLogin()) {
                UserSession.oneKeyLogin(context, Uri.parse(url));
            } else {
                openUrlFrom(context, "", url, TYPE_DEFAULT);
            }
        } else {
            openUrlFrom(context, "", url, TYPE_DEFAULT);
        }
    }

    /**
     * Both are aliases for openUrl and add no behaviour.
     */
    public static void launch(Context context, String url) {
        openUrl(context, url);
    }

    public static void startActivity(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * Same login gate as openUrl, but the caller's title is passed through to the page.
     */
    public static void openUrlWithTitle(Context context, String title, String url) {
        if (!url.contains("telnevia.tv/user") && url.contains("telnevia.tv")) {
            if (!UserSession.isLogin()) {
                UserSession.oneKeyLogin(context, Uri.parse(url));
            } else {
                openUrlFrom(context, title, url, TYPE_DEFAULT);
            }
        } else {
            openUrlFrom(context, title, url, TYPE_DEFAULT);
        }
    }

    public static void openUrlFrom(Context context, String title, String url, int from) {
        openUrlWithBind(context, title, url, from, null);
    }

    /**
     * Does nothing for a null context. A context that is not an Activity has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added. The bind object travels as a parcelable under "source".
     */
    public static void openUrlWithBind(Context context, String title, String url, int from, BindBean bindBean) {
        if (context == null) return;
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra("source", bindBean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before the steps below call findViewById. readIntentExtras runs
        // before initTopBar and initViews because both read from, url and bindBean.
        setContentView(R.layout.activity_browser);
        super.onCreate(savedInstanceState);
        mContext = this;
        readIntentExtras();
        initTopBar();
        initViews();
        checkGameAccount();
    }

    /**
     * For game ids 2 and 3 the check uses the nickname field; for other ids it uses the id field.
     * The flag is set to whether that field is empty, and stays false when no bind object was
     * passed.
     */
    private void checkGameAccount() {
        if (bindBean != null) {
            int gameId = bindBean.getGameId();
            if (gameId == 2 || gameId == 3) {
                hasGameAccount = StringUtils.isEmpty((CharSequence) bindBean.getUser_game_nick());
            } else {
                hasGameAccount = StringUtils.isEmpty((CharSequence) bindBean.getUser_game_id());
            }
        }
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        // Wraps the inflated content in a RelativeLayout, with the hidden toolbar above a content
        // frame placed below it by id. The toolbar therefore needs its id set before the BELOW
        // rule is added.
        rootLayout = new FrameLayout(this);
        contentContainer = new RelativeLayout(this);
        //  toolbar
        toolbar = new TopToolbar(this);
        toolbar.setId(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);

        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.addView(toolbar, parms);
        contentLayout = new FrameLayout(this);
        contentLayout.addView(contentView, layoutParams);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.BELOW, R.id.tool_bar);
        contentContainer.addView(contentLayout, p);
        rootLayout.addView(contentContainer);
        getDelegate().setContentView(rootLayout);
        // The framework content view loses its id and the new root takes android.R.id.content.
        // Later lookups of the content id then find this wrapper instead of the decor's frame.
        findViewById(android.R.id.content).setId(-1);
        rootLayout.setId(android.R.id.content);
        setContentViewComplete();
    }

    @Override
    public View getDecorContentLayout() {
        return rootLayout;
    }

    @Override
    public TopToolbar getToolbar() {
        return toolbar;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * 设置内容完成之后调用，默认设置沉浸式状态栏。
     */
    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparent();
    }

    /**
     * On Marshmallow and later the layout extends under the status bar, and contentContainer stops
     * fitting system windows so the page draws to the top edge.
     */
    @Override
    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        StatusBarUtils.setTransparent(this);
        contentContainer.setFitsSystemWindows(false);
    }

    @Override
    public void setStatusBarDarkMode(int color) {
        StatusBarUtils.setColor(this, color, 0);
        StatusBarUtils.setDarkMode(this);
        contentContainer.setFitsSystemWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Left empty on purpose so the base class does not override the status-bar state set above.
     */
    @Override
    protected void changeSystemUiState() {
        // 这里什么都不干
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only VIEW intents whose data contains "autobind" are handled. Their query pairs become
        // cookies, and then the page loads again with the original url.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            String data = intent.getData().toString();
            LogUtils.log(data);
            if (data != null && data.contains("autobind")) {
                syncCookies(data);
                loadWebPage();
            }
        }
    }

    /**
     * The encoded query is split on "&", and each piece is set as one cookie on the fixed domain.
     * For example, "a=1&b=2" sets the two cookies "a=1" and "b=2". A URI with no query makes split
     * throw; the catch logs it and no cookie is set.
     */
    private void syncCookies(String data) {
        CookieManager cookieManager = prepareCookieManager();
        try {
            Uri uri = Uri.parse(data);
            String query = uri.getEncodedQuery();
            LogUtils.log(query);
            String[] split = query.split("&");
            for (String s : split) {
                cookieManager.setCookie(".livelink.qq.com", s);
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CookieManager prepareCookieManager() {
        CookieManager cookieManager = CookieManager.getInstance();
        //设置允许添加Cookies
        cookieManager.setAcceptCookie(true);
        //当需要第三方持久化Cookie时调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && webView != null) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        return cookieManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes straight after onCreate, so the page is not told it became active
        // again.
        if (webView != null && !firstResume) {
            webView.callActiveH5Callback();
        }
        firstResume = false;
        // The flag is cleared before the delayed reload so that a later resume does not reload
        // twice. The 100 ms delay runs on the view's queue and is skipped when the activity has
        // already been destroyed.
        if (webView != null && webView.refreshFlag == 1) {
            webView.refreshFlag = 0;
            webView.postDelayed(() -> {
                if (!isDestroy(this)) {
                    webView.reload();
                }
            }, 100);
        }
        // With a bind object, every resume reloads the original URL, including the first one.
        // initWebView does not load in that case.
        if (webView != null && bindBean != null) {
            loadWebPage();
        }
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart. When the app is coming back from the background, refreshFlag
        // is cleared here, so the reload branch in the onResume that follows does not fire. The
        // page gets the refresh callback instead.
        if (webView != null && !App.isAppInForeground()) {
            webView.refreshFlag = 0;
            webView.postDelayed(() -> {
                if (!isDestroy(this)) {
                    webView.callRefreshCallback();
                }

            }, 100);
        }
        super.onStart();
    }

    private void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.no_date);
        initWebView();
        initProgressBar();
        bindScrollListener();
    }

    private void bindScrollListener() {
        if (webView == null) {
            return;
        }
        // Forwards web-view scroll events to onScrollChanged. It is skipped when no web view was
        // created.
        webView.setScrollViewListener((scrollX, scrollY, oldscrollX, oldscrollY) -> onScrollChanged(scrollX, scrollY, oldscrollX, oldscrollY));
    }

    /**
     * Scrolling down past the top makes the bar opaque and shows the title. Reaching exactly 0
     * while scrolling up, or a negative offset, makes it transparent again. For example, 0→40
     * turns it opaque, 40→0 clears it, and 80→40 leaves it as it was. It depends on initTopBar
     * having run first, because topBarView and titleText are not null-checked.
     */
    private void onScrollChanged(int x, int scrollY, int oldx, int oldscrollY) {
        if (scrollY > oldscrollY && scrollY > 0) {
            topBarView.setBackgroundResource(R.color.color_121326);
            titleText.setText(title);
        } else if ((scrollY < oldscrollY && scrollY == 0) || scrollY < 0) {
            topBarView.setBackgroundColor(Color.TRANSPARENT);
            titleText.setText("");
        }
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * With an empty URL the method returns before the web view field is set. Every later web-view
     * step then sees null and skips its work.
     */
    private void initWebView() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView = (WebViewUserInfo) findViewById(R.id.browser_web_view);
        if (webView == null) {
            return;
        }
        webView.setBackgroundColor(getResources().getColor(R.color.primary_color));
        webView.setListener(new WebViewUserInfo.LoadingListener() {
            @Override
            public void onTitleChanged(String title) {
                BrowserActivity.this.title = title;
                if (webView != null) {
                    webView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }

            @Override
            public void onProgress(int progress) {
                if (progress == 100) {
                    MonkeyLoadingDialog.dismissInstance();
                } else {
                    MonkeyLoadingDialog.displayLoadingWithTips(BrowserActivity.this, getString(R.string.browser_loading));
                }
            }

            @Override
            public void onPageStart() {

            }
        });
        // Page navigation controls are routed through performClick on the top-bar buttons, so they
        // go through the same onClick branches as a real tap.
        webView.setOnNavComponentClickListener(new WebViewUserInfo.NavListener() {
            @Override
            public void goBack() {
                backButton.performClick();
            }

            @Override
            public void onClose() {
                closeButton.performClick();
            }

            @Override
            public void onShare() {
                shareButton.performClick();
            }

            @Override
            public void onRefresh() {
                refreshButton.performClick();
            }
        });
        if (bindBean == null) {
            loadWebPage();
        }
    }

    /**
     * Offline, the web view becomes INVISIBLE and keeps its space while the no-data view shows.
     * Online, both views are swapped back, and the URL loads only when it is not empty.
     */
    private void loadWebPage() {
        if (webView == null) {
            return;
        }
        if (!NetworkUtils2.isConnected(getContext())) {
            webView.setVisibility(View.INVISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Without extras, title and url keep their defaults, and from falls back to TYPE_DEFAULT.
     * getString can return null for a missing title; later code uses TextUtils.isEmpty on it.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                title = bundle.getString(KEY_TITLE);
                url = bundle.getString(KEY_URL);
                from = bundle.getInt(KEY_FROM, TYPE_DEFAULT);
                bindBean = bundle.getParcelable("source");
            }
        }
    }

    private void initTopBar() {
        topBarView = findViewById(R.id.browser_topbar);
        titleText = (TextView) findViewById(R.id.top_title);
        shareButton = (ImageView) findViewById(R.id.top_img_share);
        shareButton.setOnClickListener(this);
        rightLayout = findViewById(R.id.right_layout);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setOnClickListener(this);
        backButton = (RelativeLayout) findViewById(R.id.ib_back);
        refreshButton = (RelativeLayout) findViewById(R.id.rl_h5_topbar_refresh);
        closeButton = (TextView) findViewById(R.id.ib_close);
        // Starting state: refresh is GONE (takes no space), while close and share are INVISIBLE
        // (keep their space). The page can change them later through updateTopBarVisibility.
        refreshButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        if (from == TYPE_FULLSCREEN) {
            topBarView.setVisibility(View.GONE);
        }
        // Exactly one of the two right-hand views is shown, depending on whether a bind object was
        // passed.
        ViewUtils.setVisible(rightLayout, bindBean == null);
        ViewUtils.setVisible(rightText, bindBean != null);
    }

    /**
     * hideAllElems overrides every other flag. The other flags each switch one element. Refresh
     * collapses with GONE, while the rest use INVISIBLE so the bar's layout does not shift.
     */
    public void updateTopBarVisibility(boolean hideAllElems, boolean hideBack, boolean hideClose, boolean hideTitle, boolean hideShare, boolean hideRefresh) {
        if (hideAllElems) {
            backButton.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.GONE);
        } else {
            if (backButton != null) {
                if (hideBack) {
                    backButton.setVisibility(View.INVISIBLE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                }
            }

            if (closeButton != null) {
                if (hideClose) {
                    closeButton.setVisibility(View.INVISIBLE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            if (titleText != null) {
                if (hideTitle) {
                    titleText.setVisibility(View.INVISIBLE);
                } else {
                    titleText.setVisibility(View.VISIBLE);
                }
            }

            if (shareButton != null) {
                if (hideShare) {
                    shareButton.setVisibility(View.INVISIBLE);
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                }
            }

            if (refreshButton != null) {
                if (hideRefresh) {
                    refreshButton.setVisibility(View.GONE);
                } else {
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // Back walks the web history first and closes the screen only when there is
                // nothing to go back to. Close always finishes.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.ib_close:
                finish();
                break;
            case R.id.rl_h5_topbar_refresh:
                webView.reload();
                break;
            case R.id.top_img_share:
                showShareDialog();
                break;
            case R.id.tv_right:
                // The right text is only visible with a bind object, but this guard also covers
                // clicks sent by performClick.
                if (bindBean == null) {
                    return;
                }
                AccountBindActivity.start(getContext(), bindBean.getGameId());
                break;

        }
    }

    /**
     * 显示普通分享dialog。
     */
    public void showShareDialog() {
        // The dialog is created once and reused. The share listener and content are set again on
        // every call.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext);
        }
        if (!ApplicationUtils.isContextAlive((Context) this)) return;
        shareDialog.setShareListener((type, sFlag) -> onShareAction(type, sFlag));
        ShareContent2 shareContent = new ShareContent2.ShareContentBuilder(9)
                .platform(getResources().getString(R.string.title_share))
                .title("")
                .listener(null)
                .build();
        // The dialog builds its body when first shown, and the share menu binds to that body.
        shareDialog.show();
        shareDialog.setShareInfo(shareContent);
    }

    /**
     * Type 9 reloads the page and type 8 copies the URL. Every other type asks the page for share
     * data through webView.share, and its answer goes to dispatchShare.
     */
    private void onShareAction(int type, String sFlag) {
        if (type == 9) {
            if (webView != null) {
                webView.reload();
            }
        } else if (type == 8) {
            copyUrl();
        } else {
            webView.share(sFlag, (params, imageFormat) -> dispatchShare(sFlag, params, imageFormat));
        }
    }

    /**
     * A true imageFormat sends the page-supplied params to shareToPlatform. False builds the share
     * natively from the title and the logo or image URL.
     */
    private void dispatchShare(String sFlag, HashMap params, boolean imageFormat) {
        if (imageFormat) {
            shareToPlatform(sFlag, params);
        } else {
            shareWithImage(sFlag);
        }
    }

    /**
     * Returns 0 when there is no bar, and also before layout, because getHeight is 0 until the
     * view has been measured.
     */
    public int getTopBarHeight() {
        return topBarView != null ? topBarView.getHeight() : 0;
    }

    private void copyUrl() {
        // Copies the url read from the launch intent, not the address the web view is currently
        // showing.
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", url);
        manager.setPrimaryClip(clip);
        ToastUtil.showToastAsync("已复制链接地址");
    }

    /**
     * 分享信息给第三方。
     *
     * @param sFlag  分享平台。
     * @param params H5 传过来的数据集合。
     */
    private void shareToPlatform(String sFlag, HashMap<String, String> params) {
        // Reads the keys "title", "desc", "imgUrl" and "link" from the page's params. Complete,
        // error and cancel all call the same share callback, so the page hears back whatever the
        // outcome.
        ShareUtils.showShareDialog(
                new ShareContent.ShareBuilder()
                        .setPlatform(sFlag)
                        .setTitle(params.get("title"))
                        .setText(params.get("desc"))
                        .setImageUrl(params.get("imgUrl"))
                        .setUrl(params.get("link"))
                        .setFromWeb(true)
                        .setListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                if (webView != null) {
                                    webView.callShareCallback();
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                if (webView != null) {
                                    webView.callShareCallback();
                                }
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                if (webView != null) {
                                    webView.callShareCallback();
                                }
                            }
                        })
                        .build());
    }

    /**
     * 分享手机端生成的图片。
     *
     * @param sFlag 分享平台。
     */
    private void shareWithImage(String sFlag) {
        // The title is required. An empty description falls back to the title and is stored in
        // shareDesc for later shares.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToastAsync("标题为空，无法分享！");
            return;
        }
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = title;
        }
        // Without an image URL, a local logo file is shared directly. With one, the share dialog
        // takes the URL instead.
        if (TextUtils.isEmpty(shareImageUrl)) {
            String filePath = prepareLogoFile();
            if (TextUtils.isEmpty(filePath)) {
                ToastUtil.showToastAsync("图片为空，无法分享！");
                return;
            }
            ShareUtils.share(
                    new ShareContent.ShareBuilder()
                            .setPlatform(sFlag)
                            .setTitle(title)
                            .setText(shareDesc)
                            .setImagePath(filePath)
                            .setUrl(url)
                            .build()
            );
        } else {
            ShareUtils.showShareDialog(new ShareContent.ShareBuilder()
                    .setPlatform(sFlag)
                    .setTitle(title)
                    .setText(shareDesc)
                    .setImageUrl(shareImageUrl)
                    .setUrl(url)
                    .setFromWeb(false)
                    .build());
        }
    }

    /**
     * Uses the external storage root when it is mounted and exists, and the app's files directory
     * otherwise. The file is written only when it does not exist yet, so later calls reuse it.
     */
    private String prepareLogoFile() {
        String filePath = "";
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    Environment.getExternalStorageDirectory().exists()) {
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + logoFileName;
            } else {
                filePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/" + logoFileName;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                FileOutputStream fos = new FileOutputStream(file);
                // If compress or flush throws (a null bitmap included), written stays false and
                // the partial file is deleted. The next call then tries again instead of reusing a
                // broken file.
                boolean written = false;
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    written = true;
                } finally {
                    fos.close();
                    if (!written) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            filePath = "";
        }
        return filePath;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is removed from its parent before destroy, so it is no longer attached to
        // the view tree when its native resources are released.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }

        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        int type = msg.getType();

        switch (type) {
            // After a login, the page reloads so its next request carries the new session. All
            // other event types go to the base class.
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                super.onEventMainThread(msg);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the web view so it can finish flows it started, such as
        // page-requested pickers.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Uses the same history-first rule as the top-bar back button.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
