/*
 * Gson model of a server command: a numeric code plus a Params object with the argument fields the
 * commands use; keys a message lacks keep their defaults of 0 or null.
 */
package tv.telnevia.vs.im;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A server command carried by a system message or a channel message: a code (20000 forced
 * logout, 20001, 30000 user type change, …) and its parameters.
 */
public class ActionBean {
    private int code;
    private Params params;

    public int getCode() {
        return code;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private int uid;
        @SerializedName("user_type")
        private int userType;
        @SerializedName("chat_id")
        private int chatId;
        @SerializedName("chan_id")
        private int chanId;
        /**
         * Null when the message has no chan_ids, unlike the int fields, which fall back to 0.
         */
        @SerializedName("chan_ids")
        private List<Integer> chanIds;
        private int action;
        @SerializedName("delete_time")
        private long deleteTime;

        public int getUid() {
            return uid;
        }

        public int getUserType() {
            return userType;
        }

        public int getChatId() {
            return chatId;
        }

        public int getChanId() {
            return chanId;
        }

        public List<Integer> getChanIds() {
            return chanIds;
        }

        public int getAction() {
            return action;
        }

        public long getDeleteTime() {
            return deleteTime;
        }
    }
}
