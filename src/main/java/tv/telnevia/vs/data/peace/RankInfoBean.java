/*
 * Holds a ranked user's points, rank and profile data from Gson, and builds a highlighted one-line
 * description for display. getRankDesc formats the app string resource point_rank_marquee with the
 * points and rank, colours both numbers and caches the result in rankDesc. The cache lives only in
 * this object and is filled on the first call while rank is above zero.
 */
package tv.telnevia.vs.data.peace;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;

/**
 * 奖励Bean
 */
public class RankInfoBean {

    @SerializedName("point")
    private int point = 0;
    @SerializedName("rank")
    private int rank = 0;
    /**
     * Cached display text, built lazily by getRankDesc. setRankDesc can preset it, and while rank
     * is above zero a non-empty value is then returned as is.
     */
    private SpannableString rankDesc;

    public SpannableString getRankDesc() {
        // A rank of 0 or less means unranked: the cache is replaced with an empty string and
        // nothing is formatted.
        if (rank > 0) {
            // Builds only when the cache is empty. Once built, the text stays as is for later
            // calls.
            if (TextUtils.isEmpty(rankDesc)) {
                String points = String.valueOf(point);
                String ranks = String.valueOf(rank);
                String source = App.getAppContext().getResources().getString(R.string.point_rank_marquee, points, ranks);
                rankDesc = new SpannableString(source);
                // The points span uses its first occurrence; the rank span uses the first occurrence after the points.
                int firstIndex = source.indexOf(points);
                // Searching for the rank after the points text avoids matching a copy inside the
                // points. With points "12" and rank "1", a plain indexOf would colour the "1" of
                // "12". The fallback to the first occurrence covers a format where the rank does
                // not follow the points.
                int twiceIndex = source.indexOf(ranks, firstIndex + points.length());
                if (twiceIndex < 0) {
                    twiceIndex = source.indexOf(ranks);
                }
                // Both spans use the same colour resource and SPAN_EXCLUSIVE_EXCLUSIVE, so text
                // inserted at either edge of a number is not coloured.
                rankDesc.setSpan(new ForegroundColorSpan(App.getAppContext().getResources().getColor(R.color.color_ff8420)), firstIndex, firstIndex + points.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rankDesc.setSpan(new ForegroundColorSpan(App.getAppContext().getResources().getColor(R.color.color_ff8420)), twiceIndex, twiceIndex + ranks.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            rankDesc = new SpannableString("");
        }
        return rankDesc;
    }

    public void setRankDesc(SpannableString rankDesc) {
        this.rankDesc = rankDesc;
    }

    @SerializedName("uid")
    private int uid;
    @SerializedName("nick")
    private String nick;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("frame_url")
    private String frameUrl;
    @SerializedName("is_vip")
    private int isVip;
    @SerializedName("achieve_url")
    private String achieveUrl;
    @SerializedName("room_c")
    private int roomC;
    @SerializedName("is_bonused")
    private int isBonused;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getAchieveUrl() {
        return achieveUrl;
    }

    public void setAchieveUrl(String achieveUrl) {
        this.achieveUrl = achieveUrl;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRoomC() {
        return roomC;
    }

    public void setRoomC(int roomC) {
        this.roomC = roomC;
    }

    public int getIsBonused() {
        return isBonused;
    }

    public void setIsBonused(int isBonused) {
        this.isBonused = isBonused;
    }
}
