/*
 * Groups badges under one category code with a display name, the total badge count and the user's
 * badge count, and maps that code to a string resource.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.R;

public class Category {

    public int category;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("badge_num")
    public int badgeNum;
    @SerializedName("user_badge_num")
    public int userBadgeNum;
    public List<BadgeInfo> badges;

    /**
     * Codes 1, 4, 5, 6 and 101 each map to a string resource id; any other code, 3 among them,
     * matches no case and returns 0, which is never a valid Android resource id.
     */
    public int getCategoryResId() {
        int playModeResId = 0;
        switch (category) {
            case 1:
                playModeResId = R.string.game_peace;
                break;
            case 4:
                playModeResId = R.string.happy_poker;
                break;
            case 5:
                playModeResId = R.string.brawl_stars;
                break;
            case 6:
                playModeResId = R.string.everyday_chess;
                break;
            case 101:
                playModeResId = R.string.e_sports_milestone;
                break;
        }
        return playModeResId;
    }

}
