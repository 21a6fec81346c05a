package tv.telnevia.vs.setting;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.telnevia.vs.common.utils.DensityUtils;

/**
 * The screenshot grid of the team edit screen: a ScreenShotPicker of two columns spaced 12dp,
 * under the names that screen uses.
 */
public class ScreenShotHelper extends ScreenShotPicker {

    public ScreenShotHelper(Activity activity, RecyclerView rv, int maxCount) {
        super(activity, rv, 2, maxCount, DensityUtils.dipToPx(activity, 12.0F));
    }

    public ArrayList<String> getImageUrls() {
        return getPhotoUrls();
    }

    public void setImages(ArrayList<String> images) {
        setPhotos(images);
    }
}
