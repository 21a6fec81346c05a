/*
 * Describes one tier of a badge: level number, icon, note, task target, time and name, plus a
 * prize item id and count read from prize_item_id and prize_item_count.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

public class BadgeLevel {

    /**
     * level : 0
     * note : 注释
     * task : 1
     * time : 1545031387
     * name : 万象骑士
     */

    public int level;
    public String icon;
    public String note;
    public int task;
    public int time;
    public String name;
    @SerializedName("prize_item_id")
    public int prizeItemId;
    @SerializedName("prize_item_count")
    public int prizeItemCount;

}
