/*
 * Confirmation dialog that takes no arguments and has no presenter; it only asks the user to
 * confirm. Cancel just dismisses. Confirm calls the optional OnConfirmListener and then dismisses
 * right away, so whatever the confirmation triggers is left to the listener.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.util.DensityUtils2;

public class ChatDeleteRoleUserDialog extends BaseDialogFragment {

    private Button cancelButton;
    private Button confirmButton;
    private TextView titleView;
    private OnConfirmListener listener;

    /**
     * Unlike ChatDeleteRoleDialog, it takes no ids and sets no arguments. The listener is attached
     * afterwards with setListener.
     */
    public static ChatDeleteRoleUserDialog create(AppCompatActivity activity) {
        ChatDeleteRoleUserDialog dialog = new ChatDeleteRoleUserDialog();
        dialog.setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        dialog.setActivity(activity);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null || getContext() == null) {
            return;
        }
        // Same window setup as the role dialog: 288 dp wide in pixels, content height, and no
        // cancel on an outside touch.
        dialog.getWindow().setLayout(DensityUtils2.dp2px(getContext(), 288f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_delete_role_user, container, false);
        initView(layout);
        // initEvent relies on the buttons that initView just looked up.
        initEvent();
        return layout;
    }

    private void initView(View layout) {
        titleView = layout.findViewById(R.id.tv_title);
        confirmButton = layout.findViewById(R.id.btn_confirm);
        cancelButton = layout.findViewById(R.id.btn_cancel);
    }

    private void initEvent() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The listener runs before dismiss. With no listener set, confirm behaves like cancel.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
