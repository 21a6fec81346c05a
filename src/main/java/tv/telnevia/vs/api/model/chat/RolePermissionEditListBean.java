/*
 * Models permission editing data as two levels read by Gson: a list of categories, each named by
 * cate and holding authority entries with id, name, description and an is_enable int. Callers
 * reach an entry by walking list, then authorityList. The getters return the stored lists, so
 * setIsEnable on an entry changes what every later reader of this bean sees.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RolePermissionEditListBean {
    
    /**
     * A compile-time constant, so code that uses it gets the value 1 inlined at compile time.
     */
    public static final int SUPER_ID = 1;
    
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One category: the cate string and the authority entries that belong under it.
     */
    public static class ListBean {

        @SerializedName("cate")
        private String cate;
        @SerializedName("authority_list")
        private ArrayList<AuthorityListBean> authorityList;

        public ArrayList<AuthorityListBean> getAuthorityList() {
            return authorityList;
        }

        public String getCate() {
            return cate;
        }

        public void setAuthorityList(ArrayList<AuthorityListBean> authorityList) {
            this.authorityList = authorityList;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public static class AuthorityListBean {

            @SerializedName("authority_id")
            private int authorityId;
            @SerializedName("desc")
            private String desc;
            @SerializedName("name")
            private String name;
            /**
             * Kept as the int read from JSON; no value range is enforced here.
             */
            @SerializedName("is_enable")
            private int isEnable;

            public int getAuthorityId() {
                return authorityId;
            }

            public String getDesc() {
                return desc;
            }

            public int getIsEnable() {
                return isEnable;
            }

            public String getName() {
                return name;
            }

            public void setAuthorityId(int authorityId) {
                this.authorityId = authorityId;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setIsEnable(int isEnable) {
                this.isEnable = isEnable;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
