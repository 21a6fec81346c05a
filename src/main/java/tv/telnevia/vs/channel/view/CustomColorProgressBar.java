/*
 * BrightnessSlideBar subclass with a transparent background that paints its fill and border as
 * rounded rectangles in place of the library's own drawing. Like the picker view, it keeps its
 * parent from intercepting drags. Every constructor chains to the four-argument one, so each
 * instance gets the transparent background.
 */
package tv.telnevia.vs.channel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.util.DensityUtils2;

/**
 * <p>圆角绘制的<a>BrightnessSlideBar</a>，触摸时禁止父布局拦截事件.<p/>
 */
public class CustomColorProgressBar extends BrightnessSlideBar {
    public CustomColorProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(App.getContext().getResources().getColor(R.color.transparent));
    }

    public CustomColorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomColorProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomColorProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        // super.onDraw is not called. The fill paint and the border paint share one rectangle, and
        // the border is drawn last so it stays on top.
        canvas.drawRoundRect(0f, 0f, width, height, cornerRadius, cornerRadius, colorPaint);
        canvas.drawRoundRect(0f, 0f, width, height, cornerRadius, cornerRadius, this.borderPaint);
    }

    /**
     * Field initializers run during construction, right after the superclass constructor and
     * before the rest of the constructor body, so the radius is set before any draw.
     */
    int cornerRadius = DensityUtils2.dp2px(App.getContext(), 2);

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionEvent);
    }
}
