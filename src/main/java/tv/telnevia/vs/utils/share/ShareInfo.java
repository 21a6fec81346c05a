/*
 * Share payload read from JSON through Gson: link, icon, title and description. ShareUtils caches
 * one instance, fills share dialogs from it, and joins its description and URL for system sharing
 * and clipboard copies.
 */
package tv.telnevia.vs.utils.share;

import com.google.gson.annotations.SerializedName;

public class ShareInfo {

    /**
     * Gson maps these snake_case keys; if a key is missing, the empty-string default stays, so a
     * getter returns "" rather than null.
     */
    @SerializedName("share_url")
    private String shareUrl = "";
    @SerializedName("share_icon")
    private String shareIcon = "";
    @SerializedName("share_title")
    private String shareTitle = "";
    @SerializedName("share_desc")
    private String shareDesc = "";

    /**
     * Has no SerializedName, so Gson matches the key "miniProgram"; it stays null when that key is
     * absent.
     */
    private MiniProgram miniProgram;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public MiniProgram getMiniProgram() {
        return miniProgram;
    }

    public void setMiniProgram(MiniProgram miniProgram) {
        this.miniProgram = miniProgram;
    }

    /**
     * Plain nested holder; its three fields are null until set.
     */
    public static class MiniProgram {
        private String userName;
        private String path;
        private String programType;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getProgramType() {
            return programType;
        }

        public void setProgramType(String programType) {
            this.programType = programType;
        }
    }
}
