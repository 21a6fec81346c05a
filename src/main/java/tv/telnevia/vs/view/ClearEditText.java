/*
 * Keeps an end-side compound drawable in step with the enabled state, focus and text. The focus
 * listener and the text watcher both call updateIcon, which shows or removes the icon.
 * onTouchEvent treats an ACTION_UP that lands in the icon's strip as a request to empty the text.
 * Any other compound drawables are left as they are.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An input with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the input.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // The icon is a square 1.2 times the text size in pixels, so 40px text gives a 48px
            // icon. Bounds are needed because setCompoundDrawablesRelative doesn't size drawables
            // itself.
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        setOnFocusChangeListener((v, hasFocus) -> updateIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        // Runs once so the starting state is right: without focus the icon starts hidden.
        updateIcon();
    }

    private void updateIcon() {
        // getText is checked for null before its length is read.
        boolean show = isEnabled() && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The slots are start, top, end and bottom, and only the end slot changes.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // The hit zone is the icon's width measured inward from the end padding. In LTR, on a
            // 300px-wide view with 10px end padding and a 48px icon, an up event with x above 242
            // clears the text. In RTL the same zone is mirrored to the start edge.
            boolean onIcon = rtl ? x < getPaddingStart() + end.getBounds().width()
                    : x > getWidth() - getPaddingEnd() - end.getBounds().width();
            if (onIcon) {
                setText("");
                // Returning true consumes the event, so the base class doesn't also handle it as a
                // normal tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
