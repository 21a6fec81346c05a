/*
 * Holds a list of recommended members, each a ListBean with profile fields (nick, photo url, sex,
 * grade, active time) and game figures such as play_game_times, kill_count, chiji_count, sum_money
 * and prize_rate. ListBean exposes its two int flags is_vip and faced in two ways: raw through
 * getIs_vip and getFaced, and as booleans through isVip and isFaced.
 */
package tv.telnevia.vs.data;

import java.util.ArrayList;

import tv.telnevia.vs.common.BaseBean;

public class RecommendMemberBean extends BaseBean {

    /**
     * Stays null until set; no empty list is created by default.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String grade;

        private int sex;
        private String active_time;

        /**
         * is_vip and faced are stored as ints, and only the value 1 counts as true in the boolean
         * accessors.
         */
        private int is_vip;
        private int faced;
        private int uid;
        private String photo_url;
        private String nick;
        /**
         * play_game_times and prize_rate are Strings while kill_count, chiji_count and sum_money
         * are ints, so only the int fields can be used in arithmetic without parsing.
         */
        private String play_game_times;

        private int sum_money;

        private int kill_count;
        private int chiji_count;
        private int uid_apply_count;

        private String prize_rate;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getActive_time() {
            return active_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        /**
         * Tests for exactly 1: an is_vip of 1 gives true, while 0, 2 or -1 all give false.
         */
        public boolean isVip() {
            return is_vip == 1;
        }

        /**
         * Same rule applied to faced: a raw value of 2 reads as false here but as 2 through
         * getFaced.
         */
        public boolean isFaced() {
            return faced == 1;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPlay_game_times() {
            return play_game_times;
        }

        public void setPlay_game_times(String play_game_times) {
            this.play_game_times = play_game_times;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * Returns the raw int, so callers needing the original value rather than the boolean view
         * use this.
         */
        public int getFaced() {
            return faced;
        }

        public void setFaced(int faced) {
            this.faced = faced;
        }

        public int getSum_money() {
            return sum_money;
        }

        public void setSum_money(int sum_money) {
            this.sum_money = sum_money;
        }

        public int getKill_count() {
            return kill_count;
        }

        public void setKill_count(int kill_count) {
            this.kill_count = kill_count;
        }

        public int getChiji_count() {
            return chiji_count;
        }

        public void setChiji_count(int chiji_count) {
            this.chiji_count = chiji_count;
        }

        public int getUid_apply_count() {
            return uid_apply_count;
        }

        public void setUid_apply_count(int uid_apply_count) {
            this.uid_apply_count = uid_apply_count;
        }

        public String getPrize_rate() {
            return prize_rate;
        }

        public void setPrize_rate(String prize_rate) {
            this.prize_rate = prize_rate;
        }
    }
}
