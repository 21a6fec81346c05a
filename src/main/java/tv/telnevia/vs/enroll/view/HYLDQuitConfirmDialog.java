/*
 * Asks the user to confirm quitting, showing a message with a duration filled into an HTML string
 * resource. setDuration has to be called before the first show, because showContent reads it once
 * in onCreate. Cancel only dismisses.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.utils.AppUtils;

/**
 * Confirms quitting. Confirm closes the dialog and posts EventBus message EVENTBUS_HYLD_QUIT.
 */
public class HYLDQuitConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;

    private TextView descText;

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Default text used when setDuration is not called. Any value is inserted verbatim into the
     * resource.
     */
    private String duration = "5分钟";

    public HYLDQuitConfirmDialog(Context context) {
        super(context);
    }

    public HYLDQuitConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // When AppUtils.isRapidClick(1000) reports the tap, it returns without posting the
                // quit event.
                if (AppUtils.isRapidClick(1000)) {
                    return;
                }

                confirmQuit();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hyld_quit);

        initViews();

        showContent();
    }

    private void initViews() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private void showContent() {
        String tips = context.getString(R.string.hyld_quit_confirm1, duration);
        // The formatted text is parsed as HTML, so markup in the resource, or in the duration, is
        // rendered as styling.
        Spanned spanned = Html.fromHtml(tips);
        TextView textView = (TextView) findViewById(R.id.tv_content);
        textView.setText(spanned);
    }

    private void confirmQuit() {
        // The dialog is dismissed before the event is posted, so receivers see it already closing.
        dismiss();
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_HYLD_QUIT, null));
    }
}
