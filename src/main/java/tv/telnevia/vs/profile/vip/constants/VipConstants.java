/*
 * Holds one shared integer constant, LIMIT, set to ten.
 */
package tv.telnevia.vs.profile.vip.constants;

public class VipConstants {

    public static final int LIMIT = 10;
}
