/*
 * Describes one tagged span of a text with plain getters and setters; nothing here checks that the
 * values agree with each other.
 */
package tv.telnevia.vs.api.model.chat;

import java.io.Serializable;

/**
 * A tag inside a text: its kind, text, link and where it stands (index, length).
 */
public class TextBean implements Serializable {
    private int type;
    private String text;
    private String url;
    private int index;
    private int length;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    /**
     * index and length are not checked; with index 3 and length 4 the tag covers positions 3 to 6,
     * and nothing here keeps index plus length within the text.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
