/*
 * Shows colour strings as swatches, sized so five fit across a row, with single selection by index
 * marked by a check image. setSelectedIndex redraws only the old and new rows rather than the
 * whole list.
 */
package tv.telnevia.vs.channel.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.ScreenUtils2;

public class ColorPickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means no colour is selected.
     */
    private int selectedIndex = -1;
    private int itemSize;

    public ColorPickerAdapter() {
        super(R.layout.item_color_picker);
        // Swatch width is the screen width minus four 28dp gaps and two 32dp margins, divided by
        // five. Example: on a 1080px screen at 3x density, (1080 - 336 - 192) / 5 = 552 / 5 =
        // 110px with integer division.
        itemSize = (ScreenUtils2.getScreenWidth(App.getContext()) - DensityUtils2.dp2px(App.getContext(), 28.0F) * 4
                - DensityUtils2.dp2px(App.getContext(), 32.0F) * 2) / 5;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        int lastIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;

        // Each index is refreshed only if it falls inside the data, so -1 or a stale index past
        // the end triggers no notify.
        if (lastIndex >= 0 && getData().size() > lastIndex) {
            notifyItemChanged(lastIndex);
        }

        if (selectedIndex >= 0 && getData().size() > selectedIndex) {
            notifyItemChanged(selectedIndex);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ivIcon.getLayoutParams().width = itemSize;
        // Height keeps a 28:40 ratio to the width, so 110px wide gives 77px tall.
        ivIcon.getLayoutParams().height = (int) (itemSize * 28.0 / 40.0);
        try {
            // Color.parseColor throws for strings it cannot read. The exception is caught and
            // printed, and that swatch's image is left unchanged.
            int parseColor = Color.parseColor(item);
            ColorDrawable colorDrawable = new ColorDrawable(parseColor);
            Glide.with(mContext).load(colorDrawable).into(ivIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView ivSelected = helper.getView(R.id.iv_selected);
        int position = helper.getAdapterPosition();
        // Compares against the adapter position, so the check mark follows the index passed to
        // setSelectedIndex.
        if (selectedIndex == position) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
        }
    }
}
