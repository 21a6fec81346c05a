/*
 * Shared profile constants: the "uid" key and a MAX_ITEMS count of 10.
 */
package tv.telnevia.vs.profile.common;

public class ProfileConstants {
    public static final String UID_KEY = "uid";
    public static final int MAX_ITEMS = 10;
}
