/*
 * Snaps a RecyclerView to the child whose center lies closest to the list's center and reports
 * that child's adapter position to a listener. LinearSnapHelper calls findSnapView both when
 * scrolling settles and while computing a fling target. The listener may therefore fire several
 * times per gesture, and receivers should treat each call as the latest choice.
 */
package tv.telnevia.vs.profile.view.horizontalpicker;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSnapHelper extends LinearSnapHelper {

    private PickerOrientationHelper verticalHelper;
    private PickerOrientationHelper horizontalHelper;
    private OnSnapSelectListener listener;

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical scrolling is checked first, so a layout manager that scrolls both ways is
        // measured along its vertical axis. One that scrolls neither way returns null, which tells
        // SnapHelper not to snap.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, PickerOrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;


        // With clipToPadding, the visible area excludes padding, so the center is the padded start
        // plus half the remaining space. For example, a 1080 px container with 100 px padding at
        // each end gives 100 + 880 / 2 = 540. Otherwise the center is half the whole container.
        final int center;
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getContainerSize() / 2;
        }
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child)
                    + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);

            // Strict less-than keeps the earlier child in layout order when two children are
            // equally distant.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }

        if (this.listener != null && closestChild != null) {
            // The position comes from the layout manager, so it is the child's adapter position,
            // not its index among the attached children.
            int position = layoutManager.getPosition(closestChild);
            this.listener.select(position);
        }
        return closestChild;
    }

    private PickerOrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // The helper is bound to the layout manager it was created for, so it is cached and
        // rebuilt only when a different manager is passed.
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = PickerOrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private PickerOrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = PickerOrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    public void setOnSnapListener(OnSnapSelectListener l) {
        this.listener = l;
    }

    public interface OnSnapSelectListener {
        void select(int position);
    }
}
