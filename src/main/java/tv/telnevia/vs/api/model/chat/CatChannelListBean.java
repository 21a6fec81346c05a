/*
 * Gson target for a flat list whose entries act as rows in a multi-type list adapter. Each
 * ListBean reports its type field through getItemType, and TYPE_CATEGORY (1) and TYPE_CHANNEL (2)
 * are the two values declared here. One ListBean shape holds the fields for both row kinds, so
 * which fields matter depends on type. Entries default to TYPE_CATEGORY unless the JSON type key
 * or setType sets something else.
 */
package tv.telnevia.vs.api.model.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CatChannelListBean {

    /**
     * These values are matched against getItemType. A JSON type other than 1 or 2 passes through
     * unchanged, since nothing here checks it.
     */
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_CHANNEL = 2;

    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements MultiItemEntity {

        @SerializedName("cat_sort")
        private int catSort;
        /**
         * Typed int here, so a JSON value outside the int range makes Gson fail to parse rather
         * than truncate.
         */
        @SerializedName("create_time")
        private int createTime;
        @SerializedName("name")
        private String name;
        @SerializedName("tool_id")
        private int toolId;
        @SerializedName("cat_id")
        private int catId;
        @SerializedName("link_id")
        private String linkId;
        @SerializedName("link_type")
        private int linkType;
        @SerializedName("chan_id")
        private int chanId;
        @SerializedName("chan_type")
        private int chanType;
        @SerializedName("chat_id")
        private int chatId;
        @SerializedName("push_type")
        private int pushType;
        @SerializedName("push_type_name")
        private String pushTypeName;
        @SerializedName("icon_url")
        private String iconUrl;
        /**
         * The initializer applies because the class keeps its implicit no-arg constructor, which
         * Gson calls before filling fields. An entry without a type key therefore reads as
         * TYPE_CATEGORY (1), while a JSON type of 2 overwrites it.
         */
        @SerializedName("type")
        private int type = TYPE_CATEGORY;

        public int getCatId() {
            return catId;
        }

        public int getCatSort() {
            return catSort;
        }

        public int getChanId() {
            return chanId;
        }

        public int getChanType() {
            return chanType;
        }

        public int getChatId() {
            return chatId;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        /**
         * Returns the same value as getType. The adapter library's MultiItemEntity interface uses
         * it to pick the view type for each row.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public String getLinkId() {
            return linkId;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getName() {
            return name;
        }

        public int getPushType() {
            return pushType;
        }

        public String getPushTypeName() {
            return pushTypeName;
        }

        public int getToolId() {
            return toolId;
        }

        public int getType() {
            return type;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public void setCatSort(int catSort) {
            this.catSort = catSort;
        }

        public void setChanId(int chanId) {
            this.chanId = chanId;
        }

        public void setChanType(int chanType) {
            this.chanType = chanType;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLinkId(String linkId) {
            this.linkId = linkId;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPushType(int pushType) {
            this.pushType = pushType;
        }

        public void setPushTypeName(String pushTypeName) {
            this.pushTypeName = pushTypeName;
        }

        public void setToolId(int toolId) {
            this.toolId = toolId;
        }

        /**
         * Lets code turn an entry into a TYPE_CHANNEL row, or back, after parsing. The value is
         * not checked against the two constants.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
