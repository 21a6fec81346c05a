/*
 * Holds one permission menu entry: an id, an authority id, a name and a selected flag. Every field
 * has a setter, so entries can be built entirely in code.
 */
package tv.telnevia.vs.data.channel;

import java.io.Serializable;

public class PermissionMenuData implements Serializable {
    private int id;
    /**
     * A second int beside id, and each is set on its own.
     */
    private int authorityId;
    private String name;
    /**
     * Each entry keeps its own flag, and nothing in the class ties it to other entries.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(int authorityId) {
        this.authorityId = authorityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
