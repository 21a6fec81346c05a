/*
 * Confirmation dialog for cancelling an enrollment, showing the ticket count and name from the
 * event's ticket configuration. Callers set the event bean, then call showWithIcon or
 * showWithCallback to attach a DialogActionListener and show the dialog. The left button reports
 * onCancel and the right button reports onConfirmWithText with null text, and each then dismisses.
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

public class CancelEnrollDialog extends BaseDialog {

    private TextView ticketText;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Replaced on every showWithIcon or showWithCallback call.
     */
    private DialogHelper.DialogActionListener callback;

    private CommonEventBean eventBean;

    public CancelEnrollDialog(Context context) {
        super(context);
    }

    public CancelEnrollDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setEventBean(CommonEventBean eventBean) {
        this.eventBean = eventBean;
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_enroll);

        initViews();
    }


    /**
     * ticketIcon stays null until onCreate runs, so iconResId is kept and initViews can apply it
     * later.
     */
    private ImageView ticketIcon;
    private int iconResId;

    /**
     * Before the first show, ticketIcon is still null, so the icon is applied by initViews when
     * show triggers onCreate. After that, it is set directly here. Ids of 0 or less leave the icon
     * to the URL path in initViews.
     */
    public void showWithIcon(int iconResId, DialogHelper.DialogActionListener callback) {
        this.callback = callback;
        this.iconResId = iconResId;
        if (iconResId > 0) {
            if (ticketIcon != null) {
                ticketIcon.setImageResource(iconResId);
                ticketIcon.setVisibility(View.VISIBLE);
            }
        }
        show();
    }

    public void showWithCallback(DialogHelper.DialogActionListener callback) {
        this.callback = callback;
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        ticketText = (TextView) findViewById(R.id.tv_ticket);
        ticketIcon = findViewById(R.id.iv_ticket);
        leftButton = findViewById(R.id.dialog_btn_left);
        rightButton = findViewById(R.id.dialog_btn_right);

        // Bind the ticket info from eventBean.
        if (eventBean != null) {
            TicketTypeBean ticketTypeConf = eventBean.getTicketTypeConf();
            if (ticketTypeConf != null) {
                // A positive ticket id means a ticket is attached. The text then shows its count
                // and name, and the icon comes from iconResId if one is set, otherwise from the
                // ticket's icon URL. With no ticket, both views are hidden. If eventBean or its
                // configuration is null, the layout defaults stay.
                if (ticketTypeConf.getTicketId() > 0) {
                    String text = context.getResources().getString(R.string.enroll_cancel_tips,
                            ticketTypeConf.getTicketCount(),
                            ticketTypeConf.getTicketName());
                    ticketText.setText(text);

                    if (iconResId > 0) {
                        ticketIcon.setImageResource(iconResId);
                    } else {
                        ImageLoader2.loadImage(getContext(), ticketTypeConf.getIconUrl(), ticketIcon);
                    }
                } else {
                    ticketIcon.setVisibility(View.GONE);
                    ticketText.setVisibility(View.GONE);
                }
            }
        }

        bindButtons();
    }

    private void bindButtons() {
        leftButton.setOnClickListener(this::onConfirmClick);
        rightButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Left button: sends onCancel to the listener, if one is set, and dismisses either way.
     */
    private void onConfirmClick(View v) {
        if (callback != null) {
            callback.onCancel(this);
        }
        dismiss();
    }

    /**
     * Right button: sends onConfirmWithText with null text, if a listener is set, and dismisses
     * either way.
     */
    private void onCancelClick(View v) {
        if (callback != null) {
            callback.onConfirmWithText(this, null);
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
