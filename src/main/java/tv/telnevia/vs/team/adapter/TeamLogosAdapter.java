/*
 * Binds a strip of team logo images in which one position is marked as selected. The constructor
 * computes a usable width from the screen once, and each row takes a quarter of it. Tapping a logo
 * moves the selection, redraws the old and new rows, and calls the listener. Binding the selected
 * row replays a short shrink-and-restore animation on its selection marker.
 */
package tv.telnevia.vs.team.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class TeamLogosAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Starts at 0, so the first logo shows as selected before any tap.
     */
    private int selectedPosition = 0;
    private int itemWidth;
    private OnLogoSelectedListener listener;

    public TeamLogosAdapter(Context context, List<Integer> list) {
        super(R.layout.item_team_logo, list);
        // Screen width minus 30dp on each side. For example, 1080px at density 3 gives 1080 - 180
        // = 900px, so each row is 225px wide.
        itemWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 30.0f)*2;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, Integer item) {
        // A quarter of the usable width, so four items together span it.
        holder.itemView.getLayoutParams().width = itemWidth/4;

        ImageView logoImg = holder.getView(R.id.team_logo_img);
        ImageView logoSelectedImg = holder.getView(R.id.team_logo_selected_img);

        if (selectedPosition == holder.getLayoutPosition()) {
            logoSelectedImg.setVisibility(View.VISIBLE);
            // Runs again on every rebind of the selected row, including the rebind caused by
            // notifyItemChanged after a tap.
            playScaleAnimation(logoSelectedImg);
        } else {
            logoSelectedImg.setVisibility(View.INVISIBLE);
        }

        logoImg.setOnClickListener(v -> onLogoClick(holder, v));
    }

    private void onLogoClick(BaseViewHolder holder, View v) {
        int lastSelectedPosition = selectedPosition;
        selectedPosition = holder.getLayoutPosition();
        // Tapping the logo that is already selected skips both redraws but still reaches the
        // listener below.
        if (lastSelectedPosition != selectedPosition) {
            notifyItemChanged(lastSelectedPosition);
            notifyItemChanged(selectedPosition);
        }
        if (listener != null) {
            listener.onLogoSelected();
        }


    }

    public interface OnLogoSelectedListener {
        void onLogoSelected();
    }

    public void setListener(OnLogoSelectedListener listener) {
        this.listener = listener;
    }

    public void playScaleAnimation(View view) {
        // Scale goes 1.0 → 0.8 → 1.0 over 300 ms, so the marker ends at its normal size.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> applyScale(view, animation));
        animator.start();
    }

    private static void applyScale(View target, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        target.setScaleX(scale);
        target.setScaleY(scale);
    }
}
