/*
 * Read-only pair of a picture and a jump link, both plain text.
 */
package tv.telnevia.vs.data.shop;

import java.io.Serializable;

public class JumpModuleBean implements Serializable {
    private String pic;
    private String jumpLink;

    public String getPic() {
        return pic;
    }

    public String getJumpLink() {
        return jumpLink;
    }
}
