// Stand-in for XEditText 2.x (not served): a small working replacement with the members this app calls.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose text may carry a separator (attribute x_separator, e.g. " " in "138 0013 8000");
 * getTextEx() gives the text without it. The app's layouts set no XEditText attributes, so the
 * separator is read by name from the layout rather than through com.xw.repo.R.
 */
public class XEditText extends AppCompatEditText {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private String mSeparator = "";

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String separator = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "x_separator");
        if (separator != null) {
            mSeparator = separator;
        }
    }

    /** The text without separators. */
    public String getTextEx() {
        String text = getText() == null ? "" : getText().toString();
        return mSeparator.isEmpty() ? text : text.replace(mSeparator, "");
    }

    /** getTextEx() with leading and trailing spaces removed. */
    public String getTextTrimmed() {
        return getTextEx().trim();
    }
}
