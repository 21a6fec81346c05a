package tv.telnevia.vs.utils.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;

import tv.telnevia.vs.utils.photo.ImagePicker;

/**
 * ImagePicker with the names the profile editor uses: the picked and cropped picture comes back
 * through Callback.onImageSelected. process greys out a bitmap like ImagePicker.transformBitmap.
 */
public class BitmapProcessor extends ImagePicker {

    public BitmapProcessor(Callback callback) {
        super(callback);
    }

    public static Bitmap process(Bitmap source) {
        return transformBitmap(source);
    }

    public interface Callback extends PickCallback {
        void onImageSelected(Uri uri);

        @Override
        void onCancel();

        @Override
        default void onUriPicked(Uri uri) {
            onImageSelected(uri);
        }
    }
}
