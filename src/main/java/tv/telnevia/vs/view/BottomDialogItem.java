package tv.telnevia.vs.view;

/**
 * A row of BottomDialog1 with the caller's id, type, value and any data object. Its index (and
 * position) is its place in the list.
 */
public class BottomDialogItem extends DialogTextItem {

    private int id;
    private int type;
    private int value;
    private Object data;

    public BottomDialogItem(CharSequence text) {
        super(text);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The text colour as a colour resource id.
     */
    public void setColorRes(int colorRes) {
        setTextColor(colorRes);
    }

    public int getIndex() {
        return getStyle();
    }

    public int getPosition() {
        return getStyle();
    }
}
