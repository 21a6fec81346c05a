/*
 * Describes one grade row of a permit: a points string, separate int status values for the free
 * and paid sides, and a prize list for each side made of InnerBean entries. PermitDetailBean holds
 * a list of these rows, and the class only stores and returns values.
 */
package tv.telnevia.vs.data;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class PermitGradeBean extends BaseBean {
    /**
     * A String here, while PermitDetailBean.points is an int, so comparing the two needs a parse
     * first.
     */
    private String points;

    private int free_status;

    private int pay_status;

    /**
     * The free and pay lists are independent; either may be null or empty without affecting the
     * other.
     */
    private List<InnerBean> free_prize_list;

    private List<InnerBean> pay_prize_list;

    public int getFree_status() {
        return free_status;
    }

    public void setFree_status(int free_status) {
        this.free_status = free_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public List<InnerBean> getFree_prize_list() {
        return free_prize_list;
    }

    public void setFree_prize_list(List<InnerBean> free_prize_list) {
        this.free_prize_list = free_prize_list;
    }

    public List<InnerBean> getPay_prize_list() {
        return pay_prize_list;
    }

    public void setPay_prize_list(List<InnerBean> pay_prize_list) {
        this.pay_prize_list = pay_prize_list;
    }

    /**
     * One prize entry; type is a raw int code and prize_count a String, so neither gets any
     * numeric check here.
     */
    public static class InnerBean extends BaseBean{
        private int prize_id;
        private int type;

        private String prize_count;
        private String prize_name;

        public int getPrize_id() {
            return prize_id;
        }

        public void setPrize_id(int prize_id) {
            this.prize_id = prize_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPrize_count() {
            return prize_count;
        }

        public void setPrize_count(String prize_count) {
            this.prize_count = prize_count;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }
    }
}
