/*
 * Holds one header row for prize history: a type code, a String now_count, an int up_count and a
 * description, all reached through accessors only.
 */
package tv.telnevia.vs.data;

import tv.telnevia.vs.common.BaseBean;

public class PrizeHistoryHeaderBean extends BaseBean {
    /**
     * now_count is a String while up_count is an int, the same split as in
     * PrizeHistoryBean.UserInfoBean.
     */
    private String now_count;
    private int up_count;
    private String desc;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNow_count() {
        return now_count;
    }

    public void setNow_count(String now_count) {
        this.now_count = now_count;
    }

    public int getUp_count() {
        return up_count;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
