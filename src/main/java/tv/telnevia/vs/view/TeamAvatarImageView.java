/*
 * Avatar view that inflates a CardView-wrapped RoundedImageView over a colored ConstraintLayout
 * and loads images into it with Glide. Styled attributes choose the default drawable and either a
 * circular shape or a corner radius in dip. That radius is applied to both the image and the card
 * so they clip alike. setAvatar loads a URL with the default drawable as placeholder, and
 * setBackgroundColor parses a color string, falling back to the default color.
 */
package tv.telnevia.vs.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.DensityUtils;

/**
 * 专属战队自定义画像
 */
public class TeamAvatarImageView extends FrameLayout {
    private CardView cardView;
    private ConstraintLayout contentLayout;
    private RoundedImageView avatarView; //画像

    private String frameUrl; //边框

    private int defaultImageId = R.drawable.ic_avatar_team;

    private int cornerRadius = 0; //圆角
    private boolean circle = false;

    private int defaultBackgroundColor;

    public TeamAvatarImageView(Context context) {
        this(context, null);
    }

    public TeamAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamAvatarImageView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_image_avatar_team, this);
        defaultBackgroundColor = context.getResources().getColor(R.color.color_121326);
        // Attributes are read by index: 0 default drawable, 1 circle flag, 2 corner radius in dip
        // read as an int with default 4.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamAvatarImageView);
        if (a != null && context.getResources() != null) {
            defaultImageId = a.getResourceId(0, R.drawable.ic_avatar_team);
            cornerRadius = a.getInt(2, 4);
            circle = a.getBoolean(1, false);
            a.recycle();
        }
        // defaultBackgroundColor must already be set at this point, because bindViews paints
        // contentLayout with it.
        bindViews(view);
        // Shows the default drawable at once; a later setAvatar replaces it.
        Glide.with(context)
                .load(defaultImageId)
                .into(avatarView);

        //回显
        if (circle) {
            avatarView.setOval(true);
            // Deferred with post. applyRadiusFromWidth gives the card half the declared layout
            // width as its radius, so a 96 px width gives 48 px; wrap_content or match_parent
            // widths, which are negative, leave the card radius unchanged.
            avatarView.post(() -> applyRadiusFromWidth(context));
        } else {
            avatarView.setCornerRadius(DensityUtils.dipToPx(context, cornerRadius));
            cardView.setRadius(DensityUtils.dipToPx(context, cornerRadius));
        }
    }



    private void applyRadiusFromWidth(Context context) {
        if (getContext() == null || getLayoutParams() == null || getLayoutParams().width <= 0) {
            return;
        }
        int width = getLayoutParams().width;
        cardView.setRadius(width / 2f);
    }

    private void bindViews(View v) {
        cardView = v.findViewById(R.id.cv_content);
        contentLayout = v.findViewById(R.id.cl_content_dedicated_team);
        avatarView = v.findViewById(R.id.iv_avatar_dedicated_team);

        contentLayout.setBackgroundColor(defaultBackgroundColor);

    }

    public void setAvatar(String url) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        // Glide rejects loads for a destroyed activity, so the load is skipped in that case.
        if (ctx instanceof Activity && BaseCompatActivity.isDestroy((Activity) ctx)) {
            return;
        }
        Glide.with(ctx)
                .load(url)
                .placeholder(defaultImageId)
                .into(avatarView);
    }

    /**
     * Only later setAvatar calls use this as their placeholder; the image already shown is not
     * reloaded.
     */
    public void setDefaultImageId(int defaultImageId){
        this.defaultImageId = defaultImageId;
    }


    public void setFrameUrl(String url) {
        frameUrl = url;
        refresh();
    }

    public void refresh() {
    }

    /**
     * The radius is in dip and is converted to px for both the image corners and the card.
     */
    public void setRadius(int radius) {
        this.cornerRadius = radius;
        Context context = getContext();
        if (context == null) {
            return;
        }
        avatarView.setCornerRadius(DensityUtils.dipToPx(getContext(), cornerRadius));
        cardView.setRadius(DensityUtils.dipToPx(getContext(), cornerRadius));
    }

    /**
     * Null, empty or unparseable strings all fall back to defaultBackgroundColor; Color.parseColor
     * accepts forms such as #RRGGBB.
     */
    public void setBackgroundColor(String colorString) {
        int defaultColor = defaultBackgroundColor;
        if (!TextUtils.isEmpty(colorString)) {
            try{
                int color = Color.parseColor(colorString);
                contentLayout.setBackgroundColor(color);
            }catch (Exception e){
                contentLayout.setBackgroundColor(defaultColor);
            }
        }else {
            contentLayout.setBackgroundColor(defaultColor);
        }

    }


}
