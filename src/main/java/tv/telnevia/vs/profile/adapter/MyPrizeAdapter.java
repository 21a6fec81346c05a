/*
 * Shows prize items in a three-column grid, each cell with an icon, a count and a selection ring.
 * The cell width is computed once from the screen width in the constructor and forced onto each
 * row when it is bound. Empty items render as blank cells without a count. Only a non-empty item
 * at selectedPosition gets the highlighted background and the ring.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.prize.MyPrizeBean;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class MyPrizeAdapter extends BaseQuickAdapter<MyPrizeBean.ItemBean, BaseViewHolder> {
    /**
     * -1 means nothing is selected, so no cell is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private int itemWidth;

    /**
     * Takes the screen width, subtracts 8dp twice and 12dp twice, and splits the rest into three.
     * Example: a 1080-pixel screen at 3 pixels per dp gives (1080 - 48 - 72) / 3 = 320 pixels per
     * cell.
     */
    public MyPrizeAdapter() {
        super(R.layout.item_my_prize);

        // width of one of three columns
        itemWidth = (ScreenUtils.getScreenWidth(App.getAppContext())
                - DensityUtils.dipToPx(App.getAppContext(), 8) * 2
                - DensityUtils.dipToPx(App.getAppContext(), 12) * 2) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPrizeBean.ItemBean item) {
        ConstraintLayout clContent = helper.getView(R.id.cl_content);
        // Set on every bind, so recycled cells keep the computed width rather than the layout's
        // own.
        clContent.getLayoutParams().width = itemWidth;

        ImageView iconImage = helper.getView(R.id.iv_icon);
        ImageView ringImage = helper.getView(R.id.iv_ring);

        TextView countText = helper.getView(R.id.tv_count);

        boolean isEmpty = item.isEmpty();
        int position = helper.getAdapterPosition();

        // Empty cells never show the ring, even at the selected position.
        if (isEmpty) {
            // Starts a load of 0 in place of an icon, which replaces any request the recycled
            // image view still had.
            Glide.with(mContext)
                    .load(0)
                    .into(iconImage);
            clContent.setBackgroundResource(R.drawable.shape_corner_25263d_4dp);
            ringImage.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        } else {
            Glide.with(mContext)
                    .load(item.getIcon())
                    .into(iconImage);

            countText.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(item.getItemCount()));

            if (position == selectedPosition) {
                clContent.setBackgroundResource(R.drawable.shape_corner_353554_4dp);
                ringImage.setVisibility(View.VISIBLE);
            } else {
                clContent.setBackgroundResource(R.drawable.shape_corner_25263d_4dp);
                ringImage.setVisibility(View.GONE);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rebinds all rows, so the old highlight is removed and the new one is drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
