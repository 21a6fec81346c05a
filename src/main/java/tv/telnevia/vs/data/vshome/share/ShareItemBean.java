/*
 * Mutable share-target holder filled through setters; type and resourceId are plain ints stored
 * without checks, so the default 0 cannot be told apart from a 0 that was set.
 */
package tv.telnevia.vs.data.vshome.share;

import java.io.Serializable;

/**
 * A share target: its kind, name and icon.
 */
public class ShareItemBean implements Serializable {
    private int type;
    private String name;
    private int resourceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
