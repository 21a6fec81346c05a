/*
 * Holds lastSyncTime as one static long shared process-wide, starting at 0.
 */
package tv.telnevia.vs.profile.common;

public class ProfileState {
  public static long lastSyncTime;


}
