/*
 * Fills item_events_bottom rows with each SelectBean's name and wires no clicks of its own.
 */
package tv.telnevia.vs.profile.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.profile.SelectBean;

public class EventsBottomDialogAdapter extends BaseQuickAdapter<SelectBean,BaseViewHolder> {

    public EventsBottomDialogAdapter() {
        super(R.layout.item_events_bottom);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelectBean selectBean) {
        convertItem(holder, selectBean);
    }

    protected void convertItem(@NonNull BaseViewHolder holder, SelectBean bean){
        holder.setText(R.id.tv_name, bean.getName());
    }

}
