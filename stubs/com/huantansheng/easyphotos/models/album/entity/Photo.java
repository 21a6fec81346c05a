// Stand-in for EasyPhotos 3.x (not served): a small working replacement with the members this app calls.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {
    public String name;
    public Uri uri;
    public String path;
    public long size;
    public String type;
}
