/*
 * Fans lifecycle, flag and index events out to a list of listeners, calling each in insertion
 * order on the caller's thread. A listener added twice receives each event twice, and
 * removeListener drops only its first occurrence. getListeners returns the live list, and adding
 * or removing listeners from inside a notify loop makes the ArrayList iterator throw
 * ConcurrentModificationException.
 */
package tv.telnevia.vs.common;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {

    protected List<LifecycleListener> listeners = new ArrayList<>();

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    /**
     * Same as addListener; both names lead to the same list.
     */
    public void addDelegate(LifecycleListener listener) {
        addListener(listener);
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public List<LifecycleListener> getListeners() {
        return listeners;
    }

    public void notifyStart() {
        for (LifecycleListener listener : listeners) {
            listener.onStart();
        }
    }

    public void notifyResume() {
        for (LifecycleListener listener : listeners) {
            listener.onResume();
        }
    }

    public void notifyPause() {
        for (LifecycleListener listener : listeners) {
            listener.onPause();
        }
    }

    public void notifyStop() {
        for (LifecycleListener listener : listeners) {
            listener.onStop();
        }
    }

    public void notifyDestroy() {
        for (LifecycleListener listener : listeners) {
            listener.onDestroy();
        }
    }

    public void notifyRelease() {
        for (LifecycleListener listener : listeners) {
            listener.onRelease();
        }
    }

    /**
     * Each notify method passes its argument unchanged to every listener.
     */
    public void notifyFlag(boolean isVisible) {
        for (LifecycleListener listener : listeners) {
            listener.onFlagChanged(isVisible);
        }
    }

    public void notifyIndex(int index) {
        for (LifecycleListener listener : listeners) {
            listener.onIndexChanged(index);
        }
    }
}
