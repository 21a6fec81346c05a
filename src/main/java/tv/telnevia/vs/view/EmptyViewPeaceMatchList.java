/*
 * An empty-state panel on ConstraintLayout with only an image and a message, inflated from the
 * peace-match-list layout and bound by id at construction. Unlike the LinearLayout panels, it has
 * no button and installs no touch listener.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;

public class EmptyViewPeaceMatchList extends ConstraintLayout {
    private ImageView icon;
    private TextView textView;

    public EmptyViewPeaceMatchList(Context context) {
        this(context, null);
    }

    public EmptyViewPeaceMatchList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyViewPeaceMatchList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(inflateLayout(context));
    }

    private void bindViews(View rootView) {
        icon = rootView.findViewById(R.id.iv_empty);
        textView = rootView.findViewById(R.id.tv_empty);
    }

    protected View inflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_empty_peace_match_list, this);
    }

    public void setImage(int id) {
        icon.setImageResource(id);
    }

    public void setTvEmpty(int id) {
        textView.setText(id);
    }
    public void setTvColor(int c){
        // Takes a colour resource id, not a colour value; it is resolved through the Resources
        // colour lookup with no theme.
        textView.setTextColor(getContext().getResources().getColor(c));
    }
}
