package tv.telnevia.vs.profile.b;

/**
 * Eases in and out: the smoothstep curve 3t² − 2t³, sampled at eleven points.
 */
public class SmoothInterpolator extends FloatArrayInterpolator {
    private static final float[] VALUES = {
            0f, 0.028f, 0.104f, 0.216f, 0.352f, 0.5f, 0.648f, 0.784f, 0.896f, 0.972f, 1f
    };

    public SmoothInterpolator() {
        super(VALUES);
    }
}
