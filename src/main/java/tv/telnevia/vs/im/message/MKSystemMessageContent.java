/*
 * Gson model of a system notice payload: a numeric type and a Data block with title, text, icon,
 * target and an Attachment. Attachment gathers the fields of every notice kind (match, room, team,
 * badge, topic reply, join request, tickets), and each notice fills only the ones it needs. The
 * outer object and Attachment are parceled as their Gson JSON text, so any field Gson can
 * serialize survives the trip and a new instance comes back. Payload, the route a channel message
 * carries, parcels its one string by hand.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.api.model.match.peace.PlayOffBean;
import tv.telnevia.vs.im.ActionBean;

/**
 * Payload of a system message: {"type":602,"data":{"title","text","icon","target","attachment":{…}}}.
 * It and its attachment are Parcelable through their JSON form.
 */
public class MKSystemMessageContent implements Parcelable {
    /**
     * Shared by the outer class and Attachment for both writing and reading parcels.
     */
    private static final Gson GSON = new Gson();

    /**
     * A missing "type" reads as 0.
     */
    private int type;
    private Data data;

    public int getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Not Parcelable itself; it travels inside the outer object's JSON.
     */
    public static class Data {
        private String title;
        private String text;
        private String icon;
        /** 1 opens the match or room of the attachment, 2 its h5_url. */
        private int target;
        /**
         * Null when the notice has no "attachment".
         */
        private Attachment attachment;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public int getTarget() {
            return target;
        }

        public Attachment getAttachment() {
            return attachment;
        }

        public void setAttachment(Attachment attachment) {
            this.attachment = attachment;
        }
    }

    public static class Attachment implements Parcelable {
        private int type;
        /**
         * The annotation fixes the JSON key, so renaming the Java field keeps the wire key.
         * Unannotated fields such as type, red and action use their Java name as the key.
         */
        @SerializedName("h5_url")
        private String h5_url;
        @SerializedName("img_url")
        private String img_url;
        @SerializedName("room_name")
        private String room_name;
        /**
         * The ids are ints. A fractional or out-of-range value makes Gson reject the whole
         * payload, so the content becomes null in MKContentMessage.
         */
        @SerializedName("match_id")
        private int match_id;
        @SerializedName("room_id")
        private int room_id;
        @SerializedName("game_id")
        private int gameId;
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("team_name")
        private String teamName;
        @SerializedName("new_teammate_uid")
        private int newTeammateUid;
        @SerializedName("badge_icon")
        private String badgeIcon;
        @SerializedName("badge_color")
        private String badgeColor;
        private int red;
        @SerializedName("topic_id")
        private int topicId;
        @SerializedName("reply_id")
        private int replyId;
        @SerializedName("interact_type")
        private int interactType;
        @SerializedName("apply_info")
        private ApplyInfo applyInfo;
        private ActionBean action;
        @SerializedName("match_data")
        private PlayOffBean matchData;
        @SerializedName("item_count")
        private int itemCount;
        @SerializedName("ticket_list")
        private List<PushTicketListBean> ticketList;
        /** Badge awards: the badge's level count, its level, its icon and its name. */
        @SerializedName("level_num")
        public int levelNum;
        /**
         * Read from the keys "level", "icon" and "name". This icon belongs to the attachment and
         * is separate from the Data block's icon.
         */
        public int level;
        public String icon;
        public String name;

        /**
         * A no-argument constructor lets Gson create the object in the usual way.
         */
        public Attachment() {
        }

        public int getType() {
            return type;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getRoom_name() {
            return room_name;
        }

        public int getMatch_id() {
            return match_id;
        }

        public int getRoom_id() {
            return room_id;
        }

        public int getGameId() {
            return gameId;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public int getNewTeammateUid() {
            return newTeammateUid;
        }

        public String getBadgeIcon() {
            return badgeIcon;
        }

        public void setBadgeIcon(String badgeIcon) {
            this.badgeIcon = badgeIcon;
        }

        public String getBadgeColor() {
            return badgeColor;
        }

        public void setBadgeColor(String badgeColor) {
            this.badgeColor = badgeColor;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getReplyId() {
            return replyId;
        }

        public int getInteractType() {
            return interactType;
        }

        public ApplyInfo getApplyInfo() {
            return applyInfo;
        }

        public ActionBean getAction() {
            return action;
        }

        public PlayOffBean getMatchData() {
            return matchData;
        }

        public int getItemCount() {
            return itemCount;
        }

        public List<PushTicketListBean> getTicketList() {
            return ticketList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole attachment, nested objects and lists included, goes out as one JSON
            // string. Gson leaves out null fields, so they come back null.
            dest.writeString(GSON.toJson(this));
        }

        public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
            @Override
            public Attachment createFromParcel(Parcel in) {
                // Must read the single string writeToParcel wrote. A null string makes Gson return
                // null instead of an attachment.
                return GSON.fromJson(in.readString(), Attachment.class);
            }

            @Override
            public Attachment[] newArray(int size) {
                return new Attachment[size];
            }
        };

        /** A request to join a chat room, as shown in an "interaction" message. */
        public static class ApplyInfo {
            /**
             * A missing id reads as 0.
             */
            @SerializedName("chat_id")
            private int chatId;
            @SerializedName("apply_id")
            private int applyId;

            public int getChatId() {
                return chatId;
            }

            public int getApplyId() {
                return applyId;
            }
        }
    }

    /** The route a channel message carries, e.g. {"h5_url":"dsvs://route?page=61&…"}. */
    public static class Payload implements Parcelable {
        @SerializedName("h5_url")
        private String h5Url;

        public Payload() {
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The one string is the whole parcel; createFromParcel reads it back, and a null stays
            // null.
            dest.writeString(h5Url);
        }

        public static final Creator<Payload> CREATOR = new Creator<Payload>() {
            @Override
            public Payload createFromParcel(Parcel in) {
                Payload payload = new Payload();
                payload.h5Url = in.readString();
                return payload;
            }

            @Override
            public Payload[] newArray(int size) {
                return new Payload[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested Data and Attachment go inside this JSON string. Attachment's own
        // writeToParcel is not used on this path.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<MKSystemMessageContent> CREATOR = new Creator<MKSystemMessageContent>() {
        @Override
        public MKSystemMessageContent createFromParcel(Parcel in) {
            // Returns a new instance parsed from the JSON, not the object that was written.
            return GSON.fromJson(in.readString(), MKSystemMessageContent.class);
        }

        @Override
        public MKSystemMessageContent[] newArray(int size) {
            return new MKSystemMessageContent[size];
        }
    };
}
