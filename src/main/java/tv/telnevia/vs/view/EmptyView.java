/*
 * A placeholder panel with an image, a message and an optional button, shown in place of missing
 * content. Construction inflates a layout into the panel through inflateLayout, which subclasses
 * override. It then looks up the three child views by id and installs a touch listener that
 * consumes every touch, so taps do not reach views underneath. The setters and getters act only on
 * the looked-up views.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.telnevia.vs.R;

public class EmptyView extends LinearLayout {
    private ImageView icon;
    private TextView textView;
    private Button button;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflateLayout runs inside this superclass constructor, before a subclass's own fields
        // are initialised, so overrides must not depend on them.
        bindViews(inflateLayout(context));
    }

    private void bindViews(View rootView) {
        icon = rootView.findViewById(R.id.iv_empty);
        textView = rootView.findViewById(R.id.tv_empty);
        button = rootView.findViewById(R.id.btn_empty);
        setOnTouchListener((v, event) -> true);

    }

    /**
     * Inflating with this as root attaches the layout and returns this panel, so bindViews
     * searches the panel itself.
     */
    protected View inflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this);
    }

    public void setImage(int id) {
        icon.setImageResource(id);
    }

    public void setTvEmpty(int id) {
        textView.setText(id);
    }

    public void setContentText(String content) {
        setContent(content);
    }

    public void setContentText(int resId) {
        setTvEmpty(resId);
    }

    public void setEmptyImage(int resId) {
        setImage(resId);
    }

    public void setContent(String content) {
        textView.setText(content);
    }

    public ImageView getIvEmpty() {
        return icon;
    }

    public TextView getTvEmpty() {
        return textView;
    }

    public Button getBtnEmpty(){
        return button;
    }

    public void setButton(String text, OnClickListener listener) {
        if (listener != null) {
            button.setText(text);
            button.setVisibility(VISIBLE);
            button.setOnClickListener(listener);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space; its text and listener are
            // left unchanged.
            button.setVisibility(INVISIBLE);
        }
    }
}
