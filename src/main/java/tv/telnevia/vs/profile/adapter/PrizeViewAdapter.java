/*
 * Displays prize amounts in rows, labeled either by a two-digit rank or by one shared label,
 * depending on mode.
 */
package tv.telnevia.vs.profile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.PrizeInputBean;

public class PrizeViewAdapter extends BaseQuickAdapter<PrizeInputBean, BaseViewHolder> {
    /**
     * 0 selects rank numbers. Any other value gives every row the beat_one string.
     */
    private int mode;

    public PrizeViewAdapter() {
        super(R.layout.item_prize_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInputBean item) {
        helper.setIsRecyclable(false);

        helper.setText(R.id.tv_num, String.valueOf(item.getPrize()));

        if (mode != 0) {
            helper.setText(R.id.tv_rank, helper.itemView.getContext().getString(R.string.beat_one));
        } else {
            helper.setText(R.id.tv_rank, String.format("%02d", helper.getLayoutPosition() + 1));
        }
    }

    /**
     * Doesn't refresh the list, so set it before the data is bound or follow it with a notify
     * call.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
