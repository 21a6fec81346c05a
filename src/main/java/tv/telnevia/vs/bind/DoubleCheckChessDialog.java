/*
 * A dialog that shows a prefilled game id in an editable field and passes the trimmed text back
 * through ConfirmListener when the copy button is pressed. newInstance stores the id in the
 * arguments. onCreateView then inflates the layout, finds the views, writes the id into the field
 * and wires the listeners, in that order, because both the listeners and the text stream need the
 * views. The text stream keeps the clear icon and the button state matched to whether the trimmed
 * text is empty, and it is disposed in onDetach.
 */
package tv.telnevia.vs.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.disposables.Disposable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class DoubleCheckChessDialog extends BaseDialogFragment {

    private EditText inputEdit;
    private ImageView clearIcon;
    private Button copyButton;
    private ConfirmListener confirmListener;
    private Disposable inputDisposable;

    public static DoubleCheckChessDialog newInstance(AppCompatActivity activity, String userGameId) {
        DoubleCheckChessDialog dialog = new DoubleCheckChessDialog();
        dialog.attachActivity(activity);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle arg = new Bundle();
        arg.putString("userGameId", userGameId);
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.dialog_double_check_chess, container, false);
        bindViews(view);
        fillArguments();
        bindListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null && getContext() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            // The window is the screen width minus 60dp, about 30dp on each side; for example, a
            // 1080px screen at density 3 gives 1080 - 180 = 900px.
            int horizontalPadding = DensityUtils.dipToPx(getContext(), 60.0F);
            getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()) - horizontalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View view) {
        inputEdit = view.findViewById(R.id.et_input);
        clearIcon = view.findViewById(R.id.iv_clear);
        copyButton = view.findViewById(R.id.btn_copy);
    }

    private void fillArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String userGameId = arguments.getString("userGameId");
            inputEdit.setText(userGameId);
        }
    }

    private void bindListeners() {
        copyButton.setOnClickListener(this::onCopyClick);
        // textChanges emits the current text as soon as it is subscribed, so the prefilled id sets
        // the icon and button state right away; this is why fillArguments must run first.
        inputDisposable = RxTextView.textChanges(inputEdit).doOnNext(this::onTextChanged).subscribe();
        clearIcon.setOnClickListener(this::onClearClick);
    }

    /**
     * Without a listener, a press does nothing and the dialog stays open. Leading and trailing
     * spaces are trimmed before delivery, so "  123 " arrives as "123".
     */
    private void onCopyClick(View v) {
        if (confirmListener != null) {
            String input = inputEdit.getText().toString().trim();
            confirmListener.onConfirm(input);
            dismiss();
        }
    }

    /**
     * Whitespace-only input counts as empty: it hides the clear icon and disables the button, so a
     * button press never delivers an empty string.
     */
    private void onTextChanged(CharSequence s) throws Exception {
        if (!TextUtils.isEmpty(s.toString().trim())) {
            clearIcon.setVisibility(View.VISIBLE);
            copyButton.setEnabled(true);
        } else {
            clearIcon.setVisibility(View.GONE);
            copyButton.setEnabled(false);
        }
    }

    /**
     * Clearing fires a text change that disables the button, and the keyboard is raised so the
     * user can type a new id at once.
     */
    private void onClearClick(View v) {
        inputEdit.setText("");
        KeyboardUtils.showSoftInput(inputEdit);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (inputDisposable != null && !inputDisposable.isDisposed()) {
            inputDisposable.dispose();
        }
    }

    public interface ConfirmListener {
        void onConfirm(String input);
    }
}
