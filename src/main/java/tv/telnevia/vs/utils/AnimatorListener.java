package tv.telnevia.vs.utils;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing unless overridden.
 */
public class AnimatorListener extends AnimatorListenerAdapter {
}
