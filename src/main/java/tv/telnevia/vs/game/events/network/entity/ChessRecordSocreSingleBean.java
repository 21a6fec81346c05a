/*
 * Gson reads the "list" key into room rows of id, name, start time and result inside one ranking.
 * The row shape repeats ChessRecordRecreationBean's, but the types are distinct, so adapters
 * cannot share a row class.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the rooms a user played inside one chess score ranking.
 */
public class ChessRecordSocreSingleBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("room_id")
        private int roomId;
        @SerializedName("room_name")
        private String roomName;
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("result")
        private int result;

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getResult() {
            return result;
        }
    }
}
