/*
 * Holds one item with a key, label, value and position index, plus an href and a hidden flag that
 * only their setters change.
 */
package tv.telnevia.vs.data;

public class QIYUUserItemBean {

    String key;

    String label;

    String value;

    /**
     * The constructor does not set href or hidden, so they stay null and false until their setters
     * run.
     */
    String href;

    int index;

    boolean hidden;

    public QIYUUserItemBean(String key, String label, String value, int index) {
        this.key = key;
        this.label = label;
        this.value = value;
        this.index = index;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
