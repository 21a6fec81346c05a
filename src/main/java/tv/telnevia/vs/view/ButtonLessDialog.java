/*
 * Builds its whole view in code: a padded vertical panel with rounded corners holds a centred
 * title above a body text that scrolls, and that panel becomes the dialog's content. Both text
 * views are made in the constructor, so setTitleText and setContentText can be called at any time
 * afterwards.
 */
package tv.telnevia.vs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A centred dialog with a title and a text and no buttons; it closes on back or an outside tap.
 */
public class ButtonLessDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;

    public ButtonLessDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView below, because window
        // features can't be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#2B2C45"));
        background.setCornerRadius(dp(10));
        layout.setBackground(background);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#9191B0"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setPadding(0, dp(12), 0, 0);
        // The body sits in a ScrollView so long text scrolls instead of making the dialog taller
        // than the screen.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(contentView);
        layout.addView(scroll);
        setContentView(layout);
        // The window's default background is swapped for a transparent one so the panel's rounded
        // corners show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen's density and truncates the result, so 20dp at
        // density 2.0 gives 40px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }
}
