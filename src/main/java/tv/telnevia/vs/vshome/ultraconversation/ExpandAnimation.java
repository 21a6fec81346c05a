/*
 * Animates a view's layout height over 200 ms by rewriting its layout params on each frame.
 */
package tv.telnevia.vs.vshome.ultraconversation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows or shrinks a view's height from one value to another.
 */
public class ExpandAnimation extends Animation {
    private final View view;
    private final int fromHeight;
    private final int toHeight;

    public ExpandAnimation(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        setDuration(200);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The height is linear in the interpolated time: from 100 to 300 at time 0.5 it is 200.
        // The int cast truncates, and requestLayout makes the new height take effect.
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
