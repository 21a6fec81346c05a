/*
 * Describes one category entry that holds a list of GameEvent items and a list of marquee notices.
 * Gson fills it from JSON, with several fields renamed by SerializedName, and it reports its
 * layout type through MultiItemEntity. It can also cross Android components as a Parcelable.
 * spanSize picks which of three cover images getCoverUrl returns, and that call stores the choice
 * in coverUrl. Writing and reading a parcel must walk the same fifteen fields in the same order,
 * since the parcel holds no field names.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsCategoryEntity implements Parcelable, MultiItemEntity {

    /**
     * 序列化
     */
    public static final Creator<EventsCategoryEntity> CREATOR = new Creator<EventsCategoryEntity>() {
        @Override
        public EventsCategoryEntity createFromParcel(Parcel in) {
            return new EventsCategoryEntity(in);
        }

        @Override
        public EventsCategoryEntity[] newArray(int size) {
            return new EventsCategoryEntity[size];
        }
    };

    // 最大最小单元项数
    public static final int ITEM_SIZE_MIN = 1;
    /**
     * These mark the range 1 to 6 that the spanSize field comment gives. Per the width comments
     * below, a span of 2 is a third of a row and 3 is a half, which fits a six-unit row.
     */
    public static final int ITEM_SIZE_MAX = 6;

    // 单元图尺寸与比例
    public static final int SIZE_COVER_L = 300;
    public static final int SIZE_COVER_M = 200;
    public static final int SIZE_COVER_S = 100;

    public static final float SIZE_RATIO_L = 0.28490028F;
    public static final float SIZE_RATIO_ARENA = 0.33048433F;
    /**
     * Written as fractions: 200/344 is about 0.581 and 125/140 about 0.893.
     */
    public static final float SIZE_RATIO_M = 200f/344f;
    public static final float SIZE_RATIO_S = 125f/140f;

    public static final float SIZE_RATIO_SHADOW = 0.08547009F;

    @Override
    public int getItemType() {
        // itemType has no SerializedName, so Gson would read it from a JSON key named itemType;
        // otherwise it comes from setItemType or a parcel.
        return itemType;
    }

    /**
     * Both are spanSize values read by getCoverUrl, not pixel sizes.
     */
    public static final int ONE_THIRD_SIZE = 2;  //  单元项占据的宽度 = 一整行 / 3
    public static final int HALF_SIZE = 3;  //  单元项占据的宽度 = 一整行 / 2

    private int itemType;
    private int spanSize;   //  1-6
    @SerializedName("count_enroll_match")
    private int totalRounds = 0;
    private long cid;   // events id
    @SerializedName("match_id")
    private int matchId;
    private String coverUrl = "";
    @SerializedName("img1")
    private String coverUrl_L = "";
    @SerializedName("img2")
    private String coverUrl_M = "";
    @SerializedName("img3")
    private String coverUrl_S = "";
    @SerializedName("collection_name")
    private String collectionName = "";
    @SerializedName("module_name")
    private String moduleName = "";
    @SerializedName("rotation_list")
    private List<ArenaItemMarqueeBean> noticeList;
    @SerializedName("list")
    private List<GameEvent> cList;
    @SerializedName("h5_url")
    private String h5Url;
    private int gameId;

    public EventsCategoryEntity() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, including a long for cid among ints and two
     * typed lists among strings. Moving or retyping a field on one side only shifts every later
     * read.
     */
    protected EventsCategoryEntity(Parcel parcel) {
        itemType = parcel.readInt();
        spanSize = parcel.readInt();
        totalRounds = parcel.readInt();
        cid = parcel.readLong();
        matchId = parcel.readInt();
        coverUrl = parcel.readString();
        coverUrl_L = parcel.readString();
        coverUrl_M = parcel.readString();
        coverUrl_S = parcel.readString();
        collectionName = parcel.readString();
        moduleName = parcel.readString();
        // A list written as null comes back as null, and an empty list as an empty ArrayList.
        noticeList = parcel.createTypedArrayList(ArenaItemMarqueeBean.CREATOR);
        cList = parcel.createTypedArrayList(GameEvent.CREATOR);
        h5Url = parcel.readString();
        gameId = parcel.readInt();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getCoverUrl() {
        // Picks the image by span: 1 or 6 gives img1 (coverUrl_L), 2 gives img3 (coverUrl_S), 3
        // gives img2 (coverUrl_M), and any other value, including the unset 0, falls back to img1.
        // For example, spanSize 3 returns the img2 link.
        switch (spanSize) {
            case 1:
            case 6:
                // Each branch overwrites the coverUrl field, so a value from setCoverUrl or a
                // parcel is replaced on the next call.
                coverUrl = coverUrl_L;
                break;
            case ONE_THIRD_SIZE:
                coverUrl = coverUrl_S;
                break;
            case HALF_SIZE:
                coverUrl = coverUrl_M;
                break;
            default:
                // 默认最大
                coverUrl = coverUrl_L;
                break;
        }
        return coverUrl;
    }

    /**
     * Holds only until getCoverUrl runs again and reassigns coverUrl from the span.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getTotalRounds() {
        return totalRounds;
    }

    public void setTotalRounds(int totalRounds) {
        this.totalRounds = totalRounds;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public List<ArenaItemMarqueeBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<ArenaItemMarqueeBean> noticeList) {
        this.noticeList = noticeList;
    }

    public List<GameEvent> getcList() {
        return cList;
    }

    public void setcList(List<GameEvent> cList) {
        this.cList = cList;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeInt(spanSize);
        dest.writeInt(totalRounds);
        dest.writeLong(cid);
        dest.writeInt(matchId);
        // coverUrl is written as stored, not recomputed, so it reflects the last getCoverUrl or
        // setCoverUrl call before writing.
        dest.writeString(coverUrl);
        dest.writeString(coverUrl_L);
        dest.writeString(coverUrl_M);
        dest.writeString(coverUrl_S);
        dest.writeString(collectionName);
        dest.writeString(moduleName);
        dest.writeTypedList(noticeList);
        dest.writeTypedList(cList);
        dest.writeString(h5Url);
        dest.writeInt(gameId);
    }
}
