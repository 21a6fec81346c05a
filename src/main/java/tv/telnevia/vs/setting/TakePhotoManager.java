/*
 * Manages a fixed row of photo slots: the user picks an image for the next free slot, the image is
 * uploaded, and the returned URL is stored and displayed, while each slot's delete icon removes
 * its photo. Slots are registered with addPhotoItems, and each is tagged with its position.
 * photoPaths holds the uploaded URLs in order, and updatePhotoViews redraws every slot from that
 * list, so slot i shows photo i, the slot at index photoPaths.size() offers to take a photo, and
 * later slots stay empty. bindView creates the image picker, so it has to run before any slot tap
 * or forwarded activity result. After every redraw the optional change listener is notified.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.setting.view.TakePhotoItemView;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 拍照管理器
 */
public class TakePhotoManager extends EventBusDelegate {
    private final String TAG = TakePhotoManager.class.getSimpleName();
    private PhotoChangeListener listener;
    /**
     * Slot views in registration order; a view's position in this list is also its tag.
     */
    private List<TakePhotoItemView> photoItems = new ArrayList<>();
    private List<ImageView> photoImages = new ArrayList<>();
    /**
     * Holds uploaded image URLs, not local files, in the order they were added; entry i is drawn
     * in slot i.
     */
    private List<String> photoPaths = new ArrayList<>();

    private ImagePicker imagePicker;

    public TakePhotoManager(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView(View target) {
        super.bindView(target);
        initImagePicker();
    }

    /**
     * 添加拍照区
     */
    public void addPhotoItems(TakePhotoItemView... takePhotoItemViews) {
        // A null or empty argument adds nothing, and a view already registered is skipped so it is
        // not tagged or wired a second time.
        if (!ObjectUtils.isEmpty((Object) takePhotoItemViews)) {
            for (final TakePhotoItemView itemView : takePhotoItemViews) {
                if (!photoItems.contains(itemView)) {
                    final ImageView imgDelete = itemView.findViewById(R.id.photo_delete_img);
                    photoImages.add(imgDelete);
                    photoItems.add(itemView);
                    // The view was just appended, so this is the last index: with two slots
                    // already registered, the new one gets tag 2.
                    int tag = photoItems.indexOf(itemView);
                    // Only the first slot starts in take mode; the others keep the view's own
                    // initial state until the first redraw.
                    if (tag == 0) {
                        itemView.showTake();
                    }
                    itemView.setTag(tag);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int tag = (int) view.getTag();
                            // A tap picks only on the next free slot: with 2 photos, slot 2 opens
                            // the picker, while slots 0, 1 and 3 ignore the tap.
                            if (photoPaths.size() == tag) {
                                imagePicker.pick(getActivity());
                            }
                        }
                    });
                    imgDelete.setTag(tag);
                    imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            removePhoto(index);
                        }
                    });
                }
            }
        }
    }

    private void removePhoto(int index) {
        // An index past the end is ignored, but the slots are still redrawn. Removing an entry
        // shifts later photos down one slot: deleting index 0 of [a, b] leaves [b] in slot 0 and
        // puts slot 1 back in take mode.
        if (photoPaths != null && photoPaths.size() > index) {
            photoPaths.remove(index);
        }
        updatePhotoViews();
    }

    private void updatePhotoViews() {
        int photoSize = photoPaths.size();
        int photoItemSize = photoItems.size();
        // Example with 3 slots and 1 photo: slot 0 shows the photo with its delete icon, slot 1
        // shows take, and slot 2 is empty. If there are more photos than slots, the extra photos
        // stay in photoPaths but are not drawn.
        for (int i = 0; i < photoItemSize; i++) {
            TakePhotoItemView itemView = photoItems.get(i);
            if (i == photoSize) {
                itemView.showTake();
            } else if (i < photoSize) {
                loadPhoto(photoPaths.get(i), itemView.getPhotoImg());
                itemView.showDelete();
            } else {
                itemView.showEmpty();
            }
        }
        if (listener != null) {
            listener.onChanged();
        }
    }

    private void initImagePicker() {
        imagePicker = new ImagePicker(false, new ImagePicker.PickCallback() {
            @Override
            public void onPicked(String imgPath) {
                // An empty path is ignored; otherwise the loading dialog stays up until one of the
                // upload callbacks hides it.
                if (!TextUtils.isEmpty(imgPath)) {
                    Log.d(TAG, imgPath);
                    MonkeyLoadingDialog.displayLoading(activity);
                    FileUploader.uploadImage(imgPath, new FileUploader.UploadCallback() {

                        @Override
                        public void onUploaded(String uploadedURL) {
                            MonkeyLoadingDialog.dismissInstance();
                            Log.d(TAG, "succeed");
                            // Only a successful upload adds a photo; failure and error just hide
                            // the dialog and leave the slots and the listener untouched.
                            addPhoto(uploadedURL);
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onFailed(String fileURL, String message) {
                            Log.d(TAG, "failed:" + message);
                            MonkeyLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e(TAG, "error", e);
                            MonkeyLoadingDialog.dismissInstance();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // only results for the image picker's request codes are forwarded
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            imagePicker.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * 添加图片
     */
    private void addPhoto(String imgPath) {
        // The list is changed on the upload callback's thread, and the redraw is posted to the UI
        // thread because it touches views.
        photoPaths.add(imgPath);
        activity.runOnUiThread(() -> TakePhotoManager.this.refreshPhotosOnUi());
    }

    /**
     * UI刷新，如果显示图片的控件不足，忽略
     */
    private void refreshPhotosOnUi() {
        updatePhotoViews();
    }

    private void loadPhoto(String imgPath, ImageView imgView) {
        // Both listener methods return false, so Glide still does its default handling; on success
        // the drawable is also set on the view directly.
        ImageLoader2.loadImage(activity, imgPath, 0, 0, 5, imgView, new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imgView.setImageDrawable(resource);
                return false;
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and removals, and
     * any change they make shows in the slots at the next redraw.
     */
    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setChangeListener(PhotoChangeListener listener) {
        this.listener = listener;
    }

    public interface PhotoChangeListener {
        void onChanged();
    }

}
