/*
 * Holds delivery contact and express details; phone and address are reachable only in formatted
 * form, and only jumpUrl can change later.
 */
package tv.telnevia.vs.data.shop;

import java.io.Serializable;

/**
 * Where an exchanged good is sent, and its express.
 */
public class ContactsBean implements Serializable {
    private String name;
    private String phone;
    private String address;
    private String expressNo;
    private String expressName;
    private String jumpUrl;

    public String getName() {
        return name;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /** The phone with its middle four digits hidden. */
    public String getFormatPhone() {
        // Null or under 11 characters comes back untouched, so substring never runs out of range.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three and last four characters: 12345678901 becomes 123****8901, and a
        // longer value still gets just four stars.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getFormatAddress() {
        return address == null ? "" : address;
    }
}
