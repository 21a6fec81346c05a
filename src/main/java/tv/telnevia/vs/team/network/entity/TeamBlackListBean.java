/*
 * Holds a team's black list as a list of users, each with an id, nickname, photo, badge, user type
 * and the time text of the listing.
 */
package tv.telnevia.vs.team.network.entity;

import java.util.List;

import tv.telnevia.vs.api.model.my.Badge;

/**
 * The users on a team's black list.
 */
public class TeamBlackListBean {

    private List<ListBean> list;

    /**
     * Returns the stored list as is, without copying; it may be null, so check it before
     * iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * ListBean has getters only, so any field left unfilled reads 0 or null.
     */
    public static class ListBean {
        private int uid;
        private String nick;
        private String photo_url;
        private Badge badge;
        private int user_type;
        private String black_time_str;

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

        public String getBlackTimeStr() {
            return black_time_str;
        }
    }
}
