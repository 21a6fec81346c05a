/*
 * Gson model of a paged response whose "list" array is read into ListBean rows, each row mapping
 * one entry's id, name, icon and room mode by the keys in its @SerializedName annotations.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the card-game (game 9) matches a user played.
 */
public class ClashRecordListBean {
    /**
     * Left null when the response has no "list" key, so callers check it before iterating.
     */
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("match_id")
        private int matchId;
        @SerializedName("match_name")
        private String matchName;
        @SerializedName("match_icon")
        private String matchIcon;
        @SerializedName("room_mode")
        private int roomMode;

        public int getMatchId() {
            return matchId;
        }

        public String getMatchName() {
            return matchName;
        }

        public String getMatchIcon() {
            return matchIcon;
        }

        public int getRoomMode() {
            return roomMode;
        }
    }
}
