/*
 * Gson reads the "list" key into ranking rows, each with an id, name, the user's rank and a start
 * and end time as longs. Only getters exist, so the rows change only through deserialization, and
 * a missing list stays null.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the chess score rankings a user took part in.
 */
public class ChessRecordScoreBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("rank_id")
        private int rankId;
        @SerializedName("name")
        private String name;
        /**
         * The rank number exactly as sent; absent in the JSON, it reads as 0.
         */
        @SerializedName("rank")
        private int rank;
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;

        public int getRankId() {
            return rankId;
        }

        public String getName() {
            return name;
        }

        public int getRank() {
            return rank;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
