/*
 * Carries two read-only counts, totalCount and nowCount, filled only by deserialization.
 */
package tv.telnevia.vs.api.model.match;

import java.io.Serializable;

public class MatchGetCodeDataBean implements Serializable {
    private int totalCount;
    private int nowCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getNowCount() {
        return nowCount;
    }
}
