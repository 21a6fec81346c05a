/*
 * Video slot view that inflates its own layout and switches between three looks: empty, an add
 * area, or a delete icon over a thumbnail. Callers set the thumbnail through the ImageView from
 * getPhotoImg and then call showDelete. showEmpty and showAdd clear that image, while showDelete
 * keeps it.
 */
package tv.telnevia.vs.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;

public class TakeVideoItemView extends ConstraintLayout {

    private View addLayout;
    private ImageView deleteIcon;
    private ImageView photoImage;

    public TakeVideoItemView(Context context) {
        this(context, null);
    }

    public TakeVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root makes the layout's views children of this
        // ConstraintLayout, so the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_take_video_item, this);
        photoImage = view.findViewById(R.id.photo_img);
        addLayout = view.findViewById(R.id.add_layout);
        deleteIcon = view.findViewById(R.id.photo_delete_img);
    }

    public void showEmpty() {
        // INVISIBLE keeps the add area's and icon's space reserved, so switching states does not
        // move the thumbnail.
        addLayout.setVisibility(INVISIBLE);
        deleteIcon.setVisibility(INVISIBLE);
        photoImage.setImageDrawable(null);
    }

    public void showAdd() {
        addLayout.setVisibility(VISIBLE);
        deleteIcon.setVisibility(INVISIBLE);
        photoImage.setImageDrawable(null);
    }

    public void showDelete() {
        addLayout.setVisibility(INVISIBLE);
        deleteIcon.setVisibility(VISIBLE);
    }

    public ImageView getPhotoImg() {
        return photoImage;
    }
}
