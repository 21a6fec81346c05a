/*
 * Carries one share code string that Gson reads from the share_code key.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class DistributionBean {

    @SerializedName("share_code")
    String shareCode;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
