/*
 * Gson target for a list of categories. Each entry holds cat_id, name, sort and chat_id from the
 * JSON, plus a selected flag with no declared JSON key, which starts false and is changed through
 * setSelected. The list is null when the response has no list key.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryListBean {

    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        @SerializedName("cat_id")
        private int catId;
        @SerializedName("name")
        private String name;
        /**
         * Kept exactly as parsed; nothing in this class reorders the list by this value.
         */
        @SerializedName("sort")
        private int sort;
        @SerializedName("chat_id")
        private int chatId;
        private boolean selected;

        public int getCatId() {
            return catId;
        }

        public int getChatId() {
            return chatId;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
