/*
 * Holds picked pictures as ScreenShotBean rows in a BaseQuickAdapter laid out as a grid.
 * selectPictures opens the EasyPhotos album for the free slots and appends each returned path. A
 * cell's delete button removes its row, and getSelectedPaths reads the rows back in order. A
 * helper is made only through create and Builder, which pads the grid horizontally before the
 * adapter is attached.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.GlideImageLoader2;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.ScreenShotBean;

/**
 * A grid of picked pictures: the album adds pictures up to the limit, each cell's delete button
 * removes one. The cell layout holds iv_pic and iv_delete_pic.
 */
public class PicSelectHelper {
    private final Activity activity;
    private final int maxCount;
    /**
     * The adapter's data list is the only store of picked pictures; adding and removing both go
     * through it.
     */
    private final BaseQuickAdapter<ScreenShotBean, BaseViewHolder> adapter;

    /**
     * The constructor is private, so every helper passes through Builder.build and gets its
     * padding.
     */
    private PicSelectHelper(Activity activity, RecyclerView recyclerView, int columns, int maxCount, int itemLayout) {
        this.activity = activity;
        this.maxCount = maxCount;
        adapter = new BaseQuickAdapter<ScreenShotBean, BaseViewHolder>(itemLayout, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ScreenShotBean picture) {
                // The stored path is shown as the image, and the delete click is registered on
                // each bind so the child-click listener below receives it.
                ImageLoader2.loadImage(mContext, picture.getPhotoUrl(), helper.getView(R.id.iv_pic));
                helper.addOnClickListener(R.id.iv_delete_pic);
            }
        };
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The bounds check skips a stale position left by a row that was already removed.
            if (view.getId() == R.id.iv_delete_pic && position < adapter.getData().size()) {
                adapter.remove(position);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        recyclerView.setAdapter(adapter);
    }

    public static Builder create(Activity activity, RecyclerView recyclerView, int columns, int maxCount, int margin) {
        return new Builder(activity, recyclerView, columns, maxCount, margin);
    }

    public static class Builder {
        private final Activity activity;
        private final RecyclerView recyclerView;
        private final int columns;
        private final int maxCount;
        private final int margin;
        /**
         * Default cell layout; a replacement layout must carry the same view ids.
         */
        private int itemLayout = R.layout.item_post_publish_pic;

        Builder(Activity activity, RecyclerView recyclerView, int columns, int maxCount, int margin) {
            this.activity = activity;
            this.recyclerView = recyclerView;
            this.columns = columns;
            this.maxCount = maxCount;
            this.margin = margin;
        }

        public Builder setItemLayout(int itemLayout) {
            this.itemLayout = itemLayout;
            return this;
        }

        public PicSelectHelper build() {
            // Padding is applied on every build call, and each call makes a new helper with its
            // own adapter.
            recyclerView.setPadding(margin, 0, margin, 0);
            return new PicSelectHelper(activity, recyclerView, columns, maxCount, itemLayout);
        }
    }

    public BaseQuickAdapter<ScreenShotBean, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Returns a new list in grid order, so callers that change it do not touch the adapter.
        for (ScreenShotBean picture : adapter.getData()) {
            paths.add(picture.getPhotoUrl());
        }
        return paths;
    }

    /** Opens the album for as many pictures as are still free. */
    public void selectPictures() {
        // With a limit of 9 and 4 picked, the album allows 5 more; a full grid opens nothing.
        int free = maxCount - adapter.getData().size();
        if (free <= 0) {
            return;
        }
        EasyPhotos.createAlbum(activity, false, GlideImageLoader2.getInstance())
                .setCount(free)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        for (Photo photo : photos) {
                            // A photo without a file path is stored by its URI string instead.
                            String path = photo.path != null ? photo.path : String.valueOf(photo.uri);
                            // The size is checked per photo, so the grid does not grow past
                            // maxCount even if pictures were added while the album was open.
                            if (adapter.getData().size() < maxCount) {
                                ScreenShotBean picture = new ScreenShotBean();
                                picture.setPhotoUrl(path);
                                adapter.addData(picture);
                            }
                        }
                    }
                });
    }

    /** The view the pictures are shown in. */
    public View getView() {
        // Returns the RecyclerView the adapter is attached to, the one given to create.
        return adapter.getRecyclerView();
    }
}
