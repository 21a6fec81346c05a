package tv.telnevia.vs.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a chain of animation steps played one after another. Inside a step, play/with add
 * property animations that run together, then adds one that starts after the previous one.
 * A step's update listener follows its first animation; its listeners hear the whole step.
 * <pre>
 * AnimatorBuilder.create().next().play(view, "alpha", null, 0, 300, 0, 1).with(...).end()
 *         .setListener(listener).next().with(...).start();
 * </pre>
 */
public class AnimatorBuilder {

    private final List<Step> steps = new ArrayList<>();

    private AnimatorBuilder() {
    }

    public static AnimatorBuilder create() {
        return new AnimatorBuilder();
    }

    /**
     * Starts a new step.
     */
    public Step next() {
        Step step = new Step();
        steps.add(step);
        return step;
    }

    public void start() {
        List<Animator> sets = new ArrayList<>();
        for (Step step : steps) {
            if (!step.animators.isEmpty()) {
                sets.add(step.build());
            }
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(sets);
        all.start();
    }

    public class Step {
        private final List<Animator> animators = new ArrayList<>();
        private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
        private ValueAnimator.AnimatorUpdateListener updateListener;
        private AnimatorSet set = new AnimatorSet();
        private AnimatorSet.Builder current;

        public Step setUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
            this.updateListener = listener;
            return this;
        }

        public Step setListener(Animator.AnimatorListener listener) {
            listeners.add(listener);
            return this;
        }

        private ObjectAnimator animator(View view, String property, TimeInterpolator interpolator, long delay,
                                        long duration, float... values) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
            animator.setStartDelay(delay);
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (animators.isEmpty() && updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animators.add(animator);
            return animator;
        }

        /**
         * The step's first animation.
         */
        public Step play(View view, String property, TimeInterpolator interpolator, long delay, long duration,
                         float... values) {
            current = set.play(animator(view, property, interpolator, delay, duration, values));
            return this;
        }

        /**
         * Runs together with the step's first animation.
         */
        public Step with(View view, String property, TimeInterpolator interpolator, long delay, long duration,
                         float... values) {
            if (current == null) {
                return play(view, property, interpolator, delay, duration, values);
            }
            current.with(animator(view, property, interpolator, delay, duration, values));
            return this;
        }

        /**
         * Runs after the animation added last.
         */
        public Step then(View view, String property, TimeInterpolator interpolator, long delay, long duration,
                         float... values) {
            if (current == null) {
                return play(view, property, interpolator, delay, duration, values);
            }
            Animator previous = animators.get(animators.size() - 1);
            current = set.play(animator(view, property, interpolator, delay, duration, values)).after(previous);
            return this;
        }

        /**
         * Closes the group of animations; listeners may still be added.
         */
        public Step end() {
            return this;
        }

        /**
         * A further step, unless this one has no animation yet (then this one goes on).
         */
        public Step next() {
            return animators.isEmpty() ? this : AnimatorBuilder.this.next();
        }

        public void start() {
            AnimatorBuilder.this.start();
        }

        private Animator build() {
            for (Animator.AnimatorListener listener : listeners) {
                set.addListener(listener);
            }
            return set;
        }
    }
}
