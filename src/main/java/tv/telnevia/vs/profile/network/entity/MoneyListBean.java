/*
 * Wraps one page of Money rows and their total; ListBean adds nothing, so rows use Money's getters
 * and constants.
 */
package tv.telnevia.vs.profile.network.entity;

import java.util.List;

/**
 * One page of money records.
 */
public class MoneyListBean {

    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean extends Money {
    }
}
