package tv.telnevia.vs.view;

/**
 * A photo option in a BottomDialog; its index is its place in the list.
 */
public class PhotoTypeItem extends DialogTextItem {

    public PhotoTypeItem(CharSequence text) {
        super(text);
    }

    public int getIndex() {
        return getStyle();
    }
}
