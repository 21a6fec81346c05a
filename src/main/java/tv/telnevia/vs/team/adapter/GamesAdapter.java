/*
 * Lays out game choices as equal-width cells, each a third of the screen width minus side margins,
 * with one cell marked selected. A click moves the selection, rebinds the old and new cells so
 * only the new one shows the mark, and notifies an optional listener. Binding the selected cell
 * plays a short shrink-and-return animation on its mark.
 */
package tv.telnevia.vs.team.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

/**
 * The list passed in becomes the adapter's data, one row per player.
 */
public class GamesAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = 0;

    private int itemWidth;

    public GamesAdapter(Context context, List<Integer> data) {
        super(R.layout.item_game, data);
        // This is the screen width minus 30 dp on each side. A 1080 px screen at density 3 gives
        // 1080 - 180 = 900 px, so each cell is 300 px wide.
        itemWidth = ScreenUtils.getScreenWidth(context) - 2 * DensityUtils.dipToPx(context, 30.0F);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        bindGame(holder, item);
    }

    protected void bindGame(BaseViewHolder holder, Integer item) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Writing into the existing layout params requires the item view to already have them.
        lp.width = itemWidth / 3;

        ImageView imageview = holder.getView(R.id.game_img);
        ImageView imageviewSelected = holder.getView(R.id.game_selected_img);
        //比较选中位置，显示选中图标
        if (selectedPosition == holder.getLayoutPosition()) {
            imageviewSelected.setVisibility(View.VISIBLE);
            animateSelected(imageviewSelected);
        } else {
            imageviewSelected.setVisibility(View.INVISIBLE);
        }

        // The click handler reads the layout position at click time, so it stays correct if items
        // shift after binding.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));

    }

    private void onItemClick(BaseViewHolder holder, View v) {
        if (selectedPosition != holder.getLayoutPosition()) {
            int last = selectedPosition;
            selectedPosition = holder.getLayoutPosition();
            // Only the two affected cells are rebound: the old one hides its mark, and the new one
            // shows it and animates.
            notifyItemChanged(last);
            notifyItemChanged(selectedPosition);
        }

        // The listener fires on every click, including a click on the cell that is already
        // selected.
        if (listener != null) {
            listener.onSelected();
        }
    }

    private OnItemSelectListener listener;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口
     */
    public interface OnItemSelectListener {
        void onSelected();
    }

    /**
     * 执行动画
     */
    public void animateSelected(View v) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);//缩放 1.0 -> 0.8 -> 1.0
        valueAnimator.setDuration(300);  // 设置动画时间
        valueAnimator.addUpdateListener(animation -> applyScale(v, animation));  // 设置动画监听。
        valueAnimator.start();  // 开始动画
    }

    private static void applyScale(View v, ValueAnimator animation) {
        float interpolateValue = (Float) animation.getAnimatedValue();
        v.setScaleX(interpolateValue);// 屏幕横坐标为X轴
        v.setScaleY(interpolateValue);// 屏幕纵坐标为Y轴
    }


}
