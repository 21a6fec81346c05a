/*
 * Multi-layout adapter with drag support whose rows are MultiItemEntity values: subclasses
 * register a layout per item type, getDefItemViewType reads each row's type, and
 * onCreateDefViewHolder inflates the matching layout. Rows that implement IExpandable act as
 * parents in a flat list, so removing one also removes its expanded children and unlinks the row
 * from its parent's sub-item list before the library's own removal runs.
 */
package tv.telnevia.vs.channel.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持拖动的多布局
 */
public abstract class BaseDragMultiAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseItemDraggableAdapter<T, K> {

    /**
     * Returned for a view type with no registered layout and passed as is to createBaseViewHolder.
     */
    public static final int NO_LAYOUT = -404;
    private static final int DEFAULT_ITEM_TYPE = -255;
    /**
     * Created by the first addItemType call, so a type must be registered before any view holder
     * is built.
     */
    private SparseIntArray layoutIds;

    public BaseDragMultiAdapter() {
        super(new ArrayList<>());
    }

    private int getLayoutId(int type) {
        return layoutIds.get(type, NO_LAYOUT);
    }

    /**
     * @param type        viewType
     * @param layoutResId layout for this view type
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A null row maps to DEFAULT_ITEM_TYPE, whose layout setDefaultViewTypeLayout registers.
        MultiItemEntity multiItemEntity = mData.get(position);
        if (multiItemEntity != null) {
            return multiItemEntity.getItemType();
        }
        return DEFAULT_ITEM_TYPE;
    }

    /**
     * 获取在 All data 中父类 parent 的位置
     *
     * @param position 子item的位置
     * @return 父类的位置，找不到时为 -1
     */
    public int getParentPositionInAll(int position) {
        //traverse to find parent
        List<T> list = getData();
        // Scans backward from position. An expandable item's parent is the nearest earlier
        // expandable with a smaller level; any other item's parent is simply the nearest earlier
        // expandable. With rows A (level 0), B (level 1), c, position 2 gives 1 and position 1
        // gives 0.
        T item = getItem(position);
        if (isExpandable(item)) {
            IExpandable iExpandable = (IExpandable) item;
            for (int i = position - 1; i >= 0; i--) {
                T temp = list.get(i);
                if (isExpandable(temp)) {
                    IExpandable expandable = (IExpandable) temp;
                    if (iExpandable.getLevel() > expandable.getLevel()) {
                        return i;
                    }
                }
            }
        } else {
            for (int i = position - 1; i >= 0; i--) {
                T temp = list.get(i);
                if (isExpandable(temp)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    @Override
    public void remove(@IntRange(from = 0) int position) {
        if (mData == null || position < 0 || position >= mData.size()) return;
        T remove = mData.get(position);

        // Children go first, while position still points at this row and they follow it directly;
        // the row is then detached from its parent and removed by the library.
        if (remove instanceof IExpandable) {
            removeAllChild((IExpandable) remove, position);

        }
        removeDataFromParent(remove);
        super.remove(position);
    }

    /**
     * if IExpandable instance is expanded, and will remove expand items
     *
     * @param iExpandable expand item
     * @param position    is in {@code  getData()}
     */
    protected void removeAllChild(IExpandable iExpandable, int position) {
        if (iExpandable.isExpanded()) {
            List<T> subItems = (List<T>) iExpandable.getSubItems();
            if (subItems == null || subItems.size() == 0) {
                return;
            }
            int len = subItems.size();
            // Each pass removes the row now at position + 1; a parent at 3 with two sub-items runs
            // remove(4) twice, and since remove recurses, a child's expanded sub-items go with it.
            for (int i = 0; i < len; i++) {
                remove(position + 1);
            }
        }
    }

    /**
     * removes the data from its parent's sub items
     *
     * @param remove The data to be removed form list.
     */
    protected void removeDataFromParent(T remove) {
        int parentPos = getParentPosition(remove);
        if (parentPos >= 0) {
            IExpandable expandable = (IExpandable) mData.get(parentPos);
            if (expandable != remove) {
                expandable.getSubItems().remove(remove);
            }
        }
    }

    /**
     * 设置默认item type的layout.避免全部设置type
     *
     * @param layoutResId layoutId
     */
    protected void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_ITEM_TYPE, layoutResId);
    }

    /**
     * 可扩展自定义逻辑
     *
     * @return true: 可以展开，false 不可以展开
     */
    @Override
    public boolean isExpandable(MultiItemEntity item) {
        return null != item && item instanceof IExpandable;
    }

    /**
     * The base allows every position; subclasses override it to limit which rows may be dragged.
     */
    public boolean isDragEnabled(int position) {
        return true;
    }
}
