/*
 * Photo slot view that inflates its own layout and switches between three looks: empty, a
 * take-photo icon, or a delete icon over a photo. Callers load the picture into the ImageView
 * returned by getPhotoImg and then call showDelete. showEmpty and showTake clear that image, while
 * showDelete leaves it in place.
 */
package tv.telnevia.vs.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;

public class TakePhotoItemView extends ConstraintLayout {

    private ImageView takeIcon;
    private ImageView deleteIcon;
    private ImageView photoImage;

    public TakePhotoItemView(Context context) {
        this(context, null);
    }

    public TakePhotoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views as children of this
        // ConstraintLayout, so the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_take_photo_item, this);
        photoImage = view.findViewById(R.id.photo_img);
        takeIcon = view.findViewById(R.id.photo_tack_img);
        deleteIcon = view.findViewById(R.id.photo_delete_img);
    }

    public void showEmpty() {
        // INVISIBLE rather than GONE keeps each icon's space reserved, so the slot's layout does
        // not shift between states.
        takeIcon.setVisibility(INVISIBLE);
        deleteIcon.setVisibility(INVISIBLE);
        photoImage.setImageDrawable(null);
    }

    public void showTake() {
        takeIcon.setVisibility(VISIBLE);
        deleteIcon.setVisibility(INVISIBLE);
        photoImage.setImageDrawable(null);
    }

    public void showDelete() {
        takeIcon.setVisibility(INVISIBLE);
        deleteIcon.setVisibility(VISIBLE);
    }

    public ImageView getPhotoImg() {
        return photoImage;
    }
}
