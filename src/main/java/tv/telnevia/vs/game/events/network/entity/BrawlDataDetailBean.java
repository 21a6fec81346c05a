/*
 * Gson fills the list from the "list" key, one row per stat, each with a picture URL, a name and
 * an integer value; a missing key leaves the list null.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The stat rows (icon, name, value) of one player in a game-5 room.
 */
public class BrawlDataDetailBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("pic")
        private String pic;
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private int value;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
