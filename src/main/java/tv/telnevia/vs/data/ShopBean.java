/*
 * Holds one shop response: a PermitBean plus three lists of exchange entries. type_1 and type_2
 * map by field name and type_3 maps onto type3. Each TypeBean entry carries display text, images,
 * remaining stock, an int type and a list of ElemListBean exchange rules. TypeBean.type can be
 * checked against the class constants; in this class only TYPE_TEAM is compared, by
 * showSelectTeam.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class ShopBean extends BaseBean {

    /**
     * Codes for TypeBean.type. With type 2, showSelectTeam returns true; with 1 or 3, it returns
     * false.
     */
    public static final int TYPE_TICKET = 1;
    public static final int TYPE_TEAM = 2;
    public static final int TYPE_WELFARE = 3;
    /**
     * Without a SerializedName, Gson matches these fields to JSON keys spelled exactly as the
     * field names, underscores included.
     */
    private PermitBean pass_check;
    private List<TypeBean> type_1;
    private List<TypeBean> type_2;

    /**
     * Declared as ArrayList rather than List, so callers of getType3 and setType3 must use that
     * concrete type.
     */
    @SerializedName("type_3")
    private ArrayList<TypeBean> type3;//福利商城

    public PermitBean getPass_check() {
        return pass_check;
    }

    public void setPass_check(PermitBean pass_check) {
        this.pass_check = pass_check;
    }

    public List<TypeBean> getType_1() {
        return type_1;
    }

    public void setType_1(List<TypeBean> type_1) {
        this.type_1 = type_1;
    }

    public List<TypeBean> getType_2() {
        return type_2;
    }

    public void setType_2(List<TypeBean> type_2) {
        this.type_2 = type_2;
    }

    public ArrayList<TypeBean> getType3() {
        return type3;
    }

    public void setType3(ArrayList<TypeBean> type3) {
        this.type3 = type3;
    }

    /**
     * One exchange offer. Text and image fields describe it, remain_count holds stock as a long,
     * and elem_list lists the item conversions it allows.
     */
    public static class TypeBean extends BaseBean {

        /**
         * Defaults to the string "0" when the JSON has no exchange_id, not to null.
         */
        private String exchange_id = "0";
        private String icon_url;
        private String img_url;
        private String tag;
        private String exchange_name;
        private String exchange_desc;
        private long remain_count;
        /**
         * Only readable through getHide_remain. Its value comes from deserialization and is 0 when
         * the key is absent.
         */
        private int hide_remain;
        private List<ElemListBean> elem_list;
        private int type;

        public String getExchange_id() {
            return exchange_id;
        }

        public void setExchange_id(String exchange_id) {
            this.exchange_id = exchange_id;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public void setExchange_name(String exchange_name) {
            this.exchange_name = exchange_name;
        }

        public String getExchange_desc() {
            return exchange_desc;
        }

        public void setExchange_desc(String exchange_desc) {
            this.exchange_desc = exchange_desc;
        }

        public long getRemain_count() {
            return remain_count;
        }

        public void setRemain_count(long remain_count) {
            this.remain_count = remain_count;
        }

        public int getHide_remain() {
            return hide_remain;
        }

        public List<ElemListBean> getElem_list() {
            return elem_list;
        }

        public void setElem_list(List<ElemListBean> elem_list) {
            this.elem_list = elem_list;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * True only when type equals TYPE_TEAM (2). Any other code, including the default 0,
         * yields false.
         */
        public boolean showSelectTeam() {
            return type == TYPE_TEAM;
        }

        /**
         * One conversion rule: from_item_id at a cost of from_item_count, with a separate VIP
         * cost, yields to_item_count of to_item_id. The cost counts are kept as strings, so
         * callers must parse them before doing arithmetic.
         */
        public static class ElemListBean extends BaseBean {

            private String elem_id;
            private String from_item_id;
            private String from_item_count;
            private String from_item_count_vip;
            private String to_item_id;
            private int to_item_count;
            private int auth_type;

            public String getElem_id() {
                return elem_id;
            }

            public void setElem_id(String elem_id) {
                this.elem_id = elem_id;
            }

            public String getFrom_item_id() {
                return from_item_id;
            }

            public void setFrom_item_id(String from_item_id) {
                this.from_item_id = from_item_id;
            }

            public String getFrom_item_count() {
                return from_item_count;
            }

            public void setFrom_item_count(String from_item_count) {
                this.from_item_count = from_item_count;
            }

            public String getFrom_item_count_vip() {
                return from_item_count_vip;
            }

            public void setFrom_item_count_vip(String from_item_count_vip) {
                this.from_item_count_vip = from_item_count_vip;
            }

            public String getTo_item_id() {
                return to_item_id;
            }

            public void setTo_item_id(String to_item_id) {
                this.to_item_id = to_item_id;
            }

            public int getTo_item_count() {
                return to_item_count;
            }

            public void setTo_item_count(int to_item_count) {
                this.to_item_count = to_item_count;
            }

            public int getAuth_type() {
                return auth_type;
            }

            public void setAuth_type(int auth_type) {
                this.auth_type = auth_type;
            }
        }
    }
}
