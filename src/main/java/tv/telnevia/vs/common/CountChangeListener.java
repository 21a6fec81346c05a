/*
 * Callbacks for two separate counts, both empty defaults, overridable independently.
 */
package tv.telnevia.vs.common;

public interface CountChangeListener {
    default void onSysCountChanged(int count) {

    }

    default void onOtherCountChanged(int count) {

    }
}
