/*
 * Manages four fixed photo slots whose state is derived entirely from the ordered photoUrls list.
 * Tapping the slot at index size starts the image picker. A picked non-empty path is uploaded
 * through FileUploader behind a loading dialog, and the returned URL is appended and the slots
 * redrawn on the UI thread. Tapping a filled slot opens a preview of all URLs, and each delete
 * button removes its own index, with the listener told about removals and about every image load.
 */
package tv.telnevia.vs.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.setting.view.TakePhotoItemView;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

@Deprecated
public class PhotoPickerPanel extends EventBusDelegate implements View.OnClickListener {

    private final String logTag = PhotoPickerPanel.class.getSimpleName();

    public interface PhotoChangeListener {
        public void onChange();
    }

    private TakePhotoItemView photoItem0;
    private TakePhotoItemView photoItem1;
    private TakePhotoItemView photoItem2;
    private TakePhotoItemView photoItem3;

    private ImageView deleteBtn0;
    private ImageView deleteBtn1;
    private ImageView deleteBtn2;
    private ImageView deleteBtn3;

    private ImagePicker picker;

    /**
     * Uploaded URLs in slot order; entry i is drawn in slot i, and the list size alone decides
     * which slot shows take, delete or empty.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();

    private PhotoChangeListener listener;

    public PhotoPickerPanel(BaseCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Views come from contentView, so this must run after super.onViewCreated. Until the first
        // refresh, only slot 0 is set to "take".
        photoItem0 = contentView.findViewById(R.id.photo_item_0);
        photoItem1 = contentView.findViewById(R.id.photo_item_1);
        photoItem2 = contentView.findViewById(R.id.photo_item_2);
        photoItem3 = contentView.findViewById(R.id.photo_item_3);
        deleteBtn0 = photoItem0.findViewById(R.id.photo_delete_img);
        deleteBtn1 = photoItem1.findViewById(R.id.photo_delete_img);
        deleteBtn2 = photoItem2.findViewById(R.id.photo_delete_img);
        deleteBtn3 = photoItem3.findViewById(R.id.photo_delete_img);
        photoItem0.setOnClickListener(this);
        photoItem1.setOnClickListener(this);
        photoItem2.setOnClickListener(this);
        photoItem3.setOnClickListener(this);
        // Each delete button is bound to a fixed index, so after a removal the following photos
        // move down one slot and that button deletes whatever now sits there.
        deleteBtn0.setOnClickListener(v -> onDeleteItem0(v));
        deleteBtn1.setOnClickListener(v -> onDeleteItem1(v));
        deleteBtn2.setOnClickListener(v -> onDeleteItem2(v));
        deleteBtn3.setOnClickListener(v -> onDeleteItem3(v));
        photoItem0.showTake();
        initPicker();
    }

    private void onDeleteItem0(View v) {
        removePhoto(0);
    }

    private void onDeleteItem1(View v) {
        removePhoto(1);
    }

    private void onDeleteItem2(View v) {
        removePhoto(2);
    }

    private void onDeleteItem3(View v) {
        removePhoto(3);
    }

    private void removePhoto(int pos) {
        // A position beyond the list is ignored, but the listener still fires and the slots are
        // redrawn. For example, with URLs a, b, c, deleting 0 leaves b and c in slots 0 and 1, and
        // slot 2 becomes the take slot.
        if (photoUrls != null && photoUrls.size() > pos) photoUrls.remove(pos);
        if (this.listener != null) listener.onChange();
        refreshItems();
    }

    @Override
    public void onClick(View v) {
        // Slot i starts a pick only when exactly i photos exist, previews when more than i exist,
        // and does nothing otherwise. With one photo, slot 0 previews, slot 1 picks, and slots 2
        // and 3 ignore the tap.
        switch (v.getId()) {
            case R.id.photo_item_0:
                if (photoUrls.size() == 0) {
                    picker.pick(getActivity());
                } else if (photoUrls.size() >= 1) {
                    previewPhoto(0);
                }
                break;
            case R.id.photo_item_1:
                if (photoUrls.size() == 1) {
                    picker.pick(getActivity());
                } else if (photoUrls.size() >= 2) {
                    previewPhoto(1);
                }
                break;
            case R.id.photo_item_2:
                if (photoUrls.size() == 2) {
                    picker.pick(getActivity());
                } else if (photoUrls.size() >= 3) {
                    previewPhoto(2);
                }
                break;
            case R.id.photo_item_3:
                if (photoUrls.size() == 3) {
                    picker.pick(getActivity());
                } else if (photoUrls.size() >= 4) {
                    previewPhoto(3);
                }
                break;
            default:
                break;
        }
    }

    private void previewPhoto(int position) {
        PhotoViewActivity.startWithUrls(activity, photoUrls, position);
    }

    private void refreshItems() {
        // Slots below the list size show delete, the slot equal to the size shows take, and the
        // rest are empty. At size 4 no take slot remains, and a larger size matches no case and
        // leaves the states untouched.
        switch (photoUrls.size()) {
            case 0:
                photoItem0.showTake();
                photoItem1.showEmpty();
                photoItem2.showEmpty();
                photoItem3.showEmpty();
                break;
            case 1:
                photoItem0.showDelete();
                photoItem1.showTake();
                photoItem2.showEmpty();
                photoItem3.showEmpty();
                break;
            case 2:
                photoItem0.showDelete();
                photoItem1.showDelete();
                photoItem2.showTake();
                photoItem3.showEmpty();
                break;
            case 3:
                photoItem0.showDelete();
                photoItem1.showDelete();
                photoItem2.showDelete();
                photoItem3.showTake();
                break;
            case 4:
                photoItem0.showDelete();
                photoItem1.showDelete();
                photoItem2.showDelete();
                photoItem3.showDelete();
                break;
            default:
                break;
        }
        // Each filled slot reloads its image on every refresh, and each load also notifies the
        // listener, so one refresh with three photos fires onChange three times.
        if (photoUrls.size() > 0) loadImage(photoUrls.get(0), photoItem0.getPhotoImg());
        if (photoUrls.size() > 1) loadImage(photoUrls.get(1), photoItem1.getPhotoImg());
        if (photoUrls.size() > 2) loadImage(photoUrls.get(2), photoItem2.getPhotoImg());
        if (photoUrls.size() > 3) loadImage(photoUrls.get(3), photoItem3.getPhotoImg());
    }

    private void initPicker() {
        picker = new ImagePicker(false, new ImagePicker.PickCallback() {
            @Override
            public void onPathPicked(String path) {
                // An empty path is dropped before any dialog or upload starts.
                if(!TextUtils.isEmpty(path)) {
                    Log.d(logTag, path);
                    MonkeyLoadingDialog.displayLoading(activity);
                    FileUploader.uploadImage(path, new FileUploader.UploadCallback() {
                        @Override
                        public void onUploaded(String url) {
                            // Every outcome closes the loading dialog, but only success adds the
                            // URL, so a failed upload leaves the slots unchanged.
                            MonkeyLoadingDialog.dismissInstance();
                            Log.d(logTag, "succeed");
                            addPhoto(url);
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            Log.d(logTag, "failed:" + msg);
                            MonkeyLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onError(Exception error) {
                            MonkeyLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUriPicked(Uri uri) {

            }
        });
    }

    /**
     * In this class, picker results arrive only through this method, so the owning activity has to
     * pass its result data on for a pick to complete.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //只处理选图相关的请求码
        if (requestCode == 2 || requestCode == 3 || requestCode == 4)
            picker.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    private void addPhoto(String url) {
        photoUrls.add(url);
        // The refresh is posted through runOnUiThread so slot views are touched on the UI thread,
        // whichever thread delivers the upload result.
        activity.runOnUiThread(() -> refreshOnUi());
    }

    private void refreshOnUi() {
        refreshItems();
    }

    private void loadImage(String url, ImageView imageView) {
        // With no activity or a finishing one, both the image load and the listener call are
        // skipped.
        if (activity == null || activity.isFinishing()) return;
        Glide.with(activity).load(url).into(imageView);
        if (this.listener != null) listener.onChange();
    }

    public List<String> getPhotoUrls() {
        // Returns the live list rather than a copy, so a caller that edits it changes what later
        // refreshes draw without triggering one.
        return photoUrls;
    }

    public void setListener(PhotoChangeListener l) {
        this.listener = l;
    }
}
