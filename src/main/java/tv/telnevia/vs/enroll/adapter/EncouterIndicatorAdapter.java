/*
 * Shows stage names as tabs and highlights one. Each stage is bound by comparing the holder's
 * adapter position with selectedPosition; setSelectedPosition updates that field and redraws every
 * item.
 */
package tv.telnevia.vs.enroll.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.hszz.StageConfigBean;

public class EncouterIndicatorAdapter extends BaseQuickAdapter<StageConfigBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first stage is highlighted until another position is set; a value
     * outside the list highlights none.
     */
    private int selectedPosition;

    public EncouterIndicatorAdapter() {
        super(R.layout.item_indicator_clash_royale);
    }

    @Override
    protected void convert(BaseViewHolder helper, StageConfigBean item) {
        bindStage(helper, item);
    }

    /**
     * 绑定阶段标题，并处理选中态样式。
     */
    protected void bindStage(BaseViewHolder helper, StageConfigBean item) {
        TextView mTitle = helper.getView(R.id.tv_title);
        mTitle.setText(item.getStageName());
        if (helper.getAdapterPosition() == selectedPosition) {
            mTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            mTitle.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_5452ff_2dp));
        } else {
            mTitle.setTextColor(mContext.getResources().getColor(R.color.color_9191b0));
            mTitle.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_353554_2dp));
        }
    }

    /**
     * 设置当前选中的阶段位置。
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        // A full refresh is used because both the previously selected item and the newly selected
        // item must be rebound.
        notifyDataSetChanged();
    }
}
