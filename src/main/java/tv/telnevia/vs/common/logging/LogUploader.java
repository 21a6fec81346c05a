/*
 * Gathers the files of two log folders on external storage, zips them into one archive named with
 * the user id and date, and uploads it from a background thread. The result arrives through
 * FileUploader callbacks: on success the source logs and the archive are deleted, the returned URL
 * is reported to the error-report endpoint and a toast is shown; on error or failure only the
 * archive is deleted. A static flag keeps a second call from starting while a run is still in
 * progress.
 */
package tv.telnevia.vs.common.logging;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.login.session.UserSession;

public class LogUploader {
    private static final String TAG = "UploadLogFile";
    /**
     * Set before the background task is queued. It is cleared on every end path: no files, exception,
     * upload success, error or failure.
     */
    private static volatile boolean uploading;

    public static void uploadLogs() {
        // Check and set happen under one lock so two callers cannot both start; the flag is
        // cleared later from other threads without the lock, and volatile makes that write
        // visible.
        synchronized (LogUploader.class) {
            if (uploading) {
                LogUtils.log(TAG, "uploadLogs running ");
                return;
            }
            uploading = true;
        }
        App.executeInBackground(new Runnable() {
            @Override
            public void run() {
                String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String loggerlogPath = sdcardPath + File.separatorChar + "dsvs/logger";
                String applogPath = sdcardPath + File.separatorChar + "dsvs/log";

                File loggerDir = new File(loggerlogPath);
                File applogDir = new File(applogPath);

                // listFiles returns null for a missing folder or a non-directory, so each array is
                // null-checked; subfolders are listed too.
                File[] logfiles = loggerDir.listFiles();
                File[] applogfiles = applogDir.listFiles();

                // Capacity is the sum of both counts; 3 logger files and 2 app files give room for
                // 5.
                final List<File> files = new ArrayList<>((logfiles == null ? 0 : logfiles.length) +
                        (applogfiles == null ? 0 : applogfiles.length));
                if (logfiles != null)
                    files.addAll(Arrays.asList(logfiles));
                if (applogfiles != null)
                    files.addAll(Arrays.asList(applogfiles));

                if (files.size() == 0) {
                    LogUtils.log(TAG, "can't find log files before : " + System.currentTimeMillis());
                    uploading = false;
                    return;
                }

                MKUser user = UserSession.getUser();
                // With no signed-in user the archive name carries uid 0.
                long uid = user != null ? user.getUid() : 0;
                String zippath = sdcardPath + File.separator +
                        "Log_Android" + "_" + uid + "_" +
                        DateUtils.formatIsoDate(System.currentTimeMillis()) + ".zip";
                final File zipFile = new File(zippath);
                try {
                    // An archive left from an earlier run with the same name is removed before
                    // writing.
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    zipFile.createNewFile();
                    zipFiles(files, zippath);
                    // The upload is asynchronous: this returns once it has started, and the flag
                    // stays set until one of the callbacks clears it.
                    uploadZipFile(files, zippath);
                } catch (Exception e) {
                    // Covers failures while creating or zipping the archive and any thrown before
                    // the upload starts; the partial archive is removed.
                    LogUtils.log(TAG, "upload loggers Failed : " + e);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    uploading = false;
                }
            }
        });
    }

    private static void uploadZipFile(final List<File> files, final String zippath) {
        final File zipFile = new File(zippath);
        if (!zipFile.exists()) {
            LogUtils.log("uploadlog", "上传文件不存在");
            uploading = false;
            return;
        }
        final String filePath = zipFile.getAbsolutePath();
        //上传服务器
        FileUploader.uploadLog(filePath, new FileUploader.UploadCallback() {
            @Override
            public void onUploaded(String url) {
                // Only files listed before zipping are deleted; logs created since then stay for
                // the next upload.
                for (File logfile : files) {
                    if (logfile.exists()) {
                        logfile.delete();
                    }
                }
                // Reporting the URL and the toast run on the main thread, while the deletions here
                // run wherever the callback is called.
                App.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        reportUploadUrl(url);
                        ToastUtil.showToastAsync("日志上传成功");
                    }
                });
                LogUtils.log("uploadlog", "上传成功cosUrl=" + url);
                File zipFile = new File(zippath);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                uploading = false;
            }

            @Override
            public void onError(Exception e) {
                // Error and failure both keep the source logs, so the next run uploads them again.
                App.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastAsync("日志上传失败");
                    }
                });
                LogUtils.log("uploadlog", "upload loggers failed " + e.toString());
                File zipFile = new File(zippath);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                uploading = false;
            }

            @Override
            public void onProgress(int value) {
            }

            @Override
            public void onFailed(String url, final String reason) {
                App.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastAsync("日志上传失败");
                    }
                });
                LogUtils.log("uploadlog", "upload loggers failed " + reason);
                File zipFile = new File(zippath);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                uploading = false;
            }
        });
    }

    private static void zipFiles(List<File> files, String zipFileString) throws IOException {
        ZipOutputStream outZip = null;
        try {
            // Closing in finally finishes the archive by writing its central directory, even when
            // an entry fails.
            outZip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileString), COMPRESSION_BUFFER));
            for (File file : files) {
                addFileToZip(file, outZip);
            }
            // The archive comment is set to the archive's own path.
            outZip.setComment(zipFileString);
        } finally {
            if (outZip != null) {
                outZip.close();
            }
        }
    }

    /**
     * 4 KB, used for the input buffer, the zip output buffer and the copy array.
     */
    private final static int COMPRESSION_BUFFER = 1024 * 4;
    private static void addFileToZip(File inputFile, ZipOutputStream out) throws IOException {
        byte data[] = new byte[COMPRESSION_BUFFER];
        int bytesRead;
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(inputFile), COMPRESSION_BUFFER);
        try {
            // Entries carry only file names, so both folders are flattened into the archive root.
            out.putNextEntry(new ZipEntry(inputFile.getName()));
            while ((bytesRead = in.read(data)) != -1) {
                out.write(data, 0, bytesRead);
            }
        } finally {
            // The input file is closed even if copying fails; the entry is closed only after a
            // full copy.
            in.close();
        }
        out.flush();
        out.closeEntry();
    }

    public static void reportUploadUrl(String cosurl) {
        // Sends the uploaded file's URL as msg with tag androidlog; the response is not parsed,
        // and both callbacks do nothing with it.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.appErrorReport)
                .addParam("tag", "androidlog")
                .addParam("msg", cosurl)
                .setParseData(false).build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> o, String url, int rd) {
                        handleResult((ResultData) o, url, rd);
                    }

                    public void handleResult(ResultData<Object> result, String url, int rd) {
                    }

                    @Override
                    public void onFail(int error, String errMsg) {
                    }
                });
    }

}
