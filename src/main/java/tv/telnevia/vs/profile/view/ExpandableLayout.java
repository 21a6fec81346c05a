/*
 * Clips a FrameLayout's height to a fraction of its content's measured height. That fraction is
 * set either directly or through a 300 ms ValueAnimator. setExpansion is the one place that stores
 * the fraction, derives the state, toggles visibility, requests layout and tells the listener.
 * Both setExpanded and the animator go through it.
 */
package tv.telnevia.vs.profile.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A layout that folds its content away vertically. Expanded it is as tall as its content,
 * collapsed it has no height; in between it shows the top part of the content, by the expansion
 * fraction (0 collapsed, 1 expanded). Starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private static final int DURATION = 300;

    /** Told every change of the fraction, with the state it is in. */
    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private float expansion;
    private int state = COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // The content is measured at full height first, then the reported height is cut to the
        // fraction: 200px at 0.25 shows 50px.
        int shown = Math.round(height * expansion);
        setMeasuredDimension(getMeasuredWidth(), shown);
    }

    public boolean isExpanded() {
        // A layout that is still opening counts as expanded, so a toggle during an expansion
        // collapses it.
        return state == EXPANDING || state == EXPANDED;
    }

    public void toggle() {
        setExpanded(!isExpanded(), true);
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void collapseImmediately() {
        setExpanded(false, false);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // Asking for the state already held, or already being moved towards, does nothing, so a
        // repeated expand does not restart its animation.
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animate) {
            animateTo(target);
        } else {
            if (animator != null) {
                // A running animation is stopped first so its next frame cannot overwrite the
                // jump.
                animator.cancel();
            }
            setExpansion(target);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public float getExpansion() {
        return expansion;
    }

    /** Shows this fraction of the content (0 to 1) and settles the state it stands for. */
    public void setExpansion(float fraction) {
        // An equal fraction is skipped only when settled; while EXPANDING or COLLAPSING it still
        // passes, so the end value turns the state into EXPANDED or COLLAPSED.
        if (expansion == fraction && state != EXPANDING && state != COLLAPSING) {
            return;
        }
        float delta = fraction - expansion;
        // Between 0 and 1 the direction of change picks the state, and an unchanged in-between
        // fraction keeps the previous state.
        if (fraction == 0) {
            state = COLLAPSED;
        } else if (fraction == 1) {
            state = EXPANDED;
        } else if (delta < 0) {
            state = COLLAPSING;
        } else if (delta > 0) {
            state = EXPANDING;
        }
        expansion = fraction;
        // Only a fully collapsed layout is GONE, so it takes no space.
        setVisibility(state == COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(fraction, state);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            // Frames that repeat the current value are skipped, so the listener is not told the
            // same fraction twice.
            if (value != expansion) {
                setExpansion(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                // The state is set before the first frame so isExpanded reflects the target at
                // once, and the view is made visible so the content is laid out while growing from
                // zero.
                state = target == 0 ? COLLAPSING : EXPANDING;
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animation must not settle its own target, because a newer animation
                // or a direct jump has replaced it.
                if (!canceled) {
                    setExpansion(target);
                }
            }
        });
        animator.start();
    }
}
