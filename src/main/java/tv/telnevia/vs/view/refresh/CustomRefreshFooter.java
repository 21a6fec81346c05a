/*
 * Implements SmartRefreshLayout's footer contract with one centred text view 50dp high. The
 * noMoreData flag, set by the refresh layout through setNoMoreData, decides which text shows.
 * While it is set, the no-more text stays and state changes are ignored. Otherwise onStateChanged
 * switches between the loading text and the idle text.
 */
package tv.telnevia.vs.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The load-more footer of lists: "loading" while more is loaded, and the text given by setText
 * once there is no more data.
 */
public class CustomRefreshFooter extends FrameLayout implements RefreshFooter {

    private final TextView textView;
    /**
     * The default no-more text; setText replaces it at any time.
     */
    private String noMoreText = "没有更多了";
    private boolean noMoreData;

    public CustomRefreshFooter(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#55556E"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setText("上拉加载更多");
    }

    /**
     * The text shown when all data is loaded.
     */
    public void setText(String text) {
        this.noMoreText = text;
        // If the no-more state is already showing, the new text appears at once; otherwise it is
        // only stored until setNoMoreData(true).
        if (noMoreData) {
            textView.setText(text);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        textView.setText(noMoreData ? noMoreText : "上拉加载更多");
        // Returning true reports to the refresh layout that this footer supports the no-more
        // state.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        // Once no more data is flagged, Loading and None can't overwrite the no-more text.
        if (noMoreData) {
            return;
        }
        if (newState == RefreshState.Loading) {
            textView.setText("正在加载...");
        } else if (newState == RefreshState.None) {
            textView.setText("上拉加载更多");
        }
    }
}
