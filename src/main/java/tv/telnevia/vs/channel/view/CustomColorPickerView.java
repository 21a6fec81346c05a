/*
 * Palette view from the ColorPickerView library whose touch handling first asks its ancestors not
 * to intercept and then defers to the library. Drags on the wheel therefore stay with it inside a
 * scrolling or draggable container such as a bottom sheet.
 */
package tv.telnevia.vs.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.skydoves.colorpickerview.ColorPickerView;

/**
 * <p>触摸时禁止父布局拦截事件，避免<a>ColorPickerView</a>的滑动冲突.<p/>
 */
public class CustomColorPickerView extends ColorPickerView {
    public CustomColorPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomColorPickerView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The request is made on every event, so it is renewed for each gesture after the parent
        // ViewGroup clears the flag on a new down event.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionEvent);
    }
}
