/*
 * Bottom sheet dialog whose content is fixed to 85% of the screen height, with the sheet's peek
 * height set to the same value. onViewCreated sizes the view_content child and stores the root
 * view, then calls the onWindowReady and onContentReady hooks for subclasses. onStart then applies
 * peekHeight to the BottomSheetBehavior of the root's parent, once that parent exists.
 */
package tv.telnevia.vs.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ApplicationUtils;

/**
 * @ClassName HeightFixedBottomDialogFragment
 * @Description 固定高度的底部弹框
 */
public class HeightFixedBottomDialogFragment extends BaseBottomDialogFragment {


    protected View contentView;
    /**
     * Pixels, 85% of screen height; stays 0 when the layout has no view_content, giving a peek
     * height of 0.
     */
    protected double peekHeight;


    public HeightFixedBottomDialogFragment(AppCompatActivity context) {
        super(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContentView(view);
        onWindowReady();
        onContentReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (contentView != null && contentView.getParent() != null) {
            // The behavior belongs to the root's parent, which is checked for null first, so this
            // runs in onStart after the view is attached.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
            if (mBehavior != null) {
                mBehavior.setPeekHeight((int) peekHeight);
            }
        }
    }

    protected void setupContentView(View view) {
        View contentLayout = view.findViewById(R.id.view_content);
        if (contentLayout != null) {
            // 设置高度为全屏幕高度的85%
            peekHeight = ApplicationUtils
                    .getScreenHeight(mActivity) * 0.85;
            // Example: a screen 2000 px high gives 1700 px for both the content height and the
            // peek height.
            contentLayout.setLayoutParams(
                    new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) peekHeight));
        }
        // Keeps the first root seen if setupContentView runs again.
        if (this.contentView == null) {
            this.contentView = view;
        }
    }

    protected void onWindowReady() {

    }

    protected void onContentReady() {

    }
}
