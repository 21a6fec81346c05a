/*
 * Shows a bottom sheet with a save row and a copy row and forwards their taps to an
 * OnActionListener supplied by the caller. Call setMode and setListener before the view is built,
 * because onCreateView reads mode only once, through initView, and initEvent then wires the
 * clicks. onCreateDialog adds a show listener that opens the sheet fully expanded.
 */
package tv.telnevia.vs.common.PhotoView;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseBottomDialogFragment;

public class PhotoBottomDialog extends BaseBottomDialogFragment {
    private LinearLayout contentLayout;
    private LinearLayout saveLayout;
    private LinearLayout copyLayout;

    private OnActionListener listener;

    /**
     * Mode 0 shows both rows and gives the save row a start margin. Any other value hides the copy
     * row and removes that margin, so only save is offered.
     */
    private int mode = 0;

    public PhotoBottomDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static PhotoBottomDialog newInstance(AppCompatActivity activity) {
        PhotoBottomDialog dialog = new PhotoBottomDialog(activity);
        return dialog;
    }

    /**
     * A tap made before setListener, or after it was given null, is silently ignored.
     */
    private void onSaveClick(View view) {
        if (listener != null)
            listener.onSaveClick();
    }

    private void onCopyClick(View view) {
        if (listener != null)
            listener.onCopyClick();
    }

    private void initEvent() {
        saveLayout.setOnClickListener(view -> onSaveClick(view));
        copyLayout.setOnClickListener(view -> onCopyClick(view));
    }

    private void initView(View view) {
        contentLayout = view.findViewById(R.id.ll_content);

        saveLayout = view.findViewById(R.id.ll_save);
        copyLayout = view.findViewById(R.id.ll_copy);

        // The cast requires the save row's parent in dialog_photo_bottom to be a ConstraintLayout;
        // a different parent would throw ClassCastException here.
        ConstraintLayout.LayoutParams saveParams = (ConstraintLayout.LayoutParams) saveLayout.getLayoutParams();

        if (mode == 0) {
            saveParams.setMarginStart(activity.getResources().getDimensionPixelOffset(R.dimen.dp_71));
            copyLayout.setVisibility(View.VISIBLE);
        } else {
            saveParams.setMarginStart(0);
            copyLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Returns this so it can be chained after newInstance. A change made after onCreateView has
     * run is not applied until the view is built again.
     */
    public PhotoBottomDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    private void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the root element of dialog_photo_bottom to be a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_photo_bottom, container, false);
        // initView must run first, since initEvent sets click listeners on the fields it assigns.
        initView(root);
        initData();
        initEvent();
        return root;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet container, design_bottom_sheet, is looked up only once the dialog shows. It is
        // expanded at once, and skipCollapsed with hideable makes a downward drag dismiss it
        // instead of stopping at a peek height.
        dialog.setOnShowListener(di -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) di).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });
        return dialog;
    }

    /**
     * Callback for the two row taps; each method runs on the click that triggers it.
     */
    public interface OnActionListener {
        void onSaveClick();
        void onCopyClick();
    }
}
