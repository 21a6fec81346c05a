/*
 * Uploads images and log files to COS through the shared CosManager client. Each public entry
 * first requests a signature, then builds a PutObjectRequest with a unique path under /img/ or
 * /log/ and hands it to the client; listener events are relayed to an UploadCallback, mostly on
 * the main thread. uploadImages runs sequentially: it consumes the caller's path list and appends
 * each resulting URL to the caller's URL list, starting the next upload only after the previous
 * one succeeds. Log uploads run on an IO thread with 1 MiB slices and a SHA-1 checksum, and
 * deliver results to the UI thread after 400 ms. The cos.host system property, when set, prefixes
 * the returned paths.
 */
package tv.telnevia.vs.fileupload;

import android.util.Log;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.cos.utils.SHA1Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.http.DataCallback;
import tv.telnevia.vs.common.utils.FileUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.fileupload.model.SignBean;

public class FileUploader {

    private static final String TAG = "";

    /**
     * Implementers must provide the first three methods; the rest default to no-ops. onUploaded is
     * fired by single-image and log uploads, onAllUploaded only by the batch flow, onStart only by
     * log uploads, and onError only when the log background task throws.
     */
    public interface UploadCallback {
        void onUploaded(String url); // 上传成功后，返回全路径
        void onFailed(String path, String msg);
        void onError(Exception e);
        default void onProgress(int percent) {

        }
        default void onUploadedItem(String url) {

        }
        default void onAllUploaded(ArrayList<String> urls) {

        }
        default void onStart() {

        }
    }

    // 图片路径：/img/ + 唯一文件名 + 扩展名；日志路径：/log/ + 唯一文件名 + 扩展名
    public static String buildImagePath(String path) {
        // The path must contain a dot, since lastIndexOf returns -1 otherwise and substring(-1)
        // throws; for "a/photo.jpg" the result is "/img/" plus the unique name plus ".jpg".
        return "/img/" + FileUtils.getUniqueName(new File(path)) + path.substring(path.lastIndexOf("."));
    }

    public static String buildLogPath(String path) {
        return "/log/" + FileUtils.getUniqueName(new File(path)) + path.substring(path.lastIndexOf("."));
    }

    public static void uploadImage(String path, UploadCallback callback) {
        CosManager.getInstance().requestSign(new DataCallback<SignBean>() {
            @Override
            public void onData(SignBean signBean) {
                // Runs on the thread that delivered the signature, so the put is issued from
                // there.
                putImage(signBean.getSign(), path, callback);
            }

            @Override
            public void onDataList(List<SignBean> beans) {
            }

            @Override
            public void onError(int code, String msg) {
                // requestSign substitutes a default for empty messages, so errors it reports
                // always pass this check.
                if (!StringUtils.isEmpty((CharSequence) msg)) {
                    if (callback != null) {
                        App.postToMainThread(() -> callback.onFailed(path, msg));
                    }
                }
            }
        });
    }

    /**
     * Both lists are mutated: paths is emptied as uploads proceed and urls grows, so callers must
     * pass mutable lists and a non-empty paths list.
     */
    public static void uploadImages(ArrayList<String> paths, ArrayList<String> urls, UploadCallback callback) {
        CosManager.getInstance().requestSign(new DataCallback<SignBean>() {
            @Override
            public void onData(SignBean signBean) {
                uploadNextImage(signBean.getSign(), paths, urls, callback);
            }

            @Override
            public void onDataList(List<SignBean> beans) {
            }

            @Override
            public void onError(int code, String msg) {
                if (!StringUtils.isEmpty((CharSequence) msg)) {
                    if (callback != null) {
                        App.postToMainThread(() -> callback.onUploadedItem(msg));
                    }
                }
            }
        });
    }

