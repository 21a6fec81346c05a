/*
 * Turns any number of bound TakeVideoItemView slots into a media pick-and-upload strip. A tap on a
 * slot opens the picker, and the first selected item under 100 MB is uploaded. On success, a
 * SimpleBean holding its local path, type, uploaded URL and uri is appended to beans. refreshViews
 * then maps beans onto slots in order: filled slots show a thumbnail and delete icon, the next
 * slot shows add, later slots are hidden, and then the listener is told.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.common.utils.PhotoUploadHelper;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.SimpleBean;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.setting.view.TakeVideoItemView;

public class TakeVideoPanel extends EventBusDelegate {

    private final String logTag = TakeVideoPanel.class.getSimpleName();

    private List<TakeVideoItemView> itemViews = new ArrayList<>();
    private List<ImageView> deleteIcons = new ArrayList<>();
    private List<SimpleBean> beans = new ArrayList<>();

    private SparseArray<SimpleBean> sparseBeans = new SparseArray<>();

    private TakePhotoManager.PhotoChangeListener listener;

    public TakeVideoPanel(Activity activity) {
        super(activity);
    }

    public void bindItems(TakeVideoItemView... items) {
        // An empty or null item array is ignored, and an item already bound is skipped so it does
        // not get a second set of listeners.
        if (ObjectUtils.isEmpty((Object) items)) return;
        for (TakeVideoItemView item : items) {
            if (itemViews.contains(item)) continue;
            ImageView iconDelete = item.findViewById(R.id.photo_delete_img);
            deleteIcons.add(iconDelete);
            itemViews.add(item);
            int idx = itemViews.indexOf(item);
            item.showAdd();
            // The index is the slot's position in itemViews at bind time; the delete icon carries
            // the same tag and hands it to removeBean.
            item.setTag(idx);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every item opens the media picker, whatever it currently shows, while a view is still free.
                    if (beans.size() >= itemViews.size()) return;
                    PhotoUploadHelper.pickMedia(true, photoCallback);
                }
            });
            iconDelete.setTag(idx);
            iconDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    removeBean(pos);
                }
            });
        }
    }

    private com.huantansheng.easyphotos.callback.SelectCallback photoCallback = new com.huantansheng.easyphotos.callback.SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> ps, boolean b) {
            // Only the first selected item is used; an empty or null result does nothing.
            if (ObjectUtils.isEmpty(ps)) return;
            Photo photo = ps.get(0);
            uploadPhoto(photo);
        }
    };

    private void uploadPhoto(final Photo photo) {
        // Results of 100 or more are rejected before any upload starts.
        double sizeInMB = ConvertUtils.byte2MemorySize(photo.size, MemoryConstants.MB);
        // byte2MemorySize divides the byte count by 1024 × 1024, so 104857600 bytes gives exactly
        // 100.0 and is refused, while anything smaller goes on to upload.
        if (sizeInMB >= 100.0) {
            ToastUtil.showToast("文件过大，限100M内");
            return;
        }
        FileUploader.uploadLog(photo.path,new FileUploader.UploadCallback() {
            @Override
            public void onStart() {
                // The cast means the panel must be built with an AppCompatActivity, or the upload
                // start fails with a ClassCastException.
                WaitDialog.build(((AppCompatActivity) activity))
                        .setMessage(R.string.brvah_loading)
                        .setCustomDialogStyleId(R.style.WaitDialogV3)
                        .setBackgroundResId(R.drawable.shape_black_17).showNoAutoDismiss();
            }

            @Override
            public void onUploaded(String url) {
                Log.d(logTag, "succeed");
                // The bean is added before the wait dialog is dismissed; failures add nothing and
                // only show a toast.
                addBean(photo, url);
                WaitDialog.dismiss(500);
            }

            @Override
            public void onFailed(String code, String msg) {
                WaitDialog.dismiss(500);
                ToastUtil.showToastAsync("上传失败");
            }

            @Override
            public void onError(Exception error) {
                WaitDialog.dismiss(500);
                ToastUtil.showToastAsync(error.getMessage());
            }
        });
    }

    private void removeBean(int pos) {
        // Removing shifts later beans down one slot; an out-of-range position removes nothing but
        // still redraws.
        if (beans != null && beans.size() > pos) beans.remove(pos);
        refreshViews();
    }

    private void refreshViews() {
        if (activity == null || activity.isFinishing()) return;
        int beanSize = beans.size();
        int size = itemViews.size();
        // Example with three slots and one bean: slot 0 shows the thumbnail and delete, slot 1 is
        // made visible as add, and slot 2 is hidden and reset to add. When every slot is filled,
        // none shows add.
        for (int i = 0; i < size; i++) {
            TakeVideoItemView itemView = itemViews.get(i);
            if (i == beanSize) {//add
                itemView.showAdd();
                itemView.setVisibility(View.VISIBLE);
            } else if (i < beanSize) {//show
                SimpleBean bean = beans.get(i);
                // Videos are drawn from the local uri, images from the uploaded URL in target.
                if (isVideo(bean)) {
                    Glide.with(this.activity).load(bean.uri).into(itemView.getPhotoImg());//显示视频帧
                } else {
                    loadImage(bean.target, itemView.getPhotoImg());
                }
                itemView.showDelete();
            } else {//hide
                itemView.setVisibility(View.INVISIBLE);
                itemView.showAdd();//还原状态
            }
        }
        if (this.listener != null) listener.onChanged();
    }

    private void addBean(Photo photo, String url) {
        SimpleBean bean = new SimpleBean();
        bean.source = photo.path;
        bean.type = photo.type;
        bean.target = url;
        bean.uri = photo.uri;
        beans.add(bean);
        // The refresh is posted through runOnUiThread so the views are changed on the UI thread,
        // whatever thread delivers the upload result.
        activity.runOnUiThread(() -> refreshOnUi());
    }

    private void refreshOnUi() {
        if (activity == null || activity.isFinishing()) return;
        refreshViews();
    }

    private void loadImage(String url, ImageView imageView) {
        ImageLoader2.load(this.activity, url, 0, 0, 5, imageView, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The cast assumes the load yields a Drawable; returning false here and on failure
                // leaves Glide's own handling of the result in place.
                return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            public boolean onDrawableReady(Drawable drawable, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                imageView.setImageDrawable(drawable);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });
    }

    public List<SimpleBean> getBeans() {
        // Returns the live list, so outside edits are not drawn until the next refresh.
        return beans;
    }

    private boolean isVideo(SimpleBean bean) {
        if (bean == null) return false;
        // Any type string containing video, such as video/mp4, counts as a video; a null bean
        // counts as an image.
        return bean.type.contains("video");
    }

    public void setListener(TakePhotoManager.PhotoChangeListener listener) {
        this.listener = listener;
    }
}
