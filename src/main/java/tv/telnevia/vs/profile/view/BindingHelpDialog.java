/*
 * A dialog whose content comes from the dialog_binding_help layout, handed to BaseCommonDialog
 * through createContentView. Its confirm button closes the dialog.
 */
package tv.telnevia.vs.profile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.view.BaseCommonDialog;

public class BindingHelpDialog extends BaseCommonDialog {
    private TextView btnConfirm;
    private ImageView imgApplyState;

    /**
     * Without an explicit theme, the dialog uses R.style.dialog.
     */
    public BindingHelpDialog(Context context) {
        super(context, R.style.dialog);
    }

    public BindingHelpDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the view is returned to the base class before it is attached
        // anywhere.
        View view = inflater.inflate(R.layout.dialog_binding_help, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        imgApplyState = view.findViewById(R.id.img_apply_state);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        // A tap on confirm closes the dialog through dismissDialog, which calls dismiss on this
        // dialog.
        btnConfirm.setOnClickListener(v -> {
            dismissDialog(v);
        });
    }

    private void dismissDialog(View view) {
        this.dismiss();
    }

}
