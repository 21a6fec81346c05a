/*
 * A PhotoView subclass whose constructors all chain to the three-argument form, and whose
 * setImageURI override only passes the URI on to PhotoView.
 */
package tv.telnevia.vs.common.PhotoView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

public class CustomPhotoview extends PhotoView {


    public CustomPhotoview(Context context) {
        this(context, null);
    }

    public CustomPhotoview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPhotoview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

    }


}
