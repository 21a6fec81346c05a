/*
 * Banner image loader that passes any path Glide accepts into the slide's ImageView, showing the
 * goods-detail placeholder while it loads and again if loading fails.
 */
package tv.telnevia.vs.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import tv.telnevia.vs.R;

public class ShopDetailGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path)
                .error(R.drawable.ic_placeholder_goods_detail)
                .placeholder(R.drawable.ic_placeholder_goods_detail)
                .into(imageView);
    }
}
