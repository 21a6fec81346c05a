/*
 * Holds the three fields of a shared web page as they arrive in JSON: title, icon and page link.
 */
package tv.telnevia.vs.im.message;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a shared web page.
 */
public class UrlShareMsgContent {
    private String title;
    private String icon;
    /**
     * The JSON key is h5_url. Renaming the Java field does not change the key.
     */
    @SerializedName("h5_url")
    private String h5Url;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getH5Url() {
        return h5Url;
    }
}
