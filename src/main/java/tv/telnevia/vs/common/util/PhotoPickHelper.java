/*
 * Opens the EasyPhotos album to pick photos or videos, and checks a photo's size before handing it
 * to the inherited upload. Every public picker funnels into the five-argument openAlbum, which
 * fixes the album set-up; those without an activity argument use the top activity from
 * ActivityUtils. pickPhotos turns the picked Photo objects into file paths for a
 * PhotoPickCallback, and PhotoPickListener splits the upload result into two pairs of methods a
 * caller can override.
 */
package tv.telnevia.vs.common.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import tv.telnevia.vs.common.utils.GlideImageLoader2;
import tv.telnevia.vs.common.utils.PhotoUploadHelper;
import tv.telnevia.vs.common.view.ToastUtil;

/**
 * Picks photos or videos from the album (EasyPhotos) and uploads them (PhotoUploadHelper).
 */
public class PhotoPickHelper extends PhotoUploadHelper {

    /**
     * Opens the album without the camera entry.
     */
    private static void openAlbum(Activity activity, int count, boolean video, SelectCallback callback) {
        openAlbum(activity, count, video, false, callback);
    }

    private static void openAlbum(Activity activity, int count, boolean video, boolean showCamera, SelectCallback callback) {
        // With no activity, for example when ActivityUtils finds no top activity, nothing opens
        // and the callback is never called.
        if (activity == null) {
            return;
        }
        // The authority is the same one ApkInstallUtils uses; a count below 1 is raised to 1, so 0
        // still allows one pick; the puzzle and clean menus are turned off.
        EasyPhotos.createAlbum(activity, showCamera, GlideImageLoader2.getInstance())
                .setFileProviderAuthority("tv.telnevia.vs.FileProvider")
                .setCount(Math.max(count, 1))
                .setVideo(video)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(callback);
    }

    public static void selectPhotos(int count, boolean showCamera, SelectCallback callback) {
        openAlbum(ActivityUtils.getTopActivity(), count, false, showCamera, callback);
    }

    public static void selectPhotos(boolean video, int count, SelectCallback callback) {
        openAlbum(ActivityUtils.getTopActivity(), count, video, callback);
    }

    public static void pickPhoto(SelectCallback callback) {
        openAlbum(ActivityUtils.getTopActivity(), 1, false, callback);
    }

    public static void pickPhoto(boolean video, int count, SelectCallback callback) {
        openAlbum(ActivityUtils.getTopActivity(), count, video, callback);
    }

    /**
     * Always a single item; the flag only decides whether videos are offered.
     */
    public static void pickVideo(boolean video, SelectCallback callback) {
        openAlbum(ActivityUtils.getTopActivity(), 1, video, callback);
    }

    public static void pickPhotos(Activity activity, int count, PhotoPickCallback callback) {
        openAlbum(activity, count, false, new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // A null result gives an empty list rather than null.
                ArrayList<String> paths = new ArrayList<>();
                if (photos != null) {
                    for (Photo photo : photos) {
                        paths.add(photo.path);
                    }
                }
                // Both methods are called every time, so a caller overriding one of them gets the
                // paths once.
                callback.onPicked(paths);
                callback.onResult(paths);
            }
        });
    }

    public static void pickImages(Activity activity, int count, PhotoPickCallback callback) {
        pickPhotos(activity, count, callback);
    }

    /**
     * Uploads the photo when it is under limitMb megabytes; a larger one is refused with a toast.
     */
    public static void uploadPhoto(Photo photo, PhotoPickListener listener, int limitMb) {
        // limitMb counts megabytes of 1048576 bytes: with 5 the bound is 5242880, and a photo of
        // exactly that size is already refused.
        if (photo.size >= limitMb * 1048576L) {
            ToastUtil.showToast("文件过大，限" + limitMb + "M内");
            return;
        }
        uploadPhoto(photo, listener);
    }

    /**
     * Upload result; callers override one success and one failure method.
     */
    public interface PhotoPickListener extends UploadResultListener {

        default void onPicked(Photo photo, String path) {
        }

        default void onSuccess(Photo photo, String path) {
        }

        default void onError(String message) {
        }

        default void onFailure(String message) {
        }

        /**
         * Both methods of each pair run, so a listener overriding one of them gets each result
         * once.
         */
        @Override
        default void onUploadSuccess(Photo photo, String path) {
            onPicked(photo, path);
            onSuccess(photo, path);
        }

        @Override
        default void onUploadFailure(String message) {
            onError(message);
            onFailure(message);
        }
    }
}
