/*
 * Asks the player to confirm the bound game account before starting a match, showing its nickname
 * and login zone. bindData must be called before the dialog is first shown, because initViews
 * reads bindInfo once in onCreate. mode picks the wording: mode 1 uses the second set of texts,
 * shows an extra tip and records analytics for both buttons. Confirm notifies the
 * StartGameCheckListener and then dismisses; close only dismisses.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.enroll.data.BindInfo;

public class StartGameCheckDialog extends BaseDialog {
    private TextView confirmButton;
    private TextView nickText;
    private TextView serverNameText;
    private TextView titleText;
    private TextView tipsText;
    private SimpleEventBean simpleEvent;
    private BindInfo bindInfo;
    /**
     * Only mode 1 is treated specially; every other value gets the default wording and no
     * analytics.
     */
    private int mode;
    private StartGameCheckListener listener;

    public StartGameCheckDialog(Context context, int mode, StartGameCheckListener listener) {
        super(context);
        this.mode = mode;
        this.listener = listener;
    }

    public void bindData(SimpleEventBean simpleEvent, BindInfo bindInfo) {
        this.simpleEvent = simpleEvent;
        this.bindInfo = bindInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_start_game_check);
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.txt_binding_title);
        tipsText = findViewById(R.id.tv_tips);
        confirmButton = findViewById(R.id.btn_confirm);
        nickText = findViewById(R.id.tv_value_nick);
        serverNameText = findViewById(R.id.txt_server_name);
        confirmButton.setOnClickListener(this::onConfirmClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        // Without bindInfo, the nickname and zone keep the layout's text.
        if (bindInfo != null) {
            nickText.setText(bindInfo.getUser_game_nick());
            // Server id 2 selects the wechat_login string and icon; any other id, including 0,
            // gets the qq_login ones.
            if (bindInfo.getServerId() == 2) {
                serverNameText.setText(getContext().getString(R.string.wechat_login));
                serverNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_server_zone_wechat, 0, 0, 0);
            } else {
                serverNameText.setText(getContext().getString(R.string.qq_login));
                serverNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_server_zone_qq, 0, 0, 0);
            }
        }
        if (mode == 1) {
            confirmButton.setText(getContext().getString(R.string.start_confirm2));
            titleText.setText(getContext().getString(R.string.reminder1));
            tipsText.setText(getContext().getString(R.string.reminder_tips1));
            // tv_tips1 is made visible only here. In other modes it keeps its layout visibility,
            // and the title keeps its layout text.
            findViewById(R.id.tv_tips1).setVisibility(View.VISIBLE);
        } else {
            confirmButton.setText(getContext().getString(R.string.start_confirm1));
            tipsText.setText(getContext().getString(R.string.reminder_tips));
        }

    }

    private void onConfirmClick(View view) {
        onConfirm();
    }

    private void onCloseClick(View view) {
        dismiss();
        // In mode 1 simpleEvent must already be bound, because its room mode name is read without
        // a null check. The listener is never called on close.
        if (mode == 1) {
            Analytics.onEventWithLabel("Match_Info_Enterpopup_No", simpleEvent.getRoomModeName());
        }
    }


    private void onConfirm() {
        if (mode == 1) {
            Analytics.onEventWithLabel("Match_Info_Enterpopup_Yes", simpleEvent.getRoomModeName());
        }
        // The analytics event is recorded before the listener runs, and the dialog is dismissed
        // only after the listener returns.
        if (listener != null) {
            listener.onClick();
        }
        dismiss();
    }

    public interface StartGameCheckListener {
        void onClick();
    }
}
