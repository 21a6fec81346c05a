/*
 * Holds one page of items of type T; either list is null when its key is absent, so check for null
 * before iterating.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a list response: {"list":[...]}; pass-check pages also carry "more_prize_list".
 */
public class ResultListData<T> implements Serializable {
    private ArrayList<T> list;
    /**
     * Typed by the same T as list, so both arrays must hold the same kind of item.
     */
    private ArrayList<T> more_prize_list;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public ArrayList<T> getMore_prize_list() {
        return more_prize_list;
    }

    public void setMore_prize_list(ArrayList<T> more_prize_list) {
        this.more_prize_list = more_prize_list;
    }
}
