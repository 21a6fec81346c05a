/*
 * Carries one scheme string; nothing in the class assigns it, so callers can only read what was
 * filled in from outside.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

public class GameStartBean implements Serializable {
    private String scheme;

    public String getScheme() {
        return scheme;
    }
}
