/*
 * Asks the user to confirm cancelling an enrollment. When the event carries a ticket configuration
 * with a positive ticket id, it also shows the ticket count, name and icon. Callers set the event
 * with setEventBean before the first show, because initViews reads it in onCreate, and pass a
 * DialogActionListener to a show method. The left button reports onConfirm and the right one
 * onCancel, and both then dismiss.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.TicketTypeBean;

public class HSZZCancelEnrollDialog extends BaseDialog {



    public HSZZCancelEnrollDialog(Context context) {
        super(context);
    }

    public HSZZCancelEnrollDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TextView ticketText;
    private ImageView ticketIcon;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Receives the button result; while it is null, both buttons only dismiss.
     */
    private DialogHelper.DialogActionListener callback;

    /**
     * Local drawable for the ticket icon. A value of 0 or below means none, and the config's icon
     * URL is loaded instead.
     */
    private int iconResId;

    public void setEventBean(CommonEventBean bean) {
        eventBean = bean;
    }

    private CommonEventBean eventBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hszz_cancel_enroll);

        initViews();
    }

    /**
     * On the first show ticketIcon is still null here. show() then creates the views, and
     * initViews picks up the stored iconResId. On later shows the icon is applied directly.
     */
    public void showWithIcon(int resId,
        DialogHelper.DialogActionListener callback) {
        this.callback = callback;
        iconResId = resId;
        if (iconResId > 0 && ticketIcon != null) {
            ticketIcon.setImageResource(iconResId);
            ticketIcon.setVisibility(View.VISIBLE);
        }

        show();
    }

    public void show(DialogHelper.DialogActionListener callback) {
        this.callback = callback;
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        ticketText = (TextView) findViewById(R.id.tv_ticket);
        ticketIcon = (ImageView) findViewById(R.id.iv_ticket);
        leftButton = (TextView) findViewById(R.id.dialog_btn_left);
        rightButton = (TextView) findViewById(R.id.dialog_btn_right);
        if (eventBean != null && eventBean.getTicketTypeConf() != null) {
            TicketTypeBean ticketTypeBean = eventBean.getTicketTypeConf();
            // A ticket id above 0 means there is a ticket to mention. A count of 2 and the
            // ticket's name are formatted into enroll_cancel_tips; otherwise the ticket text is
            // removed with GONE.
            if (ticketTypeBean.getTicketId() > 0) {
                ticketText.setText(context.getResources().getString(R.string.enroll_cancel_tips, ticketTypeBean.getTicketCount(),
                    ticketTypeBean.getTicketName()));

                if (iconResId > 0) {
                    ticketIcon.setImageResource(iconResId);
                } else {
                    ImageLoader2.loadImage(getContext(), ticketTypeBean.getIconUrl(), ticketIcon);
                }
            } else {
                ticketText.setVisibility(View.GONE);
            }

        }



        setListeners();
    }

    private void setListeners() {
        // The left button confirms and the right button cancels, so swapping them in the layout
        // swaps the reported result.
        leftButton.setOnClickListener(v -> onConfirmClick(v));
        rightButton.setOnClickListener(v -> onCancelClick(v));
    }

    private void onConfirmClick(View v) {
        if (callback != null) {
            callback.onConfirm(this);
        }
        dismiss();

    }

    private void onCancelClick(View v) {
        if (callback != null) {
            // onCancel gets this dialog and null as its second argument.
            callback.onCancel(this, null);
        }
        dismiss();

    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
