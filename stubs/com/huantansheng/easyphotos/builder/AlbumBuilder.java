// Stand-in for EasyPhotos 3.x (not served): a small working replacement with the members this app calls.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Collects the album settings. This host has no photo album or camera, so start() opens nothing
 * and reports that nothing was picked.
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
        if (callback != null) {
            callback.onCancel();
        }
    }
}
