/*
 * Downloads an APK from the URL passed in the "url" intent extra into the app cache's download
 * folder, shows percent progress, and hands the finished file to ApkInstallUtils.install. onCreate
 * builds and enqueues the okdownload task. Its listener updates the bar and text on each progress
 * callback. When the task ends with COMPLETED, it sets downloadComplete and schedules installation
 * 300 ms later. Every onResume checks that flag and the file again, so coming back to this screen
 * offers installation again, while onDestroy cancels any running download.
 */
package tv.telnevia.vs.setting;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;

import javax.annotation.Nullable;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ApkInstallUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class UpdatePogressActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView percentText;
    /**
     * Set only when the task ends with EndCause.COMPLETED. installIfDownloaded reads it on each
     * onResume, so installation is never attempted before a finished download.
     */
    private boolean downloadComplete;
    /**
     * Kept as a field so onDestroy can cancel the same task that onCreate enqueued.
     */
    private DownloadTask downloadTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_progress);
        Window window = getWindow();
        if(window != null) {
            // Removes decor padding and stretches the window to the full screen width, with height
            // wrapping the layout's content.
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ScreenUtils.getScreenWidth(App.getInstance());
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
        percentText = findViewById(R.id.tv_percent);
        progressBar = findViewById(R.id.pb);

        String url = getIntent().getStringExtra("url");

        Log.e("download", url);
        // This directory and the name below must match the path rebuilt in installApk and
        // installIfDownloaded. For an app name "X", the file is <cacheDir>/download/X.apk.
        String path = getCacheDir().getAbsolutePath() + "/download/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        String name = App.getInstance().getResources().getString(R.string.app_name) + ".apk";
        // Progress callbacks are throttled to at most one per 100 ms.
        // setPassIfAlreadyCompleted(false) makes the task download again even if a completed file
        // already exists at this path.
        downloadTask = new DownloadTask.Builder(url, path, name)
                .setMinIntervalMillisCallbackProcess(100)
                .setPassIfAlreadyCompleted(false)
                .build();

        downloadTask.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
                Log.e("download", "start");
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {
                Log.e("download", cause.toString());
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                Log.e("download", currentOffset + "/" + totalLength);
                // The ratio is computed in double before the cast to int. For example, 2,500,000
                // of 10,000,000 bytes gives 25.
                int percent = (int)(currentOffset * 100.0 / totalLength);
                progressBar.setProgress(percent);
                percentText.setText(String.valueOf(percent));
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, Listener1Assist.Listener1Model model) {
                Log.e("download", cause.toString());
                if (cause == EndCause.COMPLETED) {
                    // The flag is set before the delayed install, so an onResume that happens in
                    // the meantime can also start installation.
                    downloadComplete = true;
                    progressBar.setProgress(100);
                    percentText.setText(String.valueOf(100));
                    // The 300 ms delay lets the 100% state show before the installer takes over.
                    Handler handler = new Handler();
                    handler.postDelayed(this::onDownloadFinished, 300);
                }
                // The underlying exception is logged for any end cause that carries one, not only
                // for failures.
                if (realCause != null) {
                    Log.e("download", realCause.toString());
                }
            }

            private void onDownloadFinished() {
                installApk();
            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        installIfDownloaded();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed, so the back key never closes this screen.
        return;
    }

    /**
     * Rebuilds the same cache path, creating the directory if it is missing, and installs without
     * checking that the APK exists.
     */
    private void installApk() {
        String path = getCacheDir().getAbsolutePath() + "/download/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String name = App.getInstance().getResources().getString(R.string.app_name) + ".apk";
        String fp = path + name;
        File apk = new File(fp);
        ApkInstallUtils.install(this, apk);
    }

    /**
     * Runs on every onResume. It installs only after a completed download and only when the APK
     * file is still present.
     */
    private void installIfDownloaded() {
        if (downloadComplete) {
            String path = getCacheDir().getAbsolutePath() + "/download/";
            String name = App.getInstance().getResources().getString(R.string.app_name) + ".apk";
            String fp = path + name;
            File apk = new File(fp);
            if (apk.exists()) {
                ApkInstallUtils.install(this, apk);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a download still in progress when the activity is destroyed. The
        // null check covers a task that was never built.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.onDestroy();
    }
}
