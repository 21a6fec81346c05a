package tv.telnevia.vs.profile.network.entity;

import java.util.List;

/**
 * An exchange (payment) record. As a record row it carries the exchange's name, time and the
 * count paid; as a page it carries the item records in list. create_time is unix seconds as a
 * string.
 */
public class ExchangeBean {

    private String exchange_name;
    private String create_time;
    private int from_item_count;
    private String unit;
    private List<ListBean> list;

    public String getExchange_name() {
        return exchange_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getFrom_item_count() {
        return from_item_count;
    }

    public String getUnit() {
        return unit;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int item_id;
        private String create_time;
        private int item_count;

        public int getItem_id() {
            return item_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getItem_count() {
            return item_count;
        }
    }
}
