/*
 * Gson model whose "list" array becomes ListBean rows, one per room, with room and game ids, name,
 * result, rank, start time and points.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a user's rooms (matches played) in a game.
 */
public class RecordListBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("room_id")
        private int roomId;
        @SerializedName("game_id")
        private int gameId;
        @SerializedName("room_name")
        private String roomName;
        /**
         * Result, rank and points are Strings, so they pass through as the server formats them; no
         * numeric parsing happens here.
         */
        @SerializedName("result")
        private String result;
        @SerializedName("rank")
        private String rank;
        /**
         * The only numeric time field, held as a long.
         */
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("points")
        private String points;

        public int getRoomId() {
            return roomId;
        }

        public int getGameId() {
            return gameId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getResult() {
            return result;
        }

        public String getRank() {
            return rank;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getPoints() {
            return points;
        }
    }
}
