/*
 * A single labelled key/value row. The key text comes from a layout attribute read once during
 * construction, and the value is filled in later through setValue.
 */
package tv.telnevia.vs.game.events.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;

public class ProfileDataItemView extends ConstraintLayout {
    /**
     * Filled from the first attribute of the ProfileDataItemView styleable; it is null when the
     * attribute is absent from the XML.
     */
    private String label;

    private TextView keyView;
    private TextView valueView;

    public ProfileDataItemView(Context context) {
        this(context, null);
    }

    public ProfileDataItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileDataItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileDataItemView);
        label = a.getString(0);
        // The TypedArray is recycled only after the label has been read from it.
        a.recycle();

        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_data_profile_nba, this);
        keyView = constraintLayout.findViewById(R.id.tv_key);
        valueView = constraintLayout.findViewById(R.id.tv_value);
        keyView.setText(label);
    }

    /**
     * Null or empty values are ignored, so the row keeps whatever value it showed before.
     */
    public void setValue(String value) {
        if (!TextUtils.isEmpty(value) && valueView != null) {
            valueView.setText(value);
        }
    }
}
