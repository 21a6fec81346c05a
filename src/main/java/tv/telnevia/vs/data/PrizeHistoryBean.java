/*
 * Models a prize-history response split into three DataBean sections for money, coins and tickets,
 * plus one UserInfoBean. UserInfoBean holds the user's image and nick, and a now-count,
 * description and up-count for each of the same three kinds. Each DataBean carries a type code,
 * now_rank and up_rank ints and two lists of rank rows, rank_list and user_rank_list. The classes
 * only hold values; callers pick the section for the kind they need.
 */
package tv.telnevia.vs.data;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class PrizeHistoryBean extends BaseBean {

    /**
     * All three sections share one type, so the field a section is read from, not DataBean itself,
     * tells money from coins from tickets.
     */
    private DataBean money_data;
    private DataBean coin_data;
    private DataBean ticket_data;

    /**
     * All four references stay null until set; nothing here checks that any section is present.
     */
    private UserInfoBean user_info;

    public DataBean getMoney_data() {
        return money_data;
    }

    public void setMoney_data(DataBean money_data) {
        this.money_data = money_data;
    }

    public DataBean getCoin_data() {
        return coin_data;
    }

    public void setCoin_data(DataBean coin_data) {
        this.coin_data = coin_data;
    }

    public DataBean getTicket_data() {
        return ticket_data;
    }

    public void setTicket_data(DataBean ticket_data) {
        this.ticket_data = ticket_data;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Unlike the outer class, it does not extend BaseBean. The same pattern repeats three times:
     * now_*_count is a String, *_desc a String and up_*_count an int. Comparing a pair such as
     * now_money_count "12.5" with up_money_count 3 therefore needs the String side parsed first.
     */
    public static class UserInfoBean {
        private String img;
        private String nick;

        private String now_money_count;
        private String money_desc;
        private int up_money_count;

        private String now_coin_count;
        private String coin_desc;
        private int up_coin_count;

        private String now_ticket_count;
        private String ticket_desc;
        private int up_ticket_count;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNow_money_count() {
            return now_money_count;
        }

        public void setNow_money_count(String now_money_count) {
            this.now_money_count = now_money_count;
        }

        public int getUp_money_count() {
            return up_money_count;
        }

        public void setUp_money_count(int up_money_count) {
            this.up_money_count = up_money_count;
        }

        public String getMoney_desc() {
            return money_desc;
        }

        public void setMoney_desc(String money_desc) {
            this.money_desc = money_desc;
        }

        public String getNow_coin_count() {
            return now_coin_count;
        }

        public void setNow_coin_count(String now_coin_count) {
            this.now_coin_count = now_coin_count;
        }

        public int getUp_coin_count() {
            return up_coin_count;
        }

        public void setUp_coin_count(int up_coin_count) {
            this.up_coin_count = up_coin_count;
        }

        public String getCoin_desc() {
            return coin_desc;
        }

        public void setCoin_desc(String coin_desc) {
            this.coin_desc = coin_desc;
        }

        public String getNow_ticket_count() {
            return now_ticket_count;
        }

        public void setNow_ticket_count(String now_ticket_count) {
            this.now_ticket_count = now_ticket_count;
        }

        public int getUp_ticket_count() {
            return up_ticket_count;
        }

        public void setUp_ticket_count(int up_ticket_count) {
            this.up_ticket_count = up_ticket_count;
        }

        public String getTicket_desc() {
            return ticket_desc;
        }

        public void setTicket_desc(String ticket_desc) {
            this.ticket_desc = ticket_desc;
        }
    }

    /**
     * Does not extend BaseBean. now_rank and up_rank are ints, so a rank absent from the data
     * reads as 0 rather than null.
     */
    public static class DataBean {
        private int type;

        private int now_rank;
        private int up_rank;

        /**
         * rank_list and user_rank_list use different row classes with identical fields, so a row
         * cannot go from one list to the other without copying it field by field.
         */
        private List<RankListBean> rank_list;

        private List<UserRankListBean> user_rank_list;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNow_rank() {
            return now_rank;
        }

        public void setNow_rank(int now_rank) {
            this.now_rank = now_rank;
        }

        public int getUp_rank() {
            return up_rank;
        }

        public void setUp_rank(int up_rank) {
            this.up_rank = up_rank;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public void setRank_list(List<RankListBean> rank_list) {
            this.rank_list = rank_list;
        }

        public List<UserRankListBean> getUser_rank_list() {
            return user_rank_list;
        }

        public void setUser_rank_list(List<UserRankListBean> user_rank_list) {
            this.user_rank_list = user_rank_list;
        }

        /**
         * Same fields as RankListBean (img, nick, a String prize_count and an int rank), yet the
         * two are separate types with no shared parent.
         */
        public static class UserRankListBean {
            private String img;
            private String nick;

            private String prize_count;

            private int rank;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getPrize_count() {
                return prize_count;
            }

            public void setPrize_count(String prize_count) {
                this.prize_count = prize_count;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }

        /**
         * Row of rank_list. rank is an int and prize_count a String, so sorting by rank works
         * directly while sorting by prize needs parsing.
         */
        public static class RankListBean {
            private String img;
            private String nick;

            private String prize_count;

            private int rank;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getPrize_count() {
                return prize_count;
            }

            public void setPrize_count(String prize_count) {
                this.prize_count = prize_count;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }
    }
}
