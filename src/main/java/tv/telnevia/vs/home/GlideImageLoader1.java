package tv.telnevia.vs.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.youth.banner.loader.ImageLoader;

import tv.telnevia.vs.R;

/**
 * Banner loader using the hot-category placeholder drawable. It does not create rounded views.
 */
public class GlideImageLoader1 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        d_2.c(context).b(path).a(R.drawable.img_placeholder_category_hot_l).a(R.drawable.img_placeholder_category_hot_l).a(imageView);
    }

}
