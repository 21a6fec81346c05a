/*
 * Confirmation dialog that deletes one role from a chat. A static factory stores the chat and role
 * ids in the fragment arguments. onCreateView inflates the layout, reads the ids back and builds a
 * ChannelPresenter that reports to this dialog as its view. Confirm asks the presenter to delete
 * the role, and the dialog stays open until onRoleDeleted comes back; that callback notifies the
 * optional listener and then dismisses.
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
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChatDeleteRoleDialog extends BaseDialogFragment implements ChatContract.ChatChannelView {

    private Button cancelButton;
    private Button confirmButton;
    private TextView titleView;
    /**
     * Both ids stay 0 if the fragment has no arguments bundle.
     */
    private int chatId;
    private int roleId;
    private OnRoleDeleteListener listener;
    private ChannelPresenter presenter;

    /**
     * Only configures the fragment and returns it. The "chat_id" and "role_id" keys written here
     * must match the ones initData reads, or both ids fall back to 0.
     */
    public static ChatDeleteRoleDialog show(AppCompatActivity activity, int chatId, int roleId) {
        ChatDeleteRoleDialog dialog = new ChatDeleteRoleDialog();
        dialog.setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle arguments = new Bundle();
        arguments.putInt("chat_id", chatId);
        arguments.putInt("role_id", roleId);
        dialog.setArguments(arguments);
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
        // Runs once the dialog exists and sets its window to 288 dp wide, converted to pixels,
        // with height wrapping the content. It is skipped when there is no dialog, window or
        // context yet.
        dialog.getWindow().setLayout(DensityUtils2.dp2px(getContext(), 288f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_delete_identity_group, container, false);
        initView(layout);
        // initEvent needs the buttons that initView looked up. The presenter created in initData
        // is only used once a click arrives.
        initData();
        initEvent();
        return layout;
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.show(activity);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void onRoleDeleted(int roleId) {
        // Skips both the listener and dismiss when isUnavailable reports true. Otherwise the
        // listener hears the deleted role id before the dialog closes.
        if (isUnavailable()) {
            return;
        }
        if (listener != null) {
            listener.onDeleted(roleId);
        }
        dismiss();
    }

    private void initView(View layout) {
        titleView = layout.findViewById(R.id.tv_title);
        confirmButton = layout.findViewById(R.id.btn_confirm);
        cancelButton = layout.findViewById(R.id.btn_cancel);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            chatId = arguments.getInt("chat_id");
            roleId = arguments.getInt("role_id");
        }
        presenter = new ChannelPresenter(this);
    }

    private void initEvent() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Confirm does not dismiss the dialog. Closing waits for the presenter to call onRoleDeleted.
     */
    private void onConfirmClick(View view) {
        presenter.deleteRole(chatId, roleId);
    }

    public void setListener(OnRoleDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnRoleDeleteListener {
        void onDeleted(int roleId);
    }

}
