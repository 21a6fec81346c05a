/*
 * Adds a second, separate set of listeners to BottomDialog, an int mode for the caller's own use,
 * and a switch to keep the dialog open after a tap. Its overrides of onItemClicked,
 * onCancelClicked and onDismissed tell these listeners first. They then pass on to BottomDialog,
 * which tells the base listeners and dismisses. A title view set with setTitleView takes the place
 * of the default title.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.view.View;

/**
 * BottomDialog with the listener types and names of the chat and team screens. A mode lets a
 * screen remember which menu it filled the dialog with.
 */
public class BottomDialog1 extends BottomDialog {

    /**
     * mode starts at 0 and changes only through setMode or reset; the dialog itself never reads
     * it.
     */
    private int mode;
    private boolean dismissOnSelect = true;
    private View customTitle;
    private ItemClickListener itemListener;
    private BottomDialogListener dialogListener;
    private OnItemSelectedListener selectedListener;

    public BottomDialog1(Context context) {
        super(context);
    }

    @Override
    protected View createTitleView() {
        return customTitle;
    }

    public void setTitleView(View view) {
        this.customTitle = view;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setDismissOnSelect(boolean dismissOnSelect) {
        this.dismissOnSelect = dismissOnSelect;
    }

    public void clearItems() {
        removeAllItems();
    }

    public void clear() {
        removeAllItems();
    }

    /**
     * Clears the rows and the mode but keeps the listeners and every other setting.
     */
    public void reset() {
        removeAllItems();
        mode = 0;
    }

    // Listeners

    public void setItemClickListener(ItemClickListener listener) {
        // ItemClickListener here is the interface declared in this class, which hides
        // BottomDialog's interface of the same name. These methods are therefore overloads that
        // fill itemListener. The base field is reached only by passing a
        // BottomDialog.ItemClickListener.
        this.itemListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setOnItemClickListener(BottomDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * OnItemSelectedListener is the only single-method listener here, so a lambda given to
     * setOnItemClickListener picks this overload.
     */
    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setOnItemSelected(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setOnItemSelectListener(BottomDialogListener listener) {
        this.dialogListener = listener;
    }

    public void setListener(BottomDialogListener listener) {
        this.dialogListener = listener;
    }

    public void setBottomDialogListener(BottomDialogListener listener) {
        this.dialogListener = listener;
    }

    public void setOnItemListener(BottomDialogListener listener) {
        this.dialogListener = listener;
    }

    // Other names of the cancel settings

    public void setShowCancelButton(boolean show) {
        setShowCancel(show);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCanceledOnTouch(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onItemClicked(DialogTextItem item) {
        // itemListener hears every row. dialogListener and selectedListener are then told only for
        // BottomDialogItem rows, so other rows reach just itemListener.
        if (itemListener != null) {
            itemListener.onItemClick(item);
            itemListener.onItemSelected(item);
        }
        if (item instanceof BottomDialogItem) {
            BottomDialogItem dialogItem = (BottomDialogItem) item;
            if (dialogListener != null) {
                dialogListener.onItemClick(dialogItem);
                dialogListener.onItemSelected(dialogItem);
            }
            if (selectedListener != null) {
                selectedListener.onItemSelected(dialogItem);
            }
        }
        // With dismissOnSelect off, the base listeners are not told and the dialog stays open.
        if (dismissOnSelect) {
            super.onItemClicked(item);
        }
    }

    @Override
    protected void onCancelClicked() {
        if (itemListener != null) {
            itemListener.onCancel();
        }
        if (dialogListener != null) {
            dialogListener.onCancel();
        }
        // The base step tells BottomDialog's own listeners and dismisses, so dialogListener hears
        // onCancel and then onDismiss.
        super.onCancelClicked();
    }

    @Override
    protected void onDismissed() {
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
        super.onDismissed();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomDialogItem item);
    }

    /**
     * Taps on BottomDialogItem rows, cancel and dismissal; implementers override what they need.
     */
    public interface BottomDialogListener {
        default void onItemClick(BottomDialogItem item) {
        }

        default void onItemSelected(BottomDialogItem item) {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }
    }

    public interface ItemClickListener {
        default void onItemClick(DialogTextItem item) {
        }

        default void onItemSelected(DialogTextItem item) {
        }

        default void onCancel() {
        }
    }
}
