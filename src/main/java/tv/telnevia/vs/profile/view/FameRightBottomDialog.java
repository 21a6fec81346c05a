/*
 * Shows a bottom sheet that explains one right, chosen by an integer type. newInstance stores the
 * type in the fragment arguments, and onCreateView reads it back, binds the views and fills them.
 * onStart then sizes the content area to 85% of the screen height, and the dialog built in
 * onCreateDialog opens fully expanded. Types 1, 2 and 3 each get their own icon, explanation and a
 * visible hint line; any other value, including the default 0, falls to a warning layout with the
 * hint hidden. Each explanation has one substring tinted with color_FF8400 through a span.
 */
package tv.telnevia.vs.profile.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class FameRightBottomDialog extends BaseBottomDialogFragment {
    private LinearLayout contentLayout;
    private ImageView iconView;
    private TextView conditionView;
    private TextView explainView;
    private TextView hintView;

    /**
     * Which right to describe: 1, 2 and 3 have their own content, and any other value shows the
     * default layout. It is overwritten from the arguments in onCreateView.
     */
    private int rightType = 0;

    /** For the system, which rebuilds the sheet on a configuration change or process restore. */
    public FameRightBottomDialog() {
    }

    public FameRightBottomDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * rightType goes in the fragment arguments, so a sheet the system rebuilds shows the same
     * right; onCreateView reads it back.
     */
    public static FameRightBottomDialog newInstance(AppCompatActivity activity, int rightType) {
        FameRightBottomDialog dialog = new FameRightBottomDialog(activity);
        dialog.setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
        Bundle args = new Bundle();
        args.putInt("rightType", rightType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are absent when the sheet was built through a constructor directly; rightType
        // then keeps 0 and the default content shows.
        if (getArguments() != null) {
            rightType = getArguments().getInt("rightType");
        }
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_fame_right_bottom, container, false);
        initViews(view);
        // updateContent must run after initViews, because it writes into the views that initViews
        // looks up.
        updateContent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so contentLayout is already bound. The height is 85% of the
        // screen height, truncated to an int: a 2000 px screen gives 1700 px.
        contentLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(activity) * 0.85);
    }

    private void initViews(View view) {
        contentLayout = view.findViewById(R.id.ll_content);
        iconView = view.findViewById(R.id.iv_icon);
        conditionView = view.findViewById(R.id.tv_condition);
        explainView = view.findViewById(R.id.tv_explain);
        hintView = view.findViewById(R.id.tv_hint);
    }

    private void updateContent() {
        // Each branch follows the same steps: load the icon, set the condition text, tint the
        // highlight inside the explanation, then show or hide the hint. Types 1 and 2 share one
        // hint string and type 3 uses its own.
        switch (rightType) {
            case 1:
                Glide.with(activity).load(R.drawable.ic_fame_flash).into(iconView);
                conditionView.setText(activity.getString(R.string.right_active_way0));
                String PKExplain = activity.getString(R.string.right_explain1);
                String PKHighlight = activity.getString(R.string.right_explain_highlight0);
                // The highlight must occur inside the explanation. Otherwise indexOf returns -1,
                // and setSpan rejects a range that starts below zero. For an explanation "abc key
                // def" and a highlight "key", start is 4 and end is 7.
                int start = PKExplain.indexOf(PKHighlight);
                int end = start + PKHighlight.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(PKExplain);
                // Only the first occurrence found by indexOf is tinted. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted later at either edge of the highlight untinted.
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8400)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                explainView.setText(builder);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(activity.getString(R.string.right_explain2));
                break;
            case 2:
                Glide.with(activity).load(R.drawable.ic_fame_gift).into(iconView);
                conditionView.setText(activity.getString(R.string.right_active_way1));
                String giftExplain = activity.getString(R.string.right_explain3);
                String giftHighlight = activity.getString(R.string.right_explain_highlight1);
                // start, end and builder are the locals declared in case 1. All cases of a switch
                // share one scope in Java, so later cases assign them instead of redeclaring them.
                start = giftExplain.indexOf(giftHighlight);
                end = start + giftHighlight.length();
                builder = new SpannableStringBuilder(giftExplain);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8400)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                explainView.setText(builder);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(activity.getString(R.string.right_explain2));
                break;
            case 3:
                Glide.with(activity).load(R.drawable.ic_fame_pic).into(iconView);
                conditionView.setText(activity.getString(R.string.right_active_way1));
                String picExplain = activity.getString(R.string.right_explain5);
                String picHighlight = activity.getString(R.string.right_explain_highlight2);
                start = picExplain.indexOf(picHighlight);
                end = start + picHighlight.length();
                builder = new SpannableStringBuilder(picExplain);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8400)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                explainView.setText(builder);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(activity.getString(R.string.right_explain6));
                break;
            default:
                Glide.with(activity).load(R.drawable.ic_fame_warn).into(iconView);
                conditionView.setText(activity.getString(R.string.right_active_way0));
                String defaultExplain = activity.getString(R.string.right_explain0);
                String defaultHighlight = activity.getString(R.string.right_explain_highlight0);
                start = defaultExplain.indexOf(defaultHighlight);
                end = start + defaultHighlight.length();
                builder = new SpannableStringBuilder(defaultExplain);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8400)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                explainView.setText(builder);
                // GONE rather than INVISIBLE, so the hint takes no space in the default layout.
                hintView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on super.onCreateDialog returning a BottomSheetDialog; any other Dialog
        // type throws ClassCastException here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The behavior is adjusted in the show listener, so it runs after the fragment has put its
        // view into the dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material library's sheet container id, resolved
                // through the app's merged R class.
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(tv.telnevia.vs.R.id.design_bottom_sheet);

                if (bottomSheet != null) {
                    // With the expanded state and skipCollapsed, the sheet opens at full height
                    // and hides when dragged down instead of stopping at the peek height. Hideable
                    // must be true for that hiding to be allowed.
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                    BottomSheetBehavior.from(bottomSheet).setHideable(true);
                }
            }
        });
        return dialog;
    }
}
