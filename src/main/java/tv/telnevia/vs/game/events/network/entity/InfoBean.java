/*
 * Holds per-game statistics as a list of ListBean rows. Each row has a game_id plus counts of
 * rooms, wins, kills, chiji and have-money results, a summed money amount, a grade, a rank and an
 * average rank. Fields carry no annotations, so their snake_case names must match the response
 * keys.
 */
package tv.telnevia.vs.game.events.network.entity;

import java.util.List;

public class InfoBean   {


    /**
     * list : [{"game_id":1,"room_count":0,"win_count":0,"kill_count":0,"sum_money":0,"chiji_count":0,"have_money_count":0}]
     */

    private List<ListBean> list;

    /**
     * Returns the stored list itself, which is null when it was never set; callers iterating it
     * must handle that.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * game_id : 1
         * room_count : 0
         * win_count : 0
         * kill_count : 0
         * sum_money : 0
         * chiji_count : 0
         * have_money_count : 0
         */

        private int game_id;
        private int room_count;
        private int win_count;
        private int kill_count;
        /**
         * The only double in the row, unlike the int counts, so a fractional amount is kept; the
         * sample shows it as 0.
         */
        private double sum_money;
        private int chiji_count;
        private int have_money_count;
        /**
         * grade, rank and avg_rank do not appear in the sample JSON above. When the response omits
         * them, grade stays null and the two ints stay 0.
         */
        private String grade;
        private int rank;
        private int avg_rank;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public int getRoom_count() {
            return room_count;
        }

        public void setRoom_count(int room_count) {
            this.room_count = room_count;
        }

        public int getWin_count() {
            return win_count;
        }

        public void setWin_count(int win_count) {
            this.win_count = win_count;
        }

        public int getKill_count() {
            return kill_count;
        }

        public void setKill_count(int kill_count) {
            this.kill_count = kill_count;
        }

        public double getSum_money() {
            return sum_money;
        }

        public void setSum_money(double sum_money) {
            this.sum_money = sum_money;
        }

        public int getChiji_count() {
            return chiji_count;
        }

        public void setChiji_count(int chiji_count) {
            this.chiji_count = chiji_count;
        }

        public int getHave_money_count() {
            return have_money_count;
        }

        public void setHave_money_count(int have_money_count) {
            this.have_money_count = have_money_count;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getAvg_rank() {
            return avg_rank;
        }

        public void setAvg_rank(int avg_rank) {
            this.avg_rank = avg_rank;
        }
    }
}
