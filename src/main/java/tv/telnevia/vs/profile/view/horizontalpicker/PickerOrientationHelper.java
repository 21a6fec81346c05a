/*
 * Gives picker layout code one set of calls to measure, place and shift children along the
 * scrolling axis of a RecyclerView.LayoutManager, whichever way that axis runs. The two factory
 * methods return anonymous subclasses. The horizontal one maps start and end to left and right,
 * size to width and offsets to horizontal moves, and the vertical one maps them to top, bottom,
 * height and vertical moves; the "other" methods read the cross axis. The base class holds the
 * wrapped layout manager, a scratch Rect reused by the transformed-bounds queries, and a recorded
 * total space. Callers call recordTotalSpace after a layout pass and later ask getTotalSpaceChange
 * how much the padded size has moved since.
 */
package tv.telnevia.vs.profile.view.horizontalpicker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PickerOrientationHelper {

    /**
     * Sentinel that getTotalSpaceChange compares against, so it reports 0 until recordTotalSpace
     * has been called at least once.
     */
    private static final int UNSET_SIZE = Integer.MIN_VALUE;

    /**
     * Both orientation constants reuse RecyclerView's own values, so an orientation taken from a
     * RecyclerView layout manager can be passed straight to createOrientationHelper.
     */
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Baseline padded size from the last recordTotalSpace call, or UNSET_SIZE if none has been
     * made.
     */
    private int mLastTotalSpace = UNSET_SIZE;

    protected final RecyclerView.LayoutManager mLayoutManager;

    /**
     * Scratch rectangle filled by getTransformedStart and getTransformedEnd; each call overwrites
     * it, so its contents only hold until the next transformed query.
     */
    final Rect mTmpRect = new Rect();

    /**
     * Private, so the only subclasses are the anonymous ones created by the factory methods in
     * this class.
     */
    private PickerOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /**
     * Main-axis start edge of the child, including its decoration insets and its leading margin.
     */
    public abstract int getDecoratedStart(View view);

    public abstract void offsetChild(View view, int offset);

    public abstract int getDecoratedEnd(View view);

    /**
     * End edge after view transforms such as scale or translation, taken from the transformed
     * bounding box rather than the layout position.
     */
    public abstract int getTransformedEnd(View view);

    public abstract int getStartAfterPadding();

    public abstract int getTransformedStart(View view);

    public abstract int getEndAfterPadding();

    /**
     * Full main-axis extent: decorated measured size plus both margins on that axis.
     */
    public abstract int getDecoratedMeasurement(View view);

    public abstract int getContainerSize();

    public abstract void offsetChildren(int amount);

    /**
     * Same extent as getDecoratedMeasurement but across the other axis.
     */
    public abstract int getDecoratedMeasurementInOther(View view);

    /**
     * Main-axis size of the layout manager with the padding at both ends removed.
     */
    public abstract int getTotalSpace();

    public abstract int getEndPadding();

    /**
     * Measure mode of the layout manager along the main axis; getOtherSizeMode gives the
     * cross-axis mode.
     */
    public abstract int getCurrentSizeMode();

    public abstract int getOtherSizeMode();

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Stores the current padded size as the baseline that getTotalSpaceChange measures against.
     */
    public void recordTotalSpace() {
        mLastTotalSpace = getTotalSpace();
    }

    /**
     * Example: with 1000 recorded and the padded size now 940, this returns -60; before any
     * recording it returns 0.
     */
    public int getTotalSpaceChange() {
        return UNSET_SIZE == mLastTotalSpace ? 0 : getTotalSpace() - mLastTotalSpace;
    }

    public static PickerOrientationHelper createOrientationHelper(
            RecyclerView.LayoutManager layoutManager, int orientation) {
        // Any value other than HORIZONTAL or VERTICAL falls through to the exception below.
        switch (orientation) {
            case HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case VERTICAL:
                return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * 水平定位
     *
     * @param layoutManager 布局管理器
     */
    public static PickerOrientationHelper createHorizontalHelper(
            RecyclerView.LayoutManager layoutManager) {
        return new PickerOrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // Last x coordinate that children may occupy; for example a width of 1080 with
                // right padding 40 gives 1040.
                return mLayoutManager.getWidth() - mLayoutManager.getPaddingRight();
            }

            @Override
            public int getContainerSize() {
                return mLayoutManager.getWidth();
            }

            @Override
            public void offsetChildren(int amount) {
                mLayoutManager.offsetChildrenHorizontal(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return mLayoutManager.getPaddingLeft();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Example: a decorated measured width of 200 (view plus decoration insets) with
                // margins of 8 and 12 gives 220.
                return mLayoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return mLayoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                // Adding the right margin makes the end edge agree with getDecoratedMeasurement,
                // so start plus measurement equals end.
                return mLayoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                // Subtracting the left margin moves the start outward so that the margin counts as
                // occupied space.
                return mLayoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getTransformedEnd(View view) {
                // Passing true includes decoration insets in the box, and the result lands in the
                // shared mTmpRect.
                mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
                return mTmpRect.right;
            }

            @Override
            public int getTransformedStart(View view) {
                mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
                return mTmpRect.left;
            }

            @Override
            public int getTotalSpace() {
                // Example: a width of 1080 with 40 padding on each side gives 1000.
                return mLayoutManager.getWidth() - mLayoutManager.getPaddingLeft()
                        - mLayoutManager.getPaddingRight();
            }

            @Override
            public void offsetChild(View view, int offset) {
                // Moves only this view; offsetChildren moves every attached child through the
                // layout manager.
                view.offsetLeftAndRight(offset);
            }

            @Override
            public int getEndPadding() {
                return mLayoutManager.getPaddingRight();
            }

            @Override
            public int getCurrentSizeMode() {
                return mLayoutManager.getWidthMode();
            }

            @Override
            public int getOtherSizeMode() {
                return mLayoutManager.getHeightMode();
            }
        };
    }

    /**
     * 垂直定位
     *
     * @param layoutManager 布局管理器
     */
    public static PickerOrientationHelper createVerticalHelper(
            RecyclerView.LayoutManager layoutManager) {
        // Same contract as the horizontal helper, with top, bottom and height standing in for
        // left, right and width.
        return new PickerOrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                return mLayoutManager.getHeight() - mLayoutManager.getPaddingBottom();
            }

            @Override
            public int getContainerSize() {
                return mLayoutManager.getHeight();
            }

            @Override
            public void offsetChildren(int amount) {
                mLayoutManager.offsetChildrenVertical(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return mLayoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Example: a decorated measured height of 150 with top and bottom margins of 5
                // each gives 160.
                return mLayoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return mLayoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                return mLayoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                // Subtracting the top margin keeps start plus getDecoratedMeasurement equal to
                // getDecoratedEnd.
                return mLayoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getTransformedEnd(View view) {
                mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
                return mTmpRect.bottom;
            }

            @Override
            public int getTransformedStart(View view) {
                mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
                return mTmpRect.top;
            }

            @Override
            public int getTotalSpace() {
                // Example: a height of 1920 with top padding 60 and bottom padding 0 gives 1860.
                return mLayoutManager.getHeight() - mLayoutManager.getPaddingTop()
                        - mLayoutManager.getPaddingBottom();
            }

            @Override
            public void offsetChild(View view, int offset) {
                view.offsetTopAndBottom(offset);
            }

            @Override
            public int getEndPadding() {
                return mLayoutManager.getPaddingBottom();
            }

            @Override
            public int getCurrentSizeMode() {
                return mLayoutManager.getHeightMode();
            }

            @Override
            public int getOtherSizeMode() {
                return mLayoutManager.getWidthMode();
            }
        };
    }

}
