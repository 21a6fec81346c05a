/*
 * A plain holder: getList returns the stored list as is, and the nested ListBean exposes four
 * fields through getters only.
 */
package tv.telnevia.vs.enroll.data;

import java.util.List;

/**
 * The user's game account bindings, one entry per game and server.
 */
public class AllInfoNewBean {
    /**
     * Null until setList runs; getList does not substitute an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * game_id and server_id read as 0 when never set, and the two strings as null.
         */
        private int game_id;
        private int server_id;
        private String user_game_nick;
        private String user_game_id;

        public int getGame_id() {
            return game_id;
        }

        public int getServer_id() {
            return server_id;
        }

        public String getUser_game_nick() {
            return user_game_nick;
        }

        public String getUser_game_id() {
            return user_game_id;
        }
    }
}
