package tv.telnevia.vs.view;

/**
 * A photo source (camera or album) in a BottomDialog; its position is its place in the list.
 */
public class PhotoSourceItem extends DialogTextItem {

    public PhotoSourceItem(CharSequence text) {
        super(text);
    }

    public int getPosition() {
        return getStyle();
    }
}
