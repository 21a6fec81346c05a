/*
 * Holds a drama entry read by Gson: an int offset, the drama title, an int drama id and a topic
 * title. The offset annotation repeats the field name, so only the other three keys are renamed
 * from snake_case. Missing int keys leave 0 and missing strings leave null.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class Drama {
    @SerializedName("offset")
    private int offset;
    @SerializedName("drama_title")
    private String dramaTitle;
    @SerializedName("drama_id")
    private int dramaId;
    @SerializedName("topic_title")
    private String topicTitle;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getDramaTitle() {
        return dramaTitle;
    }

    public void setDramaTitle(String dramaTitle) {
        this.dramaTitle = dramaTitle;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
