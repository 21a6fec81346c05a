/*
 * Wraps a single read-only count, num, from a response.
 */
package tv.telnevia.vs.api.model.match;

import java.io.Serializable;

public class MatchNumBean implements Serializable {
    private int num;

    public int getNum() {
        return num;
    }
}
