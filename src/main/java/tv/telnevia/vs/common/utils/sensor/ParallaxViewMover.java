/*
 * Slides a view with gyroscope rates to give a parallax effect. The view is grown by margin on
 * every side and placed at -margin, so it can move up to margin pixels in any direction without
 * showing an edge. Each rotation callback adds to an accumulated offset, clamps it to plus or
 * minus margin and repositions the view. start and stop only attach and detach the gyroscope, so
 * the offset carries over between them.
 */
package tv.telnevia.vs.common.utils.sensor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import tv.telnevia.vs.R;

public class ParallaxViewMover implements GyroScopeSensorListener.RotationListener {
    public static final float DEFAULT_SENSITIVITY = 0.02f;

    private GyroScopeSensorListener gyroListener;


    private float offsetX;
    private float offsetY;
    private float sensitivity = DEFAULT_SENSITIVITY;
    private int margin;
    private View view;
    private ViewGroup.LayoutParams layoutParams;
    private int viewWidth;
    private int viewHeight;

    public ParallaxViewMover(Context context, View view) {
        // The margin defaults to the pixel size of the dp_40 dimension.
        this(context, view, context.getResources().getDimensionPixelSize(R.dimen.dp_40));
    }

    public ParallaxViewMover(Context context, final View view, int margin) {
        this.margin = margin;
        gyroListener = new GyroScopeSensorListener(context);
        gyroListener.setListener(this);
        this.view = view;
        // At -margin the enlarged view is centred on its first position, which is where a zero
        // offset puts it.
        this.view.setX(-this.margin);
        this.view.setY(-this.margin);
        this.layoutParams = this.view.getLayoutParams();
        this.viewWidth = this.view.getWidth();
        this.viewHeight = this.view.getHeight();
        // An unmeasured view reports a width and height of 0, so enlargement waits for the first
        // global layout pass.
        if (viewWidth > 0 && viewHeight > 0) {
            updateLayout();
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the enlargement happen once; otherwise the
                    // relayout caused by updateLayout would read the already grown size and add 2
                    // * margin again on each pass.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    viewWidth = view.getWidth();
                    viewHeight = view.getHeight();
                    updateLayout();
                }
            });
        }
    }

    void updateLayout() {
        // Example: a 300 px wide view with margin 40 gets a width of 300 + 80 = 380.
        layoutParams.width = viewWidth + (margin * 2);
        layoutParams.height = viewHeight + (margin * 2);
        view.setLayoutParams(layoutParams);
    }


    public void start() {
        gyroListener.register();
    }

    public void stop() {
        gyroListener.unregister();
    }

    /**
     * 设置上下左右移动时的灵敏度
     *
     * @param sensitivity 灵敏度的值
     */
    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    /**
     * Rates are scaled by margin and sensitivity and summed over events. Example: margin 40,
     * sensitivity 0.02 and a rate of 1.5 add 40 * 1.5 * 0.02 = 1.2 px to offsetX per event. After
     * about 34 such events the sum passes 40 and is held at 40.
     */
    @Override
    public void onRotate(float xOffset, float yOffset) {
        //根据陀螺仪坐标和预设的灵敏度计算出移动位置
        offsetX += margin * xOffset * sensitivity;
        offsetY += margin * yOffset * sensitivity;
        //如果超出边界做边界值处理
        if (Math.abs(offsetX) > margin) {
            // The offset is pinned to the edge it crossed, so further rotation that way has no
            // effect until the rotation reverses.
            offsetX = offsetX < 0 ? -margin : margin;
        }
        if (Math.abs(offsetY) > margin) {
            offsetY = offsetY < 0 ? -margin : margin;
        }
        // An offset of 0 puts the view at -margin and an offset of +margin puts it at 0. The int
        // cast drops the fractional pixel.
        view.setX((int) offsetX - margin);
        view.setY((int) offsetY - margin);
    }
}
