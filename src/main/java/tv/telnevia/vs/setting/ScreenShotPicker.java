/*
 * Shows picked screenshots in a RecyclerView grid backed by a ScreenShotBean list. In that list,
 * type 2 holds an uploaded photo URL and type 1 is the add tile, which trails the photos while
 * fewer than maxCount exist. Tapping the add tile asks for storage and camera permission and then
 * opens the picker, and a picked file is uploaded so its URL can turn the add tile into a photo.
 * photoUrls runs in parallel with the adapter data index for index, and deletes and setPhotos keep
 * both in step.
 */
package tv.telnevia.vs.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.data.ScreenShotBean;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.team.adapter.ScreenShotAdapter;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ScreenShotPicker {

    private Activity activity;
    private ScreenShotAdapter adapter;
    private ArrayList<ScreenShotBean> items;
    private ImagePicker picker;
    private ArrayList<String> photoUrls = new ArrayList<>();

    private int maxCount = 0, spacing = 0;
    private boolean needCrop = false;

    /**
     * maxCount caps how many photos are kept. The picker is built here and rebuilt whenever
     * needCrop is set.
     */
    public ScreenShotPicker(Activity activity, RecyclerView rv, int spanCount, int maxCount, int spacing) {
        this.activity = activity;
        this.maxCount = maxCount;
        // Must be stored before setupGrid, which reads spacing for the item decoration.
        this.spacing = spacing;
        setupGrid(rv, spanCount);
        initPicker();
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
        // Rebuilding the picker is the only way the new crop flag reaches it, since the flag is
        // passed at construction.
        initPicker();
    }

    private void setupGrid(RecyclerView rv, int spanCount) {
        adapter = new ScreenShotAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(activity, spanCount));
        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));

        items = new ArrayList<>();
        //初始将添加图标设置进去
        ScreenShotBean item = new ScreenShotBean();
        item.setType(1);
        items.add(item);
        // refreshItems and addUploadedUrl later edit items directly and then notify the adapter,
        // so they rely on the adapter holding this same list.
        adapter.setNewData(items);

        adapter.setOnItemChildClickListener((adp, view, pos) -> onItemChildClick(rv, adp, view, pos));
    }

    private void onItemChildClick(RecyclerView rv, BaseQuickAdapter adp, View view, int pos) {
        rv.requestFocus();
        ScreenShotBean item = (ScreenShotBean) adapter.getData().get(pos);
        switch (view.getId()) {
            case R.id.iv_content:
                if (item.getType() == 1) {
                    //点击添加截图时，先申请权限再选择图片
                    PermissionUtils.requestPermissions(activity, 0, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    }, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            picker.pick(activity);
                        }

                        @Override
                        public void onPermissionDenied() {
                            PermissionUtils.showPermissionDenied(activity);
                        }
                    });
                } else {//已显示图片，点击时显示大图
                    // Only type 2 entries are collected. Because the add tile is always last, a
                    // photo's adapter position equals its index in this list, so pos opens the
                    // tapped photo.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (ScreenShotBean bean : (List<ScreenShotBean>) adapter.getData()) {
                        if (bean.getType() == 2) {
                            imageUrls.add(bean.getPhotoUrl());
                        }
                    }
                    PhotoViewActivity.startWithUrls(activity, imageUrls, pos);
                }
                break;

            case R.id.iv_delete:
                removeItem(pos);
                break;
        }
    }

    private void removeItem(int pos) {
        photoUrls.remove(pos);
        adapter.remove(pos);
        // A full list had no add tile, so one is appended when the count drops to maxCount - 1.
        // With maxCount 3, deleting from a, b, c leaves two photos and brings the tile back, while
        // a list that already had a tile keeps it.
        if (photoUrls.size() == (maxCount - 1)) {
            ScreenShotBean item = new ScreenShotBean();
            item.setType(1);
            adapter.addData(item);
        }
    }

    private void refreshItems() {
        items.clear();
        for (int i = 0; i < photoUrls.size(); i++) {
            ScreenShotBean item = new ScreenShotBean();
            item.setType(2);
            item.setPhotoUrl(photoUrls.get(i));
            items.add(item);
        }
        if (items.size() < maxCount) {//未达成最大数时，需要加上状态为1的项
            ScreenShotBean item = new ScreenShotBean();
            item.setType(1);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    public void setPhotos(List<String> photos) {
        photoUrls.clear();
        // photos must not be null. Entries beyond maxCount are dropped, so with maxCount 3 and
        // five URLs only the first three are kept and no add tile follows.
        if (photos.size() > maxCount) {
            photoUrls.addAll(photos.subList(0, maxCount));
        } else {
            photoUrls.addAll(photos);
        }
        refreshItems();
    }

    public ScreenShotAdapter getAdapter() {
        return adapter;
    }

    public ArrayList<String> getPhotoUrls() {
        // Returns the live list rather than a copy; changing it does not update the adapter.
        return photoUrls;
    }

    private void initPicker() {
        picker = new ImagePicker(needCrop, new ImagePicker.PickCallback() {
            @Override
            public void onPathPicked(String path) {
                uploadFile(path);
            }

            @Override
            public void onUriPicked(Uri uri) {
                // A null uri is ignored; otherwise the uri's path component is what gets uploaded.
                if (uri != null) uploadFile(uri.getPath());
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void uploadFile(String path) {
        // Empty paths are skipped, and every upload outcome closes the loading dialog, but only
        // success changes the grid.
        if (!TextUtils.isEmpty(path)) {
            MonkeyLoadingDialog.displayLoading(activity);
            FileUploader.uploadImage(path, new FileUploader.UploadCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onUploaded(String url) {
                    MonkeyLoadingDialog.dismissInstance();
                    addUploadedUrl(url);
                }

                @Override
                public void onFailed(String code, String msg) {
                    MonkeyLoadingDialog.dismissInstance();
                }

                @Override
                public void onError(Exception error) {
                    MonkeyLoadingDialog.dismissInstance();
                }
            });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //只处理选图相关的请求码
        if (requestCode == 2 || requestCode == 3 || requestCode == 4)
            picker.onActivityResult(activity, requestCode, resultCode, data);
    }

    private void addUploadedUrl(String url) {
        // A result arriving when the grid is already full is dropped.
        if (photoUrls.size() >= maxCount) return;
        photoUrls.add(url);
        // The new photo takes the slot the add tile occupied, which is the last item. For example,
        // with maxCount 3 and items a plus a tile, uploading b gives pos 1, item 1 becomes b, and
        // a fresh tile is appended.
        int pos = photoUrls.size() - 1;
        items.get(pos).setPhotoUrl(url);    //最后一个用于显示图片
        items.get(pos).setType(2);          //最后一个状态需要置为2
        adapter.notifyItemChanged(pos);     //最后一个刷新显示

        //完成图片添加，未达到最大数量时，需要添加状态为1的项
        if (photoUrls.size() < maxCount) {
            ScreenShotBean item = new ScreenShotBean();
            item.setType(1);
            adapter.addData(item);
        }
    }
}
