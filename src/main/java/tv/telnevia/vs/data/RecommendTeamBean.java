/*
 * Holds two team lists, recommended teams and hot teams, each with its own row class. Both row
 * classes share level, special and red ints and team id, badge url, name, count and active-time
 * strings. TeamDataBean adds prize_count and money strings. The classes carry no logic, so only
 * the row type tells which list an entry came from.
 */
package tv.telnevia.vs.data;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class RecommendTeamBean extends BaseBean {
    /**
     * Either list stays null until set, and the two are filled independently.
     */
    private List<TeamDataBean> recommend_team_data;

    private List<HotTeamDataBean> hot_team_data;

    public List<TeamDataBean> getRecommend_team_data() {
        return recommend_team_data;
    }

    public void setRecommend_team_data(List<TeamDataBean> recommend_team_data) {
        this.recommend_team_data = recommend_team_data;
    }

    public List<HotTeamDataBean> getHot_team_data() {
        return hot_team_data;
    }

    public void setHot_team_data(List<HotTeamDataBean> hot_team_data) {
        this.hot_team_data = hot_team_data;
    }

    /**
     * Hot-team row. It has no prize_count or money fields, so code handling both lists cannot
     * expect getPrize_count on these entries.
     */
    public static class HotTeamDataBean extends BaseBean {
        /**
         * level, special and red are raw int codes; nothing in this class limits their range.
         */
        private int level;
        private int special;
        private int red;

        /**
         * A String, so team ids compare with equals rather than ==.
         */
        private String team_id;

        private String team_badge_url;
        private String team_name;
        /**
         * team_count arrives as text and needs parsing before any arithmetic.
         */
        private String team_count;
        private String active_time;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_badge_url() {
            return team_badge_url;
        }

        public void setTeam_badge_url(String team_badge_url) {
            this.team_badge_url = team_badge_url;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_count() {
            return team_count;
        }

        public void setTeam_count(String team_count) {
            this.team_count = team_count;
        }

        public String getActive_time() {
            return active_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }
    }


    /**
     * Recommended-team row with the same fields as HotTeamDataBean plus prize_count and money. The
     * two share no parent other than BaseBean, so a List<TeamDataBean> cannot hold a
     * HotTeamDataBean.
     */
    public static class TeamDataBean extends BaseBean {
        private int level;
        private int special;
        private int red;

        /**
         * prize_count and money are Strings, so a value such as "12.50" keeps its formatting but
         * must be parsed before being summed.
         */
        private String prize_count;
        private String money;
        private String team_id;
        private String team_badge_url;
        private String team_name;
        private String team_count;
        private String active_time;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public String getPrize_count() {
            return prize_count;
        }

        public void setPrize_count(String prize_count) {
            this.prize_count = prize_count;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_badge_url() {
            return team_badge_url;
        }

        public void setTeam_badge_url(String team_badge_url) {
            this.team_badge_url = team_badge_url;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_count() {
            return team_count;
        }

        public void setTeam_count(String team_count) {
            this.team_count = team_count;
        }

        public String getActive_time() {
            return active_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }
    }

}
