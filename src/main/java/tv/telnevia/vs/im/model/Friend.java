package tv.telnevia.vs.im.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A friend in the contact list; letters is the sort key the list groups by.
 */
public class Friend {
    private int uid;
    private String nick;
    @SerializedName("photo_url")
    private String photoUrl;
    private String letters;

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    /** Whether the friend has a nick to show (else the uid stands in). */
    public boolean isExitsDisplayName() {
        return !TextUtils.isEmpty(nick);
    }
}
