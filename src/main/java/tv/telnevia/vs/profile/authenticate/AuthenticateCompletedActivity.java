/*
 * Shows the verified name, document type name and document number, read from the cached session
 * user that AuthenticateActivity saved. onNewIntent calls initialData again, so a reused instance
 * shows the latest saved values. The screen posts a back-from-authenticate event when it is
 * destroyed.
 */
package tv.telnevia.vs.profile.authenticate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.AppUtils;

public class AuthenticateCompletedActivity extends BaseUIActivity {
    private TextView nameText;
    private TextView cardTypeText;
    private TextView cardNumberText;

    public static void start(Context context) {
        Intent i = new Intent(context, AuthenticateCompletedActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before the base onCreate runs, as AuthenticateActivity does.
        setContentView(R.layout.activity_authenticate_completed);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initialData();
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle(getResources().getString(R.string.real_name_info));
        getToolbar().setVisibility(View.VISIBLE);
        bindViews();
    }

    @Override
    protected void initialData() {
        MKUser user = UserSession.getUser();
        if (user != null) {
            // An empty name or number leaves that view with its layout text. The type is set
            // whenever a user exists, mapped from the stored type by AppUtils.getIdTypeName.
            if (!TextUtils.isEmpty(user.getIdname())) {
                this.nameText.setText(user.getIdname());
            }
            if (!TextUtils.isEmpty(user.getIdcard())) {
                this.cardNumberText.setText(user.getIdcard());
            }
            this.cardTypeText.setText(AppUtils.getIdTypeName(user.getIdtype()));
        }
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy, so the EVENTBUS_BACK_FROM_AUTHENTICATE_SUCCEED message is tied to leaving this screen, however
        // it was left.
        super.onDestroy();
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_BACK_FROM_AUTHENTICATE_SUCCEED));
    }

    private void bindViews() {
        this.nameText = (TextView) findViewById(R.id.tv_name);
        this.cardTypeText = (TextView) findViewById(R.id.tv_card_type);
        this.cardNumberText = (TextView) findViewById(R.id.tv_card_number);
    }
}
