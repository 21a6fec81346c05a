/*
 * Top-level settings menu: each row opens another screen (profile editing, security, account
 * bindings, notifications, about, the agreement and privacy web pages, and permission states), and
 * the logout button runs a confirm-then-logout flow. A presenter created in initialData sends the
 * logout request and reports back through the account view callbacks implemented here. On success
 * the session is told about the logout and the app returns to the home screen; an error with code
 * 20000 also logs the session out. Network calls the presenter starts are handed to the base class
 * through addCall.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import okhttp3.Call;
import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.bind.AccountListActivity;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.ProfileEditActivity;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.setting.account.AccountPresenterImpl;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class SettingActivity extends BaseUIActivity implements AccountContract.AccountView {

	private RelativeLayout dataItem;
	private RelativeLayout safeItem;
	private RelativeLayout bindItem;
	private RelativeLayout notificationItem;
	private RelativeLayout aboutItem;
	private RelativeLayout agreementItem;
	private RelativeLayout privacyItem;
	private RelativeLayout permissionItem;

	private Button logoutButton;

	/**
	 * Created in initialData with this activity as its view; it stays null until then, so the
	 * logout confirm depends on initialData having run.
	 */
	private AccountPresenterImpl logoutPresenter;



	public static void open(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initialView() {
		getToolbar().setVisibility(View.VISIBLE);
		getToolbar().setMiddleTitle(getString(R.string.system_setting));
		getToolbar().setBackgroundResource(R.color.color_121326);

		initItems();
	}

	@Override
	protected void initialData() {
		logoutPresenter = new AccountPresenterImpl(this);
	}

	@Override
	protected void initialEvent() {
		dataItem.setOnClickListener(this::onProfileClick);
		safeItem.setOnClickListener(this::onSafeClick);
		// A static method reference is enough here because AccountListActivity.start takes no
		// context.
		bindItem.setOnClickListener(SettingActivity::onBindClick);
		notificationItem.setOnClickListener(this::onNotificationClick);
		aboutItem.setOnClickListener(this::onAboutClick);
		agreementItem.setOnClickListener(this::onAgreementClick);
		privacyItem.setOnClickListener(this::onPrivacyClick);
		permissionItem.setOnClickListener(this::onPermissionClick);
		logoutButton.setOnClickListener(this::onLogoutClick);
	}

	private void onProfileClick(View view) {
		ProfileEditActivity.start(this);
	}

	private void onSafeClick(View view) {
		SafePrivacyActivity.open(this);
	}

	private static void onBindClick(View view) {
		AccountListActivity.start();
	}

	private void onNotificationClick(View view) {
		NotificationSettingActivity.start(this);
	}

	private void onAboutClick(View view) {
		startActivity(new Intent(getContext(), AboutUsActivity.class));
	}

	private void onAgreementClick(View view) {
		// Both the agreement and privacy pages open in the in-app browser with an empty title and
		// a final argument of 0.
		BrowserActivity.openUrlFrom(this, "", AppConstants.AGREEMENT_URL, 0);
	}

	private void onPrivacyClick(View view) {
		BrowserActivity.openUrlFrom(this, "", "https://web.app.example/user/#/privacy", 0);
	}

	private void onPermissionClick(View view) {
		PrivacySettingActivity.open(this);
	}

	private void onLogoutClick(View view) {
		showLogoutDialog();
	}

	private void showLogoutDialog() {
		// The logout request starts only from the confirm callback, so cancelling or dismissing
		// the dialog leaves the session as it was.
		DialogHelper.showTextDialog(getContext(), getResources().getString(R.string.setting_log_out),
				getString(R.string.confirm_logout_question_mark), getString(R.string.cancel), false, getString(R.string.confirm), true, true, new DialogHelper.DialogActionListener() {
					@Override
					public void onConfirmWithText(DialogInterface dialog, Editable text) {
						logoutPresenter.logout();
					}

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
	}

	@Override
	public void onAccountCancelled() {
		UserSession.notifyLogout();
		if (isDestroy(this)) return;
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	@Override
	public void onError(int code, String error) {
		// Only this code also logs the session out; any other error is dropped here without
		// feedback to the user.
		if (20000 == code) {
			UserSession.notifyLogout();
		}
	}

	@Override
	public void onFinish() {
		// onFinish shows the shared loading dialog and onRetry hides it, so the dialog's
		// visibility depends entirely on when the presenter calls these two.
		MonkeyLoadingDialog.displayLoading(this);
	}

	@Override
	public void onRetry() {
		MonkeyLoadingDialog.dismissInstance();
	}

	@Override
	public void addCall(Call call) {
		addCallToList(call);
	}

	private void initItems() {
		dataItem = findViewById(R.id.rl_data);
		safeItem = findViewById(R.id.rl_safe);
		bindItem = findViewById(R.id.rl_bind);
		notificationItem = findViewById(R.id.rl_notification);
		aboutItem = findViewById(R.id.rl_about);
		agreementItem = findViewById(R.id.rl_agreement);
		privacyItem = findViewById(R.id.rl_privacy);
		permissionItem = findViewById(R.id.rl_permission);
		logoutButton = findViewById(R.id.btn_logout);

	}
}
