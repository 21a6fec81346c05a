package tv.telnevia.vs.profile.b;

import android.view.animation.Interpolator;

/**
 * Builds an {@link android.view.animation.Interpolator} from an array of values.<br/>
 * The values are spaced evenly over the input range and interpolated linearly.
 */
abstract class FloatArrayInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        // values needs at least two entries. Five values give step 0.25, splitting [0, 1] into
        // four equal segments.
        this.step = 1.f / (values.length - 1);
    }

    @Override
    public float getInterpolation(final float input) {
        // Inputs outside (0, 1) clamp to 0 or 1, whatever the first and last values are.
        if(input >= 1.0f){
            return 1.0f;
        }
        if(input <= 0f){
            return 0f;
        }
        // For example, with five values and input 0.6: position 2, quantized 0.5, weight 0.4. The
        // result is values[2] + 0.4 * (values[3] - values[2]).
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * step;
        float difference = input - quantized;
        float weight = difference / step;
        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
