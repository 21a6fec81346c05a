/*
 * An AppCompatImageView that starts a Glide load of a URL into itself when setImageUrl is called.
 */
package tv.telnevia.vs.common.view.fresco;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that loads its picture from a URL in the background.
 */
public class AsyncImageView extends AppCompatImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        // Loads with the view's own context and no options: no placeholder, error image or
        // finishing-activity check as ImageLoader2 applies.
        Glide.with(getContext()).load(url).into(this);
    }
}
