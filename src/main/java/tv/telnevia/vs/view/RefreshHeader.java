/*
 * Pull-to-refresh header for PtrFrameLayout that shows a Lottie animation. Every constructor
 * inflates the header layout into this view and binds the animation view. PtrFrameLayout then
 * drives it through the PtrUIHandler callbacks: the animation plays when a refresh is being
 * prepared and pauses when it completes, and the remaining callbacks do nothing.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import tv.telnevia.vs.R;

public class RefreshHeader extends RelativeLayout implements PtrUIHandler {
    private final String simpleName = RefreshHeader.class.getSimpleName();

    private LottieAnimationView animView;

    public RefreshHeader(Context context) {
        super(context);

        init();
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflating with this as the root attaches the layout's children to the header, which
     * findViewById in bindViews needs; without it animView would be null and bindViews would
     * throw.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, this);

        bindViews();
    }

    /**
     * Runs when the header is inflated from XML, after the constructor, so the view is looked up
     * and the animation set a second time.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        animView = (LottieAnimationView) findViewById(R.id.image_anim);
        // A String argument makes Lottie load the animation from the app's assets by file name.
        animView.setAnimation("loading.json");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        animView.pauseAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        animView.playAnimation();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {

    }

    /**
     * Reset leaves the animation in whatever state the last callback left it.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        return;
    }
}
