/*
 * Models an emoji list response: a limit count plus entries that each carry a chat id, an entry id
 * and an image URL, all mapped from snake_case JSON keys by Gson.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatEmojiListBean {
    /**
     * Unannotated, so Gson reads it from the key limit; it stays 0 when missing.
     */
    private int limit;
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public int getLimit() {
        return limit;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Absent keys leave chatId and id at 0 and imgUrl null, so callers see these defaults
         * rather than an error.
         */
        @SerializedName("chat_id")
        private int chatId;
        @SerializedName("id")
        private int id;
        @SerializedName("img_url")
        private String imgUrl;

        public int getChatId() {
            return chatId;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
