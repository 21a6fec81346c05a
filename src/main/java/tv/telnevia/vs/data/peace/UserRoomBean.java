/*
 * Read-only teammate row pairing the app nickname with the in-game one, plus photo, badge, user
 * type and payment state, all exposed through getters with no setters.
 */
package tv.telnevia.vs.data.peace;

import java.io.Serializable;

import tv.telnevia.vs.api.model.my.Badge;

/**
 * A teammate of a paid enrolment; isPay above 0 once paid.
 */
public class UserRoomBean implements Serializable {
    private String nick;
    private String userGameNick;
    private String photoUrl;
    private Badge badge;
    private int userType;
    private int isPay;

    public String getNick() {
        return nick;
    }

    public String getUserGameNick() {
        return userGameNick;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Badge getBadge() {
        return badge;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Returns the raw int; 0, the unset default, reads as unpaid.
     */
    public int getIsPay() {
        return isPay;
    }
}
