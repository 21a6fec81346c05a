package tv.telnevia.vs.common.utils.glide;

/**
 * ImageLoader2 under the name some screens use.
 */
public class GlideUtil extends ImageLoader2 {
}
