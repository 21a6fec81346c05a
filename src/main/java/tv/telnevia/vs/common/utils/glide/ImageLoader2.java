/*
 * Every public variant builds Glide RequestOptions (plain, rounded through rounded(), or
 * circleCrop) and hands them to into(), which is the single place a request is started. into()
 * drops the request when the context or view is null or the context's activity is finishing or
 * destroyed. It also clears any colour filter left on the view before loading. Most public methods
 * forward unchanged to one of the two base load overloads. A few fill in defaults, such as the
 * avatar drawable or a 4 dp radius. loadInactiveImage depends on the load running before it sets
 * its own filter, because into() clears the filter.
 */
package tv.telnevia.vs.common.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;

/**
 * Loads network images into image views with Glide. The variants differ in placeholder, error
 * image and shape (plain, rounded corners with a radius in dp, circle). Loads for a finished
 * activity are skipped. A placeholder or error id of 0 means none.
 */
public class ImageLoader2 {

    /**
     * Protected so the alias subclasses in this package can extend the class; every member is
     * static, so no instance is ever needed.
     */
    protected ImageLoader2() {
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity turns up, and reports
     * true when that activity is finishing or destroyed. If the chain ends without an Activity, as
     * for an application context, the result is true only when the chain reached a null base.
     */
    private static boolean isGone(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                Activity activity = (Activity) c;
                return activity.isFinishing() || activity.isDestroyed();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == null;
    }

    /**
     * RequestOptions builder calls return the options to use, so each result is reassigned; an id
     * of 0 leaves that option unset, so Glide shows nothing while loading or on failure.
     */
    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        return options;
    }

    private static void into(Context context, String url, RequestOptions options, ImageView view,
                             RequestListener<Drawable> listener) {
        if (context == null || view == null || isGone(context)) {
            return;
        }
        // Needed because loadInactiveImage greys a view with a colour filter; a reused view would
        // otherwise keep the grey look for an ordinary image.
        view.clearColorFilter();
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).apply(options);
        // The listener is optional; only the rounded overloads that take one pass it down, all
        // others pass null.
        if (listener != null) {
            builder = builder.listener(listener);
        }
        builder.into(view);
    }

    private static RequestOptions rounded(Context context, int placeholder, int error, int radiusDp) {
        // Glide's RoundedCorners rejects a radius of 0, so the pixel radius is raised to at least
        // 1; radiusDp 0 therefore still gives 1 px corners.
        int radius = Math.max(DensityUtils.dipToPx(context, radiusDp), 1);
        // CenterCrop runs first so the corners are cut on the cropped bitmap and land on the
        // visible edges of the view.
        return options(placeholder, error).transform(new CenterCrop(), new RoundedCorners(radius));
    }

    // Plain

    public static void load(Context context, String url, ImageView view) {
        // Empty options: no placeholder, no error image, no transform.
        into(context, url, new RequestOptions(), view, null);
    }

    public static void load(Context context, String url, int placeholder, int error, ImageView view) {
        into(context, url, options(placeholder, error), view, null);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadImage(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    public static void loadIcon(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    public static void loadWithPlaceholders(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    public static void loadWithFallback(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    public static void loadBadge(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    public static void loadPhoto(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        // The same drawable serves as placeholder and error image, so a failed avatar looks the
        // same as one still loading.
        load(context, url, R.drawable.ic_avatar, R.drawable.ic_avatar, view);
    }

    public static void loadAvatar(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    public static void loadAvatarWithPlaceholder(Context context, String url, int placeholder, int error, ImageView view) {
        load(context, url, placeholder, error, view);
    }

    /**
     * Shown in grey, for things not yet earned.
     */
    public static void loadInactiveImage(Context context, String url, int placeholder, int error, ImageView view) {
        // The load comes first because into() clears the colour filter; setting the filter before
        // it would be undone.
        load(context, url, placeholder, error, view);
        if (view != null) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps every colour to its grey value, and the filter also covers the
            // placeholder and error drawables.
            matrix.setSaturation(0);
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    // Rounded corners (radius in dp)

    public static void load(Context context, String url, int placeholder, int error, int radius, ImageView view) {
        into(context, url, rounded(context, placeholder, error, radius), view, null);
    }

    public static void load(Context context, String url, int placeholder, int error, int radius, ImageView view,
                            RequestListener<Drawable> listener) {
        into(context, url, rounded(context, placeholder, error, radius), view, listener);
    }

    public static void loadImage(Context context, String url, int placeholder, int error, int radius, ImageView view) {
        load(context, url, placeholder, error, radius, view);
    }

    public static void loadImage(Context context, String url, int placeholder, int error, int radius, ImageView view,
                                 RequestListener<Drawable> listener) {
        load(context, url, placeholder, error, radius, view, listener);
    }

    public static void loadRoundImage(Context context, String url, ImageView view) {
        // Ids 0 mean no placeholder and no error image; 4 is the corner radius in dp, converted to
        // pixels by rounded().
        load(context, url, 0, 0, 4, view);
    }

    public static void loadRoundImage(Context context, String url, int placeholder, int error, int radius, ImageView view) {
        load(context, url, placeholder, error, radius, view);
    }

    public static void loadRoundedImage(Context context, String url, int placeholder, int error, int radius, ImageView view) {
        load(context, url, placeholder, error, radius, view);
    }

    public static void loadRounded(Context context, String url, int placeholder, int error, int radius, ImageView view) {
        load(context, url, placeholder, error, radius, view);
    }

    public static void loadBackground(Context context, String url, int placeholder, int error, int radius, ImageView view) {
        load(context, url, placeholder, error, radius, view);
    }

    public static void loadCornerImage(Context context, String url, int placeholder, int error, int radius, ImageView view) {
        load(context, url, placeholder, error, radius, view);
    }

    public static void loadAvatar(Context context, String url, int placeholder, int error, int radius, ImageView view) {
        load(context, url, placeholder, error, radius, view);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholder, int error, int radius,
                                                ImageView view) {
        load(context, url, placeholder, error, radius, view);
    }

    // Circle

    public static void loadCircle(Context context, String url, int placeholder, int error, ImageView view) {
        // circleCrop crops the image to a circle fitting its smaller side; no dp radius is
        // involved here.
        into(context, url, options(placeholder, error).circleCrop(), view, null);
    }

    // Sizes

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dipToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dipToPx(context, dp);
    }
}
