/*
 * Gson target for a response whose list key holds room entries, each with its own nested
 * emoji_list of ChatExpressionBean items, so parsing yields a two-level tree of rooms and then
 * their expressions. Nothing here builds or checks the data. A missing list or emoji_list key
 * leaves that field null, and an empty JSON array gives an empty list.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatExpressionListBean {

    @SerializedName("list")
    private List<ChatRoomBean> list;

    public List<ChatRoomBean> getList() {
        return list;
    }

    public void setList(List<ChatRoomBean> list) {
        this.list = list;
    }

    public static class ChatRoomBean {

        @SerializedName("chat_id")
        private int chatId;
        @SerializedName("name")
        private String name;
        @SerializedName("photo_url")
        private String photoUrl;
        /**
         * Each element is parsed with ChatExpressionBean's own mappings, and its chat_id is read
         * on its own, apart from this room's chat_id.
         */
        @SerializedName("emoji_list")
        private List<ChatExpressionBean> emojiList;

        public int getChatId() {
            return chatId;
        }

        public List<ChatExpressionBean> getEmojiList() {
            return emojiList;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setEmojiList(List<ChatExpressionBean> emojiList) {
            this.emojiList = emojiList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
