/*
 * Prompt whose certify button opens AuthenticateActivity and then closes the dialog, while the
 * close button only closes it. Closing always goes through dismiss, which first removes this
 * dialog from the default EventBus if it is registered there.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;

/**
 * 提示用户进行身份认证
 */
public class CertificationRemindDialog extends BaseDialog implements View.OnClickListener {

    public CertificationRemindDialog(Context context) {
        super(context);
        initState();
    }

    public CertificationRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        // Checked first so that unregistering happens only when a registration exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons are routed here by initButtons and are told apart by view id.
        if (id == R.id.btn_certify) {
            AuthenticateActivity.start(getContext());
            dismiss();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certification);

        initButtons();
    }

    private void initButtons() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_certify).setOnClickListener(this);
    }

    private void initState() {
    }
}
