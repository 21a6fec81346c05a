/*
 * Holds the text, color resource, style value and arbitrary tag for one entry added to a
 * BaseLayoutDialog.
 */
package tv.telnevia.vs.view;

import tv.telnevia.vs.R;

public class DialogTextItem {
    private CharSequence text;
    /**
     * Holds a color resource id, not a color value; setTextColor should be given the same kind of
     * id.
     */
    private int textColor = R.color.color_white;
    private Object tag;
    private int style;

    public DialogTextItem(CharSequence text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public CharSequence getText() {
        return text;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
