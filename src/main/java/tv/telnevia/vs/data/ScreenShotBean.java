/*
 * Describes one cell of a picture grid, either the add cell or a photo given by URL. Both fields
 * have setters, so cells can be built in code and changed in place.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * A picture cell; type 1 is the "add" cell.
 */
public class ScreenShotBean implements Serializable {
    private int type;
    private String photoUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
