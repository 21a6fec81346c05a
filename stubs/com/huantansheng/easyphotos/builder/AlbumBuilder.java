// Stand-in for EasyPhotos 3.x (not served): a small working replacement with the members this app calls.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

/**
 * Collects the album settings. start() hands the pick to the system's image picker (ACTION_PICK)
 * through a headless fragment and returns the picked picture as the Photo list, or onCancel.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private String fileProviderAuthority;
    private int count = 1;
    private boolean showVideo;
    private boolean puzzleMenu = true;
    private boolean cleanMenu = true;
    private String[] filterTypes = new String[0];

    public AlbumBuilder(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        showVideo = shouldShow;
        return this;
    }

    public AlbumBuilder filter(String... types) {
        filterTypes = types;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        puzzleMenu = shouldShow;
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        cleanMenu = shouldShow;
        return this;
    }

    public void start(SelectCallback callback) {
        // start reads none of the settings stored above: the count, the camera and video switches,
        // the filter, the menus, the file-provider authority and the image engine are all ignored,
        // and the system picker yields at most one picture. EasyPhotos, by contrast, opens its own
        // album built from these settings.
        PickFragment fragment = new PickFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "easyphotos_pick").commitNow();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 1);
    }

    /** Receives the system picker's result for start(). */
    public static class PickFragment extends Fragment {
        SelectCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) return;
            Uri uri = data == null ? null : data.getData();
            File file = resultCode == Activity.RESULT_OK && uri != null ? readable(activity, uri) : null;
            if (file == null) {
                callback.onCancel();
                return;
            }
            Photo photo = new Photo();
            photo.uri = uri;
            photo.path = file.getAbsolutePath();
            photo.name = file.getName();
            photo.size = file.length();
            String type = activity.getContentResolver().getType(uri);
            photo.type = type == null ? "image/*" : type;
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(photo);
            // isOriginal is always false here, because the system picker offers no original-size
            // choice.
            callback.onResult(photos, false);
        }

        /** The picked picture as a plain file: itself, or a copy in the app cache; null when it can't be read. */
        static File readable(Activity activity, Uri uri) {
            if ("file".equals(uri.getScheme()) && new File(uri.getPath()).exists()) return new File(uri.getPath());
            File copy = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return copy;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
