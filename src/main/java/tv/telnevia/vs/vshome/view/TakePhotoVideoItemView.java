/*
 * Makes one slot for picking a photo or a video: empty, it shows a tip text inside a dashed
 * border, and the whole slot acts as an add button. setPhoto fills the slot with the image, shows
 * a delete button and, for videos, a play overlay. It also stores the Photo as the view's tag, so
 * callers can read the chosen item back with getTag. Taps go to an ItemActionListener. Call
 * setFileType before setPhoto, because setPhoto reads the type to decide between the play overlay
 * and a tappable photo.
 */
package tv.telnevia.vs.vshome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import tv.telnevia.vs.R;

public class TakePhotoVideoItemView extends ConstraintLayout {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private ItemActionListener clickHandler;
    private ImageView photoView;
    private ImageView addView;
    private ImageView playView;
    private ImageView deleteView;
    private TextView tipsText;
    /**
     * The tip text stays unset until setFileType is called, even though the default is TYPE_IMAGE.
     */
    private int fileType = TYPE_IMAGE;

    private void initViews() {
        photoView = findViewById(R.id.iv_photo);
        addView = findViewById(R.id.iv_add);
        deleteView = findViewById(R.id.iv_delete);
        playView = findViewById(R.id.iv_play);
        tipsText = findViewById(R.id.tv_tips);
    }

    public TakePhotoVideoItemView(Context context) {
        this(context, null);
    }

    public TakePhotoVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_take_photo_video_item, this);
        initViews();
        setBackgroundResource(R.drawable.shape_rectangle_dash_666684);
    }

    /**
     * The child views are also looked up here, after inflation from XML has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The slot is cleared before the listener runs, so the listener sees a tag of null and a
     * hidden photo.
     */
    private void onDeleteClick(View view) {
        clearPhoto();
        if (clickHandler != null) {
            clickHandler.onDelete(this);
        }
    }

    private void onPlayClick(View view) {
        if (clickHandler != null) {
            clickHandler.onItemClick(this);
        }
    }

    private void onPhotoClick(View view) {
        if (clickHandler != null) {
            clickHandler.onItemClick(this);
        }
    }

    private void onAddClicked(View view) {
        if (clickHandler != null)
            clickHandler.onAddClick(view);
    }

    /**
     * Clearing the tag means getTag no longer returns the removed Photo.
     */
    private void clearPhoto() {
        photoView.setImageResource(0);
        photoView.setImageDrawable(null);
        photoView.setVisibility(GONE);
        photoView.setOnClickListener(null);
        playView.setOnClickListener(null);
        playView.setVisibility(GONE);
        deleteView.setVisibility(GONE);
        setTag(null);
    }

    /**
     * Any value other than TYPE_IMAGE shows the video tip.
     */
    private void updateTipText() {
        if (fileType == TYPE_IMAGE) {
            tipsText.setText(getContext().getString(R.string.add_image));
        } else {
            tipsText.setText(getContext().getString(R.string.add_video));
        }
    }

    /**
     * For example, a Photo with a uri while fileType is TYPE_VIDEO loads the image and shows both
     * delete and play, and tapping play reports onItemClick. A null photo or null uri resets the
     * slot to empty instead.
     */
    public void setPhoto(Photo photo) {
        if (photo !=null && photo.uri != null) {
            Glide.with(getContext())
                    .load(photo.uri)
                    .into(photoView);

            setTag(photo);
            deleteView.setVisibility(VISIBLE);
            deleteView.setOnClickListener(this::onDeleteClick);

            photoView.setVisibility(VISIBLE);

            if (fileType == TYPE_VIDEO) {
                playView.setVisibility(VISIBLE);
                playView.setOnClickListener(this::onPlayClick);
            } else {
                playView.setVisibility(GONE);
                photoView.setOnClickListener(this::onPhotoClick);
            }
        } else {
            photoView.setImageDrawable(null);
            photoView.setOnClickListener(null);
            photoView.setVisibility(GONE);

            playView.setOnClickListener(null);
            playView.setVisibility(GONE);

            deleteView.setVisibility(GONE);
            setTag(null);
        }
    }

    /**
     * Changes only the tip text. An image already on display keeps its current overlays until
     * setPhoto is called again.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
        updateTipText();
    }

    public void setViewClickHandler(ItemActionListener clickHandler) {
        this.clickHandler = clickHandler;
        // A click on the slot itself counts as an add. The photo, play and delete views handle
        // their own taps once they have listeners.
        setOnClickListener(this::onAddClicked);
    }

    public interface ItemActionListener {
        void onItemClick(View itemView);

        void onDelete(View itemView);

        void onAddClick(View itemView);
    }
}
