/*
 * Reserves and paints a gap after each item of a linear RecyclerView, or draws a hairline there
 * when the size is under one pixel. The constructor converts the dp size to pixels and picks one
 * of two modes. A size of at least 1 px is stored in dividerSize, added as an item offset by
 * getItemOffsets and filled with a ColorDrawable in onDraw. Anything smaller sets dividerSize to 0
 * and builds dividerPaint, so no offset is added and onDrawOver strokes a line at each item's
 * trailing edge. The modes exclude each other because onDraw returns when dividerSize is 0 and
 * onDrawOver returns when it is not.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;

public class CustomLinearDecoration extends RecyclerView.ItemDecoration {

    /**
     * Filled with the divider colour and used only in the gap mode, where its bounds are reset for
     * each child before drawing.
     */
    private final Drawable divider;
    /**
     * Gap width in pixels, either at least 1 or exactly 0; 0 selects the hairline mode and is the
     * value that onDraw, onDrawOver and getItemOffsets test.
     */
    private final float dividerSize;
    /**
     * Created only in the hairline mode; it stays null when the size converts to 1 px or more, and
     * onDrawOver returns before using it in that case.
     */
    private Paint dividerPaint;
    private final int orientation;
    private boolean skipLast = false;//是否跳过最后一个

    /**
     * @param dividerSize dp
     *
     */
    public CustomLinearDecoration(Context context, @ColorRes int dividerColor, float dividerSize, int orientation) {
        // Colour 0 means no resource was given, so the fill falls back to the transparent colour
        // and only the spacing shows.
        if (dividerColor == 0) {
            dividerColor = R.color.transparent;
        }
        this.divider = new ColorDrawable(context.getResources().getColor(dividerColor));
        // The size is converted once for the test and again for the value; e.g. a size converting
        // to 0.5 px fails the test and switches to the paint, whose stroke width 0 draws a
        // one-pixel hairline at any scale.
        if (DensityUtils.dipToPxFloat(context, dividerSize) >= 1) {
            this.dividerSize = DensityUtils.dipToPxFloat(context, dividerSize);
        } else {
            this.dividerSize = 0;
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(0);
            dividerPaint.setColor(context.getResources().getColor(dividerColor));
        }
        this.orientation = orientation;
    }

    /**
     * Picks the mode and colour in the same way as the float constructor, but converts through
     * DensityUtils.dipToPx instead of dipToPxFloat.
     */
    public CustomLinearDecoration(Context context, @ColorRes int dividerColor, int dividerSize, int orientation) {
        if (dividerColor == 0) {
            dividerColor = R.color.transparent;
        }
        this.divider = new ColorDrawable(context.getResources().getColor(dividerColor));
        if (DensityUtils.dipToPx(context, dividerSize) >= 1) {
            this.dividerSize = DensityUtils.dipToPx(context, dividerSize);
        } else {
            this.dividerSize = 0;
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(0);
            dividerPaint.setColor(context.getResources().getColor(dividerColor));
        }
        this.orientation = orientation;
    }

    /**
     * A transparent gap of dividerSize dp between the items of a vertical list.
     */
    public CustomLinearDecoration(Context context, int dividerSize) {
        // Colour 0 selects the transparent fallback in the int constructor.
        this(context, 0, dividerSize, RecyclerView.VERTICAL);
    }

    /**
     * A transparent gap of dividerSize dp in the given orientation.
     */
    public CustomLinearDecoration(Context context, int dividerSize, int orientation) {
        this(context, 0, dividerSize, orientation);
    }

    public boolean getSkipLast() {
        return skipLast;
    }

    public void setSkipLast(boolean skipLast) {
        this.skipLast = skipLast;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerSize == 0) {
            return;
        }
        //判断是否有左右padding
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The divider spans the list's height inside its top and bottom padding.
            float top = parent.getPaddingTop();
            float bottom = parent.getHeight() - parent.getPaddingBottom();
            int totalCount = parent.getChildCount();
            // With skipLast the last attached child is not painted; with no children the count is
            // 0 or -1 and the loop does not run.
            int count = skipLast ? totalCount - 1 : totalCount;
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The gap starts after the child's right margin and runs dividerSize to the right,
                // matching the right offset from getItemOffsets; e.g. right 100, margin 4, size 8
                // gives bounds 104 to 112. The int casts drop fractional pixels.
                float right = child.getRight() + params.rightMargin;
                float left = right + dividerSize;
                divider.setBounds((int) right, (int) top, (int) left, (int) bottom);
                divider.draw(c);
            }
        } else {
            float left = parent.getPaddingLeft();
            float right = parent.getWidth() - parent.getPaddingRight();
            int totalCount = parent.getChildCount();
            int count = skipLast ? totalCount - 1 : totalCount;
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Vertical counterpart: the gap begins below the child's bottom margin and extends
                // dividerSize down, across the width between the left and right padding.
                float bottom = child.getBottom() + params.bottomMargin;
                float top = bottom + dividerSize;
                divider.setBounds((int) left, (int) bottom, (int) right, (int) top);
                divider.draw(c);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Hairline mode only; dividerSize is 0 here, so adding it below leaves the line exactly on
        // the child's trailing edge.
        if (dividerSize != 0) {
            return;
        }
        //判断是否有左右padding
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            float top = parent.getPaddingTop();
            float bottom = parent.getHeight() - parent.getPaddingBottom();
            int totalCount = parent.getChildCount();
            int count = skipLast ? totalCount - 1 : totalCount;
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                float right = child.getRight() + params.rightMargin + dividerSize;
                // Drawn over the items, since no offset space was reserved for the line.
                canvas.drawLine(right, top, right, bottom, dividerPaint);
            }
        } else {
            float left = parent.getPaddingLeft();
            float right = parent.getWidth() - parent.getPaddingRight();
            int totalCount = parent.getChildCount();
            int count = skipLast ? totalCount - 1 : totalCount;
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                float bottom = child.getBottom() + params.bottomMargin + dividerSize;
                canvas.drawLine(left, bottom, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares against the adapter item count, so only the item at the last position loses its
        // offset.
        if (skipLast && parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
            //最后一个跳过
            return;
        }
        // Hairline mode reserves no space, so the line overlaps the items.
        if (dividerSize == 0) {
            return;
        }
        // Only the trailing side gets space; e.g. size 8 in horizontal mode gives the rect (0, 0,
        // 8, 0).
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            //只调节右边，上下左 在原RecycleView里加
            rect.set(0, 0, (int) dividerSize, 0);
        } else {
            rect.set(0, 0, 0, (int) dividerSize);
        }
    }
}
