/*
 * Opens the EasyPhotos album picker over the current top activity and uploads a chosen photo or
 * video behind a wait dialog. The pick methods differ in count and filter: one item with video on
 * or off, one item with filter() applied, or up to a given number of photos only. Each passes
 * selections to the caller's SelectCallback. uploadPhoto rejects files of 100 MB or more, then
 * hands the path to FileUploader. It shows the wait dialog on start, closes it with a 500 ms delay
 * on every outcome, and reports to the UploadResultListener.
 */
package tv.telnevia.vs.common.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.LogUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.dialog.v3.WaitDialog;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.fileupload.FileUploader;

public class PhotoUploadHelper {

    public static final String VIDEO_TYPE = "video";

    private UploadResultListener callback;

    public static void pickMedia(boolean isVideo, com.huantansheng.easyphotos.callback.SelectCallback listener) {
        com.huantansheng.easyphotos.EasyPhotos.createAlbum(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), false, GlideImageLoader2.getInstance())
                .setFileProviderAuthority("tv.telnevia.vs.FileProvider")
                .setCount(1)
                .setVideo(isVideo)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(listener);
    }

    public static void pickPhotos(com.huantansheng.easyphotos.callback.SelectCallback listener) {
        com.huantansheng.easyphotos.EasyPhotos.createAlbum(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), false, GlideImageLoader2.getInstance())
                .setFileProviderAuthority("tv.telnevia.vs.FileProvider")
                .setCount(1)
                .filter()
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(listener);
    }

    public static void pickPhotosLimit(int limit, com.huantansheng.easyphotos.callback.SelectCallback listener) {
        com.huantansheng.easyphotos.EasyPhotos.createAlbum(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), false, GlideImageLoader2.getInstance())
                .setFileProviderAuthority("tv.telnevia.vs.FileProvider")
                .setCount(limit)
                .setVideo(false)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(listener);
    }

    /**
     * Returns 1 when the type contains "video" anywhere, so "video/mp4" counts, otherwise 0. A
     * null type throws NullPointerException.
     */
    public static int isVideoType(String type) {
        return type.contains("video") ? 1 : 0;
    }

    public void setCallback(UploadResultListener callback) {
        this.callback = callback;
    }

    public static void uploadPhoto(final Photo photo, UploadResultListener resultListener) {
        // size in MB
        double size = com.blankj.utilcode.util.ConvertUtils.byte2MemorySize(photo.size, MemoryConstants.MB);
        // byte2MemorySize divides by 1,048,576 bytes. A 104,857,600-byte file gives exactly 100
        // and is rejected, with nothing uploaded and nothing reported to resultListener.
        if (size >= 100) {
            ToastUtil.showToast("文件过大，限100M内");
            return;
        }
        FileUploader.uploadLog(photo.path, new FileUploader.UploadCallback() {
            @Override
            public void onStart() {
                // The cast assumes the top activity is an AppCompatActivity. showNoAutoDismiss
                // keeps the wait dialog up until one of the callbacks below dismisses it.
                WaitDialog.build((AppCompatActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                        .setMessage(R.string.brvah_loading)
                        .setCustomDialogStyleId(R.style.WaitDialogV3)
                        .setBackgroundResId(R.drawable.shape_black_17)
                        .showNoAutoDismiss();
            }

            @Override
            public void onUploaded(String url) {
                WaitDialog.dismiss(500);
                LogUtils.d("onUploadSucceed");
                if (resultListener != null) {
                    resultListener.onUploadSuccess(photo, url);
                }
            }

            @Override
            public void onFailed(String msg, String resp) {
                WaitDialog.dismiss(500);
                ToastUtil.showToastAsync("上传失败");
                if (resultListener != null) {
                    resultListener.onUploadFailure(resp);
                }
            }

            @Override
            public void onError(Exception exception) {
                WaitDialog.dismiss(500);
                // getMessage can return null, and the same value goes to both the toast and the
                // listener.
                String errorMsg = exception.getMessage();
                ToastUtil.showToastAsync(errorMsg);
                if (resultListener != null) {
                    resultListener.onUploadFailure(errorMsg);
                }
            }
        });
    }

    public interface UploadResultListener {

        /**
         * droplet receives the URL that FileUploader hands to onUploaded.
         */
        void onUploadSuccess(Photo photo, String droplet);

        void onUploadFailure(String message);
    }

}
