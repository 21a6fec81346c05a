/*
 * Banner image loader that hands each path to Glide and also sets it on the view as a parsed URI,
 * so paths must be Strings.
 */
package tv.telnevia.vs.home;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.view.RoundedImageView;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
        imageView.setImageURI(Uri.parse((String) path));
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView showImageView = new RoundedImageView(context);

        // Every banner image is a RoundedImageView with a 4 dp corner radius, converted to pixels.
        showImageView.setCornerRadius(DensityUtils.dp2px(context, 4));
        return showImageView;
    }

}
