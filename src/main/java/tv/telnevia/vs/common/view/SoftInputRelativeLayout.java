/*
 * A RelativeLayout that, when fitting system windows, keeps only the bottom system-window inset
 * and discards the left, top and right ones, so only bottom padding is applied to its content.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * 去掉左、上、右的系统窗口insets，只保留底部insets
 */
public class SoftInputRelativeLayout extends RelativeLayout {
    public SoftInputRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // 去掉左右顶部padding，保留底部padding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The Rect is changed in place before super applies it, so only insets.bottom can
            // become padding.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        /*
         * 去除左右顶部padding
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Example: insets of (0, 24, 0, 48) become (0, 0, 0, 48) before super applies them.
            insets = insets.replaceSystemWindowInsets(0,
                    0,
                    0, insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        }
        // Below KITKAT, insets are returned untouched without calling super, so this view applies
        // none.
        return insets;
    }



}
