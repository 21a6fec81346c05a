/*
 * onMeasure and onLayout run the same walk over visible children: add each child to the current
 * row and start a new row when it would overflow the padded width. onMeasure measures the children
 * and sums the row heights into the view's size. onLayout then places the children from their
 * measured sizes, so it depends on a prior measure pass. GONE children take no space and add no
 * gap.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when a row is full, with fixed
 * horizontal and vertical gaps (in pixels) between them.
 */
public class FlexBoxLayout extends ViewGroup {

    /**
     * Gaps in pixels, 0 until set; each setter calls requestLayout so rows are recomputed.
     */
    private int horizontalSpace;
    private int verticalSpace;

    public FlexBoxLayout(Context context) {
        super(context);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so onMeasure never wraps and all children
        // form one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A break needs x > 0, so a child wider than the whole row still gets placed, alone,
            // instead of leaving an empty row. Example: available 300, gap 10, widths 120, 120, 80
            // gives x = 120, then 250, then 250 + 10 + 80 = 340 > 300, so the third child opens
            // row two.
            if (x > 0 && bounded && x + horizontalSpace + w > available) {
                height += rowHeight + verticalSpace;
                x = 0;
                rowHeight = 0;
            }
            x += (x > 0 ? horizontalSpace : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            // widest is the longest row width, used when the width is not EXACTLY.
            widest = Math.max(widest, x);
        }
        // The loop adds only finished rows, so the last row's height is added here together with
        // the vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given width; AT_MOST and UNSPECIFIED use the widest row plus padding,
        // which resolveSize then caps at an AT_MOST limit.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? maxWidth : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same break rule as onMeasure, but measured against the laid-out width; a different
            // width here would place rows differently from what was measured.
            if (x > 0 && x + horizontalSpace + w > available) {
                y += rowHeight + verticalSpace;
                x = 0;
                rowHeight = 0;
            }
            if (x > 0) {
                x += horizontalSpace;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
