/*
 * Gson model whose "list" array becomes ListBean rows, each holding a player's uid, avatar, nick,
 * score, win count and give time.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The players of a landlord (game 4) room in finishing order.
 */
public class DdzResultListBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("uid")
        private int uid;
        /**
         * Fields keep their snake_case names, so the getters are getPhoto_url, getWin_times and
         * getGive_time rather than camel case.
         */
        @SerializedName("photo_url")
        private String photo_url;
        @SerializedName("nick")
        private String nick;
        @SerializedName("score")
        private int score;
        @SerializedName("win_times")
        private int win_times;
        /**
         * Held as text; the time is not parsed here.
         */
        @SerializedName("give_time")
        private String give_time;

        public int getUid() {
            return uid;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getNick() {
            return nick;
        }

        public int getScore() {
            return score;
        }

        public int getWin_times() {
            return win_times;
        }

        public String getGive_time() {
            return give_time;
        }
    }
}
