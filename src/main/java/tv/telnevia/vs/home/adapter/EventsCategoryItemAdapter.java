/*
 * Binds ordinary category entries by loading each entry's cover URL into img_event_sketch with
 * img_placeholder as the placeholder image. convert hands each item to the protected
 * bindCategoryItem, so a subclass can change the binding without touching convert.
 */
package tv.telnevia.vs.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.EventsCategoryEntity;

/**
 * 普通大类型数据结构适配
 */
public class EventsCategoryItemAdapter extends BaseQuickAdapter<EventsCategoryEntity,BaseViewHolder> {

    public EventsCategoryItemAdapter(@Nullable List<EventsCategoryEntity> data) {
        // Unlike the other two constructors, this one passes no layout id to the base adapter.
        super(data);
    }

    public EventsCategoryItemAdapter(int layoutResId, @Nullable List<EventsCategoryEntity> data) {
        super(layoutResId, data);
    }

    public EventsCategoryItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventsCategoryEntity item) {
        bindCategoryItem(helper, item);
    }

    /**
     * 绑定大类型item数据
     */
    protected void bindCategoryItem(BaseViewHolder helper, final EventsCategoryEntity item) {
        final ImageView imgSketch = helper.getView(R.id.img_event_sketch);
        // The null check lets a layout without img_event_sketch bind without failing; such a row
        // simply shows no cover.
        if (imgSketch != null) {
            ImageLoader2.load(imgSketch.getContext(), item.getCoverUrl(),
                    R.drawable.img_placeholder,
                    R.drawable.img_placeholder,
                    imgSketch);
        }
    }

}
