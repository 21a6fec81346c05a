/*
 * Draws a ring whose arc length follows a progress value from 0 to 100. setProgress clamps the
 * value, then either sets it at once or animates the float field with a decelerating ValueAnimator
 * that invalidates on each step. onDraw reads that field. The gradient shader is built lazily in
 * onDraw and dropped by setProgressColors and onSizeChanged, so the next draw rebuilds it around
 * the current centre with the current colours.
 */
package tv.telnevia.vs.profile.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

/**
 * A progress ring: the full ring in the back colour, and from the top clockwise an arc of
 * progress percent, shaded from the first to the second progress colour.
 */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int startColor;
    private int endColor;
    private float progress;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 6dp converted to pixels, for example 18px at density 3.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBackColor(int colorRes) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setProgressColors(int startColorRes, int endColorRes) {
        startColor = ContextCompat.getColor(getContext(), startColorRes);
        endColor = ContextCompat.getColor(getContext(), endColorRes);
        progressPaint.setShader(null);
        invalidate();
    }

    public int getProgress() {
        // The field can hold a fraction mid-animation, so 42.6 reads as 43.
        return Math.round(progress);
    }

    /** Moves the arc to progress (0 to 100) over duration milliseconds. */
    public void setProgress(int progress, long duration) {
        // Clamping keeps the sweep within one turn: 150 becomes 100 and -5 becomes 0.
        int target = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            animator.cancel();
        }
        if (duration <= 0) {
            this.progress = target;
            invalidate();
            return;
        }
        // Starting from the current value, which may be mid-animation, lets the arc move on
        // without a jump.
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        // A stroke is centred on its path, so insetting by half the stroke keeps the whole stroke
        // inside the padded bounds.
        ring.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(ring, 0, 360, false, backPaint);
        // At zero only the back ring shows, and no shader is built.
        if (progress <= 0) {
            return;
        }
        if (progressPaint.getShader() == null) {
            SweepGradient gradient = new SweepGradient(ring.centerX(), ring.centerY(),
                    new int[]{startColor, endColor, startColor}, new float[]{0f, 0.5f, 1f});
            progressPaint.setShader(gradient);
        }
        canvas.save();
        // Rotating by -90 degrees moves angle 0, and with it the gradient's start, from three
        // o'clock to the top; 75 percent then sweeps 270 degrees clockwise from there.
        canvas.rotate(-90, ring.centerX(), ring.centerY());
        canvas.drawArc(ring, 0, 360 * progress / 100f, false, progressPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's centre depends on the size, so the shader is dropped here for onDraw to
        // rebuild.
        progressPaint.setShader(null);
    }
}
