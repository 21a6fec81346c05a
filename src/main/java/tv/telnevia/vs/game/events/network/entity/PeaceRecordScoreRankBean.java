/*
 * Gson model whose "list" array becomes ListBean rows with the same room fields as
 * PeaceRecordRankBean plus season id, room mode and points.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the game-1 point ranked rooms a user played.
 */
public class PeaceRecordScoreRankBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("match_id")
        private int matchId;
        /**
         * Season and room mode arrive as ints and pass through unchanged; any mapping to labels is
         * left to callers.
         */
        @SerializedName("season_id")
        private int seasonId;
        @SerializedName("room_mode")
        private int roomMode;
        @SerializedName("match_icon")
        private String matchIcon;
        @SerializedName("room_name")
        private String roomName;
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("status")
        private int status;
        @SerializedName("rank")
        private int rank;
        /**
         * Read from the "point" key; a missing key leaves it 0, which can't be told apart from a
         * real zero.
         */
        @SerializedName("point")
        private int point;

        public int getMatchId() {
            return matchId;
        }

        public int getSeasonId() {
            return seasonId;
        }

        public int getRoomMode() {
            return roomMode;
        }

        public String getMatchIcon() {
            return matchIcon;
        }

        public String getRoomName() {
            return roomName;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public int getRank() {
            return rank;
        }

        public int getPoint() {
            return point;
        }
    }
}
