package tv.telnevia.vs.api.model.my;

import java.io.Serializable;

/**
 * Whether the user receives messages (status 1 yes).
 */
public class GetUserReceiveBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
