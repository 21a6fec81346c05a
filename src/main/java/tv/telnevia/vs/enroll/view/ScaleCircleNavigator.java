/*
 * Draws page dots sized from circleCount, maxRadius and circleSpacing, driven by pager callbacks.
 * onPageScrolled stores the position and offset, onPageSelected stores the chosen page, and an
 * idle scroll state clears the offset. onDraw asks selectedFraction about each dot, and that
 * method reads only those stored fields. Setters that change the measured size request a layout;
 * colour and minimum radius changes only redraw.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: one circle per page, the selected one drawn larger and in the
 * selected colour. While following the scroll, the radius moves between the two pages.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int normalCircleColor = 0xFF888888;
    private int selectedCircleColor = 0xFFFFFFFF;
    private int maxRadius;
    private int minRadius;
    private int circleSpacing;
    private boolean followTouch = true;
    private int currentIndex;
    private int scrollIndex;
    private float scrollOffset;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Sizes start in dp and are cast down to px; at density 2.0 they are 8, 6 and 16, and at
        // 1.5 the minimum truncates from 4.5 to 4.
        float density = context.getResources().getDisplayMetrics().density;
        maxRadius = (int) (4 * density);
        minRadius = (int) (3 * density);
        circleSpacing = (int) (8 * density);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // A selection beyond the new count falls back to the first dot.
        if (currentIndex >= circleCount) {
            currentIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        requestLayout();
        invalidate();
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
        invalidate();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width grows with maxRadius and spacing; for example, 3 dots of radius 8 with spacing 16
        // need 48 + 32 = 80 px plus padding. Math.max keeps zero dots from giving a negative
        // spacing term.
        int width = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing
                + getPaddingLeft() + getPaddingRight();
        int height = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        // Content is centred in the full view width; left is the centre of the first dot, and each
        // further dot is one diameter plus spacing to the right.
        int contentWidth = circleCount * maxRadius * 2 + (circleCount - 1) * circleSpacing;
        float left = (getWidth() - contentWidth) / 2f + maxRadius;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float fraction = selectedFraction(i);
            // For example, min 6, max 8 and fraction 0.25 give a radius of 6.5.
            float radius = minRadius + (maxRadius - minRadius) * fraction;
            // The colour flips at the halfway point of a scroll instead of blending.
            paint.setColor(fraction >= 0.5f ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(left + i * (maxRadius * 2 + circleSpacing), centerY, radius, paint);
        }
    }

    /**
     * 1 for the selected dot, 0 for the others; in between for the two dots of a running scroll.
     */
    private float selectedFraction(int index) {
        // Mid-scroll, only the two dots being crossed get weight; for example, position 1 with
        // offset 0.25 gives dot 1 0.75 and dot 2 0.25. With no offset, or with followTouch off,
        // the selected dot jumps whole.
        if (followTouch && scrollOffset > 0) {
            if (index == scrollIndex) {
                return 1 - scrollOffset;
            }
            if (index == scrollIndex + 1) {
                return scrollOffset;
            }
            return 0;
        }
        return index == currentIndex ? 1 : 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollIndex = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (!followTouch) {
            scrollOffset = 0;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Clearing the offset when the pager settles makes drawing fall back to currentIndex.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
