/*
 * Shows the game account already bound for an event, with its nickname and login zone, and offers
 * to change the binding or cancel. Data must be supplied through setBindData before the dialog is
 * created, because the views are filled only once, in onCreate. Changing the binding starts the
 * bind-account flow for the event's game and then closes the dialog.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.utils.AppUtils;

public class BindingCheckDialog extends BaseDialog {

    private TextView changeBindingButton;
    private TextView cancelButton;
    private TextView nickValue;
    private TextView idValue;
    private TextView serverNameText;
    private TextView nickKey;
    private View bindingContainer;
    private EventBean eventBean;
    private BindInfo bindInfo;

    public BindingCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BindingCheckDialog(Context context) {
        super(context);
    }

    /**
     * Either argument may be null: a null bindInfo leaves the text views at their layout defaults,
     * and a null eventBean makes the change button do nothing.
     */
    public void setBindData(EventBean eventBean, BindInfo bindInfo) {
        this.eventBean = eventBean;
        this.bindInfo = bindInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding_check);
        initViews();
    }

    private void initViews() {
        bindingContainer = findViewById(R.id.lyt_3);
        changeBindingButton = findViewById(R.id.btn_change_binding);
        cancelButton = findViewById(R.id.btn_cancel);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);

        nickValue = findViewById(R.id.tv_value_nick);
        idValue = findViewById(R.id.tv_value_id);
        nickKey = findViewById(R.id.tv_key_nick);
        serverNameText = findViewById(R.id.txt_server_name);

        changeBindingButton.setOnClickListener(this::onChangeBindingClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);

        if (bindInfo != null) {
            nickValue.setText(bindInfo.getUser_game_nick());
            // Server id 2 selects the wechat_login text and icon; every other id, including 0,
            // falls through to the qq_login pair.
            if (bindInfo.getServerId() == 2) {
                serverNameText.setText(getContext().getString(R.string.wechat_login));
                serverNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_server_zone_wechat, 0, 0, 0);
            } else {
                serverNameText.setText(getContext().getString(R.string.qq_login));
                serverNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_server_zone_qq, 0, 0, 0);
            }
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onChangeBindingClicked(View view) {
        confirmChangeBinding();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void confirmChangeBinding() {
        // A click within 1000 ms of the previous one is ignored so the bind flow is not started
        // twice; a null eventBean also returns, and the dialog stays open.
        if (AppUtils.isRapidClick(1000)) {
            return;
        }
        if (eventBean == null) {
            return;
        }

        GameConfig.getInstance().startBindAccount(eventBean.getGameId());
        dismiss();
    }
}
