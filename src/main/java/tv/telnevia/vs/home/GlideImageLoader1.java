/*
 * Banner image loader that loads each path through Glide with the hot-category placeholder, keeps
 * the default image view and sets no error image.
 */
package tv.telnevia.vs.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import tv.telnevia.vs.R;

public class GlideImageLoader1 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.img_placeholder_category_hot_l).placeholder(R.drawable.img_placeholder_category_hot_l).into(imageView);
    }

}
