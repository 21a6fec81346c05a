/*
 * Banner page loader for home banners. createImageView inflates one item_home_banner layout from
 * the Activity's inflater, and displayImage finds its banner_img view, stretches it to fit and
 * loads the BannerInfo image into it.
 */
package tv.telnevia.vs.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.home.model.BannerInfo;

public class BannerViewLoader implements ImageLoaderInterface<ViewGroup> {
    @Override
    public void displayImage(Context context, Object path, ViewGroup view) {
        ImageView imageView = view.findViewById(R.id.banner_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // path must be a BannerInfo or null, or the cast throws ClassCastException; a null banner
        // leaves the image view as it was.
        BannerInfo banner = (BannerInfo) path;
        if (banner != null) {
            // The same default banner drawable is passed for both drawable arguments.
            ImageLoader2.loadImage(context, banner.getImg(), R.drawable.bg_banner_defaut, R.drawable.bg_banner_defaut, 5, imageView);
        }
    }

    @Override
    public ViewGroup createImageView(Context context) {
        // A context that is not an Activity throws here; the null check only covers a null
        // context, and then null is returned.
        Activity activity = (Activity)context;
        ViewGroup viewGroup = null;
        if (activity != null) {
            LayoutInflater layoutInflater =  activity.getLayoutInflater();
            if (layoutInflater != null) {
                // Inflated with no parent, so the root layout params in the XML are not applied.
                viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.item_home_banner, null);
            }
        }
        return viewGroup;
    }
}
