/*
 * Gson model whose "list" array becomes ListBean rows, one per match, with every field, including
 * the id and rank, kept as a String.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the landlord gold matches a user took part in.
 */
public class LandlordPecuniaryRecordBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * A String here, while the other match beans in this package read match_id as an int, so
         * ids from the two kinds need converting before they are compared.
         */
        @SerializedName("match_id")
        private String matchId;
        @SerializedName("room_name")
        private String roomName;
        @SerializedName("total_rank")
        private String totalRank;
        /**
         * Enroll and end times stay unparsed text.
         */
        @SerializedName("enroll_time")
        private String enrollTime;
        @SerializedName("end_time")
        private String endTime;

        public String getMatchId() {
            return matchId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getTotalRank() {
            return totalRank;
        }

        public String getEnrollTime() {
            return enrollTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
