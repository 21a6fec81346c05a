package tv.telnevia.vs.profile.network.entity;

/**
 * The user's item counts, keyed by item id. Money items are in fen: 3 is the bonus won, 4 and 5
 * the bonus withdrawn or frozen; 8 is the brand balance, 9 and 10 withdrawn or frozen; 11 counts
 * the team rename cards.
 */
public class ProfileItemsBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private int item3;
        private int item4;
        private int item5;
        private int item8;
        private int item9;
        private int item10;
        private int item11;

        public int getItem3() {
            return item3;
        }

        public int getItem4() {
            return item4;
        }

        public int getItem5() {
            return item5;
        }

        public int getItem8() {
            return item8;
        }

        public int getItem9() {
            return item9;
        }

        public int getItem10() {
            return item10;
        }

        public int getItem11() {
            return item11;
        }
    }
}
