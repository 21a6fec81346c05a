/*
 * A generic page wrapper; getList returns the held list itself, or null when none was set.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of events.
 */
public class EventsListData<T> implements Serializable {
    private ArrayList<T> list;

    public ArrayList<T> getList() {
        return list;
    }
}
