/*
 * Builds a full-screen dialog around a scrolling, selectable white text view on the first show,
 * reuses it afterwards, and refreshes the text each time. The text view carries a framework id so
 * that both setContent and showDialog can find it again inside the dialog.
 */
package tv.telnevia.vs.vshome.ultraconversation.component;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the full text of a quoted message; a tap closes it.
 */
public class ReferenceTextDialog {
    private final Activity activity;
    private String content;
    private Dialog dialog;

    public ReferenceTextDialog(Activity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    /**
     * Before the first show there is no dialog, so only the field changes, and the text is applied
     * when the dialog is built.
     */
    public void setContent(String content) {
        this.content = content;
        if (dialog != null) {
            ((TextView) dialog.findViewById(android.R.id.text1)).setText(content);
        }
    }

    public void showDialog() {
        // A finishing activity can no longer host a window, so the dialog is not shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ScrollView scrollView = new ScrollView(activity);
            TextView textView = new TextView(activity);
            textView.setId(android.R.id.text1);
            // This is 24 dp converted to pixels: at density 3.0 it is 72 px on each side.
            int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(17);
            textView.setTextColor(0xFFFFFFFF);
            textView.setTextIsSelectable(true);
            scrollView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            scrollView.setOnClickListener(v -> dialog.dismiss());
            textView.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(scrollView);
        }
        ((TextView) dialog.findViewById(android.R.id.text1)).setText(content);
        dialog.show();
    }
}
