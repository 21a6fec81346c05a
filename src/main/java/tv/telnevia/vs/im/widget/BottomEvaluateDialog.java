/*
 * Builds a bottom-sheet dialog in code for rating a customer-service session and reports the
 * choice through a listener. The constructor creates one radio button per evaluation item, or five
 * buttons numbered 1–5 when the list is null or empty. It also adds a resolved checkbox, a
 * suggestion field and two buttons. Submit maps the checked button's id back to an item,
 * dismisses, then calls onSubmit. Cancel dismisses, then calls onCancel. The listener must be set
 * before the user taps for either callback to arrive.
 */
package tv.telnevia.vs.im.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.rong.imlib.CustomServiceConfig;

import java.util.List;

import tv.telnevia.vs.im.model.SealCSEvaluateItem;

/**
 * The customer-service evaluation sheet: one choice per evaluation item (or scores 1–5 when the
 * agent sent none), "resolved", a suggestion, and submit or cancel.
 */
public class BottomEvaluateDialog extends Dialog {

    /**
     * onSubmit receives the score, the item's explanation (null when the 1–5 fallback is shown),
     * the resolved state and the suggestion text, which may be empty.
     */
    public interface OnEvaluateDialogBehaviorListener {
        void onSubmit(int value, String key, CustomServiceConfig.CSEvaSolveStatus solveStatus, String suggest);

        void onCancel();
    }

    private OnEvaluateDialogBehaviorListener listener;

    public BottomEvaluateDialog(Activity activity, List<SealCSEvaluateItem> items) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RadioGroup choices = new RadioGroup(activity);
        // The fallback count of 5 applies to both null and empty lists. The same test is repeated
        // when labelling the buttons and when mapping the answer back, so all three must agree.
        int count = items == null || items.isEmpty() ? 5 : items.size();
        for (int i = 0; i < count; i++) {
            RadioButton choice = new RadioButton(activity);
            // Ids start at 1 because getCheckedRadioButtonId returns -1 when nothing is checked.
            // The id minus one is the item's position in the list.
            choice.setId(i + 1);
            // An item's explanation text is the label. In the fallback, the label is the number
            // itself.
            choice.setText(items == null || items.isEmpty() ? String.valueOf(i + 1) : items.get(i).getScoreExplain());
            choices.addView(choice);
        }
        CheckBox resolved = new CheckBox(activity);
        // The checkbox decides RESOLVED versus UNRESOLVED on submit.
        resolved.setText("问题已解决");
        EditText suggest = new EditText(activity);
        suggest.setHint("您的建议");
        Button submit = new Button(activity);
        submit.setText("提交");
        Button cancel = new Button(activity);
        cancel.setText("取消");
        root.addView(choices);
        root.addView(resolved);
        root.addView(suggest);
        root.addView(submit);
        root.addView(cancel);
        setContentView(root);
        // Anchors the sheet to the bottom and stretches it across the screen. getWindow can be
        // null, so the layout is skipped then.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        submit.setOnClickListener(v -> {
            int checked = choices.getCheckedRadioButtonId();
            // With no choice made, the id is -1. The tap is ignored and the dialog stays open.
            if (checked <= 0) {
                return;
            }
            // For example, checked id 3 selects items.get(2). In the fallback, item stays null and
            // the id itself becomes the score.
            SealCSEvaluateItem item = items == null || items.isEmpty() ? null : items.get(checked - 1);
            // Dismissed before the listener runs, so the sheet is already closing even if the
            // callback opens something new.
            dismiss();
            if (listener != null) {
                // An item supplies its own score, which may differ from its position. In the
                // fallback, the score is 1–5 and the key is null.
                listener.onSubmit(item == null ? checked : item.getScore(), item == null ? null : item.getScoreExplain(),
                        resolved.isChecked() ? CustomServiceConfig.CSEvaSolveStatus.RESOLVED : CustomServiceConfig.CSEvaSolveStatus.UNRESOLVED,
                        suggest.getText().toString());
            }
        });
        // Cancel also closes first, then tells the listener, if one is set.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /**
     * Replaces any earlier listener. Setting null silences both callbacks.
     */
    public void setEvaluateDialogBehaviorListener(OnEvaluateDialogBehaviorListener listener) {
        this.listener = listener;
    }
}
