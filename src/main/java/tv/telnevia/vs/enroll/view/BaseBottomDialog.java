/*
 * Bottom dialog base that restyles the inherited layout with a rounded-top background and zero
 * margins, and registers itself as item click listener with empty handlers that subclasses can
 * override.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.view.BottomDialog;
import tv.telnevia.vs.view.DialogTextItem;

public class BaseBottomDialog extends BottomDialog implements BottomDialog.ItemClickListener {

    public BaseBottomDialog(Context context) {
        super(context);
        setupDialogLayout();
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupDialogLayout();
    }

    /**
     * Runs from both constructors, so an override executes before the subclass's own fields are
     * initialized; the main layout's params are cast to FrameLayout.LayoutParams, so its parent
     * must be a FrameLayout.
     */
    protected void setupDialogLayout() {
        ViewGroup dialogLayout = getDialogLayout();
        dialogLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_1f2231_top_10));
        ViewGroup mainLayout = dialogLayout.findViewById(R.id.dialog_layout_main);
        FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        layParams.setMargins(0, 0, 0, 0);
        layParams.setMarginEnd(0);
        layParams.setMarginStart(0);
        setItemClick(this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onItemClick(DialogTextItem item) {
    }
}
