/*
 * Centres a 24 dp spinner and reserves at least twice its height: at density 2.0 the spinner is 48
 * px and the footer at least 96 px tall.
 */
package tv.telnevia.vs.vshome.ultraconversation.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading footer of the channel message list: a small spinner.
 */
public class RefreshFooter extends FrameLayout {

    public RefreshFooter(Context context) {
        super(context);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        ProgressBar progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        setMinimumHeight(size * 2);
    }
}
