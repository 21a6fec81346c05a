/*
 * Shows a non-cancelable notice saying the account chosen for binding is already bound to another
 * user, with title and hint picked by account type. The caller builds it through newInstance,
 * which must set the type before the view is created, because onCreateView reads it once when
 * filling the texts. The single button only closes the dialog.
 */
package tv.telnevia.vs.profile.bind.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;

public class BindAccountOvermuchDialog extends BaseDialogFragment {
    /**
     * 0:微信 1:支付宝
     */
    private int accountType;

    /**
     * Sets the type before any view exists, so updateTexts can read it when onCreateView runs.
     */
    public static BindAccountOvermuchDialog newInstance(AppCompatActivity activity, int accountType){
        BindAccountOvermuchDialog dialog = new BindAccountOvermuchDialog();
        dialog.setHostActivity(activity);
        dialog.setAccountType(accountType);
        // With cancel turned off, back presses and outside touches do not close the dialog, so the
        // confirm button is the only way out.
        dialog.setCancelable(false);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound, then filled, then wired in that order, because updateTexts and
        // setClickListeners use the fields that bindViews sets.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.dialog_bind_account_overmuch, container, false);
        bindViews(rootView);
        updateTexts();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be missing at this point, and the context can be gone, so
        // width is only forced when all three exist; otherwise the style's default size stays.
        if (null != getDialog() && null != getDialog().getWindow() && null != getContext()) {
            // Fixes the width at 268 dp, converted by DensityUtils.dipToPx, and lets the height
            // follow the content.
            getDialog().getWindow().setLayout(DensityUtils.dipToPx(getContext(), 268), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView titleView;
    private TextView hintView;
    private Button confirmButton;

    private void bindViews(View rootView){
        titleView = rootView.findViewById(R.id.tv_title);
        hintView = rootView.findViewById(R.id.tv_hint);
        confirmButton = rootView.findViewById(R.id.btn);
    }

    private void updateTexts() {
        // Only type 0 gets the wechat-named strings; every other value, not just 1, falls through
        // to the alipay-named ones.
        if (0 == accountType) {
            titleView.setText(getResources().getString(R.string.current_wechat_account_bound_other_account));
            hintView.setText(getResources().getString(R.string.only_support_one_bind_wechat));
        } else {
            titleView.setText(getResources().getString(R.string.current_alipay_account_bound_other_account));
            hintView.setText(getResources().getString(R.string.only_support_one_bind_alipay));
        }
    }

    /**
     * 确定
     */
    private void onConfirmClick(View v){
        // Closing is all the confirm action does; no result is reported to the caller.
        dismiss();
    }

    private void setClickListeners(){
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
