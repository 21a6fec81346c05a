package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * The user's props; items holds the amount of each item id: 1 tickets, 3 bonus and 4 frozen
 * bonus (in fen), 6 gold coins, 7 diamonds.
 */
public class PropSet implements Serializable {
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        private int item_1;
        private int item_3;
        private int item_4;
        private int item_6;
        private int item_7;

        public int getItem_1() {
            return item_1;
        }

        public int getItem_3() {
            return item_3;
        }

        public int getItem_4() {
            return item_4;
        }

        public int getItem_6() {
            return item_6;
        }

        public int getItem_7() {
            return item_7;
        }
    }
}
