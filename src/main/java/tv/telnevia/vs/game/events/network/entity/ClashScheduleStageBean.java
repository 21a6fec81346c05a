/*
 * Wraps one list of StageConfigBean entries behind a getter and setter; the list is null until it
 * is set.
 */
package tv.telnevia.vs.game.events.network.entity;

import java.util.ArrayList;

import tv.telnevia.vs.data.hszz.StageConfigBean;

public class ClashScheduleStageBean {
    private ArrayList<StageConfigBean> list;

    public ArrayList<StageConfigBean> getList() {
        return list;
    }

    public void setList(ArrayList<StageConfigBean> list) {
        this.list = list;
    }
}
