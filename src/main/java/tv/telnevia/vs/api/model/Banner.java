package tv.telnevia.vs.api.model;

import java.io.Serializable;

/**
 * A banner of the "My" page: image, title and the link it opens.
 */
public class Banner implements Serializable {
    private String img;
    private String title;
    public String link;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
