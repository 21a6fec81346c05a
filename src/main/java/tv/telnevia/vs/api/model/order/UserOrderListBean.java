/*
 * Wraps the OrderInfoBean entries read from the key list; getList returns null when that key is
 * absent.
 */
package tv.telnevia.vs.api.model.order;

import java.util.ArrayList;

public class UserOrderListBean {

    private ArrayList<OrderInfoBean> list;

    public ArrayList<OrderInfoBean> getList() {
        return list;
    }

    public void setList(ArrayList<OrderInfoBean> list) {
        this.list = list;
    }
}
