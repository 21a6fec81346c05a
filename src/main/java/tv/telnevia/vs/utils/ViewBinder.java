/*
 * Each added input gets its own TextWatcher, which is kept so it can be detached later. Any text
 * change calls refresh, which recomputes validity, enables or disables the button, and tells the
 * listener only when the result changes. addInput does not refresh by itself, so build, apply or
 * bind must be called once setup is done to set the button's first state.
 */
package tv.telnevia.vs.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps a submit button enabled only while its form is complete: every input holds some text and
 * the optional FormChangeListener finds the form valid. The first view given (button, watch or
 * add) is the button; the following ones are inputs.
 * <pre>
 * ViewBinder.with(activity).setButton(submit).addInput(name).addInput(phone).apply();
 * </pre>
 */
public class ViewBinder {

    private View button;
    /**
     * Insertion order fixes the order in which inputs are checked. The watcher is stored as the
     * value so that removeInput detaches exactly the one added here.
     */
    private final Map<TextView, TextWatcher> inputs = new LinkedHashMap<>();
    private FormChangeListener listener;
    /**
     * Null means no state has been reported yet, so the next refresh always calls onChanged.
     */
    private Boolean lastValid;

    protected ViewBinder() {
    }

    public static ViewBinder with(Activity activity) {
        return new ViewBinder();
    }

    public static ViewBinder of(Activity activity) {
        return new ViewBinder();
    }

    public ViewBinder setButton(View view) {
        this.button = view;
        return this;
    }

    public ViewBinder bindButton(View view) {
        return setButton(view);
    }

    public ViewBinder setSubmitView(View view) {
        return setButton(view);
    }

    public ViewBinder setMainView(View view) {
        return setButton(view);
    }

    public ViewBinder addInput(TextView input) {
        // Adding the same view twice would attach a second watcher, so repeats are ignored.
        if (input == null || inputs.containsKey(input)) {
            return this;
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        };
        input.addTextChangedListener(watcher);
        inputs.put(input, watcher);
        return this;
    }

    public ViewBinder addTextView(TextView input) {
        return addInput(input);
    }

    public ViewBinder addView(TextView input) {
        return addInput(input);
    }

    /**
     * The button when none is set yet, otherwise an input.
     */
    public ViewBinder watch(View view) {
        if (button == null) {
            return setButton(view);
        }
        // After the button is set, views that are not text views are ignored.
        return view instanceof TextView ? addInput((TextView) view) : this;
    }

    public ViewBinder add(View view) {
        return watch(view);
    }

    public ViewBinder listener(FormChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public ViewBinder setFormChangeListener(FormChangeListener listener) {
        return listener(listener);
    }

    /**
     * Stops watching the input; it no longer counts for the form.
     */
    public void removeInput(TextView input) {
        // An input that was never added yields no watcher, but the form is still checked again.
        TextWatcher watcher = inputs.remove(input);
        if (watcher != null) {
            input.removeTextChangedListener(watcher);
        }
        refresh();
    }

    public ViewBinder build() {
        // Clearing the last state makes the listener hear the current state even if it matches the
        // last one.
        lastValid = null;
        refresh();
        return this;
    }

    public ViewBinder apply() {
        return build();
    }

    public ViewBinder bind() {
        return build();
    }

    public boolean isComplete() {
        for (TextView input : inputs.keySet()) {
            // Text is trimmed, so "  " counts as empty. With no inputs at all the form counts as
            // complete.
            if (TextUtils.isEmpty(input.getText() == null ? null : input.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the form again and updates the button.
     */
    public void refresh() {
        // Because of the short-circuit, isValid is consulted only once every input is filled.
        boolean valid = isComplete() && (listener == null || listener.isValid(this));
        if (button != null) {
            button.setEnabled(valid);
        }
        // For example, going from false to false makes no call, and going from false to true calls
        // onChanged(true).
        if (listener != null && (lastValid == null || lastValid != valid)) {
            listener.onChanged(valid);
        }
        lastValid = valid;
    }

    public void refreshState() {
        refresh();
    }

    public interface FormChangeListener {
        /**
         * Extra checks beyond filled inputs.
         */
        default boolean isValid(ViewBinder binder) {
            return true;
        }

        default void onChanged(boolean valid) {
        }
    }
}
