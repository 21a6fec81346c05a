// Stand-in for EasyPhotos 3.x (not served): a small working replacement with the members this app calls.
package com.huantansheng.easyphotos.callback;

import java.util.ArrayList;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    /** Called when the picker closes without a selection. */
    public void onCancel() {
    }
}
