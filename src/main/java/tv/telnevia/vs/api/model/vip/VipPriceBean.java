/*
 * Holds a list of VIP price options, each with a type id, an original and a discounted price, a
 * tag and a description, all as text.
 */
package tv.telnevia.vs.api.model.vip;

import java.io.Serializable;
import java.util.ArrayList;

public class VipPriceBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * A VIP price: prices in fen as text.
     */
    public static class ListBean implements Serializable {
        private String typeId;
        /**
         * Text in fen, so "1800" reads as 18.00 yuan once parsed.
         */
        private String originPrice;
        private String favourPrice;
        private String tag;
        private String desc;

        public String getTypeId() {
            return typeId;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getFavourPrice() {
            return favourPrice;
        }

        public String getTag() {
            return tag;
        }

        public String getDesc() {
            return desc;
        }
    }
}
