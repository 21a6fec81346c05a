/*
 * Banner page loader for coach banners. createImageView inflates item_coach_banner from the
 * Activity's inflater. displayImage loads a CoachBannerBean's image into banner_img and shows the
 * banner_video overlay only when the bean's type is 1.
 */
package tv.telnevia.vs.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.CoachBannerBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;

public class CoachBannerLoader implements ImageLoaderInterface<ViewGroup> {
    @Override
    public void displayImage(Context context, Object path, ViewGroup view) {
        ImageView imageView = view.findViewById(R.id.banner_img);
        ImageView imgVideo = view.findViewById(R.id.banner_video);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // path must be a CoachBannerBean or null, or the cast throws ClassCastException; null
        // skips both the image and the overlay update.
        CoachBannerBean banner = (CoachBannerBean) path;
        if (banner != null) {
            ImageLoader2.loadImage(context, banner.getImgUrl(), R.drawable.bg_banner_defaut, R.drawable.bg_banner_defaut, 5, imageView);
            // Both branches set the overlay, so a view shown earlier with type 1 is hidden again
            // for any other type.
            if (banner.getType() == 1) {
                imgVideo.setVisibility(View.VISIBLE);
            } else {
                imgVideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewGroup createImageView(Context context) {
        // A context that is not an Activity throws here; only a null context leads to returning
        // null.
        Activity activity = (Activity)context;
        ViewGroup viewGroup = null;
        if (activity != null) {
            LayoutInflater layoutInflater =  activity.getLayoutInflater();
            if (layoutInflater != null) {
                // Inflated with no parent, so the XML root's layout params are dropped.
                viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.item_coach_banner, null);
            }
        }
        return viewGroup;
    }
}
