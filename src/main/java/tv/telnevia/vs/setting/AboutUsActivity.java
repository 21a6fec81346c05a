/*
 * Shows the app version, a banner when the server reports a newer release, and rows that open the
 * certificate list and the store page. initialData fills the version labels from the package info
 * and starts an update query. The query's result is kept in updateInfo, and both the banner and
 * the version row read it when they try to open the update dialog. Tapping the icon five times,
 * with less than a second between taps, starts a log upload. That count is kept in tapCount and
 * cleared by a delayed reset task posted to the main thread.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.logging.LogUploader;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.setting.model.AppUpdateInfo;
import tv.telnevia.vs.setting.view.UpdateDialog;

/**
 * 关于我们Activity
 */
public class AboutUsActivity extends BaseUIActivity {

    private ImageView icon;
    private LinearLayout contentLayout;
    private RelativeLayout versionLayout;
    private TextView versionCodeText;
    private TextView versionNameText;
    private RelativeLayout certificateLayout;
    private RelativeLayout businessCooperationLayout;
    private RelativeLayout starLayout;
    private ConstraintLayout updateLayout;
    private ImageView cancelUpdateIcon;

    /**
     * Stays null until an update reply arrives with code 0 and data. showUpdateDialog treats null
     * the same as a reply saying no update is needed.
     */
    private AppUpdateInfo updateInfo;
    /**
     * Set by the first upload and not cleared anywhere in this class, so later secret-tap
     * sequences on the same screen instance do nothing.
     */
    private boolean uploadingLog = false;

    //连续点击图标触发日志上传
    private int tapCount = 0;
    /**
     * The reset that is still pending for tapCount. It is kept so each new tap can cancel it and
     * restart the one-second window.
     */
    private ResetTapCountTask resetTapTask = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class's setup runs.
        setContentView(R.layout.activity_about_us);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.setting_about_us));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        initViews();
    }

    @Override
    protected void initialData() {
        // If the package lookup throws, the exception is only printed and both labels keep the
        // text the layout gave them.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // versionCode goes into the placeholder format string. versionName gets a V prefix, so
            // a name of 2.3.1 shows as V2.3.1.
            versionCodeText.setText(String.format(getString(R.string.version_code_placeholder),
                    String.valueOf(pi.versionCode)));
            versionNameText.setText("V" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The reply arrives asynchronously, so updateInfo can still be null when the user first
        // taps the version row.
        fetchUpdateInfo();
    }

    @Override
    protected void initialEvent() {
        // The version row and the update banner both lead to showUpdateDialog. The close icon only
        // hides the banner on this screen.
        versionLayout.setOnClickListener(v -> onVersionClick(v));
        updateLayout.setOnClickListener(v -> onUpdateLayoutClick(v));
        cancelUpdateIcon.setOnClickListener(v -> onCancelUpdateClick(v));
        certificateLayout.setOnClickListener(v -> onCertificateClick(v));
        starLayout.setOnClickListener(v -> onStarClick(v));
        icon.setOnClickListener(v -> onIconClick(v));
    }

//----方法----
    private void onVersionClick(View v) {
        showUpdateDialog();
    }

    private void onUpdateLayoutClick(View v) {
        showUpdateDialog();
    }

    private void onCancelUpdateClick(View v) {
        updateLayout.setVisibility(View.GONE);
    }

    private void onCertificateClick(View v) {
        CertificateListActivity.start(this);
    }

    private void onStarClick(View v) {
        openMarket();
    }

    private void onIconClick(View v) {
        onSecretTap();
    }

//----工具方法----
    private void fetchUpdateInfo() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.initVersion)
                .build()
                .enqueue(new HttpCallback<ResultData<AppUpdateInfo>>() {
                    @Override
                    public void onSuccess(ResultData<AppUpdateInfo> result, String body, int id) {
                        // A null result, a nonzero code or missing data leaves updateInfo and the
                        // banner unchanged. onFail is ignored the same way.
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            // Skips touching views if the activity was destroyed while the request
                            // was in flight.
                            if (BaseCompatActivity.isDestroy(AboutUsActivity.this)) {
                                return;
                            }

                            updateInfo = result.getData();
                            // Any nonzero needUpdate value counts as an update being available.
                            if (updateInfo.getNeedUpdate() != 0) {
                                updateLayout.setVisibility(View.VISIBLE);
                            } else {
                                updateLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(int error, String errorMsg) {

                    }
                });
    }

    private void showUpdateDialog() {
        // With no update info yet, or with needUpdate equal to 0, the user gets the same hint
        // toast.
        if (updateInfo == null) {
            ToastUtil.showToast(getString(R.string.about_us_update_hint2));
            return;
        }

        if (updateInfo.getNeedUpdate() != 0) {
            // Prevents stacking a second dialog, or showing one while the update progress screen
            // is already in front.
            if (!UpdateDialog.isInstanceShowing() && !UpdateProgressActivity.isTopActivity()) {
                UpdateDialog.newInstance(this, updateInfo).showDialog();
            }
        } else {
            ToastUtil.showToast(getString(R.string.about_us_update_hint2));
        }
    }

    private void openMarket() {
        try {
            // Opens this app's own store page through the market scheme. If no installed app
            // handles that scheme, startActivity throws and the catch only prints the error.
            String marketUrl = "market://details?id=" + getPackageName();
            Uri uri = Uri.parse(marketUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        icon = (ImageView) findViewById(R.id.iv_icon);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        versionLayout = (RelativeLayout) findViewById(R.id.rl_version);
        versionCodeText = (TextView) findViewById(R.id.tv_version_code);
        versionNameText = (TextView) findViewById(R.id.tv_version_name);
        certificateLayout = (RelativeLayout) findViewById(R.id.rl_certificate);
        businessCooperationLayout = (RelativeLayout) findViewById(R.id.rl_business_cooperation);
        starLayout = (RelativeLayout) findViewById(R.id.rl_star);
        updateLayout = (ConstraintLayout) findViewById(R.id.cl_update);
        cancelUpdateIcon = (ImageView) findViewById(R.id.iv_cancel_update);
    }

    private void uploadLogFile(){
        // Because the flag is never reset in this class, the upload runs at most once per activity
        // instance.
        if(uploadingLog)
            return;

        uploadingLog = true;
        ToastUtil.showToastAsync("正在上传日志文件请稍等");
        LogUploader.uploadLogs();
    }

    private void onSecretTap(){
        // Trace: taps one to four raise tapCount to 4, and each tap restarts the one-second reset.
        // A fifth tap inside that second sees 4 > 3 and uploads. A one-second pause first returns
        // the count to 0.
        if(tapCount > 3){
            uploadLogFile();
            return;
        }

        tapCount++;

        // Cancelling the previous reset means the count is cleared only after a full second with
        // no taps.
        if(resetTapTask != null){
            App.removeMainCallbacks(resetTapTask);
            resetTapTask = null;
        }
        resetTapTask = new ResetTapCountTask();
        App.postToMainThreadDelayed(resetTapTask , 1000L);

    }

//----内部类----
// 重置图标点击计数
    private final class ResetTapCountTask implements Runnable {

        @Override
        public void run() {
            // After this runs, the next tap starts a fresh sequence of five.
            tapCount = 0;
        }
    }

}//end of class
