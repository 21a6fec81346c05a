/*
 * Holds one mutable value; ValueInjector instantiates concrete subclasses for annotated presenter
 * fields.
 */
package tv.telnevia.vs.mvp;

public abstract class ValueHolder<L> {

    private L value;

    public void setValue(L value) {
        this.value = value;
    }

    public L getValue() {
        return value;
    }
}
