/*
 * A WebView with the four standard constructors that also exposes the height of its full
 * scrollable content. That height can exceed the view's own height.
 */
package tv.telnevia.vs.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebview extends WebView {
    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getMeasureContentHeight() {
        // computeVerticalScrollRange is protected in View; this public wrapper lets other classes
        // read it.
        return computeVerticalScrollRange();
    }
}
