package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * The user's message notification switch (status 1 on).
 */
public class MessageNotificationSettings implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
