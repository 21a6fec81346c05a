package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * A yes/no reply: available 1 means the thing asked about can be used.
 */
public class CommonBean implements Serializable {
    private int available;

    public int getAvailable() {
        return available;
    }
}
