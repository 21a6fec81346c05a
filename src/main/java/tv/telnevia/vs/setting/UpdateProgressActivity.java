/*
 * Downloads an update APK into the app's cache and installs it, showing progress in a full-width
 * panel that Back does not close. open picks a live activity to launch from and passes only the
 * download URL. onCreate builds and enqueues an okdownload task whose listener updates the
 * percentage and, on completion, sets downloadFinished and installs after a short delay. onResume
 * installs again whenever the download has finished and the file exists, and onDestroy cancels the
 * task. The file path is always the folder chosen by initDownloadDir plus the app name with an
 * .apk suffix, rebuilt the same way in each method that needs it.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

import javax.annotation.Nullable;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.setting.model.AppUpdateInfo;

public class UpdateProgressActivity extends AppCompatActivity {
    private TextView percentText;
    private ProgressBar progressBar;
    private boolean downloadFinished;
    private String downloadDir;
    private DownloadTask downloadTask;

    public static boolean isTopActivity() {
        // Returns true only when the app's tracked current activity is this screen.
        Activity activity = App.getCurrentActivity();
        return activity instanceof UpdateProgressActivity;
    }

    public static void open(Context context, AppUpdateInfo updateInfo) {
        // Contexts that are not activities, and destroyed activities, fall back to the current
        // activity; if isDestroy still reports that one as destroyed, nothing is launched.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (BaseCompatActivity.isDestroy(activity)) {
            activity = App.getCurrentActivity();
        }
        if (BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        // A null update info opens nothing; only the download URL is passed on, under the key read
        // back in onCreate.
        if (updateInfo != null) {
            Intent intent = new Intent(activity, UpdateProgressActivity.class);
            intent.putExtra("url", updateInfo.getDownloadUrl());
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_progress);
        // The window is stretched to screen width with content height and no decor padding, so the
        // layout shows as an edge-to-edge panel.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(App.getAppContext());
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        percentText = findViewById(R.id.tv_percent);
        progressBar = findViewById(R.id.pb);
        String url = getIntent().getStringExtra("url");
        initDownloadDir();
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // This name must match the one rebuilt in installApk and installIfDownloaded, or the
        // install step would look for a different file.
        String fileName = App.getAppContext().getResources().getString(R.string.app_name) + ".apk";
        // Progress callbacks come at most every 100 ms, and setPassIfAlreadyCompleted(false) makes
        // a file that was already completed download again instead of the task ending at once.
        downloadTask = new DownloadTask.Builder(url, downloadDir, fileName)
                .setMinIntervalMillisCallbackProcess(100)
                .setPassIfAlreadyCompleted(false)
                .build();
        downloadTask.enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener1() {
                    @Override
                    public void taskStart(DownloadTask task, com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model info) {
                        Log.e("download", "start");

                    }

                    @Override
                    public void retry(DownloadTask task, ResumeFailedCause cause) {
                        Log.e("download", cause.toString());
                    }

                    @Override
                    public void progress(DownloadTask task, long currentOffset, long totalLength) {
                        Log.e("download", currentOffset + "/" + totalLength);
                        // The percentage comes from byte counts: 512 of 2048 bytes gives 25.
                        int percent = (int) (currentOffset * 100.0d / totalLength);
                        progressBar.setProgress(percent);
                        percentText.setText(String.valueOf(percent));
                    }

                    @Override
                    public void connected(DownloadTask task, int blockIndex, long currentOffset, long totalLength) {

                    }

                    @Override
                    public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model model) {
                        Log.e("download", cause.toString());
                        if (cause == EndCause.COMPLETED) {
                            // The flag lets onResume install again later; the first install
                            // attempt starts 300 ms after the bar is set to full.
                            downloadFinished = true;
                            progressBar.setProgress(100);
                            percentText.setText(String.valueOf(100));
                            new Handler().postDelayed(() -> installLater(), 300);
                        } else if (!BaseCompatActivity.isDestroy(UpdateProgressActivity.this)) {
                            // Back does nothing here, so a download that fails closes the screen.
                            ToastUtil.showToast(getString(R.string.operation_fail));
                            finish();
                        }
                        // The underlying exception, when there is one, is only logged.
                        if (realCause != null) {
                            Log.e("download", realCause.toString());
                        }
                    }

                    private void installLater() {
                        UpdateProgressActivity.this.installApk();
                    }
                });
    }

    private void initDownloadDir() {
        // The folder is chosen once and later calls keep it; the external cache is used when
        // available, otherwise the internal cache.
        if (TextUtils.isEmpty(downloadDir)) {
            if (getExternalCacheDir() != null) {
                downloadDir = getExternalCacheDir().getAbsolutePath() + "/download/";
            } else {
                downloadDir = getCacheDir().getAbsolutePath() + "/download/";
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        installIfDownloaded();
    }

    private void installApk() {
        // Unlike installIfDownloaded, this passes the file to the installer without checking that
        // it exists.
        initDownloadDir();
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = App.getAppContext().getResources().getString(R.string.app_name) + ".apk";
        String realName = downloadDir + fileName;
        ImageUtils.installApk(this, new File(realName));
    }

    private void installIfDownloaded() {
        initDownloadDir();
        // Because this runs on every resume, coming back to the screen after the download has
        // finished starts the install again.
        if (downloadFinished) {
            String fileName = App.getAppContext().getResources().getString(R.string.app_name) + ".apk";
            String realName = downloadDir + fileName;
            File file = new File(realName);
            if (file.exists()) {
                ImageUtils.installApk(this, file);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the download whenever the screen closes, including the finish that
        // follows a failed download.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }

}
