/*
 * Shows game icons in a list that loops without end once it holds more than two items.
 * getItemCount reports Integer.MAX_VALUE in that case, and getItem, through getLoopItem, maps any
 * position back onto the real data by remainder. getItemViewType wraps the position the same way,
 * so the view-type lookup stays inside the real item range.
 */
package tv.telnevia.vs.game.events.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.game.events.network.entity.RecordBean;

/**
 * description：游戏记录适配器类
 */
public class GameRecordAdapter extends BaseQuickAdapter<RecordBean.ListBean, BaseViewHolder> {


    public GameRecordAdapter() {
        super(R.layout.item_game_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean.ListBean item) {
        bindData(helper, item);
    }

    protected void bindData(BaseViewHolder holder, RecordBean.ListBean data) {
        ImageView imageView = holder.getView(R.id.iv);
        Glide.with(mContext).load(data.getIcon()).into(imageView);
    }

    /**
     * 用来重写此方法实现无限循环
     */
    @Override
    public int getItemCount() {
        // With three items the count becomes endless and position 7 maps to index 7 % 3 = 1; with
        // two or fewer items the list is finite.
        if (getData().size() > 2) return Integer.MAX_VALUE;
        return super.getItemCount();
    }

    /**
     * 获取列表数据重写此方法
     */
    @Override
    public RecordBean.ListBean getItem(int position) {
        return getLoopItem(position);
    }

    /**
     * 循环获取数据
     */
    public RecordBean.ListBean getLoopItem(int position) {
        // Empty data returns null instead of taking a remainder by zero.
        if (getData().size() > 0)
            return getData().get(position % getData().size());
        return null;
    }

    /**
     * 重写此方法
     */
    @Override
    public int getItemViewType(int position) {
        // The divisor counts header rows plus data; when it is zero it falls back to 1, so the
        // modulo never divides by zero.
        int count = getHeaderLayoutCount() + getData().size();
        return super.getItemViewType(position % (count > 0 ? count : 1));
    }


}