    private static void uploadNextImage(String sign, ArrayList<String> paths, ArrayList<String> uploadedUrls, UploadCallback callback) {
        // Consumes the head of the list; an empty list makes remove(0) throw
        // IndexOutOfBoundsException.
        String path = paths.remove(0);
        String cosPath = buildImagePath(path);
        PutObjectRequest put = new PutObjectRequest();
        put.setBucket(CosManager.getInstance().bucket);
        put.setCosPath(cosPath);
        put.setSrcPath(path);
        // Insert-only mode, also used for single images and logs, paired with generated unique
        // paths.
        put.setInsertOnly("1");
        put.setSign(sign);
        put.setListener(new IUploadTaskListener() {
            @Override
            public void onProgress(COSRequest cosRequest, long percent, long total) {
                // The listener's percent argument is a byte count; for 512 of 2048 bytes this
                // gives 25.0, truncated to 25.
                float progress = (float) percent / total * 100f;
                if (callback != null)
                    callback.onProgress((int)progress);
            }

            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                Log.e(TAG, cosResult.msg);
                if (callback == null) {
                    return;
                }
                PutObjectResult putObjectResult = (PutObjectResult) cosResult;
                if (putObjectResult == null || putObjectResult.code != 0) {
                    App.postToMainThread(() -> callback.onFailed(cosPath, ""));
                }
                else {
                    // The URL is the cos.host property value followed by the COS path.
                    String uploadedPath = System.getProperty("cos.host", "") + cosPath;
                    uploadedUrls.add(uploadedPath);
                    // The next upload starts on the main thread only after this one succeeds,
                    // reusing the same signature; a failure ends the chain and leaves the
                    // remaining paths in the list.
                    App.postToMainThread(() -> {
                        if (paths.size() == 0) {
                            callback.onAllUploaded(uploadedUrls);
                        }
                        else {
                            uploadNextImage(sign, paths, uploadedUrls, callback);

                        }
                    });
                }
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                Log.e(TAG, cosResult.msg);
                if (callback != null && cosResult != null) {
                    App.postToMainThread(() -> callback.onFailed(cosPath, cosResult.msg));
                }
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                Log.e(TAG, cosResult.msg);
                if (callback != null) {
                    // Cancellation reports an empty path because the listener does not pass the
                    // path along.
                    App.postToMainThread(() -> callback.onFailed("", "用户取消上传"));
                }
            }
        });

