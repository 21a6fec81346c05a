/*
 * Nickname label that wraps one TextView from an inflated layout. Styled attributes set the text
 * size, a fallback text and its color, and setNick shows the fallback when it is given an empty
 * name. setRed switches between the plain default color and a vertical two-color gradient shader
 * painted over the text.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;

public class TeamNickTextView extends ConstraintLayout {

    private TextView nickView;
    private String defaultText;

    private int textSize = 15;
    private int textSizeAlt = 15;
    private int defaultTextColor;

    //渐变色参数
    private int gradientStartColor;
    private int gradientEndColor;

    public TeamNickTextView(Context context) {
        this(context, null);
    }

    public TeamNickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamNickTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_textview_nick, this);
        // Attributes are read by index: 3 text size in sp with default 15, 2 alternate size where
        // 0 means the same as textSize, 0 fallback text, 1 default color with white as default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamNickTextView);
        defaultTextColor = context.getResources().getColor(R.color.white);
        if (a != null && context.getResources() != null) {
            textSize = a.getInt(3, 15);
            textSizeAlt = a.getInt(2, 0);
            if (textSizeAlt == 0) {
                textSizeAlt = textSize;
            }
            defaultText = a.getString(0);
            defaultTextColor = a.getColor(1, context.getResources().getColor(R.color.white));
            a.recycle();
        }

        gradientStartColor = context.getResources().getColor(R.color.color_e9f5ff);
        gradientEndColor = context.getResources().getColor(R.color.color_8887ff);

        bindViews(view);
    }

    private void bindViews(View v) {
        nickView = v.findViewById(R.id.tv_nick_dedicated_team);
        nickView.setTextSize(textSize);
        if (defaultText != null)
            nickView.setText(defaultText);
    }

    /**
     * Caps the name's width at maxEms ems.
     */
    public void setMaxEms(int maxEms) {
        nickView.setMaxEms(maxEms);
    }

    /**
     * A null or empty nick shows defaultText; if that is also null, TextView shows an empty label.
     */
    public void setNick(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            nickView.setText(nick);
        } else {
            nickView.setText(defaultText);
        }
    }

    /**
     * Any non-zero value applies the gradient. Zero removes the shader and restores
     * defaultTextColor.
     */
    public void setRed(int red) {

        if (red == 0) {
            nickView.getPaint().setShader(null);
            nickView.setTextColor(defaultTextColor);
        } else {
            // The gradient runs top to bottom over the current text size in px and holds the end
            // color beyond it, so after a size change setRed must be called again.
            LinearGradient lg = new LinearGradient(0, 0, 0, nickView.getPaint().getTextSize(),
                    gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            nickView.getPaint().setShader(lg);
            nickView.invalidate();
        }
    }

    /**
     * Takes a color resource id, not a color value. It changes only the current color, not the
     * defaultTextColor that setRed(0) restores.
     */
    public void setTextColor(int color) {
        if (getContext() != null)
            nickView.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * Also takes a resource id, resolved through the application context; the new color shows on
     * the next setRed(0).
     */
    public void setDefaultTextColor(int res) {
        defaultTextColor = App.getAppContext().getResources().getColor(res);
    }

    /**
     * Only later setNick calls with empty input use this; the current text stays.
     */
    public void setDefaultText(String text) {
        defaultText = text;
    }

    public TextView getTvNick() {
        return nickView;
    }
}
