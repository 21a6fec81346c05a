/*
 * Gson-mapped pair of QuickContent lists taken from the JSON keys default and more.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuickReply {

    /**
     * default is a Java keyword, so the field gets another name and the annotation restores the
     * key. A missing key leaves the list null.
     */
    @SerializedName("default")
    private List<QuickContent> defaultList;
    @SerializedName("more")
    private List<QuickContent> more;

    public List<QuickContent> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<QuickContent> defaultList) {
        this.defaultList = defaultList;
    }

    public List<QuickContent> getMore() {
        return more;
    }

    public void setMore(List<QuickContent> more) {
        this.more = more;
    }
}
