/*
 * Abstract holder for one mutable public value of type V.
 */
package tv.telnevia.vs.common;

/**
 * 临时存值
 */
public abstract class ValueHolder<V> {

    /**
     * Static and shared by all instances: each construction overwrites it with the constructed
     * subclass's simple name.
     */
    public static String simpleName = "b";
    public V value;

    public ValueHolder() {
        simpleName = getClass().getSimpleName();
    }

    public ValueHolder(V value) {
        this.value = value;
        simpleName = getClass().getSimpleName();
    }

    public void setValue(V value) {
        this.value = value;
    }

    public void clearValue() {
        this.value = null;
    }

}
