package tv.telnevia.vs.team.network.entity;

import java.util.List;

import tv.telnevia.vs.api.model.my.Badge;

/**
 * One page of a team or player ranking, and the prize money summed over it (in cents).
 */
public class TeamRankBean {

    private List<ListBean> list;
    private long sum_money;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public long getSumMoney() {
        return sum_money;
    }

    /**
     * A ranked team (team_id, team_name, badge_url, badge_color, red) or player (uid, nick,
     * photo_url, badge, user_type), with its score.
     */
    public static class ListBean {
        private int team_id;
        private String team_name;
        private String badge_url;
        private String badge_color;
        private int red;
        private int uid;
        private String nick;
        private String photo_url;
        private Badge badge;
        private int user_type;
        private int score;

        public int getTeamId() {
            return team_id;
        }

        public String getTeamName() {
            return team_name;
        }

        public String getBadgeUrl() {
            return badge_url;
        }

        public String getBadgeColor() {
            return badge_color;
        }

        public int getRed() {
            return red;
        }

        public int getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public Badge getBadge() {
            return badge;
        }

        public int getUserType() {
            return user_type;
        }

        public int getScore() {
            return score;
        }
    }
}
