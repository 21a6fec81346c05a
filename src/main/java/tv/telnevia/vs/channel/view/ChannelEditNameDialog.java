/*
 * Lets the user rename a channel or a category in a dialog. newInstance packs the type, current
 * name, chat id and item id into arguments. onCreateView then inflates the layout, reads those
 * arguments, fills the title and text field, and wires the listeners. Each text change toggles the
 * confirm button and the clear icon, and confirm hands the trimmed name to ChannelPresenter, which
 * answers through the ChatChannelView callbacks. Confirm itself does not close the dialog: after a
 * successful update those callbacks dismiss it and notify the optional OnNameUpdatedListener.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding3.widget.RxTextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Dialog for editing channel or category name
 */
public class ChannelEditNameDialog extends BaseDialogFragment implements ChatContract.ChatChannelView {

    private TextView titleView;
    private EditText nameEdit;
    private ImageView clearIcon;
    private Button cancelButton;
    private Button confirmButton;
    private ChannelPresenter presenter;

    private int type; // 1 for category, otherwise channel
    private int chatId;
    private int itemId;
    /**
     * Kept exactly as passed in, untrimmed; onTextChanged compares the trimmed input against it to
     * keep confirm disabled while nothing has changed.
     */
    private String originalName;
    private OnNameUpdatedListener updateListener;

    public interface OnNameUpdatedListener {
        void onNameUpdated();
    }

    public void setUpdateListener(OnNameUpdatedListener listener) {
        this.updateListener = listener;
    }

    /**
     * The values go into a Bundle under "type", "name", "chat_id" and "id", the keys initData
     * reads back; any type other than 1 means channel.
     */
    public static ChannelEditNameDialog newInstance(AppCompatActivity activity, int type, String name, int chatId, int id) {
        ChannelEditNameDialog dialog = new ChannelEditNameDialog();
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("name", name);
        args.putInt("chat_id", chatId);
        args.putInt("id", id);
        dialog.setArguments(args);

        dialog.setActivity(activity);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_channel_edit_name, container, false);
        // Order matters: initData puts the original name in the field before initEvent subscribes,
        // so the first text event already sees originalName and leaves confirm disabled for the
        // unchanged text.
        initView(layout);
        initData();
        initEvent();
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getContext() != null) {
            // Sizes the window to 288dp wide with wrapped height, and taps outside the dialog no
            // longer cancel it.
            int width = DensityUtils2.dp2px(getContext(), 288.0F);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.tv_title);
        nameEdit = view.findViewById(R.id.et);
        clearIcon = view.findViewById(R.id.iv_clear);
        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
    }

    private void initData() {
        Bundle args = getArguments();
        // Without arguments, type stays 0, so the dialog falls back to channel mode with an empty
        // field and zero ids.
        if (args != null) {
            type = args.getInt("type");
            chatId = args.getInt("chat_id");
            itemId = args.getInt("id");
            originalName = args.getString("name");
            nameEdit.setText(originalName);
            nameEdit.setSelection(nameEdit.length());
        }

        if (type == 1) {
            titleView.setText(activity.getString(R.string.please_modify_category_info));
        } else {
            titleView.setText(activity.getString(R.string.please_modify_channel_info));
        }

        // The presenter gets this dialog as its view, so its loading and update callbacks land on
        // the methods below.
        presenter = new ChannelPresenter(this);
    }

    private void initEvent() {
        cancelButton.setOnClickListener(this::onCancelClick);

        // textChanges emits the current text when subscribed and then again after every edit, so
        // the button state is set once up front as well.
        RxTextView.textChanges(nameEdit)
                .doOnNext(this::onTextChanged)
                .subscribe();

        clearIcon.setOnClickListener(this::onClearClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onTextChanged(CharSequence charSequence) throws Exception {
        String text = charSequence.toString().trim();
        // Example: with original "News", typing "News " trims to "News" and keeps confirm
        // disabled, "News2" enables it, and text of only spaces hides the clear icon and disables
        // confirm.
        if (!TextUtils.isEmpty(text)) {
            if (text.equals(originalName)) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setEnabled(false);
            clearIcon.setVisibility(View.GONE);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onClearClick(View view) {
        nameEdit.setText("");
    }

    /**
     * Sends the same trimmed text onTextChanged checked, so this only runs with a non-empty,
     * changed name; the dialog stays open until a success callback arrives.
     */
    private void onConfirmClick(View view) {
        if (type == 1) {
            presenter.updateCategoryName(chatId, itemId, nameEdit.getText().toString().trim());
        } else {
            presenter.updateChannelName(chatId, itemId, nameEdit.getText().toString().trim());
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showLoading(activity);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void onCategoryNameUpdated() {
        // Does nothing when isUnavailable reports true; otherwise it dismisses first and then
        // calls the listener, which may be unset.
        if (!isUnavailable()) {
            dismiss();
            if (updateListener != null) {
                updateListener.onNameUpdated();
            }
        }
    }

    @Override
    public void onChannelNameUpdated() {
        // Handled the same way as the category case, so both kinds of update end the dialog
        // identically.
        if (!isUnavailable()) {
            dismiss();
            if (updateListener != null) {
                updateListener.onNameUpdated();
            }
        }
    }
}
