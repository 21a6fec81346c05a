/*
 * Holds a list of VIP purchases, each with a type id, a description and a creation time, read
 * through getters.
 */
package tv.telnevia.vs.api.model.vip;

import java.io.Serializable;
import java.util.ArrayList;

public class VipListBean implements Serializable {
    /**
     * Not initialized here, so getList can return null.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * A VIP purchase: createTime in seconds as text.
     */
    public static class ListBean implements Serializable {
        private String typeId;
        private String desc;
        private String createTime;

        public String getTypeId() {
            return typeId;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
