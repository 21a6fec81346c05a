/*
 * Wraps a list of OrderRecordBean and two extra top-level values, all filled by Gson from one JSON
 * object.
 */
package tv.telnevia.vs.data.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderRecordListBean {

    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("has_history")
    private int hasHistory;
    private List<OrderRecordBean> list;

    public List<OrderRecordBean> getList() {
        return list;
    }

    public void setList(List<OrderRecordBean> list) {
        this.list = list;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(int hasHistory) {
        this.hasHistory = hasHistory;
    }


}
