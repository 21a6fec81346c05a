/*
 * Represents one search-result row for a multi-type adapter, where itemType picks the layout. Team
 * hits and user hits share this one class and its fields for name, image, signature, badge and
 * counts.
 */
package tv.telnevia.vs.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import tv.telnevia.vs.api.model.my.Badge;

/**
 * A search hit: itemType 0 a team, else a user.
 */
public class TeamSearchBean implements Serializable, MultiItemEntity {
    /**
     * The adapter reads this through MultiItemEntity to choose a row layout. setItemType can retag
     * a hit after parsing: setting 1 makes a row render as a user.
     */
    private int itemType;
    /**
     * A String, so ids are compared as text, not as numbers.
     */
    private String uid;
    private String name;
    private String img;
    private String signature;
    private String badgeColor;
    private int red;
    private int special;
    private Badge badge;
    private int userType;
    /**
     * Text, so parse it before doing arithmetic with the count.
     */
    private String team_user_count;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSignature() {
        return signature;
    }

    public String getBadgeColor() {
        return badgeColor;
    }

    public int getRed() {
        return red;
    }

    public int getSpecial() {
        return special;
    }

    public Badge getBadge() {
        return badge;
    }

    public int getUserType() {
        return userType;
    }

    public String getTeam_user_count() {
        return team_user_count;
    }
}
