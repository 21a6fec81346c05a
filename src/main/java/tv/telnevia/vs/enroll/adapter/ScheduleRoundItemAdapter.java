/*
 * Forwards each constructor to BaseQuickAdapter and binds nothing per item, so rows show only what
 * their layout defines.
 */
package tv.telnevia.vs.enroll.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScheduleRoundItemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public ScheduleRoundItemAdapter( int layoutResId, List<Object> data) {
        super(layoutResId,data);

    }

    public ScheduleRoundItemAdapter(List<Object> data) {
        super(data);
    }

    public ScheduleRoundItemAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        
    }
}
