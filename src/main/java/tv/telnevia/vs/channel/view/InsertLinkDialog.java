package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.utils.ScreenUtils;

/**
 * 插入链接
 */
public class InsertLinkDialog extends BaseBottomDialogFragment {

    /**
     * This is the content container found inside the inflated layout, not the inflated root, and
     * onStart resizes it.
     */
    private ConstraintLayout layout;
    private TextView titleView;
    private EditText linkInput;
    private EditText descriptionInput;
    private Button confirmButton;

    /**
     * Optional; if it is null, confirming only dismisses the dialog.
     */
    private OnLinkInsertListener linkListener;

    public InsertLinkDialog(@NonNull AppCompatActivity context) {
        super(context);
    }

    public static InsertLinkDialog newInstance(@NonNull AppCompatActivity activity) {
        return new InsertLinkDialog(activity);
    }

    private void initData() {

    }

    private void initEvent() {
        // combineLatest emits only after both fields have emitted. RxBinding's textChanges emits
        // the current text on subscribe, so the enabled state is set as soon as the views exist
        // and again on every edit of either field.
        Observable.combineLatest(RxTextView.textChanges(linkInput), RxTextView.textChanges(descriptionInput),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence link, CharSequence description) throws Exception {
                        boolean isEmpty = TextUtils.isEmpty(link);
                        confirmButton.setEnabled(!isEmpty);
                        return isEmpty;
                    }
                }).subscribe();

        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    private void initView(View v) {
        layout = v.findViewById(R.id.cl_content);
        titleView = v.findViewById(R.id.tv_title);
        linkInput = v.findViewById(R.id.et_link);
        descriptionInput = v.findViewById(R.id.et_description);
        confirmButton = v.findViewById(R.id.btn);
    }

    private void onConfirmClick(View view) {
        String url = linkInput.getText().toString();
        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            url = "http://" + url;
        }
        if (linkListener != null) {
            linkListener.onLinkInserted(url, descriptionInput.getText().toString());
        }
        dismiss();
    }

    public void setLinkListener(OnLinkInsertListener linkListener) {
        this.linkListener = linkListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast expects the base class to create a BottomSheetDialog.
        BottomSheetDialog bottom = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The behavior is configured on show, once the design_bottom_sheet container exists.
        // Skipping the collapsed state makes a downward drag hide the sheet instead of stopping at
        // the peek height.
        bottom.setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });

        return bottom;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.dialog_insert_link, container, false);
        initView(layout);
        initData();
        initEvent();
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the content to 85% of the screen height, e.g. 1700 px on a 2000 px screen; this
        // relies on onCreateView having filled the layout field.
        layout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(activity) * 0.85);
    }

    public interface OnLinkInsertListener {

        /**
         * 链接插入监听
         *
         * @param link        链接
         * @param description 描述
         */
        void onLinkInserted(String link, String description);
    }
}
