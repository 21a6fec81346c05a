/*
 * Represents one recharge record for a multi-type list adapter. getItemType tells the adapter
 * which layout to use, and the record's time, price, source and item counts fill that layout.
 */
package tv.telnevia.vs.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A recharge record; create_time in seconds and total_price in fen, as text.
 */
public class RechargeBean implements Serializable, MultiItemEntity {
    /**
     * Both are kept as text, so parse them before doing arithmetic. For example, a total_price of
     * "1250" is 12.50 in yuan.
     */
    private String create_time;
    private String total_price;
    private int source;
    /**
     * Returned through MultiItemEntity, so this value picks the view type. With no setter, it
     * keeps whatever value the data held, 0 if absent.
     */
    private int itemType;
    /**
     * A record-level count that sits beside the per-item counts in items. Nothing in the class
     * keeps the two in agreement.
     */
    private int item_count;
    private List<ItemsBean> items;

    public String getCreate_time() {
        return create_time;
    }

    public String getTotal_price() {
        return total_price;
    }

    public int getSource() {
        return source;
    }

    public int getItemType() {
        return itemType;
    }

    public int getItem_count() {
        return item_count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        private int item_count;

        public int getItem_count() {
            return item_count;
        }
    }
}