        // 开始上传；COS 客户端尚未初始化时按上传失败回调
        if (CosManager.getInstance().cosClient != null) {
            CosManager.getInstance().cosClient.putObject(put);
        } else if (callback != null) {
            App.postToMainThread(() -> callback.onFailed(cosPath, ""));
        }
    }

    // 使用签名上传单张图片，使用UploadCallback处理上传结果
    private static void putImage(String sign, String filePath, UploadCallback callback) {
        // Same request setup as the batch flow, but for a single file with no list bookkeeping.
        String cosPath = buildImagePath(filePath);
        PutObjectRequest put = new PutObjectRequest();
        put.setBucket(CosManager.getInstance().bucket);
        put.setCosPath(cosPath);
        put.setSrcPath(filePath);
        put.setInsertOnly("1");
        put.setSign(sign);
        put.setListener(new IUploadTaskListener() {
            @Override
            public void onProgress(COSRequest cosRequest, long percent, long total) {
                float progress = (float) percent / total * 100f;
                if (callback != null)
                    callback.onProgress((int)progress);
            }

            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                Log.e(TAG, cosResult.msg);
                if (callback == null) {
                    return;
                }
                PutObjectResult putObjectResult = (PutObjectResult) cosResult;
                if (putObjectResult == null || putObjectResult.code != 0) {
                    App.postToMainThread(() -> callback.onFailed(cosPath, ""));
                }
                else {
                    // Falls back to IMG_HOST when cos.host is not set.
                    String fullPath = System.getProperty("cos.host", CosManager.IMG_HOST) + cosPath;
                    // Success is posted to the main thread so callers can update UI directly.
                    App.postToMainThread(() -> callback.onUploaded(fullPath));
                }
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                Log.e(TAG, cosResult.msg);
                if (callback != null && cosResult != null) {
                    App.postToMainThread(() -> callback.onFailed(cosPath, cosResult.msg));
                }
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                Log.e(TAG, cosResult.msg);
                if (callback != null) {
                    App.postToMainThread(() -> callback.onFailed("", "用户取消上传"));
                }
            }
        });

        // 开始上传；COS 客户端尚未初始化时按上传失败回调
        if (CosManager.getInstance().cosClient != null) {
            CosManager.getInstance().cosClient.putObject(put);
        } else if (callback != null) {
            App.postToMainThread(() -> callback.onFailed(cosPath, ""));
        }
    }

    // 上传日志文件，使用UploadCallback处理上传结果
    public static void uploadLog(String filePath, UploadCallback callback) {
        CosManager.getInstance().requestSign(new DataCallback<SignBean>() {
            @Override
            public void onData(SignBean signBean) {
                uploadLargeFile(signBean.getSign(), filePath, callback);
            }

            @Override
            public void onDataList(List<SignBean> beans) {
            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, msg);
                if (callback != null) {
                    App.postToMainThread(() -> callback.onFailed(filePath, msg));
                }
            }
        });
    }

    private static void uploadLargeFile(String sign, String filePath, UploadCallback callback) {
        if (callback != null) {
            // Called synchronously on the signature callback thread, before any background work
            // starts.
            callback.onStart();
        }
        // The SHA-1 of the whole file and the put are computed off the calling thread, on the IO
        // pool.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                String cosPath = buildLogPath(filePath);
                PutObjectRequest put = new PutObjectRequest();
                put.setBucket(CosManager.getInstance().bucket);
                put.setCosPath(cosPath);
                put.setSrcPath(filePath);
                put.setInsertOnly("1");
                put.setSign(sign);
                // Sliced upload: each slice is 1024 * 1024 = 1,048,576 bytes.
                put.setSliceFlag(true);
                put.setSlice_size(1024 * 1024); // 设置分块上传的每块大小
                // Reads the entire file to hash it; an exception here skips the upload and reaches
                // onFail below.
                String sha1 = SHA1Utils.getFileSha1(filePath);
                put.setSha(sha1);

                // 设置上传过程的监听
                put.setListener(new IUploadTaskListener() {
                    @Override
                    public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
                        // Computed in double and then truncated, so 3 of 7 bytes gives 42.857 and
                        // reports 42.
                        long progress = (long) (100. * currentSize / totalSize);
                        LogUtils.debug(TAG, "progress" + progress);
                        if (callback != null) {
                            callback.onProgress((int) progress);
                        }

                    }

                    @Override
                    public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                        PutObjectResult putObjectResult = (PutObjectResult) cosResult;
                        if (putObjectResult == null || putObjectResult.code != 0) {
                            // Every result is posted to the UI thread after a 400 ms delay.
                            ThreadUtils.runOnUiThreadDelayed(() -> {
                                if (callback != null) {
                                    callback.onFailed(cosPath, "");
                                }
                            }, 400L);
                        }
                        else {
                            // Debug-only summary of the result; null fields print as "null".
                            String log = "" + putObjectResult.code + "; msg =" + putObjectResult.msg + "\n" +
                                    " access_url= " + (putObjectResult.access_url == null ? "null" : putObjectResult.access_url + "\n") +
                                    " resource_path= " + (putObjectResult.resource_path == null ? "null" : putObjectResult.resource_path + "\n") +
                                    " url= " + (putObjectResult.url != null ? putObjectResult.url : "null");
                            LogUtils.debug(TAG, log);
                            // Falls back to FILE_HOST when cos.host is not set.
                            String fullPath = System.getProperty("cos.host", CosManager.FILE_HOST) + cosPath;
                            ThreadUtils.runOnUiThreadDelayed(() -> {
                                if (callback != null) {
                                    callback.onUploaded(fullPath);
                                }
                            }, 400L);

                        }
                    }

                    @Override
                    public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                        Log.e(TAG, cosResult.msg);
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            if (callback != null && cosResult != null) {
                                callback.onFailed(cosPath, cosResult.msg);
                            }
                        }, 400L);
                    }

                    @Override
                    public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                        String log = "" + cosResult.code + "; msg =" + cosResult.msg;
                        LogUtils.debug(TAG, log);
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            if (callback != null) {
                                callback.onFailed("", "用户取消上传");
                            }
                        }, 400L);
                    }
                });

                // 开始上传
                CosManager.getInstance().cosClient.putObject(put);
                // The task result is unused; the upload outcome arrives only through the listener
                // above.
                return null;
            }

            @Override
            public void onFail(Throwable t) {
                // 计算文件哈希或开始上传时抛出（如 COS 客户端尚未初始化）：按上传出错回调
                if (callback != null) {
                    // Wraps non-Exception throwables, such as Errors, so onError always receives
                    // an Exception.
                    callback.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                }
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
