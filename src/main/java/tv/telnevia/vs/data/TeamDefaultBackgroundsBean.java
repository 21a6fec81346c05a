/*
 * Wraps a list of default background image strings; the getter returns the stored list itself.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.List;

public class TeamDefaultBackgroundsBean implements Serializable {
    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }
}
