/*
 * Custom ConstraintLayout that inflates an avatar image and a ring image. It shows a default
 * drawable at once, loads remote avatars through Glide, and falls back to that drawable when a
 * load fails. The ring's visibility is turned off by reset and otherwise follows ringUrl.
 */
package tv.telnevia.vs.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;

public class AvatarImageView extends ConstraintLayout {

    private RoundedImageView avatarImage;
    private RoundedImageView ringImage;

    /**
     * Drawable used at construction, as the Glide error fallback and on reset; the layout
     * attribute or setDefaultImageId can override it.
     */
    private int defaultImageId = R.drawable.ic_avatar;
    private String ringUrl;


    public AvatarImageView(Context context) {
        this(context,null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_avatar,this);
        bindViews(view);

        // Reads the first AvatarImageView styleable attribute, falling back to ic_avatar when it
        // is not set.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AvatarImageView);
        if (a != null && context.getResources() != null) {
            defaultImageId = a.getResourceId(0, R.drawable.ic_avatar);
            a.recycle();
        }

        Glide.with(context).load(defaultImageId).into(avatarImage);
    }

    private void bindViews(View view){
        avatarImage = view.findViewById(R.id.iv_avatar_dedicated_profile);
        ringImage = view.findViewById(R.id.iv_ring_dedicated_profile);
    }

    /**
     * Returns early for a missing context or a destroyed activity, so Glide is never started
     * against a finished activity.
     */
    public void setAvatar(String url){
        Context context = getContext();
        if(context == null){
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (BaseCompatActivity.isDestroy(activity)) {
                return;
            }
        }

        Glide.with(context).load(url).error(defaultImageId).into(avatarImage);
    }

    /** Shows a drawable instead of a photo. */
    public void setAvatar(int resId) {
        avatarImage.setImageResource(resId);
    }

    public void clearAvatar() {
        resetAvatar();
    }

    /**
     * Hides the ring as well as restoring the default avatar; clearAvatar does the same.
     */
    public void resetAvatar() {
        if(null == getContext()){
            return;
        }

        Glide.with(getContext()).load(defaultImageId).into(avatarImage);
        ringImage.setVisibility(View.GONE);
    }

    public void updateRing() {
        if (!TextUtils.isEmpty(ringUrl)) {
            ringImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(ringUrl).into(ringImage);
        }else {
            ringImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ringUrl)) {
            ringImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.shape_ring_a38c64).into(ringImage);
        }else {
            ringImage.setVisibility(View.GONE);
        }
    }

    public void setFrameUrl(String url) {
    }

    /**
     * Only later loads use the new id; the image already on screen stays.
     */
    public void setDefaultImageId(int defaultImageId) {
        this.defaultImageId = defaultImageId;
    }
}
