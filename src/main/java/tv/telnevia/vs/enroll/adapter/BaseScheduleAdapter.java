package tv.telnevia.vs.enroll.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Base adapter for schedule items.
 * 赛程项适配器的基类。
 */
public abstract class BaseScheduleAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Defaults to true. The base setEnabled does not write it, so a subclass that needs the flag
     * must override setEnabled.
     */
    protected boolean enabled = true;

    public BaseScheduleAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 供子类覆盖，默认不做处理
     */
    public void setScheduleType(int type) {
        // do nothing
    }

    /**
     * 供子类覆盖，默认不做处理
     */
    public void setEnabled(boolean enabled) {
        // do nothing
    }

}
