/*
 * Dialog shown after a CD key purchase. It displays the key passed to newInstance, copies the key
 * to the clipboard when its row is tapped, and closes only through the confirm button.
 * onCreateView binds the views before reading the arguments, because the key is written straight
 * into cdkeyText.
 */
package tv.telnevia.vs.shop.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;

public class ShopBuyCdkeySucceedDialog extends BaseDialogFragment {
    private LinearLayout contentLayout;
    private ConstraintLayout cdkeyLayout;
    private TextView cdkeyText;
    private ImageView cdkeyIcon;
    private TextView messageText;
    private Button confirmButton;

    /**
     * The key travels in the fragment arguments under "cd_key". The activity goes to the base
     * class through setActivity.
     */
    public static ShopBuyCdkeySucceedDialog newInstance(AppCompatActivity activity, String cdkey) {
        ShopBuyCdkeySucceedDialog dialog = new ShopBuyCdkeySucceedDialog();
        dialog.setActivity(activity);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle args = new Bundle();
        args.putString("cd_key", cdkey);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_buy_cdkey_succeed, container, false);

        bindViews(v);
        readArguments();
        bindListeners();

        return v;
    }

    private void readArguments() {
        Bundle args = getArguments();

        // Without arguments, the key text keeps whatever the layout defines.
        if (args != null) {
            String cdkey = args.getString("cd_key");
            cdkeyText.setText(cdkey);
        }
    }

    private void bindListeners() {
        cdkeyLayout.setOnClickListener(view -> onCopyClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    private void onCopyClick(View view) {
        // The displayed text is trimmed first. A blank key copies nothing and shows no toast.
        String cdkey = cdkeyText.getText().toString().trim();
        if (!TextUtils.isEmpty(cdkey)) {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", cdkey);
            clipboard.setPrimaryClip(clip);

            ToastUtil.showToast(mActivity.getResources().getString(R.string.CDK_been_copied_to_clipboard));
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Back and outside touches cannot dismiss the dialog. Its width is the screen width minus
        // 60dp; for example, a 1080px screen at density 3 gives 1080 - 180 = 900px. Nothing is
        // applied unless the dialog, its window and the context all exist.
        if (getDialog() != null && getDialog().getWindow() != null && getContext() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            int width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dipToPx(getContext(), 60.0F);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View v) {
        contentLayout = v.findViewById(R.id.ll_content);
        cdkeyLayout = v.findViewById(R.id.cl_cdkey);
        cdkeyText = v.findViewById(R.id.tv_cdkey);
        cdkeyIcon = v.findViewById(R.id.iv_cdkey);
        messageText = v.findViewById(R.id.tv_msg);
        confirmButton = v.findViewById(R.id.btn);
    }
}
