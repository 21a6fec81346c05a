/*
 * Holds a process value and a list of ContestantBean entries. With no @SerializedName, Gson by
 * default matches the JSON keys process and list by field name.
 */
package tv.telnevia.vs.data.hszz;

import java.util.List;

import tv.telnevia.vs.data.ContestantBean;

public class HSZZContestantListBean {

    private int process;
    private List<ContestantBean> list;

    public List<ContestantBean> getList() {
        return list;
    }

    public void setList(List<ContestantBean> list) {
        this.list = list;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

}
