/*
 * Holds one daily reward entry as plain fields with getters and setters and no logic, on top of
 * BaseBean. Most private fields keep snake_case names, and their accessors repeat them, as in
 * getRoom_mode.
 */
package tv.telnevia.vs.profile.network.entity;

import tv.telnevia.vs.common.BaseBean;

public class DailyWelfareBean extends BaseBean {
    /**
     * These two public ints are read and written directly; they have no accessors and start at 0.
     */
    public int iconNewbie;
    public int iconNewbieGet;

    private String room_mode;
    private int room_count;
    private String gift_name;
    private int status;
    private int cid;
    private String item_id;
    private String item_name;
    /**
     * item_count is kept as a String while room_count is an int, so a caller doing arithmetic on
     * the item count must parse it and handle a non-numeric or null value.
     */
    private String item_count;
    private String icon_url;
    private String sub_title;

    /**
     * refresh_title and top_title are two more display strings; like every object field here they
     * stay null until set.
     */
    private String refresh_title;

    private String top_title;


    public String getRoom_mode() {
        return room_mode;
    }

    public void setRoom_mode(String room_mode) {
        this.room_mode = room_mode;
    }

    public int getRoom_count() {
        return room_count;
    }

    public void setRoom_count(int room_count) {
        this.room_count = room_count;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getRefresh_title() {
        return refresh_title;
    }

    public void setRefresh_title(String refresh_title) {
        this.refresh_title = refresh_title;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
