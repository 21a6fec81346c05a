/*
 * Serializable settings payload that Gson maps from JSON, with the privacy switches kept in a
 * nested Privacy object; SerializedName binds the snake_case keys to camelCase fields.
 */
package tv.telnevia.vs.setting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingModel implements Serializable {

    private Privacy privacy;
    @SerializedName("message_notice")
    private int messageNotice;

    public Privacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public static class Privacy implements Serializable {
        @SerializedName("hide_location")
        private int hideLocation;
        /**
         * Gson matches on this annotation string, not the field name, so the key
         * non_recommend_friends lands in notRecommendFriends.
         */
        @SerializedName("non_recommend_friends")
        private int notRecommendFriends;

        public int getHideLocation() {
            return hideLocation;
        }

        public void setHideLocation(int hideLocation) {
            this.hideLocation = hideLocation;
        }

        public int getNotRecommendFriends() {
            return notRecommendFriends;
        }

        public void setNotRecommendFriends(int notRecommendFriends) {
            this.notRecommendFriends = notRecommendFriends;
        }
    }
}
