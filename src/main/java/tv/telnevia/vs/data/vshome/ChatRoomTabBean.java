/*
 * Describes one chat room tab, filled by Gson from JSON and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order (chatId,
 * name, photoUrl, gameId, sort), since a Parcel has no keys and a mismatch shifts every later
 * value. atNum is left out of both, so after a round trip through a Parcel it is back to 0.
 */
package tv.telnevia.vs.data.vshome;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomTabBean implements Parcelable {

    /** 记录 模块At数量, 客户端本地*/
    private int atNum = 0;
    @SerializedName("chat_id")
    private int chatId;
    /** 名字*/
    @SerializedName("name")
    private String name;
    /** 图片*/
    @SerializedName("photo_url")
    private String photoUrl;

    /** 0=非比赛相关，>0时表示比赛id*/
    @SerializedName("game_id")
    private int gameId;
    @SerializedName("sort")
    private int sort;

    /**
     * This is the only declared constructor; any new field must be read here at the same position
     * where writeToParcel writes it.
     */
    protected ChatRoomTabBean(Parcel in) {
        this.chatId = in.readInt();
        this.name = in.readString();
        this.photoUrl = in.readString();
        this.gameId = in.readInt();
        this.sort = in.readInt();
    }

    /**
     * The Android framework uses CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ChatRoomTabBean> CREATOR = new Creator<ChatRoomTabBean>() {
        @Override
        public ChatRoomTabBean createFromParcel(Parcel in) {
            return new ChatRoomTabBean(in);
        }

        @Override
        public ChatRoomTabBean[] newArray(int size) {
            return new ChatRoomTabBean[size];
        }
    };

    public int getAtNum() {
        return atNum;
    }

    public int getChatId() {
        return chatId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setAtNum(int atNum) {
        this.atNum = atNum;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chatId);
        dest.writeString(this.name);
        dest.writeString(this.photoUrl);
        dest.writeInt(this.gameId);
        dest.writeInt(this.sort);
    }
}
