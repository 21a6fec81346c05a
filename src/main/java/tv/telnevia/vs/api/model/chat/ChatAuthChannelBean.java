/*
 * Carries one channel's details together with a list of integer auth ids. Gson fills them from the
 * chan_info and auth_ids keys, and the object is handed between Android components as a
 * Parcelable. The outer writeToParcel writes the nested ChannelInfoBean first and the id list
 * second, and the Parcel constructor reads them back in that order. Inside, ChannelInfoBean writes
 * and reads its 24 fields in declaration order. Both levels rely on position alone, so adding,
 * removing or retyping a field means changing its write, its read and its declaration together,
 * keeping ints, longs and strings at the same positions.
 */
package tv.telnevia.vs.api.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatAuthChannelBean implements Parcelable {

    /**
     * Null when the JSON lacks chan_info; writeParcelable and readParcelable carry that null
     * through a parcel.
     */
    @SerializedName("chan_info")
    private ChannelInfoBean chanInfo;
    /**
     * Comes from JSON. It stays null if "auth_ids" is absent.
     */
    @SerializedName("auth_ids")
    private ArrayList<Integer> authIds;

    /**
     * Must stay in step with writeToParcel, which writes one nullable Parcelable and one nullable list.
     */
    protected ChatAuthChannelBean(Parcel in) {
        // Read first because writeToParcel writes chanInfo first. The class loader lets the Parcel
        // find ChannelInfoBean.CREATOR, and a null written here comes back as null.
        chanInfo = in.readParcelable(ChannelInfoBean.class.getClassLoader());
        // writeList tags each element with its type, so the Integer values come back as Integer. A
        // null list is written as a length marker of -1 and reads back as null, while an empty
        // list comes back as an empty ArrayList.
        authIds = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<ChatAuthChannelBean> CREATOR = new Creator<ChatAuthChannelBean>() {
        @Override
        public ChatAuthChannelBean createFromParcel(Parcel in) {
            return new ChatAuthChannelBean(in);
        }

        @Override
        public ChatAuthChannelBean[] newArray(int size) {
            return new ChatAuthChannelBean[size];
        }
    };

    public ArrayList<Integer> getAuthIds() {
        return authIds;
    }

    public ChannelInfoBean getChanInfo() {
        return chanInfo;
    }

    public void setAuthIds(ArrayList<Integer> authIds) {
        this.authIds = authIds;
    }

    public void setChanInfo(ChannelInfoBean chanInfo) {
        this.chanInfo = chanInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed on so that ChannelInfoBean sees the same write context as this object.
        dest.writeParcelable(chanInfo, flags);
        dest.writeList(authIds);
    }

    /**
     * Static nested, so it can be created and unparcelled without an outer ChatAuthChannelBean,
     * and it can be used on its own wherever a Parcelable is accepted.
     */
    public static class ChannelInfoBean implements Parcelable {

        @SerializedName("chan_id")
        private int chanId;
        @SerializedName("cat_id")
        private int catId;
        @SerializedName("chat_id")
        private int chatId;
        @SerializedName("tool_id")
        private int toolId;
        @SerializedName("cat_sort")
        private int catSort;
        @SerializedName("name")
        private String name;
        @SerializedName("notice")
        private String notice;
        /**
         * Held as a string, not a nested object; any structure inside it is left to the code that
         * reads it.
         */
        @SerializedName("notice_config")
        private String noticeConfig;
        @SerializedName("chan_type")
        private int chanType;
        @SerializedName("push_type")
        private int pushType;
        /**
         * Typed int rather than boolean, so the raw number from the JSON is kept and parcelled
         * with writeInt; isOp is handled the same way.
         */
        @SerializedName("is_pri")
        private int isPri;
        /**
         * Kept as one raw string, as are priUser, opRole and opUser; nothing here parses their
         * contents.
         */
        @SerializedName("pri_role")
        private String priRole;
        @SerializedName("pri_user")
        private String priUser;
        @SerializedName("is_op")
        private int isOp;
        @SerializedName("op_role")
        private String opRole;
        @SerializedName("op_user")
        private String opUser;
        /**
         * Typed String, unlike the int ids above, so Gson's string adapter reads a JSON number
         * here as its text.
         */
        @SerializedName("link_id")
        private String linkId;
        @SerializedName("link_type")
        private int linkType;
        @SerializedName("link_img")
        private String linkImg;
        @SerializedName("link_url")
        private String linkUrl;
        /**
         * createTime, updateTime and deleteTime are longs written with writeLong and read with
         * readLong. Pairing any of them with readInt would shift every later field.
         */
        @SerializedName("create_time")
        private long createTime;
        @SerializedName("update_time")
        private long updateTime;
        /**
         * An int that sits between two longs; its readInt and writeInt must stay between
         * updateTime and deleteTime in both methods.
         */
        @SerializedName("max_connect")
        private int maxConnect;
        @SerializedName("delete_time")
        private long deleteTime;

        /**
         * Reads all 24 values in the same order and with the same types as writeToParcel below.
         * For example, chanId then catId are the first two ints, and deleteTime is the last long.
         */
        protected ChannelInfoBean(Parcel in) {
            chanId = in.readInt();
            catId = in.readInt();
            chatId = in.readInt();
            toolId = in.readInt();
            catSort = in.readInt();
            // readString returns null where writeString was given null, so strings missing from
            // the JSON stay null after a round trip.
            name = in.readString();
            notice = in.readString();
            noticeConfig = in.readString();
            chanType = in.readInt();
            pushType = in.readInt();
            isPri = in.readInt();
            priRole = in.readString();
            priUser = in.readString();
            isOp = in.readInt();
            opRole = in.readString();
            opUser = in.readString();
            linkId = in.readString();
            linkType = in.readInt();
            linkImg = in.readString();
            linkUrl = in.readString();
            createTime = in.readLong();
            updateTime = in.readLong();
            maxConnect = in.readInt();
            deleteTime = in.readLong();
        }

        /**
         * Used by readParcelable in the outer constructor and by any code that unparcels this
         * class directly.
         */
        public static final Creator<ChannelInfoBean> CREATOR = new Creator<ChannelInfoBean>() {
            @Override
            public ChannelInfoBean createFromParcel(Parcel in) {
                return new ChannelInfoBean(in);
            }

            @Override
            public ChannelInfoBean[] newArray(int size) {
                return new ChannelInfoBean[size];
            }
        };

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

        public long getCreateTime() {
            return createTime;
        }

        public long getDeleteTime() {
            return deleteTime;
        }

        public int getIsOp() {
            return isOp;
        }

        public int getIsPri() {
            return isPri;
        }

        public String getLinkId() {
            return linkId;
        }

        public String getLinkImg() {
            return linkImg;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getMaxConnect() {
            return maxConnect;
        }

        public String getName() {
            return name;
        }

        public String getNotice() {
            return notice;
        }

        public String getNoticeConfig() {
            return noticeConfig;
        }

        public String getOpRole() {
            return opRole;
        }

        public String getOpUser() {
            return opUser;
        }

        public String getPriRole() {
            return priRole;
        }

        public String getPriUser() {
            return priUser;
        }

        public int getPushType() {
            return pushType;
        }

        public int getToolId() {
            return toolId;
        }

        public long getUpdateTime() {
            return updateTime;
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

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDeleteTime(long deleteTime) {
            this.deleteTime = deleteTime;
        }

        public void setIsOp(int isOp) {
            this.isOp = isOp;
        }

        public void setIsPri(int isPri) {
            this.isPri = isPri;
        }

        public void setLinkId(String linkId) {
            this.linkId = linkId;
        }

        public void setLinkImg(String linkImg) {
            this.linkImg = linkImg;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMaxConnect(int maxConnect) {
            this.maxConnect = maxConnect;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setNoticeConfig(String noticeConfig) {
            this.noticeConfig = noticeConfig;
        }

        public void setOpRole(String opRole) {
            this.opRole = opRole;
        }

        public void setOpUser(String opUser) {
            this.opUser = opUser;
        }

        public void setPriRole(String priRole) {
            this.priRole = priRole;
        }

        public void setPriUser(String priUser) {
            this.priUser = priUser;
        }

        public void setPushType(int pushType) {
            this.pushType = pushType;
        }

        public void setToolId(int toolId) {
            this.toolId = toolId;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns 0 because only ints, longs and strings are written, so no file descriptors are
         * carried.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each write here has a matching read at the same position in the Parcel constructor. The
         * sequence is 5 ints, 3 strings, 3 ints, 2 strings, 1 int, 3 strings, 1 int, 2 strings, 2
         * longs, 1 int and 1 long.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(chanId);
            dest.writeInt(catId);
            dest.writeInt(chatId);
            dest.writeInt(toolId);
            dest.writeInt(catSort);
            dest.writeString(name);
            dest.writeString(notice);
            dest.writeString(noticeConfig);
            dest.writeInt(chanType);
            dest.writeInt(pushType);
            dest.writeInt(isPri);
            dest.writeString(priRole);
            dest.writeString(priUser);
            dest.writeInt(isOp);
            dest.writeString(opRole);
            dest.writeString(opUser);
            dest.writeString(linkId);
            dest.writeInt(linkType);
            dest.writeString(linkImg);
            dest.writeString(linkUrl);
            dest.writeLong(createTime);
            dest.writeLong(updateTime);
            dest.writeInt(maxConnect);
            // Last value in the record; a new field appended after it must also be read after
            // deleteTime.
            dest.writeLong(deleteTime);
        }
    }
}
