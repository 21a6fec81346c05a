package tv.telnevia.vs.utils;

/**
 * Opens game events; the work is done by MatchNavigator.
 */
public class GameEventHelper {

    private GameEventHelper() {
    }

    public static MatchNavigator getInstance() {
        return MatchNavigator.getInstance();
    }
}
