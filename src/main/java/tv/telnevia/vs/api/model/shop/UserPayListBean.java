/*
 * Holds a list of recharge orders; each order's fields are read through getters, and none of them
 * can be set.
 */
package tv.telnevia.vs.api.model.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class UserPayListBean implements Serializable {
    /**
     * Not assigned in this class, so getList can return null.
     */
    private ArrayList<ListDTO> list;

    public ArrayList<ListDTO> getList() {
        return list;
    }

    /**
     * A recharge order: totalPrice in fen, createTime in seconds.
     */
    public static class ListDTO implements Serializable {
        private String outTradeNo;
        private String title;
        private String imgUrl;
        private int source;
        /**
         * A whole number of fen stored as a long, so 1999 reads as 19.99 yuan.
         */
        private long totalPrice;
        private long createTime;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getSource() {
            return source;
        }

        public long getTotalPrice() {
            return totalPrice;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
