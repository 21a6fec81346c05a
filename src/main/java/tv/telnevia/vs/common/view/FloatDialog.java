/*
 * A floating button shown in its own window. The caller must assign windowManager and layoutParams
 * before any touch arrives, because this class only reads them. The int constructor is the only
 * one that inflates a layout chosen by type, and after the first layout it computes left and right
 * snap x values from the screen width, the view width and a 10 dp gap. Dragging moves the window
 * by the raw pointer delta, with x limited to the snap values and the pointer y kept between the
 * status bar and the screen bottom. On release, a quick, still press fires the click listener, and
 * the window then animates to the snap value on its side.
 */
package tv.telnevia.vs.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class FloatDialog extends RelativeLayout {


    /**
     * Type 2, and any type other than 4, 5 or 6, selects the default layout.
     */
    private int layoutType = 2;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public TextView timeText;
    private int lastRawX;
    private int lastRawY;
    private int downRawX;
    private int downRawY;
    private long downTime;
    private int screenWidth;
    private int maxY;
    private int minY;
    private int snapLeftX;
    private int snapRightX;


    public FloatDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatDialog(Context context, int viewType) {
        this(context, null);
        layoutType = viewType;
        initView();
    }


    public FloatDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化布局
    private void initView() {

        screenWidth = ScreenUtils.getScreenWidth(App.getAppContext());
        // maxY and minY bound the pointer's raw y while dragging: the screen height below and the
        // status bar height above.
        maxY = ScreenUtils.getScreenHeight(App.getAppContext());
        minY = ScreenUtils.getStatusBarHeight(App.getAppContext());

        int layoutId;
        switch (layoutType) {
            case 4:
                layoutId = R.layout.layout_float_button_landlord;
                break;
            case 6:
                layoutId = R.layout.layout_float_button_chess;
                break;
            case 5:
                layoutId = R.layout.layout_float_button_brwal;
                break;
            default:
                layoutId = R.layout.layout_float_button_popkart;

        }
        // Inflating with this as root attaches the layout to this view and returns this view,
        // which is why the cast to RelativeLayout holds.
        RelativeLayout root = (RelativeLayout) inflate(getContext(), layoutId, this);
        timeText = root.findViewById(R.id.tv_time);


        // Posting waits until the view has been measured, since the snap values use getWidth.
        // Example: with a 1080 px screen, a 120 px view and 10 dp = 30 px, snapLeftX = -450 and
        // snapRightX = 450.
        post(this::updateSnapPositions);
    }

    private void updateSnapPositions() {
        snapLeftX = -screenWidth / 2 + getWidth() / 2 + DensityUtils.dipToPx(App.getAppContext(), 10.0F);
        snapRightX = screenWidth / 2 - getWidth() / 2 - DensityUtils.dipToPx(App.getAppContext(), 10.0F);

    }

    // 控制控件拖动，具体思路：（1）按下的时候记录坐标；（2）按下或拖动的时候更新坐标；（3）抬起的时候（CANCEL时应该是个例外），
    // 应该按控件中心位置进行判断，位于左边，自动靠左，位于右边，自动靠右；（4）虽然自动靠左或靠右，但具体情况要按照分析来定，
    // 例如 全屏时，上下应该留有一定的空隙，全屏时，左右出于控件中心位置考虑
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下，记录坐标。
                downTime = System.currentTimeMillis();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: // 移动中，更新坐标。

                // This keeps the parent from taking over the gesture once dragging starts.
                getParent().requestDisallowInterceptTouchEvent(true);

                int tmpX = (int) event.getRawX();
                int tmpY = (int) event.getRawY();

                // 小于状态栏高度
                if (tmpY < minY + getHeight() / 2) {
                    tmpY = minY + getHeight() / 2;
                }
                // Together with the check above, this keeps the view's half height between the
                // status bar and the bottom of the screen.
                if (tmpY > maxY - getHeight() / 2) {
                    tmpY = maxY - getHeight() / 2;
                }
                dragTo(tmpX, tmpY);

                // Storing the clamped values means the next delta is measured from the clamped
                // point, so pointer movement past a bound does not build up.
                lastRawX = tmpX;
                lastRawY = tmpY;
                break;
            case MotionEvent.ACTION_UP: // 抬起。
                // A click needs under 500 ms and under 10 raw pixels of movement on each axis. The
                // snap below runs whether or not a click fired.
                long downDuration = System.currentTimeMillis() - downTime;
                if (clickListener != null && downDuration < 500) { // 短按一下不移动
                    // proccess onclick
                    if (Math.abs(event.getRawX() - downRawX) < 10 && Math.abs(event.getRawY() - downRawY) < 10) {
                        clickListener.onClick();
                    }
                }

                // x <= 0 snaps left and x > 0 snaps right. A window already at its target is not
                // animated.
                if (layoutParams.x <= 0 && layoutParams.x != snapLeftX) {
                    ValueAnimator va = ValueAnimator.ofInt(layoutParams.x, snapLeftX);
                    va.setDuration(300);
                    va.addUpdateListener(this::onSnapLeftUpdate);
                    va.start();
                } else if (layoutParams.x > 0 && layoutParams.x != snapRightX) {
                    ValueAnimator va = ValueAnimator.ofInt(layoutParams.x, snapRightX);
                    va.setDuration(300);
                    va.addUpdateListener(this::onSnapRightUpdate);
                    va.start();
                }
                break;
        }
        return false;
    }

    /**
     * Each animation frame writes the new x and pushes it to the window. An exception, such as the
     * view no longer being attached, is printed rather than thrown.
     */
    private void onSnapLeftUpdate(ValueAnimator animation) {
        layoutParams.x = (int) animation.getAnimatedValue();
        try {
            windowManager.updateViewLayout(FloatDialog.this, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSnapRightUpdate(ValueAnimator animation) {
        layoutParams.x = (int) animation.getAnimatedValue();
        try {
            windowManager.updateViewLayout(FloatDialog.this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 拖动
    private void dragTo(int x, int y) {
        // Example: with x = 0, lastRawX = 500 and a pointer at 520, x becomes 20, then is limited
        // to the range snapLeftX to snapRightX.
        layoutParams.x += x - lastRawX;
        if (layoutParams.x < snapLeftX) {
            layoutParams.x = snapLeftX;
        }
        if (layoutParams.x > snapRightX) {
            layoutParams.x = snapRightX;
        }
        // y gets no clamp here; its limit comes only from the clamped pointer y passed in.
        layoutParams.y += y - lastRawY;
        windowManager.updateViewLayout(FloatDialog.this, layoutParams);

    }

    /**
     * The listener is called from onTouchEvent on ACTION_UP, and null disables clicks.
     */
    public void setFloatClickLisener(FloatClickListener listener) {
        clickListener = listener;

    }

    private FloatClickListener clickListener;


    public interface FloatClickListener {
        void onClick();
    }

}
