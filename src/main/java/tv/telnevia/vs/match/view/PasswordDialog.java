/*
 * Shows a fixed-width dialog with a string taken from the "password" argument, and lets the user
 * copy it to the clipboard or close the dialog. newInstance builds the fragment, and onCreateView
 * inflates the layout and hands it to initViews. initViews finds the views, loads the text and
 * binds the two click handlers, so the views must exist before the text and listeners are set.
 * onStart sizes the window. A copy puts the text on the clipboard, shows a toast and dismisses the
 * dialog.
 */
package tv.telnevia.vs.match.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.view.ToastUtil;

public class PasswordDialog extends BaseDialogFragment {
	
	private String password;
	private TextView passwordText;
	private Button copyButton;
	private RelativeLayout closeLayout;
	
	/**
	 * The dialog is not cancelable, so within this class it closes only through the close layout
	 * or a successful copy.
	 */
	public static PasswordDialog newInstance(AppCompatActivity context) {
		PasswordDialog dialog = new PasswordDialog();
		dialog.attachActivity(context);
		dialog.setCancelable(false);
		dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
		Bundle bundle = new Bundle();
		// The bundle starts empty, so loadPassword shows text only if a caller puts a "password"
		// entry into the arguments before the view is created.
		dialog.setArguments(bundle);
		if (dialog.getDialog() != null
				&& dialog.getDialog().getWindow() != null) {
			dialog.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
		}
		return dialog;
	}

	@Override
	public void attachActivity(AppCompatActivity context) {
		// The stored activity is the context that onCopyClicked later uses for the clipboard
		// service and the toast string.
		this.context = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
		}
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.dialog_invite_code, container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null && getDialog().getWindow() != null) {
			if (getContext() != null) {
				// The width is 270 dp converted to pixels and the height wraps the content,
				// applied once super.onStart has run.
				getDialog().getWindow().setLayout(DensityUtils.dipToPx(getContext(), 270), ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}
	
	private void initViews(View rootView) {
		passwordText = (TextView) rootView.findViewById(R.id.tv_password);
		copyButton = (Button) rootView.findViewById(R.id.btn_copy);
		closeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_close);
		loadPassword(getArguments());
		bindListeners();
	}

	/**
	 * With null arguments or an empty entry, password stays null and the text view keeps its
	 * layout text. Otherwise the value is trimmed, so "  ab12 " becomes "ab12". A blank "   "
	 * passes the empty check but trims to "", which later makes copying do nothing.
	 */
	private void loadPassword(Bundle args) {
		if (args == null) {
			return;
		}
		String invitationCode = args.getString("password", "");
		if (!TextUtils.isEmpty(invitationCode)) {
			password = invitationCode.trim();
			passwordText.setText(password);
		}
	}

	private void bindListeners() {
		closeLayout.setOnClickListener(PasswordDialog.this::onCloseClicked);
		copyButton.setOnClickListener(PasswordDialog.this::onCopyClicked);
	}

	private void onCloseClicked(View view) {
		dismiss();
	}

	private void onCopyClicked(View view) {
		// If password is empty or null, the click does nothing and the dialog stays open.
		if (!TextUtils.isEmpty(password)) {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("Label", password);
			cmb.setPrimaryClip(clipData);
			ToastUtil.showToast(context.getResources().getString(R.string.password_copied_to_clipboard));
			dismiss();
		}
	}
}
