/*
 * Generic holder for any element type; list is null until it is set or filled, not an empty list.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list payload: {"list":[...]}.
 */
public class ListData<T> implements Serializable {
    private ArrayList<T> list;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
