/*
 * Gson-mapped response that groups clash tree items by stage. The top-level list key holds ListDTO
 * entries, each pairing a stage_id with that stage's ClashTreeItemBean entries under data.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.enroll.data.ClashTreeItemBean;

public class ClashScheduleTreeListBean {

    @SerializedName("list")
    private ArrayList<ListDTO> list;

    public ArrayList<ListDTO> getList() {
        return list;
    }

    public void setList(ArrayList<ListDTO> list) {
        this.list = list;
    }

    /**
     * Getters return the stored fields themselves. data is null and stageId is 0 when the matching
     * key is absent.
     */
    public static class ListDTO {
        @SerializedName("stage_id")
        private int stageId;
        @SerializedName("data")
        private ArrayList<ClashTreeItemBean> data;

        public int getStageId() {
            return stageId;
        }

        public void setStageId(int stageId) {
            this.stageId = stageId;
        }

        public ArrayList<ClashTreeItemBean> getData() {
            return data;
        }

        public void setData(ArrayList<ClashTreeItemBean> data) {
            this.data = data;
        }
    }
}
