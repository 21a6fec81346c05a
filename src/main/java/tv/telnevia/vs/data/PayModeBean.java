/*
 * Describes one payment choice for display: a mode number, its name, a resource id and a selected
 * flag.
 */
package tv.telnevia.vs.data;

public class PayModeBean {

    private int mode;
    private String modeName;
    private int resourceId;
    /**
     * Kept per instance. This class does not clear the flag on other choices, so keeping a single
     * selection is up to the caller.
     */
    private boolean selected;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getModeName() {
        return modeName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
