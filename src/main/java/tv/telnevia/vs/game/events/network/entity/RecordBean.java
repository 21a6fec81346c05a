/*
 * Gson model of a user's record summary: "list" holds one ListBean per game, each with its own
 * "params" array of name/value pairs, and "all" holds further pairs of the same ParamsBean type.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Game record summary of one user: per-game entries with their stat values, and the totals over all games.
 */
public class RecordBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;
    /**
     * Reuses the nested ParamsBean, so the overall totals and the per-game stats can be handled by
     * the same name/value code.
     */
    @SerializedName("all")
    private ArrayList<ListBean.ParamsBean> all;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public ArrayList<ListBean.ParamsBean> getAll() {
        return all;
    }

    public static class ListBean {
        @SerializedName("game_id")
        private int gameId;
        @SerializedName("icon")
        private String icon;
        @SerializedName("name")
        private String name;
        @SerializedName("params")
        private ArrayList<ParamsBean> params;

        public int getGameId() {
            return gameId;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public ArrayList<ParamsBean> getParams() {
            return params;
        }

        public static class ParamsBean {
            @SerializedName("name")
            private String name;
            /**
             * The value is a String even for numbers, so any stat arrives as text and is shown or
             * parsed by the caller.
             */
            @SerializedName("value")
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
