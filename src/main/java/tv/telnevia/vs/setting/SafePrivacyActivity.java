/*
 * Account security menu with three rows that open the phone setting, withdrawal account binding
 * and third-party binding screens. initialView looks up the rows through initItems, and
 * initialEvent then attaches the click handlers, so the rows must be looked up before events are
 * wired or the listeners would be set on null fields. As an account view, it passes network calls
 * it receives to the base class list through addCall.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.profile.bind.WithdrawBindSettingActivity;
import tv.telnevia.vs.setting.account.AccountContract;

public class SafePrivacyActivity extends BaseUIActivity implements AccountContract.AccountView {

    private RelativeLayout phoneSettingItem;
    private RelativeLayout withdrawAccountItem;
    private RelativeLayout bindThirdItem;

    public static void open(Context context) {
        Intent intent = new Intent(context, SafePrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so setup the base class runs there sees these
        // views.
        setContentView(R.layout.activity_safe_privacy);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.safe_and_privacy));
        getToolbar().setBackgroundResource(R.color.color_121326);

        initItems();
    }

    private void onPhoneSettingClick(View view) {
        PhoneSettingActivity.start(this);
    }

    @Override
    protected void initialEvent() {
        phoneSettingItem.setOnClickListener(this::onPhoneSettingClick);
        withdrawAccountItem.setOnClickListener(this::onWithdrawClick);
        bindThirdItem.setOnClickListener(this::onBindThirdClick);
    }

    private void onWithdrawClick(View view) {
        WithdrawBindSettingActivity.start(this);
    }

    private void onBindThirdClick(View view) {
        BindThirdActivity.start(this);
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    private void initItems() {
        phoneSettingItem = findViewById(R.id.rl_phone_setting);
        withdrawAccountItem = findViewById(R.id.rl_withdraw_account_setting);
        bindThirdItem = findViewById(R.id.rl_bind_third_account);
    }
}
