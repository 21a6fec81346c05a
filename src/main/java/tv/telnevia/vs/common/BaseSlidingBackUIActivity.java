/*
 * Activity base with a left-edge swipe-to-close gesture. It hides the toolbar and sizes the
 * view_content panel to 85 percent of the screen height, anchored to the bottom of ly_parent.
 */
package tv.telnevia.vs.common;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.enroll.EnrollSwipeHelper;

public class BaseSlidingBackUIActivity extends BaseUIActivity {
    protected ConstraintLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any existing swipe consumers with EnrollSwipeHelper and enables sliding from
        // the left edge with a 0.6 relative move factor. Shadow size, shadow color and scrim color
        // are all set to zero.
        com.billy.android.swipe.SmartSwipe.wrap(this).removeAllConsumers().addConsumer(new EnrollSwipeHelper(this))
                .setRelativeMoveFactor(0.6f).enableLeft().as(com.billy.android.swipe.consumer.ActivitySlidingBackConsumer.class).setShadowSize(0).setShadowColor(0).setScrimColor(0);
    }

    @Override
    public void finish() {
        super.finish();
        // The custom transition is applied right after finish, so it plays on every close of this
        // activity.
        overridePendingTransition(R.anim.activity_splash_in, R.anim.activity_splash_out);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.GONE);

        contentView = findViewById(R.id.view_content);
        if(contentView != null) {
            // For example, a 2000 px screen gives 1700 px. The int cast truncates, so a 1999 px
            // screen gives 1699. This is skipped when the layout has no view_content.
            double v = ApplicationUtils.getScreenHeight(this) * 0.85d;
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) v);
            layoutParams.bottomToBottom = R.id.ly_parent;

            contentView.setLayoutParams(layoutParams);
        }

    }
}
