/*
 * Prompts the user to go and bind an account for withdrawal, or to close the prompt. The factory
 * ties the dialog to a host activity and makes it non-cancelable. After the layout is inflated,
 * the close view, the cancel text and the bind button each get a click handler, and all of them
 * end in dismiss. Only the bind button first opens WithdrawHomeActivity.
 */
package tv.telnevia.vs.profile.bind.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.profile.WithdrawHomeActivity;

public class BindAccountOvermuchLoginDialog extends BaseDialogFragment {

    /**
     * Unlike the account-type dialog, this one takes no extra state; its texts come straight from
     * the layout.
     */
    public static BindAccountOvermuchLoginDialog newInstance(AppCompatActivity activity){
        BindAccountOvermuchLoginDialog dialog = new BindAccountOvermuchLoginDialog();
        dialog.setHostActivity(activity);
        dialog.setCancelable(false);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a ConstraintLayout, or this cast throws.
        ConstraintLayout rootView = (ConstraintLayout) inflater.inflate(R.layout.dialog_mult_account_setting, container, false);
        bindViews(rootView);
        setClickListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same guard as the other bind dialog: width is fixed at 268 dp only when the dialog, its
        // window and the context all exist.
        if (null != getDialog() && null != getDialog().getWindow() && null != getContext()) {
            getDialog().getWindow().setLayout(DensityUtils.dipToPx(getContext(), 268), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private ImageView closeView;
    private ImageView iconView;
    private TextView titleView;
    private TextView noticeView;
    private Button bindButton;
    private TextView cancelView;

    private void bindViews(View rootView){
        closeView = rootView.findViewById(R.id.iv_close);
        iconView = rootView.findViewById(R.id.iv_icon);
        titleView = rootView.findViewById(R.id.tv_title);
        noticeView = rootView.findViewById(R.id.tv_notice);
        bindButton = rootView.findViewById(R.id.btn_binding);
        cancelView = rootView.findViewById(R.id.tv_cancel);
    }

    /**
     * Click handlers are set after bindViews, because they use the fields it fills.
     */
    private void setClickListeners(){
        bindButton.setOnClickListener(this::onBindClick);
        closeView.setOnClickListener(this::onCloseClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    /**
     * 去绑定
     */
    private void onBindClick(View v){
        // If the host activity is already destroyed, nothing starts and the dialog stays open;
        // otherwise the withdraw screen is launched before this dialog is dismissed.
        if(!BaseCompatActivity.isDestroy(mActivity)){
            WithdrawHomeActivity.start(mActivity);
            dismiss();
        }
    }

    /**
     * Closing the dialog by its icon or by the cancel text has the same effect, with no
     * navigation.
     */
    private void onCloseClick(View v){
        dismiss();
    }

    private void onCancelClick(View v){
        dismiss();
    }

}
