/*
 * Adds drag start and end notifications to a CoordinatorLayout by watching vertical movement in
 * the touch events it receives, while still passing every event to the parent implementation. The
 * dragging flag keeps the notifications paired: onDragStart fires once per gesture, and onDragEnd
 * fires on up or cancel only after a start.
 */
package tv.telnevia.vs.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class HomeMatchCoordinatorLayout extends CoordinatorLayout {

    protected DragListener dragListener;

    public HomeMatchCoordinatorLayout(Context context) {
        super(context);
    }

    public HomeMatchCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMatchCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Y of the previous touch event; refreshed on every move, not only on down.
     */
    private float lastY;
    private boolean dragging = false;

    private void endDrag() {
        if (dragging) {
            dragging = false;
            if (dragListener != null) {
                dragListener.onDragEnd();
            }
        }
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void clearDragListener() {
        if (dragListener != null)
            dragListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curY = event.getY();
                float f = Math.abs(curY - lastY);
                // The 3 px threshold compares consecutive move events, not the distance from the
                // down point, so a slow drag of 2 px per event never starts a drag.
                if (!dragging && f > 3.0f) {
                    dragging = true;
                    if (dragListener != null) {
                        dragListener.onDragStart();
                    }
                }
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        // The return value comes from CoordinatorLayout, so drag tracking never changes whether
        // the event is consumed.
        return super.onTouchEvent(event);
    }

    public interface DragListener {
        void onDragStart();

        void onDragEnd();
    }

}
