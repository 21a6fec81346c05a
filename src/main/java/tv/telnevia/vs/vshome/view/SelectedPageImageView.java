/*
 * Makes a tab title for the MagicIndicator common navigator that shows one image, with a
 * background behind it that appears only while its tab is selected. The constructors inflate the
 * layout once and look up both image views. onSelected and onDeselected only toggle that
 * background. onLeave and onEnter do nothing, so the tab does not animate while the pager scrolls.
 * The image comes from a drawable, a resource id or a URL, whichever setter was called last.
 */
package tv.telnevia.vs.vshome.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;

public class SelectedPageImageView extends ConstraintLayout implements IPagerTitleView {
    ImageView pageImage;
    ImageView pageBackground;

    private float selectedScale = 44f / 32f;

    private void initViews() {
        setId(R.id.tab_container);

        // Passing this as the root attaches the inflated children to this layout, so the returned
        // view is this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_page_image_view, this);
        pageImage = view.findViewById(R.id.iv_page);
        pageBackground = view.findViewById(R.id.iv_page_bg);
        // A measure spec of 0 is UNSPECIFIED mode with size 0, so the image is measured at its own
        // preferred size.
        pageImage.measure(0, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (pageBackground != null) {
            pageBackground.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (pageBackground != null) {
            // INVISIBLE rather than GONE keeps the background's space, so the tab's size does not
            // change between selected and unselected.
            pageBackground.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent,  boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    public void setDrawable(Drawable drawable) {
        if (pageImage != null) {
            pageImage.setImageDrawable(drawable);
        }
    }

    public void setResourceId(int resourceId) {
        if (pageImage != null) {
            pageImage.setImageResource(resourceId);
        }
    }

    public void setTitleIcon(String iconUrl) {
        if (pageImage != null) {
            ImageLoader2.loadRoundedImage(getContext(), iconUrl, R.drawable.ic_avatar_corner,
                    R.drawable.ic_avatar_corner,8, pageImage);

        }
    }

    public SelectedPageImageView(Context context) {
        this(context, null);
    }

    public SelectedPageImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedPageImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors delegate here, so each instance inflates its layout exactly
        // once.
        initViews();
    }
}
